package com.zaltatec.cloud.village.adapter;

import android.content.Context;

import com.zaltatec.cloud.village.entity.DataModel;

import java.util.List;

/**
 * Grid of the hot villages (HotVillageResponse.village), one name per cell, as the followed ones.
 */
public class HotVillageAdapter extends FollowVillageAdapter {

    public HotVillageAdapter(Context context, List<DataModel> list) {
        super(context, list);
    }
}
