package com.evnonia.zzsj.sj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnonia.zzsj.sj.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Decodes a drawable resource as RGB_565, half the memory of ARGB_8888.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Scales the image down to at most 800 px a side, writes it as a JPEG into the cache folder
     * and returns that file's path.
     */
    public static String getSmallFile(File file) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opt);
        int size = 1;
        while (Math.max(opt.outWidth, opt.outHeight) / size > 800) {
            size *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = size;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opt);
        File small = new File(MyApplication.mApp.getCacheDir(), "small_" + file.getName());
        try (FileOutputStream out = new FileOutputStream(small)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return file.getPath();
        }
        return small.getPath();
    }
}
