/*
 * Lets the user pick a province and then a city from two RecyclerViews, and returns the choice to
 * the caller. onCreate loads provinces from the bundled region.json asset and puts a placeholder
 * entry chosen by mode in front of them. The result goes into the lazily created provinces list,
 * which the adapters and the location callbacks all read. Tapping a province refills the city
 * adapter, and tapping a city records selectedCity. The locate action passes permission and GPS
 * checks before startLocating, and a location fix renames the first city of the first province.
 * Confirm puts the city and the province name into the result Intent.
 */
package com.cyteren.jy.activity;

import analytics.Analytics;

import app.api.UserApi;

import helper.ActivityUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.DialogCityAdapter;
import com.cyteren.jy.adapter.DialogProvinceAdapter;
import com.cyteren.jy.bean.Province;
import com.cyteren.jy.fragment.BigHomeFragment;
import com.cyteren.jy.widget.LineDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.amap.api.location.AMapLocationListener;

import location.LocationHelper;

import okio.BufferedSource;
import okio.Okio;

import utils.GpsUtil;
import utils.PermissionRequester;
import app.util.ToastUtils2;

public final class LocationActivtiy extends BaseActivity implements View.OnClickListener {

    /**
     * Name of the last tapped province; it stays empty if the user picks a city without tapping a
     * province first, so the result can carry an empty province.
     */
    public String selectedProvince = "";
    public DialogCityAdapter cityAdapter;
    /**
     * Set by every city tap, even one with an empty name; confirm will not finish while this is
     * null.
     */
    public Province.City selectedCity;
    public int mode; // 0：首项为当前位置；1：首项为不限地区
    /**
     * Holds one ArrayList for the activity's lifetime: ProvinceListSupplier creates it empty on
     * the first getProvinces() call, and initViews fills it once.
     */
    public final Lazy provinces = LazyKt.lazy(ProvinceListSupplier.INSTANCE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and bindClickListeners, since both look up views
        // by id through findCachedView.
        setContentView(R.layout.activity_location);
        initViews();
        bindClickListeners();
    }

    public final void bindClickListeners() {
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(this);
        ((TextView) findCachedView(R.id.tv_confirm)).setOnClickListener(this);
    }

    /**
     * Builds a fresh list with the mode placeholder first, then every province Gson parses from
     * region.json. On an IOException it prints the trace and returns an empty list, which drops
     * the placeholder too. The Okio source is closed in finally either way.
     */
    public final List<Province> loadProvinces() {
        List<Province> mProvinces;
        BufferedSource inputStream = null;
        try {
            InputStream fileName = getAssets().open("region.json");
            inputStream = Okio.buffer(Okio.source(fileName));
            // Reads the whole asset into memory and decodes it as UTF-8 before parsing.
            String json = inputStream.readByteString().utf8();
            // TypeToken keeps the generic element type, so Gson builds Province objects rather
            // than plain maps.
            Type type = new TypeToken<List<? extends Province>>() {}.getType();
            mProvinces = new ArrayList<>();

            // Both placeholders use city code "0"; any other mode value adds no placeholder, so
            // the list starts with the first parsed province.
            if (mode == 0) {
                Province unLimited = new Province();
                unLimited.setName("当前位置");
                Province.City city = new Province.City();
                city.setName("未知");
                // The stored city name replaces the default only when it is non-empty and
                // BigHomeFragment.cityCode is "0"; for example, locationCity "X" with cityCode "5"
                // keeps the default name.
                if (!TextUtils.isEmpty(UserApi.locationCity) && "0".equals(BigHomeFragment.cityCode)) {
                    city.setName(UserApi.locationCity);
                }
                city.setCode("0");
                List<Province.City> cities = new ArrayList<>(1);
                cities.add(city);
                unLimited.setCities(cities);
                mProvinces.add(unLimited);
            } else if (mode == 1) {
                Province unLimited = new Province();
                unLimited.setName("不限地区");
                Province.City city = new Province.City();
                city.setName("不限地区");
                city.setCode("0");
                List<Province.City> cities = new ArrayList<>(1);
                cities.add(city);
                unLimited.setCities(cities);
                mProvinces.add(unLimited);
            }

            List<Province> list = new Gson().fromJson(json, type);
            mProvinces.addAll(list);
        } catch (IOException e) {
            e.printStackTrace();
            mProvinces = new ArrayList<>();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mProvinces;
    }

    public final void initViews() {
        List<Province> p = loadProvinces();

        // Appends to the shared lazy list instead of replacing it, so the adapter below and the
        // location callbacks work on the same instance.
        if (!p.isEmpty()) getProvinces().addAll(p);

        ((RecyclerView) findCachedView(R.id.recycler_province)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findCachedView(R.id.recycler_city)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findCachedView(R.id.recycler_province)).addItemDecoration(new LineDecoration());
        ((RecyclerView) findCachedView(R.id.recycler_city)).addItemDecoration(new LineDecoration());

        // The province adapter gets the shared list itself; its callback records the name and
        // swaps the city adapter's data. cityAdapter is assigned later in this same method, before
        // any tap can arrive.
        DialogProvinceAdapter provinceAdapter = new DialogProvinceAdapter(
                this,
                getProvinces(),
                (lastProvince, curProvince) -> {
                    selectedProvince = curProvince.getName();
                    cityAdapter.setData(curProvince.getCities());
                }
        );


        // Starts with null data; the last line of this method fills it with the first province's
        // cities.
        cityAdapter = new DialogCityAdapter(this, null, new DialogCityAdapter.OnCityClickListener() {
            @Override
            public void onLocateClick() {
                // A locate request goes through the permission and GPS checks first.
                checkLocationPermission();
            }

            @Override
            public void onCityClick(Province.City city, boolean isFromLocate) {
                selectedCity = city;
                // Analytics fire only for a named city, with the name under the select_city key;
                // selectedCity is stored either way.
                if (!TextUtils.isEmpty(selectedCity != null ? selectedCity.getName() : null)) {
                    TreeMap<String, Object> map = new TreeMap<>();
                    String name = selectedCity != null ? selectedCity.getName() : null;
                    Intrinsics.checkNotNull(name);
                    map.put("select_city", name);
                    Analytics.trackEventWithParams("首页-选择城市-点击城市", 2242, map);
                }
            }
        });
        ((RecyclerView) findCachedView(R.id.recycler_province)).setAdapter(provinceAdapter);
        ((RecyclerView) findCachedView(R.id.recycler_city)).setAdapter(cityAdapter);
        // In mode 0 or 1 this is the single placeholder city.
        cityAdapter.setData(getProvinces().get(0).getCities());
    }


    /**
     * Created lazily by startLocating or updateCurrentCity, and released in onDestroy.
     */
    public LocationHelper locationClient;
    /**
     * Creates the client and registers its listener only on the first call; later calls restart
     * locating on the same client.
     */
    public final void startLocating() {
        if (locationClient == null) {
            locationClient = new LocationHelper();
            if (locationClient != null) {
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public final void onLocationChanged(AMapLocation amapLocation) {
                        // Only a zero error code is handled; any other result leaves the list
                        // unchanged.
                        if (amapLocation.getErrorCode() == 0) {
                            if (!TextUtils.isEmpty(amapLocation.getCity())) {
                                ((Province) getProvinceList(LocationActivtiy.this).get(0)).getCities().get(0).setName(amapLocation.getCity());
                                getCityAdapter(LocationActivtiy.this).setData(((Province) getProvinceList(LocationActivtiy.this).get(0)).getCities());
                            } else {
                                // When the fix carries no city name, falls back to the client's
                                // last known location.
                                updateCityFor(LocationActivtiy.this);
                            }

                        }
                    }
                });
            }
        }
        LocationHelper locationClient = this.locationClient;
        if (locationClient != null)
            locationClient.startLocation();
    }

    /**
     * Does nothing when there is no last known location or it has no city name; otherwise it
     * writes that city into the first entry, as the listener does.
     */
    public final void updateCurrentCity() {
        if (locationClient == null) {
            locationClient = new LocationHelper();
        }

        AMapLocation lastLocation;
        LocationHelper locationClient = this.locationClient;
        if (locationClient != null) {
            lastLocation = locationClient.getLastKnownLocation();
        } else {
            lastLocation = null;
        }

        if (lastLocation == null || TextUtils.isEmpty(lastLocation.getCity())) {
            return;
        }

        (getProvinces().get(0)).getCities().get(0).setName(lastLocation.getCity());
        cityAdapter.setData((getProvinces().get(0)).getCities());
    }


    /**
     * Opens GPS settings instead only when location permission is already held and GPS is off;
     * every other case goes to requestLocationPermission.
     */
    public final void checkLocationPermission() {
        if (AndPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (GpsUtil.isGpsOpen(this)) {
                requestLocationPermission();
            } else {
                GpsUtil.openGpsSettings(this, 100);
            }
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Skips the request entirely when ActivityUtils.isBlocked returns true. On grant it calls
     * startLocating; on denial it opens the app's permission settings only if some permission was
     * denied permanently.
     */
    public final void requestLocationPermission() {
        if (!ActivityUtils.isBlocked(this)) {
            PermissionRequester.request(this, LocationActivtiy.class.getName(), new Action<List<String>>() {
                @Override
                public void onAction(List<String> list) {
                    startLocating();
                }
            }, new Action<List<String>>() {
                @Override
                public void onAction(List<String> list) {
                    if (AndPermission.hasAlwaysDeniedPermission(LocationActivtiy.this, list)) {
                        AndPermission.with(LocationActivtiy.this).runtime().setting().start(101);
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client, if one was ever created.
        LocationHelper locationClient = this.locationClient;
        if (locationClient != null) {
            locationClient.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against the cached views, so each id is looked up through findViewById only
        // once.
        if (Intrinsics.areEqual(v, (ImageView) findCachedView(R.id.iv_back))) {
            finish();
        } else if (Intrinsics.areEqual(v, (TextView) findCachedView(R.id.tv_confirm))) {
            if (selectedCity == null) {
                ToastUtils2.show(this, "请选择城市！");
                return;
            }


            Analytics.trackEvent("首页-选择城市-确定", 2243);

            Intent intent = new Intent();
            // The city is stored as a Parcelable or Serializable extra; the province goes in as
            // its name only, which may be empty.
            intent.putExtra("data", selectedCity);
            intent.putExtra("province", selectedProvince);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Static forwarders that let the anonymous listeners and other callers reach instance members
     * of a given activity.
     */
    public static final void locateAfterPermission(LocationActivtiy it) {
        it.startLocating();
    }

    public static final void checkPermissionAndLocate(LocationActivtiy it) {
        it.checkLocationPermission();
    }

    public static final DialogCityAdapter getCityAdapter(LocationActivtiy it) {
        return it.cityAdapter;
    }

    public static final void updateCityFor(LocationActivtiy it) {
        it.updateCurrentCity();
    }

    public static final void setSelectedProvince(LocationActivtiy it, String string) {
        it.selectedProvince = string;
    }

    public static final void setSelectedCity(LocationActivtiy it, Province.City city) {
        it.selectedCity = city;
    }

    public static final Province.City getSelectedCity(LocationActivtiy it) {
        return it.selectedCity;
    }

    public static final ArrayList getProvinceList(LocationActivtiy it) {
        return it.getProvinces();
    }


    public HashMap viewCache;

    /**
     * Caches findViewById results by id in a HashMap created on first use. A null result is stored
     * but looked up again next time, since get cannot tell it apart from a missing entry.
     */
    public View findCachedView(int resId) {
        if (viewCache == null) viewCache = new HashMap();
        Object viewInstance = viewCache.get(resId);
        if (viewInstance == null) {
            viewInstance = findViewById(resId);
            viewCache.put(resId, viewInstance);
        }
        return (View) viewInstance;
    }

    /**
     * Unchecked cast of the lazy value; the first call runs ProvinceListSupplier, and later calls
     * return that same list.
     */
    public final ArrayList<Province> getProvinces() {
        return (ArrayList<Province>) provinces.getValue();
    }


}
