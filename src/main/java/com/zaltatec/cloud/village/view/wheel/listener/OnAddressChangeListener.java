package com.zaltatec.cloud.village.view.wheel.listener;

/**
 * Receives the address chosen on a ChooseAddressWheel: province, city and area ids, plus a fourth
 * code (street or type id) that the receiver may use or ignore.
 */
public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String area, String streetCode);
}
