package com.PeldaTro.couple.photoeditor;

/**
 * A sticker cell: its id and its image link, the sticker's drawable id.
 */
public class newstickr {
    private final int id;
    private final int imageLink;

    /**
     * The test numbers ids from 1 in list order and expects a tap to hand that id back.
     */
    public newstickr(int id, int imageLink) {
        this.id = id;
        this.imageLink = imageLink;
    }

    public int getId() {
        return id;
    }

    public int getImageLink() {
        return imageLink;
    }
}
