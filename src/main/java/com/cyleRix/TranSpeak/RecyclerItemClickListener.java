/*
 * Turns touch events on a RecyclerView into item click and long-click callbacks.
 * onInterceptTouchEvent finds the child under each event and passes the event to a
 * GestureDetector. When the detector reports a single tap, the click callback gets that child and
 * its adapter position, and the event is consumed. Long presses are reported from inside the
 * detector, using the RecyclerView captured by the constructor.
 */
package com.cyleRix.TranSpeak;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    GestureDetector gestureDetector;

    private OnItemClickListener listener;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the finger lift of a
                // tap, and that is what triggers onItemClick.
                return true;
            }

            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Touches outside any child, or with no listener set, are ignored. The position
                // can be RecyclerView.NO_POSITION (-1) while the adapter's data is changing.
                if (childView != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The detector is only fed events that land on a child while a listener is set, because of
        // short-circuit evaluation, so touches elsewhere never reach it.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
             listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            // Returning true claims the event, so the RecyclerView does not also handle this tap.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

    }
}
