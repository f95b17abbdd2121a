package com.zaltatec.cloud.village.base;

/**
 * Result callback of the requests made through the *ModeObserverImpl observers.
 */
public interface NetworkRespListener {

    void setSuccessRequest(int requestType, String result);

    void setErrorRequest(int requestType, String error);
}
