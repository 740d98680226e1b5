// Stand-in for the app's missing payment module (pay.PayHelper, which starts WeChat Pay, Alipay
// or the web pay SDKs). The order is created on the app's server as the module does; the outside
// payment service is not reached: it answers CANCEL unless a test's own call
// (setNextResultForTest) names the next answer. Payment with the user's coins (pay way 2) is done
// by the server itself, which answers whether it took the coins. Nothing here grants VIP or coins:
// the order's tradeNo is kept in PayEvents.lastOrder, and only the provider's notice (in tests
// server.StubServer.markOrderPaid(tradeNo)) marks it paid on the server.
package pay;

import android.app.Activity;
import android.text.TextUtils;

import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.ResponseOrder;

import java.util.Map;

import app.api.RetrofitManager;
import app.api.UserApi;
import app.api2.ApiService;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PayHelper {

    /** Pay ways: 0 Alipay, 1 WeChat, 2 coins, 3 ymd, 4 yplAli, 5 yplWx. */
    public static final int PAY_WAY_COIN = 2;

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_CANCEL = 2;
    public static final int PAY_FAIL = 3;

    public static final int SUCCESS = PAY_SUCCESS;
    public static final int CANCEL = PAY_CANCEL;
    public static final int RESULT_SUCCESS = PAY_SUCCESS;
    public static final int RESULT_CANCEL = PAY_CANCEL;
    public static final int PAY_RESULT_SUCCESS = PAY_SUCCESS;
    public static final int PAY_RESULT_CANCEL = PAY_CANCEL;

    private static final String APP_ID = "";

    /** Answer of the outside payment service for the next payment only. */
    private static int nextResult = PAY_CANCEL;

    public interface PayCallback {
        void onResult(int payWay, int code, String msg);
    }

    /**
     * For tests only: the answer the outside payment service gives to the next payment
     * (PAY_SUCCESS, PAY_CANCEL or PAY_FAIL). After one payment it answers CANCEL again.
     */
    public static synchronized void setNextResultForTest(int result) {
        nextResult = result;
    }

    private static synchronized int takeNextResult() {
        int result = nextResult;
        nextResult = PAY_CANCEL;
        return result;
    }

    public static void pay(Activity activity, CompositeDisposable disposables, int payWay, RequestOrder order,
                           PayCallback callback) {
        if (payWay < 0 || payWay > 5) {
            deliver(activity, callback, payWay, PAY_FAIL, "请选择支付方式");
            return;
        }
        Disposable disposable = UserApi.getInstance().data(() -> createOrder(payWay, order)).subscribe(
                response -> {
                    PayEvents.lastOrder = response;
                    PayEvents.currentOrder = response;
                    // A paid order hands its trade number on, as the payment module does: the
                    // unlock screens fetch the bought content with it.
                    if (payWay == PAY_WAY_COIN) {
                        // The server took the coins when it answers the order paid.
                        boolean paid = response.getPayContent() == 1;
                        deliver(activity, callback, payWay, paid ? PAY_SUCCESS : PAY_FAIL, paid ? response.getTradeNo() : "");
                    } else {
                        int result = takeNextResult();
                        deliver(activity, callback, payWay, result, result == PAY_SUCCESS ? response.getTradeNo() : "");
                    }
                },
                throwable -> deliver(activity, callback, payWay, PAY_FAIL,
                        TextUtils.isEmpty(throwable.getMessage()) ? "支付失败！" : throwable.getMessage()));
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    private static void deliver(Activity activity, PayCallback callback, int payWay, int code, String msg) {
        if (callback == null || activity == null || activity.isFinishing()) {
            return;
        }
        callback.onResult(payWay, code, msg);
    }

    private static Observable<com.cyteren.jy.bean.ResultObject<ResponseOrder>> createOrder(int payWay, RequestOrder order) {
        ApiService api = RetrofitManager.getInstance().getApiService();
        Map<String, String> headers = UserApi.getInstance().headers();
        String key = order.getKey() == null ? "" : order.getKey();
        switch (payWay) {
            case PAY_WAY_COIN:
                return api.createMlseusOrder(headers, order.getType(), key, order.getBuid(), order.getPhotoId(),
                        order.getAmount(), order.getPlazaId(), 0, order.getLookType());
            case 1:
            case 5:
                return api.createPayOrder(headers, order.getType(), key, order.getBuid(), order.getPhotoId(),
                        order.getAmount(), APP_ID, order.getPlazaId());
            case 3:
                return api.createYlfOrder(headers, order.getType(), key, String.valueOf(payWay));
            default:
                return api.createAeuzanOrder(headers, order.getType(), key, order.getBuid(), order.getPhotoId(),
                        order.getAmount(), order.getPlazaId());
        }
    }
}
