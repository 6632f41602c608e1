/*
 * Serializable record of id, adult and type strings read through getters; each is null until
 * assigned.
 */
package com.quavivik.jsonData;

import java.io.Serializable;

public class c_subcategory implements Serializable{

	String id,adult,type;
	
	public String getadult()
	{
		return adult;
	}
	
	public String getid()
	{
		return id;
	}
	
	public String gettype()
	{
		return type;
	}
}
