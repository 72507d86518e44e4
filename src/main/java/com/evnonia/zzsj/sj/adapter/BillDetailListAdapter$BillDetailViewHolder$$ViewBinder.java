/*
 * Fills the four TextView fields of a bill detail row holder by looking up their view ids in the
 * row view, and clears them again on unbind.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.evnonia.zzsj.sj.R;

public class BillDetailListAdapter$BillDetailViewHolder$$ViewBinder<T extends BillDetailListAdapter.BillDetailViewHolder> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the row layout; the quoted field name is
    // only used in that error message.
    view = finder.findRequiredView(source, R.id.item_bill_detail_tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.item_bill_detail_tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.item_bill_detail_tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.item_bill_detail_tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.item_bill_detail_tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.item_bill_detail_tv_account, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.item_bill_detail_tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.item_bill_detail_tv_type, "field 'mTvType'");
  }

  /**
   * Dropping the references keeps the holder from retaining the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvPrice = null;
    target.mTvDate = null;
    target.mTvAccount = null;
    target.mTvType = null;
  }
}
