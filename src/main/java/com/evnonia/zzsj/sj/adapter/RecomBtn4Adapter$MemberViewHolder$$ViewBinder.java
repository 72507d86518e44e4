/*
 * Attaches the five views of a recommended-member row, a CircleImageView head and four text views,
 * to RecomBtn4Adapter.MemberViewHolder, and detaches them in unbind. bind finds each required view
 * by id and casts it to its field's type. A missing or mismatched view raises an error quoting
 * that field.
 */
package com.evnonia.zzsj.sj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecomBtn4Adapter$MemberViewHolder$$ViewBinder<T extends RecomBtn4Adapter.MemberViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The head id must resolve to a CircleImageView, because castView targets the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.item_rec_btn4_civ_head, "field 'mCivHead'");
    target.mCivHead = finder.castView(view, R.id.item_rec_btn4_civ_head, "field 'mCivHead'");
    view = finder.findRequiredView(source, R.id.item_rec_btn4_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_rec_btn4_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_rec_btn4_tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.item_rec_btn4_tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.item_rec_btn4_tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.item_rec_btn4_tv_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.item_rec_btn4_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_rec_btn4_tv_time, "field 'mTvTime'");
  }

  @Override public void unbind(T target) {
    target.mCivHead = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvState = null;
    target.mTvTime = null;
  }
}
