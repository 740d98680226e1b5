// Stand-in for the app's own backend server: the plaza endpoints of server.StubServer (posts:
// dynamics and programmes, their lists and details, likes, comments, comment switch, applying to
// a programme, deleting). Paths are the ApiService paths as written; the "fdoav" variants of a
// path act on the same posts as the plain ones.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StubServer.ApiError;
import server.StubServer.Reply;
import server.StubServer.Request;

final class PlazaHandlers {

    /** PlazaInfo.type of a programme (appointment) post and of a dynamic post. */
    static final int TYPE_PROGRAMME = 1;
    static final int TYPE_DYNAMIC = 2;

    static final String[] PROGRAMMES = {"社交聚会", "我是吃货", "看电影", "玩游戏", "休闲旅行", "陪我购物", "下午茶", "图书馆",
            "运动健身", "唱歌", "喝酒", "其他"};
    static final String[] MEET_TIMES = {"凌晨", "上午", "中午", "下午", "晚上", "通宵", "一整天"};
    /** The partner types a programme's publisher picks from (atype 1..6). */
    static final String[] PARTNERS = {"看脸", "有趣", "大方", "关爱我", "看感觉", "无所谓"};

    static final class Post {
        final int plazaId;
        final long owner;
        final int type;
        final int ptype;
        final int atype;
        final String content;
        final List<String> images = new ArrayList<>();
        final String video;
        int commentStatus;
        final int genderStatus;
        final long meetDate;
        final int meetTime;
        final int meetNum;
        final long createTime = System.currentTimeMillis();
        final Set<Long> likes = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
        final Set<Long> applicants = new LinkedHashSet<>();
        /** False while a post that needs payment waits for its order to be paid: nobody sees it. */
        boolean paid = true;

        Post(int plazaId, long owner, int type, int ptype, int atype, String content, String images, String video,
             int commentStatus, int genderStatus, long meetDate, int meetTime, int meetNum) {
            this.plazaId = plazaId;
            this.owner = owner;
            this.type = type;
            this.ptype = ptype;
            this.atype = atype;
            this.content = content;
            for (String image : images.split(",")) {
                if (!image.trim().isEmpty()) this.images.add(image.trim());
            }
            this.video = video;
            this.commentStatus = commentStatus;
            this.genderStatus = genderStatus;
            this.meetDate = meetDate;
            this.meetTime = meetTime;
            this.meetNum = meetNum;
        }
    }

    private PlazaHandlers() {
    }

    static void register(StubServer s) {
        Map<Integer, Post> posts = s.state.posts;

        // Publishing is free for a member of gender 0 and a verified user of gender 1; anyone else
        // pays PUBLISH_FEE coins per post, and the post stays unseen until that order is paid.
        s.on("/p3/zeaha/qmld-vnsatur", r -> publishCheck(r));
        s.on("/p3/zeaha/qmld-zqfeumw", r -> publishCheck(r));

        s.on("/p3/zeaha/vnsatur", r -> {
            State.User user = r.user();
            String content = r.text("content");
            String images = r.text("img");
            String video = r.text("video");
            if (content.isEmpty() && images.isEmpty() && video.isEmpty()) {
                throw new ApiError(StubServer.RET_BAD_PARAM, "请输入动态内容");
            }
            Post post = new Post(s.state.newPlazaId(), user.uid, TYPE_DYNAMIC, 0, 0, content, images, video,
                    r.integer(1, "commentStatus"), r.integer(1, "genderStatus"), 0, 0, 0);
            return published(s, user, post);
        });
        s.on("/p3/zeaha/zqfeumw", r -> {
            State.User user = r.user();
            int ptype = r.integer(0, "type");
            if (ptype < 1 || ptype > PROGRAMMES.length) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择节目类型");
            long meetDate = r.number(0, "meetDate");
            if (meetDate <= 0) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择约会日期");
            int meetTime = r.integer(-1, "meetTime");
            if (meetTime < 0 || meetTime >= MEET_TIMES.length) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择约会时间");
            Post post = new Post(s.state.newPlazaId(), user.uid, TYPE_PROGRAMME, ptype, r.integer(0, "atype"), "",
                    r.text("img"), r.text("video"), r.integer(1, "commentStatus"), r.integer(1, "genderStatus"),
                    meetDate, meetTime, r.integer(1, "meetNum"));
            return published(s, user, post);
        });

        // The plaza: others' posts (newest first, paged), the caller's own on page 1.
        s.on("/p3/zeaha/zeaha-eumj", r -> {
            State.User viewer = r.user();
            int page = Math.max(1, r.integer(1, "page"));
            int ptype = r.integer(-1, "ptype");
            String keyword = r.text("meetCityName");
            List<Post> others = new ArrayList<>();
            JsonArray self = new JsonArray();
            List<Post> all = new ArrayList<>(posts.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Post post = all.get(i);
                State.User owner = s.state.userByUid(post.owner);
                if (owner == null || !post.paid) continue;
                if (ptype > 0 && post.ptype != ptype) continue;
                if (!keyword.isEmpty() && !post.content.contains(keyword) && !owner.getString("loginCityName").contains(keyword)) {
                    continue;
                }
                if (owner == viewer) {
                    if (page == 1) self.add(appointment(s, viewer, post));
                } else if (canSee(viewer, owner, post)) {
                    others.add(post);
                }
            }
            JsonArray list = new JsonArray();
            int from = Math.min(others.size(), (page - 1) * ListHandlers.PAGE_SIZE);
            for (Post post : others.subList(from, Math.min(others.size(), from + ListHandlers.PAGE_SIZE))) {
                list.add(appointment(s, viewer, post));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("noticeList", new JsonArray());
            data.add("selfList", self);
            data.addProperty("next", others.size() > page * ListHandlers.PAGE_SIZE ? page + 1 : 0);
            return data;
        });
        // One user's posts (uid 0: the caller's).
        s.on("/p3/qmld/zeaha-aee-eumj", r -> {
            State.User viewer = r.user();
            State.User owner = ProfileHandlers.otherUser(s, r, viewer);
            int page = Math.max(1, r.integer(1, "page"));
            List<Post> mine = new ArrayList<>();
            List<Post> all = new ArrayList<>(posts.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Post post = all.get(i);
                if (post.paid && post.owner == owner.uid && (owner == viewer || canSee(viewer, owner, post))) mine.add(post);
            }
            JsonArray list = new JsonArray();
            int from = Math.min(mine.size(), (page - 1) * ListHandlers.PAGE_SIZE);
            for (Post post : mine.subList(from, Math.min(mine.size(), from + ListHandlers.PAGE_SIZE))) {
                list.add(appointment(s, viewer, post));
            }
            return list;
        });

        s.on("/p3/zeaha/vljaue", r -> detail(s, r));
        s.on("/p3/zeaha/fdoav-vljaue", r -> detail(s, r));

        // Like ("euxl") and take back a like ("dltopl-euxl").
        s.on("/p3/zeaha/euxl", r -> like(s, r, true));
        s.on("/p3/zeaha/fdoav-euxl", r -> like(s, r, true));
        s.on("/p3/zeaha/dltopl-euxl", r -> like(s, r, false));
        s.on("/p3/zeaha/dltopl-fdoav-euxl", r -> like(s, r, false));

        s.on("/p3/zeaha/rottlsj", r -> comment(s, r));
        s.on("/p3/zeaha/fdoav-rottlsj", r -> comment(s, r));
        s.on("/p3/zeaha/rottlsj-vle", r -> deleteComment(s, r));
        s.on("/p3/zeaha/fdoav-rottlsj-vle", r -> deleteComment(s, r));

        // Comment switch of one's own post (commentStatus 1: comments open, 0: closed, as the app
        // sends it when publishing and reads it in the feed and the detail).
        s.on("/p3/zeaha/rottlsj-mlj", r -> {
            State.User user = r.user();
            Post post = post(s, r);
            if (post.owner != user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "只能设置自己的动态");
            post.commentStatus = r.integer(0, "type") == 0 ? 0 : 1;
            return new Reply(new JsonObject(), post.commentStatus == 0 ? "已关闭评论" : "已开启评论");
        });

        s.on("/p3/zeaha/vle", r -> {
            State.User user = r.user();
            Post post = post(s, r);
            if (post.owner != user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "只能删除自己的动态");
            posts.remove(post.plazaId);
            user.put("dynamicNum", countPosts(s, user));
            return new Reply(new JsonObject(), "删除成功");
        });

        // Apply to take part in another user's programme; the owner lists the applicants.
        s.on("/p3/zeaha/azzen", r -> {
            State.User user = r.user();
            Post post = post(s, r);
            if (post.type != TYPE_PROGRAMME) throw new ApiError(StubServer.RET_BAD_PARAM, "该动态不能报名");
            if (post.owner == user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "不能报名自己的节目");
            if (!post.applicants.add(user.uid)) throw new ApiError(StubServer.RET_FORBIDDEN, "您已报名");
            State.User owner = s.state.userByUid(post.owner);
            if (owner != null) {
                MessageHandlers.send(s, owner, user, MessageHandlers.TYPE_PROGRAMME_APPLY,
                        user.getString("nickname") + "报名了你的节目", "", String.valueOf(post.plazaId));
            }
            return new Reply(new JsonObject(), "报名成功");
        });
        s.on("/p3/zeaha/azzen-eumj", r -> {
            State.User user = r.user();
            Post post = post(s, r);
            if (post.owner != user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "只能查看自己节目的报名");
            JsonArray list = new JsonArray();
            for (long uid : post.applicants) {
                State.User applicant = s.state.userByUid(uid);
                if (applicant == null) continue;
                JsonObject row = new JsonObject();
                row.add("userInfo", ProfileHandlers.publicInfo(s, applicant));
                JsonObject yun = new JsonObject();
                yun.addProperty("accid", "jy" + applicant.uid);
                yun.addProperty("name", applicant.getString("nickname"));
                row.add("yunInfo", yun);
                list.add(row);
            }
            return list;
        });

        s.on("/p3/zeaha/ilj-zozqz-roscui", r -> {
            JsonObject desc = new JsonObject();
            desc.addProperty("dynamicCommentMan", "评论需要先完善资料");
            desc.addProperty("dynamicCommentVip", "开通会员后可评论");
            desc.addProperty("dynamicCommentVipButton", "开通会员");
            JsonObject data = new JsonObject();
            data.add("desc", desc);
            return data;
        });
    }

    /** Coins a post costs when the publisher is neither a member (gender 0) nor verified (gender 1). */
    static final int PUBLISH_FEE = 120;
    /** Order type of a paid post (RequestOrder.type). */
    static final int ORDER_TYPE_PUBLISH = 8;

    private static boolean publishesFree(State.User user) {
        return user.getInt("gender") == 0 ? user.getInt("isVip") == 1 : user.getInt("verifyStatus") == 2;
    }

    private static JsonObject publishCheck(Request r) throws ApiError {
        State.User user = r.user();
        JsonObject data = new JsonObject();
        data.addProperty("coin", publishesFree(user) ? 0 : PUBLISH_FEE);
        return data;
    }

    private static JsonObject published(StubServer s, State.User user, Post post) {
        post.paid = publishesFree(user);
        s.state.posts.put(post.plazaId, post);
        user.put("dynamicNum", countPosts(s, user));
        JsonObject data = new JsonObject();
        data.addProperty("plazaId", post.plazaId);
        data.addProperty("pay", post.paid ? 0 : 1);
        JsonObject payment = new JsonObject();
        payment.addProperty("coin", post.paid ? 0 : PUBLISH_FEE);
        payment.addProperty("type", ORDER_TYPE_PUBLISH);
        data.add("paymentInfo", payment);
        return data;
    }

    /** A paid order for a post publishes it. */
    static void orderPaid(StubServer s, int plazaId) {
        Post post = s.state.posts.get(plazaId);
        if (post == null || post.paid) return;
        post.paid = true;
        State.User owner = s.state.userByUid(post.owner);
        if (owner != null) owner.put("dynamicNum", countPosts(s, owner));
    }

    private static int countPosts(StubServer s, State.User user) {
        int count = 0;
        for (Post post : s.state.posts.values()) if (post.owner == user.uid && post.paid) count++;
        return count;
    }

    /**
     * Blocked either way hides posts; genderStatus 0 (the app's "hide" switch on) hides a post from
     * the owner's own gender.
     */
    private static boolean canSee(State.User viewer, State.User owner, Post post) {
        if (viewer.blacklist.contains(owner.uid) || owner.blacklist.contains(viewer.uid)) return false;
        return post.genderStatus != 0 || viewer.getInt("gender") != owner.getInt("gender");
    }

    private static Post post(StubServer s, Request r) throws ApiError {
        Post post = s.state.posts.get((int) r.number(0, "plazaId"));
        if (post == null || !post.paid) throw new ApiError(StubServer.RET_NOT_FOUND, "动态不存在或已删除");
        return post;
    }

    private static Object detail(StubServer s, Request r) throws ApiError {
        State.User viewer = r.user();
        Post post = post(s, r);
        State.User owner = s.state.userByUid(post.owner);
        if (owner == null || (owner != viewer && !canSee(viewer, owner, post))) {
            throw new ApiError(StubServer.RET_NOT_FOUND, "动态不存在或已删除");
        }
        return appointment(s, viewer, post);
    }

    private static Object like(StubServer s, Request r, boolean like) throws ApiError {
        State.User user = r.user();
        Post post = post(s, r);
        if (like) {
            post.likes.add(user.uid);
        } else {
            post.likes.remove(user.uid);
        }
        return new Reply(counts(post), like ? "点赞成功" : "已取消点赞");
    }

    private static Object comment(StubServer s, Request r) throws ApiError {
        State.User user = r.user();
        Post post = post(s, r);
        if (post.commentStatus == 0 && post.owner != user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "该动态已关闭评论");
        String content = r.required("请输入评论内容", "content");
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", s.state.newCommentId());
        comment.addProperty("content", content);
        comment.addProperty("createTime", System.currentTimeMillis() / 1000);
        comment.addProperty("uid", user.uid);
        comment.addProperty("replyUid", r.number(0, "uid"));
        post.comments.add(comment);
        return new Reply(counts(post), "评论成功");
    }

    private static Object deleteComment(StubServer s, Request r) throws ApiError {
        State.User user = r.user();
        Post post = post(s, r);
        int commentId = (int) r.number(0, "commentId");
        for (JsonObject comment : post.comments) {
            if (comment.get("commentId").getAsInt() != commentId) continue;
            if (comment.get("uid").getAsLong() != user.uid && post.owner != user.uid) {
                throw new ApiError(StubServer.RET_FORBIDDEN, "只能删除自己的评论");
            }
            post.comments.remove(comment);
            return new Reply(counts(post), "删除成功");
        }
        throw new ApiError(StubServer.RET_NOT_FOUND, "评论不存在");
    }

    private static JsonObject counts(Post post) {
        JsonObject data = new JsonObject();
        data.addProperty("like_num", post.likes.size());
        data.addProperty("comment_num", post.comments.size());
        return data;
    }

    /** AppointmentInfo {plazaInfo, userInfo, type, taskGameSwitch} as the viewer sees it. */
    static JsonObject appointment(StubServer s, State.User viewer, Post post) {
        State.User owner = s.state.userByUid(post.owner);
        JsonObject info = new JsonObject();
        info.addProperty("plazaId", post.plazaId);
        info.addProperty("type", post.type);
        info.addProperty("ptype", post.ptype);
        info.addProperty("typeName", post.type == TYPE_PROGRAMME ? PROGRAMMES[post.ptype - 1] : "动态");
        info.addProperty("atypeName", post.atype > 0 && post.atype <= PARTNERS.length ? PARTNERS[post.atype - 1] : "");
        info.addProperty("content", post.content);
        JsonArray images = new JsonArray();
        for (String image : post.images) images.add(image);
        info.add("imgList", images);
        info.addProperty("video", post.video);
        info.addProperty("commentStatus", post.commentStatus);
        info.addProperty("createTime", post.createTime / 1000);
        info.addProperty("meetDate", (int) (post.meetDate > 100000000000L ? post.meetDate / 1000 : post.meetDate));
        info.addProperty("meetTimeName", post.type == TYPE_PROGRAMME ? MEET_TIMES[post.meetTime] : "");
        info.addProperty("meetCityName", owner == null ? "" : owner.getString("loginCityName"));
        info.addProperty("meetNum", post.meetNum);
        info.addProperty("likeNum", post.likes.size());
        info.addProperty("likeStatus", post.likes.contains(viewer.uid) ? 1 : 0);
        JsonArray likes = new JsonArray();
        for (long uid : post.likes) {
            State.User liker = s.state.userByUid(uid);
            if (liker == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uid", liker.uid);
            row.addProperty("nickname", liker.getString("nickname"));
            row.addProperty("avatar", liker.getString("avatar"));
            row.addProperty("gender", liker.getInt("gender"));
            likes.add(row);
        }
        info.add("likeList", likes);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : post.comments) {
            State.User author = s.state.userByUid(comment.get("uid").getAsLong());
            if (author == null) continue;
            JsonObject row = new JsonObject();
            row.add("commentId", comment.get("commentId"));
            row.add("content", comment.get("content"));
            row.add("createTime", comment.get("createTime"));
            row.add("userInfo", ProfileHandlers.publicInfo(s, author));
            comments.add(row);
        }
        info.add("commentList", comments);
        info.addProperty("commentNum", post.comments.size());
        info.addProperty("isComment", hasCommented(post, viewer) ? 1 : 0);
        info.addProperty("applyNum", post.applicants.size());
        info.addProperty("isApply", post.applicants.contains(viewer.uid) ? 1 : 0);
        info.addProperty("applyStatus", post.applicants.contains(viewer.uid) ? 1 : 0);
        JsonObject appointment = new JsonObject();
        appointment.add("plazaInfo", info);
        appointment.add("userInfo", owner == viewer ? AccountHandlers.userInfo(s, owner) : ProfileHandlers.publicInfo(s, owner));
        appointment.addProperty("type", 2);
        appointment.addProperty("taskGameSwitch", s.settings.taskGameSwitch);
        return appointment;
    }

    private static boolean hasCommented(Post post, State.User viewer) {
        for (JsonObject comment : post.comments) {
            if (comment.get("uid").getAsLong() == viewer.uid) return true;
        }
        return false;
    }
}
