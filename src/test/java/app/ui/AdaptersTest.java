/*
 * Robolectric tests for the app's list and recycler adapters. Each test builds an adapter over
 * rows of string maps, gets or binds row views, and checks their texts, visibility, backgrounds,
 * text colours, layout rules and icons. Tests that show pictures start a local HttpServer that
 * returns a generated PNG for every path, and point setting at it through the otoreport.server
 * system property. tearDown clears that property and reloads setting so the static address does
 * not leak into later tests. The recorded request paths show which URL an adapter built, and the
 * slow latch lets one test hold back a single picture.
 */
package app.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.quasarix.otoreport.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * A bare Activity, built and resumed before each test, serves as the context for adapters,
     * inflation and resource lookups.
     */
    private Activity act;
    private HttpServer server;
    /**
     * The request paths the local server received, in order. The list is copy-on-write because the
     * server's handler threads add to it while the test thread reads it.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Starts closed. A request whose path contains "slow" waits on it before answering, so a test
     * decides when that one picture arrives.
     */
    private final CountDownLatch slow = new CountDownLatch(1);

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only tests that called serve have a server. A delay of 0 stops it at once.
        if (server != null) server.stop(0);
        System.clearProperty("otoreport.server");
        // Constructing setting reruns its load, so the static server fields return to the default
        // instead of naming this test's stopped port.
        new setting(act);
    }

    static HashMap<String, String> row(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        // Reads alternating keys and values: row("a","1","b","2") gives {a=1, b=2}. With an odd
        // count, the last key reads past the array and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Copies into a mutable ArrayList, because Arrays.asList alone is fixed-size.
     */
    static ArrayList<Object> rows(Object... r) { return new ArrayList<>(Arrays.asList(r)); }

    /**
     * Asks for row i with no view to recycle. A ListView serves as the parent so that layout
     * params can be built.
     */
    View view(BaseAdapter a, int i) { return a.getView(i, null, new ListView(act)); }

    static TextView tv(View v, int id) { return v.findViewById(id); }

    static void txt(View v, int id, String expected) { assertEquals(expected, tv(v, id).getText().toString()); }

    static void vis(View v, int id, int expected) { assertEquals(expected, v.findViewById(id).getVisibility()); }

    /**
     * Compares the resource id the background was created from. An expected value of 0 asserts
     * that there is no background.
     */
    static void bg(View v, int id, int drawable) { assertEquals(drawable, res(v.findViewById(id).getBackground())); }

    /**
     * Robolectric's shadow records the resource id a drawable came from. A null drawable counts as
     * 0, which is how tests assert that an icon was cleared.
     */
    static int res(Drawable d) { return d == null ? 0 : shadowOf(d).getCreatedFromResId(); }

    static int icon(View v, int id) { return res(((ImageView) v.findViewById(id)).getDrawable()); }

    static boolean bold(View v, int id) { // Typeface.isBold() reads the weight, which Robolectric's fonts lack
        Typeface f = tv(v, id).getTypeface();
        return f != null && (f.getStyle() & Typeface.BOLD) != 0;
    }

    static void rule(View v, int id, int verb, int other) {
        // getRules holds one entry per verb. RelativeLayout.TRUE is -1 and 0 means unset, so a
        // call asserting ALIGN_PARENT_LEFT set and ALIGN_PARENT_RIGHT unset checks left alignment
        // only.
        int[] rules = ((RelativeLayout.LayoutParams) v.findViewById(id).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[verb]);
        assertEquals(0, rules[other]);
    }

    /**
     * Resolves the colour resource through the activity before comparing it with the text's
     * current colour.
     */
    void color(int colorRes, View v, int id) { assertEquals(act.getColor(colorRes), tv(v, id).getCurrentTextColor()); }

    void status(View v, int id, int stringRes, int colorRes) {
        txt(v, id, act.getString(stringRes));
        color(colorRes, v, id);
    }

    static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank ARGB bitmap. Only its size matters, so a test tells which picture
        // arrived by its decoded width.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // a w x h PNG at every path on 127.0.0.1 (a 2w wide one at a "slow" path, once `slow` is counted down),
    // with the app's setting pointed at it
    String serve(int w, int h) throws Exception {
        // Both images are encoded up front. A held "slow" path gets the 2w-wide one, so a late
        // answer shows by its width, for example 20 instead of 10.
        byte[] png = png(w, h), wide = png(2 * w, h);
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // With a thread pool, a request blocked on the latch does not hold up other requests,
        // which are answered on other threads.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            paths.add(ex.getRequestURI().getPath());
            boolean late = ex.getRequestURI().getPath().contains("slow");
            try {
                if (late) slow.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle may throw only IOException, so the interruption is wrapped.
                throw new IOException(e);
            }
            // Sends the exact byte count, so the client reads a fixed-length body.
            ex.sendResponseHeaders(200, (late ? wide : png).length);
            ex.getResponseBody().write(late ? wide : png);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("otoreport.server", base);
        // Reloads setting so its static address fields take up the property just set.
        new setting(act);
        return base;
    }

    static Bitmap shown(View v, int id) {
        ImageView image = v.findViewById(id);
        // The test blocks until the image view holds a BitmapDrawable, meaning a load has
        // finished, and returns that bitmap for size checks.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    static Map<String, String> item(String id, String nama, String ket, String gambar, String baru) {
        // For id 1, catatan is "c1". haschild is "0" for every item.
        return row("itemId", id, "nama", nama, "keterangan", ket, "gambar", gambar, "baru", baru, "catatan", "c" + id, "haschild", "0");
    }

    @Test
    public void itemListAdapterRendersNewMarkIconsAndAlternatingRows() throws Exception {
        // An 8 x 8 picture tells a downloaded icon from a resource icon.
        String base = serve(8, 8);
        // Three icon sources: the upper-case name MENU_AKUN, which the test expects as mipmap
        // menu_akun; an empty name; and a full URL on the local server.
        ItemListAdapter a = new ItemListAdapter(act, rows(item("1", "Pulsa", "Isi ulang", "MENU_AKUN", "1"),
                item("2", "Data", "Kuota", "", "0"), item("3", "PLN", "Token", base + "Icon.png", "0")));
        View v = view(a, 0);
        txt(v, R.id.itemname, "Pulsa");
        txt(v, R.id.keterangan, "Isi ulang");
        vis(v, R.id.imgnew, VISIBLE);
        // Row 0 gets listb and row 1 lista, so the background alternates by position.
        bg(v, R.id.itemrow_layout, R.drawable.listb);
        assertEquals(R.mipmap.menu_akun, icon(v, R.id.itemid));
        assertSame(v, a.getView(1, v, null)); // recycled row: icon cleared, mark hidden, other background
        txt(v, R.id.itemname, "Data");
        vis(v, R.id.imgnew, GONE);
        bg(v, R.id.itemrow_layout, R.drawable.lista);
        assertEquals(0, icon(v, R.id.itemid));
        // Width 8 shows that row 2's icon is the downloaded picture.
        assertEquals(8, shown(view(a, 2), R.id.itemid).getWidth());
        // The path is exactly /Icon.png, so the URL in gambar was fetched as it stands.
        assertTrue(paths.contains("/Icon.png"));
    }

    @Test
    public void itemListAdapter2RendersNoteNewMarkIconsAndAlternatingRows() throws Exception {
        String base = serve(8, 8);
        ItemListAdapter2 a = new ItemListAdapter2(act, rows(item("1", "Pulsa", "Isi ulang", "menu_pesan", "1"),
                item("2", "Data", "Kuota", "", "0"), item("3", "PLN", "Token", base + "Icon.png", "0")));
        View v = view(a, 0);
        txt(v, R.id.search_row_title, "Pulsa");
        txt(v, R.id.search_row_description, "Isi ulang");
        // The notification line shows catatan, c1 for item 1.
        txt(v, R.id.search_row_notification, "c1");
        vis(v, R.id.search_row_new, VISIBLE);
        // The image holder is visible for a row with an icon. The recycled row with an empty
        // gambar hides it.
        vis(v, R.id.layoutImage, VISIBLE);
        bg(v, R.id.search_row, R.drawable.listb);
        // The lower-case name menu_pesan gives mipmap menu_pesan.
        assertEquals(R.mipmap.menu_pesan, icon(v, R.id.search_row_image));
        assertSame(v, a.getView(1, v, null));
        vis(v, R.id.search_row_new, GONE);
        vis(v, R.id.layoutImage, GONE);
        bg(v, R.id.search_row, R.drawable.lista);
        assertEquals(0, icon(v, R.id.search_row_image));
        assertEquals(8, shown(view(a, 2), R.id.search_row_image).getWidth());
        assertTrue(paths.contains("/Icon.png"));
    }

    @Test
    public void itemFiltersNarrowByNameOrDescriptionAndEmptyShowsAll() {
        ArrayList<Object> items = rows(item("1", "Pulsa Telkomsel", "Isi ulang", "", "0"),
                item("2", "Paket Data", "Kuota internet", "", "0"), item("3", "Token PLN", "Listrik", "", "0"));
        // Both adapters get the same items and must filter in the same way.
        for (BaseAdapter a : new BaseAdapter[]{new ItemListAdapter(act, items), new ItemListAdapter2(act, items)}) {
            Filter f = ((Filterable) a).getFilter();
            // "DATA" matches Paket Data by name without regard to case. "listrik" matches Token
            // PLN only through keterangan.
            filter(f, "DATA");
            only(a, "Paket Data");
            filter(f, "listrik");
            only(a, "Token PLN");
            // An empty query brings back all three rows.
            filter(f, "");
            assertEquals(3, a.getCount());
        }
    }

    static void only(BaseAdapter a, String nama) {
        assertEquals(1, a.getCount());
        // The filtered adapter's item is the row map itself, so nama can be read from it.
        assertEquals(nama, ((Map<?, ?>) a.getItem(0)).get("nama"));
    }

    static void filter(Filter f, String s) {
        // Filter.filter works off the calling thread. The listener sets a one-element array flag
        // once results are published, and the test waits for that flag.
        boolean[] done = {false};
        f.filter(s, n -> done[0] = true);
        waitUntil(() -> done[0]);
    }

    static int gravity(View v) {
        // The gravity of the message bubble inside its LinearLayout tells which side the bubble
        // sits on.
        return ((LinearLayout.LayoutParams) v.findViewById(R.id.Outboxpesanout).getLayoutParams()).gravity;
    }

    static Map<String, String> msg(String id, String jenis, String st) {
        // For id 1, tgl is 2024-01-01 and pesan is "Halo 1". kode is empty, so ordinary rows carry
        // no load-more label.
        return row("iddata", id, "tgl", "2024-01-0" + id, "pesan", "Halo " + id, "jenis", jenis, "status", st, "kode", "");
    }

    @Test
    public void messageListAdapterPutsOutboxLeftInboxRightAndFailedRed() {
        // Rows are: outbox with status 0, inbox with status 9, inbox with status 1, and a row
        // whose iddata is showmore and whose kode holds the load-more label.
        MessageListAdapter a = new MessageListAdapter(act, rows(msg("1", "outbox", "0"), msg("2", "inbox", "9"),
                msg("3", "inbox", "1"), row("iddata", "showmore", "tgl", "", "pesan", "", "kode", "Lagi")));
        View o = view(a, 0), f = view(a, 1), i = view(a, 2), m = view(a, 3);
        txt(o, R.id.pesan, "Halo 1");
        // Ordinary rows hide both kodeoutbox and the status view.
        vis(o, R.id.kodeoutbox, GONE);
        vis(o, R.id.Outboxstatus, GONE);
        bg(o, R.id.Outboxpesanout, R.drawable.bubble_green);
        rule(o, R.id.itemrow_infoview, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
        assertEquals(Gravity.LEFT, gravity(o));
        // Inbox with status 9: the status view is shown, the bubble is the red outgoing one, and
        // the info view and bubble are aligned right.
        vis(f, R.id.Outboxstatus, VISIBLE);
        bg(f, R.id.Outboxpesanout, R.drawable.bubbleout_red);
        rule(f, R.id.itemrow_infoview, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
        assertEquals(Gravity.RIGHT, gravity(f));
        // Inbox with status 1 keeps the status hidden and uses the yellow bubble.
        vis(i, R.id.Outboxstatus, GONE);
        bg(i, R.id.Outboxpesanout, R.drawable.bubble_yellow);
        // The showmore row shows only its kode, in the light colour on the loader background, with
        // the info view gone.
        txt(m, R.id.kodeoutbox, "Lagi");
        vis(m, R.id.kodeoutbox, VISIBLE);
        vis(m, R.id.itemrow_infoview, GONE);
        color(R.color.light, m, R.id.kodeoutbox);
        bg(m, R.id.itemrow_layout, R.drawable.blue_btn_loader);
    }

    @Test
    public void messageListAdapter2SplitsTimeAndDateAndShowsPendingOrSuccess() {
        // tanggal may hold "time | date". The test expects statuses 20 and 21 as pending and 1 as
        // success.
        MessageListAdapter2 a = new MessageListAdapter2(act, rows(
                row("iddata", "1", "pesan", "Trx 1", "tanggal", "10:15 | 2024-01-02", "status", "20"),
                row("iddata", "2", "pesan", "Trx 2", "tanggal", "2024-01-03", "status", "21"),
                row("iddata", "3", "pesan", "Trx 3", "tanggal", "2024-01-04", "status", "1"),
                row("iddata", "showmore", "pesan", "", "tanggal", "", "status", "Lagi")));
        View p = view(a, 0), q = view(a, 1), s = view(a, 2), m = view(a, 3);
        txt(p, R.id.pesan, "Trx 1");
        // "10:15 | 2024-01-02" is split into the date 2024-01-02 and the visible time 10:15.
        txt(p, R.id.tanggal, "2024-01-02");
        txt(p, R.id.txtwaktu, "10:15");
        vis(p, R.id.txtwaktu, VISIBLE);
        status(p, R.id.status, R.string.pending, R.color.blue);
        // Pending rows alternate backgrounds: flat_rounded_white2 at position 0 and
        // flat_rounded_white1 at position 1.
        bg(p, R.id.container1, R.drawable.flat_rounded_white2);
        txt(q, R.id.tanggal, "2024-01-03");
        // A tanggal without the separator leaves the time view hidden.
        vis(q, R.id.txtwaktu, GONE);
        status(q, R.id.status, R.string.pending, R.color.blue);
        bg(q, R.id.container1, R.drawable.flat_rounded_white1);
        status(s, R.id.status, R.string.sukses, R.color.green);
        bg(s, R.id.container1, R.drawable.flat_rounded_bottom_green);
        // The showmore row writes its status text, the load-more label, in orange.
        txt(m, R.id.status, "Lagi");
        color(R.color.orange, m, R.id.status);
        // A freshly inflated layout supplies the status view's default text size and gravity.
        TextView plain = act.getLayoutInflater().inflate(R.layout.listmodelpesan, null).findViewById(R.id.status);
        // Rebinding the showmore view to a normal row must undo its styling, bringing size and
        // gravity back to the layout defaults.
        assertSame(m, a.getView(2, m, null));
        assertEquals(plain.getTextSize(), tv(m, R.id.status).getTextSize(), 0);
        assertEquals(plain.getGravity(), tv(m, R.id.status).getGravity());
    }

    @Test
    public void transactionListAdapterShowsDirectionAndFailedInfo() {
        TransactionListAdapter a = new TransactionListAdapter(act, rows(msg("1", "outbox", "0"), msg("2", "inbox", "9"),
                msg("3", "inbox", "1"), row("iddata", "showmore", "tgl", "", "pesan", "", "kode", "Lagi")));
        View o = view(a, 0), f = view(a, 1), i = view(a, 2), m = view(a, 3);
        txt(o, R.id.isipesan, "Halo 1");
        // Ordinary rows hide txtkode, and an outbox row also hides info, uses flat_rounded and
        // aligns lststatus left.
        vis(o, R.id.txtkode, GONE);
        vis(o, R.id.info, GONE);
        bg(o, R.id.pesan, R.drawable.flat_rounded);
        rule(o, R.id.lststatus, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
        // Inbox with status 9 shows info, turns green and aligns the status right.
        vis(f, R.id.info, VISIBLE);
        bg(f, R.id.pesan, R.drawable.flat_rounded_green);
        rule(f, R.id.lststatus, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
        vis(i, R.id.info, GONE);
        // Inbox with status 1 keeps info hidden on an orange background.
        bg(i, R.id.pesan, R.drawable.flat_rounded_orange);
        // The showmore row shows only txtkode, in orange, with the status block gone.
        txt(m, R.id.txtkode, "Lagi");
        vis(m, R.id.txtkode, VISIBLE);
        vis(m, R.id.lststatus, GONE);
        color(R.color.orange, m, R.id.txtkode);
    }

    static Map<String, String> redeem(String kode, String selesai) {
        // Only kodedata and selesai vary. Kode "showmore" makes the load-more row.
        return row("hadiah", "Hadiah " + kode, "tgl_tukar", "2024-02-01", "poin", "100", "kodedata", kode,
                "keterangan", "Ket " + kode, "selesai", selesai);
    }

    @Test
    public void redeemHistoryAdapterColoursByState() {
        RedeemHistoryAdapter a = new RedeemHistoryAdapter(act, rows(redeem("A", "0"), redeem("B", "1"),
                redeem("C", "2"), redeem("showmore", "")));
        View w = view(a, 0), p = view(a, 1), x = view(a, 2), m = view(a, 3);
        txt(w, R.id.hadiah, "Hadiah A");
        // selesai 0 gives aqua keterangan on gradient_bg. 1 gives green with no background. 2
        // gives redHover on listb.
        color(R.color.aqua, w, R.id.keterangan);
        color(R.color.aksen, w, R.id.hadiah);
        bg(w, R.id.itemrow_layout, R.drawable.gradient_bg);
        color(R.color.green, p, R.id.keterangan);
        bg(p, R.id.itemrow_layout, 0);
        color(R.color.redHover, x, R.id.keterangan);
        bg(x, R.id.itemrow_layout, R.drawable.listb);
        // The load-more row puts hadiah in the light colour on the loader background.
        color(R.color.light, m, R.id.hadiah);
        bg(m, R.id.itemrow_layout, R.drawable.blue_btn_loader);
    }

    static Map<String, String> ticket(String id, String st) {
        // For id 1, kode is "T1". Time and amount are the same for every ticket.
        return row("iddata", id, "kode", "T" + id, "waktu", "09:00", "status", st, "jumlah", "50000");
    }

    @Test
    public void ticketListAdapterColoursStatus() {
        // Open is green and bold, Cancel is redHover and bold, and Closed is aksen at normal
        // weight. Backgrounds alternate listb and lista.
        TicketListAdapter a = new TicketListAdapter(act, rows(ticket("1", "Open"), ticket("2", "Cancel"),
                ticket("3", "Closed"), ticket("showmore", "")));
        View o = view(a, 0), c = view(a, 1), d = view(a, 2), m = view(a, 3);
        txt(o, R.id.kode, "T1");
        color(R.color.green, o, R.id.status);
        assertTrue(bold(o, R.id.status));
        color(R.color.aksen, o, R.id.kode);
        bg(o, R.id.itemrow_layout, R.drawable.listb);
        color(R.color.redHover, c, R.id.status);
        assertTrue(bold(c, R.id.status));
        bg(c, R.id.itemrow_layout, R.drawable.lista);
        color(R.color.aksen, d, R.id.status);
        assertFalse(bold(d, R.id.status));
        color(R.color.light, m, R.id.kode);
        bg(m, R.id.itemrow_layout, R.drawable.blue_btn_loader);
    }

    static Map<String, String> sched(String id, String st) {
        // Only iddata and status vary. pesancp is the same text on every row.
        return row("jenisjadwal", "Harian", "pesancp", "S10.0812", "keterangan", "k", "waktujadwal", "08:00",
                "iddata", id, "status", st);
    }

    @Test
    public void scheduleListAdapterShowsStatusTextAndColour() {
        // Statuses by position: 1 is pending in aksen, 8 in process in redHover, 9 failed in
        // redHover, empty shows no text, and 2 success in green. The last row is showmore.
        ScheduleListAdapter a = new ScheduleListAdapter(act, rows(sched("1", "1"), sched("2", "8"), sched("3", "9"),
                sched("4", ""), sched("5", "2"), sched("showmore", "")));
        View v = view(a, 0);
        txt(v, R.id.pesancp, "S10.0812");
        status(v, R.id.statusjadwal, R.string.pending, R.color.aksen);
        color(R.color.aksen, v, R.id.jenisjadwal);
        bg(v, R.id.itemrow_layout, R.drawable.listb);
        status(view(a, 1), R.id.statusjadwal, R.string.in_process, R.color.redHover);
        bg(view(a, 1), R.id.itemrow_layout, R.drawable.lista);
        status(view(a, 2), R.id.statusjadwal, R.string.failed, R.color.redHover);
        // An empty status leaves the status text empty.
        txt(view(a, 3), R.id.statusjadwal, "");
        status(view(a, 4), R.id.statusjadwal, R.string.success, R.color.green);
        color(R.color.light, view(a, 5), R.id.jenisjadwal);
        bg(view(a, 5), R.id.itemrow_layout, R.drawable.blue_btn_loader);
    }

    @Test
    public void denominationAdapterHighlightsTheSelectedRow() {
        DenominationAdapter a = new DenominationAdapter(act, rows(row("nominal", "5.000", "itemId", "S5"),
                row("nominal", "10.000", "itemId", "S10")));
        // The selection is set before the views are made, so row 1 gets main_text_color on
        // btn_nominal while row 0 keeps darker_gray on btn_nominal_def.
        a.setSelectedIndex(1);
        View v = view(a, 0), s = view(a, 1);
        txt(v, R.id.txtnominal, "5.000");
        color(R.color.darker_gray, v, R.id.txtnominal);
        bg(v, R.id.container1, R.drawable.btn_nominal_def);
        color(R.color.main_text_color, s, R.id.txtnominal);
        bg(s, R.id.container1, R.drawable.btn_nominal);
    }

    @Test
    public void prizeAdapterLoadsThePrizeImageFittedWithin300() throws Exception {
        // A 600 x 400 picture fitted within 300 x 300 with its shape kept scales by 0.5 to 300 x
        // 200.
        serve(600, 400);
        PrizeAdapter a = new PrizeAdapter(act, rows(row("iddata", "1", "kode", "H1", "nama", "Payung", "poin", "250",
                "gambar", "payung.png")));
        View v = view(a, 0);
        txt(v, R.id.nama, "Payung");
        Bitmap b = shown(v, R.id.prize_image);
        assertEquals(300, b.getWidth());
        assertEquals(200, b.getHeight());
        // The view scales FIT_XY. The 300 x 200 size comes from the load options, not from the
        // view.
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) v.findViewById(R.id.prize_image)).getScaleType());
        // The expected URL is the server base, then images/hadiah/, then gambar.
        assertTrue(paths.contains("/images/hadiah/payung.png"));
    }

    @Test
    public void newsAdapterShowsHtmlAndImageAndReportsClicks() throws Exception {
        serve(10, 6);
        // Each click records idnews, the clicked view's id and the adapter position.
        List<Object[]> clicks = new ArrayList<>();
        RecyclerView rv = new RecyclerView(act);
        rv.setAdapter(new NewsAdapter(act, rows(
                row("idnews", "1", "isicrop", "<b>Promo</b> &amp; bonus", "tanggal", "2024-03-01", "judul", "Promo", "img", "n.png"),
                row("idnews", "2", "isicrop", "Info", "tanggal", "2024-03-02", "judul", "Info", "img", ""),
                row("idnews", "showmore", "isicrop", "", "tanggal", "", "judul", "Lagi", "img", "")),
                (item, view, pos) -> clicks.add(new Object[]{item.get("idnews"), view.getId(), pos})));
        // The three item views are reached two levels down: the RecyclerView's first child, then
        // that view's first child, whose children are the items in order.
        ViewGroup list = (ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        View n = list.getChildAt(0), t = list.getChildAt(1);
        // isicrop is shown as rendered HTML, with the tags dropped and &amp; decoded to &.
        txt(n, R.id.summary, "Promo & bonus");
        txt(n, R.id.title, "Promo");
        color(R.color.colorPrimary, n, R.id.title);
        // A news item with an image uses the left holder. Item 2, with an empty img, uses the
        // right holder and the body text.
        vis(n, R.id.lholder, VISIBLE);
        vis(n, R.id.rholder, GONE);
        // Width 10 confirms that the picture served at /images/news/n.png is shown.
        assertEquals(10, shown(n, R.id.news_image).getWidth());
        assertTrue(paths.contains("/images/news/n.png"));
        txt(t, R.id.body, "Info");
        vis(t, R.id.lholder, GONE);
        vis(t, R.id.rholder, VISIBLE);
        // The showmore row's title is orange, #f8981c.
        assertEquals(Color.parseColor("#f8981c"), tv(list.getChildAt(2), R.id.title).getCurrentTextColor());
        t.performClick();
        // Clicking item 2's root reports idnews "2", the view id container1 and position 1.
        assertArrayEquals(new Object[]{"2", R.id.container1, 1}, clicks.get(0));
    }

    @Test
    public void newsHolderReusedForAnotherItemShowsOnlyThatItem() throws Exception {
        serve(10, 6);
        // Position 0 is showmore, position 1 asks for slow.png, which the server holds, and
        // position 2 asks for the 10-wide n.png.
        NewsAdapter a = new NewsAdapter(act, rows(
                row("idnews", "showmore", "isicrop", "", "tanggal", "", "judul", "Lagi", "img", ""),
                row("idnews", "1", "isicrop", "Promo", "tanggal", "2024-03-01", "judul", "Promo", "img", "slow.png"),
                row("idnews", "2", "isicrop", "Info", "tanggal", "2024-03-02", "judul", "Info", "img", "n.png")),
                (item, view, pos) -> { });
        // A single holder is bound to each position in turn, as happens when RecyclerView recycles
        // a view.
        RecyclerView.ViewHolder h = a.onCreateViewHolder(new LinearLayout(act), 0);
        // The title's gravity before any showmore styling.
        int plain = tv(h.itemView, R.id.title).getGravity();
        a.onBindViewHolder(h, 0);
        a.onBindViewHolder(h, 1);
        // Binding a normal item after the showmore row restores the title's gravity.
        assertEquals(plain, tv(h.itemView, R.id.title).getGravity());
        a.onBindViewHolder(h, 2); // before item 1's picture has come
        // Item 2's 10-wide picture appears while item 1's picture is still held.
        assertEquals(10, shown(h.itemView, R.id.news_image).getWidth());
        // Releasing the latch lets the server send item 1's 20-wide picture.
        slow.countDown();
        long end = System.currentTimeMillis() + 1000; // item 1's picture comes late and is dropped
        waitUntil(() -> System.currentTimeMillis() > end);
        // Still 10 wide, so the holder shows only the picture of the item last bound to it.
        assertEquals(10, shown(h.itemView, R.id.news_image).getWidth());
    }
}
