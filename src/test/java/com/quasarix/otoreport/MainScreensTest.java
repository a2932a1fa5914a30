/*
 * Exercises MainActivity under Robolectric together with its home and menu fragments, the banners
 * each page loads from a local ResellerServer, and the screens that menu codes open. The next
 * helper reduces the latest started intent to a short string such as the class name plus title and
 * jenis, or a target, a data URI, logout or keluar. This lets tables of expected strings check
 * tiles, banners and menu codes in one loop. Timed banner scrolling is driven by advancing the
 * main looper's clock, and dialogs are answered by button presses that run through the same
 * looper.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.BannerAdapter;
import app.ui.BannerPagerAdapter;
import app.ui.HomeFragment;
import app.ui.HomeViewModel;
import app.ui.MenuFragment;
import app.ui.ReportViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import server.ResellerServer;

/** MainActivity with its home and menu pages, the menu codes they open, and WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private final ResellerServer server = TestSupport.startServer();

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("otoreport.server");
    }

    private static MainActivity launch(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due, which drives the timed banner steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The started screen as "Class title/jenis" (or its data, target, logout, keluar). */
    private static String next(MainActivity main) {
        // Returns null when nothing was started, so tests can also check that a press opened no
        // screen.
        Intent i = shadowOf(main).getNextStartedActivity();
        if (i == null) {
            return null;
        }
        Bundle b = i.getExtras() == null ? new Bundle() : i.getExtras();
        String what = i.getComponent() == null ? String.valueOf(i.getData()) : i.getComponent().getShortClassName();
        // For example, title Pulsa with jenis PULSA gives Pulsa/PULSA. With no title, the target
        // is used, else logout or keluar, else nothing, and trim drops the trailing space, as in
        // .SettingsActivity.
        String extra = b.containsKey("title") ? b.getString("title") + "/" + b.getString("jenis", "")
                : b.getString("target", b.containsKey("logout") ? "logout" : b.containsKey("keluar") ? "keluar" : "");
        return (what + " " + extra).trim();
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int iconOf(View image) {
        // The drawable resource the image was loaded from, which lets icons be compared by
        // resource id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheStoredMemberAndFollowsItsState() {
        TestSupport.storeMember("");
        MainActivity main = launch(new Intent());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.home_container) instanceof HomeFragment);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.menu_container) instanceof MenuFragment);
        TextView title = main.findViewById(R.id.text2);
        TextView balance = main.findViewById(R.id.text1);
        assertEquals("Toko Sinar", title.getText().toString());
        assertEquals("150000", balance.getText().toString());

        // New member data pushed into the activity's view model reaches the title and balance
        // labels straight away.
        new ViewModelProvider(main).get(ReportViewModel.class).updateUserInfo("1", "175000", "0", "0", "Toko Baru", "");
        assertEquals("Toko Baru", title.getText().toString());
        assertEquals("175000", balance.getText().toString());

        // another screen changed the stored member and sends it back here
        new ReportViewModel(RuntimeEnvironment.getApplication()).saveValue("user", "saldo='190000'", "1");
        // Toggling the session state true and then false makes the screen reload the stored
        // member, so the balance saved from outside shows up.
        MainActivity.sessionState.setValue(true);
        MainActivity.sessionState.setValue(false);
        assertEquals("190000", balance.getText().toString());
    }

    @Test
    public void logoutForgetsTheMemberAndKeluarCloses() {
        TestSupport.storeMember("");
        // The logout extra wipes the stored member's code and the title label. The keluar extra
        // finishes the activity at once.
        MainActivity main = launch(new Intent().putExtra("logout", true));
        assertEquals("", new ReportViewModel(RuntimeEnvironment.getApplication()).getProfile().getKode());
        assertEquals("", ((TextView) main.findViewById(R.id.text2)).getText().toString());

        assertTrue(launch(new Intent().putExtra("keluar", true)).isFinishing());
    }

    @Test
    public void homeTilesShowTheirIconsOpenTheirScreensAndHideFilteredOnes() {
        // The member is stored with code 64019, and of the tiles below only layout10 is expected
        // hidden.
        TestSupport.storeMember("64019");
        MainActivity main = launch(new Intent());
        View home = main.findViewById(R.id.home_container);
        // Each row holds the tile layout, its image view, the expected icon and the expected
        // next() string.
        Object[][] tiles = {
                {R.id.layout1, R.id.image1, R.drawable.bpjs, ".IsiPulsaActivity Telkom/TELKOM"},
                {R.id.layout2, R.id.image2, R.drawable.epln, ".PilihKategoriActivity Gas/gas"},
                {R.id.layout3, R.id.image3, R.drawable.pulsa2, ".PilihKategoriActivity E-Money/MONEY"},
                {R.id.layout4, R.id.image4, R.drawable.gojek, ".IsiPulsaActivity Paket Kuota/ELEKTRIK"},
                {R.id.layout5, R.id.image5, R.drawable.golink, ".SubKategoriActivity Transaksi/Pembayaran/LAINNYA"},
                {R.id.layout6, R.id.image6, R.drawable.pulsa, ".SubKategoriActivity Isi Saldo/TOPUP"},
                {R.id.layout7, R.id.image7, R.drawable.paket_data, ".TransferSaldoActivity Transfer/"},
                {R.id.layout8, R.id.image8, R.drawable.vesper, ".PilihProdukActivity Pembayaran Tagihan Multi Finance/FINANCE"},
                {R.id.layout9, R.id.image9, R.drawable.game, ".SubKategoriActivity Virtual Account/VIRTUAL"},
                {R.id.layout10, R.id.image10, R.drawable.cien, ".IsiPulsaActivity Pulsa/PULSA"},
                {R.id.layout11, R.id.image11, R.drawable.respati, ".IsiPulsaActivity Bayar BPJS/bpjs"},
                {R.id.layout12, R.id.image12, R.drawable.traveler, ".PilihKategoriActivity Game Online/GAME"},
                {R.id.layout13, R.id.image13, R.drawable.virtualacc, ".PilihKategoriActivity Top up E-Wallet/WALET"},
                {R.id.layout14, R.id.image14, R.drawable.trustand, ".PilihProdukActivity Tagihan PDAM/PDAM"},
                {R.id.layout15, R.id.image15, R.drawable.espay, ".PilihProdukActivity Transfer Bank/BANK"},
                {R.id.layout16, R.id.image16, R.drawable.klikbri, ".PilihKategoriActivity PLN/PLN"},
        };
        for (Object[] tile : tiles) {
            View layout = home.findViewById((int) tile[0]);
            assertEquals(tile[3].toString(), tile[0].equals(R.id.layout10) ? View.GONE : View.VISIBLE, layout.getVisibility());
            assertEquals(tile[3].toString(), (int) tile[2], iconOf(home.findViewById((int) tile[1])));
            // performClick runs the listener even on a GONE view, so the hidden tile's target is
            // still checked.
            layout.performClick();
            assertEquals(tile[3], next(main));
        }
    }

    @Test
    public void homeBannersLoadAdvancePauseOnTouchAndOpenTheirLinks() {
        TestSupport.storeMember("");
        MainActivity main = launch(new Intent());
        RecyclerView list = main.findViewById(R.id.home_container).findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The server supplies three home banners.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getAdapter() instanceof BannerAdapter);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        View first = manager.getChildAt(0);
        assertEquals(0, manager.findFirstVisibleItemPosition());

        idle(5000); // 0.5 s: the first step; 5 s: the auto-scroll
        // Position 2 is the last of the three banners, so the next step wraps back to 0.
        assertEquals(2, manager.findFirstVisibleItemPosition());
        idle(3000);
        long now = SystemClock.uptimeMillis();
        // The touch lands at 8 s in, so the pause lasts until 11 s and covers the step that would
        // have run at 10 s.
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(2500); // the 10 s step falls in the 3 s pause
        assertEquals(2, manager.findFirstVisibleItemPosition());
        idle(5000); // the 15 s step runs again
        assertEquals(0, manager.findFirstVisibleItemPosition());

        first.performClick();
        // A banner with a link opens it in WebViewActivity, and one with a menu code opens that
        // menu's screen. After these two clicks nothing else is started.
        assertEquals(".WebViewActivity https://reseller-app.service.example/promo/pulsa-murah", next(main));
        manager.getChildAt(1).performClick();
        assertEquals(".IsiPulsaActivity Pulsa/PULSA", next(main));
        assertNull(next(main));
    }

    @Test
    public void bannerWorkEndsWithTheFragmentViews() {
        TestSupport.storeMember("");
        MainActivity main = launch(new Intent());
        FragmentManager fm = main.getFragmentManager();
        Fragment home = fm.findFragmentById(R.id.home_container), menu = fm.findFragmentById(R.id.menu_container);
        RecyclerView list = home.getView().findViewById(R.id.list);
        ViewPager pager = menu.getView().findViewById(R.id.pager);
        TestSupport.waitUntil(() -> list.getAdapter() != null && pager.getAdapter() != null);
        // the views are destroyed and made anew, as on a return from the back stack
        fm.beginTransaction().detach(home).detach(menu).commitNow();
        fm.beginTransaction().attach(home).attach(menu).commitNow();
        // The views are looked up again because detaching replaced them with new ones.
        RecyclerView newList = home.getView().findViewById(R.id.list);
        ViewPager newPager = menu.getView().findViewById(R.id.pager);
        TestSupport.waitUntil(() -> newList.getAdapter() != null && newPager.getAdapter() != null);
        idle(5000);
        assertEquals(2, ((LinearLayoutManager) newList.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(1, newPager.getCurrentItem());
        // The old list and pager stay on their first item while the new ones advance, so the timed
        // steps follow the current views only.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(0, pager.getCurrentItem());

        // the fragments are gone before the server answers their banner requests
        synchronized (server) {
            fm = launch(new Intent()).getFragmentManager();
            fm.beginTransaction().remove(fm.findFragmentById(R.id.home_container))
                    .remove(fm.findFragmentById(R.id.menu_container)).commitNow();
        }
        // The deadline is kept in an effectively final local for the lambda, which turns waitUntil
        // into a one-second wait for late replies to arrive with no fragment left. The test passes
        // if nothing fails meanwhile.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static void answerDialogs(MainActivity main, int from, String title, String... expected) {
        // Dialogs are taken from the list of all dialogs shown in order. The from index skips
        // those left by an earlier launch in the same test.
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().size() >= from + expected.length);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = 0; i < expected.length; i++) {
            AlertDialog dialog = (AlertDialog) shown.get(from + i);
            assertEquals(title, shadowOf(dialog).getTitle().toString());
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(expected[i], next(main));
        }
    }

    @Test
    public void unknownMemberAndOldVersionRepliesGiveTheirDialogs() {
        TestSupport.storeMember("");
        new ReportViewModel(RuntimeEnvironment.getApplication()).saveValue("user", "token='gone'", "1");
        MainActivity main = launch(new Intent());
        // home and menu page each ask for banners and each show the reply
        answerDialogs(main, 0, "Sesi Berakhir", ".MainActivity logout", ".MainActivity logout");

        server.setMinVersion("99.0.0");
        TestSupport.storeMember("");
        main = launch(new Intent());
        String store = "market://details?id=com.quasarix.otoreport";
        // The first launch already showed two dialogs, so this launch's pair starts at index 2.
        answerDialogs(main, 2, "Pembaruan Tersedia", store, store);
    }

    @Test
    public void menuTilesShowThePinnedIconsOpenTheirScreensAndHideFilteredOnes() {
        // The member is stored with code 10406, and only the layout2 tile is expected hidden. Each
        // layout number pairs with the image one below it.
        TestSupport.storeMember("10406");
        MainActivity main = launch(new Intent());
        View menu = main.findViewById(R.id.menu_container);
        Object[][] tiles = {
                {R.id.layout2, R.id.image1, 0x7f0f0040, ".CekSaldoActivity akun/"},
                {R.id.layout3, R.id.image2, 0x7f0f0047, ".TransferSaldoActivity transfer/"},
                {R.id.layout4, R.id.image3, 0x7f0f0051, ".DaftarkanAgenActivity daftarkan/"},
                {R.id.layout5, R.id.image4, 0x7f0f0052, ".ListDownlineActivity list agen/"},
                {R.id.layout6, R.id.image5, 0x7f0f0041, ".ListPengirim kontak/"},
                {R.id.layout7, R.id.image6, 0x7f0f0048, ".TransaksiDownlineActivity trx agen/"},
                {R.id.layout8, R.id.image7, 0x7f0f0049, ".StrukActivity struk/"},
                {R.id.layout9, R.id.image8, 0x7f0f0050, ".HistoryMutasiActivity mutasi/"},
                {R.id.layout10, R.id.image9, 0x7f0f0042, ".TukarKomisiActivity komisi/"},
                {R.id.layout11, R.id.image10, 0x7f0f004c, ".HistoryInboxActivity pesan/"},
                {R.id.layout12, R.id.image11, 0x7f0f004b, ".TukarPoinSaldoActivity poin/"},
                {R.id.layout13, R.id.image12, 0x7f0f005b, ".JadwalTrxActivity terjadwal/"},
        };
        // Ties the raw resource ids in the table to the generated resources by checking that the
        // first one resolves to the menu_akun entry.
        assertEquals("menu_akun", main.getResources().getResourceEntryName(0x7f0f0040));
        for (Object[] tile : tiles) {
            View layout = menu.findViewById((int) tile[0]);
            assertEquals(tile[3].toString(), tile[0].equals(R.id.layout2) ? View.GONE : View.VISIBLE, layout.getVisibility());
            assertEquals(tile[3].toString(), (int) tile[2], iconOf(menu.findViewById((int) tile[1])));
            layout.performClick();
            assertEquals(tile[3], next(main));
        }
    }

    private static int selectedDot(LinearLayout dots) {
        // Returns the last dot whose icon is item_selected, or -1 when no dot is selected.
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (iconOf(dots.getChildAt(i)) == R.drawable.item_selected) {
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void menuBannersPageWithTheirDotsAndOpenTheirLinks() {
        TestSupport.storeMember("");
        MainActivity main = launch(new Intent());
        View menu = main.findViewById(R.id.menu_container);
        ViewPager pager = menu.findViewById(R.id.pager);
        LinearLayout dots = menu.findViewById(R.id.layout1);
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        assertTrue(pager.getAdapter() instanceof BannerPagerAdapter);
        assertEquals(3, dots.getChildCount());
        assertEquals(0, selectedDot(dots));

        idle(5000);
        // After five seconds the pager has moved one page, and the selected dot has moved with it.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, selectedDot(dots));
        // Clicking a dot jumps straight to its page and marks that dot.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, selectedDot(dots));

        pager.getChildAt(0).performClick();
        assertEquals(".PilihKategoriActivity PLN/PLN", next(main));
    }

    @Test
    public void otherMenuCodesOpenTheirScreens() {
        TestSupport.storeMember("");
        MainActivity main = launch(new Intent());
        // Setting a code on the activity's HomeViewModel makes MainActivity start the matching
        // screen, which is how the side menu and other pages reach it.
        HomeViewModel model = new ViewModelProvider(main).get(HomeViewModel.class);
        String portal = ".WebViewActivity https://portal.partner.example/#/transaksi/";
        String[][] codes = {
                {"77021", ".IsiPulsaActivity Paket Kuota/ELEKTRIK"},
                {"405729", portal + "topup/ACCOUNT_ID_PLACEHOLDER"},
                {"405728", ".TiketDepositActivity transfer bank/"},
                {"77022", ".PilihKategoriActivity Virtual Account/VIRTUAL"},
                {"405730", ".PilihKategoriActivity Isi saldo via Alfamart dan Indomaret/TOPUP"},
                {"409551", portal + "topupretail/ACCOUNT_ID_PLACEHOLDER"},
                {"405881", portal + "payment/ACCOUNT_ID_PLACEHOLDER"},
                {"446594", portal + "withdraw/ACCOUNT_ID_PLACEHOLDER"},
                {"417968", ".SubKategoriActivity Tarik Tunai/WITHDRAW"},
                {"339356", ".IsiPulsaActivity Tarik Tunai/TUNAI"},
                {"sidemenu1648", ".DaftarkanAgenActivity Daftarkan Downline/"},
                {"sidemenu1647", ".TransferSaldoActivity Transfer Saldo/"},
                {"sidemenu12073", ".VerifikasiAkunActivity Verifikasi Akun/"},
                {"sidemenu5034", "https://reseller-group.example/download/app.apk"},
                {"sidemenu36176", "https://reseller-group.example"},
                {"sidemenu13648", "https://www.youtube.com/channel/CHANNEL_ID_PLACEHOLDER"},
                {"sidemenu1650", ".SettingsActivity"},
                {"sidemenu1651", ".Settings2Activity"},
                {"sidemenu28462", ".WebViewActivity https://reseller-app.service.example/privacypolicy.php"},
                {"sidemenu1652", ".MainActivity logout"},
                {"sidemenu1653", ".MainActivity keluar"},
        };
        for (String[] code : codes) {
            model.setMenuCode(code[0]);
            assertEquals(code[0], code[1], next(main));
        }
    }

    private static AlertDialog passwordDialog(String password) {
        // Types the given password into the latest alert dialog, which is the password prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.passwordtext)).setText(password);
        return dialog;
    }

    @Test
    public void appLockAsksForThePasswordBeforeTheSettings() {
        // The app lock is enabled with password 4321, so opening the settings goes through the
        // password prompt first.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "4321").commit();
        TestSupport.storeMember("");
        MainActivity main = launch(new Intent());
        HomeViewModel model = new ViewModelProvider(main).get(HomeViewModel.class);

        model.setMenuCode("sidemenu1650");
        // Here the negative button submits the password. A wrong one brings up an error whose
        // negative button leads back to the prompt without starting anything.
        press(passwordDialog("1111"), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Password salah", shadowOf(error).getMessage().toString());
        assertEquals("Coba lagi", error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(error, DialogInterface.BUTTON_NEGATIVE);
        assertNull(next(main));
        press(passwordDialog("4321"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(".SettingsActivity", next(main));

        model.setMenuCode("sidemenu1650");
        press(passwordDialog("1111"), DialogInterface.BUTTON_NEGATIVE);
        // The error dialog's positive button ends at MainActivity with keluar, and so does the
        // prompt's positive button even with an empty password.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(".MainActivity keluar", next(main));
        model.setMenuCode("sidemenu1650");
        press(passwordDialog(""), DialogInterface.BUTTON_POSITIVE);
        assertEquals(".MainActivity keluar", next(main));
    }

    @Test
    public void webViewLoadsItsTarget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("target", "https://reseller-app.service.example/privacypolicy.php");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is the first child of the content frame, and the last URL it loaded is the
        // target extra.
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://reseller-app.service.example/privacypolicy.php", shadowOf(view).getLastLoadedUrl());
    }
}
