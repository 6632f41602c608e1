/*
 * Binds rows of string maps into list or grid item views for one of several screen modes chosen by
 * the integer page. The constructor sets up the shared ImageLoader with placeholder and caching
 * options. getView then inflates a view or reuses one, caches its child lookups in a ViewHolder
 * tag, and fills it from the row map's keys for the current mode. setSelectedIndex and setUpdate
 * change the state getView reads and ask the list to redraw. Poster images load asynchronously,
 * and AnimateFirstDisplayListener fades each URI in only the first time it loads.
 */
package com.alnera.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveren.chboxbangla.R;
import com.quavivik.utils.levelSheet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class imageAdapter_old extends BaseAdapter
{
	
	/**
	 * Mode that selects the layout and binding branch in getView. Values with a branch are 3, 20,
	 * 21, 22, 23, 24, 25, 26 and 200.
	 */
	private int page = 0;
	private Context context;
	/**
	 * Each row maps field names to text, and getView reads fixed keys for each mode. Keys passed
	 * to equalsIgnoreCase must be present, or the call throws NullPointerException.
	 */
	public ArrayList<HashMap<String, String>> list;
	/**
	 * Highlighted row for modes 3, 22 and 24, where -1 turns the highlight off. Starting at 0
	 * highlights the first row until setSelectedIndex is called.
	 */
	private int selectedIndex = 0;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Each adapter has its own listener instance, but the listener's record of shown URIs is
	 * static, so fading is tracked across all adapters.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private int selectedColor_null = Color.parseColor("#00000000");
	private String leftRight_ = "";
	

	public imageAdapter_old(Context context,ArrayList<HashMap<String, String>> map,int page)
	{
		this.context = context;
		this.list=map;
		this.page = page;
		// ImageLoader is a process-wide singleton, so init here configures the same instance that
		// every adapter uses.
		imageLoader = ImageLoader.getInstance();
	    imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	    // One placeholder drawable covers loading, an empty URI and failure. RGB_565 stores two
	    // bytes per pixel and no alpha, which halves cached bitmap memory compared with ARGB_8888.
	    options = new DisplayImageOptions.Builder()
	     .showImageOnLoading(R.drawable.imageloaderback)
	     .showImageForEmptyUri(R.drawable.imageloaderback)
	     .showImageOnFail(R.drawable.imageloaderback)
	     .cacheInMemory(true)
	     .cacheOnDisk(true)
	     .considerExifParams(true)
	     .bitmapConfig(Bitmap.Config.RGB_565)
	     .build();
	}
	
	/**
	 * Scales the ImageView's bitmap, keeping its aspect ratio, so the larger side equals
	 * boundBoxInDp, then resizes the view to match. The view must hold a BitmapDrawable and have
	 * LinearLayout.LayoutParams, or a cast throws ClassCastException. The box value is applied
	 * directly as pixels in the matrix and layout params.
	 */
	private void scaleImage(ImageView view, int boundBoxInDp) 
	{
		
		
     // Get the ImageView and its bitmap
     Drawable drawing = view.getDrawable();
     Bitmap bitmap = ((BitmapDrawable)drawing).getBitmap();

     // Get current dimensions
     int width = bitmap.getWidth();
     int height = bitmap.getHeight();

     // Determine how much to scale: the dimension requiring less scaling is
     // closer to the its side. This way the image always stays inside your
     // bounding box AND either x/y axis touches it.  
     float xScale = ((float) boundBoxInDp) / width;
     float yScale = ((float) boundBoxInDp) / height;
     // For example, a 200x100 bitmap with a box of 50 gives xScale 0.25 and yScale 0.5. The
     // smaller value, 0.25, is chosen and yields 50x25, so both sides fit.
     float scale = (xScale <= yScale) ? xScale : yScale;

     // Create a matrix for the scaling and add the scaling data
     Matrix matrix = new Matrix();
     matrix.postScale(scale, scale);

     // Create a new bitmap and convert it to a format understood by the ImageView 
     Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
     BitmapDrawable result = new BitmapDrawable(scaledBitmap);
     // Dimensions are read again from the new bitmap because createBitmap rounds the scaled sizes
     // to whole pixels.
     width = scaledBitmap.getWidth();
     height = scaledBitmap.getHeight();

     // Apply the scaled bitmap
     view.setImageDrawable(result);

     // Now change ImageView's dimensions to match the scaled image
     LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams(); 
     params.width = width;
     params.height = height;
     view.setLayoutParams(params);

 }
	
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Every row gives a null item and id 0, so code that needs row data must read list
		// directly by position.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	/**
	 * One holder type serves every mode. Each branch fills only the fields its layout has and
	 * leaves the rest null.
	 */
	class ViewHolder
	{
	  TextView bitrateText,paydate,payAmount,payDuration,payMethod;
	  TextView id, name;
	  ImageView image;
	  ImageView poster ;
	  LinearLayout background;
	  RelativeLayout imagebackground;

	  private ViewHolder()
	  {
	  }
	  
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		// The page checks are separate ifs, except 22 through 25, which form one if-else chain.
		// page holds a single value during a call, so at most one branch runs.
		if(page == 3)
		{
			ViewHolder holder;
				// A null convertView means inflating a new view and storing its lookups in the
				// tag. Otherwise the tag from the earlier inflate is reused, which skips
				// findViewById.
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.bitratelist_view, null);
					holder = new ViewHolder();
					
					holder.background = (LinearLayout) convertView.findViewById(R.id.bitrateBack);
					holder.bitrateText = (TextView) convertView.findViewById(R.id.bitrateText);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				// Both background states are set on every bind, because a recycled row may still
				// carry the highlight from the position it showed before.
				if (selectedIndex != -1 && position == selectedIndex)
				{
					holder.background.setBackgroundResource(R.drawable.button2);
				}
				else
				{
					holder.background.setBackgroundColor(selectedColor_null);
				}
				
				
				HashMap<String,String> email = list.get(position);
		        
		        holder.bitrateText.setText(email.get("bitrate"));
				
			
		}
		
		
		if(page == 20)
		{
			ViewHolder holder;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.c_category_top_gridview, null);
					holder = new ViewHolder();
					
					holder.background = (LinearLayout) convertView.findViewById(R.id.categorytopgrid_layout);
					holder.imagebackground = (RelativeLayout) convertView.findViewById(R.id.categorytopgrid_background);
					holder.id = (TextView) convertView.findViewById(R.id.categorytopgrid_id);
					holder.name = (TextView) convertView.findViewById(R.id.categorytopgrid_name);
					holder.poster = (ImageView) convertView.findViewById(R.id.categorytopgrid_icon);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				
				
				
					// The cell size is rebuilt on every bind from levelSheet's home width and
					// height. This replaces whatever params the inflated layout had.
					LinearLayout.LayoutParams	layutParms = new  LinearLayout.LayoutParams(levelSheet.gridLayoutW_home,levelSheet.gridLayoutH_home);
				  holder.background.setLayoutParams(layutParms);
				
				
				
				HashMap<String,String> email = list.get(position);
				
		        holder.id.setText(email.get("id"));
		        holder.name.setText(email.get("name"));
			    // The match ignores case, so "inactive" also shows the overlay, and any other
			    // value hides it. The overlay has to be hidden explicitly because a recycled cell
			    // may still show it.
			    if(email.get("url").equalsIgnoreCase("INACTIVE"))
			    {
			    	holder.imagebackground.setVisibility(View.VISIBLE);
			    }
			    else
			    {
			    	holder.imagebackground.setVisibility(View.GONE);
			    }
				// Loads the poster asynchronously into the cell, with the placeholder shown until
				// the load finishes. The cache options let a repeated URI be served from memory or
				// disk.
				imageLoader.getInstance().displayImage(email.get("poster"),holder.poster, options, animateFirstListener);
			
		}
		
		
		// Binds the same way as mode 20, except that the cell size comes from levelSheet's
		// liveStream width and height.
		if(page == 200)
		{
			ViewHolder holder;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.c_category_top_gridview, null);
					holder = new ViewHolder();
					
					holder.background = (LinearLayout) convertView.findViewById(R.id.categorytopgrid_layout);
					holder.imagebackground = (RelativeLayout) convertView.findViewById(R.id.categorytopgrid_background);
					holder.id = (TextView) convertView.findViewById(R.id.categorytopgrid_id);
					holder.name = (TextView) convertView.findViewById(R.id.categorytopgrid_name);
					holder.poster = (ImageView) convertView.findViewById(R.id.categorytopgrid_icon);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				
				
				
					LinearLayout.LayoutParams	layutParms = new  LinearLayout.LayoutParams(levelSheet.gridLayoutW_liveStream,levelSheet.gridLayoutH_liveStream);
				  holder.background.setLayoutParams(layutParms);
				
				
				
				HashMap<String,String> email = list.get(position);
				
		        holder.id.setText(email.get("id"));
		        holder.name.setText(email.get("name"));
			    if(email.get("url").equalsIgnoreCase("INACTIVE"))
			    {
			    	holder.imagebackground.setVisibility(View.VISIBLE);
			    }
			    else
			    {
			    	holder.imagebackground.setVisibility(View.GONE);
			    }
				imageLoader.getInstance().displayImage(email.get("poster"),holder.poster, options, animateFirstListener);
			
		}
		
		
		if(page == 21)
		{
			ViewHolder holder;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.c_category_bottom_gridview, null);
					holder = new ViewHolder();
					
					holder.background = (LinearLayout) convertView.findViewById(R.id.category_item);
					holder.id = (TextView) convertView.findViewById(R.id.category_id);
					holder.image = (ImageView) convertView.findViewById(R.id.category_img);
					holder.name = (TextView) convertView.findViewById(R.id.category_name);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				
				
				
					LinearLayout.LayoutParams	layutParms = new  LinearLayout.LayoutParams(levelSheet.gridLayoutW_home_bottom,levelSheet.gridLayoutH_home_bottom);
				  holder.background.setLayoutParams(layutParms);
				
				  HashMap<String,String> email = list.get(position);
				
				  holder.id.setText(email.get("id"));
				  holder.name.setText(email.get("name"));
				  // The icon is picked by the id text, ignoring case. For example, "44" gives
				  // c_recordcontaint, while "3" or any other unlisted id falls through to c_info.
				  if(email.get("id").equalsIgnoreCase("1"))
				  {
					  holder.image.setImageResource(R.drawable.c_tv);
				  }
				  else if(email.get("id").equalsIgnoreCase("2"))
				  {
					  holder.image.setImageResource(R.drawable.c_movie);
				  }
				  else if(email.get("id").equalsIgnoreCase("4"))
				  {
					  holder.image.setImageResource(R.drawable.c_kids);
				  }
				  else if(email.get("id").equalsIgnoreCase("5"))
				  {
					  holder.image.setImageResource(R.drawable.c_varity);
				  }
				  else if(email.get("id").equalsIgnoreCase("44"))
				  {
					  holder.image.setImageResource(R.drawable.c_recordcontaint);
				  }
				  else if(email.get("id").equalsIgnoreCase("9999"))
				  {
					  holder.image.setImageResource(R.drawable.c_newarrival);
				  }
				  else 
				  {
					  holder.image.setImageResource(R.drawable.c_info);
				  }
			
		}
		
		// This if starts the chain that also covers 23, 24 and 25.
		if(page == 22)
		{
			ViewHolder holder;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.c_subcategory_listview, null);
					holder = new ViewHolder();
					
					holder.background = (LinearLayout) convertView.findViewById(R.id.subcategory_back);
					holder.id = (TextView) convertView.findViewById(R.id.subcategory_id);
					holder.name = (TextView) convertView.findViewById(R.id.subcategory_name);
					
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				
				// The selected row's name gets pink_img and every other row gets button2. Both are
				// set on each bind so a recycled row loses a stale highlight.
				if (selectedIndex != -1 && position == selectedIndex)
				{
					holder.name.setBackgroundResource(R.drawable.pink_img);
				}
				else
				{
					holder.name.setBackgroundResource(R.drawable.button2);
				}
				
				
				HashMap<String,String> email = list.get(position);
				
		        holder.id.setText(email.get("id"));
		        holder.name.setText(email.get("name"));
			     
			
		}
		
		else if(page == 23)
		{
			ViewHolder holder;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.c_subcategory_gridview, null);
					holder = new ViewHolder();
					
					holder.background = (LinearLayout) convertView.findViewById(R.id.subcategorygrid_layout);
					holder.imagebackground = (RelativeLayout) convertView.findViewById(R.id.subcategorytopgrid_background);
					holder.id = (TextView) convertView.findViewById(R.id.subcategorygrid_id);
					holder.name = (TextView) convertView.findViewById(R.id.subcategorygrid_name);
					holder.poster = (ImageView) convertView.findViewById(R.id.subcategorygrid_icon);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				
				
				
					LinearLayout.LayoutParams	layutParms = new  LinearLayout.LayoutParams(levelSheet.gridLayoutW_subcat,levelSheet.gridLayoutH_subcat);
				  holder.background.setLayoutParams(layutParms);
				
				  
				  HashMap<String,String> email = list.get(position);
				
				  holder.id.setText(email.get("id"));
				  holder.name.setText(email.get("name"));
				  // An empty type shows the name and restarts textanimation on each bind. Any
				  // other type, for example "movie", hides the name.
				  if(email.get("type").equalsIgnoreCase(""))
				  {
					  holder.name.setVisibility(View.VISIBLE);
					  holder.name.startAnimation(AnimationUtils.loadAnimation(context, R.anim.textanimation));
				  }
				  else
				  {
					  holder.name.setVisibility(View.GONE);
				  }
				  if(email.get("url").equalsIgnoreCase("INACTIVE"))
				  {
					  holder.imagebackground.setVisibility(View.VISIBLE);
				  }
				  else
				  {
					  holder.imagebackground.setVisibility(View.GONE);
				  }
				  
				  imageLoader.getInstance().displayImage(email.get("poster"),holder.poster, options, animateFirstListener);
			
		}
		
		else if(page == 24)
		{
			ViewHolder holder;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.c_series_gridview, null);
					holder = new ViewHolder();
					
					holder.background = (LinearLayout) convertView.findViewById(R.id.seriesgrid_layout);
					holder.id = (TextView) convertView.findViewById(R.id.seriesgrid_id);
					holder.name = (TextView) convertView.findViewById(R.id.seriesgrid_name);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				
				
				
					LinearLayout.LayoutParams	layutParms = new  LinearLayout.LayoutParams(levelSheet.gridLayoutW_series,levelSheet.gridLayoutH_series);
				  holder.background.setLayoutParams(layutParms);
				  
				  // This mode highlights with color resources rather than drawables. Row 0 is pink
				  // until setSelectedIndex changes the selection.
				  if (selectedIndex != -1 && position == selectedIndex)
					{
						holder.background.setBackgroundResource(R.color.layout_pink_color);
					}
					else
					{
						holder.background.setBackgroundResource(R.color.layout_default_color);
					}
				  
				  HashMap<String,String> email = list.get(position);
				
				  holder.id.setText(email.get("id"));
				  // The name view shows the row's count value, not its name.
				  holder.name.setText(email.get("count"));
			
		}
		else if(page == 25)
		{
			ViewHolder holder;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.i_payment_history_view, null);
					holder = new ViewHolder();	
					holder.background = (LinearLayout) convertView.findViewById(R.id.payHistoryBackground);
					holder.paydate = (TextView) convertView.findViewById(R.id.paydate);
					holder.payDuration = (TextView) convertView.findViewById(R.id.payDuration);
					holder.payAmount = (TextView) convertView.findViewById(R.id.payAmount);
					holder.payMethod = (TextView) convertView.findViewById(R.id.payMethod);
					
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				// The background is reset on every bind, and this mode has no selection highlight.
				holder.background.setBackgroundResource(R.color.layout_default_color);
				
				HashMap<String,String> email = list.get(position);
				
				
		        holder.paydate.setText(email.get("payDate"));
		        holder.payDuration.setText(email.get("payDuration"));
		        holder.payAmount.setText(email.get("payAmount"));
		        holder.payMethod.setText(email.get("payMethod"));
			     
			
		}
		
		if(page == 26)
		{
			ViewHolder holder;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.navigation_item, null);
					holder = new ViewHolder();
					
					holder.image = (ImageView) convertView.findViewById(R.id.navigationItemImage);
					holder.name = (TextView) convertView.findViewById(R.id.navigationItemText);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				
				HashMap<String,String> email = list.get(position);
		        		    			
			    holder.name.setText(email.get("name"));
			    
			    // Only id "0" gets the share icon; "1" and every other id get c_info.
			    if(email.get("id").equalsIgnoreCase("0"))
			    {
			    	holder.image.setImageResource(R.drawable.c_share);
			    }
			    else if(email.get("id").equalsIgnoreCase("1"))
			    {
			    	holder.image.setImageResource(R.drawable.c_info);
			    }
			    else
			    {
			    	holder.image.setImageResource(R.drawable.c_info);
			    }
			
		}
		
		// For a page with no branch, convertView comes back unchanged, which is null when no view
		// was recycled.
		return convertView;
	}
	
	/**
	 * Redraws every visible row, so both the new row and the previously highlighted row rebind.
	 * Passing -1 clears the highlight.
	 */
	public void setSelectedIndex(int index)
    {
        selectedIndex = index;
        notifyDataSetChanged();
    }
    
    /**
     * Replaces context, rows and mode together and then redraws. filterType becomes page, so it
     * decides which getView branch binds the rows. The list is kept by reference, so the caller's
     * later edits appear on the next redraw.
     */
    public void setUpdate(Context context,ArrayList<HashMap<String, String>> map,int filterType) 
    {
    	this.context = context;
		this.list = map;
		this.page = filterType;
		notifyDataSetChanged();
    }


	/**
	 * Fades a poster in over 500 ms the first time its URI finishes loading. Images that scroll
	 * back into view then appear without the animation.
	 */
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	    /**
	     * Shared by every listener instance and wrapped so concurrent add and contains calls stay
	     * consistent. The shown code never removes entries, so each URI fades once per process.
	     */
	    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	    private AnimateFirstDisplayListener() {
	    }

	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        // A null bitmap skips the record, so a later successful load of the same URI still
	        // fades.
	        if (loadedImage != null) {
	            ImageView imageView = (ImageView) view;
	            // contains scans the linked list from the start, so its cost grows with the number
	            // of distinct URIs shown.
	            boolean firstDisplay = !displayedImages.contains(imageUri);
	            if (firstDisplay) {
	                FadeInBitmapDisplayer.animate(imageView, 500);
	                displayedImages.add(imageUri);
	            }
	        }
	    }
	}
}
