/*
 * Record of five strings (id, time, program and two video fields) read through getters only; each
 * stays null until it is assigned from inside the package or by reflection.
 */
package com.quavivik.jsonData;

public class c_scheduleListData {
    String id,time,program,high_video,low_video;
    
    public String gethigh_video()
    {
        return high_video;
    }
    
    public String getid()
    {
        return id;
    }
    
    public String getlow_video()
    {
        return low_video;
    }
    
    public String getprogram()
    {
        return program;
    }
    
    public String gettime()
    {
        return time;
    }
}
