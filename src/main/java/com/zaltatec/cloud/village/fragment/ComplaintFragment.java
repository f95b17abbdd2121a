/*
 * Shows a three-step complaint form. Step one picks a complaint type from a list, step two takes
 * text, and step three confirms that the complaint was sent. Three panels are switched by
 * visibility, and state records which one is showing, so onClick can route back-arrow and button
 * taps by view id and step. The fragment must be created through newInstance, because onCreateView
 * reads id and aid from its arguments. Submitting posts id, aid, type and content through
 * postNewRequest, and the setSuccessRequest override moves to step three.
 */
package com.zaltatec.cloud.village.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.ComplaintAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class ComplaintFragment extends BaseFragment implements View.OnClickListener {

	private ImageView title_arrow;
	private TextView title_name;
	private ImageView title_right_image;
	private LinearLayout linear_complaint_one, linear_complaint_two, linear_complaint_three;
	private EditText edit_complaint;
	private Button btn_next, btn_submit, btn_confirm;
	private ListView complaint_list;
	private PopupWindow popupWindow;
	private ComplaintAdapter adapter;

	private String id, aid;
	/**
	 * Holds the 1-based type chosen in the list; -1 means none chosen, which blocks the next step.
	 */
	private int position = -1;
	/**
	 * 1 means type list, 2 means content entry, 3 means confirmation.
	 */
	private int state = 1;

	/**
	 * Reads the text at call time; type is position as a string, so tapping the third row sends
	 * "3".
	 */
	private Map<String, String> getParams() {
		Map<String, String> params = new HashMap<>();
		params.put("id", id);
		params.put("aid", aid);
		params.put("type", String.valueOf(position));
		params.put("content", edit_complaint.getText().toString());
		return params;
	}

	/**
	 * A fragment made without this has null arguments, and onCreateView's getString calls would
	 * fail.
	 */
	public static ComplaintFragment newInstance(String id, String aid) {
		ComplaintFragment fragment = new ComplaintFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("aid", aid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_arrow:
				// From step two, back returns to step one and keeps the chosen type; steps one and
				// three leave the fragment.
				switch (state) {
					case 1:
						getFragmentManager().popBackStack();
						break;
					case 2:
						linear_complaint_two.setVisibility(View.GONE);
						linear_complaint_one.setVisibility(View.VISIBLE);
						state = 1;
						break;
					case 3:
						getFragmentManager().popBackStack();
						break;
				}
				break;
			case R.id.btn_next:
				// Moves on only after a row was tapped; otherwise a toast asks the user to pick a
				// type.
				if (position != -1) {
					linear_complaint_two.setVisibility(View.VISIBLE);
					linear_complaint_one.setVisibility(View.GONE);
					state = 2;
				} else {
					showToast(getActivity(), "请选择投诉类型");
				}
				break;
			case R.id.btn_submit:
				// Empty text is rejected before any request is sent; request code 1 is passed to
				// postNewRequest.
				if (!TextUtils.isEmpty(edit_complaint.getText().toString())) {
					postNewRequest(1, URL.article_complaint(), getParams());
				} else {
					showToast(getActivity(), "投诉内容不能为空");
				}
				break;
			// The confirm button sits on step three and closes the form.
			case R.id.btn_confirm:
				getFragmentManager().popBackStack();
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_complaint, container, false);
		id = getArguments().getString("id");
		aid = getArguments().getString("aid");
		title_arrow = (ImageView) view.findViewById(R.id.title_arrow);
		title_arrow.setVisibility(View.VISIBLE);
		title_arrow.setOnClickListener(this);
		title_name = (TextView) view.findViewById(R.id.title_name);
		title_name.setText("投诉");
		title_right_image = (ImageView) view.findViewById(R.id.title_right_image);
		title_right_image.setVisibility(View.GONE);

		linear_complaint_one = (LinearLayout) view.findViewById(R.id.linear_complaint_one);
		linear_complaint_two = (LinearLayout) view.findViewById(R.id.linear_complaint_two);
		// Only step one is visible at first, matching state 1.
		linear_complaint_two.setVisibility(View.GONE);
		linear_complaint_three = (LinearLayout) view.findViewById(R.id.linear_complaint_three);
		linear_complaint_three.setVisibility(View.GONE);

		edit_complaint = (EditText) view.findViewById(R.id.edit_complaint);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		complaint_list = (ListView) view.findViewById(R.id.complaint_list);
		adapter = new ComplaintAdapter(getActivity());
		complaint_list.setAdapter(adapter);
		// Row index i becomes type i + 1, so row 0 is type 1 and -1 stays free to mean none.
		complaint_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				adapter.selectItem(i);
				position = i + 1;
			}
		});
		return view;
	}

	@Override
	public void setSuccessRequest(int nWhat, String strMsg) {
		// nWhat and strMsg are not checked; any success shows the confirmation, and state 3 makes
		// back leave.
		cancelProgressDialog();
		linear_complaint_three.setVisibility(View.VISIBLE);
		linear_complaint_two.setVisibility(View.GONE);
		state = 3;
	}
}
