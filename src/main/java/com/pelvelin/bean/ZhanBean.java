/*
 * Reading reply data: a single text, shown as the reading's content.
 */
package com.pelvelin.bean;

public class ZhanBean {
    private String content;

    public String getContent() {
        return content;
    }
}
