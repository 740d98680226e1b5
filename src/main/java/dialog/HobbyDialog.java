/*
 * Bottom-sheet hobby picker built on SheetDialog: the constructor seeds selectedNames and adds a
 * scrolling list under the sheet's bar, and the first show starts a basic-data request whose
 * answer fills hobbies and one CheckBox per hobby. hobbies and checkBoxes are parallel lists
 * matched by index, and confirm relies on that to map ticked boxes back to beans. The loading
 * field holds the pending request, so show never starts a second one; it is cleared on success and
 * on failure so a later show can retry.
 */
package dialog;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cyteren.jy.bean.juyuan.BasicData;
import com.cyteren.jy.bean.juyuan.HobbyBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import AppState.BasicDataType;
import app.api.UserApi;
import app.util.ToastUtils2;
import io.reactivex.disposables.Disposable;
import utils.DisplayUtils;

/**
 * Bottom sheet to pick hobbies. The choices are the server's hobby list (basic data), loaded on
 * first show; the names given to the constructor start checked. Confirming reports the checked
 * hobbies.
 */
public class HobbyDialog extends SheetDialog {

    public interface OnHobbySelectedListener {
        void onHobbySelected(ArrayList<HobbyBean> selected);
    }

    public final Activity activity;
    /**
     * Names to tick when the list is built; a null array leaves it empty. After confirm it holds
     * exactly the confirmed names.
     */
    public final Set<String> selectedNames = new HashSet<>();
    public final List<HobbyBean> hobbies = new ArrayList<>();
    public final List<CheckBox> checkBoxes = new ArrayList<>();
    public OnHobbySelectedListener listener;

    private final LinearLayout listLayout;
    /**
     * Non-null only while the request is pending.
     */
    private Disposable loading;

    public HobbyDialog(Activity activity, String[] selected) {
        super(activity, "选择爱好");
        this.activity = activity;
        if (selected != null) {
            selectedNames.addAll(Arrays.asList(selected));
        }
        ScrollView scroll = new ScrollView(activity);
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setPadding(padding, 0, padding, padding);
        scroll.addView(listLayout);
        // The fixed 300dp height keeps a long list scrolling inside the sheet instead of
        // stretching it.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(300)));
    }

    @Override
    public void onConfirm() {
        confirm();
    }

    public void setOnHobbySelectedListener(OnHobbySelectedListener listener) {
        this.listener = listener;
    }

    public void setOnSelectListener(OnHobbySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // A dialog cannot be shown on a finishing activity's window, so the call is dropped.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
        // Loads only when nothing has loaded and no request is pending; an empty or failed answer
        // leaves hobbies empty, so the next show asks again.
        if (hobbies.isEmpty() && loading == null) {
            loadHobbies();
        }
    }

    private void loadHobbies() {
        loading = UserApi.getInstance().fetchBasicData(BasicDataType.HOBBY)
                .subscribe(this::showHobbies, error -> {
                    // Clearing it lets the next show retry.
                    loading = null;
                    ToastUtils2.show(activity, "获取爱好失败，请重试");
                });
    }

    private void showHobbies(BasicData data) {
        loading = null;
        // All three are cleared together so hobbies and checkBoxes stay aligned index for index,
        // even if an answer arrives twice.
        hobbies.clear();
        checkBoxes.clear();
        listLayout.removeAllViews();
        if (data == null || data.getHobby() == null) {
            return;
        }
        hobbies.addAll(data.getHobby());
        for (HobbyBean hobby : hobbies) {
            CheckBox box = new CheckBox(activity);
            box.setText(hobby.getName());
            box.setTextSize(15);
            // Matching is exact string equality: a box starts ticked only if the constructor got a
            // name equal to this hobby's name.
            box.setChecked(selectedNames.contains(hobby.getName()));
            checkBoxes.add(box);
            listLayout.addView(box);
        }
    }

    /**
     * Cancel does not reset the boxes, so a reopened sheet shows the last ticks, even unconfirmed
     * ones.
     */
    private void confirm() {
        ArrayList<HobbyBean> selected = new ArrayList<>();
        // Rebuilt from the boxes so the set mirrors the confirmed choice; unticking a box drops
        // its name.
        selectedNames.clear();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                selected.add(hobbies.get(i));
                selectedNames.add(hobbies.get(i).getName());
            }
        }
        // The sheet closes before the listener gets the list.
        dismiss();
        if (listener != null) {
            listener.onHobbySelected(selected);
        }
    }

    @Override
    public void dismiss() {
        // Skips dismissing when the sheet is not showing or the activity is destroyed, since its
        // window is then already gone.
        if (isShowing() && !activity.isDestroyed()) {
            super.dismiss();
        }
    }
}
