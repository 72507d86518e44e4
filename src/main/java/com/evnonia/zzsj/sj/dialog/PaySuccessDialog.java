/*
 * Shows a payment-success dialog from dialog_pay_sucess, 60% of the window width wide and as tall
 * as its measured layout. Its one button sends clicks back to this class.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class PaySuccessDialog extends BaseDialog implements View.OnClickListener {

    protected View rootView;
    protected Button mBtnSuccess;

    public PaySuccessDialog(Context context) {
        super(context);

        view = View.inflate(context, R.layout.dialog_pay_sucess, null);
        measureViewHeight(view);
        // measureViewHeight is called first because Android reports 0 from getMeasuredHeight for a
        // view that has not been measured. The height passed here depends on that order.
        setLayoutConfig(view, (int) (windowWidth * 0.6f), view.getMeasuredHeight(), false, false);
        initView(view);
    }

    private void initView(View view) {
        mBtnSuccess = (Button) view.findViewById(R.id.dialog_pay_btn_success);
        mBtnSuccess.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_pay_btn_success) {

        }
    }
}
