/*
 * Lists the user's messages page by page, loading again from page 1 on every resume and on
 * pull-to-refresh, and adding the next page on load-more. page is shared state: initData requests
 * the current page and moves it forward only after a successful response. When opened with a JPush
 * extra whose msg_desc state is 1, it shows a dialog that cannot be dismissed without pressing its
 * button, which calls showGuestDetail. Tapping an unread message marks it read on the server first
 * and opens MessageDetailActivity only if that call succeeds; read messages open at once.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.MessageListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.base.MyApplication;
import com.evnonia.zzsj.sj.bean.GuestRequestExtra;
import com.evnonia.zzsj.sj.bean.MessagesResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.MsgInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import rx.Subscriber;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private MessageListAdapter mListAdapter;
    private LoadDialog mLoad;
    private MsgInterface service;
    private RetrofitService instance;
    public final static int TYPE_SYSTEM = 1;    //系统消息
    public final static int TYPE_ORDER = 2; //行程通知
    public final static int TYPE_OTHERS = 3;   //拼车申请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_message_list);
        instance = RetrofitService.getInstance();
        service = instance.getService(MsgInterface.class);
        mLoad = new LoadDialog(this);
        page = 1;
        initView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The JPush extra is optional; a missing bundle or an empty string skips the
            // join-request check entirely.
            String extraJson = extras.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extraJson)) {
                GuestRequestExtra guestRequestExtra;
                try {
                    // Text that Gson cannot parse throws JsonSyntaxException, which returns from
                    // onCreate; initView has already run, so the list still loads in onResume.
                    guestRequestExtra = new Gson().fromJson(extraJson, GuestRequestExtra.class);
                } catch (JsonSyntaxException e) {
                    // Extras that are not JSON carry no request.
                    return;
                }
                // Only a msg_desc with state 1 triggers the prompt; a missing msg_desc or any
                // other state leaves the screen as it is.
                if (guestRequestExtra.getMsg_desc() != null && guestRequestExtra.getMsg_desc().getState() == 1) {
                    NotifyUtil.debugInfo("存在有人请求的情况--->");
                    new AlertDialog.Builder(this)
                            .setMessage("有乘客要加入您的顺风车行程,请前往查看")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showGuestDetail(guestRequestExtra.getMsg_desc());
                                }
                            }).setCancelable(false)
                            .create().show();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        }
    }

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected MaterialRefreshLayout mRefreshLayout;
    protected ListView mLvList;

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("我的消息");
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.message_list_mrl_list);
        mRefreshLayout.setLoadMore(true);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh goes back to page 1 so that initData clears the list before adding the
                // results.
                page = 1;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more uses page as it stands, which has already moved forward: after the
                // first load page is 2, so this asks for page 2 and a success sets it to 3.
                initData();
            }
        });
        mLvList = (ListView) findViewById(R.id.message_list_lv_list);
        mLvList.setOnItemClickListener(this);
        mLvList.setOnItemLongClickListener(this);
    }

    private List<MessagesResponse.MessagesBean> messages;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter shows, because the adapter was built around
        // messages.
        MessagesResponse.MessagesBean bean = messages.get(position);
        if (bean.getIs_readed() == 0) {
            markRead(bean);
        } else {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("message_type", bean.getType());
            intent.putExtra("message", bean);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after every return from the detail screen, so read flags set by
        // markRead show up in the list.
        page = 1;
        initData();
        super.onResume();
    }

    @Override
    public void initData() {
        mLoad.show();
        instance.toSubscribe(service.getAllMessage(getUid(), getSid(), page), new Subscriber<MessagesResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishRefreshLoadMore();
                NotifyUtil.debugInfo("消息列表--->" + e.getMessage());
            }

            @Override
            public void onNext(MessagesResponse mMessagesResponse) {
                mLoad.dismiss();
                // Both refresh indicators are stopped on every response, whether or not it
                // succeeded, and on a failed request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishRefreshLoadMore();
                if (mMessagesResponse.getSucceed() == 1) {
                    // The first successful response becomes the adapter's backing list; later
                    // responses change that same list in place and then notify the adapter.
                    if (messages == null) {
                        messages = mMessagesResponse.getMessages();
                        mListAdapter = new MessageListAdapter(messages, MessageListActivity.this);
                        mLvList.setAdapter(mListAdapter);
                    } else {
                        // On page 1 the old rows are cleared before new ones are added, so a
                        // refresh replaces the list instead of adding duplicates.
                        if (page == 1)
                            messages.clear();
                        messages.addAll(mMessagesResponse.getMessages());
                        mListAdapter.notifyDataSetChanged();
                    }
                    // page only moves forward on success; an error or a failed response leaves it
                    // unchanged, so the next load-more asks for the same page again.
                    page = page + 1;
                    // A successful load resets the app-wide push counter and the launcher badge to
                    // 0, but only when the counter is non-zero.
                    if (MyApplication.mApp.pushNum != 0) {
                        MyApplication.mApp.pushNum = 0;
                        ShortcutBadger.applyCount(MessageListActivity.this, 0);
                        NotifyUtil.debugInfo("推送数量-->" + MyApplication.mApp.pushNum);
                    }
                } else {
                    reLogin(mMessagesResponse.getError_desc());
                }
            }
        });

    }

    /**
     * 消息已读
     */
    public void markRead(MessagesResponse.MessagesBean bean) {
        final int message_id = bean.getId();
        // The message id is sent as a string; the detail screen opens only from this callback,
        // after the server confirms.
        instance.toSubscribe(service.messageHasRead(getUid(), getSid(), message_id + ""), new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged, so the tap has no visible effect and the
                // message stays unread.
                NotifyUtil.debugInfo("读过消息--->" + message_id + "--" + e.getMessage());
            }

            @Override
            public void onNext(BaseResponse mBaseResponse) {

                if (mBaseResponse.getSucceed() == 1) {
                    Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                    intent.putExtra("message_type", bean.getType());
                    intent.putExtra("message", bean);
                    startActivity(intent);

                } else {
                    // Any succeed value other than 1 goes to reLogin with the server's error text.
                    reLogin(mBaseResponse.getError_desc());
                }
            }
        });
    }

}
