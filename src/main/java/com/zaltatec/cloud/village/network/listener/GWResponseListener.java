package com.zaltatec.cloud.village.network.listener;

import java.io.Serializable;

/**
 * Result callback of the gateway requests (GWApiPresent).
 */
public interface GWResponseListener {

    void successResult(Serializable data, String url, int requestCode);

    void errorResult(Serializable data, String url, int requestCode, int errorCode, String message);
}
