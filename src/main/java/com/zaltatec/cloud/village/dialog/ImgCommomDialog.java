/*
 * Confirm/cancel dialog that shows the dialog_commom_img layout. The message and optional listener
 * come in through the constructors, and the title and button labels through chained setters.
 * Everything is applied to the views in onCreate, which runs once, so later setter calls are not
 * reflected. Tapping submit passes true to the listener and keeps the dialog showing; tapping
 * cancel passes false and then closes it.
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

public class ImgCommomDialog extends Dialog implements
        View.OnClickListener {

    private Context mContext;
    private TextView contentTxt,  titleTxt, submitTxt, cancelTxt;
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;

    public ImgCommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ImgCommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }


    public ImgCommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected ImgCommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    /**
     * dialog_commom_img must contain TextViews with the ids content, title, submit and cancel, or
     * a lookup returns null and the next call on it throws. Empty or null labels and title leave
     * the layout text in place, and content is always assigned.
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
        // Clicks on any other view are ignored; passing this lets the listener dismiss after a
        // confirm.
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
        this.setContentView(R.layout.dialog_commom_img);
        // An outside touch cannot close the dialog; the back key still cancels it without telling
        // the listener.
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Chainable, e.g. new ImgCommomDialog(ctx, theme, msg, l).setNegativeButton(n).show(); the
     * value only counts if it is set before the first show.
     */
    public ImgCommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public ImgCommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public ImgCommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The boolean is true from submit and false from cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
