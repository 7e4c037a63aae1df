/*
 * Shows rows of sticker images from drawable resource ids, each with a caption from mNames at the
 * same position, and reports taps to an optional listener. Binding loads the image through Picasso
 * and tags the row with its resource id. The adapter itself handles every row's clicks and hands
 * the listener the tapped view, that id and the view's toString().
 */
package com.PeldaTro.couple.photoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.PeldaTro.couple.photoeditor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The rows come from parallel arrays: mResIds[i] and mNames.get(i) describe the same row, so
 * mNames needs at least as many entries as mResIds.
 */
public class oflinNamesStickcatAdapter extends RecyclerView.Adapter<oflinNamesStickcatAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * RecyclerView.ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_sticker);
            text = itemView.findViewById(R.id.text);
        }
    }

    /**
     * 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int id,String data);
    }

    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private int[] mResIds;
    private ArrayList<String> mNames;

    public oflinNamesStickcatAdapter(int[] resIds,ArrayList<String> names) {
        mResIds = resIds;
        mNames=names;
        Log.d("resIds ad1:" + resIds, "resIds: " + mResIds);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stickitem_gallery, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        // Rows are told apart by the tag set in onBindViewHolder, not by which listener instance
        // fires.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Picasso.with(holder.itemView.getContext())
                .load(mResIds[position])
                .into(holder.imageView);

        // Stored as an Integer so onClick can unbox it; the cast there relies on this tag being
        // set before any tap.
        holder.itemView.setTag(mResIds[position]);

        holder.text.setText(mNames.get(position));
        // The text tag holds the name, but onClick reads only the row's tag.
        holder.text.setTag(mNames.get(position));
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The third argument is the view's toString(), not the row's caption.
            mOnItemClickListener.onItemClick(v, (int) v.getTag(),v.toString());
            Log.d("resIds ad2:" + v.toString(),"resIds:2 " +v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from mResIds alone.
        return mResIds.length;
    }
}
