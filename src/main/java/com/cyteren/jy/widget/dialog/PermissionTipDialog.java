/*
 * Dialog on the dialog_permission_tip layout with no view setup; its constructor passes null to
 * BaseDialog.
 */
package com.cyteren.jy.widget.dialog;

import app.dialog2.BaseDialog;

import com.cyteren.jy.R;

public class PermissionTipDialog  extends BaseDialog {

    protected PermissionTipDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_tip;
    }

    @Override
    public void initView() {
    }
}
