// Stand-in for the old WeChat SDK (libammsdk) ConstantsAPI: the command type of a pay answer.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
