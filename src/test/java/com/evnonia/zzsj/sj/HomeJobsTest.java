/*
 * Drives the driver app's home screen, certification screens, order-preference screen and mine
 * centre under Robolectric against a test server, and asserts which screen each tap opens. Screens
 * are opened through open(), which pauses the screen in front, sets the new one up and records its
 * controller in a per-test list that closeScreens stops and destroys after every test. The static
 * helpers published, agreed and underway build a hitch trip one step at a time through the app's
 * own network interfaces and the server object, and the message tests reuse them. Dialog checks
 * count NotifyJudgeDialog instances among every dialog shown so far.
 */
package com.evnonia.zzsj.sj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.evnonia.zzsj.sj.activity.CheckResultActivity;
import com.evnonia.zzsj.sj.activity.CreateOrderPublishActivity;
import com.evnonia.zzsj.sj.activity.HitchRouteActivity;
import com.evnonia.zzsj.sj.activity.HitchRunningActivity;
import com.evnonia.zzsj.sj.activity.HomeActivity;
import com.evnonia.zzsj.sj.activity.IdentificationActivity;
import com.evnonia.zzsj.sj.activity.IdentificationDetailActivity;
import com.evnonia.zzsj.sj.activity.IdentificationPayActivity;
import com.evnonia.zzsj.sj.activity.LoginActivity;
import com.evnonia.zzsj.sj.activity.MessageDetailActivity;
import com.evnonia.zzsj.sj.activity.MineCenterActivity;
import com.evnonia.zzsj.sj.activity.PatternActivity;
import com.evnonia.zzsj.sj.activity.PublishInterCityActivity;
import com.evnonia.zzsj.sj.activity.RecommendMainActivity;
import com.evnonia.zzsj.sj.activity.SearchPositionActivity;
import com.evnonia.zzsj.sj.activity.SecPayActivity;
import com.evnonia.zzsj.sj.activity.SettingActivity;
import com.evnonia.zzsj.sj.activity.WalletMainActivity;
import com.evnonia.zzsj.sj.activity.WebOnlineActivity;
import com.evnonia.zzsj.sj.bean.MessagesResponse;
import com.evnonia.zzsj.sj.dialog.HomeChooseTypeDialog;
import com.evnonia.zzsj.sj.dialog.NotifyJudgeDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.MsgInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.api.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, certification, order preferences and the mine centre. */
public class HomeJobsTest extends AppTest {

    /**
     * Controllers in opening order. The last one is the screen in front, and close() walks all of
     * them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen over the last one (which pauses) and keeps it, to close it when the test ends. */
    static <T extends Activity> ActivityController<T> open(List<ActivityController<?>> opened, Class<T> type, Intent intent) {
        // Only the last screen is resumed, so it is paused before the next one opens, which leaves
        // one screen in front. On an empty list nothing is paused.
        if (!opened.isEmpty()) opened.get(opened.size() - 1).pause();
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // start-up work has run before the controller is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c;
    }

    <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return open(opened, type, intent);
    }

    /** Closes the screens, so that none leaves its state behind (such as the place search's shared task). */
    static void close(List<ActivityController<?>> opened) {
        // Only the front screen is still resumed, so only it is paused before every screen is
        // stopped and destroyed in opening order.
        if (!opened.isEmpty()) opened.get(opened.size() - 1).pause();
        for (ActivityController<?> c : opened) c.stop().destroy();
    }

    @After
    public void closeScreens() {
        // Runs after every test, including a failing one, so each test starts with no screens left
        // over.
        close(opened);
    }

    /** A hitch trip the signed-in driver with this phone publishes; returns its id. */
    static int published(String phone) {
        // Publishes through the app's hitch interface with the session id that sign-in stored. The
        // time argument is now plus 3600 seconds in Unix seconds: for example, a now of 1000000000
        // gives 1000003600. toBlocking().first() waits for the reply before the trips are read.
        RetrofitService.getInstance().getService(HitchInterface.class).publishHitching(server.user(phone).id,
                SPUtil.getSetting("sid"), "北京站", "116.4273", "39.9029", "北京首都国际机场", "116.6031", "40.0799", 2,
                (int) (System.currentTimeMillis() / 1000) + 3600, 45, 2, 30000, 1800, 11, 45).toBlocking().first();
        // The code takes the last trip the server lists for this phone as the one just published.
        List<Model.Trip> trips = server.trips(phone);
        return trips.get(trips.size() - 1).id;
    }

    /** A trip of this driver that a passenger asked to join and the driver agreed to take (order state 20). */
    static Model.Order agreed(String phone) {
        int trip = published(phone);
        // The first trip of the fixed passenger account asks to join the new trip.
        // orders(trip).get(0) then takes that request's order, which is the only one on a trip
        // created a moment ago.
        server.join(server.trips("13900000001").get(0).id, trip);
        Model.Order order = server.orders(trip).get(0);
        // The driver answers the guest over the message interface with the order number from the
        // server. idle(0) then gives the app a turn to handle what the answer set off before the
        // order is returned.
        RetrofitService.getInstance().getService(MsgInterface.class).replyGuest(server.user(phone).id,
                SPUtil.getSetting("sid"), order.order_sn, 11, 1, 2).toBlocking().first();
        idle(0);
        return order;
    }

    /** The same trip under way: the passenger has paid the deposit. */
    static Model.Order underway(String phone) {
        Model.Order order = agreed(phone);
        // The server records the deposit for this order, and the app gets a turn to react before
        // the order is handed back.
        server.pay(order.id);
        idle(0);
        return order;
    }

    /**
     * getShownDialogs lists every dialog shown during the test, including dismissed ones, so this
     * count can only grow. Tests compare it before and after a pause and resume to see whether a
     * new judge dialog appeared.
     */
    static long judges() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NotifyJudgeDialog).count();
    }

    /**
     * Clicks the view with this id in the dialog's window. A wrong id gives null and fails with an
     * exception.
     */
    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Runs the web page screen from this intent and lets its page call the bridge as the form does when sent. */
    static void certifyOnTheWeb(Activity from, Intent web) {
        // The intent must target the web screen and carry an address built from the stored uid and
        // sid, so a change in sign-in state fails the check.
        assertOpens(WebOnlineActivity.class, web);
        assertEquals("https://api.maker.example/web/downwind?agent=android&uid=" + SPUtil.getIntSetting("uid") + "&sid="
                + SPUtil.getSetting("sid"), web.getStringExtra("web"));
        // This page is built outside the opened list, so close() never stops it.
        WebOnlineActivity page = Robolectric.buildActivity(WebOnlineActivity.class, web).setup().get();
        WebView view = (WebView) page.findViewById(R.id.base_web_web);
        ((WebOnlineActivity.JavaScriptInterface) shadowOf(view).getJavascriptInterface("android")).turnToOtherActivity();
        assertTrue(page.isFinishing());
        // Delivers the web screen's result code and data back to the caller, as if that screen had
        // been started for a result with this intent.
        shadowOf(from).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void dashboardShowsMessagesStateStatsAndTheTripUnderWay() {
        String phone = newPhone();
        signedIn(phone, "123456");
        server.certify(phone, 0);
        Model.Order order = underway(phone);
        try {
            ActivityController<HomeActivity> c = open(HomeActivity.class, null);
            HomeActivity home = c.get();
            // Certifying with state 0 is shown as the under-review label and stored as check_state
            // 0. The wait also needs one judge dialog and four loaded messages before the stats
            // are read.
            waitFor(() -> judges() == 1 && home.mMessages.size() == 4 && "审核中".equals(text(home, R.id.home_tv_state)));
            assertEquals("0", text(home, R.id.home_tv_order));
            assertEquals("0.00元", text(home, R.id.home_tv_salary));
            assertEquals("0 %", text(home, R.id.home_tv_success));
            assertEquals(0, SPUtil.getIntSetting("check_state"));
            ListView list = (ListView) home.findViewById(R.id.home_lv_message);
            // Clicks list position 2 without a view. The message at that position must be the
            // certification-under-review message, passed whole to the detail screen.
            list.performItemClick(null, 2, 0);
            Intent detail = next(home);
            assertOpens(MessageDetailActivity.class, detail);
            assertEquals("您的车主认证正在审核中",
                    ((MessagesResponse.MessagesBean) detail.getSerializableExtra("message")).getContent());

            // Confirming the judge dialog opens the running trip for the driver's side of the
            // order under way.
            tap(dialog(NotifyJudgeDialog.class, home), R.id.dialog_notify_btn_verify);
            Intent go = next(home);
            assertOpens(HitchRunningActivity.class, go);
            assertEquals(order.driverTrip, go.getIntExtra("stroke_id", -1));

            // Pausing and resuming home makes it check again and show a second judge dialog.
            c.pause().resume();
            waitFor(() -> judges() == 2);
            // Cancel stores notify_none as 1, and after that another resume shows no new judge
            // dialog: the count is still 2 after a second of idling.
            tap(dialog(NotifyJudgeDialog.class, home), R.id.dialog_notify_btn_cancel);
            assertEquals(1, SPUtil.getIntSetting("notify_none"));
            c.pause().resume();
            idle(1000);
            assertEquals(2, judges());
        } finally {
            // Cancelling on the server in finally keeps the paid order away from later tests, even
            // when an assertion fails.
            server.cancel(order.id);
        }
    }

    @Test
    public void goOnDutyFollowsTheCertificationState() {
        String phone = newPhone();
        signedIn(phone, "123456");
        ActivityController<HomeActivity> c = open(HomeActivity.class, null);
        HomeActivity home = c.get();
        // A new account with no certification on the server shows the uncertified label.
        waitFor(() -> "未认证".equals(text(home, R.id.home_tv_state)));
        // Publishing while uncertified shows the judge dialog first. Choosing verify goes through
        // web certification, and the returned result then opens the route screen.
        click(home, R.id.home_btn_publish);
        assertEquals(1, judges());
        tap(dialog(NotifyJudgeDialog.class, home), R.id.dialog_notify_btn_verify);
        certifyOnTheWeb(home, next(home));
        assertOpens(HitchRouteActivity.class, next(home));

        // State 2 is shown as not passed and stored as check_state 2. Publishing still raises the
        // dialog, and cancelling it goes on to the route screen.
        server.certify(phone, 2);
        c.pause().resume();
        waitFor(() -> "未通过".equals(text(home, R.id.home_tv_state)));
        assertEquals(2, SPUtil.getIntSetting("check_state"));
        click(home, R.id.home_btn_publish);
        assertEquals(2, judges());
        tap(dialog(NotifyJudgeDialog.class, home), R.id.dialog_notify_btn_cancel);
        assertOpens(HitchRouteActivity.class, next(home));

        // States 0 and 1 skip the dialog and go straight to the route screen, which is why the
        // judge count stays at 2 from the first two publishes.
        for (int state = 0; state < 2; state++) {
            server.certify(phone, state);
            c.pause().resume();
            String shown = state == 0 ? "审核中" : "审核通过";
            waitFor(() -> shown.equals(text(home, R.id.home_tv_state)));
            click(home, R.id.home_btn_publish);
            assertOpens(HitchRouteActivity.class, next(home));
        }
        assertEquals(1, SPUtil.getIntSetting("check_state"));
        assertEquals(2, judges());
    }

    @Test
    public void publishTabChoosesTheServiceType() {
        signedIn(newPhone(), "123456");
        HomeActivity home = open(HomeActivity.class, null).get();
        // The choices are paired by index with the screen each opens. The last entry, null, means
        // that choice opens nothing.
        int[] ids = {R.id.dialog_home_choose_tv_fast_train, R.id.dialog_home_choose_tv_hitch,
                R.id.dialog_home_choose_tv_inter_city, R.id.dialog_home_choose_tv_special};
        Class<?>[] opens = {CreateOrderPublishActivity.class, HitchRouteActivity.class, PublishInterCityActivity.class, null};
        for (int i = 0; i < ids.length; i++) {
            click(home, R.id.home_tv_publish);
            HomeChooseTypeDialog dialog = dialog(HomeChooseTypeDialog.class, home);
            // From the publish tab the taxi choice is hidden, unlike from the style button.
            assertEquals(View.GONE, dialog.findViewById(R.id.dialog_home_choose_tv_taxi).getVisibility());
            tap(dialog, ids[i]);
            // Each choice dismisses the dialog, so the next round opens a fresh one.
            assertFalse(dialog.isShowing());
            if (opens[i] == null) assertNull(next(home));
            else assertOpens(opens[i], next(home));
        }
    }

    @Test
    public void certificationAfterSignUpLeadsToHome() {
        // Login is opened first so that it sits below the certification screen and can take the
        // intent that certification sends back.
        ActivityController<LoginActivity> login = open(LoginActivity.class, null);
        signedIn(newPhone(), "123456");
        IdentificationActivity id = open(IdentificationActivity.class, null).get();
        // Back is ignored here, and the screen stays open.
        id.onBackPressed();
        assertFalse(id.isFinishing());
        tap(id.getWindow().getDecorView(), "去认证");
        certifyOnTheWeb(id, next(id));
        AlertDialog dialog = dialog(AlertDialog.class, id);
        assertEquals("认证已经返回,是否移步到示例司机端主界面?", shadowOf(dialog).getMessage().toString());
        // Confirming sends a login intent and finishes certification. Handing that intent to login
        // as a new intent opens home and saves the uid as the alias in the jpush preferences.
        confirm();
        Intent back = next(id);
        assertOpens(LoginActivity.class, back);
        assertTrue(id.isFinishing());
        login.newIntent(back);
        assertOpens(HomeActivity.class, next(login.get()));
        assertEquals("" + SPUtil.getIntSetting("uid"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void leavingCertificationClearsTheSession() {
        signedIn(newPhone(), "123456");
        IdentificationActivity id = open(IdentificationActivity.class, null).get();
        // The back arrow shows a toast and a confirm dialog. Confirming finishes the screen and
        // clears the stored session id and uid.
        click(id, R.id.identification_iv_arrow);
        waitForToast("请确认认证之后再返回");
        AlertDialog dialog = dialog(AlertDialog.class, id);
        assertEquals("真的要离开认证界面吗?", shadowOf(dialog).getMessage().toString());
        confirm();
        assertTrue(id.isFinishing());
        assertEquals("", SPUtil.getSetting("sid"));
        assertEquals(0, SPUtil.getIntSetting("uid"));
    }

    @Test
    public void expressCertificationAndFeesLeadToLogin() {
        signedIn(newPhone(), "123456");
        Activity screen = open(IdentificationDetailActivity.class, null).get();
        assertEquals("快车专车认证", text(screen, R.id.layout_title_tv_title));
        // Each button, pressed on the current screen, must open the screen at the same index. That
        // screen is then opened and its title checked. The last button leads to login, where the
        // null title ends the loop.
        int[] buttons = {R.id.identif_detail_btn_commit, R.id.pay_btn_pay, R.id.sec_pay_btn_pay, R.id.check_result_login};
        Class<?>[] next = {IdentificationPayActivity.class, SecPayActivity.class, CheckResultActivity.class, LoginActivity.class};
        String[] titles = {"初次缴费", "二次缴费", "审核通知", null};
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            Intent intent = next(screen);
            assertOpens(next[i], intent);
            if (titles[i] == null) break;
            screen = open(next[i].asSubclass(Activity.class), intent).get();
            assertEquals(titles[i], text(screen, R.id.layout_title_tv_title));
        }
    }

    @Test
    public void orderPreferencesGetTheTypeAPlaceAndTimes() {
        // The location is set before sign-in, and the preference screen later passes the matching
        // city to the place search.
        at("北京站");
        signedIn(newPhone(), "123456");
        HomeActivity home = open(HomeActivity.class, null).get();
        click(home, R.id.home_btn_style);
        HomeChooseTypeDialog dialog = dialog(HomeChooseTypeDialog.class, home);
        // From the style button the taxi choice is visible. Choosing hitch opens the preference
        // screen.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_home_choose_tv_taxi).getVisibility());
        tap(dialog, R.id.dialog_home_choose_tv_hitch);
        Intent intent = next(home);
        assertOpens(PatternActivity.class, intent);
        PatternActivity pattern = open(PatternActivity.class, intent).get();
        idle(1500);

        click(pattern, R.id.pattern_tv_destination);
        Intent pick = next(pattern);
        assertOpens(SearchPositionActivity.class, pick);
        // The place search gets status 11 and the city, and the typed query must return at least
        // one place before the first one is picked.
        assertEquals(11, pick.getIntExtra("status", -1));
        assertEquals("北京", pick.getStringExtra("city"));
        SearchPositionActivity search = open(SearchPositionActivity.class, pick).get();
        type(search, R.id.search_position_edt, "首都国际机场");
        ListView places = (ListView) search.findViewById(R.id.search_position_lv_result);
        waitFor(() -> places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        // The search result is delivered back by hand, and the destination label then shows the
        // city in front of the place name.
        shadowOf(pattern).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("北京市北京首都国际机场", text(pattern, R.id.pattern_tv_destination));

        // Both time fields use the same picker popup. Confirming it writes the date and time in
        // yyyy-MM-dd HH:mm form.
        for (int id : new int[]{R.id.pattern_tv_start_time, R.id.pattern_tv_end_time}) {
            click(pattern, id);
            assertTrue(pattern.timePicker.isShowing());
            tap(pattern.timePicker.getContentView(), "确定");
            assertTrue(text(pattern, id).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        }
    }

    @Test
    public void mineCentreOpensSettingsWalletAndRecommend() {
        signedIn(newPhone(), "123456");
        HomeActivity home = open(HomeActivity.class, null).get();
        click(home, R.id.home_tv_mine);
        Intent intent = next(home);
        assertOpens(MineCenterActivity.class, intent);
        MineCenterActivity mine = open(MineCenterActivity.class, intent).get();
        // Only the intents are checked here; the settings, wallet and recommend screens themselves
        // are not opened.
        click(mine, R.id.mine_center_tv_setting);
        assertOpens(SettingActivity.class, next(mine));
        click(mine, R.id.mine_center_tv_wallet);
        assertOpens(WalletMainActivity.class, next(mine));
        click(mine, R.id.mine_center_tv_recommend);
        assertOpens(RecommendMainActivity.class, next(mine));
    }
}
