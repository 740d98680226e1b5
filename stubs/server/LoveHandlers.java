// Stand-in for the app's own backend server: the love tab's endpoints of server.StubServer (the
// card list, the daily card-view quota and the contact look info of a card). State comes from the
// requests: a liked user leaves the cards, every card shown spends one of the day's views, and a
// contact counts as unlocked only after a free chance or a paid order unlocked it. Paths are the
// ApiService paths as written.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class LoveHandlers {

    /** Distinct cards a user who is neither a member nor verified may view per day. */
    static final int DAILY_VIEWS = 15;
    /** Coins for unlocking a card's chat and contact, and for one paid photo. */
    static final int CONTACT_FEE = 30;
    static final int PHOTO_FEE = 10;

    private LoveHandlers() {
    }

    static void register(StubServer s) {
        // Cards: other users of the other gender with a complete profile, not blocked, not liked yet.
        s.on("/p3/feusv-vajl/ilj-feusv-vajl-eumj", r -> {
            State.User viewer = r.user();
            List<State.User> users = new ArrayList<>();
            for (State.User user : s.state.usersByUid.values()) {
                if (user == viewer || user.getInt("isComplete") != 1) continue;
                if (user.getInt("gender") == viewer.getInt("gender")) continue;
                if (viewer.blacklist.contains(user.uid) || user.blacklist.contains(viewer.uid)) continue;
                if (viewer.favourites.contains(user.uid)) continue;
                users.add(user);
            }
            int page = Math.max(1, r.integer(1, "page", "pageIndex"));
            JsonArray list = new JsonArray();
            int from = Math.min(users.size(), (page - 1) * ListHandlers.PAGE_SIZE);
            for (State.User user : users.subList(from, Math.min(users.size(), from + ListHandlers.PAGE_SIZE))) {
                JsonObject card = ProfileHandlers.detail(s, viewer, user);
                if (!card.has("paymentInfo")) card.add("paymentInfo", paymentInfo(user));
                list.add(card);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("lookInfo", new JsonObject());
            return data;
        });

        // Showing a card spends one of the day's views (a card seen before today costs nothing);
        // members and verified users are not counted down.
        s.on("/p3/feusv-vajl/eoox-vljaue", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.target(s, r, viewer);
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            if (!today.equals(viewer.viewDay)) {
                viewer.viewDay = today;
                viewer.viewedToday.clear();
            }
            boolean limited = viewer.getInt("isVip") != 1 && viewer.getInt("verifyStatus") != 2;
            if (!limited || viewer.viewedToday.size() < DAILY_VIEWS) viewer.viewedToday.add(user.uid);
            JsonObject data = new JsonObject();
            data.addProperty("lookSurplus", limited ? Math.max(0, DAILY_VIEWS - viewer.viewedToday.size()) : DAILY_VIEWS);
            return data;
        });

        // Whether the card's chat and contact are open to the viewer: 1 unlocked, 3 a free chance
        // is left (useLookCount of them), 4 only a payment unlocks.
        s.on("/p3/feusv-vajl/eoox-usco", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.target(s, r, viewer);
            boolean unlocked = viewer.unlocked.contains(user.uid);
            JsonObject look = new JsonObject();
            look.addProperty("accountStatus", user.getInt("accountStatus"));
            look.addProperty("albumUseShowStatus", 0);
            look.addProperty("contactShowStatus", unlocked ? 1 : viewer.lookSurplus > 0 ? 3 : 4);
            look.addProperty("videoUseShowStatus", 0);
            look.addProperty("detailCount", viewer.lookSurplus);
            look.addProperty("useDetailCount", viewer.unlocked.size());
            look.addProperty("useLookCount", viewer.lookSurplus);
            look.addProperty("lookStatus", unlocked ? 1 : 0);
            JsonObject data = new JsonObject();
            data.add("lookInfo", look);
            return data;
        });
    }

    private static JsonObject paymentInfo(State.User user) {
        JsonObject payment = new JsonObject();
        payment.add("contact", fee(CONTACT_FEE, 2));
        payment.add("album", fee(user.getInt("albumPrice"), 3));
        payment.add("photo", fee(PHOTO_FEE, 4));
        payment.add("goddessVideo", fee(PHOTO_FEE, 5));
        return payment;
    }

    private static JsonObject fee(int coins, int type) {
        JsonObject fee = new JsonObject();
        fee.addProperty("coinFee", coins);
        fee.addProperty("type", type);
        return fee;
    }
}
