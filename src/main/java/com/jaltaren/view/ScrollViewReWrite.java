/*
 * ScrollView that declines to intercept a gesture while its summed horizontal movement exceeds its
 * summed vertical movement. This leaves children that scroll horizontally receiving those touches.
 * In every other case the decision is left to ScrollView.
 */
package com.jaltaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewReWrite extends ScrollView {
    private float lastX;
    private float lastY;
    private float totalDy;
    private float totalDx;

    public ScrollViewReWrite(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Lets mostly horizontal gestures pass through to the children
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart with each gesture.
                this.totalDx = 0.0f;
                this.totalDy = 0.0f;
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Per-move distances are summed as absolute values, so back-and-forth motion adds
                // up; for example, moves of +10 and -10 in x total 20.
                this.totalDx += Math.abs(x - this.lastX);
                this.totalDy += Math.abs(y - this.lastY);
                this.lastX = x;
                this.lastY = y;
                // Ties and mostly vertical gestures fall through to ScrollView's own interception.
                if (this.totalDx > this.totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
