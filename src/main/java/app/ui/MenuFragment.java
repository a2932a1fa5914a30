/*
 * Shows twelve fixed menu tiles plus a banner pager filled from a server request, and keeps tile
 * visibility and banner auto-scroll in step with activity-scoped view models. onCreate reads the
 * arguments, measures the screen width and obtains OtherViewModel. onViewCreated then binds each
 * tile to a MenuNavigator code, records it in menuItems, starts the banner request when a member
 * id is present and observes member info, menu codes and scroll toggles. The banner reply goes
 * through handleResponseAsync to handleResponse on the UI thread, which builds the adapter and
 * indicator dots and starts a repeating mainHandler post that turns pages while autoScrolling is
 * true.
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
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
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
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.PagerScrollBinding;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.ApiClient2;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends Fragment implements View.OnClickListener {

    private PagerScrollBinding binding;
    private int homeType;
    setting settings;

    int screenWidth;
    int itemWidth;
    int pageIndex = 0;

    private HomeViewModel viewModel;
    private OtherViewModel otherViewModel;

    /**
     * mainHandler carries the banner page-turn posts; autoScrollHandler exists only while a
     * delayed resume of auto-scroll is pending.
     */
    private Handler mainHandler;
    private Handler autoScrollHandler;

    HashMap extras = new HashMap();
    /**
     * advancePage reads this flag on every tick. Ticks keep being scheduled either way; the flag
     * only decides whether the page moves.
     */
    boolean autoScrolling = false;
    boolean refreshing = false;

    /**
     * Last applied member info. It starts as an empty MemberInfo and is replaced by applyState
     * whenever an observed value has a non-empty id.
     */
    MemberInfo state = new MemberInfo();

    String titleText = "";
    String messageText = "";
    String imageUrl = "";
    String linkUrl = "";
    String regId = "";
    String noticeText = "";
    String memberId = "";
    /**
     * Raw list of MenuItem2 entries, each pairing a tile code with its layout view, so tiles can
     * be hidden or shown by the menu filter.
     */
    private ArrayList menuItems;
    private String currentFilter;

    /**
     * onCreate reads both arguments, so the fragment must be built here; without arguments
     * getArguments() returns null and onCreate throws.
     */
    public static MenuFragment newInstance(int home, String idmem) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", idmem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The binding lives until onDestroyView sets it to null.
        binding = PagerScrollBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        settings = new setting(getActivity());
        autoScrolling = true;

        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        mainHandler = new Handler(Looper.getMainLooper());

        // One navigator is shared by all twelve tile listeners and the menu-code observer.
        MenuNavigator nav = new MenuNavigator(getActivity(), state);

        menuItems = new ArrayList();

        // Each block loads the tile icon at 144x144 px, binds a click to a fixed code and
        // registers the tile for filtering. Registration order does not affect filtering.
        Glide.with(this.getActivity()).load(R.mipmap.menu_akun).override(144,144).into(binding.image1);
        binding.layout2.setOnClickListener(v -> openMenuItem10406(nav, v));
        menuItems.add(new MenuItem2("10406", "", binding.layout2));

        Glide.with(this.getActivity()).load(R.mipmap.menu_kontak).override(144,144).into(binding.image5);
        binding.layout6.setOnClickListener(v -> openMenuItem10416(nav, v));
        menuItems.add(new MenuItem2("10416", "", binding.layout6));

        Glide.with(this.getActivity()).load(R.mipmap.menu_pesan).override(144,144).into(binding.image10);
        binding.layout11.setOnClickListener(v -> openMenuItem334104(nav, v));
        menuItems.add(new MenuItem2("334104", "", binding.layout11));

        Glide.with(this.getActivity()).load(R.mipmap.menu_terjadwal).override(144,144).into(binding.image12);
        binding.layout13.setOnClickListener(v -> openMenuItem405878(nav, v));
        menuItems.add(new MenuItem2("405878", "", binding.layout13));

        Glide.with(this.getActivity()).load(R.mipmap.menu_mutasi).override(144,144).into(binding.image8);
        binding.layout9.setOnClickListener(v -> openMenuItem126392(nav, v));
        menuItems.add(new MenuItem2("126392", "", binding.layout9));

        Glide.with(this.getActivity()).load(R.mipmap.menu_poin).override(144,144).into(binding.image11);
        binding.layout12.setOnClickListener(v -> openMenuItem334105(nav, v));
        menuItems.add(new MenuItem2("334105", "", binding.layout12));

        Glide.with(this.getActivity()).load(R.mipmap.menu_struk).override(144,144).into(binding.image7);
        binding.layout8.setOnClickListener(v -> openMenuItem10421(nav, v));
        menuItems.add(new MenuItem2("10421", "", binding.layout8));

        Glide.with(this.getActivity()).load(R.mipmap.menu_daftarkan).override(144,144).into(binding.image3);
        binding.layout4.setOnClickListener(v -> openMenuItem10410(nav, v));
        menuItems.add(new MenuItem2("10410", "", binding.layout4));

        Glide.with(this.getActivity()).load(R.mipmap.menu_transfer).override(144,144).into(binding.image2);
        binding.layout3.setOnClickListener(v -> openMenuItem10409(nav, v));
        menuItems.add(new MenuItem2("10409", "", binding.layout3));

        Glide.with(this.getActivity()).load(R.mipmap.menu_agen).override(144,144).into(binding.image4);
        binding.layout5.setOnClickListener(v -> openMenuItem10413(nav, v));
        menuItems.add(new MenuItem2("10413", "", binding.layout5));

        Glide.with(this.getActivity()).load(R.mipmap.menu_trx_agen).override(144,144).into(binding.image6);
        binding.layout7.setOnClickListener(v -> openMenuItem10417(nav, v));
        menuItems.add(new MenuItem2("10417", "", binding.layout7));

        Glide.with(this.getActivity()).load(R.mipmap.menu_komisi).override(144,144).into(binding.image9);
        binding.layout10.setOnClickListener(v -> openMenuItem32795(nav, v));
        menuItems.add(new MenuItem2("32795", "", binding.layout10));


        // otherViewModel is assigned in onCreate, which runs before onViewCreated, so it is ready
        // here.
        otherViewModel.getMemberInfo().observe(getViewLifecycleOwner(),s -> {applyState(s);});

        // An empty id skips the banner request, and a null idmem argument would throw
        // NullPointerException here. The call asks for request type "1", turns pages every 5000 ms
        // and passes height 150 to the adapter.
        if (!memberId.isEmpty()) {
            loadBanners("1", binding.pager, binding.layout1, 5000, 150);
        }

        viewModel.getMenuCode().observe(getViewLifecycleOwner(), t -> openMenuCode(nav, t));

        viewModel.getScrollEnabled().observe(getViewLifecycleOwner(), s -> {
            setAutoScroll( s );
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending page-turn tick so it does not run against a pager whose view has been
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops page changes only; the tick chain keeps running until its callbacks are removed.
        autoScrolling = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        autoScrolling = true;

        // Applies the stored filter again on each resume: a tile is hidden when
        // ApiClient2.contains reports a match for its code against the filter wrapped in "|"
        // delimiters.
        if (!state.getMenuFilter().isEmpty()) {
            currentFilter = state.getMenuFilter();
            for (int i = 0; i < this.menuItems.size(); i++) {
                MenuItem2 item = (MenuItem2) this.menuItems.get(i);
                boolean hidden = ApiClient2.contains(item.getCode(), "|" + this.currentFilter + "|");
                View view = item.getView();
                if (hidden) {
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
        autoScrolling = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        autoScrolling = false;

        mainHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onClick(View v) {
      // does nothing
    }


    public static int getScreenWidth(Activity activity){
        int screenWidth = 0;
        // On API 30 and later, the width is the window bounds minus the left and right system-bar
        // insets; for example, 1080 bounds with insets of 0 and 48 give 1032. Older versions use
        // widthPixels of the default display.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            int insetsWidth = insets.right + insets.left;
            Rect bounds = metrics.getBounds();
            screenWidth =  bounds.width() - insetsWidth;
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth =  displaymetrics.widthPixels;
        }
        return screenWidth;
    }


    boolean hasEnoughMemory() {
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        Boolean isLowMemoryDevice = actManager.isLowRamDevice();
        // A low-RAM flag or a memory class below 128 MB counts as not enough memory.
        if (isLowMemoryDevice || actManager.getMemoryClass() < 128) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");

        // With a width of 1080 on a low-memory device, screenWidth becomes 540 and itemWidth 270;
        // otherwise itemWidth is 540.
        screenWidth = getScreenWidth(getActivity());
        if (!hasEnoughMemory()) {
            screenWidth = screenWidth/2;
        }

        itemWidth = screenWidth/2;

        // Scoped to the activity, so other fragments of the same activity share this instance.
        otherViewModel = new ViewModelProvider(requireActivity()).get(OtherViewModel.class);

    }

    private void applyState(MemberInfo s) {
        boolean hidden;
        View view;
        // Member info with an empty id is ignored entirely.
        if (!s.getId().isEmpty()) {
            // Tile views are updated only when the filter text differs from the stored one and
            // tiles exist. State and currentFilter are stored either way.
            if (!this.state.getMenuFilter().equals(s.getMenuFilter()) && !this.menuItems.isEmpty()) {
                for (int i = 0; i < this.menuItems.size(); i++) {
                    MenuItem2 item = (MenuItem2) this.menuItems.get(i);
                    hidden = ApiClient2.contains(item.getCode(), "|" + s.getMenuFilter() + "|");
                    view = item.getView();
                    if (hidden) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
            this.state = s;
            this.currentFilter = s.getMenuFilter();
        }
    }

    /**
     * Do API request in two phases to avoid blocking the main thread.
     */

    private void loadBanners(final String type, final ViewPager pager, final LinearLayout layout, final int interval, final int height) {

        // Execute worker async
        ApiClient api = new ApiClient();
        // The callback casts whatever the callable returned to JSONObject before passing it on.
        api.execute(new RequestCallable(type), data -> handleResponseAsync(pager, height, layout, interval, (JSONObject) data));

    }

    class RequestCallable implements Callable {
        private String requestCode;
        public RequestCallable(final String t){
            this.requestCode = t;
        }
        /**
         * Cell data is sent only when both permissions are granted, the phone is GSM, the operator
         * string is non-empty and a cell location exists. Otherwise cell and area go out as "0"
         * and mcc and mnc as empty strings.
         */
        public JSONObject call() {
            ApiClient2 api = new ApiClient2();
            int cell = 0;
            int area = 0;
            String mcc = "";
            String mnc = "";

            // The token is null when no "regID" preference has been saved.
            String token = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID", null);

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            {
                TelephonyManager tel = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);

                if (tel.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = tel.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.isEmpty()) {
                        GsmCellLocation location = (GsmCellLocation) tel.getCellLocation();
                        if (location != null) {
                            cell = location.getCid();
                            // Masks the area code to its low 16 bits, so -1 becomes 65535.
                            area = location.getLac() & 0xffff;
                            if (networkOperator.length() >= 3) {
                                // Splits the operator string after three characters: "12345" gives
                                // mcc "123" and mnc "45".
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            String cellStr = Integer.toString(cell);
            String lacStr = Integer.toString(area);

            return api.sendRequest(memberId, token, "sldr2", "", "", requestCode, "", cellStr, lacStr, mcc, mnc);

        }
    }

    private void handleResponseAsync(final ViewPager pager, final int pictHeight, final LinearLayout layout, final int interval, JSONObject data) {

        // We want UI thread; a fragment that has left its activity drops the reply
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            handleResponse(data, pager, pictHeight, layout, interval);
        });

    }

    private void handleResponse(JSONObject data, ViewPager pager, int pictHeight, LinearLayout layout, final int interval) {

        CryptoHelper cryptoApi = new CryptoHelper();

        try {
            // The branch depends on which keys are non-null. A reply with "0001" and "0101" but no
            // "0102" takes this first branch. Here the "0101" value is checked with isValidData
            // and then read again as an array, and banners are built only when "1001" is greater
            // than zero.
            if (data != null && !data.isNull("0001") && data.isNull("0102") ) {

                String phrase = data.getString("0101");

                ApiClient2 apiClient = new ApiClient2();

                if (apiClient.isValidData(phrase) && data.getInt("1001") > 0) {

                    ArrayList<HashMap<String, String>> picturesList = new ArrayList<>();

                    JSONArray pictures = data.getJSONArray("0101");

                    if (pictures.length() > 0) {
                        for (int i = 0; i < pictures.length(); i++) {

                            JSONObject obj = pictures.getJSONObject(i);

                            HashMap<String, String> item = new HashMap<String, String>();

                            // Every picture object needs "gambar", "jenis" and "linkweb". One
                            // missing key throws JSONException, which aborts the whole list before
                            // the pager is touched.
                            item.put("gambar", obj.getString("gambar"));
                            item.put("jenis", obj.getString("jenis"));
                            item.put("link", obj.getString("linkweb"));

                            picturesList.add(item);

                        }
                    }

                    if (pager != null) {

                        final BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity(), picturesList, pictHeight, viewModel);
                        pager.setAdapter(adapter);
                        pager.setCurrentItem(0);

                        // Add Indicators
                        if (layout != null) {
                            // Dots are built with the first one marked active, matching
                            // setCurrentItem(0).
                            buildIndicators(layout, adapter.getCount(), 0, pager);
                            pager.addOnPageChangeListener(new PageChangeListener(this, layout, adapter, pager));
                        }

                        // Initialize autoScroll
                        scheduleAutoScroll(interval, pager, adapter);

                    }

                }

            }
            else if (data != null && !data.isNull("0101") && !data.isNull("0102") && !data.isNull("0103")) {

                // Reached only when the first branch did not match and "0101", "0102" and "0103"
                // are all present. The three decrypted strings become a dialog whose button opens
                // the store listing.
                String title = new String(cryptoApi.decrypt(data.getString("0101"),""));
                String message = new String(cryptoApi.decrypt(data.getString("0102"),""));
                String button = new String(cryptoApi.decrypt(data.getString("0103"),""));

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(button, this::openPlayStore);

                builder.show();

            }
            else if (data != null && !data.isNull("0001") && !data.isNull("0101") && !data.isNull("0102")) {

                String code = data.getString("0001");
                // Only code "04" reacts, showing a dialog whose OK button sends the user to
                // MainActivity with a logout flag; other codes are ignored.
                if (code.equals("04")) {

                    String title = new String(cryptoApi.decrypt(data.getString("0101"),""));
                    String message = new String(cryptoApi.decrypt(data.getString("0102"),""));

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(R.string.OK, this::openLogin);

                    builder.show();

                }

            }

        }
        catch (JSONException e)
        {
            // Errors are printed and swallowed, so a bad reply leaves the pager as it was.
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void scheduleAutoScroll (final int interval, final ViewPager pager, final BannerPagerAdapter adapter) {

        // advancePage posts this again on every run, so the chain continues until mainHandler
        // callbacks are removed.
        mainHandler.postDelayed(() -> advancePage(pager, adapter, interval), interval);

    }

    private void advancePage (ViewPager pager, BannerPagerAdapter adapter, int interval) {

        if (autoScrolling) {
            int next = pager.getCurrentItem() + 1;
            // Wraps around: with 4 pages and current item 3, next is 4, which is not below the
            // count, so the pager returns to page 0.
            pager.setCurrentItem(next >= adapter.getCount() ? 0 : next);
        }

        scheduleAutoScroll(interval, pager, adapter);

    }

    final void buildIndicators(LinearLayout layout, int count, int activeIndex, ViewPager pager) {

        ImageView[] circles = new ImageView[count];
        // All dots are rebuilt on every call, each 25x25 px with 10 px margins. With a count of 0
        // the layout is left empty and no dot is highlighted; activeIndex must be below count.
        layout.removeAllViews();

        for (int i=0; i<count; i++) {

            circles[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            parms.setMargins(10, 10, 10, 10);
            circles[i].setLayoutParams(parms);
            circles[i].setImageResource(R.drawable.item_not_selected);
            final int selIndex = i;
            // Tapping a dot jumps the pager to that page and rebuilds the dots with the tapped one
            // active.
            circles[i].setOnClickListener(v -> onBannerSelected(pager, selIndex, layout, count, v));
            layout.addView(circles[i]);

        }
        if (count > 0) {
            circles[activeIndex].setImageResource(R.drawable.item_selected);
        }

    }

    private void onBannerSelected(ViewPager pager, int selIndex, LinearLayout layout, int count, View v) {
        pager.setCurrentItem(selIndex);

        buildIndicators(layout, count, selIndex, pager);
    }

    private void openPlayStore(DialogInterface dialog, int which) {
        dialog.cancel();

        final String appPackageName = getActivity().getPackageName();

        // Tries the market: scheme first and falls back to the web store page when no app handles
        // it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    private void openLogin(DialogInterface dialog, int which) {
        dialog.cancel();

        Intent i = new Intent(getActivity(), MainActivity.class);

        i.putExtra("logout", true);

        startActivity(i);

    }


    private void resumeAutoScroll() {
        // Goes through the view model, whose observer then calls setAutoScroll(true).
        this.viewModel.setScrollEnabled(Boolean.TRUE);
    }

    private void setAutoScroll(Boolean onOff) {
        // false stops paging and schedules a single resume 3000 ms later; further false values
        // while one is pending add no more, because the handler is already set. true cancels any
        // pending resume, so a toggle off at time 0 turns back on at 3000 ms unless true arrives
        // earlier.
        if (onOff) {
            this.autoScrolling = true;
            if (this.autoScrollHandler != null) {
                this.autoScrollHandler.removeCallbacksAndMessages(null);
                this.autoScrollHandler = null;
            }
        } else {
            this.autoScrolling = false;
            if (this.autoScrollHandler == null) {
                this.autoScrollHandler = new Handler(Looper.getMainLooper());
                this.autoScrollHandler.postDelayed(() -> this.resumeAutoScroll(), 3000);
            }
        }
    }

    private void openMenuCode(MenuNavigator navigator, String menuCode) {
        // Null or empty codes are ignored. Resetting to "" before navigating makes a later post of
        // the same code fire again, and the "" that the observer then receives returns here
        // without navigating.
        if (menuCode == null || menuCode.equals("")) return;
        this.viewModel.setMenuCode("");
        navigator.openMenuByCode(menuCode);
    }

    /**
     * Each of these helpers ignores the clicked view and opens its single fixed menu code.
     */
    private static void openMenuItem10406(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("10406");
    }

    private static void openMenuItem10416(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("10416");
    }

    private static void openMenuItem334104(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("334104");
    }

    private static void openMenuItem405878(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("405878");
    }

    private static void openMenuItem126392(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("126392");
    }

    private static void openMenuItem334105(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("334105");
    }

    private static void openMenuItem10421(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("10421");
    }

    private static void openMenuItem10410(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("10410");
    }

    private static void openMenuItem10409(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("10409");
    }

    private static void openMenuItem10413(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("10413");
    }

    private static void openMenuItem10417(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("10417");
    }

    private static void openMenuItem32795(MenuNavigator navigator, View view) {
        navigator.openMenuByCode("32795");
    }
}
