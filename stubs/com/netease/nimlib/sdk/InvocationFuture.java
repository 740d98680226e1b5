// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.InvocationFuture (result of an asynchronous SDK call).
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
