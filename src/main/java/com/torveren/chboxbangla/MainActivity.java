/*
 * The home screen of a live-channel app, built from server data. onCreate reads clientID and
 * serviceID from the launching intent, then GetLatestVersion scrapes the store page for a version
 * name, and only if that is not newer does getallChanel fetch the home data; pullData then routes
 * the reply by its status code. On a success status, CategoryDialog must run before the two
 * dataCollection methods, since they fill the grid views it looks up. The D-pad key listeners,
 * click handlers and requestFocus all share selected_index_category to move the highlight between
 * the single-row top grid and the bottom category grid.
 */
package com.torveren.chboxbangla;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.com.mahfuz.twowaygridview.TwoWayAdapterView;
import com.com.mahfuz.twowaygridview.TwoWayGridView;
import com.quavivik.asyntask.AsyncResponse;
import com.quavivik.asyntask.asynTask;
import com.quavivik.jsonData.C_category;
import com.quavivik.jsonData.C_categorytop;
import com.quavivik.jsonData.modelData;
import com.quavivik.utils.BusyDialog;
import com.quavivik.utils.NetInfo;
import com.quavivik.utils.PromptRunnable;
import com.quavivik.utils.levelSheet;
import com.quavivik.utils.print;
import com.quavivik.view.AlertMessage;
import com.quavivik.view.dialog;
import com.alnera.adapter.imageAdapter;
import com.necessary.sqldb.PMSharedPrefUtil;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.paperdb.Paper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;

public class MainActivity extends AppCompatActivity {
    /**
     * noticePeriod shows the subscription period from a successful reply; clientUsername shows the
     * clientID passed in the launching intent.
     */
    private TextView noticePeriod, clientUsername;
    TextView currentTime;
    /**
     * Both adapters are created empty in CategoryDialog and replaced with filled ones inside the
     * posted layout runnables of categoryTop_grid and categoryBottom_grid.
     */
    private imageAdapter topGridAdapter, bottomGridAdapter;
    private GridView category_bottom_grid;
    private TwoWayGridView category_top_grid;
    private LinearLayout categoryTopGridBackgroung, categoryBotomGridBackgroung;
    /**
     * Passed to image loads so that each image URI fades in only on its first display; see
     * AnimateFirstDisplayListener.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    Context con;
    /**
     * Shown while the version check and each server request run, and dismissed in their completion
     * callbacks.
     */
    private BusyDialog busy;
    /**
     * promoCode_ and downloadUrl_ start as "" and promoText_ as null until pullData assigns them,
     * so a share before any server reply leaves the code out of the message.
     */
    private String promoCode_ = "", promoText_, downloadUrl_ = "";
    /**
     * Application object that supplies the MAC helpers, string checks, toasts and channel
     * filtering used across this screen.
     */
    private MyApplication apps;
    /**
     * Kept as a field so pullData can dismiss the promo entry dialog when the server answers a
     * promo request with status 301 or 308.
     */
    Dialog dialog_local_addrefer;
    private AlertDialog alertDialog_show;
    /**
     * The default matches the app id, but onCreate overwrites it with the running package name,
     * which is used in the store links and compared against the package_ field of the server
     * reply.
     */
    private String pacName = "com.torveren.chboxbangla";
    /**
     * Both come from the launching intent's extras and go into every home and promo request URL;
     * they stay "" if the intent carries no extras.
     */
    private String clientID = "", serviceID = "";
    private String userType = "";
    /**
     * Index of the highlighted bottom-grid cell, shared by the bottom grid's click and key
     * listeners and reset to 0 each time the bottom grid is rebuilt.
     */
    private int selected_index_category = 0;
    public static final String SER_KEY = "subActivity";

    /**
     * Filled in onCreate by the MyApplication helpers and the secure ANDROID_ID setting; nothing
     * else in this class reads them.
     */
    public String etherNetMacAddress = "", wifiMacAddress = "", androidDeviceId = "";

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen plus keep-screen-on, so the display does not sleep while the channel grids
        // are shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A permit-all thread policy turns off StrictMode's checks for disk and network access on
        // the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.c_home_page);
        con = this;
        apps = (MyApplication) getApplication();
        noticePeriod = (TextView) findViewById(R.id.noticePeriod);
        // The promo button starts hidden (GONE) further down; its click opens addReferDialog only
        // after a reply has set a non-empty promoCode_.
        ImageView promoCode = (ImageView) findViewById(R.id.promoCode);

        currentTime();

        // Replaces the default with the real package name, so store URLs and the package check in
        // pullData follow the installed build.
        pacName = getApplicationContext().getPackageName();
        busy = new BusyDialog(con, true);

        // set toolbar as actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(null);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        LayoutInflater inflater = getLayoutInflater();
        View myHeaderView = inflater.inflate(R.layout.nav_header_main, null, false);
        TextView versionTv = (TextView) myHeaderView.findViewById(R.id.version);
        // packageversionCode falls back to 1000 when the package lookup fails, so the header then
        // reads "Current Version : 1000".
        versionTv.setText("Current Version : " + packageversionCode(pacName));
        myHeaderView.setTag(versionTv);
        // On older ListView versions a header view must be added before setAdapter, and
        // shownavigationItem is what sets the adapter, so this call has to stay above it.
        // The header takes list position 0 even though it is made invisible. That shifts "Share"
        // to position 1 and "Info" to position 2 in the drawer click listener.
        mDrawerList.addHeaderView(myHeaderView);
        myHeaderView.setVisibility(View.INVISIBLE);

        // Each entry holds its index as "id" and its label as "name", for the drawer adapter to
        // render.
        ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
        String listArray[] = {"Share", "Info"};
        for (int i = 0; i < listArray.length; i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("id", "" + i);
            hashMap.put("name", "" + listArray[i]);
            listData.add(hashMap);
        }
        // Sets the adapter and the click listener; the header added above shifts these items to
        // positions 1 and 2.
        shownavigationItem(mDrawerList, listData);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(this,          // host Activity
                mDrawerLayout,         // DrawerLayout object
                R.string.navigation_drawer_open,    // "open drawer" description for accessibility
                R.string.navigation_drawer_close)   // "close drawer" description for accessibility
        {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }
        };

        // Registers the toggle so that opening and closing the drawer rebuild the options menu
        // through invalidateOptionsMenu.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // The toggle icon is hidden and the drawer is locked closed, so neither the toolbar nor an
        // edge swipe opens it.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        clientUsername = (TextView) findViewById(R.id.clientUsername);

        // Above LOLLIPOP_MR1 means API 23 and later, which take the other MyApplication MAC helpers.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Devices below that level use the context-based WifiManager lookup in the else
            // branch.
            wifiMacAddress = MyApplication.getwifiMacAddr();
        } else {
            wifiMacAddress = apps.getMacAddress(MainActivity.this);
        }

        // Both branches make the same call, so the Ethernet address is read the same way on every
        // API level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            etherNetMacAddress = apps.getMacAddress();
        } else {
            etherNetMacAddress = apps.getMacAddress();
        }

        androidDeviceId = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);

        // Without extras, no version check or channel request runs, and the grids are never
        // filled.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            clientID = extras.getString("clientID");
            serviceID = extras.getString("serviceID");

            clientUsername.setText(clientID);
            // Persists the client id in Paper's default book under the key "username".
            Paper.book().write("username", clientID);

            // When offline, the message helper is called and the early return skips the promo
            // button setup and the language save below.
            if (NetInfo.isOnline(con)) {
                new GetLatestVersion().execute();
            } else {
                AlertMessage.showMessage_closeActivity(con, MainActivity.this, getString(R.string.app_name), getString(R.string.internetConnectionError));
                return;
            }

        }


        // The button stays hidden, and its listener guards against an empty promoCode_ in case it
        // is ever shown before a reply arrives.
        promoCode.setVisibility(View.GONE);
        promoCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!apps.isEmptyString(promoCode_))
                    addReferDialog();

            }
        });

        // Saves the device's default language code, for example "en", in shared settings under the
        // key "language".
        String langPref = "language";
        String lang = Locale.getDefault().getLanguage();
        // lang is saved in sharedPreference
        PMSharedPrefUtil.setSetting(getApplicationContext(), langPref, lang);

    }

    /**
     * Looks up the clock TextView and sets it once from modelDataReturn.currentTime(); nothing
     * here refreshes it later.
     */
    private void currentTime() {
        currentTime = (TextView) findViewById(R.id.currentTime);
        currentTime.setText(modelDataReturn.currentTime());
    }


    /**
     * Flattens each top entry into string maps with the keys read by the click handler in
     * categoryTop_grid. Joining with "" turns a null field into the text "null", so the
     * equalsIgnoreCase calls there never meet a null value. A null model does nothing; an empty
     * list shows the no-data message and leaves the top grid unset.
     */
    private void dataCollection_category_top(modelData pojo) {
        ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
        if (pojo != null) {
            if (pojo.getcategory_top_grid_depth().size() > 0) {
                for (C_categorytop category : pojo.getcategory_top_grid_depth()) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("id", "" + category.getid());
                    hashMap.put("channel_id", "" + category.getchannel_id());

                    hashMap.put("name", "" + category.getname());

                    hashMap.put("number", "" + category.getnumber());

                    hashMap.put("stream_name", "" + category.getstream_name());
                    hashMap.put("high_stream_name", "" + category.gethigh_stream_name());

                    hashMap.put("poster", "" + category.getposter());

                    hashMap.put("url", "" + category.geturl());

                    hashMap.put("high_url", "" + category.gethigh_url());

                    hashMap.put("type", "" + category.gettype());


                    listData.add(hashMap);
                }
                categoryTop_grid(listData);
            } else {
                AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.NodataAvailable));
            }

        }
    }

    /**
     * Maps each bottom category to the "id", "name" and "api" keys that the bottom grid's click
     * handler checks. An empty list shows the no-data message instead, so categoryBottom_grid is
     * only reached from here with at least one entry, which keeps its width divisions away from
     * zero.
     */
    private void dataCollection_category_bottom(modelData pojo) {
        ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
        if (pojo != null) {
            if (pojo.getcategory_bottom_depth().size() > 0) {
                for (C_category category : pojo.getcategory_bottom_depth()) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("id", "" + category.getid());

                    hashMap.put("name", "" + category.getname());

                    hashMap.put("api", "" + category.getapi());
                    listData.add(hashMap);
                }
                categoryBottom_grid(listData);

            } else {
                AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.NodataAvailable));
            }

        }
    }

    /**
     * Binds the two grid views and their background layouts, and creates placeholder adapters from
     * an empty list; the adapter type 20 is for the top grid and 21 for the bottom. Because the
     * data methods use these fields, pullData calls this first.
     */
    private void CategoryDialog() {
        ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
        categoryTopGridBackgroung = (LinearLayout) findViewById(R.id.categoryTopGridBackgroung);
        categoryBotomGridBackgroung = (LinearLayout) findViewById(R.id.categoryBotomGridBackgroung);
        category_top_grid = (TwoWayGridView) findViewById(R.id.category_top);
        topGridAdapter = new imageAdapter(MainActivity.this, listData, 20);

        category_bottom_grid = (GridView) findViewById(R.id.category_bottom);
        bottomGridAdapter = new imageAdapter(MainActivity.this, listData, 21);

    }

    /**
     * Sizes the top grid after layout, installs its adapter, and wires clicks that open the
     * player; only D-pad down is acted on in its key listener.
     */
    public void categoryTop_grid(ArrayList<HashMap<String, String>> listData) {

        // Posting defers the sizing until the view has been laid out, so getWidth and getHeight
        // return real sizes instead of 0.
        category_top_grid.post(new Runnable() {
            @Override
            public void run() {
                float width = category_top_grid.getWidth();

                float height = category_top_grid.getHeight();

                // Example: a grid 1200 px wide and 300 px high gets columns of 1200/4 - 30 = 270
                // px and one row of 300 - 20 = 280 px.
                int horizontalSpacing = 50;
                int verticalSpacing = 20;

                category_top_grid.setHorizontalSpacing(horizontalSpacing);
                category_top_grid.setVerticalSpacing(verticalSpacing);

                // four columns in a single row
                category_top_grid.setColumnWidth((int) (width / 4) - 30);
                category_top_grid.setRowHeight((int) (height / 1) - (verticalSpacing));
                category_top_grid.setNumColumns(4);
                category_top_grid.setNumRows(1);

                // Stores the cell size in static levelSheet fields, presumably for the adapter to
                // size its item views.
                levelSheet.gridLayoutW_home = (int) (width / 4 - 30);
                levelSheet.gridLayoutH_home = (int) (height / 1 - verticalSpacing);

                // A fresh adapter over the filled list replaces the empty one made in
                // CategoryDialog.
                topGridAdapter = new imageAdapter(MainActivity.this, listData, 20);

                category_top_grid.setAdapter(topGridAdapter);
            }
        });

        // The selector and listeners are set right away, outside the posted runnable, so they
        // exist before the adapter does.
        category_top_grid.setSelector(getResources().getDrawable(R.drawable.topgrid_selector));
        category_top_grid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView parent, View v, int position, long id) {
                // A click hands focus to the top grid and clears the bottom grid's highlight by
                // setting its selection to -1.
                layoutHover_category("CategoryTopGrid");
                requestFocus_disable(selected_index_category);

                // Only the entries that apps.filter returns for the clicked item's "type" are
                // passed on to LiveStream as the "list" extra.
                ArrayList<HashMap<String, String>> dataList = apps.filter(listData.get(position).get("type"), listData);

                // A url of "INACTIVE", in any case, blocks playback and shows the purchase toast
                // instead.
                if (!listData.get(position).get("url").equalsIgnoreCase("INACTIVE")) {

                    Intent channelPlayer = new Intent(MainActivity.this, LiveStream.class);
                    channelPlayer.putExtra("list", dataList);
                    channelPlayer.putExtra("channelID", listData.get(position).get("channel_id"));
                    channelPlayer.putExtra("url", listData.get(position).get("url"));
                    channelPlayer.putExtra("high_url", listData.get(position).get("high_url"));

                    channelPlayer.putExtra("stream_name_normal", listData.get(position).get("stream_name"));
                    channelPlayer.putExtra("stream_name_high", listData.get(position).get("high_stream_name"));

                    startActivity(channelPlayer);
                } else {
                    apps.showToast(con, "Make A Purchase To Enjoy Full Version.");
                }

            }
        });

        // Only DPAD_DOWN does anything: it moves focus to the bottom grid and restores its
        // highlight at selected_index_category. The other branches are empty.
        category_top_grid.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    layoutHover_category("CategoryBottomGrid");
                    requestFocus(selected_index_category);

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    } else if (event.getAction() == KeyEvent.ACTION_UP) {

                    }
                }

                // Returning false never consumes the key, so the grid's own navigation still runs
                // after this listener.
                return false;
            }
        });
    }

    /**
     * Returns the full physical screen size as {width, height}, including the system bars, and
     * returns {0, 0} if the reflective lookup fails on older releases.
     */
    @SuppressLint("NewApi")
    private int[] display_W_H() {
        int width = 0, height = 0;
        DisplayMetrics metrics = new DisplayMetrics();

        Display realDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        try {
            // used from JELLY_BEAN_MR1 on; includes window decorations (statusbar bar/menu bar)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                realDisplay.getRealMetrics(metrics);
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            }
            // older releases expose the raw size only through hidden methods
            else {
                // The reflective calls can throw the four exceptions caught below; each one is
                // only logged.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                width = (Integer) mGetRawW.invoke(realDisplay);
                height = (Integer) mGetRawH.invoke(realDisplay);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return new int[]{width, height};
    }

    /**
     * Starts the given activity with the category id and api, the client and service ids, and the
     * user type taken from the last successful reply.
     */
    private void intentActivity(String id, String api, String clientID, String serviceID, String type, Class<? extends Activity> activity) {
        Intent subcategoryActivity = new Intent(con, activity);
        subcategoryActivity.putExtra("id", id);
        subcategoryActivity.putExtra("api", api);
        subcategoryActivity.putExtra("clientID", clientID);
        subcategoryActivity.putExtra("serviceID", serviceID);
        subcategoryActivity.putExtra("userType", type);

        startActivity(subcategoryActivity);
    }

    /**
     * Rebuilds the bottom grid with one equal column per category, resets the highlight to the
     * first cell, and wires its clicks and D-pad movement.
     */
    @SuppressLint("NewApi")
    public void categoryBottom_grid(final ArrayList<HashMap<String, String>> listData) {
        // Reset before the posted runnable runs, so requestFocus inside it always highlights the
        // first cell.
        selected_index_category = 0;

        layoutHover_category("CategoryBottomGrid");


        category_bottom_grid.post(new Runnable() {
            @Override
            public void run() {
                float width = category_bottom_grid.getWidth();

                float height = category_bottom_grid.getHeight();

                // Example: 1000 px wide with 5 categories gives 1000/5 = 200 px per slot, so the
                // column width is 190 px and levelSheet records 200.
                category_bottom_grid.setColumnWidth((int) (width / listData.size()) - 10);
                category_bottom_grid.setNumColumns(listData.size());

                levelSheet.gridLayoutW_home_bottom = (int) (width / listData.size());
                levelSheet.gridLayoutH_home_bottom = (int) (height);

                category_bottom_grid.setColumnWidth((int) (width / listData.size()) - 10);

                bottomGridAdapter = new imageAdapter(MainActivity.this, listData, 21);
                category_bottom_grid.setAdapter(bottomGridAdapter);
                // Runs after setAdapter, so the selection is set on the new adapter's items.
                requestFocus(selected_index_category);
            }
        });

        // Tapping a cell moves the highlight to it, then branches on its "api" and "id" values.
        category_bottom_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                layoutHover_category("CategoryBottomGrid");

                // Updating the shared index keeps later D-pad moves starting from the tapped cell.
                selected_index_category = position;

                requestFocus(selected_index_category);

                // "INACTIVE" shows the purchase toast and "SECONDARY" a maintenance toast; id
                // "100009" opens nothing. Both remaining branches start SubcategoryActivity the
                // same way and differ only in the logged text.
                if (listData.get(selected_index_category).get("api").equalsIgnoreCase("INACTIVE")) {
                    apps.showToast(con, "Make A Purchase To Enjoy Full Version.");
                } else if (listData.get(selected_index_category).get("api").equalsIgnoreCase("SECONDARY")) {
                    apps.showToast(con, "VOD feature will come back soon. We are doing some maintanance.");
                } else if (!listData.get(selected_index_category).get("id").equalsIgnoreCase("100009")) {
                    if (listData.get(selected_index_category).get("id").equalsIgnoreCase("1")) {
                        intentActivity(listData.get(position).get("id"), listData.get(position).get("api"), clientID, serviceID, userType, SubcategoryActivity.class);
                        print.message("listData id = " + "1 (MainActivity)");
                    } else {
                        intentActivity(listData.get(position).get("id"), listData.get(position).get("api"), clientID, serviceID, userType, SubcategoryActivity.class);
                        print.message("listData id = " + "else (MainActivity)");
                    }
                }


            }
        });

        // Handles only ACTION_DOWN presses for the arrow keys. Up hands focus to the top grid,
        // while right and left step the shared index within the list bounds.
        category_bottom_grid.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    layoutHover_category("CategoryTopGrid");
                    requestFocus_disable(selected_index_category);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {


                    // Stops at the last cell; for example, with 5 categories, index 4 stays 4.
                    if (selected_index_category < listData.size() - 1) {
                        selected_index_category = (selected_index_category + 1);
                        requestFocus(selected_index_category);
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Stops at the first cell, so the index never goes below 0.
                    if (selected_index_category > 0) {
                        selected_index_category = (selected_index_category - 1);
                        requestFocus(selected_index_category);
                    }

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {


                    } else if (event.getAction() == KeyEvent.ACTION_UP) {

                    }
                }

                // Not consuming the key lets the GridView also apply its own focus movement.
                return false;
            }
        });

    }

    /**
     * Makes only the named grid focusable and sets the other grid's background layout to
     * transparent ("#00000000"). Any name other than the two checked does nothing.
     */
    private void layoutHover_category(String gridName) {
        if (gridName.equalsIgnoreCase("CategoryTopGrid")) {

            category_top_grid.setFocusable(true);

            categoryBotomGridBackgroung
                    .setBackgroundColor(Color.parseColor("#00000000"));
            category_bottom_grid.setFocusable(false);
        } else if (gridName.equalsIgnoreCase("CategoryBottomGrid")) {

            category_top_grid.setFocusable(false);

            categoryTopGridBackgroung
                    .setBackgroundColor(Color.parseColor("#00000000"));
            category_bottom_grid.setFocusable(true);
        }
    }

    /**
     * Selects the cell and pulls touch-mode focus onto the bottom grid, so the highlight shows
     * even after a touch interaction.
     */
    private void requestFocus(int index) {
        category_bottom_grid.setSelection(index);
        category_bottom_grid.setFocusable(true);
        category_bottom_grid.requestFocusFromTouch();
    }

    /**
     * The index is ignored; selection -1 removes the bottom grid's highlighted cell.
     */
    private void requestFocus_disable(int index) {
        category_bottom_grid.setSelection(-1);
    }

    /**
     * Reads the whole file into a string in chunks of up to 1024 chars and throws IOException if
     * the file cannot be opened or read.
     */
    public static String loadFileAsString(String filePath) throws IOException {
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        return fileData.toString();
    }

    /**
     * Replaces every literal occurrence of searchChar with replaceChar, with no regex handling.
     */
    public static String repalceAllChar(String text, String searchChar, String replaceChar) {

        return text.replace(searchChar, replaceChar);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Height of the app's display area from getMetrics; unlike getHeight1, it can leave out system
     * bars.
     */
    public int getHeight() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        return (displaymetrics.heightPixels);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the eth0 address from sysfs, trimmed of its trailing newline, or "" if the file
     * cannot be read.
     */
    public String getMacAddress() {

        String macAddress = "";


        try {

            macAddress = loadFileAsString("/sys/class/net/eth0/address").trim();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return macAddress;
    }


    /**
     * Returns the Wi-Fi MAC address from the current connection info, turning a null address into
     * "".
     */
    public String getMacAddress(Context context) {

        WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = wimanager.getConnectionInfo().getMacAddress();
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * Height from display_W_H, including system bars, or 0 if that lookup failed.
     */
    public int getHeight1() {

        return display_W_H()[1];
    }

    public int getwidth() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        return (displaymetrics.widthPixels);
    }

    /**
     * Steps back one position, clamped at 0; for example, 3 gives 2 and 0 stays 0.
     */
    public int previousPossition(int pos) {
        if (pos > 0) {
            return pos - 1;
        } else {
            return 0;
        }
    }

    /**
     * Steps forward one position, clamped at size - 1; for example (2, 5) gives 3, and (4, 5)
     * stays 4.
     */
    public int nextPossition(int pos, int size) {

        if (pos < size - 1) {
            return pos + 1;
        } else {
            return pos;
        }
    }

    /**
     * Sends url in the background and feeds the reply to pullData, tagged with check. Both the
     * home request and the promo request come through here. Offline, it only calls the message
     * helper and sends nothing.
     */
    public void getallChanel(String url, final int check, final PromptRunnable promptRunnable) {
        print.message("URL (MainActivity) = " + url);


        if (NetInfo.isOnline(con)) {

            // The busy dialog stays up until processFinish runs, for either a reply or a null
            // result.
            busy.show();

            try {

                new asynTask(new AsyncResponse() {

                    @Override
                    public void processFinish(String output) {

                        if (busy != null) {
                            busy.dismis();
                        }
                        if (output != null) {
                            // modelDataReturn parses the raw reply and carries check through
                            // unchanged for pullData.
                            modelDataReturn mdr = new modelDataReturn(output, check);
                            pullData(mdr.getreturnData(), mdr.getcheck());

                        } else {
                            // A null output, meaning no usable reply, takes the same path as a
                            // null model in pullData.
                            AlertMessage.showMessage_closeActivity(con, MainActivity.this, getString(R.string.app_name), "Sorry ! Try Again Later..");
                        }

                    }
                }).execute(url);

            } catch (Exception e) {
                e.printStackTrace();
                print.message("getallChanel Exception (MainActivity) = " + e.toString());
            }


        } else {

            AlertMessage.showMessage_closeActivity(con, MainActivity.this, getString(R.string.app_name), getString(R.string.internetConnectionError));

        }

    }


    /**
     * Acts on the reply's status: "505" and "501" store the user type, period and promo fields and
     * build the grids, while every other status shows a message. A null model calls
     * showMessage_closeActivity.
     */
    public void pullData(modelData obj, int check) {
        if (obj != null) {

            // "505" differs from "501" only in that it also shows obj.notice once the grids are
            // built.
            if (obj.status.equalsIgnoreCase("505") || (obj.status.equalsIgnoreCase("501"))) {

                // Stored so that intentActivity passes it on as "userType" to the category
                // screens.
                userType = obj.user_type;

                noticePeriod.setText(obj.subscription_period);
                promoCode_ = obj.promo_code;
                promoText_ = obj.promo_text;
                downloadUrl_ = obj.url;

                // The grids are built only when the reply names this installed package; otherwise
                // the screen stays empty, but the version check below still runs.
                if (obj.package_.equalsIgnoreCase(pacName)) {
                    CategoryDialog();
                    dataCollection_category_top(obj);
                    dataCollection_category_bottom(obj);

                    if (obj.status.equalsIgnoreCase("505")) {
                        AlertMessage.showMessage(con, getString(R.string.app_name), obj.notice);
                    }
                }

                // Falls back to 0 if the lookup fails, so any positive server version then counts
                // as newer.
                PackageManager pm = con.getPackageManager();
                int pkgverCode = 0;
                try {
                    pkgverCode = pm.getPackageInfo(pacName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                print.message("box_verCode", String.valueOf(pkgverCode) + ", obj.version = " + obj.version);

                // obj.version is parsed as an integer version code; for example "42" against an
                // installed 41 shows the update dialog.
                if (Integer.parseInt(obj.version) > pkgverCode) {

                    alartboxCommon(" CHBOX BANGLA ", " A new version is available. Update now. ", "VERSION");

                }

            } else if (obj.status.equalsIgnoreCase("301")) {

                // For 301 and 308, the promo dialog closes and only obj.msg is shown; the other
                // codes prefix the status, as in "302 : msg".
                if (dialog_local_addrefer != null) {
                    dialog_local_addrefer.dismiss();
                }
                AlertMessage.showMessage(con, getString(R.string.app_name), obj.msg);

            } else if (obj.status.equalsIgnoreCase("302")) {

                AlertMessage.showMessage(con, getString(R.string.app_name), obj.status + " : " + obj.msg);

            } else if (obj.status.equalsIgnoreCase("305")) {

                AlertMessage.showMessage(con, getString(R.string.app_name), obj.status + " : " + obj.msg);

            } else if (obj.status.equalsIgnoreCase("307")) {


                AlertMessage.showMessage(con, getString(R.string.app_name), obj.status + " : " + obj.msg);

            } else if (obj.status.equalsIgnoreCase("308")) {

                if (dialog_local_addrefer != null) {
                    dialog_local_addrefer.dismiss();
                }
                AlertMessage.showMessage(con, getString(R.string.app_name), obj.msg);

            } else if (obj.status.equalsIgnoreCase("309")) {

                AlertMessage.showMessage(con, getString(R.string.app_name), obj.status + " : " + obj.msg);

            } else if (obj.status.equalsIgnoreCase("310")) {

                AlertMessage.showMessage(con, getString(R.string.app_name), obj.status + " : " + obj.msg);


            } else if (obj.status.equalsIgnoreCase("311")) {

                AlertMessage.showMessage(con, getString(R.string.app_name), obj.status + " : " + obj.msg);
            } else if (obj.status.equalsIgnoreCase("312")) {

                AlertMessage.showMessage(con, getString(R.string.app_name), obj.status + " : " + obj.msg);
            } else {
                // Any status not listed above is shown the same way, as status plus message.
                AlertMessage.showMessage(con, getString(R.string.app_name), obj.status + " : " + obj.msg);
            }


        } else {

            AlertMessage.showMessage_closeActivity(con, MainActivity.this, getString(R.string.app_name), "Sorry ! Try Again Later..");

        }
    }


    /**
     * Shows a dialog that cannot be cancelled, so OK is the only way out. OK opens the store page
     * for pacName and then finishes this activity.
     */
    public void alartboxCommon(String title, String msg, final String tag) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setIcon(R.mipmap.ic_launcher);

        // The market: link needs a store app to handle it; ActivityNotFoundException falls back to
        // the web URL.
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + pacName)));

                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + pacName)));

                }

                // Runs whichever link opened, so the home screen closes after every OK.
                finish();

            }

        });

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Back-key confirmation: "Yes" ends the activity through exit(), and "Not Yet" only closes the
     * dialog.
     */
    public void alartboxBackBtn(String title, String msg) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setIcon(R.mipmap.ic_launcher);

        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exit();

            }

        });
        dialog.setNegativeButton("Not Yet", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }

        });
        dialog.show();

    }

    /**
     * Returns the versionCode of pkg, or 1000 if the package is not found.
     */
    private int packageversionCode(String pkg) {
        PackageManager pm = getPackageManager();

        int pkgverCode = 1000;
        try {
            pkgverCode = pm.getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return pkgverCode;
    }

    /**
     * Requests a GC, then finishes the activity 10 ms later on the UI thread.
     */
    public void exit() {
        Runtime.getRuntime().gc();
        runOnUiThread(new Runnable() {
            public void run() {

                // The Handler is built inside runOnUiThread, so it binds to the main looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        finish();
                    }
                }, 10);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The drawer toggle must hear configuration changes to keep its icon state right.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * syncState after restoration aligns the toggle's indicator with the drawer's current open
     * state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * The settings item is consumed without any action; other items go to the drawer toggle first,
     * then to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (item.getItemId() == R.id.action_settings)
            return true;
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scrapes this app's store page for its published version name, then either asks for an update
     * or goes on to load the home data. Every outcome except a failed local package lookup leads
     * to one of those two paths.
     */
    class GetLatestVersion extends AsyncTask<Void, String, String> {

        private GetLatestVersion() {
        }

        @Override
        protected void onPreExecute() {
            // This busy dialog is dismissed in onPostExecute, and getallChanel then shows it again
            // for the home request.
            if (busy != null) {
                busy.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // It stays null when the request fails, times out after 30000 ms, or finds no matching
            // element, because first() then returns null and the resulting exception is caught
            // below.
            String newVersion = null;
            try {
                // A desktop user agent and a referrer are sent with the request; the version is
                // the own text of the first div with itemprop=softwareVersion.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + pacName + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div[itemprop=softwareVersion]")
                        .first()
                        .ownText();
            } catch (Exception e) {
                // lookup failed; a null result loads the channels anyway
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (busy != null) {
                busy.dismis();
            }
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // The store's version name is compared with this app's, number by number, e.g.
                // "1.10.2" is newer than "1.9". When the store's is newer, the update dialog asks
                // for the update instead of loading.
                PackageManager pm = getPackageManager();
                try {
                    // load the channels only when no newer store version exists
                    if (!newerVersion(onlineVersion, pm.getPackageInfo(pacName, 0).versionName)) {
                        // The base address comes from shared settings under the key "."; check 1
                        // is passed through to pullData.
                        getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Home?client_id=" + clientID + "&service_id=" + serviceID, 1, new PromptRunnable());
                    } else {
                        alartboxCommon(" CHBOX BANGLA ", " A new version is available. Update now. ", "VERSION");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // With no store version to compare, the app proceeds as if it were current.
                getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Home?client_id=" + clientID + "&service_id=" + serviceID, 1, new PromptRunnable());
            }
        }
    }


    /**
     * Whether version name a is newer than b, number by number; a name with a part that is not a
     * number is not newer.
     */
    private static boolean newerVersion(String a, String b) {
        // Missing trailing parts count as 0, so "2.0" and "2.0.0" compare equal and the result is
        // false; equal names are never newer.
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                // The first differing part decides, for example "3.1" against "3.2" gives 1 - 2 =
                // -1, so the result is false.
                int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
                if (d != 0) {
                    return d > 0;
                }
            }
        } catch (NumberFormatException e) {
            // not a version number
        }
        return false;
    }

    /**
     * Fades in a loaded image for 500 ms the first time its URI is displayed, and shows it without
     * animation afterwards.
     */
    static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the first-display record is shared by all instances and
         * across threads for the life of the process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        private AnimateFirstDisplayListener() {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * The first Back press shows the exit confirmation and returns true, consuming the key;
     * auto-repeated Back events and all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            alartboxBackBtn("CHBOX BANGLA", "Do You Want To Exit ChboxBangla ?");

        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }


    /**
     * Fills the drawer list with adapter type 26 and handles item clicks. Position 1 opens the
     * share popup and position 2 opens InfoActivity; position 0 is the hidden header.
     */
    private void shownavigationItem(ListView mDrawerList, ArrayList<HashMap<String, String>> dataList) {
        mDrawerList.setAdapter(new imageAdapter(con, dataList, 26));
        mDrawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mDrawerLayout.closeDrawer(mDrawerList);

                print.message("pos" + position);
                if (position == 1) {
                    // Example: on a 1920 x 1080 screen, the popup is sized 1920 - 240 = 1680 by
                    // 1080 - 270 = 810 before the layout params apply.
                    final Dialog dialog_share = dialog.showBottomDialog(MainActivity.this, R.layout.c_share_popup, getwidth() - (getwidth() / 8), getHeight() - (getHeight() / 4), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    TextView promoShareText = (TextView) dialog_share.findViewById(R.id.promoShareText);
                    TextView promoShareSkip_btn = (TextView) dialog_share.findViewById(R.id.promoShareSkip_btn);
                    TextView promoShareOk_btn = (TextView) dialog_share.findViewById(R.id.promoShareOk_btn);

                    promoShareText.setText(promoText_);

                    promoShareSkip_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog_share.dismiss();
                        }
                    });
                    promoShareOk_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog_share.dismiss();

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "CHBOX BANGLA");
                            // promoCode_ and downloadUrl_ hold whatever the last successful reply
                            // set, or "" before any reply.
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Please Download CHBOX Bangla app.\nUse this Promo Code :" + promoCode_ + " " + "\n" + downloadUrl_);
                            startActivity(Intent.createChooser(sharingIntent, "CHBOX BANGLA"));

                        }
                    });
                } else if (position == 2) {
                    // Only clientID is forwarded to the info screen.
                    Intent intent = new Intent(con, InfoActivity.class);
                    intent.putExtra("clientID", clientID);
                    startActivity(intent);
                }


            }
        });

    }

    /**
     * Opens a full-screen dialog to enter a friend's promo code and sends it to the server. The
     * result comes back through pullData, where status 301 or 308 closes this dialog.
     */
    public void addReferDialog() {

        // Stored in the field, rather than a local variable, so pullData can dismiss it later.
        dialog_local_addrefer = dialog.showBottomDialog(con, R.layout.i_addrefer_new, getwidth(), getHeight(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog_local_addrefer.setCancelable(true);


        final EditText promoID = (EditText) dialog_local_addrefer.findViewById(R.id.promoID);
        TextView promotText = (TextView) dialog_local_addrefer.findViewById(R.id.promotText);

        TextView backpromo_btn = (TextView) dialog_local_addrefer.findViewById(R.id.backpromo_btn);
        TextView promoconfirm_btn = (TextView) dialog_local_addrefer.findViewById(R.id.promoconfirm_btn);

        promotText.setText(promoText_);

        backpromo_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_local_addrefer.dismiss();
            }

        });

        promoconfirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty entry and the user's own code, compared ignoring case, are rejected
                // locally and never sent.
                if (apps.isEmptyString((promoID.getText().toString().trim()))) {
                    apps.showToast(con, "Please Enter Promo Code");

                } else if (promoID.getText().toString().trim().equalsIgnoreCase(promoCode_)) {
                    apps.showToast(con, "Sorry, You Can Not Use Your Own Promo Code");
                } else {

                    // Only spaces are escaped, as %20, before sending; the trimmed code and the
                    // client id are sent as query values.
                    String url = PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Promo/intakePromo?promo=" + promoID.getText().toString().trim() + "&client_id=" + clientID;
                    getallChanel(url.replace(" ", "%20"), 1, new PromptRunnable());

                }
            }

        });

    }


}
