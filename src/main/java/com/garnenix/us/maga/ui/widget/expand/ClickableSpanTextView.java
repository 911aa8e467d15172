/*
 * Turns raw touches into single taps, double taps and long presses with a GestureDetector, and
 * sends a confirmed single tap to the first clickable span under the finger, or to the click
 * listener when no span is hit. Span hit testing maps the touch point into text-layout coordinates
 * and finds the line and character offset there. It then collects spans of the types from
 * getClickSpan, passing each through the optional SpanClickFilter. A span that does not implement
 * SpanClickListener is wrapped by calling its public onClick(View) through reflection. The click,
 * double-click and long-click listeners are kept in this class's own fields, because onTouchEvent
 * consumes every event and never calls the View superclass.
 */
package com.garnenix.us.maga.ui.widget.expand;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import unnamed.Logger;
import unnamed.SpanClickListener;

public class ClickableSpanTextView extends AppCompatTextView {

    private static final String TAG = "ClickableSpanTextView";

    /**
     * Optional filter for candidate spans; when null, every span found under the touch is
     * accepted.
     */
    private SpanClickFilter mSpanClickController;

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /**
     * Returns null when there is no layout, the layout text is not Spanned, the touch is outside
     * the text of its line, or anything throws. Otherwise it returns a list, which is empty when
     * no span matches. Coordinates are shifted into layout space: a touch at (50, 30) with left
     * padding 10, top padding 5 and no scroll becomes (40, 25).
     */
    @Nullable
    private List<SpanClickListener> getClickableSpan(MotionEvent event) {
        try {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= getPaddingLeft();
            y -= getPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            if (layout == null || !(layout.getText() instanceof Spanned)) {
                return null;
            }
            // getLineForVertical clamps to the nearest line, so a touch below the text still maps
            // to the last line; the bounds test below rejects it.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            float lineRight = layout.getLineRight(line);
            // Rejecting points past the line's right edge or below its bottom means a tap in the
            // blank area beside a short line does not trigger the nearest span.
            if (off > getText().length() || x > lineRight || x < layout.getLineLeft(line)
                    || y > layout.getLineBottom(line)) {
                return null;
            }
            // Querying from the offset to the left through the tapped offset picks up spans that
            // cover the character under the finger.
            int preOffset = layout.getOffsetToLeftOf(off);

            List<SpanClickListener> clickableSpanList = new LinkedList<>();
            // The order of the classes from getClickSpan decides the order of the result, and so
            // which listener the tap handler calls first.
            for (Class tClass : getClickSpan()) {
                Object[] spans = ((Spanned) layout.getText()).getSpans(preOffset, off, tClass);
                if (spans == null) {
                    continue;
                }

                for (Object span : spans) {
                    if (mSpanClickController == null || mSpanClickController.accept(span)) {
                        // Spans that already implement SpanClickListener are used as they are;
                        // anything else needs a reflective wrapper.
                        if (span instanceof SpanClickListener) {
                            clickableSpanList.add(((SpanClickListener) span));
                            continue;
                        }

                        SpanClickListener spanClickListener = toSpanClickable(span);
                        if (spanClickListener != null) {
                            clickableSpanList.add(spanClickListener);
                        }
                    }
                }
            }
            return clickableSpanList;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(TAG, e);
        }
        return null;
    }

    /**
     * Looks up a public onClick(View) on the span's runtime class. Returns null for a null span or
     * when no such method exists. Errors thrown while the wrapper runs are printed and swallowed,
     * so a failing span click does not crash the touch handling.
     */
    private static SpanClickListener toSpanClickable(Object span) {
        if (span == null) {
            return null;
        }

        try {
            Method onSpanClick = span.getClass().getMethod("onClick", View.class);
            return view -> {
                try {
                    onSpanClick.invoke(span, view);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            };
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new list on each call. It is queried once per tap, with ClickableSpan first and
     * then SpanClickListener.
     */
    public List<Class> getClickSpan() {
        List<Class> result = new ArrayList<>();
        result.add(ClickableSpan.class);
        result.add(SpanClickListener.class);
        return result;
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * constructor's context here.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleClick();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            ClickableSpanTextView.this.onLongPress();
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            super.onSingleTapUp(e);
            List<SpanClickListener> spanClickListeners = getClickableSpan(e);
            // Only the first collected listener is called, and a span hit suppresses
            // onSingleClick, so one tap never triggers both a span and the view-level click.
            if (spanClickListeners != null && !spanClickListeners.isEmpty()) {
                // 只处理第一个
                spanClickListeners.get(0).onClick(ClickableSpanTextView.this);
            } else {
                onSingleClick();
            }
            return true;
        }
    });

    /**
     * Kept here rather than passed to View, because View's own click and long-click handling never
     * runs: onTouchEvent does not call super.
     */
    private OnLongClickListener longClickListener;

    private OnClickListener onClickListener;


    public void onDoubleClick() {
        if (onDoubleClickListener != null) {
            onDoubleClickListener.onDoubleClick(this);
        }
    }

    public void onLongPress() {
        if (longClickListener != null) {
            longClickListener.onLongClick(this);
        }
    }

    public void onSingleClick() {
        if (onClickListener != null) {
            onClickListener.onClick(this);
        }
    }

    /**
     * Every event goes to the gesture detector and is reported as consumed. TextView's own touch
     * handling, including any movement method, is therefore not invoked.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setOnClickListener(@androidx.annotation.Nullable OnClickListener l) {
        this.onClickListener = l;
    }

    private DoubleClickListener onDoubleClickListener;

    /**
     * Passing null removes the double-tap callback; double taps are then still consumed but do
     * nothing.
     */
    public void setOnDoubleClickListener(@androidx.annotation.Nullable DoubleClickListener l) {
        this.onDoubleClickListener = l;
    }

    @Override
    public void setOnLongClickListener(@androidx.annotation.Nullable OnLongClickListener l) {
        this.longClickListener = l;
    }

    public interface DoubleClickListener {
        void onDoubleClick(View v);
    }

    public interface SpanClickFilter {
        /** clickSpan的处理策略，能处理的才返回为true */
        boolean accept(Object clickSpan);
    }

    public void setSpanClickController(SpanClickFilter spanClickController) {
        mSpanClickController = spanClickController;
    }

    /**
     * Clears the text before hiding the view, so a later setVisibility(VISIBLE) shows an empty
     * view until new text is set.
     */
    public void setVisibilityGoneAndClear() {
        setText("");
        setVisibility(GONE);
    }
}
