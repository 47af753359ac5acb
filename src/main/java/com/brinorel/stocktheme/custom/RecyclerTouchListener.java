/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks that report the
 * touched child view and its adapter position. A GestureDetector classifies the touch stream: a
 * completed single tap is reported from onInterceptTouchEvent, while a long press is reported from
 * the detector's own callback.
 */
package com.brinorel.stocktheme.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{
    private GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public static interface OnItemClickListener{
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    public RecyclerTouchListener(Context context, final  RecyclerView recycleView, final OnItemClickListener listener){
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the tap's up event,
                // which is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recycleView.findChildViewUnder(e.getX(), e.getY());
                if(childView != null && listener != null){
                    // The position can be RecyclerView.NO_POSITION if the child is no longer bound
                    // to an adapter item.
                    listener.onItemLongClick(childView, recycleView.getChildAdapterPosition(childView));
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if(childView != null && listener != null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }

        // Never intercepts, so child views and scrolling still receive every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }
}
