/*
 * Gives subclasses a three-column grid dialog. initView finds the list, applies an optional title,
 * wires the confirm button, then builds the adapter from getAdapter and calls getData. A subclass
 * loads its items in getData and hands them to doSuc, which puts them into the adapter. Item
 * clicks and child clicks are forwarded to itemClick and itemChildClick.
 */
package com.zaltatec.cloud.village.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseRecycle;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;

import java.util.List;

/**
 * Dialog with a title, a grid of items and a confirm button; confirm hands the adapter's data to
 * the OnClickListener and closes the dialog.
 */
public abstract class BaseGridDialogFragment<T> extends BaseDialogFragment implements IBaseRecycle {

  public interface OnClickListener {
    void onClick(List dataList);
  }

  private static final int SPAN_COUNT = 3;

  RecyclerView rvList;
  private BaseQuickAdapter mAdapter;
  private String mContent;
  private OnClickListener mConfirmListener;

  public void setContent(String content) {
    this.mContent = content;
  }

  public void setConfirmListener(OnClickListener confirmListener) {
    this.mConfirmListener = confirmListener;
  }

  protected void initRecyclerView() {
    rvList.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
    // The adapter comes from the subclass through getAdapter. mAdapter stays null until this runs,
    // so doSuc must not be called earlier.
    mAdapter = getAdapter();
    rvList.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClick(adapter, view, position);
      }
    });
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemChildClick(adapter, view, position);
      }
    });
  }

  public void doSuc(List<T> list) {
    mAdapter.setNewData(list);
  }

  @Override
  protected void initView(View view) {
    rvList = (RecyclerView) view.findViewById(R.id.rv_list);
    TextView titleTV = (TextView) view.findViewById(R.id.tv_title);
    // An empty or null title keeps the layout's own title text.
    if (!TextUtils.isEmpty(mContent)) {
      titleTV.setText(mContent);
    }
    view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener gets the adapter's current data list, and the dialog is dismissed even when
        // no listener was set.
        if (mConfirmListener != null) {
          mConfirmListener.onClick(mAdapter.getData());
        }
        dismiss();
      }
    });
    // rvList is looked up first because initRecyclerView uses it, and getData comes last so its
    // results go to an adapter that already exists.
    initRecyclerView();
    getData();
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.dialog_grid;
  }
}
