package com.quasarix.otoreport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ui.ReportViewModel;

import com.quasarix.otoreport.library.setting;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.ResellerServer;

/** Shared by the tests: the server stand-in with one member, that member stored in the app, and waiting. */
public final class TestSupport {

    /**
     * The code, token, password, name and balance of the one member the server knows; storeMember
     * and the tests read its fields from here.
     */
    public static final ResellerServer.Member MEMBER =
            new ResellerServer.Member("R0001", "tok-R0001", "rahasia", "Toko Sinar", "150000");

    private TestSupport() {
    }

    /** Starts the server holding MEMBER and points the app's setting at it. */
    public static ResellerServer startServer() {
        ResellerServer server = new ResellerServer(MEMBER);
        // The server is started and its address published before setting is built.
        System.setProperty("otoreport.server", server.start());
        new setting(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Stores the member in the app as a login does. */
    public static void storeMember(String menuFilter) {
        ReportViewModel model = new ReportViewModel(RuntimeEnvironment.getApplication());
        model.addUserRecord(MEMBER.kode, MEMBER.pass, MEMBER.token, "", MEMBER.level, MEMBER.nama, "", "0812", "1234", "");
        model.saveValue("user", "saldo='" + MEMBER.saldo + "', menufilter='" + menuFilter + "'", "1");
    }

    /** Runs the main looper until the condition holds (background requests post their results to it). */
    public static void waitUntil(BooleanSupplier condition) {
        // Ten seconds of wall-clock time. A condition that already holds returns at once, without
        // idling the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Robolectric's main looper runs posted tasks only when idled. Without this, results
            // posted from background threads never arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
