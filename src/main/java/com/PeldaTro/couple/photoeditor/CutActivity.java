/*
 * Lets the user trace a freehand outline on the image held in Const.bmp_view and cut it out.
 * onCreate scales that bitmap into freecrop so it fits the display, and setlayout sizes the
 * crop_it container to it and adds a FreeCropView, whose traced points land in the static
 * FreeCropView.points. The done button, or "yes" in the back dialog, hands those points to
 * applyCropMask, which composites freecrop through a display-sized mask and writes the result back
 * to Const.bmp_view. The done button may then show a Facebook interstitial before finishing or
 * opening Echo. The activity and other screens share state through static Const fields; the camera
 * and gallery chooser helpers hand a picked image URI on to CropActivity.
 */
package com.PeldaTro.couple.photoeditor;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener only for closeView; it also receives NativeAdsManager
 * callbacks, which it leaves empty.
 */
public class CutActivity extends AppCompatActivity implements View.OnClickListener, NativeAdsManager.Listener {
    private static final int PERMISSION_REQUEST_CODE = 112;
    private static final int REQUEST_TAKE_PHOTO = 1;
    static Bitmap Cutbmp;
    /**
     * Set to true by rotateset; nothing else in this class reads it.
     */
    private static boolean rotatevalue;
    public static LinearLayout startimg;
    public static ImageView getimg;
    private int mAppWidth, mAppHeight;
    int cropIndex = 0;
    int image_height = 0;
    int final_width = 0;
    /**
     * Full display size in pixels, read in onCreate; dis_width and dis_height hold the same
     * metrics and are the ones the sizing and mask code use.
     */
    private int dw, dh;
    private ProgressDialog progrssdailog;
    private ImageView iv_done, iv_prev, iv_next, iv_reset, iv_rotate;
    private RelativeLayout main1, main2, rootRelative, closeView, crop_it;
    private LinearLayout help, ok, reset, zoom, cut, rotate, done;
    private TextView tv_done, tv_reset, tv_rotate;
    private Animation animZoomIn, animBlink, animBlink1;
    private BottomNavigationView bottomNavigationView;
    private RelativeLayout getphotolay;
    private boolean galleryphoto = false;
    AppUtility appUtility;
    private boolean dialog;
    private Dialog dialog1;
    private ImageView CloseView, show, our_image;
    /**
     * Working copy of the image after it has been scaled to fit the display; applyCropMask uses it
     * as the picture to cut and as the reference for the mask's pixel coordinates.
     */
    private Bitmap freecrop;
    /**
     * Replaced by each setlayout call, so it always points at the most recently added
     * FreeCropView.
     */
    private FreeCropView freecropview;
    private int mHeight;
    private int mWidth;
    private int height;
    private int width;
    boolean keepInside;
    /**
     * Display size again, set only when a bitmap is present; applyCropMask sizes its mask from
     * these two values.
     */
    private int dis_width;
    private int dis_height;
    private NativeAdsManager mNativeAdsManager;
    private String interstiaid;
    private InterstitialAd interstitialAd;

    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    private ConstraintLayout adView;
    String native_id;
    private String banner;
    private TextView text;
    /**
     * Decides whether the back button asks to save; in this class it is only ever set to false.
     */
    boolean imagesaved = false;
    /**
     * Extra zoom factor that rotateset applies when Const.cutrtval is 1.
     */
    private float scale = 1.5f;
    private Matrix matrix;
    int viewWidth, viewHeight;
    /**
     * Output of applyCropMask; it is published to Const.bmp_view after a cut.
     */
    public Bitmap cutbitmap;
    String id = "1";
    String name = "Cut screen";

    /**
     * Fires after crop_it has been laid out and reloads freecrop from a "profile.png" file. The
     * file comes from the directory named by the "cropfile" intent extra if one is given,
     * otherwise from the app-private "imageDir" directory. If the file is missing, the exception
     * is printed and freecrop keeps its previous bitmap.
     */
    class ImageLoadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Unregistering first makes the listener run once, since later layout passes would
                // otherwise decode the file again on every pass.
                crop_it.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                image_height = crop_it.getMeasuredHeight();
                Log.e("TAG", "relative height view tree:==>" + image_height);
                Log.e("TAG", "isAlive baaar");
                // The early return means the private-directory fallback is used only when the
                // extra is absent.
                if (getIntent().hasExtra("cropfile")) {
                    try {
                        freecrop = BitmapFactory.decodeStream(new FileInputStream(new File(getIntent().getStringExtra("cropfile"), "profile.png")));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Log.e("TAG", "bitmap height:===>" + freecrop.getHeight());
                    Log.e("TAG", "bitmap width:===>" + freecrop.getWidth());
                    return;
                }
                try {
                    freecrop = BitmapFactory.decodeStream(new FileInputStream(new File(new ContextWrapper(getApplicationContext()).getDir("imageDir", MODE_PRIVATE), "profile.png")));
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut2);
        // dw and dh keep the raw display size; this runs on every recreate, so a rotation picks up
        // the new orientation.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.dw = metrics.widthPixels;
        this.dh = metrics.heightPixels;
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        this.main1 = findViewById(R.id.rl1);
        this.animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        this.animBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        this.animBlink1 = AnimationUtils.loadAnimation(this, R.anim.blink1);
        this.appUtility = new AppUtility(this);
        //banner advertise
        this.banner = getString(R.string.fbbanner);
        this.nativeBannerAd = new NativeBannerAd(this, banner);

        //native advertise
        this.native_id = getString(R.string.fbNative);
        // Asks for up to five native ads; results arrive in onAdsLoaded or onAdError, which do
        // nothing here.
        mNativeAdsManager = new NativeAdsManager(this, native_id, 5);
        mNativeAdsManager.setListener(this);
        mNativeAdsManager.loadAds();

        //intersatial
        interstiaid = getString(R.string.fbinterstial);
        // The interstitial is preloaded here so that isAdLoaded can be true by the time the user
        // presses done or "no".
        interstitialAd = new InterstitialAd(this, interstiaid);
        interstitialAd.loadAd();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        this.reset = findViewById(R.id.reset);
        this.reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset highlights its own tab, removes every child of crop_it and clears the
                // preview before setlayout adds one fresh FreeCropView with an empty trace.
                zoom.setBackgroundResource(0);
                reset.setBackgroundResource(R.drawable.bgstickers);
                cut.setBackgroundResource(0);
                if (Const.bmp_view != null) {
                    crop_it.removeAllViews();
                    our_image.setImageBitmap(null);


                    freecropview.resetPath();
                    setlayout();
                }
            }
        });

        this.cut = findViewById(R.id.cut);
        this.cut.setBackgroundResource(R.drawable.bgstickers);
        this.cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cut highlights its tab and clears the trace, then setlayout adds a new
                // FreeCropView; unlike reset, the existing children of crop_it are not removed
                // first.
                zoom.setBackgroundResource(0);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(R.drawable.bgstickers);
                if (Const.bmp_view != null) {
                    our_image.setImageBitmap(null);

                    freecropview.resetPath();
                    setlayout();
                }
            }
        });
        this.zoom = findViewById(R.id.zoom);
        this.zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoom.setBackgroundResource(R.drawable.bgstickers);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(0);

                if (Const.bmp_view != null) {
                    // Taking touches away from the tracing view and giving them to the container
                    // makes gestures move or scale crop_it instead of adding points to the trace.
                    freecropview.setOnTouchListener(null);
                    crop_it.setOnTouchListener(new ZoomMultiTouchListener());
                }
            }
        });

        ((LinearLayout) findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navtrack is cleared whichever way the screen is left. With no image loaded the
                // screen finishes at once; with an unsaved image a three-button dialog appears,
                // and with a saved one nothing is shown.
                Const.navtrack = 0;
                if (Const.bmp_view != null) {
                    if (!imagesaved) {

                        final Dialog dialog = new Dialog(CutActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.exit);
                        TextView textView = dialog.findViewById(R.id.textView);
                        textView.setText("Do you want to save this image ?");
                        textView.setGravity(Gravity.CENTER);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);
                        Button btnyes = dialog.findViewById(R.id.button);
                        Button btnno=dialog.findViewById(R.id.button1);
                        Button btncancel = dialog.findViewById(R.id.button2);
                        // "Yes" follows the same steps as the done button, minus the ad: it needs
                        // a trace, applies the mask, publishes the result to Const.bmp_view and
                        // finishes.
                        btnyes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                Const.cutrotate = 0;
                                Const.okval = 1;
                                rootRelative.setVisibility(View.VISIBLE);
                                // An empty point list means nothing has been traced, so a
                                // white-text snackbar is shown and the dialog, already cancelled,
                                // is not reopened.
                                if (FreeCropView.points.size() == 0) {
                                    Snackbar snackbar = Snackbar.make(rootRelative, "Please Crop it", Snackbar.LENGTH_SHORT);
                                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                                    snackbar.show();
                                    return;
                                }
                                // FreeCropView decides whether the traced area or its surroundings
                                // is kept; applyCropMask turns that into SRC_IN or SRC_OUT.
                                keepInside = FreeCropView.shouldKeepInside();
                                System.out.println("boolean_value" + keepInside);
                                applyCropMask(keepInside);
                                Const.bmp_view = cutbitmap;

                                dialog.cancel();
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                            }
                        });
                        btnno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "No" discards the cut and clears Const.imguri. When an
                                // interstitial is ready, these steps are deferred to its dismiss
                                // callback so that the screen closes only after the ad.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {


                                    interstitialAd.setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onError(Ad ad, AdError adError) {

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

                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            imagesaved = false;
                                            dialog.cancel();
                                            Const.imguri = null;
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            Const.tabsts = 0;
                                            finish();
                                        }
                                    });
                                    interstitialAd.show();
                                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                                        return;
                                    }
                                    if (interstitialAd.isAdInvalidated()) {
                                        return;
                                    }
                                } else {

                                    // No ad is ready, so the same cleanup and finish happen at
                                    // once.
                                    imagesaved = false;
                                    dialog.cancel();
                                    Const.imguri = null;
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    Const.tabsts = 0;
                                    finish();
                                }
                            }
                        });


                        btncancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });


                        dialog.show();
                    }
                } else {
                    finish();
                }
                // Runs after every branch, including the case where only the dialog was shown and
                // the activity stays open.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Everything that sizes or hosts the crop view depends on an incoming bitmap; without one,
        // main1 is hidden and only the help and back controls do anything.
        if (Const.bmp_view != null) {
            freecrop = Const.bmp_view;
            width = freecrop.getWidth();
            height = freecrop.getHeight();
            System.out.println("width.height" + width + "ff" + height);

            this.crop_it = findViewById(R.id.crop_it);
            this.closeView = findViewById(R.id.closeView);
            this.closeView.setOnClickListener(this);
            this.CloseView = findViewById(R.id.CloseView);
            this.show = findViewById(R.id.show);
            this.our_image = findViewById(R.id.our_image);
            this.rootRelative = findViewById(R.id.rootRelative);
            // The snackbar anchor stays hidden until a cut is attempted.
            this.rootRelative.setVisibility(View.INVISIBLE);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            this.dis_width = displayMetrics.widthPixels;
            this.dis_height = displayMetrics.heightPixels;

            // The longer display side is the bound. The mask is display-sized, so a result taller
            // or wider than the display (a portrait image in landscape, a square one in portrait)
            // is then scaled down to fit it.
            if (dis_width > dis_height) {
                // Worked example: on a 1080x1920 portrait display the bound is 1920, so a
                // 3000x2000 image becomes 1066x711 and a 2000x3000 image becomes 914x1371. Both
                // already fit, so neither later check fires.
                freecrop = getResizedBitmap(freecrop, dis_width);
            } else {
                freecrop = getResizedBitmap(freecrop, dis_height);
            }
            // Worked example on a 1920x1080 landscape display: the 2000x3000 image first becomes
            // 914x1371, which is taller than 1080, so it is scaled to 1080 high and about 720
            // wide.
            if (freecrop.getHeight() > dis_height) {
                freecrop = scaleToFitHeight(freecrop, dis_height);
            }
            if (freecrop.getWidth() > dis_width) {
                // The target height is chosen so the width lands on dis_width. Worked example: a
                // square 2000x2000 image on 1080x1920 becomes 1371x1371, the target is
                // 1371*1080/1371 = 1080, and the result is about 1080x1080.
                freecrop = scaleToFitHeight(freecrop, freecrop.getHeight() * dis_width / freecrop.getWidth());
            }
            // setlayout replaces this instance with another FreeCropView built from the same
            // bitmap, and that one is added to crop_it.
            freecropview = new FreeCropView(this, freecrop);
            setlayout();
            this.main1.setVisibility(View.VISIBLE);

        } else {
            this.main1.setVisibility(View.GONE);
        }

        this.help = findViewById(R.id.help);
        this.help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins = new Intent(CutActivity.this, Cuthelp.class);
                startActivity(ins);
            }
        });
        this.ok = findViewById(R.id.done);
        this.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image loaded, done does nothing.
                if (Const.bmp_view != null) {
                    Const.cutrotate = 0;
                    Const.okval = 1;
                    rootRelative.setVisibility(View.VISIBLE);
                    // The same empty-trace guard as the dialog's "yes" path; nothing is cut or
                    // published until at least one point exists.
                    if (FreeCropView.points.size() == 0) {
                        Snackbar snackbar = Snackbar.make(rootRelative, "Please Crop it", Snackbar.LENGTH_SHORT);
                        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                        snackbar.show();
                        return;
                    }
                    keepInside = FreeCropView.shouldKeepInside();
                    System.out.println("boolean_value" + keepInside);
                    applyCropMask(keepInside);
                    // The cut result is published before any ad is shown, so Echo or the previous
                    // screen sees the new bitmap even if the ad is closed early.
                    Const.bmp_view = cutbitmap;


                    // With a loaded interstitial, the navigation waits for
                    // onInterstitialDismissed; otherwise it runs immediately. In both cases
                    // Const.echoval == 1 opens Echo on top of this screen instead of finishing it.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {


                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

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

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Unlike the finish branch, starting Echo leaves this activity on
                                // the back stack.
                                if (Const.echoval == 1) {

                                    Intent ins = new Intent(CutActivity.this, Echo.class);
                                    startActivity(ins);

                                } else {
                                    Const.tabsts = 0;
                                    finish();
                                }
                            }
                        });
                        interstitialAd.show();
                        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                            return;
                        }
                        if (interstitialAd.isAdInvalidated()) {
                            return;
                        }
                    } else {
                        if (Const.echoval == 1) {

                            Intent ins = new Intent(CutActivity.this, Echo.class);
                            startActivity(ins);

                        } else {
                            Const.tabsts = 0;
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fits the image into a box derived from maxSize while keeping its aspect ratio. Landscape
     * images get width maxSize/1.8, portrait and square ones get height maxSize/1.4, and the other
     * side follows from the ratio. Both sides are truncated to int, so a very thin image can end
     * up with a side of 0, which createScaledBitmap rejects.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        // image size measurement and resize

        float bitmapRatio = (float) image.getWidth() / (float) image.getHeight();

        System.out.println("bitmapRatio" + bitmapRatio);

        float bitmSize = maxSize;


        float fwidth = 0;
        float fheight = 0;
        // Only a strictly wider-than-tall image takes the width branch; a ratio of exactly 1 uses
        // the height rule, so 2000x2000 with maxSize 1920 becomes 1371x1371.
        if (bitmapRatio > 1) {
            fwidth = (bitmSize / 1.8f);
            fheight = (int) (fwidth / bitmapRatio);
        } else {
            fheight = (bitmSize / 1.4f);
            fwidth = (int) (fheight * bitmapRatio);
        }

        System.out.println("bitmawdh" + fwidth);
        System.out.println("bitmhgtt" + fheight);
        // Filtering is on, so downscaling uses bilinear sampling instead of nearest pixel.
        image = Bitmap.createScaledBitmap(image, (int) fwidth, (int) fheight, true);

        return image;
    }

    /**
     * Both orientations recreate the activity, so onCreate runs again and sizes the image for the
     * new display dimensions; the branches differ only in the log message.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate();
            Log.e("On Config Change", "LANDSCAPE");
            return;
        }
        recreate();
        Log.e("On Config Change", "PORTRAIT");
    }

    /**
     * Builds a chooser over every activity that answers ACTION_GET_CONTENT for images. At least
     * one must exist, because get(size - 1) throws on an empty list. The system DocumentsActivity
     * becomes the main entry when present, otherwise the last match does, and the rest are offered
     * as initial intents.
     */
    public Intent getPickImageChooserIntentgallery() {
        // The returned URI is not used here; only the camera variant puts it into its intents.
        getCaptureImageOutputUri();
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        for (ResolveInfo res : packageManager.queryIntentActivities(galleryIntent, 0)) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is removed from the extras so the chooser does not list it twice.
        allIntents.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }

    /**
     * Same chooser construction as the gallery variant, but over camera apps, each told to write
     * its photo to the cache URI when external cache storage is available.
     */
    public Intent getPickImageChooserIntent() {
        Uri outputFileUri = getCaptureImageOutputUri();
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            // With no external cache the camera apps get no EXTRA_OUTPUT.
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            allIntents.add(intent);
        }
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }

    /**
     * Returns a file URI named " img.jpg" in the external cache directory, or null when that
     * directory is unavailable. Because the name is fixed, every capture reuses the same file.
     */
    private Uri getCaptureImageOutputUri() {
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            return Uri.fromFile(new File(externalCacheDir.getPath(), " img.jpg"));
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave Const.imguri untouched.
        if (resultCode == RESULT_OK) {
            // requestCode is not checked, so any successful result from this activity is treated
            // as a picked image and handed to CropActivity through Const.imguri with imgsts set to
            // 3.
            Uri imageUri = getPickImageResultUri(data);
            Const.imgsts = 3;
            Const.imguri = imageUri;
            Intent intent = new Intent(this, CropActivity.class);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            startActivity(intent);
        }
    }

    /**
     * A result with no data URI, or one whose action is ACTION_IMAGE_CAPTURE, counts as a camera
     * shot and resolves to the cache file. Otherwise the gallery's data URI is returned, and
     * getCaptureImageOutputUri may also give null.
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    private void initImageErase() {
        // A dead observer cannot take listeners, so registration is skipped and freecrop is not
        // reloaded.
        ViewTreeObserver vto = this.crop_it.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ImageLoadLayoutListener());
        }
    }

    /**
     * After 100 ms on the main thread it publishes cutbitmap, clears the preview, queues the
     * one-time freecrop reload from file and rebuilds the crop view. The delay lets pending UI
     * work finish before the view is rebuilt.
     */
    private void saveImage1() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Const.bmp_view = cutbitmap;
                our_image.setImageBitmap(null);
                initImageErase();
                setlayout();
            }
        }, 100L);
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of the view's current size. The view must
     * already be laid out, since a zero width or height makes createBitmap throw.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    /**
     * Builds a display-sized bitmap and draws the traced path into it as a soft-edged mask, then
     * draws freecrop over it through SRC_IN or SRC_OUT. Because freecrop is drawn at the origin,
     * the points must use freecrop's pixel coordinates; any part of freecrop beyond the display
     * size would be cut off.
     */
    public void applyCropMask(boolean keepInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        // Sharing freecrop's config keeps the pixel format of the result the same as the source.
        Bitmap maskedImage = Bitmap.createBitmap(dis_width, dis_height, freecrop.getConfig());
        Canvas canvas = new Canvas(maskedImage);
        Paint paint = new Paint();
        // A 5-pixel normal blur feathers the mask edge, so the cut fades over a few pixels instead
        // of stopping with a hard edge.
        paint.setMaskFilter(new BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path touchedPath = new Path();
        for (int i = 0; i < FreeCropView.points.size(); i++) {
            // The trace starts at its first point, not at the canvas origin.
            if (i == 0) {
                touchedPath.moveTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
            } else {
                touchedPath.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
            }
        }
        System.out.println("points" + FreeCropView.points.size());
        // The paint uses its default fill style, so the open trace is filled as if its last point
        // were joined to its first.
        canvas.drawPath(touchedPath, paint);
        // SRC_IN keeps image pixels where the mask is drawn, inside the trace; SRC_OUT keeps them
        // where it is empty, outside the trace. Every other pixel stays transparent.
        if (keepInside) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(freecrop, 0.0f, 0.0f, paint);
        this.cutbitmap = maskedImage;
    }

    /**
     * Returns a rotated copy of freecrop, not of source; source only supplies half its height to
     * the translation. Bitmap.createBitmap moves the transformed result to its own origin, so the
     * output size is the bounding box after rotating and optional scaling. Worked example: 100x50
     * at 90 degrees gives 50x100, or 75x150 when Const.cutrtval is 1.
     */
    public Bitmap rotateset(Bitmap source, float rangle) {
        rotatevalue = true;
        Matrix matrix2 = new Matrix();
        matrix2.postTranslate(-(freecrop.getWidth() / 2), -(source.getHeight() / 2));
        matrix2.postRotate(rangle);
        if (Const.cutrtval == 1) {
            matrix2.postScale(this.scale, this.scale);
        }
        return Bitmap.createBitmap(freecrop, 0, 0, freecrop.getWidth(), freecrop.getHeight(), matrix2, true);
    }

    /**
     * Scales to the given height and keeps the aspect ratio, truncating the width. Worked example:
     * 914x1371 to height 1080 uses factor 0.7877, which gives 720x1080.
     */
    public static Bitmap scaleToFitHeight(Bitmap b, int height) {
        float factor = (float) height / b.getHeight();
        return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factor), height, true);
    }

    private void setlayout() {
        // The container is given freecrop's exact pixel size, so the view drawn inside it matches
        // the bitmap in pixels and traced points stay in the coordinate space that applyCropMask
        // uses.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.crop_it.getLayoutParams();
        params.height = freecrop.getHeight();
        params.width = freecrop.getWidth();
        this.crop_it.setLayoutParams(params);
        // Each call adds a new FreeCropView to crop_it; only reset clears the earlier ones first.
        this.freecropview = new FreeCropView(this, freecrop);
        this.crop_it.addView(this.freecropview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Other views that reach this listener are ignored.
        if (v.getId() != R.id.closeView) {
            return;
        }
        this.closeView.setVisibility(View.GONE);
    }


    /**
     * Reports 2 for an image taller than wide and 1 otherwise, which includes square images.
     * inJustDecodeBounds reads only the header, so no pixel memory is allocated. Any exception
     * also gives 1.
     */
    private int getOrientation(Uri selectedImage) {
        int orientation = 1;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(selectedImage.getPath()).getAbsolutePath(), options);
            // When the file cannot be decoded, both bounds come back equal, so the result falls
            // through to 1.
            if (options.outHeight > options.outWidth) {
                orientation = 2;
            }
            return orientation;
        } catch (Exception e) {
            return orientation;
        }
    }

    /**
     * Both storage read and camera access must be granted; either one missing gives false.
     */
    private boolean checkPermission() {
        boolean result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        return result && result1;
    }

    private void requestPermission() {
        // Asks for both permissions in one dialog; the answer arrives in
        // onRequestPermissionsResult tagged with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clearing the bundle after super drops the saved view and fragment state, so a recreated
        // activity rebuilds everything from Const.bmp_view in onCreate.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Only asks the VM to run pending finalizers and collect garbage; the runtime may ignore both
     * requests.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Native ads are requested in onCreate, but neither this callback nor onAdError takes any
     * action.
     */
    @Override
    public void onAdsLoaded() {
    }

    @Override
    public void onAdError(AdError adError) {

    }
}
