/*
 * Serializable record of four strings with getters only; with no setters or constructor, each
 * field stays null until it is assigned from outside the class.
 */
package com.quavivik.jsonData;

import java.io.Serializable;

public class C_category implements Serializable {
	
	String id,name,api,adult;
	
	public String getadult()
	{
		return adult;
	}
	
	public String getapi()
	{
		return api;
	}
	
	public String getid()
	{
		return id;
	}
	
	public String getname()
	{
		return name;
	}
	

}
