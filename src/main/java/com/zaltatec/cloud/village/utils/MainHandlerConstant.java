/*
 * Integer message codes for a handler: plain printing, text-selection UI changes and engine
 * initialization.
 */
package com.zaltatec.cloud.village.utils;

public interface MainHandlerConstant {

    // 普通打印
    static final int PRINT = 0;
    // UI更改为输入改写文字所对应文字
    static final int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    // UI更改为合成所对应文字
    static final int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    // 引擎初始化
    static final int INIT_SUCCESS = 2;
}
