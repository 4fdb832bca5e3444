/*
 * The constructor stores the URL string as given, and getImage returns it unchanged.
 */
package com.fenrolix.blackdarkwallpapers.LoadOnlineLogos;

/**
 * One wallpaper of the feed: its image URL.
 */
public class OnlineItems {
    String image;

    public OnlineItems(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
