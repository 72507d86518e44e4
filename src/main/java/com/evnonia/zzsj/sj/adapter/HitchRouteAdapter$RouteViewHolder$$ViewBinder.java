/*
 * Stores the route row's time, origin and destination TextViews on a
 * HitchRouteAdapter.RouteViewHolder, and nulls them again in unbind.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

/**
 * Fills the three RouteViewHolder fields. A missing id or a view of another type fails with the field
 * name in the message.
 */
public class HitchRouteAdapter$RouteViewHolder$$ViewBinder<T extends HitchRouteAdapter.RouteViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from the ViewHolder base constructor, because ButterKnife.bind picks the binder by the
   * holder's runtime class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_hitching_route_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_hitching_route_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_hitching_route_tv_from, "field 'mTvFrom'");
    target.mTvFrom = finder.castView(view, R.id.item_hitching_route_tv_from, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.item_hitching_route_tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.item_hitching_route_tv_to, "field 'mTvTo'");
  }

  /**
   * Clears the three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mTvFrom = null;
    target.mTvTo = null;
  }
}
