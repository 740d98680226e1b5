/*
 * Declares the app-facing API for account state, chat messages, file transfer and settings. A few
 * synchronous getters expose the account, token, readiness and chat state. The other methods
 * mostly start work and report back later through callback or listener objects rather than return
 * values, while a handful of removal and toggle calls take no callback at all.
 */
package app.media;

import app.model.ChatState;

import java.util.Map;

import app.entity.ApiCallback;
import app.entity.UserProfile;

import app.callback.BaseAction;
import app.callback.MessageCallback;
import app.callback.OperationCallback;
import app.callback.SdkCallback;
import app.callback.StringCallback;
import app.callback.UploadCallback;

import app.listener.ResultListener;

public interface MediaService {
    UserProfile getAccount();
    String getToken();
    boolean isReady();
    ChatState getProfile();
    void register(ResultListener listener);
    void verify(OperationCallback callback);
    /**
     * Either identifier may be empty; the shown implementation tries a non-empty cid first, then a
     * non-empty type, then neither.
     */
    void fetchInfo(String cid, String type, BaseAction callback);
    void logout();
    void refresh();
    void stopAll();
    void setEnabled(boolean enabled);
    void submitReport(String filepath, int quality, String remark, OperationCallback callback);
    void updateProfile(Map<String, String> settings, OperationCallback callback);
    void updateSettings(Map<String, String> settings, OperationCallback callback);
    void upload(long offset,long length,int flags,StringCallback callback);
    void deleteFile(String sign);
    void remove(long seqID);
    void removeById(long cid);
    void setFlag(long seqID,boolean flag);
    void loadList(long seqID,int flag,SdkCallback callback);
    void fetchPage(long seqID,int flag,SdkCallback callback);
    void sendMessage(ApiCallback message,MessageCallback callback);
    void resend(ApiCallback message,MessageCallback callback);
    void uploadFile(ApiCallback message,UploadCallback callback);
    void cancel(String filepath);
}
