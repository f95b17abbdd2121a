/*
 * Shows a grid dialog of CarTypeModel items in which each item's selected flag toggles when its
 * btn_car_type child is tapped. The static show method creates the fragment, stores the title,
 * list and confirm listener, and then shows it under the tag "carLengthGrid". The base class gets
 * its rows from getData, which passes the stored list to doSuc, and its adapter from getAdapter,
 * which returns a new CarTypeAdapter.
 */
package com.zaltatec.cloud.village.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.traffic.CarTypeAdapter;
import com.zaltatec.cloud.village.model.CarTypeModel;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.view.GridDividerItemDecoration;

import java.util.List;

public class CarModelGridDialogFragment extends BaseGridDialogFragment<CarTypeModel> {
  private List<CarTypeModel> list;

  /**
   * Flips the tapped item's selected flag in place and redraws only that row, so a second tap
   * restores the item's earlier state.
   */
  private void itemClick(BaseQuickAdapter adapter, int position) {
    CarTypeModel item = (CarTypeModel) adapter.getData()
        .get(position);
    item.setSelected(!item.isSelected());
    adapter.notifyItemChanged(position);
  }

  public static CarModelGridDialogFragment show(FragmentManager fragmentManager,
      String title,
      OnClickListener listener, List<CarTypeModel>list) {
    CarModelGridDialogFragment dialogFragment = new CarModelGridDialogFragment();
    dialogFragment.setContent(title);
    // The list is stored before show is called, so it is already in place when getData hands it to
    // doSuc; a null list is passed on unchanged.
    dialogFragment.setList(list);
    dialogFragment.setConfirmListener(listener);
    dialogFragment.show(fragmentManager, "carLengthGrid");
    return dialogFragment;
  }

  /**
   * Taps on a whole row are ignored, so only the child button changes the selection.
   */
  @Override public void itemClick(BaseQuickAdapter adapter, View view, int position) {
  }

  @Override public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.btn_car_type) {
      itemClick(adapter, position);
    }
  }

  @Override public void getData() {
    doSuc(list);
  }

  @Override public BaseQuickAdapter getAdapter() {
    return new CarTypeAdapter();
  }

  public void setList(List<CarTypeModel> list) {
    this.list = list;
  }

  @Override protected void initRecyclerView() {
    super.initRecyclerView();
    // Twelve dp is converted to pixels once and used twice: for a transparent grid divider
    // decoration and for the list's left and right padding.
    int space = DensityUtil.dip2px(getContext(), 12);
    GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(space,
    ContextCompat.getColor(getContext(), R.color.transparent));
    rvList.addItemDecoration(gridDividerItemDecoration);
    rvList.setPadding(space, 0, space, 0);
  }
}
