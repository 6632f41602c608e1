/*
 * Record of program_name, time and video_url strings read through getters; each is null until
 * assigned.
 */
package com.quavivik.jsonData;

public class modelDataSchedule {

	String program_name,time,video_url;
	
	public String getprogram_name()
	{
		return program_name;
	}
	
	public String gettime()
	{
		return time;
	}
	
	public String getvideo_url()
	{
		return video_url;
	}
}
