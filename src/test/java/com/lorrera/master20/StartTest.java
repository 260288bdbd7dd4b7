/*
 * Checks that the launcher intent opens StartActivity, which starts LoginActivity no sooner than
 * 800 ms later and then finishes.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrera.master20.activity.LoginActivity;
import com.lorrera.master20.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
    @Test
    public void launcherOpensStartThenLoginAfter800ms() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        long before = System.nanoTime();
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        Intent next = nextStarted(start);
        // Measured in real time from before the build, so a login start that comes sooner than 800
        // ms fails.
        assertTrue(System.nanoTime() - before >= 800_000_000L);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Finishing may come after the start, so it is waited for rather than asserted at once.
        idleUntil(start::isFinishing);
    }
}
