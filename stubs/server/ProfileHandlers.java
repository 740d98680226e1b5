// Stand-in for the app's own backend server: the profile endpoints of server.StubServer (complete
// and edit the profile, privacy switches, basic-data choices, favourites, blacklist, user detail,
// remarks, visitors). Paths are the ApiService paths as written.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StubServer.ApiError;
import server.StubServer.Reply;
import server.StubServer.Request;

final class ProfileHandlers {

    /** UserInfo fields only the server sets: never taken from a profile form. */
    private static final Set<String> PROTECTED = new HashSet<>(Arrays.asList(
            "uid", "showId", "account", "mobile", "token", "isVip", "vipPay", "virtualCurrency", "wallet", "isComplete",
            "isVerifyCode", "isSetPasswd", "isNew", "goddessStatus", "verifyStatus", "videoVerifyStatus",
            "accountStatus", "privacyStatus", "locationStatus", "photoNum", "dynamicNum", "favorNum", "hobby",
            "meetCityList", "password", "passwd", "smsCode", "code", "inviteCode", "qqStatus", "weixinStatus",
            // request-only values, not profile fields
            "shareUid", "avatarRequestId", "blurAvatarRequestId", "originId", "thumbnailId", "version"));

    /** Basic-data choices: key -> rows of {id, name, value}. */
    static final Map<String, String[]> BASIC = new LinkedHashMap<>();

    static {
        BASIC.put("education", new String[]{"高中及以下", "大专", "本科", "硕士", "博士"});
        BASIC.put("income", new String[]{"5千以下", "5千-1万", "1万-2万", "2万-5万", "5万以上"});
        BASIC.put("marriage", new String[]{"未婚", "离异", "丧偶"});
        BASIC.put("marriageTime", new String[]{"一年内", "两年内", "三年内", "时机成熟就结婚"});
        BASIC.put("hobby", new String[]{"旅行", "美食", "电影", "运动", "音乐", "阅读", "摄影", "游戏"});
    }

    private ProfileHandlers() {
    }

    static void register(StubServer s) {
        // Complete the profile after registering (gender, birthday, nickname, avatar, hobby
        // bitmask, weixin), also used for the voice introduction.
        s.on("/p3/qmld/rotzeljl", r -> {
            State.User user = r.user();
            boolean completing = user.getInt("isComplete") == 0;
            if (completing) {
                r.required("请选择性别", "gender");
                r.required("请输入昵称", "nickname");
            }
            applyProfile(user, r);
            if (completing) user.put("isComplete", 1);
            // Only men enter an invitation code (or pay to join): a woman's completed profile lets her in.
            if (completing && user.getInt("gender") == 1) user.put("isVerifyCode", 1);
            return registerBean(s, user, r);
        });

        // Edit the profile (avatar fields, nickname, weixin, height, ...), or the WeChat step.
        s.on("/p3/qmld/qzvajl", r -> {
            State.User user = r.user();
            applyProfile(user, r);
            return registerBean(s, user, r);
        });

        // Income / education / marriage / marriage-time choices.
        s.on("/p3/feusv-vajl/qzvajl-tadduail-usco", r -> {
            State.User user = r.user();
            for (String key : new String[]{"income", "education", "marriage", "marriageTime"}) {
                String value = r.str(key + "Id", key, key + "_id");
                if (value == null) continue;
                int id = (int) r.number(0, key + "Id", key, key + "_id");
                if (id != 0 && basicRow(key, id) == null) throw new ApiError(StubServer.RET_BAD_PARAM, "选项不存在");
                if (id > 0) user.otherInfo.put(key, id);
            }
            return registerBean(s, user, r);
        });
        // Mate-selection conditions (UserInfoFragment2): age/height/weight ranges, city and
        // education/income/marriage choices, kept as the user's "mateSelection".
        s.on("/p3/feusv-vajl/qzvajl-tajl-mlelrjuos", r -> {
            State.User user = r.user();
            JsonObject mate = mateSelection(user);
            for (String key : new String[]{"ageMin", "ageMax", "heightMin", "heightMax", "weightMin", "weightMax"}) {
                if (r.str(key) != null) mate.addProperty(key, r.integer(0, key));
            }
            if (r.str("city") != null) mate.addProperty("city", r.text("city"));
            String[][] choices = {{"educationId", "education", "education1"}, {"incomeId", "income", "income"}, {"marriageId", "marriage", "marriage"}};
            for (String[] choice : choices) {
                if (r.str(choice[0]) == null) continue;
                JsonObject row = basicRow(choice[1], r.integer(0, choice[0]));
                if (row == null) throw new ApiError(StubServer.RET_BAD_PARAM, "选项不存在");
                mate.add(choice[2], row);
            }
            return registerBean(s, user, r);
        });
        s.on("/p3/feusv-vajl/ilj-tajl-mlelrjuos", r -> mateSelection(r.user()));
        s.on("/p3/feusv-vajl/ilj-tadduail-usco", r -> {
            State.User viewer = r.user();
            State.User user = otherUser(s, r, viewer);
            JsonObject data = new JsonObject();
            data.add("info", otherInfo(user));
            return data;
        });

        s.on("/p3/feusv-vajl/ilj-famur-vaja", r -> {
            String keys = r.text("keys", "key", "type").toLowerCase();
            JsonObject data = new JsonObject();
            for (String key : BASIC.keySet()) {
                if (keys.isEmpty() || keyWanted(keys, key)) data.add(key, basicRows(key));
            }
            return data;
        });

        // Privacy switches: -1 leaves a value unchanged.
        s.on("/p3/qmld/zduparn", r -> {
            State.User user = r.user();
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("privacyStatus", "privacyStatus,privacy,status");
            fields.put("hideVideocall", "hideVideocall,hideVideoCall,videocall");
            fields.put("locationStatus", "locationStatus,location");
            fields.put("accountStatus", "accountStatus,account");
            fields.put("videoVerifyStatus", "videoVerifyStatus,videoVerify");
            fields.put("hideLocation", "hideLocation");
            fields.put("albumPrice", "albumPrice,price");
            for (Map.Entry<String, String> field : fields.entrySet()) {
                String[] names = field.getValue().split(",");
                String value = r.str(names);
                if (value == null || value.trim().isEmpty() || value.trim().equals("-1")) continue;
                user.put(field.getKey(), r.number(0, names));
            }
            return new Reply(AccountHandlers.userInfo(s, user), "设置成功");
        });

        // Favourites: add, remove, list (type 0: users I like, 1: users who like me).
        s.on("/p3/qmld/capodujl", r -> favourite(s, r, true));
        s.on("/p3/qmld/capodujl-vle", r -> favourite(s, r, false));
        s.on("/p3/qmld/capodujl-eumj", r -> {
            State.User user = r.user();
            int type = r.integer(0, "type");
            JsonArray list = new JsonArray();
            if (type == 1) {
                for (State.User other : s.state.usersByUid.values()) {
                    if (other.favourites.contains(user.uid)) list.add(cityRow(s, user, other));
                }
            } else {
                for (long uid : user.favourites) {
                    State.User other = s.state.userByUid(uid);
                    if (other != null) list.add(cityRow(s, user, other));
                }
            }
            return list;
        });

        // Blacklist: add, remove, list.
        s.on("/p3/qmld/fearx", r -> {
            State.User user = r.user();
            State.User other = target(s, r, user);
            user.blacklist.add(other.uid);
            JsonObject data = new JsonObject();
            data.addProperty("isBlack", 1);
            return new Reply(data, "已加入黑名单");
        });
        s.on("/p3/qmld/fearx-vle", r -> {
            State.User user = r.user();
            long uid = r.number(0, "uid", "buid");
            if (!user.blacklist.remove(uid)) throw new ApiError(StubServer.RET_NOT_FOUND, "该用户不在黑名单中");
            JsonObject data = new JsonObject();
            data.addProperty("isBlack", 0);
            return new Reply(data, "已移出黑名单");
        });
        s.on("/p3/qmld/fearx-eumj", r -> {
            State.User user = r.user();
            JsonArray list = new JsonArray();
            for (long uid : user.blacklist) {
                State.User other = s.state.userByUid(uid);
                if (other != null) list.add(publicInfo(s, other));
            }
            return list;
        });

        // A user's detail page; viewing another user leaves a visitor record.
        s.on("/p3/wotl/vljaue", r -> {
            State.User viewer = r.user();
            State.User user = otherUser(s, r, viewer);
            if (user != viewer) {
                if (user.blacklist.contains(viewer.uid)) throw new ApiError(StubServer.RET_FORBIDDEN, "对方已将你拉黑");
                user.visitors.remove(viewer.uid);
                user.visitors.add(0, viewer.uid);
            }
            return detail(s, viewer, user);
        });
        s.on("/p3/qmld/pumujod-eumj", r -> {
            State.User user = r.user();
            int page = Math.max(1, r.integer(1, "page"));
            int size = Math.max(1, r.integer(20, "pageSize"));
            JsonArray list = new JsonArray();
            List<Long> visitors = new ArrayList<>(user.visitors);
            for (int i = (page - 1) * size; i < Math.min(visitors.size(), page * size); i++) {
                State.User other = s.state.userByUid(visitors.get(i));
                if (other != null) list.add(cityRow(s, user, other));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("visitorTotal", visitors.size());
            data.addProperty("nearbyCount", 0);
            data.addProperty("distance", 0);
            return data;
        });

        // Private remark on another user.
        s.on("/p3/wotl/mlj-dltadx", r -> {
            State.User user = r.user();
            State.User other = target(s, r, user);
            String[] remark = {r.text("remark"), r.text("desc")};
            user.remarks.put(other.uid, remark);
            return new Reply(new JsonObject(), "保存成功");
        });
        s.on("/p3/wotl/ilj-dltadx", r -> {
            State.User user = r.user();
            State.User other = target(s, r, user);
            String[] remark = user.remarks.get(other.uid);
            JsonObject detail = new JsonObject();
            detail.addProperty("remark", remark == null ? "" : remark[0]);
            detail.addProperty("desc", remark == null ? "" : remark[1]);
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            return data;
        });
    }

    /** Copies the profile fields of a form into the user, leaving server-only fields alone. */
    private static void applyProfile(State.User user, Request r) throws ApiError {
        for (Map.Entry<String, String> field : r.params.entrySet()) {
            String key = field.getKey();
            String value = field.getValue() == null ? "" : field.getValue().trim();
            if (PROTECTED.contains(key)) continue;
            if (key.equals("nickname") && value.isEmpty()) throw new ApiError(StubServer.RET_BAD_PARAM, "请输入昵称");
            if (key.equals("gender")) {
                int gender = (int) r.number(-1, "gender");
                if (gender != 0 && gender != 1) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择性别");
                user.put("gender", gender);
                continue;
            }
            JsonElement old = user.info.get(key);
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                String digits = value.replaceAll("[^0-9.\\-]", "");
                try {
                    double number = Double.parseDouble(digits);
                    user.put(key, number % 1 == 0 ? (Number) (long) number : (Number) number);
                } catch (NumberFormatException e) {
                    // not a number: the old value stays
                }
            } else {
                user.put(key, value);
            }
        }
        if (r.str("birthday") != null) {
            try {
                LocalDate birthday = LocalDate.parse(r.text("birthday").substring(0, 10));
                user.put("age", Period.between(birthday, LocalDate.now()).getYears());
                user.put("constellation", constellation(birthday.getMonthValue(), birthday.getDayOfMonth()));
            } catch (RuntimeException e) {
                // birthday kept as sent; age and constellation stay as they were
            }
        }
        if (r.str("hobby") != null) {
            long mask = r.number(0, "hobby");
            JsonArray hobbies = new JsonArray();
            String[] names = BASIC.get("hobby");
            for (int i = 0; i < names.length; i++) {
                if ((mask & (1L << i)) != 0) {
                    JsonObject hobby = new JsonObject();
                    hobby.addProperty("name", names[i]);
                    hobby.addProperty("value", String.valueOf(1L << i));
                    hobbies.add(hobby);
                }
            }
            user.info.add("hobby", hobbies);
        }
        if (r.str("meetCity") != null) {
            // city codes (the profile editor) or names (the verification step): only served cities stay
            JsonArray cities = new JsonArray();
            for (String codeOrName : r.text("meetCity").replaceAll("[\\[\\]\"]", "").split("[,，、]")) {
                JsonObject served = servedCity(codeOrName.trim());
                if (served == null) continue;
                JsonObject city = new JsonObject();
                city.addProperty("cityId", served.get("code").getAsString());
                city.addProperty("cityName", served.get("name").getAsString());
                cities.add(city);
            }
            user.info.add("meetCityList", cities);
        }
        if (r.str("weixin") != null) user.put("weixinStatus", r.text("weixin").isEmpty() ? 0 : 1);
    }

    /** The cities the service offers: the app's region list (region.json), read once. */
    private static final List<JsonObject> SERVED_CITIES = servedCities();

    private static List<JsonObject> servedCities() {
        List<JsonObject> cities = new ArrayList<>();
        try {
            byte[] region = Files.readAllBytes(Paths.get("src/main/assets/region.json"));
            for (JsonElement province : new JsonParser().parse(new String(region, StandardCharsets.UTF_8)).getAsJsonArray()) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("cities")) {
                    cities.add(city.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            // no region list: no served city
        }
        return cities;
    }

    /** The served city with this code or name, or null. */
    private static JsonObject servedCity(String codeOrName) {
        for (JsonObject c : SERVED_CITIES) {
            if (codeOrName.equals(c.get("code").getAsString()) || codeOrName.equals(c.get("name").getAsString())) return c;
        }
        return null;
    }

    private static JsonObject registerBean(StubServer s, State.User user, Request r) {
        JsonObject bean = new JsonObject();
        bean.addProperty("token", r.token);
        bean.add("userInfo", AccountHandlers.userInfo(s, user));
        return bean;
    }

    private static Object favourite(StubServer s, Request r, boolean add) throws ApiError {
        State.User user = r.user();
        State.User other = target(s, r, user);
        if (add) {
            user.favourites.add(other.uid);
        } else {
            user.favourites.remove(other.uid);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", user.favourites.size());
        data.addProperty("content", add ? "已心动" : "已取消心动");
        return new Reply(data, add ? "已心动" : "已取消心动");
    }

    /** The other user named by the form's uid (not the caller). */
    static State.User target(StubServer s, Request r, State.User user) throws ApiError {
        long uid = r.number(0, "uid", "buid", "toUid", "userId");
        State.User other = s.state.userByUid(uid);
        if (other == null) throw new ApiError(StubServer.RET_NOT_FOUND, "用户不存在");
        if (other == user) throw new ApiError(StubServer.RET_BAD_PARAM, "不能对自己操作");
        return other;
    }

    /** The user named by the form's uid, or the caller when there is none. */
    static State.User otherUser(StubServer s, Request r, State.User viewer) throws ApiError {
        long uid = r.number(0, "uid", "buid", "userId");
        if (uid == 0 || uid == viewer.uid) return viewer;
        State.User user = s.state.userByUid(uid);
        if (user == null) throw new ApiError(StubServer.RET_NOT_FOUND, "用户不存在");
        return user;
    }

    /** Another user's UserInfo as others see it: contact details stay hidden. */
    static JsonObject publicInfo(StubServer s, State.User user) {
        JsonObject info = AccountHandlers.userInfo(s, user);
        info.addProperty("weixin", "");
        info.addProperty("account", "");
        return info;
    }

    static JsonObject homeInfo(State.User viewer, State.User user) {
        JsonObject home = new JsonObject();
        home.addProperty("favoriteStatus", viewer.favourites.contains(user.uid) ? 1 : 0);
        home.addProperty("blackStatus", viewer.blacklist.contains(user.uid) ? 1 : 0);
        home.addProperty("appraiseStatus", user.appraisedBy.contains(viewer.uid) ? 1 : 0);
        home.addProperty("onlineStatus", 0);
        home.addProperty("showDetailStatus", user.detailOpenTo.contains(viewer.uid) ? 1 : 0);
        home.addProperty("distance", "");
        home.addProperty("cityName", user.getString("loginCityName"));
        return home;
    }

    static JsonObject cityRow(StubServer s, State.User viewer, State.User user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", user.uid);
        row.add("userInfo", publicInfo(s, user));
        row.add("homeInfo", homeInfo(viewer, user));
        row.addProperty("bannerType", "");
        row.addProperty("bannerWeb", "");
        return row;
    }

    static JsonObject detail(StubServer s, State.User viewer, State.User user) {
        boolean self = viewer == user;
        JsonObject detail = new JsonObject();
        detail.add("userInfo", self ? AccountHandlers.userInfo(s, user) : publicInfo(s, user));
        detail.add("homeInfo", homeInfo(viewer, user));
        // The conditions the user set on the profile editor's second page (UserInfoFragment2),
        // shown once all of them are set (the cards read every one).
        JsonObject mate = mateSelection(user);
        boolean mateComplete = true;
        for (String key : new String[]{"ageMax", "heightMax", "weightMax", "city", "education1", "income", "marriage"}) {
            if (!mate.has(key)) mateComplete = false;
        }
        if (mateComplete) detail.add("mateSelection", mate.deepCopy());
        JsonObject look = new JsonObject();
        look.addProperty("accountStatus", user.getInt("accountStatus"));
        boolean unlocked = self || viewer.unlocked.contains(user.uid);
        // Contact: 1 unlocked, 3 free views left to spend, 4 must be paid for.
        int contactStatus = unlocked ? 1 : viewer.lookSurplus > 0 ? 3 : 4;
        // Another user's locked album (privacyStatus != 0) opens once bought.
        boolean albumOpen = self || user.getInt("privacyStatus") == 0 || viewer.albumUnlocked.contains(user.uid);
        look.addProperty("albumUseShowStatus", albumOpen ? 1 : viewer.lookSurplus > 0 ? 3 : 4);
        look.addProperty("contactShowStatus", contactStatus);
        look.addProperty("videoUseShowStatus", contactStatus);
        look.addProperty("detailCount", viewer.lookSurplus);
        look.addProperty("useDetailCount", viewer.lookSurplus);
        look.addProperty("useLookCount", viewer.lookSurplus);
        look.addProperty("lookStatus", unlocked ? 1 : 0);
        JsonObject contact = new JsonObject();
        contact.addProperty("weixin", unlocked ? user.getString("weixin") : "");
        contact.addProperty("qq", "");
        look.add("contactInfo", contact);
        detail.add("lookInfo", look);
        // A locked album shows only the blurred copies.
        JsonArray photos = new JsonArray();
        for (JsonObject photo : user.album) {
            JsonObject copy = photo.deepCopy();
            copy.addProperty("mySelf", self ? 1 : 0);
            if (!albumOpen) {
                copy.addProperty("url", "");
                copy.addProperty("imgNarrowUrl", "");
                copy.addProperty("isLook", 0);
            }
            photos.add(copy);
        }
        detail.add("photoList", photos);
        JsonObject yun = new JsonObject();
        yun.addProperty("accid", "jy" + user.uid);
        yun.addProperty("name", user.getString("nickname"));
        detail.add("yunInfo", yun);
        detail.add("blindDateInfo", otherInfo(user));
        detail.add("commentTab", commentTab(user));
        detail.add("paymentInfo", paymentInfo(user));
        detail.add("unlockDesc", UNLOCK_DESC.deepCopy());
        detail.addProperty("distance", "");
        detail.addProperty("taskGameSwitch", s.settings.taskGameSwitch);
        detail.addProperty("url", "");
        return detail;
    }

    /** The labels others gave the user, each with the number of times it was given. */
    static JsonArray commentTab(State.User user) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String label : user.appraisals) counts.merge(label, 1, Integer::sum);
        JsonArray tabs = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tab", count.getKey());
            tab.addProperty("num", count.getValue());
            tabs.add(tab);
        }
        return tabs;
    }

    /** Coins an unlock of another user's contact (chat, social account) costs. */
    static final int CONTACT_FEE = 30;
    /** Coins a paid album costs when its owner set no price. */
    static final int ALBUM_FEE = 20;

    /** The texts of the unlock dialogs, the same for every user. */
    static final JsonObject UNLOCK_DESC = new JsonObject();

    static {
        String[][] texts = {
                {"unlockChatMan", "解锁后可与ta私聊"}, {"unlockChatWoman", "解锁后可与ta私聊"},
                {"unlockChatWomanPay", "解锁后可与ta私聊"}, {"unlockChatWomanPower", "认证后可免费私聊"},
                {"unlockChatButton", "解锁私聊"}, {"unlockChatButtonWoman", "解锁私聊"},
                {"unlockChatVip", "开通会员免费私聊"}, {"unlockChatVipButton", "开通会员"},
                {"unlockChatVerify", "认证后可与ta私聊"}, {"unlockChatVerifyButton", "5秒去认证"},
                {"unlockContact", "解锁后可查看ta的社交账号"}, {"unlockContactHide", "ta隐藏了社交账号，解锁后可私聊"},
                {"unlockContactButton", "解锁社交账号"}, {"unlockContactVip", "开通会员免费查看"},
                {"unlockContactVipButton", "开通会员"}, {"unlockContactAfter", "已解锁社交账号"},
                {"unlockAlbum", "解锁后可查看ta的付费相册"}, {"unlockAlbumButton", "解锁相册"},
                {"unlockAlbumVip", "开通会员免费查看"}, {"unlockAlbumVipButton", "开通会员"},
                {"chatPageUnlockChatMan", "解锁后可与ta私聊"}, {"chatPageUnlockChatVip", "开通会员免费私聊"},
                {"chatPageUnlockChatVipButton", "开通会员"}};
        for (String[] text : texts) UNLOCK_DESC.addProperty(text[0], text[1]);
    }

    private static JsonObject paymentInfo(State.User user) {
        JsonObject payment = new JsonObject();
        int albumPrice = user.getInt("albumPrice");
        payment.add("contact", fee(CONTACT_FEE, 5));
        payment.add("album", fee(albumPrice > 0 ? albumPrice : ALBUM_FEE, 3));
        payment.add("photo", fee(ALBUM_FEE, 3));
        payment.add("goddessVideo", fee(ALBUM_FEE, 3));
        return payment;
    }

    private static JsonObject fee(int coins, int type) {
        JsonObject fee = new JsonObject();
        fee.addProperty("coinFee", coins);
        fee.addProperty("type", type);
        return fee;
    }

    private static JsonObject mateSelection(State.User user) {
        JsonElement mate = user.info.get("mateSelection");
        if (mate == null || !mate.isJsonObject()) {
            mate = new JsonObject();
            user.info.add("mateSelection", mate);
        }
        return mate.getAsJsonObject();
    }

    private static JsonObject otherInfo(State.User user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"income", "education", "marriage", "marriageTime"}) {
            Integer id = user.otherInfo.get(key);
            JsonObject row = id == null ? null : basicRow(key, id);
            info.add(key, row == null ? emptyRow() : row);
        }
        return info;
    }

    private static JsonObject emptyRow() {
        JsonObject row = new JsonObject();
        row.addProperty("id", 0);
        row.addProperty("name", "");
        return row;
    }

    private static boolean keyWanted(String keys, String key) {
        for (String wanted : keys.split("[,;| ]+")) {
            if (wanted.equalsIgnoreCase(key)) return true;
            if (key.equals("marriage") && wanted.startsWith("marri") && !wanted.contains("time")) return true;
            if (key.equals("marriageTime") && wanted.contains("time")) return true;
            if (key.equals("education") && wanted.startsWith("educ")) return true;
        }
        return false;
    }

    private static JsonArray basicRows(String key) {
        JsonArray rows = new JsonArray();
        String[] names = BASIC.get(key);
        for (int i = 0; i < names.length; i++) rows.add(basicRow(key, i + 1));
        return rows;
    }

    /** Row id (1-based) of a basic-data list; hobby values are bits so that they can be summed. */
    private static JsonObject basicRow(String key, int id) {
        String[] names = BASIC.get(key);
        if (names == null || id < 1 || id > names.length) return null;
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", names[id - 1]);
        row.add("value", new JsonPrimitive(key.equals("hobby") ? String.valueOf(1L << (id - 1)) : String.valueOf(id)));
        return row;
    }

    private static String constellation(int month, int day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return day < starts[month - 1] ? names[month - 1] : names[month];
    }
}
