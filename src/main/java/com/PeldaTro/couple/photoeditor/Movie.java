package com.PeldaTro.couple.photoeditor;

/**
 * A promo card: its name, its image link and, in the genre field, the link it opens.
 */
public class Movie {
    private final String movieName;
    private final String imageLink;
    private final String movieGenre;

    /**
     * Arguments are in getter order: name, image link, then the link to open, which is stored as
     * the genre.
     */
    public Movie(String movieName, String imageLink, String movieGenre) {
        this.movieName = movieName;
        this.imageLink = imageLink;
        this.movieGenre = movieGenre;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getMovieGenre() {
        return movieGenre;
    }
}
