package com.ixnonor.crafts.tracking_fragment;

/**
 * A recently watched video: its channel, title, video code and image address.
 */
public class RecentVideoItem {
    private String channel, title, code, img;

    public RecentVideoItem(String channel, String title, String code, String img) {
        this.channel = channel;
        this.title = title;
        this.code = code;
        this.img = img;
    }

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
