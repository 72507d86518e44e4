/*
 * Copies the balance, state, time and amount text views of a withdrawal row into a
 * WithdrawHistoryViewHolder, and clears them on unbind. bind runs from the holder constructor
 * before getView uses the fields.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

public class WithdrawHistoryAdapter$WithdrawHistoryViewHolder$$ViewBinder<T extends WithdrawHistoryAdapter.WithdrawHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView and castView, and the quoted field name labels any
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_rec_btn3_tv_rest, "field 'mTvRest'");
    target.mTvRest = finder.castView(view, R.id.item_rec_btn3_tv_rest, "field 'mTvRest'");
    view = finder.findRequiredView(source, R.id.item_rec_btn3_tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.item_rec_btn3_tv_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.item_rec_btn3_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_rec_btn3_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_rec_btn3_tv_withdraw, "field 'mTvWithdraw'");
    target.mTvWithdraw = finder.castView(view, R.id.item_rec_btn3_tv_withdraw, "field 'mTvWithdraw'");
  }

  @Override public void unbind(T target) {
    target.mTvRest = null;
    target.mTvState = null;
    target.mTvTime = null;
    target.mTvWithdraw = null;
  }
}
