// Stand-in for the app's own backend server: lists, album, wallet and settings endpoints of
// server.StubServer (home and love lists, view quota, album photos, wallet and bills, push
// switches, appraisals, reports, feedback, and the server's fixed catalogues such as member
// prices and pay ways). Paths are the ApiService paths as written.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.StubServer.ApiError;
import server.StubServer.Reply;

final class ListHandlers {

    static final int PAGE_SIZE = 20;
    /** Push switch types the app shows (MessagePushActivity), all on until the user turns one off. */
    static final int[] PUSH_TYPES = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 120, 121};

    private ListHandlers() {
    }

    static void register(StubServer s) {
        // Home list / search: other users with a complete profile, of the other gender, not
        // blocked either way; keyword matches nickname or showId. A chosen city (state "1", sent
        // as meetCity) keeps the users last seen there (searchCity).
        s.on("/p3/wotl/eumj", r -> {
            State.User viewer = r.user();
            String keyword = r.text("keyword");
            int type = r.integer(0, "type");
            // The interest pages (type 11) ask for the users with one hobby (a bit of the mask).
            long hobby = type == 11 ? r.number(0, "hobby") : 0;
            String city = r.text("meetCity").equals("1") ? r.text("searchCity") : "";
            List<State.User> users = new ArrayList<>();
            for (State.User user : s.state.usersByUid.values()) {
                if (!visible(viewer, user)) continue;
                if (hobby != 0 && !hasHobby(user, hobby)) continue;
                if (!city.isEmpty() && !city.equals(user.getString("loginCityName"))) continue;
                if (!keyword.isEmpty() && !user.getString("nickname").contains(keyword)
                        && !user.getString("showId").equals(keyword)) continue;
                users.add(user);
            }
            // Nearby (3): nearest to the request's position first. Newcomers (5) and the menu's
            // 最新注册 (isOnline 2, sent by types 1 and 4): latest registered first (uids go up).
            // Online (4) and 在线优先 (isOnline 1): latest active first.
            double[] from = position(r);
            int order = type == 1 || type == 4 ? r.integer(0, "isOnline") : 0;
            if (type == 3) {
                users.sort(Comparator.comparingDouble(user -> distance(from, user)));
            } else if (type == 5 || order == 2) {
                users.sort(Comparator.comparingLong(user -> -user.uid));
            } else if (type == 4 || order == 1) {
                users.sort(Comparator.comparingLong(user -> -user.lastActive));
            }
            int page = Math.max(1, r.integer(1, "page"));
            JsonArray list = new JsonArray();
            for (State.User user : page(users, page)) {
                JsonObject row = ProfileHandlers.cityRow(s, viewer, user);
                double meters = distance(from, user);
                row.getAsJsonObject("homeInfo").addProperty("distance", meters == Double.MAX_VALUE ? ""
                        : meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.ROOT, "%.1fkm", meters / 1000));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("next", users.size() > page * PAGE_SIZE ? page + 1 : 0);
            // The activity icon of the home page: none is running (an icon without an image).
            JsonObject homeIcon = new JsonObject();
            homeIcon.addProperty("img_url", "");
            homeIcon.addProperty("url", "");
            homeIcon.addProperty("title", "");
            data.add("homeIcon", homeIcon);
            return data;
        });

        // Spend a free view on another user's contact details.
        s.on("/p3/wotl/vljaue-puz-eoox", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.target(s, r, viewer);
            if (!viewer.unlocked.contains(user.uid)) {
                if (viewer.lookSurplus <= 0) throw new ApiError(StubServer.RET_FORBIDDEN, "免费查看次数已用完");
                viewer.lookSurplus--;
                viewer.unlocked.add(user.uid);
            }
            return ProfileHandlers.detail(s, viewer, user);
        });

        // Album: add photos (JSON array of {narrowPath, originPath, blurPath, type, fire}),
        // delete, sort, set type / burn-after-reading.
        s.on("/p3/qmld/aefqt", r -> {
            State.User user = r.user();
            JsonArray rows;
            try {
                rows = StubServer.GSON.fromJson(r.required("请选择照片", "content"), JsonArray.class);
            } catch (RuntimeException e) {
                throw new ApiError(StubServer.RET_BAD_PARAM, "照片参数错误");
            }
            JsonArray added = new JsonArray();
            for (JsonElement element : rows) {
                if (!element.isJsonObject()) continue;
                JsonObject row = element.getAsJsonObject();
                JsonObject photo = new JsonObject();
                photo.addProperty("photoId", s.state.newPhotoId());
                photo.addProperty("url", string(row, "originPath"));
                photo.addProperty("imgNarrowUrl", string(row, "narrowPath"));
                photo.addProperty("imgBlurUrl", string(row, "blurPath"));
                photo.addProperty("host", r.baseUrl() + "/" + ObjectStore.BUCKET + "/");
                // The row's type is the media (1 image, 2 video); a photo's own type is 1 only for
                // the red-packet photo, which the album settings choose later.
                boolean video = string(row, "originPath").toLowerCase().endsWith(".mp4")
                        || (row.has("type") && row.get("type").getAsInt() == 2);
                photo.addProperty("fileType", video ? "video" : "image");
                photo.addProperty("type", 0);
                photo.addProperty("fire", row.has("fire") ? row.get("fire").getAsInt() : 0);
                photo.addProperty("reviewStatus", 1);
                photo.addProperty("isLook", 1);
                photo.addProperty("mySelf", 1);
                photo.addProperty("isAdd", 0);
                photo.addProperty("isHead", 0);
                photo.addProperty("sort", String.valueOf(user.album.size()));
                user.album.add(photo);
                added.add(photo.deepCopy());
            }
            user.put("photoNum", user.album.size());
            JsonObject data = new JsonObject();
            data.add("list", added);
            return data;
        });
        s.on("/p3/qmld/zwojo-vle", r -> {
            State.User user = r.user();
            JsonObject photo = photo(user, (int) r.number(0, "pid", "photoId"));
            user.album.remove(photo);
            user.put("photoNum", user.album.size());
            return new Reply(new JsonObject(), "删除成功");
        });
        s.on("/p3/qmld/zwojo-modj", r -> {
            State.User user = r.user();
            JsonObject sort;
            try {
                sort = StubServer.GSON.fromJson(r.required("排序参数为空", "sort"), JsonObject.class);
            } catch (RuntimeException e) {
                throw new ApiError(StubServer.RET_BAD_PARAM, "排序参数错误");
            }
            for (Map.Entry<String, JsonElement> entry : sort.entrySet()) {
                photo(user, (int) Long.parseLong(entry.getKey().trim())).addProperty("sort", entry.getValue().getAsString());
            }
            user.album.sort((a, b) -> Double.compare(number(a.get("sort")), number(b.get("sort"))));
            return new Reply(new JsonObject(), "排序成功");
        });
        s.on("/p3/qmld/zwojo-mlj", r -> {
            State.User user = r.user();
            JsonObject photo = photo(user, (int) r.number(0, "photoId", "pid"));
            int type = r.integer(-1, "type");
            int fire = r.integer(-1, "fire");
            if (type == 1) {
                // at most one red-packet photo
                for (JsonObject other : user.album) other.addProperty("type", 0);
            }
            if (type != -1) photo.addProperty("type", type);
            if (fire != -1) photo.addProperty("fire", fire);
            return new Reply(new JsonObject(), "设置成功");
        });

        // Wallet: coins and cash come only from real payments / rewards, so they start at zero.
        s.on("/p3/qmld/yaeelj", r -> wallet(r.user()));
        s.on("/p3/qmld/yaeelj-tas", r -> wallet(r.user()));
        s.on("/p3/qmld/rous-faeasrl", r -> wallet(r.user()));
        s.on("/p3/qmld/yujwvday-zail", r -> wallet(r.user()));
        s.on("/p3/qmld/faeasrl", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("available", r.user().getInt("virtualCurrency"));
            return data;
        });
        s.on("/p3/qmld/rous-fuee", r -> {
            State.User user = r.user();
            int page = Math.max(1, r.integer(1, "page"));
            JsonArray list = new JsonArray();
            for (JsonObject bill : page(user.bills, page)) list.add(bill);
            JsonObject data = new JsonObject();
            data.add("detailList", list);
            data.addProperty("next", user.bills.size() > page * PAGE_SIZE ? page + 1 : 0);
            return data;
        });
        s.on("/p3/qmld/aeuzan-arroqsj", r -> {
            State.User user = r.user();
            JsonObject bind = new JsonObject();
            bind.addProperty("account", r.required("请输入支付宝账号", "account"));
            bind.addProperty("fullName", r.required("请输入真实姓名", "accountName"));
            bind.addProperty("idCard", r.required("请输入身份证号", "idCard"));
            user.withdrawBind = bind;
            return new Reply(new JsonObject(), "绑定成功");
        });
        s.on("/p3/qmld/qsfusv-qmld-arroqsj", r -> {
            State.User user = r.user();
            if (user.withdrawBind == null) throw new ApiError(StubServer.RET_NOT_FOUND, "尚未绑定提现账号");
            user.withdrawBind = null;
            return new Reply(new JsonObject(), "解绑成功");
        });
        s.on("/p3/qmld/mlseusfu-yujwvday", r -> {
            State.User user = r.user();
            // The amount is in coins (WithdrawCashActivity multiplies the yuan by coinToCashRate).
            double amount = Double.parseDouble(r.required("请输入提现金额", "amount"));
            if (user.withdrawBind == null) throw new ApiError(StubServer.RET_FORBIDDEN, "请先绑定提现账号");
            double yuan = amount / PlayHandlers.COINS_PER_YUAN;
            if (amount <= 0 || yuan > user.cash + 1e-9) throw new ApiError(StubServer.RET_FORBIDDEN, "可提现余额不足");
            user.cash -= yuan;
            addBill(user, "提现", "-" + Math.round(amount), 2);
            return new Reply(new JsonObject(), "提现申请已提交");
        });
        s.on("/p3/qmld/faeasrl-myujrw-rous", r -> {
            State.User user = r.user();
            if (user.cash <= 0) throw new ApiError(StubServer.RET_FORBIDDEN, "暂无可兑换的收益");
            int coins = (int) Math.floor(user.cash * 10);
            user.cash = 0;
            user.put("virtualCurrency", user.getInt("virtualCurrency") + coins);
            addBill(user, "收益兑换金币", "+" + coins, 1);
            JsonObject data = new JsonObject();
            data.addProperty("count", coins);
            return data;
        });

        // Push switches.
        s.on("/p3/qmld/zqmw-mlj", r -> {
            State.User user = r.user();
            int type = r.integer(0, "type");
            if (type <= 0) throw new ApiError(StubServer.RET_BAD_PARAM, "推送类型错误");
            user.push.put(type, r.integer(0, "status") == 0 ? 0 : 1);
            return new Reply(new JsonObject(), "设置成功");
        });
        s.on("/p3/qmld/zqmw-eumj", r -> {
            State.User user = r.user();
            JsonArray list = new JsonArray();
            for (int type : PUSH_TYPES) {
                JsonObject row = new JsonObject();
                row.addProperty("type", type);
                row.addProperty("status", user.push.getOrDefault(type, 1));
                list.add(row);
            }
            return list;
        });

        // Appraisals: labels given to another user, labels received, label catalogue per gender.
        s.on("/p3/qmld/qmld-azzdauml", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.target(s, r, viewer);
            String content = r.required("请选择标签", "content");
            List<String> labels = new ArrayList<>();
            try {
                for (JsonElement label : StubServer.GSON.fromJson(content, JsonArray.class)) labels.add(label.getAsString());
            } catch (RuntimeException e) {
                for (String label : content.split(",")) if (!label.trim().isEmpty()) labels.add(label.trim());
            }
            if (labels.isEmpty()) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择标签");
            user.appraisals.addAll(labels);
            user.appraisedBy.add(viewer.uid);
            return new Reply(new JsonObject(), "评价成功");
        });
        s.on("/p3/qmld/qmld-azzdauml-eumj", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.otherUser(s, r, viewer);
            Set<String> labels = new LinkedHashSet<>(user.appraisals);
            JsonArray list = new JsonArray();
            for (String label : labels) list.add(label);
            return list;
        });
        s.on("/p3/qmld/mnmjlt-eafle", r -> {
            r.user();
            String[] labels = r.integer(0, "gender") == 1
                    ? new String[]{"温柔", "漂亮", "有气质", "爱笑", "靠谱", "聊得来"}
                    : new String[]{"绅士", "幽默", "大方", "靠谱", "有礼貌", "聊得来"};
            JsonArray list = new JsonArray();
            for (String label : labels) list.add(label);
            return list;
        });

        // Reports and feedback.
        s.on("/p3/dlzodj/dlzodj-eumj", r -> {
            JsonArray list = new JsonArray();
            String[] reasons = r.integer(0, "type") == 1
                    ? new String[]{"色情低俗", "广告骚扰", "诈骗", "侮辱谩骂", "其他"}
                    : new String[]{"虚假资料", "色情低俗", "广告骚扰", "诈骗", "侮辱谩骂", "其他"};
            for (String reason : reasons) list.add(reason);
            return list;
        });
        s.on("/p3/dlzodj/qmld-dlzodj", r -> {
            State.User user = r.user();
            Map<String, String> report = new LinkedHashMap<>(r.params);
            report.put("fromUid", String.valueOf(user.uid));
            s.state.reports.add(report);
            return new Reply(new JsonObject(), "举报成功，我们会尽快处理");
        });
        s.on("/p3/dlzodj/davuo-dlzodj", r -> {
            State.User user = r.user();
            Map<String, String> report = new LinkedHashMap<>(r.params);
            report.put("fromUid", String.valueOf(user.uid));
            s.state.reports.add(report);
            return new Reply(new JsonObject(), "举报成功，我们会尽快处理");
        });
        s.on("/p3/cllvfarx/zqfeumw", r -> {
            State.User user = r.user();
            r.required("请输入反馈内容", "content");
            Map<String, String> feedback = new LinkedHashMap<>(r.params);
            feedback.put("fromUid", String.valueOf(user.uid));
            s.state.feedback.add(feedback);
            return new Reply(new JsonObject(), "提交成功，感谢您的反馈");
        });

        // Switching the home city: members get a few switches a day, others none.
        s.on("/p3/wotl/ilj-eorajuos-mladrw-zoyld", r -> {
            State.User user = r.user();
            String city = r.required("请选择城市", "cityName");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!today.equals(user.citySwitchDay)) {
                user.citySwitchDay = today;
                user.citySwitches = 0;
            }
            int left = user.getInt("isVip") == 1 ? Math.max(0, 3 - user.citySwitches) : 0;
            if (left > 0) {
                user.citySwitches++;
                user.put("loginCityName", city);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", left);
            data.addProperty("content", left > 0 ? "已切换到" + city : (user.getInt("isVip") == 1 ? "今日切换次数已用完" : "开通会员可切换城市"));
            data.addProperty("coinUnlock", s.settings.citySwitchCoins > 0 ? 1 : 0);
            data.addProperty("unlockPrice", s.settings.citySwitchCoins);
            return data;
        });
        s.on("/p3/wotl/qml-eorajuos-mladrw-zoyld", r -> {
            r.user();
            return new JsonObject();
        });

        // Users who signed up with the caller's invitation code, and the (zero) rewards.
        s.on("/p3/mwadl/mwadl-eumj", r -> {
            State.User user = r.user();
            List<State.User> invited = new ArrayList<>();
            for (State.User other : s.state.usersByUid.values()) {
                if (user.inviteCode.equals(other.boundInviteCode)) invited.add(other);
            }
            JsonArray list = new JsonArray();
            for (State.User other : page(invited, Math.max(1, r.integer(1, "page")))) {
                JsonObject row = new JsonObject();
                row.addProperty("avatar", other.getString("avatar"));
                row.addProperty("nickname", other.getString("nickname"));
                row.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(other.registerTime)));
                list.add(row);
            }
            return list;
        });
        s.on("/p3/mwadl/mwadl-zdocuj-eumj", r -> {
            r.user();
            JsonObject data = new JsonObject();
            data.add("shareList", new JsonArray());
            data.addProperty("rewardTotalAmount", "0");
            return data;
        });

        // Send one's WeChat id to another user (a system message to them).
        s.on("/p3/wotl/mlsv-rosjarj", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.target(s, r, viewer);
            String content = r.required("请输入微信号", "content");
            MessageHandlers.send(s, user, viewer, MessageHandlers.TYPE_VIEW_REQUEST,
                    viewer.getString("nickname") + "发送了微信号：" + content, "", "");
            return new Reply(new JsonObject(), "发送成功");
        });

        s.on("/p3/qmld/ilj-rwaj-jutlm", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.target(s, r, viewer);
            JsonObject data = new JsonObject();
            data.add("commentTab", ProfileHandlers.commentTab(user));
            return data;
        });

        // Official account QR code, and unbinding it.
        s.on("/p3/qmld/yb-zqf-kdrovl", r -> {
            r.user().officialQrIssued = true;
            JsonObject data = new JsonObject();
            data.addProperty("url", r.baseUrl() + "/" + ObjectStore.BUCKET + "/public/official-qr.png");
            return data;
        });
        s.on("/p3/qmld/dleulpl-yb-zqf", r -> {
            State.User user = r.user();
            if (!user.officialBound) throw new ApiError(StubServer.RET_NOT_FOUND, "尚未绑定公众号");
            user.officialBound = false;
            return new Reply(new JsonObject(), "已解绑");
        });
        s.on("/p3/qmld/avv-mwadl-sqt", r -> {
            r.user();
            return new JsonObject();
        });

        // Catalogues the server owns.
        s.on("/p3/qmld/tltfld-rlsjld", r -> {
            State.User user = r.user();
            JsonObject data = new JsonObject();
            data.addProperty("type", 1);
            JsonArray list = new JsonArray();
            list.add(price("vip_month", "1个月", 98, "98", "128"));
            list.add(price("vip_quarter", "3个月", 198, "66", "98"));
            list.add(price("vip_year", "12个月", 498, "41.5", "98"));
            data.add("list", list);
            JsonObject banner = new JsonObject();
            banner.addProperty("content", user.getInt("isVip") == 1 ? "尊贵会员" : "开通会员，解锁更多特权");
            data.add("vipBanner", banner);
            JsonObject help = new JsonObject();
            help.addProperty("orderType", 1);
            data.add("helpConfig", help);
            data.add("shareConfig", AccountHandlers.shareConfig(r.baseUrl(), user));
            return data;
        });
        s.on("/p3/zantlsj/zan-yan-myujrw", r -> {
            JsonArray list = new JsonArray();
            for (String payType : new String[]{"wp", "ap"}) {
                JsonObject row = new JsonObject();
                row.addProperty("payType", payType);
                row.addProperty("switch", 1);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("payTypeSwitch", list);
            return data;
        });
        s.on("/p3/fassld/eumj", r -> {
            JsonObject data = new JsonObject();
            data.add("bannerList", new JsonArray());
            return data;
        });
        s.on("/p3/qmld/mwadl-qde", r -> {
            State.User user = r.user();
            JsonObject data = new JsonObject();
            data.addProperty("type", 1);
            data.addProperty("url", r.baseUrl() + "/share?code=" + user.inviteCode);
            return data;
        });
        s.on("/p3/arjupujn/mwadl-opldpuly", r -> AccountHandlers.shareConfig(r.baseUrl(), r.user()));
        s.on("/p3/arjupujn/mwadl-yb-mqrrlmm", r -> {
            r.user();
            JsonObject data = new JsonObject();
            data.addProperty("poster", r.baseUrl() + "/" + ObjectStore.BUCKET + "/public/poster.png");
            return data;
        });
        s.on("/p3/qmld/jduiild-zozqz", r -> {
            State.User user = r.user();
            JsonObject data = new JsonObject();
            data.addProperty("isPopup", user.mobile == null ? 1 : 0);
            return data;
        });
        s.on("/p3/qmld/rwlrx-puz-vumroqsj-mjajqm", r -> {
            r.user();
            JsonObject data = new JsonObject();
            data.addProperty("openStatus", 0);
            return data;
        });
    }

    /** True when the viewer may see the user in a list. */
    private static boolean visible(State.User viewer, State.User user) {
        if (user == viewer || user.getInt("isComplete") != 1) return false;
        if (viewer.blacklist.contains(user.uid) || user.blacklist.contains(viewer.uid)) return false;
        return user.getInt("gender") != viewer.getInt("gender");
    }

    /** The request's latitude and longitude, or null when it sent none (the app sends "0"). */
    static double[] position(StubServer.Request r) {
        try {
            double latitude = Double.parseDouble(r.text("latitude"));
            double longitude = Double.parseDouble(r.text("longitude"));
            return latitude == 0 && longitude == 0 ? null : new double[]{latitude, longitude};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle metres from a position to the user's reported one; MAX_VALUE if either is unknown. */
    private static double distance(double[] from, State.User user) {
        if (from == null || user.position == null) return Double.MAX_VALUE;
        double dLat = Math.toRadians(user.position[0] - from[0]);
        double dLon = Math.toRadians(user.position[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(user.position[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static boolean hasHobby(State.User user, long bit) {
        JsonElement hobbies = user.info.get("hobby");
        if (hobbies == null || !hobbies.isJsonArray()) return false;
        for (JsonElement hobby : hobbies.getAsJsonArray()) {
            if (Long.parseLong(hobby.getAsJsonObject().get("value").getAsString()) == bit) return true;
        }
        return false;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static JsonObject photo(State.User user, int photoId) throws ApiError {
        for (JsonObject photo : user.album) {
            if (photo.get("photoId").getAsInt() == photoId) return photo;
        }
        throw new ApiError(StubServer.RET_NOT_FOUND, "照片不存在");
    }

    private static JsonObject wallet(State.User user) {
        int coins = user.getInt("virtualCurrency");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("available", coins);
        wallet.addProperty("availableCoin", coins);
        wallet.addProperty("totalCoin", coins);
        wallet.addProperty("availableCash", user.cash);
        wallet.addProperty("incomeBalance", user.cash);
        wallet.addProperty("rechargeBalance", coins);
        // Coins per yuan; enableWithdraw and coinWithdrawLimit are in coins.
        wallet.addProperty("coinToCashRate", PlayHandlers.COINS_PER_YUAN);
        wallet.addProperty("coinWithdrawLimit", 100);
        wallet.addProperty("enableWithdraw", (int) Math.floor(user.cash * PlayHandlers.COINS_PER_YUAN + 1e-9));
        wallet.addProperty("orderType", 1);
        wallet.addProperty("withdrawDesc", "满100金币可提现");
        wallet.add("newPageDesc", new JsonArray());
        // Unbound: an empty account (the wallet screens read its fields without a null check).
        JsonObject bind = new JsonObject();
        bind.addProperty("account", "");
        bind.addProperty("fullName", "");
        bind.addProperty("idCard", "");
        wallet.add("withdrawBind", user.withdrawBind == null ? bind : user.withdrawBind.deepCopy());
        JsonArray prices = new JsonArray();
        int[][] options = {{60, 6}, {300, 30}, {980, 98}};
        for (int[] option : options) {
            JsonObject row = new JsonObject();
            row.addProperty("key", "coin_" + option[0]);
            row.addProperty("num", option[0]);
            row.addProperty("price", option[1]);
            prices.add(row);
        }
        wallet.add("coinPriceConfig", prices);
        return wallet;
    }

    static void addBill(State.User user, String title, String amount, int type) {
        JsonObject bill = new JsonObject();
        bill.addProperty("title", title);
        bill.addProperty("amount", amount);
        bill.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        bill.addProperty("type", type);
        user.bills.add(0, bill);
    }

    private static JsonObject price(String key, String title, int cash, String average, String origin) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("title", title);
        row.addProperty("cashPrice", cash);
        row.addProperty("average_month_cash", average);
        row.addProperty("origin_average_month_cash", origin);
        return row;
    }

    private static String string(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonElement value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
