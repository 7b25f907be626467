package com.draleno.module.rpc;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for a test and points every service at it (system property
 * rpc.backend); use as {@code @Rule public BackendRule server = new BackendRule();} and seed
 * {@code server.backend}'s handlers before the call.
 */
public class BackendRule extends ExternalResource {
    public Backend backend;
    private String previous;

    @Override
    protected void before() {
        previous = System.getProperty(ApiFactory.BACKEND_PROPERTY);
        backend = Backend.start();
        System.setProperty(ApiFactory.BACKEND_PROPERTY, backend.url());
    }

    @Override
    protected void after() {
        try {
            settle();
        } finally {
            if (previous == null) {
                System.clearProperty(ApiFactory.BACKEND_PROPERTY);
            } else {
                System.setProperty(ApiFactory.BACKEND_PROPERTY, previous);
            }
            backend.stop();
        }
    }

    /**
     * Lets the calls still under way answer and runs their callbacks, so that they come within the
     * test: a callback that a background thread posts after it lands in the next test (or in its
     * set-up). Screens that a test opened are destroyed after this.
     */
    public static void settle() {
        idleUntil(() -> ApiFactory.client.dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs the main looper, where the calls' callbacks arrive, until the condition holds (at most
     * ten seconds).
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
