/*
 * Record of nineteen strings, each read through its own getter, with no setters or initial values,
 * so every field is null until it is assigned from outside the class.
 */
package com.quavivik.jsonData;

public class modelDataVideo {

	/**
	 * made_year and series_elem are stored as text, so any numeric use needs parsing by the
	 * caller; the three subtitle fields are kept separately, each with its own getter.
	 */
	String id_list,encode_status,title,origin,video_url,poster,main_actor
	,co_actor,publisher,made_year,series_elem,content,subtitle_en,
	subtitle_jp,subtitle_kr,description,trailer,trailer_image
	,medium_video_url;
	
	public String getco_actor()
	{
		return co_actor;
	}
	public String getcontent()
	{
		return content;
	}
	public String getdescription()
	{
		return description;
	}
	
	public String getencode_status()
	{
		return encode_status;
	}
	
	public String getid_list()
	{
		return id_list;
	}
	
	/**
	 * This getter's name differs from the field it returns, medium_video_url, while the other
	 * getters here each match their field name.
	 */
	public String getm_video_url()
	{
		return medium_video_url;
	}
	
	public String getmade_year()
	{
		return made_year;
	}
	public String getmain_actor()
	{
		return main_actor;
	}
	public String getorigin()
	{
		return origin;
	}
	
	
	public String getposter()
	{
		return poster;
	}
	
	public String getpublisher()
	{
		return publisher;
	}
	
	public String getseries_elem()
	{
		return series_elem;
	}
	
	public String getsubtitle_en()
	{
		return subtitle_en;
	}
	
	public String getsubtitle_jp()
	{
		return subtitle_jp;
	}
	
	public String getsubtitle_kr()
	{
		return subtitle_kr;
	}
	
	public String gettitle()
	{
		return title;
	}
	
	public String gettrailer()
	{
		return trailer;
	}
	
	public String gettrailer_image()
	{
		return trailer_image;
	}
	
	public String getvideo_url()
	{
		return video_url;
	}
	
	
}
