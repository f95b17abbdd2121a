/*
 * Loads the persons for the id passed in the intent and shows them in an alphabetical list with a
 * sticky section header, a letter side bar and tap-to-chat. setSuccessRequest parses the reply
 * into ContactsModel rows. filledData then gives each row a sort letter taken from the pinyin of
 * its name, and initList sorts the rows with PinyinComparatorContacts before binding the adapter.
 * getSectionForPosition, getPositionForSection and the scroll listener all index into
 * SourceDateList, so it must stay in the same order as the adapter's rows. Tapping a row opens a
 * private chat with that contact, unless the contact is the signed-in user.
 */
package com.zaltatec.cloud.village.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.SortContactsAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.entity.ContactsModel;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.CharacterParser;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SectionIndexer, using the character code of a row's sort letter as its section
 * number; for example, 'A' is 65.
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener, SectionIndexer {
    private SortContactsAdapter adapter;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView title, titleTop;

    private CharacterParser characterParser;
    /**
     * The sorted contacts. It stays null until a non-empty reply reaches initList.
     */
    private List<ContactsModel> SourceDateList;

    /**
     * Needs characterParser and pinyinComparator to be set, which onCreate does before sending the
     * request. An empty list only shows a failure toast and creates no adapter.
     */
    public void initList(List<ContactsModel> contact) {
        contact = filledData(contact);
        SourceDateList = contact;
        if (SourceDateList.size() != 0) {
            Collections.sort(SourceDateList, pinyinComparator);

            adapter = new SortContactsAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
            sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Compares the section of the top row with the section of the row below it, to
                    // tell whether a new section starts directly under the top row.
                    int section = getSectionForPosition(firstVisibleItem);
                    int nextSection = 0;
                    int nextSecPosition = 0;
                    if (totalItemCount > 1) {
                        nextSection = getSectionForPosition(firstVisibleItem + 1);
                        nextSecPosition = getPositionForSection(+nextSection);
                    }

                    // Each time the top row changes, the header is put back at margin 0 and
                    // relabelled from the first row of the top row's section.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        params.topMargin = 0;
                        titleLayout.setLayoutParams(params);
                        title.setText(SourceDateList.get(getPositionForSection(section)).sortLetters);
                    }
                    // push the floating section header up when the next section reaches it
                    if (totalItemCount > 1 && nextSecPosition == firstVisibleItem + 1) {
                        // Child 0 is the top row on screen. Once its bottom edge rises above the
                        // header's height, the header is shifted up by the difference; for
                        // example, a 40 px header and a bottom of 25 px give topMargin -15.
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            if (bottom < titleHeight) {
                                mLayoutParams.topMargin = (bottom - titleHeight);
                                titleLayout.setLayoutParams(mLayoutParams);
                            } else {
                                // Resets the margin only when it is not already 0, so no needless
                                // layout update is requested.
                                if (mLayoutParams.topMargin != 0) {
                                    mLayoutParams.topMargin = 0;
                                    titleLayout.setLayoutParams(mLayoutParams);
                                }
                            }
                        }
                    }
                    // Stored so that the relabelling above runs only when the top row changes, not
                    // on every scroll event.
                    lastFirstVisibleItem = firstVisibleItem;
                }
            });
        } else {
            showToast(ContactsActivity.this, "数据加载失败");
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public int getSectionForPosition(int position) {
        // Returns the character code of the row's first sort letter. With filledData's letters,
        // that is 'A' to 'Z' or '#'.
        return SourceDateList.get(position).sortLetters.charAt(0);
    }

    /**
     * Linear scan that returns the first row whose upper-cased sort letter equals section, or -1
     * when none does. For example, rows sorted A, A, C give 2 for 'C' and -1 for 'B'.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).sortLetters.toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Changes the given rows in place. A first pinyin letter from A to Z becomes sortLetters;
     * anything else, such as a digit, becomes "#".
     */
    private List<ContactsModel> filledData(List<ContactsModel> date) {
        for (int i = 0; i < date.size(); i++) {
            String pinyin = characterParser.getSelling(date.get(i).title);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                (date.get(i)).sortLetters = sortString.toUpperCase();
            } else {
                (date.get(i)).sortLetters = "#";
            }
        }
        return date;

    }

    /**
     * Starts at -1 so the first onScroll always counts as a change of top row.
     */
    private int lastFirstVisibleItem = -1;
    private LinearLayout titleLayout;
    private PinyinComparatorContacts pinyinComparator;
    private UserResponse mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts);
        Gson gson = new Gson();
        SharedPreferences mPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String json = mPreferences.getString("user", "");
        // Without a stored user, mUser stays null and row taps are ignored.
        if (!TextUtils.isEmpty(json)) {
            mUser = JSON.parseObject(json, UserResponse.class);
        }
        titleTop = (TextView) findViewById(R.id.title);
        titleTop.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(this);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout2);
        title = (TextView) this.findViewById(R.id.title_layout_catalog);
        sortListView = (ListView) findViewById(R.id.list);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mUser == null) {
                    return;
                }
                final String MY_ID = mUser.getData().getId();
                final ContactsModel userModel = (ContactsModel) adapter.getItem(position);
                // Compares the contact's id with the signed-in user's id, so a user cannot open a
                // chat with themselves.
                if (MY_ID.equals(userModel.id)) {
                    ToastUtil.showToast(ContactsActivity.this, "不能跟自己聊天");
                    return;
                }
                IMUtil.startPrivateChatActivity(ContactsActivity.this, userModel.id, userModel.title);
            }
        });
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Letter touches do nothing before the data arrives or while the list is empty.
                // Otherwise the list jumps to the first row for that letter, if there is one.
                if (adapter == null)
                    return;
                if (adapter.getCount() == 0)
                    return;
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);

                }

            }
        });

        // The parser and comparator are set before the request goes out, because the reply handler
        // calls initList, which uses both.
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparatorContacts();
        // Request code 0 selects the parsing branch in setSuccessRequest.
        postNewRequest(0, URL.getPersons(), getParams(getIntent().getStringExtra("id")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private Map<String, String> getParams(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", id);
        return params;
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        cancelProgressDialog();
        switch (requestCode) {
            case 0:
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    // Only status "9000" is handled as success; any other status shows the reply's
                    // msg. Each user needs id and realname, because getString throws on a missing
                    // key and ends the parse in the catch below. A missing portrait becomes an
                    // empty string through optString.
                    if ("9000".equals(obj.getString("status"))) {
                        JSONObject objData = obj.getJSONObject("data");
                        JSONArray objDataArray = objData.getJSONArray("users");
                        List<ContactsModel> contacts = new ArrayList<>();
                        for (int i = 0; i < objDataArray.length(); i++) {
                            JSONObject data = objDataArray.getJSONObject(i);
                            ContactsModel articles = new ContactsModel();
                            articles.id = data.getString("id");
                            articles.title = data.getString("realname");
                            articles.pic = data.optString("portrait");
                            contacts.add(articles);
                        }
                        // An empty users array leaves the list unchanged.
                        if (contacts.size() > 0)
                            initList(contacts);
                    } else
                        ToastUtil.showToast(ContactsActivity.this, obj.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Orders "@" rows first, "#" rows last, and the letters A to Z alphabetically between them.
     * For example, "B" against "#" gives -1 and "#" against "B" gives 1. Equal letters compare as
     * 0, so Collections.sort keeps their reply order.
     */
    class PinyinComparatorContacts implements Comparator<ContactsModel> {
        @Override
        public int compare(ContactsModel newsBean, ContactsModel newsBean2) {
            if (newsBean.sortLetters.equals(newsBean2.sortLetters)) {
                return 0;
            } else if (newsBean.sortLetters.equals("@")
                    || newsBean2.sortLetters.equals("#")) {
                return -1;
            } else if (newsBean.sortLetters.equals("#")
                    || newsBean2.sortLetters.equals("@")) {
                return 1;
            } else {
                return newsBean.sortLetters.compareTo(newsBean2.sortLetters);
            }
        }
    }
}
