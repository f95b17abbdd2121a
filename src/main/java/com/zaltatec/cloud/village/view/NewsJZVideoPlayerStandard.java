/*
 * A video player that plays only articles whose content mentions an .mp4 file. A click on the
 * start button or the thumbnail of any other article opens that article's details page instead.
 * Both views must carry their Article under R.id.click_tag. Clicks on any other view go straight
 * to the parent player.
 */
package com.zaltatec.cloud.village.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.NewsDetailsActivity;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.entity.Article;

public class NewsJZVideoPlayerStandard extends MyJZVideoPlayerStandard {
    public NewsJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NewsJZVideoPlayerStandard(Context context) {
        super(context);
    }

    private void startNewsDeetailsActivity(Article article) {
        // The intent starts from whatever activity is on top, because this view holds no activity
        // of its own.
        Activity activity = BaseTopActivity.getTopActivity();
        Intent intent = new Intent(activity, NewsDetailsActivity.class);
        // The numeric id is sent as a String under the key aid.
        intent.putExtra("aid", String.valueOf(article.getId()));
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start) {
            Article article = (Article) v.getTag(R.id.click_tag);
            String content = article.getContent();
            // A .mp4 link marks a video, so the click falls through to super.onClick and the
            // player handles the tap.
            if (!TextUtils.isEmpty(content)
                    && content.contains(".mp4")) {// 是视频
                ;
            } else {
                startNewsDeetailsActivity(article);
                // Returning here stops the parent player from starting for an article that has no
                // video.
                return;
            }
        } else if (i == R.id.thumb) {
            Article article = (Article) v.getTag(R.id.click_tag);
            String content = article.getContent();
            if (!TextUtils.isEmpty(content)
                    && content.contains(".mp4")) {// 是视频
                ;
            } else {
                startNewsDeetailsActivity(article);
                return;
            }
        }
        super.onClick(v);
    }
}
