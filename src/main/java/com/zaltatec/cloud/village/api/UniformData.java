/*
 * Implements the network response listener with one callback for a successful result and one for
 * an error with status and error codes, both with empty bodies.
 */
package com.zaltatec.cloud.village.api;

import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.io.Serializable;

public class UniformData implements GWResponseListener {
    UserModel userModel;

    public UniformData() {
    }

    @Override
    public void successResult(Serializable model, String methodPath, int statusCode) {

    }

    @Override
    public void errorResult(Serializable model, String methodPath, int statusCode, int errorCode, String msg) {

    }
}
