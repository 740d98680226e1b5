/*
 * Shows a bottom dialog with a province list and a city list side by side, both built in code. The
 * selection is kept twice: selectedNames is handed to the city adapter, and selectedCities holds
 * the City objects, kept in step by the adapter's listener. Picking a province replaces the city
 * list's items but leaves the selection alone, so choices made in one province survive moving to
 * another. Confirm passes a copy of selectedCities to the listener.
 */
package com.cyteren.jy.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;
import com.cyteren.jy.adapter.DialogItemMultiSelectionAdapter;
import com.cyteren.jy.adapter.DialogProvinceAdapter;
import com.cyteren.jy.bean.Province;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils2;
import city.CitySelectListener;
import utils.DisplayUtils;

/**
 * Bottom picker for the cities a user often visits: provinces on the left, the chosen
 * province's cities on the right, up to MAX_COUNT cities over all provinces. Confirm hands the
 * chosen cities to the listener.
 */
public class CityMultiSelectionPicker extends DialogFragment {

    /**
     * Passed to the adapter as its limit, and shown in the title and in the limit toast.
     */
    public static final int MAX_COUNT = 3;

    public List<Province> provinces;
    public List<Province.City> selectedCities;
    /**
     * Handed to the adapter as its selectedItems, so the adapter and the listener below work on
     * one list of names.
     */
    public final List<String> selectedNames = new ArrayList<>();
    public CitySelectListener citySelectListener;
    public DialogItemMultiSelectionAdapter cityAdapter;
    /**
     * The cities of the province on screen; the listener looks up a checked name here to find its
     * City object.
     */
    public List<Province.City> shownCities = new ArrayList<>();

    public CityMultiSelectionPicker() {
        // The no-argument form, which the framework uses when it recreates the dialog, starts with
        // no provinces and no selection.
        this(null, null);
    }

    public CityMultiSelectionPicker(List<Province> provinces, List<Province.City> selectedCities) {
        // The selection is copied, so changes made in the dialog do not touch the caller's list;
        // the provinces list is kept by reference.
        this.provinces = provinces == null ? new ArrayList<>() : provinces;
        this.selectedCities = selectedCities == null ? new ArrayList<>() : new ArrayList<>(selectedCities);
        // The names are seeded from the initial cities, so the adapter starts with them selected.
        for (Province.City city : this.selectedCities) {
            selectedNames.add(city.getName());
        }
    }

    public void setCitySelectListener(CitySelectListener listener) {
        this.citySelectListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, which shows the dialog, so the bottom gravity and the 400
        // dp height apply to the live window.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(400));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The 12 dp of padding around cancel and confirm enlarges their touch area.
        int pad = DisplayUtils.dp2px(12);

        LinearLayout top = new LinearLayout(getContext());
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(getContext());
        title.setText("选择城市（最多" + MAX_COUNT + "个）");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#333333"));
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
        confirm.setOnClickListener(v -> {
            if (citySelectListener != null) {
                // A copy is handed over, so later edits to the picker's list cannot change what
                // the listener received.
                citySelectListener.onCitiesSelected(new ArrayList<>(selectedCities));
            }
            dismiss();
        });
        top.addView(cancel);
        // Zero width with weight 1 lets the title take all the space between the two buttons.
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(confirm);
        root.addView(top);

        LinearLayout lists = new LinearLayout(getContext());
        lists.setOrientation(LinearLayout.HORIZONTAL);
        RecyclerView provinceList = new RecyclerView(getContext());
        provinceList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView cityList = new RecyclerView(getContext());
        cityList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Weights 2 and 3 give the provinces two fifths of the width and the cities three fifths.
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        // Zero height with weight 1 lets the lists fill the space under the top row within the 400
        // dp window.
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        cityAdapter = new DialogItemMultiSelectionAdapter();
        cityAdapter.context = getContext();
        cityAdapter.items = new ArrayList<>();
        cityAdapter.selectedItems = selectedNames;
        cityAdapter.selectedColor = ContextCompat.getColor(getContext(), R.color.themeColor);
        cityAdapter.maxSelectCount = MAX_COUNT;
        cityAdapter.listener = new DialogItemMultiSelectionAdapter.OnSelectionListener() {
            @Override
            public void onItemChecked(String item, boolean checked) {
                // A checked name always comes from the names of shownCities, so the first City
                // there with that name is stored; break keeps it to one even if names repeat.
                if (checked) {
                    for (Province.City city : shownCities) {
                        if (item.equals(city.getName())) {
                            selectedCities.add(city);
                            break;
                        }
                    }
                } else {
                    // Unchecking removes every entry with that name, walking backwards so a
                    // removal does not shift indices still to be visited; the whole list is
                    // searched because it may hold cities from other provinces.
                    for (int i = selectedCities.size() - 1; i >= 0; i--) {
                        if (item.equals(selectedCities.get(i).getName())) {
                            selectedCities.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onLimitReached() {
                ToastUtils2.show(getContext(), "最多选择" + MAX_COUNT + "个城市");
            }
        };
        cityList.setAdapter(cityAdapter);
        provinceList.setAdapter(new DialogProvinceAdapter(getContext(), provinces,
                (lastProvince, curProvince) -> showCities(curProvince)));
        // The first province is shown at start so the city list is not empty; with no provinces
        // both lists stay empty.
        if (!provinces.isEmpty()) {
            showCities(provinces.get(0));
        }
        return root;
    }

    public final void showCities(Province province) {
        // The province's own list is used as is, not copied; a null list shows an empty column.
        shownCities = province.getCities() == null ? new ArrayList<>() : province.getCities();
        List<String> names = new ArrayList<>();
        for (Province.City city : shownCities) {
            names.add(city.getName());
        }
        cityAdapter.items = names;
        // A full refresh is needed because items was replaced directly rather than through an
        // adapter method.
        cityAdapter.notifyDataSetChanged();
    }
}
