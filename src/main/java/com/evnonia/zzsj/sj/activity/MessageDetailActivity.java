/*
 * Shows one message taken from the "message" extra. If the text is a passenger join request,
 * initData cuts a ride id, an order number and an order type out of it, forwards them to
 * GuestDetailActivity and closes this screen. initView has to run before initData because initData
 * writes into mTvContent. The agree and disagree handlers only record the reply in state and hide
 * the button group; they make no network call.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.MessagesResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.MsgInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.OrderStateType;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity implements View
        .OnClickListener {
    private int message_type;
    private MessagesResponse.MessagesBean messagesBean;
    int order_type;
    private LoadDialog mLoad;
    private int state;
    private String shunfengche_id;
    private RetrofitService mInstance;
    private String order_sn;
    private MsgInterface mMessageService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        message_type = intent.getIntExtra("message_type", -1);
        // initData calls getContent on this without a null check, so the extra must always be
        // supplied.
        messagesBean = (MessagesResponse.MessagesBean) intent.getSerializableExtra("message");
        mInstance = RetrofitService.getInstance();
        mMessageService = mInstance.getService(MsgInterface.class);
        setContentView(R.layout.activity_message_detail);
        mLoad = new LoadDialog(this);
        initView();
        initData();

    }

    @Override
    public void initData() {
        String content = messagesBean.getContent();
        mTvContent.setText(content);
        // Only join-request messages, with the ",乘客" and "订单号:" that the parse below cuts at,
        // are parsed and forwarded. Any other message stays on this screen showing its text.
        if ((content.contains(",乘客") && content.contains("请求加入") && content.contains("订单号:"))) {
            // The offset of 4 skips the four characters of "订单号:"; for "ABCDE42,乘客…请求加入…订单号:9001"
            // this gives order_sn "9001".
            order_sn = content.substring(content.indexOf("订单号:") + 4);
            // Drops the first five characters and keeps everything up to ",乘客"; the same example
            // "ABCDE42,乘客…" yields shunfengche_id "42".
            shunfengche_id = content.substring(5, content.indexOf(",乘客"));
            NotifyUtil.debugInfo("订单号:--->" + shunfengche_id);
            // Keywords are tried in this order and the first match wins; if none matches,
            // order_type keeps its current value, 0 on a fresh screen.
            if (content.contains("快车")) {
                order_type = OrderStateType.TYPE_EXPRESS;
            } else if (content.contains("专车")) {
                order_type = OrderStateType.TYPE_SPECIAL;
            } else if (content.contains("顺风车")) {
                order_type = OrderStateType.TYPE_HITCHING;
            } else if (content.contains("城际车")) {
                order_type = OrderStateType.TYPE_INTER_CITY;
            }
            NotifyUtil.debugInfo("shunfengche_id---->" + shunfengche_id);
            Intent intent = new Intent(this, GuestDetailActivity.class);
            intent.putExtra("shunfengche_id", shunfengche_id);
            intent.putExtra("order_sn", order_sn);
            intent.putExtra("status", order_type);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The chosen reply stays in state and the buttons hide; messagesBean is only read here for
     * logging.
     */
    private void setReply(int is_reply) {
        state = is_reply;
        mGroupBtn.setVisibility(View.GONE);
        NotifyUtil.debugInfo("status--->" + messagesBean.getType());
    }

    /**
     * Records reply value 1; disagree below records 0.
     */
    public void agree(View view) {
        setReply(1);
    }

    public void disagree(View view) {
        setReply(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        }
    }

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected LinearLayout mGroupBtn;

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("消息详情");
        mTvContent = (TextView) findViewById(R.id.message_detail_tv_content);
        mGroupBtn = (LinearLayout) findViewById(R.id.message_detail_group_btn);
        // The button group starts hidden, and setReply only hides it, so nothing in this code
        // makes it visible.
        mGroupBtn.setVisibility(View.GONE);
    }
}
