/*
 * Exercises the driver's profile-side screens under Robolectric: the referral dashboard with its
 * commission and member lists, invitation sharing, the personal QR card, adding, listing and
 * deleting vehicles, the settings rows and the online and offline web pages. Most tests begin with
 * driver(), which signs in a fresh phone and keeps that user's server record in me. The tests then
 * change that record directly, adding commissions, invitees and cars, so the screens show them the
 * next time they load. A screen is reached either by clicking and starting its activity from the
 * intent captured by next, or by starting it directly with a hand-built intent. The private find
 * helpers walk view trees to reach unnamed pickers and buttons inside popups.
 */
package com.evnonia.zzsj.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnonia.zzsj.sj.activity.AboutActivity;
import com.evnonia.zzsj.sj.activity.AddVehicleActivity;
import com.evnonia.zzsj.sj.activity.ConnectionActivity;
import com.evnonia.zzsj.sj.activity.MineCenterActivity;
import com.evnonia.zzsj.sj.activity.PersonalInfoActivity;
import com.evnonia.zzsj.sj.activity.RecommendActivity;
import com.evnonia.zzsj.sj.activity.RecommendBtn1Activity;
import com.evnonia.zzsj.sj.activity.RecommendBtn2Activity;
import com.evnonia.zzsj.sj.activity.RecommendBtn3Activity;
import com.evnonia.zzsj.sj.activity.RecommendBtn4Activity;
import com.evnonia.zzsj.sj.activity.RecommendMainActivity;
import com.evnonia.zzsj.sj.activity.RecommendOrPayQrActivity;
import com.evnonia.zzsj.sj.activity.ResetPasswordActivity;
import com.evnonia.zzsj.sj.activity.SettingActivity;
import com.evnonia.zzsj.sj.activity.SuggestionActivity;
import com.evnonia.zzsj.sj.activity.VehicleDetailActivity;
import com.evnonia.zzsj.sj.activity.VehicleListActivity;
import com.evnonia.zzsj.sj.activity.WalletActivity;
import com.evnonia.zzsj.sj.activity.WebOfflineActivity;
import com.evnonia.zzsj.sj.activity.WebOnlineActivity;
import com.evnonia.zzsj.sj.network.CarInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.SPUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.api.Model.Car;
import standin.api.Model.Commission;
import standin.api.Model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Referrals and sharing, vehicles, settings and web pages. */
public class ProfileJobsTest extends AppTest {

    /**
     * Set by driver(), so it is only valid after that call. The sign-up and the QR card text are
     * checked against it.
     */
    private String phone;
    /**
     * The server's own User object for the signed-in driver, not a copy fetched through the API.
     * Changing its lists therefore changes what the next request returns.
     */
    private User me;

    /**
     * Must run before member() and commission(), since both read me.id or me.commissions.
     */
    private void driver() {
        phone = newPhone();
        signedIn(phone, "123456");
        me = server.user(phone);
    }

    /** A new user who signed up through this driver's invitation link (a web page outside the app). */
    private User member() {
        String p = newPhone();
        UserInterface api = RetrofitService.getInstance().getService(UserInterface.class);
        // The code has to be requested before signUp so that server.lastCode has a value for this
        // phone.
        api.sendVerifyCode(1, p).toBlocking().first();
        api.signUp("android", p, "123456", server.lastCode(p)).toBlocking().first();
        User m = server.user(p);
        // The inviter link is set on the server record rather than through the API. Screens that
        // have already loaded see it only after they reload.
        m.inviter = me.id;
        return m;
    }

    /** Commission earned from a member's ride: status 10 pending, 20 settled. */
    private void commission(User from, int status, double price) {
        Commission k = new Commission();
        k.from = from.id;
        k.status = status;
        k.price = price;
        // A fixed creation time. None of the assertions depend on the date shown.
        k.created_at = 1700000000;
        // Appends to the driver's own record, so the next load of any commission screen includes
        // it.
        me.commissions.add(k);
    }

    /**
     * Builds the row through the adapter with a null convertView. It reads the data at that
     * position even when the ListView has not laid the row out on screen.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Taps each view and checks the screen it opens. */
    private static void opens(Activity a, Object... idAndScreen) {
        // Arguments come in (view id, activity class) pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on i + 1. Each click's intent is consumed by next before
        // the following click.
        for (int i = 0; i < idAndScreen.length; i += 2) {
            click(a, (Integer) idAndScreen[i]);
            assertOpens((Class<?>) idAndScreen[i + 1], next(a));
        }
    }

    /**
     * Returns the match at position index in depth-first pre-order; index 0 is the first match.
     * When there are fewer matches, find returns null and cast passes the null through. For
     * example, index 1 with NumberPicker gives the second picker in tree order.
     */
    private static <T extends View> T find(View v, Class<T> type, int index) {
        // A one-element array acts as a countdown shared by every level of the recursion.
        int[] left = {index};
        return type.cast(find(v, type, left));
    }

    private static View find(View v, Class<?> type, int[] left) {
        // The post-decrement compares first and then counts down, so each matching view uses up
        // one step. The view is returned only when the count was already 0. Views that do not
        // match leave the count alone.
        if (type.isInstance(v) && left[0]-- == 0) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, left);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void referralDashboardShowsFiguresAndOpensItsMenus() {
        driver();
        User a = member(), b = member();
        // The settled 1200.2 plus the pending 300.1 gives the 1500.3 total asserted below.
        commission(a, 20, 1200.2);
        commission(b, 10, 300.1);
        MineCenterActivity mine = start(MineCenterActivity.class, null);
        click(mine, R.id.mine_center_tv_recommend);
        ActivityController<RecommendMainActivity> c = Robolectric.buildActivity(RecommendMainActivity.class, next(mine)).setup();
        RecommendMainActivity r = c.get();
        ListView list = (ListView) r.findViewById(R.id.recommend_main_lv_recommend_history);
        // The balance label shows a bracketed range rather than the exact amount, because the
        // total is above a thousand.
        waitFor(() -> rows(list) == 3 && text(r, R.id.recommend_main_tv_balance).equals("1千以上"));
        // The dashboard stores the running total as a setting, as the raw sum without two-decimal
        // formatting.
        assertEquals("1500.3", SPUtil.getSetting("commission_price_history"));
        // A third invitee is added after the first load. The pause and resume makes the screen
        // fetch again, and the list grows from 3 rows to 4.
        member();
        c.pause().resume();
        waitFor(() -> rows(list) == 4);
        click(r, R.id.recommend_main_tv_menu1);
        // The earnings intent is kept aside, because opens consumes every later intent from this
        // screen.
        Intent earnings = next(r);
        opens(r, R.id.recommend_main_tv_menu2, RecommendBtn2Activity.class, R.id.recommend_main_tv_menu3, RecommendBtn3Activity.class,
                R.id.recommend_main_tv_menu4, RecommendBtn4Activity.class, R.id.recommend_main_tv_tui, RecommendActivity.class);
        click(r, R.id.recommend_main_tv_withdraw);
        assertTrue(next(r).getBooleanExtra("withdraw_could_recommend", false));

        RecommendBtn1Activity e = start(RecommendBtn1Activity.class, earnings);
        // The total stays unformatted (1500.3), while the three breakdown figures are formatted to
        // two decimals: settled 1200.20, a middle figure of 0.00, and pending 300.10.
        assertEquals("1500.3 1200.20 0.00 300.10", text(e, R.id.recom_btn4_tv_salary) + " " + text(e, R.id.recom_btn1_tv_money1)
                + " " + text(e, R.id.recom_btn1_tv_money2) + " " + text(e, R.id.recom_btn1_tv_money3));
        opens(e, R.id.recom_btn1_tv_turn1, RecommendBtn3Activity.class, R.id.recom_btn1_btn_turn, WalletActivity.class);
        // Leaving for the wallet also finishes the earnings screen.
        assertTrue(e.isFinishing());
    }

    @Test
    public void commissionDetailsByTab() {
        driver();
        commission(member(), 20, 30);
        commission(member(), 10, 15);
        // history_all is the sum of the two commissions, 30 + 15.
        RecommendBtn2Activity c = start(RecommendBtn2Activity.class, new Intent().putExtra("history_all", 45.0));
        ListView list = (ListView) c.findViewById(R.id.recom_btn2_lv_history);
        waitFor(() -> rows(list) == 2);
        // The unfinished tab keeps only the status-10 commission (15), and the finished tab keeps
        // only the status-20 one (30).
        click(c, R.id.recom_btn2_rb_unfinish);
        waitFor(() -> rows(list) == 1 && rowText(list, 0, R.id.item_rec_btn2_tv_count).equals("15.00元"));
        click(c, R.id.recom_btn2_rb_finish);
        waitFor(() -> rows(list) == 1 && rowText(list, 0, R.id.item_rec_btn2_tv_count).equals("30.00元"));
    }

    @Test
    public void membersWithFiltersRefreshAndLoadMore() {
        driver();
        // Eleven invitees is one more than the first page of 10. This makes loading more add
        // exactly one row.
        for (int i = 0; i < 11; i++) member();
        ActivityController<RecommendBtn4Activity> c = Robolectric.buildActivity(RecommendBtn4Activity.class).setup();
        RecommendBtn4Activity m = c.get();
        ListView list = (ListView) m.findViewById(R.id.recom_btn4_lv_members);
        // The summary counts all 11 members, not just the 10 rows shown.
        waitFor(() -> rows(list) == 10 && text(m, R.id.recom_btn4_tv_salary).equals("一级会员：11人\n二级会员：0人"));
        // An upward drag loads the next page (11 rows). A downward drag refreshes back to the
        // first page only (10 rows).
        drag(m, R.id.recom_wrapper_lv, list, -300);
        waitFor(() -> rows(list) == 11);
        drag(m, R.id.recom_wrapper_lv, list, 300);
        waitFor(() -> rows(list) == 10);
        drag(m, R.id.recom_wrapper_lv, list, -300);
        waitFor(() -> rows(list) == 11);
        click(m, R.id.recom_btn4_tv_check1);
        // The first filter's choice is taken from the latest popup window, which the click on
        // check1 has just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_choose1_group_member).performClick();
        waitFor(() -> !isLoading(m));
        assertEquals(10, rows(list));
        // The chosen filter must survive a pause and resume and still give 10 rows.
        c.pause().resume();
        waitFor(() -> !isLoading(m));
        assertEquals(10, rows(list));
        click(m, R.id.recom_btn4_tv_check2);
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing this option in the second filter changes the label at once. The reload then
        // leaves no members, so the empty view becomes visible.
        filter.getContentView().findViewById(R.id.popup_choose2_group_use).performClick();
        assertEquals("已消费", text(m, R.id.recom_btn4_tv_check2));
        waitFor(() -> m.findViewById(R.id.recom_btn4_group_empty_view).getVisibility() == View.VISIBLE);
        opens(m, R.id.recom_btn4_tv_share, RecommendActivity.class);
    }

    @Test
    public void shareTheInvitationOnEachChannel() {
        driver();
        RecommendActivity r = start(RecommendActivity.class, null);
        click(r, R.id.recommend_btn_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The expected invitation link ends with the driver's id.
        String link = "http://api.rideshare.example/web/share-invitation/" + me.id;
        int[] ids = {R.id.dialog_share_group_weChat, R.id.dialog_share_group_weChat_circle, R.id.dialog_share_group_qq, R.id.dialog_share_group_sms};
        SHARE_MEDIA[] to = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS};
        for (int i = 0; i < ids.length; i++) {
            // The toast count is taken before each click, so the wait detects the toast raised by
            // this share and not an earlier one.
            int toasts = ShadowToast.shownToastCount();
            sheet.findViewById(ids[i]).performClick();
            ShareAction shared = ShareAction.lastShared;
            assertEquals(to[i], shared.platform);
            // SMS carries the link at the end of its text. The other channels carry it as
            // targetUrl.
            assertTrue(to[i] == SHARE_MEDIA.SMS ? shared.text.endsWith(link) : link.equals(shared.targetUrl));
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("分享成功！", toast());
        }
        sheet.findViewById(R.id.dialog_share_group_qr).performClick();
        Intent qr = next(r);
        assertOpens(RecommendOrPayQrActivity.class, qr);
        // The same QR screen serves both invitation and payment; isPay false selects invitation.
        assertEquals(false, qr.getBooleanExtra("isPay", true));

        // The large qualifier makes the app treat the device as a tablet. SMS sharing is then
        // refused with a toast.
        RuntimeEnvironment.setQualifiers("+large");
        // Clearing the last share first means assertNull proves this click shared nothing.
        ShareAction.lastShared = null;
        sheet.findViewById(R.id.dialog_share_group_sms).performClick();
        assertEquals("当前Android 设备为平板类型,不能使用短信分享!", toast());
        assertNull(ShareAction.lastShared);
    }

    @Test
    public void myQrCodeShowsTheProfile() {
        driver();
        PersonalInfoActivity p = start(PersonalInfoActivity.class, null);
        click(p, R.id.personal_info_iv_code);
        RecommendOrPayQrActivity q = start(RecommendOrPayQrActivity.class, next(p));
        ImageView qr = (ImageView) q.findViewById(R.id.my_qr_iv_qr);
        // The info block lists nickname, id and phone, one per line, as its opening lines.
        waitFor(() -> text(q, R.id.my_qr_tv_info).startsWith("姓名：" + me.nickname + "\n用户ID：" + me.id + "\n电话：" + phone + "\n"));
        waitFor(() -> {
            // Idling inside the predicate gives the QR bitmap time to be drawn before each check.
            idle(100);
            return qr.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** Opens the register-date picker and confirms it, set to month 12, the last day it offers, 23:59 if future. */
    private static void pickDate(AddVehicleActivity a, boolean future) {
        click(a, R.id.add_cart_tv_register_date);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The four pickers are found in tree order as month, day, hour and minute. Without future,
        // the defaults are confirmed as they stand.
        if (future) {
            NumberPicker day = find(picker, NumberPicker.class, 1);
            find(picker, NumberPicker.class, 0).setValue(12);
            // The day is set after the month, so its maximum is read once the month picker holds
            // 12.
            day.setValue(day.getMaxValue());
            find(picker, NumberPicker.class, 2).setValue(23);
            find(picker, NumberPicker.class, 3).setValue(59);
        }
        // The first Button in the popup confirms the choice.
        find(picker, Button.class, 0).performClick();
    }

    private static void commitExpecting(AddVehicleActivity a, String message) {
        click(a, R.id.add_cart_btn_add_commit);
        // The validation toast is read right after the click, with no waiting.
        assertEquals(message, toast());
    }

    @Test
    public void addListAndDeleteAVehicle() {
        driver();
        PersonalInfoActivity p = start(PersonalInfoActivity.class, null);
        click(p, R.id.personal_info_group_cart_num);
        VehicleListActivity list = start(VehicleListActivity.class, next(p));
        ListView cars = (ListView) list.findViewById(R.id.cart_list_lv_carts);
        waitFor(() -> rows(cars) == 0);
        click(list, R.id.cart_btn_add_commit);
        AddVehicleActivity a = start(AddVehicleActivity.class, next(list));
        // The checks fire in a fixed order: city, register date, ID and plate, owner length, model
        // and colour, and finally a date that is not in the future. Each commit below fixes
        // exactly one field to reach the next message.
        commitExpecting(a, "城市信息未填写!");
        click(a, R.id.add_cart_tv_city);
        Intent ask = next(a);
        CityPickerActivity picker = start(CityPickerActivity.class, ask);
        // Clicks the first row of the picker's first ListView. The picker's result is then passed
        // back to the add screen by hand.
        find(picker.getWindow().getDecorView(), ListView.class, 0).performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("北京市", text(a, R.id.add_cart_tv_city));
        commitExpecting(a, "车辆注册时间未填写!");
        pickDate(a, true);
        // A 17-digit ID is refused. The 18-digit one typed next is accepted.
        type(a, R.id.add_cart_edt_id_num, "11010519900101123");
        type(a, R.id.add_cart_edt_license_num, "京B67890");
        commitExpecting(a, "身份证号或车牌号输入错误");
        type(a, R.id.add_cart_edt_id_num, "110105199001011234");
        type(a, R.id.add_cart_edt_owner, "王");
        commitExpecting(a, "车主信息输入过短!");
        type(a, R.id.add_cart_edt_owner, "王五");
        type(a, R.id.add_cart_edt_model, "A");
        type(a, R.id.add_cart_edt_color, "黑");
        commitExpecting(a, "车型描述输入过短或颜色未设置!");
        type(a, R.id.add_cart_edt_model, "大众帕萨特");
        // The date chosen with future set to true is refused here, so it is picked again with the
        // default.
        commitExpecting(a, "车辆注册时间不能晚于当前时间");
        pickDate(a, false);
        click(a, R.id.add_cart_btn_add_commit);
        confirm();
        waitForToast("添加车辆请求已经发出,请耐心等待");
        assertTrue(a.isFinishing());
        // The server record now holds the car, with fields copied from the form.
        Car car = me.cars.get(0);
        assertEquals("王五 北京市 大众帕萨特 黑", car.name + " " + car.city + " " + car.car_version + " " + car.car_color);

        // A downward drag refreshes the list, which was empty when it first loaded.
        drag(list, R.id.cart_list_mrl_group, cars, 300);
        waitFor(() -> rows(cars) == 1);
        // The row joins model and colour with " · ".
        assertEquals("大众帕萨特 · 黑", rowText(cars, 0, R.id.item_cart_list_tv_car_style));
        assertEquals("京B67890", rowText(cars, 0, R.id.item_cart_list_tv_license));

        // A second car is added straight through CarInterface with a different plate, so the list
        // can hold two rows.
        RetrofitService.getInstance().getService(CarInterface.class).commitAddCarInfo(me.id, SPUtil.getSetting("sid"),
                "王五", "北京", "110105199001011234", "京C24680", "大众朗逸", "白", 1500000000).toBlocking().first();
        drag(list, R.id.cart_list_mrl_group, cars, 300);
        waitFor(() -> rows(cars) == 2);
        assertFalse(current(cars, 1));
        // Checking row 1 makes it the current car. Row 0 is unchecked and the server marks this
        // driver on that car.
        cars.getAdapter().getView(1, null, cars).findViewById(R.id.item_cart_list_cb_current).performClick();
        waitFor(() -> current(cars, 1) && !current(cars, 0));
        assertEquals(me.id, me.cars.get(1).driver);

        // Tapping row 0's image opens the detail screen for the first car.
        cars.getAdapter().getView(0, null, cars).findViewById(R.id.item_cart_list_iv_car).performClick();
        VehicleDetailActivity d = start(VehicleDetailActivity.class, next(list));
        assertEquals("大众帕萨特 · 黑", text(d, R.id.addCart_success_tv_model));
        click(d, R.id.addCart_success_btn_delete);
        confirm();
        waitForToast("删除当前车辆成功");
        // After the delete, the car added through the API moves to index 0.
        assertEquals("京C24680", me.cars.get(0).license_plate);
        drag(list, R.id.cart_list_mrl_group, cars, 300);
        waitFor(() -> rows(cars) == 1);
    }

    /** Whether the list's row shows its car as the current one. */
    private static boolean current(ListView list, int row) {
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.item_cart_list_cb_current)).isChecked();
    }

    @Test
    public void settingsRowsFeedbackContactAboutAndRulePages() {
        driver();
        SettingActivity s = start(SettingActivity.class, null);
        // Each settings row must open its own screen, in this order.
        opens(s, R.id.setting_group_person_info, PersonalInfoActivity.class, R.id.setting_group_reset_password, ResetPasswordActivity.class,
                R.id.setting_group_send, SuggestionActivity.class, R.id.setting_group_connection, ConnectionActivity.class,
                R.id.setting_group_about, AboutActivity.class);
        // Pairs of link text and page file. tap finds each link by its visible text.
        String[] pages = {"隐私声明", "declaration_privacy.html", "司机用户协议", "driver_user_agreement.html"};
        for (int i = 0; i < pages.length; i += 2) {
            tap(s.getWindow().getDecorView(), pages[i]);
            Intent web = next(s);
            assertOpens(WebOnlineActivity.class, web);
            assertEquals("http://app.ride-portal.example/html/" + pages[i + 1], web.getStringExtra("web"));
        }
        tap(s.getWindow().getDecorView(), "下载乘客端");
        // The download link passes its address as the intent's data, not as the web extra used by
        // the pages above.
        assertEquals("http://app.ride-portal.example/html/app/download/android_download.html", next(s).getDataString());

        SuggestionActivity f = start(SuggestionActivity.class, null);
        // A very short text is refused, and the screen stays open.
        type(f, R.id.suggestion_edt_content, "不好用");
        click(f, R.id.sugestion_btn_commit);
        assertEquals("当前的反馈内容过少,请详细填写", toast());
        String text = "接单提示音太小了，行驶中常常听不到新乘客的请求。";
        type(f, R.id.suggestion_edt_content, text);
        click(f, R.id.sugestion_btn_commit);
        waitForToast("您的反馈已经提交,谢谢您的支持!");
        assertTrue(f.isFinishing());
        // The accepted text is stored unchanged in the driver's feedback list.
        assertEquals(text, me.feedback.get(0));

        // Both screens end their version label with the same version suffix.
        assertTrue(text(start(ConnectionActivity.class, null), R.id.about_tv_version_name1).endsWith(" v1.0"));
        assertTrue(text(start(AboutActivity.class, null), R.id.about_tv_version_name1).endsWith(" v1.0"));
    }

    @Test
    public void webPagesLoadOnlineWithTheBridgeAndOfflineFromAssets() throws Exception {
        String url = "http://app.example/html/Driver_s_rules.html";
        // No driver() here: the web screens need no signed-in user.
        WebOnlineActivity w = start(WebOnlineActivity.class, new Intent().putExtra("web", url).putExtra("LinearWhether", true));
        WebView web = (WebView) w.findViewById(R.id.base_web_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page bridge is registered under the name android. Its method is called by reflection
        // because the test holds it only as an Object.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        bridge.getClass().getMethod("turnToOtherActivity").invoke(bridge);
        // The bridge call ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        assertTrue(w.isFinishing());

        String[] pages = {"mywallet_rule.html", "serviceevaluate_rule.html"};
        for (int i = 0; i < 2; i++) {
            // from_offline chooses the asset page by index, 0 and 1 in the order of pages.
            WebOfflineActivity o = start(WebOfflineActivity.class, new Intent().putExtra("from_offline", i));
            assertEquals("file:///android_asset/html/" + pages[i], shadowOf((WebView) o.findViewById(R.id.web_location_web)).getLastLoadedUrl());
            // Opening the asset proves the file is packaged. A missing file throws IOException,
            // which the test declares.
            o.getAssets().open("html/" + pages[i]).close();
        }
    }
}
