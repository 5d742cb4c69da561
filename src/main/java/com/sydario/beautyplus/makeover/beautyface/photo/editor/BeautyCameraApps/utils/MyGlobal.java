/*
 * Gathers app-wide statics: two folder paths under the shared Pictures directory, a method that
 * writes a bitmap as a PNG into the temp folder, pairs of drawable id arrays for each overlay kind
 * (full-size images and thumbnails of equal length), and a dp-to-pixel conversion. Every member is
 * public and static and no field is final, so any code that changes a path or an array changes it
 * for every later caller.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Has no constructor of its own and no instance members; everything is reached through the class
 * name.
 */
public class MyGlobal {

    /**
     * Built once, when the class is first loaded, from the shared Pictures directory plus this
     * literal subfolder; if Pictures were /sdcard/Pictures the value would be
     * /sdcard/Pictures/Face Beauty Makeup/ with a trailing slash, so callers append file names
     * directly.
     */
    public static String beautycamera_FOLDER_NAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Face Beauty Makeup/";
    /**
     * Same base path with tempfiles/ appended, so it lies inside beautycamera_FOLDER_NAME;
     * saveTempBitmap builds every file name on this value, and reassigning it moves where later
     * temp files go.
     */
    public static String beautycamera_TEMP_FOLDER_NAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Face Beauty Makeup/"+"tempfiles/";

    /**
     * Writes the picture as a PNG in the temp folder, named by the time in milliseconds, and
     * returns its path; a write error is only printed.
     */
    public static String saveTempBitmap(Bitmap bitmap) {
        // Names collide only when two calls land in the same millisecond, and then the second
        // write replaces the first file; for example a call at 1234567890123 ms writes
        // .../tempfiles/1234567890123.png.
        File file = new File(beautycamera_TEMP_FOLDER_NAME + System.currentTimeMillis() + ".png");
        // Creates both folder levels when absent; the result is not checked, so if they cannot be
        // made the stream constructor throws, the catch prints it, and the method still returns
        // the path of a file that was not written.
        file.getParentFile().mkdirs();
        // Try-with-resources closes the stream, and with it the file, whether compress returns
        // normally or not.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }


    /**
     * Full-size hair drawables: 14 ids whose names run from 00001 to 00015 without 00008;
     * beautycamera_hairThumb lists the same names with the small_ prefix, so both arrays hold 14
     * entries and agree at each index.
     */
    public static int[] beautycamera_hairStyle = {
            R.drawable.make_hair_00001,
            R.drawable.make_hair_00002,
            R.drawable.make_hair_00003,
            R.drawable.make_hair_00004,
            R.drawable.make_hair_00005,
            R.drawable.make_hair_00006,
            R.drawable.make_hair_00007,
            R.drawable.make_hair_00009,
            R.drawable.make_hair_00010,
            R.drawable.make_hair_00011,
            R.drawable.make_hair_00012,
            R.drawable.make_hair_00013,
            R.drawable.make_hair_00014,
            R.drawable.make_hair_00015,
    };

    /**
     * Thumbnail counterpart of beautycamera_hairStyle, same length and same name order, so one
     * index addresses both.
     */
    public static int[] beautycamera_hairThumb = {
            R.drawable.small_make_hair_00001,
            R.drawable.small_make_hair_00002,
            R.drawable.small_make_hair_00003,
            R.drawable.small_make_hair_00004,
            R.drawable.small_make_hair_00005,
            R.drawable.small_make_hair_00006,
            R.drawable.small_make_hair_00007,
            R.drawable.small_make_hair_00009,
            R.drawable.small_make_hair_00010,
            R.drawable.small_make_hair_00011,
            R.drawable.small_make_hair_00012,
            R.drawable.small_make_hair_00013,
            R.drawable.small_make_hair_00014,
            R.drawable.small_make_hair_00015,
    };

    /**
     * 15 full-size hairband drawables numbered 00001 to 00015; the names here use ring while the
     * thumbnails use hairband, but the two arrays are the same length.
     */
    public static int[] beautycamera_hairband = {
            R.drawable.make_ring_00001,
            R.drawable.make_ring_00002,
            R.drawable.make_ring_00003,
            R.drawable.make_ring_00004,
            R.drawable.make_ring_00005,
            R.drawable.make_ring_00006,
            R.drawable.make_ring_00007,
            R.drawable.make_ring_00008,
            R.drawable.make_ring_00009,
            R.drawable.make_ring_00010,
            R.drawable.make_ring_00011,
            R.drawable.make_ring_00012,
            R.drawable.make_ring_00013,
            R.drawable.make_ring_00014,
            R.drawable.make_ring_00015,
    };

    /**
     * 15 thumbnails, one per entry of beautycamera_hairband in the same order.
     */
    public static int[] beautycamera_hairBandThumb = {

            R.drawable.small_make_hairband_00001,
            R.drawable.small_make_hairband_00002,
            R.drawable.small_make_hairband_00003,
            R.drawable.small_make_hairband_00004,
            R.drawable.small_make_hairband_00005,
            R.drawable.small_make_hairband_00006,
            R.drawable.small_make_hairband_00007,
            R.drawable.small_make_hairband_00008,
            R.drawable.small_make_hairband_00009,
            R.drawable.small_make_hairband_00010,
            R.drawable.small_make_hairband_00011,
            R.drawable.small_make_hairband_00012,
            R.drawable.small_make_hairband_00013,
            R.drawable.small_make_hairband_00014,
            R.drawable.small_make_hairband_00015,
    };

    /**
     * Full-size overlays paired by index with beautycamera_earringThumb; both hold 16 entries.
     */
    public static int[] beautycamera_earrings = {

            R.drawable.make_earing_00001,
            R.drawable.make_earing_00002,
            R.drawable.make_earing_00003,
            R.drawable.make_earing_00004,
            R.drawable.make_earing_00005,
            R.drawable.make_earing_00006,
            R.drawable.make_earing_00007,
            R.drawable.make_earing_00008,
            R.drawable.make_earing_00009,
            R.drawable.make_earing_00010,
            R.drawable.make_earing_00011,
            R.drawable.make_earing_00012,
            R.drawable.make_earing_00013,
            R.drawable.make_earing_00014,
            R.drawable.make_earing_00015,
            R.drawable.make_earing_00016,
    };


    /**
     * Thumbnails for beautycamera_earrings, matched position by position.
     */
    public static int[] beautycamera_earringThumb = {

            R.drawable.small_make_earing_00001,
            R.drawable.small_make_earing_00002,
            R.drawable.small_make_earing_00003,
            R.drawable.small_make_earing_00004,
            R.drawable.small_make_earing_00005,
            R.drawable.small_make_earing_00006,
            R.drawable.small_make_earing_00007,
            R.drawable.small_make_earing_00008,
            R.drawable.small_make_earing_00009,
            R.drawable.small_make_earing_00010,
            R.drawable.small_make_earing_00011,
            R.drawable.small_make_earing_00012,
            R.drawable.small_make_earing_00013,
            R.drawable.small_make_earing_00014,
            R.drawable.small_make_earing_00015,
            R.drawable.small_make_earing_00016,

    };


    /**
     * 14 full-size necklace drawables; beautycamera_neckThumb has the same count, so an index in
     * range here is in range there.
     */
    public static int[] beautycamera_necklace = {
            R.drawable.make_necklace_00001,
            R.drawable.make_necklace_00002,
            R.drawable.make_necklace_00003,
            R.drawable.make_necklace_00004,
            R.drawable.make_necklace_00005,
            R.drawable.make_necklace_00006,
            R.drawable.make_necklace_00007,
            R.drawable.make_necklace_00008,
            R.drawable.make_necklace_00009,
            R.drawable.make_necklace_00010,
            R.drawable.make_necklace_00011,
            R.drawable.make_necklace_00012,
            R.drawable.make_necklace_00013,
            R.drawable.make_necklace_00014,
    };

    /**
     * Thumbnails for beautycamera_necklace in matching order; the fifth id is named with four
     * digits, 0005, unlike the rest, and still sits at index 4.
     */
    public static int[] beautycamera_neckThumb = {
            R.drawable.small_make_necklace_00001,
            R.drawable.small_make_necklace_00002,
            R.drawable.small_make_necklace_00003,
            R.drawable.small_make_necklace_00004,
            R.drawable.small_make_necklace_0005,
            R.drawable.small_make_necklace_00006,
            R.drawable.small_make_necklace_00007,
            R.drawable.small_make_necklace_00008,
            R.drawable.small_make_necklace_00009,
            R.drawable.small_make_necklace_00010,
            R.drawable.small_make_necklace_00011,
            R.drawable.small_make_necklace_00012,
            R.drawable.small_make_necklace_00013,
            R.drawable.small_make_necklace_00014,
    };


    /**
     * 15 full-size bindi drawables, the same count as beautycamera_BindiThumb.
     */
    public static int[] beautycamera_Bindi = {
            R.drawable.make_bindi_00001,
            R.drawable.make_bindi_00002,
            R.drawable.make_bindi_00003,
            R.drawable.make_bindi_00004,
            R.drawable.make_bindi_00005,
            R.drawable.make_bindi_00006,
            R.drawable.make_bindi_00007,
            R.drawable.make_bindi_00008,
            R.drawable.make_bindi_00009,
            R.drawable.make_bindi_00010,
            R.drawable.make_bindi_00011,
            R.drawable.make_bindi_00012,
            R.drawable.make_bindi_00013,
            R.drawable.make_bindi_00014,
            R.drawable.make_bindi_00015,
    };

    /**
     * Thumbnails for beautycamera_Bindi, position by position, so index 0 here pictures index 0
     * there.
     */
    public static int[] beautycamera_BindiThumb = {
            R.drawable.small_make_bindi_00001,
            R.drawable.small_make_bindi_00002,
            R.drawable.small_make_bindi_00003,
            R.drawable.small_make_bindi_00004,
            R.drawable.small_make_bindi_00005,
            R.drawable.small_make_bindi_00006,
            R.drawable.small_make_bindi_00007,
            R.drawable.small_make_bindi_00008,
            R.drawable.small_make_bindi_00009,
            R.drawable.small_make_bindi_00010,
            R.drawable.small_make_bindi_00011,
            R.drawable.small_make_bindi_00012,
            R.drawable.small_make_bindi_00013,
            R.drawable.small_make_bindi_00014,
            R.drawable.small_make_bindi_00015,
    };

    /**
     * The smallest set here, 10 full-size crown drawables; valid indexes run 0 to 9, and
     * beautycamera_crownThumb has the same 10.
     */
    public static int[] beautycamera_crown = {
            R.drawable.make_crown_00001,
            R.drawable.make_crown_00002,
            R.drawable.make_crown_00003,
            R.drawable.make_crown_00004,
            R.drawable.make_crown_00005,
            R.drawable.make_crown_00006,
            R.drawable.make_crown_00007,
            R.drawable.make_crown_00008,
            R.drawable.make_crown_00009,
            R.drawable.make_crown_00010,

    };


    /**
     * 10 crown thumbnails in the same order as beautycamera_crown.
     */
    public static int[] beautycamera_crownThumb = {

            R.drawable.small_make_crown_00001,
            R.drawable.small_make_crown_00002,
            R.drawable.small_make_crown_00003,
            R.drawable.small_make_crown_00004,
            R.drawable.small_make_crown_00005,
            R.drawable.small_make_crown_00006,
            R.drawable.small_make_crown_00007,
            R.drawable.small_make_crown_00008,
            R.drawable.small_make_crown_00009,
            R.drawable.small_make_crown_00010,


    };

    /**
     * 16 full-size glasses drawables, equal in length to beautycamera_goggleThumb.
     */
    public static int[] beautycamera_goggles = {

            R.drawable.make_glasses_00001,
            R.drawable.make_glasses_00002,
            R.drawable.make_glasses_00003,
            R.drawable.make_glasses_00004,
            R.drawable.make_glasses_00005,
            R.drawable.make_glasses_00006,
            R.drawable.make_glasses_00007,
            R.drawable.make_glasses_00008,
            R.drawable.make_glasses_00009,
            R.drawable.make_glasses_00010,
            R.drawable.make_glasses_00011,
            R.drawable.make_glasses_00012,
            R.drawable.make_glasses_00013,
            R.drawable.make_glasses_00014,
            R.drawable.make_glasses_00015,
            R.drawable.make_glasses_00016,
    };

    /**
     * Glasses thumbnails matching beautycamera_goggles index by index.
     */
    public static int[] beautycamera_goggleThumb = {
            R.drawable.small_make_glasses_00001,
            R.drawable.small_make_glasses_00002,
            R.drawable.small_make_glasses_00003,
            R.drawable.small_make_glasses_00004,
            R.drawable.small_make_glasses_00005,
            R.drawable.small_make_glasses_00006,
            R.drawable.small_make_glasses_00007,
            R.drawable.small_make_glasses_00008,
            R.drawable.small_make_glasses_00009,
            R.drawable.small_make_glasses_00010,
            R.drawable.small_make_glasses_00011,
            R.drawable.small_make_glasses_00012,
            R.drawable.small_make_glasses_00013,
            R.drawable.small_make_glasses_00014,
            R.drawable.small_make_glasses_00015,
            R.drawable.small_make_glasses_00016,


    };

    /**
     * 16 full-size eyebrow drawables; from the tenth entry on the names carry six digits (000010)
     * while the thumbnails keep five (00010), yet both arrays hold 16 ids in the same order.
     */
    public static int[] beautycamera_EyeBrow = {
            R.drawable.make_eyebrow_00001,
            R.drawable.make_eyebrow_00002,
            R.drawable.make_eyebrow_00003,
            R.drawable.make_eyebrow_00004,
            R.drawable.make_eyebrow_00005,
            R.drawable.make_eyebrow_00006,
            R.drawable.make_eyebrow_00007,
            R.drawable.make_eyebrow_00008,
            R.drawable.make_eyebrow_00009,
            R.drawable.make_eyebrow_000010,
            R.drawable.make_eyebrow_000011,
            R.drawable.make_eyebrow_000012,
            R.drawable.make_eyebrow_000013,
            R.drawable.make_eyebrow_000014,
            R.drawable.make_eyebrow_000015,
            R.drawable.make_eyebrow_000016,
    };

    /**
     * 16 eyebrow thumbnails aligned with beautycamera_EyeBrow.
     */
    public static int[] beautycamera_EyebrowThumb = {
            R.drawable.small_make_eyebrow_00001,
            R.drawable.small_make_eyebrow_00002,
            R.drawable.small_make_eyebrow_00003,
            R.drawable.small_make_eyebrow_00004,
            R.drawable.small_make_eyebrow_00005,
            R.drawable.small_make_eyebrow_00006,
            R.drawable.small_make_eyebrow_00007,
            R.drawable.small_make_eyebrow_00008,
            R.drawable.small_make_eyebrow_00009,
            R.drawable.small_make_eyebrow_00010,
            R.drawable.small_make_eyebrow_00011,
            R.drawable.small_make_eyebrow_00012,
            R.drawable.small_make_eyebrow_00013,
            R.drawable.small_make_eyebrow_00014,
            R.drawable.small_make_eyebrow_00015,
            R.drawable.small_make_eyebrow_00016,

    };

    /**
     * The context must be non-null because it is dereferenced below, yet the pixel value depends
     * only on the system-wide density, so any context yields the same result.
     */
    public static int dpToPx(Context context, int dp) {
        context.getResources();
        // Uses the system display density rather than the context's
        float density = Resources.getSystem()
                .getDisplayMetrics()
                .density;
        // The cast drops the fraction rather than rounding: with density 2.75, 10 dp gives 27.5
        // and returns 27, and 1 dp at density 1.5 gives 1, not 2; zero dp returns 0 and negative
        // values truncate toward zero.
        return (int) (density * dp);
    }

}
