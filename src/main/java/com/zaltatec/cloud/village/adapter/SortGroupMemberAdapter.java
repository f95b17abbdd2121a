/*
 * Builds the area list for a letter-indexed view, in which each row shows a name and a letter
 * header appears only on the first row with that letter. getView asks getSectionForPosition for
 * the row's letter code, then getPositionForSection scans from the top for the first row with that
 * code; the two agree only at that first row. The caller's list is kept, not copied.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.DataModel;

import java.util.List;

/**
 * Top-level areas sorted by the first letter of their pinyin. A letter header is shown only on the
 * first row of each letter, so the list must be sorted by sortLetters.
 */
public class SortGroupMemberAdapter extends BaseAdapter implements SectionIndexer {
    private List<DataModel> list;
    private Context mContext;

    public SortGroupMemberAdapter(Context mContext, List<DataModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        final DataModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_group_member, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Example with sortLetters A, A, B: row 1 has section 65 and the scan finds row 0 first,
        // so its header hides; row 2 has section 66 and is found first at row 2, so it shows B.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.sortLetters);
        } else {
            // Both branches set visibility because a recycled row may still show a header from an
            // earlier position.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(mContent.val);
        return view;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // The section is the char code of the first letter, so sortLetters must be non-empty.
        return list.get(position).sortLetters.charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // The scan is linear, so each call costs time in proportion to the list length; it returns
        // -1 when no row's upper-cased first letter equals the section.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
