/*
 * Price picker dialog. initView adds one radio button per entry in PRICES, using the price as the
 * button's id. Confirm reads the checked id as the price, refuses when nothing is checked, and
 * otherwise dismisses and reports it. Cancel dismisses and reports cancel.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyteren.jy.App;
import com.cyteren.jy.R;

import app.dialog2.BaseDialog;
import app.util.ToastUtils2;

/**
 * Lets a female user price her paid album from a few coin prices. Confirm reports the chosen
 * price (it is refused while none is chosen); cancel reports cancel.
 */
public class AlbumPaymentDialog extends BaseDialog {

    public static final int[] PRICES = {10, 20, 30, 50, 100};

    public RadioGroup priceGroup;
    public PaymentListener paymentListener;

    public AlbumPaymentDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_album_payment;
    }

    @Override
    public void initView() {
        priceGroup = findViewById(R.id.rg_price);
        for (int price : PRICES) {
            RadioButton button = new RadioButton(getContext());
            // Since each id equals its price, the checked id is the price itself: choosing the 30
            // button makes getCheckedRadioButtonId return 30.
            button.setId(price);
            button.setText(price + "金币");
            priceGroup.addView(button);
        }
        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            if (paymentListener != null) {
                paymentListener.cancel();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(v -> {
            int price = priceGroup.getCheckedRadioButtonId();
            // RadioGroup returns -1 when nothing is checked, which this check rejects while
            // keeping the dialog open.
            if (price <= 0) {
                ToastUtils2.show(App.getInstance(), "请选择价格");
                return;
            }
            // The dialog closes before the listener runs in both buttons.
            dismiss();
            if (paymentListener != null) {
                paymentListener.onPaySelected(price);
            }
        });
        // Back and outside taps cannot close the dialog, so it only ends through the two buttons,
        // and a listener always hears either a price or cancel.
        setCancelable(false);
    }

    public void setPaymentListener(PaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    public interface PaymentListener {
        void onPaySelected(int price);

        void cancel();
    }
}
