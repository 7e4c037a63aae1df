/*
 * Builds a screen whose only content is a RelativeLayout holding the ImageView mImage. Both mImage
 * and the list mViews are static, so other classes reach them directly.
 */
package com.PeldaTro.couple.photoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A screen holding text bubbles over its picture mImage; the bubbles share its container.
 */
public class ColorsView1 extends AppCompatActivity {
    public static ArrayList<View> mViews = new ArrayList<>();
    public static ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout container = new RelativeLayout(this);
        // Reassigned on every onCreate, so the static field points at the picture of the most
        // recently created screen.
        mImage = new ImageView(this);
        container.addView(mImage);
        setContentView(container);
    }
}
