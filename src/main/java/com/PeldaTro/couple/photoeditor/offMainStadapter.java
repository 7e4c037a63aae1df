/*
 * Adapter that shows, at each position, the drawable from resIds and the label from names, reusing
 * the ViewHolder of oflinNamesStickcatAdapter. The adapter itself is the single click listener for
 * every cell. Binding stores the drawable id as the cell's tag, and a click reads it back and
 * passes it to the registered listener.
 */
package com.PeldaTro.couple.photoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.PeldaTro.couple.photoeditor.adapter.oflinNamesStickcatAdapter.ViewHolder;

/**
 * Sticker grid of one category: a cell per drawable id; a tap hands the drawable id on.
 */
public class offMainStadapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int resId);
    }

    private final Context context;
    private final int[] mResIds;
    private final String[] mNames;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Both arrays are kept as given. names must be at least as long as resIds, because resIds
     * alone sets the item count.
     */
    public offMainStadapter(Context context, int[] resIds, String[] names) {
        this.context = context;
        mResIds = resIds;
        mNames = names;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.stickitem_gallery, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(mResIds[position]);
        holder.text.setText(mNames[position]);
        // The tag is rewritten on every bind, so a recycled cell reports the drawable it currently
        // shows.
        holder.itemView.setTag(mResIds[position]);
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mResIds.length;
    }
}
