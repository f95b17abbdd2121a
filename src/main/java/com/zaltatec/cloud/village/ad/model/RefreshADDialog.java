/*
 * Empty EventBus event that QQADUtil posts after a reward request succeeds.
 */
package com.zaltatec.cloud.village.ad.model;

public class RefreshADDialog {

    public RefreshADDialog() {
    }

}
