/*
 * Serializable contact row with public title, id, pic and a sortLetters key.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

public class ContactsModel implements Serializable {
    public String title;
    public String id;
    public String pic;
    public String sortLetters;
}
