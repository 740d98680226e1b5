/*
 * Bottom-sheet weight picker: initView sizes the window and fills weights with one label per whole
 * kilogram, shown through HeightAdapter. setValue stores the current weight and scrolls to its
 * row; a tap stores the tapped label in value, reports it and dismisses. setValue needs weights,
 * so it has to run after initView.
 */
package dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.juyuan.HeightAdapter;

import java.util.ArrayList;

import app.dialog.BaseDialog;

/**
 * Bottom-sheet list of weights, "40KG" through "120KG". Tapping a row reports it and closes the
 * dialog.
 */
public class WeightPickerDialog extends BaseDialog {

    public OnValueSelectedListener listener;
    public HeightAdapter adapter;
    public ArrayList<String> weights;
    /**
     * Last label set or tapped, in the same form as the list entries.
     */
    public String value;

    public WeightPickerDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        viewHelper.setText(R.id.titile_tv, "选择体重");
        weights = new ArrayList<>();
        // 40 to 120 inclusive gives 81 rows; row i is (40 + i)KG.
        for (int i = 40; i <= 120; i++) {
            weights.add(i + "KG");
        }
        adapter = new HeightAdapter(R.layout.item_common, weights);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Updated before reporting, and kept even when no listener is set.
        value = weights.get(position);
        if (listener != null) {
            listener.onValueSelected(value);
        }
        dismiss();
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The weight the profile already has, e.g. "55KG"; the list scrolls to it when shown.
     */
    public void setValue(String value) {
        this.value = value;
        // Exact string match: "55KG" gives index 15 (55 − 40); "55kg", "55" or a weight outside 40
        // to 120 gives −1, so the list stays where it is while value is still stored.
        int index = weights.indexOf(value);
        if (index >= 0) {
            RecyclerView recyclerView = viewHelper.findView(R.id.recycler_view);
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    public interface OnValueSelectedListener {
        void onValueSelected(String value);
    }
}
