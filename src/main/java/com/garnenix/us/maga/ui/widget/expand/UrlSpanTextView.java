/*
 * Shows text as given and keeps each AttachableImageSpan in it attached to this view only while
 * the view is shown. setText detaches the old spans and lets an optional UrlSpanFilter strip
 * chosen spans from the new text. It then records in hasUrlSpan whether any remain, stores the
 * text as SPANNABLE if so, and attaches them. Lifecycle and visibility callbacks call onAttach and
 * onDetach, guarded by urlSpanAttached so each runs once per transition.
 */
package com.garnenix.us.maga.ui.widget.expand;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AttachableImageSpan;

public class UrlSpanTextView extends ClickableSpanTextView {
    /**
     * Returning true removes the span from the text and detaches it from this view.
     */
    public interface UrlSpanFilter {
        boolean accept(AttachableImageSpan span);
    }

    /**
     * Set from the last setText argument; while false, getUrlSpans returns null and attach/detach
     * find nothing.
     */
    private boolean hasUrlSpan = false;
    /**
     * Guards onAttach and onDetach against running twice in a row.
     */
    private boolean urlSpanAttached = false;
    private UrlSpanFilter mImageSpanController;

    public UrlSpanTextView(Context context) {
        this(context, null);
    }
    public UrlSpanTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public UrlSpanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /**
     * Only Spannable text can lose accepted spans; null filter, empty or non-Spanned text is left
     * alone.
     */
    private void controllImageSpan(CharSequence text) {
        if (mImageSpanController == null) {
            return;
        }
        if (!(text instanceof Spanned)) {
            return;
        }
        if (text.length() == 0) {
            return;
        }
        AttachableImageSpan[] spans = ((Spanned)text).getSpans(0, text.length(), AttachableImageSpan.class);
        if (spans == null) {
            return;
        }
        for (AttachableImageSpan span : spans) {
            if (mImageSpanController.accept(span)) {

                if (text instanceof Spannable) {
                    ((Spannable)text).removeSpan(span);
                    if (span instanceof AttachableImageSpan) {
                        detachSpan(span);
                    }
                }
            }
        }
    }

    /**
     * Cancels the drawable's scheduled callbacks on this view before detaching the span.
     */
    private void detachSpan(AttachableImageSpan span) {
        if (span != null) {
            if (span.getDrawable() != null) {
                unscheduleDrawable(span.getDrawable());
            }
            span.detach(this);
        }
    }

    /**
     * Reads from getText(), the stored text, not from the setText argument.
     */
    private AttachableImageSpan[] getUrlSpans() {
        if (hasUrlSpan && getText() instanceof Spanned && getText().length() > 0) {
            return ((Spanned) getText()).getSpans(0, getText().length(), AttachableImageSpan.class);
        }
        return null;
    }

    /**
     * While spans are present, any drawable invalidation redraws the whole view.
     */
    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        if (hasUrlSpan) {
            invalidate();
        } else {
            super.invalidateDrawable(who);
        }
    }


    /**
     * A hidden view skips attaching; finding no spans leaves the flag false so a later call can
     * retry.
     */
    private void onAttach() {
        if (urlSpanAttached) {
            return;
        }

        if (!isShown()) {
            return;
        }

        AttachableImageSpan[] spans = getUrlSpans();
        if (spans != null && spans.length != 0) {
            for (AttachableImageSpan span : spans) {
                span.attach(this);
            }
            urlSpanAttached = true;
        }
    }


    /**
     * The flag is cleared even when no spans are found.
     */
    private void onDetach() {
        if (!urlSpanAttached) {
            return;
        }

        AttachableImageSpan[] spans = getUrlSpans();
        if (spans != null && spans.length != 0) {
            for (AttachableImageSpan span : spans) {
                detachSpan(span);
            }
        }
        urlSpanAttached = false;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        onDetach();
    }

    /**
     * Becoming hidden does not detach; only VISIBLE triggers a retry of onAttach.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            onAttach();
        }
    }

    /**
     * Filters the current text immediately; null only stops future filtering.
     */
    public void setImageSpanController(UrlSpanFilter imageSpanController) {
        this.mImageSpanController = imageSpanController;
        controllImageSpan(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Runs before hasUrlSpan changes, since getUrlSpans needs the old value to find the old
        // spans.
        if (hasUrlSpan) {
            onDetach();
        }

        if (text instanceof Spanned && text.length() > 0) {
            // The filter edits the caller's own text when it is Spannable, so the count below sees
            // only the spans that remain.
            controllImageSpan(text);
            AttachableImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), AttachableImageSpan.class);
            hasUrlSpan = spans != null && spans.length > 0;
        } else {
            hasUrlSpan = false;
        }

        // SPANNABLE keeps the stored text mutable for later filtering.
        if (hasUrlSpan) {
            super.setText(text, BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }

        if (hasUrlSpan) {
            onAttach();
        }
    }

    /**
     * The empty string detaches old spans through setText before hiding.
     */
    @Override
    public void setVisibilityGoneAndClear() {
        setText("");
        setVisibility(GONE);
    }
}
