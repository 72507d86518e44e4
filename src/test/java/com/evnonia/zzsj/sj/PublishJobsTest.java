/*
 * Drives the screens where a driver publishes hitch and inter-city trips: the hitch hub, the place
 * picker with home and company, saved routes, both publishing forms, and the trip detail screens.
 * driver() signs in a fresh phone and keeps uid and sid, the two values every HitchInterface call
 * needs. Tests seed saved routes, places and trips through blocking API calls, then open a screen
 * and check both its text and the server's records through server.user and server.trips. Screens
 * that return a choice are checked through their result intent, which receiveResult passes back to
 * the screen that asked. In the shown calls, service type 11 goes with hitch trips and 12 with
 * inter-city ones.
 */
package com.evnonia.zzsj.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.evnonia.zzsj.sj.activity.AddCommonPositionActivity;
import com.evnonia.zzsj.sj.activity.AddCommonRouteActivity;
import com.evnonia.zzsj.sj.activity.GuestDetailActivity;
import com.evnonia.zzsj.sj.activity.HitchInterCityRoutesActivity;
import com.evnonia.zzsj.sj.activity.HitchRouteActivity;
import com.evnonia.zzsj.sj.activity.InterCityDetailActivity;
import com.evnonia.zzsj.sj.activity.OrderListActivity;
import com.evnonia.zzsj.sj.activity.PublishDetailActivity;
import com.evnonia.zzsj.sj.activity.PublishHitchingActivity;
import com.evnonia.zzsj.sj.activity.PublishInterCityActivity;
import com.evnonia.zzsj.sj.activity.SearchPositionActivity;
import com.evnonia.zzsj.sj.activity.SearchRouteActivity;
import com.evnonia.zzsj.sj.bean.ShunfengchesBean;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.SPUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.api.Model.Trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hitch and inter-city trips the driver publishes: hub, places, saved routes, publish, trip detail. */
public class PublishJobsTest extends AppTest {

    private String phone;
    private int uid;
    /**
     * Read from the saved settings right after sign-in. It is passed with uid to each seeding
     * call.
     */
    private String sid;

    /** A fresh signed-in driver whose device stands at 北京站. */
    private HitchInterface driver() {
        phone = newPhone();
        uid = signedIn(phone, "123456").getId();
        sid = SPUtil.getSetting("sid");
        at("北京站");
        return RetrofitService.getInstance().getService(HitchInterface.class);
    }

    private void addRoute(HitchInterface api, int type, String label) {
        // Every saved route uses the same fixed endpoints and coordinates. Only the type and label
        // differ between them.
        api.addCommonRoute(uid, sid, "北京站", "116.4273", "39.9029",
                "北京首都国际机场", "116.6031", "40.0799", type, label).toBlocking().first();
    }

    /** Runs the main looper for a second while the stand-in answers. */
    private static void settle() {
        // A plain wall-clock wait, run inside waitFor so the main looper keeps running. It is used
        // where the test asserts that something did not happen, which a wait on a condition cannot
        // prove.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void hubShowsSavedRoutesAndLastTripAndReachesItsScreens() {
        HitchInterface api = driver();
        addRoute(api, 11, "上班");
        // Seeds one trip with 3 seats, starting two hours from now. The hub's last trip and the
        // extras checked below come from it.
        api.publishHitching(uid, sid, "北京站", "116.4273", "39.9029", "北京首都国际机场",
                "116.6031", "40.0799", 3, (int) (System.currentTimeMillis() / 1000) + 7200, 50, 1, 25000, 2300, 11, 0)
                .toBlocking().first();
        HitchRouteActivity hub = start(HitchRouteActivity.class, new Intent());
        ListView routes = (ListView) hub.findViewById(R.id.hitching_route_lv_route);
        // One saved route plus the last trip's start and end, both loaded asynchronously.
        waitFor(() -> rows(routes) == 1 && text(hub, R.id.hitch_route_tv_from).equals("北京站"));
        assertEquals("北京首都国际机场", text(hub, R.id.hitch_route_tv_to));

        click(hub, R.id.hitching_route_btn_publish_route);
        assertOpens(PublishHitchingActivity.class, next(hub));
        click(hub, R.id.layout_title_tv_more);
        assertOpens(SearchRouteActivity.class, next(hub));
        click(hub, R.id.hitching_route_tv_config);
        Intent config = next(hub);
        assertOpens(HitchInterCityRoutesActivity.class, config);
        // The hub passes hitch type 11 to the saved-routes screen.
        assertEquals(11, config.getIntExtra("status", 0));
        click(hub, R.id.hitch_route_add_group);
        assertOpens(AddCommonRouteActivity.class, next(hub));
        click(hub, R.id.hitching_route_btn_search_route);
        assertOpens(OrderListActivity.class, next(hub));
        click(hub, R.id.hitch_route_group_published);
        Intent last = next(hub);
        assertOpens(PublishDetailActivity.class, last);
        // The detail intent carries the seeded trip's id, start point and seat count.
        assertEquals(server.trips(phone).get(0).id, last.getIntExtra("route_id", 0));
        assertEquals("北京站", last.getStringExtra("from"));
        assertEquals(3, last.getIntExtra("seat_num", 0));
        // Opening the last trip also finishes the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void placePickerSearchesTheCityAndShowsHomeAndCompany() {
        // Type 1 saves the company place, which then appears as the company label. No home is
        // saved.
        driver().setCommonPosition(1, uid, sid, "116.4546", "39.9334", "北京市三里屯太古里")
                .toBlocking().first();
        ActivityController<SearchPositionActivity> c = Robolectric.buildActivity(SearchPositionActivity.class,
                new Intent().putExtra("city", "北京")).setup();
        SearchPositionActivity search = c.get();
        waitFor(() -> text(search, R.id.search_position_tv_company).equals("北京市三里屯太古里"));
        // After settling, the home label still shows its prompt, and no error toast has appeared.
        settle();
        assertEquals("设置家的地址", text(search, R.id.search_position_tv_home));
        assertNull(toast());
        ListView list = (ListView) search.findViewById(R.id.search_position_lv_result);
        click(search, R.id.search_position_tv_city);
        Intent city = next(search);
        assertOpens(CityPickerActivity.class, city);
        // The city comes back under the picked_city extra. The search below then runs in that
        // city.
        shadowOf(search).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海"));
        type(search, R.id.search_position_edt, "站");
        // Searching a single character gives three results.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("上海市上海站", result.getStringExtra("address_name"));
        // The first result's name and coordinates are returned in the result intent.
        assertEquals(31.2494, result.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(121.4556, result.getDoubleExtra("lon", 0), 1e-6);
        c.pause();
    }

    @Test
    public void homeAddressIsSetThroughThePlacePickerAndShownOnReturn() {
        driver();
        ActivityController<SearchPositionActivity> c = Robolectric.buildActivity(SearchPositionActivity.class,
                new Intent().putExtra("city", "北京")).setup();
        SearchPositionActivity search = c.get();
        click(search, R.id.search_position_group_home);
        Intent ask = next(search);
        AddCommonPositionActivity manage = start(AddCommonPositionActivity.class, ask);
        click(manage, R.id.add_position_group_home);
        // The album entry of this dialog sets the home address through choose. The take-photos
        // entry below returns the saved home instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_get_tv_album).performClick();
        choose(manage, "北京", "清华");
        waitForToast("设置成功");
        // The home is stored as the first entry of the user's places.
        assertEquals("北京市清华大学", server.user(phone).places[0].address);
        assertEquals("北京市清华大学", text(manage, R.id.add_common_position_tv_title_home));
        click(manage, R.id.add_position_group_home);
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_get_tv_take_photos).performClick();
        Intent used = shadowOf(manage).getResultIntent();
        assertEquals("北京市清华大学", used.getStringExtra("address_name"));
        // The returned latitude is that of the place chosen earlier.
        assertEquals(place("清华大学").lat, used.getDoubleExtra("lat", 0), 1e-6);
        assertTrue(manage.isFinishing());
        // Resuming the search screen reloads the places, so it shows the new home.
        c.pause().resume();
        waitFor(() -> text(search, R.id.search_position_tv_home).equals("北京市清华大学"));
        c.pause();
    }

    @Test
    public void savedRouteIsAddedFromTheFixAndAPick() {
        driver();
        AddCommonRouteActivity add = start(AddCommonRouteActivity.class, new Intent().putExtra("status", 11));
        // The start point is filled from the device's current fix, turned into an address.
        waitFor(() -> text(add, R.id.add_common_route_tv_from).equals("北京市东城区毛家湾胡同甲13号"));
        pick(add, R.id.add_common_route_tv_to, "机场");
        assertEquals("北京市北京首都国际机场", text(add, R.id.add_common_route_tv_to));
        click(add, R.id.add_common_route_btn_commit);
        // A start and end alone are refused: the route also needs a name.
        assertEquals("当前信息填写不全,请检查", toast());
        pick(add, R.id.add_common_route_tv_from, "北京西");
        type(add, R.id.add_common_route_edt_name, "回家");
        click(add, R.id.add_common_route_btn_commit);
        waitForToast("添加路线成功");
        assertTrue(add.isFinishing());
        // The start point picked later replaces the one filled from the fix.
        assertEquals("北京市北京西站", server.user(phone).routes.get(0).origin);
        assertEquals("回家", server.user(phone).routes.get(0).label);
    }

    @Test
    public void savedRoutesAreListedDeletedAndPickedForPublishing() {
        HitchInterface api = driver();
        addRoute(api, 11, "上班");
        addRoute(api, 11, "下班");
        HitchInterCityRoutesActivity list = start(HitchInterCityRoutesActivity.class, new Intent().putExtra("status", 11));
        ListView routes = (ListView) list.findViewById(R.id.common_route_lv_routes);
        waitFor(() -> rows(routes) == 2);
        // The long click returns true, meaning it was handled, and asks for confirmation. It
        // removes row 0, the first route seeded.
        assertTrue(routes.getOnItemLongClickListener().onItemLongClick(routes, null, 0, 0));
        confirm();
        waitForToast("删除成功");
        waitFor(() -> routes.getAdapter().getCount() == 1);
        assertEquals("下班", server.user(phone).routes.get(0).label);

        PublishHitchingActivity publish = start(PublishHitchingActivity.class, new Intent());
        // This label opens the saved-routes screen as a picker. Choosing a row and confirming
        // finishes it with a result.
        click(publish, R.id.publish_tv_simple);
        Intent ask = next(publish);
        HitchInterCityRoutesActivity picker = start(HitchInterCityRoutesActivity.class, ask);
        ListView offered = (ListView) picker.findViewById(R.id.common_route_lv_routes);
        waitFor(() -> rows(offered) == 1);
        offered.performItemClick(null, 0, 0);
        confirm();
        assertTrue(picker.isFinishing());
        // The picker's result fills the publish form with the route's endpoints.
        shadowOf(publish).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("北京站", text(publish, R.id.publish_tv_from));
        assertEquals("北京首都国际机场", text(publish, R.id.publish_tv_to));
    }

    /** Picks a seat count in the ChooseNumDialog the seat label opens. */
    private static void seats(Activity publish, int n) {
        click(publish, R.id.publish_tv_seat_num);
        Dialog d = ShadowDialog.getLatestDialog();
        ((com.shawnlin.numberpicker.NumberPicker) d.findViewById(R.id.dialog_choose_num_number_picker)).setValue(n);
        d.findViewById(R.id.dialog_choose_num_tv_commit).performClick();
    }

    /** No seats, then 0 seats, then seats with a place or the time still missing: each refused with its message. */
    private static void refusesSeatsAndMissingPlaces(Activity publish, int seats) {
        click(publish, R.id.publish_btn_verify);
        assertEquals("请填写座位数", toast());
        seats(publish, 0);
        click(publish, R.id.publish_btn_verify);
        assertEquals("座位数不能为0", toast());
        seats(publish, seats);
        click(publish, R.id.publish_btn_verify);
        assertEquals("当前信息不全,请检查后提交!", toast());
    }

    @Test
    public void hitchTripIsPricedOnItsRouteAndPublished() {
        HitchInterface api = driver();
        PublishHitchingActivity publish = start(PublishHitchingActivity.class, new Intent());
        // The start point comes from the fix, so the test waits for it before validating.
        waitFor(() -> text(publish, R.id.publish_tv_from).startsWith("北京市东城区"));
        refusesSeatsAndMissingPlaces(publish, 2);
        pick(publish, R.id.publish_tv_to, "首都");
        // A price appears only once both ends are known.
        waitFor(() -> !text(publish, R.id.publish_tv_price).isEmpty());
        click(publish, R.id.publish_btn_verify);
        // The time is still missing at this point.
        assertEquals("当前信息不全,请检查后提交!", toast());
        time(publish, R.id.publish_tv_time, 180);
        type(publish, R.id.publish_edt_adjust_price, "30");
        click(publish, R.id.publish_btn_verify);
        // An adjusted price brings up a confirmation dialog. Choosing change goes back to the
        // form, and the field is then cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pub_hitch_tv_change).performClick();
        type(publish, R.id.publish_edt_adjust_price, "");
        click(publish, R.id.publish_btn_verify);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pub_hitch_tv_verify).performClick();
        waitForToast("发布成功");
        Trip trip = server.trips(phone).get(0);
        // With no adjusted price, the stored price is 0.00. The reference price is the one shown,
        // which matches a fresh getRoutePrice for the same distance, type 11 and 2 seats.
        assertEquals("0.00", trip.price);
        assertEquals(text(publish, R.id.publish_tv_price), trip.reference_price);
        assertEquals(trip.reference_price, api.getRoutePrice(trip.offer_distance, 11, 2).toBlocking().first().getPrice());
        assertEquals(2, trip.seat_num);
        assertEquals("北京市北京首都国际机场", trip.destination);
        // A successful publish opens the trip detail with the new trip's id and finishes the form.
        Intent detail = next(publish);
        assertOpens(PublishDetailActivity.class, detail);
        assertEquals(trip.id, detail.getIntExtra("route_id", 0));
        assertTrue(publish.isFinishing());
    }

    @Test
    public void interCityTripKeepsItsAdjustedPriceBelowTheRecommendedOne() {
        driver();
        PublishInterCityActivity publish = start(PublishInterCityActivity.class, new Intent());
        waitFor(() -> text(publish, R.id.publish_tv_from).startsWith("北京市东城区"));
        pick(publish, R.id.publish_tv_to, "大兴");
        refusesSeatsAndMissingPlaces(publish, 2);
        waitFor(() -> !text(publish, R.id.publish_tv_price).isEmpty());
        time(publish, R.id.publish_tv_time, 180);
        double recommended = Double.parseDouble(text(publish, R.id.publish_tv_price));
        type(publish, R.id.publish_edt_adjust_price, "" + recommended);
        click(publish, R.id.publish_btn_verify);
        // An adjusted price equal to the recommended one is refused. It must be strictly lower.
        assertEquals("当前调整价格大于或等于推荐价格", toast());
        type(publish, R.id.publish_edt_adjust_price, "60");
        click(publish, R.id.publish_btn_verify);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pub_hitch_tv_verify).performClick();
        waitForToast("发布成功");
        Trip trip = server.trips(phone).get(0);
        assertEquals(12, trip.service_type);
        assertEquals(2, trip.seat_num);
        // The server stores the adjusted price with two decimals.
        assertEquals("60.00", trip.price);
        assertEquals(recommended, Double.parseDouble(trip.reference_price), 1e-9);
        Intent detail = next(publish);
        assertEquals(12, detail.getIntExtra("status", 0));
        // The detail's reference_price extra carries the adjusted 60 formatted as a double string,
        // not the recommended price.
        assertEquals("60.0", detail.getStringExtra("reference_price"));
    }

    /** Offline, with no fix and no server: no screen stays blocked, and a trip with no price is refused. */
    @Test
    public void placesRoutesAndPublishingStayUsableOffline() {
        // Signs in without driver(), so no uid or sid is kept and no place is set.
        signedIn(newPhone(), "123456");
        serverDown(() -> {
            AddCommonPositionActivity manage = start(AddCommonPositionActivity.class, new Intent());
            click(manage, R.id.add_position_group_home);
            ShadowDialog.getLatestDialog().findViewById(R.id.picture_get_tv_album).performClick();
            choose(manage, "北京", "清华");
            // After the failed save, the home row is enabled again.
            assertTrue(manage.findViewById(R.id.add_position_group_home).isEnabled());
            pick(start(AddCommonRouteActivity.class, new Intent()), R.id.add_common_route_tv_to, "机场");
            PublishInterCityActivity publish = start(PublishInterCityActivity.class, new Intent());
            pick(publish, R.id.publish_tv_to, "大兴");
            pick(publish, R.id.publish_tv_from, "北京站");
            seats(publish, 2);
            time(publish, R.id.publish_tv_time, 180);
            click(publish, R.id.publish_btn_verify);
            // With no server, no price can be computed, so the filled-in form is still refused as
            // incomplete.
            assertEquals("当前信息不全,请检查后提交!", toast());
        });
    }

    @Test
    public void tripDetailListsSortsAndOpensPassengersAndCancels() {
        HitchInterface api = driver();
        // Two hours ahead, in whole seconds.
        int start = (int) (System.currentTimeMillis() / 1000) + 7200;
        int id = api.publishHitching(uid, sid, "北京站", "116.4273", "39.9029", "北京首都国际机场",
                "116.6031", "40.0799", 3, start, 50, 1, 25000, 2300, 11, 0).toBlocking().first().getShunfengche().getId();
        String at = TimeUtil.formatDate(start);
        PublishDetailActivity detail = start(PublishDetailActivity.class, new Intent().putExtra("status", 11)
                .putExtra("start_time", at).putExtra("from", "北京站").putExtra("to", "北京首都国际机场")
                .putExtra("reference_price", "50.0").putExtra("seat_num", 3).putExtra("route_id", id));
        // The shown start time is cut down to the minute. For example, a start of 1700007245 is
        // shown as 1700007240.
        assertEquals(TimeUtil.formatStartTime(start - start % 60) + "(以约定时间为准)",
                text(detail, R.id.my_route_detail_tv_start_time));
        assertEquals("北京站", text(detail, R.id.my_route_detail_tv_from));
        assertEquals("50.0元/人", text(detail, R.id.my_route_detail_tv_price));
        assertEquals("剩余3座", text(detail, R.id.my_route_detail_tv_zuo));
        ListView guests = (ListView) detail.findViewById(R.id.guest_list_lv_guests2);
        int[] sorts = {R.id.guest_list_rb_to, R.id.guest_list_rb_price, R.id.guest_list_rb_start_time, R.id.guest_list_rb_simple};
        String[] first = {"李乘客", "李乘客", "李乘客", "王乘客"};
        // The loading dialog is captured once. Each sort change reuses it, so the test waits for
        // it to close after every change.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        for (int i = 0; i < 4; i++) {
            ((RadioButton) detail.findViewById(sorts[i])).setChecked(true);
            waitFor(() -> !loading.isShowing());
            assertEquals(2, guests.getAdapter().getCount());
            assertEquals(first[i], ((ShunfengchesBean) guests.getAdapter().getItem(0)).getNickname());
        }
        for (int dy : new int[]{-400, 400}) {
            // An upward and a downward drag each show a loading dialog and reload the same 2
            // guests.
            drag(detail, R.id.guest_list_lv_group_guests, detail.findViewById(R.id.hitch_detail_sv_scroll), dy);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(2, guests.getAdapter().getCount());
        }
        guests.performItemClick(null, 1, 0);
        Intent guest = next(detail);
        assertOpens(GuestDetailActivity.class, guest);
        // The guest screen gets this trip's id and the flag asking for the guest's agreement.
        assertEquals(id, guest.getIntExtra("drivershunfengche_id", 0));
        assertTrue(guest.getBooleanExtra("ask_for_agreement_from_guest", false));
        // The cancel handler is called directly with no view. The confirmation then leads to the
        // success toast and closes the screen.
        detail.cancelRoute(null);
        confirm();
        waitForToast("行程取消成功!");
        assertTrue(detail.isFinishing());
        // The cancelled trip is stored with is_start 3.
        assertEquals(3, server.trips(phone).get(0).is_start);
    }

    @Test
    public void interCityDetailOpensAndGoesBack() {
        // Built with an empty intent: the screen needs no extras to open.
        ActivityController<InterCityDetailActivity> c = Robolectric.buildActivity(InterCityDetailActivity.class, new Intent()).setup();
        InterCityDetailActivity detail = c.get();
        assertEquals("城际车详情", text(detail, R.id.layout_title_tv_title));
        ViewGroup map = detail.findViewById(R.id.inter_city_my_detail_mv_map);
        // The map container holds one child view while the screen is alive.
        assertEquals(1, map.getChildCount());
        click(detail, R.id.layout_title_iv_back);
        assertTrue(detail.isFinishing());
        c.pause().stop().destroy();
        // Destroying the activity empties that child, so the map's views are torn down with the
        // screen.
        assertEquals(0, ((ViewGroup) map.getChildAt(0)).getChildCount());
    }
}
