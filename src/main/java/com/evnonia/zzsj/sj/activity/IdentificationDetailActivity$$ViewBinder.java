/*
 * Connects the detail screen's layout to its activity: bind looks up twenty-three views by
 * resource id in the given source, casts each one to the type of the matching field on the target,
 * and gives thirteen of them a debouncing click listener that forwards to target.onClick. unbind
 * undoes the field half of that work by setting the same twenty-three fields back to null.
 * ButterKnife.bind in the activity's onCreate reaches bind after setContentView. The activity's
 * view fields can be used only once bind has returned.
 */
package com.evnonia.zzsj.sj.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnonia.zzsj.sj.R;

/**
 * The class is generic over T so that the same binder also serves subclasses of the activity.
 * Every write goes through target directly, which is why the activity's bound fields cannot be
 * private.
 */
public class IdentificationDetailActivity$$ViewBinder<T extends IdentificationDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because the anonymous listeners below capture it. source is whatever
     * ButterKnife.bind was given, and finder knows how to search it; for an activity, that means
     * findViewById.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each setOnClickListener call must
        // come right after its own findRequiredView, before the next lookup overwrites view.
        View view;
        // findRequiredView throws an IllegalStateException quoting this description when the id is
        // absent. A layout missing any of these ids therefore fails here at bind time rather than
        // later through a null field.
        view = finder.findRequiredView(source, R.id.layout_title_iv_back, "field 'mIvBack' and method 'onClick'");
        // castView checks the found view against the field's declared type, ImageView here. On a
        // mismatch it throws with the field description instead of leaving a ClassCastException
        // for later.
        target.mIvBack = finder.castView(view, R.id.layout_title_iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener calls doClick for a click and then ignores further clicks
        // until its re-enable is posted back to the main thread, so a fast double tap on back or
        // commit is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All thirteen listeners hand the clicked view to the same onClick, which tells
                // them apart by getId. A new clickable id therefore needs both a listener here and
                // a case in the activity's switch.
                target.onClick(p0);
            }
        });
        // The title view gets no listener; the activity fills in its text after bind returns.
        view = finder.findRequiredView(source, R.id.layout_title_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.layout_title_tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.identification_detail_tv_type, "field 'mTvType'");
        target.mTvType = finder.castView(view, R.id.identification_detail_tv_type, "field 'mTvType'");
        // The click goes to the RelativeLayout group, not to the text view inside it. A tap
        // anywhere in that group reaches onClick with the group's id.
        view = finder.findRequiredView(source, R.id.identification_detail_group_type, "field 'mGroupType' and method 'onClick'");
        target.mGroupType = finder.castView(view, R.id.identification_detail_group_type, "field 'mGroupType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.identification_detail_tv_city, "field 'mTvCity'");
        target.mTvCity = finder.castView(view, R.id.identification_detail_tv_city, "field 'mTvCity'");
        // This group follows the same pattern as the type group: it is bound as a field and its
        // clicks are forwarded.
        view = finder.findRequiredView(source, R.id.identification_detail_group_city, "field 'mGroupCity' and method 'onClick'");
        target.mGroupCity = finder.castView(view, R.id.identification_detail_group_city, "field 'mGroupCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Edit fields are bound for reading and writing text and get no click listener.
        view = finder.findRequiredView(source, R.id.identification_detail_edt_cart_num, "field 'mEdtCartNum'");
        target.mEdtCartNum = finder.castView(view, R.id.identification_detail_edt_cart_num, "field 'mEdtCartNum'");
        view = finder.findRequiredView(source, R.id.identification_detail_tv_cart_size, "field 'mTvCartSize'");
        target.mTvCartSize = finder.castView(view, R.id.identification_detail_tv_cart_size, "field 'mTvCartSize'");
        // The cart-size group is clickable as a whole, just like the type and city groups above.
        view = finder.findRequiredView(source, R.id.identification_detail_group_cart_size, "field 'mGroupCartSize' and method 'onClick'");
        target.mGroupCartSize = finder.castView(view, R.id.identification_detail_group_cart_size, "field 'mGroupCartSize'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three edit fields and the date text view are plain field bindings with no
        // listener.
        view = finder.findRequiredView(source, R.id.identification_detail_edt_cart_color, "field 'mEdtCartColor'");
        target.mEdtCartColor = finder.castView(view, R.id.identification_detail_edt_cart_color, "field 'mEdtCartColor'");
        view = finder.findRequiredView(source, R.id.identification_detail_edt_name, "field 'mEdtName'");
        target.mEdtName = finder.castView(view, R.id.identification_detail_edt_name, "field 'mEdtName'");
        view = finder.findRequiredView(source, R.id.identification_detail_edt_id, "field 'mEdtId'");
        target.mEdtId = finder.castView(view, R.id.identification_detail_edt_id, "field 'mEdtId'");
        view = finder.findRequiredView(source, R.id.identification_detail_tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.identification_detail_tv_date, "field 'mTvDate'");
        // The date group is the fourth and last RelativeLayout that forwards clicks.
        view = finder.findRequiredView(source, R.id.identification_detail_group_date, "field 'mGroupDate' and method 'onClick'");
        target.mGroupDate = finder.castView(view, R.id.identification_detail_group_date, "field 'mGroupDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.identification_detail_edt_seat_num, "field 'mEdtSeatNum'");
        target.mEdtSeatNum = finder.castView(view, R.id.identification_detail_edt_seat_num, "field 'mEdtSeatNum'");
        // From here down to mIvClbx, every image view is both bound and made clickable, using the
        // same pattern as the back button.
        view = finder.findRequiredView(source, R.id.identification_detail_iv_sfz, "field 'mIvSfz' and method 'onClick'");
        target.mIvSfz = finder.castView(view, R.id.identification_detail_iv_sfz, "field 'mIvSfz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.identification_detail_iv_jszzm, "field 'mIvJszzm' and method 'onClick'");
        target.mIvJszzm = finder.castView(view, R.id.identification_detail_iv_jszzm, "field 'mIvJszzm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.identification_detail_iv_jszfm, "field 'mIvJszfm' and method 'onClick'");
        target.mIvJszfm = finder.castView(view, R.id.identification_detail_iv_jszfm, "field 'mIvJszfm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.identification_detail_iv_clwgz, "field 'mIvClwgz' and method 'onClick'");
        target.mIvClwgz = finder.castView(view, R.id.identification_detail_iv_clwgz, "field 'mIvClwgz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.identification_detail_iv_xszzm, "field 'mIvXszzm' and method 'onClick'");
        target.mIvXszzm = finder.castView(view, R.id.identification_detail_iv_xszzm, "field 'mIvXszzm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.identification_detail_iv_xszfm, "field 'mIvXszfm' and method 'onClick'");
        target.mIvXszfm = finder.castView(view, R.id.identification_detail_iv_xszfm, "field 'mIvXszfm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.identification_detail_iv_clbx, "field 'mIvClbx' and method 'onClick'");
        target.mIvClbx = finder.castView(view, R.id.identification_detail_iv_clbx, "field 'mIvClbx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last binding is the commit button; the activity turns its click into opening the
        // payment screen.
        view = finder.findRequiredView(source, R.id.identif_detail_btn_commit, "field 'mBtnCommit' and method 'onClick'");
        target.mBtnCommit = finder.castView(view, R.id.identif_detail_btn_commit, "field 'mBtnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are reset here; the views keep the listeners that bind attached to
     * them.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order bind filled them. After this, any code that
        // touches them throws a NullPointerException.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvType = null;
        target.mGroupType = null;
        target.mTvCity = null;
        target.mGroupCity = null;
        target.mEdtCartNum = null;
        target.mTvCartSize = null;
        target.mGroupCartSize = null;
        target.mEdtCartColor = null;
        target.mEdtName = null;
        target.mEdtId = null;
        target.mTvDate = null;
        target.mGroupDate = null;
        target.mEdtSeatNum = null;
        target.mIvSfz = null;
        target.mIvJszzm = null;
        target.mIvJszfm = null;
        target.mIvClwgz = null;
        target.mIvXszzm = null;
        target.mIvXszfm = null;
        target.mIvClbx = null;
        target.mBtnCommit = null;
    }
}
