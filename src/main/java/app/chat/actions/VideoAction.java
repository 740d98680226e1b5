/*
 * Lets the user pick or record a video and sends it as a video message. A tap checks that sending
 * is allowed and opens the selector in video mode with a request code made from 2. A result
 * arriving with request code 2 becomes a video message that carries the file, its duration, width,
 * height and a value from MD5.getStreamMD5, and is then sent.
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
import com.netease.nim.uikit.emoji.MD5;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

import app.api.ImageEngineProvider;
import app.login.PictureStyleProvider;
import util.ApkInstaller;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class VideoAction extends BaseAction {

    public ChatMessageActivity activity;

    public VideoAction(ChatMessageActivity activity) {
        super(R.mipmap.btn_shipin, R.string.input_panel_video);
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Compares against the same base value 2 that onActionClick passes to makeRequestCode.
        if (requestCode == 2) {
            List<LocalMedia> images;
            // Any exception while reading the result or building a message ends the handling
            // quietly. Videos after the one that failed are not sent, and nothing is shown to the
            // user.
            try {
                images = PictureSelector.obtainMultipleResult(data);
                // A null or empty selection, for example when the user backs out of the picker,
                // sends nothing.
                if (images == null || images.isEmpty()) {
                    return;
                }
                // Although the selector is opened for one item, this loop sends a message for
                // every entry that is returned.
                for (LocalMedia media : images) {
                        String filePath = ApkInstaller.getMediaPath(media);
                        String md5 = MD5.getStreamMD5(filePath);

                        IMMessage videoMessage = MessageBuilder.createVideoMessage(
                                getAccount(),
                                getSessionType(),
                                new File(filePath),
                                media.getDuration(),
                                media.getWidth(),
                                media.getHeight(),
                                md5
                        );
                        videoMessage.setPushContent("给你发了一条消息");
                        sendMessage(videoMessage);
                }

            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onActionClick() {
        if (!activity.canSendMessage())
            return;
        int requestCode = makeRequestCode(2);
        // Passing 1 makes the selector below use SINGLE mode.
        openVideoSelector(1, requestCode);
    }

    public final void openVideoSelector(int maxSelectNum, int requestCode) {

        // Uses the same selector settings as MediaAction.openPictureSelector, except that the
        // gallery is filtered to videos.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(ImageEngineProvider.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getPictureStyle())// 动态自定义相册主题
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(maxSelectNum)// 最大选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE
                        : PictureConfig.SINGLE)
                .isPreviewImage(true)// 是否可预览
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 列表点击 缩放效果
                .isCompress(true)// 是否压缩
                .cutOutQuality(95)// 裁剪输出质量
                .compressQuality(97)// 压缩后输出质量
                .synOrAsy(true)//同步true或异步false 压缩
                .minimumCompressSize(1024)  // 小于该大小的图片不压缩
                .forResult(requestCode);//结果回调onActivityResult code
    }

}
