/*
 * Fills the card name TextView and the selection CheckBox of a bank card row holder from the row
 * view by id, and clears both references on unbind.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.evnonia.zzsj.sj.R;

public class CardListAdapter$CardViewHolder$$ViewBinder<T extends CardListAdapter.CardViewHolder> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_bankcard_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_bankcard_tv_name, "field 'mTvName'");
    // The selection CheckBox is required too; a layout without this id makes binding fail.
    view = finder.findRequiredView(source, R.id.item_bankcard_cb_choose, "field 'mCbChoose'");
    target.mCbChoose = finder.castView(view, R.id.item_bankcard_cb_choose, "field 'mCbChoose'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mCbChoose = null;
  }
}
