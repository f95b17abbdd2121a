/*
 * Shows the app's version name on an about screen. The name is read once from the package manager
 * and cached in a static field, so later calls skip the lookup.
 */
package com.zaltatec.cloud.village.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

public class AboutFragment extends Fragment {
    private TextView versionTV;
    /**
     * Process-wide cache for getAppVer. An empty value means the name has not been read yet, so an
     * empty result is looked up again on every call.
     */
    private static String VERSION_NAME = "";
    public static String getAppVer(Context context) {
        if (!TextUtils.isEmpty(VERSION_NAME)) return VERSION_NAME;

        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // A null or empty name returns "" before the cache is written, so the next call
            // retries the lookup.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        VERSION_NAME = versionName;

        return versionName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container,false);
        versionTV=(TextView)view.findViewById(R.id.version_tv);
        // The label is the prefix followed by the version; for a version name of 1.2 it reads
        // 版本V1.2.
        versionTV.setText("版本V"+getAppVer(getContext()));
        return view;
    }
}
