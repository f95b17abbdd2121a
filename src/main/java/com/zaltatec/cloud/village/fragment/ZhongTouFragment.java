/*
 * Shows a server-backed list of items under a two-image banner, inside a pull-to-refresh
 * container, with an optional title bar and a footer button for loading more. onRefresh resets the
 * shared page counter to 1 and sends request ID 1. The footer sends request ID 2 for the page in
 * the counter. setSuccessRequest parses the "msg" array, replaces the adapter data for ID 1 or
 * appends it for ID 2, and then moves the counter forward and sets the footer state. Tapping a row
 * opens ZhongTouInfoActivity with that row's fields.
 */
package com.zaltatec.cloud.village.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.ZhongTouInfoActivity;
import com.zaltatec.cloud.village.adapter.ZhongTouAdpter;
import com.zaltatec.cloud.village.adapter.ZhongTouData;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.utils.GlideImageLoader;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongTouFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the arguments in onCreateView; only the exact string "true" makes the title bar
     * visible, and any other value, including null, hides it.
     */
    private String isShowTitle;
    private ListView listView;
    private MySwipeRefreshLayout swipeContainer;
    private ZhongTouAdpter adapter;

    /**
     * Next page number to request. onRefresh resets it to 1, and each successful response with at
     * least one item adds one. Example: a refresh loads page 1, 10 items arrive, the counter
     * becomes 2, and the next footer tap fetches page 2.
     */
    private int page = 1;

    /**
     * The flag is stored in the arguments Bundle as a String, so it survives re-creation;
     * onCreateView reads it back with getArguments().
     */
    public static ZhongTouFragment newInstance(String isShowTitle) {
        ZhongTouFragment view = new ZhongTouFragment();

        Bundle bundle = new Bundle();
        bundle.putString("isShowTitle", isShowTitle);

        view.setArguments(bundle);
        return view;
    }

    /**
     * Footer views, assigned in onCreateView; the three MoreStaus methods dereference them, so
     * they may only be called after onCreateView has run.
     */
    private RelativeLayout more;
    private ProgressBar moreWait;
    private TextView moreText;

    /**
     * Loading state: the footer is visible, shows the spinner, and shows the loading text.
     */
    public void MoreStausDoing() {
        more.setVisibility(View.VISIBLE);
        moreWait.setVisibility(View.VISIBLE);
        moreText.setText("加载中...");
    }

    /**
     * Idle state after a non-empty page: the footer stays visible with its "more" text and no
     * spinner, so it can be tapped again.
     */
    public void MoreStausMore() {
        more.setVisibility(View.VISIBLE);
        moreWait.setVisibility(View.GONE);
        moreText.setText("更多");
    }

    /**
     * Hides the footer entirely; it is used before the first page arrives and when a page comes
     * back empty, which leaves no footer to tap for further loads.
     */
    public void MoreStausNone() {
        more.setVisibility(View.GONE);
        moreWait.setVisibility(View.GONE);
        moreText.setText("");
    }

    /**
     * The requestID goes out with the request, and setSuccessRequest branches on it: 1 replaces
     * the list, 2 appends to it.
     */
    public void getList(int requestID) {
        postNewRequest2(requestID, URL.zhongtou_list(), getParams());
    }

    /**
     * Built at call time, so it carries whatever page holds at that moment; onRefresh relies on
     * this by setting page to 1 before calling getList.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");

        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhongtou, container, false);

        Banner banner = (Banner) view.findViewById(R.id.banner);
        //设置图片集合
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap._3_add_n_banner_1);
        list.add(R.mipmap._3_add_n_banner_2);
        // The list holds drawable resource IDs, not URLs, and GlideImageLoader is given the job of
        // turning them into images.
        banner.setImages(list);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner click only shows a toast with the tapped index (0 or 1 for the two
                // images).
                ToastUtil.showToast(getContext(), "点击 " + position);
            }
        });

        // Assumes the fragment was created through newInstance; without an arguments Bundle,
        // getArguments() returns null and this line throws.
        isShowTitle = getArguments().getString("isShowTitle");

        swipeContainer = (MySwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright, android.R.color.holo_purple);

        // The footer is inflated without a parent. Its own click handler switches to the loading
        // state and requests the next page with ID 2.
        View foot = inflater.inflate(R.layout.list_foot, null);
        more = (RelativeLayout) foot.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreStausDoing();
                getList(2);
            }
        });
        moreWait = (ProgressBar) foot.findViewById(R.id.moreWait);
        moreText = (TextView) foot.findViewById(R.id.moreText);
        // The footer starts hidden until the first page loads successfully.
        MoreStausNone();

        RelativeLayout layout_title = (RelativeLayout) view.findViewById(R.id.layout_title);

        if (StringUtils.isEquals("true", isShowTitle)) {
            layout_title.setVisibility(View.VISIBLE);
        } else {
            layout_title.setVisibility(View.GONE);
        }

        listView = (ListView) view.findViewById(R.id.list);
        listView.addFooterView(foot);

        adapter = new ZhongTouAdpter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row's position equals adapter.getCount(), so this check ignores taps
                // on it. Example: with 10 items, rows 0–9 open details and position 10 is the
                // footer.
                if (position >= adapter.getCount()) {
                    return;
                }
                ZhongTouData data = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), ZhongTouInfoActivity.class);
                intent.putExtra("id", data.id);
                intent.putExtra("title", data.title);
                intent.putExtra("mini", data.mini);
                intent.putExtra("money", data.money);
                getActivity().startActivity(intent);
            }
        });

        // Starts the first load as soon as the view is built.
        onRefresh();

        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Reset before getList so that getParams sends page 1.
        page = 1;

        // Posted to the view's message queue so the spinner is shown after the view is attached
        // and laid out, not while it is still being built.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
            }
        });

        getList(1);
    }

    @Override
    public void setErrorRequest(int requestID, String result) {
        cancelProgressDialog();

        swipeContainer.setRefreshing(false);
    }

    @Override
    public void setSuccessRequest(int requestID, String result) {
        cancelProgressDialog();

        // ID 1 is a first page or a refresh: the parsed items replace the adapter's contents.
        if (requestID == 1) {// 列表
            try {
                ArrayList<ZhongTouData> alist = new ArrayList<>();

                // Each element must have all nine keys as values getString can read; if any is
                // missing, JSONException skips the rest of this branch, leaving the adapter,
                // footer and page unchanged.
                JSONArray sonData = new JSONObject(result).getJSONArray("msg");
                for (int i = 0; i < sonData.length(); i++) {
                    JSONObject son = sonData.getJSONObject(i);
                    ZhongTouData data = new ZhongTouData();
                    data.id = son.getString("id");
                    data.title = son.getString("title");
                    data.desc = son.getString("desc");
                    data.money = son.getString("money");
                    data.end_time = son.getString("end_time");
                    data.mini = son.getString("mini");
                    data.total_num = son.getString("total_num");
                    data.total_money = son.getString("total_money");
                    data.need_money = son.getString("need_money");
                    alist.add(data);
                }

                adapter.setData(alist);

                // A non-empty page moves page on (page 1 → 2) and shows the footer; an empty page
                // hides the footer, which ends paging.
                if (alist.size() > 0) {
                    MoreStausMore();
                    page++;
                } else {
                    MoreStausNone();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestID == 2) {// 列表
            try {
                ArrayList<ZhongTouData> alist = new ArrayList<>();

                JSONArray sonData = new JSONObject(result).getJSONArray("msg");
                for (int i = 0; i < sonData.length(); i++) {
                    JSONObject son = sonData.getJSONObject(i);
                    ZhongTouData data = new ZhongTouData();
                    data.id = son.getString("id");
                    data.title = son.getString("title");
                    data.desc = son.getString("desc");
                    data.money = son.getString("money");
                    data.end_time = son.getString("end_time");
                    data.mini = son.getString("mini");
                    data.total_num = son.getString("total_num");
                    data.total_money = son.getString("total_money");
                    data.need_money = son.getString("need_money");
                    alist.add(data);
                }

                adapter.addData(alist);

                // The same end-of-list rule as for ID 1: an empty extra page hides the footer, and
                // page stays where it is.
                if (alist.size() > 0) {
                    MoreStausMore();
                    page++;
                } else {
                    MoreStausNone();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached for both IDs, and also after a caught JSONException, so the spinner always stops
        // once a success response has been handled.
        swipeContainer.setRefreshing(false);
    }
}
