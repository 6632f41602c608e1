/*
 * Record of an id and a key string, each read through its own getter.
 */
package com.quavivik.jsonData;

public class c_subcategoryHeader {

	String id,key;
	
	public String getid()
	{
		return id;
	}
	
	public String getkey()
	{
		return key;
	}
}
