// Stand-in for the app's own backend server: the play tasks (点玩) of server.StubServer. A male
// user publishes a task with a coin reward per player; the coins leave his wallet at once and are
// held by the task. Other users join it and submit a work; the publisher grants the reward to a
// submission, which moves the held coins into a red packet of the submitter; the submitter claims
// the packet into her income. A submission and a reward reach the other side as IM play messages
// (StubIm.send). Coins a task still holds when it ends go back to the publisher
// (settled when play lists are read). Every state change comes from the requests; nothing is granted by
// default. Paths are the ApiService paths as written.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.StubIm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StubServer.ApiError;
import server.StubServer.Reply;
import server.StubServer.Request;

final class PlayHandlers {

    /** Coins per yuan of income (the wallet's coinToCashRate). */
    static final int COINS_PER_YUAN = 10;
    /** A task runs for a day after publishing. */
    static final long TASK_SECONDS = 24 * 3600;
    /** The type of a play message's IM attachment. */
    static final int IM_PLAY = 10;

    /** A published task and the coins it still holds. */
    static final class Task {
        final int id;
        final long owner;
        int type;
        String content;
        int publicStatus;
        String cityName;
        final int playerNum;
        final int coin;
        int held;
        final long expireTime;
        final Set<Long> invited = new LinkedHashSet<>();
        final Set<Long> joined = new LinkedHashSet<>();
        final List<Submission> submissions = new ArrayList<>();

        Task(int id, long owner, int playerNum, int coin, long expireTime) {
            this.id = id;
            this.owner = owner;
            this.playerNum = playerNum;
            this.coin = coin;
            this.expireTime = expireTime;
        }

        boolean expired() {
            return System.currentTimeMillis() / 1000 > expireTime;
        }

        boolean full() {
            return submissions.size() >= playerNum;
        }
    }

    /** A work submitted to a task, with the state of its reward. */
    static final class Submission {
        final int id;
        final Task task;
        final long uid;
        final String url;
        final int duration;
        final String day = today();
        boolean granted;
        boolean claimed;
        boolean thanked;

        Submission(int id, Task task, long uid, String url, int duration) {
            this.id = id;
            this.task = task;
            this.uid = uid;
            this.url = url;
            this.duration = duration;
        }
    }

    /** Tasks and submissions of one server; ids come from one sequence so they never clash. */
    static final class Store {
        final Map<Integer, Task> tasks = new LinkedHashMap<>();
        final Map<Integer, Submission> submissions = new LinkedHashMap<>();
        int nextId = 1;
    }

    private PlayHandlers() {
    }

    static void register(StubServer s) {
        Store store = s.state.play;
        // The play list shares its path with the plaza list; its form has "type" and no "gender".
        StubServer.Handler plazaList = s.handler("/p3/zeaha/zeaha-eumj");
        s.on("/p3/zeaha/zeaha-eumj", r -> r.str("type") != null && r.str("gender") == null
                ? list(s, store, r) : plazaList.handle(r));

        s.on("/p3/jamx-iatlm/zqfeumw-roscui", r -> {
            r.user();
            JsonObject data = new JsonObject();
            data.addProperty("imageDefaultDesc", "拍一张今天的穿搭");
            data.addProperty("videoDefaultDesc", "录一段10秒以上的才艺视频");
            data.addProperty("voiceDefaultDesc", "用语音唱一首歌");
            data.add("imageRewardCoins", ints(10, 20, 50));
            data.add("videoRewardCoins", ints(30, 50, 100));
            data.add("voiceRewardCoins", ints(10, 30, 50));
            data.add("imageDescArr", strings("拍一张今天的穿搭", "拍一张窗外的风景"));
            data.add("videoDescArr", strings("录一段10秒以上的才艺视频", "录一段做饭的视频"));
            data.add("voiceDescArr", strings("用语音唱一首歌", "用语音讲一个故事"));
            return data;
        });

        s.on("/p3/jamx-iatlm/zqfeumw", r -> {
            State.User user = r.user();
            int type = r.integer(0, "type");
            int coin = r.integer(0, "coin");
            int playerNum = r.integer(0, "playerNum");
            if (type < 1 || type > 3) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择点玩类型");
            if (coin <= 0) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择单人奖励");
            if (playerNum <= 0) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择奖励人数");
            int total = coin * playerNum;
            int balance = user.getInt("virtualCurrency");
            if (total > balance) throw new ApiError(StubServer.RET_FORBIDDEN, "聚缘币不足，请先充值");
            user.put("virtualCurrency", balance - total);
            ListHandlers.addBill(user, "发布点玩", "-" + total, 2);
            Task task = new Task(store.nextId++, user.uid, playerNum, coin,
                    System.currentTimeMillis() / 1000 + TASK_SECONDS);
            task.type = type;
            task.content = r.text("content");
            task.publicStatus = r.integer(1, "publicStatus");
            task.cityName = r.text("cityName");
            task.held = total;
            store.tasks.put(task.id, task);
            JsonObject data = new JsonObject();
            data.addProperty("taskId", task.id);
            return new Reply(data, "发布成功");
        });

        s.on("/p3/jamx-iatlm/lvuj", r -> {
            State.User user = r.user();
            Task task = ownTask(store, r, user);
            if (r.str("content") != null) task.content = r.text("content");
            if (r.str("publicStatus") != null) task.publicStatus = r.integer(task.publicStatus, "publicStatus");
            if (r.str("cityName") != null) task.cityName = r.text("cityName");
            return taskInfo(task, user);
        });

        // Users who may be invited: the other gender, not blocked either way.
        s.on("/p3/jamx-iatlm/dlrottlsv-qmld", r -> {
            State.User user = r.user();
            JsonArray users = new JsonArray();
            for (State.User other : s.state.usersByUid.values()) {
                if (other == user || other.getInt("gender") == user.getInt("gender")) continue;
                if (other.getInt("isComplete") != 1) continue;
                if (user.blacklist.contains(other.uid) || other.blacklist.contains(user.uid)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("uid", other.uid);
                row.addProperty("avatar", other.getString("avatar"));
                row.addProperty("isSelect", false);
                users.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            return data;
        });

        // Invites a user to a task (or, without a task, to play at all).
        s.on("/p3/jamx-iatlm/uspujl", r -> {
            State.User user = r.user();
            // One uid, or several joined by commas (PlayInviteDialog's selection).
            List<Long> uids = new ArrayList<>();
            for (String uid : r.text("uid", "buid").split(",")) {
                State.User other = uid.trim().matches("\\d+") ? s.state.userByUid(Long.parseLong(uid.trim())) : null;
                if (other == null) throw new ApiError(StubServer.RET_NOT_FOUND, "用户不存在");
                uids.add(other.uid);
            }
            if (r.str("taskId") != null) {
                Task task = ownTask(store, r, user);
                task.invited.addAll(uids);
            }
            return new Reply(new JsonObject(), "邀请已发送");
        });

        s.on("/p3/jamx-iatlm/vljaue", r -> {
            State.User user = r.user();
            Task task = task(store, r.integer(0, "taskId"));
            return row(s, task, user);
        });

        // Before joining: whether this user has already taken part.
        s.on("/p3/jamx-iatlm/rwlrx-gous", r -> {
            State.User user = r.user();
            Task task = task(store, r.integer(0, "taskId"));
            boolean taken = false;
            for (Submission submission : task.submissions) taken |= submission.uid == user.uid;
            if (!taken) checkCanJoin(s, task, user);
            task.joined.add(user.uid);
            JsonObject data = new JsonObject();
            data.addProperty("repeatJoin", taken ? 1 : 0);
            return data;
        });

        s.on("/p3/jamx-iatlm/rottuj-yodxm", r -> {
            State.User user = r.user();
            Task task = task(store, r.integer(0, "taskId"));
            String url = r.required("请上传作品", "url");
            for (Submission submission : task.submissions) {
                if (submission.uid == user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "您已经参与过该任务了");
            }
            checkCanJoin(s, task, user);
            Submission submission = new Submission(store.nextId++, task, user.uid, url, r.integer(0, "coin"));
            task.joined.add(user.uid);
            task.submissions.add(submission);
            store.submissions.put(submission.id, submission);
            sendPlayMessage(user, task.owner, 10004, submission, task.content);
            JsonObject row = new JsonObject();
            row.add("taskInfo", submissionInfo(submission, user));
            row.add("userInfo", brief(s.state.userByUid(task.owner)));
            return new Reply(row, "提交成功");
        });

        // The publisher rewards a submission: the held coins go into the submitter's red packet.
        s.on("/p3/jamx-iatl/idasj", r -> {
            State.User user = r.user();
            Submission submission = store.submissions.get(r.integer(0, "taskId"));
            if (submission == null) throw new ApiError(StubServer.RET_NOT_FOUND, "作品不存在");
            Task task = submission.task;
            if (task.owner != user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "只能打赏自己发布的点玩");
            if (submission.granted) throw new ApiError(StubServer.RET_FORBIDDEN, "已经打赏过了");
            if (task.held < task.coin) throw new ApiError(StubServer.RET_FORBIDDEN, "点玩奖励已发完");
            task.held -= task.coin;
            submission.granted = true;
            sendPlayMessage(user, submission.uid, 10005, submission, "点玩奖赏");
            JsonObject data = new JsonObject();
            data.addProperty("taskId", submission.id);
            data.addProperty("count", task.coin);
            return new Reply(data, "打赏成功");
        });

        // The submitter opens her red packet: the reward moves into her income.
        s.on("/p3/jamx-iatl/ayadv", r -> {
            State.User user = r.user();
            Submission submission = store.submissions.get(r.integer(0, "taskId"));
            if (submission == null || submission.uid != user.uid) {
                throw new ApiError(StubServer.RET_NOT_FOUND, "红包不存在");
            }
            if (!submission.granted) throw new ApiError(StubServer.RET_FORBIDDEN, "对方还未打赏");
            JsonObject data = new JsonObject();
            data.addProperty("repeatAward", submission.claimed ? 1 : 0);
            data.addProperty("isExpire", 0);
            data.addProperty("count", submission.task.coin);
            if (!submission.claimed) {
                submission.claimed = true;
                user.cash += (double) submission.task.coin / COINS_PER_YUAN;
                ListHandlers.addBill(user, "点玩奖励", "+" + submission.task.coin, 1);
            }
            return data;
        });

        // Thanks for a granted reward (from the list's "感谢他" or after opening the red packet).
        s.on("/p3/jamx-iatlm/jwasxm", r -> {
            State.User user = r.user();
            Submission submission = store.submissions.get(r.integer(0, "taskId"));
            if (submission == null || submission.uid != user.uid) {
                throw new ApiError(StubServer.RET_NOT_FOUND, "点玩不存在");
            }
            if (!submission.granted) throw new ApiError(StubServer.RET_FORBIDDEN, "对方还未打赏");
            submission.thanked = true;
            return new Reply(new JsonObject(), "感谢已送达");
        });
    }

    /**
     * Type 0: tasks open to the viewer; 1: the viewer's joined tasks; 2: tasks the viewer
     * published; 3: works submitted to the viewer's tasks.
     */
    private static JsonObject list(StubServer s, Store store, Request r) throws ApiError {
        State.User viewer = r.user();
        int type = r.integer(0, "type");
        int page = Math.max(1, r.integer(1, "page"));
        List<JsonObject> rows = new ArrayList<>();
        List<Task> tasks = new ArrayList<>(store.tasks.values());
        for (Task task : tasks) settle(s, task);
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task task = tasks.get(i);
            State.User owner = s.state.userByUid(task.owner);
            if (owner == null) continue;
            if (type == 0) {
                if (task.owner == viewer.uid || task.expired() || task.full() || task.joined.contains(viewer.uid)) continue;
                if (task.publicStatus == 2 && !task.invited.contains(viewer.uid)) continue;
                if (viewer.blacklist.contains(owner.uid) || owner.blacklist.contains(viewer.uid)) continue;
                rows.add(row(s, task, viewer));
            } else if (type == 1) {
                if (!task.joined.contains(viewer.uid)) continue;
                Submission mine = null;
                for (Submission submission : task.submissions) if (submission.uid == viewer.uid) mine = submission;
                JsonObject row = new JsonObject();
                row.add("taskInfo", mine != null ? submissionInfo(mine, viewer) : joinedInfo(task, viewer));
                row.add("userInfo", brief(owner));
                rows.add(row);
            } else if (type == 2) {
                if (task.owner == viewer.uid) rows.add(row(s, task, viewer));
            } else if (type == 3 && task.owner == viewer.uid) {
                for (int j = task.submissions.size() - 1; j >= 0; j--) {
                    Submission submission = task.submissions.get(j);
                    JsonObject row = new JsonObject();
                    row.add("taskInfo", submissionInfo(submission, viewer));
                    row.add("userInfo", brief(s.state.userByUid(submission.uid)));
                    rows.add(row);
                }
            }
        }
        JsonArray list = new JsonArray();
        int from = Math.min(rows.size(), (page - 1) * ListHandlers.PAGE_SIZE);
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + ListHandlers.PAGE_SIZE))) list.add(row);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next", rows.size() > page * ListHandlers.PAGE_SIZE ? page + 1 : 0);
        data.add("todayData", today(store, viewer));
        return data;
    }

    /**
     * A play message through the IM, as the server's IM sends it to the other side: 10004 a work
     * was submitted (to the publisher), 10005 its reward red packet (to the submitter). taskId is
     * the submission's id.
     */
    private static void sendPlayMessage(State.User from, long to, int actionType, Submission submission, String title) {
        JsonObject data = new JsonObject();
        data.addProperty("taskId", String.valueOf(submission.id));
        data.addProperty("title", title);
        data.addProperty("actionType", actionType);
        data.addProperty("actionImg", "");
        data.addProperty("coin", submission.task.coin);
        data.addProperty("avatar", from.getString("avatar"));
        JsonObject attachment = new JsonObject();
        attachment.addProperty("type", IM_PLAY);
        attachment.add("data", data);
        StubIm.send("jy" + from.uid, "jy" + to, "[点玩消息]", attachment.toString());
    }

    private static JsonObject today(Store store, State.User viewer) {
        int received = 0;
        int completed = 0;
        int award = 0;
        String day = today();
        for (Submission submission : store.submissions.values()) {
            if (!day.equals(submission.day)) continue;
            if (submission.task.owner == viewer.uid) received++;
            if (submission.uid == viewer.uid) {
                completed++;
                if (submission.claimed) award += submission.task.coin;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("todayReceive", received);
        data.addProperty("todayComplete", completed);
        data.addProperty("todayAward", award);
        return data;
    }

    private static void checkCanJoin(StubServer s, Task task, State.User user) throws ApiError {
        State.User owner = s.state.userByUid(task.owner);
        if (task.owner == user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "不能参与自己发布的点玩");
        if (owner != null && owner.getInt("gender") == user.getInt("gender")) {
            throw new ApiError(StubServer.RET_FORBIDDEN, "同性别用户不能完成");
        }
        if (task.expired()) throw new ApiError(StubServer.RET_FORBIDDEN, "该点玩已结束");
        if (task.full()) throw new ApiError(StubServer.RET_FORBIDDEN, "该点玩名额已满");
        if (task.publicStatus == 2 && !task.invited.contains(user.uid)) {
            throw new ApiError(StubServer.RET_FORBIDDEN, "这是私密点玩，仅受邀用户可参与");
        }
    }

    private static Task task(Store store, int id) throws ApiError {
        Task task = store.tasks.get(id);
        if (task == null) throw new ApiError(StubServer.RET_NOT_FOUND, "点玩不存在");
        return task;
    }

    /** An ended task gives the coins it still holds back to its publisher. */
    private static void settle(StubServer s, Task task) {
        if (!task.expired() || task.held <= 0) return;
        State.User owner = s.state.userByUid(task.owner);
        if (owner != null) {
            owner.put("virtualCurrency", owner.getInt("virtualCurrency") + task.held);
            ListHandlers.addBill(owner, "点玩结束退回", "+" + task.held, 1);
        }
        task.held = 0;
    }

    private static Task ownTask(Store store, Request r, State.User user) throws ApiError {
        Task task = task(store, r.integer(0, "taskId"));
        if (task.owner != user.uid) throw new ApiError(StubServer.RET_FORBIDDEN, "只能修改自己发布的点玩");
        return task;
    }

    /** A task row (ListBean) with its publisher, as the lists and the detail show it. */
    private static JsonObject row(StubServer s, Task task, State.User viewer) {
        JsonObject row = new JsonObject();
        row.add("taskInfo", taskInfo(task, viewer));
        row.add("userInfo", brief(s.state.userByUid(task.owner)));
        return row;
    }

    private static JsonObject taskInfo(Task task, State.User viewer) {
        JsonObject info = base(task);
        info.addProperty("id", task.id);
        info.addProperty("parentId", task.id);
        // 2 running, 4 ended (time is up or every place is taken).
        info.addProperty("publishStatus", task.expired() || task.full() ? 4 : 2);
        info.addProperty("lookStatus", 0);
        info.addProperty("lookTag", "");
        info.addProperty("isGrant", 0);
        info.addProperty("isThanks", 0);
        info.addProperty("works", "");
        info.addProperty("duration", 0);
        return info;
    }

    /** The joined task of a user who has not submitted yet. */
    private static JsonObject joinedInfo(Task task, State.User viewer) {
        JsonObject info = taskInfo(task, viewer);
        info.addProperty("id", task.id);
        info.addProperty("lookStatus", task.expired() ? 1 : 0);
        info.addProperty("lookTag", task.expired() ? "已结束" : "待完成");
        return info;
    }

    /** A submission row: id is the submission's, parentId the task's. */
    private static JsonObject submissionInfo(Submission submission, State.User viewer) {
        JsonObject info = base(submission.task);
        info.addProperty("id", submission.id);
        info.addProperty("parentId", submission.task.id);
        info.addProperty("publishStatus", 2);
        info.addProperty("lookStatus", submission.granted ? 3 : 2);
        info.addProperty("lookTag", submission.granted ? (submission.claimed ? "已领取" : "已打赏") : "待打赏");
        info.addProperty("isGrant", submission.granted ? 1 : 0);
        info.addProperty("isThanks", submission.thanked ? 1 : 0);
        info.addProperty("works", submission.url);
        info.addProperty("duration", submission.duration);
        return info;
    }

    private static JsonObject base(Task task) {
        JsonObject info = new JsonObject();
        info.addProperty("type", task.type);
        info.addProperty("content", task.content);
        info.addProperty("publicStatus", task.publicStatus);
        info.addProperty("cityName", task.cityName);
        info.addProperty("playerNum", task.playerNum);
        info.addProperty("completedNum", task.submissions.size());
        info.addProperty("coin", task.coin);
        info.addProperty("expireTime", task.expireTime);
        info.addProperty("backgroundImg", "");
        info.addProperty("iconImg", "");
        info.addProperty("clickType", 0);
        return info;
    }

    private static JsonObject brief(State.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", user == null ? 0 : user.uid);
        info.addProperty("avatar", user == null ? "" : user.getString("avatar"));
        info.addProperty("nickname", user == null ? "" : user.getString("nickname"));
        return info;
    }

    private static JsonArray ints(int... values) {
        JsonArray array = new JsonArray();
        for (int value : values) array.add(value);
        return array;
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) array.add(value);
        return array;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
