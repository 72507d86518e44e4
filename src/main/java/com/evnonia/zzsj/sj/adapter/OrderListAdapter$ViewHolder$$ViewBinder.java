/*
 * Connects the eight views of an order-list row to OrderListAdapter.ViewHolder: seven text views
 * plus one CircleImageView for the head picture. bind resolves each by its id in the row layout
 * and casts it to the field's declared type, so the layout must hold a CircleImageView under the
 * head id. unbind sets the same eight fields back to null.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order. The first missing or mistyped view throws and leaves the later
    // fields unset, and the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.item_route_list_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_route_list_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_route_list_tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.item_route_list_tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.item_route_list_tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.item_route_list_tv_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.item_route_list_civ_head, "field 'mCivHead'");
    target.mCivHead = finder.castView(view, R.id.item_route_list_civ_head, "field 'mCivHead'");
    view = finder.findRequiredView(source, R.id.item_route_list_tv_guest_name, "field 'mTvGuestName'");
    target.mTvGuestName = finder.castView(view, R.id.item_route_list_tv_guest_name, "field 'mTvGuestName'");
    view = finder.findRequiredView(source, R.id.item_route_list_tv_from, "field 'mTvFrom'");
    target.mTvFrom = finder.castView(view, R.id.item_route_list_tv_from, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.item_route_list_tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.item_route_list_tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.item_route_list_tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.item_route_list_tv_price, "field 'mTvPrice'");
  }

  /**
   * Clears every reference bind assigned, so a holder kept elsewhere does not pin its row's views.
   */
  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mTvType = null;
    target.mTvState = null;
    target.mCivHead = null;
    target.mTvGuestName = null;
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mTvPrice = null;
  }
}
