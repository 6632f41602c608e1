/*
 * Mutable string record with a getter and a setter for each of its seven private fields; unlike
 * most sibling records it is filled through its own setters, and c_headerInfo groups instances of
 * it in a list.
 */
package com.quavivik.jsonData;

public class c_chieldInfo {

	/**
	 * All seven fields start as empty strings, so the getters return "" rather than null until a
	 * setter runs; a setter given null stores null.
	 */
	private String id="";
	private String name="";
	private String poster="";
	private String main_actor="";
	private String category="";
	private String company="";
	private String adult="";
	
	
	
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
	
	public void setadult(String adult)
	{
		this.adult=adult;
	}
	
	public void setcategory(String category)
	{
		this.category=category;
	}
	
	public void setcompany(String company)
	{
		this.company=company;
	}
	
	public void setid(String id)
	{
		this.id=id;
	}
	
	public void setmain_actor(String main_actor)
	{
			this.main_actor=main_actor;
	}
	
	public void setname(String name)
	{
			this.name=name;
	}
	
	public void setposter(String poster)
	{
			this.poster=poster;
	}

}
