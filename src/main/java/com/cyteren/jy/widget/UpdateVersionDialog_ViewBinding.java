/*
 * Assigns UpdateVersionDialog's progress bar, content text, update button and cancel area from
 * views looked up by id in a source view, and clears them in unbind. unbind works once: it nulls
 * target first, so a second call throws.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class UpdateVersionDialog_ViewBinding implements Unbinder
{
    public UpdateVersionDialog target;

    @UiThread
    public UpdateVersionDialog_ViewBinding(UpdateVersionDialog target, View source)
    {
        this.target = target;

        target.mPbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mPbProgressbar'", ProgressBar.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mBtUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'mBtUpdate'", Button.class);
        // mFlCancel is fetched as a plain View, so only its presence is checked, not its type.
        target.mFlCancel = Utils.findRequiredView(source, R.id.fl_cancel, "field 'mFlCancel'");
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UpdateVersionDialog target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPbProgressbar = null;
        target.mTvContent = null;
        target.mBtUpdate = null;
        target.mFlCancel = null;
    }
}
