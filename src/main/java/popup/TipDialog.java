/*
 * Configures a MainDialog with a fixed title, text and confirm label; on confirm it asks the
 * upload page to check its limit. Every other callback keeps the DialogCallback defaults.
 */
package popup;

import com.cyteren.jy.activity.UploadPhotoActivity;
import com.cyteren.jy.widget.MainDialog;

import listener.DialogCallback;

/**
 * Tells what photos the registration album wants before the picker opens; "去上传" opens the
 * picker of the upload page for the photos still allowed.
 */
public class TipDialog extends MainDialog {

    public TipDialog(final UploadPhotoActivity activity) {
        super(activity);
        showTitle("上传照片");
        showContent("请上传3-5张本人清晰的生活照，照片将展示在你的相册中");
        setConfirmText("去上传");
        setListener(new DialogCallback() {
            // Whichever int method the dialog calls, DialogCallback's dispatcher routes it to this
            // override.
            @Override
            public void onConfirm(int which) {
                activity.checkUploadLimit();
            }
        });
    }
}
