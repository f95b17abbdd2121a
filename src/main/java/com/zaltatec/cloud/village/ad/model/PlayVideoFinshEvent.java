/*
 * Posted by QQADUtil when a non-jump reward video completes; carries its AdModel.
 */
package com.zaltatec.cloud.village.ad.model;

public class PlayVideoFinshEvent {
    public AdModel adModel;

    public PlayVideoFinshEvent(AdModel adModel) {
        this.adModel = adModel;
    }
}
