/*
 * Exercises the driver's wallet screens against the server provided by AppTest. Each test signs in
 * a fresh number, seeds the matching User record through its fields or the withdraw and bindCard
 * API, then starts activities, taps or types into views and follows the intents they start. Loads
 * are asynchronous, so checks poll with waitFor instead of asserting right away. The assertions
 * read me after UI actions, such as the balance after a withdrawal, so the tests rely on that
 * record reflecting what the server did.
 */
package com.evnonia.zzsj.sj;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.activity.AddBankCardActivity;
import com.evnonia.zzsj.sj.activity.AddCardSuccessActivity;
import com.evnonia.zzsj.sj.activity.BillDetailActivity;
import com.evnonia.zzsj.sj.activity.BillDetailsActivity;
import com.evnonia.zzsj.sj.activity.ChooseBankCardActivity;
import com.evnonia.zzsj.sj.activity.CouponsActivity;
import com.evnonia.zzsj.sj.activity.MineCenterActivity;
import com.evnonia.zzsj.sj.activity.RecommendBtn3Activity;
import com.evnonia.zzsj.sj.activity.WalletActivity;
import com.evnonia.zzsj.sj.activity.WalletMainActivity;
import com.evnonia.zzsj.sj.activity.WebOnlineActivity;
import com.evnonia.zzsj.sj.activity.WithDrawHistoryActivity;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.WithdrawInterface;
import com.evnonia.zzsj.sj.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.api.Model.Bill;
import standin.api.Model.Card;
import standin.api.Model.Commission;
import standin.api.Model.Coupon;
import standin.api.Model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Wallet, bank cards, withdrawals, bills, withdrawal history and coupons. */
public class WalletJobsTest extends AppTest {

    private String phone;
    /**
     * The server's record for the current driver; tests add to its lists to seed data and read its
     * balance and cards to check results.
     */
    private User me;

    /** A fresh signed-in driver with this balance and, if a number is given, one bound card. */
    private void driver(double balance, String card) {
        // A new number per call keeps one test's cards, bills and coupons out of another's.
        phone = newPhone();
        signedIn(phone, "123456");
        me = server.user(phone);
        me.balance = balance;
        // toBlocking().first() waits for the single result, so the card exists before any screen
        // loads it.
        if (card != null) api().bindCard(me.id, SPUtil.getSetting("sid"), "张三", card, "中国工商银行").toBlocking().first();
    }

    private static WithdrawInterface api() {
        return RetrofitService.getInstance().getService(WithdrawInterface.class);
    }

    @Test
    public void walletOverviewShowsBalanceAndCardsAndOpensItsScreens() {
        // A balance of 2500 must appear as the label "2千以上" rather than the exact amount.
        driver(2500, "6222021234567890123");
        MineCenterActivity mine = start(MineCenterActivity.class, null);
        click(mine, R.id.mine_center_tv_wallet);
        // Built with a controller instead of start so the screen can later be paused and resumed.
        ActivityController<WalletMainActivity> c = Robolectric.buildActivity(WalletMainActivity.class, next(mine)).setup();
        WalletMainActivity w = c.get();
        ListView cards = (ListView) w.findViewById(R.id.wallet_main_lv_cards);
        waitFor(() -> rows(cards) == 1 && text(w, R.id.wallet_main_tv_balance).equals("2千以上"));
        // This second card is bound behind the open screen; the list only shows 2 rows after pause
        // and resume, which checks that it reloads on resume.
        api().bindCard(me.id, SPUtil.getSetting("sid"), "张三", "6228481234567890123", "中国农业银行").toBlocking().first();
        c.pause().resume();
        waitFor(() -> rows(cards) == 2);
        click(w, R.id.wallet_main_tv_withdraw);
        assertOpens(WalletActivity.class, next(w));
        click(w, R.id.wallet_main_tv_add_card);
        assertOpens(AddBankCardActivity.class, next(w));
        // The bill entry is found by its text, not by an id.
        tap(w.getWindow().getDecorView(), "账单明细");
        assertOpens(BillDetailsActivity.class, next(w));
    }

    @Test
    public void addBankCardBindsAFullNumberWithAHolderOnly() {
        driver(0, null);
        AddBankCardActivity a = start(AddBankCardActivity.class, null);
        // The bank field is filled in from the typed number alone, before any holder is entered.
        type(a, R.id.add_card_edt_card_num, "6222 0212 3456 7890");
        assertEquals("中国工商银行", text(a, R.id.add_card_edt_card_style));
        // A holder of only a space must be rejected without any dialog appearing.
        type(a, R.id.add_card_edt_host, " ");
        click(a, R.id.add_card_btn_add);
        assertNull(ShadowDialog.getLatestDialog());
        type(a, R.id.add_card_edt_host, "李四");
        click(a, R.id.add_card_btn_add);
        waitForToast("添加成功!");
        Card c = me.cards.get(0);
        // The stored number has its spaces removed: "6222 0212 3456 7890" is kept as
        // "6222021234567890".
        assertEquals("6222021234567890 中国工商银行 李四", c.bank_card + " " + c.bank_card_type + " " + c.name);
        AddCardSuccessActivity s = start(AddCardSuccessActivity.class, next(a));
        assertEquals("银行卡添加成功!", text(s, R.id.addcard_success_tv_content));
        // Adding the same number again must report it as already bound and open no further screen.
        click(a, R.id.add_card_btn_add);
        waitForToast("该银行卡已绑定");
        assertNull(next(a));
    }

    @Test
    public void withdrawWithinTheBalanceToAChosenCard() {
        // With one card the chooser shows 3 rows, and with none it shows 2, so the list holds two
        // rows besides the cards, with the card at position 1.
        driver(100, "6222021234567890");
        WalletActivity w = start(WalletActivity.class, null);
        waitFor(() -> text(w, R.id.my_wallet_tv_account).equals("100.00元"));
        // A lone "." is not an amount, so the cash button must start nothing.
        type(w, R.id.my_wallet_edt_account, ".");
        click(w, R.id.my_wallet_btn_cash);
        assertNull(next(w));
        type(w, R.id.my_wallet_edt_account, "150");
        click(w, R.id.my_wallet_btn_cash);
        assertEquals("提现金额超出了当前剩余可提金额", toast());
        // 40 fits within 100, so after the confirmed withdrawal the balance is 100 − 40 = 60.
        type(w, R.id.my_wallet_edt_account, "40");
        click(w, R.id.my_wallet_btn_cash);
        ChooseBankCardActivity c = start(ChooseBankCardActivity.class, next(w));
        ListView list = (ListView) c.findViewById(R.id.bankcard_choose_lv);
        waitFor(() -> rows(list) == 3);
        // The label is the bank name plus the last four digits: "6222021234567890" gives
        // "中国工商银行(7890)".
        assertEquals("中国工商银行(7890)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_bankcard_tv_name)).getText().toString());
        list.performItemClick(null, 1, 0);
        // The withdrawal is only sent once the confirm dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_btn_verify).performClick();
        Intent done = await(c);
        assertEquals(60, me.balance, 0.001);
        AddCardSuccessActivity s = start(AddCardSuccessActivity.class, done);
        assertEquals("提现申请已发出", text(s, R.id.layout_title_tv_title));
    }

    @Test
    public void withdrawToACardAddedOnTheWay() {
        driver(100, null);
        // The amount arrives as the withdraw extra, so 100 − 25 leaves 75.
        ChooseBankCardActivity c = start(ChooseBankCardActivity.class, new Intent().putExtra("withdraw", 25.0));
        waitFor(() -> rows((ListView) c.findViewById(R.id.bankcard_choose_lv)) == 2);
        click(c, R.id.layout_title_tv_more);
        AddBankCardActivity a = start(AddBankCardActivity.class, next(c));
        type(a, R.id.add_card_edt_card_num, "6228481234567890123");
        type(a, R.id.add_card_edt_host, "张三");
        click(a, R.id.add_card_btn_add);
        // The confirm dialog appears only after the new card is added, so this polls until its
        // button exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_btn_verify) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_btn_verify).performClick();
        // The add-card screen itself completes the withdrawal and reports withdraw_success in its
        // result.
        assertTrue(await(a).getBooleanExtra("withdraw_success", false));
        assertEquals(75, me.balance, 0.001);
    }

    @Test
    public void billsListRefreshLoadMoreAndDetail() {
        driver(0, null);
        // With no bills the empty toast appears; this instance is not used again.
        BillDetailsActivity empty = start(BillDetailsActivity.class, null);
        waitForToast("当前这里没有收入哟!");
        // Twelve bills with ids 90001 to 90012 and rising created_at.
        for (int i = 1; i <= 12; i++) {
            Bill b = new Bill();
            b.id = 90000 + i;
            b.title = "顺风车收入";
            b.change = i;
            b.current_balance = "" + i;
            b.created_at = 1700000000 + i;
            b.order_sn = "SN" + i;
            b.pay_code = 3;
            b.num = 1;
            me.bills.add(b);
        }
        // A fresh instance built after seeding, so its first load sees the twelve bills.
        ActivityController<BillDetailsActivity> c = Robolectric.buildActivity(BillDetailsActivity.class).setup();
        BillDetailsActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.bill_detail_lv_detail);
        // Pages hold 10 rows: the first load shows 10 of 12, a drag of −300 loads the remaining 2,
        // and a drag of +300 refreshes back to the first page of 10.
        waitFor(() -> rows(list) == 10);
        drag(a, R.id.bill_detail_wrapper_lv, list, -300);
        waitFor(() -> rows(list) == 12);
        drag(a, R.id.bill_detail_wrapper_lv, list, 300);
        waitFor(() -> rows(list) == 10);
        drag(a, R.id.bill_detail_wrapper_lv, list, -300);
        waitFor(() -> rows(list) == 12);
        // Row 0 is bill 90012, the one with the latest created_at, so the list runs newest first.
        list.performItemClick(null, 0, 0);
        Intent open = next(a);
        // Resuming reloads the list back to its first page.
        c.pause().resume();
        waitFor(() -> rows(list) == 10);
        assertEquals(90012, open.getIntExtra("order_id", 0));
        BillDetailActivity d = start(BillDetailActivity.class, open);
        waitFor(() -> text(d, R.id.bill_detail_tv_content).startsWith("SN12\n"));
        // A bill with pay_code 3 shows the line "微信" in its detail.
        assertTrue(text(d, R.id.bill_detail_tv_content).contains("\n微信\n"));
    }

    @Test
    public void withdrawalHistoryByTabWithTheTotal() {
        driver(100, "6222021234567890123");
        api().withdraw(me.id, SPUtil.getSetting("sid"), 30f, me.cards.get(0).id, 0).toBlocking().first();
        WalletActivity w = start(WalletActivity.class, null);
        click(w, R.id.my_wallet_tv_cash_history);
        RecommendBtn3Activity h = start(RecommendBtn3Activity.class, next(w));
        // The default tab shows the empty view even with a withdrawal pending; the withdrawal only
        // appears under the checking tab, with the total "30.0".
        waitFor(() -> h.findViewById(R.id.recom_btn3_tv_empty_view).getVisibility() == View.VISIBLE);
        click(h, R.id.recom_btn3_rb_checking);
        ListView list = (ListView) h.findViewById(R.id.recom_btn3_lv_history);
        waitFor(() -> rows(list) == 1 && text(h, R.id.recom_btn4_tv_salary).equals("30.0"));
        View row = list.getAdapter().getView(0, null, list);
        // The amount is shown negated with two decimals: 30 becomes "-30.00".
        assertEquals("-30.00", ((TextView) row.findViewById(R.id.item_rec_btn3_tv_withdraw)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.item_rec_btn3_tv_state)).getText().toString());
        WithDrawHistoryActivity old = start(WithDrawHistoryActivity.class, new Intent());
        ListView ol = (ListView) old.findViewById(R.id.withdraw_history_lv);
        waitFor(() -> rows(ol) == 1);
        // Ten more withdrawals of 1 make 11 in all: a refresh shows the first 10, and loading more
        // adds the 11th.
        for (int i = 0; i < 10; i++) api().withdraw(me.id, SPUtil.getSetting("sid"), 1f, me.cards.get(0).id, 0).toBlocking().first();
        drag(old, R.id.withdraw_mrl_lv_group, ol, 300);
        waitFor(() -> rows(ol) == 10);
        drag(old, R.id.withdraw_mrl_lv_group, ol, -300);
        waitFor(() -> rows(ol) == 11);
    }

    @Test
    public void couponsListRefreshLoadMoreTapAndEmpty() {
        driver(0, null);
        for (int i = 0; i < 11; i++) {
            Coupon c = new Coupon();
            c.value = 5;
            c.end_time = 1700000000;
            me.coupons.add(c);
        }
        WalletActivity w = start(WalletActivity.class, null);
        click(w, R.id.my_wallet_group_tickets);
        CouponsActivity a = start(CouponsActivity.class, next(w));
        ListView list = (ListView) a.findViewById(R.id.coupon_list_lv);
        waitFor(() -> rows(list) == 10);
        drag(a, R.id.coupon_group_mrl, list, -300);
        // With 11 coupons the list counts 12 rows after loading more.
        waitFor(() -> rows(list) == 12);
        list.performItemClick(null, 0, 0);
        // A coupon tap only shows a toast on the driver's side and opens nothing.
        assertEquals("优惠券只能在乘客端使用哟！", toast());
        // Clearing the coupons, then refreshing, must show the empty toast and leave no rows.
        me.coupons.clear();
        drag(a, R.id.coupon_group_mrl, list, 300);
        waitForToast("您当前的体验券仓库空空如也哦!");
        assertEquals(0, rows(list));
    }

    @Test
    public void referralCommissionIsTheLimitAndTheRuleLinksOpenTheWebPage() {
        driver(500, null);
        Commission k = new Commission();
        k.status = 20;
        k.price = 30;
        me.commissions.add(k);
        // With this extra the withdrawable amount is the commission of 30, not the 500 balance: 31
        // is rejected, 20 is accepted with withdraw_type 1.
        Intent i = new Intent().putExtra("withdraw_could_recommend", true);
        WalletActivity w = start(WalletActivity.class, i);
        waitFor(() -> text(w, R.id.my_wallet_tv_account).equals("30.00元"));
        type(w, R.id.my_wallet_edt_account, "31");
        click(w, R.id.my_wallet_btn_cash);
        assertEquals("提现金额超出了当前剩余可提金额", toast());
        type(w, R.id.my_wallet_edt_account, "20");
        click(w, R.id.my_wallet_btn_cash);
        assertEquals(1, next(w).getIntExtra("withdraw_type", 0));
        // Both rule views open a web page given by the web extra, and they point at different
        // pages.
        click(w, R.id.my_wallet_tv_rule_info);
        assertEquals("http://app.example/html/Driver_s_rules.html", next(w).getStringExtra("web"));
        click(w, R.id.my_wallet_tv_rule);
        Intent rule = next(w);
        assertOpens(WebOnlineActivity.class, rule);
        assertEquals("http://app.example/html/Ride_pricing_rules.html", rule.getStringExtra("web"));
    }
}
