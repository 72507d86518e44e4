package com.evnonia.zzsj.sj;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evnonia.zzsj.sj.activity.SearchPositionActivity;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import standin.amap.Place;
import standin.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one API stand-in for the whole run, reached through "api.base.url", its
 * pushes delivered to the app as the push service broadcasts them, the app's permissions granted, and
 * a fresh push bus, so that no screen of an earlier test reacts to a push.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;
    private static int phones = 0;
    private static int toastsSeen;

    @Before
    public void setUpApp() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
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
        return String.format("136%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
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

    /** Checks that the intent opens this screen. */
    protected static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Waits until the activity starts another screen and returns its intent. */
    protected static Intent await(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible view showing this text, or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the visible view showing this text. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
    }

    /** The number of rows of the list, -1 before it has an adapter. */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The latest dialog of this type the screen still shows, or null. */
    protected static <T extends Dialog> T dialog(Class<T> type, Activity owner) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (type.isInstance(d) && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner)
                return type.cast(d);
        }
        return null;
    }

    /** Runs steps with the app pointed at a port where no server listens, then at the stand-in again. */
    protected static void serverDown(Runnable steps) {
        String live = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/");
        try {
            steps.run();
        } finally {
            System.setProperty("api.base.url", live);
        }
    }

    /** Whether the screen shows its loading dialog. */
    protected static boolean isLoading(Activity a) {
        return dialog(LoadDialog.class, a) != null;
    }

    /** Taps the positive button of the latest alert dialog; the dialog hands the tap on through the main looper. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** Drags a pull-to-refresh layout: down (dy > 0) with its list or scroll view at the top, up with it at its end. */
    protected static void drag(Activity a, int layout, View list, int dy) {
        if (list instanceof ListView) ((ListView) list).setSelection(dy < 0 ? ((ListView) list).getCount() - 1 : 0);
        else list.scrollTo(0, dy < 0 ? 1 << 20 : 0);
        idle(100);
        View v = a.findViewById(layout);
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, y + dy * Math.min(i, 2) / 2f, 0));
    }

    /** Taps the caller's place view and picks the first place the word finds. */
    protected static void pick(Activity caller, int view, String word) {
        click(caller, view);
        choose(caller, null, word);
    }

    /** In the place picker the caller has just opened, picks the city if given, searches the word and takes the first hit. */
    protected static void choose(Activity caller, String city, String word) {
        Intent ask = next(caller);
        ActivityController<SearchPositionActivity> c = Robolectric.buildActivity(SearchPositionActivity.class, ask).setup();
        SearchPositionActivity search = c.get();
        if (city != null) {
            click(search, R.id.search_position_tv_city);
            shadowOf(search).receiveResult(next(search), Activity.RESULT_OK, new Intent().putExtra("picked_city", city));
        }
        type(search, R.id.search_position_edt, word);
        ListView hits = search.findViewById(R.id.search_position_lv_result);
        waitFor(() -> hits.getAdapter().getCount() > 0);
        hits.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(caller).receiveResult(ask, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        c.pause().stop().destroy();
        waitFor(() -> !isLoading(caller));
    }

    /** Sets the date-time picker opened from the view to now plus the minutes, and confirms. */
    protected static void time(BaseActivity a, int view, int minutes) {
        click(a, view);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        ViewGroup root = (ViewGroup) a.timePicker.getContentView(), row = (ViewGroup) root.getChildAt(1);
        int[] values = {c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) ((NumberPicker) row.getChildAt(i)).setValue(values[i]);
        root.getChildAt(0).performClick();
    }

    /** The place of this name in the stand-in's table. */
    protected static Place place(String name) {
        for (Place p : Place.all()) if (p.name.equals(name)) return p;
        return null;
    }

    /** The device's last known position, at a place of the stand-in's table. */
    protected static void at(String name) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(place(name).lat);
        fix.setLongitude(place(name).lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
