/*
 * Collects one piece of text. The right-hand toolbar button labelled 完成 returns the entered text
 * to the caller and closes, the back arrow closes without a result, and an empty field only shows
 * a toast.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;

public class TextInputActivity extends BaseActivity implements View.OnClickListener{

	private EditText text_input;
	private ImageView title_arrow;
	private TextView title_name;
	private TextView title_right_text;
 

	private void findViewById() {

		title_arrow = (ImageView) findViewById(R.id.title_arrow);
		title_arrow.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setOnClickListener(this);
		title_right_text.setText("完成");
		text_input = (EditText) findViewById(R.id.text_input);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_arrow:
			// Closing by the arrow sets no result, so the caller gets the default cancelled
			// result.
			finish();
			break;
		case R.id.title_right_text:
			// Input made only of whitespace counts as non-empty and is returned.
			if(text_input.getText().toString().length()>0){
				Intent intent = new Intent();
				intent.putExtra("text", text_input.getText().toString());
				// The caller receives result code 1, with the text under the extra key text.
				setResult(1, intent);
				finish();
			}else{
				showToast(this, "内容不能为空");
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_input);
		findViewById();
	}

}
