/*
 * Deletes image files and folders from storage, removes their MediaStore entries, and asks the
 * media scanner to refresh paths. Deletion recurses through folders, filtering files by image
 * extension. Each path is passed to removeFromAlbum, which deletes the matching MediaStore row, or
 * else deletes the file itself and calls refreshGallery. The scan listeners are empty, so no step
 * waits for a scan to finish.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class ScanFile {
    /**
     * Needed by removeFromAlbum and refreshGallery; the no-argument constructor leaves it null, so
     * those two need an instance made with a context.
     */
    private Context beautycamera_myContex;

    public ScanFile(Context context) {
        this.beautycamera_myContex = context;
    }

    /**
     * All three listeners have empty callbacks, so scan completion is ignored; they differ only in
     * which method passes them.
     */
    public class ScanClass implements MediaScannerConnection.OnScanCompletedListener {
        ScanClass() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }

    public class ScanView implements MediaScannerConnection.OnScanCompletedListener {
        ScanView() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }

    class ScanComplate implements MediaScannerConnection.OnScanCompletedListener {
        ScanComplate() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }

    public ScanFile() {
    }

    /**
     * Case-sensitive suffix check: only all-lower or all-upper .jpg, .jpeg, .png and .bmp match,
     * so "a.JPG" passes but "a.Jpg" does not.
     */
    private boolean accept(String pathname) {
        if (pathname.endsWith(".jpeg") || pathname.endsWith(".jpg") || pathname.endsWith(".JPEG") || pathname.endsWith(".JPG") || pathname.endsWith(".BMP") || pathname.endsWith(".bmp") || pathname.endsWith(".png") || pathname.endsWith(".PNG")) {
            return true;
        }
        return false;
    }

    /**
     * For a directory, each child goes through removeAllSelected and then removeFromAlbum before
     * the directory itself is deleted, so non-image files inside are kept; a plain file is deleted
     * whatever its extension and then removed from the album.
     */
    public void deleteBichooserRecursiveFile(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                removeAllSelected(child);
                removeFromAlbum(child.getPath());
            }
            file.delete();
            return;
        }
        file.delete();
        removeFromAlbum(file.getPath());
    }

    /**
     * Finds the MediaStore row whose _data column equals the path; if one exists, that row is
     * deleted through its content URI, otherwise the file is deleted directly and a rescan of the
     * path is requested.
     */
    public void removeFromAlbum(String pathToDelete) {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver contentResolver = this.beautycamera_myContex.getContentResolver();
        Cursor c = contentResolver.query(contentUri, new String[]{"_id"}, "_data = ?", new String[]{pathToDelete}, null);
        // A null cursor from the provider would throw here; the cursor is closed even if the
        // delete throws.
        try {
            if (c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                contentResolver.delete(deleteUri, null, null);
            } else {
                new File(pathToDelete).delete();
                refreshGallery(pathToDelete, Build.VERSION.SDK_INT);
            }
        } finally {
            c.close();
        }
    }

    public void removeAllSelected(File file) {
        int i = 0;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            int length = children.length;
            while (i < length) {
                File child = children[i];
                // Subfolders are walked too; other files only when their names end like images.
                if (child.isDirectory() || accept(child.getAbsolutePath())) {
                    // The recursion deletes the child's contents first; removeFromAlbum then
                    // clears the child's own media-store row or, when there is none, deletes the
                    // path and rescans it.
                    removeAllSelected(child);
                    removeFromAlbum(child.getPath());
                }
                i++;
            }
            return;
        } else if (accept(file.getAbsolutePath())) {
            file.delete();
            removeFromAlbum(file.getPath());
            return;
        } else {
            return;
        }
    }

    public void refreshGallery(String mpath, int SdkVersion) {
        File mediaFile = new File(mpath);
        // Runs whether or not the file still exists: after a delete the scan drops its entry.
        // Above API 18 both a per-file scan and a scan broadcast are sent; at 18 or below the
        // whole external storage is announced as remounted.
        if (SdkVersion > 18) {
            MediaScannerConnection.scanFile(this.beautycamera_myContex, new String[]{mediaFile.toString()}, null, new ScanClass());
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(Uri.fromFile(mediaFile));
            this.beautycamera_myContex.sendBroadcast(mediaScanIntent);
        }
        if (SdkVersion <= 18) {
            this.beautycamera_myContex.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
        }
    }

    /**
     * Unlike refreshGallery, this uses the caller's context and does nothing when the file does
     * not exist; the API-level split is the same.
     */
    public void refreshAlbum(Context mContext, String mpath, int SdkVersion) {
        File mediaFile = new File(mpath);
        if (mediaFile.exists()) {
            if (SdkVersion > 18) {
                MediaScannerConnection.scanFile(mContext, new String[]{mediaFile.toString()}, null, new ScanView());
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(mediaFile));
                mContext.sendBroadcast(mediaScanIntent);
            }
            if (SdkVersion <= 18) {
                mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        }
    }
}
