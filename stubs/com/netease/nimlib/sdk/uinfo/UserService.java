// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.uinfo.UserService: profiles registered with StubIm.putUser or seen in messages.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** The known profile, or null. */
    NimUserInfo getUserInfo(String account);

    /** The known profiles among the accounts. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
