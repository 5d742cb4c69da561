/*
 * Public static slots that screens share: two bitmaps, a share URI string and a folder name
 * starting as "Download".
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils;

import android.graphics.Bitmap;

public class MyUtil {
    public static Bitmap beautycamera_bitmap,beautycamera_finalBitmap;
    public static String beautycamera_shareuri;
    public static String beautycamera_Edit_Folder_name1="Download";
}
