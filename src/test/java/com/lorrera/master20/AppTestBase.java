/*
 * Base for the Robolectric tests: before each test it nulls the app's static singletons and flags
 * by reflection, rebinds SharedPreUtil to the test application and starts StubServer, and
 * afterwards it stops the server. Subclasses drive screens with type, click and logIn, and wait
 * for asynchronous results with idleUntil, nextStarted and waitForToast, which all poll the main
 * looper under a 15-second cap. Activities built by Robolectric only record the intents they
 * start, so tests open each next screen themselves with open.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.StubServer;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.activity.LoginActivity;
import com.lorrera.master20.activity.order.TastCurrentActivity;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server for each test and clears the app's process-wide state, as a new process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Cleared so that no instance, cached member or preference binding from an earlier test
        // carries over; each name must match a private static field exactly, or getDeclaredField
        // throws NoSuchFieldException.
        clear(SharedPreUtil.class, "instance");
        clear(SharedPreUtil.class, "cachedMember");
        clear(HttpUtil.class, "instance");
        clear(CacheUtil2.class, "preferences");
        // A dialog left over from the previous test would otherwise be dismissed by the next
        // showLoading.
        clear(DateTimeUtils.class, "loading");
        StaticBean.userConfig = null;
        StaticBean.jprovider = null;
        // Both flags start false so that no screen counts as in front until a test resumes one.
        HomeActivity.isResumed = false;
        TastCurrentActivity.isResumed = false;
        // Runs after the clears so SharedPreUtil is rebuilt against this test's application.
        SharedPreUtil.init(org.robolectric.RuntimeEnvironment.getApplication());
        server = StubServer.start(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Static fields only: set with a null target throws NullPointerException on an instance field.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until done holds; the app's HTTP answers arrive there from OkHttp's threads. */
    public static void idleUntil(BooleanSupplier done) {
        // done is checked after each idle and before the deadline, so a condition that becomes
        // true on the last pass still succeeds.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // Subtracting before comparing stays correct even if nanoTime wraps around.
            if (System.nanoTime() - deadline > 0) throw new AssertionError("timed out");
            try {
                // The short sleep gives OkHttp's threads time to post their callbacks before the
                // next idle.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek only waits without consuming; get then removes the intent, so a second nextStarted
        // waits for the following start.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String waitForToast() {
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // Any toast already shown satisfies the wait, so callers reset ShadowToast first when an
        // earlier one could be mistaken for the answer.
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Logs in through LoginActivity as the app does and returns the screen it opens next. */
    protected Intent logIn(String phone, String password) {
        // setup takes the activity through create, start and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtPhoneNum, phone);
        type(login, R.id.login_edtPwd, password);
        click(login, R.id.login_btnLogin);
        // Returns the intent instead of opening it, so callers can assert which screen login leads
        // to.
        return nextStarted(login);
    }

    /** The seeded, approved technician, logged in; returns the running HomeActivity's controller. */
    protected ActivityController<HomeActivity> logInToHome() {
        Intent next = logIn(StubServer.SEED_PHONE, StubServer.SEED_PASSWORD);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Passing the login intent on lets HomeActivity see any extras LoginActivity put into it.
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }
}
