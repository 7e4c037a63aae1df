package com.PeldaTro.couple.photoeditor;

/**
 * One saved photo in MyHome's grid: its file name and absolute path.
 */
public class Movie1 {
    private final String name;
    private final String path;

    /**
     * name becomes the cell's description, and path is loaded as a file.
     */
    public Movie1(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
