/*
 * Shows any list of values in a bottom-sheet dialog and reports the tapped one. The constructor
 * copies the given data into items, builds a DialogCommonAdapter over the original list and routes
 * item clicks to onItemClick. A click passes the value at that position to the listener as an
 * Object and dismisses the dialog. initView only sets the window to full width at the bottom.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.juyuan.DialogCommonAdapter;

import java.util.ArrayList;

public class OptionPickerDialog<T> extends BaseDialog {
    public OnItemSelectListener listener;
    public BaseQuickAdapter adapter;
    /**
     * A separate copy of the constructor's list; the adapter and the click handler both use the
     * original list instead.
     */
    public ArrayList<T> items;

    public OptionPickerDialog(@NonNull Context context, @NonNull ArrayList<T> dataList, int selectedId) {
        super(context);

        items=new ArrayList<>();
        items.addAll(dataList);
        // The adapter receives dataList itself, so later changes to the caller's list show up in
        // the rows without touching items.
        adapter = new DialogCommonAdapter<T>(R.layout.item_common, dataList);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(dataList, adapter, view, position));
    }

    private void onItemClick(ArrayList<T> dataList, BaseQuickAdapter adapter, View view, int position) {
        // The value comes from the caller's list at the tapped position, typed as Object, so the
        // receiver must cast it back to T.
        listener.onItemSelected(dataList.get(position));
        dismiss();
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
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }


    public interface OnItemSelectListener {
        /**
         * Called once per tap, with the value from the caller's list; the dialog closes right
         * after.
         */
        void onItemSelected(Object bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }
}
