/*
 * Bottom-anchored picker for income options, loaded from the server in the constructor and shown
 * in a list. IncomeCallback receives the data, appends it to the incomes list that setupView gave
 * the adapter, reports any preselected entry through the listener, then refreshes the adapter. A
 * row tap passes that entry to the listener and dismisses the dialog. Fetch errors surface only as
 * a toast.
 */
package app.dialog;

import app.api.UserApi;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.juyuan.OptionAdapter1;
import com.cyteren.jy.bean.juyuan.BasicData;
import com.cyteren.jy.bean.juyuan.IncomeBean;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.util.ToastUtils2;

import AppState.BasicDataType;
import callback.ApiCallback;

public class IncomeDialog extends BaseDialog {

    public ArrayList<IncomeBean> incomes;
    public OptionAdapter1 adapter;
    /**
     * Zero means no preselection; the callback calls selectCurrent only when this is above zero.
     */
    public int selectedId = 0;

    public IncomeListener listener;

    public IncomeDialog(@NonNull Context context) {
        super(context);
        // viewHelper must already be usable after super(context). The fetch also begins here, so
        // the listener and selectedId need setting right after construction, before the response
        // is handled.
        viewHelper.setText(R.id.titile_tv, "请选择收入");
        loadIncomes();
    }

    public void setListener(IncomeListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }


    public final void loadIncomes() {
        UserApi.getInstance().fetchBasicData(BasicDataType.INCOME)
                .subscribe(new IncomeCallback(this),
                        new ApiCallback("/p3/feusv-vajl/ilj-famur-vaja") {
                                @Override
                                public void onError(ForestException aApiException) {
                                    // An empty or null error message is swapped for a fixed
                                    // fallback text.
                                    String msg = aApiException.getMessage();
                                    ToastUtils2.show(App.getInstance(),
                                            TextUtils.isEmpty(msg) ? "获取信息失败" : msg);
                                }
                        });
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        // incomes and the adapter are created here, and IncomeCallback writes into both, so this
        // must have run before the response arrives.
        incomes = new ArrayList<>();
        adapter = new OptionAdapter1(R.layout.item_common, incomes);
        viewHelper.initRecyclerView(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        listener.onIncomeSelected(incomes.get(position));
        dismiss();
    }

    /**
     * Fires the listener once for every entry whose id matches selectedId, for example id 2 when
     * selectedId is 2. The dialog stays open.
     */
    public final void selectCurrent() {
        for (int i = 0; i < incomes.size(); i++) {
            if (selectedId == incomes.get(i).getId()) {
                listener.onIncomeSelected(incomes.get(i));
            }
        }
    }

    public interface IncomeListener {
        void onIncomeSelected(IncomeBean bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    /**
     * The weak reference lets a collected dialog be skipped silently when the response arrives
     * late.
     */
    public static class IncomeCallback implements Consumer<BasicData> {
        public WeakReference<IncomeDialog> dialogWeakReference;

        public IncomeCallback(IncomeDialog dialog) {
            dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData aBasicData) {
            if (dialogWeakReference != null && dialogWeakReference.get() != null) {
                IncomeDialog dialog = dialogWeakReference.get();

                if (aBasicData == null ||
                        aBasicData.getIncome() == null) {
                    return;
                }

                List<IncomeBean> incomes =aBasicData.getIncome();
                dialog.incomes.addAll(incomes);

                // Positive ids trigger the preselection callback before the list is redrawn.
                if (dialog.selectedId > 0) {
                    dialog.selectCurrent();
                }
                dialog.adapter.notifyDataSetChanged();
            }
        }
    }
}
