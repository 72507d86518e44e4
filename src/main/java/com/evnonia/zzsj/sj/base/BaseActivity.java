/*
 * Base activity for the app's screens. Every screen except LoginActivity, MessageListActivity and
 * GuideActivity registers with EventBus on create, and while resumed it turns each pushed
 * GuestRequestExtra into a dialog or a jump to another screen, chosen by the event's state and the
 * current subclass. Subclasses plug in through the empty hooks handleMsg, initData and
 * doInBackground, which are called by handler, the event handling and MyRunnable. The session
 * getters cache uid and sid in MyApplication.mApp and reload them from SPUtil when they are
 * missing or stale, and reLogin and clearSession wipe that state. The class also offers date and
 * time pickers, press-back-twice exit, map camera helpers and runtime permission prompts; the
 * permission dialog and the result callback share checkedPermission.
 */
package com.evnonia.zzsj.sj.base;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.TimePopupWindow;
import com.evnonia.zzsj.sj.activity.GuestDetailActivity;
import com.evnonia.zzsj.sj.activity.GuideActivity;
import com.evnonia.zzsj.sj.activity.HitchGuestTogetherActivity;
import com.evnonia.zzsj.sj.activity.HitchRunningActivity;
import com.evnonia.zzsj.sj.activity.HomeActivity;
import com.evnonia.zzsj.sj.activity.LoginActivity;
import com.evnonia.zzsj.sj.activity.MessageListActivity;
import com.evnonia.zzsj.sj.activity.MineCenterActivity;
import com.evnonia.zzsj.sj.activity.OrderListActivity;
import com.evnonia.zzsj.sj.activity.PublishDetailActivity;
import com.evnonia.zzsj.sj.activity.SplashActivity;
import com.evnonia.zzsj.sj.bean.GuestRequestExtra;
import com.evnonia.zzsj.sj.dialog.NotifyDialog;
import com.evnonia.zzsj.sj.dialog.NotifyJudgeDialog;
import com.evnonia.zzsj.sj.service.BackgroundService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类
 */
public class BaseActivity extends AutoLayoutActivity {

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, and every message it receives goes to handleMsg. It also runs exit's
     * delayed reset of out, and finish and onDestroy drop whatever it still has queued.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }

        ;
    };

    /**
     * Empty hook. Subclasses override it to receive the messages sent to handler.
     */
    public void handleMsg(Message msg) {

    }

    /**
     * Double-press flag for exit(). It becomes true on the first back press and a runnable posted
     * on handler sets it back to false 3000 ms later.
     */
    public boolean out = false;
    /**
     * Order matters: checkPermission indexes this array by position, and
     * onRequestPermissionsResult reads the result at the position that was checked.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Paging cursor for subclasses. turnToGuestDetail sets it to 1 immediately before calling
     * initData.
     */
    public int page = 1;
    /**
     * True only between onResume and onPause. turnToGuestDetail ignores events while it is false,
     * so among several registered activities only the resumed one reacts.
     */
    private boolean activityIsShowing = false;
    private int checkedPermission;// the position in permissions whose request was last confirmed
    /**
     * Built once in onCreate. datePicker and dayPicker each replace its select listener before
     * showing it, so the listener set by the most recent call decides the format written.
     */
    public TimePopupWindow timePicker;//时间选择控件
    public NotifyJudgeDialog mNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same three-way class check appears in finish and onDestroy, so a screen added to or
        // removed from this list must be changed in all three places.
        if (this instanceof LoginActivity || this instanceof MessageListActivity || this instanceof GuideActivity) {
            //掠过注册的Activity
        } else {
            // EventBus rejects registration of a class with no @Subscribe method.
            // turnToGuestDetail below gives every subclass at least one.
            EventBus.getDefault().register(this);
        }
        // A single picker serves both datePicker and dayPicker for this activity.
        timePicker = new TimePopupWindow(this, TimePopupWindow.Type.MONTH_DAY_HOUR_MIN);
    }

    @Override
    protected void onStop() {
        System.gc();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this instanceof LoginActivity || this instanceof MessageListActivity || this instanceof GuideActivity) {
            //掠过反注册的Activity
        } else {
            EventBus.getDefault().unregister(this);
        }
        // Removes the pending reset of out and any queued messages, so none of them runs after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        System.gc();
    }

    @Override
    public void finish() {
        super.finish();
        // Does the same unregister and handler cleanup as onDestroy, after super.finish(), and
        // then adds clearMem.
        if (this instanceof LoginActivity || this instanceof MessageListActivity || this instanceof GuideActivity) {
            //掠过反注册的Activity
        } else {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        clearMem();//finish操作时，清除内存
        System.gc();
    }

    public int getUid() {
        // uid 0 counts as not cached, so while logged out each call rereads storage. A reload
        // refreshes sid too and clears sessionStale.
        if (!MyApplication.mApp.sessionStale && MyApplication.mApp.uid != 0)
            return MyApplication.mApp.uid;
        // uid and sid are reloaded together, so after a reload both come from the same stored
        // session.
        MyApplication.mApp.uid = SPUtil.getIntSetting("uid");
        MyApplication.mApp.sid = SPUtil.getSetting("sid");
        MyApplication.mApp.sessionStale = false;
        return MyApplication.mApp.uid;
    }

    /**
     * An empty sid triggers a reload, but only sid is reread. Because sessionStale is still
     * cleared, a later getUid returns the cached uid without going back to storage.
     */
    public String getSid() {
        if (!MyApplication.mApp.sessionStale && !TextUtils.isEmpty(MyApplication.mApp.sid))
            return MyApplication.mApp.sid;
        MyApplication.mApp.sid = SPUtil.getSetting("sid");
        MyApplication.mApp.sessionStale = false;
        return MyApplication.mApp.sid;
    }

    /**
     * reply must not be null. Every reply is shown to the user except those containing either of
     * the two trip-state phrases, which are only written to the debug log.
     */
    public void reLogin(String reply) {
        if (!reply.contains("已有接单行程") && !reply.contains("未有行程")) {
            NotifyUtil.show(reply);
        }
        NotifyUtil.debugInfo("回复内容 : " + reply);
        // Only this exact message logs out. clearSession() wipes the stored settings before
        // HomeActivity opens with fromSetting=true. Nothing happens when HomeActivity is already
        // showing.
        if (reply.equals("授权过期")) {
            if (!(this instanceof HomeActivity)) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("fromSetting", true);
                clearSession();
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Clears the stored settings and their in-memory copies. A uid of 0 and an empty sid make the
     * next getUid and getSid go back to SPUtil. The two state flags are reset so the state check
     * can run again, and the push alias is set to the empty string.
     */
    public void clearSession() {
        MyApplication.mApp.cleanCache();
        SPUtil.removeSetting();
        MyApplication.mApp.uid = 0;
        MyApplication.mApp.sid = "";
        MyApplication.mApp.stateChecked = false;
        MyApplication.mApp.stateChecking = false;
        MyApplication.mApp.setJpushAlias("");
    }

    /**
     * 时间选择
     *
     * @param textView   选择内容的TextView
     * @param chooseTime 是否需要选择时间
     */
    public void dateAndTimePicker(final TextView textView, final boolean chooseTime) {
        // Both dialogs start from the current date and time, read once into c. date and time are
        // one-element arrays so the anonymous listeners can write to them. The date is stored
        // before the time dialog opens.
        Calendar c = Calendar.getInstance();
        final String[] date = new String[1];
        final String[] time = new String[1];
        new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        // monthOfYear is zero-based, hence the +1. Each branch pads month and day
                        // to two digits: a monthOfYear of 8 with a day of 7 becomes "-09-07", and
                        // a monthOfYear of 10 with a day of 25 becomes "-11-25".
                        if ((monthOfYear + 1) < 10) {
                            if (dayOfMonth < 10) {//月份和日都为10以下处理
                                date[0] = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
                            } else {//月份为10以下，日为10以上处理
                                date[0] = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
                            }
                        } else {
                            if (dayOfMonth < 10) {//月份为10以上，日为10以下处理
                                date[0] = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
                            } else {//正常处理
                                date[0] = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            }
                        }

                        // With chooseTime false the date alone is written and no time dialog
                        // appears.
                        if (chooseTime) {
                            // The final true selects 24-hour mode, so hourOfDay arrives as 0 to
                            // 23, which is the range the padding below expects.
                            new TimePickerDialog(BaseActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    // Seconds are always ":00" because the dialog picks only hours
                                    // and minutes. For example, hour 9 and minute 5 give
                                    // "09:05:00", and the TextView ends up with the date, a space,
                                    // then that time.
                                    if (hourOfDay < 10) {//小时数小于10
                                        if (minute < 10) {//小时数和分钟数都小于10
                                            time[0] = "0" + hourOfDay + ":0" + minute + ":00";
                                        } else {//小时数小于10，分钟数大于10
                                            time[0] = "0" + hourOfDay + ":" + minute + ":00";
                                        }
                                    } else {//小时数大于10
                                        if (minute < 10) {//小时数大于10，分钟数小于10
                                            time[0] = hourOfDay + ":0" + minute + ":00";
                                        } else {//小时数和分钟数都大于10
                                            time[0] = hourOfDay + ":" + minute + ":00";
                                        }
                                    }
                                    textView.setText(date[0] + " " + time[0]);
                                }
                            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
                        } else {
                            textView.setText(date[0]);
                        }
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE))
                .show();
    }

    /**
     * 日期选择：年月日时分
     *
     * @param textView
     */
    public void datePicker(final TextView textView) {
        // Nothing happens if timePicker is null. The popup is anchored at the bottom of textView's
        // window and given the current time as its starting value.
        if (timePicker != null) {
            timePicker.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    textView.setText(TimeUtil.formatDate(date));
                }
            });
            timePicker.showAtLocation(textView, Gravity.BOTTOM, 0, 0, new Date());
        }
    }

    /**
     * 日期选择：年月日
     *
     * @param textView
     */
    public void dayPicker(final TextView textView) {
        if (timePicker != null) {
            timePicker.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // formatDay gives year, month and day only. datePicker uses formatDate
                    // instead.
                    textView.setText(TimeUtil.formatDay(date));
                }
            });
            timePicker.showAtLocation(textView, Gravity.BOTTOM, 0, 0, new Date());
        }
    }

    /**
     * 时间选择
     *
     * @param textView 选择内容的TextView
     */
    public void timePicker(final TextView textView) {
        // Opens a standalone 24-hour time dialog starting at the current hour and minute. It
        // writes only the time, with no date.
        final Calendar c = Calendar.getInstance();
        new TimePickerDialog(BaseActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {//这里hourOfDay时为10以下显示为个位的，如9时，则显示为9，而不是09
                // Each field is padded to two digits, so 9:05 becomes "09:05:00" and 14:30 becomes
                // "14:30:00".
                String mTime;
                if (hourOfDay < 10) {//小时数小于10
                    if (minute < 10) {//小时数和分钟数都小于10
                        mTime = "0" + hourOfDay + ":0" + minute + ":00";
                    } else {//小时数小于10，分钟数大于10
                        mTime = "0" + hourOfDay + ":" + minute + ":00";
                    }
                } else {//小时数大于10
                    if (minute < 10) {//小时数大于10，分钟数小于10
                        mTime = hourOfDay + ":0" + minute + ":00";
                    } else {//小时数和分钟数都大于10
                        mTime = hourOfDay + ":" + minute + ":00";
                    }
                }
                textView.setText(mTime);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    /**
     * The first call only shows a hint and sets out. A second call within 3000 ms finishes the
     * activity and saves notify_none as 0. Once the delayed reset has run, the next call starts
     * over with the hint.
     */
    public void exit() {
        if (out == false) {
            NotifyUtil.show("再次点击退出应用");
            out = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    out = false;
                }
            }, 3000);
        } else {
            NotifyUtil.debugInfo("保活?");
            finish();
            // This runs after finish(); finish() only marks the activity as finishing and returns,
            // so the setting is still saved.
            SPUtil.saveSetting("notify_none", 0);
        }
    }

    /**
     * Back is taken over only on HomeActivity and LoginActivity; other keys and other screens get
     * the default handling. On HomeActivity every back press starts BackgroundService, including
     * the first press, which only arms exit.
     */
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if ((this instanceof HomeActivity || this instanceof LoginActivity) && keycode == KeyEvent.KEYCODE_BACK) {
            if (this instanceof HomeActivity) {
                Intent intent = new Intent(this, BackgroundService.class);
                startService(intent);
            }
            exit();
            return true;
        }

        return super.onKeyDown(keycode, event);
    }

    /**
     * 设置通知栏沉浸效果
     */
    public void setTranslucentSystemUI(boolean hideTop, boolean hideBottom) {
        // Passing false for a side makes that bar translucent, and true leaves its flags as they
        // are. Flags are only added, never cleared, and below KitKat nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (!hideTop) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (!hideBottom) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 地图
     */
    public void moveCamera(LatLng latLng, AMap aMap) {
        // Jumps to latLng without animation, using CameraPosition's argument order of target,
        // zoom, tilt, bearing: zoom 18, tilt 30 degrees, bearing 30 degrees.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30)));
    }

    /**
     * 地图缩放级别
     */
    public void limitMapCamera(AMap aMap, LatLng latLng, LatLng latLng2) {
        // First centres on latLng at zoom 18 through moveCamera. zoomTo(10) then replaces only the
        // zoom, so the view stays on latLng with the same tilt and bearing.
        moveCamera(latLng, aMap);
        aMap.moveCamera(CameraUpdateFactory
                .zoomTo(10));
    }

    /**
     * Goes through the processes the system reports. For each one whose importance value is above
     * IMPORTANCE_VISIBLE, meaning less important than visible, it calls killBackgroundProcesses on
     * every package the process hosts. That call needs the KILL_BACKGROUND_PROCESSES permission,
     * and a null process list is skipped.
     */
    private void clearMem() {
        ActivityManager activityManger = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appList = activityManger.getRunningAppProcesses();
        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                RunningAppProcessInfo appInfo = appList.get(i);
                String[] pkgList = appInfo.pkgList;
                if (appInfo.importance > RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    for (int j = 0; j < pkgList.length; j++) {
                        activityManger.killBackgroundProcesses(pkgList[j]);
                    }
                }
            }
        }
    }


    /**
     * Empty hook that MyRunnable.run calls on its worker thread. An override has to hand any view
     * changes back to the main thread, for example through handler.
     */
    public void doInBackground() {

    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity in memory, and messages that arrive after it is collected are dropped. Subclasses
     * override the two-argument handleMessage, which is package-private.
     */
    public static class MHandler extends Handler {
        WeakReference<BaseActivity> reference;

        public MHandler(BaseActivity instance) {
            reference = new WeakReference<BaseActivity>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NotifyUtil.debugInfo("" + (reference.get() != null));
            if (reference.get() != null) {
                handleMessage(msg, reference.get());
            }
        }

        void handleMessage(Message msg, BaseActivity activity) {

        }
    }

    /**
     * doInBackground runs on this worker thread, not the UI thread, and is skipped once the
     * activity is collected.
     */
    public static class MyRunnable extends Thread {

        WeakReference<BaseActivity> mThreadActivityRef;

        public MyRunnable(BaseActivity activity) {
            mThreadActivityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void run() {
            super.run();
            if (mThreadActivityRef != null && mThreadActivityRef.get() != null) {
                mThreadActivityRef.get().doInBackground();
            }
        }
    }

    //获取GPS权限
    public void initGPS() {
        // The dialog is always shown, whatever the GPS state. The provider check below runs as
        // soon as show() returns, not after the user picks a button, so the reminder appears
        // underneath the open dialog.
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("应用的操作需要获取如下权限并且开启GPS,请确认已经打开:\n\t\t存储，位置，电话，相机，通讯录");
        dialog.setPositiveButton("现在打开GPS", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
            }
        });
        dialog.setNeutralButton("确定已打开", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("打开权限设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Opens this app's details screen in system settings, where the user can grant the
                // permissions listed in the message.
                getAppDetailSettingIntent();
            }
        });
        dialog.show();

        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            NotifyUtil.show("请打开GPS");
        } else {
            NotifyUtil.debugInfo("当前GPS已开启");
        }
    }

    /**
     * 跳转到权限设置界面
     */
    private void getAppDetailSettingIntent() {
        // FLAG_ACTIVITY_NEW_TASK opens settings as its own task. On API 9 and up the package's
        // details screen comes from ACTION_APPLICATION_DETAILS_SETTINGS with a package: Uri. The
        // FROYO branch names the settings activity class directly and passes the package as an
        // extra.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", MyApplication.mApp.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", MyApplication.mApp.getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * 动态权限申请
     */
    public void checkPermission(int position, String mess) {
        //如果系统版本>=23(6.0)，需要手动添加权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // position must be 0 to 8, an index into permissions. Below API 23 nothing is checked.
            int permissionCheck = ContextCompat.checkSelfPermission(this, permissions[position]);

            NotifyUtil.debugInfo(mess + "权限-->" + (permissionCheck == PackageManager.PERMISSION_GRANTED));
            //没有该权限
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Only a permission that is not yet granted leads to the dialog. position reaches
                // checkedPermission only if the user confirms.
                showDialogTipUserRequestPermission(position, mess);
            }

        }
    }

    /**
     * 没有权限提示
     */
    private void showDialogTipUserRequestPermission(final int position, String mess) {

        // setCancelable(false) blocks back and outside taps, so the dialog can only end by
        // requesting the permissions or by finishing the activity.
        new AlertDialog.Builder(this)
                .setMessage("此处需要开启" + mess + "权限,否则将可能出现问题")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkedPermission = position;
                        startRequestPermission();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).show();
    }

    private void startRequestPermission() {
        // Request code 321 is the value onRequestPermissionsResult filters on. The system shows
        // prompts only for permissions that are not already granted.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // The whole permissions array is requested, so only the result of the permission
                // checkPermission looked at is read. This assumes the result array is complete.
                if (grantResults[checkedPermission] != PackageManager.PERMISSION_GRANTED) {

                    // The rationale check returns false once the user has chosen not to be asked
                    // again, or when policy blocks the permission. In that case the app details
                    // screen is the only place left to grant it; otherwise the activity finishes.
                    if (!shouldShowRequestPermissionRationale(permissions[checkedPermission])) {
                        // 提示用户去应用设置界面手动开启权限
                        NotifyUtil.show("请手动开启权限");
                        getAppDetailSettingIntent();
                    } else

                        finish();
                } else
                    NotifyUtil.show("权限已打开");
            }
        }
    }


    /**
     * Delivered on the main thread to every registered activity, but only a resumed screen other
     * than LoginActivity and SplashActivity reacts. State 1 leads to GuestDetailActivity, and
     * every other state goes to the status dialog. msg_desc must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void turnToGuestDetail(GuestRequestExtra extra) {
        final GuestRequestExtra.MsgDescBean msg_desc = extra.getMsg_desc();
        if (activityIsShowing && !(this instanceof LoginActivity) && !(this instanceof SplashActivity)) {
            if (msg_desc.getState() == 1) {

                // On these three screens the list is first reloaded from page 1, and the detail
                // screen opens only after the user confirms a dialog that cannot be cancelled. On
                // any other screen it opens at once.
                if ((this instanceof MessageListActivity) || (this instanceof HomeActivity) || (this instanceof PublishDetailActivity)) {
                    page = 1;
                    initData();
                    new android.app.AlertDialog.Builder(this).setMessage("有乘客要加入您的顺风车行程,请前往查看").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showGuestDetail(msg_desc);
                        }
                    }).setCancelable(false).create().show();
                } else {
                    showGuestDetail(msg_desc);
                }

            } else {
                // For the other states, only MessageListActivity and HomeActivity reload before
                // the status dialog; PublishDetailActivity does not reload on this path.
                if ((this instanceof MessageListActivity) || (this instanceof HomeActivity)) {
                    page = 1;
                    initData();
                }
                showGuestStatus(msg_desc);
            }

        }
    }

    public void showGuestDetail(GuestRequestExtra.MsgDescBean msg_desc) {

        // The trip id, service type, order number and price are sent under the keys
        // shunfengche_id, status, order_sn and price_mine, and the receiving screen must read the
        // same keys.
        Intent turnExtra = new Intent(this, GuestDetailActivity.class);
        turnExtra.putExtra("shunfengche_id", msg_desc.getShunfengche_id());
        turnExtra.putExtra("status", Integer.valueOf(msg_desc.getService_type()));//行程的服务类型
        turnExtra.putExtra("order_sn", msg_desc.getOrder_sn());
        turnExtra.putExtra("price_mine", msg_desc.getPrice());
        startActivity(turnExtra);
    }

    /**
     * 跳转行程相关
     */
    public void showGuestStatus(final GuestRequestExtra.MsgDescBean msg_desc) {
        // The dialog text is picked from state: 20, 25, 30, 50, 80, 85 and 90 each have a message,
        // and any other state shows the dialog with no content set. What happens when the user
        // confirms depends on both state and the current screen.
        final int state = msg_desc.getState();
        NotifyUtil.debugInfo("stroke_id-->" + msg_desc.getShunfengche_id());

        NotifyDialog dialog = new NotifyDialog(this) {
            @Override
            public void commit() {
                super.commit();
                // These two screens reload for every state. The branches below can reload
                // HitchGuestTogetherActivity a second time in the same commit.
                if ((BaseActivity.this instanceof HitchGuestTogetherActivity) || (BaseActivity.this instanceof OrderListActivity)) {
                    //显示同乘列表的界面
                    NotifyUtil.debugInfo("hitchTogether--->刷新数据");
                    initData();
                }


                // When the passenger cancels (90) on HitchRunningActivity, the companion list
                // opens for the same trip id, and the running screen is not finished.
                if (state == 90 && (BaseActivity.this instanceof HitchRunningActivity)) {//乘客取消后转到同乘列表界面
                    Intent intent = new Intent();
                    intent.setClass(BaseActivity.this, HitchGuestTogetherActivity.class);
                    intent.putExtra("stroke_id", msg_desc.getShunfengche_id());
                    startActivity(intent);

                } else if (state == 30 || state == 50 || state == 80) {

                    // On HitchRunningActivity, state 50 opens HitchGuestTogetherActivity and keeps
                    // the current screen. States 30 (with status 11) and 80 open the same screen
                    // but then finish HitchRunningActivity.
                    if ((BaseActivity.this instanceof HitchRunningActivity)) {//当前在行程服务页面
                        Intent intent = new Intent();
                        if (state == 30) {
                            intent.setClass(BaseActivity.this, HitchGuestTogetherActivity.class);
                            intent.putExtra("stroke_id", msg_desc.getShunfengche_id());
                            intent.putExtra("status", 11);
                        }
                        if (state == 50) {
                            intent.setClass(BaseActivity.this, HitchGuestTogetherActivity.class);
                            intent.putExtra("stroke_id", msg_desc.getShunfengche_id());
                            startActivity(intent);
                        } else {
                            //同乘完成
                            if (state == 80) {
                                intent.setClass(BaseActivity.this, HitchGuestTogetherActivity.class);
                                intent.putExtra("stroke_id", msg_desc.getShunfengche_id());
                            }
                            startActivity(intent);
                            finish();
                        }
                    } else {//当前的界面

                        // Away from HitchRunningActivity, state 80 only reloads
                        // HitchGuestTogetherActivity. States 30 and 50 also reload it, leave
                        // HomeActivity and MineCenterActivity untouched, and on any other screen
                        // open HitchRunningActivity with status 11 and finish the current screen.
                        if (state == 80) {
                            if ((BaseActivity.this instanceof HitchGuestTogetherActivity)) {
                                initData();
                            }
                        } else if ((BaseActivity.this instanceof HomeActivity) || (BaseActivity.this instanceof MineCenterActivity) || (BaseActivity.this instanceof HitchGuestTogetherActivity)) {

                            if ((BaseActivity.this instanceof HitchGuestTogetherActivity)) {
                                initData();
                            }
                        } else {
                            Intent intent = new Intent();
                            if (state == 30) {
                                intent.setClass(BaseActivity.this, HitchRunningActivity.class);
                                intent.putExtra("stroke_id", msg_desc.getShunfengche_id());
                                intent.putExtra("status", 11);
                            }
                            if (state == 50) {
                                intent.setClass(BaseActivity.this, HitchRunningActivity.class);
                                intent.putExtra("stroke_id", msg_desc.getShunfengche_id());
                                intent.putExtra("status", 11);
                            }
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

        };
        // States with no branch here still reach dialog.show(), and commit still runs when the
        // user confirms.
        if (state == 20) {
            dialog.setNotifyContent("乘客同意您的请求,正在支付预定金\n请稍候...", "知道了");
        } else if (state == 25) {
            dialog.setNotifyContent("乘客拒绝您的请求", "知道了");
        } else if (state == 30) {
            dialog.setNotifyContent("乘客已付定金,可以拨打乘客电话\n约定详细出发时间和地点", "知道了");
        } else if (state == 50) {
            dialog.setNotifyContent("乘客已经上车", "知道啦");
        } else if (state == 80) {
            dialog.setNotifyContent("乘客已完成支付", "好的");
        } else if (state == 85) {
            dialog.setNotifyContent("乘客已评价司机", "知道了");
        } else if (state == 90) {
            dialog.setNotifyContent("乘客已取消行程", "知道了");
        }
        dialog.show();
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume(), so events that arrive during resume are already
        // accepted.
        activityIsShowing = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        activityIsShowing = false;
        super.onPause();
    }

    /**
     * Empty refresh hook. turnToGuestDetail and the status dialog's commit call it on the current
     * screen, and some paths set page to 1 first.
     */
    public void initData() {

    }

}
