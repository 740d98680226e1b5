/*
 * Builds a two-pane popup in code: provinces on the left at 2/5 of the width, and the selected
 * province's cities on the right at 3/5. A synthetic nearby province, holding one city with code
 * "0", always sits at index 0 ahead of the given or bundled provinces, so left-list positions
 * index provinces directly. Clicking a province refills the cityNames list behind the city
 * adapter. Clicking a city dismisses the popup and passes that City to the listener.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyteren.jy.bean.Province;

import java.util.ArrayList;
import java.util.List;

import util.ApkInstaller;
import utils.DisplayUtils;

/**
 * City picker dropping down under the title bar: provinces on the left, their cities on the
 * right, and "附近" (nearby) on top. Picking a city reports it and closes the popup.
 */
public class CityPopupWindow extends PopupWindow {

    public static final String NEARBY = "附近";

    public interface OnCitySelectListener {
        void onCitySelected(Province.City city);
    }

    public final Activity activity;
    public final List<Province> provinces = new ArrayList<>();
    public final OnCitySelectListener listener;
    public int selectedProvince;

    private final List<String> cityNames = new ArrayList<>();
    private final ArrayAdapter<String> cityAdapter;

    /**
     * provinces null loads the bundled region list; selectedProvince is the province shown first.
     */
    public CityPopupWindow(Activity activity, List<Province> provinces, int selectedProvince,
                           OnCitySelectListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // Because nearby is added first, selectedProvince counts it: 0 opens on nearby and 1 on
        // the first given province.
        this.provinces.add(nearby());
        this.provinces.addAll(provinces != null ? provinces : ApkInstaller.loadProvinces());
        // The index is clamped into range; for example, with nearby plus 34 provinces, -3 becomes
        // 0 and 50 becomes 34.
        this.selectedProvince = Math.max(0, Math.min(selectedProvince, this.provinces.size() - 1));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);

        List<String> provinceNames = new ArrayList<>();
        for (Province province : this.provinces) {
            provinceNames.add(province.getName());
        }
        ListView provinceList = new ListView(activity);
        provinceList.setBackgroundColor(Color.parseColor("#F5F5F5"));
        provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        provinceList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1,
                provinceNames));
        // Single-choice mode with the activated row layout highlights the checked province, and
        // the list moves that highlight itself on later clicks.
        provinceList.setItemChecked(this.selectedProvince, true);
        root.addView(provinceList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));

        ListView cityList = new ListView(activity);
        // The adapter holds cityNames itself, so showProvince edits that list in place and only
        // notifies, rather than making a new adapter.
        cityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, cityNames);
        cityList.setAdapter(cityAdapter);
        root.addView(cityList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showProvince(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(position);
            }
        });
        // Fills the right pane for the starting province before the popup is shown.
        showProvince(this.selectedProvince);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DisplayUtils.dp2px(360));
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set because, on older platform versions, PopupWindow dismisses
        // on outside touch only when it has one.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static Province nearby() {
        Province.City city = new Province.City();
        city.setName(NEARBY);
        // A listener receives this City, named NEARBY with code "0", when the nearby row is
        // picked.
        city.setCode("0");
        List<Province.City> cities = new ArrayList<>(1);
        cities.add(city);
        Province province = new Province();
        province.setName(NEARBY);
        province.setCities(cities);
        return province;
    }

    private List<Province.City> citiesOf(int position) {
        List<Province.City> cities = provinces.get(position).getCities();
        // A province with no city list shows an empty right pane instead of throwing.
        return cities == null ? new ArrayList<Province.City>() : cities;
    }

    private void showProvince(int position) {
        selectedProvince = position;
        cityNames.clear();
        for (Province.City city : citiesOf(position)) {
            cityNames.add(city.getName());
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void selectCity(int position) {
        // position matches the shown row because showProvince built cityNames from this same list,
        // in the same order.
        Province.City city = citiesOf(selectedProvince).get(position);
        dismiss();
        if (listener != null) {
            listener.onCitySelected(city);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // A finishing activity's window may be gone, so the popup is not shown there.
        if (activity.isFinishing()) {
            return;
        }
        // Gravity.START aligns the popup with the anchor's start edge, with no offset.
        super.showAsDropDown(anchor, 0, 0, Gravity.START);
    }
}
