/*
 * Serializable record with the same seven field names that c_chieldInfo uses, but read-only: it
 * has no setters, and its fields start null rather than empty.
 */
package com.quavivik.jsonData;

import java.io.Serializable;

public class c_searchresult  implements Serializable{

	String id,company,adult,name,category,
	main_actor,poster;
	
	public String getadult()
	{
		return adult;
	}
	
	public String getcategory()
	{
		return category;
	}
	
	public String getcompany()
	{
		return company;
	}
	
	public String getid()
	{
		return id;
	}
	
	public String getmain_actor()
	{
		return main_actor;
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
