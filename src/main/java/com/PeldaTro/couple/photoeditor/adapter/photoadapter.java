/*
 * RecyclerView adapter over a list of Object items, each of which must be a Movie1. Every cell
 * shows the photo file at that item's path: Picasso loads it, downscales it to fit 300 by 300 and
 * shows a placeholder until the image arrives. The adapter keeps the caller's list itself, so the
 * caller's later changes appear only after a notify call.
 */
package com.PeldaTro.couple.photoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.PeldaTro.couple.photoeditor.Movie1;
import com.PeldaTro.couple.photoeditor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Grid of saved photos: each cell shows the image file of one Movie1.
 */
public class photoadapter extends RecyclerView.Adapter<photoadapter.ViewHolder> {

    private final Context context;
    private final List<Object> movies;

    public photoadapter(Context context, List<Object> movies) {
        this.context = context;
        this.movies = movies;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.item_sticker);
            // The layout's progress view is hidden once per holder and never shown again; the
            // placeholder covers the loading time instead.
            v.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Throws ClassCastException if the list holds anything other than a Movie1 at this
        // position.
        Movie1 movie = (Movie1) movies.get(position);
        holder.imageView.setContentDescription(movie.getName());
        Picasso.with(context).load(new File(movie.getPath())).resize(300, 300).centerInside()
                .placeholder(R.drawable.loadimg1).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
