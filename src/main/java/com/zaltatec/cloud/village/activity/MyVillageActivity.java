/*
 * Lets a user pick one home village by walking down an area hierarchy loaded from the server, then
 * submits the registration with that choice. getDataFromNet(0) loads the first level (request 10),
 * which is sorted by first pinyin letter into a list with a letter side bar and a header that
 * sticks to the top. Tapping an entry opens a dialog that loads its children (request 11), and
 * each tap inside the dialog loads the next level (request 12) until a level comes back empty, at
 * which point the last tapped item joins selectList and appears in the grid. The title bar's right
 * text posts the registration (request 1), stores the reply in the "user" preferences and finishes
 * with result 99. Every reply arrives in setSuccessRequest and is dispatched by its request code.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.FollowVillageAdapter;
import com.zaltatec.cloud.village.adapter.HotVillageAdapter;
import com.zaltatec.cloud.village.adapter.SortGroupMemberAdapter;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.Response.HotVillageResponse;
import com.zaltatec.cloud.village.utils.CharacterParser;
import com.zaltatec.cloud.village.utils.PinyinComparator;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sections are character codes: each row's section is the code of the first character of its
 * sortLetters, so 'B' is 66 and '#' is 35.
 */
public class MyVillageActivity extends BaseActivity implements SectionIndexer{
    private LayoutInflater inflater;
    private TextView title_name;
    private ImageView title_right_image;
    private TextView title_right_text;

    private SQLiteDatabase db;

    /**
     * First-level areas, sorted by pinyin in initList; the section lookups and the scroll header
     * index into this list in that sorted order.
     */
    private List<DataModel> SourceDateList;

    private List<DataModel> filterDateList;

    private ListView sortListView;
    private SideBar sideBar;
    private SortGroupMemberAdapter adapter;

    private EditText editText;

    //汉字转换成拼音的类
    private CharacterParser characterParser;

    //根据拼音来排列ListView里面的数据类

    private PinyinComparator pinyinComparator;

    /**
     * Header pinned above the list; its topMargin goes negative so that it is pushed up when the
     * next letter group reaches it.
     */
    private LinearLayout titleLayout;
    private TextView title;
    private TextView tvNoFriends;

    /**
     * Grid of the villages in selectList; tapping a cell asks whether to remove it.
     */
    private GridView follow_village;

    //dialog
    private View dialogView;
    /**
     * Child-level picker, built anew on each tap in the main list and dismissed by case 12 once a
     * level with no children is reached.
     */
    private Dialog dialog;
    private TextView village_choose_text;
    private ListView village_choose_list;

    //子地区列表
    private List<DataModel> village_list;

    //adapter
    private VillageChooseAdapter village_adapter;

    //已经选择
    private List<DataModel> selectList;

    private HotVillageResponse mHotVillageResponse;

    private HotVillageAdapter mHotVillageAdapter;
    /**
     * Created lazily in case 12 on the first leaf selection. The grid has no items to tap until
     * this adapter is set, so mShowDialog only runs after it exists.
     */
    private FollowVillageAdapter mFollowVillageAdapter;
    /**
     * Last item tapped in the dialog; case 12 adds it to selectList when its child level comes
     * back empty.
     */
    private DataModel selectData;


    /**
     * 根据原始汉字列表获取转化为拼音的汉字列表
     * @param date
     * @return
     */
    private List<DataModel> filledData(List<DataModel> date) {
        // Sets each entry's sortLetters to the uppercase first letter of its pinyin, or "#" when
        // that character is not A to Z. For example, pinyin "beijing" gives "B" and pinyin
        // starting with a digit gives "#". The list is changed in place and the same list is
        // returned.
        for (int i=0; i<date.size();i++) {
            String pinyin = characterParser.getSelling(date.get(i).val);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if(sortString.matches("[A-Z]")){
                date.get(i).sortLetters = sortString.toUpperCase();
            }else{
                date.get(i).sortLetters = "#";
            }
        }
        return date;
    }

    /**
     * Private "user" preferences; case 1 stores the whole registration reply here through mEditor.
     */
    private SharedPreferences mSharedPreferences;

    private SharedPreferences.Editor mEditor;

    /**
     * Binds the views, sets up the title bar, loads selectList from the intent and creates the
     * pinyin parser and comparator. It must run before initView, whose listeners read selectList
     * and whose first reply is sorted with these two helpers.
     */
    private void findViewById() {
        mSharedPreferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();

        inflater = LayoutInflater.from(this);

        title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText("我的家乡");

        title_right_image = (ImageView)findViewById(R.id.title_right_image);
        title_right_image.setVisibility(View.GONE);

        title_right_text = (TextView)findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getParamsReg reads selectList.get(0), so an empty list would throw there; this
                // check shows a prompt instead.
                if (selectList.size() > 0) {
                    // Request code 1, sent with the "Cookie" string passed in the starting intent.
                    postNewRequestCookie(1, URL.account_register(), getParamsReg(), getIntent().getStringExtra("Cookie"));
                } else {
                    showToast(MyVillageActivity.this, "请选择家乡");
                }
            }
        });


        sortListView = (ListView)findViewById(R.id.country_lvcountry);

        sideBar = (SideBar)findViewById(R.id.sidebar);

        titleLayout = (LinearLayout)findViewById(R.id.title_layout2);

        title = (TextView)findViewById(R.id.title_layout_catalog);

        tvNoFriends = (TextView)findViewById(R.id.title_layout_no_friends);

        follow_village = (GridView)findViewById(R.id.follow_village);
        // The tapped grid position is passed on as the index to remove from selectList.
        follow_village.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mShowDialog(position);
            }
        });

        // Fills selectList from the "list" extra before any click listener can read it.
        getFollowVillage();

        //实例化
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();



    }

    /**
     * Sends a single "pid" as a decimal string; initView passes 0 for the first level.
     */
    private Map<String,String> getParamsFromNet(long pid){
        Map<String,String> map = new HashMap<>();
        map.put("pid",pid+"");
        return map;
    }

    /**
     * Registration form taken from the intent extras mobile, passwd, code, tel and icode (sent as
     * inviter_id), plus location set to the id of the first selected village. It is only called
     * when selectList is not empty.
     */
    private Map<String,String> getParamsReg(){
        Map<String,String> map = new HashMap<>();
        map.put("mobile",getIntent().getStringExtra("mobile"));
        map.put("passwd",getIntent().getStringExtra("passwd"));
        map.put("code",getIntent().getStringExtra("code"));
        map.put("tel",getIntent().getStringExtra("tel"));
        map.put("location",selectList.get(0).id + "");
        map.put("inviter_id",getIntent().getStringExtra("icode"));
        return map;
    }

    private void initView() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    sortListView.setSelection(position);
                }

            }
        });
        sortListView = (ListView)findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only one home is allowed: once selectList holds an entry, further taps only show
                // a message.
                if (selectList.size() == 1) {
                    showToast2(MyVillageActivity.this, "至多可以选择一个家乡");
                } else {
                    // The main list stays disabled while the dialog is open and is enabled again
                    // in onDismiss, so a second tap cannot open a second dialog.
                    sortListView.setEnabled(false);
                    dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
                    dialog = new android.support.v7.app.AlertDialog.Builder(MyVillageActivity.this).create();
                    dialog.show();
                    // The dialog is sized in pixels after show(): 30 less than the screen width
                    // and 300 less than its height. On a 1080 by 1920 screen that gives 1050 by
                    // 1620.
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = (getWindowManager().getDefaultDisplay().getWidth() - 30);
                    params.height = (getWindowManager().getDefaultDisplay().getHeight() - 300);
                    dialog.getWindow().setAttributes(params);
                    dialog.getWindow().setContentView(dialogView);
                    village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
                    village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
                    village_choose_text.setText(SourceDateList.get(position).val);
                    // Child request 11 uses the tapped entry's pid, which the parsing code sets
                    // equal to its id.
                    getChildDataFromNet(SourceDateList.get(position).pid);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            sortListView.setEnabled(true);
                        }
                    });
                }
            }
        });

        getDataFromNet(0);
    }

    /**
     * On confirmation, removes the entry at the grid position from selectList, resets the title to
     * the default text and refreshes the grid.
     */
    private void mShowDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                selectList.remove(position);
                title_name.setText("我的家乡");
                mFollowVillageAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    public void getChildDataFromNet(long pid){

        // All three area requests use the same URL and parameters; only the request code differs,
        // and it decides where the reply goes: 10 fills the main list, 11 the first dialog level
        // and 12 every deeper level.
        postNewRequest(11,URL.getArea(),getParamsFromNet(pid));
    }

    public void getChildDataFromNet2(long pid){

        postNewRequest(12,URL.getArea(),getParamsFromNet(pid));
    }

    public void getDataFromNet(long pid){
        postNewRequest(10,URL.getArea(),getParamsFromNet(pid));

    }


    public void getFollowVillage(){
        // With no "list" extra, selection starts empty; otherwise the extra is cast to a list of
        // DataModel.
        if (getIntent().getSerializableExtra("list") == null) {
            selectList = new ArrayList<>();
        } else {
            selectList = (List<DataModel>)getIntent().getSerializableExtra("list");
        }
    }


    /**
     * 为ListView填充数据
     * @param data
     */

    private int lastFirstVisibleItem = -1;
    /**
     * Fills sortLetters, sorts with PinyinComparator and attaches a new adapter and scroll
     * listener. An empty list is still stored in SourceDateList but only shows a load failure
     * message, leaving any earlier adapter in place.
     */
    public void initList(List<DataModel> data){
        filledData(data);
        SourceDateList = data;

        if(SourceDateList.size() != 0){
            Collections.sort(SourceDateList, pinyinComparator);
            adapter = new SortGroupMemberAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);

            sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // section is the letter code of the top visible row; nextSecPosition is the
                    // first index of the following row's letter. When that index equals
                    // firstVisibleItem + 1, the row just below starts a new group.
                    int section = getSectionForPosition(firstVisibleItem);
                    // On the last row there is no next row, so the current section is reused.
                    int nextSection = firstVisibleItem + 1 < SourceDateList.size() ? getSectionForPosition(firstVisibleItem + 1) : section;
                    int nextSecPosition = getPositionForSection(+nextSection);
                    // The header is reset and relabelled only when the top row changes; the label
                    // comes from the first row of the current group.
                    if(firstVisibleItem != lastFirstVisibleItem){
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                .getLayoutParams();
                        params.topMargin = 0;
                        titleLayout.setLayoutParams(params);
                        title.setText(SourceDateList.get(getPositionForSection(section))
                                .sortLetters);
                    }
                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = absListView.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            // The header slides up by the overlap. With titleHeight 60 and a top
                            // child bottom of 40, topMargin becomes -20.
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(params);
                            } else {
                                // Once the top row's bottom clears the header height, the margin
                                // goes back to 0, and layout params are set only when it is not 0
                                // already.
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
        }else{
            showToast(this,"数据加载失败");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout must be set before findViewById binds views, and initView
        // attaches listeners and sends the first request last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_village_select);
        findViewById();
        initView();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan for the first row whose letter code equals sectionIndex, for example 66 for
        // 'B'. Because the list is sorted, the first match is the start of that group; -1 means no
        // row has that letter.
        for(int i=0; i<SourceDateList.size();i++){
            String sortStr = SourceDateList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if(firstChar == sectionIndex){
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's sort letter, so a row under "B" gives 66.
        return (int)SourceDateList.get(position).sortLetters.charAt(0);
    }

    //注册结果及各级地区数据
    @Override
    public void setSuccessRequest(int requestCode, String result) {

        cancelProgressDialog();
        // Replies are dispatched by the request code used when sending; unknown codes are ignored.
        switch (requestCode) {
            case 1:
                try {
                    // Only status "9000" with a data object counts as registered: any other
                    // reply, or one that fails to parse, changes nothing. The "code" field is
                    // stored on its own in the "user" preferences. The whole response is stored
                    // under "user" right after, then result 99 is set and the screen finishes.
                    JSONObject jsonObject = new JSONObject(result);
                    if (!"9000".equals(jsonObject.getString("status"))) {
                        // This break leaves the switch, skipping the storing and finish below.
                        break;
                    }
                    String code = jsonObject.getJSONObject("data").getString("code");
                    SharedPreferences preferences = getSharedPreferences("user",MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("code",code);
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                mEditor.putString("user", result);
                mEditor.commit();
                // Result code 99 with an empty Intent is all that is returned to the starting
                // screen.
                setResult(99, new Intent());
                finish();
                break;
            // Builds the first-level list. A status other than "9000" shows the server's msg, and
            // a parse error is only logged, so the list stays as it was.
            case 10:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("9000".equals(jsonObject.getString("status"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("village");
                        List<DataModel> data = new ArrayList<>();
                        DataModel dataModel;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj =jsonArray.getJSONObject(i);
                            dataModel = new DataModel();
                            // pid and id both take the server's "id": pid is sent when asking for
                            // children, and id is used for registration and for the duplicate
                            // check.
                            dataModel.pid = jsonObj.getLong("id");
                            dataModel.id = jsonObj.getLong("id");
                            dataModel.val=jsonObj.getString("name");
                            data.add(dataModel);
                        }
                        initList(data);
                    } else {
                        ToastUtil.showToast(this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if ("9000".equals(jsonObj.getString("status"))) {
                        JSONObject jo = jsonObj.getJSONObject("data");
                        JSONArray jsonArray = jo.getJSONArray("village");
                        List<DataModel> data = new ArrayList<>();
                        DataModel dataModel;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            dataModel = new DataModel();
                            dataModel.pid = jsonObject.getLong("id");
                            dataModel.id = jsonObject.getLong("id");
                            dataModel.val = jsonObject.getString("name");
                            data.add(dataModel);
                        }
                        // village_list and the adapter are replaced; the click listener reads
                        // village_list when tapped, so after case 12 replaces it the same listener
                        // indexes into the newer level.
                        village_list = data;
                        village_adapter = new VillageChooseAdapter(MyVillageActivity.this, village_list);
                        village_choose_list.setAdapter(village_adapter);
                        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The picker is disabled until the next level arrives. Case 12
                                // enables it again when children come back or the request fails;
                                // otherwise the dialog closes.
                                village_choose_list.setEnabled(false);
                                if (village_list.size() > 0) {
                                    village_choose_text.setText(village_list.get(position).val);
                                    DataModel dataModel1 = village_list.get(position);
                                    getChildDataFromNet2(dataModel1.pid);
                                    selectData = dataModel1;

                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast(this, jsonObj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // A non-empty level replaces the picker and enables it again. An empty level means the
            // tapped item has no children, so it becomes the selection.
            case 12:
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if ("9000".equals(jsonObj.getString("status"))) {
                        JSONObject jo = jsonObj.getJSONObject("data");
                        JSONArray jsonArray = jo.getJSONArray("village");
                        List<DataModel> data = new ArrayList<>();
                        DataModel dataModel;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            dataModel = new DataModel();
                            dataModel.pid = jsonObject.getLong("id");
                            dataModel.id = jsonObject.getLong("id");
                            dataModel.val = jsonObject.getString("name");
                            data.add(dataModel);
                        }
                        village_list = data;
                        if (village_list.size() > 0) {
                            village_adapter = new VillageChooseAdapter(MyVillageActivity.this, village_list);
                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();
                            village_choose_list.setEnabled(true);
                        } else {
                            if (selectList.size() == 0) {
                                selectList.add(selectData);
                            } else {
                                // Compares selectData's id with each entry and adds it only when
                                // the last index is reached without a match. With ids [5, 7],
                                // selectData 7 matches at m = 1 and shows a message, while 9
                                // reaches m = 1 with no match and is added.
                                for (int m = 0; m < selectList.size(); m++) {
                                    if (selectData.id == selectList.get(m).id) {
                                        showToast(MyVillageActivity.this, "不能重复选择村庄");
                                        break;
                                    } else {
                                        if (m == selectList.size() - 1) {
                                            selectList.add(selectData);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (mFollowVillageAdapter == null) {
                                mFollowVillageAdapter = new FollowVillageAdapter(this, selectList);
                                follow_village.setAdapter(mFollowVillageAdapter);
                            } else {
                                mFollowVillageAdapter.notifyDataSetChanged();
                            }
                            // The dialog is dismissed even after a duplicate; its onDismiss
                            // enables the main list again.
                            dialog.dismiss();
                            // The title shows the first selected village, which is also the one
                            // sent as location.
                            title_name.setText(selectList.get(0).val);

                        }
                    } else {
                        ToastUtil.showToast(this, jsonObj.getString("msg"));
                        village_choose_list.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    village_choose_list.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String errorMsg) {
        super.setErrorRequest(requestCode, errorMsg);
        // A failed child-level request leaves the picker list usable again.
        if (requestCode == 12) {
            village_choose_list.setEnabled(true);
        }
    }
}
