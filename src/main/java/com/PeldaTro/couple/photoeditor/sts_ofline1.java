/*
 * Fills a grid with sticker images and puts a native ad slot at every position that is a multiple
 * of seven, starting at 0. Ad positions get a native_ad_unit cell bound to an ad from the
 * NativeAdsManager, cached by slot number so rebinding a slot shows the same ad. Every other
 * position gets a gallery cell: its position is mapped to a sticker index, Picasso loads that
 * sticker's image, and taps go to a registered listener with the sticker's tag and id. The item
 * count holds a leading ad slot plus one more for each full six stickers, so a list whose length
 * is a multiple of six ends with an ad.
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

public class sts_ofline1 extends RecyclerView.Adapter<sts_ofline1.ViewHolder> implements View.OnClickListener {
    OnBottomReachedListener onBottomReachedListener;
    OnTopReachedListener onTopReachedListener;
    /**
     * Updated on every bind, of ads and stickers alike, and used only in the log line.
     */
    private int lastItemPosition = -1;
    private Context context;
    private List<Object> movies;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Counts successful image loads over all binds, so a cell bound twice adds two.
     */
    private int loadedCount = 0;

    /**
     * Eight shared drawables; getRandomDrawbleColor returns these same instances, not copies.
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
     * Ads fall at positions 0, 7, 14 and so on, and the count is n + n/6 + 1. With n=5 that is 6
     * rows: an ad, then five stickers. With n=6 it is 8 rows, with ads at 0 and 7, the second
     * after the sixth sticker. With n=12 it is 15 rows, with ads at 0, 7 and 14. With n=0 it is a
     * single ad row.
     */
    private static final int AD_DISPLAY_FREQUENCY = 7;


    /**
     * Indexed by slot number (position / 7). Entries are only appended, in slot order, and are
     * never removed.
     */
    private List<NativeAd> mAdItems;
    private NativeAdsManager mNativeAdsManager;

    /**
     * Each element of movies is cast to newstickr when bound, so the list must contain only those;
     * ads never enter it.
     */
    public sts_ofline1(Context context, List<Object> movies, NativeAdsManager iNativeAdsManager) {
        this.context = context;
        mNativeAdsManager = iNativeAdsManager;
        this.movies = movies;
        mAdItems = new ArrayList<>();
    }



    @Override
    public int getItemViewType(int index) {
        // For example, 0, 7 and 14 are ad positions, while 1 to 6 and 8 to 13 are sticker
        // positions.
        if (index%AD_DISPLAY_FREQUENCY == 0) {
            return AD_TYPE;
        }
        return POST_TYPE;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        if (viewType == AD_TYPE) {
            // The cast holds only if native_ad_unit's root element is a NativeAdLayout.
            NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            return new AdHolder(adLayout);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery, parent, false);


            ViewHolder vh = new ViewHolder(view);
            // Only sticker cells forward taps through the adapter; the ad SDK handles taps on ad
            // cells through registerViewForInteraction.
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
        // Removes the leading ad and the ads of the earlier blocks to reach the sticker index: i=1
        // gives 0, i=6 gives 5, i=8 gives 8-1-1=6, and i=13 gives 11.
        final int pos = i -  (i / AD_DISPLAY_FREQUENCY) - 1;

        final newstickr menuItem = (newstickr) movies.get(pos);
        Log.d("image is: " + i,"image is: " + i);
        holder.progress.setVisibility(View.VISIBLE);
        // The stored context becomes this cell's; bindAdHolder hands the field to AdOptionsView,
        // so ads use the latest sticker cell's context, or the constructor's before any sticker
        // binds.
        context = holder.imageView.getContext();
        // The tag and id are set before the image loads, so a tap at any time hands on this
        // sticker. The tag is the sticker's drawable id.
        holder.itemView.setTag(menuItem.getImageLink());
        holder.itemView.setId(menuItem.getId());
        // loadimg1 is both the placeholder and the error image; onError does nothing, so the
        // progress bar shown above stays visible after a failed load.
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
        // One ad slot before every six stickers and one after the last full six, whether or not
        // an ad is cached for it.
        return movies.size() + movies.size() / (AD_DISPLAY_FREQUENCY - 1) + 1;
    }

    /**
     * AdHolder extends this class so one holder type serves both cell kinds, which are told apart
     * by view type. This constructor also runs for ad cells and looks up item_sticker and progress
     * in the ad layout.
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
     * The slot is position / 7; for example, position 21 is slot 3, which is served from the cache
     * once it holds four ads.
     */
    private void bindAdHolder(final AdHolder holder, int position) {


        NativeAd ad;
        // Check if an ad exists already.
        if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
            ad = mAdItems.get(position / AD_DISPLAY_FREQUENCY);

        } else {
            // Only valid ads are cached, in their own slot, but whatever ad is returned is still
            // bound this time.
            ad = mNativeAdsManager.nextNativeAd();
            if (ad != null && !ad.isAdInvalidated() && mAdItems.size() == position / AD_DISPLAY_FREQUENCY) {
// If no ad(s) exist(s) already, try fetching the next ad.
                mAdItems.add(ad);

            }
        }


        // Removes the options view left by a recycled cell's previous ad; if ad is null, the text
        // fields and button keep their old content.
        holder.adChoicesContainer.removeAllViews();

        if (ad != null) {
            holder.tvAdTitle.setText(ad.getAdvertiserName());
            holder.tvAdBody.setText(ad.getAdBodyText());
            holder.tvAdSocialContext.setText(ad.getAdSocialContext());
            holder.tvAdSponsoredLabel.setText(R.string.sponcered);
            holder.btnAdCallToAction.setText(ad.getAdCallToAction());
            holder.btnAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            // Uses the context field, which the latest sticker bind may have replaced.
            AdOptionsView adOptionsView = new AdOptionsView(context, ad, holder.nativeAdLayout);
            holder.adChoicesContainer.addView(adOptionsView, 0);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.ivAdIcon);
            clickableViews.add(holder.mvAdMedia);
            clickableViews.add(holder.btnAdCallToAction);
            // The layout, media view and icon view are registered, and the icon, media and
            // call-to-action views are the ones whose taps the SDK handles.
            ad.registerViewForInteraction(holder.nativeAdLayout, holder.mvAdMedia, holder.ivAdIcon, clickableViews);
        }
    }

    /**
     * Builds a new Random on each call and returns a shared array entry, so any change a caller
     * makes to that drawable is seen by every other user of it.
     */
    public ColorDrawable getRandomDrawbleColor() {
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }


    /**
     * Only sticker cells reach this handler, since ad cells are never given this listener; the
     * cast unboxes the tag, so it must be an Integer.
     */
    @Override
    public void onClick(View v) {
        // Calls the listener with the view's tag as the data and its id as the position; both are
        // set when the cell is bound.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag(), v.getId());

        }
    }


    /**
     * data carries the tag (the sticker's image link value) and pos carries the sticker's own id,
     * not its adapter position.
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
     * registerViewForInteraction expects the icon in that form.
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
