/*
 * Encodes a bitmap as PNG bytes and, on request, recycles it afterwards. Because recycling happens
 * after compress, the caller must not use the bitmap again once needRecycle is true.
 */
package com.demo.myzhihu.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 把图片转成微信要的字节数组
 */
public class Util {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
