/*
 * Tracks activation by whether an empty file named app_active exists in the app's files folder.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The activation mark: a marker file in the app's files folder, kept for the life of the install.
 */
public class ActiveUtil {

    private static File markFile(Context context) {
        return new File(context.getFilesDir(), "app_active");
    }

    public static boolean isActive(Context context) {
        return markFile(context).exists();
    }

    /**
     * @return whether the mark is now kept
     */
    public static boolean markActive(Context context) {
        File file = markFile(context);
        try {
            // createNewFile does nothing when the file already exists, and an I/O failure is only
            // printed, so the result comes from exists().
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.exists();
    }
}
