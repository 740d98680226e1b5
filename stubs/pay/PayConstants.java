// Stand-in for the app's missing payment module (pay.PayConstants: result codes of WeChat Pay,
// Alipay and web pay). The names are the ones the callers use; every success name has one value.
package pay;

public class PayConstants {

    /** No result, or a result the payment service did not name: counts as not paid. */
    public static final int PAY_RESULT_NONE = 0;
    public static final int PAY_SUCCESS = PayHelper.PAY_SUCCESS;
    public static final int PAY_CANCEL = PayHelper.PAY_CANCEL;

    /** Success, as the publish and unlock screens name it. */
    public static final int SUCCESS = PayHelper.PAY_SUCCESS;
    public static final int PHOTO = PayHelper.PAY_SUCCESS;
    public static final int REQUEST_CODE = PayHelper.PAY_SUCCESS;

    /** Intent extra of the pay result broadcast (action: this class's name). */
    public static final String EXTRA_PAY_RESULT = "pay_result";

    /** 1 once a membership bought at registration was paid in this run; 0 otherwise. */
    public static int state = 0;
}
