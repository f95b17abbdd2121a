// Stand-in for the Tencent X5 (TBS) WebSettings: hands each setting to the system android.webkit.WebSettings.
package com.tencent.smtt.sdk;

/**
 * Each setter writes straight to the system WebView's settings, so the settings act as
 * android.webkit's do rather than as the X5 core's. There are no getters, and the enums map onto
 * the system enums by name.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum ZoomDensity { FAR, MEDIUM, CLOSE }

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    private final android.webkit.WebSettings system;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public void setAllowFileAccess(boolean allow) {
        system.setAllowFileAccess(allow);
    }

    public void setAppCacheEnabled(boolean flag) {
        system.setAppCacheEnabled(flag);
    }

    public void setAppCachePath(String path) {
        system.setAppCachePath(path);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        system.setBuiltInZoomControls(enabled);
    }

    public void setCacheMode(int mode) {
        system.setCacheMode(mode);
    }

    public void setDatabaseEnabled(boolean flag) {
        system.setDatabaseEnabled(flag);
    }

    public void setDatabasePath(String path) {
        system.setDatabasePath(path);
    }

    public void setDefaultTextEncodingName(String encoding) {
        system.setDefaultTextEncodingName(encoding);
    }

    public void setDefaultZoom(ZoomDensity zoom) {
        system.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.valueOf(zoom.name()));
    }

    public void setDomStorageEnabled(boolean flag) {
        system.setDomStorageEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        system.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {
        system.setJavaScriptEnabled(flag);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        system.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setLoadWithOverviewMode(boolean overview) {
        system.setLoadWithOverviewMode(overview);
    }

    public void setPluginState(PluginState state) {
        system.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setSupportZoom(boolean support) {
        system.setSupportZoom(support);
    }

    public void setUseWideViewPort(boolean use) {
        system.setUseWideViewPort(use);
    }
}
