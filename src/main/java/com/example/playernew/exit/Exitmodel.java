/*
 * Mutable bean of seven fields, five strings plus the ints sort and is_popup_app, each exposed by
 * a plain getter and setter pair with no checks or conversion. Fields never set keep Java
 * defaults: null for the strings and 0 for the ints. The snake_case accessor names mirror the
 * field names one to one.
 */
package com.example.playernew.exit;

public class Exitmodel {
    private String title;
    private String free_tag;
    private String thumbnail;
    private String package_name;
    /**
     * sort is stored exactly as given; nothing in this class orders entries by it.
     */
    private int sort;
    private String message;
    private int is_popup_app;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFree_tag() {
        return free_tag;
    }

    public void setFree_tag(String free_tag) {
        this.free_tag = free_tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIs_popup_app() {
        return is_popup_app;
    }

    public void setIs_popup_app(int is_popup_app) {
        this.is_popup_app = is_popup_app;
    }
}
