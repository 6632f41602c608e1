/*
 * Shows a subcategory screen with three panes, all filled from server responses: a list of
 * subcategories, an optional horizontal header row of filters, and a three-column grid of
 * channels. onCreate reads the launch extras and calls getallChanel with check 2. Each response is
 * parsed into a modelData and routed by pullData on that check: 2 builds the whole screen, 3 (a
 * list click) reloads header and grid, and 4 (a header selection) reloads only the grid. D-pad
 * listeners on each pane move the selection indices and call layoutHover_subcategory, which
 * records in borderChannel whether the list or the grid has focus. The back key reads
 * borderChannel to either return focus to the list or finish the activity.
 */
package com.torveren.chboxbangla;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.asyntask.AsyncResponse;
import com.quavivik.asyntask.asynTask;
import com.quavivik.jsonData.c_subcategory;
import com.quavivik.jsonData.c_subcategoryHeader;
import com.quavivik.jsonData.c_subcategory_grid;
import com.quavivik.jsonData.modelData;
import com.quavivik.utils.BusyDialog;
import com.quavivik.utils.NetInfo;
import com.quavivik.utils.PromptRunnable;
import com.quavivik.utils.SecurityHelper;
import com.quavivik.utils.levelSheet;
import com.quavivik.utils.print;
import com.quavivik.view.AlertMessage;
import com.alnera.adapter.RecyclerItemClickListener;
import com.alnera.adapter.imageAdapter;
import com.alnera.adapter.subcategoryRecycleAdapter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;

public class SubcategoryActivity extends AppCompatActivity {
	/**
	 * Page count of the grid, computed in dataCollection_subcategory_grid as ceil(items /
	 * rowNumber); for example, 7 items give 3.
	 */
	private int totalNumber = 0;
	/**
	 * Divisor for both the page count and the page of a clicked item; it matches the three grid
	 * columns set in subcategoryDepth_grid.
	 */
	private int rowNumber = 3;
	/**
	 * 1-based page number, kept between 1 and totalNumber by the grid's up and down keys.
	 */
	private int currentNumber = 1;
	private TextView currentNumber_text;
	String clientID_;
	String serviceID_;
	String userType_ = "";
	Context con;
	String catid_;
	String subApi_;
	private MyApplication apps;

	/**
	 * Index into the list data, moved by the list's up and down keys and by clicks.
	 */
	private int selected_index_subCategory = 0;
	/**
	 * Set by the center or enter key for 3 seconds; while it is set, the next list click keeps
	 * selected_index_subCategory instead of taking the clicked position.
	 */
	private boolean enterEvent_subcategory = false;

	private int selected_index_subCategoryHeader = 0;
	/**
	 * Counts left presses made at header index 0: the first press stays in the row, and the second
	 * moves focus to the list.
	 */
	private int doubleCheckRemoteLeft = 0;

	/**
	 * Header items, replaced by reference in subcategoryheader and read by index from the header
	 * Enter and touch handlers.
	 */
	private ArrayList<HashMap<String, String>> headerdata = new ArrayList<HashMap<String, String>>();

	/**
	 * Grid selection seen on the last left-key release; -1 until the first release.
	 */
	private int gridviewselectedPosForhober = -1;

	/**
	 * Id of the chosen subcategory, sent as subCat in check 4 requests.
	 */
	private String subListID;
	/**
	 * Id of the chosen header filter, sent as filterKey in check 4 requests.
	 */
	private String subgridHeader;

	/**
	 * Either "leftSubCategory" (list focused) or "rightSubCategory" (grid focused); onKeyDown
	 * decides what back does from this value.
	 */
	private String borderChannel = "leftSubCategory";
	private LinearLayout subCategoryBackground;
	private LinearLayout subCategoryGridBackground;
	private ListView subcategoryList;
	private GridView subcategory_grid;
	private RecyclerView subcategoryHeader_grid;
	private imageAdapter subcategoryAdapter;
	private imageAdapter subcategoryAdapter_grid;
	private subcategoryRecycleAdapter subcategoryHeaderAdapter;


	/**
	 * Steps an index down by one and stops at 0, so 3 gives 2 and 0 stays 0.
	 */
	public int previousPossition(int grup_priv_possition) {
		return grup_priv_possition > 0 ? --grup_priv_possition : 0;
	}


	public void exit() {
		finish();
	}

	/**
	 * Same as previousPossition but stops at 1, for 1-based page numbers: 2 gives 1 and 1 stays 1.
	 */
	public int previousPossition_last_1(int grup_priv_possition) {
		return grup_priv_possition > 1 ? --grup_priv_possition : 1;
	}

	/**
	 * Steps up and stops at size - 1; with size 5, index 4 stays 4. With size 0 the index is
	 * returned unchanged.
	 */
	public int nextPossition(int grup_next_possition, int size) {
		return grup_next_possition < (size - 1) ? ++grup_next_possition : grup_next_possition;
	}

	/**
	 * Lets the value reach size itself, for 1-based page numbers: with totalNumber 3, page 2 gives
	 * 3 and page 3 stays 3.
	 */
	public int nextPossition_last_size(int grup_next_possition, int size) {
		return grup_next_possition < (size) ? ++grup_next_possition : grup_next_possition;
	}

	/**
	 * Builds a signed URL and fetches it in the background. The callback dismisses the busy
	 * dialog, then hands the output and the check value to modelDataReturn and pullData. A null
	 * output only shows a sorry message.
	 */
	public void getallChanel(String serviceApi, int check, final PromptRunnable promptRunnable) {
		String time_stamp = AlertMessage.getCurrentTime();
		SecurityHelper securityHelper = new SecurityHelper(time_stamp);
		// The salt is the same timestamp the hash was built from, so both go out together with the
		// request.
		String accessing_url = serviceApi + "&token=" + securityHelper.generateHash() + "&salt=" + time_stamp;
		print.message("URL (SubcategoryActivity) securityHelper = "+ securityHelper.toString());
		print.message("URL (SubcategoryActivity) = "+ serviceApi);
		print.message("URL (SubcategoryActivity) accessing_url = "+ accessing_url);
		// When offline, no request is sent and the connection-error alert closes the screen.
		if (!NetInfo.isOnline(con)) {
			AlertMessage.showMessage_closeActivity(con, SubcategoryActivity.this,
					getString(R.string.app_name), getString(R.string.internetConnectionError));
		} else {
			final BusyDialog busyNow = new BusyDialog(con, true);
			busyNow.show();
			try {
				asynTask get_all_chanel = new asynTask(
						new AsyncResponse() {
							@Override
							public void processFinish(String output) {
								// The dialog is dismissed before the output is checked, so it
								// closes on both the success and the null path.
								if (busyNow != null) {
									busyNow.dismis();
								}
								if (output != null) {
									// The check travels through modelDataReturn and is read back
									// with getcheck, so pullData routes on the value that started
									// this request.
									modelDataReturn mdr = new modelDataReturn(output, check);
									pullData(mdr.getreturnData(), mdr.getcheck());
								} else {
									AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.Sorry));
								}
							}
						});

				get_all_chanel.execute(accessing_url);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Routes a parsed response by check, but only when msg is "OK" and status is "1", both
	 * ignoring case. A status other than "1" closes the screen with a sorry message; a null pojo
	 * does nothing. Check 2 has to be handled first, because it binds the views that checks 3 and
	 * 4 write into.
	 */
	public void pullData(modelData pojo, int check) {
		if (pojo != null) {
			print.message("SubcategoryActivity > pullData > check = "+ check);
			if (pojo.msg.equalsIgnoreCase("OK") && check == 2) {
				if (pojo.status.equalsIgnoreCase("1")) {
					// Must run before the data methods, since it looks up the views and creates
					// the header adapter they use.
					subCategoryDialog();
					dataCollection_subcategory(pojo);
					dataCollection_subcategory_grid(pojo);
					/** Categories 1 and 44 have no header row */
					if (catid_.equalsIgnoreCase("1") || catid_.equalsIgnoreCase("44")) {
						subcategoryHeader_grid.setVisibility(View.GONE);
					} else {
						dataCollection_subcategoryHeader(pojo);
					}
				} else {
					AlertMessage.showMessage_closeActivity(con, SubcategoryActivity.this,
							getString(R.string.app_name), getString(R.string.Sorry));
				}
			} else if (pojo.msg.equalsIgnoreCase("OK") && check == 3) {
				if (pojo.status.equalsIgnoreCase("1")) {
					// Skips categories 1 and 44 here as well, so their hidden header row is not
					// refilled.
					if (!catid_.equalsIgnoreCase("1") && !catid_.equalsIgnoreCase("44")) {
						dataCollection_subcategoryHeader(pojo);
					}
					dataCollection_subcategory_grid(pojo);
				} else {
					AlertMessage.showMessage_closeActivity(con, SubcategoryActivity.this,
							getString(R.string.app_name), getString(R.string.Sorry));
				}
			} else if (pojo.msg.equalsIgnoreCase("OK") && check == 4) {
				if (pojo.status.equalsIgnoreCase("1")) {
					dataCollection_subcategory_grid(pojo);
				} else {
					AlertMessage.showMessage_closeActivity(con, SubcategoryActivity.this,
							getString(R.string.app_name), getString(R.string.Sorry));
				}
			} else {
				// Also reached when msg is "OK" but check is none of 2, 3 or 4; the alert then
				// shows the server's msg text.
				AlertMessage.showMessage(con, getString(R.string.app_name), pojo.msg);
			}
		}
	}

	/**
	 * Full display width in pixels, read fresh on each call.
	 */
	public int getwidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}

	/**
	 * Full display height in pixels, read fresh on each call.
	 */
	public int getHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.heightPixels;
	}

	/**
	 * Click handler that closes the screen, with the same effect as exit.
	 */
	public void homebutton(View view) {
		finish();
		return;
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Relaxes StrictMode so that no thread-policy violation is flagged on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.c_subcategory_popup);

		currentNumber_text=(TextView) findViewById(R.id.currentNumber);

		con = this;
		apps = (MyApplication) getApplication();
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is requested and a no-video alert closes the screen. With extras,
		// the first request sends an empty subCat and check 2 so that all three panes are built.
		if (extras != null) {
			catid_ = extras.getString("id");
			subApi_ = extras.getString("api");
			clientID_ = extras.getString("clientID");
			serviceID_ = extras.getString("serviceID");
			userType_ = extras.getString("userType");
			print.message("SubcategoryActivity extras : catid_ = " + catid_ + ", subApi_ = " + subApi_ + ", clientID_ = " + clientID_ + ", serviceID_ = " + serviceID_ + ", userType_ = " + userType_);
			getallChanel(subApi_ + "client_id=" + clientID_
					+ "&service_id=" + serviceID_+"&subCat=&sub_type=" + userType_, 2, new PromptRunnable());
		} else {
			AlertMessage.showMessage_closeActivity(con, SubcategoryActivity.this,
					getString(R.string.app_name), getString(R.string.novideo));
		}
	}

	/**
	 * Binds the pane views, creates the header adapter and attaches the header touch listener;
	 * this runs once for each check 2 response.
	 */
	private void subCategoryDialog() {
		subCategoryBackground = (LinearLayout) findViewById(R.id.subCategoryBackgroundID);
		subCategoryGridBackground = (LinearLayout) findViewById(R.id.subCategoryBackgroundGridID);
		subcategoryList = (ListView) findViewById(R.id.subCategory_listview);
		subcategory_grid = (GridView) findViewById(R.id.subcategory_grid);
		subcategoryHeader_grid = (RecyclerView) findViewById(R.id.subCategoryHeader);
		subcategoryHeaderAdapter = new subcategoryRecycleAdapter(con);

		subcategoryheaderClickListener();
	}

	/**
	 * Maps each subcategory to id and name. An empty result shows a no-data alert and leaves the
	 * list unbound.
	 */
	private void dataCollection_subcategory(modelData pojo) {
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

		if (pojo != null) {
			if (pojo.getsubcategory_depth().size() > 0) {
				listData.clear();
				for (c_subcategory subcategory : pojo.getsubcategory_depth()) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", subcategory.getid() + "");
					map.put("name", subcategory.gettype() + "");
					listData.add(map);
				}

				subcategoryDepth(listData);
			} else {
				AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.NodataAvailable));
			}
		}
	}

	/**
	 * Maps each header entry to id and key. An empty result shows a no-data alert and leaves the
	 * header row as it was.
	 */
	private void dataCollection_subcategoryHeader(modelData pojo) {
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		listData.clear();
		if (pojo != null) {
			if (pojo.get_subcategoryHeader().size() > 0) {
				listData.clear();
				for (c_subcategoryHeader subcategory : pojo.get_subcategoryHeader()) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", subcategory.getid() + "");
					map.put("key", subcategory.getkey() + "");
					listData.add(map);
				}
				subcategoryheader(listData);
			} else {
				AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.NodataAvailable));
			}
		}
	}

	/**
	 * Maps each grid item and numbers it with a 1-based "count" that click handling later turns
	 * into a page number. An empty result shows a no-data alert.
	 */
	private void dataCollection_subcategory_grid(modelData pojo) {
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

		if (pojo != null) {
			if (pojo.getsubcategory_grid_depth().size() > 0) {
				listData.clear();
				int countSI = 0;
				for (c_subcategory_grid subcategory : pojo
						.getsubcategory_grid_depth()) {
					HashMap<String, String> map = new HashMap<String, String>();
					countSI++;
					// Null fields become the text "null" through + "", which the click handler
					// checks for in "type".
					map.put("count", countSI + "");
					map.put("id", subcategory.getid() + "");
					map.put("channel_id", subcategory.getchannel_id() + "");
					map.put("name", subcategory.getname() + "");
					map.put("number", subcategory.getnumber() + "");
					map.put("stream_name", subcategory.getstream_name() + "");
					map.put("high_stream_name", subcategory.gethigh_stream_name() + "");
					map.put("type", subcategory.gettype() + "");
					map.put("poster", subcategory.getposter() + "");
					map.put("url", subcategory.geturl() + "");
					map.put("high_url", subcategory.gethigh_url() + "");
					listData.add(map);
				}

				// Casting to double keeps the fraction for ceil: 10 items give ceil(3.33) = 4,
				// where integer division would give 3.
				totalNumber=(int) Math.ceil((double) listData.size()/rowNumber);
				setcountNumber(currentNumber, totalNumber);
				subcategoryDepth_grid(listData);
			} else {
				AlertMessage.showMessage(con, getString(R.string.app_name), getString(R.string.NodataAvailable));
			}
		}
	}

	@SuppressLint("NewApi")
	public void subcategoryDepth(final ArrayList<HashMap<String, String>> data) {
		subcategoryAdapter = new imageAdapter(this, data, 22);
		subcategoryList.setAdapter(subcategoryAdapter);
		subcategory_event();
		layoutHover_subcategory("leftSubCategory");
		subListID = data.get(selected_index_subCategory).get("id");
		subcategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// After an Enter key the click uses the index kept by the d-pad keys rather than
				// the reported position, and clears the flag.
				if (enterEvent_subcategory) {
					enterEvent_subcategory = false;
				} else {
					selected_index_subCategory = position;
				}
				subListID = data.get(selected_index_subCategory).get("id");
				// A check 3 request reloads the header and the grid for the chosen subcategory.
				getallChanel(subApi_ + "client_id=" + clientID_
						+ "&service_id=" + serviceID_+"&subCat="+data.get
						(selected_index_subCategory).get("id")+"&sub_type=" + userType_,
						3, new PromptRunnable());
				layoutHover_subcategory("leftSubCategory");
			}
		});
		subcategoryList.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN) {
					// The listener returns false, so the ListView still handles the key and moves
					// its own selection alongside this index.
					selected_index_subCategory = nextPossition(selected_index_subCategory, data.size());
					focusPress(subcategoryAdapter, selected_index_subCategory, true);
				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && event.getAction() == KeyEvent.ACTION_DOWN) {

					selected_index_subCategory = previousPossition(selected_index_subCategory);
					focusPress(subcategoryAdapter, selected_index_subCategory, true);
				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) && event.getAction() == KeyEvent.ACTION_DOWN) {

				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
					layoutHover_subcategory("rightSubCategory");
				} else if (((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && event.getAction() == KeyEvent.ACTION_DOWN) {
					enterEvent_subcategory = true;
					// Clears the flag after 3000 ms in case no click follows the key.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							enterEvent_subcategory = false;
						}
					}, 3000);
				}

				return false;
			}
		});
	}

	@SuppressLint("NewApi")
	public void subcategoryheader(ArrayList<HashMap<String, String>> data) {
		headerdata.clear();
		headerdata = data;
		subcategoryHeaderAdapter.setdata(data);
		subcategoryHeader_grid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		selected_index_subCategoryHeader = 0;
		subgridHeader = data.get(selected_index_subCategoryHeader).get("id");
		subcategoryHeader_grid.setHasFixedSize(true);
		subcategoryHeader_grid.setAdapter(subcategoryHeaderAdapter);
		subcategoryHeader_grid.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Down leaves the header row and gives focus to the grid.
				if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN) {
					layoutHover_subcategory("rightSubCategory");
				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && event.getAction() == KeyEvent.ACTION_DOWN) {

				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {
					// Right stops at the last entry, scrolls it into view and highlights it.
					selected_index_subCategoryHeader = nextPossition(selected_index_subCategoryHeader, data.size());
					subcategoryHeader_grid.getLayoutManager().scrollToPosition(selected_index_subCategoryHeader);
					focusPress(subcategoryHeaderAdapter, selected_index_subCategoryHeader);
				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) && event.getAction() == KeyEvent.ACTION_UP) {
					selected_index_subCategoryHeader = previousPossition(selected_index_subCategoryHeader);

					if (selected_index_subCategoryHeader == 0) {
						if (doubleCheckRemoteLeft == 1) {
							doubleCheckRemoteLeft = 0;
							layoutHover_subcategory("leftSubCategory");
						} else {
							doubleCheckRemoteLeft++;
							subcategoryHeader_grid.getLayoutManager().scrollToPosition(selected_index_subCategoryHeader);
							focusPress(subcategoryHeaderAdapter, selected_index_subCategoryHeader);
						}
					} else {
						subcategoryHeader_grid.getLayoutManager().scrollToPosition(selected_index_subCategoryHeader);
						focusPress(subcategoryHeaderAdapter, selected_index_subCategoryHeader);
					}

				} else if (((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && event.getAction() == KeyEvent.ACTION_DOWN) {
					// Enter loads the grid filtered by the highlighted header as a check 4
					// request. That URL carries subCat, filterKey and a client_id read from Paper
					// under "username", but no service_id or sub_type.
					layoutHover_subcategory("rightHeaderSubCategory");

					subgridHeader = headerdata.get(selected_index_subCategoryHeader).get("id");
					subcategoryHeaderAdapter.setSelectedIndex(selected_index_subCategoryHeader);
					getallChanel(subApi_ + "subCat=" + subListID + "&filterKey=" + subgridHeader + "&client_id=" + Paper.book().read("username"), 4, new PromptRunnable());
				}
				return false;
			}
		});
	}

	/**
	 * Resets the page to 1 and defers sizing until the grid has been laid out, since its width and
	 * height read 0 before then. For a 900x600 grid, each column is 300 - 10 = 290 px and
	 * levelSheet gets 300 by 300.
	 */
	public void subcategoryDepth_grid(final ArrayList<HashMap<String, String>> data) {
		
		currentNumber = 1;
		subcategory_grid.post(new Runnable() {
			@Override
			public void run() {
				float totalWidth = subcategory_grid.getWidth();
				float totalHeight = subcategory_grid.getHeight();
				subcategory_grid.setHorizontalSpacing(5);
				subcategory_grid.setVerticalSpacing(5);
				subcategory_grid.setColumnWidth((((int) (totalWidth / 3)) - 10));
				subcategory_grid.setNumColumns(3);
				levelSheet.gridLayoutW_subcat = (int) (totalWidth / 3);
				levelSheet.gridLayoutH_subcat = (int) (totalHeight / 2);
				subcategoryAdapter_grid = new imageAdapter(
						SubcategoryActivity.this, data, 23);
				subcategory_grid.setAdapter(subcategoryAdapter_grid);
				// Index -1 leaves no grid cell highlighted on first display.
				focusPress(subcategoryAdapter_grid, -1, true);
			}
		});
		subcategory_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				layoutHover_subcategory("rightSubCategory");

				// An item with a missing, empty or "null" type opens SeriesActivity with its id
				// instead of a stream.
				if(data.get(position).get("type")==null || data.get(position)
						.get("type").isEmpty()||
						data.get(position)
						.get("type").equalsIgnoreCase("null")){

					Intent mainIntent = new Intent(	SubcategoryActivity.this,	SeriesActivity.class);
					mainIntent.putExtra("id",data.get(position).get("id"));
					startActivity(mainIntent);
				}
				else {

					/** Here check url == INACTIVE */
					if (!data.get(position).get("url").equalsIgnoreCase("INACTIVE")) {
						/** Here video is available */
						ArrayList<HashMap<String, String>> listShort = apps.filter(data.get(position).get("type"), data);
						Intent mainIntent = new Intent(SubcategoryActivity.this, LiveStream.class);
						mainIntent.putExtra("list", listShort);
						mainIntent.putExtra("channelID", data.get(position).get("channel_id"));
						mainIntent.putExtra("url", data.get(position).get("url"));
						mainIntent.putExtra("high_url", data.get(position).get("high_url"));
						mainIntent.putExtra("stream_name_normal", data.get(position).get("stream_name"));
						mainIntent.putExtra("stream_name_high", data.get(position).get("high_stream_name"));
						startActivity(mainIntent);
					} else {
						/** Here video is INACTIVE */
						apps.showToast(con, "Make A Purchase To Enjoy Full Version.");
					}
				}

				// Page of the clicked item from its 1-based count: count 7 gives ceil(7 / 3.0) =
				// 3.
				currentNumber=(int) Math.ceil((double) Integer.parseInt(data.get
						(position).get("count"))/rowNumber);

				setcountNumber(currentNumber, totalNumber);
			}
		});
		subcategory_grid.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN) {

					// Up and down change only the page counter; the grid moves its own selection
					// because the listener returns false.
					currentNumber = nextPossition_last_size(currentNumber, totalNumber);

					setcountNumber(currentNumber, totalNumber);

				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && event.getAction() == KeyEvent.ACTION_DOWN) {

					currentNumber = previousPossition_last_1(currentNumber);
					setcountNumber(currentNumber, totalNumber);
				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && event.getAction() == KeyEvent.ACTION_DOWN) {

				} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) && event.getAction() == KeyEvent.ACTION_UP) {
					// A left release with an unchanged selection means the grid could not move
					// further left, so focus goes to the list. Otherwise the new position is only
					// recorded.
					if (gridviewselectedPosForhober == subcategory_grid.getSelectedItemPosition()) {
						layoutHover_subcategory("leftSubCategory");
					} else {
						gridviewselectedPosForhober = subcategory_grid.getSelectedItemPosition();
					}
				} else if (((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && event.getAction() == KeyEvent.ACTION_DOWN) {

				}
				return false;
			}
		});

	}

    /**
     * A touch on a header entry does the same as the Enter key in the header, but uses the touched
     * position and does not change selected_index_subCategoryHeader.
     */
    public void subcategoryheaderClickListener() {

        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickListener() {
        	
        	@Override
            public void onItemClick(View view, int position) {
				layoutHover_subcategory("rightHeaderSubCategory");

				subgridHeader = headerdata.get(position).get("id");
				subcategoryHeaderAdapter.setSelectedIndex(position);
				getallChanel(subApi_ + "subCat=" + subListID + "&filterKey=" + subgridHeader + "&client_id=" + Paper.book().read("username"), 4, new PromptRunnable());
            }
        });
		subcategoryHeader_grid.addOnItemTouchListener(itemClickListener);
    }

	/**
	 * Puts the list on its first row and highlights that row.
	 */
	private void subcategory_event() {
		
		selected_index_subCategory = 0;
		subcategoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		subcategoryList.setSelection(selected_index_subCategory);
		focusPress(subcategoryAdapter, selected_index_subCategory, true);
	}

	/**
	 * "leftSubCategory" gives the list focus, highlights its selected row and hides the grid's
	 * selector and background. "rightSubCategory" removes the list highlight with -1 and gives the
	 * grid focus and a border selector. Any other value, such as "rightHeaderSubCategory", matches
	 * neither branch and changes nothing, including borderChannel.
	 */
	private void layoutHover_subcategory(String position) {
		if (position.equalsIgnoreCase("leftSubCategory")) {
			borderChannel = "leftSubCategory";

			subcategoryList.setFocusable(true);
			focusPress(subcategoryAdapter, selected_index_subCategory, true);
			subCategoryGridBackground.setBackgroundColor(Color.parseColor("#00000000"));
			subcategory_grid.setFocusable(false);
			subcategory_grid.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
		} else if (position.equalsIgnoreCase("rightSubCategory")) {
			borderChannel = "rightSubCategory";
			subcategoryList.setFocusable(false);
			focusPress(subcategoryAdapter, -1, false);
			subcategory_grid.setFocusable(true);
			subcategory_grid.setSelector(getResources().getDrawable(R.drawable.boardershape_search_expandable));
		}
	}

    /**
     * Highlights one entry of the header row.
     */
    private void focusPress(subcategoryRecycleAdapter subAdapter, int selectedIndex) {
        subAdapter.setSelectedIndex(selectedIndex);
    }

    /**
     * Passes only the index to the adapter; the boolean does not affect the result.
     */
    private void focusPress(imageAdapter subadapters, int selectedIndex,	boolean b) {
        subadapters.setSelectedIndex(selectedIndex);
    }

	/** Here open Activity */
    private void intentActivity(String id, Class<? extends Activity> tClass) {
		Intent intent = new Intent(con, tClass);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * The label shows only the total, for example "4 Page"; the current page argument does not
	 * appear in it.
	 */
	private void setcountNumber(int currentNumber, int totalNumber){
		currentNumber_text.setText(totalNumber+" Page");
	}

	@Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (borderChannel.equalsIgnoreCase("rightSubCategory")) {
						layoutHover_subcategory("leftSubCategory");
                    } else if (borderChannel.equalsIgnoreCase("leftSubCategory")) {
						exit();
                    }
                } else {
					return super.onKeyDown(keycode, event);
                }
                break;
            default:
				return super.onKeyDown(keycode, event);
        }
		return true;
    }

}
