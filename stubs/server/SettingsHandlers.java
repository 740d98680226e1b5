// Stand-in for the app's own backend server: the task-center endpoints of server.StubServer
// (novice and daily tasks whose status is computed from the user's profile and posts, and the
// reward a finished task pays once) and the app release check. Paths are the ApiService paths as
// written.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import server.StubServer.ApiError;
import server.StubServer.Reply;

final class SettingsHandlers {

    /** Task status as the app reads it: 1 still to do, 2 done and reward waiting, 3 reward taken. */
    static final int TODO = 1;
    static final int DONE = 2;
    static final int CLAIMED = 3;

    /** Novice tasks (bigType 1) and daily tasks (bigType 2): type, title, content, coins. */
    private static final Object[][] NOVICE = {
            {1, "上传头像", "上传一张本人头像", 20},
            {2, "完善基本资料", "填写昵称、生日和城市", 20},
            {3, "填写个性签名", "写一句介绍自己的话", 10},
            {5, "完成真人认证", "通过真人认证", 50},
            {6, "发布第一条动态", "在广场发布一条动态", 20},
    };
    private static final Object[][] DAILY = {
            {1, "发布动态", "今天在广场发布一条动态", 10},
    };

    private SettingsHandlers() {
    }

    static void register(StubServer s) {
        s.on("/p3/jamx/eumj", r -> {
            State.User user = r.user();
            JsonObject data = new JsonObject();
            data.add("noviceList", tasks(s, user, 1, NOVICE));
            data.add("dailyList", tasks(s, user, 2, DAILY));
            return data;
        });
        // Take the reward of a finished task, once (daily tasks once a day).
        s.on("/p3/jamx/ayadv", r -> {
            State.User user = r.user();
            int bigType = r.integer(0, "bigType");
            int type = r.integer(0, "type");
            Object[] task = find(bigType == 1 ? NOVICE : bigType == 2 ? DAILY : new Object[0][], type);
            if (task == null) throw new ApiError(StubServer.RET_NOT_FOUND, "任务不存在");
            int status = status(s, user, bigType, type);
            if (status == TODO) throw new ApiError(StubServer.RET_FORBIDDEN, "任务尚未完成");
            if (status == CLAIMED) throw new ApiError(StubServer.RET_FORBIDDEN, "奖励已领取");
            claimed(s, user).add(key(bigType, type));
            int coins = (Integer) task[3];
            user.put("virtualCurrency", user.getInt("virtualCurrency") + coins);
            ListHandlers.addBill(user, "任务奖励：" + task[1], "+" + coins, 1);
            return new Reply(new JsonObject(), "领取成功");
        });

        // Release check: an update is offered only once a release has been published here
        // (StubServer.publishRelease); its apk is served by this server's object store.
        s.on("/p3/pldmuos/rwlrx-pldmuos", r -> {
            JsonObject data = new JsonObject();
            String apk = s.state.releaseApk;
            data.addProperty("enableUpdate", apk == null ? 0 : 1);
            data.addProperty("url", apk == null ? "" : r.baseUrl() + "/" + ObjectStore.BUCKET + "/" + apk);
            data.addProperty("content", apk == null ? "已是最新版本" : s.state.releaseNotes);
            return data;
        });
    }

    private static JsonArray tasks(StubServer s, State.User user, int bigType, Object[][] catalogue) {
        JsonArray list = new JsonArray();
        for (Object[] task : catalogue) {
            JsonObject row = new JsonObject();
            row.addProperty("type", (Integer) task[0]);
            row.addProperty("title", (String) task[1]);
            row.addProperty("content", (String) task[2]);
            row.addProperty("coin", (Integer) task[3]);
            row.addProperty("status", status(s, user, bigType, (Integer) task[0]));
            list.add(row);
        }
        return list;
    }

    private static Object[] find(Object[][] catalogue, int type) {
        for (Object[] task : catalogue) {
            if ((Integer) task[0] == type) return task;
        }
        return null;
    }

    private static int status(StubServer s, State.User user, int bigType, int type) {
        if (claimed(s, user).contains(key(bigType, type))) return CLAIMED;
        return done(s, user, bigType, type) ? DONE : TODO;
    }

    private static boolean done(StubServer s, State.User user, int bigType, int type) {
        if (bigType == 2) {
            String today = day(System.currentTimeMillis());
            for (PlazaHandlers.Post post : s.state.posts.values()) {
                if (post.owner == user.uid && today.equals(day(post.createTime))) return true;
            }
            return false;
        }
        switch (type) {
            case 1:
                return !user.getString("avatar").isEmpty();
            case 2:
                return !user.getString("nickname").isEmpty() && !user.getString("birthday").isEmpty();
            case 3:
                return !user.getString("signature").isEmpty();
            case 5:
                return user.getInt("verifyStatus") == 2;
            case 6:
                for (PlazaHandlers.Post post : s.state.posts.values()) {
                    if (post.owner == user.uid) return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Daily tasks are keyed by day, so their reward can be taken again the next day. */
    private static String key(int bigType, int type) {
        return bigType + ":" + type + (bigType == 2 ? ":" + day(System.currentTimeMillis()) : "");
    }

    private static Set<String> claimed(StubServer s, State.User user) {
        return s.state.claimedTasks.computeIfAbsent(user.uid, uid -> new LinkedHashSet<>());
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
