/*
 * Drives the forgot-password screen, opened from the login screen's link, against StubServer. One
 * test sends a code, reads it back from the server, sets a new password and checks that only the
 * new password logs in. The other checks the toast and the lack of navigation for an unregistered
 * phone, a too-short password, mismatched passwords and a wrong code, then confirms that the
 * original password still works.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.StubServer;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.FindPwdActivity;
import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class FindPwdTest extends AppTestBase {
    /**
     * Six characters pass the password check that the three-character "abc" fails below.
     */
    private static final String NEW_PASSWORD = "abc789";

    private static String toastAfter(Activity activity, int id) {
        // Reset first so waitForToast waits for this click's toast and not one left from an
        // earlier step.
        ShadowToast.reset();
        click(activity, id);
        return waitForToast();
    }

    private static void fill(Activity find, String phone, String code, String pwd1, String pwd2) {
        type(find, R.id.findPwd_edtPhoneNum, phone);
        type(find, R.id.findPwd_edtSmsCode, code);
        type(find, R.id.findPwd_pwd1, pwd1);
        type(find, R.id.findPwd_pwd2, pwd2);
    }

    private Activity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forgetPwd);
        Intent next = nextStarted(login);
        assertEquals(FindPwdActivity.class.getName(), next.getComponent().getClassName());
        // open runs the full create-start-resume so the fields and buttons are ready to use.
        return open(FindPwdActivity.class, next).get();
    }

    @Test
    public void smsCodeResetsThePassword() {
        Activity find = openFromLogin();
        type(find, R.id.findPwd_edtPhoneNum, StubServer.SEED_PHONE);
        click(find, R.id.findPwd_tvGetCode); // tapped twice before the answer: one request, one countdown
        // The first tap's answer is still pending when this reset runs, so the single toast
        // counted below shows the two taps made only one request.
        assertEquals("验证码已发送", toastAfter(find, R.id.findPwd_tvGetCode));
        TextView getCode = find.findViewById(R.id.findPwd_tvGetCode);
        // The wait ends once the countdown label changes, proving the timer started after the
        // server's answer.
        idleUntil(() -> getCode.getText().toString().equals("剩余59秒"));
        // The label stays unclickable during the countdown, so a further tap cannot send another
        // code.
        assertFalse(getCode.isClickable());
        assertEquals(1, ShadowToast.shownToastCount());

        // The server records each code it sends, so the test reads it directly instead of
        // receiving a message.
        String code = server.lastSmsCode(StubServer.SEED_PHONE);
        fill(find, StubServer.SEED_PHONE, code, NEW_PASSWORD, NEW_PASSWORD);
        assertEquals("密码重置成功", toastAfter(find, R.id.findPwd_btnFinish));
        assertEquals(LoginActivity.class.getName(), nextStarted(find).getComponent().getClassName());
        // The reset screen closes itself after starting the login screen.
        assertTrue(find.isFinishing());

        // A fresh login screen must now refuse the old password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtPhoneNum, StubServer.SEED_PHONE);
        type(login, R.id.login_edtPwd, StubServer.SEED_PASSWORD);
        assertEquals("账号或密码错误", toastAfter(login, R.id.login_btnLogin));
        assertEquals(HomeActivity.class.getName(), logIn(StubServer.SEED_PHONE, NEW_PASSWORD).getComponent().getClassName());
    }

    @Test
    public void unknownPhoneWrongCodeAndBadPasswordsEachSayWhy() {
        Activity find = openFromLogin();
        // A well-formed number that has no account on the server.
        type(find, R.id.findPwd_edtPhoneNum, "13700000009");
        assertEquals("该手机号未注册", toastAfter(find, R.id.findPwd_tvGetCode));
        // No code was recorded, so the server sent nothing for that number.
        assertNull(server.lastSmsCode("13700000009"));
        // The label keeps its initial text: no countdown starts after a refusal.
        assertEquals("获取验证码", ((TextView) find.findViewById(R.id.findPwd_tvGetCode)).getText().toString());

        // The code is never reached in these two submits: a three-character password is refused
        // first, then two entries differing by one character.
        fill(find, StubServer.SEED_PHONE, "000000", "abc", "abc");
        assertEquals("请正确填写密码", toastAfter(find, R.id.findPwd_btnFinish));
        fill(find, StubServer.SEED_PHONE, "000000", NEW_PASSWORD, NEW_PASSWORD + "0");
        assertEquals("两次密码输入不一致", toastAfter(find, R.id.findPwd_btnFinish));
        // Idles so that any navigation a refused submit had posted would be recorded before the
        // check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(find).peekNextStartedActivity());

        type(find, R.id.findPwd_edtPhoneNum, StubServer.SEED_PHONE);
        assertEquals("验证码已发送", toastAfter(find, R.id.findPwd_tvGetCode));
        // Picks a six-digit code that differs from the real one, whichever it turned out to be.
        String wrong = server.lastSmsCode(StubServer.SEED_PHONE).equals("000000") ? "000001" : "000000";
        fill(find, StubServer.SEED_PHONE, wrong, NEW_PASSWORD, NEW_PASSWORD);
        assertEquals("验证码错误", toastAfter(find, R.id.findPwd_btnFinish));
        assertNull(shadowOf(find).peekNextStartedActivity());
        // The failed reset must leave the original password working.
        assertEquals(HomeActivity.class.getName(),
                logIn(StubServer.SEED_PHONE, StubServer.SEED_PASSWORD).getComponent().getClassName());
    }
}
