/*
 * Shows the driver's withdrawable amount and starts a withdrawal, in one of two modes chosen by
 * the boolean extra "withdraw_could_recommend". False shows the account balance with the coupon
 * and rule links, and true shows the referral-reward amount with the rules panel instead. The mode
 * decides which endpoint fills mBalance and the amount text, both in onCreate and on every resume.
 * The cash button checks the typed amount against mBalance and passes it to ChooseBankCardActivity
 * under request code 1. Any RESULT_OK for request code 1 closes this screen, and every request
 * shows the shared LoadDialog until its callback dismisses it.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.BalanceResponse;
import com.evnonia.zzsj.sj.bean.RecommendMainDataResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Subscriber;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected RelativeLayout mGroupInvite;
    protected EditText mEdtAmount;
    protected TextView mTvAccount;
    protected Button mBtnCash;
    protected TextView mTvCashHistory;
    protected TextView mTvRuleInfo;
    protected TextView mTvRule;
    protected RelativeLayout mGroupTickets;
    /**
     * Upper limit for the cash button check, filled by whichever fetch the mode uses. It stays 0
     * until the first successful response, so before then any positive amount is rejected with the
     * over-limit message.
     */
    private float mBalance;//余额信息
    private LoadDialog mLoad;
    private RetrofitService mInstance;
    private UserInterface mService;
    /**
     * Mode flag, read once in onCreate and never changed. It is also forwarded as "withdraw_type"
     * to the bank card chooser and as "recommend" to the history screen.
     */
    private boolean withdraw_could_recommend;
    private double balance_withdraw;
    protected LinearLayout mRuleLinksGroup;
    protected ScrollView mRuleGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_wallet);
        initView();
        mLoad = new LoadDialog(this);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(UserInterface.class);
        // A missing extra defaults to false, which means balance mode; the debug line logs the
        // negation, true meaning balance withdrawal.
        withdraw_could_recommend = getIntent().getBooleanExtra("withdraw_could_recommend", false);
        NotifyUtil.debugInfo("余额提现?--->" + !withdraw_could_recommend);
        //显示页面;
        if (!withdraw_could_recommend) {
            // Balance mode keeps the coupon entry and the rule links and hides the scrolling rules
            // panel; the referral branch below does the opposite and also retitles the page.
            mGroupTickets.setVisibility(View.VISIBLE);
            mRuleLinksGroup.setVisibility(View.VISIBLE);
            mRuleGroup.setVisibility(View.GONE);
            getBalance();
        } else {
            mTvTitle.setText("推广奖励提现");
            mGroupTickets.setVisibility(View.GONE);
            mRuleLinksGroup.setVisibility(View.GONE);
            mRuleGroup.setVisibility(View.VISIBLE);
            getRecommendBaseInfo();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate as well as on every return to the screen, for example after
        // ChooseBankCardActivity comes back without RESULT_OK, so the shown amount and the
        // mBalance limit are re-read each time.
        if (!withdraw_could_recommend) {
            getBalance();
        } else {
            getRecommendBaseInfo();
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.my_wallet_group_invite) {//邀请好友
            startActivity(new Intent(this, RecommendActivity.class));
        } else if (view.getId() == R.id.my_wallet_btn_cash) {//提现
            String amount = mEdtAmount.getText().toString();
            // Blank or whitespace-only input is ignored without any message.
            if (!TextUtils.isEmpty(amount.trim())) {
                double withdraw;
                try {
                    // Parses the untrimmed text; input that is not a number, such as "1.2.3",
                    // becomes 0 and is then ignored like blank input.
                    withdraw = Double.valueOf(amount);
                } catch (NumberFormatException e) {
                    withdraw = 0;
                }
                if (withdraw != 0) {
                    // With mBalance 35.5, typing 40 shows the over-limit message, while typing
                    // 35.5 or less opens the card chooser.
                    if (withdraw > mBalance) {
                        NotifyUtil.show("提现金额超出了当前剩余可提金额");
                    } else {
                        Intent intent = new Intent(this, ChooseBankCardActivity.class);
                        intent.putExtra("withdraw", withdraw);
                        NotifyUtil.debugInfo("余额提现?--->" + !withdraw_could_recommend);
                        // Tells the chooser which pool to withdraw from: 1 for referral reward, 0
                        // for account balance.
                        intent.putExtra("withdraw_type", withdraw_could_recommend ? 1 : 0);
                        // Request code 1 makes a successful withdrawal close this screen through
                        // onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        } else if (view.getId() == R.id.my_wallet_tv_cash_history) {//资金流水
            Intent i = new Intent(this, RecommendBtn3Activity.class);
            NotifyUtil.debugInfo("推广?--->" + withdraw_could_recommend);
            // Lets the history screen show either referral or balance records, matching this
            // screen's mode.
            i.putExtra("recommend", withdraw_could_recommend);
            startActivity(i);
        } else if (view.getId() == R.id.my_wallet_tv_rule_info) {//提现规则
            Intent intent = new Intent(this, WebOnlineActivity.class);
            intent.putExtra("LinearWhether", true);
            intent.putExtra("web", "http://app.example/html/Driver_s_rules.html");
            intent.putExtra("showToolbar", true);
            startActivity(intent);
        } else if (view.getId() == R.id.my_wallet_tv_rule) {//车费计价规则
            Intent intent = new Intent(this, WebOnlineActivity.class);
            intent.putExtra("LinearWhether", true);
            intent.putExtra("web", "http://app.example/html/Ride_pricing_rules.html");
            intent.putExtra("showToolbar", true);
            // Also uses request code 1, so when the page's JavaScript calls turnToOtherActivity in
            // WebOnlineActivity, the resulting RESULT_OK closes this wallet screen too.
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.my_wallet_group_tickets) {
            startActivity(new Intent(this, CouponsActivity.class));
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("我的钱包");
        mGroupInvite = (RelativeLayout) findViewById(R.id.my_wallet_group_invite);
        mGroupInvite.setOnClickListener(this);
        mTvAccount = (TextView) findViewById(R.id.my_wallet_tv_account);
        mBtnCash = (Button) findViewById(R.id.my_wallet_btn_cash);
        mBtnCash.setOnClickListener(this);
        mTvCashHistory = (TextView) findViewById(R.id.my_wallet_tv_cash_history);
        mTvCashHistory.setOnClickListener(this);
        mTvRuleInfo = (TextView) findViewById(R.id.my_wallet_tv_rule_info);
        mTvRuleInfo.setOnClickListener(this);
        mTvRule = (TextView) findViewById(R.id.my_wallet_tv_rule);
        mTvRule.setOnClickListener(this);
        mGroupTickets = (RelativeLayout) findViewById(R.id.my_wallet_group_tickets);
        mGroupTickets.setOnClickListener(this);
        mEdtAmount = (EditText) findViewById(R.id.my_wallet_edt_account);
        mRuleLinksGroup = (LinearLayout) findViewById(R.id.my_wallet_tvGroup);
        mRuleGroup = (ScrollView) findViewById(R.id.my_wallet_ruleGroup);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回相应页面;
        if (resultCode == RESULT_OK && requestCode == 1) {
            finish();
        }
    }

    /**
     * 获得司机的账户余额
     */
    private void getBalance() {
        // onCreate already creates mLoad before any fetch, so this only matters if getBalance is
        // ever reached earlier.
        if (mLoad == null) {
            mLoad = new LoadDialog(this);
        }
        mLoad.show();
        mInstance.toSubscribe(mService.checkBalance(getUid(), getSid()), new Subscriber<BalanceResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获得余额信息--->" + e.getMessage());
            }

            @Override
            public void onNext(BalanceResponse balanceResponse) {
                mLoad.dismiss();
                // Succeed code 1 means success; any other code hands the server's error text to
                // reLogin.
                if (balanceResponse.getSucceed() == 1) {
                    // The server string is parsed for the limit check but displayed unchanged,
                    // e.g. "35.50" shows as "35.50元".
                    mBalance = Float.parseFloat(balanceResponse.balance);
                    mTvAccount.setText(balanceResponse.balance + "元");
                } else {
                    reLogin(balanceResponse.getError_desc());
                }
            }
        });
    }

    private void getRecommendBaseInfo() {
        // Has no null check, so it relies on onCreate creating mLoad before this is called.
        mLoad.show();
        mInstance.toSubscribe(mService.getRecommendBaseSalaryInfo(getUid(), getSid()), new Subscriber<RecommendMainDataResponse>() {
            @Override
            public void onCompleted() {
                // Here the dialog is closed on completion rather than in onNext; onError covers
                // the failure path.
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("推荐首页数据集-->" + e.getMessage());
            }

            @Override
            public void onNext(RecommendMainDataResponse recommendMainDataResponse) {
                if (recommendMainDataResponse.getSucceed() == 1) {
                    String commission_price = recommendMainDataResponse.getCommission_price();
                    // The commission string becomes the withdrawal limit, just as balance does in
                    // balance mode.
                    mBalance = Float.valueOf(commission_price);
                    mTvAccount.setText(commission_price + "元");
                } else {
                    reLogin(recommendMainDataResponse.getError_desc());
                }
            }
        });
    }
}
