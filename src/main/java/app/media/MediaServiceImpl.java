/*
 * Adapts the MediaService API onto the ImageDispatcher instance obtained for the stored Context,
 * looking it up through getInstance(context) on every call. Methods either forward their arguments
 * directly or wrap the caller's callback in a dispatcher listener. Those listeners convert
 * dispatcher models (ChatInfo, ChatMessage) into API types (UserProfile, ApiCallback) through
 * ImageFileUtils before relaying them. Each wrapper checks for a null caller callback and then
 * drops the event instead of calling it. The class holds no state beyond the Context.
 */
package app.media;

import app.chat.media.ImageFileUtils;
import app.model.ChatInfo;
import app.model.ChatMessage;
import app.model.ChatState;
import app.session.ImageDispatcher;

import app.entity.ApiCallback;
import app.entity.AudioAction;
import app.entity.UploadAction;
import app.entity.UserProfile;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import app.callback.BaseAction;
import app.callback.MessageCallback;
import app.callback.OperationCallback;
import app.callback.SdkCallback;
import app.callback.StringCallback;
import app.callback.UploadCallback;

import app.listener.ClickListener;
import app.listener.ErrorListener;
import app.listener.JsonListener;
import app.listener.ListListener;
import app.listener.ResultListener;
import app.listener.StatusListener;
import app.listener.SuccessListener;
import app.listener.TaskListener;

public class MediaServiceImpl implements MediaService {

    /**
     * Public and mutable; every method passes this value to ImageDispatcher.getInstance at call
     * time, so reassigning it affects all later calls.
     */
    public Context context;

    public MediaServiceImpl(Context context){
        this.context = context;
    }

    @Override
    public UserProfile getAccount() {
        // Converts the dispatcher's current ChatInfo into a UserProfile on each call; nothing is
        // cached here.
        return ImageFileUtils.toUserProfile(ImageDispatcher.getInstance(context).getChatInfo());
    }

    @Override
    public void sendMessage(ApiCallback message, MessageCallback callback) {
        // One listener serves every message kind. Both outcomes first hand the dispatcher's
        // ChatMessage and the caller's message to ImageFileUtils.updateMessage, then report the
        // caller's own message object, not the ChatMessage, so the callback always sees the API
        // type.
        JsonListener jsonCall = new JsonListener() {
            @Override
            public void onSent(ChatMessage message1, int type) {
                ImageFileUtils.updateMessage(message1, message);
                if (callback != null){
                    callback.onSuccess(message,type);
                }
            }

            @Override
            public void onSendFailed(ChatMessage message1, int type, String msg) {
                ImageFileUtils.updateMessage(message1, message);
                if (callback != null){
                    callback.onError(message,type,msg);
                }
            }
        };

        // Dispatch is by the type string. 'photo' and 'audio' cast the message to UploadAction or
        // AudioAction, so a message carrying that type but another class throws
        // ClassCastException. Any other type, including null, matches no branch: nothing is sent
        // and the callback never runs.
        if ("text".equals(message.getType())) {
            String text = message.getContent();
            ImageDispatcher.getInstance(context).sendText(text, jsonCall);
        } else if ("photo".equals(message.getType())) {
            ImageDispatcher.getInstance(context).sendImage(((UploadAction) message).getImage(),jsonCall);
        } else if ("audio".equals(message.getType())) {
            AudioAction audioAction = (AudioAction) message;
            ImageDispatcher.getInstance(context).sendAudio(audioAction.getAudio(),jsonCall);
        }
    }

    @Override
    public void resend(ApiCallback message, MessageCallback callback) {
        // The id is read before sending because both outcomes below call deleteMessage with it
        // once the resend completes. The caller is notified first, then the delete runs. If
        // sendMessage matches no type branch, neither callback fires and no delete happens.
        long cid = message.getId();
        sendMessage(message, new MessageCallback() {
            @Override
            public void onError(ApiCallback message, int type, String msg) {
                if (callback != null){
                    callback.onError(message, type, msg);
                }
                ImageDispatcher.getInstance(context).deleteMessage(cid);
            }

            @Override
            public void onSuccess(ApiCallback message, int type) {
                if (callback != null){
                    callback.onSuccess(message, type);
                }
                ImageDispatcher.getInstance(context).deleteMessage(cid);
            }
        });
    }

    @Override
    public void uploadFile(ApiCallback message, UploadCallback callback) {
        // The message is converted to a ChatMessage before the dispatcher sees it. The listener
        // relays progress percentages and failures unchanged, but reports success as
        // onComplete(null), so callers get no result value.
        ChatMessage chatMessage = ImageFileUtils.toChatMessage(message);
        ImageDispatcher.getInstance(context).uploadFile(chatMessage, new SuccessListener() {
            @Override
            public void onSuccess() {
                if (callback == null) {
                    return;
                }
                callback.onComplete(null);
            }

            @Override
            public void onProgress(int percent) {
                if (callback == null){
                    return;
                }
                callback.onProgress(percent);
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback == null) {
                    return;
                }
                callback.onError(type,msg);
            }
        });
    }

    @Override
    public void fetchInfo(String cid, String type, BaseAction callback) {
        StatusListener statusListener = new StatusListener() {
            @Override
            public void onLoaded(ChatInfo info, String latest, List<ChatMessage> chatMessages) {
                UserProfile profile = ImageFileUtils.toUserProfile(info);

                List<ApiCallback> list = ImageFileUtils.toMessages(chatMessages);
                if (callback != null) {
                    callback.onInfoLoaded(profile, latest, list);
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback != null){
                    callback.onError(type,msg);
                }
            }
        };
        // Lookup precedence: a non-empty cid wins, else a non-empty type, else the unfiltered
        // fetch. For example, cid "" with type "group" goes to fetchInfoByType. TextUtils.isEmpty
        // treats null and "" alike.
        if (!TextUtils.isEmpty(cid)) {
            ImageDispatcher.getInstance(context).fetchInfoById(cid, statusListener);
        }else if (!TextUtils.isEmpty(type)){
            ImageDispatcher.getInstance(context).fetchInfoByType(type,statusListener);
        }else {
            ImageDispatcher.getInstance(context).fetchInfo(statusListener);
        }
    }

    @Override
    public String getToken() {
        return ImageDispatcher.getInstance(context).getToken();
    }

    @Override
    public void logout() {
        ImageDispatcher.getInstance(context).logout();
    }

    @Override
    public void refresh() {
        ImageDispatcher.getInstance(context).refresh();
    }

    @Override
    public void verify(OperationCallback callback) {
        // Success carries no data, so the callback gets only onSuccess() or the failure type and
        // message.
        ImageDispatcher.getInstance(context).verify(new TaskListener() {
            @Override
            public void onSuccess() {
                if (callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback != null){
                    callback.onError(type,msg);
                }
            }
        });
    }

    @Override
    public void upload(long seqnum, long offset, int boundSize, StringCallback callback) {
        // The listener only relays the resulting path string or the failure; the three numeric
        // arguments reach the dispatcher's upload in the order they arrive.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onSuccess(String path) {
                if (callback != null){
                    callback.onSuccess(path);
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback != null){
                    callback.onError(type,msg);
                }
            }
        };
        ImageDispatcher.getInstance(this.context).upload(seqnum, offset, boundSize, clickListener);
    }

    @Override
    public void loadList(long cid, int msgId, SdkCallback callback) {
        // loadList and fetchPage build identical listeners that convert the ChatMessage list with
        // ImageFileUtils.toMessages; they differ only in which dispatcher method receives the
        // listener.
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onSuccess(List<ChatMessage> chatMessages) {
                List<ApiCallback> list = ImageFileUtils.toMessages(chatMessages);
                if (callback != null){
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback != null){
                    callback.onError(type,msg);
                }
            }
        };
        ImageDispatcher.getInstance(context).loadList(cid,msgId,errorListener);
    }

    @Override
    public void deleteFile(String sign) {
        ImageDispatcher.getInstance(context).deleteFile(sign);
    }

    @Override
    public void updateSettings(Map<String, String> settings, OperationCallback callback) {
        // updateSettings and updateProfile both pass the map to the dispatcher unchanged and relay
        // a bare success or a failure type and message.
        ListListener listListener = new ListListener() {
            @Override
            public void onSuccess() {
                if (callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback != null){
                    callback.onError(type,msg);
                }
            }
        };
        ImageDispatcher.getInstance(this.context).updateSettings(settings,listListener);
    }

    @Override
    public void register(ResultListener listener) {
        // Wrapped rather than passed straight through, so the dispatcher always receives a
        // non-null listener even when the caller passes null; the wrapper then drops the events.
        ResultListener listListener = new ResultListener() {
            @Override
            public void onResult(int type) {
                if (listener != null){
                    listener.onResult(type);
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (listener != null){
                    listener.onFailure(type,msg);
                }
            }
        };
        ImageDispatcher.getInstance(this.context).register(listListener);
    }

    @Override
    public void stopAll() {
        ImageDispatcher.getInstance(context).stopAll();
    }

    @Override
    public boolean isReady() {
        return ImageDispatcher.getInstance(context).isReady();
    }

    @Override
    public void cancel(String filepath) {
        ImageDispatcher.getInstance(context).cancel(filepath);
    }

    /**
     * Same conversion and relay as loadList, but sent to the dispatcher's fetchPage.
     */
    @Override
    public void fetchPage(long seqnum, int msgId, SdkCallback callback) {
        ErrorListener errorListener = new ErrorListener() {

            @Override
            public void onSuccess(List<ChatMessage> chatMessages) {
                List<ApiCallback> list = ImageFileUtils.toMessages(chatMessages);
                if (callback != null){
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback != null){
                    callback.onError(type,msg);
                }
            }
        };
        ImageDispatcher.getInstance(this.context).fetchPage(seqnum, msgId, errorListener);
    }

    @Override
    public void submitReport(String filepath, int quality, String remark, OperationCallback callback) {
        // Uses the same TaskListener shape as verify; the file path, quality and remark go to the
        // dispatcher untouched.
        TaskListener listListener = new TaskListener() {
            @Override
            public void onSuccess() {
                if (callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback != null){
                    callback.onError(type,msg);
                }
            }
        };
        ImageDispatcher.getInstance(this.context).submitReport(filepath,quality,remark,listListener);
    }

    @Override
    public ChatState getProfile() {
        // Unlike getAccount, the dispatcher's ChatState is returned as is with no conversion.
        return ImageDispatcher.getInstance(context).getProfile();
    }

    @Override
    public void updateProfile(Map<String, String> settings, OperationCallback callback) {
        ListListener listListener = new ListListener() {
            @Override
            public void onSuccess() {
                if (callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int type, String msg) {
                if (callback != null){
                    callback.onError(type,msg);
                }
            }
        };
        ImageDispatcher.getInstance(this.context).updateProfile(settings,listListener);
    }

    @Override
    public void remove(long seqID) {
        // remove, setFlag, removeById and setEnabled forward their arguments with no callback, so
        // callers cannot learn from here whether they succeeded.
        ImageDispatcher.getInstance(context).remove(seqID);
    }

    @Override
    public void setFlag(long seqID, boolean flag) {
        ImageDispatcher.getInstance(context).setFlag(seqID,flag);
    }

    @Override
    public void removeById(long cid) {
        ImageDispatcher.getInstance(context).removeById(cid);
    }

    @Override
    public void setEnabled(boolean enabled) {
        ImageDispatcher.getInstance(context).setEnabled(enabled);
    }
}
