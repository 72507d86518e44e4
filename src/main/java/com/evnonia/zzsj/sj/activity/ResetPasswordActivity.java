/*
 * Changes the signed-in user's password. The back arrow closes the screen. The commit button
 * rejects either field shorter than 6 characters, then sends uid, old password, new password and
 * sid to the server. A success toast and finish follow a succeed value of 1, and any other result
 * goes to reLogin.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Subscriber;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected EditText mEdtOlderPwd;
    protected EditText mEdtNewPwd;
    protected Button mBtnCommit;
    private RetrofitService mInstance;
    private UserInterface mUserInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reset_password);
        // The service fields are set after initView, which still works because no click can be
        // delivered while onCreate is running.
        initView();
        mInstance = RetrofitService.getInstance();
        mUserInterface = mInstance.getService(UserInterface.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_iv_back:
                finish();
                break;
            case R.id.reset_password_btn_commit:
                // Both fields need at least 6 characters, with no upper limit and no check that
                // they differ. For example, an 8-character old password with a 5-character new one
                // shows the toast and sends nothing.
                if (mEdtNewPwd.getText().length() < 6 || mEdtOlderPwd.getText().length() < 6) {
                    NotifyUtil.show("密码位数不符");
                    return;
                }
                String newPwd = mEdtNewPwd.getText().toString();
                String oldPwd = mEdtOlderPwd.getText().toString();
                // Each submit creates its own dialog, and the callback captures it as final so it
                // closes that same one.
                final LoadDialog dialog = new LoadDialog(this);
                dialog.show();
                // Arguments go in the order uid, old password, new password, sid. The first two
                // come from BaseActivity.
                mInstance.toSubscribe(mUserInterface.changePassword(getUid(), oldPwd, newPwd, getSid()), new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        NotifyUtil.debugInfo("修改密码--->" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Closing the dialog before the branch covers both outcomes, because
                        // onCompleted does nothing.
                        dialog.dismiss();
                        if (response.getSucceed() == 1) {
                            NotifyUtil.show("密码修改成功");
                            finish();
                        } else {
                            reLogin(response.getError_desc());
                        }
                    }
                });
                break;
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("修改密码");
        mEdtOlderPwd = (EditText) findViewById(R.id.reset_password_edt_older_pwd);
        mEdtNewPwd = (EditText) findViewById(R.id.reset_password_edt_new_pwd);
        mBtnCommit = (Button) findViewById(R.id.reset_password_btn_commit);
        mBtnCommit.setOnClickListener(this);
    }
}
