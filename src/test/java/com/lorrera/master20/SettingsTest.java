/*
 * Exercises the settings screen reached through home, 我的 and 设置: cache size and clearing, the
 * version check with its APK download, the password change and logging out. openSettings keeps the
 * home and MyActivity instances in fields so tests can later assert that the whole stack finishes.
 * tap and updateDialog wrap a click with the wait each outcome needs: a toast, or an update dialog
 * that appears only after the server answers. saved reads the preferences file that holds the
 * login credentials.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.StubServer;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.activity.LoginActivity;
import com.lorrera.master20.activity.ModifyPwdActivity;
import com.lorrera.master20.activity.MyActivity;
import com.lorrera.master20.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class SettingsTest extends AppTestBase {
    /**
     * Set by openSettings and read when checking that logout or a password change also finishes
     * home and MyActivity.
     */
    private HomeActivity home;
    private MyActivity my;

    /** 我的 -> 设置, from the running home screen. */
    private SettingActivity openSettings() {
        home = logInToHome().get();
        click(home, R.id.home_ivMine);
        my = open(MyActivity.class, nextStarted(home)).get();
        click(my, R.id.user_relaLayoutSet);
        return open(SettingActivity.class, nextStarted(my)).get();
    }

    /**
     * Resets first so the returned toast belongs to this tap.
     */
    private static String tap(Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
        return waitForToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog updateDialog(SettingActivity settings) {
        click(settings, R.id.set_upData);
        // The version check answers asynchronously, so wait until a support AlertDialog is
        // actually showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static SharedPreferences saved() {
        // Mode 0 is MODE_PRIVATE; the credentials checked below are read from this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("zmzhyl", 0);
    }

    /**
     * One fixed file name per folder, replaced on each call, so the folder adds exactly the given
     * number of bytes.
     */
    private static void write(File dir, int bytes) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.bin"))) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void settingsShowVersionAndClearBothCacheFolders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // External storage must count as mounted for the external cache folder to exist and be
        // counted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        write(app.getCacheDir(), 2048);
        write(app.getExternalCacheDir(), 1024);
        SettingActivity settings = openSettings();
        assertEquals("版本更新（V" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName + "）",
                text(settings, R.id.tv_version));
        // 2048 + 1024 = 3072 bytes, and 3072 / 1024 gives 3.00KB, so both folders are summed.
        assertEquals("3.00KB", text(settings, R.id.set_tvData));

        click(settings, R.id.set_clearData);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) dialog.findViewById(R.id.txt_circle_content)).getText().toString());
        // Cancelling leaves the files and the shown size untouched.
        dialog.findViewById(R.id.btn_circle_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("3.00KB", text(settings, R.id.set_tvData));

        click(settings, R.id.set_clearData);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_circle_ok).performClick();
        assertFalse(dialog.isShowing());
        // An empty cache is shown as "0K", not in the "3.00KB" format.
        assertEquals("0K", text(settings, R.id.set_tvData));

        click(settings, R.id.set_modifyPwd);
        assertEquals(ModifyPwdActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void versionUpdateSaysUpToDateOrOffersAndDownloadsTheNewerApk() throws Exception {
        SettingActivity settings = openSettings();
        // With no newer version there is only a toast and no dialog.
        assertEquals("已是最新版本", tap(settings, R.id.set_upData));

        // The last argument 1 makes the update forced, so the dialog has no cancel button; version
        // 3 below passes 0 and gets one.
        server.addVersion(2, "1.1", 1);
        AlertDialog forced = updateDialog(settings);
        assertEquals("版本 1.1 可以更新了", ((TextView) forced.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        ShadowToast.reset();
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without wifi the download is refused before it starts.
        assertEquals("请您打开无线wifi网络在更新", waitForToast());

        server.addVersion(3, "1.2", 0);
        AlertDialog optional = updateDialog(settings);
        assertEquals("以后再说", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(optional.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());

        ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected wifi network so the download may start.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A plain file where the download folder belongs keeps the folder from being made, so the
        // download fails; deleting it lets the next attempt succeed.
        File blocker = new File(Environment.getExternalStorageDirectory(), "zmzhyl");
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        ShadowToast.reset();
        updateDialog(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("文件下载失败", waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(blocker.delete());
        updateDialog(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(settings);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is gone once the download ends, and the installer intent points at
        // the saved file.
        assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The saved APK holds exactly the bytes the server sent, and settings closes after
        // starting the installer.
        assertArrayEquals("stub apk 1.2\n".getBytes("UTF-8"), Files.readAllBytes(apk.toPath()));
        assertTrue(settings.isFinishing());
        assertFalse(server.plainKeys().contains("master/aMaster/selectAllByDics"));
    }

    @Test
    public void passwordChangeNeedsOldPasswordAndMatchingNewOneThenOnlyTheNewOneLogsIn() {
        SettingActivity settings = openSettings();
        click(settings, R.id.set_modifyPwd);
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, nextStarted(settings)).get();
        type(modify, R.id.modifyPwd_edtOldPwd, "000000");
        type(modify, R.id.modifyPwd_edtPwd1, "654321");
        type(modify, R.id.modifyPwd_edtPwd2, "654321");
        // Each step fixes one error: a wrong old password is refused even though the new ones
        // match, then a mismatch, then empty new passwords.
        assertEquals("原密码错误", tap(modify, R.id.modifyPwd_tvSure));
        type(modify, R.id.modifyPwd_edtOldPwd, StubServer.SEED_PASSWORD);
        type(modify, R.id.modifyPwd_edtPwd2, "654322");
        assertEquals("两次密码不一致，请重新输入", tap(modify, R.id.modifyPwd_tvSure));
        type(modify, R.id.modifyPwd_edtPwd1, "");
        type(modify, R.id.modifyPwd_edtPwd2, "");
        assertEquals("新密码不能为空", tap(modify, R.id.modifyPwd_tvSure));
        // No refused attempt leaves the screen.
        assertNull(shadowOf(modify).getNextStartedActivity());

        type(modify, R.id.modifyPwd_edtPwd1, "654321");
        type(modify, R.id.modifyPwd_edtPwd2, "654321");
        assertEquals("修改成功", tap(modify, R.id.modifyPwd_tvSure));
        Intent next = nextStarted(modify);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A successful change finishes every screen back to home and opens login.
        assertTrue(modify.isFinishing() && settings.isFinishing() && my.isFinishing() && home.isFinishing());
        // The saved password is removed, so the login screen shows an empty password field.
        assertEquals("NULL", saved().getString("password", "NULL"));
        assertFalse(server.plainKeys().contains("members/members/modifyPasd"));

        LoginActivity login = open(LoginActivity.class, next).get();
        assertEquals("", text(login, R.id.login_edtPwd));
        type(login, R.id.login_edtPhoneNum, StubServer.SEED_PHONE);
        type(login, R.id.login_edtPwd, StubServer.SEED_PASSWORD);
        // The old password no longer works on the server; only the new one reaches home.
        assertEquals("账号或密码错误", tap(login, R.id.login_btnLogin));
        type(login, R.id.login_edtPwd, "654321");
        click(login, R.id.login_btnLogin);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void logOutClearsSavedCredentialsClosesMyAndHomeAndDoesNotLogInAgain() {
        SettingActivity settings = openSettings();
        click(settings, R.id.set_outLogin);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels: settings stays open and the saved user name is kept.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isFinishing());
        assertEquals(StubServer.SEED_PHONE, saved().getString("username", "NULL"));

        click(settings, R.id.set_outLogin);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing() && my.isFinishing() && home.isFinishing());
        assertEquals("NULL", saved().getString("username", "NULL"));
        assertEquals("NULL", saved().getString("password", "NULL"));
        // Logging out clears both credentials and also sets islogin to -1.
        assertEquals(-1, saved().getInt("islogin", 0));

        LoginActivity login = open(LoginActivity.class, next).get();
        // Idles so any automatic login on start would have run; with nothing saved the login
        // screen stays and opens nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) login.findViewById(R.id.login_edtPhoneNum)).getText().toString());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
