/*
 * Offers a bottom-sheet list of heights from 140 to 230 "CM", one entry per centimetre. initView
 * sets up the window, the title and a HeightAdapter over the heights list, and then fills the
 * list. Tapping an entry sends its string to the listener and closes the dialog. If a selected
 * height was set before the list is filled, the matching entry is also sent to the listener right
 * away.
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
import com.cyteren.jy.adapter.juyuan.HeightAdapter;

import java.util.ArrayList;

public class HeightPickerDialog extends BaseDialog {
    public OnHeightSelectListener listener;
    public HeightAdapter adapter;
    /**
     * Shared with the adapter, so adding to it and then calling notifyDataSetChanged updates the
     * rows.
     */
    public ArrayList<String> heights;

    /**
     * Must use the same form as the entries, for example "170CM", or no entry matches; it only
     * takes effect if set before loadHeights runs.
     */
    public String selectedHeight;

    public HeightPickerDialog(@NonNull Context context) {
        super(context);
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
        viewHelper.setText(R.id.titile_tv, "选择身高");
        heights = new ArrayList<>();
        adapter = new HeightAdapter(R.layout.item_common, heights);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        loadHeights();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes heights directly, because the adapter shows the same list.
        listener.onHeightSelected(heights.get(position));
        dismiss();
    }

    public final void loadHeights() {
        // The bounds are both inclusive, so 140 to 230 gives 91 entries.
        for (int i = 140; i <= 230; ++i) {
            heights.add(String.valueOf(i) + "CM");
        }
        adapter.notifyDataSetChanged();
        // When selectedHeight is set, the listener must already be set, because the match is
        // reported through it.
        if (selectedHeight != null) {
            selectCurrentHeight();
        }
    }

    public final void selectCurrentHeight() {
        for (int i = 0; i < heights.size(); ++i) {
            // A match sends the entry to the listener rather than marking a row, so the caller is
            // told about the preset height immediately.
            if (selectedHeight.equals(heights.get(i))) {
                listener.onHeightSelected(heights.get(i));
            }
        }
    }

    public void setListener(OnHeightSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    public void setSelectedHeight(String selectedHeight) {
        this.selectedHeight = selectedHeight;
    }

    public interface OnHeightSelectListener {
        void onHeightSelected(String height);
    }
}
