/*
 * Lets the user pick up to six villages to follow and saves the choice. onCreate calls
 * findViewById, which reads the launch extras and restores any passed list, then initView, which
 * wires the side bar and list and requests the top level (id 10). Each reply reaches
 * setSuccessRequest under its request id: 10 fills the pinyin-sorted list, 11 fills a picker
 * dialog, and 12 either shows a deeper level or, when empty, adds the last tapped entry to
 * selectList. The save button posts id 2, and its reply hands selectList back to the caller or
 * opens MainActivity, depending on tag.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.FollowVillageAdapter;
import com.zaltatec.cloud.village.adapter.HotVillageAdapter;
import com.zaltatec.cloud.village.adapter.SortGroupMemberAdapter;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.Response.HotVillageResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.CharacterParser;
import com.zaltatec.cloud.village.utils.PinyinComparator;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sections are the char code of each entry's first sortLetters character; getSectionForPosition
 * and getPositionForSection convert between rows and sections for the sticky header in initList.
 */
public class FollowVillageSelectActivity extends BaseActivity implements SectionIndexer {
    private GridView follow_village;
    private FollowVillageAdapter mFollowVillageAdapter;
    private HotVillageAdapter mHotVillageAdapter;
    private HotVillageResponse mHotVillageResponse;
    /**
     * The chosen villages. The grid adapter, the save parameters and the result intent all use
     * this list. The list-click check keeps it at six or fewer, and mShowDialog never removes its
     * last entry.
     */
    private List<DataModel> selectList;
    private EditText editText;
    private SortGroupMemberAdapter adapter;
    private TextView tvNoFriends;
    /**
     * The top-level list after filledData and sorting. Row positions in sortListView index
     * straight into it, both for clicks and for scroll handling.
     */
    private List<DataModel> SourceDateList;
    private List<DataModel> filterDateList;
    private LinearLayout titleLayout;
    private TextView title;
    private TextView title_name,title_right_text;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ListView sortListView;
    private SideBar sideBar;
    private ImageView title_right_image;
    private SQLiteDatabase db;

    /**
     * 上次第一个可见元素，用于滚动时记录标识。
     */
    private int lastFirstVisibleItem = -1;
    /**
     * 当前的tag
     */
    private int tag=1;
    /**
     * The "user" preferences file, whose "user" key holds the logged-in user's JSON that
     * getParams_2 reads.
     */
    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_village_select);
        findViewById();
        initView();
    }

    private void findViewById() {
        // With tag 1, the default, a successful save returns the list with setResult. With tag 2
        // it starts MainActivity. Any other value just finishes.
        tag = getIntent().getIntExtra("tag", 1);
        mPreferences = getSharedPreferences("user",MODE_PRIVATE);
        // The field is declared further down. It must be set here because the list click inflates
        // the picker dialog with it.
        inflater = LayoutInflater.from(this);
        title_name = (TextView) findViewById(R.id.title_name);
        // This starting count is replaced in getFollowVillage when the intent passes a non-empty
        // list.
        title_name.setText("感兴趣的村（0/6）");
        title_right_image = (ImageView) findViewById(R.id.title_right_image);
        title_right_image.setVisibility(View.GONE);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A save is only sent when at least one village is chosen. Its reply is handled
                // under id 2.
                if (selectList.size()>0) {
                    postNewRequest(2, URL.center_updv(), getParams_2());
                }else {
                    showToast(FollowVillageSelectActivity.this,"至少得关注一个村庄");
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout2);
        title = (TextView) findViewById(R.id.title_layout_catalog);
        tvNoFriends = (TextView) findViewById(R.id.title_layout_no_friends);
        follow_village= (GridView) findViewById(R.id.follow_village);
        follow_village.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mShowDialog(position);
            }
        });


        // This must run after follow_village and title_name are looked up, because it may set the
        // grid adapter and the title.
        getFollowVillage();
        // Both must exist before initList runs, since filledData uses the parser and the sort uses
        // the comparator.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    /**
     * 提供关注的村的Map参数
     */
    private Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<String, String>();
        // If nothing is stored under the key, the map is returned empty, with neither "id" nor
        // "vid".
        String loginjosn = mPreferences.getString("user", "");
        if (!TextUtils.isEmpty(loginjosn)) {
            Gson gson = new Gson();
            UserResponse mUserResponse = JSON.parseObject(loginjosn, UserResponse.class);
            // The stored JSON wraps the user in a data object, and its id is sent as "id".
            UserResponse mData = mUserResponse.getData();
            map.put("id", mData.getId());
            StringBuffer buf = new StringBuffer();
            // Example: with ids 12 and 34 the buffer becomes "12,34,", and the trailing comma is
            // then removed to give "12,34". The size check stops deleteCharAt from getting index
            // -1 on an empty buffer.
            for (int i = 0; i < selectList.size(); i++) {
                buf.append(selectList.get(i).id + ",");
            }
            if (selectList.size() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            map.put("vid", buf.toString());
        }
        return map;
    }

    /**
     * 为ListView填充数据
     */
    private List<DataModel> filledData(List<DataModel> date) {
        for (int i = 0; i < date.size(); i++) {
            // Only the first character of getSelling's result for the name is used, uppercased.
            String pinyin = characterParser.getSelling(date.get(i).val);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Example: a first character of "B" stays "B", while "3" or any non-letter falls
                // into the "#" group. The entry is changed in place.
                date.get(i).sortLetters = sortString.toUpperCase();
            } else {
                date.get(i).sortLetters = "#";
            }
        }
        return date;
    }

    /**
     * The parent id is sent as its decimal string under "pid".
     */
    private Map<String, String> getParamsFromNet(long pid) {
        Map<String, String> map = new HashMap();
        map.put("pid", pid + "");
        return map;
    }

    /**
     * The three fetch methods use the same endpoint and the same parameters. Only the request id
     * differs: 10 is the top list, 11 fills the picker, and 12 drills down or selects.
     */
    public void getChildDataFromNet(long pid) {
        postNewRequest(11, URL.getArea(), getParamsFromNet(pid));
    }

    public void getChildDataFromNet2(long pid) {
        postNewRequest(12, URL.getArea(), getParamsFromNet(pid));
    }

    public void getDataFromNet(long pid) {
        postNewRequest(10, URL.getArea(), getParamsFromNet(pid));
    }

    public void getFollowVillage(){
        // With no "list" extra, the list starts empty and the grid gets no adapter until reply 12
        // adds the first village.
        if (getIntent().getSerializableExtra("list") == null) {
            selectList = new ArrayList<>();
        } else {
            selectList = (List<DataModel>) getIntent().getSerializableExtra("list");
            // A passed but empty list also leaves mFollowVillageAdapter null, so reply 12 creates
            // it later.
            if (selectList.size() > 0) {
                mFollowVillageAdapter = new FollowVillageAdapter(FollowVillageSelectActivity.this,selectList);
                follow_village.setAdapter(mFollowVillageAdapter);
                title_name.setText("感兴趣的村（"+selectList.size()+"/6）");
            }
        }
    }

    private TextView village_choose_text;
    private ListView village_choose_list;
    private List<DataModel> village_list;
    private VillageChooseAdapter village_adapter;
    private View dialogView;
    private Dialog dialog;
    private DataModel selectData;

    private void initView() {
        // 右侧选择侧边栏实现
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter == null) {
                    // Touches are ignored until reply 10 has built the adapter. If the top level
                    // came back empty, it is never built.
                    return;
                }
                int position = adapter.getPositionForSection(s.charAt(0));
                // A letter with no matching row gives -1 and does not move the list.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The six-village limit is enforced here, before any picker dialog opens.
                        if(selectList.size()==6){
                            showToast2(FollowVillageSelectActivity.this,"至多可以关注六个村子");
                            return;
                        }
                        // Disabling the list stops a second tap from opening another dialog. The
                        // dismiss listener below turns it back on.
                        sortListView.setEnabled(false);
                        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);

                        dialog = new AlertDialog.Builder(FollowVillageSelectActivity.this).create();
                        // The window's size and content are changed after show(). The content must
                        // be set before dialog.findViewById below can find the picker views.
                        dialog.show();
                        WindowManager.LayoutParams md = dialog.getWindow().getAttributes();
                        // Sizes are screen pixels minus a fixed margin. For example, a 1080x1920
                        // display gives a 1050x1620 dialog.
                        md.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
                        md.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
                        dialog.getWindow().setAttributes(md);
                        dialog.getWindow().setContentView(dialogView);

                        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
                        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
                        village_choose_text.setText(SourceDateList.get(position).val);
                        // The row's pid, equal to its id from reply 10, fetches its children.
                        // Reply 11 puts them into village_choose_list.
                        getChildDataFromNet(SourceDateList.get(position).pid);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                sortListView.setEnabled(true);
                            }
                        });
                    }
                });

        // Parent id 0 requests the top level, handled in case 10.
        getDataFromNet(0);
    }

    /**
     * 为ListView填充数据
     */
    public void initList(final List<DataModel> date) {
        // filledData changes the entries in place and returns the same list object.
        SourceDateList = filledData(date);
        if (SourceDateList.size() != 0) {
            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);
            adapter = new SortGroupMemberAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
            // The scroll listener keeps titleLayout showing the letter of the first visible row.
            // As the next section's first row reaches the top, it pushes the header up.
            sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView listView, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // 第一个可见项所属分类的首字母
                    int section = getSectionForPosition(firstVisibleItem);
                    // 下一个分类的位置
                    int nextSection = firstVisibleItem + 1 < SourceDateList.size()
                            ? getSectionForPosition(firstVisibleItem + 1) : -1;
                    // On the last row nextSection is -1. No char equals -1, so nextSecPosition is
                    // -1 and the push branch below is skipped.
                    int nextSecPosition = getPositionForSection(+nextSection);
                    // The header margin is reset and its text is rewritten only when the first
                    // visible row changes.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                .getLayoutParams();
                        params.topMargin = 0;
                        titleLayout.setLayoutParams(params);
                        title.setText(SourceDateList.get(
                                getPositionForSection(section)).sortLetters);
                    }
                    // The push applies only when the row right after the first visible one starts
                    // a new section.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = listView.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            if (bottom < titleHeight) {
                                // Example: with a title height of 60 and a child bottom of 40,
                                // topMargin becomes -20, sliding the header 20 px up out of view.
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(params);
                            } else {
                                // Once the first child again reaches down to the title height, any
                                // leftover negative margin is cleared.
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    titleLayout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            });
        }else {
            showToast(this,"数据加载失败");
        }
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first letter. For example, "B" gives 66 and "#" gives 35.
        return SourceDateList.get(position).sortLetters.charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // This is a linear scan that returns the first index whose letter matches. It returns -1
        // when no row has that section.
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).sortLetters.toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    private LayoutInflater inflater;

    public Object[] getSections() {
        return null;
    }
    /**
     * The position comes from the grid, whose adapter is built on selectList, so it is used
     * directly as the index to remove.
     */
    private void mShowDialog(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The last remaining village cannot be removed. The user only gets the same toast
                // that the save button shows.
                if (selectList.size()>1){
                    selectList.remove(position);
                    title_name.setText("感兴趣的村（" + selectList.size() + "/6）");
                    mFollowVillageAdapter.notifyDataSetChanged();
                }else {
                    showToast(FollowVillageSelectActivity.this,"至少得关注一个村庄");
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

    @Override
    public void setSuccessRequest(int id, String string) {
        // The progress dialog is closed before every reply, whichever id it has.
        cancelProgressDialog();
        switch (id) {
            case 2:
                showToast2(this,"保存成功");
                // The activity finishes after a successful save, whatever the tag.
                switch (tag){
                    case 1:
                        Intent intent = new Intent();
                        intent.putExtra("list", (Serializable) selectList);
                        setResult(1, intent);
                        break;
                    case 2:
                        startActivity(new Intent(this,MainActivity.class));
                        break;
                }
                finish();
                break;
            case 10:
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if ("9000".equals(jsonObject.getString("status"))) {//请求成功

                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        JSONArray jsonArrayVillage = jsonObjectData.getJSONArray("village");
                        List<DataModel> dataList = new ArrayList<>();
                        for (int j = 0; j < jsonArrayVillage.length(); j++) {
                            JSONObject jsonObjectData2 = jsonArrayVillage.getJSONObject(j);
                            DataModel data = new DataModel();
                            // pid and id both come from the reply's "id". pid drives the next
                            // child request, and id is used for the duplicate check and the saved
                            // "vid" list.
                            data.pid = jsonObjectData2.getLong("id");
                            data.id = jsonObjectData2.getLong("id");
                            data.val = jsonObjectData2.getString("name");
                            dataList.add(data);
                        }
                        initList(dataList);
                    } else {
                        ToastUtil.showToast(this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 11:
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if ("9000".equals(jsonObject.getString("status"))) {//请求成功
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        JSONArray jsonArrayVillage = jsonObjectData.getJSONArray("village");
                        List<DataModel> dataList = new ArrayList<>();
                        for (int j = 0; j < jsonArrayVillage.length(); j++) {
                            JSONObject jsonObjectData2 = jsonArrayVillage.getJSONObject(j);
                            DataModel data = new DataModel();
                            data.pid = jsonObjectData2.getLong("id");
                            data.id = jsonObjectData2.getLong("id");
                            data.val = jsonObjectData2.getString("name");
                            dataList.add(data);
                        }
                        // The click handler reads village_list when tapped. After reply 12
                        // replaces the list, positions therefore refer to the level now shown.
                        village_list = dataList;
                        village_adapter = new VillageChooseAdapter(FollowVillageSelectActivity.this, village_list);
                        village_choose_list.setAdapter(village_adapter);
                        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Disabled until the reply for the tapped entry comes in. Case 12
                                // enables it again when there is a deeper level to show or the
                                // request fails.
                                village_choose_list.setEnabled(false);
                                // The picker list stays disabled until reply 12, the error
                                // callback, or a failed parse turns it back on.
                                if (village_list .size() > 0) {
                                    village_choose_text.setText(village_list.get(position).val);
                                    DataModel tempData = village_list.get(position);
                                    getChildDataFromNet2(tempData.pid);
                                    // This entry becomes the chosen village if reply 12 comes back
                                    // with no children.
                                    selectData = tempData;
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast(this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 12:
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if ("9000".equals(jsonObject.getString("status"))) {//请求成功
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        JSONArray jsonArrayVillage = jsonObjectData.getJSONArray("village");
                        List<DataModel> dataList = new ArrayList<>();
                        for (int j = 0; j < jsonArrayVillage.length(); j++) {
                            JSONObject jsonObjectData2 = jsonArrayVillage.getJSONObject(j);
                            DataModel data = new DataModel();
                            data.pid = jsonObjectData2.getLong("id");
                            data.id = jsonObjectData2.getLong("id");
                            data.val = jsonObjectData2.getString("name");
                            dataList.add(data);
                        }
                        village_list = dataList;
                        // A non-empty level means there is more to drill into. The picker then
                        // shows it in the same list and becomes tappable again.
                        if (village_list.size() > 0) {
                            village_adapter = new VillageChooseAdapter(FollowVillageSelectActivity.this, village_list);
                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();
                            village_choose_list.setEnabled(true);
                        } else {
                            // An empty level means selectData is the final choice, so it is added
                            // unless it is already chosen.
                            if (selectList.size() == 0) {
                                selectList.add(selectData);
                            } else {
                                // Example: with chosen ids [5, 8], picking 8 matches at p=1 and
                                // only shows a toast. Picking 9 reaches the last index without a
                                // match and is appended.
                                for (int p = 0; p < selectList.size(); p++) {
                                    if (selectData.id == selectList.get(p).id) {
                                        showToast(FollowVillageSelectActivity.this, "不能重复选择村庄");
                                        break;
                                    } else if (p == selectList.size() - 1) {
                                        selectList.add(selectData);
                                        break;
                                    }
                                }
                            }
                            // The grid adapter is first created here when the activity started
                            // with no chosen villages.
                            if (mFollowVillageAdapter == null){
                                mFollowVillageAdapter  = new FollowVillageAdapter(FollowVillageSelectActivity.this,selectList);
                                follow_village.setAdapter(mFollowVillageAdapter);
                            }else {
                                mFollowVillageAdapter.notifyDataSetChanged();
                            }
                            // Dismissing the dialog runs its dismiss listener, which enables
                            // sortListView again. The next picker inflates a fresh list.
                            dialog.dismiss();
                            title_name.setText("感兴趣的村（" + selectList.size() + "/6）");
                        }
                    } else {
                        ToastUtil.showToast(this, jsonObject.getString("msg"));
                        village_choose_list.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    village_choose_list.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String errorMsg) {
        // Only a failed child-level request (id 12) needs cleanup here, because the picker was
        // disabled when it was sent.
        super.setErrorRequest(requestCode, errorMsg);
        // A failed child-level request leaves the picker list usable again.
        if (requestCode == 12) {
            village_choose_list.setEnabled(true);
        }
    }
}
