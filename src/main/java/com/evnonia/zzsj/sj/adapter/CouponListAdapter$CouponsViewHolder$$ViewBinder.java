/*
 * Fills the four TextViews and the background RelativeLayout of a coupon row holder from the row
 * view by id, and clears all five references on unbind.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.evnonia.zzsj.sj.R;

public class CouponListAdapter$CouponsViewHolder$$ViewBinder<T extends CouponListAdapter.CouponsViewHolder> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_coupon_tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.item_coupon_tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.item_coupon_tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.item_coupon_tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.item_coupon_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_coupon_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_coupon_tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.item_coupon_tv_state, "field 'mTvState'");
    // mGroup is the row's container, whose background the adapter swaps depending on coupon state.
    view = finder.findRequiredView(source, R.id.item_coupon_list_group, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.item_coupon_list_group, "field 'mGroup'");
  }

  /**
   * Nulling the fields releases the row's views held by the holder.
   */
  @Override public void unbind(T target) {
    target.mTvPrice = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvState = null;
    target.mGroup = null;
  }
}
