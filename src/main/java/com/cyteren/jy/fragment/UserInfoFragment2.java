/*
 * Loads, edits and saves the mate conditions of the current user. onCreateView builds the page
 * only once and wires each SelectItemView to a dialog, then starts loadMateRequire. Both the
 * dialog listeners and fillMateRequire write the same state fields (ageMin … marriageBean)
 * together with the item's displayed value, and save() reads only those fields. The range and bean
 * dialogs are built lazily on first click and reused afterwards, while the city list is rebuilt on
 * every click. Network results arrive through static callbacks that hold the fragment weakly, and
 * each subscription is added to disposables.
 */
package com.cyteren.jy.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.Province;
import com.cyteren.jy.bean.juyuan.EducationBean;
import com.cyteren.jy.bean.juyuan.IncomeBean;
import com.cyteren.jy.bean.juyuan.MarriageBean;
import com.cyteren.jy.bean.juyuan.MateRequireInfo;
import com.cyteren.jy.bean.respond.RegisterBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.SelectItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.api.UserApi;
import app.dialog.EducationDialog;
import app.dialog.IncomeDialog;
import app.dialog.MarriageDialog;
import app.dialog.RangeDialog;
import app.util.ToastUtils2;
import callback.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import util.ApkInstaller;

/**
 * Second page of the profile editor: the conditions for a mate (age, height and weight ranges,
 * city, education, income, marital status). save() sends them; UserInfoActivity calls it from its
 * save button while this page is shown.
 */
public class UserInfoFragment2 extends BaseFragment {

    /**
     * Cached root: if onCreateView runs again it returns this same hierarchy without inflating
     * again, rewiring or reloading from the server.
     */
    public View contentView;
    public SelectItemView ageItem;
    public SelectItemView heightItem;
    public SelectItemView weightItem;
    public SelectItemView cityItem;
    public SelectItemView educationItem;
    public SelectItemView incomeItem;
    public SelectItemView marriageItem;

    /**
     * Range bounds stay as strings so they match the String lists that the range dialogs show.
     * Null means "not chosen", and save() checks only the Max field of each pair.
     */
    public String ageMin, ageMax, heightMin, heightMax, weightMin, weightMax;
    public String city;
    public EducationBean educationBean;
    public IncomeBean incomeBean;
    public MarriageBean marriageBean;

    /**
     * Kept so each dialog is built once. The saved range is applied to a dialog only when it is
     * first created, so it reflects whatever state existed at that moment.
     */
    public RangeDialog ageDialog;
    public RangeDialog heightDialog;
    public RangeDialog weightDialog;
    public EducationDialog educationDialog;
    public IncomeDialog incomeDialog;
    public MarriageDialog marriageDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Labels, listeners and the server load are set up only on the first call, when
        // contentView is still null.
        if (contentView == null) {
            contentView = View.inflate(getActivity(), R.layout.fragment_userinfo2, null);
            ageItem = contentView.findViewById(R.id.mate_age);
            heightItem = contentView.findViewById(R.id.mate_height);
            weightItem = contentView.findViewById(R.id.mate_weight);
            cityItem = contentView.findViewById(R.id.mate_city);
            educationItem = contentView.findViewById(R.id.mate_education);
            incomeItem = contentView.findViewById(R.id.mate_income);
            marriageItem = contentView.findViewById(R.id.mate_marriage);
            ageItem.setLabel("年龄");
            heightItem.setLabel("身高");
            weightItem.setLabel("体重");
            cityItem.setLabel("所在城市");
            educationItem.setLabel("学历");
            incomeItem.setLabel("月收入");
            marriageItem.setLabel("婚姻状况");
            ageItem.setOnClickListener(v -> showAgeDialog());
            heightItem.setOnClickListener(v -> showHeightDialog());
            weightItem.setOnClickListener(v -> showWeightDialog());
            cityItem.setOnClickListener(v -> showCityDialog());
            educationItem.setOnClickListener(v -> showEducationDialog());
            incomeItem.setOnClickListener(v -> showIncomeDialog());
            marriageItem.setOnClickListener(v -> showMarriageDialog());
            // Runs after the item fields are assigned, because fillMateRequire writes into them
            // when the reply arrives.
            loadMateRequire();
        }
        return contentView;
    }

    /**
     * Builds the inclusive range as strings; numbers(18, 70) gives "18" through "70", which is 53
     * entries, and a from greater than to gives an empty list.
     */
    public static ArrayList<String> numbers(int from, int to) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Both columns of the dialog get the same list. The preselection is applied only when end is
     * non-empty, and start is not checked separately because dialogs and fillMateRequire always
     * set both bounds together.
     */
    public final RangeDialog createRangeDialog(String title, int from, int to, String start, String end,
                                               RangeDialog.RangeListener listener) {
        RangeDialog dialog = new RangeDialog(mActivity);
        dialog.setData(title, numbers(from, to), numbers(from, to));
        if (!TextUtils.isEmpty(end)) {
            dialog.setSelection(start, end);
        }
        dialog.setListener(listener);
        return dialog;
    }

    public final void showAgeDialog() {
        if (ageDialog == null) {
            // The listener stores both bounds, which marks age as chosen for save(), and shows the
            // dialog's text with the unit appended.
            ageDialog = createRangeDialog("年龄（岁）", 18, 70, ageMin, ageMax, (text, start, end) -> {
                ageMin = start;
                ageMax = end;
                ageItem.setValue(text + "岁");
            });
        }
        ageDialog.show();
    }

    public final void showHeightDialog() {
        if (heightDialog == null) {
            heightDialog = createRangeDialog("身高（CM）", 140, 210, heightMin, heightMax, (text, start, end) -> {
                heightMin = start;
                heightMax = end;
                heightItem.setValue(text + "CM");
            });
        }
        heightDialog.show();
    }

    public final void showWeightDialog() {
        if (weightDialog == null) {
            weightDialog = createRangeDialog("体重（KG）", 35, 120, weightMin, weightMax, (text, start, end) -> {
                weightMin = start;
                weightMax = end;
                weightItem.setValue(text + "KG");
            });
        }
        weightDialog.show();
    }

    /**
     * Rebuilt on every click from ApkInstaller.loadProvinces. If that returns null, the list holds
     * only the entry inserted at index 0.
     */
    public final void showCityDialog() {
        List<String> names = new ArrayList<>();
        List<Province> provinces = ApkInstaller.loadProvinces();
        if (provinces != null) {
            for (Province province : provinces) {
                names.add(province.getName());
            }
        }
        // Inserted after the loop so it always sits at index 0. Picking it stores that string in
        // city, and save() sends it like any other city.
        names.add(0, "不限");
        // The click lambda captures this array, so which indexes the same list that was shown.
        String[] array = names.toArray(new String[0]);
        new AlertDialog.Builder(mActivity)
                .setTitle("所在城市")
                .setItems(array, (dialog, which) -> {
                    city = array[which];
                    cityItem.setValue(city);
                })
                .show();
    }

    /**
     * The chosen bean is stored whole; save() sends only its id, and the item shows its name.
     */
    public final void showEducationDialog() {
        if (educationDialog == null) {
            educationDialog = new EducationDialog(mActivity);
            educationDialog.setListener(bean -> {
                educationBean = bean;
                educationItem.setValue(bean.getName());
            });
        }
        educationDialog.show();
    }

    public final void showIncomeDialog() {
        if (incomeDialog == null) {
            incomeDialog = new IncomeDialog(mActivity);
            incomeDialog.setListener(bean -> {
                incomeBean = bean;
                incomeItem.setValue(bean.getName());
            });
        }
        incomeDialog.show();
    }

    public final void showMarriageDialog() {
        if (marriageDialog == null) {
            marriageDialog = new MarriageDialog(mActivity);
            marriageDialog.setListener(bean -> {
                marriageBean = bean;
                marriageItem.setValue(bean.getName());
            });
        }
        marriageDialog.show();
    }

    /**
     * On success the MateRequireCallback passes the reply to fillMateRequire. On error the
     * server's message is shown, or a fallback text when the message is empty.
     */
    public final void loadMateRequire() {
        Disposable disposable = UserApi.getInstance().fetchMateRequire()
                .subscribe(new MateRequireCallback(this), new ApiCallback("/p3/feusv-vajl/ilj-tajl-mlelrjuos") {
                    @Override
                    public void onError(ForestException e) {
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "获取择偶条件失败" : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Copies only the parts the server has actually set: a range counts as set when its max is
     * above 0, and a bean counts when it is non-null with an id above 0. For example, ageMin 0 and
     * ageMax 0 leave age unset, so save() won't send it. Any choice the user made before the reply
     * arrived is overwritten.
     */
    public final void fillMateRequire(MateRequireInfo info) {
        if (info == null) {
            return;
        }
        if (info.getAgeMax() > 0) {
            ageMin = String.valueOf(info.getAgeMin());
            ageMax = String.valueOf(info.getAgeMax());
            ageItem.setValue(ageMin + " - " + ageMax + "岁");
        }
        if (info.getHeightMax() > 0) {
            heightMin = String.valueOf(info.getHeightMin());
            heightMax = String.valueOf(info.getHeightMax());
            heightItem.setValue(heightMin + " - " + heightMax + "CM");
        }
        if (info.getWeightMax() > 0) {
            weightMin = String.valueOf(info.getWeightMin());
            weightMax = String.valueOf(info.getWeightMax());
            weightItem.setValue(weightMin + " - " + weightMax + "KG");
        }
        if (!TextUtils.isEmpty(info.getCity())) {
            city = info.getCity();
            cityItem.setValue(city);
        }
        if (info.getEducation1() != null && info.getEducation1().getId() > 0) {
            educationBean = info.getEducation1();
            educationItem.setValue(educationBean.getName());
        }
        if (info.getIncome() != null && info.getIncome().getId() > 0) {
            incomeBean = info.getIncome();
            incomeItem.setValue(incomeBean.getName());
        }
        if (info.getMarriage() != null && info.getMarriage().getId() > 0) {
            marriageBean = info.getMarriage();
            marriageItem.setValue(marriageBean.getName());
        }
    }

    /**
     * Sends the conditions chosen so far; nothing chosen means nothing to save.
     */
    public void save() {
        // TreeMap sends the keys in sorted order, for example ageMax, ageMin, city, educationId.
        Map<String, Object> map = new TreeMap<>();
        // A pair is added whenever its max is set. The min is added with it unchecked, since both
        // bounds are always assigned together.
        if (ageMax != null) {
            map.put("ageMin", ageMin);
            map.put("ageMax", ageMax);
        }
        if (heightMax != null) {
            map.put("heightMin", heightMin);
            map.put("heightMax", heightMax);
        }
        if (weightMax != null) {
            map.put("weightMin", weightMin);
            map.put("weightMax", weightMax);
        }
        if (city != null) {
            map.put("city", city);
        }
        // Beans are sent as numeric ids, while ranges and city are sent as strings.
        if (educationBean != null) {
            map.put("educationId", educationBean.getId());
        }
        if (incomeBean != null) {
            map.put("incomeId", incomeBean.getId());
        }
        if (marriageBean != null) {
            map.put("marriageId", marriageBean.getId());
        }
        // With nothing chosen, the user gets a toast and no request is made, so no loading
        // indicator is shown either.
        if (map.isEmpty()) {
            ToastUtils2.show(App.getInstance(), "请先选择择偶条件");
            return;
        }
        // The loading indicator is dismissed in both paths, by SaveCallback on success and by
        // onError on failure.
        showLoading(null);
        Disposable disposable = UserApi.getInstance().updateMateRequire(map)
                .subscribe(new SaveCallback(this), new ApiCallback("/p3/feusv-vajl/qzvajl-tajl-mlelrjuos") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "保存失败" : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; if the fragment has
     * been collected, the reply is dropped.
     */
    public static class MateRequireCallback implements Consumer<MateRequireInfo> {
        public WeakReference<UserInfoFragment2> fragmentRef;

        public MateRequireCallback(UserInfoFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(MateRequireInfo info) {
            UserInfoFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.fillMateRequire(info);
            }
        }
    }

    /**
     * The returned RegisterBean is not read; success only ends the loading and shows a toast, and
     * nothing happens if the fragment is gone.
     */
    public static class SaveCallback implements Consumer<RegisterBean> {
        public WeakReference<UserInfoFragment2> fragmentRef;

        public SaveCallback(UserInfoFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(RegisterBean bean) {
            UserInfoFragment2 fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.dismissLoading();
            ToastUtils2.show(App.getInstance(), "保存成功");
        }
    }
}
