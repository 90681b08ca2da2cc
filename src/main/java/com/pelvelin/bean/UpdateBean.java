/*
 * Version-check reply data: whether a newer build exists and where to download it.
 */
package com.pelvelin.bean;

public class UpdateBean {
    private boolean hasnew;
    private String url;

    public boolean isHasnew() {
        return hasnew;
    }

    public String getUrl() {
        return url;
    }
}
