package com.elnevel.mengene;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import backend.OfficeBackend;

/** Base of the tests whose jobs talk to the office backend: starts its stand-in from stubs/. */
public abstract class BackendTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        OfficeBackend.start();
    }

    /** Volley answers on the main looper: runs it until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
