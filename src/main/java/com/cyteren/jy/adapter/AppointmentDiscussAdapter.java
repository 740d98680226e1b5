/*
 * Binds each comment through BaseQuickAdapter's convert and compares the comment author's uid with
 * currentUser to decide whether the delete button shows. Deleting calls UserApi; on success it
 * removes the comment from the adapter's data and then calls confirm(). On failure it shows the
 * server message or a default toast. The subscription is added to the owner's CompositeDisposable
 * so it can be disposed along with the owner's other requests.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PlazaInfo;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;

import java.util.List;

import app.api.UserApi;
import app.util.DateUtils;
import app.util.ToastUtils2;
import callback.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import utils.ImageOptions;

/**
 * Comments of a post: avatar, nickname, text and time. The author of a comment can delete it;
 * after a deletion the listener's confirm() lets the page fetch the post again.
 */
public class AppointmentDiscussAdapter extends BaseQuickAdapter<PlazaInfo.CommentListBean, BaseViewHolder> {
    public Activity activity;
    /**
     * Sent with every delete request to identify the post.
     */
    public int plazaId;
    public CompositeDisposable compositeDisposable;
    /**
     * If this or type equals 3, the delete request's last argument becomes 1.
     */
    public int plazaType;
    public UserInfo currentUser;
    public int type;
    public OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void confirm();
    }

    public AppointmentDiscussAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<PlazaInfo.CommentListBean> data,
                                     int plazaId, CompositeDisposable compositeDisposable, int plazaType, UserInfo currentUser, int type) {
        super(layoutResId, data);
        this.activity = activity;
        this.plazaId = plazaId;
        this.compositeDisposable = compositeDisposable;
        this.plazaType = plazaType;
        this.currentUser = currentUser;
        this.type = type;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Refreshes every row so the delete buttons match the new user.
     */
    public void updateCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, PlazaInfo.CommentListBean item) {
        UserInfo author = item.getUserInfo();
        helper.setText(R.id.tv_nickname, author == null ? "" : author.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, DateUtils.formatTime(item.getCreateTime()));
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // When the author is missing, null is loaded, which still replaces whatever avatar the
        // recycled view held.
        Glide.with(activity).load(author == null ? null : author.getAvatar())
                .apply(ImageOptions.avatarOptions()).into(ivAvatar);

        // False if either side is missing, so the delete button shows only when both the comment
        // author and the current user are known and their uids match.
        boolean mine = author != null && currentUser != null && author.getUid() == currentUser.getUid();
        View tvDelete = helper.getView(R.id.tv_delete);
        tvDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden; a GONE view receives no taps.
        tvDelete.setOnClickListener(v -> deleteComment(item));
    }

    public final void deleteComment(PlazaInfo.CommentListBean item) {
        // The last argument is 1 when type or plazaType is 3 and 0 otherwise; for example, type 0
        // with plazaType 3 sends 1.
        Disposable disposable = UserApi.getInstance()
                .deletePlazaComment(plazaId, item.getCommentId(), (type == 3 || plazaType == 3) ? 1 : 0)
                .subscribe(result -> {
                    // The position is looked up when the result arrives, because rows can shift
                    // between the tap and the response; -1 means the comment is already gone, so
                    // nothing is removed.
                    int position = getData().indexOf(item);
                    if (position >= 0) {
                        remove(position);
                    }
                    // confirm() runs even when the comment was no longer in the list.
                    if (onConfirmListener != null) {
                        onConfirmListener.confirm();
                    }
                }, new ApiCallback("/p3/zeaha/rottlsj-vle") {
                    @Override
                    public void onError(ForestException e) {
                        String msg = e.getMessage();
                        // Uses the fixed failure text when the error carries no message.
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(msg) ? "删除失败" : msg);
                    }
                });
        // Without a container, the request is not tracked and runs until it finishes.
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }
}
