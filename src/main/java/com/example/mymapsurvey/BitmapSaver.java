/*
 * Writes a bitmap as a JPEG into the public DCIM folder of external storage, records the written
 * path in savedFilePath and returns a file Uri for it. The constructor and saveBitmap each take a
 * bitmap, and the write uses the one passed to saveBitmap.
 */
package com.example.mymapsurvey;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class BitmapSaver {
    private Bitmap bitmap;
    public String savedFilePath;

    public BitmapSaver(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 实现图片存储
     *
     * @param bitmap a {@link Bitmap} object
     * @return a {@link Uri} object
     * @throws IOException
     */
    public Uri saveBitmap(Bitmap bitmap) throws IOException {
        // Names the file by the current time to the second: a 14-digit stamp from the pattern
        // yyyyMMddHHmmss, then .jpg.
        String strDate =
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File sdcardDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!sdcardDir.exists())
            sdcardDir.mkdir();
        File mediaFile = new File(sdcardDir, strDate + ".jpg");
        mediaFile.createNewFile();
        FileOutputStream out = new FileOutputStream(mediaFile);
        // Quality 100 is the top of the 0 to 100 JPEG range.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        // savedFilePath is set only after the stream closes, so it keeps its old value if any step
        // above throws.
        savedFilePath = mediaFile.toString();
        return Uri.fromFile(mediaFile);
    }
}
