/*
 * Lets the user view, use or replace two saved places, home and company, each with an address and
 * coordinates. onCreate fetches both from HitchInterface with two independent requests whose
 * replies fill the fields, update the slot views and copy the values into SPUtil settings. Tapping
 * a slot opens CommonPositionDialog: use returns that slot's address, coordinates and content to
 * the caller as an OK result, and change opens SearchPositionActivity with request code 1 for home
 * or 2 for company. The place picked there is sent to the server by setPosition and, on success,
 * stored in the fields, settings and views of the matching slot.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.CommonPositionResponse;
import com.evnonia.zzsj.sj.dialog.CommonPositionDialog;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;

import rx.Subscriber;

/**
 * 添加常用地点
 */
public class AddCommonPositionActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvPhHome;
    protected TextView mTvTitleHome;
    private TextView mTvPhCompany;
    protected TextView mTvTitleCompany;
    protected RelativeLayout mGroupContentHome;
    protected RelativeLayout mGroupHome;
    protected RelativeLayout mGroupContentCompany;
    protected RelativeLayout mGroupCompany;
    /**
     * Home slot values come from the server load or from a search. Content is only set after a
     * search, so it stays null after a plain load.
     */
    private String home_address;
    private double home_lat;
    private double home_lon;
    private String home_content;
    /**
     * The company slot follows the same rules as home, including content staying null until a
     * search sets it.
     */
    private String company_address;
    private double company_lat;
    private double company_lon;
    private String company_content;
    private RetrofitService mInstance;
    private HitchInterface mService;
    private LoadDialog mLoad;
    /**
     * Records the slot last passed to setPosition; setPosition's own parameter of the same name
     * shadows it inside that method.
     */
    int type_set = -1;//0--->家,1-->公司

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_common_position);
        initView();
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(HitchInterface.class);
        mLoad = new LoadDialog(this);
        // Runs after the views are bound and mLoad exists, since both replies touch them.
        getPosition();
    }

    /**
     * What 0 shows the saved home address and 1 the company one; any other value reaches only the
     * base handler.
     */
    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == 0) {
            mTvPhHome.setVisibility(View.GONE);
            mTvTitleHome.setText(home_address);
            mGroupContentHome.setVisibility(View.VISIBLE);
        } else if (msg.what == 1) {
            mTvPhCompany.setVisibility(View.GONE);
            mTvTitleCompany.setText(company_address);
            mGroupContentCompany.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.add_position_group_home) {
            // The dialog is built with 1 for the home slot, and the company branch below uses 2.
            CommonPositionDialog commonPositionDialog = new CommonPositionDialog(AddCommonPositionActivity.this, 1) {
                @Override
                public void use(int type) {
                    super.use(type);
                    Intent intent = new Intent();
                    intent.putExtra("address_name", home_address);
                    intent.putExtra("lat", home_lat);
                    intent.putExtra("lon", home_lon);
                    intent.putExtra("content", home_content);
                    NotifyUtil.debugInfo("经纬度--->" + home_lat + ",-" + home_lon);
                    // The result uses the keys address_name, lat, lon and content, the same keys
                    // this screen reads back from SearchPositionActivity.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void change(int type) {
                    super.change(type);
                    Intent intent = new Intent(AddCommonPositionActivity.this, SearchPositionActivity.class);
                    intent.putExtra("status", 12);
                    intent.putExtra("setCommonPostion", true);
                    // Request code 1 marks the pick as home for onActivityResult.
                    startActivityForResult(intent, 1);
                }
            };
            // The argument is true only once the placeholder is hidden, which happens after a home
            // address has been loaded or set.
            commonPositionDialog.setEnable(mTvPhHome.getVisibility() != View.VISIBLE);
            commonPositionDialog.show();
        } else if (v.getId() == R.id.add_position_group_company) {
            CommonPositionDialog commonPositionDialog = new CommonPositionDialog(AddCommonPositionActivity.this, 2) {
                @Override
                public void use(int type) {
                    super.use(type);
                    Intent intent = new Intent();
                    intent.putExtra("address_name", company_address);
                    intent.putExtra("lat", company_lat);
                    intent.putExtra("lon", company_lon);
                    intent.putExtra("content", company_content);
                    NotifyUtil.debugInfo("经纬度--->" + company_lat + ",-" + company_lon);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void change(int type) {
                    super.change(type);
                    Intent intent = new Intent(AddCommonPositionActivity.this, SearchPositionActivity.class);
                    intent.putExtra("status", 12);
                    intent.putExtra("setCommonPostion", true);
                    // Request code 2 marks the pick as company for onActivityResult.
                    startActivityForResult(intent, 2);
                }
            };
            // The argument is true only after a company address has been loaded or set.
            commonPositionDialog.setEnable(mTvPhCompany.getVisibility() != View.VISIBLE);
            commonPositionDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are read, so a canceled search leaves both slots as they were.
        if (resultCode == Activity.RESULT_OK) {
            String address_name = data.getStringExtra("address_name");
            // Missing coordinates default to 0.
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            String content = data.getStringExtra("content");
            // The request code maps to the slot: code 1 calls setPosition with 0 for home, and
            // code 2 calls it with 1 for company; other codes do nothing.
            if (requestCode == 1) {
                type_set = 0;
                setPosition(type_set, lat, lon, address_name, content);
            } else if (requestCode == 2) {
                type_set = 1;
                setPosition(type_set, lat, lon, address_name, content);
            }
        }
    }

    private void getPosition() {
        // One dialog covers both requests, and whichever finishes first dismisses it, so it can
        // close while the other request is still running.
        mLoad.show();
        //获取家地址
        mInstance.toSubscribe(mService.getCommonPosition(0, getUid(), getSid()), new Subscriber<CommonPositionResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获取常用地址-家-->" + e.getMessage());
            }

            @Override
            public void onNext(CommonPositionResponse commonPositionResponse) {
                if (commonPositionResponse.getSucceed() == 1) {
                    CommonPositionResponse.AddressCommonBean addressCommon = commonPositionResponse.getAddress_common();
                    home_address = addressCommon.getAddress();
                    // Coordinates arrive as text, and Double.parseDouble throws on null or
                    // non-numeric text.
                    home_lat = Double.parseDouble(addressCommon.getLat());
                    home_lon = Double.parseDouble(addressCommon.getLon());
                    mTvPhHome.setVisibility(View.GONE);
                    mTvTitleHome.setText(home_address);
                    mGroupContentHome.setVisibility(View.VISIBLE);
                    // Values are saved as strings, so a lat of 23.1 is stored as "23.1".
                    SPUtil.saveSetting("home_address", home_address);
                    SPUtil.saveSetting("home_lat", "" + home_lat);
                    SPUtil.saveSetting("home_lon", "" + home_lon);
                } else {
                    // A reply with succeed other than 1 hands the server's error description to
                    // reLogin.
                    reLogin(commonPositionResponse.getError_desc());
                }
            }
        });
        //获取公司地址
        mInstance.toSubscribe(mService.getCommonPosition(1, getUid(), getSid()), new Subscriber<CommonPositionResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获取常用地址-公司-->" + e.getMessage());
            }

            @Override
            public void onNext(CommonPositionResponse commonPositionResponse) {
                // The company reply is handled exactly like the home reply, but writes only
                // company fields and settings.
                if (commonPositionResponse.getSucceed() == 1) {
                    CommonPositionResponse.AddressCommonBean addressCommon = commonPositionResponse.getAddress_common();
                    company_address = addressCommon.getAddress();
                    company_lat = Double.parseDouble(addressCommon.getLat());
                    company_lon = Double.parseDouble(addressCommon.getLon());
                    mTvPhCompany.setVisibility(View.GONE);
                    mTvTitleCompany.setText(company_address);
                    mGroupContentCompany.setVisibility(View.VISIBLE);
                    SPUtil.saveSetting("company_address", company_address);
                    SPUtil.saveSetting("company_lat", "" + company_lat);
                    SPUtil.saveSetting("company_lon", "" + company_lon);
                } else {
                    reLogin(commonPositionResponse.getError_desc());
                }
            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("常用地点");
        mTvPhHome = (TextView) findViewById(R.id.add_common_position_tv_ph_home);
        mTvTitleHome = (TextView) findViewById(R.id.add_common_position_tv_title_home);
        mTvPhCompany = (TextView) findViewById(R.id.add_common_position_tv_ph_company);
        mTvTitleCompany = (TextView) findViewById(R.id.add_common_position_tv_title_company);
        mGroupContentHome = (RelativeLayout) findViewById(R.id.add_position_group_content_home);
        mGroupHome = (RelativeLayout) findViewById(R.id.add_position_group_home);
        mGroupHome.setOnClickListener(this);
        mGroupContentCompany = (RelativeLayout) findViewById(R.id.add_position_group_content_company);
        mGroupCompany = (RelativeLayout) findViewById(R.id.add_position_group_company);
        mGroupCompany.setOnClickListener(this);
        // Both slots start with the placeholder shown and content hidden, until a load or a set
        // succeeds.
        mGroupContentHome.setVisibility(View.GONE);
        mGroupContentCompany.setVisibility(View.GONE);
        mTvPhCompany.setVisibility(View.VISIBLE);
        mTvPhHome.setVisibility(View.VISIBLE);
    }

    //设置常用地址
    private void setPosition(final int type_set, final double lat, final double lon, final String address_name, final String content) {
        mLoad.show();
        // Both slots stay disabled while the request runs, so a second set request cannot start.
        // They are re-enabled when the reply or the error arrives.
        mGroupCompany.setEnabled(false);
        mGroupHome.setEnabled(false);
        // Longitude is passed before latitude, each turned to text, so a lon of 113.3 is sent as
        // "113.3". Content is not sent and is only kept locally.
        mInstance.toSubscribe(mService.setCommonPosition(type_set, getUid(), getSid(), lon + "", lat + "", address_name), new Subscriber<BaseResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                mGroupHome.setEnabled(true);
                mGroupCompany.setEnabled(true);
                NotifyUtil.debugInfo("设置常用地址--->" + e.getMessage());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                mLoad.dismiss();
                mGroupHome.setEnabled(true);
                mGroupCompany.setEnabled(true);
                if (baseResponse.getSucceed() == 1) {
                    NotifyUtil.show("设置成功");
                    // This reads the final parameter, not the field. 0 updates home and any other
                    // value updates company.
                    if (type_set == 0) {
                        home_address = address_name;
                        home_content = content;
                        home_lat = lat;
                        home_lon = lon;
                        SPUtil.saveSetting("home_address", address_name);
                        // Content is stored only in local settings, since the server request did
                        // not include it.
                        SPUtil.saveSetting("home_content", content);
                        SPUtil.saveSetting("home_lat", "" + lat);
                        SPUtil.saveSetting("home_lon", "" + lon);
                        mTvTitleHome.setText(address_name);
                        mTvPhHome.setVisibility(View.GONE);
                        mGroupContentHome.setVisibility(View.VISIBLE);
                    } else {
                        company_address = address_name;
                        company_content = content;
                        company_lat = lat;
                        company_lon = lon;
                        SPUtil.saveSetting("company_address", address_name);
                        SPUtil.saveSetting("company_content", content);
                        SPUtil.saveSetting("company_lat", "" + lat);
                        SPUtil.saveSetting("company_lon", "" + lon);
                        mTvTitleCompany.setText(address_name);
                        mTvPhCompany.setVisibility(View.GONE);
                        mGroupContentCompany.setVisibility(View.VISIBLE);
                    }
                } else {
                    reLogin(baseResponse.getError_desc());
                }
            }
        });
    }
}
