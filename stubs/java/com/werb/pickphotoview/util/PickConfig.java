// Stand-in for PickPhotoView 2.x util.PickConfig: the request code and the extras of the picker.
package com.werb.pickphotoview.util;

public class PickConfig {
    public static final int PICK_PHOTO_DATA = 0x5521;
    public static final String INTENT_IMG_LIST_SELECT = "intent_img_list_select";
    public static final String INTENT_PICK_SIZE = "intent_pick_size";
    public static final String INTENT_SPAN_COUNT = "intent_span_count";
    public static final String INTENT_CLICK_SELECTABLE = "intent_click_selectable";
    public static final String INTENT_SHOW_GIF = "intent_show_gif";
    public static final String INTENT_TOOLBAR_COLOR = "intent_toolbar_color";
    public static final String INTENT_TOOLBAR_TEXT_COLOR = "intent_toolbar_text_color";
}
