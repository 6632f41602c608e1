/*
 * Record of an id and a name string read through getters; unset fields return null.
 */
package com.quavivik.jsonData;

public class c_channelListData {

	String id,name;
	
	public String getid()
	{
		return id;
	}
	
	public String getname()
	{
		return name;
	}
}
