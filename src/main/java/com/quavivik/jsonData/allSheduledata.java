/*
 * Plain record of four strings with getters only; unlike several sibling records it is not
 * Serializable, and its fields start null.
 */
package com.quavivik.jsonData;

public class allSheduledata {

    String program_id,program_name,start_time,end_time;
    public String getend_time()
    {
        return end_time;
    }
    public String getprogram_id()
    {
        return program_id;
    }
    public String getprogram_name()
    {
        return program_name;
    }
    public String getstart_time()
    {
        return start_time;
    }
}
