package com.cyteren.jy.widget.dialog;

import app.dialog2.BaseDialog;

public class PermissionTipDialog  extends BaseDialog {

    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected PermissionTipDialog() {
        super(null);
    }
}
