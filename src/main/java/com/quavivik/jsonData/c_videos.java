/*
 * Serializable record of nine strings read through getters only, with no setters.
 */
package com.quavivik.jsonData;

import java.io.Serializable;

public class c_videos  implements Serializable{

	/**
	 * These fields have no initial value, so each getter returns null until the field is assigned;
	 * all_eps, publish_date and is_series are kept as text, leaving any numeric, date or yes/no
	 * meaning for callers to parse.
	 */
	String id,title,video_url,poster,all_eps,
	description,publish_date,is_series,casts;
	
	public String getall_eps()
	{
		return all_eps;
	}
	
	public String getcasts()
	{
		return casts;
	}
	
	public String getdescription()
	{
		return description;
	}
	
	public String getid()
	{
		return id;
	}
	
	public String getis_series()
	{
		return is_series;
	}
	
	public String getposter()
	{
		return poster;
	}
	
	public String getpublish_date()
	{
		return publish_date;
	}
	
	public String gettitle()
	{
		return title;
	}
	
	public String getvideo_url()
	{
		return video_url;
	}
	
}
