/*
 * A GestureDetector is fed every touch event that RecyclerView offers for interception, and it
 * reports true only when a single tap completes. At that moment the child under the finger and its
 * adapter position go to the listener. Interception always returns false, so RecyclerView keeps
 * handling the whole gesture itself.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a RecyclerView row into onItemClick(row view, adapter position). The
 * touch is only watched, never consumed, so the list still scrolls.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener beautycamera_listener;
    private final GestureDetector beautycamera_gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.beautycamera_listener = listener;
        // Only onSingleTapUp returns true; the other callbacks keep SimpleOnGestureListener's
        // defaults, so drags, flings and long presses never count as clicks.
        this.beautycamera_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The child is looked up at this event's coordinates; a tap in a gap between rows finds
        // none and reports nothing.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && beautycamera_gestureDetector.onTouchEvent(e)) {
            beautycamera_listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        return false;
    }

    /**
     * Left empty because interception is never claimed, so these calls are not routed here.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
