/*
 * Binds the four text views of a recommendation-commission row (name, state, time and count) into
 * RecomBtn2Adapter.RecoBtn2ViewHolder by their layout ids. Binding fails with the quoted field
 * name if a view is missing or cannot be cast. unbind nulls the same four fields.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

public class RecomBtn2Adapter$RecoBtn2ViewHolder$$ViewBinder<T extends RecomBtn2Adapter.RecoBtn2ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: a required lookup of the id, then a cast to the field's TextView
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_rec_btn2_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_rec_btn2_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_rec_btn2_tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.item_rec_btn2_tv_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.item_rec_btn2_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_rec_btn2_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_rec_btn2_tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.item_rec_btn2_tv_count, "field 'mTvCount'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvState = null;
    target.mTvTime = null;
    target.mTvCount = null;
  }
}
