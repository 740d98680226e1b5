/*
 * Shows the system messages of one type for one NIM session as a scrolling list, and lets the user
 * attach images to a message. onCreate reads the session and type from the intent, sets up the
 * list, starts listening for live messages and loads the first page. Types 102 and 105 are paged
 * from the server by page number; every other type pages local NIM history backwards from
 * anchorMessage. Both paths share isLoading, which the scroll listener checks before asking for
 * more rows. An item action opens the image picker; the picked files are uploaded, and the
 * resulting URLs are then reported for currentAttachment.
 */
package com.cyteren.jy.message.system;

import constant.MessageTitles;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;
import app.login.PictureStyleProvider;

import util.ApkInstaller;
import app.util.ToastUtils2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.message.chat.attachment.SystemMessageAttachment;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import app.dialog2.ProgressDialog;

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.rv_message)
    public RecyclerView rvMessage;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    @BindView(R.id.tv_emptyContent)
    public TextView tvEmptyContent;
    /**
     * Every load path and live messages append to this adapter; rows are never removed.
     */
    public SystemMessageAdapter adapter;

    public String sessionId;
    public SessionTypeEnum sessionType;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the first matching message of the last local history page, or the page's first message
     * when none matches, and the next local query
     * continues from it towards older messages. It is null until the first query, which uses an
     * empty message instead.
     */
    public IMMessage anchorMessage;
    /**
     * Read from the "type" extra (106 when absent). It chooses the loading path and is the
     * attachment type every shown row must have.
     */
    public int messageType;
    /**
     * Kept in a field so onDestroy can unregister the same instance it registered.
     */
    public Observer<List<IMMessage>> messageObserver;
    /**
     * Server page number, starting at 1 and raised by one after each non-empty page.
     */
    public int pageIndex = 1;
    public int lastMsgId = 0;
    /**
     * Set before any load starts and cleared when it finishes. An empty server page leaves it
     * true, so no further server loads start.
     */
    public boolean isLoading = false;

    /**
     * The attachment whose item action opened the picker. The upload callback later reads its msg
     * id and type and changes its action type.
     */
    public SystemMessageAttachment currentAttachment;

    /**
     * Builds the list and routes each item's action to pickImage. It must run before any load or
     * live message, because both write to adapter.
     */
    public final void initRecyclerView() {
        adapter = new SystemMessageAdapter(this, attachment -> pickImage(attachment));
        rvMessage.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getDrawable(R.drawable.shape_diviver);
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
        }
        rvMessage.addItemDecoration(dividerItemDecoration);
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests more rows once the last item is fully visible. With an empty adapter
                // both sides are -1 (no visible position versus 0 - 1), so any onScrolled call
                // also triggers a load.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (!isLoading) {
                        loadMessages();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public final void observeIncomingMessages() {
        messageObserver = this::onMessagesReceived;
        // Passing true registers the observer; onDestroy passes false with the same instance to
        // remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    private void onMessagesReceived(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }
        // Live messages use the same filter with isHistory false, so they never move the history
        // anchor.
        filterAndAddMessages(messages, false);
        updateEmptyView();
    }

    public final void loadMessages() {
        // Set before branching so that scroll events during either request do not start a second
        // load.
        isLoading = true;
        // These types are paged from the server instead of the local NIM history
        if (messageType == 102
                || messageType == 105) {
            loadPage(lastMsgId, -1);
            return;
        }
        if (anchorMessage == null) {
            // Gives the first local query a starting point in this session; later queries start
            // from the anchor that filterAndAddMessages sets.
            anchorMessage = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        }
        NIMClient.getService(MsgService.class).queryMessageListEx(
                anchorMessage,
                QueryDirectionEnum.QUERY_OLD,
                20, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                // The result code is not checked. A failed query arrives as a null result, is
                // replaced by an empty list and looks like an empty page.
                isLoading = false;
                if (result == null) {
                    result = new ArrayList<>();
                }
                filterAndAddMessages(result, true);
                updateEmptyView();
            }
        });
    }

    /**
     * Stores the attachment first, because the result only comes back later through
     * onActivityResult. Allows 1 to 3 images, the camera and compression, under request code 1.
     */
    public final void pickImage(SystemMessageAttachment attachment) {
        currentAttachment = attachment;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getStyle())
                .isWeChatStyle(true)
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .cutOutQuality(95)
                .compressQuality(97)
                .synOrAsy(true)
                .minimumCompressSize(1024)
                .forResult(1);
    }

    /**
     * Converts each selected item to a file path, shows the progress dialog and uploads the files
     * as APPEAL. The callback holds this activity only weakly and closes the dialog when done.
     */
    public final void uploadSelectedImages(Intent data) {
        List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
        List<String> filePaths = new ArrayList<>(photos.size());
        for (LocalMedia photo : photos) {
            filePaths.add(ApkInstaller.getMediaPath(photo));
        }
        showProgressDialog();
        OssUploader.getInstance(new ImageUploadCallback(this)).uploadFiles(UploadFileType.APPEAL, filePaths);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK uploads. A cancelled pick does nothing, and
        // currentAttachment keeps its value.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uploadSelectedImages(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(this, R.layout.system_message_activity, null);
        setContentView(view);
        // Binding must come before the view fields below are used, since they are null until then.
        ButterKnife.bind(this);
        mIvEmpty.setImageResource(R.mipmap.ic_emptycontent);
        tvEmptyContent.setVisibility(View.VISIBLE);
        tvEmptyContent.setText("没有消息");
        Intent intent = getIntent();
        sessionId = intent.getStringExtra("sessionId");
        messageType = intent.getIntExtra("type", 106);
        sessionType = (SessionTypeEnum) intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());
        txtTitle.setText(MessageTitles.getTitle(messageType));

        // The order matters. The adapter must exist before the observer or the first load can add
        // rows, and registering before loading keeps messages that arrive during the first query
        // from being missed.
        initRecyclerView();

        observeIncomingMessages();

        loadMessages();
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the chatting account on pause and sets it again in onResume, so NIM treats this
        // session as open only while the screen is visible.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true)
                .keyboardMode(3).statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * The top-left image acts as the back button and closes the screen.
     */
    @OnClick({R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps this session's attachments whose type equals messageType and appends them to the
     * adapter in reverse input order. For history, anchorMessage becomes the first match in the
     * input, or the first input message when nothing matches. Example: matches m1, m2, m3 add rows
     * m3, m2, m1, and the anchor becomes m1.
     */
    public final void filterAndAddMessages(List<IMMessage> messages, boolean isHistory) {
        List<SystemMessageAttachment> newMessages = new ArrayList<>();
        boolean isAnchorNeeded = true;
        for (IMMessage message : messages) {
            if (isSessionMessage(message)) {
                MsgAttachment msgAttachment = message.getAttachment();
                if (msgAttachment instanceof SystemMessageAttachment) {
                    SystemMessageAttachment attachment = (SystemMessageAttachment) msgAttachment;
                    int type = attachment.getType();
                    int actionType = attachment.getActionType();
                    if (type == messageType) {
                        newMessages.add(0, attachment);
                        if (isAnchorNeeded && isHistory) {
                            anchorMessage = message;
                            isAnchorNeeded = false;
                        }
                    }
                }
            }
        }
        if (isAnchorNeeded && isHistory && !messages.isEmpty()) {
            anchorMessage = messages.get(0);
        }
        // Skipping empty batches avoids refreshing the adapter when nothing matched.
        if (!newMessages.isEmpty()) {
            adapter.addAttachments(newMessages);
        }
    }

    /**
     * 是否是属于当前session的消息
     */
    public final boolean isSessionMessage(IMMessage message) {
        // Session type is compared by identity and the id with equals. A message with a null
        // session id never matches.
        return message.getSessionType() == sessionType
                && message.getSessionId() != null
                && message.getSessionId().equals(sessionId);
    }

    /**
     * Shows the empty placeholder in place of the list whenever the adapter holds no rows, after
     * any load or live batch.
     */
    public final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            rvMessage.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static and holds the activity weakly, so a running upload does not keep a closed screen
     * alive. Each callback returns early once the activity is gone.
     */
    public static class ImageUploadCallback implements ImageListCallback {

        public WeakReference<SystemMessageActivity> activityRef;

        public ImageUploadCallback(SystemMessageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SystemMessageActivity activity = activityRef.get();
            ProgressDialog progressDialog = activity.progressDialog;
            // Progress is applied only while the dialog is showing; updates arriving after it
            // closes are dropped.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onImagesReady(List<OSSImageBean> imageBeans, int failureCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SystemMessageActivity activity = activityRef.get();
            // A null or empty list counts as total failure, and the dialog closes here. Otherwise
            // the dialog stays open until the status request below finishes.
            if (null == imageBeans || imageBeans.isEmpty()) {
                activity.dismissProgressDialog();
                ToastUtils2.show(App.getInstance(), "上传失败，请重试");
            } else {
                if (failureCount > 0) {
                    ToastUtils2.show(App.getInstance() , String.format(Locale.CHINESE, "有%d个文件上传失败", failureCount));
                }
                // Joins the URLs with commas. For example, a, b and c give "a,b,c,", and
                // deleteCharAt removes the trailing comma. The list is known to be non-empty at
                // this point.
                StringBuilder sb = new StringBuilder();
                for (OSSImageBean bean : imageBeans) {
                    sb.append(bean.getUrl()).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                updateMessageImages(activity, sb.toString());

            }
        }


        /**
         * Sends the attachment's msg id and type with 1 and the URL string. On ret 0 it sets
         * action type 10503 on currentAttachment and redraws all rows. The dialog closes on
         * success, on a nonzero ret and on error.
         */
        public final void updateMessageImages(SystemMessageActivity activity, String urlString) {
            Disposable disposable = UserApi.getInstance().sendMessageStatus(activity.currentAttachment.getMsgId(),
                    activity.currentAttachment.getType(),
                    1, urlString).subscribe(objectResultObject -> {
                if (objectResultObject.getRet() == 0) {
                    activity.currentAttachment.setActionType(10503);
                    activity.adapter.notifyDataSetChanged();
                }
                activity.dismissProgressDialog();

            }, new ApiCallback("/p3/tmi/rwasil") {
                @Override
                public void onError(ForestException e) {
                    String msg = e.getMessage();
                    // Falls back to a fixed message when the error has no text.
                    msg = TextUtils.isEmpty(msg) ? "服务器错误!" : msg;
                    ToastUtils2.show(activity, msg);
                    activity.dismissProgressDialog();

                }
            });

            // Kept with the activity's other subscriptions so it is disposed along with them.
            activity.compositeDisposable.add(disposable);
        }
    }

    /**
     * Fetches page pageIndex of messageType from the server and shows a loading indicator. Neither
     * parameter is used in the request. On error isLoading is cleared, so the next scroll to the
     * end tries the same page again.
     */
    public final void loadPage(int msgId, int appId) {
        showLoading("");
        Disposable disposable = UserApi.getInstance().fetchSystemMessages(messageType,
                pageIndex)
                .subscribe(new HistoryConsumer(),new ApiCallback("/p3/tmi/eumj") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        isLoading = false;
                        dismissLoading();
                    }
                });
        compositeDisposable.add(disposable);
    }
    /**
     * Inner class, so it writes this activity's paging fields directly. A null list only ends
     * loading; it does not refresh the empty view.
     */
    public class HistoryConsumer implements Consumer<List<SystemMessageAttachment>> {

        @Override
        public void accept(List<SystemMessageAttachment> systemMessageAttachments) {

            isLoading = false;
            dismissLoading();
            if (systemMessageAttachments == null) {
                return;
            }
            if (systemMessageAttachments.isEmpty()) {
                // Nothing more to page in; keep further loads from starting
                isLoading = true;
            } else {
                // Server rows are appended in the order received, unlike local history, which is
                // reversed. For example, a page of three whose last msg id is 57 sets lastMsgId to
                // 57 and moves pageIndex from 1 to 2.
                pageIndex++;
                lastMsgId = systemMessageAttachments.get(systemMessageAttachments.size() -1).getMsgId();
                adapter.addAttachments(systemMessageAttachments);
            }
            updateEmptyView();
        }
    }
}
