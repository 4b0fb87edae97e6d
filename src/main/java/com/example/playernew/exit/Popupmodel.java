/*
 * Holds the same first six fields as Exitmodel, but only through setters: the class declares no
 * getters, so no code can read the values back through it. Unset fields stay null or 0.
 */
package com.example.playernew.exit;

public class Popupmodel {
    private String title;
    private String free_tag;
    private String thumbnail;
    private String package_name;
    private int sort;
    private String message;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFree_tag(String free_tag) {
        this.free_tag = free_tag;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
