// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.friend.FriendService: the logged-in account's friends, in memory.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;

public interface FriendService {
    boolean isMyFriend(String account);

    Friend getFriendByAccount(String account);

    /** DIRECT_ADD makes the friend at once; VERIFY_REQUEST only sends the request. */
    InvocationFuture<Void> addFriend(AddFriendData data);

    /** Fails with 404 when the account is not a friend. */
    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);
}
