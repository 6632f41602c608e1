/*
 * Record of id, adult, name and poster strings with getters only; unassigned fields read as null.
 */
package com.quavivik.jsonData;

public class modelDataThirdDepth {

	String id,adult,name,poster;
	
	public String getadult()
	{
		return adult;
	}
	
	public String getid()
	{
		return id;
	}
	
	public String getname()
	{
		return name;
	}
	
	public String getposter()
	{
		return poster;
	}
}
