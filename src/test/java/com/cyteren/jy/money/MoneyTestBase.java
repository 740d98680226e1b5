/*
 * Shared setup for the money tests, built on AppTestBase's sign-up, login, server and await
 * helpers. buyCoins creates an order through the app's own API service and then marks it paid on
 * the test server, so coins arrive without any payment UI. publishTask and submitWork act as the
 * current login, and publishedTask and rewardAndClaim chain them into a published task and a
 * claimed reward. click and refusal wrap the looper and RxJava steps the tests keep repeating.
 */
package com.cyteren.jy.money;

import com.cyteren.jy.bean.respond.AuthFaceidBean;
import com.cyteren.jy.bean.ResponseOrder;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;

import app.api.RetrofitManager;
import app.api.UserApi;
import io.reactivex.Observable;
import utils.SpUtils;

/** State the money and play tests start from, made through the app's own client. */
abstract class MoneyTestBase extends AppTestBase {

    /** Buys a coin product: the order is created as the app creates it, then the provider's notice pays it. */
    void buyCoins(String key) {
        ResponseOrder order = await(UserApi.getInstance().data(() -> RetrofitManager.getInstance()
                .getApiService().createAeuzanOrder(UserApi.getInstance().headers(), 1, key, 0, 0, 0f, 0)));
        // The order credits coins only once its trade number is marked paid; without this step the
        // wallet keeps its old balance.
        server.markOrderPaid(order.getTradeNo());
    }


    /** Publishes a play task of the logged-in user; returns its id. */
    int publishTask(int type, int coin, int players) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", type);
        params.put("coin", coin);
        params.put("playerNum", players);
        params.put("content", "拍一张今天的穿搭");
        params.put("publicStatus", "1");
        params.put("cityName", "");
        return await(UserApi.getInstance().publishPlay(params)).taskId;
    }

    /** Joins a task and submits a work as the logged-in user; returns the submission's id. */
    int submitWork(int taskId) {
        await(UserApi.getInstance().checkTaskJoin(taskId));
        return await(UserApi.getInstance().submitTask(taskId, "album/work.jpg", 0)).taskInfo.id;
    }

    /** A click after the looper has run (ButterKnife ignores clicks until it has). */
    static void click(android.view.View view) {
        idle();
        view.performClick();
        idle();
    }

    /** The message of a request the server refuses; null when it succeeds. */
    static String refusal(Observable<?> request) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The first emitted value counts as success; an error is kept so that its message can be
        // returned.
        request.subscribe(value -> done.set(true), error::set);
        Idle.until(() -> done.get() || error.get() != null);
        return error.get() == null ? null : error.get().getMessage();
    }

    /** A man with 300 coins who published a photo task; returns the task id. */
    int publishedTask(String mobile, int coin, int players) {
        signUp(mobile, "阿杰", 1);
        // coin_300 gives the publisher 300 coins, so a 50-coin single-player task leaves 250 after
        // the reward.
        buyCoins("coin_300");
        return publishTask(1, coin, players);
    }

    /** The publisher rewards the submission and the woman opens her red packet. */
    void rewardAndClaim(String publisher, String submitter, int submissionId) {
        // Order matters: each request runs as the last login, so the grant runs as the publisher
        // and the claim as the submitter.
        loginBySms(publisher);
        await(UserApi.getInstance().grantReward(String.valueOf(submissionId)));
        loginBySms(submitter);
        await(UserApi.getInstance().fetchFavoriteByTask(String.valueOf(submissionId)));
        await(UserApi.getInstance().fetchUserCenter());
    }
}
