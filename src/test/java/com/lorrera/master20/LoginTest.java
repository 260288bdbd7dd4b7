/*
 * Drives LoginActivity under Robolectric against the StubServer held by AppTestBase and checks
 * where each kind of account lands after 登录. Each test sets up the account on the server before
 * the activity is built: the seed technician, a bare member, or a technician added with jpMessage1
 * "1" or "0". It then types the phone and password, clicks and lets the looper run. Finally it
 * reads the started intent, the latest toast or dialog, the server's stored fields and the
 * StaticBean statics that the login fills in. The saved-login test depends on an earlier logIn in
 * the same test having stored the credentials.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.StubServer;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.activity.LoginActivity;
import com.lorrera.master20.activity.RegistFirstActivity;
import com.lorrera.master20.activity.ShowMessageActivity;
import com.lorrera.master20.bean.StaticBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * A phone distinct from the seed account, used for the accounts that tests add to the server
     * themselves.
     */
    private static final String OTHER_PHONE = "13700000001";

    /**
     * Reads a view's text as a String; the cast fails if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types phone and password, taps 登录 and returns the toast shown; no request may have left (no loading, no next screen). */
    private static String refused(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtPhoneNum, phone);
        type(login, R.id.login_edtPwd, password);
        click(login, R.id.login_btnLogin);
        // Runs anything the click posted to the main looper, so a queued request would already
        // have shown its loading dialog before the checks below.
        ShadowLooper.idleMainLooper();
        // A null latest dialog proves that no loading dialog ever opened, which is how "no
        // request" is told apart from a request the server refused.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).peekNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void approvedTechnicianLogsInToHome() {
        // logIn returns the intent LoginActivity started; the StaticBean values checked below are
        // what the login reply for the seed account fills in.
        Intent next = logIn(StubServer.SEED_PHONE, StubServer.SEED_PASSWORD);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.memberId(StubServer.SEED_PHONE), StaticBean.userConfig.getM_ID());
        assertEquals("1,3", StaticBean.serviceId);
        assertEquals("0", StaticBean.count);
        assertEquals("0.00", StaticBean.jwallet);
        assertEquals("0", StaticBean.cashPay);
        assertEquals("100", StaticBean.creaditScore);
        // headPic equals the bare upload base, with nothing appended after it.
        assertEquals("http://www.service.example/upload/", StaticBean.headPic);
        // jpMessage1 "2" is the state that reaches HomeActivity; the tests below lead "1" and "0"
        // to other screens.
        assertEquals("2", StaticBean.jprovider.getJpMessage1());
        // Logs in a second time in the same test, through the helper that goes on to the home
        // screen.
        logInToHome();
    }

    @Test
    public void emptyOrMalformedInputIsRefusedWithoutARequest() {
        // The four cases are an empty phone, an empty password, an 11-digit number that the format
        // check refuses, and a 10-digit number.
        assertEquals("请输入手机号", refused("", StubServer.SEED_PASSWORD));
        assertEquals("请输入密码", refused(StubServer.SEED_PHONE, ""));
        assertEquals("请输入正确手机号", refused("12800000000", StubServer.SEED_PASSWORD));
        assertEquals("请输入正确手机号", refused("1380000000", StubServer.SEED_PASSWORD));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtPhoneNum, StubServer.SEED_PHONE);
        // The password differs from the seed one, so the server refuses it rather than the form
        // check.
        type(login, R.id.login_edtPwd, "654321");
        click(login, R.id.login_btnLogin);
        // The toast text comes from the server's reply, so waitForToast idles until that reply
        // arrives.
        assertEquals("账号或密码错误", waitForToast());
        // Unlike the refused cases, a loading dialog did open here, and it must be dismissed after
        // the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());
        // A failed login leaves no user in StaticBean.
        assertNull(StaticBean.userConfig);
    }

    @Test
    public void memberWithoutTechnicianProfileIsSentToRegister() {
        // The password holds &, + and #, which would split or alter a query string if sent
        // unencoded, so a successful login shows they reach the server intact.
        server.addMember(OTHER_PHONE, "a&b+c#1", "赵先生");
        Intent next = logIn(OTHER_PHONE, "a&b+c#1");
        // The members landing path never appears among the server's plainKeys during this login.
        assertFalse(server.plainKeys().contains("members/members/landing"));
        assertEquals(RegistFirstActivity.class.getName(), next.getComponent().getClassName());
        // haveAccent "have" tells RegistFirstActivity that an account already exists, the opposite
        // of the "noHave" that the register link sends.
        assertEquals("have", next.getStringExtra("haveAccent"));
        assertEquals(OTHER_PHONE, next.getStringExtra("jpPhoneNum"));
        assertEquals("此账号未进行注册师傅,请完善师傅注册信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void technicianUnderAuditSeesTheWaitMessage() {
        // The last argument is stored as jpMessage1; "1" gives the under-audit path.
        server.addTechnician(OTHER_PHONE, "abcdef", "钱师傅", "1");
        Intent next = logIn(OTHER_PHONE, "abcdef");
        assertEquals(ShowMessageActivity.class.getName(), next.getComponent().getClassName());
        // ShowMessageActivity has to be opened with the started intent before its text can be
        // read.
        Activity shown = open(ShowMessageActivity.class, next).get();
        assertEquals("恭喜您\n您的师傅权限正在审核中\n请您先退出软件等待审核\n", text(shown, R.id.activity_showmessage_message));
    }

    /** The stored MemberInfo (SharedPreUtil) gives the mId whose registration 重新审核 clears. */
    @Test
    public void rejectedTechnicianResubmitsAfterTheOldRegistrationIsCleared() {
        server.addTechnician(OTHER_PHONE, "abcdef", "孙师傅", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtPhoneNum, OTHER_PHONE);
        type(login, R.id.login_edtPwd, "abcdef");
        click(login, R.id.login_btnLogin);
        // Waits for a support-library AlertDialog specifically, so a latest dialog of another
        // class does not end the wait.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.audit_conclusion_failed),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Until the button is pressed, the server still holds the rejected state "0".
        assertEquals("0", server.technicianField(OTHER_PHONE, "jpMessage1"));

        // The positive button clears the old registration on the server and then opens
        // registration for the existing account.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(login);
        assertEquals(RegistFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("have", next.getStringExtra("haveAccent"));
        assertEquals(OTHER_PHONE, next.getStringExtra("jpPhoneNum"));
        // A null jpMessage1 shows that the registration record is gone.
        assertNull(server.technicianField(OTHER_PHONE, "jpMessage1"));

        // a second rejected technician in the same process clears her own registration
        server.addTechnician("13700000002", "abcdef", "周师傅", "0");
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(second, R.id.login_edtPhoneNum, "13700000002");
        type(second, R.id.login_edtPwd, "abcdef");
        click(second, R.id.login_btnLogin);
        // The first dialog stays the latest one until the second appears, so the wait also
        // requires a different dialog object.
        idleUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted(second);
        // Checks that this phone's registration was cleared, not the first one's, so the stored
        // mId has to follow the latest login.
        assertNull(server.technicianField("13700000002", "jpMessage1"));
    }

    /** The saved login is read back by the next start of LoginActivity, which logs in by itself. */
    @Test
    public void nextStartLogsInWithTheSavedLogin() {
        logIn(StubServer.SEED_PHONE, StubServer.SEED_PASSWORD);
        // Clears the in-memory user, so the final check passes only if the automatic login fills
        // it again.
        StaticBean.userConfig = null;
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(StubServer.SEED_PHONE, ((EditText) again.findViewById(R.id.login_edtPhoneNum)).getText().toString());
        assertEquals(StubServer.SEED_PASSWORD, ((EditText) again.findViewById(R.id.login_edtPwd)).getText().toString());
        // No click is made here; the started intent comes from the login that LoginActivity runs
        // by itself at start.
        Intent next = nextStarted(again);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.memberId(StubServer.SEED_PHONE), StaticBean.userConfig.getM_ID());
    }

    @Test
    public void registerLinkOpensRegistrationForANewAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_tvRegist);
        Intent next = nextStarted(login);
        assertEquals(RegistFirstActivity.class.getName(), next.getComponent().getClassName());
        // "noHave" marks a brand new account, in contrast to the "have" sent after a login.
        assertEquals("noHave", next.getStringExtra("haveAccent"));
    }
}
