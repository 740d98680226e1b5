package com.cyteren.jy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.SettingActivity;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.widget.MainDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import utils.SpUtils;

/** H1: the settings screen from the Me tab. */
public class SettingsTest extends MeTabBase {

  @Test
  public void logoutReturnsToLoginAndDropsToken() {
    signUp("13800000001", "小明", 1);
    SettingActivity settings = openFromMe(R.id.set_view, SettingActivity.class);
    assertEquals("138****0001", settings.mLayoutPhone.contentView.getText().toString());
    settings.findViewById(R.id.btn_logout).performClick();
    MainDialog dialog = (MainDialog) ShadowDialog.getLatestDialog();
    dialog.mConfirm.performClick();
    next(settings, VerifyLoginActivity.class);
    assertEquals("", SpUtils.getString("token", ""));
  }
}
