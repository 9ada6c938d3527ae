package com.dh.journey.model.entity;

/**
 * A blog circle channel (tab): its title and the code sent to the server. Kept as JSON in the
 * config preferences.
 */
public class Channel {
    public String title;
    public String channelCode;

    public Channel(String title, String channelCode) {
        this.title = title;
        this.channelCode = channelCode;
    }
}
