/*
 * Holds the settings of a recognition request as public, mutable fields with defaults such as
 * version "3.0", asrSC "opu" and max_start_silence 5000, and an enum naming two response modes.
 */
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequestASR {
    public String version = "3.0";
    public String model;
    public String asrSC = "opu";
    public String vocabulary_id;
    public String user_id;
    public String organization_id;
    public String response_mode = null; //streaming or normal
    public String customization_id = null;
    public int max_end_silence = -1;
    public int max_start_silence = 5000;
    public enum mode{
        STREAMING, //流式传输
        NORMAL     //非流式传输
    }
}
