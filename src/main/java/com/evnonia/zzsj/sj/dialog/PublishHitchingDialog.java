/*
 * Shows a summary of a hitch trip before it is published, from dialog_publish_hitching, at 80% of
 * the window width and its measured height. setPublishHitchingContent copies five strings into the
 * text views. The change view only closes the dialog. The verify view calls commit, which here
 * also only closes it but is public and can be overridden.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class PublishHitchingDialog extends BaseDialog implements View.OnClickListener {
    protected View rootView;

    protected TextView mTvChange;
    protected TextView mTvVerify;
    protected TextView mTvTime, mTvPositionOrTime, mTvFrom, mTvTo, mTvPrice;

    public PublishHitchingDialog(Context context) {
        super(context);

        view = View.inflate(context, R.layout.dialog_publish_hitching, null);
        measureViewHeight(view);
        setLayoutConfig(view, (int) (windowWidth * 0.8f), view.getMeasuredHeight(), false, false);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // Both taps close the dialog, change directly and verify through commit. An override of
        // commit that does not call dismiss() therefore leaves the dialog open after verify.
        if (v.getId() == R.id.dialog_pub_hitch_tv_change) {
            dismiss();
        } else if (v.getId() == R.id.dialog_pub_hitch_tv_verify) {
            commit();
        }
    }

    public void commit() {
        dismiss();
    }

    /**
     * Arguments map by position: time, then zuoWeiNum into mTvPositionOrTime, from, to, and price.
     * Each string is shown exactly as given, with no formatting.
     */
    public void setPublishHitchingContent(String time, String zuoWeiNum, String from, String to,
                                          String price) {
        mTvTime.setText(time);
        mTvPositionOrTime.setText(zuoWeiNum);
        mTvFrom.setText(from);
        mTvTo.setText(to);
        mTvPrice.setText(price);
    }

    private void initView(View view) {
        mTvTime = (TextView) view.findViewById(R.id.dialog_pub_hitch_tv_time);
        mTvPositionOrTime = (TextView) view.findViewById(R.id
                .dialog_pub_hitch_tv_zuo);
        mTvFrom = (TextView) view.findViewById(R.id.dialog_pub_hitch_tv_from);
        mTvPrice = (TextView) view.findViewById(R.id.dialog_pub_hitch_tv_price);
        mTvTo = (TextView) view.findViewById(R.id.dialog_pub_hitch_tv_to);
        mTvChange = (TextView) view.findViewById(R.id.dialog_pub_hitch_tv_change);
        mTvChange.setOnClickListener(this);
        mTvVerify = (TextView) view.findViewById(R.id.dialog_pub_hitch_tv_verify);
        mTvVerify.setOnClickListener(this);
    }
}
