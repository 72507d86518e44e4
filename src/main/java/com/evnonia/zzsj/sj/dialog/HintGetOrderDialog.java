/*
 * Half-window-width prompt with cancel and verify buttons. Cancel dismisses. The verify branch has
 * no statements, so the dialog stays open after verify. The height comes from the inherited
 * measureViewHeight before setLayoutConfig runs.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class HintGetOrderDialog extends BaseDialog implements View.OnClickListener {


    protected Button mBtnCancel;
    protected Button mBtnVerify;
    protected View rootView;


    public HintGetOrderDialog(Context context) {
        super(context);

        view = View.inflate(context, R.layout.dialog_hint_get_order, null);
        measureViewHeight(view);
        setLayoutConfig(view, windowWidth / 2, view.getMeasuredHeight(), true, false);

        initView(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_hint_btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.dialog_hint_btn_verify) {
            //接单的接口更换状态

        }
    }

    private void initView(View rootView) {

        mBtnCancel = (Button) rootView.findViewById(R.id.dialog_hint_btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnVerify = (Button) rootView.findViewById(R.id.dialog_hint_btn_verify);
        mBtnVerify.setOnClickListener(this);

    }


}
