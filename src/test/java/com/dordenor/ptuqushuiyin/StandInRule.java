package com.dordenor.ptuqushuiyin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.document.UserProfile;
import app.document.UserSession;
import standin.StandInServer;

/**
 * Each test's own server stand-in, with the app pointed at it (the ptu.server setting), and no user signed in
 * before or after the test (the user singletons outlive a test).
 */
public class StandInRule extends ExternalResource {
    /**
     * A fresh server for each test, created in before().
     */
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
        // Must be set after start() because it needs the server's URL, and before the test makes
        // any request.
        System.setProperty("ptu.server", server.url());
        signOut();
    }

    @Override
    protected void after() {
        // Cleared so that a later test without this rule is not pointed at a stopped server.
        System.clearProperty("ptu.server");
        server.stop();
        signOut();
    }

    public static void signOut() {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.getInstance().logout(context);
        UserProfile.getInstance().logout(context);
    }

    // the app's requests run on their own threads and report through the main looper
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // idle() runs only posts already due without moving the clock; at most 250 rounds of 20
        // ms, about 5 s, then the assertion fails the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
