/*
 * Bottom-anchored picker that fetches the education options from the server as soon as it is built
 * and lists them for a single-tap choice. The result arrives in EducationCallback, which fills the
 * shared educations list, reports the preselected entry through the listener when selectedId is
 * positive, and refreshes the adapter that setupView bound to that same list. Tapping a row hands
 * that entry to the listener and closes the dialog. A failed fetch only shows a toast.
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
import com.cyteren.jy.adapter.juyuan.OptionAdapter2;
import com.cyteren.jy.bean.juyuan.BasicData;
import com.cyteren.jy.bean.juyuan.EducationBean;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.util.ToastUtils2;

import AppState.BasicDataType;
import callback.ApiCallback;

public class EducationDialog extends BaseDialog {

    public OptionAdapter2 adapter;
    public ArrayList<EducationBean> educations;
    public int selectedId;
    public EducationListener listener;

    public EducationDialog(@NonNull Context context) {
        super(context);
        // viewHelper is used right after super(context), so the base constructor must leave it
        // ready. The request starts here, so setSelectedId and setListener should be called right
        // after construction, before the result comes back and selectCurrent reads them.
        viewHelper.setText(R.id.titile_tv, "请选择学历");
        loadEducations();
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setListener(EducationListener listener) {
        this.listener = listener;
    }

    public interface EducationListener {
        void onEducationSelected(EducationBean bean);
    }

    public final void loadEducations() {
        UserApi.getInstance().fetchBasicData(BasicDataType.EDUCATION)
                .subscribe(new EducationCallback(this),
                        new ApiCallback("/p3/feusv-vajl/ilj-famur-vaja") {
                                // Falls back to a fixed message when the error carries none or an
                                // empty one, so the toast always has text.
                                @Override
                                public void onError(ForestException aApiException) {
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
        // The adapter is handed this very list, so EducationCallback only has to add to it and
        // call notifyDataSetChanged.
        educations = new ArrayList<>();
        adapter = new OptionAdapter2(R.layout.item_common, educations);
        viewHelper.initRecyclerView(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        listener.onEducationSelected(educations.get(position));
        dismiss();
    }

    /**
     * Scans every entry and fires the listener for each one whose id equals selectedId. It neither
     * closes the dialog nor changes which row the list shows.
     */
    public final void selectCurrent() {
        for (int i = 0; i < educations.size(); i++) {
            if (selectedId == educations.get(i).getId()) {
                listener.onEducationSelected(educations.get(i));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }


    /**
     * Holds the dialog weakly, so a pending request does not keep it reachable. If it has been
     * collected, the result is dropped.
     */
    public static class EducationCallback implements Consumer<BasicData> {
        public WeakReference<EducationDialog> dialogWeakReference;

        public EducationCallback(EducationDialog dialog) {
            dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void accept(BasicData aBasicData) {

            if (dialogWeakReference != null && dialogWeakReference.get() != null) {

                EducationDialog dialog = dialogWeakReference.get();

                // A missing payload or a missing education list leaves the dialog's list
                // unchanged.
                if (aBasicData == null ||
                        aBasicData.getEducation() == null) {
                    return;
                }

                List<EducationBean> educations = aBasicData.getEducation();
                dialog.educations.addAll(educations);

                // Zero, the field default, means nothing is preselected. For example, selectedId 3
                // fires the listener for the entry with id 3 before the list is redrawn.
                if (dialog.selectedId > 0) {
                    dialog.selectCurrent();
                }

                dialog.adapter.notifyDataSetChanged();

            }

        }
    }
}
