/*
 * Drives the app's hitch-ride and express screens end to end under Robolectric, against the shared
 * API server that AppTest starts. Each test first calls driver() for a fresh signed-in driver, and
 * that call stores the phone in the field me, which trip() and order() need to find this driver's
 * trips and orders on the server. Trips and orders are set up through the app's own Retrofit
 * interfaces (publish, ride, carry) or direct server calls. Screens are then started from intents,
 * and the test checks their outgoing intents, toasts, dialogs and the server's state. Robolectric
 * only records started screens, so results are handed back by hand with receiveResult and back().
 */
package com.evnonia.zzsj.sj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.activity.CreateOrderPublishActivity;
import com.evnonia.zzsj.sj.activity.ExpressRunningActivity;
import com.evnonia.zzsj.sj.activity.GuestDetailActivity;
import com.evnonia.zzsj.sj.activity.GuestListActivity;
import com.evnonia.zzsj.sj.activity.GuestPayActivity;
import com.evnonia.zzsj.sj.activity.HitchGuestTogetherActivity;
import com.evnonia.zzsj.sj.activity.HitchRouteActivity;
import com.evnonia.zzsj.sj.activity.HitchRunningActivity;
import com.evnonia.zzsj.sj.activity.HomeActivity;
import com.evnonia.zzsj.sj.activity.OrderEvaluateActivity;
import com.evnonia.zzsj.sj.activity.OrderListActivity;
import com.evnonia.zzsj.sj.activity.PublishDetailActivity;
import com.evnonia.zzsj.sj.activity.PublishHitchingActivity;
import com.evnonia.zzsj.sj.activity.RecommendOrPayQrActivity;
import com.evnonia.zzsj.sj.activity.SearchRouteActivity;
import com.evnonia.zzsj.sj.dialog.CheckPublishDialog;
import com.evnonia.zzsj.sj.dialog.NotifyDialog;
import com.evnonia.zzsj.sj.dialog.NotifyJudgeDialog;
import com.evnonia.zzsj.sj.dialog.RestSeatDialog;
import com.evnonia.zzsj.sj.network.CarInterface;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.SPUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.amap.Place;
import standin.api.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Carrying passengers: search, request, answer, my trips, running trip, status board, rating, express orders. */
public class CarryJobsTest extends AppTest {

    @Test
    public void searchPassengersOnARoute() {
        driver(true);
        // The last known GPS fix at 北京站 is what the search screen turns into its start address, so
        // the next line waits for that address and checks only its district prefix.
        at("北京站");
        SearchRouteActivity search = start(SearchRouteActivity.class, new Intent());
        waitFor(() -> text(search, R.id.search_route_tv_from).startsWith("北京市东城区"));
        // With only the start set, searching must fail with the missing-end toast; pick() then
        // fills the destination through the place picker.
        click(search, R.id.search_route_btn_search);
        waitForToast("起点或者终点未设置");
        pick(search, R.id.search_route_tv_to, "首都国际机场");
        click(search, R.id.search_route_btn_search);
        // next() removes the started intent from Robolectric's record, so it is read once and kept
        // for both the class check and the extras.
        Intent found = next(search);
        assertOpens(GuestListActivity.class, found);
        assertEquals("北京市北京首都国际机场", found.getStringExtra("to"));
        assertTrue(search.isFinishing());

        GuestListActivity list = start(GuestListActivity.class, found);
        ListView rows = list.findViewById(R.id.guest_list_lv_guests);
        // The adapter is only set after the list request returns, and row() calls
        // getAdapter().getCount() without a null check, so the null test must come first.
        waitFor(() -> rows.getAdapter() != null && row(rows, "李乘客") >= 0);
        assertTrue(row(rows, "王乘客") >= 0);
        // The count is taken before sorting so that the price loop and the later load-more check
        // both use the same rows.
        int count = rows.getAdapter().getCount();
        click(list, R.id.guest_list_rb_price);
        waitFor(() -> !isLoading(list));
        // After sorting by price the rows must be non-increasing: each row's price, parsed by
        // price(), is at least the next row's.
        for (int i = 1; i < count; i++) assertTrue(price(rows, i - 1) >= price(rows, i));
        // A drag of -800 first scrolls the list to its last row and then pulls up; the unchanged
        // count shows that loading more added no rows.
        drag(list, R.id.guest_list_lv_group_guests, rows, -800);
        waitFor(() -> !isLoading(list));
        assertEquals(count, rows.getAdapter().getCount());
        rows.performItemClick(null, row(rows, "李乘客"), 0);
        Intent detail = next(list);
        assertOpens(GuestDetailActivity.class, detail);
        // A row opened from the search result passes status 11 and sets the flag that makes the
        // detail screen ask for the passenger's agreement.
        assertEquals(11, detail.getIntExtra("status", 0));
        assertTrue(detail.getBooleanExtra("ask_for_agreement_from_guest", false));
    }

    @Test
    public void sendARideRequest() {
        // The driver starts uncertified because the detail screen checks for a published trip
        // before it checks certification, and both refusals are tested in that order.
        String phone = driver(false);
        Model.Trip guest = seeded("北京站");
        // The intent is built by hand, with coordinates as strings, instead of coming from
        // SearchRouteActivity.
        GuestListActivity list = start(GuestListActivity.class, new Intent()
                .putExtra("from", "北京站").putExtra("from_lat", "39.9029").putExtra("from_lon", "116.4273")
                .putExtra("to", "北京首都国际机场").putExtra("to_lat", "40.0799").putExtra("to_lon", "116.6031"));
        ListView rows = list.findViewById(R.id.guest_list_lv_guests);
        waitFor(() -> rows.getAdapter() != null && row(rows, "李乘客") >= 0);
        rows.performItemClick(null, row(rows, "李乘客"), 0);
        // A controller is used instead of start() so the screen can be destroyed at the end and
        // its map view inspected.
        ActivityController<GuestDetailActivity> c = Robolectric.buildActivity(GuestDetailActivity.class, next(list)).setup();
        GuestDetailActivity detail = c.get();
        waitFor(() -> !isLoading(detail));
        assertEquals("李乘客", text(detail, R.id.hitch_guest_detail_tv_guest_name));

        click(detail, R.id.hitch_guest_detail_tv_commit);
        // The first commit, made with no published trip, gives this toast and leaves the title's
        // publish button visible.
        waitForToast("当前您没有发布订单,如需发布请点击右上角发布!");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_title_tv_more).getVisibility());
        click(detail, R.id.layout_title_tv_more);
        Intent publish = next(detail);
        assertOpens(PublishHitchingActivity.class, publish);
        assertTrue(publish.getBooleanExtra("fromGuestDetail", false));
        // The trip is published through the API rather than through the publish screen, and the
        // line after hands RESULT_OK back as that screen would.
        int trip = publish("北京站", "北京首都国际机场", 2);
        shadowOf(detail).receiveResult(publish, Activity.RESULT_OK, new Intent());
        waitFor(() -> !isLoading(detail));

        click(detail, R.id.hitch_guest_detail_tv_commit);
        waitForToast("您还没有通过车主认证");
        // The certification prompt's button must open an https link.
        tap(dialog(NotifyJudgeDialog.class, detail).getWindow().getDecorView(), "现在认证!");
        assertEquals("https", next(detail).getData().getScheme());
        // Certifying on the server lets the third commit send the request.
        server.certify(phone, 1);
        click(detail, R.id.hitch_guest_detail_tv_commit);
        waitForToast("发送请求成功,请耐心等待。");
        assertTrue(detail.isFinishing());
        // The driver's request is the trip's first order: it points at the passenger's trip, is in
        // state 10, and is marked as coming from the driver.
        Model.Order order = server.orders(trip).get(0);
        assertEquals(guest.id, order.passengerTrip);
        assertEquals(10, order.stroke_status);
        assertTrue(order.fromDriver);
        c.pause().stop().destroy();
        // After destroy, the map view's first child must hold no children.
        assertEquals(0, ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.hitch_guest_detail_mv_map)).getChildAt(0)).getChildCount());
    }

    @Test
    public void listsPullAgainAfterANetworkError() {
        driver(true);
        // Both screens start while the app is pointed at a port with nothing listening, so every
        // load they make fails.
        serverDown(() -> {
            GuestListActivity guests = start(GuestListActivity.class, new Intent());
            OrderListActivity trips = start(OrderListActivity.class, new Intent());
            // Two pulls down (dy 800) and then two pulls up (dy -800). Each must show the loading
            // dialog again, so a failed load must leave the layout able to pull once more.
            for (int i = 0; i < 4; i++) {
                // Waits until the previous failure has cleared the loading dialogs before the next
                // drag.
                waitFor(() -> !isLoading(guests) && !isLoading(trips));
                drag(guests, R.id.guest_list_lv_group_guests, guests.findViewById(R.id.guest_list_lv_guests), i < 2 ? 800 : -800);
                assertTrue(isLoading(guests));
                drag(trips, R.id.route_list_mrl_list, trips.findViewById(R.id.route_list_lv_list), i < 2 ? 800 : -800);
                assertTrue(isLoading(trips));
            }
        });
    }

    @Test
    public void answerAJoinRequest() {
        driver(true);
        int trip = publish("广州东站", "广州白云国际机场", 1);
        Model.Trip guest = seeded("广州东站");
        // The trip list is already open when server.join() runs, and await(list) requires that
        // list itself to start the passenger's detail screen.
        OrderListActivity list = start(OrderListActivity.class, new Intent());

        int refused = server.join(guest.id, trip);
        GuestDetailActivity detail = start(GuestDetailActivity.class, await(list));
        waitFor(() -> "陈乘客".equals(text(detail, R.id.hitch_guest_detail_tv_guest_name)));
        assertEquals("广州白云国际机场", text(detail, R.id.hitch_guest_detail_tv_to));
        tap(detail.getWindow().getDecorView(), "拒绝");
        waitForToast("您已经拒绝");
        assertTrue(detail.isFinishing());
        // Refusing the join leaves that order in state 25.
        assertEquals(25, order(refused).stroke_status);

        // A second join creates a new order id, and this one is agreed.
        int agreed = server.join(guest.id, trip);
        GuestDetailActivity again = start(GuestDetailActivity.class, await(list));
        waitFor(() -> "陈乘客".equals(text(again, R.id.hitch_guest_detail_tv_guest_name)));
        tap(again.getWindow().getDecorView(), "同意");
        waitForToast("您已经同意");
        assertEquals(20, order(agreed).stroke_status);
        // After agreeing, a RestSeatDialog is shown; its "继续接单" leads back to OrderListActivity
        // and sets is_orders on the trip to 1.
        RestSeatDialog seats = dialog(RestSeatDialog.class, again);
        tap(seats.getWindow().getDecorView(), "继续接单");
        Intent orders = await(again);
        assertOpens(OrderListActivity.class, orders);
        assertEquals(1, trip(trip).is_orders);
        server.cancel(agreed);
    }

    @Test
    public void myTripsOpenByState() {
        driver(true);
        // Four trips, one for each state the list shows. The waiting trip is left alone, the
        // running one gets a rider who has paid the deposit, the finished one gets a rider carried
        // to the end and paid in full, and the cancelled one is cancelled through the API.
        int waiting = publish("北京西站", "北京南站", 2);
        int running = publish("广州东站", "广州白云国际机场", 1);
        int finished = publish("广州站", "广州塔", 1);
        int cancelled = publish("上海站", "外滩", 1);
        hitch().cancelRoute(SPUtil.getIntSetting("uid"), SPUtil.getSetting("sid"), cancelled).toBlocking().first();
        int paid = ride(finished, seeded("广州站"));
        carry(paid);
        server.pay(paid);
        ride(running, seeded("广州东站"));

        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup();
        OrderListActivity list = c.get();
        ListView rows = list.findViewById(R.id.route_list_lv_list);
        // The list is complete once it shows all four trips.
        waitFor(() -> rows(rows) == 4);
        rows.performItemClick(null, row(rows, "未开始"), 0);
        Intent detail = next(list);
        assertOpens(PublishDetailActivity.class, detail);
        Model.Trip t = trip(waiting);
        // The start time passes to the detail screen in TimeUtil.formatDate form, while the screen
        // shows it in formatStartTime form with the suffix asserted below.
        assertEquals(TimeUtil.formatDate(t.start_time), detail.getStringExtra("start_time"));
        PublishDetailActivity shown = start(PublishDetailActivity.class, detail);
        assertEquals(TimeUtil.formatStartTime(t.start_time) + "(以约定时间为准)", text(shown, R.id.my_route_detail_tv_start_time));
        rows.performItemClick(null, row(rows, "进行中"), 0);
        Intent run = next(list);
        assertOpens(HitchRunningActivity.class, run);
        assertEquals(running, run.getIntExtra("stroke_id", -1));
        rows.performItemClick(null, row(rows, "已结束"), 0);
        Intent board = next(list);
        assertOpens(HitchGuestTogetherActivity.class, board);
        assertEquals(finished, board.getIntExtra("stroke_id", -1));
        // A cancelled row opens nothing and only shows a toast.
        rows.performItemClick(null, row(rows, "订单取消"), 0);
        waitForToast("当前订单已取消");
        // The running trip is cancelled on the server, and pause/resume makes the list load again.
        // Afterwards no row reads 进行中, yet four rows remain, so the trip now appears under another
        // state.
        hitch().cancelRoute(SPUtil.getIntSetting("uid"), SPUtil.getSetting("sid"), running).toBlocking().first();
        c.pause().resume();
        waitFor(() -> row(rows, "进行中") < 0);
        assertEquals(4, rows(rows));
    }

    @Test
    public void runningTripShowsThePassengerAndCancels() {
        driver(true);
        int trip = publish("广州东站", "广州白云国际机场", 1);
        HitchRunningActivity early = start(HitchRunningActivity.class, new Intent().putExtra("stroke_id", trip));
        // With no rider yet, the running screen's commit button reads 行程未开始.
        waitFor(() -> "行程未开始".equals(text(early, R.id.hitch_guest_detail_tv_commit)));

        ride(trip, seeded("广州东站"));
        HitchRunningActivity running = start(HitchRunningActivity.class,
                new Intent().putExtra("stroke_id", trip).putExtra("status", 11));
        waitFor(() -> "陈乘客".equals(text(running, R.id.hitch_guest_detail_tv_guest_name)));
        assertEquals("广州东站", text(running, R.id.hitch_guest_detail_tv_from));
        assertEquals("广州白云国际机场", text(running, R.id.hitch_guest_detail_tv_to));
        assertEquals(TimeUtil.formatDate(trip(trip).start_time), text(running, R.id.hitch_guest_detail_tv_start_time));
        assertEquals("共1座", text(running, R.id.hitch_guest_detail_tv_zuo));
        // 13900000004 is the fourth account that seeded() searches, which owns the 广州东站 passenger
        // trip.
        assertEquals("13900000004", text(running, R.id.hitch_guest_detail_tv_phone));

        assertTrue(running.findViewById(R.id.hitch_guest_detail_tv_call).isShown());
        assertTrue(running.findViewById(R.id.hitch_guest_detail_tv_together_sign).isShown());
        click(running, R.id.hitch_guest_detail_tv_call);
        // The call button asks for confirmation first; only after confirm() does the tel: intent
        // start.
        confirm();
        assertEquals("tel:13900000004", next(running).getData().toString());
        click(running, R.id.hitch_guest_detail_tv_together_sign);
        assertOpens(HitchGuestTogetherActivity.class, next(running));

        click(running, R.id.layout_title_tv_more);
        // Cancelling from the title button also asks for confirmation. It then sends the driver
        // home, sets the trip's is_start to 3 and the order's state to 90.
        confirm();
        waitForToast("取消成功!");
        assertOpens(HomeActivity.class, next(running));
        assertEquals(3, trip(trip).is_start);
        assertEquals(90, server.orders(trip).get(0).stroke_status);
    }

    @Test
    public void statusBoardMovesThePassenger() {
        driver(true);
        int trip = publish("深圳大学", "深圳站", 1);
        int order = ride(trip, seeded("深圳大学"));
        HitchGuestTogetherActivity board = start(HitchGuestTogetherActivity.class, new Intent().putExtra("stroke_id", trip));
        // The board's buttons appear only after its load, so the test waits for the label before
        // tapping it.
        waitFor(() -> find(board.getWindow().getDecorView(), "已到起点") != null);
        tap(board.getWindow().getDecorView(), "已到起点");
        confirm();
        // Arriving at the pickup moves the order to state 40 and closes the board.
        waitForToast("已通知乘客您已到达上车地点");
        assertEquals(40, order(order).stroke_status);
        assertTrue(board.isFinishing());

        // Once the passenger boards on the server, a freshly started board offers 到达终点.
        server.board(order);
        HitchGuestTogetherActivity aboard = start(HitchGuestTogetherActivity.class, new Intent().putExtra("stroke_id", trip));
        waitFor(() -> find(aboard.getWindow().getDecorView(), "到达终点") != null);
        tap(aboard.getWindow().getDecorView(), "到达终点");
        confirm();
        waitForToast("已到达终点,已提醒乘客支付尾款");
        assertEquals(70, order(order).stroke_status);
        // After reaching the destination (state 70), the button's label changes to 已到达.
        waitFor(() -> find(aboard.getWindow().getDecorView(), "已到达") != null);

        server.pay(order);
        // The board stays open while the server records the payment, so the NotifyDialog must come
        // from the open screen itself.
        waitFor(() -> dialog(NotifyDialog.class, aboard) != null);
        tap(dialog(NotifyDialog.class, aboard).getWindow().getDecorView(), "好的");
        waitFor(() -> find(aboard.getWindow().getDecorView(), "评价乘客") != null);
        tap(aboard.getWindow().getDecorView(), "评价乘客");
        Intent rate = next(aboard);
        assertOpens(OrderEvaluateActivity.class, rate);
        assertNotNull(rate.getSerializableExtra("guest"));
    }

    @Test
    public void ratePassengers() {
        driver(true);
        int trip = publish("深圳北站", "华强北", 2);
        // Two passengers with different starts ride one trip, and both are carried and paid, so
        // the board offers rating twice.
        int first = ride(trip, seeded("深圳北站")), second = ride(trip, seeded("世界之窗"));
        carry(first);
        carry(second);
        server.pay(first);
        server.pay(second);
        HitchGuestTogetherActivity board = start(HitchGuestTogetherActivity.class, new Intent().putExtra("stroke_id", trip));
        waitFor(() -> find(board.getWindow().getDecorView(), "评价乘客") != null);

        OrderEvaluateActivity rate = rateFrom(board);
        waitFor(() -> "60.00".equals(text(rate, R.id.finish_order_price)));
        click(rate, R.id.finish_order_btn_commit_evaluate);
        // Submitting with no star selected is refused.
        waitForToast("评价星级不能为空!");
        ((ViewGroup) rate.findViewById(R.id.finish_order_star_evaluate)).getChildAt(3).performClick();
        type(rate, R.id.finish_order_edt_evaluate, "准时上车");
        // The fourth star (child index 3) and the comment are saved as rank 4 and that text on the
        // first order.
        click(rate, R.id.finish_order_btn_commit_evaluate);
        waitForToast("评价乘客成功!");
        assertEquals(4, order(first).rank);
        assertEquals("准时上车", order(first).comment);
        // "还有乘客" closes the rating screen with a result, back() delivers it to the board, and the
        // board then shows 评价完成.
        tap(dialog(NotifyJudgeDialog.class, rate).getWindow().getDecorView(), "还有乘客");
        back(board, rate);
        waitFor(() -> find(board.getWindow().getDecorView(), "评价完成") != null);

        OrderEvaluateActivity last = rateFrom(board);
        ((ViewGroup) last.findViewById(R.id.finish_order_star_evaluate)).getChildAt(4).performClick();
        // The second rating uses the fifth star (child index 4).
        click(last, R.id.finish_order_btn_commit_evaluate);
        waitForToast("评价乘客成功!");
        // "没有了" ends the rating flow, and the board then starts HitchRouteActivity and
        // HomeActivity, in that order.
        tap(dialog(NotifyJudgeDialog.class, last).getWindow().getDecorView(), "没有了");
        back(board, last);
        assertOpens(HitchRouteActivity.class, next(board));
        assertOpens(HomeActivity.class, next(board));
    }

    @Test
    public void publishAnExpressOrder() {
        String phone = driver(true);
        // Car details are stored through the API first, so the create screen can fill in the plate
        // and the test can wait for it.
        RetrofitService.getInstance().getService(CarInterface.class).commitAddCarInfo(SPUtil.getIntSetting("uid"),
                SPUtil.getSetting("sid"), "张三", "北京", "110105198801011234", "京A12345", "轿车", "白色",
                1500000000).toBlocking().first();
        at("北京站");
        CreateOrderPublishActivity create = start(CreateOrderPublishActivity.class, new Intent());
        waitFor(() -> "京A12345".equals(text(create, R.id.create_order_edt_car_num)));
        // The contact phone is prefilled with the signed-in driver's phone.
        assertEquals(phone, text(create, R.id.create_order_edt_tel));
        click(create, R.id.create_order_btn_publish);
        waitForToast("当前信息不全,请继续填写!");

        type(create, R.id.create_order_edt_guest_tel, "13700000000");
        type(create, R.id.create_order_edt_guest_num, "2");
        type(create, R.id.create_order_edt_price, "30");
        // A time 60 minutes in the past is refused. The next call sets a time 60 minutes ahead,
        // which passes that check.
        time(create, R.id.create_order_tv_time, -60);
        click(create, R.id.create_order_btn_publish);
        waitForToast("发布时间不能早于当前时间!");
        time(create, R.id.create_order_tv_time, 60);
        click(create, R.id.create_order_btn_publish);
        // Publishing only goes through after the check dialog's verify button is pressed.
        dialog(CheckPublishDialog.class, create).findViewById(R.id.dialog_check_btn_verify).performClick();
        waitForToast("订单发布成功");
        Intent pay = next(create);
        // The new express order is the driver's first, and its id is passed on to the payment
        // choice screen.
        Model.Express sent = server.user(phone).express.get(0);
        assertEquals(sent.id, pay.getIntExtra("order_id", 0));
        assertTrue(sent.origin.startsWith("东城区"));
        assertEquals(text(create, R.id.create_order_tv_choose_position), sent.origin);
        // The origin comes from the GPS fix at 北京站, so its latitude must match the table's within
        // 1e-6.
        assertEquals(place("北京站").lat, Double.parseDouble(sent.origin_lat), 1e-6);
        assertEquals(2, sent.riding_num);

        GuestPayActivity choice = start(GuestPayActivity.class, pay);
        // The driver-paid choice opens the express running screen, which is built through a
        // controller so it can be destroyed later.
        click(choice, R.id.guest_pay_driver_paid);
        ActivityController<ExpressRunningActivity> c = Robolectric.buildActivity(ExpressRunningActivity.class, next(choice)).setup();
        ExpressRunningActivity express = c.get();
        waitFor(() -> sent.origin.equals(text(express, R.id.guest_info_tv_poi_from)));
        assertEquals("13700000000", text(express, R.id.express_info_tv_place_mobile));
        assertEquals("30.00", text(express, R.id.express_info_tv_price));
        assertEquals(View.VISIBLE, express.findViewById(R.id.express_info_mv).getVisibility());
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) express.findViewById(R.id.express_info_mv)).getMap();
        assertTrue(map.isMyLocationEnabled());
        waitFor(() -> map.getMyLocation() != null);
        // After the running screen is destroyed, clearing the GPS fix and idling three seconds
        // must add no toast.
        c.pause().stop().destroy();
        int shown = ShadowToast.shownToastCount();
        shadowOf((LocationManager) express.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        idle(3000);
        assertEquals(shown, ShadowToast.shownToastCount());
        click(choice, R.id.guest_pay_check_code);
        RecommendOrPayQrActivity qr = start(RecommendOrPayQrActivity.class, next(choice));
        // The QR screen's info text must include the driver's phone.
        waitFor(() -> text(qr, R.id.my_qr_tv_info).contains(phone));
    }

    // ------------------------------------------------------------------ the driver and the passengers

    private String me;

    /** A fresh driver, signed in as LoginActivity stores it; certified when asked (the web form's review). */
    private String driver(boolean certified) {
        // me must be set before trip() or order() is called, since both search only this phone's
        // trips.
        me = newPhone();
        signedIn(me, "123456");
        if (certified) server.certify(me, 1);
        return me;
    }

    private static HitchInterface hitch() {
        return RetrofitService.getInstance().getService(HitchInterface.class);
    }

    /** Publishes a hitch trip with 3 seats through the app's own API, leaving in that many days. */
    private static int publish(String from, String to, int days) {
        // Both names must be in the place table; otherwise place() returns null and the next line
        // throws. Longitude is passed before latitude.
        Place a = place(from), b = place(to);
        // The start time is now in epoch seconds plus days × 86400; for example, days 2 adds
        // 172800 seconds. The trip id is read from the reply's getShunfengche().
        return hitch().publishHitching(SPUtil.getIntSetting("uid"), SPUtil.getSetting("sid"), a.name, "" + a.lon,
                "" + a.lat, b.name, "" + b.lon, "" + b.lat, 3, (int) (System.currentTimeMillis() / 1000) + days * 86400,
                50, 1, 20000, 1800, 11, 0).toBlocking().first().getShunfengche().getId();
    }

    /** The driver asks, the passenger agrees and pays the deposit (order state 30). */
    private static int ride(int trip, Model.Trip guest) {
        hitch().sendRequestForRiding(SPUtil.getIntSetting("uid"), SPUtil.getSetting("sid"), guest.id, 1, 11, trip)
                .toBlocking().first();
        // The new order is taken to be the last one the server lists for the trip.
        List<Model.Order> orders = server.orders(trip);
        int id = orders.get(orders.size() - 1).id;
        // The passenger's answer and the deposit payment both go directly to the server, which
        // brings the order to state 30 as described above.
        server.answer(id, true);
        server.pay(id);
        return id;
    }

    /** The driver reaches the pickup (40), the passenger gets in, the driver reaches the destination (70). */
    private void carry(int orderId) {
        // The passenger id is read from the server's copy of the order, so the order must belong
        // to one of me's trips.
        int passenger = order(orderId).passenger;
        hitch().updateOrderState(orderId, "40", passenger).toBlocking().first();
        server.board(orderId);
        hitch().updateOrderState(orderId, "70", passenger).toBlocking().first();
    }

    private Model.Trip trip(int id) {
        // Returns null when the id is not one of the current driver's trips.
        for (Model.Trip t : server.trips(me)) if (t.id == id) return t;
        return null;
    }

    private Model.Order order(int id) {
        // Searches every order of every trip of the driver, and returns null if none has the id.
        for (Model.Trip t : server.trips(me)) for (Model.Order o : server.orders(t.id)) if (o.id == id) return o;
        return null;
    }

    /** A passenger's open trip from the stand-in's seed, by its start. */
    private static Model.Trip seeded(String origin) {
        // Scans the accounts 13900000001 to 13900000004 for the first passenger trip (is_driver 0)
        // with this origin. It returns null if none is found, and the caller's later .id then
        // throws.
        for (int i = 1; i <= 4; i++)
            for (Model.Trip t : server.trips("1390000000" + i)) if (t.origin.equals(origin) && t.is_driver == 0) return t;
        return null;
    }

    // ------------------------------------------------------------------ what the user does and sees

    /** The evaluation screen the board's "评价乘客" opens, built from the intent it starts. */
    private static OrderEvaluateActivity rateFrom(HitchGuestTogetherActivity board) {
        tap(board.getWindow().getDecorView(), "评价乘客");
        return start(OrderEvaluateActivity.class, next(board));
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void back(Activity caller, Activity done) {
        // Takes the board's most recent start-for-result, which must be the evaluation screen, and
        // feeds the finished screen's result code and intent into it.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The index of the first list row that shows the text, or -1. */
    private static int row(ListView list, String text) {
        // A new row view is built for each index with getView(i, null, list), so rows that are not
        // on screen are searched too. find() matches only views that are visible inside that row.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (find(list.getAdapter().getView(i, null, list), text) != null) return i;
        return -1;
    }

    private static double price(ListView list, int i) {
        TextView price = list.getAdapter().getView(i, null, list).findViewById(R.id.item_hitching_detail_tv_price);
        // Strips the "元/人" suffix before parsing; for example, "50.00元/人" gives 50.0.
        return Double.parseDouble(price.getText().toString().replace("元/人", ""));
    }
}
