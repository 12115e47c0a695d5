/*
 * Mutable bean joining a category name, a thumbnail file name and the list of image links.
 * setImagesLinks keeps the list reference as given, so the caller and this object share one list.
 */
package com.rallalor.photo.bokeh.entity;

import java.util.List;

/**
 * An emoji category joined with the links of its emoji.
 */
public class EmojioneCategory {
    private String category;
    /**
     * There is no getter for this field, so once set it is never read back through this class.
     */
    private String filenameThumb;
    private List<EmojiInfo> imagesLinks;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFilenameThumb(String filenameThumb) {
        this.filenameThumb = filenameThumb;
    }

    public List<EmojiInfo> getImagesLinks() {
        return imagesLinks;
    }

    public void setImagesLinks(List<EmojiInfo> imagesLinks) {
        this.imagesLinks = imagesLinks;
    }
}
