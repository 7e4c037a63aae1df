/*
 * Lists and loads the .ttf fonts in the assets fonts folder. getFontNames scans the folder for
 * names, and getTypeface turns a name back into a file path. Typefaces are cached per name, so
 * each font file is read at most once per provider.
 */
package com.PeldaTro.couple.photoeditor.util;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts shipped in assets/fonts: their names (file names without .ttf) and their typefaces,
 * each loaded once.
 */
public class FontProvider {

    private static final String FONTS_DIR = "fonts";
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private final Resources resources;

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    public List<String> getFontNames() {
        List<String> names = new ArrayList<>();
        // If the folder cannot be listed, the stack trace is printed and an empty list is
        // returned.
        try {
            for (String file : resources.getAssets().list(FONTS_DIR)) {
                if (file.endsWith(".ttf")) {
                    names.add(file.substring(0, file.length() - ".ttf".length()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    public Typeface getTypeface(String typefaceName) {
        Typeface typeface = typefaces.get(typefaceName);
        if (typeface == null) {
            // Example: the name Script becomes fonts/Script.ttf. If no such asset exists,
            // createFromAsset throws and nothing is cached.
            typeface = Typeface.createFromAsset(resources.getAssets(), FONTS_DIR + "/" + typefaceName + ".ttf");
            typefaces.put(typefaceName, typeface);
        }
        return typeface;
    }
}
