/*
 * Provides a full-screen translucent dialog for editing the text, color, typeface and size of a
 * BubbleTextView1 bubble. setBubbleTextView copies the bubble's text and style into one EditText,
 * which is held in a static field so that the static getters can read it. The font and color
 * buttons open pickers that restyle that EditText. done() checks the length, then dismisses the
 * dialog and hands the text to the CompleteCallBack, after an interstitial ad if one has loaded.
 * Back dismisses the dialog and, depending on Const values, may remove an empty bubble from one of
 * several screens' static view lists and containers.
 */
package com.PeldaTro.couple.photoeditor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PeldaTro.couple.photoeditor.ColorsView1;
import com.PeldaTro.couple.photoeditor.Const;
import com.PeldaTro.couple.photoeditor.Five;
import com.PeldaTro.couple.photoeditor.Four;
import com.PeldaTro.couple.photoeditor.R;
import com.PeldaTro.couple.photoeditor.Six;
import com.PeldaTro.couple.photoeditor.Three;
import com.PeldaTro.couple.photoeditor.Two;
import com.PeldaTro.couple.photoeditor.adapter.FontsAdapter;
import com.PeldaTro.couple.photoeditor.util.FontProvider;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.List;

/**
 * Implements NativeAdsManager.Listener so the ads manager created in initView can report to this
 * dialog; both of those callbacks do nothing here.
 */
public class BubbleInputDialog1 extends Dialog implements NativeAdsManager.Listener {

    private String interstiaid;
    private String banner;
    String native_id;

    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private NativeAdsManager mNativeAdsManager;
    private final static int MAX_COUNT = 33;
    private TextView tv_show_count;
    private ConstraintLayout adView;
    private BottomNavigationView bottomNavigationView;
    private LinearLayout font_layer, color_layer, sizeinc_layer, sizedesc_layer, done_layer;
    private Button font, txtcolor, sizeinc, sizedesc;


    public static int tcolor = Color.BLACK;

    public interface CompleteCallBack {
        void onComplete(View view, String text);
    }

    /**
     * Pixel size copied from the bubble in setBubbleTextView and stepped by one pixel by the size
     * methods; it is static, so every dialog instance shares it.
     */
    private static float textsize;
    private BubbleTextView1 bubbleTextView;
    private FontProvider fontProvider;
    private CompleteCallBack mCompleteCallBack;
    /**
     * A bubble whose stored string equals this empty value is treated as new, so the field is
     * reset instead of filled.
     */
    private final String defaultStr = "";
    private Context mContext;
    /**
     * Each initView overwrites this field, so the static getters and every instance's handlers act
     * on the EditText of the most recently built dialog.
     */
    public static EditText et_bubble_input;
    /**
     * Holds the last typeface picked from the font list.
     */
    private static Typeface fonttype;
    private TextView tv_action_done;

    /**
     * No bubble is set by this constructor; setBubbleTextView must run before back is pressed,
     * because onBackPressed reads bubbleTextView.getmStr().
     */
    public BubbleInputDialog1(Context context) {
        // The translucent no-title theme lets the screen underneath show around the dialog's
        // content.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;

        initView();
    }

    public BubbleInputDialog1(Context context, BubbleTextView1 bubbleTextView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        this.bubbleTextView = bubbleTextView;
        initView();
    }

    /**
     * These static getters read the shared EditText, so they throw a NullPointerException if no
     * dialog has been constructed yet.
     */
    public static int getTextColor() {
        return et_bubble_input.getCurrentTextColor();
    }

    public static Typeface getTextfont() {
        return et_bubble_input.getTypeface();
    }

    /**
     * Returns pixels, the same unit that setBubbleTextView and the size steps use.
     */
    public static float getTextSize() {
        return et_bubble_input.getTextSize();
    }

    public static String getText() {
        return et_bubble_input.getText().toString();
    }


    /**
     * textsize is taken from the bubble in both branches, so size steps start from the bubble's
     * size even when the field is reset. For example, a bubble at 42px gives textsize 42, and one
     * increase makes the field 43px.
     */
    public void setBubbleTextView(BubbleTextView1 bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        textsize = bubbleTextView.getTextSize();
        if (defaultStr.equals(bubbleTextView.getmStr())) {
            et_bubble_input.setText("");


            // The one-argument setTextSize uses sp, unlike the pixel calls elsewhere in this
            // class.
            et_bubble_input.setTextSize(14);
            et_bubble_input.setTextColor(Color.BLACK);

            // A null typeface returns the field to the default typeface.
            et_bubble_input.setTypeface(null);
        } else {
            et_bubble_input.setText(bubbleTextView.getmStr());

            // keep the cursor at the end of the existing text
            et_bubble_input.setSelection(bubbleTextView.getmStr().length());
            // getTextSize returns pixels on a TextView, so the size is applied in pixels too.
            et_bubble_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, bubbleTextView.getTextSize());
            et_bubble_input.setTextColor(bubbleTextView.getTextColor());
            et_bubble_input.setTypeface(bubbleTextView.getTypeface());
        }


    }

    /**
     * The window flags and requestWindowFeature are applied before setContentView, because Android
     * rejects feature requests once content has been added.
     */
    private void initView() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_text);


        // Placement ids come from string resources. The native manager asks for 5 ads, and the
        // interstitial starts loading now so done() can show it if loading has finished by then.
        banner = getContext().getString(R.string.fbbanner);
        nativeBannerAd = new NativeBannerAd(getContext(), banner);
        native_id = getContext().getString(R.string.fbNative);
        mNativeAdsManager = new NativeAdsManager(getContext(), native_id, 5);
        mNativeAdsManager.setListener(this);
        mNativeAdsManager.loadAds();

        interstiaid = getContext().getString(R.string.fbinterstial);
        interstitialAd = new InterstitialAd(getContext(), interstiaid);
        interstitialAd.loadAd();


        fontProvider = new FontProvider(mContext.getResources());

        // Replaces the shared static EditText with this dialog's field.
        et_bubble_input = findViewById(R.id.et_bubble_input);
        LinearLayout close = findViewById(R.id.close);

        LinearLayout lfont = findViewById(R.id.font);
        LinearLayout lcolor = findViewById(R.id.color);
        LinearLayout done = findViewById(R.id.done);

        // Tapping the field focuses it and asks for the keyboard with an implicit request.
        et_bubble_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_bubble_input.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Close behaves exactly like back, so the empty-bubble removal in onBackPressed applies
        // here too.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                changeTextEntityFont();
            }
        });
        lcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeTextEntityColor();

            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                done();
            }
        });

    }


    /**
     * The keyboard is requested 500 ms after the dialog is shown.
     */
    @Override
    public void show() {
        super.show();
        // The runnable is never removed, so it checks that the dialog is still showing.
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so show must be called from a thread
        // that has one, normally the main thread.
        handler.postDelayed(new Runnable() {

            public void run() {
                if (!isShowing()) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // A plain show, not a toggle, so a keyboard that is already open stays open.
                et_bubble_input.requestFocus();
                imm.showSoftInput(et_bubble_input, InputMethodManager.SHOW_FORCED);
            }
        }, 500);

    }

    /**
     * The keyboard is hidden using the field's window token after the dialog itself has been
     * dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    /**
     * Text over 300 characters only shows a toast and keeps the dialog open, so 300 characters
     * pass and 301 do not. If no callback is set, nothing else happens and the dialog stays open.
     */
    private void done() {
        if (et_bubble_input.getText().toString().length() > 300) {
            Toast.makeText(mContext, mContext.getString(R.string.over_text_limit), Toast.LENGTH_SHORT).show();
            return;
        }


        if (mCompleteCallBack != null) {
            // Empty input is passed to the callback as "", not null.
            String text = "";
            if (!TextUtils.isEmpty(et_bubble_input.getText())) {
                text = et_bubble_input.getText().toString();

            }

            // When an interstitial is ready, both dismissing and the callback wait until the ad is
            // closed. If the ad fails after this point, onError does the same.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                final String finalText = text;
                // A new listener replaces the old one on every done() call that finds a loaded ad,
                // so only the latest text is delivered.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        dismiss();
                        mCompleteCallBack.onComplete(bubbleTextView, finalText);
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Routing errors to the dismissed path means the dialog still closes and
                        // the callback still gets the text.
                        onInterstitialDismissed(ad);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                interstitialAd.show();

            } else {
                // Without an ad, the dialog is dismissed before the callback runs, so the keyboard
                // is already hidden when the caller receives the text.
                dismiss();
                mCompleteCallBack.onComplete(bubbleTextView, text);
            }
        }
    }

    /**
     * The picker always starts at white, whatever the field's current color, and uses a circular
     * wheel with density 12. Only the positive button changes the text color; cancel and live
     * color changes leave the field untouched.
     */
    private void changeTextEntityColor() {
        ColorPickerDialogBuilder
                .with(getContext()).setTitle(R.string.color_dialog_title)
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        // Handle on color change
                        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                    }
                })
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        changeTextColor(selectedColor);

                        // Null entries in allColors are skipped, and the toast appears only if at
                        // least one non-null color exists. For example, [0xffff0000, null] shows
                        // "Color List:" followed by "#FFFF0000".
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                            if (sb != null)
                                Toast.makeText(getContext(), sb.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    private void changeTextColor(int color) {
        et_bubble_input.setTextColor(color);
    }

    /**
     * Each font name from FontProvider is turned into the asset path "fonts/<name>.ttf". If no
     * such asset exists, createFromAsset throws, so the names must match the files.
     */
    private void changeTextEntityFont() {
        final List<String> fonts = fontProvider.getFontNames();
        FontsAdapter adapter = new FontsAdapter(mContext, fonts, fontProvider);

        new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.select_font)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fonts.get(which) + ".ttf");
                        et_bubble_input.setTypeface(fonttype);
                    }
                }).show();

    }

    /**
     * Steps are in pixels, like the stored size. There is no lower or upper bound.
     */
    private void increaseTextEntitySize() {


        textsize = textsize + 1;
        et_bubble_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
    }

    /**
     * Mirrors the increase step by subtracting one pixel from the shared textsize, so 14px becomes
     * 13px.
     */
    private void decreaseTextEntitySize() {


        textsize = textsize - 1;
        et_bubble_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
    }


    /**
     * The dialog is dismissed first in every case. The bubble is removed only when Const.taxtval
     * is 0 and its string is empty. When taxtval is 1, or any other value, the method only prints
     * and leaves the bubble in place.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        if (Const.taxtval == 1) {

            System.out.println("tab1");
            if (bubbleTextView.getmStr().equals("")) {

            }
        } else if (Const.taxtval == 0) {

            System.out.println("tab2");
            if (bubbleTextView.getmStr().equals("")) {


                // Const.textval selects which screen's static list and container hold the bubble;
                // values outside 1 to 6 remove nothing.
                if (Const.textval == 1) {
                    Two.mViews.remove(bubbleTextView);
                    Two.vg.removeView(bubbleTextView);
                } else if (Const.textval == 2) {
                    Three.mViews.remove(bubbleTextView);
                    Three.vg.removeView(bubbleTextView);
                } else if (Const.textval == 3) {
                    Four.mViews.remove(bubbleTextView);
                    Four.vg.removeView(bubbleTextView);
                } else if (Const.textval == 4) {
                    Five.mViews.remove(bubbleTextView);
                    Five.vg.removeView(bubbleTextView);
                } else if (Const.textval == 5) {
                    Six.mViews.remove(bubbleTextView);
                    Six.vg.removeView(bubbleTextView);
                } else if (Const.textval == 6) {
                    // This screen has no vg field, so the bubble is removed from the parent of
                    // mImage.
                    ColorsView1.mViews.remove(bubbleTextView);
                    ((ViewGroup) ColorsView1.mImage.getParent()).removeView(bubbleTextView);

                }

            }
        }
    }

    /**
     * Loaded native ads trigger no action in this dialog.
     */
    @Override
    public void onAdsLoaded() {

    }

    /**
     * Native ad load errors are ignored, so the text editing works the same with or without ads.
     */
    @Override
    public void onAdError(AdError adError) {

    }
}
