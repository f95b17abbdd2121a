/*
 * Shows the user's saved contact addresses in a list and lets them add a contact, delete one, or
 * pick one when opened for selection. A row of up to nine category buttons toggles at most three
 * interest categories. Contacts are loaded and changed through ApiManager, and the replies come
 * back through successResult, where they are told apart by action string. A new contact starts
 * from a ContactModel posted on the event bus, takes its phone, name and address from the form,
 * and is added to the top of the list only after the server confirms it. A separate region picker
 * sends area requests with codes 10 and 11, which setSuccessRequest parses to drive a dialog that
 * goes down one level per tap; fields such as addContact, delPosition and villageId carry state
 * from a user action to the reply that completes it.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.adapter.share.ShareMeAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.map.PoiAroundSearchActivity;
import com.zaltatec.cloud.village.model.ShareCateModel;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ShareCateUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareMeFragment extends BaseListFragment implements GWResponseListener {

    /**
     * Serves both as the page size when contacts are fetched and as the limit checked in
     * saveContactInfo before a new contact is sent.
     */
    public static final int MAX_CONTACT_SIZE = 10;

    @BindView(R.id.btn_cate_1)
    Button cateBtn1;

    @BindView(R.id.btn_cate_2)
    Button cateBtn2;

    @BindView(R.id.btn_cate_3)
    Button cateBtn3;

    @BindView(R.id.btn_cate_4)
    Button cateBtn4;

    @BindView(R.id.btn_cate_5)
    Button cateBtn5;

    @BindView(R.id.btn_cate_6)
    Button cateBtn6;

    @BindView(R.id.btn_cate_7)
    Button cateBtn7;

    @BindView(R.id.btn_cate_8)
    Button cateBtn8;

    @BindView(R.id.btn_cate_9)
    Button cateBtn9;

    @BindView(R.id.et_address)
    EditText addressET;

    @BindView(R.id.et_mobile)
    EditText mobileET;

    @BindView(R.id.tvMainAddress)
    TextView tvMainAddress;

    @BindView(R.id.et_realname)
    EditText et_realname;

    @BindView(R.id.ll_cate_set)
    LinearLayout cateSetLL;

    /**
     * Contact being built. It is set when a ContactModel arrives on the bus, filled from the form
     * on save, then added to the list and reset to null once the server accepts it.
     * saveContactInfo sends nothing while it is null.
     */
    private ContactModel addContact;

    /**
     * Read from the "isSelectAddress" argument. When true, tapping a contact returns it and closes
     * the activity, and the category panel is hidden.
     */
    private boolean isSelectAddress;

    /**
     * Holds the same list object as MyApp.mInstance.shareCates. Index i is shown on button i+1.
     */
    public ArrayList<ShareCateModel> shareCates;

    /**
     * List row whose delete request is still pending, or -1 when there is none. It is set before
     * the request is sent and used up by delContact.
     */
    private int delPosition = -1;

    /**
     * Interest categories chosen at the moment, keyed by tid. It changes before the server
     * replies, and interestedCatesProcess keeps it to at most three entries.
     */
    private HashMap<Integer, String> interestedCatesMap = new HashMap<>();

    /**
     * The dialog, list and adapter of the region picker. mShowDialogLocationFromNet creates them,
     * and the code-11 reply reuses them when a child level arrives.
     */
    private AlertDialog dialog;
    private ListView village_choose_list;
    private List<DataModel> village_list;
    private VillageChooseAdapter village_adapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_share_me_list;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These base-class flags and the bus setting are set before super.onCreateView runs. The
        // bus setting goes with the @Subscribe handler further down.
        gone = true;
        isShowRefresh = false;
        setNeedOnBus(true);

        // With no arguments, isSelectAddress stays false and the screen works in plain management
        // mode.
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            isSelectAddress = bundle.getBoolean("isSelectAddress", false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ShareMeAdapter();
    }

    @Override
    public void getData() {
        // The list is filled only from the first page of contacts, which holds at most
        // MAX_CONTACT_SIZE rows.
        getContacts();
    }

    @Override
    public void setErrorRequest(int requestCode, String errorInfo) {
        // A failed child-level request leaves the picker list usable again.
        if (requestCode == 11) {
            village_choose_list.setEnabled(true);
        }
    }

    @Override
    protected void initView(View view) {
        // Pull-to-refresh is turned off, so the list loads once through getData.
        setRefreshEnabled(false);

        // MyApp must already hold shareCates, because initShareCatesUI and the loop below call
        // size() on it without checking for null.
        shareCates = MyApp.mInstance.shareCates;
        initShareCatesUI();

        // When the user has no interests, defaultInterestedCates is used instead, so the map and
        // its three-item limit start from the defaults.
        ArrayList<ShareCateModel> interestedCates = MyApp.mInstance.interestedCates;
        if (interestedCates == null || interestedCates.size() == 0)
            interestedCates = MyApp.mInstance.defaultInterestedCates;
        if (interestedCates != null) {
            for (ShareCateModel interestedCate : interestedCates) {
                interestedCatesMap.put(interestedCate.getTid(), interestedCate.getTname());
            }
        }

        // Each button's first look comes from its category's isUser_state flag: filled when set,
        // bordered when not.
        for (int i = 0; i < shareCates.size(); i++) {
            ShareCateModel shareCateModel = shareCates.get(i);
            if (shareCateModel.isUser_state()) {
                setSelectedInterestedCate(i);
            } else {
                setDefaultCate(i);
            }
        }
        super.initView(view);

        if (isSelectAddress) {
            cateSetLL.setVisibility(View.GONE);
        } else {
            cateSetLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Labels button i+1 with category i, so any category past the ninth gets no button. It then
     * hides the unused buttons at the end.
     */
    private void initShareCatesUI() {
        for (int i = 0; i < this.shareCates.size(); i++) {
            if (i == 0) {
                cateBtn1.setText(this.shareCates.get(i).getTname());
            } else if (i == 1) {
                cateBtn2.setText(this.shareCates.get(i).getTname());
            } else if (i == 2) {
                cateBtn3.setText(this.shareCates.get(i).getTname());
            } else if (i == 3) {
                cateBtn4.setText(this.shareCates.get(i).getTname());
            } else if (i == 4) {
                cateBtn5.setText(this.shareCates.get(i).getTname());
            } else if (i == 5) {
                cateBtn6.setText(this.shareCates.get(i).getTname());
            } else if (i == 6) {
                cateBtn7.setText(this.shareCates.get(i).getTname());
            } else if (i == 7) {
                cateBtn8.setText(this.shareCates.get(i).getTname());
            } else if (i == 8) {
                cateBtn9.setText(this.shareCates.get(i).getTname());
            }
        }
        // INVISIBLE keeps the space in the layout, and INVISIBLE buttons take no clicks. Example:
        // with 4 categories, cateBtn5 to cateBtn9 are hidden; with 9 or more, none are.
        if (this.shareCates == null || this.shareCates.size() == 0) {
            cateBtn1.setVisibility(View.INVISIBLE);
            cateBtn2.setVisibility(View.INVISIBLE);
            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
            return;
        } else if (this.shareCates.size() == 1) {
            cateBtn2.setVisibility(View.INVISIBLE);
            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (this.shareCates.size() == 2) {
            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (this.shareCates.size() == 3) {
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (this.shareCates.size() == 4) {
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (this.shareCates.size() == 5) {
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (this.shareCates.size() == 6) {
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (this.shareCates.size() == 7) {
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (this.shareCates.size() == 8) {
            cateBtn9.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setRecyclerView(RecyclerView rvList) {
        super.setRecyclerView(rvList);
        Context context = getContext();
        // Puts a 10dp gray gap between contact rows, turned into pixels for the device's screen
        // density.
        this.rvList.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.gray_bg),
                SysUtils.dip2px(context, 10.0F)));
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(adapter, position);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A delete request is sent only for contacts with a positive id. The row is removed later
        // by delContact, using the stored delPosition, when share/deleteaddress succeeds. A second
        // delete tap replaces the stored position.
        if (view.getId() == R.id.btn_del_contact) {
            ContactModel contact = (ContactModel) mAdapter.getData().get(position);
            if (contact.getId() > 0) {
                showProgressDialog();
                delPosition = position;
                ApiManager.delAddress(this, contact.getId());
            }
        } else if (view.getId() == R.id.btn_selected) {
            itemClickProcess(adapter, position);
        } else{
            itemClickProcess(adapter, position);
        }
    }

    /**
     * In selection mode, the chosen contact is posted on the EventBus and the host activity
     * finishes. Otherwise a tap does nothing.
     */
    private void itemClickProcess(BaseQuickAdapter adapter, int position){
        ContactModel contact = (ContactModel) adapter.getData().get(position);
        if (isSelectAddress) {
            EventBus.getDefault().post(contact);
            getActivity().finish();
        }
    }

    /**
     * Runs after share/address succeeds. It puts the pending contact at the top of the list, then
     * clears the form, the region and addContact, so the next save needs a new ContactModel event.
     */
    private void addContact() {
        if (addContact != null)
            mAdapter.addData(0,addContact);
        addContact = null;
        mobileET.setText("");
        addressET.setText("");

        tvMainAddress.setText("");
        et_realname.setText("");
        villageId = 0;
    }

    /**
     * The check on delPosition >= 0 means a delete reply with nothing pending removes no row. The
     * field is always reset to -1 afterwards.
     */
    private void delContact() {
        if (delPosition >= 0)
            mAdapter.remove(delPosition);
        delPosition = -1;
    }

    private void getContacts() {
        // Fetches from offset 0 with up to MAX_CONTACT_SIZE rows. successResult handles the reply
        // under action share/getaddress.
        ApiManager.getContacts(this, 0, MAX_CONTACT_SIZE, 1);
    }

    /**
     * Maps each bound button to a category index: button n goes to index n-1.
     */
    @OnClick({R.id.btn_cate_1, R.id.btn_cate_2, R.id.btn_cate_3, R.id.btn_cate_4, R.id.btn_cate_5,
            R.id.btn_cate_6, R.id.btn_cate_7, R.id.btn_cate_8, R.id.btn_cate_9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cate_1:
                interestedCatesProcess(0);
                break;
            case R.id.btn_cate_2:
                interestedCatesProcess(1);
                break;
            case R.id.btn_cate_3:
                interestedCatesProcess(2);
                break;
            case R.id.btn_cate_4:
                interestedCatesProcess(3);
                break;
            case R.id.btn_cate_5:
                interestedCatesProcess(4);
                break;
            case R.id.btn_cate_6:
                interestedCatesProcess(5);
                break;
            case R.id.btn_cate_7:
                interestedCatesProcess(6);
                break;
            case R.id.btn_cate_8:
                interestedCatesProcess(7);
                break;
            case R.id.btn_cate_9:
                interestedCatesProcess(8);
                break;
            default:
                break;
        }
    }

    /**
     * Switches one category on or off. Switching off drops it from the map, gives the button the
     * bordered look and calls delInterestedCate. Switching on shows a toast and stops when three
     * are already chosen; otherwise it stores the category, fills the button and calls
     * setInterestedCate. The map and button change before the server replies, and errorResult does
     * not undo them.
     */
    private void interestedCatesProcess(int position) {
        if (shareCates == null || shareCates.size() == 0)
            return;

        // position must be below shareCates.size(). This holds because buttons past the list are
        // INVISIBLE and cannot be tapped.
        ShareCateModel shareCateModel = shareCates.get(position);
        if (interestedCatesMap.containsKey(shareCateModel.getTid())) {
            interestedCatesMap.remove(shareCateModel.getTid());

            setDefaultCate(position);

            showProgressDialog();
            ApiManager.delInterestedCate(this, String.valueOf(shareCateModel.getTid()));
        } else {
            // Example: with tids 3, 5 and 8 chosen, tapping a fourth category shows the toast and
            // sends nothing. Tapping 5 removes it and makes room for a new one.
            if (interestedCatesMap.size() >= 3) {
                ToastUtil.showToast(getContext(), "最多只能设置三类兴趣");
                return;
            }

            interestedCatesMap.put(shareCateModel.getTid(), shareCateModel.getTname());

            setSelectedInterestedCate(position);

            showProgressDialog();
            ApiManager.setInterestedCate(this, String.valueOf(shareCateModel.getTid()));
        }
    }

    /**
     * Unselected look: blue text on a shape with a blue border.
     */
    private void setDefaultCate(int position) {
        setCateBg(position, ContextCompat.getColor(
                getContext(), R.color.text_blue), R.drawable.shape_border_blue);
    }

    /**
     * Selected look: white text on a solid blue shape.
     */
    private void setSelectedInterestedCate(int position) {
        setCateBg(position, ContextCompat.getColor(getContext(), R.color.white), R.drawable.shape_blue);
    }

    /**
     * Positions 0 to 8 map to cateBtn1 to cateBtn9. Any other value changes nothing.
     */
    private void setCateBg(int position, int color, int background) {
        switch (position) {
            case 0:
                cateBtn1.setBackgroundResource(background);
                cateBtn1.setTextColor(color);
                break;
            case 1:
                cateBtn2.setBackgroundResource(background);
                cateBtn2.setTextColor(color);
                break;
            case 2:
                cateBtn3.setBackgroundResource(background);
                cateBtn3.setTextColor(color);
                break;
            case 3:
                cateBtn4.setBackgroundResource(background);
                cateBtn4.setTextColor(color);
                break;
            case 4:
                cateBtn5.setBackgroundResource(background);
                cateBtn5.setTextColor(color);
                break;
            case 5:
                cateBtn6.setBackgroundResource(background);
                cateBtn6.setTextColor(color);
                break;
            case 6:
                cateBtn7.setBackgroundResource(background);
                cateBtn7.setTextColor(color);
                break;
            case 7:
                cateBtn8.setBackgroundResource(background);
                cateBtn8.setTextColor(color);
                break;
            case 8:
                cateBtn9.setBackgroundResource(background);
                cateBtn9.setTextColor(color);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.locationImg)
    public void location(){
        // Opens the POI search screen with the current address text as keyWord. The contact to
        // save, addContact, is supplied only by a ContactModel that onEventMainThread receives
        // from the bus.
        Intent intent=new Intent(getActivity(),PoiAroundSearchActivity.class);
        intent.putExtra("keyWord",addressET.getText().toString());
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so it can update addressET directly. It replaces any pending
     * contact with the incoming one and shows that contact's location. The contact's lat and lng
     * are later sent unchanged when it is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel object) {
        this.addContact = object;
        addressET.setText(addContact.getLocation());
    }

    @Override
    public void successResult(Serializable data, String action, int requestCode) {
        cancelProgressDialog();
        if (requestCode == 1000) {
            if(action.equals("share/getaddress")) {
                doSuc((List)data,10000);
            }
        } else if (action.equals("share/addclasshobby")) {
            ShareCateUtil.shareCateProcess((ArrayList<ShareCateModel>)MyApp.mInstance.shareCates.clone());
        } else if (action.equals("share/deleteclasshobby")) {
            ShareCateUtil.shareCateProcess((ArrayList<ShareCateModel>)MyApp.mInstance.shareCates.clone());
        } else if (action.equals("share/deleteaddress")) {
            delContact();
        } else if (action.equals("share/address")) {
            addContact();
        }
    }

    @Override
    public void errorResult(Serializable data, String action, int requestCode, int errorCode, String errorInfo) {
        // Every failure just hides the progress dialog and shows the message. Adding "" means a
        // null errorInfo is shown as the text "null" instead of passing null.
        cancelProgressDialog();
        ToastUtil.showToast(getContext(), errorInfo + "");
    }

    @OnClick(R.id.btn_save_contact_info)
    public void saveContactInfo() {
        // Checks run in this order: name, phone, a bus-supplied contact together with a non-empty
        // address, list size below the limit, then a chosen region (villageId > 0). Each failed
        // check shows a toast and returns before any request is sent. Example: with 10 contacts
        // listed, saving is refused even when every field is filled.
        String mobile = mobileET.getText().toString();
        String address = addressET.getText().toString();
        String realName = et_realname.getText().toString();

        if(TextUtils.isEmpty(realName)){
            ToastUtil.showToast(getContext(), "姓名未填写");
            return;
        }

        if(TextUtils.isEmpty(mobile)){
            ToastUtil.showToast(getContext(), "联系电话未填写");
            return;
        }

        if (addContact == null || TextUtils.isEmpty(address)) {
            ToastUtil.showToast(getContext(), "请通过“定位当前位置”设置详细地址");
            return;
        }
        if(mAdapter.getData().size()>=MAX_CONTACT_SIZE){
            ToastUtil.showToast(getContext(), "联系地址不能超过"+MAX_CONTACT_SIZE+"个 ");
            return;
        }

        if(villageId <= 0){
            ToastUtil.showToast(getContext(), "请先选择地址"+MAX_CONTACT_SIZE+"个 ");
            return;
        }
        // addContact is filled here, but it is added to the list only when share/address succeeds.
        // The region is sent as villageId in text form, and the fourth argument is always an empty
        // string.
        addContact.setPhone(mobile);
        addContact.setLocation(address);
        String lat = addContact.getLat(), lng = addContact.getLng();
        addContact.setLat(lat);
        addContact.setLng(lng);
        addContact.setRealname(realName);
        ApiManager.addAddress(this, mobile, address, "", lat, lng,villageId+"",realName);

        // Closes the keyboard for both fields that may hold focus after the save request is sent.
        CommonUtils.hideSoftInput(getActivity(), mobileET);
        CommonUtils.hideSoftInput(getActivity(), addressET);
    }

    /**
     * Id of the last region tapped in the picker. 0 means none has been chosen, and that blocks
     * saving. It changes on every tap, so leaving the dialog partway keeps the id of the last
     * level tapped.
     */
    private long villageId = 0;
    @OnClick(R.id.et_address)
    public void address() {
        getDataFromNet(0);
    }

    /**
     * Region items for the current picker level. Both reply branches clear and refill this same
     * list, and the picker's adapter is built on it.
     */
    List<DataModel> dataModelList = new ArrayList<>();
    /**
     * Collects the names tapped while going down the levels. It is written to tvMainAddress when a
     * level has no children.
     */
    private StringBuffer buffer;
    public void getDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid + "");
        // Request code 10 tells setSuccessRequest to open a new picker dialog with the reply.
        postNewRequest(10, URL.getArea(), params);
    }


    public void getChildDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid + "");
        // Same endpoint as getDataFromNet, but code 11 refreshes the dialog already open instead
        // of creating a new one.
        postNewRequest(11, URL.getArea(), params);
    }

    private void mShowDialogLocationFromNet() {
        // Builds a dialog 30 pixels narrower and 300 pixels shorter than the screen, starts a new
        // name buffer and lists the top-level regions.
        final Activity activity = getActivity();
        buffer = new StringBuffer();
        View village_choose = View.inflate(activity, R.layout.dialog_village_choose, null);
        //对话框
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth() - 30;
        params.height = activity.getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().setContentView(village_choose);
        final TextView village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_list = dataModelList;


        // The heading starts at a fixed root label, and the name buffer starts empty.
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new VillageChooseAdapter(activity, village_list);
        village_choose_list.setAdapter(village_adapter);

        // Each tap turns the list off until the next level arrives, so a quick second tap cannot
        // send another child request. It adds the tapped name to the buffer, stores that region's
        // id in villageId and asks for its children. Example: tapping A then B leaves the buffer
        // as "AB" and villageId as B's id.
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                village_choose_list.setEnabled(false);
                if (village_list.size() > 0) {
                    village_choose_text.setText(village_list.get(position).val);
                    buffer.append(village_list.get(position).val);
                    villageId = village_list.get(position).pid;
                    getChildDataFromNet(villageId);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }

    @Override
    public void setSuccessRequest(int requestCode, String returnStr) {
        cancelProgressDialog();
        JSONObject json = null;
        try {
            json = new JSONObject(returnStr);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        if (requestCode == 10) {
            try {
                if ("9000".equals(json.getString("status"))) {
                    JSONObject result = json.getJSONObject("data");
                    JSONArray jsonArray = result.getJSONArray("village");

                    // The shared list is cleared and refilled, and then a new dialog is built on
                    // it.
                    dataModelList.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        DataModel dataModel = new DataModel();
                        dataModel.pid = jsonObject.getLong("id");
                        dataModel.val = jsonObject.getString("name");
                        dataModelList.add(dataModel);
                    }
                    mShowDialogLocationFromNet();

                } else {
                    String msg = json.getString("msg");
                    ToastUtil.showToast(getActivity(), msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 11) {
            try {
                if ("9000".equals(json.getString("status"))) {
                    JSONObject result = json.getJSONObject("data");
                    JSONArray jsonArray = result.getJSONArray("village");

                    dataModelList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        DataModel dataModel = new DataModel();
                        dataModel.pid = jsonObject.getLong("id");
                        dataModel.val = jsonObject.getString("name");
                        dataModelList.add(dataModel);
                    }
                    // If children exist, a new adapter replaces the old one and the list is turned
                    // back on. If there are none, the tapped path becomes the shown address and
                    // the dialog closes, leaving villageId at the last region tapped.
                    village_list = dataModelList;
                    if (village_list.size() > 0) {
                        village_adapter = new VillageChooseAdapter(getActivity(), village_list);
                        village_choose_list.setAdapter(village_adapter);
                        village_adapter.notifyDataSetChanged();
                        village_choose_list.setEnabled(true);
                    } else {
                        tvMainAddress.setText(buffer.toString());
                        dialog.dismiss();
                    }

                } else {
                    String msg = json.getString("msg");
                    ToastUtil.showToast(getActivity(), msg);
                    village_choose_list.setEnabled(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                village_choose_list.setEnabled(true);
            }
        }
    }
}
