/*
 * Callback pair that lets callers show and dismiss a progress dialog.
 */
package com.zaltatec.cloud.village;

public interface IProgressDialog {

    public void showProgressDialog();

    public void cancelProgressDialog();
}
