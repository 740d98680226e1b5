// Stand-in for the app's missing payment module (pay.PayEvents: pay result codes and the last
// order the server created). Nothing here pays or grants anything.
package pay;

import com.cyteren.jy.bean.ResponseOrder;

public class PayEvents {

    public static final int PAY_SUCCESS = PayHelper.PAY_SUCCESS;
    public static final int successCode = PayHelper.PAY_SUCCESS;
    public static final int resultCode = PayHelper.PAY_SUCCESS;

    /** Result of a recharge from the recharge list. */
    public static final int RECHARGE_SUCCESS = PayHelper.PAY_SUCCESS;

    /** The order the server created for the latest payment (its tradeNo names the paid content). */
    public static ResponseOrder lastOrder;
    public static ResponseOrder currentOrder;
}
