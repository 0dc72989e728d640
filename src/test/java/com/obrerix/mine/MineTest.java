/*
 * Drives the Mine tab's screens from the app's start. Each test registers and logs in its own
 * phone number, switches to the Mine tab and taps an entry to open the next activity. It then
 * waits with App.waitFor until replies from the back end at HOST reach the views, toasts,
 * clipboard or stored user info. Some tests call the back end directly through own, acting as
 * another phone of the same user, to change what the server holds before the app asks. Every test
 * uses a distinct number, so the accounts they create stay apart.
 */
package com.obrerix.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.base.MainActivity;
import com.obrerix.tools.SPUtils;
import com.obrerix.tools.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's jobs (VIP renew, share, publicity, invite friend) against the back end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Base address of the back end. Expected intent data, share links and QR contents are all
     * built from it, so it has to match the address the app talks to.
     */
    private static final String HOST = "http://127.0.0.1:8686/";
    /**
     * Password every test account is registered and logged in with; the second-phone logins
     * through own reuse it.
     */
    private static final String PW = "pw123456";

    /** Each share runs UMConfigure.init, which leaves a looper thread; later tests' clock would wake them all. */
    @After
    public void quitLeftLoopers() {
        // Runs after every test. The main looper is left alone, and every other looper is asked to
        // quit once the messages already due on it are handled.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                looper.quitSafely();
            }
        }
    }

    @Test
    public void cardRechargesAndTheMineTabShowsTheNewExpiry() throws Exception {
        MainActivity main = loggedIn("13500000001");
        ActivityVipRenew renew = open(main, R.id.tv_vip_renew);
        // The contact line is filled from a reply, so a non-empty value shows the renew data has
        // arrived before any text is compared.
        App.waitFor(() -> text(renew, R.id.tv_contact).length() > 0);
        assertEquals("购买卡密后在下方输入即可开通会员，会员期间可观看全部直播、小说和视频。", text(renew, R.id.tv_desc));
        assertEquals("客服微信：hezi_kefu", text(renew, R.id.tv_contact));
        int[] tiles = {R.id.igr_month_card, R.id.igr_season_card, R.id.igr_year_card, R.id.igr_lifelong_card};
        String[] links = {"buy_month", "buy_season", "buy_year", "buy_forever"};
        // The tiles are paired by index with links, so the month tile must open HOST +
        // "page/buy_month", the lifelong one HOST + "page/buy_forever".
        for (int i = 0; i < tiles.length; i++) {
            renew.findViewById(tiles[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass checks only the
            // tile clicked just before.
            Intent view = shadowOf(renew).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(HOST + "page/" + links[i], view.getDataString());
        }

        // end_time is held as a string of seconds, as the 86400-per-day arithmetic assumes; a
        // 30-day card must move it by at least 2,592,000, not necessarily exactly that much.
        long before = Long.parseLong(SPUtils.getUserInfo(renew).end_time);
        App.backend().addCard("C6-1001", 30);
        recharge(renew, "C6-1001", "充值成功，增加30天");
        long after = Long.parseLong(SPUtils.getUserInfo(renew).end_time);
        assertTrue(after >= before + 30 * 86400L);

        // The test expects that pausing and resuming main after leaving renew refreshes the Mine
        // tab from the new user info.
        renew.onBackPressed();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // The expiry is compared to the minute, for example "VIP到期时间：" followed by the after value
        // formatted as yyyy-MM-dd HH:mm.
        App.waitFor(() -> text(main, R.id.tv_vip_time).equals("VIP到期时间：" + TimeUtils.timeFormat(after, "yyyy-MM-dd HH:mm")));
    }

    @Test
    public void emptyUsedAndUnknownCardCodesAreRefused() throws Exception {
        ActivityVipRenew renew = open(loggedIn("13500000002"), R.id.tv_vip_renew);
        // An empty code must be refused with the same text as the card field's hint resource.
        recharge(renew, "", renew.getString(R.string.hint_input_kami));

        App.backend().addCard("C6-1002", 7);
        recharge(renew, "C6-1002", "充值成功，增加7天");
        // Snapshot taken after the only successful recharge; the used and the unknown code below
        // must both leave it unchanged.
        String endTime = SPUtils.getUserInfo(renew).end_time;
        recharge(renew, "C6-1002", "卡密已被使用");
        recharge(renew, "C6-1999", "卡密不存在");
        assertEquals(endTime, SPUtils.getUserInfo(renew).end_time);
    }

    @Test
    public void shareButtonsHandOnTheLinkAndShareDoneSavesTheEndTime() throws Exception {
        ActivityShare share = open(loggedIn("13500000003"), R.id.tv_share);
        // A non-empty rule text shows the share information reply has arrived.
        App.waitFor(() -> text(share, R.id.tv_rule).length() > 0);
        assertEquals("1. 点击下方任一平台分享给好友。\n2. 好友注册时填写你的邀请码即可。\n3. 分享本身不赠送会员时间。", text(share, R.id.tv_rule));

        // The same user recharges on another phone, so the end time the share done reply brings is new to this one.
        String token = data(own("mobile/user/login", "{\"mobile\":\"13500000003\",\"password\":\"" + PW + "\"}", null)).get("token").getAsString();
        // Recharging through the second phone's token changes only the server's end_time; this
        // phone's stored user info still holds the old value.
        App.backend().addCard("C6-2001", 10);
        String endTime = data(own("mobile/card/recharge", "{\"card\":\"C6-2001\"}", token)).get("end_time").getAsString();

        // The invite code is "YQ" followed by the uid, and every share text must end with a
        // newline and this download link.
        String link = HOST + "page/download?invite_code=YQ" + SPUtils.getUserInfo(share).uid;
        assertTrue(shared(share, R.id.tv_share_wechat).endsWith("\n" + link));
        // After the first share, the end_time from the share done reply, which carries the
        // recharge above, must reach the stored user info.
        App.waitFor(() -> endTime.equals(SPUtils.getUserInfo(share).end_time));
        for (int button : new int[]{R.id.tv_share_qq, R.id.tv_share_friends_circle, R.id.tv_share_qzone}) {
            assertTrue(shared(share, button).endsWith("\n" + link));
        }
    }

    @Test
    public void noShareWithoutTheShareInformation() throws Exception {
        // Logging in first gives this phone a token; the password change below through a second
        // login makes the server refuse it.
        MainActivity main = loggedIn("13500000004");
        // The password is changed on another phone: this phone's login is no longer valid.
        String token = data(own("mobile/user/login", "{\"mobile\":\"13500000004\",\"password\":\"" + PW + "\"}", null)).get("token").getAsString();
        own("mobile/user/editpwd", "{\"old_password\":\"" + PW + "\",\"password\":\"pw654321\"}", token);

        ActivityShare share = open(main, R.id.tv_share);
        // The share page's information request is refused, so the invalid-login toast appears
        // instead of the share data.
        App.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Back from the login screen that reply opened, a share is tapped: the share information never came.
        share.findViewById(R.id.tv_share_wechat).performClick();
        // Drains every started intent, the login screen included; none of them may be the share
        // chooser.
        for (Intent started; (started = shadowOf(share).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
        }
    }

    @Test
    public void publicityShowsCopiesAndSavesTheQrCode() throws Exception {
        MainActivity main = loggedIn("13500000005");
        ActivityPublicity publicity;
        // Android lays the screen out before it handles any reply (the first layout is scheduled within the task that
        // resumes it); Robolectric's setup handles replies between its steps, so the stand-in holds its answer till then.
        synchronized (App.backend()) {
            // publicity is assigned only here, so it stays effectively final and the lambdas below
            // can read it.
            publicity = open(main, R.id.tv_publicity);
        }
        App.waitFor(() -> text(publicity, R.id.tv_invite_code).length() > 0);
        String code = text(publicity, R.id.tv_invite_code);
        assertEquals("好友扫描二维码下载，注册时填写你的邀请码。", text(publicity, R.id.tv_hint));
        // The QR image is taken from the ImageView's bitmap and decoded, so the check covers the
        // encoded link, not the picture.
        Bitmap qr = ((BitmapDrawable) ((ImageView) publicity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        assertEquals(HOST + "page/download?invite_code=" + code, decode(qr));

        publicity.findViewById(R.id.bt_copy_link).performClick();
        assertEquals("我在用盒子看直播，注册时填写邀请码" + code + "，下载地址：" + HOST + "page/download", clip());

        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        publicity.findViewById(R.id.bt_save_qrcode).performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Saving first asks for write and read storage, in that order; nothing is saved until the
        // result is delivered.
        assertArrayEquals(storage, shadowOf(publicity).getLastRequestedPermission().requestedPermissions);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(storage);
        // Granting the permissions before replaying the result lets the save go ahead. It must
        // then write one file under DCIM/Camera, insert into MediaStore images and broadcast a
        // media scan for that file.
        publicity.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = camera.listFiles();
        // Exactly one file in the camera directory shows the save ran once.
        assertEquals(1, saved.length);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(publicity.getContentResolver()).getInsertStatements().get(0).getUri());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The scan request must be the last broadcast sent and point at the saved file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void inviteFriendShowsAndCopiesTheCodeAndLink() throws Exception {
        MainActivity main = loggedIn("13500000006");
        Application app = RuntimeEnvironment.getApplication();
        ActivityInviteFriend invite = open(main, R.id.tv_invite_friend);
        App.waitFor(() -> text(invite, R.id.tv_invite_code).length() > 0);
        // The expected code is derived from the stored uid, for example uid 42 gives "YQ42".
        String code = "YQ" + SPUtils.getUserInfo(app).uid;
        assertEquals(code, text(invite, R.id.tv_invite_code));
        String appName = app.getString(R.string.app_name);
        // The link line is the app name, a colon, then HOST + "page/download".
        assertEquals(appName + ":" + HOST + "page/download", text(invite, R.id.tv_invite_link));

        invite.findViewById(R.id.bt_copy_link).performClick();
        // The copied text is three lines: app name, invite code line, download line.
        assertEquals(appName + "\n邀请码：" + code + "\n下载地址：" + HOST + "page/download", clip());
    }

    /** A new user (the test's own registration) logged in from the app's start, on the Mine tab. */
    private static MainActivity loggedIn(String phone) throws Exception {
        MainActivity main = App.loggedIn(phone, PW);
        // bottom_navigation_bar_4 opens the Mine tab. Waiting for tv_vip_time makes sure its views
        // exist before callers look them up.
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        App.waitFor(() -> main.findViewById(R.id.tv_vip_time) != null);
        return main;
    }

    private static <T extends Activity> T open(MainActivity main, int entry) {
        // T is inferred from the caller's variable, so each caller names the activity it expects
        // the entry to open.
        main.findViewById(entry).performClick();
        return App.next(main);
    }

    /** Taps a share button; returns the text handed on to Android's share. */
    private static String shared(ActivityShare share, int button) {
        share.findViewById(button).performClick();
        // The share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent with
        // the text.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void recharge(ActivityVipRenew renew, String card, String toast) {
        // Clearing toasts first stops an earlier toast with the same text from satisfying the wait
        // before this attempt's reply.
        ShadowToast.reset();
        ((EditText) renew.findViewById(R.id.et_card_pw)).setText(card);
        renew.findViewById(R.id.bt_add_money).performClick();
        App.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; the assertions compare it whole.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels row by row (stride = width) into one array. ZXing turns them into
        // luminance, binarizes them and decodes; the decode throws if no QR code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** A test's own call at the stand-in, as another phone of the same user would make it. */
    private static JsonObject own(String path, String body, String token) throws Exception {
        // Posts the JSON body as UTF-8. When a token is given, it travels in a request header
        // named token.
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        c.setRequestMethod("POST");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any reply whose code is not "0" fails the test, with the whole reply as the message.
            assertEquals(reply.toString(), "0", reply.get("code").getAsString());
            return reply;
        }
    }

    /**
     * Returns the reply's data object, where the token and end_time are read from.
     */
    private static JsonObject data(JsonObject reply) {
        return reply.getAsJsonObject("data");
    }
}
