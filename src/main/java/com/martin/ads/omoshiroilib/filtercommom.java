package com.martin.ads.omoshiroilib;

import android.graphics.Bitmap;

/**
 * One shared holder for a bitmap handed from one screen to another. Filter_Activity takes
 * bitmap as its new image when request 86 comes back.
 */
public class filtercommom {
    private static filtercommom instance;
    public Bitmap bitmap;

    /**
     * Created on the first call and then kept for the life of the process; bitmap starts null.
     */
    public static filtercommom getInstance() {
        if (instance == null) {
            instance = new filtercommom();
        }
        return instance;
    }
}
