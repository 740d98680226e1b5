/*
 * Bottom sheet with two wheels, one over years and one over months, for choosing a start and end
 * value as a range. setData fills both entry lists and then builds the view; each wheel change
 * reparses its value into startValue or endValue. Confirming needs startValue below endValue, then
 * formats rangeText and passes the text and both numbers to the listener.
 */
package app.dialog;

import android.view.View.OnClickListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.WheelView;
import com.cyteren.jy.R;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

public class RangeDialog extends BaseDialog implements OnClickListener {

    public RangeListener rangeListener;
    public String title;
    public ArrayList<String> years = new ArrayList<>();
    public ArrayList<String> months= new ArrayList<>();
    public int startValue;
    public int endValue;
    public String rangeText = "";
    public WheelView startWheel;
    public WheelView endWheel;

    public RangeDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setupView() {
        // 标题未赋值，不初始化数据
        if(title == null)
            return;

        viewHelper.setText(R.id.tv_title, title);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        viewHelper.setOnClickListener(this,R.id.queding_tv,R.id.quxiao_tv);
        startWheel = (WheelView) viewHelper.getView(R.id.wvYear);
        endWheel = (WheelView) viewHelper.getView(R.id.wvMonth);
        startWheel.setEntries(years);
        endWheel.setEntries(months);
        // Both wheels open on fixed positions, index 2 of years and index 5 of months, so years
        // needs at least three entries.
        startWheel.setCurrentIndex(2);
        endWheel.setCurrentIndex(5);
        startWheel.setOnWheelChangedListener(((wheelView, oldIndex, newIndex) -> {onStartWheelChanged(wheelView, oldIndex, newIndex);}));
        endWheel.setOnWheelChangedListener(((wheelView, oldIndex, newIndex) -> {onEndWheelChanged(wheelView, oldIndex, newIndex);}));
        // Seeds startValue from the same index the start wheel opens on, so confirming without
        // scrolling uses that entry. For example, years 18, 19, 20 gives 20.
        startValue = Integer.parseInt(years.get(2));
        // Reads months.get(5), the index the end wheel starts on. months needs at least
        // six integer strings.
        endValue = Integer.parseInt(months.get(5));
    }

    public void setData(String title, ArrayList<String> years, ArrayList<String> months) {
        // The lists are appended to, not replaced, so a second call adds to the entries already
        // there. title is set before setupView so its early return is passed.
        super.initContentView();
        this.title = title;
        this.years.addAll(years);
        this.months.addAll(months);
        setupView();
    }

    private void onStartWheelChanged(WheelView wheelView, int oldIndex, int newIndex) {
        // Values come from Integer.parseInt, so every wheel entry must be a plain integer string
        // or this throws.
        startValue = Integer.parseInt((String) startWheel.getItem(newIndex));
    }

    private void onEndWheelChanged(WheelView wheelView, int oldIndex, int newIndex) {
        endValue = Integer.parseInt((String) endWheel.getItem(newIndex));
    }


    @Override
    public void onClick(View aView) {
        switch (aView.getId()) {
            case R.id.queding_tv:
                // Strict check: equal values, such as 20 and 20, are refused with a toast, and the
                // dialog stays open.
                if(startValue < endValue)
                {
                    updateRangeText();
                    rangeListener.onRangeSelected(rangeText, "" + startValue, "" + endValue);
                    dismiss();
                } else {
                    ToastUtils.show("范围必须由小到大");
                }

                break;
            case R.id.quxiao_tv:
                dismiss();
                break;
        }
    }

    public void setListener(RangeListener listener) { this.rangeListener = listener; }

    public interface RangeListener {
        void onRangeSelected(String text, String startText, String endText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_range;
    }

    /**
     * start may be null, which leaves the start wheel where it is. end is called with equals
     * directly, so it must not be null. Only the first matching entry is picked, and no match
     * leaves that wheel unmoved.
     */
    public void setSelection(String start, String end) {
        for (int i=0; i<years.size(); i++){
            if(start!=null && start.equals(years.get(i))){
                startWheel.setCurrentIndex(i);
                break;
            }
        }

        for(int i=0; i < months.size(); i++)
        {
            if(end.equals(months.get(i)))
            {
                endWheel.setCurrentIndex(i);
                break;
            }
        }

        updateRangeText();
    }

    /**
     * Builds the text from startValue and endValue rather than reading the wheels; for example, 18
     * and 30 give "18 - 30".
     */
    public final void updateRangeText() {
        String startmonth = "" + startValue;
        String endmonth = "" + endValue;
        rangeText = startmonth + " - " + endmonth;
    }
}
