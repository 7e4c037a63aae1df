/*
 * Shows a two-column grid of built-in sticker drawables for one category and places ads around it.
 * onCreate sets up a fullscreen window and starts loading a native banner, a native ads manager
 * and an interstitial. It then reads the intent extras, hides the three extra lists and calls
 * offlinebg_views, which maps the category id to one sticker array and wires taps through
 * initEvent3. A tap either goes straight to addBgItem or, for some items, first shows a loaded
 * interstitial and calls addBgItem once it is dismissed. addBgItem clears the cache directory,
 * stores the decoded sticker in the shared Const fields, starts ColorsView and finishes this
 * screen.
 */
package com.PeldaTro.couple.photoeditor;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the listener of mNativeAdsManager in onCreate, so onAdsLoaded and onAdError at the
 * end of the class receive that manager's results.
 */
public class offStActivity extends AppCompatActivity implements NativeAdsManager.Listener {

    public static int NUMBER_OF_ADS = 3;
    public static int NUMBER_OF_ADS1 = 6;
    public static int NUMBER_OF_ADS2 = 12;
    private String TAG;

    /**
     * Assigned only by offlinebg_views when the category id matches an entry in categoryIds; it
     * stays null otherwise, and initEvent3 relies on it being non-null.
     */
    offMainStadapter bgadapter;
    /**
     * Filled from the screen width in onCreate, while the sticker grid itself uses a fixed span
     * count of 2.
     */
    int mNoOfColumns;

    private Handler handler;
    private RecyclerView m_Recycler1;
    private RecyclerView online_Recycler, online_Recycler1, online_Recycler2;

    private int mainCategoryId,mainstickerCatId, mainBgId, mainstickerId, mainonlineid;
    private LinearLayout imgBack;
    String mainbgOFfCatId;
    private String mainbgOFfCatname;
    private TextView txtTitle;
    TextView titleView;
    private Bitmap transparentBitmap;

    /**
     * Each stickersN array holds drawable resource ids handed to the adapter. stickerNames has ten
     * labels and is passed with every array, whatever that array's length.
     */
    int[] stickers1 = {R.drawable.stick1, R.drawable.stick2,
            R.drawable.stick3, R.drawable.stick4, R.drawable.stick5, R.drawable.stick6};

    String[] stickerNames = {"1", "2", "3", "4", "5",
            "6", "7", "8", "9", "10"};

    int[] stickers2 = {

            R.drawable.stick11, R.drawable.stick12,
            R.drawable.stick13, R.drawable.stick14, R.drawable.stick15, R.drawable.stick16};
    int[] stickers3 = {

            R.drawable.stick21, R.drawable.stick22,
            R.drawable.stick23, R.drawable.stick24, R.drawable.stick25, R.drawable.stick26};

    int[] stickers4 = {

            R.drawable.stick31, R.drawable.stick32,
            R.drawable.stick33, R.drawable.stick34, R.drawable.stick35, R.drawable.stick36};

    int[] stickers5 = {

            R.drawable.stick41, R.drawable.stick42,
            R.drawable.stick43, R.drawable.stick44, R.drawable.stick45, R.drawable.stick46};

    int[] stickers6 = {

            R.drawable.stick51, R.drawable.stick52,
            R.drawable.stick53, R.drawable.stick54, R.drawable.stick55, R.drawable.stick56};
    int[] stickers7 = {

            R.drawable.stick61, R.drawable.stick62,
            R.drawable.stick63, R.drawable.stick64, R.drawable.stick65, R.drawable.stick66};
    int[] stickers8 = {

            R.drawable.stick71, R.drawable.stick72,
            R.drawable.stick73, R.drawable.stick74, R.drawable.stick75, R.drawable.stick76};
    /**
     * Unlike the six-entry arrays, this one holds ten drawables, one for each label in
     * stickerNames.
     */
    int[] stickers9 = {

            R.drawable.stick81, R.drawable.stick82,
            R.drawable.stick83, R.drawable.stick84, R.drawable.stick85,
            R.drawable.stick86, R.drawable.stick87, R.drawable.stick88,
            R.drawable.stick89, R.drawable.stick90};
    int[] stickers10 = {

            R.drawable.stick91, R.drawable.stick92,
            R.drawable.stick93, R.drawable.stick94, R.drawable.stick95, R.drawable.stick96};
    int[] stickers11 = {

            R.drawable.stick101, R.drawable.stick102,
            R.drawable.stick103, R.drawable.stick104, R.drawable.stick105, R.drawable.stick106};
    int[] stickers12 = {

            R.drawable.stick111, R.drawable.stick112,
            R.drawable.stick113, R.drawable.stick114, R.drawable.stick115, R.drawable.stick116};
    int[] stickers15 = {

            R.drawable.stick141, R.drawable.stick142,
            R.drawable.stick143, R.drawable.stick144, R.drawable.stick145, R.drawable.stick146};
    int[] stickers16 = {

            R.drawable.stick151, R.drawable.stick152,
            R.drawable.stick153, R.drawable.stick154, R.drawable.stick155, R.drawable.stick156};
    int[] stickers19 = {

            R.drawable.stick181, R.drawable.stick182,
            R.drawable.stick183, R.drawable.stick184, R.drawable.stick185, R.drawable.stick186};
    int[] stickers20 = {

            R.drawable.stick191, R.drawable.stick192,
            R.drawable.stick193, R.drawable.stick194, R.drawable.stick195, R.drawable.stick196};
    int[] stickers13 = {

            R.drawable.stick121, R.drawable.stick122,
            R.drawable.stick123, R.drawable.stick124, R.drawable.stick125, R.drawable.stick126};
    int[] stickers14 = {

            R.drawable.stick131, R.drawable.stick132,
            R.drawable.stick133, R.drawable.stick134, R.drawable.stick135, R.drawable.stick136};
    int[] stickers18 = {

            R.drawable.stick171, R.drawable.stick172,
            R.drawable.stick173, R.drawable.stick174, R.drawable.stick175, R.drawable.stick176};
    int[] stickers22 = {

            R.drawable.stick211, R.drawable.stick212,
            R.drawable.stick213, R.drawable.stick214, R.drawable.stick215, R.drawable.stick216};
    int[] stickers21 = {

            R.drawable.stick201, R.drawable.stick202,
            R.drawable.stick203, R.drawable.stick204, R.drawable.stick205, R.drawable.stick206};
    int[] stickers17 = {

            R.drawable.stick161, R.drawable.stick162,
            R.drawable.stick163, R.drawable.stick164, R.drawable.stick165, R.drawable.stick166};

    String url = "https://photoapps.example/webservice/get_appimages.php";
    public static class InternetConnection {
        /**
         * Returns true only when the active network is Wi-Fi or mobile data. Any other active
         * network type falls through to the final false, as does having no active network.
         */
        public static boolean checkConnection(Context context) {

            final ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

            if (activeNetwork != null) { // connected to the internet
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    // connected to wifi
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // connected to the mobile provider's data plan
                    return true;
                }
            } else {
                // not connected to the internet
                return false;
            }

            return false;
        }
    }

    // Category ids, matched by index in offlinebg_views()
    int[] categoryIds = {4, 22, 21,
            82, 28, 29,
            26, 25, 83,
            15, 92, 23,
            19, 88,
            18, 24, 17, 77, 89, 81, 90,
            93,};

    /**
     * The field initializer captures the activity itself. It serves as the Context for the
     * adapter, the interstitial and the cache cleanup.
     */
    final Context context = this;
    public static class Utility {
        /**
         * Converts the screen width to dp and divides it by 100, truncating the result. For
         * example, 1080 px at density 2.625 gives about 411.4 dp, so the method returns 4 columns.
         */
        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int scalingFactor = 100;
            return (int) (dpWidth / scalingFactor);
        }
    }

    /**
     * These three lists are exposed through the getters below for other code to read. This class
     * only creates them empty.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<Object> mRecyclerViewItems1 = new ArrayList<>();
    private List<Object> mRecyclerViewItems2 = new ArrayList<>();
    AppUtility appUtility;

    private int first = 0, second = 1, third = 1;
    private boolean moreimgsclick = false, moreimgs1click = false, moreimgs2click = false;
    private String banner, interstiaid;
    String native_id;
    private NativeBannerAd nativeBannerAd;
    private NativeAdsManager mNativeAdsManager;
    private NativeAdLayout nativeAdLayout;
    private ConstraintLayout adView;
    private FrameLayout adds1;
    private InterstitialAd interstitialAd;

    /**
     * Call order matters here: the window format, the no-title request and the fullscreen flags
     * must all be set before setContentView. Otherwise requestWindowFeature fails once the content
     * has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_stphoto1);

        // The native banner is only created here; refreshAd attaches its listener and starts the
        // load.
        banner = getString(R.string.fbbanner);
        nativeBannerAd = new NativeBannerAd(offStActivity.this, banner);

        native_id = getString(R.string.fbNative);
        // The manager requests up to 5 native ads. Its listener is set before loadAds so the
        // callbacks reach this activity.
        mNativeAdsManager = new NativeAdsManager(offStActivity.this, native_id, 5);
        mNativeAdsManager.setListener(this);
        mNativeAdsManager.loadAds();

        // The interstitial is loaded up front so that it may be ready when a sticker is tapped.
        // initEvent3 shows it only if isAdLoaded is true by then.
        interstiaid = context.getString(R.string.fbinterstial);
        interstitialAd = new InterstitialAd(context, interstiaid);
        interstitialAd.loadAd();

        // Inflating the banner is deferred to the onAdLoaded callback, so the banner container
        // stays empty until the load succeeds.
        refreshAd();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        handler = new Handler();
        // Both the category id and mainonlineid come from the "stcatonineId" extra, and both
        // mainstickerCatId and mainBgId come from "bgcatId". A missing extra gives 0, which
        // matches no entry in categoryIds.
        mainCategoryId = getIntent().getIntExtra("stcatonineId", 0);
        mainstickerCatId = getIntent().getIntExtra("bgcatId", 0);
        mainbgOFfCatname = getIntent().getStringExtra("categoryname");

        mainBgId = getIntent().getIntExtra("bgcatId", 0);
        mainstickerId = getIntent().getIntExtra("bgId", 0);
        mainonlineid=getIntent().getIntExtra("stcatonineId",0);

        m_Recycler1 = findViewById(R.id.recycler_view);
        online_Recycler = findViewById(R.id.recycler_view1);

        online_Recycler1 = findViewById(R.id.recycler_view2);
        online_Recycler2 = findViewById(R.id.recycler_view3);
        // INVISIBLE keeps these three lists in the layout and preserves their space, unlike GONE.
        online_Recycler.setVisibility(View.INVISIBLE);
        online_Recycler1.setVisibility(View.INVISIBLE);
        online_Recycler2.setVisibility(View.INVISIBLE);

        // Must run before setText, because initComponent is what assigns txtTitle. A missing
        // "categoryname" extra passes null, which leaves the title blank.
        initComponent();
        txtTitle.setText(mainbgOFfCatname);

        mNoOfColumns = Utility.calculateNoOfColumns(getApplicationContext());
        // This layout manager is replaced by the identical one that offlinebg_views sets.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(layoutManager);
        movies = new ArrayList<>();

        movies1 = new ArrayList<>();
        movies2 = new ArrayList<>();

        // Runs last because it needs m_Recycler1 and the category id, both of which are set above.
        offlinebg_views();
    }


    /**
     * Looks up the title and back views and builds the AppUtility helper. Called from onCreate
     * before the title text is set.
     */
    void initComponent() {
        appUtility = new AppUtility(offStActivity.this);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button resets Const.onlineimg before closing. It does not touch the
                // sticker fields that addBgItem sets.
                Const.onlineimg = 0;
                finish();
            }
        });
    }

    /**
     * Builds the adapter for the chosen category, attaches it to the grid and enables clicks only
     * when an adapter exists.
     */
    public void offlinebg_views() {

        // Only writes mainBgId to standard output; nothing here branches on it.
        System.out.println("mainBgId" + mainBgId);

        // mainCategoryId is compared with categoryIds by position, and each index picks one fixed
        // sticker array, so reordering either side changes which stickers a category shows. An id
        // that matches no entry leaves bgadapter null: the grid stays empty and initEvent3 is
        // skipped.
        if (mainCategoryId == categoryIds[0]) {
            // Example: categoryIds[0] is 4, so an extra of 4 shows stickers2. An extra of 82
            // matches categoryIds[3] and shows stickers14.
            bgadapter = new offMainStadapter(context, stickers2, stickerNames);

        } else if (mainCategoryId == categoryIds[1]) {
            bgadapter = new offMainStadapter(context, stickers13, stickerNames);

        } else if (mainCategoryId == categoryIds[2]) {
            bgadapter = new offMainStadapter(context, stickers1, stickerNames);

        } else if (mainCategoryId == categoryIds[3]) {
            bgadapter = new offMainStadapter(context, stickers14, stickerNames);

        } else if (mainCategoryId == categoryIds[4]) {
            bgadapter = new offMainStadapter(context, stickers3, stickerNames);

        } else if (mainCategoryId == categoryIds[5]) {
            bgadapter = new offMainStadapter(context, stickers4, stickerNames);

        } else if (mainCategoryId == categoryIds[6]) {
            bgadapter = new offMainStadapter(context, stickers16, stickerNames);

        } else if (mainCategoryId == categoryIds[7]) {
            bgadapter = new offMainStadapter(context, stickers6, stickerNames);

        } else if (mainCategoryId == categoryIds[8]) {
            bgadapter = new offMainStadapter(context, stickers17, stickerNames);

        } else if (mainCategoryId == categoryIds[9]) {
            bgadapter = new offMainStadapter(context, stickers7, stickerNames);

        } else if (mainCategoryId == categoryIds[10]) {
            bgadapter = new offMainStadapter(context, stickers8, stickerNames);

        } else if (mainCategoryId == categoryIds[11]) {
            bgadapter = new offMainStadapter(context, stickers9, stickerNames);

        } else if (mainCategoryId == categoryIds[12]) {
            bgadapter = new offMainStadapter(context, stickers10, stickerNames);

        } else if (mainCategoryId == categoryIds[13]) {
            bgadapter = new offMainStadapter(context, stickers11, stickerNames);

        } else if (mainCategoryId == categoryIds[14]) {
            bgadapter = new offMainStadapter(context, stickers12, stickerNames);

        } else if (mainCategoryId == categoryIds[15]) {
            bgadapter = new offMainStadapter(context, stickers15, stickerNames);

        } else if (mainCategoryId == categoryIds[16]) {
            bgadapter = new offMainStadapter(context, stickers5, stickerNames);

        } else if (mainCategoryId == categoryIds[17]) {
            bgadapter = new offMainStadapter(context, stickers19, stickerNames);

        } else if (mainCategoryId == categoryIds[18]) {
            bgadapter = new offMainStadapter(context, stickers18, stickerNames);

        } else if (mainCategoryId == categoryIds[19]) {
            bgadapter = new offMainStadapter(context, stickers22, stickerNames);

        } else if (mainCategoryId == categoryIds[20]) {
            bgadapter = new offMainStadapter(context, stickers21, stickerNames);

        } else if (mainCategoryId == categoryIds[21]) {
            bgadapter = new offMainStadapter(context, stickers20, stickerNames);
        }


        // Two vertical spans give the two-column staggered grid. This manager replaces the one set
        // in onCreate.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(layoutManager);

        // A null adapter is accepted here and simply shows no items.
        m_Recycler1.setAdapter(bgadapter);
        // View.setBackground exists only from API 16 (Jelly Bean), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            m_Recycler1.setBackground(null);
        }

        if (bgadapter != null) {
            initEvent3();
        }
    }
    private List<Movie> movies,movies1,movies2;
    public List<Object> getRecyclerViewItems() {
        return this.mRecyclerViewItems;
    }
    public List<Object> getRecyclerViewItems1() {
        return  this.mRecyclerViewItems1;
    }
    public List<Object> getRecyclerViewItems2() {
        return  this.mRecyclerViewItems2;
    }
    /**
     * Attaches the tap handler to bgadapter, which decides whether an interstitial is shown before
     * moving on to the editor.
     */
    private void initEvent3() {


        bgadapter.setOnItemClickListener(new offMainStadapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int resId) {
                // Only taps whose reported value is a multiple of 4 may show the interstitial. For
                // example, 8 takes the ad path while 9 goes straight to addBgItem.
                if (resId % 4 == 0){
                    // If the interstitial has not finished loading, the tap is not delayed and
                    // goes straight to addBgItem.
                    if (interstitialAd!=null&&interstitialAd.isAdLoaded()){

                        // The listener is set before show so that the dismissal callback can
                        // continue to the editor. In the ad path, addBgItem runs only when the
                        // user closes the ad.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Interstitial ad failed to load

                            }
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded

                            }
                            @Override
                            public void onAdClicked(Ad ad) {
                                // Interstitial ad clicked
                            }
                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Interstitial ad impression logged
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback

                                addBgItem(resId);
                            }

                        });
                        // After show, both checks below only return early. Neither calls
                        // addBgItem, so navigation waits for onInterstitialDismissed.
                        interstitialAd.show();
                        if (interstitialAd == null || !interstitialAd.isAdLoaded())
                        {
                            return;
                        }
                        // Stop if the ad is expired or invalidated
                        if (interstitialAd.isAdInvalidated())
                        {
                            return;
                        }
                    }
                    else   {

                        addBgItem(resId);
                    }

                }else {

                    addBgItem(resId);
                }


            }
        });
    }
    /**
     * Prepares the shared state the editor reads, opens ColorsView and closes this screen.
     */
    private void addBgItem(int resId){
        // Clears the app cache before decoding the new sticker.
        deleteCache(context);
        // Const.stickerbmp is a static field shared with the next screen.
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded as a
        // bitmap.
        Const.stickerbmp = BitmapFactory.decodeResource(offStActivity.this.getResources(), resId);

        // These Const values are written together before navigating, so the next screen reads a
        // consistent set of flags.
        Const.background_view = null;
        Const.nav = 0;
        Const.bglock = 1;
        Const.stickval = 1;
        Const.sti = 0;

        Intent intent = new Intent(getApplication(),
                ColorsView.class);
        // ActivityOptions.makeCustomAnimation needs API 16; older devices start the activity
        // without the zoom animation.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {


            startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.zoom_in,
                    R.anim.zoom_out).toBundle());
        } else {
            startActivity(intent);
        }

        // Finishing removes this screen from the back stack, so leaving ColorsView does not return
        // here.
        finish();
    }
    /**
     * Any exception from the cleanup is swallowed, so addBgItem always goes on to decode and
     * navigate.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: every child is removed before its directory. The first child that fails
     * to delete stops the walk and returns false, leaving the remaining entries in place. A null
     * or nonexistent path returns false, and an empty directory is deleted directly.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // When given the cache directory, this also deletes the cache directory itself once it
            // is empty.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }



    /**
     * Scales the image so that its longer side equals maxSize while keeping the aspect ratio.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        // Example: 4000x3000 with maxSize 1000 gives a ratio of about 1.33, so the result is
        // 1000x750. A 3000x4000 image gives 0.75, so the result is 750x1000. A square image has
        // ratio 1 and takes the else branch, so the result is maxSize by maxSize.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }


    /**
     * The listener is attached before loadAd so that the load result is delivered to it.
     */
    private void refreshAd() {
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
                    // Ignores callbacks for any ad other than the current nativeBannerAd, and any
                    // that arrive after the field has been cleared.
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
     * Each call inflates a new ad view and adds it to the banner container without removing
     * earlier children.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (ConstraintLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The choices container is cleared first so that only one AdOptionsView ends up at index
        // 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_advertiser_name);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action, so the banner
        // layout does not shift.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the advertiser name and the call-to-action button respond to clicks; the icon view
        // is registered separately as the ad icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }


    /**
     * The body is empty, so ads delivered by mNativeAdsManager are not placed anywhere by this
     * class.
     */
    @Override
    public void onAdsLoaded() {

    }

    /**
     * Errors are ignored, so a failed native ads request leaves the rest of the screen working.
     */
    @Override
    public void onAdError(AdError adError) {

    }
}
