/*
 * Checks that the splash screen starts PhoneVerification and finishes itself after more than 2900
 * and at most 3100 ms of main-looper time.
 */
package com.sydevo.jival.driver;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensPhoneVerificationAfterItsDelay() {
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class).setup();
        splash activity = controller.get();

        // Looper time is advanced by hand: at 2900 ms nothing has started, and 200 more, 3100 ms
        // in all, must start the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneVerification.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
