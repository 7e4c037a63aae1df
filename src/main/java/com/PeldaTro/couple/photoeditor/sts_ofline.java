/*
 * Fills a grid with sticker images and puts a native ad slot at every position that is a multiple
 * of seven, starting at 0. Ad positions get a native_ad_unit cell. Every other position gets a
 * gallery cell: its position is mapped back to an index in the sticker list, Picasso loads that
 * sticker's image, and the adapter forwards taps to a registered listener with the sticker's tag
 * and id. Ads come from the NativeAdsManager and are cached by slot number, so a slot shows the
 * same ad each time it is rebound. The item count holds one ad slot ahead of each started group of
 * six stickers.
 */
package com.PeldaTro.couple.photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class sts_ofline extends RecyclerView.Adapter<sts_ofline.ViewHolder> implements View.OnClickListener {
    OnBottomReachedListener onBottomReachedListener;
    OnTopReachedListener onTopReachedListener;
    /**
     * Set on every bind, of ads and stickers alike, and read only by the log call.
     */
    private int lastItemPosition = -1;
    private Context context;
    private List<Object> movies;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Counts successful image loads over all binds, so a rebound cell counts again.
     */
    private int loadedCount = 0;

    /**
     * Eight shared drawables; getRandomDrawbleColor hands out these same instances rather than
     * copies.
     */
    private ColorDrawable vibrantLightColorList[] = {
            new ColorDrawable(Color.parseColor("#9ACCCD")),
            new ColorDrawable(Color.parseColor("#8FD8A0")),
            new ColorDrawable(Color.parseColor("#CBD890")),
            new ColorDrawable(Color.parseColor("#DACC8F")),
            new ColorDrawable(Color.parseColor("#D9A790")),
            new ColorDrawable(Color.parseColor("#D18FD9")),
            new ColorDrawable(Color.parseColor("#FF6772")),
            new ColorDrawable(Color.parseColor("#DDFB5C")),
    };

    private static final int AD_TYPE = 1;
    private static final int POST_TYPE = 0;
    /**
     * Ads sit at positions 0, 7, 14 and so on, with six stickers between them. The count is n +
     * (n-1)/6 + 1. For n=6 that is 7 rows: an ad, then stickers 1-6. For n=7 it is 9 rows, with
     * ads at 0 and 7. For n=0, -1/6 truncates to 0, giving a single ad row.
     */
    private static final int AD_DISPLAY_FREQUENCY = 7;


    /**
     * Indexed by slot number (position / 7). It only grows, and only ever by appending the next
     * slot.
     */
    private List<NativeAd> mAdItems;
    private NativeAdsManager mNativeAdsManager;

    /**
     * Every element of movies is cast to newstickr when bound, so the list must hold only those;
     * ads are not stored in it.
     */
    public sts_ofline(Context context, List<Object> movies, NativeAdsManager iNativeAdsManager) {
        this.context = context;
        mNativeAdsManager = iNativeAdsManager;
        this.movies = movies;
        mAdItems = new ArrayList<>();
    }



    @Override
    public int getItemViewType(int index) {
        // For example, 0, 7 and 14 give AD_TYPE, while 1 to 6 and 8 to 13 give POST_TYPE.
        if (index%AD_DISPLAY_FREQUENCY == 0) {
            return AD_TYPE;
        }
        return POST_TYPE;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        if (viewType == AD_TYPE) {
            // The cast requires native_ad_unit's root to be a NativeAdLayout.
            NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            return new AdHolder(adLayout);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery, parent, false);


            ViewHolder vh = new ViewHolder(view);
            // Only sticker cells get the adapter as click listener; taps on ads go to the ad SDK
            // through registerViewForInteraction.
            view.setOnClickListener(this);


            return vh;
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        lastItemPosition=i;
        Log.d("total is: "+mAdItems.size(),"total is: "+lastItemPosition);



        if (holder.getItemViewType() == AD_TYPE) {
            Log.d("Adiis is: " + i,"Adiis is: " + mAdItems.size());
            bindAdHolder((AdHolder) holder, i);
        }
        else{
        // Subtracts the leading ad and the ads of the earlier blocks to get the sticker index: i=1
        // gives 0, i=6 gives 5, i=8 gives 8-1-1=6, and i=13 gives 11.
        final int pos = i -  (i / AD_DISPLAY_FREQUENCY) - 1;

        final newstickr menuItem = (newstickr) movies.get(pos);
        Log.d("image is: " + i,"image is: " + i);
        holder.progress.setVisibility(View.VISIBLE);
        // Replaces the stored context; bindAdHolder passes this field to AdOptionsView, so an ad
        // binds with the last sticker cell's context, or with the constructor's if no sticker was
        // bound yet.
        context = holder.imageView.getContext();
        // The tag and id are set before the image loads, so a tap at any time hands on this
        // sticker. The tag is the sticker's drawable id.
        holder.itemView.setTag(menuItem.getImageLink());
        holder.itemView.setId(menuItem.getId());
        // The same drawable serves as placeholder and error image; onError is empty, so after a
        // failure the progress bar made visible above stays visible.
        Picasso.with(context).load(menuItem.getImageLink()).placeholder(R.drawable.loadimg1).error(R.drawable.loadimg1).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                loadedCount++;
                holder.imageView.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {

            }
        });
    }}


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One ad slot before every six stickers, whether or not an ad is cached for it.
        return movies.size() + (movies.size() - 1) / (AD_DISPLAY_FREQUENCY - 1) + 1;
    }

    /**
     * AdHolder extends this class so the one holder type covers both kinds of cell, which are told
     * apart by view type. This constructor also runs for ad cells, looking up item_sticker and
     * progress in the ad layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        ProgressBar progress;

        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.item_sticker);
            progress=v.findViewById(R.id.progress);
        }
    }

    /**
     * The slot is position / 7: position 14 is slot 2, which is reused if the cache already holds
     * at least three ads.
     */
    private void bindAdHolder(final AdHolder holder, int position) {


        NativeAd ad;
        // Check if an ad exists already.
        if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
            ad = mAdItems.get(position / AD_DISPLAY_FREQUENCY);

        } else {
            // A new ad is cached only when it is valid and its slot is the next one, but the ad is
            // still used below for this one bind.
            ad = mNativeAdsManager.nextNativeAd();
            if (ad != null && !ad.isAdInvalidated() && mAdItems.size() == position / AD_DISPLAY_FREQUENCY) {
// If no ad(s) exist(s) already, try fetching the next ad.
                mAdItems.add(ad);

            }
        }


        // Clears the options view a recycled cell got from its previous ad; when ad is null, the
        // text fields and button keep what the cell showed before.
        holder.adChoicesContainer.removeAllViews();

        if (ad != null) {
            holder.tvAdTitle.setText(ad.getAdvertiserName());
            holder.tvAdBody.setText(ad.getAdBodyText());
            holder.tvAdSocialContext.setText(ad.getAdSocialContext());
            holder.tvAdSponsoredLabel.setText(R.string.sponcered);
            holder.btnAdCallToAction.setText(ad.getAdCallToAction());
            holder.btnAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            // Uses the context field, which onBindViewHolder may have replaced with a sticker
            // cell's context.
            AdOptionsView adOptionsView = new AdOptionsView(context, ad, holder.nativeAdLayout);
            holder.adChoicesContainer.addView(adOptionsView, 0);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.ivAdIcon);
            clickableViews.add(holder.mvAdMedia);
            clickableViews.add(holder.btnAdCallToAction);
            // Passes the layout, the media view and the icon view; the icon, media and
            // call-to-action views are the ones whose taps the SDK handles.
            ad.registerViewForInteraction(holder.nativeAdLayout, holder.mvAdMedia, holder.ivAdIcon, clickableViews);
        }
    }

    /**
     * Each call makes a new Random and returns a shared array entry, so a change one caller makes
     * to that drawable shows wherever else it is used.
     */
    public ColorDrawable getRandomDrawbleColor() {
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }


    /**
     * Reached only from sticker cells, because ad cells are never given this listener; the cast
     * unboxes the tag, so it must be an Integer.
     */
    @Override
    public void onClick(View v) {
        // The tag gives the data and the view id gives the second value; both are set when the
        // cell is bound.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag(), v.getId());

        }
    }


    /**
     * data gets the view's tag (the sticker's image link value) and pos gets the sticker's id from
     * getId, not its adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int data, int pos);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

        this.mOnItemClickListener = listener;

    }



    /**
     * Looks up the ad cell's views once per holder; ivAdIcon is a MediaView because
     * registerViewForInteraction takes the icon as one.
     */
    private class AdHolder extends ViewHolder {
        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia, ivAdIcon;
        TextView tvAdTitle, tvAdBody, tvAdSocialContext, tvAdSponsoredLabel;
        Button btnAdCallToAction;
        LinearLayout adChoicesContainer;

        public AdHolder(NativeAdLayout itemView) {
            super(itemView);
            nativeAdLayout = itemView;
            mvAdMedia = itemView.findViewById(R.id.native_ad_media);
            tvAdTitle = itemView.findViewById(R.id.native_ad_title);
            tvAdBody = itemView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
        }
    }
}
