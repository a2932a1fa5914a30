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

    private final ResellerServer server = TestSupport.startServer();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        server.stop();
    }

    private Map<String, String> schedule(String tujuan, String status) {
        Map<String, String> row = new HashMap<>();
        row.put("tujuan", tujuan);
        row.put("kodeproduk", "S10");
        row.put("status", status);
        return server.addSchedule(TestSupport.MEMBER.token, row);
    }

    private JadwalTrxActivity open(Intent intent) {
        intent.setClass(app, JadwalTrxActivity.class);
        return Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
    }

    /** Opens the screen for the stored member and waits until its list shows this many rows. */
    private JadwalTrxActivity openWithRows(Intent intent, int rows) {
        TestSupport.storeMember("");
        JadwalTrxActivity activity = open(intent);
        waitForRows(activity, rows);
        return activity;
    }

    private static void waitForRows(JadwalTrxActivity activity, int rows) {
        ListView list = activity.findViewById(R.id.LV_schedule);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(JadwalTrxActivity activity, int position) {
        ListView list = activity.findViewById(R.id.LV_schedule);
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickRow(JadwalTrxActivity activity, int position) {
        ListView list = activity.findViewById(R.id.LV_schedule);
        list.performItemClick(row(activity, position), position, position);
    }

    private static AlertDialog waitForDialog(String title) {
        TestSupport.waitUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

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
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return () -> shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    private interface MenuItemClick {
        void run();
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void opensWithTheStoredMembersSchedulesAndNothingWithoutAToken() {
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
        assertEquals(activity.getString(R.string.failed), text(first, R.id.statusjadwal));
        TextView pending = row(activity, 1).findViewById(R.id.statusjadwal);
        assertEquals(activity.getString(R.string.pending), pending.getText().toString());
        assertEquals(activity.getColor(R.color.aksen), pending.getCurrentTextColor());
        assertEquals("Menampilkan 2 dari 2 jadwal", ((TextView) activity.findViewById(R.id.TV_scroll_message)).getText().toString());
    }

    @Test
    public void showMoreLoadsTheNextPageAndGoes() {
        for (int i = 0; i < 25; i++) {
            schedule("0812" + i, "9");
        }
        JadwalTrxActivity activity = openWithRows(new Intent(), 21);
        assertEquals("showmore", text(row(activity, 20), R.id.idjadwal));
        assertEquals(activity.getString(R.string.show_more), text(row(activity, 20), R.id.jenisjadwal));
        clickRow(activity, 20);
        waitForRows(activity, 25);
        assertEquals("081224", text(row(activity, 24), R.id.keterangan).replaceAll(".* ke ", ""));
    }

    @Test
    public void searchListsOnlyTheMatchingDestinations() {
        schedule("08123", "9");
        schedule("08567", "9");
        JadwalTrxActivity activity = openWithRows(new Intent(Intent.ACTION_SEARCH).putExtra("query", "0856"), 1);
        assertTrue(text(row(activity, 0), R.id.pesancp).endsWith("08567"));
    }

    @Test
    public void createsAScheduleFromAProductAndReloadsTheList() {
        Intent product = new Intent().putExtra("id", "S10").putExtra("tujuan", "08123").putExtra("namaproduk", "Pulsa 10")
                .putExtra("namaprovider", "Telkomsel").putExtra("qty", "2").putExtra("titleqty", "Jumlah")
                .putExtra("enduser", "").putExtra("descnotujuan", "Nomor Tujuan:").putExtra("titlenoenduser", "HP");
        JadwalTrxActivity activity = openWithRows(product, 0);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.create_schedule), ((TextView) detail.findViewById(R.id.TV_action)).getText().toString());
        assertEquals("08123", ((TextView) detail.findViewById(R.id.TV_transaction_dst)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.TV_transaction_qty)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.LL_detailenduser).getVisibility());

        detail.findViewById(R.id.RB_repeat).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LL_repeat).getVisibility());
        findText(detail.findViewById(R.id.RV_period), activity.getString(R.string.monthly)).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LL_monthly_tab).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.LL_weekly_tab).getVisibility());
        detail.findViewById(R.id.ET_monthly_time_value).performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("9:5", ((TextView) detail.findViewById(R.id.ET_monthly_time_value)).getText().toString());

        detail.findViewById(R.id.CB_save).performClick();
        press(waitForDialog(activity.getString(R.string.message_warning)), DialogInterface.BUTTON_POSITIVE);
        press(waitForDialog("Jadwal Tersimpan"), DialogInterface.BUTTON_POSITIVE);
        waitForRows(activity, 1);
        Map<String, String> saved = server.schedules(TestSupport.MEMBER.token).get(0);
        assertEquals("S10 08123 2 2 3", String.join(" ", saved.get("kodeproduk"), saved.get("tujuan"), saved.get("qty"),
                saved.get("jenis"), saved.get("frekuensi")));
        assertTrue(saved.get("tanggal").endsWith("09:05:00"));
        assertFalse(detail.isShowing());
    }
}
