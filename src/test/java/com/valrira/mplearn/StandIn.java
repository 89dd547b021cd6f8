/*
 * A JUnit rule that starts an ApiStubServer before each test, stops it after, and points the
 * static PayConfig.baseUrl at it so the app's requests reach it. login stores a refresh token
 * issued by the server's state, so it must run inside a test, after before(). await polls a
 * condition while draining the main looper, because server answers arrive on another thread and
 * the app handles them on the main thread.
 */
package com.valrira.mplearn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiStubServer;
import apistub.StubState;
import com.valrira.mplearn.net.RefreshTokenData;
import com.valrira.mplearn.net.TokenStore;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import config.PayConfig;

/**
 * Starts the API stand-in for a test and points the app's API setting at it.
 */
public class StandIn extends ExternalResource {
    public ApiStubServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiStubServer.start();
        // A static setting, so it holds for the whole test; after() leaves it unchanged.
        PayConfig.baseUrl = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs the user with this phone in, as a login answer would. */
    public StubState.User login(String phone) {
        StubState.User user = server.state.userByPhone(phone);
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(server.state.issueToken(user), null));
        return user;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on another thread). */
    public static void await(BooleanSupplier condition) {
        // A ten-second limit, so a condition that never becomes true fails instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the main-thread tasks queued so far, including callbacks for server answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
