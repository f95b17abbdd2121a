/*
 * Confirm/cancel dialog built from dialog_commom. The constructors take the message and an
 * optional close listener, and the fluent setters store the title and button labels. onCreate
 * inflates the layout and copies those fields into the views once, so setters called after the
 * dialog is first created no longer change what is shown. Submit reports true to the listener and
 * leaves the dialog open; cancel reports false and then dismisses it.
 */
package com.zaltatec.cloud.village.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

public class CommomDialog extends Dialog implements
        View.OnClickListener {

    private Context mContext;
    private TextView contentTxt,  titleTxt, submitTxt, cancelTxt;
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }


    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    /**
     * The layout must supply TextViews with the ids content, title, submit and cancel; a missing
     * one leaves a null field and a NullPointerException. The title and labels keep the layout
     * defaults when their strings are null or empty, while content is always set, so a null
     * content shows as empty text.
     */
    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener gets the dialog itself, so on a confirm it can call dismiss.
        int id = v.getId();
        if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }

        } else if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_commom);
        // Touching outside no longer closes the dialog, but the back key can still cancel it, and
        // the listener is not called then.
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Returns this so calls can chain, e.g. new CommomDialog(ctx, theme, msg,
     * l).setTitle(t).setPositiveButton(p).show().
     */
    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * confirm is true for the submit view and false for the cancel view.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
