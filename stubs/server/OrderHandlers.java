// Stand-in for the app's own backend server: payment orders of server.StubServer. Creating an
// order never pays it; only StubServer.markOrderPaid (a test's own call standing in for the
// payment provider's notice) or paying with coins the user already owns does. A paid order then
// takes effect: VIP for a member product, coins for a coin product, an unlocked user for an
// unlock. Paths are the ApiService paths as written.
package server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer.ApiError;
import server.StubServer.Reply;
import server.StubServer.Request;

final class OrderHandlers {

    static final class Order {
        final String tradeNo;
        final long uid;
        final int type;
        final String key;
        final long buid;
        final int photoId;
        final int plazaId;
        final double amount;
        boolean paid;

        Order(String tradeNo, long uid, int type, String key, long buid, int photoId, int plazaId, double amount) {
            this.tradeNo = tradeNo;
            this.uid = uid;
            this.type = type;
            this.key = key;
            this.buid = buid;
            this.photoId = photoId;
            this.plazaId = plazaId;
            this.amount = amount;
        }
    }

    /** Coins per coin product key (see the wallet's coinPriceConfig). */
    static final Map<String, Integer> COIN_PRODUCTS = new LinkedHashMap<>();

    static {
        COIN_PRODUCTS.put("coin_60", 60);
        COIN_PRODUCTS.put("coin_300", 300);
        COIN_PRODUCTS.put("coin_980", 980);
    }

    private OrderHandlers() {
    }

    static void register(StubServer s) {
        s.on("/p3/zantlsj/yb-odvld", r -> created(s, r, newOrder(s, r)));
        s.on("/p3/zantlsj/aeuzan-odvld", r -> created(s, r, newOrder(s, r)));
        s.on("/p3/zantlsj/ylf-odvld", r -> created(s, r, newOrder(s, r)));
        s.on("/p3/zantlsj/ntv-odvld", r -> created(s, r, newOrder(s, r)));
        // Paid with the user's own coins, at once, when there are enough.
        s.on("/p3/zantlsj/mlseus-rous-odvld", r -> {
            Order order = newOrder(s, r);
            State.User user = r.user();
            int coins = (int) Math.ceil(order.amount);
            if (coins <= 0) throw new ApiError(StubServer.RET_BAD_PARAM, "金额错误");
            if (user.getInt("virtualCurrency") < coins) throw new ApiError(StubServer.RET_FORBIDDEN, "金币不足，请先充值");
            user.put("virtualCurrency", user.getInt("virtualCurrency") - coins);
            ListHandlers.addBill(user, "金币支付", "-" + coins, 2);
            pay(s, order);
            return created(s, r, order);
        });

        // Content bought with a paid order: the detail page with the unlock applied.
        s.on("/p3/wotl/vljaue-zan-eoox", r -> {
            State.User viewer = r.user();
            State.User user = ProfileHandlers.target(s, r, viewer);
            Order order = s.state.orders.get(r.text("orderId", "tradeNo"));
            if (order == null || order.uid != viewer.uid) throw new ApiError(StubServer.RET_NOT_FOUND, "订单不存在");
            if (!order.paid) throw new ApiError(StubServer.RET_FORBIDDEN, "订单未支付");
            // Only an unlock order for this very user opens it (a recharge or another user's order does not).
            if (order.buid != user.uid) throw new ApiError(StubServer.RET_BAD_PARAM, "请求不合法");
            unlocks(viewer, order).add(user.uid);
            JsonObject detail = ProfileHandlers.detail(s, viewer, user);
            detail.addProperty("url", order.photoId > 0 ? photoUrl(user, order.photoId) : "");
            return detail;
        });
    }

    private static Order newOrder(StubServer s, Request r) throws ApiError {
        State.User user = r.user();
        int type = r.integer(0, "type");
        String key = r.text("key");
        double amount;
        try {
            amount = Double.parseDouble(r.text("amount").isEmpty() ? "0" : r.text("amount"));
        } catch (NumberFormatException e) {
            throw new ApiError(StubServer.RET_BAD_PARAM, "金额错误");
        }
        long buid = r.number(0, "buid");
        if (buid != 0 && s.state.userByUid(buid) == null) throw new ApiError(StubServer.RET_NOT_FOUND, "用户不存在");
        if (key.isEmpty() && buid == 0 && amount <= 0) throw new ApiError(StubServer.RET_BAD_PARAM, "请选择商品");
        Order order = new Order("T" + System.currentTimeMillis() + s.state.randomHex(4), user.uid, type, key, buid,
                r.integer(0, "photoId"), r.integer(0, "plazaId"), amount);
        s.state.orders.put(order.tradeNo, order);
        return order;
    }

    private static Object created(StubServer s, Request r, Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("appId", "stub-pay-app");
        data.addProperty("tradeNo", order.tradeNo);
        data.addProperty("type", order.type);
        data.addProperty("payContent", order.paid ? 1 : 0);
        data.addProperty("payStr", "tradeNo=" + order.tradeNo + "&amount=" + order.amount);
        return new Reply(data, order.paid ? "支付成功" : "订单已创建");
    }

    /** Marks an order paid and applies what it bought; false when unknown or already paid. */
    static boolean pay(StubServer s, Order order) {
        if (order == null || order.paid) return false;
        order.paid = true;
        State.User user = s.state.userByUid(order.uid);
        if (user == null) return true;
        if (order.plazaId != 0) PlazaHandlers.orderPaid(s, order.plazaId);
        if (order.key.startsWith("vip")) {
            user.put("isVip", 1);
            user.put("isVerifyCode", 1); // membership also stands for the invitation code (pay to join)
        } else if (COIN_PRODUCTS.containsKey(order.key)) {
            int coins = COIN_PRODUCTS.get(order.key);
            user.put("virtualCurrency", user.getInt("virtualCurrency") + coins);
            ListHandlers.addBill(user, "充值金币", "+" + coins, 1);
        }
        if (order.buid != 0) unlocks(user, order).add(order.buid);
        return true;
    }

    /** Product type 3 unlocks a paid album, the others (5) the contact and chat. */
    private static java.util.Set<Long> unlocks(State.User buyer, Order order) {
        return order.type == 3 ? buyer.albumUnlocked : buyer.unlocked;
    }

    private static String photoUrl(State.User user, int photoId) {
        for (JsonObject photo : user.album) {
            if (photo.get("photoId").getAsInt() == photoId) return photo.get("url").getAsString();
        }
        return "";
    }
}
