/*
 * Serializable record holding the same ten string fields as C_categorytop, declared in a different
 * order, each read through its own getter with no setters.
 */
package com.quavivik.jsonData;

import java.io.Serializable;

public class c_subcategory_grid  implements Serializable{

	/**
	 * Each field defaults to an empty string, so a getter returns "" instead of null when no value
	 * was assigned.
	 */
	String id="",channel_id="",name="",number="",stream_name="",
	 high_stream_name="",type="",
	 poster="",url="",high_url="";
	
	public String getchannel_id()
	{
		return channel_id;
	}
	
	public String gethigh_stream_name()
	{
		return high_stream_name;
	}
	
	public String gethigh_url()
	{
		return high_url;
	}
	
	public String getid()
	{
		return id;
	}
	
	public String getname()
	{
		return name;
	}
	
	public String getnumber()
	{
		return number;
	}
	
	public String getposter()
	{
		return poster;
	}
	
	public String getstream_name()
	{
		return stream_name;
	}
	
	public String gettype()
	{
		return type;
	}
	
	public String geturl()
	{
		return url;
	}
	
}
