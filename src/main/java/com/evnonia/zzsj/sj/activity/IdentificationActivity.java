/*
 * Verification screen that a driver cannot leave with the back key. The arrow icon asks for
 * confirmation, then clears the session and finishes. identification opens the verification web
 * page for the current uid and sid with request code 1. A RESULT_OK return brings up a dialog that
 * either restarts at LoginActivity with identification_success set, or clears the session and
 * closes.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

public class IdentificationActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvArrow;
    protected LinearLayout mGroupExpress;
    protected LinearLayout mGroupTaxi;
    protected LinearLayout mGroupHitch;
    protected LinearLayout mGroupIntercity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_identification);
        initView();
    }

    @Override
    public void onClick(View view) {
        // Listeners are also set on the four group layouts, but only the arrow id is handled here,
        // so clicks on the groups have no effect.
        if (view.getId() == R.id.identification_iv_arrow) {
            NotifyUtil.showLong("请确认认证之后再返回");
            new AlertDialog.Builder(this)
                    .setMessage("真的要离开认证界面吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming to leave ends the session before finishing, so the user
                            // must sign in again rather than land on a screen that expects a
                            // verified driver.
                            clearSession();
                            IdentificationActivity.this.finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .create()
                    .show();
        }
    }


    private void initView() {
        mIvArrow = (ImageView) findViewById(R.id.identification_iv_arrow);
        mIvArrow.setOnClickListener(this);
        mGroupExpress = (LinearLayout) findViewById(R.id.identification_group_kc);
        mGroupExpress.setOnClickListener(this);
        mGroupTaxi = (LinearLayout) findViewById(R.id.identification_group_czc);
        mGroupTaxi.setOnClickListener(this);
        mGroupHitch = (LinearLayout) findViewById(R.id.identification_group_sfc);
        mGroupHitch.setOnClickListener(this);
        mGroupIntercity = (LinearLayout) findViewById(R.id.identification_group_cjc);
        mGroupIntercity.setOnClickListener(this);
    }

    /**
     * Takes a View so it can serve as a click handler. It sends LinearWhether=false and the page
     * URL to WebOnlineActivity and expects a result under code 1.
     */
    public void identification(View view) {

        String url = "https://api.maker.example/web/downwind?agent=android&uid=" + getUid() + "&sid=" + getSid();
        Intent intent = new Intent(this, WebOnlineActivity.class);
        intent.putExtra("LinearWhether", false);
        intent.putExtra("web", url);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage("认证已经返回,是否移步到示例司机端主界面?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(IdentificationActivity.this, LoginActivity.class);
                        intent.putExtra("identification_success", true);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearSession();
                IdentificationActivity.this.finish();
            }
        })
                .create()
                .show();
    }

    /**
     * Left empty so the back key does nothing. The screen is left through the arrow dialog or the
     * post-verification dialog, both of which can end the activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 pairs with identification; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showDialog();
        }
    }
}
