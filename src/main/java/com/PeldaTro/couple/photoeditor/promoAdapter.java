/*
 * Shows a list of Movie entries as cards, each with a title and a remotely loaded image. Tapping a
 * card's image, title or button opens the link held in that entry's genre field in whichever app
 * handles it. Picasso fills each image; a successful load reveals the image and button and hides
 * the progress bar. The adapter-level click handler instead passes a view's integer tag to a
 * registered listener. A nested GradientDrawable subclass builds a rounded top-to-bottom gradient
 * whose opacity is set as a percentage.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class promoAdapter extends RecyclerView.Adapter<promoAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, so row count and contents follow later changes to this list, but those
     * changes only show after a notify call.
     */
    private List<Movie> movies;
    private Bitmap dst;
    private Bitmap bitm;
    public WallpaperManager wallPaperImageView;
    private String addurl;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private GradientDrawable gradient;
    private Bitmap transparentBitmap;
    private int mResIds[];
    public Context context;


    /**
     * The context is kept for Picasso loads and for starting the link activity from a tapped card.
     */
    public promoAdapter(Context context, List<Movie> movies) {

        this.context = context;
        this.movies = movies;
        Log.d(String.valueOf(context), "movies: " + movies);
        gradient = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself when it lays it out.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotionalpro, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.movieName.setText(movies.get(position).getMovieName());
        // Picasso shows the loadimg placeholder until the image arrives and reports the result to
        // the callback below.
        Picasso.with(context).load(movies.get(position).getImageLink()).placeholder(R.drawable.loadimg).into(holder.imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                // Only success changes visibility, and nothing in this adapter hides these views
                // again, so a recycled card keeps them visible; after a failed load the views keep
                // whatever visibility they had.
                holder.imageView.setVisibility(View.VISIBLE);
                holder.btn1.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold an Integer, because the cast unboxes it and throws on null or
        // any other type.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // One row per movie; these cards have no extra slots.
        return movies.size();
    }


    /**
     * Not static, so it can read movies and context and write addurl on the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView movieName;
        public TextView movieGenre;
        public ImageView imageView;
        public ProgressBar progressBar;
        public Button btn1;



        public ViewHolder(View v) {
            super(v);

            movieName = v.findViewById(R.id.moviename);
            imageView = v.findViewById(R.id.image);
            progressBar=v.findViewById(R.id.progress);
            System.out.println("pppppppppp" + getItemId());



            btn1 = v.findViewById(R.id.btn1);
            // All three views share this holder's handler, so tapping any of them opens the same
            // link.
            imageView.setOnClickListener(this);
            movieName.setOnClickListener(this);
            btn1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time rather than bind time, so it reflects inserts or
            // removals made after binding.
            final int itemPosition = getAdapterPosition();
            // A row tapped while the list is being rebuilt has no position yet.
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The genre text is parsed as a URI and opened with ACTION_VIEW; if no installed app
            // can handle it, startActivity throws ActivityNotFoundException.
            addurl = movies.get(itemPosition).getMovieGenre();
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(addurl));
            context.startActivity(intent);

        }

    }



    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

        this.mOnItemClickListener = listener;

    }

    public void setOnItemClickListener() {


    }

    /**
     * Keeps the array by reference and calls notifyDataSetChanged, which rebinds every visible
     * row.
     */
    public void setData(int[] ids) {
        mResIds = ids;
        notifyDataSetChanged();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int data);
    }

    /**
     * Each item's id is its position, so an item's id changes whenever rows before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }
    public  class DrawableGradient extends GradientDrawable {
        /**
         * The colors run top to bottom, and bgXPattern becomes the corner radius in pixels; an
         * exception from the setters is printed rather than thrown, so construction still
         * completes.
         */
        DrawableGradient(int[] colors, int bgXPattern) {
            super(GradientDrawable.Orientation.TOP_BOTTOM,colors);
            try {
                setShape(GradientDrawable.RECTANGLE);
                setGradientType(GradientDrawable.LINEAR_GRADIENT);
                setCornerRadius(bgXPattern);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Turns a transparency percentage into alpha. Multiplying before dividing keeps integer
         * precision: 0 gives 255 (opaque), 100 gives 0, and 40 gives 255 - 10200/100 = 153.
         * Returns this so the call can be chained.
         */
        public  DrawableGradient SetTransparency(int tr_percent) {
            int transparency = 255 - (tr_percent * 255 / 100);
            setAlpha(transparency);
            return this;
        }

    }


}
