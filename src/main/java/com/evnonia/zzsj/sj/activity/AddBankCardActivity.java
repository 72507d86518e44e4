/*
 * Collects a card number, bank name and holder, binds the card through WithdrawInterface, and can
 * then withdraw a preset amount to it. The amount and withdrawal type arrive as intent extras. A
 * nonzero amount makes a successful bind ask for confirmation, then call withdraw with the new
 * card id. Both paths end on AddCardSuccessActivity started with request code 1, and an OK result
 * from it is passed on to this screen's caller before it finishes. The card field fills in the
 * bank name itself when its listener reports a match.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.BandCardEditText;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.BindBankCardResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.dialog.NotifyJudgeDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.WithdrawInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Subscriber;

/**
 * 添加或更换银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected BandCardEditText mEdtCardNum;
    protected EditText mEdtBankName;
    protected EditText mEdtHolder;
    protected Button mBtnAdd;
    private LoadDialog mLoad;
    /**
     * The shared Retrofit wrapper and the withdraw API built from it in onCreate; both must exist
     * before any click sends a request.
     */
    private RetrofitService mInstance;
    private WithdrawInterface mService;
    //可提现金额,提现类型(1:推广提现)
    private double withdraw;
    private int withdraw_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_bank_card);
        Intent intent = getIntent();
        // A missing extra gives 0, which later means bind only, with no withdrawal prompt.
        withdraw = intent.getDoubleExtra("withdraw", 0);
        withdraw_type = intent.getIntExtra("withdraw_type", 0);
        NotifyUtil.debugInfo("推广提现?--->" + (withdraw_type == 1));
        initView();
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(WithdrawInterface.class);
        // The dialog is created after initView, and only clicks handled after onCreate returns use
        // it.
        mLoad = new LoadDialog(AddBankCardActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.add_card_btn_add) {
            addCard();
        }
    }

    private void addCard() {
        // Spaces are removed before the length check, so "1234 5678 9012 3456" becomes 16
        // characters and passes.
        String card_num = mEdtCardNum.getText().toString().replace(" ", "");
        String bank_name = mEdtBankName.getText().toString();
        String holder = mEdtHolder.getText().toString();
        // A number shorter than 16 characters or an empty holder name returns without any message.
        // The bank name may be empty.
        if (card_num.length() < 16 || card_num.trim().equals("") || holder.trim().equals(""))
            return;
        mLoad.show();
        // The request sends uid and sid from BaseActivity, then holder, card number and bank name
        // in that order.
        mInstance.toSubscribe(mService.bindCard(getUid(), getSid(), holder, card_num, bank_name),new Subscriber<BindBankCardResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // onCompleted is empty here, so the loading dialog is closed in both onError and
                // onNext.
                mLoad.dismiss();
                NotifyUtil.debugInfo(e.getMessage());
            }

            @Override
            public void onNext(BindBankCardResponse bindBankCardResponse) {
                mLoad.dismiss();
                if (bindBankCardResponse.getSucceed() == 1) {
                    NotifyUtil.show("添加成功!");
                    // This is the id of the new card taken from the reply. It is final so the
                    // dialog's commit override can pass it to withdraw.
                    final int card_id = bindBankCardResponse.getId();
                    if (withdraw != 0) {//需要执行提现操作
                        NotifyJudgeDialog notifyJudgeDialog = new NotifyJudgeDialog(AddBankCardActivity.this) {
                            @Override
                            public void commit() {
                                super.commit();
                                // The withdrawal starts only from commit; what the dialog's other
                                // button does is up to NotifyJudgeDialog.
                                withdraw(card_id);
                            }
                        };
                        notifyJudgeDialog.setContent("提现提示", "您是否确定将金额" + withdraw +"元" + "提现到刚绑定的银行卡中?", "选择其他银行卡","确定提现");
                        notifyJudgeDialog.show();
                    }else {
                        Intent intent=new Intent(AddBankCardActivity.this, AddCardSuccessActivity.class);
                        // False makes the success screen show bind-only text and return CANCELED
                        // when left by its back arrow, so this screen stays open.
                        intent.putExtra("withdraw_success",false);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    // Any succeed value other than 1 hands the server's error description to
                    // reLogin from BaseActivity.
                    reLogin(bindBankCardResponse.getError_desc());
                }
            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("添加银行卡");
        mEdtHolder = (EditText) findViewById(R.id.add_card_edt_host);
        mEdtCardNum = (BandCardEditText) findViewById(R.id.add_card_edt_card_num);
        mEdtBankName = (EditText) findViewById(R.id.add_card_edt_card_style);
        mBtnAdd = (Button) findViewById(R.id.add_card_btn_add);
        mBtnAdd.setOnClickListener(this);
        // On a match the bank name is filled in; failure leaves whatever the user typed.
        mEdtCardNum.setBankCardListener(new BandCardEditText.BankCardListener() {
            @Override
            public void success(String bankName) {
                mEdtBankName.setText(bankName);
            }

            @Override
            public void failure() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used for both success-screen launches, and either one returning OK
        // closes this screen with OK too.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void withdraw(int card_id) {
        mLoad.show();
        // The amount is narrowed to float for the call, so 100.1 is sent as the nearest float
        // value.
        mInstance.toSubscribe(mService.withdraw(getUid(), getSid(), (float) withdraw, card_id,withdraw_type), new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                // onNext does not close the loading dialog, so this dismissal after a normal reply
                // is the one that closes it.
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("银行卡提现--->" + e.getMessage());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getSucceed() == 1) {
                    Intent intent=new Intent(AddBankCardActivity.this, AddCardSuccessActivity.class);
                    // True makes the success screen show the bind-and-withdraw text and return OK
                    // from its back arrow.
                    intent.putExtra("withdraw_success",true);
                    startActivityForResult(intent, 1);
                } else {
                    reLogin(baseResponse.getError_desc());
                }
            }
        });
    }
}
