/*
 * Tree node with six string fields and a list of child nodes of the same type, so nested levels
 * can be walked recursively through getchield.
 */
package com.quavivik.jsonData;

import java.util.ArrayList;
import java.util.List;

public class modelDataChield {


	String id,child_num,video,name,adult,depth;

    /**
     * The list starts empty, so a leaf node returns an empty list rather than null.
     */
    private List<modelDataChield> child = new ArrayList<modelDataChield>();
	
	public String getadult()
	{
		return adult;
	}

    public List<modelDataChield> getchield()
    {
        return child;
    }
	
	public String getchild_num()
	{
		return child_num;
	}
	
	public String getdepth()
	{
		return depth;
	}
	
	public String getid()
	{
		return id;
	}
	
	public String getname()
	{
		return name;
	}
	
	public String getvideo()
	{
		return video;
	}

    /**
     * setVideo stores the given list as this node's child list and keeps the caller's reference;
     * the video string field is left untouched.
     */
    public void setVideo(List<modelDataChield> child)
    {
        this.child=child;
    }
	
}
