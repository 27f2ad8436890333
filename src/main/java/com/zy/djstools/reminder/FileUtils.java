/*
 * Creates empty JPEG files named by the current time in the Pictures folder of external storage,
 * and turns a File into a Uri that can be handed to other apps: a FileProvider content Uri from
 * Android N on, a plain file Uri before that.
 */
package com.zy.djstools.reminder;

import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.zy.djstools.MainApplication;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public final static String PICTURES_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";

    /**
     * 返回图片目录下以当前时间命名的图片文件
     */
    public static File createImageFile() {
        File dir = new File(FileUtils.PICTURES_DIR);
        if (!dir.exists()) {
            // Only the Pictures folder itself is made; its parent is the storage root.
            dir.mkdir();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // Null is returned when createNewFile throws, so callers must check for null.
            return null;
        }
        return file;
    }

    public static Uri getFileUri(File file) {
        Uri fileUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            fileUri = FileProvider.getUriForFile(MainApplication.getAppContext(), "com.zy.djstools.fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
