/*
 * Serializable top-level record that gathers many public string fields, one long, and eleven typed
 * lists of this package's record classes. Each list starts empty, and its getter returns the live
 * list object, so callers read or change it in place. Only category, dates and programs can be
 * replaced through setters. The scalar fields are public and are read or written directly.
 */
package com.quavivik.jsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class modelData  implements Serializable{

    /**
     * Every string field starts empty, so reading an absent value gives "" rather than null;
     * package_ carries a trailing underscore because package is a Java keyword.
     */
    public String status = "",msg="", subscription_period="",notice="",package_=""
            ,updateNotice_="",total=""
            ,version="",url="",client_id="",service_id=""
            ,user_type="",promo_code="",promo_text=""
            ,user_key="",user_secret="",subscription=""
            ,amount="",accepted_referrals="",more_info_url=""
            ,payment_url="",subscription_edit_url=""
            ,review_url="",profile_edit_url="",qr_code_url=""
            ,direct_download_url="",key="",app="";
    /**
     * start is the only numeric field here, a long that defaults to 0.
     */
    public long start=0;

    /**
     * Each list is created empty at construction, so its getter returns an empty list rather than
     * null when nothing filled it; the three setters below can still store null.
     */
    private List<C_category> home_menus = new ArrayList<C_category>();
    private List<C_categorytop> home_channels = new ArrayList<C_categorytop>();
    private List<c_subcategory> subcategory = new ArrayList<c_subcategory>();
    private List<c_subcategory_grid> subcategory_videos = new ArrayList<c_subcategory_grid>();
    private List<c_subcategoryHeader> filter_keys = new ArrayList<c_subcategoryHeader>();
    private List<c_searchresult> search = new ArrayList<c_searchresult>();
    private List<c_videos> video = new ArrayList<c_videos>();
    private List<i_paymentHistory> history = new ArrayList<i_paymentHistory>();
    private List<c_channelListData> category = new ArrayList<c_channelListData>();
    private List<c_dateListData> dates = new ArrayList<c_dateListData>();
    private List<c_scheduleListData> programs = new ArrayList<c_scheduleListData>();

    /**
     * Getter names here often differ from the fields they return: this one returns filter_keys.
     */
    public List<c_subcategoryHeader> get_subcategoryHeader() {
        return filter_keys;
    }

    public List<c_channelListData> getcategory() {
        return category;
    }

    /**
     * Returns home_menus; the next getter returns home_channels.
     */
    public List<C_category> getcategory_bottom_depth() {
        return home_menus;
    }

    public List<C_categorytop> getcategory_top_grid_depth() {
        return home_channels;
    }

    public List<c_dateListData> getdates() {
        return dates;
    }

    public List<i_paymentHistory> gethistory() {
        return history;
    }

    public List<c_scheduleListData> getprograms() {
        return programs;
    }

    /**
     * Returns the list held in the field named search.
     */
    public List<c_searchresult> getsearchResult() {
        return search;
    }

    /**
     * Returns subcategory; getsubcategory_grid_depth below returns subcategory_videos.
     */
    public List<c_subcategory> getsubcategory_depth() {
        return subcategory;
    }

    public List<c_subcategory_grid> getsubcategory_grid_depth() {
        return subcategory_videos;
    }

    public List<c_videos> getvideo() {
        return video;
    }

    /**
     * Each setter stores the given list reference itself and drops the old list, so later changes
     * the caller makes to that list show up here too.
     */
    public void setcategory(List<c_channelListData> category)
    {
        this.category = category;
    }

    public void setdates(List<c_dateListData> dates)
    {
        this.dates = dates;
    }

    public void setprograms(List<c_scheduleListData> programs)
    {
        this.programs = programs;
    }

}
