/*
 * Binds articles into a news list with three row layouts chosen by each article's item type: one
 * cover image, three cover images, or a video player. convert dispatches on the type. Each setter
 * first fills the shared comment count, title and source text, then its own media. The image rows
 * keep the last requested URL in a view tag, so a rebind with the same URL skips reloading.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.view.NewsJZVideoPlayerStandard;

import java.util.List;

public class ReadingArticleAdapter extends BaseMultiItemQuickAdapter<Article,BaseViewHolder> {

    /**
     * 构造函数
     */
    public ReadingArticleAdapter(List<Article> data) {
        super(data);
        // These type numbers must match the values convert switches on from Article.getItemType.
        addItemType(1, R.layout.news_list_item_one);
        addItemType(2, R.layout.news_list_item_three);
        addItemType(3, R.layout.news_list_item_video);
    }

    private void setBaseContent(BaseViewHolder helper, Article newsListBean) {
        helper.setText(R.id.comment_tv, String.valueOf(newsListBean.getComment()));
        helper.setText(R.id.new_title_tv, newsListBean.getTitle());

        String source =  newsListBean.getOriginal();
        // A null or empty source falls back to a fixed source name.
        helper.setText(R.id.original_tv, TextUtils.isEmpty(source) ? "全球村村通" : source);
    }

    private void setOneContent(BaseViewHolder helper, Article newsListBean) {
        setBaseContent(helper, newsListBean);
        ImageView imageView = helper.getView(R.id.new_image_iv);
        // The glide_iv_tag tag holds the URL last requested for this view, so binding the same
        // article again does not restart the load. A new URL replaces the tag before loading.
        String oldUrl = (String) imageView.getTag(R.id.glide_iv_tag);
        if (oldUrl == null || !oldUrl.equals(newsListBean.getCover())) {
            imageView.setTag(R.id.glide_iv_tag, newsListBean.getCover());
            ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), newsListBean.getCover(), imageView, R.mipmap.moren160);
        }
    }


    private void setThreeContent(BaseViewHolder helper, Article newsListBean) {
        setBaseContent(helper, newsListBean);
        // Needs at least three covers. With fewer, get() throws and the exception is caught.
        // Images set before the failing index stay loaded, and the later views are reset to the
        // placeholder.
        int bound = 0;
        try {
            String url = newsListBean.getCoverArr().get(0);
            ImageView imageView = (ImageView) helper.getView(R.id.new_image_iv_1);
            String oldUrl = (String) imageView.getTag(R.id.glide_iv_tag);
            if (oldUrl == null || !oldUrl.equals(url)) {
                imageView.setTag(R.id.glide_iv_tag, url);
                ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), url, imageView, R.mipmap.moren160);
            }
            bound = 1;

            String url2 = newsListBean.getCoverArr().get(1);
            ImageView imageView2 = (ImageView) helper.getView(R.id.new_image_iv_2);
            String oldUrl2 = (String) imageView2.getTag(R.id.glide_iv_tag);
            if (oldUrl2 == null || !oldUrl2.equals(url2)) {
                imageView2.setTag(R.id.glide_iv_tag, url2);
                ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), url2, imageView2, R.mipmap.moren160);
            }
            bound = 2;

            String url3 = newsListBean.getCoverArr().get(2);
            ImageView imageView3 = (ImageView) helper.getView(R.id.new_image_iv_3);
            String oldUrl3 = (String) imageView3.getTag(R.id.glide_iv_tag);
            if (oldUrl3 == null || !oldUrl3.equals(url3)) {
                imageView3.setTag(R.id.glide_iv_tag, url3);
                ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), url3, imageView3, R.mipmap.moren160);
            }

        } catch (Exception e) {
            e.printStackTrace();
            int[] ids = {R.id.new_image_iv_1, R.id.new_image_iv_2, R.id.new_image_iv_3};
            for (int i = bound; i < ids.length; i++) {
                ImageView iv = (ImageView) helper.getView(ids[i]);
                // Clearing the tag makes the next bind with a valid URL load it instead of
                // matching a stale value.
                iv.setTag(R.id.glide_iv_tag, null);
                iv.setImageResource(R.mipmap.moren160);
            }
        }

    }

    private void setVideoContent(BaseViewHolder helper, Article newsListBean) {
        setBaseContent(helper, newsListBean);
        String url = newsListBean.getContent();
        // A null content becomes an empty string before it is passed to the player's setUp.
        if (url == null) {
            url = "";
        }

        NewsJZVideoPlayerStandard jcVideoPlayerStandard = (NewsJZVideoPlayerStandard) helper.getView(R.id.videoplayer);
        jcVideoPlayerStandard.setUp(url,
                0, "");

        String imgUrl = newsListBean.getCover();
        // The article is stored under click_tag on both the thumbnail and the start button, so a
        // handler holding only the view can recover its article.
        jcVideoPlayerStandard.thumbImageView.setTag(R.id.click_tag, newsListBean);
        jcVideoPlayerStandard.thumbImageView.setTag(R.id.glide_iv_tag, imgUrl);
        // Unlike the image rows, the thumbnail is reloaded on every bind. The tag is written, but
        // it is not compared first.
        ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), imgUrl, jcVideoPlayerStandard.thumbImageView);
        ImageView imageView = (ImageView)jcVideoPlayerStandard.findViewById(R.id.start);
        imageView.setTag(R.id.click_tag, newsListBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        // Type 1, and any value other than 2 or 3, uses the single-image binding.
        switch (item.getItemType()) {
            case 1:
                setOneContent(helper, item);
                break;
            case 2:
                setThreeContent(helper, item);
                break;
            case 3:
                setVideoContent(helper, item);
                break;
            default:
                setOneContent(helper, item);
                break;
        }
    }

}
