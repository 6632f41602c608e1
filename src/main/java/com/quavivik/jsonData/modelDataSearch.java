/*
 * Record of six strings, including first_depth and second_depth, read through getters only; with
 * no setters or initial values, each field is null until it is assigned from outside the class.
 */
package com.quavivik.jsonData;

public class modelDataSearch {

	String first_depth,second_depth,video,adult,id,name;

	public String getadult()
	{
		return adult;
	}
	
	public String getfirst_depth()
	{
		return first_depth;
	}
	
	public String getid()
	{
		return id;
	}
	
	public String getname()
	{
		return name;
	}
	
	public String getsecond_depth()
	{
		return second_depth;
	}
	
	public String getvideo()
	{
		return video;
	}

}
