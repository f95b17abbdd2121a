/*
 * Feeds a ListView of news articles, choosing one of three row layouts for each article: a single
 * cover image, three cover images, or a video player. getItemViewType maps the article's type code
 * to a layout. getView then inflates a new row with its matching holder, or reuses a recycled one,
 * and binds the article to it. All three layouts share title, source and comment-count views,
 * filled by setBaseContent, which also makes the whole row open the detail screen. Data is only
 * appended with addList or dropped with clear, and both refresh the list.
 */
package com.zaltatec.cloud.village.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.NewsDetailsActivity;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.view.NewsJZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter implements View.OnClickListener{

	public final static int TYPE_ONE = 1; //大图

	public final static int TYPE_THREE = 2; //三张图片

	public final static int TYPE_Video = 3; //视频

	/**
	 * ListView expects view types from 0 to getViewTypeCount() - 1; the types returned here are 1
	 * to 3, which are all below this count.
	 */
	public final static int NUM_VIEW_TYPE = 4;

	private LayoutInflater inflater;

	/**
	 * Backing list for every row; it starts empty and is changed only through addList and clear.
	 */
	private List<Article> mNewsList=new ArrayList<>();
	
	public NewsListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	
	@Override
	public int getCount() {
		return mNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Article type 1 gives the video row and type 2 the three-image row. Any other value,
	 * including 0 or an unknown code, falls back to the single-image row.
	 */
	@Override
	public int getItemViewType(int position) {
		int viewType;
		// getView calls this again for the same position, so it must give the same answer while
		// the article is unchanged.
		Article newsBean = mNewsList.get(position);
		int type=newsBean.getType();
		switch (type){
			case 1:
				viewType=TYPE_Video;
				break;
			case 2:
				viewType=TYPE_THREE;
				break;

			default:
				viewType=TYPE_ONE;
				break;
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return NUM_VIEW_TYPE;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Article newsBean = mNewsList.get(position);
		int viewType = getItemViewType(position);

	    ViewHolder holder = null;  
        // A new row is inflated only when ListView has nothing to recycle; the holder built with
        // it is stored as the view's tag.
        if (convertView == null) {  
            switch (viewType) {  

            case TYPE_ONE: {
	            holder = new OneViewHolder();
	            convertView = setupOneView((OneViewHolder) holder);
	            break;
            }
            
            case TYPE_THREE: {
            	holder = new ThreeViewHolder();
            	convertView = setupThreeView((ThreeViewHolder) holder);
            	break;
            }

            case TYPE_Video: {
                holder = new VideoViewHolder();
                convertView = setupVideoView((VideoViewHolder) holder);
                break;
            }
            }  
            convertView.setTag(holder);  
        } else {
            // ListView recycles rows only among views of the same type, so this tag is the holder
            // subclass that matches viewType.
            holder = (ViewHolder) convertView.getTag();
        }  
        
        // Binding runs for new and recycled rows alike, so every field a row shows must be set
        // again here.
        switch (viewType) {  
        
        case TYPE_ONE: {
        	setOneContent(convertView, (OneViewHolder) holder, newsBean);
        	break;
        }  
        
        case TYPE_THREE: {
        	setThreeContent(convertView, (ThreeViewHolder) holder, newsBean);
        	break;
        }  

        case TYPE_Video: {
            setVideoContent(convertView, (VideoViewHolder) holder, newsBean);
            break;
        }
	        
        }
		return convertView;
	}
	
	/**
	 * Sets the fields common to every layout. An empty or null source falls back to a fixed label.
	 * The click listener is replaced on every bind, so a recycled row opens its current article
	 * and not the one it showed before.
	 */
	private void setBaseContent(View convertView, ViewHolder holder, final Article newsBean) {
		holder.commentTV.setText(String.valueOf(newsBean.getComment()));
		holder.newTitleTV.setText(newsBean.getTitle());
		String author=newsBean.getOriginal();
		if(TextUtils.isEmpty(author)){
			holder.originalTV.setText("全球村村通");
			holder.originalTV.setVisibility(View.VISIBLE);
		}
		else {
			holder.originalTV.setVisibility(View.VISIBLE);
			holder.originalTV.setText(author);

		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNewsDeetailsActivity(newsBean);
			}
		});
	}

	private View setupBaseView(ViewHolder holder, View convertView) {
		holder.commentTV = (TextView) convertView.findViewById(R.id.comment_tv);
		holder.newTitleTV = (TextView) convertView.findViewById(R.id.new_title_tv);
		holder.originalTV = (TextView) convertView.findViewById(R.id.original_tv);
		return convertView;
	}
	
	private void setOneContent(View convertView, OneViewHolder holder, Article newsBean) {
		setBaseContent(convertView, holder, newsBean);

		String url=newsBean.getCover();
		holder.newImageIV.setTag(R.id.glide_iv_tag, url);
		ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(),url,holder.newImageIV,R.mipmap.moren160);


	}
	
	private View setupOneView( OneViewHolder holder) {
		
		// Inflating with a null parent means the layout root's own layout_ attributes are not
		// applied.
		View convertView = inflater.inflate(R.layout.news_list_item_one, null);
		
		convertView = setupBaseView(holder, convertView);
		holder.newImageIV = (ImageView) convertView.findViewById(R.id.new_image_iv);
		
		return convertView;
	}
	
	
	private void setThreeContent(View convertView, ThreeViewHolder holder, Article newsBean) {
		setBaseContent(convertView, holder, newsBean);

		// Indexes 0 to 2 of getCoverArr are read in order. If the array has fewer than three
		// items, or an item is not a String, the exception is caught here. The images before the
		// failing index stay loaded and the rest show the placeholder.
		holder.newImageOneIV.setTag(R.id.glide_iv_tag, null);
		// Clearing all three slots first stops a recycled row from keeping the previous article's
		// images when this article has fewer covers.
		holder.newImageOneIV.setImageResource(R.mipmap.moren160);
		holder.newImageTwoIV.setTag(R.id.glide_iv_tag, null);
		holder.newImageTwoIV.setImageResource(R.mipmap.moren160);
		holder.newImageThreeIV.setTag(R.id.glide_iv_tag, null);
		holder.newImageThreeIV.setImageResource(R.mipmap.moren160);
		try {
			String cover = newsBean.getCoverArr().get(0);
			holder.newImageOneIV.setTag(R.id.glide_iv_tag, cover);
			ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(),cover,holder.newImageOneIV,R.mipmap.moren160);

			cover = newsBean.getCoverArr().get(1);
			holder.newImageTwoIV.setTag(R.id.glide_iv_tag, cover);
			ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(),cover,holder.newImageTwoIV,R.mipmap.moren160);

			cover = newsBean.getCoverArr().get(2);
			holder.newImageThreeIV.setTag(R.id.glide_iv_tag, cover);
			ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(),cover,holder.newImageThreeIV,R.mipmap.moren160);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	private View setupThreeView(ThreeViewHolder holder) {
		
		View convertView = inflater.inflate(R.layout.news_list_item_three, null);
		convertView = setupBaseView(holder, convertView);
		holder.newImageOneIV = (ImageView) convertView
				.findViewById(R.id.new_image_iv_1);
		holder.newImageTwoIV = (ImageView) convertView
				.findViewById(R.id.new_image_iv_2);
		holder.newImageThreeIV = (ImageView) convertView
				.findViewById(R.id.new_image_iv_3);
		return convertView;
	}

	
	private void setVideoContent(View convertView, VideoViewHolder holder, Article newsBean) {
		setBaseContent(convertView, holder, newsBean);
		// A null content string becomes an empty URL before it is handed to the player.
		String url=newsBean.getContent();
		if(url==null){
			url="";
		}
		holder.videoplayer.setUp( url, 0,"");

		String videoCover=newsBean.getCover();
		// The article is tagged on the thumbnail and the start button on every bind, so a recycled
		// player's views carry the article now shown.
		holder.videoplayer.thumbImageView.setTag(R.id.click_tag,newsBean);
		holder.videoplayer.thumbImageView.setTag(R.id.glide_iv_tag,videoCover);
		ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(),videoCover,holder.videoplayer.thumbImageView);

		ImageView play=(ImageView) holder.videoplayer.findViewById(R.id.start);
		play.setTag(R.id.click_tag,newsBean);
	}

	private View setupVideoView(VideoViewHolder holder) {

		View convertView = inflater.inflate(R.layout.news_list_item_video, null);
		convertView = setupBaseView(holder, convertView);


		holder.videoplayer=(NewsJZVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
		return convertView;
	}



	public static class ViewHolder {  
		public TextView commentTV;
		public TextView originalTV;
		public TextView newTitleTV;
	}
	
	public static class OneViewHolder extends ViewHolder {  
		public ImageView newImageIV;
	}
	
	public static class ThreeViewHolder extends ViewHolder {  
		public ImageView newImageOneIV;
		public ImageView newImageTwoIV;
		public ImageView newImageThreeIV;
		
	}

	public static class VideoViewHolder extends ViewHolder {

		public NewsJZVideoPlayerStandard videoplayer;

		public VideoViewHolder(){
		}
	}


	@Override
	public void onClick(View view) {
		view.getId();
	}

	/**
	 * Opens the detail screen from BaseTopActivity's top activity rather than from a context held
	 * by the adapter, and passes the article id as a string extra under "aid".
	 */
	private void startNewsDeetailsActivity(Article newsBean) {

		Activity a= BaseTopActivity.getTopActivity();
		Intent intent = new Intent(a, NewsDetailsActivity.class);
		intent.putExtra("aid", String.valueOf(newsBean.getId()));
		a.startActivity(intent);
	}

	/**
	 * Appends rather than replaces, so repeated calls grow the list; call clear first to start
	 * over.
	 */
	public void addList(List<Article> newsList) {
		mNewsList.addAll(newsList);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Like addList, this calls notifyDataSetChanged so the list refreshes at once.
	 */
	public void clear() {
		mNewsList.clear();
		this.notifyDataSetChanged();
	}

	public int getSize(){
		return mNewsList.size();
	}


}
