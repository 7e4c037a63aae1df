package com.PeldaTro.couple.photoeditor;

/**
 * A background category row: its id, name, online category id (genre) and image link.
 */
public class newitem {
    private final int id;
    private final String name;
    private final int movieGenre;
    private final String imageLink;

    /**
     * Argument order is row id, name, online category id, image link. The test reads the third
     * back as bgcatonineId.
     */
    public newitem(int id, String name, int movieGenre, String imageLink) {
        this.id = id;
        this.name = name;
        this.movieGenre = movieGenre;
        this.imageLink = imageLink;
    }

    public int getId() {
        return id;
    }

    public String getname() {
        return name;
    }

    public int getMovieGenre() {
        return movieGenre;
    }

    public String getImageLink() {
        return imageLink;
    }
}
