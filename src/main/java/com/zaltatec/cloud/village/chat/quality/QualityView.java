/*
 * A full-overlay frame holding a hidden single-choice ListView of quality codes, which pops up
 * above an anchor view. setQuality sorts and stores the codes. The inner adapter labels each code
 * through QualityItem and tints the current code in the theme color. Tapping a row hides the list
 * and passes the raw code to the listener, and a touch anywhere else while the list is shown only
 * hides it. isMtsSource is read once when setQuality sorts but again on every redraw for labels,
 * so it should be set before setQuality.
 */
package com.zaltatec.cloud.village.chat.quality;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.theme.ITheme;
import com.zaltatec.cloud.village.chat.widget.AliyunVodPlayerView;

import java.util.LinkedList;
import java.util.List;

public class QualityView extends FrameLayout implements ITheme {

    /**
     * When true, codes keep their given order and get Mts labels; when false they are reordered
     * and get Saas labels.
     */
    private boolean isMtsSource = false;
    /**
     * Holds the already sorted codes. It is null until setQuality is called, and the adapter then
     * reports zero rows.
     */
    private List<String> mQualityItems;
    private OnQualityClickListener mOnQualityClickListener;
    private ListView mListView;
    /**
     * Compared with equals against each row's code to pick the highlighted row; it may match none.
     */
    private String currentQuality;
    /**
     * Applied only to the current row's text. It stays blue until setTheme changes it.
     */
    private int themeColorResId = R.color.alivc_blue;
    private BaseAdapter mAdapter;

    public QualityView(@NonNull Context context) {
        super(context);

        init();
    }

    public QualityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public QualityView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Row positions index mQualityItems directly, since the adapter's rows are that list in order.
     * The final hide() leaves the list closed until showAtTop is called.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_quality, this, true);
        mListView = (ListView) findViewById(R.id.quality_view);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mAdapter = new QualityAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is closed before the listener runs, so it sees the popup already gone.
                hide();
                if (mOnQualityClickListener != null && mQualityItems != null) {
                    mOnQualityClickListener.onQualityClick(mQualityItems.get(position));
                }
            }
        });
        hide();
    }

    /**
     * For non-Mts sources, rebuilds the list in the fixed order FD, LD, SD, HD, 2K, 4K, OD,
     * dropping duplicates and any other code. For example, [HD, SD, XX, SD] becomes [SD, HD]. For
     * Mts sources the same list object is returned as given.
     */
    private List<String> sortQuality(List<String> sourceQuality) {
        if (isMtsSource) {
            return sourceQuality;
        }
        String FD = null;
        String LD = null;
        String SD = null;
        String HD = null;
        String k2 = null;
        String k4 = null;
        String OD = null;
        for (String quality : sourceQuality) {
            if ("FD".equals(quality)) {
                FD = "FD";
            } else if ("LD".equals(quality)) {
                LD = "LD";
            } else if ("SD".equals(quality)) {
                SD = "SD";
            } else if ("HD".equals(quality)) {
                HD = "HD";
            } else if ("2K".equals(quality)) {
                k2 = "2K";
            } else if ("4K".equals(quality)) {
                k4 = "4K";
            } else if ("OD".equals(quality)) {
                OD = "OD";
            }
        }
        // Each slot is still null unless its code appeared, and TextUtils.isEmpty treats null as
        // empty, so only codes that were seen are added.
        List<String> result = new LinkedList<>();
        if (!TextUtils.isEmpty(FD)) {
            result.add(FD);
        }
        if (!TextUtils.isEmpty(LD)) {
            result.add(LD);
        }
        if (!TextUtils.isEmpty(SD)) {
            result.add(SD);
        }
        if (!TextUtils.isEmpty(HD)) {
            result.add(HD);
        }
        if (!TextUtils.isEmpty(k2)) {
            result.add(k2);
        }
        if (!TextUtils.isEmpty(k4)) {
            result.add(k4);
        }
        if (!TextUtils.isEmpty(OD)) {
            result.add(OD);
        }

        return result;
    }

    /**
     * Does nothing when the list is missing or already not visible.
     */
    public void hide() {
        if (mListView != null && mListView.getVisibility() == View.VISIBLE) {
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * A touch that reaches this frame while the list is open is consumed and closes it. Taps on
     * rows are handled by the ListView before reaching here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListView.getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setIsMtsSource(boolean isMtsSource) {
        this.isMtsSource = isMtsSource;
    }

    public void setOnQualityClickListener(OnQualityClickListener listener) {
        mOnQualityClickListener = listener;
    }

    /**
     * Replaces both the code list and the highlighted code, then redraws the rows.
     */
    public void setQuality(List<String> items, String currentQuality) {
        mQualityItems = sortQuality(items);
        this.currentQuality = currentQuality;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any theme not matched, including null, falls back to blue. The redraw recolors the current
     * row.
     */
    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        if (theme == AliyunVodPlayerView.Theme.Blue) {
            themeColorResId = R.color.alivc_blue;
        } else if (theme == AliyunVodPlayerView.Theme.Green) {
            themeColorResId = R.color.alivc_green;
        } else if (theme == AliyunVodPlayerView.Theme.Orange) {
            themeColorResId = R.color.alivc_orange;
        } else if (theme == AliyunVodPlayerView.Theme.Red) {
            themeColorResId = R.color.alivc_red;
        } else {
            themeColorResId = R.color.alivc_blue;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sizes the list to the anchor's width and one item height per code, and aligns it with the
     * anchor's window x. Its bottom edge sits 20 px above an anchor assumed to be at this view's
     * bottom. Example: view 1000, anchor 100, three items of 40 gives height 120 and topMargin
     * 1000-120-100-20=760. mQualityItems must already be set.
     */
    public void showAtTop(View parentView) {
        LayoutParams lp = (LayoutParams) mListView.getLayoutParams();
        lp.width = parentView.getWidth();
        lp.height = getResources().getDimensionPixelSize(R.dimen.alivc_rate_item_height) * mQualityItems.size();
        int[] location = new int[2];
        parentView.getLocationInWindow(location);
        lp.leftMargin = location[0];
        lp.topMargin = getHeight() - lp.height - parentView.getHeight()-20;
        mListView.setLayoutParams(lp);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Rows map one to one onto mQualityItems, and each row id is simply its position.
     */
    private class QualityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mQualityItems != null) {
                return mQualityItems.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mQualityItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored. The cast requires
            // the row layout's root to be a TextView.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ratetype_item, null);
            if (mQualityItems != null) {
                String item = mQualityItems.get(position);
                textView.setText(QualityItem.getItem(getContext(), item, isMtsSource).getName());
                if (item.equals(currentQuality)) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), themeColorResId));
                } else {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.alivc_white));
                }
            }
            return textView;
        }
    }

    /**
     * Receives the raw code, not the displayed label.
     */
    public interface OnQualityClickListener {
        void onQualityClick(String quality);
    }

}
