/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. The page
 * field is shared state: refresh resets it to 0, load-more increments it, getParams sends it, and
 * the error and empty-page paths roll it back so the same page is requested next time. Responses
 * either become the list or are appended to it, and the adapter is created once on that same list
 * and notified afterwards.
 */
package com.zaltatec.cloud.village.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.WithdrawalsRecordAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.entity.Detail;
import com.zaltatec.cloud.village.entity.Response.DetailsResponse;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalsRecordFragment extends BaseFragment{

	private XListView recharge_record_list;
	private int page = 0;
	private Gson gson;
	private List<Detail> list;
	private WithdrawalsRecordAdapter adapter;
	private DetailsResponse mDetailsResponse;
	private String id;


	public static WithdrawalsRecordFragment newInstance(String id) {
		WithdrawalsRecordFragment fragment = new WithdrawalsRecordFragment();
		Bundle args = new Bundle();
		args.putString("id", id);
		fragment.setArguments(args);
		return  fragment;
	}


	/**
	 * 提现记录请求参数
	 * @return
     */
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<>();
		map.put("id",id);
		map.put("page", String.valueOf(page));
		return map;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recharge_record, container, false);
		id = getArguments().getString("id");

		mDetailsResponse = new DetailsResponse();

		gson = new Gson();


		// The first page is requested as soon as the view is created, with page still 0.
		postNewRequest2(1, URL.center_edetail(), getParams());

		recharge_record_list = (XListView) view.findViewById(R.id.recharge_record_list);
		recharge_record_list.setPullRefreshEnable(true);
		recharge_record_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				if (list != null) {
					list.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				// Load-more stays off during a refresh until the response turns it back on based
				// on the size of the page.
				recharge_record_list.setPullLoadEnable(false);
				postNewRequest2(1, URL.center_edetail(), getParams());
			}

			@Override
			public void onLoadMore() {
				page = page+1;
				postNewRequest2(1, URL.center_edetail(), getParams());
			}
		});
		return view;
	}

	@Override
	public void setErrorRequest(int requestCode, String response) {
		// A failed load-more rolls the page back so the next attempt asks for the same page again:
		// if page 3 fails, page becomes 2 and the next load-more requests 3. Page 0 is never
		// decremented.
		if (page != 0) {
			page--;
		}
		recharge_record_list.stopRefresh();
		recharge_record_list.stopLoadMore();
	}

	@Override
	public void setSuccessRequest(int requestCode, String response) {
		mDetailsResponse = JSON.parseObject(response,
				DetailsResponse.class);
				// The first non-empty response supplies the list object itself; later responses
				// are appended, and an empty later page undoes the increment and shows the "no
				// more" notice.
				if (list == null) {
					list = mDetailsResponse.data.getDetail();
				} else {
					if (mDetailsResponse.data.getDetail().size() != 0) {
						list.addAll(mDetailsResponse.data.getDetail());
					} else if (page != 0) {
						page--;
						showToast2(getActivity(), "没有更多了");
					}
				}
				// A page with fewer than 8 records is treated as the last page, so 5 records turn
				// load-more off and 8 turn it on.
				if (mDetailsResponse.data.getDetail().size() < 8) {
					recharge_record_list.setPullLoadEnable(false);
				} else {
					recharge_record_list.setPullLoadEnable(true);
				}
				// The adapter holds the list reference, so clearing and appending in place are
				// picked up by notifyDataSetChanged without building a new adapter.
				if (adapter == null) {
					adapter = new WithdrawalsRecordAdapter(getActivity(), list);
					recharge_record_list.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				recharge_record_list.stopRefresh();
				recharge_record_list.stopLoadMore();


	}

}
