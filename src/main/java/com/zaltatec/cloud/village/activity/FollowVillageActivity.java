/*
 * Lets the user edit the list of villages they follow, shown in a grid. onCreate wires up the
 * views and posts request type 1 with the user id; the reply replaces the list and sets the
 * adapter. Tapping a cell asks before removing it and refuses to remove the last one. The add
 * button hands the list to FollowVillageSelectActivity, and a result code of 1 replaces the list
 * with the one it returns. Save posts type 2 with the village ids joined by commas, and on success
 * the screen closes.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.FollowVillageAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.Response.HotVillageResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowVillageActivity extends BaseActivity implements View.OnClickListener {

    private Gson gson;
    private SharedPreferences mPreferences;
    private GridView follow_village;
    private FollowVillageAdapter mFollowVillageAdapter;
    private List<DataModel> list;
    private HotVillageResponse mHotVillageResponse;
    private TextView title_name;
    private ImageView title_arrow;
    private TextView title_right_text;
    private Button btn_follow_village;

    /**
     * An overload with no arguments that builds the shared state and the listeners; it must run
     * before initView, which reads mPreferences.
     */
    private void findViewById() {
        gson = new Gson();
        mPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        mHotVillageResponse = new HotVillageResponse();
        list = new ArrayList<>();
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("关注的村");
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("保存");
        title_right_text.setOnClickListener(this);
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(this);
        follow_village = (GridView) findViewById(R.id.follow_village);
        // The tapped position is passed to the dialog, so the removal targets that cell.
        follow_village.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mShowDialog(position);
            }
        });
        btn_follow_village = (Button) findViewById(R.id.btn_follow_village);
        btn_follow_village.setOnClickListener(this);
    }

    /**
     * Parameters for saving: "id" is the user id and "vid" is the comma-joined village ids; with
     * no stored user the map is returned empty.
     */
    private Map<String, String> getParams2() {
        Map<String, String> map = new HashMap<>();
        String string = mPreferences.getString("user", "");
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            UserResponse response = JSON.parseObject(string, UserResponse.class);
            map.put("id", response.getData().getId());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                buffer.append(list.get(i).id + ",");
            }
            // Example: ids 4 and 7 build "4,7,", and deleting the last character gives "4,7". The
            // guard avoids deleting from an empty buffer.
            if (list.size() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            map.put("vid", buffer.toString());
        }
        return map;
    }

    private void initView() {
        postNewRequest(1, URL.center_village(), getParams_2());
    }

    /**
     * 取消关注的Dialog
     *
     * @param position
     */
    private void mShowDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Keeps at least one village on the local list; saving applies the same rule.
                if (list.size() > 1) {
                    // Removes the entry from list, and then the adapter is told to redraw.
                    list.remove(position);
                    mFollowVillageAdapter.notifyDataSetChanged();
                } else {
                    showToast(FollowVillageActivity.this, "至少得关注一个村庄");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Parameters for loading hold only the user id.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<>();
        String string = mPreferences.getString("user", "");
        if (!TextUtils.isEmpty(string)) {
            UserResponse response = JSON.parseObject(string, UserResponse.class);
            map.put("id", response.getData().getId());
        }
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 means the selection screen returned a list; any other code keeps the
        // current list. A new adapter is built for the returned list.
        if (resultCode == 1) {
            list = (List<DataModel>) data.getSerializableExtra("list");
            mFollowVillageAdapter = new FollowVillageAdapter(this, list);
            follow_village.setAdapter(mFollowVillageAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_arrow:
                finish();
                break;
            case R.id.btn_follow_village:
                Intent intent = new Intent(this, FollowVillageSelectActivity.class);
                // The current list is sent so the selection screen starts from it.
                intent.putExtra("list", (Serializable) list);
                startActivityForResult(intent, 0);
                break;
            case R.id.title_right_text:
                // An empty list is never saved.
                if (list.size() > 0) {
                    postNewRequest(2, URL.center_updv(), getParams2());
                } else {
                    showToast(this, "至少得关注一个村庄");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_village);
        findViewById();
        initView();
    }

    @Override
    public void setSuccessRequest(int type, String response) {
        cancelProgressDialog();
        switch (type) {
            case 1:
                // The followed villages are read from data.village in the reply.
                mHotVillageResponse = JSON.parseObject(response, HotVillageResponse.class);
                list = mHotVillageResponse.data.village;
                // The first load creates the adapter; later loads only notify the existing one.
                if (mFollowVillageAdapter == null) {
                    mFollowVillageAdapter = new FollowVillageAdapter(this, list);
                    follow_village.setAdapter(mFollowVillageAdapter);
                } else {
                    mFollowVillageAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // On a successful save the screen closes.
                showToast2(this, "保存成功");
                finish();
                break;
            case 3:
                // Opens the selection screen with the current list, just as the add button does.
                Intent intent = new Intent(this, FollowVillageSelectActivity.class);
                intent.putExtra("list", (Serializable) list);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
