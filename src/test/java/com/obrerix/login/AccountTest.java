/*
 * Runs the account jobs through the app's screens. They cover registering with an image captcha
 * and an SMS code, logging in, the fourth tab's header, changing and resetting the password,
 * logging out, and the order in which each form refuses bad or empty fields. Every account has its
 * own phone number, so accounts made by one test never affect another. The back end supplies the
 * captcha digits and SMS codes a user would read, keyed by device id, phone and purpose. tap
 * serves checks made before any request, whose toast appears during the click; reply waits for the
 * toast that follows a reply.
 */
package com.obrerix.login;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.base.MainActivity;
import com.obrerix.manger.ActivitySatckManager;
import com.obrerix.mine.ActivityUpdatePw;
import com.obrerix.tools.SPUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.TimerButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs from the app's start against the stand-in; phones 1370000xxxx. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** A new test is a new app process: the activity stack (a static) starts empty, as at a real start. */
    @Before
    public void freshProcess() throws Exception {
        // Calls App.backend() first so it is ready before any screen sends a request.
        App.backend();
        ActivitySatckManager.getInstace().getActivityStacks().clear();
    }

    @Test
    public void registerSendsCodeWithCountdownAndLogsIn() throws Exception {
        String phone = "13700000001";
        MainActivity main = App.start();
        ActivityLogin login = openLogin(main);
        login.findViewById(R.id.bt_register).performClick();
        ActivityRegister register = App.next(login);

        type(register, R.id.et_tel, phone);
        // The captcha helper waits for the image, so the digits are read only after this screen
        // has asked for them.
        type(register, R.id.et_img_code, captcha(register));
        TimerButton send = register.findViewById(R.id.bt_send_code);
        send.performClick();
        // one frame (15 ms) at a time: a plain idle runs the loading dialog's 5-hour spinner to its end first
        stepUntil(() -> "59s".equals(send.getText().toString()));
        // 59s is the first second counted down, so by then the reply has arrived and its toast has
        // shown.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(send.getTimerRuning());

        // The code is read from the back end by phone and purpose; registering uses "register" and
        // resetting uses "resetpwd".
        type(register, R.id.et_code, App.backend().smsCode(phone, "register"));
        type(register, R.id.et_pw, "pw123456");
        type(register, R.id.et_invite_code, "YQ10001");
        assertEquals("注册成功", reply(register, R.id.bt_register));
        // A successful registration closes both the register screen and the login screen under it,
        // and stores the token and user info.
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertFalse(SPUtils.isEmptyToken(main));
        assertEquals(phone, SPUtils.getUserInfo(main).username);

        // Sixty seconds of clock run the countdown from 59s past zero, after which the timer stops
        // and the button shows its first label again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(send.getTimerRuning());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void loginWithRightPasswordOpensTheAccount() throws Exception {
        App.register("13700000002", "pw2");
        MainActivity main = App.start();
        App.login(main, "13700000002", "pw2");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        mineTab(main);
        // The fourth tab becomes selected because a user is logged in; the logout test shows it
        // stays unselected without one.
        assertTrue(main.findViewById(R.id.bottom_navigation_bar_4).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_logout).getVisibility());
    }

    @Test
    public void mineHeaderShowsIdNicknameAndVipEnd() throws Exception {
        App.register("13700000003", "pw3");
        MainActivity main = openMine("13700000003", "pw3");
        assertEquals("ID：" + SPUtils.getUserInfo(main).nickname_code, text(main, R.id.tv_id));
        // The expected nickname ends in 0003, the same last four digits as the phone.
        assertEquals("昵称：用户0003", text(main, R.id.tv_nick));
        // a new account's VIP ends when it was made: the date shown must be today's, not 1970's
        String shown = text(main, R.id.tv_vip_time);
        assertTrue(shown, shown.startsWith("VIP到期时间："));
        // substring(8) skips the label's eight characters and leaves only the date and time.
        // Parsed to the minute in the default time zone, the end can lie up to 59 s before now,
        // which is inside the two minutes allowed.
        long end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(shown.substring(8)).getTime();
        assertTrue(shown, Math.abs(System.currentTimeMillis() - end) < 120000);
    }

    @Test
    public void mineHeaderShowsLifetimeMember() throws Exception {
        App.register("13700000004", "pw4");
        // Turns the registered account into a lifetime member on the back end before the login
        // fetches the header.
        App.backend().makeLifetime("13700000004");
        MainActivity main = openMine("13700000004", "pw4");
        assertEquals("VIP到期时间：终身会员", text(main, R.id.tv_vip_time));
    }

    @Test
    public void changePasswordLogsOutAndOnlyTheNewOneLogsIn() throws Exception {
        App.register("13700000005", "old5");
        MainActivity main = openMine("13700000005", "old5");
        main.findViewById(R.id.tv_update_pw).performClick();
        ActivityUpdatePw update = App.next(main);
        type(update, R.id.et_old_pw, "old5");
        type(update, R.id.et_new_pw, "new5");
        type(update, R.id.et_true_pw, "new5");
        // With all three fields filled the request is sent; success clears the token and the
        // update screen starts the login screen.
        assertEquals("密码已修改，请重新登录", reply(update, R.id.bt_ok));
        assertTrue(update.isFinishing());
        assertTrue(SPUtils.isEmptyToken(main));

        ActivityLogin login = App.next(update);
        type(login, R.id.et_tel, "13700000005");
        type(login, R.id.et_pw, "old5");
        // The old password now fails with the same message as any wrong password.
        assertEquals("手机号或密码错误", reply(login, R.id.bt_login));
        type(login, R.id.et_pw, "new5");
        assertEquals("登录成功", reply(login, R.id.bt_login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        String phone = "13700000006";
        App.register(phone, "old6");
        MainActivity main = App.start();
        ActivityLogin login = openLogin(main);
        login.findViewById(R.id.tv_forget).performClick();
        ActivityTelGetPw reset = App.next(login);
        type(reset, R.id.et_tel, phone);
        type(reset, R.id.et_img_code, captcha(reset));
        assertEquals("验证码已发送", reply(reset, R.id.bt_send_code));
        type(reset, R.id.et_code, App.backend().smsCode(phone, "resetpwd"));
        type(reset, R.id.et_new_pw, "new6");
        assertEquals("密码已重置，请登录", reply(reset, R.id.bt_ok));
        assertTrue(reset.isFinishing());

        // The login screen stays open under the reset screen, so the new password is tried there
        // directly.
        type(login, R.id.et_tel, phone);
        type(login, R.id.et_pw, "new6");
        assertEquals("登录成功", reply(login, R.id.bt_login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutDropsTheTokenOnBothSides() throws Exception {
        App.register("13700000007", "pw7");
        MainActivity main = openMine("13700000007", "pw7");
        String token = SPUtils.getToken(main);
        // "code":"0" shows the token was accepted before the logout.
        assertTrue(askWithToken(token).contains("\"code\":\"0\""));

        main.findViewById(R.id.bt_logout).performClick();
        // Logging out goes through a reply, so the token is gone only once that reply arrives.
        App.waitFor(() -> SPUtils.isEmptyToken(main));
        assertTrue(App.next(main) instanceof ActivityLogin);
        // After the logout the same token gets "-997". The refusal comes in the JSON code with a
        // non-error status, because getInputStream would throw on an error status.
        assertTrue(askWithToken(token).contains("\"code\":\"-997\""));

        // Leaving the fourth tab and tapping it again without a token opens the login screen and
        // leaves the tab unselected.
        main.findViewById(R.id.bottom_navigation_bar_1).performClick();
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        assertTrue(App.next(main) instanceof ActivityLogin);
        assertFalse(main.findViewById(R.id.bottom_navigation_bar_4).isSelected());
    }

    @Test
    public void badPhoneIsRefusedOnEveryForm() {
        MainActivity main = App.start();
        ActivityLogin login = openLogin(main);
        // Ten digits are refused here. On the register screen an eleven-digit number starting with
        // 2 is refused, and on the reset screen an empty phone gives the same message.
        type(login, R.id.et_tel, "1370000000");
        type(login, R.id.et_pw, "pw");
        assertEquals("请输入正确的手机号", tap(login, R.id.bt_login));

        login.findViewById(R.id.bt_register).performClick();
        ActivityRegister register = App.next(login);
        type(register, R.id.et_tel, "23700000008");
        type(register, R.id.et_img_code, "1234");
        // The phone is checked before the captcha, so a made-up captcha of 1234 never matters.
        assertEquals("请输入正确的手机号", tap(register, R.id.bt_send_code));
        assertEquals("请输入正确的手机号", tap(register, R.id.bt_register));

        login.findViewById(R.id.tv_forget).performClick();
        ActivityTelGetPw reset = App.next(login);
        type(reset, R.id.et_img_code, "1234");
        assertEquals("请输入正确的手机号", tap(reset, R.id.bt_send_code));
        assertEquals("请输入正确的手机号", tap(reset, R.id.bt_ok));
    }

    @Test
    public void emptyFieldsAreRefusedInScreenOrder() throws Exception {
        MainActivity main = App.start();
        ActivityLogin login = openLogin(main);
        type(login, R.id.et_tel, "13700000009");
        // Each tap fills one more field and expects the next message, so the messages fix the
        // order in which each form checks its fields.
        assertEquals("请输入密码", tap(login, R.id.bt_login));

        login.findViewById(R.id.bt_register).performClick();
        ActivityRegister register = App.next(login);
        type(register, R.id.et_tel, "13700000009");
        assertEquals("请输入图形验证码", tap(register, R.id.bt_send_code));
        // Register with no SMS code names the code first, even though the captcha is still empty.
        assertEquals("请输入短信验证码", tap(register, R.id.bt_register));
        type(register, R.id.et_code, "123456");
        assertEquals("请输入邀请码", tap(register, R.id.bt_register));
        type(register, R.id.et_invite_code, "YQ1");
        assertEquals("请输入密码", tap(register, R.id.bt_register));

        login.findViewById(R.id.tv_forget).performClick();
        ActivityTelGetPw reset = App.next(login);
        type(reset, R.id.et_tel, "13700000009");
        assertEquals("请输入图形验证码", tap(reset, R.id.bt_send_code));
        assertEquals("请输入短信验证码", tap(reset, R.id.bt_ok));
        type(reset, R.id.et_code, "123456");
        assertEquals("请输入密码", tap(reset, R.id.bt_ok));

        App.register("13700000010", "pw10");
        App.login(main, "13700000010", "pw10");
        mineTab(main);
        main.findViewById(R.id.tv_update_pw).performClick();
        ActivityUpdatePw update = App.next(main);
        // The update form checks the old password, the new one and its repeat, in that order.
        assertEquals("请输入密码", tap(update, R.id.bt_ok));
        type(update, R.id.et_old_pw, "pw10");
        assertEquals("请输入新密码", tap(update, R.id.bt_ok));
        type(update, R.id.et_new_pw, "x");
        assertEquals("请再次输入新密码", tap(update, R.id.bt_ok));
    }

    @Test
    public void wrongCaptchaSendsNoCode() throws Exception {
        MainActivity main = App.start();
        ActivityLogin login = openLogin(main);
        login.findViewById(R.id.bt_register).performClick();
        ActivityRegister register = App.next(login);
        String right = captcha(register);
        type(register, R.id.et_tel, "13700000011");
        // Sends four digits other than the right ones: 1111 if the right ones are 0000, else 0000.
        type(register, R.id.et_img_code, "0000".equals(right) ? "1111" : "0000");
        assertEquals("图形验证码错误", reply(register, R.id.bt_send_code));
        assertFalse(((TimerButton) register.findViewById(R.id.bt_send_code)).getTimerRuning());
        // A refused captcha leaves the timer off and stores no code for the phone.
        assertNull(App.backend().smsCode("13700000011", "register"));
    }

    @Test
    public void wrongSmsCodeRegistersNothingAndResetsNothing() throws Exception {
        MainActivity main = App.start();
        ActivityLogin login = openLogin(main);
        login.findViewById(R.id.bt_register).performClick();
        ActivityRegister register = App.next(login);
        type(register, R.id.et_tel, "13700000012");
        type(register, R.id.et_img_code, captcha(register));
        assertEquals("验证码已发送", reply(register, R.id.bt_send_code));
        // wrong() turns the sent code into a different six-digit code.
        type(register, R.id.et_code, wrong(App.backend().smsCode("13700000012", "register")));
        type(register, R.id.et_pw, "pw12");
        type(register, R.id.et_invite_code, "YQ1");
        assertEquals("短信验证码错误或已过期", reply(register, R.id.bt_register));
        assertFalse(register.isFinishing());
        assertFalse(login.isFinishing());
        // A refused registration finishes no screen and stores no token.
        assertTrue(SPUtils.isEmptyToken(main));

        App.register("13700000013", "old13");
        login.findViewById(R.id.tv_forget).performClick();
        ActivityTelGetPw reset = App.next(login);
        type(reset, R.id.et_tel, "13700000013");
        type(reset, R.id.et_img_code, captcha(reset));
        assertEquals("验证码已发送", reply(reset, R.id.bt_send_code));
        type(reset, R.id.et_code, wrong(App.backend().smsCode("13700000013", "resetpwd")));
        type(reset, R.id.et_new_pw, "new13");
        assertEquals("短信验证码错误或已过期", reply(reset, R.id.bt_ok));
        assertFalse(reset.isFinishing());
        type(login, R.id.et_tel, "13700000013");
        type(login, R.id.et_pw, "old13");
        // The failed reset left the old password in force.
        assertEquals("登录成功", reply(login, R.id.bt_login));
    }

    @Test
    public void wrongPasswordSavesNothingAndChangesNothing() throws Exception {
        App.register("13700000014", "pw14");
        MainActivity main = App.start();
        ActivityLogin login = openLogin(main);
        type(login, R.id.et_tel, "13700000014");
        type(login, R.id.et_pw, "bad");
        assertEquals("手机号或密码错误", reply(login, R.id.bt_login));
        assertFalse(login.isFinishing());
        assertTrue(SPUtils.isEmptyToken(main));
        // A refused login stores neither a token nor user info.
        assertNull(SPUtils.getUserInfo(main));

        type(login, R.id.et_pw, "pw14");
        assertEquals("登录成功", reply(login, R.id.bt_login));
        mineTab(main);
        main.findViewById(R.id.tv_update_pw).performClick();
        ActivityUpdatePw update = App.next(main);
        type(update, R.id.et_old_pw, "bad");
        type(update, R.id.et_new_pw, "new14");
        type(update, R.id.et_true_pw, "new14");
        assertEquals("原密码错误", reply(update, R.id.bt_ok));
        assertFalse(update.isFinishing());
        // A refused change keeps the user logged in.
        assertFalse(SPUtils.isEmptyToken(main));
    }

    // ---------------------------------------------------------------- helpers

    private static ActivityLogin openLogin(MainActivity main) {
        // Without a login the fourth tab opens the login screen rather than itself.
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        return App.next(main);
    }

    /** Taps the fourth tab and lets its fragment transaction run. */
    private static void mineTab(MainActivity main) {
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        // Idling runs the tab's fragment transaction so its views can be found.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the screens and opens the fourth tab. */
    private static MainActivity openMine(String phone, String pw) {
        MainActivity main = App.start();
        App.login(main, phone, pw);
        mineTab(main);
        return main;
    }

    /** Waits until Glide has shown the captcha image, then reads the digits the stand-in drew for this device. */
    private static String captcha(Activity screen) {
        ImageView image = screen.findViewById(R.id.iv_img_code);
        App.waitFor(() -> image.getDrawable() != null);
        try {
            // The back end keeps a captcha per device id, so the id must be the one this screen
            // sent. Checked exceptions become an AssertionError, so callers need not declare them.
            return App.backend().captcha(Tool.getDID(screen));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps and returns the toast shown at once (a check made on the screen itself). */
    private static String tap(Activity screen, int id) {
        int before = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        // Exactly one new toast during the click proves the check ran on the screen, before any
        // request.
        assertEquals(before + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps and returns the toast shown once the stand-in's reply has arrived. */
    private static String reply(Activity screen, int id) {
        int before = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        // Waits for any new toast; the latest one is taken as the reply's.
        App.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper one task at a time (the clock moving one 15 ms frame a task) until the condition holds. */
    private static void stepUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time bound the loop; the sleep gives the threads that carry
        // replies time to post them.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
    }

    private static String wrong(String code) {
        // Worked: "000000" gives "111111"; any other code, null included, gives "000000".
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** A call of the test's own to a path that needs a login, sending the given token. */
    private static String askWithToken(String token) throws Exception {
        // The test's own POST, outside the app, with the token in a header; the body is read as
        // UTF-8 so its JSON code can be checked.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8686/mobile/user/invite").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
