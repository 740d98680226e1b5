/*
 * Bottom-sheet list of marriage-time options: setupView sizes the window and binds items to an
 * adapter, and the constructor sets the title and starts the basic-data request at once, so every
 * new dialog issues its own request. The answer lands in ItemsCallback, which refills the very
 * list the adapter shows and refreshes it. A tap hands the bean at that row to the listener and
 * dismisses.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.juyuan.BasicData;
import com.cyteren.jy.bean.juyuan.MarriageTimeBean;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import AppState.BasicDataType;
import app.api.UserApi;
import app.dialog.BaseDialog;
import app.util.ToastUtils2;
import callback.ApiCallback;
import io.reactivex.functions.Consumer;

/**
 * Bottom-sheet picker for the expected marriage time. The options come from the server's basic
 * data; tapping a row reports it and closes the dialog.
 */
public class MarriageTimeDialog extends BaseDialog {

    /**
     * The same list instance the adapter displays, so changing it and calling notifyDataSetChanged
     * updates the rows.
     */
    public ArrayList<MarriageTimeBean> items;
    public MarriageTimeAdapter adapter;
    public int selectedId = 0;
    public OnItemSelectedListener listener;

    public MarriageTimeDialog(@NonNull Context context) {
        super(context);
        viewHelper.setText(R.id.titile_tv, "请选择期望结婚时间");
        // Loads at construction, not on show, so rows can fill in while the sheet is already open.
        loadItems();
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // A tap outside the sheet closes it.
        setCanceledOnTouchOutside(true);
        items = new ArrayList<>();
        adapter = new MarriageTimeAdapter(R.layout.item_common, items);
        viewHelper.initRecyclerView(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    public final void loadItems() {
        // On error the server's message is shown when it has one, otherwise a generic failure
        // text; the list stays empty and nothing retries.
        UserApi.getInstance().fetchBasicData(BasicDataType.MARRIAGE_TIME)
                .subscribe(new ItemsCallback(this),
                        new ApiCallback("/p3/feusv-vajl/ilj-famur-vaja") {
                            @Override
                            public void onError(ForestException e) {
                                String msg = e.getMessage();
                                ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(msg) ? "获取信息失败" : msg);
                            }
                        });
    }

    /**
     * position indexes items directly, which matches the rows because the adapter shows that same
     * list.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onItemSelected(items.get(position));
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MarriageTimeBean bean);
    }

    public static class MarriageTimeAdapter extends BaseQuickAdapter<MarriageTimeBean, BaseViewHolder> {

        public MarriageTimeAdapter(int layoutResId, List<MarriageTimeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MarriageTimeBean item) {
            // Each row shows only the bean's name.
            helper.setText(R.id.tv_name, item.getName());
        }
    }

    /**
     * Holds the dialog weakly so a late answer does not keep a closed dialog alive.
     */
    public static class ItemsCallback implements Consumer<BasicData> {
        /**
         * Weak, so once the dialog is collected accept does nothing.
         */
        public WeakReference<MarriageTimeDialog> dialogRef;

        public ItemsCallback(MarriageTimeDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData basicData) {
            MarriageTimeDialog dialog = dialogRef.get();
            // A missing answer or a missing marriage-time list leaves the current rows as they
            // are.
            if (dialog == null || basicData == null || basicData.getMarriageTime() == null) {
                return;
            }
            // Clear then add on the shared list, so a repeated answer replaces the rows instead of
            // appending.
            dialog.items.clear();
            dialog.items.addAll(basicData.getMarriageTime());
            dialog.adapter.notifyDataSetChanged();
        }
    }
}
