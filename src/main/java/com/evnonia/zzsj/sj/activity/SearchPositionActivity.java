/*
 * Lets the user choose a position to hand back to the calling screen. Text typed in the search box
 * goes to InputTask together with the current city label. InputTask fills the shared address list
 * that SearchAdapter shows. Tapping a result, confirming the home or company shortcut, or getting
 * a result back from AddCommonPositionActivity puts address_name, lat, lon and content into the
 * result intent, sets RESULT_OK and finishes. The home and company shortcuts are filled from
 * SharedPreferences on a worker thread, which posts codes 0 to 3 to handleMsg, and from the
 * server, which also writes the fetched values back into SharedPreferences.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.SearchAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.Address;
import com.evnonia.zzsj.sj.bean.CommonPositionResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.InputTask;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;
import com.zaaach.citypicker.CityPickerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SearchPositionActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {

    protected TextView mTvCity;
    protected TextView mTvCancel;
    protected TextView mTvHome;
    protected TextView mTvCompany;

    protected RelativeLayout mGroupHome;
    protected RelativeLayout mGroupCompany;
    protected LinearLayout mGroupHomeCompany;
    protected TextView mTvEmptyView;
    private RetrofitService mInstance;
    private EditText mEdtSearch;
    private ListView mLvPositions;
    /**
     * The same list instance is handed to SearchAdapter and to InputTask, and onItemClick indexes
     * into it. Because of this, the tapped row position matches whatever InputTask last put into
     * the list.
     */
    private List<Address> mAddressBeanList;
    private SearchAdapter mAdapter;

    /**
     * These fields back the home shortcut. The confirm dialog sends them back as lat, lon and
     * content, so until one of the loaders has run they keep their default values (null and 0.0).
     */
    private String home_address;
    private String home_content;
    private double home_lat;
    private double home_lon;

    private String company_address;
    private String company_content;
    private double company_lat;
    private double company_lon;

    private HitchInterface mService;
    private LoadDialog mLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position);
        ButterKnife.bind(this);
        // The list must exist before initView, because initView builds the adapter over this
        // reference.
        mAddressBeanList = new ArrayList<>();
        initView();
        Intent intent = getIntent();
        String city = intent.getStringExtra("city");
        mLoad = new LoadDialog(this);
        if (city != null) {
            mTvCity.setText(city);
        }
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(HitchInterface.class);
        // When the caller sets this extra, the home/company row is hidden and the cached lookup is
        // skipped. onResume still runs the server fetches.
        boolean setCommonPostion = intent.getBooleanExtra("setCommonPostion", false);

        if (setCommonPostion) {
            mGroupHomeCompany.setVisibility(View.GONE);
        } else {
            getCommonPosition();
        }

        mTvCity.setVisibility(View.VISIBLE);
    }

    //从SharedPreferences读取家和公司的地址，没有时从服务器获取
    private void getCommonPosition() {
        mLoad.show();
        // SharedPreferences reads happen off the UI thread. Each outcome is reported as an empty
        // message, and handleMsg applies it on the handler's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A non-empty home_lat is taken to mean a cached home entry exists. Both
                // coordinates are then parsed, so a non-numeric stored value would throw in this
                // thread.
                if (!SPUtil.getSetting("home_lat").equals("")) {
                    home_address = SPUtil.getSetting("home_address");
                    home_content = SPUtil.getSetting("home_content");
                    home_lat = Double.parseDouble(SPUtil.getSetting("home_lat"));
                    home_lon = Double.parseDouble(SPUtil.getSetting("home_lon"));
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(2);
                }
                // company_address is read before the presence check, so it is assigned even when
                // no cached company coordinates exist.
                company_address = SPUtil.getSetting("company_address");

                if (!SPUtil.getSetting("company_lat").equals("")) {
                    company_content = SPUtil.getSetting("company_content");
                    company_lat = Double.parseDouble(SPUtil.getSetting("company_lat"));
                    company_lon = Double.parseDouble(SPUtil.getSetting("company_lon"));
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(3);
                }

            }
        }.start();
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Every message dismisses the loading dialog, including the ones that then start a
        // request. Each getXxxAddress call shows the dialog again.
        mLoad.dismiss();
        if (msg.what == 0) {
            mTvHome.setText(home_address);
        } else if (msg.what == 1) {
            mTvCompany.setText(company_address);
        } else if (msg.what == 2) {
            getHomeAddress();
        } else if (msg.what == 3) {
            getCompanyAddress();
        }
    }


    /**
     * Requests the common position of type 1, which this class treats as the company, for the
     * current uid and sid. On success it fills the company fields, updates the label and caches
     * the values.
     */
    public void getCompanyAddress() {
        mLoad.show();
        mInstance.toSubscribe(mService.getCommonPosition(1, getUid(), getSid()), new Subscriber<CommonPositionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获取地址失败");
            }

            @Override
            public void onNext(CommonPositionResponse response) {
                mLoad.dismiss();
                // Any succeed value other than 1 is passed to reLogin with the server's error
                // description. No company fields are changed in that case.
                if (response.getSucceed() == 1) {
                    CommonPositionResponse.AddressCommonBean address_common = response.getAddress_common();
                    company_address = address_common.getAddress();
                    company_lat = Double.parseDouble(address_common.getLat());
                    company_lon = Double.parseDouble(address_common.getLon());
                    mTvCompany.setText(company_address);

                    // Coordinates are stored as decimal strings through string concatenation, for
                    // example 34.75 is saved as "34.75". getCommonPosition reads them back with
                    // Double.parseDouble.
                    SPUtil.saveSetting("company_address", company_address);
                    SPUtil.saveSetting("company_lat", company_lat + "");
                    SPUtil.saveSetting("company_lon", company_lon + "");
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }

    /**
     * Same flow as getCompanyAddress, but with type 0 for home. It writes the home fields and the
     * home_* preference keys instead.
     */
    public void getHomeAddress() {
        mLoad.show();
        mInstance.toSubscribe(mService.getCommonPosition(0, getUid(), getSid()), new Subscriber<CommonPositionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获取常用地址--->" + e.getMessage());
            }

            @Override
            public void onNext(CommonPositionResponse response) {
                mLoad.dismiss();
                if (response.getSucceed() == 1) {
                    CommonPositionResponse.AddressCommonBean address_common = response.getAddress_common();
                    home_address = address_common.getAddress();
                    home_lat = Double.parseDouble(address_common.getLat());
                    home_lon = Double.parseDouble(address_common.getLon());
                    mTvHome.setText(home_address);
                    SPUtil.saveSetting("home_address", home_address);
                    SPUtil.saveSetting("home_lat", home_lat + "");
                    SPUtil.saveSetting("home_lon", home_lon + "");
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }

    /**
     * Looks up every view and registers this activity as the click, text and item listener. The
     * empty view starts hidden. Fields used later, such as mTvCity and mGroupHomeCompany, are only
     * assigned here, which is why onCreate calls this before touching them.
     */
    private void initView() {
        mEdtSearch = (EditText) findViewById(R.id.search_position_edt);
        mEdtSearch.setOnClickListener(this);
        mEdtSearch.addTextChangedListener(this);

        mAdapter = new SearchAdapter(this, mAddressBeanList);
        mLvPositions = (ListView) findViewById(R.id.search_position_lv_result);
        mLvPositions.setAdapter(mAdapter);

        mTvCancel = (TextView) findViewById(R.id.search_position_tv_cancel);
        mTvCancel.setOnClickListener(this);

        mTvHome = (TextView) findViewById(R.id.search_position_tv_home);
        mGroupHome = (RelativeLayout) findViewById(R.id.search_position_group_home);
        mGroupHome.setOnClickListener(this);
        mTvCompany = (TextView) findViewById(R.id.search_position_tv_company);
        mGroupCompany = (RelativeLayout) findViewById(R.id.search_position_group_company);
        mGroupCompany.setOnClickListener(this);

        mTvEmptyView = (TextView) findViewById(R.id.search_position_tv_empty_view);
        mTvEmptyView.setVisibility(View.GONE);

        mLvPositions.setOnItemClickListener(this);

        mTvCity = (TextView) findViewById(R.id.search_position_tv_city);
        mTvCity.setOnClickListener(this);
        mGroupHomeCompany = (LinearLayout) findViewById(R.id.search_postion_group_home_company);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke starts a search with the full current text and the city label. The
        // result list is then updated through the adapter and list given to InputTask.
        InputTask.getInstance(this, mAdapter, mAddressBeanList).onSearch(s.toString(), mTvCity.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mAddressBeanList directly, so it relies on the adapter showing that
        // same list in the same order.
        Address addressBean = mAddressBeanList.get(position);
        String positionName = addressBean.title;
        Intent intent = new Intent();
        // The returned name joins the city label, the character 市 and the result title. For
        // example, city "X" and title "Y" give "X市Y".
        intent.putExtra("address_name", mTvCity.getText() + "市" + positionName);
        intent.putExtra("lat", addressBean.lat);
        intent.putExtra("lon", addressBean.lon);
        intent.putExtra("content", addressBean.name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the static instance field on InputTask whenever this screen pauses.
        InputTask.mInstance = null;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.search_position_group_home) {
            // The label still showing its placeholder text means no home address is known, so the
            // user goes straight to the management screen. Otherwise a dialog offers to use the
            // address or to manage it.
            if (mTvHome.getText().toString().equals("设置家的地址")) {
                // Request code 2 marks the home management screen. onActivityResult treats 2 and 3
                // the same way and forwards the chosen address.
                startActivityForResult(new Intent(this, AddCommonPositionActivity.class), 2);
            } else {
                new AlertDialog.Builder(this).setMessage("是否使用该常用地点?")
                        .setNegativeButton("进入管理页面", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivityForResult(new Intent(SearchPositionActivity.this, AddCommonPositionActivity.class), 2);
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent intent = new Intent();
                        intent.putExtra("address_name", mTvHome.getText().toString());
                        // The cached or fetched home coordinates are returned here. The address
                        // name is taken from the label text, not from home_address.
                        intent.putExtra("lat", home_lat);
                        intent.putExtra("lon", home_lon);
                        intent.putExtra("content", home_content);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).create().show();
            }

        } else if (v.getId() == R.id.search_position_group_company) {
            if (mTvCompany.getText().toString().equals("设置公司的地址")) {
                // Request code 3 marks the company management screen, chosen when the company
                // label still shows its placeholder.
                startActivityForResult(new Intent(this, AddCommonPositionActivity.class), 3);
            } else {
                new AlertDialog.Builder(SearchPositionActivity.this).setMessage("是否使用该常用地点?")
                        .setNegativeButton("进入管理页面", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivityForResult(new Intent(SearchPositionActivity.this, AddCommonPositionActivity.class), 3);
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Intent intent = new Intent();
                                intent.putExtra("address_name", mTvCompany.getText().toString());
                                intent.putExtra("lat", company_lat);
                                intent.putExtra("lon", company_lon);
                                intent.putExtra("content", company_content);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }).create().show();
            }

        } else if (v.getId() == R.id.search_position_tv_cancel) {
            finish();
        } else if (v.getId() == R.id.search_position_tv_city) {
            // Request code 1 marks the city picker. Its picked_city extra replaces the city label
            // used by later searches.
            Intent intent = new Intent(this, CityPickerActivity.class);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.search_position_edt) {
            mEdtSearch.setCursorVisible(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, and the screen stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                //选择城市
                String city = data.getStringExtra("picked_city");
                mTvCity.setText(city);

            } else if (requestCode == 2 || requestCode == 3) {
                // The management screen's result is copied field by field into a new intent and
                // passed straight to this screen's caller. Missing coordinates default to 0.
                Intent intent = new Intent();
                intent.putExtra("address_name", data.getStringExtra("address_name"));
                intent.putExtra("lat", data.getDoubleExtra("lat", 0));
                intent.putExtra("lon", data.getDoubleExtra("lon", 0));
                intent.putExtra("content", data.getStringExtra("content"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        // Both server lookups run on every resume, even when the home/company row is hidden. This
        // refreshes the labels and the cache after returning from the management screen, and each
        // call shows the loading dialog.
        getCompanyAddress();
        getHomeAddress();
        super.onResume();
    }
}
