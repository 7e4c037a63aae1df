package com.PeldaTro.couple.photoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A screen holding text bubbles: mViews lists them and vg is the container they sit in.
 */
public class Six extends AppCompatActivity {
    /**
     * Static so other classes reach them. onCreate replaces vg but keeps mViews, so vg follows the
     * newest screen.
     */
    public static ArrayList<View> mViews = new ArrayList<>();
    public static ViewGroup vg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vg = new RelativeLayout(this);
        setContentView(vg);
    }
}
