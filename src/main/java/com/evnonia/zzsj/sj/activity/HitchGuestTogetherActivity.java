/*
 * Shows the guests riding along on one trip, identified by the "stroke_id" extra, and lets the
 * driver move each guest's order through its states. initData fetches the guest list into the
 * shared guests list, which the adapter renders. The adapter reports button taps back through
 * onClick(Button, TextView, int). A tap either opens a confirm dialog, after which sendStatus
 * posts a status code for that guest's order and then reloads the list or closes the screen, or
 * opens OrderEvaluateActivity. The evaluation result decides between reloading the list and
 * leaving for the route screens.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.HitchGuestListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.HitchChangeGuestStateResponse;
import com.evnonia.zzsj.sj.bean.HitchRunningGuestsResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 顺路拼乘同行乘客状态列表界面
 */
public class HitchGuestTogetherActivity extends BaseActivity implements View.OnClickListener, HitchGuestListAdapter.OnCommitListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected ListView mLvGuestTogether;
    /**
     * Filled only by initData, which clears and refills this same instance so the adapter built
     * from it keeps seeing current data; row positions from the adapter index into it.
     */
    private List<HitchRunningGuestsResponse.PeerPeopleBean> guests = new ArrayList<>();
    private HitchGuestListAdapter guestsAdapter;
    /**
     * Trip id sent with the guest-list request; -1 when the launching intent carries no
     * "stroke_id" extra.
     */
    private int stroke_id;
    private RetrofitService mInstance;
    private HitchInterface mService;
    private LoadDialog mLoad;
    protected TextView mTvMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hitch_guest_together);
        stroke_id = getIntent().getIntExtra("stroke_id", -1);
        NotifyUtil.debugInfo("stroke_id--->" + stroke_id);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(HitchInterface.class);
        checkPermission(3, "打电话");
        // The list is not requested here; onResume runs after onCreate and calls initData.
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.layout_title_tv_more) {
            //返回到首页
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("乘客行程状态列表");
        mLvGuestTogether = (ListView) findViewById(R.id.hitch_guest_together_lv_guests);
        mLoad = new LoadDialog(this);
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setText("返回首页");
    }

    /**
     * Called by the list adapter with the tapped row's button, its status text and the row
     * position; the button's current label picks the action. For example, a label of "已到起点" builds
     * a confirm dialog, and choosing its positive button sends status code 40 for the guest at
     * that position, while "到达终点" sends 70.
     */
    @Override
    public void onClick(Button button, TextView tvState, int position) {
        String state = button.getText().toString().trim();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder dialogBuilder = null;
        if (state.equals("已到起点")) {
            dialogBuilder = builder.setMessage("您是否要通知乘客已到达约定地点?").setNegativeButton("等一等", null);
        } else if (state.equals("确认上车")) {
            return;
        } else if (state.equals("到达终点")) {
            dialogBuilder = builder.setMessage("已到达约定终点,提醒乘客支付尾款之后下车!").setNegativeButton("再等等", null);
        } else if (state.equals("评价乘客")) {
            // Evaluation skips the confirm dialog: it opens the evaluation screen directly and
            // leaves the button enabled so it can be tapped again.
            evaluateGuest(position);
            button.setEnabled(true);
            return;
        }
        // The negative buttons have a null listener, so they only close the dialog and nothing is
        // sent.
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Disabling the button before the request stops repeat taps while the update is in
                // flight; sendStatus enables it again when the server rejects the update.
                button.setEnabled(false);
                if (state.equals("已到起点")) {
                    sendStatus(40, position, button, tvState);
                } else if (state.equals("确认上车")) {
                    sendStatus(60, position, button, tvState);
                } else if (state.equals("到达终点")) {
                    sendStatus(70, position, button, tvState);
                }
            }
        }).create().show();
    }

    /**
     * Passes the guest at this position as the "guest" extra; request code 0x01 is what
     * onActivityResult checks to recognise the reply.
     */
    public void evaluateGuest(int position) {
        Intent intent = new Intent(this, OrderEvaluateActivity.class);
        NotifyUtil.debugInfo(position + "--" + guests.get(position).toString());
        intent.putExtra("guest", guests.get(position));
        startActivityForResult(intent, 0x01);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with non-null data is handled; any other reply changes nothing
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x01) {
                NotifyUtil.debugInfo("intent是不是空?--->" + data);
                if (data != null) {
                    // A missing "exit" extra counts as false, so the list is reloaded.
                    boolean exit = data.getBooleanExtra("exit", false);
                    if (!exit) {
                        //刷新
                        initData();
                    } else {
                        //完成评价，回到需求线路页面
                        startActivity(new Intent(this, HomeActivity.class));
                        // Both screens are started before finishing, so HitchRouteActivity ends up
                        // on top of HomeActivity.
                        startActivity(new Intent(this, HitchRouteActivity.class));
                        finish();

                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen comes to the foreground, which is also where the first load
        // after onCreate happens.
        initData();
        super.onResume();
    }


    private void sendStatus(final int statusCode, int position, final Button button, TextView tvState) {
        mLoad.show();
        // The order id and the guest's employer value are read from the current guests list, so
        // position must still match the row that was tapped.
        int order_id = guests.get(position).getOrder_id();
        NotifyUtil.debugInfo("order_id-->" + order_id + "-" + statusCode + "-" + guests.get(position).getEmployer());
        mInstance.toSubscribe(mService.updateOrderState(order_id, statusCode + "", guests.get(position).getEmployer()), new Subscriber<HitchChangeGuestStateResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("改变乘客的状态-" + statusCode + "-->" + e.getMessage());
            }

            @Override
            public void onNext(HitchChangeGuestStateResponse response) {
                mLoad.dismiss();
                // A succeed value of 1 means the update was accepted: status 70 keeps the screen
                // open and reloads the list, while any other accepted code closes the screen.
                if (response.getSucceed() == 1) {
                    NotifyUtil.show(response.getMessage());
                    NotifyUtil.debugInfo("发送的状态码-statusCode--->" + statusCode);
                    if (statusCode == 70) {
                        initData();
                    } else {
                        finish();
                    }
                } else {
                    // On rejection, status 70 still reloads the list; reLogin receives the
                    // server's error description and the button is enabled again for a retry.
                    if (statusCode == 70)
                        initData();
                    reLogin(response.getError_desc());
                    button.setEnabled(true);

                }

            }
        });

    }


    @Override
    public void initData() {
        mLoad.show();
        // Requests the guests of the current stroke_id; the loading dialog is dismissed on both
        // the error path and the result path.
        mInstance.toSubscribe(mService.getHitchGuestsList(stroke_id), new Subscriber<HitchRunningGuestsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("同行人列表--->" + e.getMessage());
            }

            @Override
            public void onNext(HitchRunningGuestsResponse response) {
                mLoad.dismiss();
                if (response.getSucceed() == 1) {
                    guests.clear();
                    guests.addAll(response.getPeer_people());
                    // The adapter is created once, with this activity as both context and commit
                    // listener; later loads only notify it because the guests list instance never
                    // changes.
                    if (guestsAdapter == null) {
                        guestsAdapter = new HitchGuestListAdapter(guests, HitchGuestTogetherActivity.this, HitchGuestTogetherActivity.this);
                        mLvGuestTogether.setAdapter(guestsAdapter);
                    } else {
                        guestsAdapter.notifyDataSetChanged();
                    }
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }

}
