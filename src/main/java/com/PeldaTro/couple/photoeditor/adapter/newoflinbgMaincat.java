/*
 * Feeds a RecyclerView that mixes Facebook native ad slots with background categories held as
 * newitem objects. Every sixth adapter position, starting at 0, is an ad slot; the other positions
 * map back to list indices by subtracting the ad slots before them. Ads are cached in mAdItems by
 * slot number, and an ad is fetched from the NativeAdsManager only when its slot isn't cached and
 * a connection exists. Tapping a category copies Const.old_bitmap into Const.bmp_view and, if that
 * bitmap exists, opens offbgActivity with the item's id, genre and name, sometimes after a loaded
 * interstitial closes. The interstitial is one adapter-wide field that each new row holder
 * replaces.
 */
package com.PeldaTro.couple.photoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PeldaTro.couple.photoeditor.Const;
import com.PeldaTro.couple.photoeditor.MainActivity;
import com.PeldaTro.couple.photoeditor.R;
import com.PeldaTro.couple.photoeditor.newitem;
import com.PeldaTro.couple.photoeditor.offbgActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class newoflinbgMaincat extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Used for ad creation, Picasso loads, connectivity checks and starting offbgActivity through
     * its application context.
     */
    public Context context;
    /**
     * Holds category items only, with no ad slots; entries are cast to newitem when bound or
     * tapped.
     */
    private List<Object> mRecyclerViewItems;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Positions 0, 6, 12 and so on are ads, so each block of six positions holds one ad and five
     * items.
     */
    private static final int AD_DISPLAY_FREQUENCY = 6;
    /**
     * Indexed by ad slot number (position / 6): entry k is the ad for position 6k, so ads are
     * appended only in slot order.
     */
    private List<NativeAd> mAdItems;
    private NativeAdsManager mNativeAdsManager;
    /**
     * The ad of the slot being bound; cleared at each ad bind, so a slot with no cached or fetched
     * ad shows none.
     */
    NativeAd ad;
    /**
     * Shared by all row holders; each holder's constructor replaces it with a newly loading ad, so
     * a tap uses the ad made by the most recently created holder.
     */
    private InterstitialAd interstitialAd;
    private String interstiaid,banner;
    /**
     * The eight colors that getRandomDrawbleColor picks from.
     */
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

    public newoflinbgMaincat(Context context, List<Object> recyclerViewItems, NativeAdsManager adsManager) {
        this.context = context;
        mRecyclerViewItems = recyclerViewItems;
        mNativeAdsManager = adsManager;
        this.mAdItems = new ArrayList<>();

    }

    /**
     * A row for one category; its constructor also creates and starts loading a fresh
     * interstitial, and onClick decides whether to show it before opening the background screen.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView movieGenre;
        public TextView movieName;
        public ImageView imageView;
        /**
         * Tap feedback that fades the image to half opacity.
         */
        private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);

        MenuItemViewHolder(View v) {
            super(v);
            movieName = itemView.findViewById(R.id.moviename);
            imageView = itemView.findViewById(R.id.image);
            interstiaid=context.getString(R.string.fbinterstial);
            interstitialAd = new InterstitialAd(context, interstiaid);
            interstitialAd.loadAd();
            movieName.setOnClickListener(this);
            imageView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // A row tapped while the list is being rebuilt has no position yet.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // list index, skipping the ad slots placed before this position
            int index = position - ((position / AD_DISPLAY_FREQUENCY) + 1);

            // Example: position 7 comes after ad slots 0 and 6, so index = 7 - (7 / 6 + 1) = 5,
            // the sixth item.
            newitem clickedItem = (newitem) mRecyclerViewItems.get(index);
            Log.d("index: " + index, "position: " + position);

            imageView.startAnimation(buttonClick);
            // Const.bmp_view is overwritten from Const.old_bitmap on every tap; when that is null
            // the tap does nothing beyond the fade.
            Const.bmp_view = Const.old_bitmap;

            if (Const.bmp_view != null) {
                // Positions divisible by 4, other than 0, try the interstitial first: 1, 2, 3 and
                // 5 open directly, 4 and 8 try the ad, and 12 and 24 are ad slots that never reach
                // here. With no loaded ad, the last branch opens directly.
                if (position % 4 != 0 || position == 0) {
                    Const.bgcatid = position;
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, not an activity. The extras carry the fixed bgid 100
                    // and the tapped item's id, genre and name.
                    Intent intent = new Intent(context, offbgActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bgid", 100);
                    intent.putExtra("bgcatId", clickedItem.getId());
                    intent.putExtra("bgcatonineId", clickedItem.getMovieGenre());
                    intent.putExtra("bgcatname", clickedItem.getname());
                    context.getApplicationContext().startActivity(intent);

                } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The screen opens only after the ad is dismissed or fails. The listener looks
                    // the item up again by the same captured index.
                    interstitialAd.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {


                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            newitem clickedItem2 = (newitem) mRecyclerViewItems.get(index);
                            Const.bgcatid = position;
                            Intent intent2 = new Intent(context, offbgActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("bgid", 100);
                            intent2.putExtra("bgcatId", clickedItem2.getId());
                            intent2.putExtra("bgcatonineId", clickedItem2.getMovieGenre());
                            intent2.putExtra("bgcatname", clickedItem2.getname());
                            context.getApplicationContext().startActivity(intent2);
                        }


                        @Override
                        public void onError(Ad ad, AdError adError) {
                            onInterstitialDismissed(ad);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }


                    });
                    interstitialAd.show();
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        if (interstitialAd.isAdInvalidated()) {
                            return;
                        }

                    }
                }
                else {
                    Const.bgcatid = position;
                    Intent intent = new Intent(context, offbgActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bgid", 100);
                    intent.putExtra("bgcatId", clickedItem.getId());
                    intent.putExtra("bgcatonineId", clickedItem.getMovieGenre());
                    intent.putExtra("bgcatname", clickedItem.getname());
                    context.getApplicationContext().startActivity(intent);

                }
            }
        }
    }


    /**
     * Holds the views of the native_ad_unit layout; the root nativeAdLayout is kept because
     * AdOptionsView and registerViewForInteraction both need it.
     */
    private class AdHolder extends RecyclerView.ViewHolder {

        TextView tvAdTitle;
        TextView tvAdBody;
        MediaView ivAdIcon;
        MediaView mvAdMedia;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        LinearLayout adChoicesContainer;
        NativeAdLayout nativeAdLayout;

        public AdHolder(NativeAdLayout nativeAdLayout) {
            super(nativeAdLayout);
            this.nativeAdLayout = nativeAdLayout;
            mvAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
            tvAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
            tvAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
            tvAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        }
    }


    /**
     * Counts one ad slot before every five items, and at least one, whether or not an ad is cached
     * for it.
     */
    @Override
    public int getItemCount() {
        // Example: 10 items give (10 - 1) / 5 + 1 = 2 ad slots and 12 positions, with ads at 0 and
        // 6. With 0 items, -1 / 5 truncates to 0, which leaves one ad slot and no items.
        int adCount = (mRecyclerViewItems.size() - 1) / (AD_DISPLAY_FREQUENCY - 1) + 1;

        return mRecyclerViewItems.size()+adCount;
    }



    @Override
    public int getItemViewType(int position) {
        // Position 0 and each multiple of 6 is an ad slot, matching the slot count in
        // getItemCount.
        if (position % AD_DISPLAY_FREQUENCY == 0) {
            return AD_TYPE;
        }
        return POST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            // The root of native_ad_unit must be a NativeAdLayout for this cast to succeed.
            NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            return new AdHolder(nativeAdLayout);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickcatagaries, parent, false);
        return new newoflinbgMaincat.MenuItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == AD_TYPE) {


            ad = null;
            // Example: position 12 is slot 2; it reuses the cached ad when mAdItems holds at least
            // three ads, and otherwise requests a new one.
            if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
                ad = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
            }else {
                // Without a wifi or mobile connection, no request is made.
                if (MainActivity.InternetConnection.checkConnection(context)) {
                    ad = mNativeAdsManager.nextNativeAd();
                    if (ad != null && ad.isAdLoaded()) {
                        Log.d("ad.isAdInvalidated(): " + ad.isAdInvalidated(), "aduis" + ad.isAdInvalidated());
                        // Only ads that are loaded and not invalidated are cached, in their own
                        // slot. An ad fetched but not cached is still shown for this bind.
                        if (!ad.isAdInvalidated() && mAdItems.size() == position / AD_DISPLAY_FREQUENCY) {
                            // Example: with two ads cached, an ad fetched for slot 2 is stored,
                            // but one fetched for slot 4 is not, since the size 2 differs from 4.
                            if (ad.isAdLoaded())
                                mAdItems.add(ad);
                        }
                    }
                }
            }

            AdHolder adHolder = (AdHolder) holder;

            // Cleared before every bind so a recycled holder does not build up AdOptionsView
            // children from earlier ads.
            adHolder.adChoicesContainer.removeAllViews();

            if (ad != null){
            adHolder.tvAdTitle.setText(ad.getAdvertiserName());
            adHolder.tvAdBody.setText(ad.getAdBodyText());
            adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
            adHolder.tvAdSponsoredLabel.setText(R.string.sponcered);
            adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
            adHolder.btnAdCallToAction.setVisibility(
                    ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            // Create a AdOptionsView
            AdOptionsView adOptionsView = new AdOptionsView(context, ad, adHolder.nativeAdLayout);
            adHolder.adChoicesContainer.addView(adOptionsView, 0);

            // Register the clickable views of the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adHolder.ivAdIcon);
            clickableViews.add(adHolder.mvAdMedia);
            clickableViews.add(adHolder.btnAdCallToAction);
            // Binds the ad to the root layout and media views; only the icon, the media view and
            // the call-to-action button respond to clicks.
            ad.registerViewForInteraction(
                    adHolder.nativeAdLayout,
                    adHolder.mvAdMedia,
                    adHolder.ivAdIcon,
                    clickableViews);
            }
        } else {
            // Uses the same position-to-index mapping as onClick; for example, position 1 maps to
            // index 0.
            int index = position - ((position / AD_DISPLAY_FREQUENCY) + 1);
            newitem recyclerViewItem = (newitem) mRecyclerViewItems.get(index);
            final MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
            menuItemHolder.movieName.setText(recyclerViewItem.getname());
            // loadimg shows while loading and on failure; onSuccess makes the image view visible
            // and onError leaves it unchanged.
            Picasso.with(context)
                    .load(recyclerViewItem.getImageLink())
                    .placeholder(R.drawable.loadimg)
                    .error(R.drawable.loadimg)
                    .into(menuItemHolder.imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            menuItemHolder.imageView.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

    }

    public ColorDrawable getRandomDrawbleColor() {
        // A new Random on each call picks one of the eight colors with equal chance.
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }
}
