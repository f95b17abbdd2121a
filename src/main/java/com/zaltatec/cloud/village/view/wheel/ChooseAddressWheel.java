package com.zaltatec.cloud.village.view.wheel;

import android.app.Activity;

import com.zaltatec.cloud.village.entity.AddressDtailsEntity;
import com.zaltatec.cloud.village.view.wheel.listener.OnAddressChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / area chooser backed by the address list of assets/address.txt. setProvince
 * gives it the province tree, defaultValue preselects a province, city and area by name, and the
 * chosen ids go to the OnAddressChangeListener.
 */
public class ChooseAddressWheel {

    private final Activity context;
    private List<AddressDtailsEntity.ProvinceEntity> province = new ArrayList<>();
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    private OnAddressChangeListener onAddressChangeListener;

    public ChooseAddressWheel(Activity context) {
        this.context = context;
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    public void setProvince(List<AddressDtailsEntity.ProvinceEntity> province) {
        this.province = province == null ? new ArrayList<AddressDtailsEntity.ProvinceEntity>() : province;
        provinceIndex = 0;
        cityIndex = 0;
        areaIndex = 0;
    }

    /**
     * Preselects the entries whose names match; a name not found leaves that level at its first
     * entry.
     */
    public void defaultValue(String provinceName, String cityName, String areaName) {
        provinceIndex = 0;
        cityIndex = 0;
        areaIndex = 0;
        for (int i = 0; i < province.size(); i++) {
            if (province.get(i).Name != null && province.get(i).Name.equals(provinceName)) {
                provinceIndex = i;
                break;
            }
        }
        if (province.isEmpty() || province.get(provinceIndex).City == null) {
            return;
        }
        List<AddressDtailsEntity.CityEntity> cities = province.get(provinceIndex).City;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).Name != null && cities.get(i).Name.equals(cityName)) {
                cityIndex = i;
                break;
            }
        }
        if (cities.isEmpty() || cities.get(cityIndex).Area == null) {
            return;
        }
        List<AddressDtailsEntity.AreaEntity> areas = cities.get(cityIndex).Area;
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).Name != null && areas.get(i).Name.equals(areaName)) {
                areaIndex = i;
                break;
            }
        }
    }
}
