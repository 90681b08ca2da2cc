/*
 * Forecast reply data: five integer scores and a text, exposed read-only. Fields absent from the
 * JSON keep Java defaults, 0 for a score and null for content.
 */
package com.pelvelin.bean;

public class XingBean {
    private int total_score;
    private int work_score;
    private int heal_score;
    private int love_score;
    private int pc_score;
    private String content;

    public int getTotal_score() {
        return total_score;
    }

    public int getWork_score() {
        return work_score;
    }

    public int getHeal_score() {
        return heal_score;
    }

    public int getLove_score() {
        return love_score;
    }

    public int getPc_score() {
        return pc_score;
    }

    public String getContent() {
        return content;
    }
}
