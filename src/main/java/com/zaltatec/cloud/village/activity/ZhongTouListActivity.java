/*
 * Lists the current user's records from one request, joining each log entry with its item details
 * before passing them to the adapter. getParams_2 reads the stored user id, onCreate sends request
 * type 1, and setSuccessRequest parses the reply's msg object. That object holds the logs array,
 * the per-item zcs map, and a money map used for items 4 and 5.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.ZhongTouListAdpter;
import com.zaltatec.cloud.village.adapter.ZhongTouListData;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Response.UserResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongTouListActivity extends BaseActivity implements View.OnClickListener {

    private ListView list;
    private ZhongTouListAdpter adapter;

    /**
     * Sends the stored user id as "rid", or an empty string when no user is stored.
     */
    public Map<String, String> getParams_2() { // 用户ID
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String userJson = sharedPreferences.getString("user", "");
        String userId = "";
        if (!TextUtils.isEmpty(userJson)) {
            UserResponse userResponse = JSON.parseObject(userJson, UserResponse.class);
            UserResponse user = userResponse.data;
            userId = user.id;
        }
        Map<String, String> map = new HashMap<>();
        map.put("rid", userId);
        return map;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongtou_list);
        list = (ListView) findViewById(R.id.list);
        adapter = new ZhongTouListAdpter(this);
        list.setAdapter(adapter);
        findViewById(R.id.title_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sent once on create; the reply arrives in setSuccessRequest as type 1.
        postNewRequest(1, URL.zhongTouList(), getParams_2());

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setSuccessRequest(int requestType, String jsonString) {
        cancelProgressDialog();
        switch (requestType) {
            case 1:
                try {
                    ArrayList<ZhongTouListData> lists = new ArrayList<>();
                    JSONObject obj = new JSONObject(jsonString);
                    JSONObject msg = obj.getJSONObject("msg");
                    JSONArray logs = msg.getJSONArray("logs");
                    // Each log's fields are read as strings. A missing field throws, and the outer
                    // catch then drops the whole list and shows a toast.
                    for (int i = 0; i < logs.length(); i++) {
                        JSONObject log = logs.getJSONObject(i);
                        ZhongTouListData dd = new ZhongTouListData();
                        dd.id = log.getString("id");
                        dd.zc_id = log.getString("zc_id");
                        dd.rid = log.getString("rid");
                        dd.num = log.getString("num");
                        dd.money = log.getString("money");
                        dd.dateline = log.getString("dateline");
                        dd.return_money = log.getString("return_money");
                        try {
                            // For zc_id 4 or 5, return_money is replaced from msg.money keyed by
                            // zc_id, so {"4":"120"} gives "120". If that lookup fails, the log's
                            // own return_money stays.
                            if (dd.zc_id.equals("4") || dd.zc_id.equals("5")) {
                                dd.return_money = new JSONObject(jsonString).getJSONObject("msg").getJSONObject("money").getString(dd.zc_id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // A log is added only if msg.zcs has an entry for its zc_id carrying
                            // title, mini and desc. Otherwise that log is skipped and the loop
                            // goes on.
                            JSONObject zcs = new JSONObject(jsonString).getJSONObject("msg").getJSONObject("zcs");
                            JSONObject zc = zcs.getJSONObject(dd.zc_id);
                            dd.title = zc.getString("title");
                            dd.mini = zc.getString("mini");
                            dd.desc = zc.getString("desc");
                            lists.add(dd);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Hands the parsed list to the adapter, even when it is empty.
                    adapter.setData(lists);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "数据加载失败");
                }
                break;
        }
    }
}
