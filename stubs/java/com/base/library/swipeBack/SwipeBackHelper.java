// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.swipeBack;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lets a drag from the left edge slide the page away; past a threshold the activity finishes.
 */
public class SwipeBackHelper {

    /** Share of the width past which a released drag finishes the activity. */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final Activity activity;
    private final SwipeBackLayout layout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        this.layout = new SwipeBackLayout(activity);
    }

    /**
     * Call after the layout is set: moves the window's content into the swipe layout.
     */
    public void onPostCreate() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        if (content.getBackground() == null) {
            // The page carries the window background so it visibly slides over the dimmed area
            TypedArray a = activity.getTheme()
                    .obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            content.setBackgroundResource(a.getResourceId(0, 0));
            a.recycle();
        }
        layout.setContent(content);
        decor.addView(layout);
    }

    public View findViewById(int id) {
        return layout.findViewById(id);
    }

    public void onDestroy() {
        layout.dragHelper.abort();
    }

    public void setSwipeBackEnable(boolean enable) {
        layout.enabled = enable;
    }

    private final class SwipeBackLayout extends FrameLayout {

        private final ViewDragHelper dragHelper;
        private View content;
        private int contentLeft;
        private boolean enabled = true;

        SwipeBackLayout(Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, new DragCallback());
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        void setContent(View view) {
            content = view;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return enabled && dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!enabled) {
                return super.onTouchEvent(ev);
            }
            dragHelper.processTouchEvent(ev);
            return true;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Keep the drag offset across layout passes
            if (content != null && contentLeft != 0) {
                content.offsetLeftAndRight(contentLeft);
            }
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
            boolean result = super.drawChild(canvas, child, drawingTime);
            if (child == content && contentLeft > 0) {
                // Dim the uncovered strip, fading as the page leaves
                float progress = contentLeft / (float) getWidth();
                int alpha = (int) (0x99 * (1 - progress));
                canvas.save();
                canvas.clipRect(0, 0, contentLeft, getHeight());
                canvas.drawColor(alpha << 24);
                canvas.restore();
            }
            return result;
        }

        private final class DragCallback extends ViewDragHelper.Callback {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return 0;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                contentLeft = left;
                invalidate();
                if (left >= getWidth() && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean finish = xvel > 0 || (xvel == 0 && contentLeft > getWidth() * FINISH_THRESHOLD);
                dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
                invalidate();
            }
        }
    }
}
