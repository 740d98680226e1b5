/*
 * Dialog with two tappable options; each tap first requests the storage, camera and microphone
 * permission groups, and only once they are granted reports the tapped index (0 or 1) with the
 * type passed to show(int) to the registered listener.
 */
package com.tencent.qcloud.tim.uikit.juyuan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.PermissionHelper;

public class MoreItmeDialog extends Dialog {
    public interface OnMoreItmeDialogOnClick {
        public void onMoreItmeDialogOnClick(int position,int type);
    }

    public OnMoreItmeDialogOnClick onMoreItmeDialogOnClick;
    /**
     * Set by show(int) and read when a tap is reported; it stays 0 or its last value if plain
     * show() is used.
     */
    private int type;

    public MoreItmeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_moreitem);
        findViewById(R.id.dilaogtext_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPermission(0);
            }
        });

        findViewById(R.id.dilaogtext_view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPermission(1);
            }
        });

    }


    public void show(int type){
        this. type=type;
        show();

    }
    

    private void isPermission(final int postion){

        // The listener is read inside the grant callback, so one set after the tap but before
        // granting still receives it.
        PermissionHelper.requestGroup(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                if(onMoreItmeDialogOnClick!=null){
                    onMoreItmeDialogOnClick.onMoreItmeDialogOnClick(postion,type);
                }



            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                // On denial no listener call happens; an app-settings dialog is shown instead.
                PermissionHelper.showOpenAppSettingDialog("");
            }
        },"STORAGE","CAMERA","MICROPHONE");

    }


    public void setOnMoreItmeDialogOnClick(OnMoreItmeDialogOnClick onMoreItmeDialogOnClick) {
        this.onMoreItmeDialogOnClick = onMoreItmeDialogOnClick;
    }

}
