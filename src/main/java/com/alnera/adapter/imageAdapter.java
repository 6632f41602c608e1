/*
 * Supplies the rows of several different lists and grids from one adapter: an int page code, set
 * in the constructor or by setUpdate, picks which layout getView inflates and which keys it reads
 * from each row's map of strings. Rows are recycled through a ViewHolder stamped with the page
 * code it was built for, so a page switch never rebinds a holder of the wrong shape.
 * setSelectedIndex and setUpdate change state and then call notifyDataSetChanged, which makes the
 * attached view call getView again. Poster URLs go to the shared Universal Image Loader with
 * cached, placeholder-backed options. A static listener fades an image in only the first time its
 * URI is shown.
 */
package com.alnera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

public class imageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Page code that chooses getView's branch. It starts at 0, which no branch handles, but the
     * constructor and setUpdate both overwrite it.
     */
    private int page=0;
    /**
     * Row data, one map per position. getCount reports its size and getView reads it by position,
     * so it must not be null. The adapter keeps the caller's list reference, which setUpdate
     * replaces.
     */
    public ArrayList<HashMap<String, String>> list;
    /**
     * getInstance returns the process-wide singleton, so every adapter shares one loader and its
     * caches.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Each adapter has its own listener object, but the record of already shown URIs it consults
     * is static and shared.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    DisplayImageOptions options;
    /**
     * Row drawn as selected by pages 3, 22 and 24. It starts at 0, so the first row is highlighted
     * until setSelectedIndex changes it; -1 selects no row.
     */
    private int selectedIndex = 0;
    private String leftRight="";
    /**
     * Alpha 00, fully transparent; it clears the highlight of an unselected page-3 row.
     */
    private int transparentColor = Color.parseColor("#00000000");

    /**
     * Stores the context, rows and page code, then initializes the shared loader with its default
     * configuration before any row asks it for an image.
     */
    public imageAdapter(Context context, ArrayList<HashMap<String, String>> list, int page) {
        this.context = context;
        this.list=list;
        this.page =page;
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // One placeholder drawable covers loading, an empty URI and a failed load. Images are
        // cached in memory and on disk, turned by their EXIF orientation, and decoded as RGB_565,
        // which takes two bytes per pixel instead of four.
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
    private void scaleImage(ImageView view, int boundBoxInDp)
    {
        // Get the ImageView and its bitmap
        Drawable drawing = view.getDrawable();
        Bitmap bitmap = ((BitmapDrawable)drawing).getBitmap();

        // Get current dimensions AND the desired bounding box
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bounding = boundBoxInDp;

        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.
        float xScale = ((float) bounding) / width;
        float yScale = ((float) bounding) / height;
        float scale = (xScale <= yScale) ? xScale : yScale;

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Create a new bitmap and convert it to a format understood by the ImageView
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);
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

    static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the record of shown URIs spans every adapter instance for the life of the
         * process. It is wrapped in a synchronized list so that separate contains and add calls do
         * not corrupt it.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        private AnimateFirstDisplayListener() {}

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

    @Override
    public int getCount() {
        // An empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Builds or refreshes the row for one position. A recycled view from another page code is
     * dropped first. The branch for the current code then inflates its layout and a new ViewHolder
     * when there is no view to reuse, and binds the row's map values. Highlight and visibility are
     * set in both states on every call, because a recycled view still shows whatever the last row
     * it displayed left behind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater is fetched from the context's system service on every call, so it always
        // belongs to the context setUpdate last supplied.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled view built for another page code (setUpdate switched it) has another layout
        // and holder, so it is not reused.
        if (convertView != null && ((ViewHolder) convertView.getTag()).page != page) {
            convertView = null;
        }
        // The page code picks the row layout and the row keys read; only 3, 20, 200, 21 and 22 to
        // 26 are handled. For any other code convertView is returned untouched, which is null when
        // nothing of that page is being recycled.
        if(page==3){
            if (convertView == null) {
                // Inflated without a parent, so the layout_ attributes on the XML root are not
                // applied.
                convertView=inflater.inflate(R.layout.bitratelist_view, null);
                holder=new ViewHolder();
                holder.background=(LinearLayout)convertView.findViewById(R.id.bitrateBack);
                holder.bitrateText=(TextView)convertView.findViewById(R.id.bitrateText);
                convertView.setTag(holder);
            }else{
                // A recycled view comes from this same branch (views of another page code are
                // dropped above), so its ViewHolder holds the fields this branch fills.
                holder=(ViewHolder) convertView.getTag();
            }
            // Example: with selectedIndex 2, only position 2 gets the button2 background and every
            // other row is set transparent; with -1, no row is highlighted.
            if (selectedIndex != -1 && position == selectedIndex) {
                holder.background.setBackgroundResource(R.drawable.button2);
            }
            else
            {

                holder.background.setBackgroundColor(transparentColor);
            }
            HashMap<String, String> st = list.get(position);
            holder.bitrateText.setText(st.get("bitrate"));

        }
        if(page==20){
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.c_category_top_gridview, null);
                holder=new ViewHolder();
                holder.background=(LinearLayout)convertView.findViewById(R.id.categorytopgrid_layout);
                holder.id =(TextView)convertView.findViewById(R.id.categorytopgrid_id);
                holder.name =(TextView)convertView.findViewById(R.id.categorytopgrid_name);
                holder.imagebackground=(RelativeLayout) convertView.findViewById(R.id.categorytopgrid_background);
                holder.poster=(ImageView)convertView.findViewById(R.id.categorytopgrid_icon);

                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            // The cell size comes from levelSheet's home width and height on every bind and
            // replaces the layout params of the background.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(levelSheet.gridLayoutW_home,levelSheet.gridLayoutH_home);
            holder.background.setLayoutParams(params);
            HashMap<String, String> st = list.get(position);
            holder.id.setText(st.get("id"));
            holder.name.setText(st.get("name"));
            // A url value of INACTIVE, in any letter case, shows the imagebackground overlay, and
            // any other value hides it. A row without a url value throws NullPointerException
            // here.
            if(st.get("url").equalsIgnoreCase("INACTIVE")){
                holder.imagebackground.setVisibility(View.VISIBLE);
            }else{
                holder.imagebackground.setVisibility(View.GONE);
            }
            // Loads the poster URL asynchronously into the ImageView with the shared options,
            // showing the placeholder until the image arrives. The listener adds the first-time
            // fade.
            imageLoader.getInstance().displayImage(st.get("poster"), holder.poster, options, animateFirstListener);
        }
        // Same layout and binding as page 20. Only the cell size differs, taken from levelSheet's
        // liveStream values.
        if(page==200){
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.c_category_top_gridview, null);
                holder=new ViewHolder();
                holder.background=(LinearLayout)convertView.findViewById(R.id.categorytopgrid_layout);
                holder.id =(TextView)convertView.findViewById(R.id.categorytopgrid_id);
                holder.name =(TextView)convertView.findViewById(R.id.categorytopgrid_name);
                holder.imagebackground=(RelativeLayout) convertView.findViewById(R.id.categorytopgrid_background);
                holder.poster=(ImageView)convertView.findViewById(R.id.categorytopgrid_icon);

                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(levelSheet.gridLayoutW_liveStream,levelSheet.gridLayoutH_liveStream);
            holder.background.setLayoutParams(params);
            HashMap<String, String> st = list.get(position);
            holder.id.setText(st.get("id"));
            holder.name.setText(st.get("name"));
            if(st.get("url").equalsIgnoreCase("INACTIVE")){
                holder.imagebackground.setVisibility(View.VISIBLE);
            }else{
                holder.imagebackground.setVisibility(View.GONE);
            }
            imageLoader.getInstance().displayImage(st.get("poster"), holder.poster, options, animateFirstListener);
        }

        if(page==21){
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.c_category_bottom_gridview, null);
                holder=new ViewHolder();
                holder.background=(LinearLayout)convertView.findViewById(R.id.category_item);
                holder.id =(TextView)convertView.findViewById(R.id.category_id);
                holder.image =(ImageView)convertView.findViewById(R.id.category_img);
                holder.name =(TextView)convertView.findViewById(R.id.category_name);

                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(levelSheet.gridLayoutW_home_bottom,levelSheet.gridLayoutH_home_bottom);
            holder.background.setLayoutParams(params);
            HashMap<String, String> st = list.get(position);
            holder.id.setText(st.get("id"));
            holder.name.setText(st.get("name"));
            // The id value picks a bundled icon. Ids 1, 2, 4, 5, 44 and 9999 have their own
            // drawables, and any other id falls back to c_info; for example, id 3 shows c_info.
            // This page loads no remote image.
            if(st.get("id").equalsIgnoreCase("1")){
                holder.image.setImageResource(R.drawable.c_tv);
            }else if(st.get("id").equalsIgnoreCase("2")){
                holder.image.setImageResource(R.drawable.c_movie);
            }else if(st.get("id").equalsIgnoreCase("4")){
                holder.image.setImageResource(R.drawable.c_kids);
            }else if(st.get("id").equalsIgnoreCase("5")){
                holder.image.setImageResource(R.drawable.c_varity);
            }else if(st.get("id").equalsIgnoreCase("44")){
                holder.image.setImageResource(R.drawable.c_recordcontaint);
            }else if(st.get("id").equalsIgnoreCase("9999")){
                holder.image.setImageResource(R.drawable.c_newarrival);
            }else{
                holder.image.setImageResource(R.drawable.c_info);
            }
        }
        // Codes 22 to 25 form one else-if chain, while the other codes are separate ifs. Because
        // page holds a single value, at most one branch runs either way.
        if(page==22){
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.c_subcategory_listview, null);
                holder=new ViewHolder();
                holder.background=(LinearLayout)convertView.findViewById(R.id.subcategory_back);
                holder.id =(TextView)convertView.findViewById(R.id.subcategory_id);
                holder.name =(TextView)convertView.findViewById(R.id.subcategory_name);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            // On this page the highlight goes on the name text instead of the row background:
            // pink_img when selected, button2 otherwise.
            if (selectedIndex != -1 && position == selectedIndex) {
                holder.name.setBackgroundResource(R.drawable.pink_img);
            }
            else
            {
                holder.name.setBackgroundResource(R.drawable.button2);
            }
            HashMap<String, String> st = list.get(position);
            holder.id.setText(st.get("id"));
            holder.name.setText(st.get("name"));

        }else if(page==23){
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.c_subcategory_gridview, null);
                holder=new ViewHolder();
                holder.background=(LinearLayout)convertView.findViewById(R.id.subcategorygrid_layout);
                holder.id =(TextView)convertView.findViewById(R.id.subcategorygrid_id);
                holder.name =(TextView)convertView.findViewById(R.id.subcategorygrid_name);
                holder.imagebackground = (RelativeLayout)convertView.findViewById(R.id.subcategorytopgrid_background);
                holder.poster=(ImageView)convertView.findViewById(R.id.subcategorygrid_icon);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(levelSheet.gridLayoutW_subcat,levelSheet.gridLayoutH_subcat);
            holder.background.setLayoutParams(params);
            HashMap<String, String> st = list.get(position);
            holder.id.setText(st.get("id"));
            holder.name.setText(st.get("name"));
            // An empty type value shows the name and starts the textanimation animation on it. Any
            // other type hides the name, so only the poster and id remain.
            if(st.get("type").equalsIgnoreCase("")){
                    holder.name.setVisibility(View.VISIBLE);
                    Animation blinkanimation= AnimationUtils.loadAnimation(context,R.anim.textanimation);
                        holder.name.startAnimation(blinkanimation);
            }else{
                holder.name.setVisibility(View.GONE);
            }
            if(st.get("url").equalsIgnoreCase("INACTIVE")){
                holder.imagebackground.setVisibility(View.VISIBLE);
            }else{
                holder.imagebackground.setVisibility(View.GONE);
            }
            imageLoader.getInstance().displayImage(st.get("poster"), holder.poster, options, animateFirstListener);
        }else if(page==24){
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.c_series_gridview, null);
                holder=new ViewHolder();
                holder.background=(LinearLayout)convertView.findViewById(R.id.seriesgrid_layout);
                holder.id =(TextView)convertView.findViewById(R.id.seriesgrid_id);
                holder.name =(TextView)convertView.findViewById(R.id.seriesgrid_name);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(levelSheet.gridLayoutW_series,levelSheet.gridLayoutH_series);
            holder.background.setLayoutParams(params);
            // Selection is shown through color resources on the background: layout_pink_color for
            // the selected row, layout_default_color for the others.
            if (selectedIndex != -1 && position == selectedIndex) {
                holder.background.setBackgroundResource(R.color.layout_pink_color);
            }
            else
            {
                holder.background.setBackgroundResource(R.color.layout_default_color);
            }
            HashMap<String, String> st = list.get(position);
            holder.id.setText(st.get("id"));
            // The name field shows the row's count value, not a name.
            holder.name.setText(st.get("count"));
        }else if(page==25){
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.i_payment_history_view, null);
                holder=new ViewHolder();
                holder.background=(LinearLayout)convertView.findViewById(R.id.payHistoryBackground);
                holder.paydate=(TextView)convertView.findViewById(R.id.paydate);
                holder.payDuration=(TextView)convertView.findViewById(R.id.payDuration);
                holder.payAmount=(TextView)convertView.findViewById(R.id.payAmount);
                holder.payMethod=(TextView)convertView.findViewById(R.id.payMethod);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }

            // Page 25 keeps no selection state, so the background is forced to the default color
            // on every bind.
            holder.background.setBackgroundResource(R.color.layout_default_color);
            HashMap<String, String> st = list.get(position);
            holder.paydate.setText(st.get("payDate"));
            holder.payDuration.setText(st.get("payDuration"));
            holder.payAmount.setText(st.get("payAmount"));
            holder.payMethod.setText(st.get("payMethod"));

        }
        if(page==26){
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.navigation_item, null);
                holder=new ViewHolder();
                holder.image=(ImageView)convertView.findViewById(R.id.navigationItemImage);
                holder.name =(TextView)convertView.findViewById(R.id.navigationItemText);
                convertView.setTag(holder);

            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            HashMap<String, String> st = list.get(position);
            holder.name.setText(st.get("name"));
            // Id 0 gets the share icon; id 1 and every other id get c_info.
            if(st.get("id").equalsIgnoreCase("0")){
                holder.image.setImageResource(R.drawable.c_share);
            }else if(st.get("id").equalsIgnoreCase("1")){
                holder.image.setImageResource(R.drawable.c_info);
            }else{
                holder.image.setImageResource(R.drawable.c_info);
            }

        }
        // The returned view carries its ViewHolder as tag, and the page check at the start of the
        // next call depends on that tag.
        return convertView;
    }
    /**
     * Holds every branch's views; each branch fills only its own, and the rest stay null. page is
     * the page code the row was built for.
     */
    class ViewHolder {
        /**
         * The field initializer reads the adapter's page when the holder is created, that is, when
         * its view is inflated. It keeps that value after setUpdate changes the adapter's code.
         */
        int page = imageAdapter.this.page;
        LinearLayout background;
        ImageView image,poster;
        TextView id;
        TextView name,paydate,payDuration,payAmount,payMethod,bitrateText;
        RelativeLayout imagebackground;

        private ViewHolder() {}
    }
    /**
     * The index is not checked against the list size; a value past the end matches no row, like
     * -1.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
    /**
     * Replaces the context, rows and page code together, then redraws. When the code changes, the
     * tag check in getView discards recycled rows of the old code instead of rebinding them.
     * selectedIndex keeps its value.
     */
    public void setUpdate(Context context, ArrayList<HashMap<String, String>> list, int page){
        this.context=context;
        this.list=list;
        this.page =page;
        notifyDataSetChanged();
    }
}
