/*
 * Launch screen that shows a splash image and, after a delay, sends the user to one of three
 * screens based on stored state. An empty "first" setting leads to the guide screen. A missing uid
 * or sid leads to login. Otherwise the push counter and launcher badge are reset and home opens.
 * Each route is posted on the handler from BaseActivity and ends with finish(), so the splash is
 * not left on the back stack. check is a profile-based alternative that always ends on the login
 * screen, with a "login" flag that depends on the result.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.MyApplication;
import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.BitmapUtil;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

import rx.Subscriber;

public class SplashActivity extends BaseActivity {
  
    protected ImageView splashBg;
    private boolean isFirst;
   
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_splash);
        setTranslucentSystemUI(false, false);
        initView();
        //判断软件是否为第一次打开
        if(SPUtil.getSetting("first").equals("")){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    finish();
                }
            }, 2000);
        }else{
            // A uid of 0 or a null or empty sid means no saved login. TextUtils.isEmpty covers
            // both null and "".
            if(getUid() == 0 || TextUtils.isEmpty(getSid())) {
                NotifyUtil.debugInfo(getUid()+"---"+TextUtils.isEmpty(getSid()));
                // isFirst is set on this branch only and is not read anywhere in this class.
                isFirst = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                }, 2000);
            }else{
                // The logged-in route waits 4000 ms, while the guide and login routes wait 2000
                // ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both the in-app push counter and the launcher icon badge are reset to 0
                        // before home opens.
                        MyApplication.mApp.pushNum = 0;
                        ShortcutBadger.applyCount(SplashActivity.this, 0);
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        finish();
                    }
                }, 4000);
            }
        }
    }

    //判断是否登录
    private void check(){
        RetrofitService retrofitService = RetrofitService.getInstance();
        UserInterface userService   = retrofitService.getService(UserInterface.class);
        retrofitService.toSubscribe(userService.getProfile(getUid(), getSid()),new Subscriber<UserResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                NotifyUtil.debugInfo("获取常用地址--->"+e.getMessage());
            }

            @Override
            public void onNext(UserResponse userResponse) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                // Success and any error other than the expiry text both open login with
                // login=true. Only an error description containing the expiry phrase passes
                // login=false.
                if(userResponse.getSucceed() == 1){
                    intent.putExtra("login",true);
                    startActivity(intent);
                } else {
                    NotifyUtil.show(userResponse.getError_desc());
                    if(userResponse.getError_desc().contains("授权过期")){//登录过期重新登陆
                        intent.putExtra("login",false);
                        startActivity(intent);
                    }else{
                        intent.putExtra("login",true);
                        startActivity(intent);
                    }
                }
                // finish() runs after whichever branch started the login screen.
                finish();
            }
        });
    }

    private void initView(){
        splashBg = (ImageView) findViewById(R.id.splash_bg);
        splashBg.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.splash));
    }
}
