/*
 * Serializable reply holder pairing a status and message with an address detail result.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

//地址返回结果
public class AddressModel implements Serializable {
    public String Msg;
    public  int Status;
    public AddressDtailsEntity Result;
    public String ServerTime;
}
