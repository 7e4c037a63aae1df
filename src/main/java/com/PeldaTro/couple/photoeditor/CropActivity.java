/*
 * Runs the crop screen: an image arrives through shared Const fields (a Uri or a bitmap) or from a
 * camera or gallery chooser. It is loaded into three views at once: a free-crop view, a
 * fixed-ratio crop view, and a pannable, zoomable view under a shape mask. The bottom tabs decide
 * which view is visible, and the ratio and shape tabs first seed their view with the current
 * free-crop result. Done and the save dialogs read whichever view is visible, shrink the result,
 * store it in Const.background_view or Const.old_bitmap according to Const.getpicsts, and open the
 * screen Const.navtrack selects.
 */
package com.PeldaTro.couple.photoeditor;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also registered as the native ad manager's listener in onCreate, and both of those callbacks at
 * the bottom are empty. Most state lives in fields because the many anonymous click and touch
 * listeners built in onCreate share it.
 */
public class CropActivity extends AppCompatActivity implements NativeAdsManager.Listener {
    private ConstraintLayout adView;
    private RelativeLayout mainlayout;
    /**
     * Holds a snapshot of the shape view, drawn into a new RGB_565 bitmap after every touch event
     * on that view.
     */
    private Bitmap bmap;
    private LinearLayout close, close1;
    private LinearLayout rotate, rotate1, shapes, ok, freecrop, ratios;
    private Button crop1, crop2, crop3, crop4, crop5, crop6, crop7, crop8, crop9, crop10;
    private LinearLayout shape1, shape2, shape3, shape4, shape5, shape6, shape7,
            shape8, shape9, shape10, shape11, shape12;

    private HorizontalScrollView ratioscroll, shapescroll;
    private LinearLayout topmenu;
    private RelativeLayout cs;
    /**
     * Latest result of a save or of a shape cut. imgsave compresses this bitmap into the JPEG
     * file, so every branch of imgsave has to set it before the write.
     */
    private Bitmap croppedBitmap;
    /**
     * Fixed aspect ratio crop view, shown by the ratio tab, with its ratio set by the ten ratio
     * buttons.
     */
    private ImageCropView imageCropView;
    /**
     * Free-form crop view, the one the free crop tab shows. The rotate buttons turn it, and the
     * ratio and shape tabs copy its cropped image into their own views.
     */
    private CropImageView mCropImageView;
    /**
     * Image view that touch gestures move, scale and rotate under the shape mask; its on-screen
     * content is what gets cut by the mask when saved.
     */
    private ImageView mImageView;
    CharSequence[] values = {" 1:1 ", " 3:4 ", " 4:3 ", " 4:6 ", " 6:4 "
            , " 7:8 ", " 8:7 ", " 5:8 ", " 8:5 ", " 9:16 ", " 16:9 "};

    /**
     * Mask view laid over mImageView. Its background drawable is the selected shape, and
     * imageshape uses a capture of it to cut the image.
     */
    private ImageView shape;
    ImageView r1;
    /**
     * Scroll offset shared by every ratio and shape button to center the tapped button in its
     * strip.
     */
    int scrollX;

    Animation animBlink1, animZoomIn, animBlink;
    private float mScaleFactor = 1.1f;
    private int PERMISSION_REQUEST_CODE = 112;
    /**
     * When true, the close1 button finishes without the save dialog, and the close button does
     * nothing at all.
     */
    boolean imagesaved = false;
    TextView titleView;
    Canvas canvas;

    /**
     * Current transform of mImageView; every touch event ends by applying it with setImageMatrix.
     */
    private Matrix matrix = new Matrix();
    Bitmap bitmap;
    /**
     * Copy of matrix taken when a gesture starts, so each move event rebuilds the transform from
     * it instead of stacking changes on top of the previous event's result.
     */
    private Matrix savedMatrix = new Matrix();
    private int NONE = 0;
    private int DRAG = 1;
    private int ZOOM = 2;
    /**
     * Gesture state: DRAG after one finger lands, ZOOM after a second finger lands far enough from
     * the first, and NONE after any finger lifts.
     */
    private int mode = NONE;
    /**
     * Position of the first finger at ACTION_DOWN; drag offsets are measured from it.
     */
    private PointF start = new PointF();
    /**
     * Zoom pivot, which midPoint sets to the center of mImageView.
     */
    private PointF mid = new PointF();
    /**
     * Finger spacing when the zoom began; the zoom scale is the current spacing divided by this
     * value.
     */
    private float oldDist = 1f;
    private float newRot = 0f;
    /**
     * Angle in degrees between the two fingers when the second one landed. The rotation applied
     * later is the current angle minus this.
     */
    private float d = 0f;
    /**
     * Coordinates of both fingers when the second landed, stored as x0, x1, y0, y1. It is null
     * outside a two-finger gesture.
     */
    private float[] lastEvent = null;
    Paint paint;
    BitmapFactory.Options options;
    String id = "1";
    String name = "Crop screen";
    /**
     * Ad unit ids, read from string resources in onCreate.
     */
    String native_id;
    private String banner;
    private String interstiaid;
    /**
     * Loaded in onCreate, and shown if ready from the discard button of the close button's dialog.
     */
    private InterstitialAd interstitialAd;
    AppUtility appUtility;
    private NativeAdsManager mNativeAdsManager;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;

    /**
     * Asks the runtime to run pending finalizers and collect garbage. These are only requests, so
     * memory may not be released at once.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Maps a bitmap config to its bytes per pixel, for example 4 for ARGB_8888, so width times
     * height times this value estimates a bitmap's memory. Null and any config not listed give 1.
     */
    static int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return 1;
    }

    /**
     * Decodes a drawable resource shrunk by the power-of-two factor from calculateInSampleSize.
     * This saves memory while both sides stay at or above the requested size.
     */
    static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // First decode only the bounds to pick a sample size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be switched back off; otherwise the second decode would again read only the bounds
        // and return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Picks the largest power of two that still leaves both halved sides above the request. For a
     * 4000x3000 image and a 1000x750 request, the halves are 2000 and 1500. At 1, 1500 > 750 and
     * 2000 > 1000, so the factor doubles to 2. At 2, 750 is not above 750, so 2 is returned and
     * the image decodes at 2000x1500. An image already within the request returns 1.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Builds the whole screen: requests ads, fills the three image views from the shared Const
     * fields, and wires every button and the touch gesture handler. All listeners are created
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop2);
        freeMemory();
        // Empties the app's internal cache directory before work starts; the same happens after
        // Done and in onDestroy.
        deleteCache(getBaseContext());
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mainlayout = findViewById(R.id.mainlayout);
        close1 = findViewById(R.id.close1);
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        animBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        animBlink1 = AnimationUtils.loadAnimation(this, R.anim.blink1);
        appUtility = new AppUtility(this);
        banner = getString(R.string.fbbanner);
        nativeBannerAd = new NativeBannerAd(this, banner);

        native_id = getString(R.string.fbNative);
        // Requests up to five native ads with this activity as listener; the listener methods
        // below ignore the result.
        mNativeAdsManager = new NativeAdsManager(this, native_id, 5);
        mNativeAdsManager.setListener(this);
        mNativeAdsManager.loadAds();

        interstiaid = getString(R.string.fbinterstial);
        // Loaded early so that, by the time the discard button is pressed, isAdLoaded may be true
        // and the ad can be shown before leaving.
        interstitialAd = new InterstitialAd(this, interstiaid);
        //load the ad
        interstitialAd.loadAd();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        Display display = getWindowManager().getDefaultDisplay();
        float width = display.getWidth();
        float height = display.getHeight();
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap((int) width, (int) height,
                    Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            bitmap.recycle();
        }

        paint = new Paint();

        imageCropView = findViewById(R.id.image);
        mImageView = findViewById(R.id.mainimg);
        mCropImageView = findViewById(R.id.CropImageView);
        System.out.println("Const.bmp_view");
        // With neither a Uri nor a bitmap handed over, the image area is hidden, and only the
        // camera button can bring in a picture, through onActivityResult.
        if (Const.imguri == null && Const.bmp_view == null) {
            mainlayout.setVisibility(View.GONE);

        } else {
            // cropres 1 tells Done there is an image to crop. It is reset to 0 if loading fails
            // and after Done finishes.
            Const.cropres = 1;
            mainlayout.setVisibility(View.VISIBLE);
            System.out.println("Const.imguri" + Const.imguri);

            // A Uri takes precedence over a bitmap when both are set. The same image goes into all
            // three views, so switching tabs needs no reload.
            if (Const.imguri == null) {
                System.out.println("Const.bmp_view1" + Const.bmp_view);
                imageCropView.setImageBitmap(Const.bmp_view);
                mImageView.setImageBitmap(Const.bmp_view);
                mCropImageView.setImageBitmap(Const.bmp_view);
            } else {

                System.out.println("Const.bmp_view2" + Const.imguri);

                // This local shadows the field of the same name. getBitmap may return null; then
                // null is passed to all three views and Done has nothing to crop.
                Bitmap bitmap = getBitmap(Const.imguri);
                if (bitmap == null) Const.cropres = 0;
                imageCropView.setImageBitmap(bitmap);
                mImageView.setImageBitmap(bitmap);
                mCropImageView.setImageBitmap(bitmap);
            }

        }


        shape1 = findViewById(R.id.shape1);
        shape2 = findViewById(R.id.shape2);
        shape3 = findViewById(R.id.shape3);
        shape4 = findViewById(R.id.shape4);
        shape5 = findViewById(R.id.shape5);
        shape6 = findViewById(R.id.shape6);
        shape7 = findViewById(R.id.shape7);
        shape8 = findViewById(R.id.shape8);
        shape9 = findViewById(R.id.shape9);
        shape10 = findViewById(R.id.shape10);
        shape11 = findViewById(R.id.shape11);
        shape12 = findViewById(R.id.shape12);


        crop1 = findViewById(R.id.crop1);
        crop2 = findViewById(R.id.crop2);
        crop3 = findViewById(R.id.crop3);
        crop4 = findViewById(R.id.crop4);
        crop5 = findViewById(R.id.crop5);
        crop6 = findViewById(R.id.crop6);
        crop7 = findViewById(R.id.crop7);
        crop8 = findViewById(R.id.crop8);
        crop9 = findViewById(R.id.crop9);
        crop10 = findViewById(R.id.crop10);
        // The first ratio button and the first shape start highlighted, and the first shape's
        // drawable is set on the mask below to match.
        shape1.setBackgroundResource(R.drawable.bgstickers);
        crop1.setBackgroundResource(R.drawable.bgstickers);
        r1 = findViewById(R.id.camera);
        r1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The picture comes back in onActivityResult; without the permissions they are
                // asked for first.
                if (checkPermission()) {
                    startActivityForResult(getPickImageChooserIntent(), 200);
                } else {
                    requestPermission();
                }
            }
        });
        cs = findViewById(R.id.cropshape);
        shape = findViewById(R.id.shape);
        shape.setBackgroundResource(R.drawable.crop1);
        shape1.setBackgroundResource(R.drawable.bgstickers);

        // Touch handler for shape mode: one finger drags the image, and two fingers scale it
        // around the view center and rotate it. Returning true consumes every event, so the view
        // keeps receiving the whole gesture.
        mImageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK strips the pointer index bits, so a second finger's down or up
                // matches ACTION_POINTER_DOWN or ACTION_POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // The snapshot and start point taken here make the drag below the total
                        // offset since the finger landed. Clearing lastEvent means rotation needs
                        // a fresh second finger.
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // A spacing of 10 pixels or less is ignored, because dividing by a tiny
                        // start distance would make the scale jump. The gesture then stays in
                        // DRAG.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        // Recorded even when zoom was not started, together with the start angle d
                        // that rotation is measured from.
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        d = rotation(event);
                        break;

                    // Falls through, so lifting the last finger and lifting any extra finger both
                    // end the gesture.
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Drag rebuilds from the snapshot. With the start at (100, 100) and the
                        // finger at (130, 90), the image is translated by (30, -10) on top of the
                        // transform the gesture began with.
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            float dx = event.getX() - start.x;
                            float dy = event.getY() - start.y;
                            matrix.postTranslate(dx, dy);
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            // The scale is relative to the start spacing: fingers 100 pixels apart
                            // that move to 150 give a scale of 1.5 around the view center.
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                float scale = newDist / oldDist;
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }

                            if (lastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                                // The rotation is the change in angle since the second finger
                                // landed; going from 10 to 40 degrees rotates by 30. The pivot is
                                // the transform's translation plus half the view size times the
                                // current x scale.
                                newRot = rotation(event);
                                float r = newRot - d;
                                float[] values = new float[9];
                                matrix.getValues(values);
                                float tx = values[2];
                                float ty = values[5];
                                float sx = values[0];
                                float xc = (v.getWidth() / 2) * sx;
                                float yc = (v.getHeight() / 2) * sx;
                                matrix.postRotate(r, tx + xc, ty + yc);
                            }
                        }
                        break;
                }
                // Applied after every event, including down and up, where the matrix is unchanged.
                mImageView.setImageMatrix(matrix);
                bmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                        Bitmap.Config.RGB_565);
                Canvas c = new Canvas(bmap);
                v.draw(c);

                return true;
            }
        });


        topmenu = findViewById(R.id.topmenu);

        ratioscroll = findViewById(R.id.ratioscroll);
        shapescroll = findViewById(R.id.shapescroll);
        close1 = findViewById(R.id.close1);

        // Top close button. With no image it returns to MainActivity; if imagesaved is set it
        // simply finishes; otherwise it asks whether to save first.
        close1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                freeMemory();
                Const.navtrack = 0;
                if (Const.imguri == null && Const.bmp_view == null) {
                    Intent intent = new Intent(CropActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }


                else if (imagesaved) {

                    finish();

                } else {

                    // Dialog buttons: button saves, button1 discards, and button2 only dismisses.
                    // The dialog is cancelable, so back or an outside tap also just dismisses it.
                    final Dialog dialog = new Dialog(CropActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.exit);
                    titleView = dialog.findViewById(R.id.textView);
                    titleView.setText("Do you want to save this image ?");
                    titleView.setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);

                    Button yes = dialog.findViewById(R.id.button);
                    Button close = dialog.findViewById(R.id.button1);
                    Button cancel = dialog.findViewById(R.id.button2);
                    yes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            freeMemory();
                            // imgsave writes the file and fills the shared slot. Navigation
                            // follows only when the file was written and imgsts is 0, and imgsts
                            // is set to 0 again afterward.
                            if (imgsave() != null && Const.imgsts == 0) {
                                dialog.cancel();
                                Intent intent = new Intent(CropActivity.this,
                                        MainActivity.class);
                                startActivity(intent);
                                finish();
                                Const.imgsts = 0;
                            }


                        }
                    });
                    close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            freeMemory();
                            // On discard, Const.imgsts picks the destination: MainActivity when it
                            // is 0, otherwise ColorsView with tabsts reset to 0. imguri is cleared
                            // so the next visit to this screen starts without the old picture.
                            if (Const.imgsts == 0) {
                                imagesaved = false;
                                dialog.cancel();

                                Const.imguri = null;
                                Intent intent = new Intent(CropActivity.this,
                                        MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                imagesaved = false;
                                dialog.cancel();

                                Const.imguri = null;
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                Const.tabsts = 0;
                                Intent intent = new Intent(CropActivity.this,
                                        ColorsView.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();

                        }
                    });
                    dialog.show();

                }

            }
        });
        close = findViewById(R.id.close);
        // Bottom close button. Its first branch matches close1, but once imagesaved is true a tap
        // does nothing. Its dialog's discard path may show an interstitial before leaving.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Const.navtrack = 0;
                if (Const.imguri == null && Const.bmp_view == null) {
                    Intent intent = new Intent(CropActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (!imagesaved) {

                    final Dialog dialog = new Dialog(CropActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.exit);
                    titleView = dialog.findViewById(R.id.textView);
                    titleView.setText("Do you want to save this image ?");
                    titleView.setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);

                    Button yes = dialog.findViewById(R.id.button);
                    Button close = dialog.findViewById(R.id.button1);
                    Button cancel = dialog.findViewById(R.id.button2);
                    yes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            // Same save rule as close1's dialog, but getpicsts is also reset, so
                            // later crops go to old_bitmap unless getpicsts is set to 1 again.
                            if (imgsave() != null && Const.imgsts == 0) {
                                dialog.cancel();
                                Intent intent = new Intent(CropActivity.this,
                                        MainActivity.class);
                                startActivity(intent);
                                finish();
                                Const.imgsts = 0;
                                Const.getpicsts = 0;
                            }

                        }
                    });
                    close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            // The listener is attached before show, so leaving happens in
                            // onInterstitialDismissed, after the user closes the ad. The other ad
                            // callbacks do nothing.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // On dismiss, imgsts 0 opens MainActivity; otherwise the
                                        // activity only finishes and returns to the screen beneath
                                        // it, unlike close1's dialog, which opens ColorsView. Both
                                        // paths reset imgsts, imguri and imagesaved.
                                        if (Const.imgsts == 0) {
                                            imagesaved = false;
                                            dialog.cancel();
                                            Const.imgsts = 0;
                                            Const.imguri = null;
                                            Intent intent = new Intent(CropActivity.this,
                                                    MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            imagesaved = false;
                                            dialog.cancel();
                                            Const.imgsts = 0;
                                            Const.imguri = null;
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            Const.tabsts = 0;
                                            finish();
                                        }

                                    }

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
                                });
                                interstitialAd.show();
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    if (interstitialAd.isAdInvalidated()) {
                                        return;
                                    }
                                }
                            } else {

                                // Without a loaded ad, the same two routes are taken immediately.
                                if (Const.imgsts == 0) {
                                    imagesaved = false;
                                    dialog.cancel();
                                    Const.imgsts = 0;
                                    Const.imguri = null;
                                    Intent intent = new Intent(CropActivity.this,
                                            MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    imagesaved = false;
                                    dialog.cancel();
                                    Const.imgsts = 0;
                                    Const.imguri = null;
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    Const.tabsts = 0;
                                    finish();
                                }
                            }
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            dialog.cancel();

                        }
                    });
                    dialog.show();

                }
            }

        });
        // Both rotate buttons turn only the free-crop view, by -90 and 90 degrees. The ratio and
        // shape views pick up the rotation when their tabs copy the free-crop result. Nothing
        // happens without an image.
        rotate1 = findViewById(R.id.rotateleft);
        rotate1.setVisibility(View.VISIBLE);
        rotate1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (Const.imguri != null || Const.bmp_view != null) {
                    mCropImageView.rotateImage(-90);

                }

            }

        });
        rotate = findViewById(R.id.rotat);
        rotate.setVisibility(View.VISIBLE);
        rotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (Const.imguri != null || Const.bmp_view != null) {

                    mCropImageView.rotateImage(90);
                }
            }

        });

        crop1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Centers the tapped button in the strip. With a left edge of 400, a button width
                // of 100 and a strip width of 600, the offset is 400 - 300 + 50 = 150, so the
                // button's center at 450 lands at 300, the strip's middle.
                scrollX = (crop1.getLeft() - ratioscroll.getWidth() / 2)
                        + crop1.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);
                // Each ratio button highlights itself, clears the other nine, and sets the ratio
                // view's aspect ratio as width, height. The other nine buttons repeat this pattern
                // with their own ratios.
                crop1.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(1, 1);
            }

        });
        crop2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop2.getLeft() - ratioscroll.getWidth() / 2)
                        + crop2.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop2.setBackgroundResource(R.drawable.bgstickers);
                crop1.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(2, 3);
            }

        });
        crop3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop3.getLeft() - ratioscroll.getWidth() / 2)
                        + crop3.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop3.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(3, 4);
            }

        });
        crop4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop4.getLeft() - ratioscroll.getWidth() / 2)
                        + crop4.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop4.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(4, 3);
            }

        });
        crop5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop5.getLeft() - ratioscroll.getWidth() / 2)
                        + crop5.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop5.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(4, 6);
            }

        });
        crop6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop6.getLeft() - ratioscroll.getWidth() / 2)
                        + crop6.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop6.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(6, 4);
            }

        });
        crop7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop7.getLeft() - ratioscroll.getWidth() / 2)
                        + crop7.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop7.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(7, 8);
            }

        });
        crop8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop8.getLeft() - ratioscroll.getWidth() / 2)
                        + crop8.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop8.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(8, 7);
            }

        });
        crop9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop9.getLeft() - ratioscroll.getWidth() / 2)
                        + crop9.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop9.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                crop10.setBackgroundResource(0);
                imageCropView.setAspectRatio(9, 16);
            }

        });
        crop10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (crop10.getLeft() - ratioscroll.getWidth() / 2)
                        + crop10.getWidth() / 2;
                ratioscroll.smoothScrollTo(scrollX, 0);

                crop10.setBackgroundResource(R.drawable.bgstickers);
                crop2.setBackgroundResource(0);
                crop3.setBackgroundResource(0);
                crop4.setBackgroundResource(0);
                crop5.setBackgroundResource(0);
                crop6.setBackgroundResource(0);
                crop7.setBackgroundResource(0);
                crop8.setBackgroundResource(0);
                crop9.setBackgroundResource(0);
                crop1.setBackgroundResource(0);
                imageCropView.setAspectRatio(16, 9);
            }

        });

        shape1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Shape buttons center themselves the same way as the ratio buttons, highlight
                // only themselves, and swap the mask drawable.
                scrollX = (shape1.getLeft() - shapescroll.getWidth() / 2)
                        + shape1.getWidth() / 2;
                shapescroll.smoothScrollTo(scrollX, 0);
                shape1.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                // Where this drawable is opaque, the image is erased on save; where it is
                // transparent, the image is kept.
                shape.setBackgroundResource(R.drawable.crop1);
            }

        });
        shape2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (shape2.getLeft() - shapescroll.getWidth() / 2)
                        + shape2.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape2.setBackgroundResource(R.drawable.bgstickers);
                shape1.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop2);
            }

        });
        shape3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (shape3.getLeft() - shapescroll.getWidth() / 2)
                        + shape3.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape3.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop3);
            }

        });
        shape4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollX = (shape4.getLeft() - shapescroll.getWidth() / 2)
                        + shape4.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape4.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop4);
            }

        });
        shape5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                scrollX = (shape5.getLeft() - shapescroll.getWidth() / 2)
                        + shape5.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape5.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop5);
            }

        });
        shape6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                scrollX = (shape6.getLeft() - shapescroll.getWidth() / 2)
                        + shape6.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape6.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop6);
            }

        });
        shape7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                scrollX = (shape7.getLeft() - shapescroll.getWidth() / 2)
                        + shape7.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape7.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop7);
            }

        });
        shape8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                scrollX = (shape8.getLeft() - shapescroll.getWidth() / 2)
                        + shape8.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape8.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop8);
            }

        });
        shape9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                scrollX = (shape9.getLeft() - shapescroll.getWidth() / 2)
                        + shape9.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape9.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop9);
            }

        });
        shape10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                scrollX = (shape10.getLeft() - shapescroll.getWidth() / 2)
                        + shape10.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape10.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape12.setBackgroundResource(0);
                shape.setBackgroundResource(R.drawable.crop10);
            }

        });
        shape11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                scrollX = (shape11.getLeft() - shapescroll.getWidth() / 2)
                        + shape11.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape11.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape10.setBackgroundResource(0);
                shape12.setBackgroundResource(0);

                shape.setBackgroundResource(R.drawable.crop11);
            }

        });
        shape12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                scrollX = (shape12.getLeft() - shapescroll.getWidth() / 2)
                        + shape12.getWidth() / 2;

                shapescroll.smoothScrollTo(scrollX, 0);
                shape12.setBackgroundResource(R.drawable.bgstickers);
                shape2.setBackgroundResource(0);
                shape3.setBackgroundResource(0);
                shape4.setBackgroundResource(0);
                shape5.setBackgroundResource(0);
                shape6.setBackgroundResource(0);
                shape7.setBackgroundResource(0);
                shape8.setBackgroundResource(0);
                shape9.setBackgroundResource(0);
                shape1.setBackgroundResource(0);
                shape11.setBackgroundResource(0);
                shape10.setBackgroundResource(0);

                shape.setBackgroundResource(R.drawable.crop12);
            }

        });

        freecrop = findViewById(R.id.freecrop);
        ratios = findViewById(R.id.ratio);
        shapes = findViewById(R.id.shapes);
        ok = findViewById(R.id.done);

        freecrop.setBackgroundResource(R.drawable.bgstickers1);
        freecrop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The four tab highlights are kept exclusive by hand in each tab listener.
                freecrop.setBackgroundResource(R.drawable.bgstickers1);
                ratios.setBackgroundResource(0);
                shapes.setBackgroundResource(0);
                ok.setBackgroundResource(0);
                // Free crop mode shows only the free-crop view and the top menu with the rotate
                // buttons, and hides close1. The empty branch leaves the layout alone when there
                // is no image.
                if (Const.imguri == null && Const.bmp_view == null) {
                } else {
                    close1.setVisibility(View.GONE);
                    imageCropView.setVisibility(View.GONE);
                    cs.setVisibility(View.GONE);
                    mCropImageView.setVisibility(View.VISIBLE);
                    shapescroll.setVisibility(View.GONE);
                    ratioscroll.setVisibility(View.GONE);
                    topmenu.setVisibility(View.VISIBLE);
                }

            }

        });

        ratios.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                freecrop.setBackgroundResource(0);
                ratios.setBackgroundResource(R.drawable.bgstickers1);
                shapes.setBackgroundResource(0);
                ok.setBackgroundResource(0);
                if (Const.imguri == null && Const.bmp_view == null) {
                } else {
                    close1.setVisibility(View.VISIBLE);
                    // Each tap re-seeds the ratio view from the free-crop view's current crop, so
                    // the fixed ratio applies to the already cropped and rotated picture. A crop
                    // made in the ratio view is replaced the next time this tab is tapped.
                    Bitmap cropped = mCropImageView.getCroppedImage();
                    imageCropView.setImageBitmap(cropped);
                    mCropImageView.setVisibility(View.GONE);
                    imageCropView.setVisibility(View.VISIBLE);
                    cs.setVisibility(View.GONE);
                    ratioscroll.setVisibility(View.VISIBLE);
                    shapescroll.setVisibility(View.GONE);
                    topmenu.setVisibility(View.GONE);
                }

            }

        });

        shapes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                freecrop.setBackgroundResource(0);
                ratios.setBackgroundResource(0);
                ok.setBackgroundResource(0);
                shapes.setBackgroundResource(R.drawable.bgstickers1);
                if (Const.imguri == null && Const.bmp_view == null) {
                } else {
                    close1.setVisibility(View.VISIBLE);
                    // The shape view also gets the free-crop result; the mask and shape strip are
                    // shown and the top menu hidden.
                    Bitmap cropped = mCropImageView.getCroppedImage();
                    mImageView.setImageBitmap(cropped);
                    mCropImageView.setVisibility(View.GONE);
                    cs.setVisibility(View.VISIBLE);
                    imageCropView.setVisibility(View.GONE);
                    shapescroll.setVisibility(View.VISIBLE);
                    ratioscroll.setVisibility(View.GONE);
                    topmenu.setVisibility(View.GONE);
                }

            }

        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                freecrop.setBackgroundResource(0);
                ratios.setBackgroundResource(0);
                shapes.setBackgroundResource(0);
                ok.setBackgroundResource(R.drawable.bgstickers1);

                // Done acts only when cropres is 1, so with no image loaded it only changes
                // highlights and clears the cache. The first visible view wins: the ratio view,
                // then the free-crop view, otherwise shape mode.
                if (Const.cropres == 1) {
                    Const.okval = 1;
                    if (imageCropView.getVisibility() == View.VISIBLE) {
                        Bitmap cropped3 = imageCropView.getCroppedImage();
                        Log.d("cropped.getHeight(): " + cropped3.getHeight(), "cropped: " + cropped3.getByteCount());
                        // Shrunk by getResizedBitmap. getpicsts 1 sends the result to
                        // background_view, any other value to old_bitmap.
                        Bitmap resizedBitmap = getResizedBitmap(cropped3, cropped3.getHeight());
                        if (Const.getpicsts == 1) {
                            Const.background_view = resizedBitmap;

                        } else {
                            Const.old_bitmap = resizedBitmap;
                        }


                    } else if (mCropImageView.getVisibility() == View.VISIBLE) {
                        Bitmap cropped2 = mCropImageView.getCroppedImage();
                        Log.d("itemsize0: " + cropped2.getByteCount(), "itemgetHeight: " + cropped2.getHeight());

                        Bitmap resizedBitmap = getResizedBitmap(cropped2, cropped2.getHeight());
                        Log.d("itemsize: " + resizedBitmap.getByteCount(), "itemgetHeight: " + resizedBitmap.getHeight());

                        if (Const.getpicsts == 1) {
                            Const.background_view = resizedBitmap;

                        } else {
                            Const.old_bitmap = resizedBitmap;
                        }

                    } else {

                        // Shape mode captures what is on screen: the image view's drawing cache
                        // holds the transformed picture and the mask's cache holds the shape. Each
                        // is copied before destroyDrawingCache releases the cache bitmap.
                        mImageView.setDrawingCacheEnabled(true);
                        mImageView.buildDrawingCache();
                        Bitmap bmap1 = mImageView.getDrawingCache();

                        Bitmap catchedimg = Bitmap.createBitmap(bmap1, 0, 0, bmap1.getWidth(),
                                bmap1.getHeight());
                        mImageView.destroyDrawingCache();
                        shape.setDrawingCacheEnabled(true);
                        shape.buildDrawingCache();
                        Bitmap catchedimg1 = shape.getDrawingCache();

                        Bitmap shapebmp = Bitmap.createBitmap(catchedimg1, 0, 0, catchedimg1.getWidth(),
                                catchedimg1.getHeight());
                        shape.destroyDrawingCache();
                        // imageshape stores the cut result in background_view or old_bitmap, and
                        // in croppedBitmap.
                        imageshape(catchedimg, shapebmp);

                    }

                    // Const.navtrack selects the next screen. 0 and 1 go to MainActivity and reset
                    // imgsts, getpicsts and change. Each value from 2 to 9 opens its own screen
                    // and sets navtrack back to 0; 2 and 4 both open CutActivity, with 4 also
                    // setting echoval, and 8 sets textsticker. Any other value leaves the user on
                    // this screen.
                    if (Const.navtrack == 0 || Const.navtrack == 1) {
                        Intent intent = new Intent(CropActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                        Const.imgsts = 0;
                        Const.getpicsts = 0;
                        Const.change = 0;
                    } else if (Const.navtrack == 2) {
                        Intent intent = new Intent(CropActivity.this,
                                CutActivity.class);
                        startActivity(intent);
                        finish();
                        Const.navtrack = 0;
                    } else if (Const.navtrack == 3) {
                        Intent intent = new Intent(CropActivity.this,
                                EraseActivity.class);
                        startActivity(intent);
                        finish();
                        Const.navtrack = 0;
                    } else if (Const.navtrack == 4) {
                        Const.echoval = 1;
                        Intent intent = new Intent(CropActivity.this,
                                CutActivity.class);
                        startActivity(intent);
                        finish();
                        Const.navtrack = 0;
                    } else if (Const.navtrack == 5) {
                        Intent intent = new Intent(CropActivity.this,
                                SuitBlur.class);
                        startActivity(intent);
                        finish();
                        Const.navtrack = 0;
                    } else if (Const.navtrack == 6) {
                        Intent intent = new Intent(CropActivity.this,
                                SplashEffect.class);
                        startActivity(intent);
                        finish();
                        Const.navtrack = 0;
                    } else if (Const.navtrack == 7) {
                        Intent intent = new Intent(CropActivity.this,
                                Framecut.class);
                        startActivity(intent);
                        finish();
                        Const.navtrack = 0;
                    }else if (Const.navtrack == 8) {
                        Const.textsticker = 1;
                        Intent intent = new Intent(CropActivity.this,
                                ColorsView.class);
                        startActivity(intent);
                        finish();
                        Const.navtrack = 0;
                    }else if(Const.navtrack == 9){
                        Intent intent = new Intent(CropActivity.this,
                                Colors.class);
                        startActivity(intent);
                        finish();
                        Const.navtrack = 0;
                    }

                    // Cleared whichever route was taken, so another Done tap does nothing until a
                    // new image is loaded.
                    Const.cropres = 0;
                    Const.imguri = null;
                }
                deleteCache(getApplicationContext());

            }

        });

    }

    /**
     * Distance between the first two pointers; fingers at (0, 0) and (30, 40) are 50 pixels apart.
     * Both callers run it only while two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The event argument is not used. The integer halves of the view's width and height become the
     * pivot, so a 1081-pixel-wide view gives 540.
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Zoom always pivots around the center of the image view
        point.set(mImageView.getWidth() / 2, mImageView.getHeight() / 2);
    }

    /**
     * Determine the rotation of the two pointers.
     */
    private float rotation(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        // atan2 gives -180 to 180 degrees. Pointer 0 at (100, 100) and pointer 1 at (0, 0) give
        // atan2(100, 100), which is 45 degrees. Only the difference between two such angles is
        // used, as the rotation in onTouch.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clearing after super drops everything super just wrote, so a recreated activity starts
        // from the layout defaults and gets its image from the Const fields.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Asks for storage reading and the camera in one request, the two permissions checkPermission
     * requires.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Builds a chooser over every activity that can supply an image through ACTION_GET_CONTENT,
     * with one explicit intent each. The system documents activity becomes the main entry when
     * present, otherwise the last one listed; the rest are offered as extra initial intents.
     */
    public Intent getPickImageChooserIntentgallery() {
        // Determine Uri of camera image to save.
        System.out.println("Bitmap12");
        Uri outputFileUri = getCaptureImageOutputUri();

        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);

        galleryIntent.setType("image/*");

        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(
                galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(
                    res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }

        // Use the last intent as main one, unless the documents UI is present
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName()
                    .equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is removed from the extras so it is not listed twice in the chooser.
        allIntents.remove(mainIntent);
        // Create a chooser from the main  intent
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select Source");
        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                allIntents.toArray(new Parcelable[allIntents.size()]));
        System.out.println("Bitmap123");
        return chooserIntent;
    }

    /**
     * Used by the camera button. It creates one explicit capture intent per camera app, each told
     * to write its photo to the external-cache Uri, so onActivityResult can read it back by the
     * same Uri. The main and extra intents are picked as in the gallery version.
     */
    public Intent getPickImageChooserIntent() {
        // Determine Uri of camera image to save.
        Uri outputFileUri = getCaptureImageOutputUri();

        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(
                captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(
                    res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            // With EXTRA_OUTPUT the camera writes the picture to that file, and the returned
            // intent usually carries no data Uri, which getPickImageResultUri treats as a capture.
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            allIntents.add(intent);
        }

        // Use the last intent as main one, unless the documents UI is present
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName()
                    .equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);

        // Create a chooser from the main  intent
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");

        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;
    }

    /**
     * Get URI to image received from capture by camera.
     * @return URI of image from camera
     */
    private Uri getCaptureImageOutputUri() {
        // The file name is the same every time, so each capture replaces the previous one. Without
        // external cache storage this returns null, EXTRA_OUTPUT is left off, and
        // getPickImageResultUri also yields null for a capture.
        Uri outputFileUri = null;
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            outputFileUri = Uri.fromFile(new File(externalCacheDir.getPath(), " img.jpg"));
        }
        return outputFileUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is treated as an image pick; a cancelled pick leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            Uri imageUri = getPickImageResultUri(data);
            // A picked image replaces the current one in all three views and enables Done when it
            // loads.
            Const.cropres = 1;
            Const.imguri = imageUri;
            Bitmap bitmap = getBitmap(Const.imguri);
            if (bitmap == null) Const.cropres = 0;
            System.out.println("result" + Const.imguri);
            System.out.println("Bitmap1234");
            mainlayout.setVisibility(View.VISIBLE);
            imageCropView.setImageBitmap(bitmap);
            mImageView.setImageBitmap(bitmap);
            mCropImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Decides where the picture is. No intent or no data Uri means a camera capture into the cache
     * file. A data Uri counts as a capture only when the action is ACTION_IMAGE_CAPTURE; otherwise
     * the Uri returned by the gallery app is used.
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }


    /**
     * Cuts the shape out of the captured image. The image is scaled to the mask's size and drawn
     * into an ARGB_8888 bitmap so alpha is kept. The mask is then drawn over it with DST_OUT,
     * which keeps the image only where the mask is transparent and fades it where the mask is
     * partly transparent.
     */
    private void imageshape(final Bitmap bm, Bitmap bmpzoomout1) {
        int width = bmpzoomout1.getWidth();
        int height = bmpzoomout1.getHeight();

        Bitmap scaleImage1 = Bitmap.createScaledBitmap(bm, width, height, true);
        Bitmap mFinalBitmap = Bitmap.createBitmap(scaleImage1.getWidth(),
                scaleImage1.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas can = new Canvas(mFinalBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        can.drawBitmap(scaleImage1, 0, 0, null);
        can.drawBitmap(bmpzoomout1, 0, 0, paint);
        paint.setXfermode(null);

        // The result is stored in the shared slot chosen by getpicsts, and also in croppedBitmap,
        // because imgsave writes croppedBitmap to disk. Both copies are halved by getResizedBitmap.
        if (Const.getpicsts == 1) {

            Const.background_view = mFinalBitmap;
            Const.background_view = getResizedBitmap(Const.background_view, Const.background_view.getHeight());

            croppedBitmap = mFinalBitmap;
            croppedBitmap = getResizedBitmap(croppedBitmap, croppedBitmap.getHeight());

        } else {
            Const.old_bitmap = mFinalBitmap;
            Const.old_bitmap = getResizedBitmap(Const.old_bitmap, Const.old_bitmap.getHeight());

            croppedBitmap = mFinalBitmap;
            croppedBitmap = getResizedBitmap(croppedBitmap, croppedBitmap.getHeight());
        }

    }

    /**
     * Fits the image to maxSize on its longer side, keeping the aspect ratio, then halves both
     * sides, truncating to whole pixels. With maxSize equal to the image height, as every caller
     * here passes, 800x1200 becomes 400x600, while 1200x800 gets width 800 and height 533, then
     * becomes 400x266.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        System.out.println("bitmapRatio" + bitmapRatio);
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, width / 2, height / 2, true);
    }

    /**
     * Loads the image behind a content or file Uri, downsampled toward about two million pixels
     * and turned upright according to its EXIF rotation tag. Returns null on I/O error.
     */
    private Bitmap getBitmap(Uri selectedImage) {
        Bitmap selectedImageBitmap = null;

        try {
            InputStream input = this.getContentResolver().openInputStream(
                    selectedImage);
            ExifInterface ei;
            // Above API 23, EXIF is read from the open stream. Otherwise it is read from the Uri
            // path, which only resolves for file-style Uris. Reading EXIF consumes the stream, so
            // a fresh one is opened for the bounds decode.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                ei = new ExifInterface(input);
            else
                ei = new ExifInterface(selectedImage.getPath());
            // A missing orientation tag reads as ORIENTATION_NORMAL, and the bitmap is then
            // returned unrotated.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            input.close();
            input = this.getContentResolver().openInputStream(selectedImage);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();
            int originalSize = 1;
            // Finds the smallest factor n for which width times height divided by n squared is at
            // most two million pixels. A 4000x3000 photo gives 12 million at n = 1, 3 million at n
            // = 2 and 1.33 million at n = 3, so the loop stops at 3. The factor is lowered to 2
            // below, so the decode lands near 3 million pixels.
            while ((onlyBoundsOptions.outWidth * onlyBoundsOptions.outHeight * (1 / Math
                    .pow(originalSize, 2))) > 2000 * 1000) {
                originalSize++;
            }

            // A third stream is needed for the real decode, because the bounds pass read through
            // the second one.
            input = this.getContentResolver().openInputStream(selectedImage);
            // An image already within the budget is decoded directly. EXIF orientation is
            // applied below on both paths.
            if (originalSize <= 1) {
                // Small enough to decode at full size
                selectedImageBitmap = BitmapFactory.decodeStream(input);
            } else {
                // BitmapFactory rounds inSampleSize down to a power of two, so a factor such as 3
                // decodes as 2.
                originalSize--;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = originalSize;
                selectedImageBitmap = BitmapFactory.decodeStream(input, null,
                        bitmapOptions);
            }
            input.close();
            // Only the three pure rotations are applied; mirrored or transposed orientations fall
            // through, and the bitmap is returned as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(selectedImageBitmap, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(selectedImageBitmap, 180);

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(selectedImageBitmap, 270);
            }
            System.gc();
            return selectedImageBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a rotated copy and recycles the input, so callers must use only the returned bitmap.
     * A 4000x3000 input rotated 90 degrees comes back 3000x4000.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Saves what the visible view shows. The same three-way choice as Done sets croppedBitmap and
     * the Const slot, then the bitmap is written as a timestamped JPEG in the photo folder.
     * Returns the file's absolute path, or null when the folder or file cannot be written.
     */
    public String imgsave() {

        // Ratio view first, then free-crop view, as in Done; each result is halved by
        // getResizedBitmap before it is stored.
        if (imageCropView.getVisibility() == View.VISIBLE) {
            freeMemory();
            croppedBitmap = imageCropView.getCroppedImage();
            croppedBitmap = getResizedBitmap(croppedBitmap, croppedBitmap.getHeight());
            if (Const.getpicsts == 1) {
                Const.background_view = croppedBitmap;

            } else {
                Const.old_bitmap = croppedBitmap;
            }

        } else if (mCropImageView.getVisibility() == View.VISIBLE) {
            croppedBitmap = mCropImageView.getCroppedImage();
            croppedBitmap = getResizedBitmap(croppedBitmap, croppedBitmap.getHeight());
            if (Const.getpicsts == 1) {
                Const.background_view = croppedBitmap;

            } else {
                Const.old_bitmap = croppedBitmap;
            }

        } else {
            // In shape mode, imageshape sets croppedBitmap and the Const slot itself.
            mImageView.setDrawingCacheEnabled(true);
            mImageView.buildDrawingCache();
            Bitmap bmap1 = mImageView.getDrawingCache();

            Bitmap catchedimg = Bitmap.createBitmap(bmap1, 0, 0, bmap1.getWidth(),
                    bmap1.getHeight());
            mImageView.destroyDrawingCache();
            shape.setDrawingCacheEnabled(true);
            shape.buildDrawingCache();
            Bitmap catchedimg1 = shape.getDrawingCache();

            Bitmap shapebmp = Bitmap.createBitmap(catchedimg1, 0, 0, catchedimg1.getWidth(),
                    catchedimg1.getHeight());
            shape.destroyDrawingCache();
            imageshape(catchedimg, shapebmp);

        }
        // The path is built under the public external storage root. If the folder is missing and
        // cannot be created, or the file cannot be written, null is returned and the callers stay
        // on this screen.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, AppUtility.photodir);

        if (!myDir.exists()) {

            // mkdirs also creates missing parent folders; false here means the folder was not
            // created.
            if (!myDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Names have a resolution of one second, so two saves within the same second share a name
        // and the later one replaces the earlier file.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

        File mediaFile = new File(myDir.getPath() + File.separator
                + "IMG_" + sdf.format(date) + ".jpg");
        Log.e("PATH", mediaFile.getAbsolutePath());
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(mediaFile);

            // croppedBitmap must have been set by one of the three branches above. The JPEG has no
            // alpha, so shape-cut transparent areas are written without transparency.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // The toast appears once compress returns, before the stream is flushed and closed, so
            // a failure while closing still returns null after the toast.
            Toast.makeText(this, "Saved Successfully", Toast.LENGTH_SHORT)
                    .show();
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(this,
                new String[]{mediaFile.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        // The path is returned at once. The media scan runs asynchronously, and its callback only
        // logs the path and the content Uri.
        return mediaFile.getAbsolutePath();
    }

    /**
     * Round-trips the bitmap through an in-memory JPEG at quality 10 and returns a new, heavily
     * compressed decode with no alpha; the input bitmap is left as it was.
     */
    private Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
        ByteArrayInputStream is = new ByteArrayInputStream(stream.toByteArray());
        return BitmapFactory.decodeStream(is);

    }

    /**
     * The camera button needs both grants; if either is missing, requestPermission asks for both.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Deletes the cache directory with its contents. Any exception is swallowed, so a failure
     * leaves behind whatever was not yet removed.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, children before their directory, because File.delete removes only empty
     * directories. The first failure stops the walk and returns false, leaving the remaining
     * entries. A null or nonexistent path also returns false.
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
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the cache a last time before the activity goes away, matching the clear in
        // onCreate.
        deleteCache(getApplicationContext());
        super.onDestroy();
    }


    /**
     * Both native ad callbacks are empty, so the ads requested in onCreate have no effect on this
     * screen.
     */
    @Override
    public void onAdsLoaded() {

    }

    @Override
    public void onAdError(AdError adError) {

    }
}
