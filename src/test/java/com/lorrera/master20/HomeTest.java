/*
 * Exercises HomeActivity after a real login against StubServer: the list of day figures and system
 * messages, the tab bar that switches between the about video and the list and opens the task hall
 * and profile, push messages delivered as JPush broadcasts, fragment views rebuilt without
 * duplicating messages, location upload through a shadowed geocoder, and the update dialog with
 * its check interval, forced variant and download-and-install path. Server state is seeded through
 * StubServer's helpers, and asynchronous results are awaited with the base class's polling
 * helpers.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import backend.StubServer;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.activity.MyActivity;
import com.lorrera.master20.activity.order.TastCurrentActivity;
import com.lorrera.master20.amap.LocationService;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.fragment.AboutFrag;
import com.lorrera.master20.fragment.FirstHomeFrag;
import com.lorrera.master20.utils.HistoryUtil;
import com.lorrera.master20.utils.HttpUtil;

import cn.jpush.android.api.JPushInterface;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The home list's rows once n of them are laid out: row 0 the day's figures, then the messages. */
    private static RecyclerView rows(HomeActivity home, int n) {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Waits on laid-out children rather than adapter size, so the rows can be read at once; a
        // different final count ends in the timeout.
        idleUntil(() -> list.getChildCount() == n);
        return list;
    }

    private void push(String message) {
        // Builds the broadcast JPush delivers: message text plus an empty JSON extra. Fields in
        // the message are separated by ##; as the assertions below show, a leading 1 adds a listed
        // message with its time, and a leading 0 is a new-order notice.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{}");
        app.sendBroadcast(push);
        // Idles so the app's receivers have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The technician takes an order today (as from the task hall) and finishes it; the customer pays. */
    private void takeFinishAndPayOrderToday() throws Exception {
        // The deposit is marked paid before the receiving call; the order is posted with 120 as
        // its second figure, which comes back below as today's income of 120.0.
        server.markDepositPaid(StubServer.SEED_PHONE);
        String joId = server.postOrder(StubServer.SEED_AREA, 1, 120);
        for (String step : new String[]{"receiving", "finish"}) {
            // Calls the endpoints directly with a separate OkHttp 3 client instead of through the
            // app's screens; the steps run in array order, taking the order before finishing it,
            // and close releases each response.
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://www.service.example/app/api/servicecentre/"
                    + step + "?mId=" + server.memberId(StubServer.SEED_PHONE) + "&joId=" + joId).build()).execute().close();
        }
        // payOrder reports whether the server accepted the payment.
        assertTrue(server.payOrder(joId));
    }

    @Test
    public void homeShowsSystemMessagesAndTodaysFigures() throws Exception {
        takeFinishAndPayOrderToday();
        HomeActivity home = logInToHome().get();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Three rows are not enough: the condition also waits for row 0's figure text, which fills
        // in after the rows appear.
        idleUntil(() -> list.getChildCount() == 3 && text(list.getChildAt(0), R.id.homeFragNew_orderNum).startsWith("日"));
        assertEquals("日接单：1", text(list.getChildAt(0), R.id.homeFragNew_orderNum));
        // The amount 120 is shown as 120.0, so income is formatted as a decimal.
        assertEquals("日收入：120.0元", text(list.getChildAt(0), R.id.homeFragNew_money));
        assertEquals("欢迎使用师傅端", text(list.getChildAt(1), R.id.item_homeTvInfo));
        assertEquals("接单前请先缴纳保证金", text(list.getChildAt(2), R.id.item_homeTvInfo));
        // The working tab starts with its off-duty label before any visit to the hall.
        assertEquals("上班", text(home.getWindow().getDecorView(), R.id.home_tvWorking));
    }

    @Test
    public void tabsSwitchAboutHomeHallAndMineAndBackTwiceLeaves() throws Exception {
        ActivityController<HomeActivity> controller = logInToHome();
        HomeActivity home = controller.get();
        TextView about = home.findViewById(R.id.home_tvAboutUs), working = home.findViewById(R.id.home_tvWorking),
                mine = home.findViewById(R.id.home_ivMine);
        // The about tab hides the list and shows the video player; the url wait is needed because
        // the video address arrives by a request.
        about.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JCVideoPlayerStandard player = home.findViewById(R.id.videoplayer);
        assertTrue(player.isShown());
        assertFalse(home.findViewById(R.id.recyclerview).isShown());
        idleUntil(() -> player.url != null);
        assertEquals("http://www.service.example/media/about.mp4", player.url);
        assertEquals("关于我们", player.titleTextView.getText().toString());
        // The selected tab turns white while the other goes to rgb(3, 3, 3).
        assertEquals(Color.WHITE, about.getCurrentTextColor());
        assertEquals(Color.rgb(3, 3, 3), working.getCurrentTextColor());
        assertEquals("首页", working.getText().toString());

        // The first tap on the working tab only switches back to the list and relabels the tab; no
        // screen starts.
        working.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isShown());
        assertTrue(home.findViewById(R.id.recyclerview).isShown());
        assertEquals(Color.WHITE, working.getCurrentTextColor());
        assertEquals(Color.rgb(3, 3, 3), about.getCurrentTextColor());
        assertEquals("上班", working.getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A second tap on the already selected tab opens the task hall, and the mine icon then
        // opens the profile screen.
        working.performClick();
        assertEquals(TastCurrentActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        mine.performClick();
        assertEquals(MyActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // lastBackPressTime is static, so it is set to 0 to make the first press fall outside any
        // interval whatever the clock says; the second press, right after, falls inside and
        // finishes the activity.
        Field last = HomeActivity.class.getDeclaredField("lastBackPressTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushMessagesReachHomeWhileHomeOrHallIsInFront() {
        // Records every MediaPlayer shadow so the test can check that a sound started; the info
        // provider lets any data source prepare.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<HomeActivity> controller = logInToHome();
        HomeActivity home = controller.get();
        TextView point = home.findViewById(R.id.home_point), working = home.findViewById(R.id.home_tvWorking);
        rows(home, 3);
        // The new message is inserted at row 1, above the older messages and below the figures
        // row.
        push("1##师傅您好，今日有雨##2025-06-01 08:00:00");
        RecyclerView list = rows(home, 4);
        assertEquals("师傅您好，今日有雨", text(list.getChildAt(1), R.id.item_homeTvInfo));
        assertEquals("2025-06-01 08:00:00", text(list.getChildAt(1), R.id.item_homeTvTime));
        assertEquals("欢迎使用师傅端", text(list.getChildAt(2), R.id.item_homeTvInfo));

        // Before the hall has been visited, a new-order push while home is in front leaves the dot
        // hidden.
        push("0##新订单##2025-06-01 08:01:00");
        assertEquals(View.GONE, point.getVisibility());

        // Home is paused and stopped behind the hall; back closes the hall, and home restarts with
        // its tab relabeled as on duty.
        working.performClick();
        ActivityController<TastCurrentActivity> hall = open(TastCurrentActivity.class, nextStarted(home));
        controller.pause().stop();
        hall.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hall.pause().stop().destroy();
        controller.restart().resume();
        assertEquals("上班中", working.getText().toString());
        // Now a new-order push shows the dot; this broadcast carries no extra at all, and the
        // receiver still handles it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "0##新订单##2025-06-01 08:01:30"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, point.getVisibility());
        // A pause and resume of home hides the dot again.
        controller.pause().resume();
        assertEquals(View.GONE, point.getVisibility());
        push("0##新订单##2025-06-01 08:02:00");
        assertEquals(View.VISIBLE, point.getVisibility());
        // At least one player reached STARTED, so a new-order push plays a sound.
        assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));

        // While home is paused, a message push is dropped rather than queued: the adapter still
        // holds four rows after resume.
        controller.pause();
        push("1##不该收到##2025-06-01 08:03:00");
        controller.resume();
        assertEquals(4, list.getAdapter().getItemCount());

        controller.pause().stop().destroy();
        // A fresh HomeActivity rebuilds the list from stored history: the message pushed while in
        // front survives, and the one pushed while paused never appears.
        list = rows(open(HomeActivity.class, new Intent(app, HomeActivity.class)).get(), 4);
        assertEquals("师傅您好，今日有雨", text(list.getChildAt(1), R.id.item_homeTvInfo));
        assertEquals("接单前请先缴纳保证金", text(list.getChildAt(3), R.id.item_homeTvInfo));
    }

    @Test
    public void fragmentViewsMadeAgainListMessagesOnceAndALateVideoListIsDropped() throws Exception {
        HomeActivity home = logInToHome().get();
        rows(home, 3);
        push("1##师傅您好，今日有雨##2025-06-01 08:00:00");
        rows(home, 4);
        FragmentManager fragments = home.getFragmentManager();
        Fragment first = fragments.getFragments().stream().filter(f -> f instanceof FirstHomeFrag).findFirst().get();
        Fragment about = fragments.getFragments().stream().filter(f -> f instanceof AboutFrag).findFirst().get();
        // Detaching and reattaching both fragments rebuilds their views, which reruns their list
        // and video requests; about is then detached again so its late video reply finds no view.
        fragments.beginTransaction().detach(first).detach(about).commitNow();
        fragments.beginTransaction().attach(first).attach(about).commitNow();
        fragments.beginTransaction().detach(about).commitNow();
        // HttpUtil's private static client is read by reflection to watch its dispatcher; both
        // counts at zero means every reply has gone to its callback, and the idle after it runs
        // what those callbacks posted.
        Field client = HttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        com.squareup.okhttp.Dispatcher calls = ((com.squareup.okhttp.OkHttpClient) client.get(null)).getDispatcher();
        idleUntil(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Still four rows: the rebuilt view did not append the messages a second time.
        assertEquals(4, rows(home, 4).getAdapter().getItemCount());
        // History keeps three entries, one per message row, so storage was not duplicated either.
        assertEquals(3, HistoryUtil.getHistoryList(app).size());
    }

    /** The system geocoder, answering 上海市浦东新区 for any position. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("上海市");
            a.setLocality("上海市");
            a.setSubLocality("浦东新区");
            a.setAddressLine(0, "上海市浦东新区世纪大道100号");
            return Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = ShanghaiGeocoder.class)
    public void locationGivesCityCodeTagsAndUploadsPosition() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2397);
        fix.setLongitude(121.4998);
        fix.setTime(System.currentTimeMillis());
        // Permission, an enabled GPS provider and a last-known location are set before login,
        // because HomeActivity asks for the service during it.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        HomeActivity home = logInToHome().get();
        // HomeActivity only requests the service; the test builds it and delivers one start
        // command itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        // The server stores position values as strings; lng and lat keep the four decimals given
        // above.
        idleUntil(() -> !server.position(StubServer.SEED_PHONE).isEmpty());
        Map<String, String> position = server.position(StubServer.SEED_PHONE);
        assertEquals("121.4998", position.get("lng"));
        assertEquals("31.2397", position.get("lat"));
        assertEquals("上海市", position.get("city"));
        assertEquals("浦东新区", position.get("area"));
        assertEquals("上海市", position.get("province"));
        assertEquals("上海市浦东新区世纪大道100号", position.get("address"));
        // type carries the technician's category ids as held in StaticBean.jcIdList.
        assertEquals(StaticBean.jcIdList, position.get("type"));
        Field tags = HomeActivity.class.getDeclaredField("tags");
        tags.setAccessible(true);
        // tags is a private field read by reflection; the wait ends when it holds tag_ followed by
        // 310100, the same value stored under cityCode in the timeTask preferences.
        idleUntil(() -> "tag_310100".equals(get(tags, home)));
        assertEquals("310100", app.getSharedPreferences("timeTask", 0).getString("cityCode", null));
    }

    /**
     * Wraps the checked exception so the read can run inside a BooleanSupplier.
     */
    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static AlertDialog updateDialog(String title) {
        // Waits for a showing AlertDialog, then checks the title and positive button shared by the
        // optional and forced cases.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    @Test
    public void updateDialogForcedOrOptionalOrNone() {
        logInToHome();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog after login is the loading dialog; once it closes it is still the
        // latest, so no update dialog appears while the server has no newer version.
        idleUntil(() -> !loading.isShowing());
        assertTrue(loading instanceof ProgressDialog);
        assertSame(loading, ShadowDialog.getLatestDialog());

        // The last argument chooses the kind of dialog: 1 gives the optional one here, 0 the
        // forced one below.
        server.addVersion(2, "2.0", 1);
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        AlertDialog optional = updateDialog("发现新版本 2.0");
        assertEquals("暂不更新", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Dismissing the optional dialog stores the current time under last_version_check_time in
        // the KEY_NAME preferences.
        long before = System.currentTimeMillis();
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(optional.isShowing());
        assertFalse(home.isFinishing());
        SharedPreferences prefs = app.getSharedPreferences("KEY_NAME", 0);
        long checked = prefs.getLong("last_version_check_time", 0);
        assertTrue(checked >= before && checked <= System.currentTimeMillis());
        // Backdated by one minute less than two days, so the next HomeActivity skips the check and
        // the latest dialog is still the old one.
        prefs.edit().putLong("last_version_check_time", checked - Duration.ofDays(2).minusMinutes(1).toMillis()).commit();
        open(HomeActivity.class, new Intent(app, HomeActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(optional, ShadowDialog.getLatestDialog());

        server.addVersion(3, "3.0", 0);
        // Backdated by one minute more than two days, so the check runs again and finds version
        // 3.0.
        prefs.edit().putLong("last_version_check_time", checked - Duration.ofDays(2).plusMinutes(1).toMillis()).commit();
        home = open(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        AlertDialog forced = updateDialog("发现新版本 3.0");
        assertEquals("退出", forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The forced dialog's negative button finishes HomeActivity.
        forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateNowDownloadsOnWifiAndAsksToInstall() throws Exception {
        // Version 2.0 as a forced update; without Wi-Fi the positive button only shows a toast and
        // leaves home open.
        server.addVersion(2, "2.0", 0);
        HomeActivity home = logInToHome().get();
        updateDialog("发现新版本 2.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请您打开无线wifi网络在更新", waitForToast());
        assertFalse(home.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A plain file at serviceapp under external storage makes the download fail, giving the
        // failure toast and a closed dialog.
        File blocker = new File(Environment.getExternalStorageDirectory(), "serviceapp");
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Reset so the wait below needs the failure toast and not the earlier one.
        ShadowToast.reset();
        updateDialog("发现新版本 2.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("文件下载失败", waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(blocker.delete());
        home = open(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        updateDialog("发现新版本 2.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the blocking file gone, the download completes and the app starts an install
        // intent, then finishes.
        Intent install = nextStarted(home);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在下载升级包,请稍后...", shadowOf(progress).getMessage().toString());
        // The progress dialog reached 100 and was dismissed.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file behind the intent holds exactly what StubServer serves as the 2.0 package.
        assertEquals("stub apk 2.0\n", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        assertTrue(home.isFinishing());
    }
}
