/*
 * Shows one video's poster and details and, when that video belongs to a series, a D-pad or touch
 * driven grid of the series' episodes. onCreate reads the "id" extra and calls getallChanel with
 * check 4. The response is parsed through modelDataReturn and routed by pullData, which binds the
 * views (seriesDialog) and fills currentData through dataCollection_seriesdata. On that first
 * load, is_series decides whether the episode grid is built from the comma-separated all_eps list.
 * Choosing another episode refetches with check 5, which only reloads the poster and details.
 * layoutHover_subcategory moves highlight and focus between the poster panel and the grid.
 */
package com.torveren.chboxbangla;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.asyntask.AsyncResponse;
import com.quavivik.asyntask.asynTask;
import com.quavivik.jsonData.c_videos;
import com.quavivik.jsonData.modelData;
import com.quavivik.utils.BusyDialog;
import com.quavivik.utils.NetInfo;
import com.quavivik.utils.PromptRunnable;
import com.quavivik.utils.levelSheet;
import com.quavivik.utils.print;
import com.quavivik.view.AlertMessage;
import com.alnera.adapter.imageAdapter;
import com.necessary.sqldb.PMSharedPrefUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SeriesActivity extends AppCompatActivity {
    private TextView closeSeries;
    TextView currentTime;
    /**
     * Rows from the latest response, one map per video, replaced on every fetch; row 0 alone
     * drives the poster, the detail texts and what a click plays.
     */
    ArrayList<HashMap<String, String>> currentData = new ArrayList<HashMap<String, String>>();

    private ImageLoadingListener animateFirstListener;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Grid position treated as the current episode: set to the last cell when the grid is built,
     * then updated by clicks and D-pad moves. A click on this same position plays the video
     * instead of refetching.
     */
    private int selected_index_subCategory_grid = 0;
    private LinearLayout sereisImageBackground, seriesGridBackground;

    private GridView series_grid;
    private imageAdapter gridAdapter;
    /**
     * Last grid position handled by selecttedItemHover, or -1 for none; a repeated DPAD_UP on the
     * same position hands focus back to the poster.
     */
    private int gridviewselectedPosForhober = -1;
    Context con;
    private MyApplication apps;

    /**
     * Fills the clock label once with modelDataReturn's formatted time; nothing here refreshes it
     * afterwards.
     */
    private void currentTime() {
        currentTime =  (TextView) findViewById(R.id.currentTime);
        currentTime.setText(modelDataReturn.currentTime());
    }

    //--------------------------------Series Grid View Initial Start-----------------------------------------------------
    private void dataCollection_series_grid(String allEps)
    {
        ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
        // "12,-1,15" splits to three ids; "-1" entries are skipped but count keeps the 1-based
        // slot, giving {id 12, count 1} and {id 15, count 3}.
        String episodeIds[] = allEps.split(",");
        if (episodeIds.length > 0)
        {
            listData.clear();
            for (int i = 0; i < episodeIds.length; i++)
            {
                if (!episodeIds[i].equalsIgnoreCase("-1"))
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", episodeIds[i]);
                    map.put("count", "" + (i + 1));
                    listData.add(map);
                }
            }
            // String.split always returns at least one element, so the grid is always handed a
            // list, possibly empty.
            series_grid_event(listData);
        }
    }

    /**
     * Flattens every c_videos into a string map; the "" + prefix turns a null getter result into
     * the text "null" rather than a missing key.
     */
    private void dataCollection_seriesdata(modelData model, int check)
    {

        // Cleared before the null check, so a null model leaves currentData empty.
        currentData.clear();
        if (model != null)
        {
            if (model.getvideo().size() > 0)
            {
                for (c_videos video : model.getvideo())
                {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("id", "" + video.getid());
                    map.put("title", "" + video.gettitle());
                    map.put("description", "" + video.getdescription());
                    map.put("poster", "" + video.getposter());
                    map.put("video_url", "" + video.getvideo_url());
                    map.put("casts", "" + video.getcasts());
                    map.put("publish_date", "" + video.getpublish_date());
                    map.put("is_series", "" + video.getis_series());
                    map.put("all_eps", "" + video.getall_eps());

                    currentData.add(map);

                }

                // Only the first load (check 4) decides grid visibility and builds the episode
                // list; an episode refetch (check 5) leaves the grid as it is.
                if(check==4){
                    // is_series "1" shows the grid and focuses it, "0" hides it and highlights the
                    // poster; any other value leaves visibility unchanged and moves no highlight.
                    if (currentData.get(0).get("is_series") != null && !currentData.get(0).get("is_series").isEmpty() && currentData.get(0).get("is_series").equalsIgnoreCase("1")) {
                        seriesGridBackground.setVisibility(View.VISIBLE);
                        seriesGridBackground.setVisibility(View.VISIBLE);
                        dataCollection_series_grid(currentData.get(0).get("all_eps"));
                        layoutHover_subcategory("rightSeries");
                    } else if (currentData.get(0).get("is_series") != null && !currentData.get(0).get("is_series").isEmpty() && currentData.get(0).get("is_series").equalsIgnoreCase("0")) {
                        seriesGridBackground.setVisibility(View.GONE);
                        layoutHover_subcategory("leftSeries");
                    }
                }

                // Runs for both checks, so every fetch repaints poster and details from row 0.
                series_data_event(currentData);
            } else
            {
                // With an empty video list only an alert appears; the views keep whatever they
                // showed before.
                AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.NodataAvailable));
            }
        }
    }

    /**
     * Only pos reaches the adapter as its selected cell; layoutHover_subcategory passes -1 when
     * focus leaves the grid.
     */
    private void focusPress(imageAdapter adapter, int pos, boolean check)
    {
        adapter.setSelectedIndex(pos);
    }

    /**
     * Hands id, link, title and the trailor flag to videoplayActivity as extras; every caller in
     * this class passes "NO" for trailor.
     */
    private void intentVideo(final String id, final String videoLink, final String title, final String trailor)
    {
        Intent intent = new Intent(con, videoplayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("videoLink", videoLink);
        intent.putExtra("title", title);
        intent.putExtra("trailor", trailor);
        startActivity(intent);
    }

    /**
     * "leftSeries" highlights the poster panel and makes it focusable, and if the grid is shown
     * also clears its selected cell and makes it unfocusable. "rightSeries" turns the poster
     * transparent and unfocusable and makes the grid focusable. Both sides leave the grid panel
     * transparent, so the grid's highlight is only the adapter's selected cell. Any other string
     * changes nothing.
     */
    private void layoutHover_subcategory(String side)
    {
        if (side.equalsIgnoreCase("leftSeries"))
        {
            sereisImageBackground.setBackgroundColor(Color.parseColor("#e30b4d"));
            sereisImageBackground.setFocusable(true);
            if (seriesGridBackground.getVisibility() == View.VISIBLE)
            {
                seriesGridBackground.setBackgroundColor(Color.parseColor("#00000000"));
                focusPress(gridAdapter, -1, false);
                series_grid.setFocusable(false);
            }
        } else if (side.equalsIgnoreCase("rightSeries"))
        {
            sereisImageBackground.setBackgroundColor(Color.parseColor("#00000000"));
            sereisImageBackground.setFocusable(false);
            seriesGridBackground.setBackgroundColor(Color.parseColor("#00000000"));
            series_grid.setFocusable(true);
        }
    }

    /**
     * Runs on arrow key-up, after the grid has already handled the matching key-down and moved its
     * selection. With check true (DPAD_UP) and a position equal to the last one handled, the
     * selection could not move up, so focus returns to the poster. Example with 9 columns: from
     * 12, UP lands on 3 and fetches; a second UP stays on 3 and goes back to the poster. Every
     * other move records the position, highlights it and fetches that episode.
     */
    private void selecttedItemHover(final ArrayList<HashMap<String, String>> listData, boolean check)
    {
        selected_index_subCategory_grid = series_grid.getSelectedItemPosition();

        if (gridviewselectedPosForhober == series_grid.getSelectedItemPosition() && check)
        {
            layoutHover_subcategory("leftSeries");
            gridviewselectedPosForhober = -1;
        } else
        {
            gridviewselectedPosForhober = series_grid.getSelectedItemPosition();
            focusPress(gridAdapter, series_grid.getSelectedItemPosition(), true);

            // Episode request with check 5; the stored setting prefixes the path, and the empty
            // callback is what pullData runs after a successful refresh.
            getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") +
                            "chbox_bangla_new/index.php/Video?id=" + listData.get(series_grid.getSelectedItemPosition()).get("id")+ "&app=bangladesh&dev=true",
                    5, new PromptRunnable() {
                        @Override
                        public void run() {
                        }
                    });
        }
    }

    /**
     * Binds the panel and grid fields, which stay null until the first response. pullData runs
     * this only for check 4, before dataCollection_seriesdata, since that code and
     * layoutHover_subcategory dereference these fields.
     */
    private void seriesDialog() {

        sereisImageBackground = (LinearLayout) findViewById(R.id.series_image_layout);
        seriesGridBackground = (LinearLayout) findViewById(R.id.series_grid_lauout);

        series_grid = (GridView) findViewById(R.id.series_grid);


    }

    /**
     * Poster goes through the shared ImageLoader with the fade-in listener. Listeners are set
     * again on each call, replacing the old ones, so they capture the newest listData and a click
     * plays the latest row 0.
     */
    private void series_data_event(final ArrayList<HashMap<String, String>> listData) {

        ImageView imageView = (ImageView) findViewById(R.id.series_image);
        imageLoader.getInstance().displayImage(listData.get(0).get("poster"), imageView, options, animateFirstListener);

        sereisImageBackground.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v)
            {
                layoutHover_subcategory("leftSeries");
                intentVideo(listData.get(0).get("id"), listData.get(0).get("video_url"),listData.get(0).get("title"), "NO");
            }
        });

        sereisImageBackground.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // DPAD_DOWN key-down moves the highlight to the grid only while it is shown;
                // returning false still lets the default focus search run.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (seriesGridBackground.getVisibility() == View.VISIBLE)
                    {
                        focusPress(gridAdapter, series_grid.getSelectedItemPosition(), true);
                        layoutHover_subcategory("rightSeries");
                    }
                } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN)
                        || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP))
                {
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                }
                return false;
            }
        });

        TextView userId = (TextView) findViewById(R.id.title_series);
        userId.setText(listData.get(0).get("title"));
        // Each detail row is hidden when apps.isEmptyString reports its value as empty.
        if (apps.isEmptyString(listData.get(0).get("title")))
        {
            findViewById(R.id.titlelayout).setVisibility(View.GONE);
        }

        TextView userEmail = (TextView) findViewById(R.id.main_actor_series);
        userEmail.setText(listData.get(0).get("casts")); //-----casts
        if (apps.isEmptyString(listData.get(0).get("casts")))
        {
            findViewById(R.id.actorlayout).setVisibility(View.GONE);
        }

        TextView created = (TextView) findViewById(R.id.made_year_series);
        created.setText(listData.get(0).get("publish_date"));
        if (apps.isEmptyString(listData.get(0).get("publish_date")))
        {
            findViewById(R.id.datelayout).setVisibility(View.GONE);
            print.message("date.." + listData.get(0).get("publish_date"));
        }
        else {
            print.message("date..eeee" + listData.get(0).get("publish_date"));
        }

        TextView desc = (TextView) findViewById(R.id.content_series);
        desc.setText(listData.get(0).get("description"));
        if (apps.isEmptyString(listData.get(0).get("description")))
        {
            findViewById(R.id.desclayout).setVisibility(View.GONE);
        }
    }

    public void closebutton(View view) {

    }

    /**
     * Offline shows an alert that closes the activity. Online, it shows a BusyDialog and runs
     * asynTask on the url. processFinish dismisses the dialog, wraps the JSON together with check
     * in a modelDataReturn and passes both to pullData. check travels through unchanged: 4 for the
     * first load, 5 for an episode switch.
     */
    public void getallChanel(String url, final int check, final PromptRunnable postrun) {
        print.message("URL (SeriesActivity) = " + url);
        if (NetInfo.isOnline(con)) {
            final BusyDialog busy = new BusyDialog(con, true);
            busy.show();
            try {
                asynTask task = new asynTask(new AsyncResponse() {
                    @Override
                    public void processFinish(String result) {
                        if (busy != null) {
                            busy.dismis();
                        }
                        if (result != null) {
                            modelDataReturn mdr = new modelDataReturn(result,check);
                            pullData(mdr.getreturnData(), mdr.getcheck(),postrun);
                        } else {
                            AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.Sorry));
                        }
                    }
                });
                task.execute(url);
            } catch (Exception e) {
                e.printStackTrace();
                print.message("getallChanel Exception (SeriesActivity) = "+e);
            }

        } else {
            AlertMessage.showMessage_closeActivity(con, SeriesActivity.this, getString(R.string.app_name), getString(R.string.internetConnectionError));
        }
    }

    /**
     * Advances while staying inside the list: pos 2 of 5 gives 3, and pos 4 of 5 stays 4.
     */
    public int nextPossition(int pos, int length) {
        if (pos < length - 1) {
            return pos + 1;
        }
        return pos;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Drops all StrictMode thread checks, so disk or network calls on the main thread are not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.c_series_page_new);

        con = this;
        apps = (MyApplication) this.getApplication();

        closeSeries = (TextView) findViewById(R.id.closeSeries);
        closeSeries.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // AnimateFirstDisplayListener is an inner class, so an outer modelDataReturn instance is
        // needed to create it; the empty constructor is enough.
        modelDataReturn mdr = new modelDataReturn();
        animateFirstListener = mdr.new AnimateFirstDisplayListener();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(con));
        // The same drawable shows while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of
        // ARGB_8888's 4.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageloaderback).showImageForEmptyUri(R.drawable.imageloaderback).showImageOnFail(R.drawable.imageloaderback).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        currentTime();

        Bundle bun = getIntent().getExtras();
        // Without extras an alert closes the screen. The first request carries only the id,
        // without the app and dev query flags used by episode refetches.
        if (bun != null) {
            String id = bun.getString("id");
            getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") + "chbox_bangla_new/index.php/Video?id=" + id, 4, new PromptRunnable());

        } else {
            AlertMessage.showMessage_closeActivity(con, SeriesActivity.this, getString(R.string.app_name), getString(R.string.novideo));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Steps back but never below 0: 3 gives 2, and 0 or a negative value gives 0.
     */
    public int previousPossition(int pos) {
        if (pos > 0) {
            return pos - 1;
        }
        return 0;
    }

    /**
     * A null model is dropped silently; the busy dialog is already gone by then. Data is used only
     * when msg is "OK" (any case) and status is "1". msg "OK" with another status closes the
     * activity with an alert. Any other msg, or an "OK" with a check other than 4 or 5, is shown
     * to the user as is.
     */
    public void pullData(modelData modelData, int check,PromptRunnable postrun)
    {
        if (modelData != null)
        {
            if (modelData.msg.equalsIgnoreCase("OK") && check == 4) //----Fetch Data when activity found
            {
                if (modelData.status.equalsIgnoreCase("1"))
                {
                    seriesDialog();
                    dataCollection_seriesdata(modelData, check);
                }
                else
                {
                    AlertMessage.showMessage_closeActivity(con, SeriesActivity.this, getString(R.string.app_name), getString(R.string.Sorry));
                }
            }
            else if (modelData.msg.equalsIgnoreCase("OK") && check == 5) //----Fetch data
            {
                if (modelData.status.equalsIgnoreCase("1"))
                {
                    dataCollection_seriesdata(modelData, check);
                    // The callback gets true only after the details have been repainted.
                    postrun.setValue(true);
                    postrun.run();
                }
                else
                {
                    AlertMessage.showMessage_closeActivity(con, SeriesActivity.this, getString(R.string.app_name), getString(R.string.Sorry));
                }
            }
            else
            {
                AlertMessage.showMessage(con, getString(R.string.app_name), modelData.msg);
            }
        }
    }

//--------------------------------Series Grid View-----------------------------------------------------
    public void series_grid_event(final ArrayList<HashMap<String, String>> listData)
    {
        // The grid is sized inside post so it runs after layout, when getWidth is no longer 0.
        selected_index_subCategory_grid = 0;
        series_grid.post(new Runnable() {
            @Override
            public void run() {

                int w = series_grid.getWidth();
                int h = series_grid.getHeight();
                int noOfColumn = 9;
                // A 900 px wide grid gives 100 px per column, set as 90 to leave a 10 px gap, and
                // the full 100 and a third of the height are stored in levelSheet's static fields.
                int column_w = w / noOfColumn;
                series_grid.setColumnWidth(column_w - 10);
                series_grid.setNumColumns(noOfColumn);

                levelSheet.gridLayoutW_series = (w / noOfColumn);
                levelSheet.gridLayoutH_series = h / 3;

                gridAdapter = new imageAdapter(SeriesActivity.this, listData, 24);
                series_grid.setAdapter(gridAdapter);
                // Starts on the last cell: 5 episodes select position 4.
                selected_index_subCategory_grid = (listData.size() - 1);

                series_grid.setSelection(selected_index_subCategory_grid);
                focusPress(gridAdapter, selected_index_subCategory_grid, true);
            }
        });

        // Queued after the post above, so after 50 ms it reads the index already set to the last
        // cell.
        series_grid.postDelayed(new Runnable() {
            @Override
            public void run() {
                series_grid.smoothScrollToPosition(selected_index_subCategory_grid);
            }
        }, 50);

        series_grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                layoutHover_subcategory("rightSeries");
                // Clicking the current cell plays currentData row 0, the episode last fetched; any
                // other cell fetches that episode with check 5. Either way the clicked cell
                // becomes current.
                if (position == selected_index_subCategory_grid)
                {
                    intentVideo(currentData.get(0).get("id"), currentData.get(0).get("video_url"), currentData.get(0).get("title"), "NO");
                } else
                {
                        getallChanel(PMSharedPrefUtil.getSetting(getApplicationContext(), ".") +
                                        "chbox_bangla_new/index.php/Video?id=" + listData.get(position).get("id")+ "&app=bangladesh&dev=true",
                                        5, new PromptRunnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                }
                selected_index_subCategory_grid = position;

                focusPress(gridAdapter, selected_index_subCategory_grid, true);
            }
        });

        series_grid.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-up of any arrow goes to selecttedItemHover, but only UP passes true, the one
                // direction that can return focus to the poster. Returning false keeps the
                // GridView's own navigation.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_UP)
                {
                    selecttedItemHover(listData, false);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_UP)
                {
                    selecttedItemHover(listData, true);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP)
                {
                    selecttedItemHover(listData, false);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_UP)
                {
                    selecttedItemHover(listData, false);
                } else
                {
                    if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                    }
                }
                return false;
            }
        });
    }
    //--------------------------------Series Grid View End-----------------------------------------------------
}
