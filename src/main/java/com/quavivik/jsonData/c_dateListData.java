/*
 * Record of two strings, dayView and originalDate, read through getters; both are null until
 * assigned.
 */
package com.quavivik.jsonData;

public class c_dateListData {

    String dayView,originalDate;
    
    public String getdayView()
    {
        return dayView;
    }
    
    public String getoriginalDate()
    {
        return originalDate;
    }
}
