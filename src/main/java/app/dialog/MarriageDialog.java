/*
 * Lists marital-status options fetched from the server in a bottom-sheet dialog. The constructor
 * sets the title and starts the request through UserApi. initView builds the items list and
 * OptionAdapter3 over it, and MarriageDataConsumer later appends the fetched beans and refreshes
 * the adapter. Tapping an option reports its bean and dismisses. A preset selectedId above zero
 * makes the consumer report the matching bean as soon as the data arrives. Request errors are
 * shown as a toast.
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
import com.cyteren.jy.adapter.juyuan.OptionAdapter3;
import com.cyteren.jy.bean.juyuan.BasicData;
import com.cyteren.jy.bean.juyuan.MarriageBean;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils2;

import io.reactivex.functions.Consumer;

import callback.ApiCallback;

import AppState.BasicDataType;

public class MarriageDialog extends BaseDialog {
    public OnMarriageSelectListener listener;
    public OptionAdapter3 adapter;
    /**
     * Zero means no preset; only values above zero make the loaded data report a matching option.
     */
    public int selectedId = 0;

    /**
     * Created in initView and shared with the adapter, so appending to it and then notifying the
     * adapter updates the rows.
     */
    public ArrayList<MarriageBean> items;

    public MarriageDialog(@NonNull Context context) {
        super(context);
        viewHelper.setText(R.id.titile_tv, "请选择婚姻状况");

        loadMarriageOptions();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes items directly, since the adapter displays that same list.
        listener.onMarriageSelected(items.get(position));
        dismiss();
    }


    public final void selectCurrentItem() {
        for (int i = 0; i < items.size(); ++i) {
            // Every item whose id equals selectedId is reported to the listener, so the listener
            // must be set before the data arrives.
            if (selectedId == items.get(i).getId()) {
                listener.onMarriageSelected(items.get(i));
            }
        }
    }

    public final void loadMarriageOptions() {
        UserApi.getInstance()
                .fetchBasicData(BasicDataType.MARRIAGE)
                .subscribe(new MarriageDataConsumer(this),
                        new ApiCallback("/p3/feusv-vajl/ilj-famur-vaja") {
                    @Override
                    public void onError(ForestException e){
                        String message = e.getMessage();
                        // Shows the exception's message, or a fixed fallback text when that
                        // message is null or empty.
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "获取信息失败" : message);
                    }
                });
    }



    /**
     * Holds the dialog weakly, so the pending request does not keep it alive; a collected dialog
     * makes the result get dropped.
     */
    public static class MarriageDataConsumer implements Consumer<BasicData> {
        public WeakReference<MarriageDialog> dialogRef;

        public MarriageDataConsumer(MarriageDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData basicData){
            // Returns quietly if the dialog is gone.
            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }

            MarriageDialog dialog = dialogRef.get();

            // A missing response or missing marriage list leaves the dialog's list unchanged.
            if (basicData == null || basicData.getMarriage() == null) {
                return;
            }

            List<MarriageBean> beans = basicData.getMarriage();

            // Appends rather than replaces, so each delivered result adds its beans to whatever
            // the list already holds.
            dialog.items.addAll(beans);

            // Reports the preset match before the adapter is refreshed, using the same listener as
            // a tap.
            if (dialog.selectedId > 0) {
                dialog.selectCurrentItem();
            }
            // Depends on initView having already created items and adapter.
            dialog.adapter.notifyDataSetChanged();
        }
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

        items = new ArrayList<>();
        adapter = new OptionAdapter3(R.layout.item_common, items);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
    }


    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setListener(OnMarriageSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMarriageSelectListener {
        void onMarriageSelected(MarriageBean bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }
}
