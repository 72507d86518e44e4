/*
 * Binds the five views of a message-list row, one image for the type icon and four text views,
 * into MessageListAdapter.ViewHolder; unbind clears all five fields. Each lookup uses the row's
 * layout id, and a missing id or a view of the wrong type stops binding with an error naming the
 * quoted field.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

public class MessageListAdapter$ViewHolder$$ViewBinder<T extends MessageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_message_iv_type, "field 'mIvType'");
    target.mIvType = finder.castView(view, R.id.item_message_iv_type, "field 'mIvType'");
    view = finder.findRequiredView(source, R.id.item_message_tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.item_message_tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.item_message_tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_message_tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.item_message_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_message_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_message_tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.item_message_tv_num, "field 'mTvNum'");
  }

  /**
   * Nulling the fields lets the holder outlive its row without keeping the views.
   */
  @Override public void unbind(T target) {
    target.mIvType = null;
    target.mTvType = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvNum = null;
  }
}
