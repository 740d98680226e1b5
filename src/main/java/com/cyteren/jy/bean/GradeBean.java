/*
 * Mutable trio of content text, fraction text and an int icon; every field has a getter and a
 * setter.
 */
package com.cyteren.jy.bean;

public class GradeBean {
    private String content;
    private String fraction;
    private int icon;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
