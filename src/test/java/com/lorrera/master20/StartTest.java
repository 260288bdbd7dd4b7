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

import java.util.concurrent.TimeUnit;

public class StartTest extends AppTestBase {
    @Test
    public void launcherOpensStartThenLoginAfter800ms() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        long created = System.nanoTime();
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        Intent next = nextStarted(start);
        assertTrue(System.nanoTime() - created >= TimeUnit.MILLISECONDS.toNanos(800));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
