/*
 * Half-window-width dialog telling the driver whether a guest accepted the request. setContent
 * stores the answer in agree and swaps the icon, message and button text to match. onClick reads
 * that same flag when verify is pressed. Nothing in the verify handler dismisses, so pressing it
 * leaves the dialog open.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class GuestOpinionDialog extends BaseDialog implements View.OnClickListener {

    protected ImageView mIvShow;
    protected TextView mTvShow;
    protected Button mBtnVerify;
    protected View rootView;
    /**
     * This flag stays false until setContent runs, so an unfilled dialog takes the refusal path on
     * verify.
     */
    private boolean agree;

    public GuestOpinionDialog(Context context) {
        super(context);

        view = View.inflate(context, R.layout.dialog_hitch_guest_opinion, null);
        measureViewHeight(view);
        setLayoutConfig(view, windowWidth / 2, view.getMeasuredHeight(), false, false);

        initView(view);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.dialog_hitch_guest_opinion_btn_verify) {
            if (agree) {//去接单

            }
        }
    }

    private void initView(View view) {

        mIvShow = (ImageView) view.findViewById(R.id.dialog_hitch_guest_opinion_iv_show);
        mTvShow = (TextView) view.findViewById(R.id.dialog_hitch_guest_opinion_tv_show);
        mBtnVerify = (Button) view.findViewById(R.id.dialog_hitch_guest_opinion_btn_verify);
        mBtnVerify.setOnClickListener(this);
    }

    /**
     * Call this after construction. Each call overwrites the flag and all three views, so repeated
     * calls leave the last answer showing.
     */
    public void setContent(boolean agree) {
        this.agree = agree;
        if (agree) {
            mIvShow.setImageResource(R.drawable.icon_smile);
            mTvShow.setText("乘客同意你的请求");
            mBtnVerify.setText("去接乘客");
        } else {
            mIvShow.setImageResource(R.drawable.icon_refuse);
            mTvShow.setText("乘客不同意你的请求");
            mBtnVerify.setText("去选择其他乘客");
        }
    }
}
