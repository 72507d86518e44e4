/*
 * Binds the seven views of a ride-along passenger row into a HitchGuestListAdapter.ViewHolder, and
 * nulls them in unbind. bind looks up each id in source with findRequiredView, which names the
 * field when the id is absent, then casts the view to the field's type through castView.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HitchGuestListAdapter$ViewHolder$$ViewBinder<T extends HitchGuestListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are filled in a fixed order. A missing id stops binding at that field, and the
   * earlier fields stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_hitch_guest_together_civ_head, "field 'mCivHead'");
    target.mCivHead = finder.castView(view, R.id.item_hitch_guest_together_civ_head, "field 'mCivHead'");
    view = finder.findRequiredView(source, R.id.item_hitch_guest_together_tv_guest_name, "field 'mTvGuestName'");
    target.mTvGuestName = finder.castView(view, R.id.item_hitch_guest_together_tv_guest_name, "field 'mTvGuestName'");
    view = finder.findRequiredView(source, R.id.item_hitch_guest_together_tv_from, "field 'mTvFrom'");
    target.mTvFrom = finder.castView(view, R.id.item_hitch_guest_together_tv_from, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.item_hitch_guest_together_tv_to, "field 'mTvTo'");
    target.mTvTo = finder.castView(view, R.id.item_hitch_guest_together_tv_to, "field 'mTvTo'");
    view = finder.findRequiredView(source, R.id.item_hitch_guest_together_tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.item_hitch_guest_together_tv_state, "field 'mTvState'");
    // The id item_hitch_guest_together_btn_finish is stored in mBtnCommit, the button the adapter
    // relabels for each trip status.
    view = finder.findRequiredView(source, R.id.item_hitch_guest_together_btn_finish, "field 'mBtnCommit'");
    target.mBtnCommit = finder.castView(view, R.id.item_hitch_guest_together_btn_finish, "field 'mBtnCommit'");
    view = finder.findRequiredView(source, R.id.item_hitch_guest_together_iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.item_hitch_guest_together_iv_phone, "field 'mIvPhone'");
  }

  /**
   * Clears exactly the seven fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mCivHead = null;
    target.mTvGuestName = null;
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mTvState = null;
    target.mBtnCommit = null;
    target.mIvPhone = null;
  }
}
