package com.zaltatec.cloud.village.shoppingmall.model;

import java.io.Serializable;

/**
 * One goods category of wine/wine_class; its id is the "type" filter of wine/wine_list ("-1" for
 * all).
 */
public class ShoppingMallCateModel implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
