/*
 * Robolectric tests of the app's library layer: the cipher's round trip, whole-code menu
 * filtering, telling a data array from encrypted text, a request that reaches no listener, member
 * state flowing from the store to observers, record rows, an unknown-token request made directly
 * and through the background executor, and the centre zoom of a horizontal list. The member and
 * server tests share TestSupport's member and local server. Several tests read data back through a
 * fresh view model, which proves the data reached the store and was not only published.
 */
package com.quasarix.otoreport.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ReportViewModel;

import com.quasarix.otoreport.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.ResellerServer;

/**
 * Robolectric supplies the Application, the main looper and the activities that these tests build.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final CryptoHelper crypto = new CryptoHelper();

    /**
     * Encrypts with one key, encodes the bytes as text, then decrypts that text with the other key
     * and reads the bytes as UTF-8.
     */
    private String roundTrip(String text, String encryptKey, String decryptKey) throws Exception {
        return new String(crypto.decrypt(CryptoHelper.encode(crypto.encrypt(text, encryptKey)), decryptKey),
                StandardCharsets.UTF_8);
    }

    @Test
    public void cipherRoundTripsWithItsOwnKeyOnly() throws Exception {
        // The accented letter checks that multi-byte UTF-8 characters survive the trip.
        String text = "tok-R0001 Rp 150.000 é";
        assertEquals(text, roundTrip(text, "", ""));
        assertEquals(text, roundTrip(text, "rahasia", "rahasia"));
        // Mismatched keys, including an empty key on only one side, may fail either way: an
        // exception counts as a pass, otherwise the decrypted text must differ from the original.
        for (String[] keys : new String[][]{{"rahasia", ""}, {"", "rahasia"}, {"rahasia", "salah"}}) {
            String got;
            try {
                got = roundTrip(text, keys[0], keys[1]);
            } catch (Exception expected) {
                continue;
            }
            assertNotEquals(text, got);
        }
    }

    @Test
    public void menuFilterMatchesWholeCodesOnly() {
        assertTrue(ApiClient2.contains("PLS", "|PLS|DATA|"));
        assertTrue(ApiClient2.contains("DATA", "|PLS|DATA|"));
        // The filter is a pipe-delimited list, and only a whole entry matches: the prefixes PL and
        // DAT and the absent PLN all give false.
        assertFalse(ApiClient2.contains("PL", "|PLS|DATA|"));
        assertFalse(ApiClient2.contains("DAT", "|PLS|DATA|"));
        assertFalse(ApiClient2.contains("PLN", "|PLS|DATA|"));
    }

    @Test
    public void isValidDataTellsADataArrayFromEncryptedText() throws Exception {
        ApiClient2 api = new ApiClient2();
        assertTrue(api.isValidData("[{\"gambar\":\"a.png\",\"jenis\":\"1\"}]"));
        // Encrypted, encoded text must not pass as data, even though it is a non-empty string.
        assertFalse(api.isValidData(CryptoHelper.encode(crypto.encrypt("Sesi Berakhir", ""))));
    }

    @Test
    public void sendWithNoServerGivesNull() throws Exception {
        int port;
        // Binds a free loopback port and closes the socket at once, so most likely nothing listens
        // there when the request is sent.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("D0001", "sldr2");
        // A refused connection comes back as null rather than as a thrown exception.
        assertNull(new ApiRequest().send("http://127.0.0.1:" + port + "/api.php", params));
    }

    @Test
    public void memberChangesReachObserversAndTheStore() {
        TestSupport.storeMember("");
        Application app = RuntimeEnvironment.getApplication();
        ReportViewModel model = new ReportViewModel(app);
        // Observers are bound to a live owner, because an observer whose activity is destroyed is
        // dropped.
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> seen = new ArrayList<>();
        model.getState().observe(owner, value -> {
            MemberInfo m = (MemberInfo) value;
            seen.add(m.getKode() + "/" + m.getNama() + "/" + m.getSaldo());
        });
        // A new observer is told the current value on registration, so the stored member is seen
        // before any change.
        assertEquals("R0001/Toko Sinar/150000", last(seen));

        // Saving alone is followed by refresh, which republishes the stored member with saldo 99.
        model.saveValue("user", "saldo='99'", "1");
        model.refresh();
        assertEquals("R0001/Toko Sinar/99", last(seen));

        // No refresh here: reading the profile must give 98, and the last observed value must
        // agree with it.
        model.saveValue("user", "saldo='98'", "1");
        assertEquals("98", model.getProfile().getSaldo());
        assertEquals("R0001/Toko Sinar/98", last(seen));

        // The name and news contain apostrophes, which must be stored and read back unchanged; the
        // second argument becomes the saldo.
        model.updateUserInfo("2", "500", "10", "3", "O'Neil", "it's new");
        assertEquals("R0001/O'Neil/500", last(seen));
        MemberInfo stored = new ReportViewModel(app).getProfile();
        assertEquals("O'Neil", stored.getNama());
        assertEquals("it's new", stored.getFlashnews());
        assertEquals("500", stored.getSaldo());

        model.resetUser();
        // After the reset, code, name and saldo are all empty, which leaves only the two
        // separators.
        assertEquals("//", last(seen));
        assertEquals("", new ReportViewModel(app).getProfile().getKode());
    }

    private static String last(List<String> seen) {
        return seen.get(seen.size() - 1);
    }

    @Test
    public void recordsAreAddedQueriedAndRemoved() {
        ReportViewModel model = new ReportViewModel(RuntimeEnvironment.getApplication());
        // The fourth argument is read back as the status column, so A1 shows "1".
        model.addRecord("08123", "A1", "Pulsa 10k", 1, 2);
        model.addRecord("08777", "B2", "Data 5GB", 0, 2);

        List<HashMap<String, String>> rows = model.queryItems("records", "iddata='A1'").getRows();
        assertEquals(1, rows.size());
        assertEquals("08123", rows.get(0).get("target"));
        assertEquals("Pulsa 10k", rows.get(0).get("info"));
        assertEquals("1", rows.get(0).get("status"));
        // An empty clause, like the null one below, returns every row.
        assertEquals(2, model.queryItems("records", "").getRows().size());

        model.removeRecord("A1");
        assertTrue(model.queryItems("records", "iddata='A1'").getRows().isEmpty());
        assertEquals("B2", model.queryItems("records", null).getRows().get(0).get("iddata"));
    }

    @Test
    public void unknownTokenGetsSessionEnded04DirectlyAndOnTheMainThread() throws Exception {
        ResellerServer server = TestSupport.startServer();
        try {
            new setting(RuntimeEnvironment.getApplication()); // as the app's screens do before a request
            // The local server knows only the member's token, so this reply carries "04" under key
            // 0001 and an encrypted message under 0101, which decrypts with the empty key.
            JSONObject direct = new ApiClient2().sendRequest("no-such-token", "", "sldr2", "", "", "", "", "", "", "", "");
            assertNotNull(direct);
            assertEquals("04", direct.getString("0001"));
            assertEquals("Sesi Berakhir",
                    new String(crypto.decrypt(direct.getString("0101"), ""), StandardCharsets.UTF_8));

            // The lambdas store the result and the looper they ran on. Slot 1 serves as the done
            // flag, because the result itself could be null.
            Object[] outcome = new Object[2];
            new ApiClient().execute(
                    () -> new ApiClient2().sendRequest("no-such-token", "", "sldr2", "", "", "", "", "", "", "", ""),
                    result -> {
                        outcome[0] = result;
                        outcome[1] = Looper.myLooper();
                    });
            // waitUntil idles the main looper so that the posted callback runs. The next assertion
            // shows the callback ran on the main thread.
            TestSupport.waitUntil(() -> outcome[1] != null);
            assertSame(Looper.getMainLooper(), outcome[1]);
            assertEquals("04", ((JSONObject) outcome[0]).getString("0001"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void centerZoomShrinksItemsByTheirDistanceFromTheCentreAsTheListScrolls() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Five 100-pixel items in a 300-pixel list put the centre at 150, which is the centre of
        // item 1.
        CenterZoomLayoutManager manager = new CenterZoomLayoutManager(activity, CenterZoomLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(activity);
                item.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 5;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);
        // Child 1 is centred and keeps full scale. Child 3 spans 300 to 400, so its centre is 200
        // pixels off, and it shrinks to 0.85.
        assertEquals(1f, manager.getChildAt(1).getScaleX(), 0.001f);
        assertEquals(0.85f, manager.getChildAt(3).getScaleX(), 0.001f);
        list.getChildAt(0).scrollTo(200, 0); // item 3 now sits in the middle
        assertEquals(0.85f, manager.getChildAt(1).getScaleX(), 0.001f);
        assertEquals(1f, manager.getChildAt(3).getScaleY(), 0.001f);
    }
}
