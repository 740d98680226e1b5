/*
 * Lays out dialog_play_invite through BaseDialog's getLayoutId and initView hooks and fills a
 * four-column grid with the users passed to setUsers. Each tap flips that user's isSelect flag on
 * the bean itself and redraws the grid. Invite hands selectedIds to the listener without
 * dismissing. Skip calls the listener's onDismiss and closes the dialog itself only when no
 * listener is set, so a listener must dismiss on its own.
 */
package com.cyteren.jy.widget;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;
import com.cyteren.jy.adapter.PlayInviteAdapter;
import com.cyteren.jy.bean.PlayRecommendUserBean;

import java.util.List;

import app.dialog2.BaseDialog;

/**
 * Offers recommended women for a published play task: tap avatars to select them, invite hands
 * the selected uids (comma separated, empty when none) to the listener; skip reports a dismiss.
 */
public class PlayInviteDialog extends BaseDialog {

    public interface OnInviteListener {
        void onInvite(String userId);

        void onDismiss();
    }

    public PlayInviteAdapter inviteAdapter;
    public OnInviteListener onInviteListener;

    public PlayInviteDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_invite;
    }

    @Override
    public void initView() {
        RecyclerView rvUsers = findViewById(R.id.rv_user);
        rvUsers.setLayoutManager(new GridLayoutManager(activity, 4));
        inviteAdapter = new PlayInviteAdapter();
        inviteAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlayRecommendUserBean.UsersBean user = inviteAdapter.getData().get(position);
            // The flag lives on the data bean, so it survives re-binding. It also stays set on
            // beans that are passed again through setUsers.
            user.isSelect = !user.isSelect;
            inviteAdapter.notifyDataSetChanged();
        });
        rvUsers.setAdapter(inviteAdapter);
        findViewById(R.id.tv_invite).setOnClickListener(v -> {
            if (onInviteListener != null) onInviteListener.onInvite(selectedIds());
        });
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            if (onInviteListener != null) {
                onInviteListener.onDismiss();
            } else {
                dismiss();
            }
        });
    }

    /**
     * Walks the adapter's list in order and joins the uids of flagged users with commas. Example:
     * 7, 8 and 9 with 7 and 9 flagged give "7,9"; with none flagged the result is "".
     */
    public final String selectedIds() {
        StringBuilder ids = new StringBuilder();
        for (PlayRecommendUserBean.UsersBean user : inviteAdapter.getData()) {
            if (!user.isSelect) continue;
            if (ids.length() > 0) ids.append(',');
            ids.append(user.uid);
        }
        return ids.toString();
    }

    public void setUsers(List<PlayRecommendUserBean.UsersBean> users) {
        // Relies on inviteAdapter, which is created in initView.
        inviteAdapter.setNewData(users);
    }

    public void setOnInviteListener(OnInviteListener onInviteListener) {
        this.onInviteListener = onInviteListener;
    }
}
