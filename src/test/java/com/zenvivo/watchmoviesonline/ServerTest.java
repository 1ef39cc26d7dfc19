package com.zenvivo.watchmoviesonline;

import android.os.Looper;

import contentserver.ContentServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Points the app at the content server stand-in before any app class loads. */
public abstract class ServerTest {

    public static final String BASE = ContentServer.startOnce();

    /** Runs the main looper until done holds, for at most 5 s of background work. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
