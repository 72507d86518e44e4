/*
 * Copies a row's car-style and licence text views, its current-car checkbox and its car image into
 * a CartInfoViewHolder. bind runs from the holder's constructor, and unbind clears all four fields
 * so the holder stops referencing the row's views.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

public class VehiclesAdapter$CartInfoViewHolder$$ViewBinder<T extends VehiclesAdapter.CartInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id with findRequiredView and cast to the field's declared type, CheckBox
   * or ImageView included. The quoted field name labels any lookup failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_cart_list_tv_car_style, "field 'mTvCarStyle'");
    target.mTvCarStyle = finder.castView(view, R.id.item_cart_list_tv_car_style, "field 'mTvCarStyle'");
    view = finder.findRequiredView(source, R.id.item_cart_list_tv_license, "field 'mTvLicense'");
    target.mTvLicense = finder.castView(view, R.id.item_cart_list_tv_license, "field 'mTvLicense'");
    view = finder.findRequiredView(source, R.id.item_cart_list_cb_current, "field 'mCbCurrent'");
    target.mCbCurrent = finder.castView(view, R.id.item_cart_list_cb_current, "field 'mCbCurrent'");
    view = finder.findRequiredView(source, R.id.item_cart_list_iv_car, "field 'mIvCar'");
    target.mIvCar = finder.castView(view, R.id.item_cart_list_iv_car, "field 'mIvCar'");
  }

  @Override public void unbind(T target) {
    target.mTvCarStyle = null;
    target.mTvLicense = null;
    target.mCbCurrent = null;
    target.mIvCar = null;
  }
}
