/*
 * Drives JadwalTrxActivity, the scheduled-transaction screen, under Robolectric against a local
 * ResellerServer. The helpers seed schedules on the server under the stored member's token, open
 * the screen with a given intent and poll until its list adapter holds an exact row count. They
 * also build row views straight from the adapter, wait for an alert dialog by title, and press
 * dialog buttons while draining the main looper. The tests cover the list, paging, search,
 * creating and editing schedules, row menus, the product sheet, status broadcasts and the server's
 * error replies.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.ui.ReportViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ResellerServer;

@RunWith(RobolectricTestRunner.class)
public class JadwalTrxActivityTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own running server,
     * and stopServer ends it afterwards.
     */
    private final ResellerServer server = TestSupport.startServer();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Adds one schedule for product S10 under the test member's token. Tests compare row texts
     * with fields of the returned map that are not set here, such as jenistxt, infotujuan and
     * infowaktu.
     */
    private Map<String, String> schedule(String tujuan, String status) {
        Map<String, String> row = new HashMap<>();
        row.put("tujuan", tujuan);
        row.put("kodeproduk", "S10");
        row.put("status", status);
        row.put("tanggal", "2030-01-05 12:15:00"); // past noon: a 12-hour clock reads it as 00:15
        return server.addSchedule(TestSupport.MEMBER.token, row);
    }

    private JadwalTrxActivity open(Intent intent) {
        // Setting the class on the caller's intent keeps its action and extras, and setup then
        // runs the activity through create, start and resume.
        intent.setClass(app, JadwalTrxActivity.class);
        return Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
    }

    /** Opens the screen for the stored member and waits until its list shows this many rows. */
    private JadwalTrxActivity openWithRows(Intent intent, int rows) {
        // The member must be stored before the activity starts, because the screen takes its token
        // from it while loading the list.
        TestSupport.storeMember("");
        JadwalTrxActivity activity = open(intent);
        waitForRows(activity, rows);
        return activity;
    }

    private static void waitForRows(JadwalTrxActivity activity, int rows) {
        ListView list = activity.findViewById(R.id.LV_schedule);
        // The adapter is null until the first reply arrives. The count must match exactly, so
        // waiting for 21 rows does not pass early on a partial list.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(JadwalTrxActivity activity, int position) {
        ListView list = activity.findViewById(R.id.LV_schedule);
        // Builds a fresh row view with no view to recycle. It is not the view on screen, but its
        // texts come from the same adapter data.
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickRow(JadwalTrxActivity activity, int position) {
        ListView list = activity.findViewById(R.id.LV_schedule);
        // The position also serves as the item id, which the listener receives alongside the view.
        list.performItemClick(row(activity, position), position, position);
    }

    private static AlertDialog waitForDialog(String title) {
        TestSupport.waitUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // An older dialog can still be the latest one, so only a showing dialog with the
            // expected title counts. String.valueOf keeps a null title from failing the equals
            // call.
            return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The dialog hands the button press to its handler through the main looper, and idle runs
        // that message so its effect is visible at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null when no view matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private MenuItemClick popupItem(int id) {
        // The popup is captured now, so the returned action always targets the menu shown by the
        // last row click, even if it runs later.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return () -> shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    private interface MenuItemClick {
        void run();
    }

    private String clipboard() {
        // Reads the text of the first item in the primary clip. It fails with an exception if
        // nothing was copied yet.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void opensWithTheStoredMembersSchedulesAndNothingWithoutAToken() {
        // No member is stored for this first open, so the screen shows no dialog and never gives
        // the list an adapter.
        JadwalTrxActivity anonymous = open(new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(((ListView) anonymous.findViewById(R.id.LV_schedule)).getAdapter());

        Map<String, String> active = schedule("08123", "9");
        schedule("08567", "1");
        JadwalTrxActivity activity = openWithRows(new Intent(), 2);
        View first = row(activity, 0);
        assertEquals(active.get("jenistxt"), text(first, R.id.jenisjadwal));
        assertEquals(active.get("infotujuan"), text(first, R.id.pesancp));
        assertEquals(active.get("infowaktu"), text(first, R.id.waktujadwal));
        // A schedule with status 9 is labelled with the failed string, and one with status 1 with
        // the pending string in the accent colour.
        assertEquals(activity.getString(R.string.failed), text(first, R.id.statusjadwal));
        TextView pending = row(activity, 1).findViewById(R.id.statusjadwal);
        assertEquals(activity.getString(R.string.pending), pending.getText().toString());
        assertEquals(activity.getColor(R.color.aksen), pending.getCurrentTextColor());
        assertEquals("Menampilkan 2 dari 2 jadwal", ((TextView) activity.findViewById(R.id.TV_scroll_message)).getText().toString());
    }

    @Test
    public void showMoreLoadsTheNextPageAndGoes() {
        // With 25 schedules the first page shows 20 of them plus a marker row at position 20,
        // which makes 21 rows.
        for (int i = 0; i < 25; i++) {
            schedule("0812" + i, "9");
        }
        JadwalTrxActivity activity = openWithRows(new Intent(), 21);
        assertEquals("showmore", text(row(activity, 20), R.id.idjadwal));
        assertEquals(activity.getString(R.string.show_more), text(row(activity, 20), R.id.jenisjadwal));
        clickRow(activity, 20);
        // Clicking the marker fetches the other five and drops the marker, which leaves 25 rows.
        waitForRows(activity, 25);
        // The greedy pattern removes everything up to the last " ke ", leaving the destination, so
        // the last row shows schedule 24, which is 081224.
        assertEquals("081224", text(row(activity, 24), R.id.keterangan).replaceAll(".* ke ", ""));

        // Refresh returns to the 21-row first page. Paging again then puts schedule 20 at position
        // 20, so rows are neither lost nor doubled.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForRows(activity, 21);
        clickRow(activity, 20);
        waitForRows(activity, 25);
        assertEquals("081220", text(row(activity, 20), R.id.keterangan).replaceAll(".* ke ", ""));
    }

    @Test
    public void searchListsOnlyTheMatchingDestinations() {
        schedule("08123", "9");
        schedule("08567", "9");
        // A search intent carries its text in the query extra. The text 0856 matches only the
        // destination 08567.
        JadwalTrxActivity activity = openWithRows(new Intent(Intent.ACTION_SEARCH).putExtra("query", "0856"), 1);
        assertTrue(text(row(activity, 0), R.id.pesancp).endsWith("08567"));
        View search = ((android.widget.Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        assertTrue(search instanceof androidx.appcompat.widget.SearchView);
    }

    @Test
    public void createsAScheduleFromAProductAndReloadsTheList() {
        // Opening with product extras shows the create dialog at once. The empty enduser extra is
        // the case whose end-user section is expected hidden.
        Intent product = new Intent().putExtra("id", "S10").putExtra("tujuan", "08123").putExtra("namaproduk", "Pulsa 10")
                .putExtra("namaprovider", "Telkomsel").putExtra("qty", "2").putExtra("titleqty", "Jumlah")
                .putExtra("enduser", "").putExtra("descnotujuan", "Nomor Tujuan:").putExtra("titlenoenduser", "HP");
        JadwalTrxActivity activity = openWithRows(product, 0);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.create_schedule), ((TextView) detail.findViewById(R.id.TV_action)).getText().toString());
        assertEquals("08123", ((TextView) detail.findViewById(R.id.TV_transaction_dst)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.TV_transaction_qty)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.LL_detailenduser).getVisibility());

        // Choosing repeat reveals the repeat section, and picking the monthly period shows the
        // monthly tab while the weekly one stays hidden.
        detail.findViewById(R.id.RB_repeat).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LL_repeat).getVisibility());
        findText(detail.findViewById(R.id.RV_period), activity.getString(R.string.monthly)).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LL_monthly_tab).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.LL_weekly_tab).getVisibility());
        detail.findViewById(R.id.ET_monthly_time_value).performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows 9:05 without zero padding as 9:5, yet the server below receives
        // 09:05:00.
        assertEquals("9:5", ((TextView) detail.findViewById(R.id.ET_monthly_time_value)).getText().toString());

        detail.findViewById(R.id.CB_save).performClick();
        // Saving asks for confirmation first and then reports the saved schedule, and only after
        // both presses does the list reload to one row.
        press(waitForDialog(activity.getString(R.string.message_warning)), DialogInterface.BUTTON_POSITIVE);
        press(waitForDialog("Jadwal Tersimpan"), DialogInterface.BUTTON_POSITIVE);
        waitForRows(activity, 1);
        Map<String, String> saved = server.schedules(TestSupport.MEMBER.token).get(0);
        // A monthly repeat of two items is stored with jenis 2 and frekuensi 3.
        assertEquals("S10 08123 2 2 3", String.join(" ", saved.get("kodeproduk"), saved.get("tujuan"), saved.get("qty"),
                saved.get("jenis"), saved.get("frekuensi")));
        assertTrue(saved.get("tanggal").endsWith("09:05:00"));
        assertFalse(detail.isShowing());
    }

    @Test
    public void aSaveWithoutTimeAsksForIt() throws Exception {
        JadwalTrxActivity activity = openWithRows(new Intent().putExtra("id", "S10").putExtra("tujuan", "08123"), 0);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        // The private start time is emptied by reflection to reach the case of a save with no
        // time. The screen then shows a toast and sends nothing to the server.
        java.lang.reflect.Field time = JadwalTrxActivity.class.getDeclaredField("startTime");
        time.setAccessible(true);
        time.set(activity, "");
        detail.findViewById(R.id.CB_save).performClick();
        press(waitForDialog(activity.getString(R.string.message_warning)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.txt_alert_scheduledetail), ShadowToast.getTextOfLatestToast());
        assertTrue(server.schedules(TestSupport.MEMBER.token).isEmpty());
    }

    @Test
    public void rowMenusEditSwitchDeleteAndCopy() {
        Map<String, String> active = schedule("08123", "9");
        schedule("08567", "1");
        JadwalTrxActivity activity = openWithRows(new Intent(), 2);
        ListView list = activity.findViewById(R.id.LV_schedule);
        // A long press copies the row's product code.
        list.getOnItemLongClickListener().onItemLongClick(list, row(activity, 0), 0, 0);
        assertEquals("S10", clipboard());

        clickRow(activity, 0);
        // The row with status 9 offers no activate item, only deactivate, and the WhatsApp item
        // copies the destination info.
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_active));
        popupItem(R.id.action_wa).run();
        assertEquals(active.get("infotujuan"), clipboard());
        popupItem(R.id.action_nonactive).run();
        press(waitForDialog("Jadwal Nonaktif"), DialogInterface.BUTTON_POSITIVE);
        // After deactivation the row shows the pending label, which matches the label of a status
        // 1 row.
        TestSupport.waitUntil(() -> activity.getString(R.string.pending).equals(text(row(activity, 0), R.id.statusjadwal)));

        clickRow(activity, 0);
        popupItem(R.id.action_active).run();
        press(waitForDialog("Jadwal Aktif"), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> activity.getString(R.string.failed).equals(text(row(activity, 0), R.id.statusjadwal)));

        clickRow(activity, 0);
        popupItem(R.id.action_detail).run();
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.schedule_title), ((TextView) detail.findViewById(R.id.TV_action)).getText().toString());
        assertEquals("08123", ((TextView) detail.findViewById(R.id.TV_transaction_dst)).getText().toString());
        // The edit dialog shows the stored 12:15 time on a 24-hour clock.
        assertEquals("12:15", ((TextView) detail.findViewById(R.id.ET_once_time_value)).getText().toString());
        detail.findViewById(R.id.RB_once).performClick();
        detail.findViewById(R.id.CB_save).performClick();
        press(waitForDialog(activity.getString(R.string.message_warning)), DialogInterface.BUTTON_POSITIVE);
        press(waitForDialog("Jadwal Tersimpan"), DialogInterface.BUTTON_POSITIVE);
        // Saving as a one-time schedule changes the row's type to Sekali and leaves the stored
        // date and time untouched.
        TestSupport.waitUntil(() -> "Sekali".equals(text(row(activity, 0), R.id.jenisjadwal)));
        assertEquals("2030-01-05 12:15:00", server.schedules(TestSupport.MEMBER.token).get(0).get("tanggal"));

        clickRow(activity, 1);
        // The status 1 row offers no deactivate item, and deleting it needs a confirmation before
        // the list drops to one row.
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_nonactive));
        popupItem(R.id.action_delete).run();
        press(waitForDialog(activity.getString(R.string.message_warning)), DialogInterface.BUTTON_POSITIVE);
        press(waitForDialog("Jadwal Dihapus"), DialogInterface.BUTTON_POSITIVE);
        waitForRows(activity, 1);
        assertEquals(1, server.schedules(TestSupport.MEMBER.token).size());
    }

    @Test
    public void optionsRefreshAndTheProductSheetOpensAndCloses() {
        JadwalTrxActivity activity = openWithRows(new Intent(), 0);
        // The schedule is added after the screen opened, so it appears only through the refresh
        // action.
        schedule("08123", "9");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForRows(activity, 1);

        View sheet = activity.findViewById(R.id.CL_bottom_sheet);
        shadowOf(activity).clickMenuItem(R.id.action_add_item);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        activity.findViewById(R.id.TV_close).performClick();
        assertEquals(View.GONE, sheet.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_add_item);
        View message = activity.findViewById(R.id.TV_scroll_message);
        int[] at = new int[2];
        message.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN one pixel inside the message view, delivered to the sheet's parent,
        // counts as a touch outside the sheet and closes it.
        activity.findViewById(R.id.bottom_sheet).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        assertEquals(View.GONE, sheet.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_add_item);
        // With the sheet open, back closes the sheet instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, sheet.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void productTilesOpenTheirScreensInScheduleMode() {
        JadwalTrxActivity activity = open(new Intent());
        String[] codes = {"406034", "417971", "64122", "64019", "383824", "77020", "64116", "64046", "64115", "64119",
                "149245", "126304", "304880", "406048", "383900"};
        for (String code : codes) {
            // Each tile id is the name product_ plus its code, looked up by name. The code also
            // serves as the assertion message, so a failure names the tile.
            activity.findViewById(activity.getResources().getIdentifier("product_" + code, "id", activity.getPackageName())).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(code, "1", started.getStringExtra("modejadwal"));
        }
    }

    private void broadcast(Intent alert) {
        // The receiver listens for the package name plus .updsts with act set to alert, and idle
        // delivers the broadcast on the main looper.
        app.sendBroadcast(alert.setAction(app.getPackageName() + ".updsts").putExtra("act", "alert"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void statusBroadcastsShowTheirAlerts() {
        // With pesanalertaktif off, a status broadcast shows no dialog. With it on, the next
        // broadcast's message appears.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pesanalertaktif", false).commit();
        open(new Intent());
        broadcast(new Intent().putExtra("judul", "Info").putExtra("pesan", "Lagi"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pesanalertaktif", true).commit();
        JadwalTrxActivity activity = open(new Intent());
        broadcast(new Intent().putExtra("judul", "Info").putExtra("pesan", "Gangguan"));
        assertEquals("Gangguan", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        broadcast(new Intent().putExtra("judul", "Trx").putExtra("pesan", "Pulsa SUKSES").putExtra("idtrx", "77"));
        // A message that carries idtrx offers a receipt, and the negative button opens
        // StrukTransaksi with that id as kodedata.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrukTransaksi.class.getName(), receipt.getComponent().getClassName());
        assertEquals("77", receipt.getStringExtra("kodedata"));

        broadcast(new Intent().putExtra("judul", "Promo").putExtra("pesan", "Diskon").putExtra("gbc", "http://127.0.0.1:9/p.png")
                .putExtra("lbc", "https://promo.example").putExtra("tb1", "Lihat").putExtra("trgbc", "1"));
        // Extras naming an image and a link open the image dialog instead. Its action button
        // starts a screen with the link as target, and its dismiss button closes it.
        Dialog image = ShadowDialog.getLatestDialog();
        assertEquals("Promo", ((TextView) image.findViewById(R.id.TV_title_transaction)).getText().toString());
        image.findViewById(R.id.NB_action_transaction).performClick();
        assertEquals("https://promo.example", shadowOf(activity).getNextStartedActivity().getStringExtra("target"));
        image.findViewById(R.id.NB_dismiss_transaction).performClick();
        assertFalse(image.isShowing());
    }

    private Intent mainOpenedBy(JadwalTrxActivity activity) {
        // Checks that the next started screen is MainActivity and returns its intent so that
        // callers can read the extras.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void serverRepliesGiveLogoutUpdateAndConnectionDialogs() {
        TestSupport.storeMember("");
        // The stored token is replaced with one the server rejects, and the session-ended dialog
        // then sends the user to MainActivity with logout set.
        new ReportViewModel((android.app.Application) app).saveValue("user", "token='expired'", "1");
        JadwalTrxActivity expired = open(new Intent());
        press(waitForDialog("Sesi Berakhir"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(mainOpenedBy(expired).getBooleanExtra("logout", false));

        TestSupport.storeMember("");
        // A minimum version above the app's version brings up the update dialog, whose button
        // opens a link that contains the package name.
        server.setMinVersion("99.0.0");
        JadwalTrxActivity old = open(new Intent());
        press(waitForDialog("Pembaruan Tersedia"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(old).getNextStartedActivity().getData().toString().contains(app.getPackageName()));

        // With the server stopped, the connection error dialog returns to MainActivity and leaves
        // sessionState set to true.
        server.stop();
        JadwalTrxActivity offline = open(new Intent());
        press(waitForDialog(app.getString(R.string.gangguan_koneksi)), DialogInterface.BUTTON_POSITIVE);
        mainOpenedBy(offline);
        assertEquals(Boolean.TRUE, MainActivity.sessionState.getValue());
    }

    @Test
    public void toolbarBackAndBackKeyToMainGoToMainActivity() {
        JadwalTrxActivity activity = open(new Intent());
        ViewGroup toolbar = activity.findViewById(R.id.main_toolbar);
        // The toolbar's navigation button is an ImageButton child, found by type since it has no
        // id here.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        mainOpenedBy(activity);
        // Opening with back set to main makes the back key return to MainActivity as well.
        JadwalTrxActivity fromMain = open(new Intent().putExtra("back", "main"));
        fromMain.onBackPressed();
        mainOpenedBy(fromMain);
    }
}
