/*
 * Pairs a name with a list of c_chieldInfo items.
 */
package com.quavivik.jsonData;

import java.util.ArrayList;

public class c_headerInfo {

	private String name;
	
	private ArrayList<c_chieldInfo> list = new ArrayList<c_chieldInfo>();
	
	public ArrayList<c_chieldInfo> getChieldList() {
		// Returns the live list, so adding to it changes this header's contents.
		return list;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Stores the caller's list reference itself rather than a copy, replacing the initial empty
	 * list.
	 */
	public void setChieldList(ArrayList<c_chieldInfo> list)
	{
		this.list=list;
	}

	public void setName(String name) {
		this.name = name;
	}
}
