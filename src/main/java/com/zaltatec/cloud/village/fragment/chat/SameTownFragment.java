/*
 * Shows people near the user. The screen has a count and sample avatar for each of three distance
 * bands, plus a paged grid of users, eight per page, that opens an add-friend screen. initView
 * reads the location and uploads it as request 1; when that succeeds, or when lazyLoad runs,
 * sendRequestGetMain asks for nearby data as request 2 with the same coordinates. Both replies
 * come back through setSuccessRequest, which tells them apart by the what code. The pager adapter,
 * each page's grid adapter and onItemClick share mYouMayKnowCount and mMayKnowUsers, and all of
 * them map a page and a cell to the list index page * 8 + cell.
 */
package com.zaltatec.cloud.village.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.chat.ChatAddFriendActivity;
import com.zaltatec.cloud.village.base.StatModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.bean.RespBase;
import com.zaltatec.cloud.village.bean.chat.DistanceAvatar;
import com.zaltatec.cloud.village.bean.chat.DistanceRoot;
import com.zaltatec.cloud.village.bean.chat.DistanceUser;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.LocationUtils;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameTownFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private int[] icon = {R.mipmap.head_default_blue, R.mipmap.head_default_blue, R.mipmap.head_default_blue,
            R.mipmap.head_default_blue, R.mipmap.head_default_blue, R.mipmap.head_default_blue,
            R.mipmap.head_default_blue, R.mipmap.head_default_blue
    };
    private String[] iconName = {"通讯录", "日历", "照相机", "时钟", "游戏", "短信", "铃声", "设置"};

    private GridView gridView;

    private FrameLayout layoutLoc1;
    private CustomCircleImageView ivLocHeadPhoto1;
    private TextView tvLocCount1;

    private FrameLayout layoutLoc2;
    private CustomCircleImageView ivLocHeadPhoto2;
    private TextView tvLocCount2;

    private FrameLayout layoutLoc3;
    private CustomCircleImageView ivLocHeadPhoto3;
    private TextView tvLocCount3;


    private SimpleAdapter sim_adapter;
    /**
     * Coordinates from the last successful location read, kept as text so sendRequestGetMain can
     * reuse them without a second fix.
     */
    private String latTxt;
    private String lngTxt;
    private MyPageAdapter mPageAdapter;
    private ViewPager viewPager;

    private ImageView ivLeftArrow;
    private ImageView ivRightArrow;
    /**
     * The page shown by the arrows. Each grid binds the users of the page it belongs to.
     */
    private int mCurrPageIndex = 0;     //当前页面所在的分页数

    private List<DistanceUser> mMayKnowUsers;   // 附近/可能认识的人的数据
    /**
     * Set once a nearby reply returns stat 1 with an info body. While it is true,
     * sendRequestGetMain sends nothing; only a failed nearby reply resets it.
     */
    private boolean mNetRequestSuccess = false;
    /**
     * Set together with mMayKnowUsers; it drives both the page count and each page's cell count.
     */
    private int mYouMayKnowCount = 0;

    private class ViewHolder {
        public TextView tvItemSameTag;// 临居，同乡
        public CustomCircleImageView ivItemHeadPhoto;   // 头像
        public TextView tvItemUserName;    // 用户名
        public TextView tvItemDistance; //距离
    }

    /**
     * Grid adapter for one pager page. mPage fixes the slice of mMayKnowUsers it shows: indices
     * mPage * 8 through mPage * 8 + getCount() - 1.
     */
    private class MyMayKnowGridAdapter extends BaseAdapter {
        private final int mPage;

        private MyMayKnowGridAdapter(int page) {
            mPage = page;
        }

        @Override
        public int getCount() {
            // mYouMayKnowCount/8 << 计算出有多少整页
            if (mPage < (mYouMayKnowCount / 8)) {
                return 8;   // 用0~7
            } else {
                // With an exact multiple such as 16, no page has the index 16 / 8 = 2, so this
                // branch is not reached for a full last page.
                return mYouMayKnowCount % 8;   // 例如：剩余18个item的话，最后一页会有2个 （包括0）
            }
        }

        @Override
        public Object getItem(int position) {
            // Page 1, position 3 maps to user 11.
            return mMayKnowUsers.get(mPage * 8 + position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_grid_same_towm, null);
                initItemView(convertView, holder);
                convertView.setTag(holder);
            } else {
                //view复用
                holder = (ViewHolder) convertView.getTag();
            }
            DistanceUser user = mMayKnowUsers.get(mPage * 8 + position);
            // 设置显示的数据
            if (TextUtils.isEmpty(user.getRelationship())) {
                holder.tvItemSameTag.setVisibility(View.INVISIBLE);
            } else {
                holder.tvItemSameTag.setVisibility(View.VISIBLE);
                holder.tvItemSameTag.setText(user.getRelationship());   // “临居，同乡”
            }
            holder.tvItemUserName.setText(user.getRealname());
            holder.tvItemDistance.setText(CommonUtil.convertM2Km(user.getDistance()));  // “0.06km”
            // The placeholder is set first, so a recycled cell does not show the previous user's
            // photo while the new one loads.
            holder.ivItemHeadPhoto.setImageResource(R.mipmap.default_avatar);           // 显示默认图
            ImageLoadManager.loadImage(getActivity(), user.getPortrait(), holder.ivItemHeadPhoto, R.mipmap.default_avatar);
            return convertView;
        }
    }

    private class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // This guards the formula below: with no users, integer division gives (0 - 1) / 8 + 1
            // = 0 + 1 = 1 page.
            if (mYouMayKnowCount == 0) {    //服务器没数据，就直接填充0个界面
                return 0;
            }
            // 8表示一页(grid)能显示的条目数
            // 向上取整：例如有18个，18/8 = 2 会少一页，(18 - 1) / 8 + 1 = 3
            return ((mYouMayKnowCount - 1) / 8) + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key can be compared
            // directly with the view.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(getContext(), R.layout.item_pager_same_towm, null);
            // gridView ends up holding the grid of whichever page was built last; onItemClick
            // reads the adapter from the clicked grid instead.
            gridView = (GridView) view.findViewById(R.id.gridView);
            gridView.setOnItemClickListener(SameTownFragment.this);
            // Each page gets its own adapter bound to its position, and clicks from every grid go
            // to onItemClick.
            gridView.setAdapter(new MyMayKnowGridAdapter(position));

            ViewPager viewPagerContainer = (ViewPager) container;
            // The child index does not matter, because ViewPager places pages by item position.
            viewPagerContainer.addView(view, 0);//添加页卡
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager viewPagerContainer = (ViewPager) container;
            View view = (View) object;
            // Removes the same view that instantiateItem returned for this position.
            viewPagerContainer.removeView(view);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved; pages are rebuilt from mMayKnowUsers.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }

    private void initItemView(View convertView, ViewHolder holder) {
        //初始化这个条目的view
        holder.tvItemSameTag = (TextView) convertView.findViewById(R.id.tvItemSameTag);
        holder.ivItemHeadPhoto = (CustomCircleImageView) convertView.findViewById(R.id.ivItemHeadPhoto);
        holder.tvItemUserName = (TextView) convertView.findViewById(R.id.tvItemUserName);
        holder.tvItemDistance = (TextView) convertView.findViewById(R.id.tvItemDistance);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_same_town;
    }

    /**
     * 点击事件
     */

    @Override
    public void onClick(View v) {
        // The arrows move the pager one page at a time; mCurrPageIndex changes only through these
        // two cases.
        switch (v.getId()) {
            case R.id.ivLeftArrow:
                // 向左翻页
                if (mCurrPageIndex <= 0) {
                    showToast("这是首页了，亲~");
                    return;
                }
                mCurrPageIndex -= 1;
                viewPager.setCurrentItem(mCurrPageIndex);
                break;
            case R.id.ivRightArrow:
                // 向右翻页
                if (mCurrPageIndex >= (mPageAdapter.getCount() - 1)) {
                    showToast("最后一页了，亲~");
                    return;
                }
                mCurrPageIndex += 1;
                viewPager.setCurrentItem(mCurrPageIndex);
                break;
            default:
                break;
        }
    }


    /**
     * 上传位置的请求
     */
    private void sendRequest() {
        // 定位
        LocationUtils utils = LocationUtils.getInstance(getContext());
        Location location = utils.showLocation();
        // With no fix there is no upload and no follow-up nearby request from this path; lazyLoad
        // can still try.
        if (location == null) {
            return;
        }
        latTxt = String.valueOf(location.getLatitude());
        lngTxt = String.valueOf(location.getLongitude());
        // 上传经纬度
        Map<String, String> params = new HashMap<String, String>();
        params.put("lat", latTxt);
        params.put("lng", lngTxt);
        params.put("uid", MyConfig.getUserId());
        HashMap<String, String> headers = new HashMap<String, String>();
        String url = "http://server.example/village/public/chat/update_pos";
        url = url.replace("http://server.example/village/public/", "");
        // Sent only while attached; the observer is built with the activity and reports back to
        // this fragment with code 1.
        if (getActivity() != null) {
            CommonGWService.formRequest(new StatModeObserverImpl(getActivity(), this, 1), url, headers, params);
        }
    }

    private void sendRequestGetMain() {
        if (mNetRequestSuccess) {
            // 如果上次请求成功，那么就直接返回
            return;
        }
        // Coordinates stored by the upload are reused. The location is read again only when none
        // were stored, and the method returns silently if there is still no fix.
        if (TextUtils.isEmpty(lngTxt) || TextUtils.isEmpty(latTxt)) {
            // 重新定位
            LocationUtils utils = LocationUtils.getInstance(getContext());
            Location location = utils.showLocation();
            if (location == null) {
                return;
            }
            latTxt = String.valueOf(location.getLatitude());
            lngTxt = String.valueOf(location.getLongitude());
            if (TextUtils.isEmpty(lngTxt) || TextUtils.isEmpty(latTxt)) {
                //重新定位之后依旧获取不到位置
                return;
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("lat", latTxt);
        params.put("lng", lngTxt);
        params.put("uid", MyConfig.getUserId());
        HashMap<String, String> headers = new HashMap<String, String>();
        String url = "http://server.example/village/public/chat/near";
        url = url.replace("http://server.example/village/public/", "");
        if (getActivity() != null) {
            // Code 2 sends the reply to the nearby branch of setSuccessRequest.
            CommonGWService.formRequest(new StatModeObserverImpl(getActivity(), this, 2), url, headers, params);
        }
    }

    @Override
    protected void initView(View view) {
        layoutLoc3 = (FrameLayout) view.findViewById(R.id.layoutLoc3);
        ivLocHeadPhoto3 = (CustomCircleImageView) view.findViewById(R.id.ivLocHeadPhoto3);
        tvLocCount3 = (TextView) view.findViewById(R.id.tvLocCount3);

        layoutLoc2 = (FrameLayout) view.findViewById(R.id.layoutLoc2);
        ivLocHeadPhoto2 = (CustomCircleImageView) view.findViewById(R.id.ivLocHeadPhoto2);
        tvLocCount2 = (TextView) view.findViewById(R.id.tvLocCount2);

        layoutLoc1 = (FrameLayout) view.findViewById(R.id.layoutLoc1);
        ivLocHeadPhoto1 = (CustomCircleImageView) view.findViewById(R.id.ivLocHeadPhoto1);
        tvLocCount1 = (TextView) view.findViewById(R.id.tvLocCount1);


        ivLeftArrow = (ImageView) view.findViewById(R.id.ivLeftArrow);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        ivRightArrow = (ImageView) view.findViewById(R.id.ivRightArrow);

        ivRightArrow.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);

        // Only the upload starts here; the nearby request follows from its success or from
        // lazyLoad.
        sendRequest();
    }

    @Override
    protected void lazyLoad() {
        // Can run before the upload finishes; it then uses the stored coordinates or reads new
        // ones.
        sendRequestGetMain();
    }

    @Override
    public void setSuccessRequest(int what, String succeedMsg) {
        // An upload reply with stat 1 starts the nearby request; any other stat is ignored.
        if (what == 1) {
            //初次请求，定位请求
            RespBase respBase = JSON.parseObject(succeedMsg, RespBase.class);
            boolean stat = respBase.getStat() == 1;
            if (stat) {
                sendRequestGetMain();
            }
        } else if (what == 2) {
            //附近的人，可能认识的人
            String handleJsonStr = CommonUtil.handleJsonText(succeedMsg);
            DistanceRoot distanceRoot = JSON.parseObject(handleJsonStr, DistanceRoot.class);
            boolean stat = (distanceRoot.getStat() == 1);
            if (stat) {
                //请求成功
                if (distanceRoot.getInfo() != null) {
                    // Marked done as soon as info is present, even if it holds neither counts nor
                    // users.
                    mNetRequestSuccess = true;
                    if (distanceRoot.getInfo().getCounts() != null) {
                        //1~100米以内的人的数据
                        DistanceAvatar d100 = distanceRoot.getInfo().getCounts().getD100();
                        //100~200米以内的人的数据
                        DistanceAvatar d200 = distanceRoot.getInfo().getCounts().getD200();
                        //200~300米的以内的数据
                        DistanceAvatar d300 = distanceRoot.getInfo().getCounts().getD300();
                        // Each band is shown only when present; a missing band leaves its layout's
                        // visibility unchanged.
                        if (d100 != null) {
                            layoutLoc1.setVisibility(View.VISIBLE);
                            tvLocCount1.setText(d100.getNum());  // 显示附近有多少个人
                            // The activity is checked because the reply can arrive after the
                            // fragment has detached, and Glide is given that activity as its
                            // context.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                Glide.with((Activity) activity).load(d100.getAvatar()).into(ivLocHeadPhoto1);
                            }
                        }
                        if (d200 != null) {
                            layoutLoc2.setVisibility(View.VISIBLE);
                            tvLocCount2.setText(d200.getNum());
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                Glide.with((Activity) activity).load(d200.getAvatar()).into(ivLocHeadPhoto2);
                            }
                        }
                        if (d300 != null) {
                            layoutLoc3.setVisibility(View.VISIBLE);
                            tvLocCount3.setText(d300.getNum());
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                Glide.with((Activity) activity).load(d300.getAvatar()).into(ivLocHeadPhoto3);
                            }
                        }
                    }
                    if (distanceRoot.getInfo().getUsers() != null) {
                        // With zero users, the pager and list from any earlier data are left as
                        // they were.
                        mYouMayKnowCount = distanceRoot.getInfo().getUsers().size();
                        if (mYouMayKnowCount > 0) {
                            // 附近的人的数据
                            mMayKnowUsers = distanceRoot.getInfo().getUsers();
                            // A new adapter rebuilds every page from the new list, and
                            // mCurrPageIndex restores the page the arrows last pointed to.
                            mPageAdapter = new MyPageAdapter();
                            viewPager.setAdapter(mPageAdapter);
                            viewPager.setCurrentItem(mCurrPageIndex);
                        }
                    }
                }
            } else {
                // 请求失败
                mNetRequestSuccess = false;
                // The server's info text is shown when present; otherwise a generic message is
                // shown.
                showToast(distanceRoot.getInfo() == null ? "请求失败" : distanceRoot.getInfo().toString());
            }
        }
    }

    @Override
    public void setErrorRequest(int what, String errorMsg) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is the position within the grid page, so this adds the offset of the grid's
        // page: page 2, cell 1 gives 17.
        int realPos = ((MyMayKnowGridAdapter) parent.getAdapter()).mPage * 8 + (int) id;
        DistanceUser mayKnowUser = mMayKnowUsers.get(realPos);
        Intent intent = new Intent(getContext(), ChatAddFriendActivity.class);
        // The add-friend screen receives the user's rid under the CODE_USER_ID extra.
        intent.putExtra("CODE_USER_ID", mayKnowUser.getRid());
        startActivity(intent);
    }
}
