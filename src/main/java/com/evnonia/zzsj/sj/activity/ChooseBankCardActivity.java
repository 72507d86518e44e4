/*
 * Lets the user pick a saved bank card and withdraw a given amount to it. onCreate reads the
 * amount and withdrawal type from the starting intent, builds the Retrofit service and a loading
 * dialog, then fetches the card list into mCards, which backs CardListAdapter. Tapping a card
 * marks it as the single checked one and asks for confirmation, and confirming calls withdraw,
 * whose success opens AddCardSuccessActivity. Adding a card (request 0) and the success screen
 * (request 1) both end this activity when they return RESULT_OK.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.CardListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.CardListResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.dialog.NotifyJudgeDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.WithdrawInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ChooseBankCardActivity extends BaseActivity implements View.OnClickListener {


    protected ListView mLvCards;
    /**
     * Backing list shared with CardListAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    List<CardListResponse.BankCardBean> mCards = new ArrayList<>();
    int page = 1;
    private RetrofitService mInstance;
    private WithdrawInterface mWithdrawService;
    private LoadDialog mLoad;
    private CardListAdapter cardAdapter;
    private double withdraw; //本次提现额度
    private int withdraw_type; //提现类型,1为推广提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_choose_bank_card);
        Intent intent = getIntent();
        //获取本次提现额度
        withdraw = intent.getDoubleExtra("withdraw", 0.00);
        withdraw_type = intent.getIntExtra("withdraw_type", 0);
        NotifyUtil.debugInfo("推广提现?--->" + (withdraw_type == 1));
        mInstance = RetrofitService.getInstance();
        mWithdrawService = mInstance.getService(WithdrawInterface.class);
        mLoad = new LoadDialog(this);
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.layout_title_tv_more) {
            Intent intent = new Intent(this, AddBankCardActivity.class);
            intent.putExtra("withdraw_type", withdraw_type);
            intent.putExtra("withdraw", withdraw);
            // Request code 0 marks the add-card flow, which onActivityResult uses to finish this
            // screen on RESULT_OK.
            startActivityForResult(intent, 0);
        }
    }

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvMore;


    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("选择银行卡");
        mLvCards = (ListView) findViewById(R.id.bankcard_choose_lv);
        mLvCards.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        View headView = View.inflate(this, R.layout.head_choose_bankcard, null);
        View footView = View.inflate(this, R.layout.footer_choose_bankcard, null);
        // The header takes list position 0, so card i sits at position i + 1, and the item
        // listener subtracts 1 to index mCards.
        mLvCards.addHeaderView(headView);
        mLvCards.addFooterView(footView);
        // The footer offers the same add-card flow as the title-bar action, with the same extras
        // and request code.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseBankCardActivity.this, AddBankCardActivity.class);
                intent.putExtra("withdraw", withdraw);
                intent.putExtra("withdraw_type", withdraw_type);
                startActivityForResult(intent, 0);
            }
        });

        mLvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position 0 is the header view
                if (position != 0) {
                    // Every flag is cleared before one is set, so at most one card is checked for
                    // the adapter to draw.
                    for (CardListResponse.BankCardBean bankCardBean : mCards) {
                        bankCardBean.checked = false;
                    }
                    mCards.get(position - 1).checked = true;
                    NotifyUtil.debugInfo("position-->" + position);
                    cardAdapter.notifyDataSetChanged();


                    // The withdrawal runs only when the user confirms; position is final so the
                    // anonymous commit can use it to look up the chosen card's id.
                    NotifyJudgeDialog dialog = new NotifyJudgeDialog(ChooseBankCardActivity.this) {
                        @Override
                        public void commit() {
                            super.commit();
                            withdraw(mCards.get(position - 1).getId());
                        }
                    };
                    // The prompt shows the amount and the last four digits of the card number.
                    String card = mCards.get(position - 1).getBank_card();
                    // Math.max guards short numbers: "6222001234" gives "1234", while a
                    // two-character "12" gives start index 0 and is shown whole.
                    dialog.setContent("提现提示", "您是否确定将金额" + withdraw + "元提现到您的" + mCards.get(position - 1).getBank_card_type() +
                            "(" + card.substring(Math.max(0, card.length() - 4)) + ")中?", "选择其他银行卡", "确定提现");
                    dialog.show();
                }
            }
        });
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setText("添加银行卡");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any other result, such as backing out of adding a card, leaves this screen open with
            // the list it already holds.
            if (requestCode == 0) {
                finish();
            } else if (requestCode == 1) {
                finish();
            }
        }
    }

    @Override
    public void initData() {
        getCardList();
    }

    private void getCardList() {
        mLoad.show();
        // The page argument is the literal 1 rather than the page field, which itself stays 1, so
        // each response replaces mCards instead of appending to it.
        mInstance.toSubscribe(mWithdrawService.getCardList(getUid(), getSid(), 1),
                new Subscriber<CardListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NotifyUtil.debugInfo("银行卡列表--->" + e.getMessage());
                        // On failure only the loading dialog is closed; mCards and the list keep
                        // whatever they held before.
                        mLoad.dismiss();
                    }

                    @Override
                    public void onNext(CardListResponse response) {
                        mLoad.dismiss();
                        if (response.getSucceed() == 1) {
                            if (page == 1) {
                                mCards.clear();
                            }
                            mCards.addAll(response.getBank_card());
                            // The title-bar add action appears only while there are no cards;
                            // otherwise only the always-present footer offers adding one.
                            mTvMore.setVisibility(mCards.size() == 0 ? View.VISIBLE : View.GONE);
                            // The adapter is created on the first successful response and only
                            // notified afterwards, since it holds the same mCards list.
                            if (cardAdapter == null) {
                                cardAdapter = new CardListAdapter(mCards, ChooseBankCardActivity.this);
                                mLvCards.setAdapter(cardAdapter);
                            } else {
                                cardAdapter.notifyDataSetChanged();
                            }
                        } else {
                            reLogin(response.getError_desc());
                        }
                    }
                }
        );
    }

    private void withdraw(int card_id) {
        mLoad.show();
        NotifyUtil.debugInfo(withdraw + "-" + card_id + "-" + withdraw_type);
        // The amount is narrowed from double to float for the request, so a very precise amount
        // may be rounded.
        mInstance.toSubscribe(mWithdrawService.withdraw(getUid(), getSid(), (float) withdraw, card_id, withdraw_type), new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                // Unlike the card list, the loader here is closed in onCompleted and onError
                // rather than in onNext, so it stays up while the success screen is being started.
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                NotifyUtil.debugInfo("--->" + e.getMessage());
                mLoad.dismiss();
            }

            @Override
            public void onNext(BaseResponse response) {


                if (response.getSucceed() == 1) {
                    Intent intent = new Intent(ChooseBankCardActivity.this, AddCardSuccessActivity.class);
                    // withdraw_only is set to true and request code 1 is used, so a RESULT_OK from
                    // that screen finishes this one.
                    intent.putExtra("withdraw_only", true);
                    startActivityForResult(intent, 1);
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }
}
