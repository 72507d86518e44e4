/*
 * Shows a form of text views, edit fields, clickable RelativeLayout groups and image views, and
 * sends clicks from thirteen of them to a single handler. Its view fields are filled by the
 * generated binder when onCreate calls ButterKnife.bind after inflating the layout. In the
 * handler, the back button closes the screen and the commit button opens IdentificationPayActivity
 * on top of it.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;

/**
 * The fields are package-private so that the generated binder in the same package can assign them
 * directly.
 */
public class IdentificationDetailActivity extends BaseActivity {
    @Bind(R.id.layout_title_iv_back)
    ImageView mIvBack;
    @Bind(R.id.layout_title_tv_title)
    TextView mTvTitle;
    @Bind(R.id.identification_detail_tv_type)
    TextView mTvType;
    @Bind(R.id.identification_detail_group_type)
    RelativeLayout mGroupType;
    @Bind(R.id.identification_detail_tv_city)
    TextView mTvCity;
    @Bind(R.id.identification_detail_group_city)
    RelativeLayout mGroupCity;
    @Bind(R.id.identification_detail_edt_cart_num)
    EditText mEdtCartNum;
    @Bind(R.id.identification_detail_tv_cart_size)
    TextView mTvCartSize;
    @Bind(R.id.identification_detail_group_cart_size)
    RelativeLayout mGroupCartSize;
    @Bind(R.id.identification_detail_edt_cart_color)
    EditText mEdtCartColor;
    @Bind(R.id.identification_detail_edt_name)
    EditText mEdtName;
    @Bind(R.id.identification_detail_edt_id)
    EditText mEdtId;
    @Bind(R.id.identification_detail_tv_date)
    TextView mTvDate;
    @Bind(R.id.identification_detail_group_date)
    RelativeLayout mGroupDate;
    @Bind(R.id.identification_detail_edt_seat_num)
    EditText mEdtSeatNum;
    @Bind(R.id.identification_detail_iv_sfz)
    ImageView mIvSfz;
    @Bind(R.id.identification_detail_iv_jszzm)
    ImageView mIvJszzm;
    @Bind(R.id.identification_detail_iv_jszfm)
    ImageView mIvJszfm;
    @Bind(R.id.identification_detail_iv_clwgz)
    ImageView mIvClwgz;
    @Bind(R.id.identification_detail_iv_xszzm)
    ImageView mIvXszzm;
    @Bind(R.id.identification_detail_iv_xszfm)
    ImageView mIvXszfm;
    @Bind(R.id.identification_detail_iv_clbx)
    ImageView mIvClbx;
    @Bind(R.id.identif_detail_btn_commit)
    Button mBtnCommit;

    /**
     * setContentView must come before ButterKnife.bind, because bind looks up required views in
     * the inflated layout and throws if they are missing. The title can be set only after bind has
     * filled mTvTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_detail);
        ButterKnife.bind(this);
        mTvTitle.setText("快车专车认证");
    }

    /**
     * The generated binder attaches this method rather than the activity doing so itself. The ids
     * listed here match the views that get a listener there, and the switch tells them apart by
     * v.getId.
     */
    @OnClick({R.id.layout_title_iv_back, R.id.identification_detail_group_type, R.id.identification_detail_group_city,
            R.id.identification_detail_group_cart_size, R.id.identification_detail_group_date, R.id.identification_detail_iv_sfz,
            R.id.identification_detail_iv_jszzm, R.id.identification_detail_iv_jszfm, R.id.identification_detail_iv_clwgz,
            R.id.identification_detail_iv_xszzm, R.id.identification_detail_iv_xszfm,
            R.id.identification_detail_iv_clbx, R.id.identif_detail_btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_iv_back:
                finish();
                break;
            case R.id.identif_detail_btn_commit:
                // This activity is not finished, so pressing back on the payment screen returns to
                // the form as it was left.
                startActivity(new Intent(IdentificationDetailActivity.this,IdentificationPayActivity.class));
        }
    }
}
