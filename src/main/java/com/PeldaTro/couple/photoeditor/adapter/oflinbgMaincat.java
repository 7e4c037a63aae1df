/*
 * Lists offline background categories: names come from movies, images from the drawable ids in
 * image, and numlist gives a per-row value that is passed on as bgcatonineId. All three are read
 * at the same position, and movies sets the row count. Tapping a row's name or image sets
 * Const.onlineimg and Const.bgcatid and opens offbgActivity with the row's position, number and
 * name. It then forwards the image view to the adapter-level onClick, so an optional listener
 * receives the drawable id from its tag. InternetConnection provides a static connectivity check.
 */
package com.PeldaTro.couple.photoeditor.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.PeldaTro.couple.photoeditor.Const;
import com.PeldaTro.couple.photoeditor.R;
import com.PeldaTro.couple.photoeditor.offbgActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class oflinbgMaincat extends RecyclerView.Adapter<oflinbgMaincat.ViewHolder> implements View.OnClickListener {

    public WallpaperManager wallPaperImageView;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public Context context;
    private ArrayList<String> movies;
    private Bitmap bitm;
    private int[] image,numlist;
    private int[] mResIds;
    private Bitmap transparentBitmap;
    private ColorDrawable[] vibrantLightColorList = {
            new ColorDrawable(Color.parseColor("#9ACCCD")),
            new ColorDrawable(Color.parseColor("#8FD8A0")),
            new ColorDrawable(Color.parseColor("#CBD890")),
            new ColorDrawable(Color.parseColor("#DACC8F")),
            new ColorDrawable(Color.parseColor("#D9A790")),
            new ColorDrawable(Color.parseColor("#D18FD9")),
            new ColorDrawable(Color.parseColor("#FF6772")),
            new ColorDrawable(Color.parseColor("#DDFB5C"))
    };

    /**
     * image and num must be at least as long as movies, since binding and tapping index them by
     * row position.
     */
    public oflinbgMaincat(Context context, ArrayList<String> movies, int image[], int num[]) {
        this.context = context;
        this.movies = movies;
        this.image = image;
        this.numlist=num;
        Log.d(String.valueOf(context), "movies: " + numlist);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.catagaries, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.movieName.setText(movies.get(position));
        holder.movieName.setTag(movies.get(position));
        // Picasso then sets loadimg as a placeholder and replaces it with the same resource once
        // its load finishes.
        holder.image.setImageResource(image[position]);

        Picasso.with(context)
                .load(image[position])
                .placeholder(R.drawable.loadimg)
                .into(holder.image);

        // This Integer tag is what the adapter's onClick unboxes and hands to the listener.
        holder.image.setTag(image[position]);
        Log.d("image.get(position): " + image[position], "image.get: " + numlist[position]);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView movieName;
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            movieName = v.findViewById(R.id.moviename);
            image = v.findViewById(R.id.image);


            movieName.setOnClickListener(this);
            image.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            final int pos = getAdapterPosition();
            // A row tapped while the list is being rebuilt has no position yet.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Const.onlineimg=1;

            Const.bgcatid = pos;
            // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed. The
            // position itself is sent as bgcatId, and numlist supplies bgcatonineId.
            Intent intent = new Intent(context, offbgActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bgid", 100);
            intent.putExtra("bgcatId", pos);
            intent.putExtra("bgcatonineId", numlist[pos]);
            intent.putExtra("bgcatname", movies.get(pos));
            context.getApplicationContext().startActivity(intent);
            // The image carries the drawable id that the adapter's listener is handed.
            oflinbgMaincat.this.onClick(image);
        }
    }

    public ColorDrawable getRandomDrawbleColor() {
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The row holder passes its image view, which onBindViewHolder tagged with its
            // drawable id, so the unboxing cast succeeds; with no listener set, the tap ends after
            // the activity starts.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int id);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Replaces mResIds and asks the RecyclerView to rebind every row.
     */
    public void setData(int[] resIds) {
        mResIds = resIds;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener() {
    }
    public static class InternetConnection {



        /**
         * Returns true only when the active network is wifi or mobile; any other network type, or
         * no active network, gives false.
         */
        public static boolean checkConnection(Context context)
        {
            // getActiveNetworkInfo returns null when no network is active, which the null check
            // below handles.
            final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

            if (activeNetwork != null) {

                // connected to wifi
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;

                    // connected to the mobile provider's data plan
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            } else {
                return false;
            }

            return false;
        }
    }
}
