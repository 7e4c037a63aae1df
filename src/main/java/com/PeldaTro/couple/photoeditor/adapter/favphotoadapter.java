package com.PeldaTro.couple.photoeditor.adapter;

import android.content.Context;

import java.util.List;

/**
 * The Favorites tab's grid: the same cells as photoadapter.
 */
public class favphotoadapter extends photoadapter {

    /**
     * Same list type as photoadapter, so each element must be a Movie1.
     */
    public favphotoadapter(Context context, List<Object> movies) {
        super(context, movies);
    }
}
