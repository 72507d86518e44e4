/*
 * Binds the eleven views of a recommended-guest row into a GuestListAdapter.ViewHolder, and clears
 * them again in unbind. bind looks up each id in source through the finder, fails with the quoted
 * field name when the id is missing, and casts the view to the field's type. unbind nulls the same
 * eleven fields, so the holder stops pointing at the row's views.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuestListAdapter$ViewHolder$$ViewBinder<T extends GuestListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row that the ViewHolder constructor hands to ButterKnife.bind. Each of
   * the eleven ids is fetched with findRequiredView, so a layout missing any one of them stops
   * binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_hitching_detail_civ_head, "field 'mCivHead'");
    target.mCivHead = finder.castView(view, R.id.item_hitching_detail_civ_head, "field 'mCivHead'");
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_guest_name, "field 'mTvGuestName'");
    target.mTvGuestName = finder.castView(view, R.id.item_hitching_detail_tv_guest_name, "field 'mTvGuestName'");
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.item_hitching_detail_tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.item_hitching_detail_tv_info, "field 'mTvInfo'");
    // mIvChat is bound like the other fields, even though GuestListAdapter.getView hides it on
    // every row.
    view = finder.findRequiredView(source, R.id.item_hitching_detail_iv_chat, "field 'mIvChat'");
    target.mIvChat = finder.castView(view, R.id.item_hitching_detail_iv_chat, "field 'mIvChat'");
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.item_hitching_detail_tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.item_hitching_detail_tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_from, "field 'mTvFrom'");
    target.mTvFrom = finder.castView(view, R.id.item_hitching_detail_tv_from, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.item_hitching_detail_tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.item_hitching_detail_tv_price, "field 'mTvPrice'");
    // mTvPriceText is the last field filled. The adapter in this document never writes to it, so
    // it keeps the layout's own text.
    view = finder.findRequiredView(source, R.id.item_hitching_detail_tv_price_text, "field 'mTvPriceText'");
    target.mTvPriceText = finder.castView(view, R.id.item_hitching_detail_tv_price_text, "field 'mTvPriceText'");
  }

  /**
   * Sets each field that bind filled back to null, in the same set of eleven.
   */
  @Override public void unbind(T target) {
    target.mCivHead = null;
    target.mTvGuestName = null;
    target.mTvPhone = null;
    target.mTvInfo = null;
    target.mIvChat = null;
    target.mTvStartTime = null;
    target.mTvNum = null;
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mTvPrice = null;
    target.mTvPriceText = null;
  }
}
