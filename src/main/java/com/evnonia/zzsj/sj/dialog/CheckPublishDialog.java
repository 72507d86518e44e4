/*
 * Confirmation dialog at 80% of the window width showing a driver's phone, car number and start
 * address alongside a guest's phone and guest count. Callers fill the five text views through
 * setContent after construction, because initView binds them. The cancel button dismisses. The
 * verify button calls setClickCommit, whose body here is empty, so an override decides what verify
 * does and whether the dialog closes.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class CheckPublishDialog extends BaseDialog implements View.OnClickListener{

    protected TextView mTvTel;
    protected TextView mTvCarNum;
    protected TextView mTvStartAddress;
    protected TextView mTvGuestTel;
    protected TextView mTvGuestNum;
    protected Button mBtnCancel;
    protected Button mBtnVerify;

    public CheckPublishDialog(Context context) {
        super(context);

        // The inflated layout goes into the inherited view field. measureViewHeight here is
        // BaseDialog's version, since this class does not override it.
        view = View.inflate(context,R.layout.dialog_check_publish,null);
        measureViewHeight(view);
        setLayoutConfig(view,(int)(windowWidth*0.8f),view.getMeasuredHeight(),true,false);

        initView(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_check_btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.dialog_check_btn_verify) {
            setClickCommit();
        }
    }

    private void initView(View rootView) {

        mTvTel = (TextView) rootView.findViewById(R.id.dialog_check_tv_sj_tel);
        mTvCarNum = (TextView) rootView.findViewById(R.id.dialog_check_tv_sj_car_num);
        mTvStartAddress = (TextView) rootView.findViewById(R.id.dialog_check_tv_sj_star_address);
        mTvGuestTel= (TextView) rootView.findViewById(R.id.dialog_check_tv_guest_tel);
        mTvGuestNum = (TextView) rootView.findViewById(R.id.dialog_check_tv_guest_num);

        mBtnCancel = (Button) rootView.findViewById(R.id.dialog_check_btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnVerify = (Button) rootView.findViewById(R.id.dialog_check_btn_verify);
        mBtnVerify.setOnClickListener(this);

    }

    /**
     * Each argument is written straight into its TextView. Each call replaces all five values, and
     * it needs the views bound by the constructor.
     */
    public void setContent(String tel,String carNum,String address,String guestTel,String guestNum) {


        mTvTel.setText(tel);
        mTvCarNum.setText(carNum);
        mTvStartAddress.setText(address);
        mTvGuestTel.setText(guestTel);
        mTvGuestNum.setText(guestNum);
    }

    /**
     * Hook for the verify button. With this empty body, verify neither submits nor dismisses.
     */
    public void setClickCommit() {

    }

}
