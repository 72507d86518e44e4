/*
 * Asks whether to keep taking orders while a trip still has free seats. The constructor inflates
 * dialog_rest_seat at 80% of the window width and sets fixed button labels. setContent writes the
 * seat count into the message. A tap closes the dialog and passes the answer to commit(boolean),
 * which is empty here.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class RestSeatDialog extends BaseDialog implements View.OnClickListener {

    protected View rootView;
    protected TextView mTvContent;
    protected Button mBtnCancel;
    protected Button mBtnVerify;
    protected TextView mTvTitle;

    public RestSeatDialog(Context context) {
        super(context);
        view = View.inflate(context, R.layout.dialog_rest_seat, null);
        measureViewHeight(view);
        setLayoutConfig(view, (int) (windowWidth * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT, true, false);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // dismiss comes first. Cancel then calls commit(false) and verify calls commit(true). Only
        // an override of commit acts on the answer.
        dismiss();
        if (v.getId() == R.id.dialog_rest_seat_btn_cancel) {
            commit(false);
        } else if (v.getId() == R.id.dialog_rest_seat_btn_verify) {
            commit(true);
        }
    }

    public void commit(boolean takeMore) {

    }

    private void initView(View view) {
        mTvContent = (TextView) view.findViewById(R.id.dialog_rest_seat_tv_content);
        mBtnCancel = (Button) view.findViewById(R.id.dialog_rest_seat_btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnVerify = (Button) view.findViewById(R.id.dialog_rest_seat_btn_verify);
        mBtnVerify.setOnClickListener(this);
        // These labels are set in code after inflation, so they replace any text the layout gives
        // the two buttons.
        mBtnVerify.setText("继续接单");
        mBtnCancel.setText("只接这个了");
    }

    public void setContent(int restSeat) {
        // With restSeat 2, the first line embeds 2 in the fixed text and the question follows
        // after "\n". A value of 0 or a negative count is printed as it is.
        mTvContent.setText("此行程您还剩余" + restSeat + "个空位" + "\n"
                + "是否还要接其他乘客的订单");
    }
}
