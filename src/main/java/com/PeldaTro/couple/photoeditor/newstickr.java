package com.PeldaTro.couple.photoeditor;

/**
 * A sticker cell: its id and its image link.
 */
public class newstickr {
    private final int id;
    private final String imageLink;

    public newstickr(int id, String imageLink) {
        this.id = id;
        this.imageLink = imageLink;
    }

    public int getId() {
        return id;
    }

    public String getImageLink() {
        return imageLink;
    }
}
