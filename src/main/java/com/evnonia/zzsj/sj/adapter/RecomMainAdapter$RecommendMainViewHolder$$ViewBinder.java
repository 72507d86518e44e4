/*
 * Copies four row views from an inflated layout into the holder's TextView fields and clears them
 * again. bind is called when a RecommendMainViewHolder is constructed, and unbind drops the
 * references.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

public class RecomMainAdapter$RecommendMainViewHolder$$ViewBinder<T extends RecomMainAdapter.RecommendMainViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up through findRequiredView and then cast to the field's type. The quoted
   * field name labels the lookup if a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_recommend_award_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_recommend_award_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_recommend_award_tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.item_recommend_award_tv_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.item_recommend_award_tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.item_recommend_award_tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.item_recommend_award_tv_award, "field 'mTvAward'");
    target.mTvAward = finder.castView(view, R.id.item_recommend_award_tv_award, "field 'mTvAward'");
  }

  /**
   * Nulling the fields lets the holder stop referencing the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvState = null;
    target.mTvDate = null;
    target.mTvAward = null;
  }
}
