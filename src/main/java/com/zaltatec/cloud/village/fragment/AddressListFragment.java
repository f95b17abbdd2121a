/*
 * Manages the user's contact addresses. It lists them, adds new ones from a form, deletes them,
 * and in select mode returns a tapped address to the calling activity. Contacts are loaded, added
 * and deleted through ApiManager, whose replies come back to successResult or errorResult keyed by
 * path. An area picker requests top-level areas under request id 10 and shows them in a dialog.
 * Each tap requests that area's children under id 11 and appends the name to buffer, until a level
 * with no children closes the dialog and fills tvMainAddress. saveContactInfo refuses to submit
 * until the picker has set villageId.
 */
package com.zaltatec.cloud.village.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.adapter.share.AddressListAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.map.PoiAroundSearchActivity;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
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

public class AddressListFragment extends BaseListFragment implements GWResponseListener {

    /**
     * Page size passed to getContacts when the list is loaded.
     */
    public static final int MAX_CONTACT_SIZE = 10;
    @BindView(R.id.et_address)
    EditText addressET;
    @BindView(R.id.et_realname)
    EditText et_realname;
    @BindView(R.id.et_mobile)
    EditText mobileET;
    @BindView(R.id.tvMainAddress)
    TextView tvMainAddress;
    /**
     * Defaults to select mode. When false, itemClickProcess does nothing with a tapped row.
     */
    private boolean isSelectAddress = true;//是否是选择地址页面
    /**
     * Contact being saved. It is built before the request so addContact can insert it once the
     * server confirms; a ContactModel event also replaces it.
     */
    private ContactModel addContact;   //添加的联系人
    /**
     * -1 means no delete is pending; otherwise it holds the adapter row to remove when the delete
     * succeeds.
     */
    private int delPosition = -1;//删除的联系人在当前页面的位置

    /**
     * Read from the arguments and echoed back in the result intent when an address is chosen.
     */
    private String Id = "";//当前地址id
    private ListView village_choose_list;
    private List<DataModel> village_list;
    private VillageChooseAdapter village_adapter;
    /**
     * Shared list that every area reply clears and refills. village_list points at the same
     * object.
     */
    List<DataModel> dataModelList = new ArrayList<>();
    /**
     * Id of the most recently tapped area. 0 means none has been chosen yet, and the value is sent
     * as the village id.
     */
    private long villageId = 0;
    private AlertDialog dialog;
    /**
     * Collects tapped area names in order; tapping A and then B gives AB.
     */
    private StringBuffer buffer;

    /**
     * Only isSelectAddress goes into the arguments. onCreateView also reads Id from the same
     * bundle, so a caller that needs Id must add it.
     */
    public static AddressListFragment newInstance(boolean isSelectAddress) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSelectAddress", isSelectAddress);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.address)
    public void address() {
        // Opens the area picker from the top level by asking for the children of pid 0.
        getDataFromNet(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // These flags are set before super.onCreateView, which builds the view from
        // getLayoutResID.
        gone = true;
        isShowRefresh = false;
        setNeedOnBus(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing flag leaves select mode on.
            isSelectAddress = bundle.getBoolean("isSelectAddress", true);
            Id = bundle.getString("Id");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_address_list;
    }

    @Override
    protected void initView(View view) {
        setRefreshEnabled(false);
        super.initView(view);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new AddressListAdapter();
    }

    @Override
    public void getData() {
        getContacts();
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_del_contact) {
            //删除联系人
            ContactModel model = (ContactModel) mAdapter.getData().get(position);
            if (model.getId() > 0) {
                showProgressDialog();
                delPosition = position;
                ApiManager.delAddress(this, model.getId());
            }
        } else if (view.getId() == R.id.btn_selected) {//设置默认
            itemClickProcess(adapter, position);
        } else {
            itemClickProcess(adapter, position);
        }
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, final int position) {
        itemClickProcess(adapter, position);
    }


    @OnClick(R.id.location)
    public void location() {
        Intent intent = new Intent(getActivity(), PoiAroundSearchActivity.class);
        // The text typed so far in the address field is sent as the search keyword.
        intent.putExtra("keyWord", addressET.getText().toString());
        startActivity(intent);
    }


    /**
     * Runs on the main thread when a ContactModel is posted. It replaces addContact and copies its
     * location into the address field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel event) {
        addContact = event;
        addressET.setText(addContact.getLocation());
    }


    @OnClick(R.id.btn_save_contact)
    public void saveContactInfo() {
        String phone = mobileET.getText().toString();
        String locationInfo = addressET.getText().toString();
        String realname = et_realname.getText().toString();
        // Checks run in order: name, phone, detail address, contact count, then area. The first
        // failure shows a toast and stops the save.
        if (TextUtils.isEmpty(realname)) {
            ToastUtil.showToast(getContext(), "姓名未填写");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getContext(), "联系电话未填写");
            return;
        }

        if (TextUtils.isEmpty(locationInfo)) {
            ToastUtil.showToast(getContext(), "详细地址未填写");
            return;
        }

        // A new contact is refused once 10 are listed.
        if (mAdapter.getData().size() >= 10) {
            ToastUtil.showToast(getContext(), "联系地址不能超过10个 ");
            return;
        }

        // An area must first be picked through the dialog so that villageId is above 0.
        if (villageId <= 0) {
            ToastUtil.showToast(getContext(), "请先选择地址10个 ");
            return;
        }
        // The server gets the area text joined to the detail, so area AB and detail No. 5 give
        // ABNo. 5. The local model keeps the two parts in location and location_info.
        String location = tvMainAddress.getText().toString() + locationInfo;
        addContact = new ContactModel();
        addContact.setRealname(realname);
        addContact.setPhone(phone);
        addContact.setLocation(tvMainAddress.getText().toString());
        addContact.setLocation_info(locationInfo);
        addContact.setVillage_id("" + villageId);
        // The reply arrives in successResult under the path share/address, where the prepared
        // addContact is inserted.
        ApiManager.addAddress(this, phone, location, locationInfo,
                null, null,
                "" + villageId, realname);
        CommonUtils.hideSoftInput(getActivity(), mobileET);
        CommonUtils.hideSoftInput(getActivity(), addressET);
    }

    @Override
    public void successResult(Serializable result, String path, int resultCode) {
        cancelProgressDialog();
        // resultCode 1000 carries the contact list. Any other code is treated as a delete or save
        // confirmation and told apart by path.
        if (resultCode == 1000) {
            if (path.equals("share/getaddress")) {//获取联系人
                doSuc((List) result,10000);
            }
        } else {
            if (path.equals("share/deleteaddress")) {//删除联系人
                delContact();
            } else if (path.equals("share/address")) {//保存联系人
                addContact();
            }
        }
    }

    @Override
    public void errorResult(Serializable result, String path, int responseCode, int resultCode, String message) {
        cancelProgressDialog();
        // Appending an empty string turns a null message into the text null instead of passing
        // null.
        ToastUtil.showToast(getContext(), message + "");
    }

    /**
     * 条目的点击事件处理
     *
     * @param adapter
     * @param position
     */
    private void itemClickProcess(BaseQuickAdapter adapter, int position) {
        // The model comes from the adapter handed in, so it matches the row that was tapped.
        ContactModel model = (ContactModel) adapter.getData().get(position);
        if (isSelectAddress) {//选择地址入口
            // The chosen model is both posted on EventBus and returned with result code 1001 along
            // with Id, and then the activity finishes.
            EventBus.getDefault().post(model);
            Intent intent = new Intent();
            intent.putExtra("ContactModel", model);
            intent.putExtra("Id", Id);
            getActivity().setResult(1001, intent);
            getActivity().finish();
        }
    }

    /**
     * 获取联系人列表
     */
    private void getContacts() {
        ApiManager.getContacts(this, 0, MAX_CONTACT_SIZE, 0);
    }

    /**
     * 添加联系人成功
     */
    private void addContact() {
        // The confirmed contact goes to the top of the list, then the form, the area text and its
        // id are cleared for the next entry.
        if (addContact != null)
            mAdapter.addData(0, addContact);
        addContact = null;
        mobileET.setText("");
        addressET.setText("");
        et_realname.setText("");
        tvMainAddress.setText("");
        villageId = 0;
    }

    /**
     * 删除联系人成功
     */
    private void delContact() {
        // Skips removal when no delete position was recorded, then resets the marker.
        if (delPosition >= 0) {
            mAdapter.remove(delPosition);
        }
        delPosition = -1;
    }


    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        Context context = getContext();
        // Adds a 10 dp gray divider between rows.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context, getResources()
                .getColor(R.color.gray_bg), SysUtils.dip2px(context, 10)));
    }

    public void getDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", "" + pid);
        // Request id 10 marks a top-level area list, which setSuccessRequest answers by opening
        // the picker dialog.
        postNewRequest(10, URL.getArea(), params);
    }

    public void getChildDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", "" + pid);
        // Request id 11 marks the children of a tapped area, which setSuccessRequest puts into the
        // open dialog.
        postNewRequest(11, URL.getArea(), params);
    }

    /**
     * No progress dialog is cancelled here; a failed child request only leaves the picker list
     * usable again.
     */
    @Override
    public void setErrorRequest(int id, String errorMessage) {
        if (id == 11) {
            village_choose_list.setEnabled(true);
        }
    }

    @Override
    public void setSuccessRequest(int id, String message) {
        cancelProgressDialog();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable reply stops here, and neither request id is handled.
            return;
        }
        switch (id) {
            case 11:
                try {
                    String status = jsonObject.getString("status");
                    // Status 9000 is treated as success; any other status shows the server's msg
                    // text.
                    if ("9000".equals(status)) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = object.getJSONArray("village");
                        // Cleared in place because village_list and the dialog's adapter refer to
                        // this same list.
                        dataModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            DataModel model = new DataModel();
                            model.pid = object1.getLong("id");
                            model.val = object1.getString("name");
                            dataModelList.add(model);
                        }
                        village_list = dataModelList;
                        if (village_list.size() > 0) {
                            // A new adapter is built for the child list, and the list disabled by
                            // the tap is re-enabled.
                            village_adapter = new VillageChooseAdapter(getActivity(), village_list);
                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();
                            village_choose_list.setEnabled(true);
                        } else {
                            // No children means the tapped area is the last level. For example,
                            // tapping A, which has children, and then B, which has none, sets
                            // tvMainAddress to AB and closes the dialog.
                            tvMainAddress.setText(buffer.toString());
                            dialog.dismiss();
                        }

                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                        village_choose_list.setEnabled(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    village_choose_list.setEnabled(true);
                }
                break;
            case 10:
                try {
                    String status = jsonObject.getString("status");
                    if ("9000".equals(status)) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = object.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            DataModel model = new DataModel();
                            model.pid = object1.getLong("id");
                            model.val = object1.getString("name");
                            dataModelList.add(model);
                        }
                        // Opens the picker dialog showing the top-level areas just loaded.
                        mShowDialogLocationFromNet();
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 地址定位后显示在对话框内
     */
    private void mShowDialogLocationFromNet() {
        Activity activity = getActivity();
        // Each dialog starts a fresh buffer, so reopening the picker restarts the area name.
        buffer = new StringBuffer();
        View view = View.inflate(activity, R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取dialog的屏幕信息
        // The dialog is sized to the screen width minus 30 and the screen height minus 300.
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth()-30;
        params.height = activity.getWindowManager().getDefaultDisplay().getHeight()-300;
        dialog.getWindow().setAttributes(params);//设置dialog的屏幕信息
        dialog.getWindow().setContentView(view);
        final TextView village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        // Points at the shared list, so later child replies refill what the dialog shows.
        village_list = dataModelList;
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new VillageChooseAdapter(activity, village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list stays disabled until the child reply or its failure re-enables it, so
                // one tap sends only one child request.
                village_choose_list.setEnabled(false);//防止重复点击
                if (village_list.size() > 0) {
                    village_choose_text.setText(village_list.get(position).val);
                    buffer.append(village_list.get(position).val);
                    // Updated on every tap, so after the last level it holds the deepest area
                    // chosen.
                    villageId = village_list.get(position).pid;
                    getChildDataFromNet(villageId);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {

            }
        });

    }

}
