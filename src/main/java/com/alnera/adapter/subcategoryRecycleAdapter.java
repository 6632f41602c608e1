/*
 * Shows header labels from string maps in a RecyclerView, each label reading its row's "key"
 * entry. The row at selectedIndex gets the pink_img background and the others get button2. setdata
 * and setSelectedIndex replace this state and redraw every row.
 */
package com.alnera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveren.chboxbangla.R;

import java.util.ArrayList;
import java.util.HashMap;

public class subcategoryRecycleAdapter extends RecyclerView.Adapter<subcategoryRecycleAdapter.MyViewHolder>
{
	public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private Context context;
	/**
	 * Starts at 0, so the first header is highlighted until setSelectedIndex is called; -1 clears
	 * the highlight.
	 */
	private int selectedIndex = 0;
	
	
	public class MyViewHolder extends RecyclerView.ViewHolder
	{
			public TextView id,header;
			public LinearLayout layout;
	  
	  public MyViewHolder(View view)
	  {
		  super(view);
		  header = (TextView) view.findViewById(R.id.header);
		  layout = (LinearLayout) view.findViewById(R.id.layout);
	  }
	}
	
	
	  public subcategoryRecycleAdapter(Context context)
	  {
	    this.context = context;
	  }
	  
	  @Override
	  public int getItemCount()
	  {
	    return this.list.size();
	  }

	  @Override
	  public void onBindViewHolder(MyViewHolder holder, int position)
	  {
		  holder.header.setText(this.list.get(position).get("key"));
		  
		  
		  // Both backgrounds are set on every bind, because a recycled holder may keep the
		  // highlight from its previous position.
		  if (selectedIndex != -1 && position == selectedIndex)
			{
			  holder.header.setBackgroundResource(R.drawable.pink_img);
			}
			else
			{
				holder.header.setBackgroundResource(R.drawable.button2);
			}
		  
		  
	  }
	
	  
	  @Override
	  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	  {
	    // Passing the parent with false lets the layout's params resolve against the RecyclerView
	    // while leaving it to attach the view.
	    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_subcategory_header, parent, false);
	    return new MyViewHolder(view);
	  }
	  
		public void setSelectedIndex(int index)
	    {
	        selectedIndex = index;
	        notifyDataSetChanged();
	    }
	  
	  /**
	   * The old list is emptied in place before being replaced, which also empties it for anyone
	   * else holding it. Passing the current list again keeps it as it is.
	   */
	  public void setdata(ArrayList<HashMap<String, String>> arg)
	  {
		if (this.list != arg)
			this.list.clear();
	    this.list = arg;
	    notifyDataSetChanged();
	  }
}
