/*
 * Plain mutable bean holding the two links of one image; both fields start null until set, and
 * nothing here checks that they are set or well formed.
 */
package com.rallalor.photo.bokeh.entity;

/**
 * Full image link and thumbnail link of one downloadable image.
 */
public class EmojiInfo {
    private String link;
    private String thumbLink;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbLink() {
        return thumbLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }
}
