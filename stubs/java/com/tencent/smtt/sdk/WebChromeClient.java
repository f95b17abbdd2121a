// Stand-in for the Tencent X5 (TBS) WebChromeClient: the app only installs the default one.
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
