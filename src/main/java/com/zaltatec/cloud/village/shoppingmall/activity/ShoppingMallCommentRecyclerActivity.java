/*
 * Shows a paged list of comments for one product and lets the shop owner reply to a chosen
 * comment. getData requests a page with this activity as listener, so results come back through
 * successResult or errorResult. Tapping a row's reply icon stores that comment and its position
 * and opens the reply overlay. commitReply then sends the reply using the stored comment's fields,
 * adds it to the row on success and posts a RefreshCommentReplyEvent.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseRecyclerToolbarActivity;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.SimpleDividerItemDecoration;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.adapter.ShoppingMallCommentRecyclerAdapter;
import com.zaltatec.cloud.village.shoppingmall.model.CommentModel;
import com.zaltatec.cloud.village.shoppingmall.model.ImgVideoPreviewItem;
import com.zaltatec.cloud.village.shoppingmall.model.NetworkImgVideoModel;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshCommentReplyEvent;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingMallCommentRecyclerActivity extends BaseRecyclerToolbarActivity implements GWResponseListener {

    //每页评论条数
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.chat_input)
    EditText chat_input;
    @BindView(R.id.rl_shadow_reply)
    RelativeLayout rl_shadow_reply;
    @BindView(R.id.chat_text_send)
    Button chat_text_send;

    /**
     * Product id from the launching intent's "wine_id" extra, sent with every page request.
     */
    private String wine_id;
    /**
     * The comment being replied to and its adapter position; set only in itemChildClick when the
     * overlay opens, and read by commitReply.
     */
    private CommentModel curComment;
    private int curPosition;
    /**
     * Read from the intent with a default of 1 and passed to the adapter in getAdapter.
     */
    private int is_show_huifu_button;

    @Override
    protected int getLayoutResID() {
        return R.layout.shopping_mall_comment_recycler_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so they are already set for any override
        // here that the base class calls during creation.
        wine_id = getIntent().getStringExtra("wine_id");
        is_show_huifu_button = getIntent().getIntExtra("is_show_huifu_button", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rl_shadow_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_shadow_reply.setVisibility(View.GONE);
            }
        });
        chat_text_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitReply();
            }
        });
    }

    @Override
    public void errorResult(Serializable data, String tag, int code, int status, String message) {
        doError(new Exception(message));
    }

    @Override
    public void successResult(Serializable data, String tag, int code) {
        // The response is treated as a raw List of comments, and PAGE_SIZE goes with it so doSuc
        // gets the same page size that getData requested.
        doSuc((List) data, PAGE_SIZE);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ShoppingMallCommentRecyclerAdapter(this, is_show_huifu_button);
    }

    @Override
    public void getData() {
        // getPageIndex supplies the page number, and PAGE_SIZE sets the number of comments per
        // page.
        SMApiManager.getWineComment(this, wine_id, getPageIndex(), PAGE_SIZE);
    }

    private void commitReply() {
        // The overlay is hidden even when the input is empty, so an empty send both closes it and
        // shows the toast.
        rl_shadow_reply.setVisibility(View.GONE);
        final String reply = chat_input.getText().toString();
        if (TextUtils.isEmpty(reply)) {
            ToastUtil.showToast(getContext(), "掌柜回复内容不能为空!");
            return;
        }
        showLoadDialog();
        // Most arguments are copied from curComment: the product id, an empty string, the reply
        // text, the anonymous flag and both star ratings as strings, the comment id, and its
        // source_url list turned into JSON with the shared Gson.
        SMApiManager.commitComment(new GWResponseListener() {
            @Override
            public void errorResult(Serializable data, String tag, int code, int status, String message) {
                hideLoadDialog();
                ToastUtil.showToast(getApplicationContext(), message + "");
            }

            @Override
            public void successResult(Serializable data, String tag, int code) {
                hideLoadDialog();
                ToastUtil.showToast(getApplicationContext(), "掌柜回复成功！");
                // The reply is appended to the stored comment instead of reloading the list, and
                // setData redraws the row at curPosition.
                CommentModel.ReplyBean replyBean = new CommentModel.ReplyBean();
                replyBean.setContent(reply);
                curComment.getReply().add(replyBean);
                getCurAdapter().setData(curPosition, curComment);
                chat_input.setText("");
                hideSoftKeyboard();
                //通知刷新评论回复
                EventBus.getDefault().post(new RefreshCommentReplyEvent());
            }
        }, curComment.getWine_id(), "", reply, curComment.getIs_anonymous() + "", curComment.getQuality_star() + "", curComment.getDescribe_star() + "", curComment.getId(), GsonUtil.getCommonGson().toJson(curComment.getSource_url()));
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        Context context = getContext();
        // Separates rows with a gray_bg divider 10dp thick, converted to pixels for the device.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.gray_bg), DeviceUtil.dp2px(context, 10f)));
    }

    @Override
    public boolean isShowRefresh() {
        return false;
    }

    @Override
    public String getNewTitle() {
        return "商品评价";
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("wuwx", "itemClick");
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_comment_reply:
                // The icon toggles the overlay; a tap while it is open only closes it and keeps
                // the stored comment.
                if (rl_shadow_reply.getVisibility() == View.VISIBLE) {
                    rl_shadow_reply.setVisibility(View.GONE);
                } else {
                    // The selection is captured only when the overlay opens, so commitReply works
                    // on the comment whose icon last opened it.
                    curComment = (CommentModel) adapter.getData().get(position);
                    this.curPosition = position;
                    rl_shadow_reply.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //获取评论图片预览列表封装
    public List<ImgVideoPreviewItem> getImgVideoList(List<NetworkImgVideoModel> source_url) {
        // An empty list, never null, is returned for a null or empty source_url.
        List<ImgVideoPreviewItem> source = new ArrayList<>();
        if (source_url == null || source_url.size() == 0) {
            return source;
        }
        //保存图片视频视图容器
        try {
            // An entry of type 1 becomes one image item, but a video takes two entries in a row,
            // and the inner i++ uses up the second one. Type 2 is the video followed by its cover,
            // and type 3 is the cover followed by its video. For example, types [1, 3, 2] give two
            // items: an image, then a video with its cover from index 1 and its url from index 2.
            // Any other type adds an item with nothing set.
            for (int i = 0; i < source_url.size(); i++) {
                ImgVideoPreviewItem imgVideoItem = new ImgVideoPreviewItem();
                if (source_url.get(i).getSource_type() == 1) {
                    //图片
                    imgVideoItem.setUrl(source_url.get(i).getSource_url());
                    imgVideoItem.setVideo(false);
                } else if (source_url.get(i).getSource_type() == 2) {
                    //视频，保存视频，下个索引保存封面
                    imgVideoItem.setUrl(source_url.get(i).getSource_url());
                    imgVideoItem.setVideo(true);
                    i++;
                    imgVideoItem.setCoverUrl(source_url.get(i).getSource_url());
                } else if (source_url.get(i).getSource_type() == 3) {
                    //封面，保存封面，下个索引保存视频
                    imgVideoItem.setCoverUrl(source_url.get(i).getSource_url());
                    imgVideoItem.setVideo(true);
                    i++;
                    imgVideoItem.setUrl(source_url.get(i).getSource_url());
                }
                source.add(imgVideoItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }
}
