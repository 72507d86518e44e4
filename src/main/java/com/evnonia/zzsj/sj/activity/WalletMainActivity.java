/*
 * Wallet home screen: shows the driver's balance in a compact form and a paged list of bound bank
 * cards, with entries for withdrawing, adding a card and viewing bills. Each resume resets paging
 * to 1 and fetches both the balance and the first card page. Pull-to-refresh reloads from page 1,
 * and load-more requests the next page. The page counter, the card list and the adapter are shared
 * between these callbacks: a page-1 response replaces the list and later pages append to it.
 * getBalance must run before getCardList because it is the one that creates the LoadDialog that
 * getCardList shows.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.WithdrawCardListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.BalanceResponse;
import com.evnonia.zzsj.sj.bean.CardListResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.network.WithdrawInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class WalletMainActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvBalance;
    protected TextView mTvWithdraw;
    protected TextView mTvAddCard;
    protected ListView mLvCards;
    protected MaterialRefreshLayout mGroupCards;
    private RetrofitService mInstance;
    private UserInterface mService;
    /**
     * Parsed balance, displayed on screen and passed on to WalletActivity as "balance_withdraw".
     */
    private float mBalance;
    private LoadDialog mLoad;
    private WithdrawInterface mWithdrawService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentSystemUI(false, true);
        super.setContentView(R.layout.activity_wallet_main);
        initView();
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(UserInterface.class);
        mWithdrawService = mInstance.getService(WithdrawInterface.class);
    }

    /**
     * 获得司机的账户余额
     */
    private void getBalance() {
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
                if (balanceResponse.getSucceed() == 1) {
                    mBalance = Float.parseFloat(balanceResponse.balance);
                    // Shows the parsed float, so "12.50" appears as "12.5".
                    mTvBalance.setText(mBalance + "");
                    // Balances above 1000 are shown in thousands, rounded down: 2500 gives
                    // (int)2.5 = 2, shown as "2千以上". Exactly 1000 is not above the limit and still
                    // shows "1000.0".
                    if (mBalance > 1000) {
                        mTvBalance.setText((int)(mBalance/1000)+"千以上");
                    }
                } else {
                    reLogin(balanceResponse.getError_desc());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Resetting before getCardList makes the response replace the card list rather than append
        // to it.
        page = 1;
        // Must come before getCardList, because it is where mLoad is created on the first resume.
        getBalance();
        getCardList();
        super.onResume();
    }

    /**
     * Next page to request; it is set to 1 before a full reload and moved forward only after a
     * successful load.
     */
    int page = 1;
    /**
     * The same list instance is handed to the adapter, so clear and addAll here followed by
     * notifyDataSetChanged are enough to update the ListView.
     */
    List<CardListResponse.BankCardBean> cards = new ArrayList<>();
    private WithdrawCardListAdapter cardAdapter;

    /**
     * 获得银行卡列表
     */
    private void getCardList() {
        // Assumes getBalance has already created mLoad.
        mLoad.show();
        mInstance.toSubscribe(mWithdrawService.getCardList(getUid(), getSid(), page), new Subscriber<CardListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
            }

            @Override
            public void onNext(CardListResponse cardListResponse) {
                mLoad.dismiss();
                // Both indicators are stopped on any response, whether pull-to-refresh or
                // load-more started the request.
                mGroupCards.finishRefreshing();
                mGroupCards.finishRefreshLoadMore();
                if (cardListResponse.getSucceed() == 1) {
                    if (page == 1) {
                        cards.clear();
                    }
                    cards.addAll(cardListResponse.getBank_card());
                    // The adapter is created once on the first successful page; later pages only
                    // notify it of the change.
                    if (cardAdapter == null) {
                        cardAdapter = new WithdrawCardListAdapter(cards, WalletMainActivity.this);
                        mLvCards.setAdapter(cardAdapter);
                    } else {
                        cardAdapter.notifyDataSetChanged();
                    }
                    // Moved forward only on success, so a failed or rejected page is requested
                    // again with the same number on the next load-more.
                    page++;
                } else {
                    reLogin(cardListResponse.getError_desc());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.wallet_main_tv_withdraw) {//提现
            Intent intent = new Intent(this, WalletActivity.class);
            // Sets no "withdraw_could_recommend" extra, so WalletActivity opens in account-balance
            // mode.
            intent.putExtra("balance_withdraw", Double.valueOf(mBalance));
            startActivity(intent);
        } else if (v.getId() == R.id.wallet_main_tv_add_card) {
            Intent intent = new Intent(this, AddBankCardActivity.class);
            startActivity(intent);
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvBalance = (TextView) findViewById(R.id.wallet_main_tv_balance);
        mTvWithdraw = (TextView) findViewById(R.id.wallet_main_tv_withdraw);
        mTvWithdraw.setOnClickListener(this);
        mTvAddCard = (TextView) findViewById(R.id.wallet_main_tv_add_card);
        mTvAddCard.setOnClickListener(this);
        mLvCards = (ListView) findViewById(R.id.wallet_main_lv_cards);
        mGroupCards = (MaterialRefreshLayout) findViewById(R.id.wallet_main_group_cards);
        // Enables the load-more gesture handled by onRefreshLoadMore below.
        mGroupCards.setLoadMore(true);
        mGroupCards.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                getCardList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // page already points at the next page after each successful load
                getCardList();
            }
        });
        mLvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Has the public single-View signature that an android:onClick layout attribute needs; nothing
     * in this class calls it.
     */
    public void billDetails(View view) {
        Intent intent = new Intent(this, BillDetailsActivity.class);
        startActivity(intent);
    }
}
