/*
 * Connects the invitation-code row's two text views to the holder's fields and clears them on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.cyteren.jy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class InvitationCodeAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public InvitationCodeAdapter$ViewHolder_ViewBinding(InvitationCodeAdapter.ViewHolder target, View source) {
        this.viewHolder = target;

        // findRequiredViewAsType throws when an id is missing or is not a TextView, and the quoted
        // name identifies the field in that message.
        target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationCodeAdapter.ViewHolder target = this.viewHolder;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.viewHolder = null;
            target.mTvInvitationCode = null;
            target.mTvTime = null;
        }
    }

    public InvitationCodeAdapter.ViewHolder viewHolder;
}
