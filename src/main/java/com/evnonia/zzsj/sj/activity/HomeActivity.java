/*
 * Home screen for a driver. On every resume it starts three requests through RetrofitService:
 * recent messages, the driver's verification state and stats, and any running order. The replies
 * fill the header counters, the message list and a running-order prompt. The verification reply
 * sets the shared flags MyApplication.mApp.stateChecked and stateChecking, and onClick later reads
 * them to decide whether the publish button opens the route screen directly or first offers the
 * verification dialog. One LoadDialog is shown before the requests and dismissed from their
 * callbacks.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.HomeMessageAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.MyApplication;
import com.evnonia.zzsj.sj.bean.DriverStateResponse;
import com.evnonia.zzsj.sj.bean.HitchOrderRunningResponse;
import com.evnonia.zzsj.sj.bean.MessagesResponse;
import com.evnonia.zzsj.sj.dialog.HomeChooseTypeDialog;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.dialog.NotifyJudgeDialog;
import com.evnonia.zzsj.sj.network.DriverInterface;
import com.evnonia.zzsj.sj.network.MsgInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.BitmapUtil;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;
import com.evnonia.zzsj.sj.view.MListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private RetrofitService mInstance;
    private MsgInterface mMessageService;
    private UserInterface mUserService;
    private DriverInterface mDriverService;
    protected ImageView mIvShrinkSpread;
    protected LinearLayout mGroupTopContent;
    protected TextView mTvState;
    protected TextView mTvOrderNum;
    protected TextView mTvSalary;
    protected TextView mTvSuccess;
    protected RelativeLayout mGroupShrinkSpread;
    protected Button mBtnPublish;
    protected Button mBtnStyle;
    protected Button mBtnFinish;
    protected MListView mLvMessage;
    protected TextView mTvPublish;
    protected TextView mTvMine;
    protected TextView mTvHeatMap;
    private LoadDialog mLoad;

    public HomeMessageAdapter homeMessageAdapter;
    /**
     * Shared with the adapter and read by row clicks by position. Requests refill it in place with
     * clear and addAll rather than replacing it, so the adapter built on this same instance sees
     * new rows after notifyDataSetChanged.
     */
    public List<MessagesResponse.MessagesBean> mMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_home);
        setTranslucentSystemUI(false, true);
        mInstance = RetrofitService.getInstance();
        mMessageService = mInstance.getService(MsgInterface.class);
        mUserService = mInstance.getService(UserInterface.class);
        mDriverService = mInstance.getService(DriverInterface.class);
        mLoad = new LoadDialog(this);
        // The loading dialog goes up before the views exist. It stays up until a request callback
        // started from onResume dismisses it.
        mLoad.show();
        initView();
        checkPermission(0, "读写");
        checkPermission(6, "定位");
    }

    /**
     * Takes a View so it can serve as a click handler, and opens the full message list.
     */
    public void turn2AllMessageList(View view) {
        startActivity(new Intent(this, MessageListActivity.class));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home_tv_mine) {
            startActivity(new Intent(this, MineCenterActivity.class));
        } else if (view.getId() == R.id.home_tv_publish) {
            HomeChooseTypeDialog dialog = new HomeChooseTypeDialog(this, true);
            dialog.show();
        } else if (view.getId() == R.id.home_tv_relitu) {
            NotifyUtil.show("敬请期待！");
        } else if (view.getId() == R.id.home_btn_publish) {
            // There are three outcomes from the flags that getState sets. Verified (stateChecked)
            // opens the route screen. Neither verified nor under review offers the verification
            // dialog. Under review (stateChecking without stateChecked, state 0) also opens the
            // route screen.
            NotifyUtil.debugInfo("checked-->" + MyApplication.mApp.stateChecked);
            if (MyApplication.mApp.stateChecked) {
                startActivity(new Intent(this, HitchRouteActivity.class));
            } else if (!MyApplication.mApp.stateChecking) {
                identification();
            } else {
                startActivity(new Intent(this, HitchRouteActivity.class));
            }
        } else if (view.getId() == R.id.home_btn_style) {
            HomeChooseTypeDialog dialog = new HomeChooseTypeDialog(this, false);
            dialog.show();

        } else if (view.getId() == R.id.home_btn_finish) {
            // Only hides the finish button and resets the publish label; no request is sent.
            mBtnFinish.setVisibility(View.GONE);
            mBtnPublish.setText("出车");
        } else if (view.getId() == R.id.home_iv_shrink_spread) {
            LinearLayout.LayoutParams layoutParams;
            // Toggles the panel between 400 px and 0 px high. isShrink starts true to match the
            // zero height set in initView, so the first click expands it.
            if (isShrink) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 400);
                isShrink = false;
                mIvShrinkSpread.setImageResource(R.drawable.icon_zzgrzy_expand);
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
                isShrink = true;
                mIvShrinkSpread.setImageResource(R.drawable.icon_zzgrzy_open);
            }
            mGroupShrinkSpread.setLayoutParams(layoutParams);
        }
    }

    boolean isShrink = true;

    private void initView() {
        mTvMine = (TextView) findViewById(R.id.home_tv_mine);
        mTvMine.setOnClickListener(this);
        mTvPublish = (TextView) findViewById(R.id.home_tv_publish);
        mTvPublish.setOnClickListener(this);
        mTvState = (TextView) findViewById(R.id.home_tv_state);
        mTvOrderNum = (TextView) findViewById(R.id.home_tv_order);
        mTvSalary = (TextView) findViewById(R.id.home_tv_salary);
        mTvSuccess = (TextView) findViewById(R.id.home_tv_success);

        mTvHeatMap = (TextView) findViewById(R.id.home_tv_relitu);
        mTvHeatMap.setOnClickListener(this);
        mGroupShrinkSpread = (RelativeLayout) findViewById(R.id.home_group_shrink);
        // Starts collapsed at zero height, matching the initial isShrink value of true.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
        mGroupShrinkSpread.setLayoutParams(layoutParams);
        mBtnPublish = (Button) findViewById(R.id.home_btn_publish);
        mBtnPublish.setOnClickListener(this);
        mBtnStyle = (Button) findViewById(R.id.home_btn_style);
        mBtnStyle.setOnClickListener(this);
        mBtnFinish = (Button) findViewById(R.id.home_btn_finish);
        mBtnFinish.setOnClickListener(this);
        mBtnFinish.setVisibility(View.GONE);
        mLvMessage = (MListView) findViewById(R.id.home_lv_message);

        mIvShrinkSpread = (ImageView) findViewById(R.id.home_iv_shrink_spread);
        mIvShrinkSpread.setVisibility(View.GONE);
        mIvShrinkSpread.setOnClickListener(this);
        mGroupTopContent = (LinearLayout) findViewById(R.id.home_group_top_content1);
        mGroupTopContent.setBackground(new BitmapDrawable(BitmapUtil.readBitMap(this, R.drawable.home_top_bg)));
        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mMessages, so the adapter's rows must stay in the
                // list's order. The bean is passed whole as an extra, which putExtra accepts only
                // for a Serializable or Parcelable type.
                Intent intent = new Intent(HomeActivity.this, MessageDetailActivity.class);
                intent.putExtra("message_type", mMessages.get(position).getType());
                intent.putExtra("message", mMessages.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // initData runs before super.onResume on every resume, so returning from any screen
        // reloads messages, stats and the running-order check. The running-order prompt can
        // therefore reappear each time unless it has been suppressed.
        initData();
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying fromSetting=true changes anything: the user is sent to
        // LoginActivity and this screen closes. Any other new intent is ignored.
        boolean fromSetting = intent.getBooleanExtra("fromSetting", false);
        if (fromSetting) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Offers two choices. commit opens the verification web page for this uid and sid and waits
     * for a result with request code 1. cancelCommit opens the route screen at once, which the
     * button label describes as searching passengers only.
     */
    private void identification() {

        NotifyJudgeDialog dialog = new NotifyJudgeDialog(this) {
            @Override
            public void commit() {
                super.commit();
                String url = "https://api.maker.example/web/downwind?agent=android&uid=" + getUid() + "&sid=" + getSid();
                Intent intent = new Intent(HomeActivity.this, WebOnlineActivity.class);
                intent.putExtra("LinearWhether", false);
                intent.putExtra("web", url);
                startActivityForResult(intent, 1);
            }

            @Override
            public void cancelCommit() {
                super.cancelCommit();
                startActivity(new Intent(HomeActivity.this, HitchRouteActivity.class));
            }
        };
        dialog.setContent("车主认证", "您需要提供司机车辆资料并\n通过审核才能发布行程并接单\n是否立即去提交认证资料?", "只搜索乘客", "现在认证!");
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the verification page launched from identification. Only a
        // RESULT_OK return leads on to the route screen; any other result leaves the home screen
        // as it is.
        if (resultCode == RESULT_OK && requestCode == 1) {
            startActivity(new Intent(this, HitchRouteActivity.class));
        }
    }

    /**
     * Prompts about a running order unless the notify_none setting equals 1. Choosing the cancel
     * button stores 1, so later calls skip the dialog, and nothing in this class sets it back.
     */
    private void showTurnToRunningOrderDetailActivity(int stroke_id, int service_type) {
        NotifyUtil.debugInfo("不再提示--->" + (SPUtil.getIntSetting("notify_none") == 1));
        if (SPUtil.getIntSetting("notify_none") != 1) {
            NotifyJudgeDialog orderRunningDialog = new NotifyJudgeDialog(this) {

                @Override
                public void commit() {
                    super.commit();
                    // Only service_type 11 has a target screen. For any other type, confirming
                    // just closes the dialog and logs the values.
                    if (service_type == 11) {
                        Intent intent = new Intent(HomeActivity.this, HitchRunningActivity.class);
                        intent.putExtra("stroke_id", stroke_id);
                        startActivity(intent);
                    }
                    NotifyUtil.debugInfo("类型--->service_type" + service_type + ",stroke_id-->" + stroke_id);

                }

                @Override
                public void cancelCommit() {
                    super.cancelCommit();
                    SPUtil.saveSetting("notify_none", 1);
                }
            };
            orderRunningDialog.setContent("订单进行中......", "您有一个订单正在进行中，现在就去?", "本次不再提示", "现在就去!");
            orderRunningDialog.show();
        }

    }

    @Override
    public void initData() {

        // The three requests are started one after another without waiting for each other, and all
        // share mLoad. Whichever callback dismisses it first closes the dialog, so it may
        // disappear before every reply is in.
        initMessageRecently();
        getState();
        getProgressOfOrder();
    }

    public void studyDriver(View view) {
        Intent intent = new Intent(this, WebOnlineActivity.class);
        intent.putExtra("LinearWhether", true);
        intent.putExtra("web", "http://www.kancloud.cn/example/manual/263106");
        intent.putExtra("showToolbar", false);
        startActivity(intent);
    }

    /**
     * Handles its reply the same way as initMessageRecently, but fetches system messages with
     * getAllSystemMessage. Both write the same mMessages list, so whichever reply arrives last
     * decides what the list shows.
     */
    private void initMessageList() {
        NotifyUtil.debugInfo(MyApplication.mApp.sid + "->" + MyApplication.mApp.uid);
        mInstance.toSubscribe(mMessageService.getAllSystemMessage(getUid(), getSid(), 1), new Subscriber<MessagesResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("系统消息列表--->" + e.getMessage());

            }

            @Override
            public void onNext(MessagesResponse response) {
                mLoad.dismiss();
                if (response.getSucceed() == 1) {
                    mMessages.clear();
                    mMessages.addAll(response.getMessages());
                    NotifyUtil.debugInfo("消息列表--->" + mMessages.size());
                    // The adapter is created once, on the first successful reply. Later replies
                    // only notify it, which works because mMessages stays the same list object.
                    if (homeMessageAdapter == null) {
                        homeMessageAdapter = new HomeMessageAdapter(mMessages, HomeActivity.this);
                        mLvMessage.setAdapter(homeMessageAdapter);
                    } else {
                        homeMessageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A reply whose succeed value is not 1 goes to reLogin with the server's error
                    // description.
                    reLogin(response.getError_desc());
                }
            }
        });
    }

    /**
     * Fetches the driver's order count, income, success rate and service verification state. It
     * fills the header from the reply and updates the shared verification flags that onClick
     * reads.
     */
    private void getState() {
        mLoad.show();
        mInstance.toSubscribe(mUserService.getDriverDataState(getUid(),getSid()), new Subscriber<DriverStateResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("司机认证状态--->" + e.getMessage());
            }

            @Override
            public void onNext(DriverStateResponse response) {
                if (response.getSucceed() == 1) {
                    mTvOrderNum.setText("" + response.getOrder_num());
                    mTvSalary.setText(response.getIncome_num() + "元");
                    // Turns the fraction into a whole percentage by cutting at the decimal point,
                    // not by rounding. For example, 0.856 becomes 85.6 and shows as 85 %, and 1.0
                    // becomes 100.0 and shows as 100 %.
                    String rate = "" + response.getSuccess_rate() * 100.0;
                    if (rate.contains(".")) {
                        rate = rate.substring(0, rate.indexOf("."));
                    }
                    mTvSuccess.setText(rate + " %");
                    //服务认证
                    DriverStateResponse.ServiceBean service = response.getService();
                    // Defaults are state 2, both flags false and the unverified label. They are
                    // kept when the reply has no service object, so 2 is the value saved in that
                    // case.
                    int state = 2;
                    MyApplication.mApp.stateChecked = false;
                    MyApplication.mApp.stateChecking = false;
                    mTvState.setText("未认证");
                    if (service != null) {
                        state = service.getState();
                        MyApplication.mApp.stateChecking = false;
                        // State 0 sets only stateChecking, state 1 sets both flags, and any other
                        // value leaves both false.
                        if (state == 0) {
                            mTvState.setText("审核中");
                            MyApplication.mApp.stateChecking = true;
                        } else if (state == 1) {
                            mTvState.setText("审核通过");
                            MyApplication.mApp.stateChecked = true;
                            MyApplication.mApp.stateChecking = true;
                        } else {
                            mTvState.setText("未通过");
                        }
                    }
                    // The resolved state, including the default 2, is saved under check_state.
                    SPUtil.saveSetting("check_state", state);
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }

    /**
     * 获取正在进行中的订单
     */
    private void getProgressOfOrder() {
        // A successful reply passes its shunfengche_id as stroke_id, together with the service
        // type, to the prompt. A non-success reply is taken as no running order and only logged,
        // without reLogin.
        mLoad.show();
        mInstance.toSubscribe(mDriverService.getRunningOrderId(getUid(),getSid()), new Subscriber<HitchOrderRunningResponse>() {

            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获取正在进行中的订单--->" + e.getMessage());
            }

            @Override
            public void onNext(HitchOrderRunningResponse response) {
                if (response.getSucceed() == 1) {
                    showTurnToRunningOrderDetailActivity(response.getShunfengche_id(), response.getService_type());
                } else {
                    NotifyUtil.debugInfo("当前没有正在进行中的订单-->" + response.getError_desc());
                }
            }
        });
    }

    /**
     * Loads recent messages for the home list. mLoad is dismissed in onNext and onError, and
     * onCompleted is left empty.
     */
    private void initMessageRecently() {
        mLoad.show();
        mInstance.toSubscribe(mMessageService.getAllMessage(getUid(), getSid(), 1), new Subscriber<MessagesResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On error the list keeps its previous contents and the failure is only logged.
                mLoad.dismiss();
                NotifyUtil.debugInfo("消息列表--->" + e.getMessage());

            }

            @Override
            public void onNext(MessagesResponse response) {
                mLoad.dismiss();
                if (response.getSucceed() == 1) {
                    mMessages.clear();
                    mMessages.addAll(response.getMessages());
                    NotifyUtil.debugInfo("消息列表--->" + mMessages.size());
                    if (homeMessageAdapter == null) {
                        homeMessageAdapter = new HomeMessageAdapter(mMessages, HomeActivity.this);
                        mLvMessage.setAdapter(homeMessageAdapter);
                    } else {
                        homeMessageAdapter.notifyDataSetChanged();
                    }
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }

}
