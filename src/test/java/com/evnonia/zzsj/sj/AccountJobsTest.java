/*
 * Runs the account screens end to end under Robolectric against a test server. Each test types and
 * taps into real activities, waits for the reply, then checks toasts, the settings "uid", "sid"
 * and "first", the intent started next and the server's records. Starting screens, typing, waiting
 * and the server come from AppTest. Calls made straight through RetrofitService with
 * toBlocking().first() set up state for the screens to meet, such as a session that has already
 * ended.
 */
package com.evnonia.zzsj.sj;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.activity.ChangePhoneActivity;
import com.evnonia.zzsj.sj.activity.ForgetActivity;
import com.evnonia.zzsj.sj.activity.GuideActivity;
import com.evnonia.zzsj.sj.activity.HomeActivity;
import com.evnonia.zzsj.sj.activity.IdentificationActivity;
import com.evnonia.zzsj.sj.activity.LoginActivity;
import com.evnonia.zzsj.sj.activity.PersonalInfoActivity;
import com.evnonia.zzsj.sj.activity.RegisterActivity;
import com.evnonia.zzsj.sj.activity.ResetPasswordActivity;
import com.evnonia.zzsj.sj.activity.SettingActivity;
import com.evnonia.zzsj.sj.activity.SplashActivity;
import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: start, register, log in, passwords, phone, profile, log out, expiry, exit. */
public class AccountJobsTest extends AppTest {

    /** The manifest's launch mode: singleTask delivers onNewIntent and implies NEW_TASK. */
    private static int launchMode(Class<?> type) throws Exception {
        // Reads the launch mode declared in the manifest, so the logout and expiry tests can check
        // for singleTask without building a task.
        return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), type), 0).launchMode;
    }

    /** Taps and checks that only the screen's own message shows: no request goes out. */
    private static void refused(Activity a, int button, String message) throws InterruptedException {
        // Counting toasts before the tap lets the last check prove exactly one new toast: the
        // screen's message. A reply from a request would add a second.
        int shown = ShadowToast.shownToastCount();
        click(a, button);
        // The half-second sleep gives any request that did go out time to answer, and the
        // always-true waitFor lets work already posted to the main thread run before the checks.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(message, toast());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    /**
     * Opens a fresh login screen and submits without waiting, so callers follow with waitForToast
     * to read the outcome.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_edt_name, phone);
        type(login, R.id.login_edt_pwd, password);
        click(login, R.id.login_btn_login);
        return login;
    }

    /** The first button in the view tree (the guide's button has no id). */
    private static View button(View v) {
        if (v instanceof android.widget.Button) return v;
        // Depth first; the instanceof test in the loop condition makes a View that is neither a
        // button nor a group end at once with null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void startGoesThroughTheGuideToLoginAndBySessionToHomeOrLogin() throws Exception {
        GuideActivity guide = start(GuideActivity.class, new Intent());
        idle(6000);
        button(guide.getWindow().getDecorView()).performClick();
        // Tapping the guide's button stores "first" as "OK", the one setting SPUtil.removeSetting
        // keeps.
        assertEquals("OK", SPUtil.getSetting("first"));
        assertOpens(LoginActivity.class, next(guide));
        start(LoginActivity.class, new Intent()); // clears the settings but the guide's "first"

        // With no session stored, the splash opens login within 2 s.
        SplashActivity splash = start(SplashActivity.class, new Intent());
        idle(2000);
        assertOpens(LoginActivity.class, next(splash));

        signedIn(newPhone(), "secret1");
        splash = start(SplashActivity.class, new Intent());
        // With a session, nothing has started after 2 s and Home opens only after 2 s more, so the
        // splash waits longer than 2 s before Home.
        idle(2000);
        assertNull(next(splash));
        idle(2000);
        assertOpens(HomeActivity.class, next(splash));
    }

    @Test
    public void registerSendsTheCodeRefusesAWrongOneAndSignsIn() throws Exception {
        String phone = newPhone();
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        // Dropping the first digit makes the number one digit short, which the screen refuses
        // before any request.
        type(reg, R.id.register_edt_phone, phone.substring(1));
        refused(reg, R.id.register_tv_sendVerifyCode, "手机号不规范");
        type(reg, R.id.register_edt_phone, phone);
        click(reg, R.id.register_tv_sendVerifyCode);
        waitForToast("验证码获取成功");
        String code = server.lastCode(phone);
        type(reg, R.id.register_edt_pwd, "secret1");
        // Picks a code that surely differs from the real one: "111111" when the server's code is
        // "000000", else "000000".
        type(reg, R.id.register_edt_verifyCode, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.register_btn_next);
        waitForToast("验证码错误");
        assertNull(server.user(phone));

        type(reg, R.id.register_edt_verifyCode, code);
        click(reg, R.id.register_btn_next);
        waitFor(() -> ShadowToast.showedToast("注册成功"));
        // Registration signs in by itself after a delay: "登录成功" comes only after 5 s more of idle
        // time, and uid then matches the new account.
        idle(5000);
        waitForToast("登录成功");
        assertEquals(server.user(phone).id, SPUtil.getIntSetting("uid"));
        // next(reg) is the intent registration started; the identification screen it names must
        // open without finishing at once.
        assertFalse(start(IdentificationActivity.class, next(reg)).isFinishing());
    }

    @Test
    public void registerScreenGoneBeforeTheGiftNoticeEndsSignsInNoMore() throws Exception {
        String phone = newPhone();
        // Asking for the code through UserInterface skips the send button, and
        // toBlocking().first() waits for the reply so that lastCode below already has it.
        RetrofitService.getInstance().getService(UserInterface.class).sendVerifyCode(1, phone).toBlocking().first();
        ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(reg.get(), R.id.register_edt_phone, phone);
        type(reg.get(), R.id.register_edt_pwd, "secret1");
        type(reg.get(), R.id.register_edt_verifyCode, server.lastCode(phone));
        click(reg.get(), R.id.register_btn_next);
        waitFor(() -> ShadowToast.showedToast("注册成功"));
        // Destroying the screen between the success toast and the delayed sign-in must drop that
        // sign-in: no login toast, and uid keeps SPUtil's default 0.
        reg.pause().stop().destroy();
        idle(5000);
        Thread.sleep(500);
        waitFor(() -> true);
        assertFalse(ShadowToast.showedToast("登录成功"));
        assertEquals(0, SPUtil.getIntSetting("uid"));
    }

    @Test
    public void loginChecksLengthsShowsTheErrorAndStoresTheSession() throws Exception {
        String phone = newPhone();
        UserResponse.UserBean user = signedIn(phone, "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_edt_name, phone.substring(1));
        type(login, R.id.login_edt_pwd, "secret1");
        // A phone one digit short is refused, and below, so is the 5-character password "12345".
        refused(login, R.id.login_btn_login, "登录信息不规范");
        type(login, R.id.login_edt_name, phone);
        type(login, R.id.login_edt_pwd, "12345");
        refused(login, R.id.login_btn_login, "登录信息不规范");
        type(login, R.id.login_edt_pwd, "secret2");
        click(login, R.id.login_btn_login);
        waitForToast("密码错误");
        // A wrong password leaves sid at SPUtil's "" default.
        assertEquals("", SPUtil.getSetting("sid"));

        type(login, R.id.login_edt_pwd, "secret1");
        click(login, R.id.login_btn_login);
        waitForToast("登录成功");
        // Success stores uid, sid and nick_name from the returned profile.
        assertEquals(user.getId(), SPUtil.getIntSetting("uid"));
        assertFalse(SPUtil.getSetting("sid").isEmpty());
        assertEquals(user.getNickname(), SPUtil.getSetting("nick_name"));
        assertOpens(HomeActivity.class, next(login));
    }

    @Test
    public void loginWithTheServerUnreachableOnlyClosesTheLoading() {
        serverDown(() -> {
            int shown = ShadowToast.shownToastCount();
            LoginActivity login = login(newPhone(), "secret1");
            // The loading dialog shows at once and closes when the request fails, with no toast
            // and no next screen.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(shown, ShadowToast.shownToastCount());
            assertNull(next(login));
        });
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        String phone = newPhone();
        signedIn(phone, "secret1");
        ForgetActivity forget = start(ForgetActivity.class, new Intent());
        type(forget, R.id.forget_edt_phone, phone);
        click(forget, R.id.forget_tv_sendVerifyCode);
        waitForToast("验证码获取成功");
        type(forget, R.id.forget_edt_verifyCode, server.lastCode(phone));
        type(forget, R.id.forget_edt_pwd, "secret9");
        // A 17-character ID number is refused; with the X added it has 18 characters and is
        // accepted.
        type(forget, R.id.forget_edt_sfz, "11010519491231002");
        refused(forget, R.id.forget_btn_next, "手机号,验证码,身份证号,密码长度可能不规范");
        type(forget, R.id.forget_edt_sfz, "11010519491231002X");
        click(forget, R.id.forget_btn_next);
        waitForToast("密码修改成功");
        assertTrue(forget.isFinishing());

        // The old password now fails and the new one signs in.
        login(phone, "secret1");
        waitForToast("密码错误");
        login(phone, "secret9");
        waitForToast("登录成功");
    }

    @Test
    public void changePasswordFromSettingsAndPhoneFromPersonalInfo() throws Exception {
        String phone = newPhone(), phone2 = newPhone();
        signedIn(phone, "secret1");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.setting_group_reset_password);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, next(setting));
        type(reset, R.id.reset_password_edt_older_pwd, "secret1");
        type(reset, R.id.reset_password_edt_new_pwd, "short");
        // "short" has 5 characters and is refused before any request.
        refused(reset, R.id.reset_password_btn_commit, "密码位数不符");
        type(reset, R.id.reset_password_edt_older_pwd, "secret3");
        type(reset, R.id.reset_password_edt_new_pwd, "secret2");
        // A wrong old password with a valid new one reaches the server and is refused there.
        click(reset, R.id.reset_password_btn_commit);
        waitForToast("原密码错误");
        type(reset, R.id.reset_password_edt_older_pwd, "secret1");
        click(reset, R.id.reset_password_btn_commit);
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());
        assertEquals("secret2", server.user(phone).password);

        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent());
        click(info, R.id.personal_info_group_tel);
        ChangePhoneActivity change = start(ChangePhoneActivity.class, next(info));
        type(change, R.id.change_phone_edt_phone, phone2);
        click(change, R.id.change_phone_btn_next);
        // Sending the code switches the same screen to its verification step, with a new title and
        // the code group shown, instead of opening another screen.
        waitForToast("发送验证码成功");
        assertEquals("填写验证码", text(change, R.id.layout_title_tv_title));
        assertEquals(View.VISIBLE, change.findViewById(R.id.change_phone_group_verify).getVisibility());
        type(change, R.id.change_phone_edt_verify, server.lastCode(phone2));
        type(change, R.id.change_phone_edt_pwd, "secret2");
        click(change, R.id.change_phone_btn_commit);
        waitForToast("修改手机号成功");
        assertTrue(change.isFinishing());
        // The number moves: the old one finds no user on the server, and the new one does.
        assertNull(server.user(phone));
        assertEquals(phone2, server.user(phone2).mobile_phone);
    }

    @Test
    public void personalInfoShowsTheProfileAndSavesNameAndAvatar() throws Exception {
        String phone = newPhone();
        UserResponse.UserBean user = signedIn(phone, "secret1");
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent());
        // The profile comes from the server, so the test waits for the phone text before reading
        // the name.
        waitFor(() -> phone.equals(text(info, R.id.personal_info_tv_tel)));
        assertEquals(user.getNickname(), text(info, R.id.personal_info_tv_name));

        click(info, R.id.personal_info_tv_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_change_info_edt_name)).setText("老王");
        TextView age = dialog.findViewById(R.id.dialog_change_info_edt_age);
        // 99999999999 is more than int's 2147483647; the dialog stays open, so that age is refused
        // before sending.
        age.setText("99999999999");
        dialog.findViewById(R.id.dialog_change_info_btn_commit).performClick();
        assertTrue(dialog.isShowing());
        // Spaces around 40 are accepted and the server stores 40, so the age is trimmed before it
        // is parsed.
        age.setText(" 40 ");
        dialog.findViewById(R.id.dialog_change_info_btn_commit).performClick();
        waitFor(() -> "老王".equals(text(info, R.id.personal_info_tv_name)));
        assertEquals(40, server.user(phone).age);

        // Copies the splash image into the public Pictures folder so the picker has a photo to
        // list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (InputStream in = info.getResources().openRawResource(R.drawable.splash);
             FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        click(info, R.id.personal_info_iv_head_img);
        // The picker is whatever activity the avatar tap started for a result. It is built here,
        // its first row and its "完成" button are tapped, and its result is handed back by hand.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName())
                .asSubclass(Activity.class), pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Relies on the picker's layout: the list is the second child of its root view.
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(null, 0, 0);
        tap(root, "完成");
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForToast("修改头像成功");
        assertNotNull(server.user(phone).avatarUrl);
    }

    @Test
    public void aPermissionAskedForIsJudgedByItsOwnResult() throws Exception {
        signedIn(newPhone(), "secret1");
        // Only CAMERA is denied, but the results below are written by hand, so the screen's
        // message follows the array it is given.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent());
        confirm();
        String[] asked = shadowOf(info).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        results[1] = PackageManager.PERMISSION_DENIED;
        // The request code 321 must match the one PersonalInfoActivity checks, or neither toast
        // would show.
        info.onRequestPermissionsResult(321, asked, results);
        assertEquals("请手动开启权限", toast());
        // Index 1 alone decides: granted there gives "权限已打开" even with index 0 denied.
        results[1] = PackageManager.PERMISSION_GRANTED;
        results[0] = PackageManager.PERMISSION_DENIED;
        info.onRequestPermissionsResult(321, asked, results);
        assertEquals("权限已打开", toast());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLoginOnAClearedTask() throws Exception {
        String phone = newPhone();
        signedIn(phone, "secret1");
        String sid = SPUtil.getSetting("sid");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.setting_group_exit);
        waitFor(setting::isFinishing);
        Intent login = next(setting);
        assertOpens(LoginActivity.class, login);
        // The clear-task flag, with login declared singleTask, leaves login alone in its task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(LoginActivity.class));
        assertEquals("", SPUtil.getSetting("sid"));
        assertEquals(0, SPUtil.getIntSetting("uid"));
        // The server now refuses the old sid with "授权过期", so logging out also ended the session
        // there.
        UserResponse profile = RetrofitService.getInstance().getService(UserInterface.class)
                .getProfile(server.user(phone).id, sid).toBlocking().first();
        assertEquals("授权过期", profile.getError_desc());
    }

    @Test
    public void anExpiredSessionEndsAtLoginThroughHome() throws Exception {
        UserResponse.UserBean user = signedIn(newPhone(), "secret1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Signing out through the API leaves the app holding a sid the server no longer accepts.
        RetrofitService.getInstance().getService(UserInterface.class)
                .signOut(user.getId(), SPUtil.getSetting("sid")).toBlocking().first();
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent());
        // On the expired session the screen closes, shows "授权过期" and clears sid.
        waitFor(info::isFinishing);
        assertEquals("授权过期", toast());
        assertEquals("", SPUtil.getSetting("sid"));
        Intent back = next(info);
        assertOpens(HomeActivity.class, back);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(HomeActivity.class));
        // The way to login goes through Home. The closed screen starts Home, which is singleTask,
        // so the intent reaches the running Home through onNewIntent. Home then starts login and
        // finishes.
        home.newIntent(back);
        assertOpens(LoginActivity.class, next(home.get()));
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void backTwiceWithinThreeSecondsClosesHomeAndLogin() throws Exception {
        signedIn(newPhone(), "secret1");
        Activity[] screens = {Robolectric.buildActivity(HomeActivity.class).setup().get(),
                start(LoginActivity.class, new Intent())};
        for (Activity a : screens) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再次点击退出应用", toast());
            // 3.1 s is past the 3 s window, so the next press only prompts again and the screen
            // stays. A press 2 s after that falls inside the window and closes it.
            idle(3100);
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(a.isFinishing());
            idle(2000);
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
    }
}
