/*
 * Checks the message list, push handling, boot start and the keep-alive screen, reusing
 * HomeJobsTest's open and close bookkeeping and its trip builders. Each push is built like a JPush
 * broadcast, with a title and a JSON extra, and is sent only to this app's package. The tests then
 * look at the push counter on the application object, what the receiver posts on the EventBus,
 * which services and activities the app starts, and the dialogs raised on whichever screen is
 * open. Join-request paths end in the guest screen intent that assertGuestDetail checks.
 */
package com.evnonia.zzsj.sj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.evnonia.zzsj.sj.activity.GuestDetailActivity;
import com.evnonia.zzsj.sj.activity.HitchRunningActivity;
import com.evnonia.zzsj.sj.activity.HomeActivity;
import com.evnonia.zzsj.sj.activity.KeepLiveActivity;
import com.evnonia.zzsj.sj.activity.MessageDetailActivity;
import com.evnonia.zzsj.sj.activity.MessageListActivity;
import com.evnonia.zzsj.sj.activity.MineCenterActivity;
import com.evnonia.zzsj.sj.activity.OrderListActivity;
import com.evnonia.zzsj.sj.activity.PublishDetailActivity;
import com.evnonia.zzsj.sj.base.MyApplication;
import com.evnonia.zzsj.sj.bean.GuestRequestExtra;
import com.evnonia.zzsj.sj.bean.MessagesResponse;
import com.evnonia.zzsj.sj.dialog.NotifyDialog;
import com.evnonia.zzsj.sj.receiver.AutoStartReceiver;
import com.evnonia.zzsj.sj.service.BackgroundService;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.api.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, pushes, boot start and keep-alive. */
public class MessageJobsTest extends AppTest {

    /**
     * The text of the dialog a join request raises. Several tests compare against it.
     */
    private static final String JOIN = "有乘客要加入您的顺风车行程,请前往查看";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // Uses HomeJobsTest's open logic on this class's own list and returns the activity rather
        // than the controller.
        return HomeJobsTest.open(opened, type, intent).get();
    }

    @After
    public void closeScreens() {
        HomeJobsTest.close(opened);
    }

    /** Receives what the push receiver posts on the bus. */
    public static class Bus {
        /**
         * Every GuestRequestExtra posted while this object is registered, in arrival order.
         */
        final List<GuestRequestExtra> got = new ArrayList<>();

        @Subscribe
        public void on(GuestRequestExtra extra) {
            got.add(extra);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A push as the push service broadcasts it. */
    static Intent push(String action, String extrasJson) {
        Intent push = new Intent(action);
        // Setting the package limits delivery to this app's receivers.
        push.setPackage(app().getPackageName());
        push.putExtra(JPushInterface.EXTRA_TITLE, "通知");
        push.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
        app().sendBroadcast(push);
        idle(0);
        return push;
    }

    /**
     * For example, extras(1, 106) gives msg_desc with state 1, shunfengche_id 106, service_type
     * "11", order_sn SN106 and price 45.00.
     */
    static String extras(int state, int trip) {
        return "{\"msg_desc\":{\"state\":" + state + ",\"shunfengche_id\":" + trip
                + ",\"service_type\":\"11\",\"order_sn\":\"SN" + trip + "\",\"price\":\"45.00\"}}";
    }

    /** A passenger asks to join a new trip of this driver; the push is delivered. */
    static int join(String phone) {
        // The fixed passenger's first trip joins a newly published trip of this driver. idle(0)
        // lets the resulting push be handled before returning.
        int order = server.join(server.trips("13900000001").get(0).id, HomeJobsTest.published(phone));
        idle(0);
        return order;
    }

    static void assertGuestDetail(Intent intent, Object trip) {
        assertOpens(GuestDetailActivity.class, intent);
        // Uses get() with an Object compare so that callers can pass an Integer or a String,
        // because the join-message path carries the trip id as text.
        assertEquals(trip, intent.getExtras().get("shunfengche_id"));
        assertEquals(11, intent.getIntExtra("status", -1));
    }

    @Test
    public void messageListRefreshesLoadsMoreAndReads() {
        String phone = newPhone();
        signedIn(phone, "123456");
        // 21 certify calls add messages, giving more than one page of 20. The list first shows 20,
        // pulling up loads to 22, and pulling down refreshes back to 20.
        for (int i = 0; i < 21; i++) server.certify(phone, 0);
        HomeActivity home = open(HomeActivity.class, null);
        tap(home.getWindow().getDecorView(), "全部消息");
        Intent intent = next(home);
        assertOpens(MessageListActivity.class, intent);
        // The badge is set to 3 before opening to show that the list resets it to 0.
        MyApplication.mApp.pushNum = 3;
        MessageListActivity list = open(MessageListActivity.class, intent);
        ListView rows = (ListView) list.findViewById(R.id.message_list_lv_list);
        waitFor(() -> rows(rows) == 20);
        assertEquals(0, MyApplication.mApp.pushNum);
        // A drag of -400 loads more, and a drag of +400 refreshes.
        drag(list, R.id.message_list_mrl_list, rows, -400);
        waitFor(() -> rows.getAdapter().getCount() == 22);
        drag(list, R.id.message_list_mrl_list, rows, 400);
        waitFor(() -> rows.getAdapter().getCount() == 20);

        // Index 21 is the newest message and appears at row 0. Tapping it marks it read on the
        // server before the detail opens.
        Model.Message newest = server.user(phone).messages.get(21);
        rows.performItemClick(null, 0, 0);
        Intent detail = await(list);
        assertEquals(1, newest.is_readed);
        assertOpens(MessageDetailActivity.class, detail);
        MessageDetailActivity shown = open(MessageDetailActivity.class, detail);
        assertEquals(newest.content, text(shown, R.id.message_detail_tv_content));
        assertFalse(shown.isFinishing());
    }

    @Test
    public void failedMessageLoadsCanBePulledAgain() {
        signedIn(newPhone(), "123456");
        // With the server down every load fails. Each drag must still start a new load once the
        // previous one has stopped: two refreshes, then two load-mores.
        serverDown(() -> {
            MessageListActivity list = open(MessageListActivity.class, null);
            for (int dy : new int[]{400, 400, -400, -400}) {
                waitFor(() -> !isLoading(list));
                drag(list, R.id.message_list_mrl_list, list.findViewById(R.id.message_list_lv_list), dy);
                assertTrue(isLoading(list));
            }
            waitFor(() -> !isLoading(list));
        });
    }

    @Test
    public void joinRequestMessageOpensTheGuest() {
        String phone = newPhone();
        signedIn(phone, "123456");
        join(phone);
        MessageListActivity list = open(MessageListActivity.class, null);
        ListView rows = (ListView) list.findViewById(R.id.message_list_lv_list);
        waitFor(() -> rows(rows) > 0);
        rows.performItemClick(null, 0, 0);
        // The detail of a join-request message finishes at once and opens the guest screen with
        // the passenger trip id as text and the order number.
        MessageDetailActivity detail = open(MessageDetailActivity.class, await(list));
        assertTrue(detail.isFinishing());
        Model.Order order = server.orders(server.trips(phone).get(0).id).get(0);
        Intent guest = next(detail);
        assertGuestDetail(guest, "" + order.passengerTrip);
        assertEquals(order.order_sn, guest.getStringExtra("order_sn"));

        // Each text differs from the join form by one full-width punctuation mark. Its detail just
        // shows the text and stays open.
        for (String content : new String[]{"行程序号:7，乘客甲请求加入您的顺风车行程,订单号:SN7", "行程序号:7,乘客甲请求加入您的顺风车行程,订单号：SN7"}) {
            Intent message = new Intent().putExtra("message", new Gson().fromJson("{\"content\":\"" + content + "\"}", MessagesResponse.MessagesBean.class));
            MessageDetailActivity shown = open(MessageDetailActivity.class, message);
            assertEquals(content, text(shown, R.id.message_detail_tv_content));
            assertFalse(shown.isFinishing());
        }
    }

    @Test
    public void pushesRaiseTheBadgeReachTheBusAndOpenTheList() {
        signedIn(newPhone(), "123456");
        Bus bus = new Bus();
        EventBus.getDefault().register(bus);
        MyApplication.mApp.pushNum = 0;
        // Four received pushes: an empty object, an empty string, text that is not JSON, and a
        // join in state 1. Each raises the badge, but only the last reaches the bus.
        for (String extras : new String[]{"{}", "", "x", extras(1, 106)}) push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras);
        EventBus.getDefault().unregister(bus);
        assertEquals(4, MyApplication.mApp.pushNum);
        assertEquals(1, bus.got.size());
        assertEquals(106, bus.got.get(0).getMsg_desc().getShunfengche_id());
        ShadowApplication shadow = shadowOf(app());
        // A received push also starts the background service.
        assertEquals(BackgroundService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        // Opening a notification raises the badge as well. It starts the message list as a new
        // task with clear-top and passes the raw extra on.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras(1, 106));
        assertEquals(5, MyApplication.mApp.pushNum);
        Intent intent = shadow.getNextStartedActivity();
        assertOpens(MessageListActivity.class, intent);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals(extras(1, 106), intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        MessageListActivity list = open(MessageListActivity.class, intent);
        // The list parses the extra it was passed and asks about the join. Confirming opens the
        // guest screen for trip 106.
        AlertDialog dialog = dialog(AlertDialog.class, list);
        assertEquals(JOIN, shadowOf(dialog).getMessage().toString());
        confirm();
        assertGuestDetail(next(list), 106);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "x");
        // An opened push whose extra cannot be parsed opens a list that shows no dialog.
        assertNull(dialog(AlertDialog.class, open(MessageListActivity.class, shadow.getNextStartedActivity())));
    }

    @Test
    public void visibleScreenAnswersAJoinRequest() {
        String phone = newPhone();
        signedIn(phone, "123456");
        HomeActivity home = open(HomeActivity.class, null);
        // A join while home is resumed makes home itself ask. The guest intent carries the
        // passenger trip, the order number and the price.
        join(phone);
        Model.Order asked = server.orders(server.trips(phone).get(0).id).get(0);
        AlertDialog dialog = dialog(AlertDialog.class, home);
        assertEquals(JOIN, shadowOf(dialog).getMessage().toString());
        confirm();
        Intent guest = next(home);
        assertGuestDetail(guest, asked.passengerTrip);
        assertEquals(asked.order_sn, guest.getStringExtra("order_sn"));
        assertEquals("45.00", guest.getStringExtra("price_mine"));

        // The publish detail screen and the mine centre also answer a join push. On the mine
        // centre the guest intent is checked without calling confirm().
        Intent trip = new Intent().putExtra("status", 11).putExtra("order_id", asked.driverTrip);
        PublishDetailActivity detail = open(PublishDetailActivity.class, trip);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras(1, 106));
        confirm();
        assertGuestDetail(next(detail), 106);

        MineCenterActivity mine = open(MineCenterActivity.class, null);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras(1, 106));
        assertGuestDetail(next(mine), 106);
    }

    @Test
    public void tripStatePushesShowTheirNotice() {
        signedIn(newPhone(), "123456");
        MineCenterActivity mine = open(MineCenterActivity.class, null);
        // Each trip state is paired with the notice at the same index. The next button dismisses
        // the notice and opens nothing.
        int[] states = {20, 25, 30, 50, 80, 85, 90};
        String[] notices = {"乘客同意您的请求,正在支付预定金\n请稍候...", "乘客拒绝您的请求", "乘客已付定金,可以拨打乘客电话\n约定详细出发时间和地点",
                "乘客已经上车", "乘客已完成支付", "乘客已评价司机", "乘客已取消行程"};
        for (int i = 0; i < states.length; i++) {
            push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras(states[i], 200));
            NotifyDialog dialog = dialog(NotifyDialog.class, mine);
            assertEquals(notices[i], dialog.mTvContent.getText().toString());
            dialog.mBtnNext.performClick();
            assertFalse(dialog.isShowing());
            assertNull(next(mine));
        }
    }

    @Test
    public void depositPushOnTheTripListOpensTheRunningTrip() {
        String phone = newPhone();
        signedIn(phone, "123456");
        // Starting from an agreed order lets the deposit be paid while the trip list is open. Its
        // notice's next button opens the running trip with status 11 and finishes the list.
        Model.Order order = HomeJobsTest.agreed(phone);
        try {
            OrderListActivity trips = open(OrderListActivity.class, null);
            server.pay(order.id);
            waitFor(() -> dialog(NotifyDialog.class, trips) != null);
            NotifyDialog dialog = dialog(NotifyDialog.class, trips);
            assertEquals("乘客已付定金,可以拨打乘客电话\n约定详细出发时间和地点", dialog.mTvContent.getText().toString());
            dialog.mBtnNext.performClick();
            Intent running = next(trips);
            assertOpens(HitchRunningActivity.class, running);
            assertEquals(order.driverTrip, running.getIntExtra("stroke_id", -1));
            assertEquals(11, running.getIntExtra("status", -1));
            assertTrue(trips.isFinishing());
        } finally {
            server.cancel(order.id);
        }
    }

    @Test
    public void bootStartsTheServiceAndScreenOffKeepsTheAppAlive() {
        signedIn(newPhone(), "123456");
        ShadowApplication shadow = shadowOf(app());
        // Boot completion starts BackgroundService with the RUN action. Creating the service
        // registers an AutoStartReceiver for both screen off and user present.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        Intent start = shadow.getNextStartedService();
        assertEquals("android.intent.action.RUN", start.getAction());
        assertEquals(BackgroundService.class.getName(), start.getComponent().getClassName());
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class, start).create();
        assertTrue(shadow.getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof AutoStartReceiver
                && w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF) && w.intentFilter.hasAction(Intent.ACTION_USER_PRESENT)));

        // Each screen-off opens the keep-alive screen. In round 0 a join push raises the dialog
        // there, and confirming finishes the screen. In round 1 the screen stays until user
        // present finishes it.
        for (int round = 0; round < 2; round++) {
            app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle(0);
            Intent keep = shadow.getNextStartedActivity();
            assertOpens(KeepLiveActivity.class, keep);
            KeepLiveActivity live = open(KeepLiveActivity.class, keep);
            if (round == 0) {
                push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras(1, 106));
                AlertDialog dialog = dialog(AlertDialog.class, live);
                assertEquals(JOIN, shadowOf(dialog).getMessage().toString());
                confirm();
                assertGuestDetail(next(live), 106);
            } else {
                assertFalse(live.isFinishing());
                app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
                idle(0);
            }
            assertTrue(live.isFinishing());
        }
        // Destroying the service leaves no receiver registered for screen off.
        service.destroy();
        assertTrue(shadow.getRegisteredReceivers().stream().noneMatch(w -> w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)));
    }
}
