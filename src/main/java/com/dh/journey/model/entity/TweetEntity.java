/*
 * Holds one list item's icon code, name and content, plus an optional list of Data entries, each
 * wrapping one string.
 */
package com.dh.journey.model.entity;

import java.util.List;

/**
 * An item of the circle list. icon "1" shows a chat-room row (with data, its rooms), any other
 * value a note row.
 */
public class TweetEntity {
    private String icon;
    private String name;
    private String content;
    /**
     * Null after the three-argument constructor, which sets only icon, name and content. A row
     * that reads it must check for null or call setData first.
     */
    private List<Data> data;

    public TweetEntity() {
    }

    public TweetEntity(String icon, String name, String content) {
        this.icon = icon;
        this.name = name;
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Wraps a single string, so each element of the list is an object rather than a bare string.
     */
    public static class Data {
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
