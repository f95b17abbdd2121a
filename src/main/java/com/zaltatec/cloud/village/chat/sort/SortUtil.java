package com.zaltatec.cloud.village.chat.sort;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Sorts members by the pinyin of their names into letter groups (A-Z, "#" for the rest, last),
 * marks the first member of each group (isLetter) so the row shows the letter, keeps the pinned
 * letter header above the list current while it scrolls, and scrolls to a letter picked on the
 * side bar.
 */
public class SortUtil {

    /**
     * Sorts data in place and returns its letters in order, one per group.
     */
    public List<String> sortDatas(List<MembersResp> data) {
        List<String> letters = new ArrayList<>();
        if (data == null) {
            return letters;
        }
        CharacterParser parser = CharacterParser.getInstance();
        for (MembersResp member : data) {
            String pinyin = parser.getSelling(member.getRealname() == null ? "" : member.getRealname());
            member.pinyin = pinyin.toUpperCase(Locale.US);
            String first = member.pinyin.length() > 0 ? member.pinyin.substring(0, 1) : "#";
            member.letter = first.matches("[A-Z]") ? first : "#";
        }
        Collections.sort(data, new Comparator<MembersResp>() {
            @Override
            public int compare(MembersResp o1, MembersResp o2) {
                if (!o1.letter.equals(o2.letter)) {
                    if ("#".equals(o1.letter)) {
                        return 1;
                    }
                    if ("#".equals(o2.letter)) {
                        return -1;
                    }
                    return o1.letter.compareTo(o2.letter);
                }
                return o1.pinyin.compareTo(o2.pinyin);
            }
        });
        for (MembersResp member : data) {
            member.isLetter = !letters.contains(member.letter);
            if (member.isLetter) {
                letters.add(member.letter);
            }
        }
        return letters;
    }

    /**
     * Shows the letter of the first visible row in the pinned header.
     */
    public void onScrolled(RecyclerView recyclerView, LinearLayout llytTin, TextView tvTinLetter) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        MembersResp member = getMember(recyclerView, ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
        if (member == null || TextUtils.isEmpty(member.letter)) {
            llytTin.setVisibility(View.GONE);
            return;
        }
        llytTin.setVisibility(View.VISIBLE);
        tvTinLetter.setText(member.letter);
    }

    /**
     * Scrolls the list so that the first member under letter ch is at the top.
     */
    public void onChange(int position, String ch, RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
        List data = quickAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item instanceof MembersResp && ch.equals(((MembersResp) item).letter)) {
                int target = i + quickAdapter.getHeaderLayoutCount();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(target, 0);
                } else {
                    recyclerView.scrollToPosition(target);
                }
                return;
            }
        }
    }

    private MembersResp getMember(RecyclerView recyclerView, int adapterPosition) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof BaseQuickAdapter) || adapterPosition < 0) {
            return null;
        }
        BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
        int index = adapterPosition - quickAdapter.getHeaderLayoutCount();
        List data = quickAdapter.getData();
        if (index < 0 || index >= data.size()) {
            return null;
        }
        Object item = data.get(index);
        return item instanceof MembersResp ? (MembersResp) item : null;
    }
}
