/*
 * Supplies per-tab parallel arrays of fragment classes, arguments, titles and icons.
 */
package com.zaltatec.cloud.village.base.baseui.custominterface;

import android.os.Bundle;

public interface IBaseTabHost {
    Class[] getFragmentList();

    Bundle[] getBundles();

    String[] getTitleList();

    int[] getImgResList();
}
