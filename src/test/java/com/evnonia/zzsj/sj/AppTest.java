package com.evnonia.zzsj.sj;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.SPUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import standin.api.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one API stand-in for the whole run, reached through "api.base.url", its
 * pushes delivered to the app as the push service broadcasts them, and the app's permissions granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;
    private static int phones = 0;
    private static int toastsSeen;

    @Before
    public void setUpApp() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        final Application app = RuntimeEnvironment.getApplication();
        toastsSeen = 0;
        server.setPushSink((uid, title, extrasJson) -> new Handler(Looper.getMainLooper()).post(() -> {
            Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
            push.setPackage(app.getPackageName());
            push.putExtra(JPushInterface.EXTRA_TITLE, title);
            push.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
            app.sendBroadcast(push);
        }));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BODY_SENSORS, Manifest.permission.WRITE_CALENDAR);
    }

    /** A phone number no earlier test has used. */
    protected static String newPhone() {
        return String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Registers a driver through the app's own API interface and stores the session as LoginActivity does. */
    protected static UserResponse.UserBean signedIn(String phone, String password) {
        UserInterface api = RetrofitService.getInstance().getService(UserInterface.class);
        api.sendVerifyCode(1, phone).toBlocking().first();
        api.signUp("android", phone, password, server.lastCode(phone)).toBlocking().first();
        UserResponse reply = api.signin("android", phone, password, "", "", "1").toBlocking().first();
        SPUtil.saveSetting("sid", reply.getSid());
        SPUtil.saveSetting("uid", reply.getUser().getId());
        SPUtil.saveSetting("nick_name", reply.getUser().getNickname());
        return reply.getUser();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        c.setup();
        return c.get();
    }

    /** Runs the main looper until done holds, while the stand-in answers on other threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with this text, shown since the last one waited for. */
    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.shownToastCount() > toastsSeen && text.equals(ShadowToast.getTextOfLatestToast()));
        toastsSeen = ShadowToast.shownToastCount();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
