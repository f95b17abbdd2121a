// Stand-in for LQREmojiLibrary EmotionLayout: a panel of Unicode emoji that types into the attached EditText.
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A single fixed grid of 20 Unicode emoji and a delete key, seven to a row. Unlike the library, it
 * has no pages, tabs, stickers or image emoji.
 */
public class EmotionLayout extends LinearLayout {

    private static final int[] EMOJI = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F609, 0x1F60A, 0x1F60D,
            0x1F618, 0x1F61C, 0x1F61D, 0x1F622, 0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F};

    private EditText messageEditText;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(7);
        for (int codePoint : EMOJI) {
            grid.addView(key(new String(Character.toChars(codePoint))));
        }
        grid.addView(key("\u232B"));
        addView(grid);
    }

    private TextView key(final String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setTextSize(24);
        key.setGravity(Gravity.CENTER);
        key.setPadding(16, 16, 16, 16);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageEditText == null) {
                    return;
                }
                if ("\u232B".equals(text)) {
                    messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                } else {
                    int start = Math.max(messageEditText.getSelectionStart(), 0);
                    int end = Math.max(messageEditText.getSelectionEnd(), 0);
                    messageEditText.getText().replace(Math.min(start, end), Math.max(start, end), text);
                }
            }
        });
        return key;
    }

    public void attachEditText(EditText messageEditText) {
        this.messageEditText = messageEditText;
    }
}
