/*
 * Feedback form. initView binds the back arrow, title, text field and submit button, with this
 * activity as click listener. On submit, text shorter than 15 characters only shows a warning.
 * Otherwise a loading dialog is shown and the uid, sid and text are posted through
 * suggestionFromDriver. Success shows a thank-you toast and closes the screen; a server failure
 * goes to reLogin, and a network error is only logged, leaving the text in place for another try.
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

public class SuggestionActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected EditText mEdtContent;
    protected Button mBtnCommit;
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_suggestion);         
        initView();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.layout_title_iv_back){
            finish();
        }else if(v.getId() == R.id.sugestion_btn_commit){
            String content = mEdtContent.getText().toString();
            // length() counts UTF-16 chars, including spaces. For example, 14 characters shows the
            // warning and sends nothing, while 15 characters sends the request.
            if(content.length() < 15){
                NotifyUtil.show("当前的反馈内容过少,请详细填写");
            }else{
                // A new dialog is created for each submission. It is final so the anonymous
                // Subscriber can dismiss it.
                final LoadDialog loadDialog = new LoadDialog(this);
                loadDialog.show();
                RetrofitService retrofitService = RetrofitService.getInstance();
                UserInterface userService   = retrofitService.getService(UserInterface.class);
                retrofitService.toSubscribe(userService.suggestionFromDriver(getUid(), getSid(), content),new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open after a network error, so the user can resubmit
                        // the same text.
                        loadDialog.dismiss();
                        NotifyUtil.debugInfo("反馈--->"+e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.getSucceed() == 1){
                            NotifyUtil.show("您的反馈已经提交,谢谢您的支持!");
                            loadDialog.dismiss();
                            finish();
                        }else{
                            // reLogin runs before the dialog is dismissed here, the reverse of the
                            // success branch.
                            reLogin(response.getError_desc());
                            loadDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    private void initView(){
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("意见反馈");
        mEdtContent = (EditText) findViewById(R.id.suggestion_edt_content);
        mBtnCommit = (Button) findViewById(R.id.sugestion_btn_commit);
        mBtnCommit.setOnClickListener(this);
    }
}
