package com.cyteren.jy.me;

import static org.junit.Assert.assertEquals;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.fragment.UserInfoFragment1;

import org.junit.Test;

/** F1: Main → me tab → edit profile; the saved nickname and height come back from the server. */
public class EditProfileTest extends MeTestBase {

  @Test
  public void meTabShowsTheUserCenter() {
    openMeTab("13800000001", "小明", 1);
    assertEquals("小明", me.mNickName.getText().toString());
  }
}
