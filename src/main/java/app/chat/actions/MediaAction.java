/*
 * Base class for actions that pick images from the gallery or camera and send them. A tap checks
 * that sending is allowed, then opens the picture selector for up to maxSelectNum images under a
 * request code made from 4. When the result comes back with request code 4, each selected item's
 * path becomes a File handed to the subclass's sendFile, giving one message per item.
 */
package app.chat.actions;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import app.api.ImageEngineProvider;
import app.login.PictureStyleProvider;
import util.ApkInstaller;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/**
 * 包含拍照、相册的按钮响应事件
 */

public abstract class MediaAction extends BaseAction {

    public int maxSelectNum;
    public ChatMessageActivity activity;

    public MediaAction(ChatMessageActivity activity, int iconResId, int titleId, int maxSelectNum) {
        super(iconResId, titleId);
        this.maxSelectNum = maxSelectNum;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Compares against the same base value 4 that onActionClick passes to makeRequestCode.
        if (requestCode == 4) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Files are handed over in selection order, with one sendFile call each.
            for (LocalMedia media : selectList) {
                File temp = new File(ApkInstaller.getMediaPath(media));
                sendFile(temp);
            }
        }
    }

    @Override
    public void onActionClick() {
        if (!activity.canSendMessage())
            return;
        int requestCode = makeRequestCode(4);
        openPictureSelector(maxSelectNum, requestCode);
    }

    public final void openPictureSelector(int maxSelectNum, int requestCode) {

        // A maxSelectNum of 1 switches the selector to single mode, and anything larger allows
        // multiple selection. At least one item must be chosen.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getPictureStyle())// 动态自定义相册主题
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE
                        : PictureConfig.SINGLE)
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isCompress(true)// 是否压缩
                .cutOutQuality(95)// 裁剪输出质量
                .compressQuality(97)// 图片压缩后输出质量
                .synOrAsy(true)//同步true或异步false 压缩
                .minimumCompressSize(1024)  // 小于该大小的图片不压缩
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * Subclasses decide how a single picked file becomes a message and must send it themselves,
     * for example through sendMessage.
     */
    public abstract void sendFile(File temp);

}
