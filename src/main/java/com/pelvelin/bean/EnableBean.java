/*
 * Reply data of the enable request: a flag and the page address to open.
 */
package com.pelvelin.bean;

public class EnableBean {
    private boolean enabled;
    private String activityurl;

    public boolean isEnabled() {
        return enabled;
    }

    public String getActivityurl() {
        return activityurl;
    }
}
