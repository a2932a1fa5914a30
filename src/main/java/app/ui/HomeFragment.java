/*
 * Builds a home screen of fixed menu tiles and a banner carousel, hiding tiles by a member menu
 * filter and opening menus by code. onCreate reads the arguments and computes sizes. onViewCreated
 * binds the tiles, registers LiveData observers on two activity-scoped view models and starts the
 * banner request. The response travels from FetchTask through the ApiClient callback and
 * postResultToUi to showResponse on the UI thread, which fills the RecyclerView and may show a
 * dialog driven by the server. Auto-scrolling is a self-rescheduling loop on mainHandler, gated by
 * the scrollEnabled flag that lifecycle callbacks and the view model scroll flag toggle.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PageScrollBinding;

import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.ApiClient2;
import com.quasarix.otoreport.library.CenterZoomLayoutManager;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.SnapHelperBinder;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener    {

    setting settings;
    /**
     * Gate read by scrollNext on every tick. It is set false on pause, stop, destroy and
     * setAutoScroll(false), and true on resume, view creation and setAutoScroll(true). The tick
     * loop keeps running while it is false; only the scroll step is skipped.
     */
    boolean scrollEnabled = false;
    boolean loaded = false;
    /**
     * Activity-scoped view model that carries the menu code and the scroll flag. It is also handed
     * to each BannerAdapter in showResponse.
     */
    private HomeViewModel homeViewModel;
    private OtherViewModel otherViewModel;
    /**
     * Raw list filled in onViewCreated with one MenuItem2 per tile. Elements are cast back to
     * MenuItem2 when the filter is applied.
     */
    private ArrayList menuItems;
    private TextView subtitleView;
    private TextView titleView;
    /**
     * Last accepted member data. It starts as an empty MemberInfo and is replaced by
     * updateUserData only when the new data has a non-empty id. onResume reapplies its labels and
     * filter.
     */
    MemberInfo userData = new MemberInfo();
    private String currentFilter;

    private PageScrollBinding binding;
    /**
     * Created in onViewCreated with the initial userData object. Tile clicks and view model codes
     * all navigate through it.
     */
    MenuNavigator menuNavigator;

    /**
     * Set in onCreate and halved on devices without high memory; cardWidth is half of the result.
     */
    int screenWidth;
    int cardWidth;

    private int homeType;

    /**
     * Main-looper handler that owns the banner timers. Its queue is cleared in onDestroyView and
     * onDestroy, which ends the scroll loop.
     */
    private Handler mainHandler;
    /**
     * Non-null only while a three-second resume is pending; setAutoScroll checks it to avoid
     * scheduling a second one.
     */
    private Handler autoScrollHandler;
    String reservedText = "";
    String reservedTitle = "";
    String reservedMessage = "";
    String reservedCode = "";
    String reservedLink = "";
    String reservedNote = "";
    /**
     * Taken from the idmem argument in onCreate and sent with each banner request. An empty id
     * skips the banner fetch.
     */
    String memberId = "";


    /**
     * Drops the response when the fragment has no activity, since showResponse needs the activity
     * for adapters and dialogs. Otherwise it hands the response to the UI thread, where view and
     * dialog work must run. The argument order differs from showResponse's.
     */
    private void postResultToUi(String imageType, int imageWidth, RecyclerView recyclerView, Boolean autoScroll, int delayMillis, JSONObject response) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            showResponse(response, imageType, imageWidth, recyclerView, autoScroll, delayMillis);
        });
    }


    /**
     * Ignores data with an empty id. Tile visibility is recomputed only when the filter differs
     * from the one held in userData, so a repeated delivery of the same filter changes no tiles.
     * The labels are refreshed every time.
     */
    private void updateUserData(MemberInfo data)    {

        if (!data.getId().isEmpty())     {
            if (!userData.getMenuFilter().equals(data.getMenuFilter()))      {
                if (!menuItems.isEmpty())     {

                    for (int i = 0; i < menuItems.size(); i++) {
                        MenuItem2 item = (MenuItem2) menuItems.get(i);
                        // The filter is wrapped in pipes, e.g. 64115|64119 becomes |64115|64119|.
                        // A tile whose code ApiClient2.contains matches against it is set to GONE;
                        // every other tile is shown.
                        boolean visible = ApiClient2.contains(item.getCode(),"|" + data.getMenuFilter() + "|");
                        View view = item.getView();
                        if (visible)     {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            userData = data;
            currentFilter = data.getMenuFilter();
            subtitleView.setText(data.getSubtitle());
            titleView.setText(data.getTitle());

        }


    }




    /**
     * Each openMenuItem handler is bound in onViewCreated to one tile layout and forwards a fixed
     * code to MenuNavigator. That code is the same one stored in the tile's MenuItem2, so
     * filtering and navigation use the same key.
     */
    private void openMenuItem406034(View view) {
        menuNavigator.openMenuByCode("406034");
    }

    private void openMenuItem64115(View view) {
        menuNavigator.openMenuByCode("64115");
    }

    private void openMenuItem64119(View view) {
        menuNavigator.openMenuByCode("64119");
    }

    private void openMenuItem149245(View view) {
        menuNavigator.openMenuByCode("149245");
    }

    private void openMenuItem126304(View view) {
        menuNavigator.openMenuByCode("126304");
    }

    private void openMenuItem304880(View view) {
        menuNavigator.openMenuByCode("304880");
    }

    private void openMenuItem406048(View view) {
        menuNavigator.openMenuByCode("406048");
    }

    private void openMenuItem383900(View view) {
        menuNavigator.openMenuByCode("383900");
    }

    /**
     * Observer target for the view model menu code; null and empty values are ignored.
     */
    private void openMenuCode(String menuCode) {

        if (menuCode != null)    {
            if (!menuCode.isEmpty()) {

                // Resets the stored code before navigating. When that empty value comes back to
                // this observer, the check above drops it, so a posted code opens only once.
                homeViewModel.setMenuCode("");

                menuNavigator.openMenuByCode(menuCode);


            }
        }

    }

    /**
     * Runs from the delayed handler. It sets the view model flag back to true, which reaches
     * setAutoScroll(true) through the observer registered in onViewCreated.
     */
    private void resumeAutoScroll()  {
        homeViewModel.setScrollEnabled(true);
    }


    /**
     * Observer of the view model scroll flag. True turns scrolling on and cancels any pending
     * resume. False turns it off and, if no resume is pending, schedules one three seconds later.
     * Repeated false values during the pause do not extend it, because the existing handler is
     * kept.
     */
    private void setAutoScroll(Boolean isEnabled)    {

        if (isEnabled)    {
            scrollEnabled = true;
            if (autoScrollHandler != null)    {
                // Clearing the reference lets the next false value schedule a fresh pause.
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler = null;
            }
        } else {
            scrollEnabled = false;

            // Re-enable auto scrolling after a short pause
            if (autoScrollHandler == null)      {
                autoScrollHandler = new Handler(Looper.getMainLooper());
                autoScrollHandler.postDelayed(() -> {
                    resumeAutoScroll();
                }, 3000);
            }

        }

    }


    private void openMenuItem406043(View view) {
        menuNavigator.openMenuByCode("406043");
    }

    private void openMenuItem417971(View view) {
        menuNavigator.openMenuByCode("417971");
    }

    private void openMenuItem64122(View view) {
        menuNavigator.openMenuByCode("64122");
    }

    private void openMenuItem64019(View view) {
        menuNavigator.openMenuByCode("64019");
    }

    private void openMenuItem383824(View view) {
        menuNavigator.openMenuByCode("383824");
    }

    private void openMenuItem77020(View view) {
        menuNavigator.openMenuByCode("77020");
    }

    private void openMenuItem64116(View view) {
        menuNavigator.openMenuByCode("64116");
    }

    private void openMenuItem64046(View view) {
        menuNavigator.openMenuByCode("64046");
    }


    /**
     * onCreate reads the home and idmem arguments unconditionally. If the fragment is created
     * without them, getArguments() returns null and onCreate throws.
     */
    public static HomeFragment newInstance(int home, String idmem) {
        HomeFragment f = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem",idmem);
        f.setArguments(args);
        return f;
    }


    /**
     * One tick of the carousel loop. It runs scrollNext after delayMillis, and scrollNext calls
     * back here, so each tick schedules the next.
     */
    private void scheduleScroll(int delayMillis, LinearLayoutManager lm, BannerAdapter ad, RecyclerView recyclerView) {

        mainHandler.postDelayed(() -> {

            scrollNext(recyclerView, lm, ad, delayMillis);

        }, delayMillis);
    }


    /**
     * imageType is sent to the server as the list type in FetchTask, while listType is passed to
     * showResponse as its imageType, where it picks the layout. In the call from onViewCreated,
     * list type 3 is requested and 2 selects the plain horizontal layout with margins.
     */
    private void fetchBanner(String imageType, RecyclerView recyclerView, String listType, Boolean autoScroll, int delayMillis, int imageWidth) {

        new ApiClient()
                .execute(
                        new FetchTask(imageType),
                        response -> {
                            postResultToUi(listType,imageWidth, recyclerView, autoScroll, delayMillis, (JSONObject) response);
                        }
                );
    }





    /**
     * Returns the usable width in pixels. From API 30 it takes the window bounds minus the left
     * and right system bar insets, which are counted even while the bars are hidden. Earlier
     * versions use the default display's widthPixels. Example: bounds of 1080 with 0 side insets
     * give 1080.
     */
    public static int getScreenWidth(Activity activity) {

        int w = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            android.graphics.Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars());
            w = metrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            w = dm.widthPixels;
        }

        return w;

    }


    /**
     * Advances one item when scrolling is enabled and wraps to 0 after the last item. With 3
     * items, a first visible position of 0 scrolls to 1 and a position of 2 scrolls to 0. It
     * reschedules itself whenever the RecyclerView is non-null, even while scrolling is disabled,
     * so the loop only ends when mainHandler's queue is cleared.
     */
    private void scrollNext(RecyclerView recyclerView, LinearLayoutManager lm, BannerAdapter ad,int delayMillis)
    {
        if (scrollEnabled && recyclerView != null) {
            if (lm.findFirstVisibleItemPosition() < ad.getItemCount() - 1) {
                lm.smoothScrollToPosition(recyclerView, new RecyclerView.State(), lm.findFirstVisibleItemPosition() + 1);
            } else if (lm.findFirstVisibleItemPosition() == ad.getItemCount() - 1) {
                lm.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);
            }
        }

        if (recyclerView != null)    {
            scheduleScroll(delayMillis,lm, ad, recyclerView);
        }



    }

    /**
     * Performs the same step as scrollNext without the enabled check or rescheduling. showResponse
     * calls it half a second after binding an adapter.
     */
    private static void advanceCarousel(LinearLayoutManager lm, BannerAdapter ad, RecyclerView recyclerView)
    {
        if (lm.findFirstVisibleItemPosition() < ad.getItemCount() - 1) {
            lm.smoothScrollToPosition(recyclerView, new RecyclerView.State(), lm.findFirstVisibleItemPosition() + 1);
        } else if (lm.findFirstVisibleItemPosition() == ad.getItemCount() - 1) {
            lm.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);
        }
    }

    /**
     * Builds and sends the banner request. It is handed to ApiClient.execute, whose callback
     * receives the result cast to JSONObject. It reaches the activity through getActivity(), so
     * the fragment must still be attached when call() runs.
     */
    class FetchTask implements Callable {

        private String listType;


        public FetchTask(String listType) {
            this.listType = listType;

        }

        @Override
        public JSONObject call() {


            ApiClient2 serviceHandler = new ApiClient2();

            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());
            // Saved registration id, or null if none was stored; it is passed on as is.
            String regId = sp.getString("regID",null);

            String mcc = "";
            String mnc = "";
            int coarseAccess = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION);
            int phoneState = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_PHONE_STATE);
            int cellID = 0;
            int lac = 0;

            // Cell data is gathered only when both location and phone-state permissions are
            // granted, the phone is GSM, the operator is non-empty and a cell location is known.
            // Otherwise the cell id and area code are sent as 0 and the country and network codes
            // as empty strings.
            if(coarseAccess == PackageManager.PERMISSION_GRANTED && phoneState == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null) {
                        if (!networkOperator.isEmpty()) {
                            GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                            if (location != null) {
                                cellID = location.getCid();
                                // Keeps only the low 16 bits of the area code, so a value of -1
                                // becomes 65535.
                                lac = location.getLac() & 0xffff;
                                // The operator string is split after three characters, e.g. 12345
                                // gives 123 and 45. A shorter string leaves both codes empty,
                                // while the cell id and area code are still sent.
                                if (networkOperator.length() >= 3) {
                                    mcc = networkOperator.substring(0,3);
                                    mnc = networkOperator.substring(3);

                                }
                            }
                        }
                    }
                }
            }

            String cellIDRequest = Integer.toString(cellID);
            String lacRequest = Integer.toString(lac);

            return serviceHandler.sendRequest(memberId,regId,"sldr2","","",listType,"",cellIDRequest,lacRequest,mcc,mnc);


        }


    }

    /**
     * Positive button of the store dialog. It closes the dialog and opens this app's store entry
     * through a market: URI, falling back to an https store page when no activity handles that
     * scheme.
     */
    private void openMarket(DialogInterface dialog, int which)
    {
        dialog.cancel();
        final String appPackageName = getActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Positive button of the status dialog. It closes the dialog and starts MainActivity with the
     * logout extra set to true; MainActivity decides what that extra does.
     */
    private void logoutAndOpenMain(DialogInterface dialog, int which)
    {
        dialog.cancel();

        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("logout",true);
        startActivity(intent);

    }

    /**
     * Runs on the UI thread and applies three independent checks to the same response: a banner
     * list, a status dialog and a store dialog. A JSONException or any other exception, such as a
     * missing banner field, is printed and ends the method. Any checks after the failure point,
     * including the dialogs, are then skipped.
     */
    private void showResponse(JSONObject json, String imageType, int imageWidth, RecyclerView recyclerView,  Boolean autoScroll, int delayMillis)
    {



        ArrayList<HashMap<String, String>> dataMap =  new ArrayList<HashMap<String, String>>();

        CryptoHelper crypto = new CryptoHelper();

        try {


            if (json != null) {
                // Banner data is read only when 0001 is present and 0102 is absent. 0101 is first
                // read as a string for isValidData and later as an array, and 1001 supplies the
                // count. A count of zero or less, or invalid data, leaves the carousel untouched.
                if ((!json.isNull("0001")) && json.isNull("0102")) {
                    int dataSize = 0;

                    String dataText = json.getString("0101");

                    boolean hasData = new ApiClient2().isValidData(dataText);

                    if (hasData) {
                        dataSize = json.getInt("1001");
                    }

                    if (dataSize > 0) {


                        JSONArray jsonResult = json.getJSONArray("0101");

                        if (jsonResult.length() > 0) {

                            for (int i = 0; i < jsonResult.length(); i++) {
                                JSONObject resultObject = jsonResult.getJSONObject(i);

                                HashMap<String, String> bannerDt = new HashMap<String, String>();

                                // Each entry keeps three fields, with the server's linkweb stored
                                // under link. A missing field throws and aborts handling of the
                                // whole response.
                                bannerDt.put("gambar", resultObject.getString("gambar"));
                                bannerDt.put("jenis", resultObject.getString("jenis"));
                                bannerDt.put("link", resultObject.getString("linkweb"));

                                dataMap.add(bannerDt);

                            }

                        }


                        BannerAdapter adapter;
                        LinearLayoutManager manager;

                        // A value of 2 gives a plain horizontal list with the margined item
                        // layout. Any other value uses CenterZoomLayoutManager with the
                        // margin-free layout.
                        if (imageType.equals("2") ) {
                            adapter = new BannerAdapter(getActivity(), dataMap, R.layout.layout_slider, imageWidth, homeViewModel);
                            manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

                        } else {
                            adapter = new BannerAdapter(getActivity(), dataMap, R.layout.layout_slider_no_margin, imageWidth, homeViewModel);

                            manager = new CenterZoomLayoutManager(getActivity(),CenterZoomLayoutManager.HORIZONTAL,false);
                        }

                        if (recyclerView != null)     {

                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(adapter);


                            SnapHelperBinder snapHelper = new SnapHelperBinder();
                            snapHelper.attachTo(recyclerView);

                            // Half a second after binding, the list steps forward one item,
                            // whatever the values of autoScroll and scrollEnabled. With a single
                            // item it scrolls to position 0.
                            mainHandler.postDelayed(() -> {
                                advanceCarousel(manager, adapter, recyclerView);
                            }, 500);

                            // The timed loop starts only when requested; with the call from
                            // onViewCreated it ticks every 5000 ms.
                            if (autoScroll)     {
                                scheduleScroll(delayMillis, manager, adapter, recyclerView);
                            }

                        }
                    }
                }
            }


            // The logout dialog is only shown when no store dialog applies
            if (json != null) {
                if (!json.isNull("0001")) {
                    if (!json.isNull("0101")) {
                        if (!json.isNull("0102") && json.isNull("0103")) {
                            // Only a 0001 value of 04 shows this dialog. Its title and message are
                            // decrypted from 0101 and 0102, and OK leads to logoutAndOpenMain.
                            if (json.getString("0001").equals("04")) {

                                String statusHeader = new String(crypto.decrypt(json.getString("0101"), ""));
                                String statusMessage = new String(crypto.decrypt(json.getString("0102"), ""));

                                new AlertDialog.Builder(getActivity())
                                        .setTitle(statusHeader)
                                        .setMessage(statusMessage)
                                        .setPositiveButton(R.string.ok, this::logoutAndOpenMain
                                        )
                                        .show();

                            }
                        }
                    }

                }


            }


            if (json != null)    {
                // Shown whenever 0101, 0102 and 0103 are all present, with the title, message and
                // button label decrypted from them. Unlike the block above, the 0001 status is not
                // checked here.
                if ((!json.isNull("0101")) && (!json.isNull("0102")) && (!json.isNull("0103")))   {

                    String statusHeader = new String(crypto.decrypt(json.getString("0101"), ""));
                    String statusMessage = new String(crypto.decrypt(json.getString("0102"),"") );
                    String statusButton = new String(crypto.decrypt(json.getString("0103"),""));
                    new AlertDialog.Builder(getActivity())
                            .setTitle(statusHeader)
                            .setMessage(statusMessage)
                            .setPositiveButton(statusButton, this::openMarket)
                            .show();


                }
            }


        }

        catch (JSONException ex) {
            ex.printStackTrace();
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The binding lives from here until onDestroyView nulls it. Every view reference set up in
        // onViewCreated comes from it.
        binding = PageScrollBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

        // Clears scrollEnabled and mainHandler's queue so that no carousel tick or delayed step
        // runs after destruction.
        super.onDestroy();

        scrollEnabled = false;
        mainHandler.removeCallbacksAndMessages(null);


    }

    @Override
    public void onDestroyView() {

        // Clearing the handler here ends the carousel loop, whose posted lambdas hold the
        // RecyclerView of the view being destroyed; the binding is released afterwards.
        super.onDestroyView();
        mainHandler.removeCallbacksAndMessages(null);
        binding = null;

    }


    @Override
    public void onPause() {
        // Only pauses the scroll step. The loop keeps ticking and scrolls again once onResume sets
        // the flag.
        super.onPause();

        scrollEnabled = false;
    }

    @Override
    public void onResume() {
        // scrollEnabled is set true here whatever the view model scroll flag holds. Unlike
        // updateUserData, the filter is reapplied even when it has not changed, and an empty
        // filter leaves tile visibility as it is.
        super.onResume();


        scrollEnabled = true;
        if (!userData.getId().isEmpty())     {
            subtitleView.setText(userData.getSubtitle());
            titleView.setText(userData.getTitle());
        }

        if (!userData.getMenuFilter().isEmpty())     {
            currentFilter = userData.getMenuFilter();

            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem2 item = (MenuItem2) menuItems.get(i);
                boolean visible = ApiClient2.contains(item.getCode(),"|" + currentFilter + "|");
                View view = item.getView();
                if (visible)     {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

        }


    }


    @Override
    public void onStop() {
        super.onStop();

        scrollEnabled = false;
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {

        // The view model, handler, menu list and label views are assigned before the observers are
        // registered and the banner fetch starts, because updateUserData, showResponse and the
        // scroll loop use them.
        settings = new setting(getActivity());
        scrollEnabled = true;


        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        mainHandler = new Handler(Looper.getMainLooper());

        menuNavigator = new MenuNavigator(getActivity(),userData);

        menuItems = new ArrayList<MenuItem2>();

        subtitleView = binding.text1;
        titleView = binding.text2;


        // Member info comes from the activity-scoped OtherViewModel obtained in onCreate and
        // drives both the labels and the tile filtering.
        otherViewModel.getMemberInfo().observe(getViewLifecycleOwner(),memberInfo -> {
            updateUserData(memberInfo);
        });


        // The banner is requested only for a non-empty member id: list type 3, plain layout,
        // auto-scroll every 5000 ms and item width 100.
        if (!memberId.isEmpty())     {
            RecyclerView recyclerView = binding.list;

            if (recyclerView != null)     {
                fetchBanner("3",recyclerView,"2",true,5000,100);
            }

        }

        // Each tile repeats the same steps: load its icon resized to 144x144, bind a click to its
        // handler, and register a MenuItem2 with the same code so filtering can find its layout.
        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.pulsa)
                .override(144, 144)
                .into(binding.image6);




        LinearLayout layoutItem406034 = binding.layout6;

        layoutItem406034.setOnClickListener(v -> {
            openMenuItem406034(v);

        });

        menuItems.add(new MenuItem2("406034","",layoutItem406034));




        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.paket_data)
                .override(144, 144)
                .into(binding.image7);




        LinearLayout layoutItem406043 = binding.layout7;

        layoutItem406043.setOnClickListener(v -> {
            openMenuItem406043(v);

        });

        menuItems.add(new MenuItem2("406043","",layoutItem406043));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.game)
                .override(144, 144)
                .into(binding.image9);




        LinearLayout layoutItem417971 = binding.layout9;

        layoutItem417971.setOnClickListener(v -> {
            openMenuItem417971(v);

        });

        menuItems.add(new MenuItem2("417971","",layoutItem417971));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.espay)
                .override(144, 144)
                .into(binding.image15);




        LinearLayout layoutItem64122 = binding.layout15;

        layoutItem64122.setOnClickListener(v -> {
            openMenuItem64122(v);

        });

        menuItems.add(new MenuItem2("64122","",layoutItem64122));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.cien)
                .override(144, 144)
                .into(binding.image10);




        LinearLayout layoutItem64019 = binding.layout10;

        layoutItem64019.setOnClickListener(v -> {
            openMenuItem64019(v);

        });

        menuItems.add(new MenuItem2("64019","",layoutItem64019));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.gojek)
                .override(144, 144)
                .into(binding.image4);




        LinearLayout layoutItem383824 = binding.layout4;

        layoutItem383824.setOnClickListener(v -> {
            openMenuItem383824(v);

        });

        menuItems.add(new MenuItem2("383824","",layoutItem383824));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.klikbri)
                .override(144, 144)
                .into(binding.image16);




        LinearLayout layoutItem77020 = binding.layout16;

        layoutItem77020.setOnClickListener(v -> {
            openMenuItem77020(v);

        });

        menuItems.add(new MenuItem2("77020","",layoutItem77020));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.virtualacc)
                .override(144, 144)
                .into(binding.image13);




        LinearLayout layoutItem64116 = binding.layout13;

        layoutItem64116.setOnClickListener(v -> {
            openMenuItem64116(v);

        });

        menuItems.add(new MenuItem2("64116","",layoutItem64116));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.respati)
                .override(144, 144)
                .into(binding.image11);




        LinearLayout layoutItem64046 = binding.layout11;

        layoutItem64046.setOnClickListener(v -> {
            openMenuItem64046(v);

        });

        menuItems.add(new MenuItem2("64046","",layoutItem64046));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.traveler)
                .override(144, 144)
                .into(binding.image12);




        LinearLayout layoutItem64115 = binding.layout12;

        layoutItem64115.setOnClickListener(v -> {
            openMenuItem64115(v);

        });

        menuItems.add(new MenuItem2("64115","",layoutItem64115));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.trustand)
                .override(144, 144)
                .into(binding.image14);




        LinearLayout layoutItem64119 = binding.layout14;

        layoutItem64119.setOnClickListener(v -> {
            openMenuItem64119(v);

        });

        menuItems.add(new MenuItem2("64119","",layoutItem64119));




        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.epln)
                .override(144, 144)
                .into(binding.image2);




        LinearLayout layoutItem149245 = binding.layout2;

        layoutItem149245.setOnClickListener(v -> {
            openMenuItem149245(v);

        });

        menuItems.add(new MenuItem2("149245","",layoutItem149245));




        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.bpjs)
                .override(144, 144)
                .into(binding.image1);




        LinearLayout layoutItem126304 = binding.layout1;

        layoutItem126304.setOnClickListener(v -> {
            openMenuItem126304(v);

        });

        menuItems.add(new MenuItem2("126304","",layoutItem126304));




        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.pulsa2)
                .override(144, 144)
                .into(binding.image3);




        LinearLayout layoutItem304880 = binding.layout3;

        layoutItem304880.setOnClickListener(v -> {
            openMenuItem304880(v);

        });

        menuItems.add(new MenuItem2("304880","",layoutItem304880));




        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.vesper)
                .override(144, 144)
                .into(binding.image8);




        LinearLayout layoutItem406048 = binding.layout8;

        layoutItem406048.setOnClickListener(v -> {
            openMenuItem406048(v);

        });

        menuItems.add(new MenuItem2("406048","",layoutItem406048));



        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.golink)
                .override(144, 144)
                .into(binding.image5);




        LinearLayout layoutItem383900 = binding.layout5;

        layoutItem383900.setOnClickListener(v -> {
            openMenuItem383900(v);

        });

        menuItems.add(new MenuItem2("383900","",layoutItem383900));




        // Codes posted to the shared view model open menus, and the scroll flag pauses and resumes
        // the carousel through setAutoScroll. Both observers are tied to the view lifecycle, so
        // they stop with the view.
        homeViewModel.getMenuCode().observe(getViewLifecycleOwner(), result -> {
            openMenuCode(result);
        });

        homeViewModel.getScrollEnabled().observe(getViewLifecycleOwner(), result -> {
            setAutoScroll(result);
        });




    }




    /**
     * Counts as high memory when the device is not flagged as low-RAM and its memory class is at
     * least 128 MB.
     */
    boolean hasHighMemory() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return !activityManager.isLowRamDevice() && (activityManager.getMemoryClass() >= 128);
    }


    /**
     * Reads the arguments and sizes the cards. A width of 1080 pixels gives cardWidth 540, or 270
     * on a device without high memory, where the width is halved first. It also obtains
     * OtherViewModel, which onViewCreated needs before observing member info.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        screenWidth = getScreenWidth(getActivity());

        if (!hasHighMemory()) {
            screenWidth = screenWidth / 2;
        }

        cardWidth = screenWidth / 2;
        otherViewModel = new ViewModelProvider(requireActivity()).get(OtherViewModel.class);



    }
}
