package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.content.Context;
import android.graphics.Bitmap;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageFilterTools {

    /**
     * Colour blend of the image with white: each pixel keeps its own lightness and takes the hue
     * and saturation of white, so a yellowed area loses its tint. The second input is a one-pixel
     * bitmap, which the shader samples as one colour everywhere.
     */
    public GPUImageFilter ApplyColorBlending(Context context) {
        // A new bitmap and filter on each call, so every caller gets its own filter.
        Bitmap colour = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        colour.eraseColor(context.getResources().getColor(R.color.white));
        GPUImageColorBlendFilter filter = new GPUImageColorBlendFilter();
        filter.setBitmap(colour);
        return filter;
    }
}
