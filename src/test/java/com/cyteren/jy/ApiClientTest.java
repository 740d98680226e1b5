/*
 * Checks the app's API client end to end against the stub server. A sign-up must leave the token,
 * the uid and the cached profile behind. A failing login must reach ApiCallback.onError with the
 * server's message and a non-zero code. Replies arrive off the main thread, so each test waits
 * through Idle before it asserts.
 */
package com.cyteren.jy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.api.UserApi;
import callback.ApiCallback;
import user.UserManager;
import utils.SpUtils;

/** The API client against the stub server: login state is stored, server errors reach the caller. */
public class ApiClientTest extends AppTestBase {

  @Test
  public void loginStoresTokenAndUid() {
    UserInfo user = signUp("13800000001", "小王", 1);

    assertFalse(SpUtils.getString("token", "").isEmpty());
    assertEquals(user.getUid(), SpUtils.getLong("uid", 0L));
    assertEquals("小王", UserManager.getInstance().getUserInfo().getNickname());
  }

  @Test
  public void serverErrorReachesCallerAsForestException() {
    AtomicReference<ForestException> failure = new AtomicReference<>();
    // This mobile never signed up, so the stub server refuses the login.
    UserApi.getInstance().loginByPasswd("13800000002", "secret123")
        .subscribe(bean -> { }, new ApiCallback("/p3/eoius/tofuel") {
          @Override
          public void onError(ForestException e) {
            failure.set(e);
          }
        });
    Idle.until(() -> failure.get() != null);

    assertEquals("该手机号未注册", failure.get().getMessage());
    assertTrue(failure.get().getErrorCode() != 0);
  }
}
