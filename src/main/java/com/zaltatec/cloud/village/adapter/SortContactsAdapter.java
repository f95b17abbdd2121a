/*
 * Lists contacts grouped by letter and implements SectionIndexer, using as the section code the
 * uppercased first character of each contact's sortLetters. getView uses getSectionForPosition and
 * getPositionForSection together to show a letter header only above the first contact of each
 * group, then fills in the name and avatar. getSections returns null, so no section labels are
 * offered.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.ContactsModel;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.util.List;

public class SortContactsAdapter extends BaseAdapter implements SectionIndexer {
    private List<ContactsModel> list = null;
    private Context mContext;

    /**
     * The list is kept by reference. Headers group correctly only if it is ordered by sortLetters,
     * because a header shows only at the first match of each letter.
     */
    public SortContactsAdapter(Context mContext, List<ContactsModel> list) {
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
        final ContactsModel mContact = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout root's own layout_ attributes are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_concarts_member, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tvPic = (ImageView) view.findViewById(R.id.pic);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The section is the char code of sortLetters' uppercased first character. The header shows when this
        // row is the first in the list with that code.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            // The header shows sortLetters as stored, not the uppercased form used to compare
            // sections.
            viewHolder.tvLetter.setText(mContact.sortLetters);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(this.list.get(position).title);

        ImageLoadManager.loadImage(mContext,this.list.get(position).pic,viewHolder.tvPic,R.mipmap.partraitfail);

        return view;

    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageView tvPic;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // For sortLetters "b" this returns 66, the code of 'B'; an empty or null sortLetters makes
        // this throw.
        return list.get(position).sortLetters.toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the start on every call, so each getView costs time linear in the list size;
        // a section that no contact has returns -1.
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
