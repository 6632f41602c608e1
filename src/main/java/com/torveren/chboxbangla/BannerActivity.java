/*
 * Shows a full-screen banner image with a close button and keeps the clientID and serviceID extras
 * it was started with. Closing, by the button or the back key, goes through intentActivity, which
 * starts MainActivity in a fresh task with those same two extras and finishes this screen. Tapping
 * the banner checks connectivity first. Offline, it shows an error alert; online, it opens
 * WebViewActivity on a fixed link and leaves this screen on the stack.
 */
package com.torveren.chboxbangla;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.quavivik.utils.NetInfo;
import com.quavivik.view.AlertMessage;

public class BannerActivity extends AppCompatActivity{

	/**
	 * Both start as empty strings so they hold a value when no extras arrive; if extras exist but
	 * a key is missing, getString returns null and that null is forwarded.
	 */
	private String clientID="",serviceID="";
	Context con;
	ImageView banner_offer;
	Button close_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Lifts every StrictMode thread check for the current thread, so disk or network work on
		// the main thread is not reported.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.banner_offer);

		con = BannerActivity.this;

		Bundle ex = getIntent().getExtras();

		if(ex != null)
		{
			clientID = ex.getString("clientID");
			serviceID = ex.getString("serviceID");
		}

		close_btn=(Button) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				intentActivity(clientID,serviceID,MainActivity.class);

			}

		});
		banner_offer=(ImageView)findViewById(R.id.banner_offer);


        banner_offer.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (!NetInfo.isOnline(con)) {
                    AlertMessage.showMessage_closeActivity(con, BannerActivity.this, getString(R.string.app_name), getString(R.string.internetConnectionError));

                } else {
                    String url = "https://www.streambox.example/";
                    intentActivityWeb(url,"","","other",WebViewActivity.class);
                }
            }
        });


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void exit()
	{
		System.gc();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the default back handling does not run
		// and intentActivity returns to MainActivity instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intentActivity(clientID,serviceID,MainActivity.class);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	//****************************************Intent Call action*************************************************************
	private void intentActivity(String clientID,String serviceID,Class<? extends Activity> intentClass)
	{
		Intent intent = new Intent(con, intentClass);
		// NEW_TASK combined with CLEAR_TASK drops every activity already in the task, so
		// MainActivity becomes the only screen and back from it cannot return here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("clientID", clientID);
		intent.putExtra("serviceID", serviceID);
		startActivity(intent);
		finish();
	}  

	/**
	 * Unlike intentActivity, this adds no task flags and does not finish, so backing out of the
	 * web page lands on the banner again.
	 */
	private void intentActivityWeb(String weblink,String user_key, String user_secret, String getpost,Class<? extends Activity> intentClass)
	{
		Intent intent = new Intent(con, intentClass);
		intent.putExtra("webLink", weblink);
		intent.putExtra("user_key", user_key);
		intent.putExtra("user_secret", user_secret);
		intent.putExtra("getpost", getpost);
		startActivity(intent);
	}

}
