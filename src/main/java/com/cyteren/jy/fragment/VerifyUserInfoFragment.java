/*
 * Collects the profile details for this verification step and submits them. onCreateView builds
 * the page once, binds it with ButterKnife, and initViews prefills height, weight, profession and
 * cities from the stored UserInfo. Clicks go through onViewClicked to pickers or list dialogs. The
 * cities and labels lists are the shared state: chooseSeveral edits them in place, and showCities
 * and showLabels push them to their LabelView. submit reads the item values and the two lists,
 * stops at the first missing one, and sends the rest. SubmitCallback stores the returned profile
 * and tells the host to show step 3.
 */
package com.cyteren.jy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.FaceAuthenticationActivity;
import com.cyteren.jy.bean.Province;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.RegisterBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.LabelView;
import com.cyteren.jy.widget.SelectItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.api.UserApi;
import app.dialog.HeightPickerDialog;
import app.util.ToastUtils2;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import callback.ApiCallback;
import dialog.WeightPickerDialog;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import user.UserManager;
import util.ApkInstaller;
import utils.AppConfig;

/**
 * Step 2 of the real-person verification: height, weight, figure, dating cities, profession and
 * personal labels. The next button saves them to the profile and moves the host to step 3.
 */
public class VerifyUserInfoFragment extends BaseFragment {

    /**
     * The dialog's which index picks from these arrays, and the chosen text is what gets sent.
     */
    public static final String[] SHAPES = {"苗条", "匀称", "高挑", "丰满", "健美", "娇小"};
    public static final String[] LABELS = {"温柔", "开朗", "文艺", "运动", "宅", "吃货", "旅行", "音乐", "电影", "健身", "萌宠", "独立"};
    /**
     * Caps are enforced only while checking boxes in chooseSeveral. Cities loaded from the profile
     * are not capped, so with more than 3 preloaded no new city can be checked until enough are
     * unchecked.
     */
    public static final int MAX_CITIES = 3;
    public static final int MAX_LABELS = 3;

    @BindView(R.id.height)
    public SelectItemView mHeight;
    @BindView(R.id.weight)
    public SelectItemView mWeight;
    @BindView(R.id.meet_shape)
    public SelectItemView mMeetShape;
    @BindView(R.id.meet_city)
    public SelectItemView mMeetCity;
    @BindView(R.id.lv_city)
    public LabelView mLvCity;
    @BindView(R.id.profession)
    public SelectItemView mProfession;
    @BindView(R.id.meet_label)
    public SelectItemView mMeetLabel;
    @BindView(R.id.lv_label)
    public LabelView mLvLabel;

    public View rootView;
    public HeightPickerDialog heightPicker;
    public WeightPickerDialog weightPicker;
    /**
     * Filled and cleared in place, never reassigned; showCities and showLabels pass them to the
     * LabelViews again after each change.
     */
    public List<String> cities = new ArrayList<>();
    public List<String> labels = new ArrayList<>();

    public static VerifyUserInfoFragment newInstance() {
        VerifyUserInfoFragment fragment = new VerifyUserInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // rootView is cached, so binding and initViews run only on the first call.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_user_info, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    public final void initViews() {
        mHeight.setLabel("身高");
        mWeight.setLabel("体重");
        mMeetShape.setLabel("身材");
        mMeetCity.setLabel("约会城市");
        mProfession.setLabel("职业");
        mMeetLabel.setLabel("个人标签");
        // Both LabelViews get the lists while they are still empty. Cities are then filled from
        // the profile and shown again, while labels are never preloaded and always start empty.
        mLvCity.setLabels(cities);
        mLvLabel.setLabels(labels);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // These prefilled values count for submit, which reads the item views, so a user with
            // a stored height need not open the picker.
            mHeight.setValue(userInfo.getHeight());
            mWeight.setValue(userInfo.getWeight());
            mProfession.setValue(userInfo.getProfession());
            if (userInfo.getMeetCityList() != null) {
                for (UserInfo.MeetCityListBean city : userInfo.getMeetCityList()) {
                    cities.add(city.getCityName());
                }
                showCities();
            }
        }
    }

    @OnClick({R.id.height, R.id.weight, R.id.meet_shape, R.id.meet_city, R.id.profession, R.id.meet_label, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.height:
                // Pickers are created on first use and reused; their listeners write only the
                // item's displayed value.
                if (heightPicker == null) {
                    heightPicker = new HeightPickerDialog(mActivity);
                    heightPicker.setListener(value -> mHeight.setValue(value));
                }
                heightPicker.show();
                break;
            case R.id.weight:
                if (weightPicker == null) {
                    weightPicker = new WeightPickerDialog(mActivity);
                    weightPicker.setOnValueSelectedListener(value -> mWeight.setValue(value));
                }
                weightPicker.show();
                break;
            case R.id.meet_shape:
                new AlertDialog.Builder(mActivity)
                        .setTitle("身材")
                        .setItems(SHAPES, (dialog, which) -> mMeetShape.setValue(SHAPES[which]))
                        .show();
                break;
            case R.id.profession:
                // Flattens every group of the job configuration in the map's iteration order; a
                // job listed in two groups appears twice.
                List<String> jobs = new ArrayList<>();
                for (List<String> group : AppConfig.getJobConfigs().values()) {
                    jobs.addAll(group);
                }
                String[] jobArray = jobs.toArray(new String[0]);
                new AlertDialog.Builder(mActivity)
                        .setTitle("职业")
                        .setItems(jobArray, (dialog, which) -> mProfession.setValue(jobArray[which]))
                        .show();
                break;
            case R.id.meet_city:
                // Lists city names from every province, skipping provinces whose city list is
                // null, and rebuilds the list on each click.
                List<String> names = new ArrayList<>();
                List<Province> provinces = ApkInstaller.loadProvinces();
                if (provinces != null) {
                    for (Province province : provinces) {
                        if (province.getCities() == null) {
                            continue;
                        }
                        for (Province.City city : province.getCities()) {
                            names.add(city.getName());
                        }
                    }
                }
                // showCities runs only after OK, once chooseSeveral has refilled cities.
                chooseSeveral("约会城市（最多" + MAX_CITIES + "个）", names, cities, MAX_CITIES, this::showCities);
                break;
            case R.id.meet_label:
                chooseSeveral("个人标签（最多" + MAX_LABELS + "个）", Arrays.asList(LABELS), labels, MAX_LABELS, this::showLabels);
                break;
            case R.id.iv_next:
                submit();
                break;
        }
    }

    /**
     * Multi-choice list; choices beyond max are refused with a toast. chosen is updated on OK.
     */
    public final void chooseSeveral(String title, List<String> items, List<String> chosen, int max, Runnable onChosen) {
        // A box starts checked when chosen contains that item by equality, and picked starts as
        // those items in list order. On OK, chosen entries not present in items are dropped;
        // Cancel leaves chosen untouched because only picked has changed. Example: chosen [A, B]
        // and max 3; checking C makes picked size 3, and checking D is then undone with the toast.
        String[] array = items.toArray(new String[0]);
        boolean[] checked = new boolean[array.length];
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            checked[i] = chosen.contains(array[i]);
            if (checked[i]) {
                picked.add(array[i]);
            }
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMultiChoiceItems(array, checked, (dialog, which, isChecked) -> {
                    // The check is undone both in the list view and in checked so that the display
                    // and the array agree.
                    if (isChecked && picked.size() >= max) {
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        checked[which] = false;
                        ToastUtils2.show(App.getInstance(), "最多选择" + max + "个");
                        return;
                    }
                    if (isChecked) {
                        picked.add(array[which]);
                    } else {
                        // remove takes out the first equal string, which is the one added for this
                        // box.
                        picked.remove(array[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Cleared and refilled rather than replaced, so the caller's list object, the
                    // same one the LabelView holds, stays in use.
                    chosen.clear();
                    chosen.addAll(picked);
                    onChosen.run();
                })
                .show();
    }

    public final void showCities() {
        // Shows a count rather than names, for example two cities give "2个城市"; an empty list shows
        // an empty value.
        mMeetCity.setValue(cities.isEmpty() ? "" : cities.size() + "个城市");
        mLvCity.setLabels(cities);
    }

    public final void showLabels() {
        mMeetLabel.setValue(labels.isEmpty() ? "" : labels.size() + "个标签");
        mLvLabel.setLabels(labels);
    }

    public final void submit() {
        // Values come from the item views, not from fields, so both picker choices and prefilled
        // profile values are covered.
        String height = mHeight.getValue();
        String weight = mWeight.getValue();
        String shape = mMeetShape.getValue();
        String profession = mProfession.getValue();
        // Checks run in this order and stop at the first missing value, so only one toast shows at
        // a time.
        if (TextUtils.isEmpty(height)) {
            ToastUtils2.show(App.getInstance(), "请选择身高");
            return;
        }
        if (TextUtils.isEmpty(weight)) {
            ToastUtils2.show(App.getInstance(), "请选择体重");
            return;
        }
        if (TextUtils.isEmpty(shape)) {
            ToastUtils2.show(App.getInstance(), "请选择身材");
            return;
        }
        if (cities.isEmpty()) {
            ToastUtils2.show(App.getInstance(), "请选择约会城市");
            return;
        }
        if (TextUtils.isEmpty(profession)) {
            ToastUtils2.show(App.getInstance(), "请选择职业");
            return;
        }
        if (labels.isEmpty()) {
            ToastUtils2.show(App.getInstance(), "请选择个人标签");
            return;
        }
        // TreeMap keeps the keys sorted. Each list is joined with commas, so [A, B] is sent as
        // "A,B".
        Map<String, Object> map = new TreeMap<>();
        map.put("height", height);
        map.put("weight", weight);
        map.put("figure", shape);
        map.put("meetCity", TextUtils.join(",", cities));
        map.put("profession", profession);
        map.put("label", TextUtils.join(",", labels));
        // The loading indicator is closed by SubmitCallback on success and by onError on failure.
        showLoading("");
        Disposable disposable = UserApi.getInstance().registerUser(map).subscribe(new SubmitCallback(this),
                new ApiCallback("/p3/qmld/qzvajl") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "提交失败" : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Saves the returned profile and moves the host on to step 3.
     */
    public static class SubmitCallback implements Consumer<RegisterBean> {
        /**
         * Holds the fragment weakly so the request does not keep it alive; a reply that arrives
         * after the fragment is collected is ignored.
         */
        public WeakReference<VerifyUserInfoFragment> fragmentRef;

        public SubmitCallback(VerifyUserInfoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(RegisterBean registerBean) {
            VerifyUserInfoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // A null bean or a bean without user info still ends the loading and advances to step
            // 3; only the profile save is skipped.
            fragment.dismissLoading();
            if (registerBean != null && registerBean.getUserInfo() != null) {
                UserManager.getInstance().saveUserInfo(registerBean.getUserInfo());
            }
            // Advancing works only inside a FaceAuthenticationActivity; any other host just sees
            // the loading end.
            if (fragment.getActivity() instanceof FaceAuthenticationActivity) {
                ((FaceAuthenticationActivity) fragment.getActivity()).showStep(3);
            }
        }
    }
}
