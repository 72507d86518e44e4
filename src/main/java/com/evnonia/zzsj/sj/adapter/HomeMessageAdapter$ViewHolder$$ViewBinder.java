/*
 * Wires the three text views of a home-message row into a HomeMessageAdapter.ViewHolder and clears
 * them again. bind looks each view up by its layout id and casts it to the field's type. unbind
 * nulls the same three fields so the holder drops its view references.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

public class HomeMessageAdapter$ViewHolder$$ViewBinder<T extends HomeMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the row has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.item_home_message_tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.item_home_message_tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.item_home_message_tv_time_close, "field 'mTvTimeClose'");
    target.mTvTimeClose = finder.castView(view, R.id.item_home_message_tv_time_close, "field 'mTvTimeClose'");
    view = finder.findRequiredView(source, R.id.item_home_message_tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_home_message_tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    target.mTvMessage = null;
    target.mTvTimeClose = null;
    target.mTvContent = null;
  }
}
