/*
 * Serializable record of ten string fields (ids, name, number, stream names, poster, URLs and
 * type), each read through its own getter, with no setters.
 */
package com.quavivik.jsonData;

import java.io.Serializable;

public class C_categorytop implements Serializable {
	
	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null when nothing
	 * assigned a value.
	 */
	String  id="",channel_id="",name="",number="",stream_name="",
	 high_stream_name="",poster="",
	 url="",high_url="",type="";
	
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
