/*
 * A confirmation dialog, 300 dp wide, built from the dialog_unbind_pay_way layout, with title,
 * content and tip texts and cancel and confirm buttons. Both buttons share one click handler that
 * dismisses the dialog and then reports the choice to an optional DialogCallback.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

import listener.DialogCallback;
import listener.ClickListener;

import utils.DisplayUtils;

public class UnbindPayWayDialog extends BaseDialog
{
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_cancel)
    public Button mCancel;
    @BindView(R.id.tv_confirm)
    public Button mConfirm;
    public DialogCallback callback;

    @Override
    public void initView()
    {
        // Dismissal happens before the callback, even when none is set; confirm calls
        // onConfirm(0), and any other view calls cancel.
        ClickListener clickListener = new ClickListener()
        {
            @Override
            public void onViewClick(View v)
            {
                dismiss();
                if (callback == null)
                {
                    return;
                }
                if (v.getId() == R.id.tv_confirm)
                {
                    callback.onConfirm(0);
                }
                else
                {
                    callback.cancel();
                }
            }
        };
        // mCancel and mConfirm must already be bound when initView runs.
        mCancel.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);
        setWidth(DisplayUtils.dp2px(300.0F));
    }

    public UnbindPayWayDialog(@NonNull Activity context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_unbind_pay_way;
    }


    public void setCallback(DialogCallback callback)
    {
        this.callback = callback;
    }
}
