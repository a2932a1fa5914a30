/*
 * Shows a paged list of scheduled transactions loaded from the server and lets the user view,
 * edit, activate, deactivate, delete and create them. A list load runs requestSchedules →
 * submitScheduleRequest → ScheduleListTask on ApiClient → handleScheduleResponse → showSchedules →
 * onDataLoaded, which fills scheduleItems for the ListView. Creating or editing goes through
 * showTransactionDetail, which copies the schedule into activity fields; pickers and tabs update
 * those fields, and confirmSchedule → submitTransaction → TransactionSubmitTask sends them, with
 * handleTransactionResponse showing the result. Row actions go through submitItemAction →
 * ScheduleStatusTask → handleStatusResponse. Nothing is requested until the ReportViewModel
 * observer delivers a member with a non-empty token.
 */
package com.quasarix.otoreport;

import app.ui.MenuNavigator;
import app.ui.ReportViewModel;
import app.ui.ResultListener;
import app.ui.ScheduleListAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.ApiClient2;
import com.quasarix.otoreport.library.ApiRequest;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own ResultListener, because onCreate sets resultListener to this, so
 * showSchedules passes each list reply to onDataLoaded. It is also its own OnItemSelectedListener,
 * so the day and date spinners of the schedule dialog write into dayOfWeek and dayOfMonth.
 */
public class JadwalTrxActivity extends AppCompatActivity implements
		ResultListener, OnItemSelectedListener {
	/**
	 * Shared by every instance: TransactionSubmitTask and ScheduleStatusTask each overwrite it
	 * with the latest server reply before returning that reply.
	 */
	static JSONObject lastResponse;
	ListView scheduleListView;
	ScheduleListAdapter scheduleAdapter;
	/**
	 * Rows shown in the list, each a HashMap<String,String> keyed as in onDataLoaded. The adapter
	 * is built over this exact list object, so whenever the list is replaced a new adapter is
	 * built with it.
	 */
	ArrayList scheduleItems;
	/**
	 * Taken from the "0110" key of a list reply. A value of 20 or less makes the reply replace the
	 * list, and a larger value appends to it. It is also sent back as the first request argument
	 * when the show-more row is tapped.
	 */
	int totalCount = 0;
	/**
	 * The totalCount at the last show-more tap. A second tap before the count changes then leaves
	 * the list rows alone instead of removing another one.
	 */
	int lastPageCount = 0;
	String emptyText = "";
	/**
	 * Becomes "main" when the "back" extra says so; onBackPressed then opens MainActivity instead
	 * of doing default back handling.
	 */
	String backTarget = "";
	private JSONArray outputArray;
	private JSONObject outputJson = null;
	private AlertDialog detailDialog;
	private BroadcastReceiver updateReceiver;
	boolean alertsEnabled;
	/**
	 * Pipe-separated tile codes copied from the loaded member; only onUserLoaded assigns it.
	 */
	private String menuFilter = "";
	/**
	 * Lets onUserLoaded start the first load just once, although the LiveData observer can fire
	 * many times.
	 */
	boolean searchHandled = false;
	GlobalVariables globalVariables;
	MemberInfo userSession = new MemberInfo();
	private ReportViewModel mainViewModel;
	setting settings;
	/**
	 * Target for list replies; onCreate sets it to this activity before any request can be made.
	 */
	public ResultListener resultListener = null;
	MenuNavigator menuNavigator;
	private ArrayList menuItems;
	private BottomSheetBehavior bottomSheet;
	/**
	 * Follows the bottom sheet's state through the sheet callback; onBackPressed and
	 * hideKeyboardOnTouch read it to decide whether to collapse the sheet.
	 */
	boolean sheetExpanded = false;
	/**
	 * This field and the six after it hold the product, destination, end-user and quantity values
	 * of the schedule being created or edited. showTransactionDetail overwrites them and
	 * TransactionSubmitTask encrypts them when sending.
	 */
	private String productCode = "";
	private String destination = "";
	private String endUser = "";
	private String quantity = "";
	private String destinationNote = "";
	private String endUserTitle = "";
	private String quantityTitle = "";
	DatePickerDialog.OnDateSetListener dateSetListener;
	/**
	 * Source of the dialog's default start date and time and of the date picker's starting day.
	 * showTransactionDetail resets it to now, and dateSetListener moves it to the picked day.
	 */
	Calendar calendar = Calendar.getInstance();
	ArrayAdapter dayAdapter;
	ArrayAdapter dateAdapter;
	SimpleDateFormat dateFormat;
	SimpleDateFormat timeFormat;
	SimpleDateFormat dateTimeFormat;
	/**
	 * "1" for a one-time schedule and "2" for a repeating one; sent unencrypted as "3010".
	 */
	private String scheduleMode = "1";
	/**
	 * "B" when the dialog creates a schedule and "E" when it edits one; set in
	 * showTransactionDetail and sent unencrypted as "j101".
	 */
	private String scheduleType = "";
	/**
	 * Id of the schedule being edited. It is empty for a new schedule, and TransactionSubmitTask
	 * then sends "k001" as an empty string.
	 */
	private String itemId = "";
	private String productName = "";
	private String providerName = "";
	/**
	 * Filters of the last list request, stored by ScheduleListTask and passed on to onDataLoaded
	 * so that show-more repeats the same filters.
	 */
	String requestParam1;
	String requestParam2;
	String requestParam3;
	private String startDate = "";
	/**
	 * "1", "2" or "3" for the tabs at positions 0, 1 and 2 of periodLabels; weekly ("2") is the
	 * default.
	 */
	private String repeatFrequency = "2";
	/**
	 * Shared by all four time fields of the dialog, so the value sent is whatever the last-used
	 * time picker wrote, whichever tab is showing.
	 */
	private String startTime = "";
	/**
	 * Both are one-based spinner positions kept as strings: dayOfWeek runs from "1" to "7" over
	 * the seven day labels, and dayOfMonth from "1" to "28" over the date list.
	 */
	private String dayOfWeek = "";
	private String dayOfMonth = "";
	private PeriodAdapter periodAdapter;
	/**
	 * Tab labels in the order today, weekly, monthly. A tab's index is repeatFrequency minus one.
	 */
	private ArrayList periodLabels = new ArrayList();

	/**
	 * Builds list rows from a list reply. When ApiClient2.isValidData accepts "0101" and "1001" is
	 * positive, it shows "0111" as the scroll message, reads "1001" into pageCount and "0110" into
	 * totalCount, and copies each element of the "0101" array into a row map. Otherwise it empties
	 * the list and shows not_found. Example: a first reply with 0110=20 and 1001=45 resets the
	 * list, adds 20 rows, and, because 20 < 45, adds a show-more row.
	 */
	@Override
	public void onDataLoaded(JSONObject result, String param1, String param2,
							 String param3) {
		int pageCount = 0;
		try {
			ApiClient2 helper = new ApiClient2();
			if (helper.isValidData(result.getString("0101"))
					&& result.getInt("1001") > 0) {
				String scrollMessage = result.getString("0111");
				pageCount = result.getInt("1001");
				totalCount = result.getInt("0110");
				((TextView) findViewById(R.id.TV_scroll_message))
						.setText(scrollMessage);
				// A count of 20 or less counts as a first page: the list and adapter are replaced
				// and earlier rows disappear. Above 20, the new rows are appended after the rows
				// already shown.
				if (totalCount <= 20) {
					lastPageCount = 0;
					scheduleItems = new ArrayList<HashMap<String, String>>();
					scheduleAdapter = new ScheduleListAdapter(
							JadwalTrxActivity.this, scheduleItems);
				}
				JSONArray items = result.getJSONArray("0101");
				if (items.length() > 0) {
					HashMap<String, String> row = null;
					for (int i = 0; i < items.length(); i++) {
						JSONObject dataObj = items.getJSONObject(i);
						row = new HashMap<String, String>();
						// Each key is read with getString, so a row missing any of these fields
						// throws and ends the loop. "keterangan" and "pesancp" both take
						// "infotujuan"; "pesancp" is the value the copy menu action puts on the
						// clipboard.
						row.put("iddata", dataObj.getString("id"));
						row.put("kodereseller", dataObj.getString("kode_reseller"));
						row.put("keterangan", dataObj.getString("infotujuan"));
						row.put("pesancp", dataObj.getString("infotujuan"));
						row.put("jenisjadwal", dataObj.getString("jenistxt"));
						row.put("waktujadwal", dataObj.getString("infowaktu"));
						row.put("jenis", dataObj.getString("jenis"));
						row.put("frekuensi", dataObj.getString("frekuensi"));
						row.put("tanggal", dataObj.getString("tanggal"));
						row.put("tgl", dataObj.getString("tgl"));
						row.put("hari", dataObj.getString("hari"));
						row.put("status", dataObj.getString("status"));
						row.put("kodeproduk", dataObj.getString("kodeproduk"));
						row.put("tujuan", dataObj.getString("tujuan"));
						row.put("qty", dataObj.getString("qty"));
						row.put("enduser", dataObj.getString("enduser"));
						row.put("namaproduk", dataObj.getString("namaproduk"));
						row.put("namaprovider", dataObj.getString("namaprovider"));
						row.put("descnotujuan", dataObj.getString("descnotujuan"));
						row.put("textnoenduser", dataObj.getString("textnoenduser"));
						row.put("textqty", dataObj.getString("textqty"));
						scheduleItems.add(row);
					}
				}
			} else {
				// A zero count means the setAdapter call at the end attaches this fresh empty
				// adapter, and the show-more row is not added.
				totalCount = 0;
				scheduleItems = new ArrayList<HashMap<String, String>>();
				scheduleAdapter = new ScheduleListAdapter(JadwalTrxActivity.this,
						scheduleItems);
				((TextView) findViewById(R.id.TV_scroll_message))
						.setText(getString(R.string.not_found));
			}
		} catch (JSONException ex) {
			// The exception is only printed. Rows added before the failing element stay, and the
			// list wiring below still runs.
			ex.printStackTrace();
		}
		// load list
		scheduleListView = (ListView) JadwalTrxActivity.this.findViewById(R.id.LV_schedule);
		// a trailing row that loads the next page when tapped
		if (totalCount > 0 && totalCount < pageCount) {
			// Every key of a normal row, plus "keterangan2", is set to "" so the adapter can bind
			// this row like any other. Only "iddata" and the show-more label carry content.
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("iddata", "showmore");
			row.put("kodereseller", "");
			row.put("keterangan", "");
			row.put("keterangan2", "");
			row.put("pesancp", "");
			row.put("jenisjadwal", getString(R.string.show_more));
			row.put("waktujadwal", "");
			row.put("jenis", "");
			row.put("frekuensi", "");
			row.put("tanggal", "");
			row.put("tgl", "");
			row.put("hari", "");
			row.put("status", "");
			row.put("kodeproduk", "");
			row.put("tujuan", "");
			row.put("qty", "");
			row.put("enduser", "");
			row.put("namaproduk", "");
			row.put("namaprovider", "");
			row.put("descnotujuan", "");
			row.put("textnoenduser", "");
			row.put("textqty", "");
			scheduleItems.add(row);
		}
		// Refreshes whichever adapter is attached to the list view. For appended pages that is the
		// adapter set by an earlier reply. Both click listeners are set again on every reply.
		scheduleAdapter.notifyDataSetChanged();
		// Long-press copies the row's "kodeproduk" to the clipboard with a toast; on the show-more
		// row this copies an empty string.
		scheduleListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
										   int position, long arg3) {
				String sid = ((HashMap<String, String>) scheduleItems.get(position)).get("kodeproduk");

				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("dikopi", sid);
				clipboard.setPrimaryClip(clip);

				Toast.makeText(getApplicationContext(),
								sid + " "
										+ getApplicationContext().getString(R.string.txt_alert_copy),
								Toast.LENGTH_SHORT).show();

				return true;
			}
		});

		scheduleListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The list captured at click time. Popup actions read rows from it later, even if
				// a new reply has replaced scheduleItems by then.
				ArrayList data = scheduleItems;

				// Get the selected item text from ListView
				String selectedItem = ((TextView) view
						.findViewById(R.id.idjadwal)).getText()
						.toString();

				// The show-more row is recognised by the text of its idjadwal view rather than by
				// the row map.
				if (selectedItem.equals("showmore")) {
					// Requests the next slice, using the current totalCount as the first argument
					// and the previous filters, then removes the show-more row straight away.
					// Example: with totalCount 20 the request gets "20", position 20 is removed,
					// and lastPageCount becomes 20, so another tap before a reply arrives removes
					// nothing.
					requestSchedules(Integer.toString(totalCount),
							param1, param2, param3);
					if (lastPageCount != totalCount) {
						scheduleItems.remove(position);
					}
					lastPageCount = totalCount;
					scheduleAdapter.notifyDataSetChanged();
				} else {
					HashMap<String, String> map = (HashMap<String, String>) data
							.get(position);
					TextView textView = view
							.findViewById(R.id.TV_logaction);
					// PopupMenu on textView
					PopupMenu popup = null;
					// The menu depends on "status": "9" gives jadwal_active, "1" gives
					// jadwal_noactive, and any other value gives jadwal_default.
					if (((String) map.get("status")).equals("9")) {
						popup = new PopupMenu(
								getApplicationContext(), textView);
						MenuInflater inflater = popup.getMenuInflater();
						inflater.inflate(R.menu.jadwal_active, popup.getMenu());
						popup.show();
					} else if (((String) map.get("status")).equals("1")) {
						popup = new PopupMenu(
								getApplicationContext(), textView);
						MenuInflater inflater = popup.getMenuInflater();
						inflater.inflate(R.menu.jadwal_noactive, popup.getMenu());
						popup.show();
					} else {
						popup = new PopupMenu(
								getApplicationContext(), textView);
						MenuInflater inflater = popup.getMenuInflater();
						inflater.inflate(R.menu.jadwal_default, popup.getMenu());
						popup.show();
					}
					// Attached after show(); each choice re-reads the row from the captured list
					// at the same position.
					popup.setOnMenuItemClickListener(
							menuItem -> {
								HashMap<String, String> itemdata = (HashMap<String, String>) data.get(position);
								switch (menuItem.getItemId()) {
									case R.id.action_detail:
										// Opens the edit dialog with the row's stored values. A
										// non-empty "jenis" passed as mode makes
										// showTransactionDetail treat this as an edit of "iddata".
										showTransactionDetail(
												itemdata.get("iddata") ,
												itemdata.get("kodeproduk") ,
												itemdata.get("namaprovider") ,
												itemdata.get("namaproduk") ,
												itemdata.get("tujuan") ,
												itemdata.get("qty") ,
												itemdata.get("enduser") ,
												itemdata.get("descnotujuan") ,
												itemdata.get("textqty") ,
												itemdata.get("textnoenduser") ,
												itemdata.get("jenis") ,
												itemdata.get("frekuensi") ,
												itemdata.get("tanggal") ,
												itemdata.get("tgl") ,
												itemdata.get("hari")
										);
										return true;
									case R.id.action_active:
										itemId = (String) itemdata
												.get("iddata");
										// "A" and "N" are sent right away through
										// submitItemAction, while "D" below waits for the yes
										// button of a confirmation dialog.
										submitItemAction("A", itemId);
										return true;

									case R.id.action_nonactive:
										itemId = (String) itemdata
												.get("iddata");
										submitItemAction("N", itemId);
										return true;

									case R.id.action_delete:
										AlertDialog.Builder builderSingle =
													new AlertDialog.Builder(JadwalTrxActivity.this);
										builderSingle.setTitle(R.string.message_warning);
										builderSingle.setMessage(R.string.confirm_delete);
										builderSingle.setPositiveButton(R.string.yes,
													(dialog, which) -> {
														itemId = (String) itemdata.get("iddata");
														submitItemAction("D", itemId);
													});

										builderSingle.setNegativeButton(R.string.no,
													(dialog, which) -> dialog.cancel());
										builderSingle.show();
										return true;

									case R.id.action_wa:
										// Copies "pesancp", which holds the row's "infotujuan"
										// text, and reports it in a toast.
										String pesan = (String) itemdata.get("pesancp");
										ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
										ClipData clip = ClipData.newPlainText("dikopi", pesan);
										clipboard.setPrimaryClip(clip);

										Toast.makeText(getApplicationContext(),
												pesan + " "
													+ getApplicationContext().getString(R.string.txt_success_copy),
												Toast.LENGTH_SHORT).show();
										return true;

									default:
										break;
								}
								return true;
							});
				}
			}
		});
		// The adapter is attached only for a first page; appended pages keep the adapter already
		// on the list view, refreshed by notifyDataSetChanged above.
		if (totalCount <= 20) {
			scheduleListView.setAdapter(scheduleAdapter);
		}
	}

	/**
	 * Back first collapses an expanded bottom sheet. Otherwise, when opened with back=main, it
	 * sets MainActivity.sessionState to true and starts MainActivity; in every other case it uses
	 * default back handling.
	 */
	@Override
	public void onBackPressed() {
		if (sheetExpanded) {
			bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
		} else {
			if (backTarget.equals("main")) {
				MainActivity.sessionState.setValue(true);
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Builds the screen in this order: toolbar, ReportViewModel observer, fifteen menu tiles with
	 * visibility, bottom sheet, spinner adapters and date formats. It then reads the intent extras
	 * and may open the schedule dialog at once. The list itself is not requested here; the first
	 * request waits for the observer to deliver a member with a token.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jadwal);
		Toolbar toolbar = findViewById(R.id.main_toolbar);
		setSupportActionBar(toolbar);
		globalVariables = ((GlobalVariables) getApplicationContext());
		// Registers this as the current activity on the application object; onResume repeats this
		// when the activity comes back.
		globalVariables.setCurrentActivity(this);
		settings = new setting(this);
		toolbar.setNavigationIcon(R.drawable.ic_back_24dp);
		toolbar.setNavigationOnClickListener(v -> goBackToMain(v));
		Intent intent = getIntent();
		if (intent.getStringExtra("back") != null
				&& intent.getStringExtra("back").equals("main")) {
			backTarget = "main";
		}
		// A search launch only clears searchHandled here. The query runs in onUserLoaded once the
		// member is available.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			searchHandled = false;
		}
		mainViewModel = new ViewModelProvider(this).get(ReportViewModel.class);
		// Each emitted state goes to onUserLoaded together with the intent that started this
		// activity.
		mainViewModel.getState().observe(this, appData -> {
			onUserLoaded(intent, (MemberInfo) appData);
		});
		menuNavigator = new MenuNavigator(this, userSession, "1");
		menuItems = new ArrayList();
		// Every tile icon is loaded by Glide with override, so it is decoded at 144 by 144 pixels.
		int iconSize = 144;
		Glide.with(this)
				.load(R.drawable.hub_r)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_406034)));
		LinearLayout productView = findViewById(R.id.product_406034);
		productView.setOnClickListener(v -> onProduct406034Click(v));
		// Each tile is recorded as a MenuItem2 with its code and view, so the loop after the tiles
		// can show or hide it by code.
		menuItems.add(new MenuItem2("406034", "", productView));
		Glide.with(this)
				.load(R.drawable.trans)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_417971)));
		LinearLayout productView2 = findViewById(R.id.product_417971);
		productView2.setOnClickListener(v -> onProduct417971Click(v));
		menuItems.add(new MenuItem2("417971", "",
				productView2));
		Glide.with(this)
				.load(R.drawable.support)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_64122)));
		LinearLayout productView3 = findViewById(R.id.product_64122);
		productView3.setOnClickListener(v -> onProduct64122Click(v));
		menuItems.add(new MenuItem2("64122", "", productView3));
		Glide.with(this)
				.load(R.drawable.deposit_2)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_64019)));
		LinearLayout productView4 = findViewById(R.id.product_64019);
		productView4.setOnClickListener(v -> onProduct64019Click(v));
		menuItems.add(new MenuItem2("64019", "", productView4));
		Glide.with(this)
				.load(R.drawable.bank)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_383824)));
		LinearLayout productView5 = findViewById(R.id.product_383824);
		productView5.setOnClickListener(v -> onProduct383824Click(v));
		menuItems.add(new MenuItem2("383824", "", productView5));
		Glide.with(this)
				.load(R.drawable.info)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_77020)));
		LinearLayout productView6 = findViewById(R.id.product_77020);
		productView6.setOnClickListener(v -> onProduct77020Click(v));
		menuItems.add(new MenuItem2("77020", "", productView6));
		Glide.with(this)
				.load(R.drawable.tambah_produk)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_64116)));
		LinearLayout productView7 = findViewById(R.id.product_64116);
		productView7.setOnClickListener(v -> onProduct64116Click(v));
		menuItems.add(new MenuItem2("64116", "", productView7));
		Glide.with(this)
				.load(R.drawable.check)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_64046)));
		LinearLayout productView8 = findViewById(R.id.product_64046);
		productView8.setOnClickListener(v -> onProduct64046Click(v));
		menuItems.add(new MenuItem2("64046", "", productView8));
		Glide.with(this)
				.load(R.drawable.key_2)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_64115)));
		LinearLayout productView9 = findViewById(R.id.product_64115);
		productView9.setOnClickListener(v -> onProduct64115Click(v));
		menuItems.add(new MenuItem2("64115", "", productView9));
		Glide.with(this)
				.load(R.drawable.jadwal_2)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_64119)));
		LinearLayout productView10 = findViewById(R.id.product_64119);
		productView10.setOnClickListener(v -> onProduct64119Click(v));
		menuItems.add(new MenuItem2("64119", "", productView10));
		Glide.with(this)
				.load(R.drawable.beli)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_149245)));
		LinearLayout productView11 = findViewById(R.id.product_149245);
		productView11.setOnClickListener(v -> onProduct149245Click(v));
		menuItems.add(new MenuItem2("149245", "", productView11));

		Glide.with(this)
				.load(R.drawable.invoice)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_126304)));
		LinearLayout productView12 = findViewById(R.id.product_126304);
		productView12.setOnClickListener(v -> onProduct126304Click(v));
		menuItems.add(new MenuItem2("126304", "", productView12));

		Glide.with(this)
				.load(R.drawable.refund)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_304880)));
		LinearLayout productView13 = findViewById(R.id.product_304880);
		productView13.setOnClickListener(v -> onProduct304880Click(v));
		menuItems.add(new MenuItem2("304880", "", productView13));

		Glide.with(this)
				.load(R.drawable.pindahdeposit)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_406048)));
		LinearLayout productView14 = findViewById(R.id.product_406048);
		productView14.setOnClickListener(v -> onProduct406048Click(v));
		menuItems.add(new MenuItem2("406048", "", productView14));

		Glide.with(this)
				.load(R.drawable.jadwal)
				.override(iconSize, iconSize)
				.into(((ImageView) findViewById(R.id.iv_product_383900)));
		LinearLayout productView15 = findViewById(R.id.product_383900);
		productView15.setOnClickListener(v -> onProduct383900Click(v));
		menuItems.add(new MenuItem2("383900", "", productView15));

		// Hides each tile whose code ApiClient2.contains finds in the pipe-wrapped menuFilter and
		// shows all others. This runs once, with the value menuFilter has during onCreate.
		for (int i = 0; i < menuItems.size(); i++) {
			MenuItem2 menu = ((MenuItem2) menuItems.get(i));
			boolean hide = false;
			if (ApiClient2.contains(menu.getCode(),
					"|" + menuFilter + "|")) {
				hide = true;
			}
			View view = menu.getView();
			if (hide) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The "pesanalertaktif" preference controls whether alert broadcasts become dialogs; when
		// the preference is missing, alerts are on.
		alertsEnabled = sp.getBoolean("pesanalertaktif",true);

		// Bottom sheet
		findViewById(R.id.bottom_sheet)
				.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
		// The callback makes the sheet non-hideable while expanded and hideable in any other
		// state, and keeps sheetExpanded in step.
		bottomSheet = BottomSheetBehavior
				.from(findViewById(R.id.CL_bottom_sheet));
		bottomSheet
				.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
					@Override
					public void onStateChanged(@NonNull View bottomSheet,
											   int newState) {
						if (newState == BottomSheetBehavior.STATE_EXPANDED) {
							JadwalTrxActivity.this.bottomSheet
									.setHideable(false);
							sheetExpanded = true;
						} else {
							JadwalTrxActivity.this.bottomSheet
									.setHideable(true);
							sheetExpanded = false;
						}
					}

					@Override
					public void onSlide(@NonNull View bottomSheet,
										float slideOffset) {
					}
				});
		findViewById(R.id.TV_close).setOnClickListener(v -> collapseSheet(v));

		// Starting list and adapter, so the list code has objects before the first reply arrives.
		scheduleItems = new ArrayList<HashMap<String, String>>();
		scheduleAdapter = new ScheduleListAdapter(JadwalTrxActivity.this,
				scheduleItems);

		periodLabels.add(getApplicationContext().getString(R.string.today));
		periodLabels.add(getApplicationContext().getString(R.string.weekly));
		periodLabels.add(getApplicationContext().getString(R.string.monthly));

		// Seven day labels; onItemSelected turns position p into dayOfWeek p+1.
		List list = new ArrayList();
		list.add(getApplicationContext().getString(R.string.mon));
		list.add(getApplicationContext().getString(R.string.mink));
		list.add(getApplicationContext().getString(R.string.mogr));
		list.add(getApplicationContext().getString(R.string.tue));
		list.add(getApplicationContext().getString(R.string.wed));
		list.add(getApplicationContext().getString(R.string.thu));
		list.add(getApplicationContext().getString(R.string.fri));

		dayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Holds only 1 to 28, so a monthly day past 28 cannot be chosen; the spaces only pad the
		// spinner text.
		String date[] = { "   1 ", "   2 ", "   3 ", "   4 ", "   5 ", "   6 ", "   7 ", "   8 ",
									"   9 ", "  10  ", "  11  ", "  12  ", "  13  ", "  14  ",
									"  15  ", "  16  ", "  17  ", "  18  ", "  19  ", "  20  ",
									"  21  ", "  22  ", "  23  ", "  24  ", "  25  ", "  26  ",
									"  27  ", "  28  "};

		dateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, date);
		dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// dateFormat and timeFormat make the start date and time text that is shown and sent.
		// dateTimeFormat parses an existing schedule's "tanggal". Locale.US keeps month names and
		// digits the same on any device language.
		dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
		timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		lastPageCount = 0;
		resultListener = this;

		// Each extra falls back to "" when absent; later code tests these fields for emptiness.
		if (intent.hasExtra("id")) {
			productCode = intent.getStringExtra("id");
		} else {
			productCode = "";
		}
		if (intent.hasExtra("namaproduk")) {
			productName = intent.getStringExtra("namaproduk");
		} else {
			productName = "";
		}
		if (intent.hasExtra("namaprovider")) {
			providerName = intent.getStringExtra("namaprovider");
		} else {
			providerName = "";
		}
		if (intent.hasExtra("tujuan")) {
			destination = intent.getStringExtra("tujuan");
		} else {
			destination = "";
		}
		if (intent.hasExtra("qty")) {
			quantity = intent.getStringExtra("qty");
		} else {
			quantity = "";
		}
		if (intent.hasExtra("enduser")) {
			endUser = intent.getStringExtra("enduser");
		} else {
			endUser = "";
		}
		if (intent.hasExtra("descnotujuan")) {
			destinationNote = intent.getStringExtra("descnotujuan");
		} else {
			destinationNote = "";
		}
		if (intent.hasExtra("titleqty")) {
			quantityTitle = intent.getStringExtra("titleqty");
		} else {
			quantityTitle = "";
		}
		if (intent.hasExtra("titlenoenduser")) {
			endUserTitle = intent.getStringExtra("titlenoenduser");
		} else {
			endUserTitle = "";
		}
		// With a non-empty "output" JSON, every element of its "0101" array whose "kode" equals
		// the "id" extra opens the create dialog with that element's "bnama" and "nama" and the
		// destination extras. Several matching elements would open several dialogs.
		if (intent.hasExtra("output") && !intent.getStringExtra("output").equals("")) {
			try {
				outputJson = new JSONObject(
						intent.getStringExtra("output"));
				outputArray = outputJson.getJSONArray("0101");
				if (outputArray.length() > 0) {
					JSONObject row = null;
					for (int i = 0; i < outputArray.length(); i++) {
						row = outputArray.getJSONObject(i);
						if (productCode.equals(row
								.getString("kode"))) {
							showTransactionDetail(
									"",
									row.getString("kode"),
									row.getString("bnama"),
									row.getString("nama"),
									destination,
									quantity,
									endUser,
									destinationNote,
									quantityTitle,
									endUserTitle,
									"",
									"",
									"",
									"",
									""
							);
						}
					}
				}

			} catch (JSONException ex) {
				// A malformed "output" is only printed, and no dialog opens.
				ex.printStackTrace();
			}
		} else if (intent.hasExtra("id") && intent.hasExtra("tujuan")
				&& !intent.getStringExtra("id").equals("")
				&& !intent.getStringExtra("tujuan").equals("")) {
			// Without "output", non-empty "id" and "tujuan" extras open a create dialog built from
			// the extras alone.
			showTransactionDetail("", productCode, providerName, productName,
					destination, quantity, endUser, destinationNote,
					quantityTitle, endUserTitle,"","","","","");
		}

	}

	/**
	 * Sets up the search action: full width, white_secondary hint and text, and searchable info
	 * for this activity. Both listener methods return false, which leaves submission to
	 * SearchView's default handling; that starts a search intent, and onCreate and onUserLoaded
	 * handle its "query" extra.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_jadwal, menu);

		SearchManager searchManager = (SearchManager) getSystemService(
				Context.SEARCH_SERVICE);
		MenuItem menuItem = menu.findItem(R.id.menu_search);
		SearchView searchView = (SearchView) menuItem.getActionView();
		searchView.setMaxWidth(Integer.MAX_VALUE);
		TextView searchEditView = (EditText) searchView.findViewById(
				androidx.appcompat.R.id.search_src_text);
		searchEditView.setHintTextColor(
				ContextCompat.getColor(this, R.color.white_secondary));
		searchEditView.setTextColor(
				ContextCompat.getColor(this, R.color.white_secondary));
		searchView
				.setSearchableInfo(searchManager.getSearchableInfo(
						getComponentName()));
		searchView.setQueryHint(getString(R.string.hint_destination));
		searchView.setOnQueryTextListener(
				new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						return false;
					}

					@Override
					public boolean onQueryTextChange(String query) {
						return false;
					}
				});
		return true;
	}

	/**
	 * Serves both spinners of the schedule dialog: it tints the displayed item, which is child 0
	 * of the spinner, and stores position plus one. Example: the third date entry gives dayOfMonth
	 * "3".
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
							   long id) {
		Spinner spinner = (Spinner) parent;
		if (spinner.getId() == R.id.SP_once_day) {
			((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.green_primary_50));
			dayOfWeek = String.valueOf(position + 1);
		} else if (spinner.getId() == R.id.SP_once_date) {
			((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.green_primary_50));
			dayOfMonth = String.valueOf(position + 1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Refresh reloads from offset "0" without filters; the add item expands the bottom sheet, and
	 * other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_refresh:
				requestSchedules("0", "", "", "");
				return true;
			case R.id.action_add_item:
				bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Unregisters the alert receiver. Clearing the field lets onStop skip a second unregister,
	 * which would throw IllegalArgumentException.
	 */
	protected void onPause() {
		super.onPause();

		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	/**
	 * Creates and registers a new receiver on every resume for the package-specific ".updsts"
	 * action, paired with the unregister in onPause. Only "alert" broadcasts that carry both
	 * "judul" and "pesan", and arrive while alertsEnabled is true, become dialogs.
	 */
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	protected void onResume() {
		super.onResume();
		globalVariables.setCurrentActivity(this);
		updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(
						getPackageName() + ".updsts")) {
					String cmd = intent.getStringExtra("act");
					if (cmd.equals("alert")) {
						if (intent.getStringExtra("judul") != null
								&& intent.getStringExtra("pesan") != null && alertsEnabled) {
							NotificationManager notifManager = (NotificationManager) getSystemService(
									NOTIFICATION_SERVICE);
							// Cancels the notification with id 0 before the dialog for this
							// broadcast is shown.
							notifManager.cancel(0);

							AlertDialog.Builder msgAlert = null;
							String pesan = intent.getStringExtra("pesan");

							// The receipt button appears only when "idtrx" is numeric and not "0"
							// and the lowercased message contains "sukses", "berhasil" or
							// "success". The button opens StrukTransaksi with "idtrx" as
							// "kodedata".
							if (intent.getStringExtra("idtrx") != null
									&& StringUtils.isNumeric(intent.getStringExtra("idtrx")) && !intent.getStringExtra("idtrx").equals("0") &&
									(pesan.toLowerCase().contains("sukses")
											|| pesan.toLowerCase().contains("berhasil")
											|| pesan.toLowerCase().contains("success"))) {
								msgAlert = new AlertDialog.Builder(JadwalTrxActivity.this)
										.setTitle(intent.getStringExtra("judul"))
										.setMessage(pesan)
										.setPositiveButton(
												"OK",
												(dialog, which) -> dialog.cancel()
										)
										.setNegativeButton(getApplicationContext().getString(R.string.txt_detail_struck),
												(dialog, which) -> {
													Intent intent2 = new Intent(
															getApplicationContext(),
															StrukTransaksi.class);
													intent2.putExtra("kodedata", intent.getStringExtra("idtrx"));
													startActivity(intent2);
													dialog.cancel();
												}
										);
							} else {

								// A non-empty "gbc" image URL selects the image dialog. "lbc" is
								// its link, "tb1" and "tb2" are the button titles, and "trgbc" is
								// the link type, which defaults to "2".
								if (intent.getStringExtra("gbc") != null
										&& !intent.getStringExtra("gbc").equals("")) {

									String imgUrl = (intent.getStringExtra("gbc") != null) ? intent.getStringExtra("gbc") : "";
									String imgLink = (intent.getStringExtra("lbc") != null) ? intent.getStringExtra("lbc") : "";
									String button1Title = (intent.getStringExtra("tb1") != null) ? intent.getStringExtra("tb1") : "";
									String button2Title = (intent.getStringExtra("tb2") != null) ? intent.getStringExtra("tb2") : "";
									String imgLinkType = (intent.getStringExtra("trgbc") != null) ? intent.getStringExtra("trgbc") : "2";

									final Dialog dialog =
												new Dialog(JadwalTrxActivity.this);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.setContentView(R.layout.dialog_image_transaction_layout);
									dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									// Not cancelable, so only the dismiss button closes it.
									dialog.setCancelable(false);
									Button buttonAction =
											dialog.findViewById(R.id.NB_action_transaction);
									Button buttonDismiss =
											dialog.findViewById(R.id.NB_dismiss_transaction);
									ImageView imageTransaction =
											dialog.findViewById(R.id.IV_image_transaction);
									TextView titleTransaction =
											dialog.findViewById(R.id.TV_title_transaction);
									TextView messageTransaction =
											dialog.findViewById(R.id.TV_message_transaction);

									titleTransaction.setText(intent.getStringExtra("judul"));
									messageTransaction.setText(pesan);

									imageTransaction.setScaleType(ImageView.ScaleType.FIT_XY);
									Glide.with(JadwalTrxActivity.this)
											.load(imgUrl)
											.into(imageTransaction);

									if (!imgLink.equals("")) {
										imageTransaction.setOnClickListener(v -> {
											Intent nextIntent = null;
											// Link type "1" opens the link inside WebViewActivity
											// as "target"; any other value hands it to the system
											// with ACTION_VIEW.
											if (imgLinkType.equals("1")) {
												nextIntent = new Intent(getApplicationContext(),
														WebViewActivity.class);
												nextIntent.putExtra("target", imgLink);
											} else {
												nextIntent = new Intent(Intent.ACTION_VIEW);
												nextIntent.setData(Uri.parse(imgLink));
											}
											startActivity(nextIntent);
										});
									}

									// The action button needs both a title and a link and is
									// hidden otherwise. The dismiss button keeps its layout text
									// unless "tb2" is given.
									if (button1Title.equals("") || imgLink.equals("")) {
										buttonAction.setVisibility(View.GONE);
									} else {
										buttonAction.setText(button1Title);
										buttonAction.setVisibility(View.VISIBLE);
										buttonAction.setOnClickListener(v -> {
											Intent nextIntent = null;
											if (imgLinkType.equals("1")) {
												nextIntent = new Intent(getApplicationContext(),
														WebViewActivity.class);
												nextIntent.putExtra("target", imgLink);
											} else {
												nextIntent = new Intent(Intent.ACTION_VIEW);
												nextIntent.setData(Uri.parse(imgLink));
											}
											startActivity(nextIntent);
										});
									}

									if (!button2Title.equals("")) {
										buttonDismiss.setText(button2Title);
									}
									buttonDismiss.setOnClickListener(v -> dialog.cancel());

									dialog.show();
								} else {
									msgAlert = new AlertDialog.Builder(JadwalTrxActivity.this)
										.setTitle(intent.getStringExtra("judul"))
										.setMessage(pesan)
										.setPositiveButton(
												"OK",
												(dialog, which) -> dialog.cancel()
										);
								}
							}

							// Still null when the image dialog was used, because that dialog
							// already called show() itself.
							if (msgAlert != null) {
								msgAlert.show();
							}
						}
					}
				}
			}
		};

		// On Android O and later the filter is registered with RECEIVER_NOT_EXPORTED. Any
		// exception is printed, and the activity continues without the receiver.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				registerReceiver(updateReceiver, new IntentFilter(
						getPackageName() + ".updsts"),RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(updateReceiver, new IntentFilter(
						getPackageName() + ".updsts"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same guarded unregister as onPause. onPause always runs before onStop and clears the field,
	 * so this only acts if something set the field again in between.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	/**
	 * Toolbar navigation handler: sets MainActivity.sessionState to true and starts MainActivity
	 * without finishing this activity.
	 */
	private void goBackToMain(View view) {
		MainActivity.sessionState.setValue(true);
		Intent intent = new Intent(getApplicationContext(),
				MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Runs on every ViewModel emission and stores the member. With a non-empty token it copies the
	 * member's menu filter, and the first time only it starts loading: a destination search for
	 * the "query" extra when launched by ACTION_SEARCH, otherwise the unfiltered list from offset
	 * "0".
	 */
	private void onUserLoaded(Intent intent, MemberInfo appData) {
		userSession = appData;
		if (!(appData.getToken()).isEmpty()) {
			menuFilter = appData.getMenuFilter();
			if (!searchHandled) {
				searchHandled = true;
				if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
					String query = intent
									.getStringExtra("query");
					searchByDestination(query);
				} else {
					requestSchedules("0", "", "",
								"");
				}
			}
		}
	}

	/**
	 * An empty query sends nothing. Otherwise the list is requested from offset "0" with "tujuan="
	 * plus the query as the first filter.
	 */
	private void searchByDestination(String query) {
		if (!query.equals("")) {
			requestSchedules("0", "tujuan="
					+ query, "", "");
		}

	}

	/**
	 * Every tile handler passes its fixed code to MenuNavigator.openMenuByCode; the codes match
	 * the MenuItem2 entries built in onCreate.
	 */
	private void onProduct406034Click(View view) {
		menuNavigator.openMenuByCode("406034");
	}

	private void onProduct417971Click(View view) {
		menuNavigator.openMenuByCode("417971");
	}

	private void onProduct64122Click(View view) {
		menuNavigator.openMenuByCode("64122");
	}

	private void onProduct64019Click(View view) {
		menuNavigator.openMenuByCode("64019");
	}

	private void onProduct383824Click(View view) {
		menuNavigator.openMenuByCode("383824");
	}

	private void onProduct77020Click(View view) {
		menuNavigator.openMenuByCode("77020");
	}

	private void onProduct64116Click(View view) {
		menuNavigator.openMenuByCode("64116");
	}

	private void onProduct64046Click(View view) {
		menuNavigator.openMenuByCode("64046");
	}

	private void onProduct64115Click(View view) {
		menuNavigator.openMenuByCode("64115");
	}

	private void onProduct64119Click(View view) {
		menuNavigator.openMenuByCode("64119");
	}

	private void onProduct149245Click(View view) {
		menuNavigator.openMenuByCode("149245");
	}

	private void onProduct126304Click(View view) {
		menuNavigator.openMenuByCode("126304");
	}

	private void onProduct304880Click(View view) {
		menuNavigator.openMenuByCode("304880");
	}

	private void onProduct406048Click(View view) {
		menuNavigator.openMenuByCode("406048");
	}

	private void onProduct383900Click(View view) {
		menuNavigator.openMenuByCode("383900");
	}

	/**
	 * Touch handler on the bottom sheet root: collapses the sheet if it is expanded and hides the
	 * keyboard. Returning false leaves the touch event to other handlers.
	 */
	private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
		if (sheetExpanded) {
			bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
				.getRootView().getWindowToken(), 0);
		return false;
	}

	private void collapseSheet(View v) {
		bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
	}

	/**
	 * Packs the offset and three filters in this order into one list; ScheduleListTask reads them
	 * back at indexes 0 to 3.
	 */
	public void requestSchedules(String perpage, String param1,
								 String param2, String param3) {
		ArrayList param = new ArrayList();
		param.add(perpage);
		param.add(param1);
		param.add(param2);
		param.add(param3);
		submitScheduleRequest(param);
	}

	/**
	 * Shows a non-cancelable progress dialog, then runs ScheduleListTask through ApiClient. Each
	 * dialog opened by handleScheduleResponse dismisses the progress dialog first.
	 */
	private void submitScheduleRequest(ArrayList param) {
		// shows a progress dialog while the request runs
		AlertDialog.Builder closeBuilder = new AlertDialog.Builder(
				JadwalTrxActivity.this);
		closeBuilder.setCancelable(false);
		closeBuilder.setView(R.layout.fragment_progress);
		final AlertDialog busy = closeBuilder.create();
		// Called on the UI thread, runOnUiThread shows the dialog immediately; from another thread
		// it posts the call.
		runOnUiThread(() -> showAlertDialog(busy));
		// ApiClient runs the Callable and hands its JSONObject to this lambda.
		// handleScheduleResponse uses runOnUiThread for all UI work.
		new ApiClient().execute(new ScheduleListTask(param),
				result -> handleScheduleResponse(busy, (JSONObject) result));
	}

	/**
	 * Helper that shows the progress dialog; submitScheduleRequest calls it through runOnUiThread.
	 */
	private static void showAlertDialog(AlertDialog dialog) {
		dialog.show();
	}

	/**
	 * Callable that ApiClient runs for one list request. It stores the filters in requestParam1 to
	 * 3 for the later onDataLoaded call, gathers cell data, and sends everything through
	 * ApiClient2.sendRequest with the "jdwl" code and the offset.
	 */
	class ScheduleListTask implements Callable<JSONObject> {
		private ArrayList scheduleParams;

		public ScheduleListTask(ArrayList param) {
			this.scheduleParams = param;
		}

		@Override
		public JSONObject call() {
			String token = userSession.getToken();
			ArrayList param = this.scheduleParams;

			ApiClient2 helper = new ApiClient2();
			String regId = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.getString("regID", null);

			// Kept on the activity so showSchedules can pass them to onDataLoaded, where the
			// show-more row repeats them.
			requestParam1 = (String) param.get(1);
			requestParam2 = (String) param.get(2);
			requestParam3 = (String) param.get(3);

			String NetCellId = "0", NetLAC = "0";

			int cellid = 0;
			int lac = 0;
			String netOperator = "";
			String mcc = "";
			String mnc = "";
			// Cell data is read only when both coarse location and phone state are granted and the
			// phone type is GSM. Otherwise the cell id and LAC stay 0 and mcc and mnc stay empty.
			if (ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(getApplicationContext(),
							Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
						TELEPHONY_SERVICE);
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {

					netOperator = telephonyManager.getNetworkOperator();
					GsmCellLocation location;
					if (netOperator != null && !netOperator.equals("")
							&& (location = (GsmCellLocation) telephonyManager
									.getCellLocation()) != null) {
						cellid = location.getCid();
						// The mask keeps the low 16 bits; an unknown LAC of -1, for example,
						// becomes 65535.
						lac = location.getLac() & 0xffff;
						// The operator string is split after three characters: those three go to
						// mcc and the rest to mnc.
						if (netOperator.length() >= 3) {
							mcc = netOperator.substring(0, 3);
							mnc = netOperator.substring(3);
						}
					}
				}
			}

			NetCellId = Integer.toString(cellid);
			NetLAC = Integer.toString(lac);

			return helper.sendRequest(token, regId, "jdwl",
					(String) param.get(0), requestParam1, requestParam2,
					requestParam3, NetCellId, NetLAC, mcc, mnc);
		}
	}

	/**
	 * Picks the reaction to a list reply in this order. A reply with "0001" and a non-null "saldo"
	 * updates the stored member and shows the rows. Otherwise, "0101", "0102" and "0103" together
	 * give the update dialog. Otherwise, status "04" with "0101" and "0102" gives the logout
	 * dialog. Anything else, null included, gives the gangguan_koneksi dialog. A reply lacking
	 * "0001" makes the first getString throw, and that exception is only printed.
	 */
	private void handleScheduleResponse(AlertDialog busy, JSONObject result) {
		CryptoHelper enc = new CryptoHelper();
		try {
			if (result != null && result.getString("0001") != null && !result.isNull("saldo")) {
				// update value
				mainViewModel.saveValue("user",
						"level=" + DatabaseUtils.sqlEscapeString(result.getString("level")) + ", " +
								"saldo=" + DatabaseUtils.sqlEscapeString(result.getString("saldo")) + ", " +
								"komisi=" + DatabaseUtils.sqlEscapeString(result.getString("komisi")) + ", " +
								"poin=" + DatabaseUtils.sqlEscapeString(result.getString("poin")) + ", " +
								"nama=" + DatabaseUtils.sqlEscapeString(result.getString("nama")) + ", " +
								"flashnews=" + DatabaseUtils.sqlEscapeString(result.getString("flashnews")), "1"
				);
				// Member values are saved first; each is wrapped by sqlEscapeString, so quotes
				// inside them cannot break the assignment list.
				runOnUiThread(() -> showSchedules(busy, result));
				return;
			}
			if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
				// Each field is decrypted with CryptoHelper and turned into a String with the
				// platform default charset.
				String content = new String(enc.decrypt(result.getString("0101"), ""));
				String datastart = new String(enc.decrypt(result.getString("0102"), ""));
				String dataend = new String(enc.decrypt(result.getString("0103"), ""));
				runOnUiThread(() -> showUpdateLinkDialog(busy, content, datastart, dataend));
			} else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
				String statuscode = result.getString("0001");
				if (statuscode.equals("04")) {
					String content = new String(enc.decrypt(result.getString("0101"), ""));
					String info = new String(enc.decrypt(result.getString("0102"), ""));
					runOnUiThread(() -> showLogoutDialog(busy, content, info));
				}
			} else {
				runOnUiThread(() -> showMainRedirectDialog(busy));
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Dialog for status "04" on a list reply; yes opens MainActivity with the "logout" extra set
	 * to true.
	 */
	private void showLogoutDialog(AlertDialog busy, String title, String message) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						R.string.confirm_yes,
						(dialog, which) -> logoutAndOpenLogin(dialog, which)
				)
				.show();
	}

	/**
	 * Dialog for a list reply with "0101", "0102" and "0103": the decrypted first two give the
	 * title and message, the third labels a button that opens this package's store page.
	 */
	private void showUpdateLinkDialog(AlertDialog busy, String title, String message, String linkText) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						linkText,
						(dialog, which) -> openPlayStore(dialog, which)
				)
				.show();
	}

	/**
	 * Fallback dialog for an unrecognised list reply; its button sets MainActivity.sessionState to
	 * true and opens MainActivity.
	 */
	private void showMainRedirectDialog(AlertDialog busy) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(R.string.gangguan_koneksi)
				.setMessage(R.string.gangguan_koneksi_pesan)
				.setPositiveButton(
						R.string.lanjutkan,
						(dialog, which) -> goToMainAction(dialog, which)
				)
				.show();
	}

	/**
	 * Last step of a list request, on the UI thread: closes the progress dialog and gives the
	 * reply, with the stored filters, to resultListener.
	 */
	private void showSchedules(AlertDialog busy, JSONObject result) {
		busy.dismiss();
		resultListener.onDataLoaded(result, requestParam1, requestParam2, requestParam3);
	}

	private void logoutAndOpenLogin(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent(getApplicationContext(),
				MainActivity.class);
		intent.putExtra("logout", true);
		startActivity(intent);
	}

	/**
	 * Tries the market: URI first. If no app handles it, it opens the web store page for the same
	 * package name instead.
	 */
	private void openPlayStore(DialogInterface dialog, int which) {
		dialog.cancel();
		String appPackageName = getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
					+ appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(
							"https://play.google.com/store/apps/details?id="
							+ appPackageName)
			));
		}
	}

	private void goToMainAction(DialogInterface dialog, int which) {
		dialog.cancel();
		MainActivity.sessionState.setValue(true);
		Intent intent = new Intent(getApplicationContext(),
				MainActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the create or edit dialog. It first copies its arguments into the fields
	 * TransactionSubmitTask sends and picks create or edit from mode. It then fills the labels and
	 * sets the tabs, spinners and date and time fields, either from stored values or from
	 * defaults, and wires the pickers and buttons. Empty-string arguments mean "use the default".
	 */
	private void showTransactionDetail(
			final String scheduleId, final String productId,
			final String provider,
			final String product, final String destinationDescription,
			final String qty, final String endUserDescription,
			String textdestination, String textqty, String textenduser,
			String mode, String frekuensi, String dates, String date,
			String day) {
		productCode = productId;
		destination = destinationDescription;
		quantity = qty;
		endUser = endUserDescription;
		destinationNote = textdestination;
		quantityTitle = textqty;
		endUserTitle = textenduser;
		// An empty mode means a new schedule: type "B", one-time mode and no item id. Any other
		// mode edits scheduleId with that mode.
		if (mode.equals("")) {
			scheduleType = "B";
			scheduleMode = "1";
			itemId = "";
		} else {
			scheduleType = "E";
			scheduleMode = mode;
			itemId = scheduleId;
		}
		detailDialog =
				new AlertDialog.Builder(JadwalTrxActivity.this)
						.create();
		View view = getLayoutInflater()
				.inflate(R.layout.dialog_jadwal_trx, null);
		TextView providerText = view.findViewById(R.id.TV_information);
		TextView productIdText = view
				.findViewById(R.id.TV_customer);
		TextView productText = view
				.findViewById(R.id.TV_product);
		TextView actionTitleText = view
				.findViewById(R.id.TV_action);
		TextView destinationNoteLabel = view.findViewById(R.id.TV_destination);
		TextView destinationDescriptionText = view.findViewById(R.id.TV_transaction_dst);
		TextView quantityLabel = view.findViewById(R.id.TV_qty_text);
		TextView quantityDescriptionText = view.findViewById(R.id.TV_transaction_qty);
		TextView endUserNoLabel = view.findViewById(R.id.TV_enduser_text);
		TextView endUserDescriptionText = view.findViewById(R.id.TV_transaction_enduser);
		LinearLayout detailqty = view.findViewById(R.id.LL_detailqty);
		LinearLayout detailenduser = view.findViewById(R.id.LL_detailenduser);
		destinationNoteLabel.setText(destinationNote);
		destinationDescriptionText.setText(destinationDescription);
		// The quantity row is hidden for "" or "0", and the end-user row below is hidden for "".
		if (quantity.equals("") || quantity.equals("0")) {
			detailqty.setVisibility(View.GONE);
		} else {
			detailqty.setVisibility(View.VISIBLE);
			quantityLabel.setText(quantityTitle);
			quantityDescriptionText.setText(qty);
		}

		if (endUser.equals("")) {
			detailenduser.setVisibility(View.GONE);
		} else {
			detailenduser.setVisibility(View.VISIBLE);
			endUserNoLabel.setText(endUserTitle);
			endUserDescriptionText.setText(endUser);
		}

		providerText.setText(provider);
		productIdText.setText(productId);
		productText.setText(product);

		LinearLayout onceLayout = view.findViewById(R.id.LL_once);
		LinearLayout repeatLayout = view.findViewById(R.id.LL_repeat);
		LinearLayout todayTab = view.findViewById(R.id.LL_today_tab);
		LinearLayout weeklyTab = view.findViewById(R.id.LL_weekly_tab);
		LinearLayout monthlyTab = view
				.findViewById(R.id.LL_monthly_tab);

		RecyclerView periodTabs = view.findViewById(R.id.RV_period);
		// Tab taps go to onPeriodTabSelected along with the three tab layouts, so the matching one
		// can be shown.
		periodAdapter = new PeriodAdapter(periodLabels, (position, name, selectedView) -> onPeriodTabSelected(todayTab, weeklyTab, monthlyTab, position, name, selectedView));
		calendar = Calendar.getInstance();
		// With no stored day, today's weekday is mapped so Monday is "1" and Sunday "7". Calendar
		// numbers Sunday 1 and Monday 2, so Monday gives 2−2=0, which becomes "1", and Sunday
		// gives −1, which is replaced by 6 and becomes "7".
		if (day.equals("")) {
			int temp = calendar.get(Calendar.DAY_OF_WEEK) - 2;
			if (temp == -1) temp = 6;
			day = String.valueOf(temp + 1);
		}

		dayOfWeek = day;

		Spinner daySpinner = view.findViewById(R.id.SP_once_day);
		Spinner dateSpinner = view.findViewById(R.id.SP_once_date);

		daySpinner.setAdapter(dayAdapter);
		// The spinner position is the stored value minus one; the listener set next writes back
		// the position plus one.
		daySpinner.setSelection(Integer.parseInt(dayOfWeek) -1);
		daySpinner.setOnItemSelectedListener(this);
		if (date.equals("")) {
			// With no stored date, today's day of the month is used, except days 29 to 31, which
			// fall back to "1" because the date list stops at 28. Example: day 30 gives temp 29,
			// which is over 27, so temp becomes 0 and the result is "1".
			int temp = calendar.get(Calendar.DAY_OF_MONTH) - 1;
			if (temp > 27) temp = 0;
			date = String.valueOf(temp + 1);
		}
		dayOfMonth = date;
		dateSpinner.setAdapter(dateAdapter);
		dateSpinner.setSelection(Integer.parseInt(dayOfMonth) -1);
		dateSpinner.setOnItemSelectedListener(this);
		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(
				getApplicationContext());
		horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		periodTabs.setLayoutManager(horizontalLayoutManager);
		periodTabs.setItemAnimator(new DefaultItemAnimator());
		periodTabs.setAdapter(periodAdapter);

		RadioGroup scheduleTypeGroup = view
				.findViewById(R.id.RG_schedule_type);
		RadioButton onceButton = view
				.findViewById(R.id.RB_once);
		RadioButton repeatButton = view
				.findViewById(R.id.RB_repeat);
		// One-time mode shows the once layout and selects index 100, which lies beyond the three
		// labels. Repeating mode shows the tab given by frekuensi, or weekly when frekuensi is
		// empty.
		if (scheduleMode.equals("1")) {
			onceButton.setChecked(true);
			repeatButton.setChecked(false);
			onceLayout.setVisibility(View.VISIBLE);
			repeatLayout.setVisibility(View.GONE);
			periodAdapter.setSelected(100);
			periodAdapter.notifyDataSetChanged();
			todayTab.setVisibility(View.GONE);
			weeklyTab.setVisibility(View.GONE);
			monthlyTab.setVisibility(View.GONE);
		} else {
			repeatButton.setChecked(true);
			onceButton.setChecked(false);
			onceLayout.setVisibility(View.GONE);
			repeatLayout.setVisibility(View.VISIBLE);
			if (frekuensi.equals("")) {
				repeatFrequency = "2";
				periodAdapter.setSelected(1);
				todayTab.setVisibility(View.GONE);
				weeklyTab.setVisibility(View.VISIBLE);
				monthlyTab.setVisibility(View.GONE);
			} else {
				repeatFrequency = frekuensi;
				// frekuensi "1", "2" or "3" selects tab index 0, 1 or 2.
				periodAdapter.setSelected(Integer.parseInt(frekuensi) - 1);
				if (frekuensi.equals("1")) {
					todayTab.setVisibility(View.VISIBLE);
					weeklyTab.setVisibility(View.GONE);
					monthlyTab.setVisibility(View.GONE);
				}
				if (frekuensi.equals("2")) {
					todayTab.setVisibility(View.GONE);
					weeklyTab.setVisibility(View.VISIBLE);
					monthlyTab.setVisibility(View.GONE);
				}
				if (frekuensi.equals("3")) {
					todayTab.setVisibility(View.GONE);
					weeklyTab.setVisibility(View.GONE);
					monthlyTab.setVisibility(View.VISIBLE);
				}
			}
			periodAdapter.notifyDataSetChanged();
		}
		// Switching type resets the tabs. Once clears the tab selection; repeat returns to weekly
		// and sets repeatFrequency to "2". The monthly tab is hidden in both cases.
		scheduleTypeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						if (checkedId == R.id.RB_once) {
							scheduleMode = "1";
							onceLayout.setVisibility(View.VISIBLE);
							repeatLayout.setVisibility(View.GONE);
							periodAdapter.setSelected(100);
							periodAdapter.notifyDataSetChanged();
							todayTab.setVisibility(View.GONE);
							weeklyTab.setVisibility(View.GONE);
						} else {
							scheduleMode = "2";
							repeatFrequency = "2";
							onceLayout.setVisibility(View.GONE);
							repeatLayout.setVisibility(View.VISIBLE);
							periodAdapter.setSelected(1);
							periodAdapter.notifyDataSetChanged();
							todayTab.setVisibility(View.GONE);
							weeklyTab.setVisibility(View.VISIBLE);
						}
						monthlyTab.setVisibility(View.GONE);
					}
				});

		EditText startDateText = view.findViewById(R.id.ET_single_date_value);
		EditText startTimeText = view.findViewById(R.id.ET_today_time_value);
		EditText startTimeTextTwo = view.findViewById(R.id.ET_weekly_time_value);
		EditText startTimeTextThree = view.findViewById(R.id.ET_monthly_time_value);
		EditText startTimeTextFour = view.findViewById(R.id.ET_once_time_value);

		// A new schedule starts five minutes from now for both date and time. An existing one
		// parses its "tanggal" in "yyyy-MM-dd HH:mm:ss" form, and a parse failure is rethrown
		// unchecked.
		if (dates.equals("")) {
			startDate = dateFormat.format(calendar.getTimeInMillis()
					+ TimeUnit.MINUTES.toMillis(5));
			startTime = timeFormat.format(calendar.getTimeInMillis()
					+ TimeUnit.MINUTES.toMillis(5));
		}  else {
			Date myDate = null;
			try {
				myDate = dateTimeFormat.parse(dates);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
			startDate = dateFormat.format(myDate);
			startTime = timeFormat.format(myDate);
		}

		// All four time fields start with the same startTime.
		startDateText.setText(startDate);
		startTimeText.setText(startTime);
		startTimeTextTwo.setText(startTime);
		startTimeTextThree.setText(startTime);
		startTimeTextFour.setText(startTime);

		// Moves calendar to the picked day, so the next date picker opens there, and shows that
		// day in "d MMM yyyy" form.
		dateSetListener = (datePicker, year, month, day1) -> {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day1);
			SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy",
					Locale.US);
			startDate = format.format(calendar.getTimeInMillis());
			startDateText.setText(startDate);
		};
		startDateText.setOnClickListener(v -> showDatePicker(v));
		startTimeText.setOnClickListener(
				v -> {
					// The current text is split at ":" into hour and minute, so the field must
					// hold "H:m" text as written by timeFormat or the time setters.
					String oldTime = startTimeText.getText().toString();
					String[] times = oldTime.split(":");
					int hour = Integer.parseInt(times[0]);
					int minute = Integer.parseInt(times[1]);
					TimePickerDialog timePickerDialog;
					// false for is24HourView gives the 12-hour picker style; the chosen hour still
					// arrives in the range 0 to 23.
					timePickerDialog = new TimePickerDialog(JadwalTrxActivity.this,
							(view1, hourOfDay, minute1) -> {
								setTodayTimeText(startTimeText, view1, hourOfDay, minute1);
							},
							hour,
							minute, false);
					timePickerDialog.show();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getWindow()
							.getDecorView().getRootView().getWindowToken(), 0);
				}
		);

		startTimeTextTwo.setOnClickListener(
				v -> {
					String oldTime = startTimeTextTwo.getText().toString();
					String[] times = oldTime.split(":");
					int hour = Integer.parseInt(times[0]);
					int minute = Integer.parseInt(times[1]);
					TimePickerDialog timePickerDialog;
					timePickerDialog = new TimePickerDialog(JadwalTrxActivity.this,
							(view1, hourOfDay, minute1) -> {
								setWeeklyTimeText(startTimeTextTwo, view1, hourOfDay, minute1);
							},
							hour,
							minute, false);
					timePickerDialog.show();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getWindow()
							.getDecorView().getRootView().getWindowToken(), 0);
				}
		);

		startTimeTextThree.setOnClickListener(
				v -> {
					String oldTime = startTimeTextThree.getText().toString();
					String[] times = oldTime.split(":");
					int hour = Integer.parseInt(times[0]);
					int minute = Integer.parseInt(times[1]);
					TimePickerDialog timePickerDialog;
					timePickerDialog = new TimePickerDialog(JadwalTrxActivity.this,
							(view1, hourOfDay, minute1) -> {
								setMonthlyTimeText(startTimeTextThree, view1, hourOfDay, minute1);
							},
							hour,
							minute, false);
					timePickerDialog.show();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getWindow()
							.getDecorView().getRootView().getWindowToken(), 0);
				}
		);

		startTimeTextFour.setOnClickListener(
				v -> {
					String oldTime = startTimeTextFour.getText().toString();
					String[] times = oldTime.split(":");
					int hour = Integer.parseInt(times[0]);
					int minute = Integer.parseInt(times[1]);
					TimePickerDialog timePickerDialog;
					timePickerDialog = new TimePickerDialog(JadwalTrxActivity.this,
							(view1, hourOfDay, minute1) -> {
								setOnceTimeText(startTimeTextFour, view1, hourOfDay, minute1);
							},
							hour,
							minute, false);
					timePickerDialog.show();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getWindow()
							.getDecorView().getRootView().getWindowToken(), 0);
				}
		);

		View detailAction = view
				.findViewById(R.id.CB_delete);
		View saveAction = view
				.findViewById(R.id.CB_save);
		// An empty scheduleId gives the create_schedule title; any other id gives schedule_title.
		if (scheduleId.equals("")) {
			actionTitleText.setText(R.string.create_schedule);
		}
		else {
			actionTitleText.setText(R.string.schedule_title);
		}

		// The CB_delete button only closes this dialog. Saving goes through a confirmation and
		// then confirmSchedule.
		detailAction.setOnClickListener(v -> dismissDetailDialog(v));
		saveAction.setOnClickListener(v -> showSaveConfirm(scheduleId, v));
		detailDialog.setView(view);
		detailDialog.show();
	}

	/**
	 * Marks the tapped tab, shows its layout, and sets repeatFrequency to position plus one. A
	 * position outside 0 to 2 only changes the marked tab.
	 */
	private void onPeriodTabSelected(
			LinearLayout todayTab , LinearLayout weeklyTab , LinearLayout monthlyTab,
			int position, String name, View selectedView) {
		periodAdapter.setSelected(position);
		periodAdapter.notifyDataSetChanged();
		if (position == 0) {
			todayTab.setVisibility(View.VISIBLE);
			weeklyTab.setVisibility(View.GONE);
			monthlyTab.setVisibility(View.GONE);
			repeatFrequency = "1";
		} else if (position == 1) {
			todayTab.setVisibility(View.GONE);
			weeklyTab.setVisibility(View.VISIBLE);
			monthlyTab.setVisibility(View.GONE);
			repeatFrequency = "2";
		} else if (position == 2) {
			todayTab.setVisibility(View.GONE);
			weeklyTab.setVisibility(View.GONE);
			monthlyTab.setVisibility(View.VISIBLE);
			repeatFrequency = "3";
		}
	}

	/**
	 * Each time setter writes "hours:minutes" without zero padding to the shared startTime and to
	 * its own field; for example, 9 and 5 give "9:5".
	 */
	private void setTodayTimeText(EditText editText, TimePicker timePicker, int hours, int minutes) {
		startTime = hours + ":" + minutes;
		editText.setText(startTime);
	}

	private void setOnceTimeText(EditText editText, TimePicker timePicker, int hours, int minutes) {
		startTime = hours + ":" + minutes;
		editText.setText(startTime);
	}

	private void setMonthlyTimeText(EditText editText, TimePicker timePicker, int hours, int minutes) {
		startTime = hours + ":" + minutes;
		editText.setText(startTime);
	}

	private void setWeeklyTimeText(EditText editText, TimePicker timePicker, int hours, int minutes) {
		startTime = hours + ":" + minutes;
		editText.setText(startTime);
	}

	/**
	 * Opens the date picker at calendar's date with a minimum of now minus one second, so today
	 * can still be picked.
	 */
	private void showDatePicker(View v) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				JadwalTrxActivity.this, dateSetListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = datePickerDialog.getDatePicker();
		datePicker.setMinDate(System.currentTimeMillis() - 1000);
		datePickerDialog.show();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
				.getRootView().getWindowToken(), 0);
	}

	/**
	 * Sends only when mode is set, there is a schedule id or product code, and either one-time
	 * mode has a date and time or repeating mode has a frequency and time; otherwise it shows a
	 * toast. Example: mode "2" with repeatFrequency "3" and startTime "8:0" passes even with an
	 * empty startDate.
	 */
	private void confirmSchedule(String scheduleId, DialogInterface dialog, int which) {
		if (!scheduleMode.equals("")
				&& (!scheduleId.equals("") || !productCode.equals(""))
				&& (scheduleMode.equals("1") && !startDate.equals("") && !startTime.equals("")
				|| scheduleMode.equals("2") && !repeatFrequency.equals("") && !startTime.equals(""))) {
			submitTransaction();
		} else {
			Toast.makeText(
					getApplicationContext(),
					getApplicationContext().getString(R.string.txt_alert_scheduledetail),
					Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void dismissDetailDialog(View v) {
		detailDialog.dismiss();
	}

	/**
	 * Confirmation before saving; yes runs confirmSchedule with the scheduleId the dialog was
	 * opened for, and no just cancels.
	 */
	private void showSaveConfirm(String scheduleId, View view) {
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(JadwalTrxActivity.this);
		builderSingle.setTitle(R.string.message_warning);
		builderSingle.setMessage(R.string.confirm_delete);
		builderSingle.setPositiveButton(R.string.yes,
				(dialog, which) -> confirmSchedule(scheduleId, dialog, which));

		builderSingle.setNegativeButton(R.string.no,
				(dialog, which) -> cancelDialogAction(dialog, which));
		builderSingle.show();
	}

	private static void cancelDialogAction(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	/**
	 * Success dialog after a save; its OK also closes the edit dialog and reloads the list from
	 * the start.
	 */
	private void showSuccessDialog(AlertDialog busy, String content, String info) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(content)
				.setMessage(info)
				.setPositiveButton(
						"OK",
						(dialog, which) -> reloadAfterOk(dialog, which)
				)
				.show();
	}

	/**
	 * Plain notification dialog for a save reply with status "01"; OK only closes it.
	 */
	private void showMessageDialog(AlertDialog busy, String info) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(R.string.txt_notification)
				.setMessage(info)
				.setPositiveButton("OK", (dialog, which) -> dismissOkAction(dialog, which))
				.show();
	}

	/**
	 * Callable for saving a schedule. It reads the activity's schedule fields at the moment it
	 * runs, encrypts each non-empty value, and posts them all with ApiRequest to setting.serverUrl
	 * under "1001j".
	 */
	class TransactionSubmitTask implements Callable<JSONObject> {
		public TransactionSubmitTask() {
		}

		@Override
		public JSONObject call() {
			ApiRequest request = new ApiRequest();

			String validtoken = userSession.getToken();
			String kodeSesi = userSession.getSessionCode();
			String passKey = userSession.getPassKey();
			String regId = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.getString("regID", null);

			String NetCellId = "0", NetLAC = "0", SimCodeMCC = "",
					SimCodeMNC = "";
			int cellid = 0;
			int lac = 0;

			String netOperator = "";
			String mcc = "";
			String mnc = "";
			// Same cell lookup as in ScheduleListTask, giving cell id and LAC 0 and empty mcc and
			// mnc without both permissions or a GSM phone.
			if (ContextCompat.checkSelfPermission(getApplicationContext(),
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(getApplicationContext(),
								Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
							TELEPHONY_SERVICE);
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {

					netOperator = telephonyManager.getNetworkOperator();
					GsmCellLocation location;
					if (netOperator != null && !netOperator.equals("")
								&& (location = (GsmCellLocation) telephonyManager
									.getCellLocation()) != null) {
						cellid = location.getCid();
						lac = location.getLac() & 0xffff;
						if (netOperator.length() >= 3) {
							mcc = netOperator.substring(0, 3);
							mnc = netOperator.substring(3);
						}
					}
				}
			}

			NetCellId = Integer.toString(cellid);
			NetLAC = Integer.toString(lac);
			SimCodeMCC = mcc;
			SimCodeMNC = mnc;

			CryptoHelper enc = new CryptoHelper();

			String strtoken = "";
			String strpwd = "";
			String strregId = "";
			String strProductCode = "";
			String strDestination = "";
			String strEndUser = "";
			String strQuantity = "";
			String strDestinationNote = "";
			String strEndUserTitle = "";
			String strQuantityTitle = "";
			String strStartDate = "";
			String strRepeatFrequency = "";
			String strStartTime = "";
			String strItemId = "";
			String strDayOfWeek = "";
			String strDayOfMonth = "";

			try {
				// The token, regId and cell fields are encrypted without passKey; the second token
				// field, the session code and all schedule fields use passKey. CryptoHelper.encode
				// then turns each result into text.
				strtoken = CryptoHelper.encode(
					enc.encrypt(validtoken,"")
				);
				strpwd = CryptoHelper.encode(
						enc.encrypt(validtoken,passKey)
				);
				strregId = CryptoHelper.encode(
						enc.encrypt(regId,"")
				);

				if (kodeSesi != null && !kodeSesi.equals("")) {
					kodeSesi = CryptoHelper.encode(
							enc.encrypt(kodeSesi,passKey)
					);
				}

				// Null or empty values are sent as "" rather than encrypted.
				strItemId = (itemId != null && !itemId.equals("")) ? CryptoHelper.encode(
						enc.encrypt(itemId,passKey)
				) : "";

				strProductCode = (productCode != null && !productCode.equals("")) ? CryptoHelper.encode(
						enc.encrypt(productCode,passKey)
				) : "";

				strDestination = (destination != null && !destination.equals(""))
						? CryptoHelper.encode(
							enc.encrypt(destination,passKey)
				) : "";
				strEndUser = (endUser != null && !endUser.equals("")) ? CryptoHelper.encode(
						enc.encrypt(endUser,passKey)
				) : "";
				strQuantity = (quantity != null && !quantity.equals("")) ? CryptoHelper.encode(
					enc.encrypt(quantity,passKey)
				) : "";

				strDestinationNote = (destinationNote != null && !destinationNote.equals("")) ? CryptoHelper.encode(
					enc.encrypt(destinationNote,passKey)
				) : "";
				strEndUserTitle = (endUserTitle != null && !endUserTitle.equals("")) ? CryptoHelper.encode(
					enc.encrypt(endUserTitle,passKey)
				) : "";
				strQuantityTitle = (quantityTitle != null && !quantityTitle.equals("")) ? CryptoHelper.encode(
					enc.encrypt(quantityTitle,passKey)
				) : "";
				strStartDate = (startDate != null && !startDate.equals("")) ? CryptoHelper.encode(
					enc.encrypt(startDate,passKey)
				) : "";
				strRepeatFrequency = (repeatFrequency != null && !repeatFrequency.equals("")) ? CryptoHelper.encode(
					enc.encrypt(repeatFrequency,passKey)
				) : "";
				strStartTime = (startTime != null && !startTime.equals("")) ? CryptoHelper.encode(
					enc.encrypt(startTime,passKey)
				) : "";
				strDayOfWeek = (dayOfWeek != null && !dayOfWeek.equals("")) ? CryptoHelper.encode(
					enc.encrypt(dayOfWeek,passKey)
				) : "";
				strDayOfMonth = (dayOfMonth != null && !dayOfMonth.equals("")) ? CryptoHelper.encode(
					enc.encrypt(dayOfMonth,passKey)
				) : "";

				//Locator
				if (NetCellId != null && !NetCellId.equals("")) {
					NetCellId = CryptoHelper.encode(
						enc.encrypt(NetCellId,"")
					);
				}

				if (NetLAC != null && !NetLAC.equals("")) {
					NetLAC = CryptoHelper.encode(
						enc.encrypt(NetLAC,"")
					);
				}

				if (SimCodeMCC != null && !SimCodeMCC.equals("")) {
					SimCodeMCC = CryptoHelper.encode(
						enc.encrypt(SimCodeMCC,"")
					);
				}

				if (SimCodeMNC != null && !SimCodeMNC.equals("")) {
					SimCodeMNC = CryptoHelper.encode(
						enc.encrypt(SimCodeMNC,"")
					);
				}

			} catch (Exception ex) {
				// If any encryption throws, the values not yet processed keep their starting
				// values, and the request is still built and sent below.
				ex.printStackTrace();
			}

			// Keys are fixed server field codes. scheduleType and scheduleMode are sent as plain
			// text; everything else goes in the form prepared above.
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("D0001", "1001j");
			parameters.put("1001", strtoken);
			parameters.put("1011", strpwd);
			parameters.put("1110", kodeSesi);
			parameters.put("j101", scheduleType);
			parameters.put("1101", strProductCode);
			parameters.put("0101", strDestination);
			parameters.put("1010", strEndUser);
			parameters.put("0100", strQuantity);
			parameters.put("k001", strItemId);
			parameters.put("3010", scheduleMode);
			parameters.put("3110", strStartDate);
			parameters.put("3101", strRepeatFrequency);
			parameters.put("3011", strStartTime);
			parameters.put("3001", strDayOfWeek);
			parameters.put("3111", strDayOfMonth);
			parameters.put("4001", strDestinationNote);
			parameters.put("4010", strEndUserTitle);
			parameters.put("4110", strQuantityTitle);
			parameters.put("1111", strregId);

			parameters.put("2020", NetCellId);
			parameters.put("2121", NetLAC);
			parameters.put("2222", SimCodeMCC);
			parameters.put("1212", SimCodeMNC);

			// The values from setting and three fixed V-fields are added the same way in
			// ScheduleStatusTask.
			parameters.put("K0101", setting.appKey);
			parameters.put("N0101", setting.appSecret);
			parameters.put("N0111", setting.appToken);
			parameters.put("V1001", "11");
			parameters.put("V1002", "98");
			parameters.put("V1003", "1");

			// request.send is called directly inside call(), so it runs on whatever thread
			// ApiClient uses. The reply is also kept in the static lastResponse.
			lastResponse = request.send(
					setting.serverUrl, parameters);
			return lastResponse;
		}
	}

	private void dismissOkAction(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	/**
	 * Callable that activates ("A"), deactivates ("N") or deletes ("D") one schedule. It encrypts
	 * the action and id with passKey and posts them under "1001s", with the same session,
	 * registration and cell fields as a save.
	 */
	class ScheduleStatusTask implements Callable<JSONObject> {
		private String action;
		private String scheduleId;

		public ScheduleStatusTask(String action, String scheduleId) {
			this.action = action;
			this.scheduleId = scheduleId;
		}

		@Override
		public JSONObject call() {
			ApiRequest request = new ApiRequest();

			String validtoken = userSession.getToken();
			String kodeSesi = userSession.getSessionCode();
			String passKey = userSession.getPassKey();
			String regId = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.getString("regID", null);

			String NetCellId = "0", NetLAC = "0", SimCodeMCC = "",
					SimCodeMNC = "";

			int cellid = 0;
			int lac = 0;
			String netOperator = "";

			String mcc = "";
			String mnc = "";

			if (ContextCompat.checkSelfPermission(getApplicationContext(),
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(getApplicationContext(),
								Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
							TELEPHONY_SERVICE);
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {

					netOperator = telephonyManager.getNetworkOperator();
					GsmCellLocation location;
					if (netOperator != null && !netOperator.equals("")
								&& (location = (GsmCellLocation) telephonyManager
									.getCellLocation()) != null) {
						cellid = location.getCid();
						lac = location.getLac() & 0xffff;
						if (netOperator.length() >= 3) {
							mcc = netOperator.substring(0, 3);
							mnc = netOperator.substring(3);
						}
					}
				}
			}

			NetCellId = Integer.toString(cellid);
			NetLAC = Integer.toString(lac);
			SimCodeMCC = mcc;
			SimCodeMNC = mnc;

			CryptoHelper enc = new CryptoHelper();

			String strtoken = "";
			String strpwd = "";
			String strregId = "";
			String strAction = "";
			String strItemId = "";

			try {
				strtoken = CryptoHelper.encode(
							enc.encrypt(validtoken,"")
				);
				strpwd = CryptoHelper.encode(
						enc.encrypt(validtoken,passKey)
				);
				strregId = CryptoHelper.encode(
						enc.encrypt(regId,"")
				);

				if (kodeSesi != null && !kodeSesi.equals("")) {
					kodeSesi = CryptoHelper.encode(
							enc.encrypt(kodeSesi,passKey)
					);
				}

				// A null or empty id or action is sent as "" rather than encrypted.
				if (this.scheduleId != null && !this.scheduleId.equals("")) {
					strItemId = CryptoHelper.encode(
							enc.encrypt(scheduleId,passKey)
					);
				} else {
					strItemId = "";
				}

				if (this.action != null && !this.action.equals("")) {
					strAction = CryptoHelper.encode(
						enc.encrypt(action,passKey)
					);
				} else {
					strAction = "";
				}

				if (NetCellId != null && !NetCellId.equals("")) {
					NetCellId = CryptoHelper.encode(
							enc.encrypt(NetCellId,"")
					);
				}

				if (NetLAC != null && !NetLAC.equals("")) {
					NetLAC = CryptoHelper.encode(
							enc.encrypt(NetLAC,"")
					);
				}

				if (SimCodeMCC != null && !SimCodeMCC.equals("")) {
					SimCodeMCC = CryptoHelper.encode(
							enc.encrypt(SimCodeMCC,"")
					);
				}

				if (SimCodeMNC != null && !SimCodeMNC.equals("")) {
					SimCodeMNC = CryptoHelper.encode(
							enc.encrypt(SimCodeMNC,"")
					);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("D0001", "1001s");
			parameters.put("1001", strtoken);
			parameters.put("1011", strpwd);
			parameters.put("1110", kodeSesi);
			parameters.put("0101", strAction);
			parameters.put("k001", strItemId);
			parameters.put("1111", strregId);

			parameters.put("2020", NetCellId);
			parameters.put("2121", NetLAC);
			parameters.put("2222", SimCodeMCC);
			parameters.put("1212", SimCodeMNC);

			parameters.put("K0101", setting.appKey);
			parameters.put("N0101", setting.appSecret);
			parameters.put("N0111", setting.appToken);
			parameters.put("V1001", "11");
			parameters.put("V1002", "98");
			parameters.put("V1003", "1");

			lastResponse = request.send(
					setting.serverUrl, parameters);
			return lastResponse;
		}
	}

	/**
	 * Handles a status-action reply. With "0001" and a non-null "saldo" it saves member values.
	 * Status "00" then shows decrypted "1001" as the title and "0101" as the message, with an OK
	 * that reloads the list; status "01" shows decrypted "0101", or gangguan_koneksi_pesan when it
	 * is null. Without "saldo" it falls through to the update, logout or info dialogs like the
	 * other handlers.
	 */
	private void handleStatusResponse(AlertDialog busy, String action, JSONObject result) {
		try {
			CryptoHelper enc = new CryptoHelper();
			if (result != null && result.getString("0001") != null && !result.isNull("saldo")) {
				String statuscode = result.getString("0001");
				// update value
				mainViewModel.saveValue("user",
						"level=" + DatabaseUtils.sqlEscapeString(result.getString("level")) + ", " +
								"saldo=" + DatabaseUtils.sqlEscapeString(result.getString("saldo")) + ", " +
								"komisi=" + DatabaseUtils.sqlEscapeString(result.getString("komisi")) + ", " +
								"poin=" + DatabaseUtils.sqlEscapeString(result.getString("poin")) + ", " +
								"nama=" + DatabaseUtils.sqlEscapeString(result.getString("nama")) + ", " +
								"flashnews=" + DatabaseUtils.sqlEscapeString(result.getString("flashnews")), "1"
				);
				if (statuscode.equals("00")) {
					try {
						String content = result.getString("0101");
						byte[] bcrypt = enc.decrypt(content, "");
						String datastart = new String(bcrypt);
						String detailNota = result.getString("1001");
						byte[] bdet = enc.decrypt(detailNota, "");
						String detailText = new String(bdet);
						runOnUiThread(() -> showResultWithOk(busy, detailText, datastart, action));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (statuscode.equals("01")) {
					try {
						String content = result.isNull("0101") ? getApplicationContext().getString(R.string.gangguan_koneksi_pesan)
								: new String(enc.decrypt(result.getString("0101"), ""));
						runOnUiThread(() -> showErrorDialog(busy, content));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
				String content = new String(enc.decrypt(result.getString("0101"), ""));
				String datastart = new String(enc.decrypt(result.getString("0102"), ""));
				String dataend = new String(enc.decrypt(result.getString("0103"), ""));
				runOnUiThread(() -> showOpenStoreDialog(busy, content, datastart, dataend));
			} else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
				String statuscode = result.getString("0001");
				if (statuscode.equals("04")) {
					String content = new String(enc.decrypt(result.getString("0101"), ""));
					String info = new String(enc.decrypt(result.getString("0102"), ""));
					runOnUiThread(() -> showLogoutConfirm(busy, content, info));
				}
			} else {
				// The last branch shows the decrypted "0101" when present, else
				// gangguan_koneksi_pesan, so even a null reply gets a message.
				String content = (result != null && !result.isNull("0101"))
						? new String(enc.decrypt(result.getString("0101"), ""))
						: getApplicationContext().getString(R.string.gangguan_koneksi_pesan);
				runOnUiThread(() -> showInfoPrompt(busy, content));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Same branch order as handleStatusResponse, applied to a save reply. Success goes to
	 * showSuccessDialog, which also closes the edit dialog.
	 */
	private void handleTransactionResponse(AlertDialog busy, JSONObject result) {
		try {
			CryptoHelper enc = new CryptoHelper();
			if (result != null && result.getString("0001") != null && !result.isNull("saldo")) {
				String statuscode = result.getString("0001");
				// update value
				mainViewModel.saveValue("user",
						"level=" + DatabaseUtils.sqlEscapeString(result.getString("level")) + ", " +
								"saldo=" + DatabaseUtils.sqlEscapeString(result.getString("saldo")) + ", " +
								"komisi=" + DatabaseUtils.sqlEscapeString(result.getString("komisi")) + ", " +
								"poin=" + DatabaseUtils.sqlEscapeString(result.getString("poin")) + ", " +
								"nama=" + DatabaseUtils.sqlEscapeString(result.getString("nama")) + ", " +
								"flashnews=" + DatabaseUtils.sqlEscapeString(result.getString("flashnews")), "1"
				);
				if (statuscode.equals("00")) {
					try {
						String content = result.getString("0101");
						byte[] bcrypt = enc.decrypt(content, "");
						String datastart = new String(bcrypt);
						String detailNota = result.getString("1001");
						byte[] bdet = enc.decrypt(detailNota, "");
						String detailText = new String(bdet);
						runOnUiThread(() -> showSuccessDialog(busy, detailText, datastart));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (statuscode.equals("01")) {
					try {
						String content = result.isNull("0101") ? getApplicationContext().getString(R.string.gangguan_koneksi_pesan)
								: new String(enc.decrypt(result.getString("0101"), ""));
						runOnUiThread(() -> showMessageDialog(busy, content));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
				String content = new String(enc.decrypt(result.getString("0101"), ""));
				String datastart = new String(enc.decrypt(result.getString("0102"), ""));
				String dataend = new String(enc.decrypt(result.getString("0103"), ""));
				runOnUiThread(() -> showStoreLinkDialog(busy, content, datastart, dataend));
			} else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
				String statuscode = result.getString("0001");
				if (statuscode.equals("04")) {
					String content = new String(enc.decrypt(result.getString("0101"), ""));
					String info = new String(enc.decrypt(result.getString("0102"), ""));
					runOnUiThread(() -> showLogoutPrompt(busy, content, info));
				}
			} else {
				String content = (result != null && !result.isNull("0101"))
						? new String(enc.decrypt(result.getString("0101"), ""))
						: getApplicationContext().getString(R.string.gangguan_koneksi_pesan);
				runOnUiThread(() -> showInfoDialog(busy, content));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same progress-dialog pattern as submitScheduleRequest: it runs TransactionSubmitTask and
	 * hands the reply to handleTransactionResponse.
	 */
	private void submitTransaction() {
		// shows a progress dialog while the request runs
		AlertDialog.Builder closeBuilder = new AlertDialog.Builder(JadwalTrxActivity.this);
		closeBuilder.setCancelable(false);
		closeBuilder.setView(R.layout.fragment_progress);
		final AlertDialog busy = closeBuilder.create();
		runOnUiThread(() -> showDialogNow(busy));
		new ApiClient().execute(new TransactionSubmitTask(), result -> handleTransactionResponse(busy, (JSONObject) result));
	}

	/**
	 * OK on a save success: closes the edit dialog and reloads from offset "0" without filters.
	 */
	private void reloadAfterOk(DialogInterface dialog, int which) {
		dialog.cancel();
		detailDialog.dismiss();
		requestSchedules("0", "", "",
				"");
	}

	private void logoutAction(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent(getApplicationContext(),
				MainActivity.class);
		intent.putExtra("logout", true);
		startActivity(intent);
	}

	private static void showDialogNow(AlertDialog busy) {
		busy.show();
	}

	/**
	 * Update dialog for a status reply carrying "0101", "0102" and "0103"; its button opens this
	 * package's store page.
	 */
	private void showOpenStoreDialog(AlertDialog busy, String info, String datastart, String dataend) {
		busy.dismiss();
		AlertDialog.Builder builder =
				new AlertDialog.Builder(JadwalTrxActivity.this);
		builder.setTitle(info);
		builder.setMessage(datastart);
		builder.setPositiveButton(dataend,
				(dialog, which) -> openStoreAction(dialog, which));
		builder.show();
	}

	/**
	 * Logout dialog for a save reply with status "04"; yes opens MainActivity with the "logout"
	 * extra.
	 */
	private void showLogoutPrompt(AlertDialog busy, String content, String info) {
		busy.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				JadwalTrxActivity.this);
		builder.setTitle(content);
		builder.setMessage(info);
		builder.setPositiveButton(R.string.confirm_yes,
				(dialog, which) -> logoutAction(dialog, which));
		builder.show();
	}

	private void openStoreAction(DialogInterface dialog, int which) {
		dialog.cancel();
		String appPackageName = getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id="
							+ appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	private void showStoreLinkDialog(AlertDialog busy, String info, String data, String storeUrl) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(info)
				.setMessage(data)
				.setPositiveButton(storeUrl,
						(dialog, which) -> openPlayStore(dialog, which)
				)
				.show();
	}

	/**
	 * Fallback dialog for a status reply; OK only closes it.
	 */
	private void showInfoPrompt(AlertDialog busy, String content) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(R.string.txt_notification)
				.setMessage(content)
				.setPositiveButton(
						"OK",
						(dialog, which) -> dismissInfoAction(dialog, which)
				)
				.show();
	}

	private static void dismissInfoAction(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	private void logoutNowAction(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("logout", true);
		startActivity(intent);
	}

	/**
	 * Logout dialog for a status reply with status "04"; yes opens MainActivity with the "logout"
	 * extra.
	 */
	private void showLogoutConfirm(AlertDialog busy, String errorTitle, String errorMessage) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(errorTitle)
				.setMessage(errorMessage)
				.setPositiveButton(
						R.string.confirm_yes,
						(dialog, which) -> logoutNowAction(dialog, which)
				)
				.show();
	}

	/**
	 * Fallback dialog for a save reply; OK only closes it.
	 */
	private void showInfoDialog(AlertDialog busy, String info) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(R.string.txt_notification)
				.setMessage(info)
				.setPositiveButton(
						"OK",
						(dialog, which) -> dismissOkAction(dialog, which)
				)
				.show();
	}

	/**
	 * Dialog for a status reply with code "01"; OK only closes it.
	 */
	private void showErrorDialog(AlertDialog busy, String info) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(R.string.txt_notification)
				.setMessage(info)
				.setPositiveButton(
						"OK",
						(dialog, which) -> cancelInfoAction(dialog, which)
				)
				.show();
	}

	/**
	 * Success dialog for a status action; OK passes the action on to afterDeleteConfirm.
	 */
	private void showResultWithOk(AlertDialog busy, String title, String message, String action) {
		busy.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						"OK",
						(dialog, which) -> afterDeleteConfirm(action, dialog, which)
				)
				.show();
	}

	/**
	 * Closes the edit dialog only after a delete, when one exists, then reloads the list from the
	 * start for every action.
	 */
	private void afterDeleteConfirm(String action, DialogInterface dialog, int which) {
		dialog.cancel();
		if (action.equals("D") && detailDialog != null) {
			detailDialog.dismiss();
		}
		requestSchedules("0", "", "",
				"");
	}

	private static void cancelInfoAction(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	/**
	 * Shows a progress dialog and runs ScheduleStatusTask. The action is also passed to
	 * handleStatusResponse, so afterDeleteConfirm can tell whether to close the edit dialog.
	 */
	private void submitItemAction(String action, String itemId) {
		// shows a progress dialog while the request runs
		AlertDialog.Builder closeBuilder = new AlertDialog.Builder(
				JadwalTrxActivity.this);
		closeBuilder.setCancelable(false);
		closeBuilder.setView(R.layout.fragment_progress);
		final AlertDialog busy = closeBuilder.create();
		runOnUiThread(() -> showDialogNow(busy));
		new ApiClient().execute(new ScheduleStatusTask(action, itemId), result -> handleStatusResponse(busy, action, (JSONObject) result));
	}
}
