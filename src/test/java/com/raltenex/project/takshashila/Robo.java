/*
 * Helpers the Robolectric tests share. next checks which activity another one started and builds
 * it from that same Intent. until polls a condition, idling the main looper and sleeping between
 * checks so that answers posted from other threads can run; untilToast waits through it for a
 * toast.
 */
package com.raltenex.project.takshashila;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.server.FestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in, and waiting for answers that Volley delivers on the
 * main looper from its own threads.
 */
public class Robo {

    public static void startServer() throws Exception {
        FestServer.start();
    }

    /** The activity that `from` started last, created and resumed as the app would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms make the ten seconds; idling before each sleep runs the callbacks
        // already queued.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final check turns a timeout into an assertion failure.
        assertTrue(condition.call());
    }

    /** Waits for a toast with this text. */
    public static void untilToast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
