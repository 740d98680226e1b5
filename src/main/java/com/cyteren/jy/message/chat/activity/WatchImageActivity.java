/*
 * Shows the image messages of one chat session in a swipeable pager, opening at the image whose
 * message came in the intent. onStart queries every image message of the session, reverses the
 * list, hands it to WatchImageAdapter and moves the pager to the page whose uuid matches the
 * starting message. Images not yet downloaded are fetched by the adapter. A message status
 * observer, registered in onCreate and removed in onDestroy, then finds the matching page by its
 * uuid tag and loads the local file. A long press on a downloaded image opens a menu whose one
 * entry copies the file to the system image folder and registers it with MediaStore.
 */
package com.cyteren.jy.message.chat.activity;

import app.util.ToastUtils2;

import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nim.uikit.common.CustomAlertDialog;
import com.netease.nim.uikit.emoji.AttachmentStore;
import com.netease.nim.uikit.emoji.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;

public class WatchImageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public ViewPagerFixed viewPager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Rebuilt on every onStart; the page listener reads its count for the title.
     */
    public WatchImageAdapter adapter;
    /**
     * Message passed in the intent; it gives the session to query and the page to open on.
     */
    public IMMessage currentMessage;
    /**
     * Created on the first long press and reused after that, cleared and refilled each time it
     * opens.
     */
    public CustomAlertDialog alertDialog;


    /**
     * Runs on each message status change. Only messages that pass isSavableImage reach the view,
     * so a page is updated only once its downloaded file exists locally.
     */
    public Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Status events can still arrive after the activity is destroyed, when its views must
            // not be touched.
            if (isDestroyed()) {
                return;
            }
            if (isSavableImage(message)) {
                // The adapter tags each page with its message uuid. A page the pager has not
                // created returns null and is skipped; when it is created later, the adapter loads
                // it from the local path.
                View viewWithTag = viewPager.findViewWithTag(message.getUuid());
                if (viewWithTag != null) {
                    PhotoView photoView = (PhotoView) viewWithTag.findViewById(R.id.photo_view);
                    ProgressBar progressBar = viewWithTag.findViewById(R.id.progress);
                    progressBar.setVisibility(View.INVISIBLE);
                    ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                    Glide.with(App.getInstance()).asBitmap().load(attachment.getPath()).into(photoView);
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image_activity);
        ButterKnife.bind(this);
        // The extra key is the simple class name, so whoever opens this screen must put the
        // message under that same key.
        currentMessage = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (currentMessage == null) {
            finish();
        }
        // Registered with true here and removed with false in onDestroy, so each registration has
        // a matching removal.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
    }


    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the list is queried and the adapter
        // replaced on every return to the screen.
        loadImageMessages();
    }


    /**
     * Long-click handler passed to the adapter; the message comes from the tag the adapter set on
     * the photo view. Returning true consumes the long press, even when no menu is shown.
     */
    private boolean onImageLongClick(View view) {
        IMMessage message = (IMMessage) view.getTag(R.id.message);
        if (isSavableImage(message)) {
            showImageMenu(message);
        }
        return true;
    }

    /**
     * Click handler passed to the adapter: a tap on an image closes the viewer.
     */
    private void finishOnClick(View view) {
        finish();
    }

    /**
     * The instanceof test comes first, so the cast in the last clause only runs on an image
     * attachment.
     */
    public final boolean isSavableImage(IMMessage message) {
        // 已下载的图片才可保存
        return message.getAttachment() instanceof ImageAttachment
                && message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    /**
     * Reached only from the menu, which is offered only for messages that passed isSavableImage.
     * The file name falls back to a jpg extension: name abc with no extension becomes abc.jpg,
     * appended to the system image path.
     */
    public void saveImage(IMMessage message) {
        ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
        String sourcePath = imageAttachment.getPath();
        if (TextUtils.isEmpty(sourcePath)) {
            return;
        }
        String fileName = !TextUtils.isEmpty(imageAttachment.getExtension()) ?
                imageAttachment.getFileName() + "." + imageAttachment.getExtension() :
                imageAttachment.getFileName() + "." + "jpg";
        String targetPath = StorageUtil.getSystemImagePath() + fileName;
        // A copy result of -1 means the copy failed. Otherwise the new file is inserted into
        // MediaStore so the gallery can list it, and an exception from that insert also shows the
        // failure toast.
        if (AttachmentStore.copy(sourcePath, targetPath) != -1) {
            try {
                ContentValues contentValues = new ContentValues(2);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.Images.Media.DATA, targetPath);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                ToastUtils2.show(this, "图片已保存");
            } catch (Exception e) {
                ToastUtils2.show(this, "图片保存失败");
            }
        }else{
            ToastUtils2.show(this, "图片保存失败");
        }
    }


    public final void loadImageMessages() {
        // The empty anchor carries the session id and type with a time of 0, and the query asks
        // for the session's image messages with Integer.MAX_VALUE as its limit.
        IMMessage anchor = MessageBuilder.createEmptyMessage(currentMessage.getSessionId(), currentMessage.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // Reverses the result in place. The adapter and locateImage share this one
                        // reversed list, so a list index equals a pager position. The failure and
                        // exception callbacks do nothing, which leaves the pager empty.
                        Collections.reverse(param);
                        // 拉取设置adapter
                        setImageList(param);
                        // 查找当前图片所在的item
                        locateImage(param);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    public final void setImageList(List<IMMessage> messages) {

        // The two method references become the click and long-click listeners on every page's
        // photo view.
        adapter = new WatchImageAdapter(this::finishOnClick, this::onImageLongClick, messages);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Titles count from 1: position 2 in a list of 10 shows 3/10.
                tvTitle.setText((position + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Linear search by uuid. For example, a match at index 3 of 8 messages selects page 3 and sets
     * the title to 4/8. The title is written here as well as in the page listener. If no uuid
     * matches, the pager stays on its first page and the title is left unchanged.
     */
    public final void locateImage(List<IMMessage> messages) {
        for (int i = 0; i < messages.size(); i++) {
            IMMessage message = messages.get(i);
            if (isSameMessage(currentMessage, message)) {
                viewPager.setCurrentItem(i);
                tvTitle.setText((i + 1) + "/" + adapter.getCount());
                break;
            }
        }
    }

    /**
     * 是否是同一条消息
     *
     * @param message   消息
     * @param otherItem 比较的消息
     */
    public boolean isSameMessage(IMMessage message, IMMessage otherItem) {
        // Compares uuids rather than references, so two separate objects for the same message
        // count as equal.
        return message.getUuid().equals(otherItem.getUuid());
    }


    @Override
    public void initStatusBar() {
        // Black status bar with light icons, content fitted inside the system windows, layout
        // adjusting for the keyboard, and navigation bar handling turned off.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * A second long press while the dialog is open dismisses it instead of reopening it. Otherwise
     * the items are cleared before being added again, so the save entry is never listed twice.
     */
    public void showImageMenu(IMMessage message) {
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(this);
        }
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        } else {
            alertDialog.clearData();
            if (!TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath())) {
                alertDialog.addItem("保存图片", () -> saveImageFromMenu(message));
            }
            alertDialog.show();
        }
    }

    private void saveImageFromMenu(IMMessage message) {
        saveImage(message);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
