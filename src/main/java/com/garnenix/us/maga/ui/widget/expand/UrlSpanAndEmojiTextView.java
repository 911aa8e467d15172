/*
 * Shows text with emoji replacement and keeps any AttachableImageSpan in it attached to this view
 * only while the view is shown. setText copies the incoming text into a SpannableStringBuilder and
 * passes it to EmojiManager.replaceEmoji with an emoji size. It then sets hasUrlSpan, stores the
 * text as SPANNABLE when spans exist, and calls onAttach. The window, temporary-detach and
 * visibility callbacks call onAttach and onDetach, which use urlSpanAttached so each runs once per
 * transition. An optional EmojiUrlSpanFilter picks spans to strip, both when it is installed and
 * on each later setText.
 */
package com.garnenix.us.maga.ui.widget.expand;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import unnamed.AttachableImageSpan;
import unnamed.EmojiAttrs;
import unnamed.EmojiManager;

public class UrlSpanAndEmojiTextView extends ClickableSpanTextView {
    /**
     * Returning true from accept makes controllImageSpan remove that span from the text and detach
     * it from this view.
     */
    public interface EmojiUrlSpanFilter {
        boolean accept(AttachableImageSpan span);
    }

    /**
     * Emoji size handed to EmojiManager.replaceEmoji; 0 makes setText fall back to the paint's
     * descent minus ascent.
     */
    private float emojiSize;
    /**
     * True when the last non-null text given to setText held an AttachableImageSpan; while it is
     * false, getUrlSpans returns null, so onAttach and onDetach find nothing.
     */
    private boolean hasUrlSpan = false;
    /**
     * Whether the current text's spans are attached; repeated lifecycle callbacks therefore attach
     * or detach only once per transition.
     */
    private boolean urlSpanAttached = false;
    /**
     * Null means setText and setImageSpanController remove no spans.
     */
    private EmojiUrlSpanFilter mImageSpanController;

    public UrlSpanAndEmojiTextView(Context context) {
        this(context, null);
    }
    public UrlSpanAndEmojiTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public UrlSpanAndEmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);

        // Read once here; after construction, only setEmojiSize and setEmojiSizeRes change it.
        emojiSize = EmojiAttrs.resolveEmojiSize(this, attrs);
    }

    /**
     * Runs each AttachableImageSpan through the filter and, for accepted ones, removes and
     * detaches it. It does nothing with no filter or with empty or non-Spanned text. Removal needs
     * a Spannable, so accepted spans in a read-only Spanned stay in place.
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
     * Unschedules the span's drawable from this view, which cancels any pending callbacks for it,
     * before calling detach; a null span is ignored.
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
     * Reads spans from getText(), the text TextView stored, not from a setText argument; returns
     * null for empty or non-Spanned text or when hasUrlSpan is false.
     */
    private AttachableImageSpan[] getUrlSpans() {
        if (hasUrlSpan && getText() instanceof Spanned && getText().length() > 0) {
            return ((Spanned) getText()).getSpans(0, getText().length(), AttachableImageSpan.class);
        }
        return null;
    }

    /**
     * While spans are present, every drawable invalidation redraws the whole view; otherwise the
     * default handling applies.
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
     * When no spans are found, urlSpanAttached stays false, so a later call can retry.
     */
    private void onAttach() {
        if (urlSpanAttached) {
            return;
        }

        // isShown requires this view and its ancestors to be visible; a hidden view skips
        // attaching, and onVisibilityChanged retries when it becomes VISIBLE.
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
     * urlSpanAttached is cleared even if no spans are found, so the next onAttach attaches the new
     * text's spans afresh.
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

    /**
     * 获得Emoji的缩放
     * @return float
     */
    public float getEmojiSize() {
        return emojiSize;
    }

    /**
     * 设置Emoji的缩放
     * 并默认刷新显示
     * @param emojiSizePx px
     */
    public final void setEmojiSize(@Px int emojiSizePx) {
        setEmojiSize(emojiSizePx, true);
    }

    /**
     * 设置Emoji的缩放
     * 并默认刷新显示
     * @param emojiSizeResId dimenRes
     */
    public final void setEmojiSizeRes(@DimenRes int emojiSizeResId) {
        setEmojiSizeRes(emojiSizeResId, true);
    }

    /**
     * 设置Emoji的缩放
     * @param emojiSizePx px
     * @param invalidateText 是否刷新显示
     */
    public final void setEmojiSize(@Px int emojiSizePx, boolean invalidateText) {
        // The int pixel value is stored. Re-setting the current text makes setText rebuild the
        // emojis at the new size; with invalidateText false, the new size applies from the next
        // setText.
        emojiSize = emojiSizePx;
        if (invalidateText) {
            setText(getText());
        }
    }

    /**
     * 设置Emoji的缩放
     * @param emojiSizeResId dimenRes
     * @param invalidateText 是否刷新显示
     */
    public final void setEmojiSizeRes(@DimenRes int emojiSizeResId, boolean invalidateText) {
        // getDimensionPixelSize rounds the dimension to whole pixels.
        setEmojiSize(getResources().getDimensionPixelSize(emojiSizeResId), invalidateText);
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
     * Only the VISIBLE case acts; becoming hidden does not detach, so spans stay attached until a
     * detach callback or new text.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            onAttach();
        }
    }

    /**
     * Applies the filter at once to the current text. Passing null only stops later filtering;
     * spans already removed stay removed.
     */
    public void setImageSpanController(EmojiUrlSpanFilter imageSpanController) {
        this.mImageSpanController = imageSpanController;
        controllImageSpan(getText());

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // In edit mode and for null text, emoji replacement and span tracking are skipped;
        // previously attached spans are detached first.
        if (isInEditMode() || text == null) {
            if (hasUrlSpan) {
                onDetach();
            }
            hasUrlSpan = false;
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder ssb;

        // The builder, not the caller's text, is what goes to replaceEmoji and is finally shown.
        ssb = new SpannableStringBuilder(text);
        // 我们项目设置表情以正文大小为基准设置大小
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Example: ascent -28 and descent 7 give 35, the size used when emojiSize is 0.
        float defaultEmojiSize = fm.descent - fm.ascent;
        EmojiManager.getInstance().replaceEmoji(getContext(), ssb, emojiSize != 0.0f ? emojiSize : defaultEmojiSize, true);


        // Detaching must happen while hasUrlSpan still describes the old text, because getUrlSpans
        // returns null once it is false.
        if (hasUrlSpan) {
            onDetach();
        }

        // The filter runs on the rebuilt builder; the span check runs on the caller's text.
        if (text instanceof Spanned && text.length() > 0) {
            controllImageSpan(ssb);
            AttachableImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), AttachableImageSpan.class);
            hasUrlSpan = spans != null && spans.length > 0;
        } else {
            hasUrlSpan = false;
        }

        // With a SPANNABLE buffer, getText() is a Spannable, so later controllImageSpan calls can
        // remove spans.
        if (hasUrlSpan) {
            super.setText(ssb, BufferType.SPANNABLE);
        } else {
            super.setText(ssb, type);
        }

        // Attaching comes after super.setText so getUrlSpans reads the new text.
        if (hasUrlSpan) {
            onAttach();
        }
    }

    /**
     * The empty string still goes through setText, which detaches old spans and clears hasUrlSpan
     * before the view is hidden.
     */
    @Override
    public void setVisibilityGoneAndClear() {
        setText("");
        setVisibility(GONE);
    }
}
