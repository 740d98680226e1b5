// Stand-in for the app's own backend server: system messages and verification endpoints of
// server.StubServer (requests to view a detail page and their answers, the paged system-message
// lists, real-person photo and verification progress, goddess application). Paths are the
// ApiService paths as written.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.StubServer.ApiError;
import server.StubServer.Reply;

final class MessageHandlers {

    /** System-message types paged from the server: detail-view requests, programme sign-ups. */
    static final int TYPE_VIEW_REQUEST = 102;
    static final int TYPE_PROGRAMME_APPLY = 105;
    /** actionType of an open request and of an accepted one. */
    static final int ACTION_OPEN = 10502;
    static final int ACTION_ACCEPTED = 10503;

    private MessageHandlers() {
    }

    static void register(StubServer s) {
        // Ask another user to open the detail page (with a photo of oneself).
        s.on("/p3/wotl/vljaue-azzen", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.target(s, r, viewer);
            if (user.blacklist.contains(viewer.uid)) throw new ApiError(StubServer.RET_FORBIDDEN, "对方已将你拉黑");
            send(s, user, viewer, TYPE_VIEW_REQUEST, viewer.getString("nickname") + "申请查看你的资料", r.text("img"), "");
            return new Reply(new JsonObject(), "申请已发送");
        });

        s.on("/p3/tmi/eumj", r -> {
            State.User user = r.user();
            int type = r.integer(0, "type");
            int page = Math.max(1, r.integer(1, "page"));
            List<JsonObject> mine = new ArrayList<>();
            for (int i = user.messages.size() - 1; i >= 0; i--) {
                JsonObject message = user.messages.get(i);
                if (message.get("type").getAsInt() == type) mine.add(message);
            }
            JsonArray list = new JsonArray();
            int from = Math.min(mine.size(), (page - 1) * ListHandlers.PAGE_SIZE);
            for (JsonObject message : mine.subList(from, Math.min(mine.size(), from + ListHandlers.PAGE_SIZE))) {
                list.add(message.deepCopy());
            }
            return list;
        });

        // Answer a message (status 1: accept). Accepting a detail-view request lets the sender
        // see the detail page.
        s.on("/p3/tmi/rwasil", r -> {
            State.User user = r.user();
            int msgId = r.integer(0, "msgId");
            JsonObject message = null;
            for (JsonObject candidate : user.messages) {
                if (candidate.get("msgId").getAsInt() == msgId) message = candidate;
            }
            if (message == null) throw new ApiError(StubServer.RET_NOT_FOUND, "消息不存在");
            if (r.integer(0, "status") == 1) {
                message.addProperty("actionType", ACTION_ACCEPTED);
                long sender = Long.parseLong(message.getAsJsonObject("user").get("userID").getAsString());
                if (message.get("type").getAsInt() == TYPE_VIEW_REQUEST) user.detailOpenTo.add(sender);
                State.User other = s.state.userByUid(sender);
                if (other != null) {
                    send(s, other, user, message.get("type").getAsInt(), user.getString("nickname") + "同意了你的申请",
                            r.text("img"), "").addProperty("actionType", ACTION_ACCEPTED);
                }
            }
            return new Reply(new JsonObject(), "操作成功");
        });

        // Real-person verification: photo, face check (see AccountHandlers), then submit.
        s.on("/p3/qmld/qzeoav-dlae-zwojo", r -> {
            State.User user = r.user();
            JsonArray rows;
            try {
                rows = StubServer.GSON.fromJson(r.required("请上传照片", "content"), JsonArray.class);
            } catch (RuntimeException e) {
                throw new ApiError(StubServer.RET_BAD_PARAM, "照片参数错误");
            }
            JsonArray photos = new JsonArray();
            for (JsonElement row : rows) {
                if (!row.isJsonObject() || !row.getAsJsonObject().has("originPath")) continue;
                JsonObject photo = new JsonObject();
                photo.addProperty("url", row.getAsJsonObject().get("originPath").getAsString());
                photos.add(photo);
            }
            if (photos.size() == 0) throw new ApiError(StubServer.RET_BAD_PARAM, "请上传照片");
            user.realPhoto = photos.get(0).getAsJsonObject().get("url").getAsString();
            JsonObject data = new JsonObject();
            data.add("photoList", photos);
            return data;
        });
        s.on("/p3/aqjwlsjurajl/rottuj-plducn", r -> {
            State.User user = r.user();
            if (user.realPhoto == null) throw new ApiError(StubServer.RET_FORBIDDEN, "请先上传真人照片");
            boolean faceOk = false;
            for (State.FaceOrder order : s.state.faceOrders.values()) {
                if (order.uid == user.uid && order.type == 1 && Boolean.TRUE.equals(order.success)) faceOk = true;
            }
            if (!faceOk) throw new ApiError(StubServer.RET_FORBIDDEN, "请先完成人脸识别");
            user.put("verifyStatus", 1);
            user.verifyRemark = null;
            return new Reply(new JsonObject(), "已提交审核");
        });
        s.on("/p3/aqjwlsjurajl/plducn-zdoidlmm", r -> {
            State.User user = r.user();
            // Progress as the verification screen reads it: 0 steps to do, 1 passed, 2 refused by
            // the review (with its remark), 3 under review. isVerified: the face check passed.
            int status = user.getInt("verifyStatus");
            int progress = status == 2 ? 1 : status == 1 ? 3 : user.verifyRemark != null ? 2 : 0;
            boolean faceOk = false;
            for (State.FaceOrder order : s.state.faceOrders.values()) {
                if (order.uid == user.uid && order.type == 1 && Boolean.TRUE.equals(order.success)) faceOk = true;
            }
            JsonObject data = new JsonObject();
            data.addProperty("verifyStatus", progress);
            data.addProperty("imgUrl", user.realPhoto == null ? "" : user.realPhoto);
            data.addProperty("isVerified", faceOk ? 1 : 0);
            data.addProperty("remark", progress == 2 ? user.verifyRemark : progress == 3 ? "审核中" : "");
            return data;
        });

        // Goddess application (a declaration or a voice/video path); reviewed by staff, so it stays
        // pending here.
        s.on("/p3/qmld/azzen-iovvlmm", r -> {
            State.User user = r.user();
            String content = r.required("请填写申请内容", "content", "declaration", "voice", "video");
            if (user.getInt("verifyStatus") == 0) throw new ApiError(StubServer.RET_FORBIDDEN, "请先完成真人认证");
            if (user.goddessApplication != null) throw new ApiError(StubServer.RET_FORBIDDEN, "您的申请尚在审核中，请耐心等待！");
            user.goddessApplication = content;
            user.goddessVideo = r.text("video");
            user.goddessRefused = false;
            return new Reply(new JsonObject(), "已提交申请，请等待审核");
        });
        s.on("/p3/aqjwlsjurajl/aqjwlsjurajl-vljauem", r -> {
            State.User user = r.user();
            JsonObject data = new JsonObject();
            // 1 goddess, 0 application under review, 2 last application refused, 3 may apply.
            int goddess = user.getInt("goddessStatus") == 1 ? 1 : user.goddessApplication != null ? 0
                    : user.goddessRefused ? 2 : 3;
            data.addProperty("isGoddess", goddess);
            data.addProperty("auditContent", user.goddessApplication == null ? "" : "审核中");
            data.addProperty("goddessConfirmTxt", "提交后将由工作人员审核");
            return data;
        });
    }

    /** Adds a system message to the user's list, from another user. */
    static JsonObject send(StubServer s, State.User to, State.User from, int type, String title, String image, String postId) {
        JsonObject message = new JsonObject();
        message.addProperty("msgId", s.state.newMessageId());
        message.addProperty("type", type);
        message.addProperty("title", title);
        message.addProperty("time", System.currentTimeMillis() / 1000);
        message.addProperty("actionType", ACTION_OPEN);
        message.addProperty("image", image);
        message.addProperty("postId", postId);
        message.addProperty("account", "jy" + from.uid);
        JsonObject user = new JsonObject();
        user.addProperty("avatar", from.getString("avatar"));
        user.addProperty("gender", from.getInt("gender"));
        user.addProperty("nickName", from.getString("nickname"));
        user.addProperty("userID", String.valueOf(from.uid));
        message.add("user", user);
        to.messages.add(message);
        return message;
    }
}
