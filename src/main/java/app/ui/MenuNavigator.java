/*
 * Turns a menu code string into navigation. openMenuByCode compares the code against a fixed set
 * of literals. For the match, it builds an Intent with that entry's extras and starts it from the
 * held Activity. Most transaction codes lead to one of four form-style screens:
 * SubKategoriActivity, PilihProdukActivity, IsiPulsaActivity or PilihKategoriActivity. Each gets
 * the same family of prompt and style extras. Other codes open list or account screens with only a
 * title and jenis, web pages, external links, settings, logout, or a restart that exits. The
 * settings code can pass through an app-lock loop: showPasswordDialog asks for a password and
 * verifyPassword checks it against a stored preference. On a mismatch, the user can retry
 * (retryPassword reopens the dialog) or leave (restartMain). State is fixed at construction and
 * shared by all methods: the Activity and the schedule mode.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.JadwalTrxActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinSaldoActivity;
import com.quasarix.otoreport.VerifikasiAkunActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.MemberInfo;

public class MenuNavigator {
   /**
    * Serves as the Context for every Intent, layout inflation, dialog builder and preferences
    * lookup, and is the component that starts every target screen; it must still be a live,
    * attached Activity when a menu item or dialog button fires.
    */
   Activity activity;
   MemberInfo member;
   /**
    * Stays "0" when the two-argument constructor is used. It is copied unchanged into the
    * "modejadwal" extra of every form-style transaction Intent; the web, list, account, link and
    * settings branches never send it.
    */
   String modeJadwal = "0";

   /**
    * Leaves modeJadwal at its default of "0", so every form-style screen opened from this instance
    * receives "0" as its schedule mode.
    */
   public MenuNavigator(Activity activity, MemberInfo member) {
      this.activity = activity;
      this.member = member;
   }

   /**
    * No check is made on modeJadwal, so whatever string the caller passes, including null, is
    * forwarded verbatim as the "modejadwal" extra.
    */
   public MenuNavigator(Activity activity, MemberInfo member, String modeJadwal) {
      this.activity = activity;
      this.member = member;
      this.modeJadwal = modeJadwal;
   }

   /**
    * Dispatches on the exact, case-sensitive text of kodemenu through one long equals chain, so at
    * most one branch runs per call. Each branch builds its own Intent and starts it immediately;
    * nothing is returned, and the caller cannot tell whether a code matched.
    */
   public void openMenuByCode(String kodemenu) {
      // A null code fails here with a NullPointerException from isEmpty, while an empty string
      // skips the whole chain and does nothing.
      if (!kodemenu.isEmpty()) {
         Intent i;
         // SubKategoriActivity branches, here and for the virtual-account, other-payments and
         // cash-withdrawal codes, all send "grupkategori" equal to "jenis" and "flowmenu" "7". The
         // form branches send the same set of keys: target number prompt, buyer phone prompt,
         // quantity prompt, their three style flags, plus "subkategori" "0" and an empty "tujuan".
         // A new form branch should supply the same full set.
         if (kodemenu.equals("406034")) {
            i = new Intent(this.activity, SubKategoriActivity.class);
            i.putExtra("grupkategori", "TOPUP");
            i.putExtra("jenis", "TOPUP");
            i.putExtra("title", "Isi Saldo");
            i.putExtra("descnotujuan", "Nomor Terdaftar:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "7");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("406043")) {
            // Sends only a title and an empty jenis. TransferSaldoActivity is also opened by
            // "10409" and "sidemenu1647", which differ only in the title string.
            i = new Intent(this.activity, TransferSaldoActivity.class);
            i.putExtra("title", "Transfer");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("417971")) {
            i = new Intent(this.activity, SubKategoriActivity.class);
            i.putExtra("grupkategori", "VIRTUAL");
            i.putExtra("jenis", "VIRTUAL");
            i.putExtra("title", "Virtual Account");
            i.putExtra("descnotujuan", "Nomor Virtual Account:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "7");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("64122")) {
            // PilihProdukActivity branches (this one, "64119" and "406048") all send "flowmenu"
            // "2".
            i = new Intent(this.activity, PilihProdukActivity.class);
            i.putExtra("jenis", "BANK");
            i.putExtra("title", "Transfer Bank");
            i.putExtra("descnotujuan", "Nomor Rekening:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            // This prompt text embeds an HTML line-break tag, while several other branches send
            // the same sentence joined by a plain space. The two spellings reach the receiving
            // screen exactly as written here.
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah transfer");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "2");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("64019")) {
            // IsiPulsaActivity branches send "flowmenu" "5" here and for "383824" and "77021", but
            // "1" for "64046", "126304" and "339356". The value is chosen per code, not per target
            // screen.
            i = new Intent(this.activity, IsiPulsaActivity.class);
            i.putExtra("jenis", "PULSA");
            i.putExtra("title", "Pulsa");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "5");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("383824")) {
            // Same target screen, jenis, title and flowmenu as the "77021" branch. The two differ
            // only in the buyer prompt: this one asks for a phone number, while "77021" asks for a
            // WhatsApp number. Edit both if the shared parts change.
            i = new Intent(this.activity, IsiPulsaActivity.class);
            i.putExtra("jenis", "ELEKTRIK");
            i.putExtra("title", "Paket Kuota");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "5");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("77020")) {
            // PilihKategoriActivity branches, this one and "64116", "64115", "149245", "304880",
            // "77022" and "405730", all send "flowmenu" "4".
            i = new Intent(this.activity, PilihKategoriActivity.class);
            i.putExtra("jenis", "PLN");
            i.putExtra("title", "PLN");
            i.putExtra("descnotujuan", "Nomor Pelanggan");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor whatsapp konsumen");
            i.putExtra("textnoenduser", "Silakan isi nomor whatsapp konsumen.<br>Laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("64116")) {
            i = new Intent(this.activity, PilihKategoriActivity.class);
            i.putExtra("jenis", "WALET");
            i.putExtra("title", "Top up E-Wallet");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor whatsapp konsumen");
            i.putExtra("textnoenduser", "Silakan isi nomor whatsapp konsumen.<br>Laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("64046")) {
            i = new Intent(this.activity, IsiPulsaActivity.class);
            // This jenis is lower case, as is "gas" in a later branch, while most others are upper
            // case. The value is forwarded exactly as spelled, so keep its case when editing.
            i.putExtra("jenis", "bpjs");
            i.putExtra("title", "Bayar BPJS");
            i.putExtra("descnotujuan", "Nomor Peserta:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "1");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("64115")) {
            i = new Intent(this.activity, PilihKategoriActivity.class);
            i.putExtra("jenis", "GAME");
            i.putExtra("title", "Game Online");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("64119")) {
            i = new Intent(this.activity, PilihProdukActivity.class);
            i.putExtra("jenis", "PDAM");
            i.putExtra("title", "Tagihan PDAM");
            i.putExtra("descnotujuan", "Nomor Pelanggan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "2");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("149245")) {
            i = new Intent(this.activity, PilihKategoriActivity.class);
            i.putExtra("jenis", "gas");
            i.putExtra("title", "Gas");
            i.putExtra("descnotujuan", "Nomor Pelanggan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("126304")) {
            i = new Intent(this.activity, IsiPulsaActivity.class);
            i.putExtra("jenis", "TELKOM");
            i.putExtra("title", "Telkom");
            i.putExtra("descnotujuan", "Nomor Pelanggan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "1");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("304880")) {
            i = new Intent(this.activity, PilihKategoriActivity.class);
            i.putExtra("jenis", "MONEY");
            i.putExtra("title", "E-Money");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("406048")) {
            i = new Intent(this.activity, PilihProdukActivity.class);
            i.putExtra("jenis", "FINANCE");
            i.putExtra("title", "Pembayaran Tagihan Multi Finance");
            i.putExtra("descnotujuan", "Nomor Pelanggan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "2");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("383900")) {
            i = new Intent(this.activity, SubKategoriActivity.class);
            i.putExtra("grupkategori", "LAINNYA");
            i.putExtra("jenis", "LAINNYA");
            i.putExtra("title", "Transaksi/Pembayaran");
            i.putExtra("descnotujuan", "Nomor Pelanggan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "7");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("77021")) {
            i = new Intent(this.activity, IsiPulsaActivity.class);
            i.putExtra("jenis", "ELEKTRIK");
            i.putExtra("title", "Paket Kuota");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor whatsapp konsumen");
            i.putExtra("textnoenduser", "Silakan isi nomor whatsapp konsumen.<br>Laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "5");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("405729")) {
            // WebViewActivity branches pass a complete address in "target" plus "modekhusus" "1".
            // The four portal codes ("405729", "409551", "405881", "446594") share one base
            // address and differ in a single path segment.
            i = new Intent(this.activity, WebViewActivity.class);
            i.putExtra("target", "https://portal.partner.example/#/transaksi/topup/ACCOUNT_ID_PLACEHOLDER");
            i.putExtra("modekhusus", "1");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("405728")) {
            // Goes to TiketDepositActivity with only a lowercase title and an empty jenis, unlike
            // the form branches that share the same "Transfer Bank"-style wording.
            i = new Intent(this.activity, TiketDepositActivity.class);
            i.putExtra("title", "transfer bank");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("77022")) {
            i = new Intent(this.activity, PilihKategoriActivity.class);
            i.putExtra("jenis", "VIRTUAL");
            i.putExtra("title", "Virtual Account");
            i.putExtra("descnotujuan", "Nomor virtual account");
            // Only this branch sends "styleinput" "1"; every other form-style branch sends "0". It
            // also reuses the transfer wording for its quantity text.
            i.putExtra("styleinput", "1");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah transfer");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("405730")) {
            i = new Intent(this.activity, PilihKategoriActivity.class);
            i.putExtra("jenis", "TOPUP");
            i.putExtra("title", "Isi saldo via Alfamart dan Indomaret");
            i.putExtra("descnotujuan", "Nomor Terdaftar:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("409551")) {
            i = new Intent(this.activity, WebViewActivity.class);
            i.putExtra("target", "https://portal.partner.example/#/transaksi/topupretail/ACCOUNT_ID_PLACEHOLDER");
            i.putExtra("modekhusus", "1");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("405881")) {
            i = new Intent(this.activity, WebViewActivity.class);
            i.putExtra("target", "https://portal.partner.example/#/transaksi/payment/ACCOUNT_ID_PLACEHOLDER");
            i.putExtra("modekhusus", "1");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("446594")) {
            i = new Intent(this.activity, WebViewActivity.class);
            i.putExtra("target", "https://portal.partner.example/#/transaksi/withdraw/ACCOUNT_ID_PLACEHOLDER");
            i.putExtra("modekhusus", "1");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("10406")) {
            // The account, contact, message, schedule, mutation, points, receipt, registration,
            // transfer, agent list, agent transaction and commission codes all follow one pattern.
            // Each sends just a short lowercase "title" and an empty "jenis" to its own screen.
            i = new Intent(this.activity, CekSaldoActivity.class);
            i.putExtra("title", "akun");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("10416")) {
            i = new Intent(this.activity, ListPengirim.class);
            i.putExtra("title", "kontak");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("334104")) {
            i = new Intent(this.activity, HistoryInboxActivity.class);
            i.putExtra("title", "pesan");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("405878")) {
            i = new Intent(this.activity, JadwalTrxActivity.class);
            i.putExtra("title", "terjadwal");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("126392")) {
            i = new Intent(this.activity, HistoryMutasiActivity.class);
            i.putExtra("title", "mutasi");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("334105")) {
            i = new Intent(this.activity, TukarPoinSaldoActivity.class);
            i.putExtra("title", "poin");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("417968")) {
            i = new Intent(this.activity, SubKategoriActivity.class);
            i.putExtra("grupkategori", "WITHDRAW");
            i.putExtra("jenis", "WITHDRAW");
            i.putExtra("title", "Tarik Tunai");
            i.putExtra("descnotujuan", "Nomor Terdaftar:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "7");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("10421")) {
            i = new Intent(this.activity, StrukActivity.class);
            i.putExtra("title", "struk");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("10410")) {
            i = new Intent(this.activity, DaftarkanAgenActivity.class);
            i.putExtra("title", "daftarkan");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("10409")) {
            i = new Intent(this.activity, TransferSaldoActivity.class);
            i.putExtra("title", "transfer");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("10413")) {
            i = new Intent(this.activity, ListDownlineActivity.class);
            i.putExtra("title", "list agen");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("10417")) {
            i = new Intent(this.activity, TransaksiDownlineActivity.class);
            i.putExtra("title", "trx agen");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("32795")) {
            i = new Intent(this.activity, TukarKomisiActivity.class);
            i.putExtra("title", "komisi");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("339356")) {
            i = new Intent(this.activity, IsiPulsaActivity.class);
            i.putExtra("jenis", "TUNAI");
            i.putExtra("title", "Tarik Tunai");
            i.putExtra("descnotujuan", "Nomor Hp Terdaftar");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser", "Nomor HP Pembeli");
            i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            // This branch alone overrides the quantity title and text with withdrawal wording.
            // Every other form branch uses the generic amount prompt.
            i.putExtra("titleqty", "Tarik Tunai");
            i.putExtra("textqty", "Masukan jumlah uang yang akan ditarik");
            i.putExtra("styleinputqty", "0");
            i.putExtra("flowmenu", "1");
            i.putExtra("subkategori", "0");
            i.putExtra("tujuan", "");
            i.putExtra("modejadwal", this.modeJadwal);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("sidemenu1648")) {
            // Codes with the "sidemenu" prefix are matched by the same exact string comparison as
            // the numeric ones. This one reaches the same registration screen as "10410", with a
            // different title.
            i = new Intent(this.activity, DaftarkanAgenActivity.class);
            i.putExtra("title", "Daftarkan Downline");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("sidemenu1647")) {
            i = new Intent(this.activity, TransferSaldoActivity.class);
            i.putExtra("title", "Transfer Saldo");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("sidemenu12073")) {
            i = new Intent(this.activity, VerifikasiAkunActivity.class);
            i.putExtra("title", "Verifikasi Akun");
            i.putExtra("jenis", "");
            this.activity.startActivity(i);
         } else if (kodemenu.equals("sidemenu5034")) {
            // An implicit view Intent lets the system pick any installed app that handles the
            // address. If no app can handle it, startActivity throws ActivityNotFoundException,
            // and nothing here catches it.
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://reseller-group.example/download/app.apk"));
            this.activity.startActivity(i);
         } else if (kodemenu.equals("sidemenu36176")) {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://reseller-group.example"));
            this.activity.startActivity(i);
         } else if (kodemenu.equals("sidemenu13648")) {
            i = new Intent(Intent.ACTION_VIEW);
            // This link also goes to an external handler, so the user leaves the app rather than
            // seeing it in WebViewActivity.
            i.setData(Uri.parse("https://www.youtube.com/channel/CHANNEL_ID_PLACEHOLDER"));
            this.activity.startActivity(i);
         } else if (kodemenu.equals("sidemenu1650")) {
            // The app-lock state is read fresh from default shared preferences on each tap, so a
            // change made in settings applies on the next selection without recreating this
            // object.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            boolean useAppLock = sharedPreferences.getBoolean("gunakanapplock", false);
            String password = sharedPreferences.getString("setpassword", null);
            // The lock applies only when the flag is true and a non-empty password is stored. For
            // example, flag true with an empty "setpassword" skips the dialog and opens settings
            // directly, exactly as if the lock were off.
            if (useAppLock && password != null && !password.isEmpty()) {
               this.showPasswordDialog();
            } else {
               i = new Intent(this.activity, SettingsActivity.class);
               this.activity.startActivity(i);
            }
         } else if (kodemenu.equals("sidemenu1651")) {
            // The second settings screen has no lock check, so it opens regardless of the app-lock
            // preference.
            i = new Intent(this.activity, Settings2Activity.class);
            this.activity.startActivity(i);
         } else if (kodemenu.equals("sidemenu28462")) {
            i = new Intent(this.activity, WebViewActivity.class);
            // The policy page goes through the in-app WebViewActivity with "modekhusus" "1", like
            // the portal pages, rather than an external browser.
            i.putExtra("target", "https://reseller-app.service.example/privacypolicy.php");
            i.putExtra("modekhusus", "1");
            this.activity.startActivity(i);
         } else {
            // The last two recognized codes are handled inside the final else: logout returns
            // early, and the exit code falls through to the restart below.
            if (kodemenu.equals("sidemenu1652")) {
               i = new Intent(this.activity, MainActivity.class);
               // Starts MainActivity with "logout" true and no extra flags, so how the back stack
               // is handled is left to MainActivity and its manifest settings.
               i.putExtra("logout", true);
               this.activity.startActivity(i);
               return;
            }

            // Any code that matched nothing above ends here and returns silently; unknown codes
            // are ignored rather than reported.
            if (!kodemenu.equals("sidemenu1653")) {
               return;
            }

            // makeRestartActivityTask yields a main-launcher Intent carrying NEW_TASK and
            // CLEAR_TASK. This discards the existing task and starts MainActivity as its new root.
            // The same flag and extra sequence is repeated for the dialog "Cancel" button and in
            // restartMain, so the three copies must stay in step.
            i = Intent.makeRestartActivityTask((new Intent(this.activity, MainActivity.class)).getComponent());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NO_HISTORY keeps this MainActivity instance off the back stack once the user
            // navigates away from it.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The "keluar" flag is the only signal the restarted MainActivity receives; no other
            // extra distinguishes this path from a normal launch.
            i.putExtra("keluar", true);
            this.activity.startActivity(i);
         }
      }

   }

   /**
    * Builds and shows a new lock dialog on every call. Each call inflates a fresh layout, so the
    * password field always starts empty, even on a retry.
    */
   public void showPasswordDialog() {
      // The layout is inflated with a null parent because the dialog attaches it through setView.
      View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_app_lock, null);
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity);
      alertBuilder.setView(view);
      // The field is looked up before the listeners are built, and the lambda captures this exact
      // EditText. verifyPassword then reads the text from the view that belongs to this dialog
      // instance.
      EditText userInput = view.findViewById(R.id.passwordtext);
      // setCancelable(false) ignores back presses and outside touches, so only the two buttons can
      // close the dialog. The confirming action sits in the negative slot, labeled from the
      // app_login_message resource, and "Cancel" sits in the positive slot. Keep this mapping when
      // editing.
      alertBuilder.setCancelable(false).setNegativeButton(this.activity.getString(R.string.app_login_message), (dialog, id2) -> {
         this.verifyPassword(userInput, dialog, id2);
      }).setPositiveButton("Cancel", (dialog, id2) -> {
         // Leaving the lock dialog does not return to the previous screen; it restarts
         // MainActivity as a fresh task flagged to exit.
         dialog.dismiss();
         Intent i = Intent.makeRestartActivityTask((new Intent(this.activity, MainActivity.class)).getComponent());
         i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
         i.putExtra("keluar", true);
         this.activity.startActivity(i);
      });
      // The dialog is created and shown at once. No reference is kept, so only its own buttons can
      // close it later.
      AlertDialog alert = alertBuilder.create();
      alert.show();
   }

   /**
    * Called only from the lock dialog's confirm button. The dialog and index arguments are
    * supplied by the button callback, and only dialog is used, to dismiss it on success.
    */
   private void verifyPassword(EditText userInput, DialogInterface dialog, int id2) {
      String enteredPassword = userInput.getText().toString();
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.activity);
      // The stored password is re-read at click time rather than captured when the dialog opened,
      // so the latest saved value is what gets compared.
      String password = sp.getString("setpassword", null);
      // The comparison is exact and case-sensitive, with no trimming. With a stored "1234",
      // entering "1234" opens settings, while "1234 " with a trailing space fails. A stored value
      // that is null or empty makes every attempt fail.
      if (password != null && !password.isEmpty() && enteredPassword.equals(password)) {
         dialog.dismiss();
         Intent i = new Intent(this.activity, SettingsActivity.class);
         this.activity.startActivity(i);
      } else {
         // On failure, a separate error dialog is built over the activity. Its "Cancel" button
         // exits through restartMain, and its retry button, labeled from the coba_lagi resource,
         // reopens the password prompt.
         String errormessage = this.activity.getString(R.string.passwordsalah);
         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
         builder.setTitle("Error");
         builder.setMessage(errormessage);
         // As in the lock dialog, the positive slot carries "Cancel" and leads to the exit restart
         // rather than to another attempt.
         builder.setPositiveButton("Cancel", (dialoglain, idlain) -> {
            this.restartMain(dialoglain, idlain);
         });
         // Retrying builds a brand-new lock dialog through retryPassword. The attempt loop has no
         // limit and ends only on a correct password or on "Cancel".
         builder.setNegativeButton(this.activity.getString(R.string.coba_lagi), (dialoglain, idlain) -> {
            this.retryPassword(dialoglain, idlain);
         });
         AlertDialog alert = builder.create();
         alert.show();
      }
   }

   // Relaunches MainActivity as a fresh task and tells it to exit.
   private void restartMain(DialogInterface dialoglain, int idlain) {
      // The error dialog is dismissed before the restart Intent is fired, so it does not stay over
      // the activity while the task is being replaced.
      dialoglain.dismiss();
      Intent i = Intent.makeRestartActivityTask((new Intent(this.activity, MainActivity.class)).getComponent());
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      i.putExtra("keluar", true);
      this.activity.startActivity(i);
   }

   /**
    * Both arguments are ignored. Retrying simply calls showPasswordDialog again, which inflates a
    * fresh layout and rebinds both buttons, so no state carries over from the failed attempt.
    */
   private void retryPassword(DialogInterface dialog, int which) {
      this.showPasswordDialog();
   }
}
