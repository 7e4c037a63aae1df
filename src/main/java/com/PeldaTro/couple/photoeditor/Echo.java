/*
 * Builds an "echo" picture editor screen: one shared bitmap, Const.bmp_view, is painted into many
 * stacked ImageViews, some with lowered alpha so later copies fade out, inside twelve switchable
 * frame layouts. onCreate starts the ad loads, inflates the echoview layout into tagView, binds
 * every view from it, shows only the first frame layout and paints the picture through
 * setimagebitmap. Clicks then arrive in OnClickFrames, which swaps the visible frame layout, and
 * OnClickbuttns, which flips the bitmap, picks a background color, opens other screens or saves.
 * Saving writes the composed main view to a JPEG, then captures it again into Const.bmp_view
 * before handing over to MainActivity. The static image views, background and backgroundColor are
 * shared state that points at the views of the most recently created Echo.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PeldaTro.couple.photoeditor.view.echoview;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Echo extends AppCompatActivity implements NativeAdsManager.Listener {

    /**
     * Of these three buttons, only flip is bound in onCreate, and it is looked up inside tagView.
     */
    ImageButton flip, done, save;
    RecyclerView online_Recycler, m_Recycler, m_Recycler1, m_Recycler2;
    private LinearLayout banerad;
    public static Dialog mBgName_online, mBgName_tabonline;
    private TextView txtTitle;
    RelativeLayout relativeLayout;
    /**
     * Asks for five native ads in onCreate; this activity is its listener, and both listener
     * callbacks at the end of the class are empty.
     */
    private NativeAdsManager mNativeAdsManager;
    private FrameLayout adds1;
    /**
     * Root of the inflated echoview layout. Every editor view is found inside it rather than in
     * the activity content, and it only appears on screen once onCreate adds it to tagLayout.
     */
    View tagView;
    /**
     * Shown only when the connection check in onCreate passes, otherwise removed from layout with
     * GONE.
     */
    private TextView adtext;
    String native_id;
    public static final int NUMBER_OF_ADS = 8;
    private int NUMBER_OF_ADS2 = 4;
    public static Dialog mStickerNames, mTabStickerNames, mNames1;
    int[] bgCategoryIds = {14, 11, 6, 8, 9, 10, 12, 13, 5};
    private String banner;
    public static String interstial;
    public static String ADMOB_AD_UNIT_ID;
    private InterstitialAd interstitialAd;
    private String interstiaid;
    private List<BgSubCatlist> bg_subcat;
    private int displayid, sublist;
    private String filesavepath = "";
    public static final int NUMBER_OF_ADS_stickers = 12;
    public static final int NUMBER_OF_stickers_cat = 10;
    int[] stickerCategoryIds = {77, 30, 27, 78, 21, 4, 28, 29, 17, 25, 15, 31, 23,
            19, 16, 18, 20, 22, 24, 26};
    /**
     * The activity itself, used as the Context for the color dialog, the background-screen intent
     * and the media scan.
     */
    final Context context = this;
    /**
     * Set to true when the color dialog is opened from OnClickbuttns.
     */
    private boolean colorclick = false;
    RelativeLayout ZoomPan_Layout;
    private int itemcount, itemcount2, itemcount1;
    private List<Object> moflineItems = new ArrayList<>();
    public static LinearLayout bgcolor;
    /**
     * Both this array and backgroundDrawables hold nine entries, so any index valid in one is
     * valid in the other.
     */
    String[] bglist = { "Wild Animal", "Waterfall", "Horse", "Love", "Miss U", "Nature",
            "Sunset", "Waterfall", "Garden"};
    int[] backgroundDrawables = {R.drawable.walls71, R.drawable.walls91, R.drawable.walls81, R.drawable.walls11, R.drawable.walls11, R.drawable.walls51, R.drawable.walls64, R.drawable.walls81, R.drawable.walls11};
    /**
     * Starts as white; in this class only changeBackgroundColor writes it.
     */
    public static int backgroundColor = Color.WHITE;

    private int currentBackgroundColor = Color.WHITE;
    private ImageView centerView;
    RelativeLayout mainparent;
    private RelativeLayout main;
    private ImageView centerView13, centerView14, centerView15, centerView16, centerView17, centerView19, centerView20, centerView21;
    public static ImageView centerView1, centerView2, centerView3, centerView4;
    /**
     * Static, so it points at the view bound by the latest onCreate; changeBackgroundColor puts a
     * transparent image on it and colors the view behind that image.
     */
    public static ImageView background;
    private int count_ads, count_ads2, count_ads5, count_ads4, count_ads0;

    String id = "1";
    String name = "Echo Screen";
    public static ImageView centerView5;
    /**
     * Decoded again from resources on each color change, replacing the previous bitmap.
     */
    private Bitmap transparentBitmap;
    /**
     * The twelve echo layouts. After onCreate and after each OnClickFrames call, at most one of
     * them is VISIBLE and the rest are INVISIBLE.
     */
    RelativeLayout First_Frame, Second_Frame, Third_Frame, Four_Frame, Five_Frame, Six_Frame, Seven_Frame, Eight_Frame, Nine_Frame, Ten_Frame, Eleven_Frame, Twel_Frame;
    /**
     * Strip holding the frame thumbnails; the mirror button toggles it between VISIBLE and GONE.
     */
    private HorizontalScrollView framescroll;
    private NativeAdLayout nativeAdLayout;
    private ConstraintLayout adView;
    private NativeBannerAd nativeBannerAd;
    /**
     * Copies of the picture, grouped by the number after imagef. The views of groups 1 to 12 are
     * bound in onCreate and filled by setimagebitmap; being static, they keep referring to the
     * views of the last created Echo.
     */
    private static ImageView imagef1_1, imagef1_2, imagef1_3, imagef1_4, imagef1_5, imagef1_6,

    imagef2_1, imagef2_2, imagef2_3, imagef2_4, imagef2_5, imagef2_6,

    imagef3_1, imagef3_2, imagef3_3, imagef3_4, imagef3_5,

    imagef4_1, imagef4_2, imagef4_3, imagef4_4, imagef4_5,

    imagef5_1, imagef5_2, imagef5_3, imagef5_4, imagef5_5, imagef5_6, imagef5_7, imagef5_8, imagef5_9,

    imagef6_1, imagef6_2, imagef6_3,

    imagef7_1, imagef7_2, imagef7_3,

    imagef8_1, imagef8_2, imagef8_3, imagef8_4, imagef8_5, imagef8_6, imagef8_7, imagef8_8, imagef8_9,

    imagef9_1, imagef9_2, imagef9_3, imagef9_4, imagef9_5, imagef9_6,

    imagef10_1, imagef10_2, imagef10_3, imagef10_4, imagef10_5, imagef10_6,

    imagef11_1, imagef11_2, imagef11_3, imagef11_4, imagef11_5, imagef11_6, imagef11_7, imagef11_8, imagef11_9,

    imagef12_1, imagef12_2, imagef12_3, imagef12_4, imagef12_5, imagef12_6, imagef12_7, imagef12_8, imagef12_9,

    imagef13_1, imagef13_2, imagef13_3, imagef13_4, imagef13_5, imagef13_6, imagef13_7,

    imagef14_1, imagef14_2, imagef14_3, imagef14_4, imagef14_5, imagef14_6, imagef14_7, imagef14_8, imagef14_9,

    imagef15_1, imagef15_2, imagef15_3, imagef15_4, imagef15_5, imagef15_6, imagef15_7,

    imagef16_1, imagef16_2, imagef16_3, imagef16_4, imagef16_5, imagef16_6, imagef16_7, imagef16_8, imagef16_9, imagef16_10,

    imagef17_1, imagef17_2, imagef17_3, imagef17_4, imagef17_5, imagef17_6,

    imagef18_1, imagef18_2, imagef18_3, imagef18_4, imagef18_5, imagef18_6, imagef18_7,

    imagef19_1, imagef19_2, imagef19_3, imagef19_4, imagef19_5, imagef19_6, imagef19_7, imagef19_8,

    imagef20_1, imagef20_2, imagef20_3, imagef20_4, imagef20_5, imagef20_6,

    imagef21_1, imagef21_2, imagef21_3, imagef21_4, imagef21_5;

    RelativeLayout Twenty_frame, Twentyone_Frame, Seventeen_Frame, Eighteen_Frame, Ninteen_Frame, Sixteen_Frame, Fifteen_Frame, Thirteen_Frame, Fourteen_Frame;

    String[] subBgCat_Names;
    int[] subBgCat_Array;
    int[] subCat_Array;
    private TextView cancel, apply;
    /**
     * Holds main's drawing cache as captured by the most recent imgsave call.
     */
    private Bitmap screenBitmap;

    String[] strBgArr;

    /**
     * Order matters here: the frame layouts and image views must be bound before their visibility
     * is set and before setimagebitmap runs, since that method dereferences every bound imagef
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen);
        banner = getString(R.string.fbbanner);
        nativeBannerAd = new NativeBannerAd(this, banner);
        native_id=getString(R.string.fbNative);
        // The listener is set before loadAds so the load result reaches this activity's callbacks.
        mNativeAdsManager = new NativeAdsManager (this,native_id, 5);
        mNativeAdsManager.setListener (this);
        mNativeAdsManager.loadAds ();
        interstiaid=getString(R.string.fbinterstial);
        interstitialAd = new InterstitialAd(this, interstiaid);
        interstitialAd.loadAd();
        final echoview tagLayout = findViewById(R.id.tagLayout);
        final LayoutInflater mInflater = getLayoutInflater();
        // Inflated with no parent and attachToRoot false; it is attached to tagLayout only at the
        // end of onCreate, after all lookups inside it are done.
        tagView = mInflater.inflate(R.layout.echoview, null, false);
        adtext = tagView.findViewById(R.id.adtext);
        if(MyHome.InternetConnection.checkConnection(Echo.this)){
            adtext.setVisibility(View.VISIBLE);
        }
        else {
            adtext.setVisibility(View.GONE);
        }
        // The banner load starts before nativeAdLayout is bound a few lines below; inflateAd,
        // reached from onAdLoaded, relies on that field being set by the time the ad arrives.
        refreshAdbaner (true, true);
        banerad=tagView.findViewById(R.id.buttonads);

        ZoomPan_Layout = tagView.findViewById(R.id.ZoomPan_Layout);
        background = tagView.findViewById(R.id.background);
        main = tagView.findViewById(R.id.main);
        mainparent = tagView.findViewById(R.id.rootRelative);

        // all the frame_layouts
        First_Frame = tagView.findViewById(R.id.First_Frame);
        Second_Frame = tagView.findViewById(R.id.Second_Frame);
        Third_Frame = tagView.findViewById(R.id.Third_Frame);
        Four_Frame = tagView.findViewById(R.id.Fourth_Frame);
        Five_Frame = tagView.findViewById(R.id.Five_Frame);
        Six_Frame = tagView.findViewById(R.id.Sixth_Frame);
        Seven_Frame = tagView.findViewById(R.id.Seven_Frame);
        Eight_Frame = tagView.findViewById(R.id.Eight_Frame);
        Nine_Frame = tagView.findViewById(R.id.Nine_Frame);
        Ten_Frame = tagView.findViewById(R.id.Ten_Frame);
        Eleven_Frame = tagView.findViewById(R.id.Leven_Frame);
        Twel_Frame = tagView.findViewById(R.id.Twelve_Frame);
        framescroll = tagView.findViewById(R.id.Frames_Scroll);
        flip = tagView.findViewById(R.id.flip);
        nativeAdLayout = tagView.findViewById(R.id.native_banner_ad_container);
        // Only asks the runtime for finalization and garbage collection before the picture is
        // painted into the views.
        freeMemory();

        // setting visibility of all frame_layouts
        First_Frame.setVisibility(View.VISIBLE);
        Second_Frame.setVisibility(View.INVISIBLE);
        Third_Frame.setVisibility(View.INVISIBLE);
        Four_Frame.setVisibility(View.INVISIBLE);
        Five_Frame.setVisibility(View.INVISIBLE);
        Six_Frame.setVisibility(View.INVISIBLE);
        Seven_Frame.setVisibility(View.INVISIBLE);
        Eight_Frame.setVisibility(View.INVISIBLE);
        Nine_Frame.setVisibility(View.INVISIBLE);
        Ten_Frame.setVisibility(View.INVISIBLE);
        Eleven_Frame.setVisibility(View.INVISIBLE);
        Twel_Frame.setVisibility(View.INVISIBLE);

        //image for all the frame_layouts
        imagef1_1 = tagView.findViewById(R.id.imagef1_1);
        imagef1_2 = tagView.findViewById(R.id.imagef1_2);
        imagef1_3 = tagView.findViewById(R.id.imagef1_3);
        imagef1_4 = tagView.findViewById(R.id.imagef1_4);
        imagef1_5 = tagView.findViewById(R.id.imagef1_5);
        imagef1_6 = tagView.findViewById(R.id.imagef1_6);

        imagef2_1 = tagView.findViewById(R.id.imagef2_1);
        imagef2_2 = tagView.findViewById(R.id.imagef2_2);
        imagef2_3 = tagView.findViewById(R.id.imagef2_3);
        imagef2_4 = tagView.findViewById(R.id.imagef2_4);
        imagef2_5 = tagView.findViewById(R.id.imagef2_5);
        imagef2_6 = tagView.findViewById(R.id.imagef2_6);

        imagef3_1 = tagView.findViewById(R.id.imagef3_1);
        imagef3_2 = tagView.findViewById(R.id.imagef3_2);
        imagef3_3 = tagView.findViewById(R.id.imagef3_3);
        imagef3_4 = tagView.findViewById(R.id.imagef3_4);
        imagef3_5 = tagView.findViewById(R.id.imagef3_5);

        imagef4_1 = tagView.findViewById(R.id.imagef4_1);
        imagef4_2 = tagView.findViewById(R.id.imagef4_2);
        imagef4_3 = tagView.findViewById(R.id.imagef4_3);
        imagef4_4 = tagView.findViewById(R.id.imagef4_4);
        imagef4_5 = tagView.findViewById(R.id.imagef4_5);

        imagef5_1 = tagView.findViewById(R.id.imagef5_1);
        imagef5_2 = tagView.findViewById(R.id.imagef5_2);
        imagef5_3 = tagView.findViewById(R.id.imagef5_3);
        imagef5_4 = tagView.findViewById(R.id.imagef5_4);
        imagef5_5 = tagView.findViewById(R.id.imagef5_5);
        imagef5_6 = tagView.findViewById(R.id.imagef5_6);
        imagef5_7 = tagView.findViewById(R.id.imagef5_7);
        imagef5_8 = tagView.findViewById(R.id.imagef5_8);
        imagef5_9 = tagView.findViewById(R.id.imagef5_9);

        imagef6_1 = tagView.findViewById(R.id.imagef6_1);
        imagef6_2 = tagView.findViewById(R.id.imagef6_2);
        imagef6_3 = tagView.findViewById(R.id.imagef6_3);

        imagef7_1 = tagView.findViewById(R.id.imagef7_1);
        imagef7_2 = tagView.findViewById(R.id.imagef7_2);
        imagef7_3 = tagView.findViewById(R.id.imagef7_3);

        imagef8_1 = tagView.findViewById(R.id.imagef8_1);
        imagef8_2 = tagView.findViewById(R.id.imagef8_2);
        imagef8_3 = tagView.findViewById(R.id.imagef8_3);
        imagef8_4 = tagView.findViewById(R.id.imagef8_4);
        imagef8_5 = tagView.findViewById(R.id.imagef8_5);
        imagef8_6 = tagView.findViewById(R.id.imagef8_6);
        imagef8_7 = tagView.findViewById(R.id.imagef8_7);
        imagef8_8 = tagView.findViewById(R.id.imagef8_8);
        imagef8_9 = tagView.findViewById(R.id.imagef8_9);

        imagef9_1 = tagView.findViewById(R.id.imagef9_1);
        imagef9_2 = tagView.findViewById(R.id.imagef9_2);
        imagef9_3 = tagView.findViewById(R.id.imagef9_3);
        imagef9_4 = tagView.findViewById(R.id.imagef9_4);
        imagef9_5 = tagView.findViewById(R.id.imagef9_5);
        imagef9_6 = tagView.findViewById(R.id.imagef9_6);

        imagef10_1 = tagView.findViewById(R.id.imagef10_1);
        imagef10_2 = tagView.findViewById(R.id.imagef10_2);
        imagef10_3 = tagView.findViewById(R.id.imagef10_3);
        imagef10_4 = tagView.findViewById(R.id.imagef10_4);
        imagef10_5 = tagView.findViewById(R.id.imagef10_5);
        imagef10_6 = tagView.findViewById(R.id.imagef10_6);

        imagef11_1 = tagView.findViewById(R.id.imagef11_1);
        imagef11_2 = tagView.findViewById(R.id.imagef11_2);
        imagef11_3 = tagView.findViewById(R.id.imagef11_3);
        imagef11_4 = tagView.findViewById(R.id.imagef11_4);
        imagef11_5 = tagView.findViewById(R.id.imagef11_5);
        imagef11_6 = tagView.findViewById(R.id.imagef11_6);
        imagef11_7 = tagView.findViewById(R.id.imagef11_7);
        imagef11_8 = tagView.findViewById(R.id.imagef11_8);
        imagef11_9 = tagView.findViewById(R.id.imagef11_9);

        imagef12_1 = tagView.findViewById(R.id.imagef12_1);
        imagef12_2 = tagView.findViewById(R.id.imagef12_2);
        imagef12_3 = tagView.findViewById(R.id.imagef12_3);
        imagef12_4 = tagView.findViewById(R.id.imagef12_4);
        imagef12_5 = tagView.findViewById(R.id.imagef12_5);
        imagef12_6 = tagView.findViewById(R.id.imagef12_6);
        imagef12_7 = tagView.findViewById(R.id.imagef12_7);
        imagef12_8 = tagView.findViewById(R.id.imagef12_8);
        imagef12_9 = tagView.findViewById(R.id.imagef12_9);

        //centerview or cancel image for all the frame_layouts
        centerView1 = tagView.findViewById(R.id.centerView1);
        centerView2 = tagView.findViewById(R.id.centerView2);
        centerView3 =  tagView.findViewById(R.id.centerView3);
        centerView4 = tagView.findViewById(R.id.centerView4);
        centerView5 = tagView.findViewById(R.id.centerView5);

        // Runs only after every imagef view above is bound; an unbound view here would be null.
        setimagebitmap();

        ZoomPan_Layout.setOnTouchListener(new bgpreviewMultiTouchListener());

        // Until this call the inflated views are not part of the window, so findViewById on the
        // activity cannot reach them before it.
        tagLayout.addView(tagView);
    }

    /**
     * Registers the listener first, then starts the load; of all callbacks, only onAdLoaded does
     * any work.
     */
    private void refreshAdbaner(boolean b, boolean b1) {
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        // load the ad
        nativeBannerAd.loadAd();
    }

    /**
     * Inflates the banner layout with nativeAdLayout as parent for layout params only, then adds
     * it by hand. Afterwards it fills the text fields from the ad and registers the views so the
     * ad library can track clicks and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(Echo.this);
        // Inflate the Ad view.
        adView = (ConstraintLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);



        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(Echo.this, nativeBannerAd, nativeAdLayout);
        // Clears the container first so the options view ends up as its only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_advertiser_name);

        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the other fields do not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    //image for all the frame_layouts
    public static void setimagebitmap() {

        imagef1_1.setImageBitmap(Const.bmp_view);
        imagef1_2.setImageBitmap(Const.bmp_view);
        imagef1_3.setImageBitmap(Const.bmp_view);
        imagef1_4.setImageBitmap(Const.bmp_view);
        imagef1_5.setImageBitmap(Const.bmp_view);
        imagef1_6.setImageBitmap(Const.bmp_view);

        imagef2_1.setImageBitmap(Const.bmp_view);
        imagef2_2.setImageBitmap(Const.bmp_view);
        imagef2_3.setImageBitmap(Const.bmp_view);
        imagef2_4.setImageBitmap(Const.bmp_view);
        imagef2_5.setImageBitmap(Const.bmp_view);
        imagef2_6.setImageBitmap(Const.bmp_view);

        imagef3_1.setImageBitmap(Const.bmp_view);
        imagef3_2.setImageBitmap(Const.bmp_view);
        imagef3_3.setImageBitmap(Const.bmp_view);
        imagef3_4.setImageBitmap(Const.bmp_view);
        imagef3_5.setImageBitmap(Const.bmp_view);

        imagef4_1.setImageBitmap(Const.bmp_view);
        imagef4_2.setImageBitmap(Const.bmp_view);
        imagef4_3.setImageBitmap(Const.bmp_view);
        imagef4_4.setImageBitmap(Const.bmp_view);
        imagef4_5.setImageBitmap(Const.bmp_view);

        imagef5_1.setImageBitmap(Const.bmp_view);
        imagef5_2.setImageBitmap(Const.bmp_view);
        imagef5_3.setImageBitmap(Const.bmp_view);
        imagef5_4.setImageBitmap(Const.bmp_view);
        imagef5_5.setImageBitmap(Const.bmp_view);
        imagef5_6.setImageBitmap(Const.bmp_view);
        imagef5_7.setImageBitmap(Const.bmp_view);
        imagef5_8.setImageBitmap(Const.bmp_view);
        imagef5_9.setImageBitmap(Const.bmp_view);
        imagef5_9.setImageBitmap(Const.bmp_view);

        imagef6_1.setImageBitmap(Const.bmp_view);
        imagef6_2.setImageBitmap(Const.bmp_view);
        imagef6_3.setImageBitmap(Const.bmp_view);

        imagef7_1.setImageBitmap(Const.bmp_view);
        imagef7_2.setImageBitmap(Const.bmp_view);
        imagef7_3.setImageBitmap(Const.bmp_view);

        imagef8_1.setImageBitmap(Const.bmp_view);
        imagef8_2.setImageBitmap(Const.bmp_view);
        imagef8_3.setImageBitmap(Const.bmp_view);
        imagef8_4.setImageBitmap(Const.bmp_view);
        imagef8_5.setImageBitmap(Const.bmp_view);
        imagef8_6.setImageBitmap(Const.bmp_view);
        imagef8_7.setImageBitmap(Const.bmp_view);
        imagef8_8.setImageBitmap(Const.bmp_view);
        imagef8_9.setImageBitmap(Const.bmp_view);
        imagef8_9.setImageBitmap(Const.bmp_view);

        imagef9_1.setImageBitmap(Const.bmp_view);
        imagef9_2.setImageBitmap(Const.bmp_view);
        imagef9_3.setImageBitmap(Const.bmp_view);
        imagef9_4.setImageBitmap(Const.bmp_view);
        imagef9_5.setImageBitmap(Const.bmp_view);
        imagef9_6.setImageBitmap(Const.bmp_view);

        imagef10_1.setImageBitmap(Const.bmp_view);
        imagef10_2.setImageBitmap(Const.bmp_view);
        imagef10_3.setImageBitmap(Const.bmp_view);
        imagef10_4.setImageBitmap(Const.bmp_view);
        imagef10_5.setImageBitmap(Const.bmp_view);
        imagef10_6.setImageBitmap(Const.bmp_view);

        imagef11_1.setImageBitmap(Const.bmp_view);
        imagef11_2.setImageBitmap(Const.bmp_view);
        imagef11_3.setImageBitmap(Const.bmp_view);
        imagef11_4.setImageBitmap(Const.bmp_view);
        imagef11_5.setImageBitmap(Const.bmp_view);
        imagef11_6.setImageBitmap(Const.bmp_view);
        imagef11_7.setImageBitmap(Const.bmp_view);
        imagef11_8.setImageBitmap(Const.bmp_view);
        imagef11_9.setImageBitmap(Const.bmp_view);

        imagef12_1.setImageBitmap(Const.bmp_view);
        imagef12_2.setImageBitmap(Const.bmp_view);
        imagef12_3.setImageBitmap(Const.bmp_view);
        imagef12_4.setImageBitmap(Const.bmp_view);
        imagef12_5.setImageBitmap(Const.bmp_view);
        imagef12_6.setImageBitmap(Const.bmp_view);
        imagef12_7.setImageBitmap(Const.bmp_view);
        imagef12_8.setImageBitmap(Const.bmp_view);
        imagef12_9.setImageBitmap(Const.bmp_view);

        //imageAlpha_all_frame_layouts
        imagef1_3.setAlpha(210);
        imagef1_4.setAlpha(167);
        imagef1_5.setAlpha(127);
        imagef1_6.setAlpha(100);


        // Frame 2 follows the same steps but stops at 127 for both of its last two copies.
        imagef2_3.setAlpha(210);
        imagef2_4.setAlpha(167);
        imagef2_5.setAlpha(127);
        imagef2_6.setAlpha(127);

        // Frames 3 and 4 skip the 167 step, going 210, 127, 100 for their last three copies.
        imagef3_3.setAlpha(210);
        imagef3_4.setAlpha(127);
        imagef3_5.setAlpha(100);

        imagef4_3.setAlpha(210);
        imagef4_4.setAlpha(127);
        imagef4_5.setAlpha(100);

        // Frame 5 fades the other way: _1 is dimmest at 127 and opacity rises to 210 at _4 and _5,
        // while _6 to _9 are left as they are.
        imagef5_1.setAlpha(127);
        imagef5_2.setAlpha(180);
        imagef5_3.setAlpha(180);
        imagef5_4.setAlpha(210);
        imagef5_5.setAlpha(210);

        // Frame 8 leaves _1 to _3 alone and fades its later copies in pairs, 220, 180, 127. Frames
        // 6, 7 and 9 to 12 get no alpha from this method.
        imagef8_4.setAlpha(220);
        imagef8_5.setAlpha(220);
        imagef8_6.setAlpha(180);
        imagef8_7.setAlpha(180);
        imagef8_8.setAlpha(127);
        imagef8_9.setAlpha(127);

    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden frame layouts keep their space and switching
     * frames does not shift the rest of the layout.
     */
    public void FrameVisibilityGone() {

        First_Frame.setVisibility(View.INVISIBLE);
        Second_Frame.setVisibility(View.INVISIBLE);
        Third_Frame.setVisibility(View.INVISIBLE);
        Four_Frame.setVisibility(View.INVISIBLE);
        Five_Frame.setVisibility(View.INVISIBLE);
        Six_Frame.setVisibility(View.INVISIBLE);
        Seven_Frame.setVisibility(View.INVISIBLE);
        Eight_Frame.setVisibility(View.INVISIBLE);
        Nine_Frame.setVisibility(View.INVISIBLE);
        Ten_Frame.setVisibility(View.INVISIBLE);
        Eleven_Frame.setVisibility(View.INVISIBLE);
        Twel_Frame.setVisibility(View.INVISIBLE);

    }

    /**
     * Mirrors left to right: preScale(-1, 1) negates x, so for a 400x300 source the pixel at x=0
     * lands at x=399 in a new 400x300 bitmap. The density is reset to the default so the copy is
     * not rescaled by the source's density, and filtering is off since the scale magnitude stays
     * 1.
     */
    public Bitmap flip(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }

    /**
     * Same as flip but with preScale(1, -1), which mirrors top to bottom, so row 0 of a 300-row
     * source becomes row 299.
     */
    public Bitmap flip2(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(1, -1);
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }

    /**
     * The drawing cache is copied before the cache is turned off, since turning it off can release
     * the cached bitmap. The copy only supplies the size; the returned bitmap is a fresh ARGB_8888
     * render of main drawn through a Canvas.
     */
    public Bitmap getScreenShot1() {

        main.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(main.getDrawingCache());
        main.setDrawingCacheEnabled(false);

        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        main.draw(canvas);

        return bitmap1;

    }

    /**
     * Hides all twelve layouts, then for the tapped thumbnail frameN sets the bgstickers1
     * highlight on it, clears the other eleven and shows the matching layout, such as frame3 to
     * Third_Frame. If the id matches no case, relativeLayout keeps its earlier value and that
     * layout is shown again. The thumbnails are looked up through the activity, which reaches them
     * because tagView was added to tagLayout.
     */
    public void OnClickFrames(View v) {

        FrameVisibilityGone();

        switch (v.getId()) {

            case R.id.frame1:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = First_Frame;
                break;

            case R.id.frame2:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Second_Frame;
                break;

            case R.id.frame3:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Third_Frame;
                break;

            case R.id.frame4:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Four_Frame;
                break;

            case R.id.frame5:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Five_Frame;
                break;

            case R.id.frame6:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Six_Frame;
                break;

            case R.id.frame7:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Seven_Frame;
                break;

            case R.id.frame8:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Eight_Frame;
                break;

            case R.id.frame9:
                findViewById(R.id.frame9).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Nine_Frame;
                break;

            case R.id.frame10:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Ten_Frame;
                break;

            case R.id.frame11:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.frame12).setBackgroundResource(0);
                relativeLayout = Eleven_Frame;
                break;

            case R.id.frame12:
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(R.drawable.bgstickers1);
                relativeLayout = Twel_Frame;
                break;
        }

        relativeLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Dispatches the editor's buttons by view id; ids without a case are ignored.
     */
    public void OnClickbuttns(View v) {

        switch (v.getId()) {


            case R.id.bgcolor:
                colorclick = true;
                // The dialog opens on Const.tcolor, not on the current backgroundColor.
                int tcolor = Const.tcolor;
                // initialColor is the initially-selected color to be shown in the rectangle on the left of the arrow.
                // for example, 0xff000000 is black, 0xff0000ff is blue. Please be aware of the initial 0xff which is the alpha.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(context , tcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Only OK changes anything; cancelling leaves the background as it was.
                        changeBackgroundColor(color);
                    }
                });
                dialog.show();
                break;

            case R.id.bgs:
                startActivity(new Intent(context, echoinneroffbgActivity.class));
                break;

            case R.id.flip:
                // Replaces the shared bitmap with a mirrored copy and repaints every echo view.
                // Two taps mirror it twice, which brings back the original orientation.
                Const.bmp_view = flip(Const.bmp_view);
                setimagebitmap();
                break;

            case R.id.erase:
                // Set before the intent is sent, so the value is in place by the time
                // EraseActivity starts.
                Const.cutok = 1;
                Intent eraseIntent = new Intent(Echo.this, EraseActivity.class);
                startActivity(eraseIntent);
                break;

            case R.id.save:
                // The file is written first; only afterwards is the composed screen captured into
                // Const.bmp_view for MainActivity. When it cannot be written, the screen stays.
                if (imgsave() == null) {
                    break;
                }
                Toast.makeText(getApplicationContext(), "Saved,", Toast.LENGTH_SHORT).show();
                Const.bmp_view = getScreenShot1();
                Intent intent = new Intent(Echo.this, MainActivity.class);
                // addFlags ORs its argument into the existing flags, so after both calls the
                // intent carries all five. NEW_TASK together with CLEAR_TASK clears the current
                // task, so MainActivity starts as its root and this screen is finished with the
                // rest of the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS|
                        Intent.FLAG_ACTIVITY_NO_ANIMATION|
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.mirror:
                // Toggles the frame strip together with the highlight on the mirror button; GONE
                // frees the strip's space while it is hidden.
                if (framescroll.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.mirror).setBackgroundResource(0);
                    framescroll.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.mirror).setBackgroundResource(R.drawable.bgstickers1);
                    framescroll.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Runs when the color dialog's OK is pressed. backgroundColor is static, so the chosen color
     * outlives this screen. A transparent image is put on top so the background color shows
     * through it.
     */
    private void changeBackgroundColor(int selectedColor) {

        // The color sits behind the transparent image set below, so the image view shows it.
        backgroundColor = selectedColor;

        transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transclr);
        background.setImageBitmap(transparentBitmap);
        background.setBackgroundColor(backgroundColor);
    }

    /**
     * The runtime may ignore these requests, so this does not promise that memory is freed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Saves main as a JPEG at quality 100 into the app folder on external storage and returns its
     * absolute path. Returns null when the folder is missing and cannot be created, or when the
     * file cannot be written.
     */
    public String imgsave() {

        main.setDrawingCacheEnabled(true);

        // The folder is AppUtility.photodir directly under the external storage root.
        String extr = Environment.getExternalStorageDirectory().getPath();
        File mFolder = new File(extr, AppUtility.photodir);
        if (!mFolder.exists()) {
            if (!mFolder.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // The name has second resolution, like IMG_ plus the 15 characters of yyyyMMdd_HHmmss, so
        // two saves within the same second give the same path and FileOutputStream overwrites the
        // earlier file.
        String s = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(mFolder.getPath() + File.separator + s + ".jpg");

        Log.e("PATH", file.getAbsolutePath());
        FileOutputStream fostream;

        // The cached bitmap is used directly, without a copy, so it is compressed before the cache
        // is turned off.
        main.setDrawingCacheEnabled(true);
        screenBitmap = main.getDrawingCache();
        try {
            fostream = new FileOutputStream(file);
            // JPEG has no alpha channel, so any transparency in main is lost in the saved file.
            screenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fostream);
            main.setDrawingCacheEnabled(false);
            // This toast comes before flush and close; the save button then shows a second one of
            // its own once this method returns a path.
            Toast.makeText(Echo.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
            fostream.flush();
            fostream.close();

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }
        // Recorded only after a successful write; every failure path above returns before this
        // line.
        filesavepath = file.getAbsolutePath();

        // Asks the media scanner to index the new file so other apps can find it; the scan runs
        // asynchronously and its callback only logs the path and content URI.
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

        return file.getAbsolutePath();
    }

    /**
     * Empty, so a finished load by mNativeAdsManager changes nothing on this screen.
     */
    @Override
    public void onAdsLoaded() {

    }

    /**
     * Empty, so a failed load of the manager's ads is not reported anywhere.
     */
    @Override
    public void onAdError(AdError adError) {

    }



}
