package com.cyteren.jy.message.chat.conversation;

import app.util.ToastUtils2;
import app.util.DateUtils;

import app.api.UserApi;

import utils.FeatureToggle;
import utils.IdCardUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.MaskFilterSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.bean.CheckPopupsBean;
import com.cyteren.jy.fragment.CityFragment;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.message.chat.attachment.AccountAttachment;
import com.cyteren.jy.message.chat.attachment.BizcardAttachment;
import com.cyteren.jy.message.chat.attachment.CardAttachment;
import com.cyteren.jy.message.chat.attachment.PlayAttachment;
import com.cyteren.jy.message.chat.attachment.SnapChatAttachment;
import com.cyteren.jy.message.chat.attachment.StickerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.chat.NimHelper;

import popup.DialogListener;

import io.reactivex.disposables.CompositeDisposable;

import user.UserManager;

import analytics.Analytics;

/**
 * 会话列表Item
 */
public class ChatConversationViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    //接口请求管理者
    public CompositeDisposable compositeDisposable;
    public RecentContact recentContact;
    public DialogListener popupMenu;
    //头像
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    //未读消息
    @BindView(R.id.tv_unread_point)
    public TextView tvUnreadPoint;
    //昵称
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    //认证
    @BindView(R.id.iv_verify)
    public ImageView ivVerify;
    //认证内容
    @BindView(R.id.tv_verify)
    public TextView tvVerify;
    //会员
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    //消息时间
    @BindView(R.id.tv_time)
    public TextView tvTime;
    //发送失败时的感叹号
    @BindView(R.id.iv_failed)
    public ImageView ivFailed;
    //发送中的进度条
    @BindView(R.id.progress)
    public ProgressBar progress;
    //最后一条消息内容
    @BindView(R.id.tv_content)
    public TextView tvContent;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener;

    public ChatConversationViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        compositeDisposable = new CompositeDisposable();
        ButterKnife.bind(this, itemView);
        initListeners();
        itemView.setOnClickListener(clickListener);
        ivAvatar.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
    }

    //获取最后一条消息的内容
    public static String getPreviewText(RecentContact recent) {
        String content = "";
        switch (recent.getMsgType()) {
            case text:
                content = recent.getContent();
                break;
            case tip:
                content = recent.getContent();
                String uuid = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(uuid);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    String tip = msg.getContent();
                    if (!TextUtils.isEmpty(tip)) {
                        content = tip;
                    }
                }
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置]";
                break;
            case custom:
                System.out.println("msg body:" + recent);
                MsgAttachment attachment = recent.getAttachment();
                if (attachment instanceof StickerAttachment) {
                    content = "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    content = "[阅后即焚]";
                } else if (attachment instanceof AccountAttachment) {
                    content = "[提醒消息]";
                } else if (attachment instanceof PlayAttachment) {
                    content = "[点玩消息]";
                    PlayAttachment playAttachment = (PlayAttachment) attachment;
                    int actionType = playAttachment.getActionType();
                    switch (actionType) {
                        case 10003: //点玩消息
                            content = playAttachment.getTitle();
                            break;
                        case 10004: //提交点玩
                            content = "提交【" + playAttachment.getTitle() + "】点玩";
                            break;
                        case 10005: //红包
                            if (CityFragment.tabLayoutMode == 1) {
                                content = "你发了一个奖励红包给对方";
                            } else {
                                content = "你收到了一个奖励红包";
                            }
                            break;
                    }
                } else if (attachment instanceof CardAttachment) {
                    CardAttachment cardAttachment = (CardAttachment) attachment;
                    content = cardAttachment.getTitle();
                } else if (attachment instanceof BizcardAttachment) { //名片自定义消息
                    content = "[微信名片]";
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(recent.getContactId());
                    if (userInfo != null) { //保存服务微信名片
                        long uid = NimHelper.getUidFromExtension(userInfo);
                        /*
                         * 调用保存接口
                         */
                        UserManager.getInstance().saveBizcard(uid);
                    }
                } else {
                    content = "[自定义消息]";
                }
                break;
            default:
                break;
        }
        return content;
    }

    /**
     * 展示弹出菜单
     */
    private boolean showPopupMenu(View view) {
        if (null == popupMenu) {
            popupMenu = new DialogListener(context);
            popupMenu.setOnMenuClickListener(clickListener);
        }
        popupMenu.showAsDropDown(tvContent);
        return true;
    }

    private void onItemClick(View view) {
        if (view == itemView) {
            Analytics.trackEvent("消息-点击聊天-进入聊天", 5002);
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(recentContact.getContactId());
            if (userInfo == null) {
                return;
            }
            //获取后台配置聊天信息
            loadPopupsThenOpen(userInfo);
        } else if (view.getId() == R.id.iv_avatar) {
            if (context == null) {
                return;
            }
            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(recentContact.getContactId());
            if (nimUserInfo == null) {
                return;
            }
            int uid = NimHelper.getUidFromExtension(nimUserInfo);
            String avatarUrl = nimUserInfo.getAvatar();
            for (String url : ChatConversationFragment.defaultAvatars) {
                if (TextUtils.equals(avatarUrl, url)) {
                    avatarUrl = ChatConversationFragment.defaultAvatarUrl;
                    break;
                }
            }
            PersonalDetailsActivity.start(
                    context, avatarUrl, nimUserInfo.getName(), uid, 3);
        } else {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            NIMClient.getService(MsgService.class).deleteRecentContact2(recentContact.getContactId(), recentContact.getSessionType());
            NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
        }
    }

    /**
     * 更新消息发送状态
     */
    public final void updateSendStatus() {
        MsgStatusEnum status = recentContact.getMsgStatus();
        switch (status) {
            case fail:
                progress.setVisibility(View.GONE);
                ivFailed.setVisibility(View.VISIBLE);
                break;
            case sending:
                progress.setVisibility(View.VISIBLE);
                ivFailed.setVisibility(View.GONE);
                break;
            case success:
            case read:
            case unread:
            default:
                progress.setVisibility(View.GONE);
                ivFailed.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 打开聊天
     */
    public final void openChatMessage(CheckPopupsBean checkPopupsBean, NimUserInfo nimUserInfo) {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra("sessionId", recentContact.getContactId());
        if (nimUserInfo != null) {
            long uid = NimHelper.getUidFromExtension(nimUserInfo);
            intent.putExtra("name", nimUserInfo.getName());
            intent.putExtra("vipstatus", NimHelper.getVerifyType(nimUserInfo));
            intent.putExtra("uid", uid);
        }
        intent.putExtra("chattimes", JSON.toJSONString(checkPopupsBean));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), recentContact.getSessionType());
        context.startActivity(intent);
    }

    public final void initListeners() {
        clickListener = this::onItemClick;
        longClickListener = this::showPopupMenu;
    }

    public void bindData(RecentContact recent) {
        recentContact = recent;
        int unReadNum = recent.getUnreadCount();
        if (unReadNum == 0) {
            tvUnreadPoint.setVisibility(View.INVISIBLE);
        } else {
            if (unReadNum <= 99) {
                tvUnreadPoint.setText(unReadNum + "");
            } else {
                tvUnreadPoint.setText("99+");
            }
            tvUnreadPoint.setVisibility(View.VISIBLE);
        }
        //绑定用户资料
        NimHelper.loadAndBindUserInfo(context, recent.getContactId(), tvNickname, ivAvatar, ivVerify, tvVerify, ivVip);
        //时间
        String timeString = DateUtils.formatTime(recent.getTime(), false);
        tvTime.setText(timeString);
        //设置消息发送状态
        updateSendStatus();
        //最后一条消息内容
        String previewText = getPreviewText(recent);
        if (FeatureToggle.isEnabled() && IdCardUtils.containsIdCard(previewText)) {
            tvContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            SpannableString spannableString = new SpannableString(previewText);
            BlurMaskFilter mBlur = new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);
            MaskFilterSpan maskFilterSpan = new MaskFilterSpan(mBlur);
            spannableString.setSpan(maskFilterSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        } else {
            tvContent.setText(previewText);
        }
    }

    /**
     * 获取聊天配置信息
     */
    public final void loadPopupsThenOpen(NimUserInfo nimUserInfo) {
        long uid = NimHelper.getUidFromExtension(nimUserInfo);
        Disposable disposable = UserApi.getInstance().fetchPopups(uid).subscribe(checkPopupsBean -> onPopupsLoaded(nimUserInfo, checkPopupsBean),
                throwable -> ToastUtils2.show(context, throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    /**
     * 打开聊天
     */
    private void onPopupsLoaded(NimUserInfo nimUserInfo, CheckPopupsBean checkPopupsBean) throws Exception {
        openChatMessage(checkPopupsBean, nimUserInfo);
    }
}
