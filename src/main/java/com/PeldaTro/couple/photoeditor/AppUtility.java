package com.PeldaTro.couple.photoeditor;

import android.content.Context;
import android.os.Environment;

/**
 * The app's photo folder name and the external storage checks made before it is read or written.
 */
public class AppUtility {
    /** Folder under external storage where saved photos go and MyHome lists them. */
    public static String photodir = "CouplePhotoEditor";

    public AppUtility(Context context) {
    }

    /**
     * True when storage can at least be read, whether it is mounted read-write or read-only.
     */
    public boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Writing needs a read-write mount, so a read-only mount returns false here.
     */
    public boolean isExternalStorageAvailableAndWriteable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
