/*
 * Loads the claim history of one red packet, named by the "redid" intent extra, filling a header
 * with the sender and packet details and a list with the claimers. The single request uses code 1;
 * success parses the JSON by hand and failure closes the screen.
 */
package com.zaltatec.cloud.village.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.RedPacketHistoryAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.RedHistory;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketHistoryActivity extends BaseActivity implements View.OnClickListener {
	private CustomCircleImageView head;
	private TextView name,title,num;
	private RedPacketHistoryAdapter mRedPacketHistoryAdapter;
	private ListView list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_packet_history);
		head=(CustomCircleImageView) findViewById(R.id.head);
		name=(TextView) findViewById(R.id.name);
		title=(TextView) findViewById(R.id.title);
		num=(TextView) findViewById(R.id.num);
		list=(ListView) findViewById(R.id.list);
		findViewById(R.id.back).setOnClickListener(this);
		postNewRequest(1, URL.history(), getParams_2());
	}

	private Map<String, String> getParams_2() {
		Map<String,String> map=new HashMap<String,String>();
		// If the extra is missing, getStringExtra gives null and that null is stored as the value.
		map.put("redid", getIntent().getStringExtra("redid"));
		return map;
	}

	@Override
	public void setSuccessRequest(int requestCode, String response) {
		cancelProgressDialog();
		if(requestCode==1){
			try {
				JSONObject object=new JSONObject(response).getJSONObject("data");
				List<RedHistory> lists=new ArrayList<RedHistory>();
				// Without a "readers" key no adapter is set, the list stays empty and the summary
				// below counts zero claimed.
				if(object.has("readers")){
					JSONArray array=object.getJSONArray("readers");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj=array.getJSONObject(i);
						RedHistory his=new RedHistory();
						// create is read as a long, while money is read as a string and shown as
						// received.
						his.setCreate(obj.getLong("create"));
						his.setMoney(obj.getString("money"));
						his.setPortrait(obj.getString("portrait"));
						his.setRealname(obj.getString("realname"));
						lists.add(his);
					}
					mRedPacketHistoryAdapter=new RedPacketHistoryAdapter(this, lists);
					list.setAdapter(mRedPacketHistoryAdapter);
				}
				// "sender" and "red" are required: a missing key throws JSONException, which is
				// only printed, so any field not yet set keeps its old text.
				String pic = object.getJSONObject("sender").get("portrait").toString();
				String names = object.getJSONObject("sender").get("realname").toString();
				ImageLoadManager.loadImage(this,pic,head, R.mipmap.moren_home);
				name.setText(names);
				String titles = object.getJSONObject("red").get("text").toString();
				title.setText(titles);
				String numb = object.getJSONObject("red").get("numb").toString();
				String price= object.getJSONObject("red").get("money").toString();
				// The claimed count is the number of parsed readers, so 3 readers of a 10-packet
				// red show as 3 of 10.
				num.setText("总金额：￥"+price+"    已抢"+lists.size()+"个/共"+numb+"个红包");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setErrorRequest(int requestCode, String response) {
		cancelProgressDialog();
		if(requestCode==1){
			// A failed load closes the screen rather than leaving empty fields.
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
