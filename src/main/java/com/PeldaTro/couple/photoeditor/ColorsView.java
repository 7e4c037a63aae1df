package com.PeldaTro.couple.photoeditor;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen that other screens open; nothing of its content is part of this code.
 */
public class ColorsView extends AppCompatActivity {
}
