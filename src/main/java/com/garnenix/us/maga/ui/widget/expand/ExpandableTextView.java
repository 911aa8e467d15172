/*
 * Shows text that collapses to a fixed number of lines, with a "see more" label placed at the end
 * of the last visible line and a "fold" label after the last line when expanded. Both labels are
 * children aligned to the content view's bottom-left corner. Each is positioned horizontally by
 * setting its left margin to the width of the text it follows. setText stores the full text and
 * registers a one-shot pre-draw listener; once the content is laid out, that listener either
 * truncates the text and shows "see more", or, when expanded, trims and shows "fold". toggle flips
 * the expanded flag and reloads the full text, and onMeasure applies maxCollapsedLines or maxLines
 * from that flag. Taps, double taps and long presses on the content are forwarded to an
 * ExpandListener.
 */
package com.garnenix.us.maga.ui.widget.expand;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.garnenix.us.maga.R;

import java.util.HashMap;

public class ExpandableTextView extends RelativeLayout {
    /**
     * When false, toggle-label clicks and content long presses are reported to
     * ExpandListener.onClick instead of changing state, and double taps go to onNoExpandClick.
     */
    public boolean expandable = true;
    /**
     * Read by onMeasure to choose the line limit and by the pre-draw listener to choose its
     * branch; it is the only state kept by onSaveInstanceState.
     */
    public boolean expanded = false;
    public UrlSpanAndEmojiTextView contentView;
    public TextView toggleView;
    public TextView unExpandToggleView;
    /**
     * fullText is exactly what was passed to setText and is what toggle restores; shortText is the
     * truncated copy last placed in the content view.
     */
    public CharSequence fullText;
    public CharSequence shortText;
    public String seeMoreText = " ...See more";
    public String foldText = "   Fold";
    /**
     * Must be at least 1, because the pre-draw listener reads line maxCollapsedLines - 1.
     */
    public int maxCollapsedLines = 8;
    public int maxLines = Integer.MAX_VALUE;
    public int toggleWidth;
    public ExpandListener expandListener;
    /**
     * Set once the pre-draw listener has truncated collapsed text; the fold label is only placed
     * when this is true.
     */
    public boolean ellipsized = false;
    public boolean showUnExpandText = true;
    @ColorRes
    public int toggleColor = R.color.C_LINK;
    /**
     * Optional map supplied by the owner; toggle records the new expanded value under expandKey
     * when both are non-null.
     */
    public HashMap<Long, Boolean> expandStates;
    public Long expandKey;

    public ExpandableTextView(Context context) {
        super(context);
        initViews();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Removes itself before doing any work, so it runs once per registration; setText and the
     * expand path of toggle register it again. Returning true lets the frame draw.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            try {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout layout = contentView.getLayout();
                // The collapsed branch runs only when the laid-out text has more lines than
                // maxCollapsedLines.
                if (layout != null && layout.getLineCount() > maxCollapsedLines && !expanded) {
                    ellipsized = true;
                    toggleWidth = toggleView.getMeasuredWidth();
                    // A label that has not been measured yet reports width 0; its text width is
                    // then measured with its paint and rounded to the nearest pixel.
                    if (toggleWidth == 0) {
                        toggleWidth = (int) (toggleView.getPaint().measureText(toggleView.getText().toString()) + 0.5F);
                    }
                    float lineWidth = layout.getLineWidth(maxCollapsedLines - 1);
                    int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    // Starts one character before the end of the last visible line, so the
                    // character at the line break is dropped from the short text.
                    int endIndex = layout.getLineEnd(maxCollapsedLines - 1) - 1;

                    // contentTextView的布局宽度不满一行
                    if (layout.getWidth() <= toggleWidth) {
                        setToggleMarginLeft((int) layout.getLineWidth(maxCollapsedLines - 1));
                    } else if (lineWidth > contentWidth - toggleWidth) {
                        // 末位字符的右边空隙为负数 toggleView文字会换行显示
                        endIndex = layout.getOffsetForHorizontal(maxCollapsedLines - 1, contentWidth - toggleWidth);
                        setToggleMarginLeft(contentWidth - toggleWidth);
                    } else {
                        setToggleMarginLeft((int) layout.getLineWidth(maxCollapsedLines - 1));
                    }

                    // The text is cut from the content view's current text; when that text is
                    // Spanned, the span markup in the kept range stays in shortText.
                    shortText = contentView.getText().subSequence(0, endIndex);
                    contentView.setText(shortText, TextView.BufferType.SPANNABLE);
                    toggleView.setVisibility(View.VISIBLE);
                    unExpandToggleView.setVisibility(View.GONE);

                } else if (ellipsized && showUnExpandText && layout.getLineCount() > maxCollapsedLines) {
                    toggleWidth = unExpandToggleView.getMeasuredWidth();
                    if (toggleWidth == 0) {
                        toggleWidth = (int) (unExpandToggleView.getPaint().measureText(unExpandToggleView.getText().toString()) + 0.5F);
                    }

                    float unExpandLineWidth = layout.getLineWidth(layout.getLineCount() - 1);
                    int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    // If the fold label does not fit after the last line, a newline is appended so
                    // the label sits at the start of a new line. The layout is then read again.
                    if (unExpandLineWidth > contentWidth - toggleWidth) {
                        contentView.setText(new SpannableStringBuilder(contentView.getText()).append("\n"), TextView.BufferType.SPANNABLE);
                        layout = contentView.getLayout();
                    }

                    // The text up to the end of the last line replaces the content, and the fold
                    // label's margin equals that line's width, so the label follows the final
                    // character.
                    int endIndex = layout.getLineEnd(layout.getLineCount() - 1);
                    setUnExpandToggleMarginLeft((int) layout.getLineWidth(layout.getLineCount() - 1));

                    shortText = contentView.getText().subSequence(0, endIndex);
                    contentView.setText(shortText, TextView.BufferType.SPANNABLE);
                    unExpandToggleView.setVisibility(View.VISIBLE);
                    toggleView.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    // time of the last toggle click, used to ignore a content click right after it
    public long lastToggleTime = 0;

    /**
     * Applies one size and unit to the content and both labels, so label widths and margins stay
     * consistent with the content's line widths.
     */
    public void setTextSizeWithUnit(int unit, float size) {
        contentView.setTextSize(unit, size);
        toggleView.setTextSize(unit, size);
        unExpandToggleView.setTextSize(unit, size);
    }

    /**
     * The label is anchored to the parent's start, so its left margin is its x position within the
     * line.
     */
    private void setToggleMarginLeft(int marginLeft) {
        ViewGroup.MarginLayoutParams nextLayout = (ViewGroup.MarginLayoutParams) toggleView.getLayoutParams();
        nextLayout.leftMargin = marginLeft;
        toggleView.setLayoutParams(nextLayout);
    }

    private void setUnExpandToggleMarginLeft(int unExpandMarginLeft) {
        ViewGroup.MarginLayoutParams unExpandLayout = (ViewGroup.MarginLayoutParams) unExpandToggleView.getLayoutParams();
        unExpandLayout.leftMargin = unExpandMarginLeft;
        unExpandToggleView.setLayoutParams(unExpandLayout);
    }

    /**
     * Does nothing unless the content overflows. A visible "see more" label means the text is
     * currently cut, so expanded is forced to false, and the expand path below runs whatever the
     * flag said.
     */
    public void toggle() {
        if (!hasOverflow()) {
            return;
        }
        if (toggleView.getVisibility() == View.VISIBLE) {
            expanded = false;
        }

        // Collapsing goes through setText, which hides both labels and registers the pre-draw
        // listener again, so the text is truncated anew under the collapsed line limit.
        if (expanded) {
            expanded = false;
            toggleView.setVisibility(View.VISIBLE);
            unExpandToggleView.setVisibility(View.GONE);
            setText(getRealSequence());
        } else {
            // Expanding sets the content directly, leaving fullText unchanged, and registers the
            // pre-draw listener so the fold label can be placed after layout.
            expanded = true;
            toggleView.setVisibility(View.GONE);
            contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            contentView.setText(getRealSequence());
        }

        // A new layout pass makes onMeasure apply the line limit that matches the new expanded
        // value.
        requestLayout();
        if (expandStates != null && expandKey != null) {
            expandStates.put(expandKey, expanded);
        }
        if (expandListener != null) {
            expandListener.onExpandChanged(expanded);
        }
    }

    /**
     * Reports whether the fold label is visible, not the expanded field, so it is false for
     * expanded text that never needed truncating or when the fold label is disabled.
     */
    public boolean getIsExpand() {
        return unExpandToggleView.getVisibility() == View.VISIBLE;
    }

    /**
     * Example: 3 dp on a screen with display density 2 gives 6 px.
     */
    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Wired to the content's double tap. Non-expandable views and text without overflow report
     * onNoExpandClick; otherwise the state is toggled.
     */
    private void onContentDoubleTap(View view) {
        if (!expandable) {
            if (null != expandListener) {
                expandListener.onNoExpandClick();
            }
            return;
        } else if (!hasOverflow()) {
            if (null != expandListener) {
                expandListener.onNoExpandClick();
            }
        } else {
            toggle();
        }
    }

    private void onToggleClick(View view) {
        if (!expandable) {
            if (null != expandListener) {
                expandListener.onClick();
            }
            return;
        }

        // Toggles only while "see more" is visible, then records the time so the content click
        // handler can ignore the tap that follows.
        if (toggleView.getVisibility() == View.VISIBLE) {
            toggle();
            lastToggleTime = System.currentTimeMillis();
        }
    }

    public CharSequence getRealSequence() {
        return fullText;
    }

    public CharSequence getShortSequence() {
        return shortText;
    }

    /**
     * Order matters. The content gets its id before the labels add ALIGN_BOTTOM rules that refer
     * to it, and both labels are brought to the front so they draw over the content text.
     */
    public final void initViews() {
        contentView = new UrlSpanAndEmojiTextView(getContext());
        contentView.setIncludeFontPadding(false);
        contentView.setId(R.id.content_view_id);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandListener != null) {
                    long curTime = System.currentTimeMillis();
                    // Example: a toggle click at time t followed by a content click at t + 500 ms
                    // is dropped, because 500 is less than 800.
                    if (curTime - lastToggleTime >= 800) {
                        expandListener.onClick();
                    }
                }
            }
        });

        contentView.setOnDoubleClickListener(v -> onContentDoubleTap(v));
        // Consumes every long press. Expandable views report onLongPress, and non-expandable ones
        // report onClick.
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!expandable) {
                    if (expandListener != null) {
                        expandListener.onClick();
                    }
                } else {
                    if (expandListener != null) {
                        expandListener.onLongPress();
                    }
                }
                return true;
            }
        });

        LayoutParams conentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        conentParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(contentView, conentParams);

        toggleView = new TextView(getContext());
        toggleView.setIncludeFontPadding(false);
        toggleView.setTextColor(ContextCompat.getColor(getContext(), R.color.CT_1));
        int color = ContextCompat.getColor(getContext(), R.color.C_LINK);
        SpannableStringBuilder blueSpan = new SpannableStringBuilder(seeMoreText);
        // The link color covers only the last two characters of seeMoreText; setToggleTextColor
        // later sets the base color of the whole label.
        blueSpan.setSpan(new ForegroundColorSpan(color), blueSpan.length() - 2, blueSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        toggleView.setText(blueSpan, TextView.BufferType.SPANNABLE);

        LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content_view_id);
        toggleParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(toggleView, toggleParams);
        toggleView.bringToFront();
        toggleView.setVisibility(View.GONE);
        toggleView.setOnClickListener(view -> onToggleClick(view));

        unExpandToggleView = new TextView(getContext());
        unExpandToggleView.setText(foldText);

        // Must come after the fold label is created, because setToggleTextColor sets the color on
        // both labels.
        setToggleTextColor(toggleColor);
        LayoutParams toolbarTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toolbarTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content_view_id);
        toolbarTextParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(unExpandToggleView, toolbarTextParams);
        unExpandToggleView.bringToFront();
        unExpandToggleView.setVisibility(View.GONE);
        unExpandToggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!expandable) {
                    if (expandListener != null) {
                        expandListener.onClick();
                    }
                } else {
                    if (unExpandToggleView.getVisibility() == View.VISIBLE) {
                        toggle();
                    }
                }
            }
        });

        // Default spacing of 3 dp extra per line with multiplier 1, applied to the content and
        // both labels.
        setLineSpacingAll(dpToPx(3f), 1f);
    }

    /**
     * Needs the content to have a layout. Overflow also counts while "see more" is shown, because
     * the truncated content then has no more than maxCollapsedLines lines.
     */
    public final boolean hasOverflow() {
        return contentView.getLayout().getLineCount() > maxCollapsedLines || toggleView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width lets the content fill the parent; any other mode lets it wrap its text.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            contentView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        } else {
            contentView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        }

        // The line limit is set before measuring the children, so the content is measured with the
        // limit matching the current state.
        if (!expanded) {
            contentView.setMaxLines(maxCollapsedLines);
        } else {
            contentView.setMaxLines(maxLines);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only expanded is restored; the owner must set the text again, which runs the truncation
        // for the restored state.
        SaveState ss = (SaveState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        expanded = ss.expanded;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SaveState saveState = new SaveState(superState);
        saveState.expanded = expanded;
        return saveState;
    }

    /**
     * Hands every touch on the container to the content view and consumes it, so gestures started
     * on the padding are still seen by the content's handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        contentView.onTouchEvent(event);
        return true;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setExpandableAction(ExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * Changes only the content and "see more" label; setLineSpacingAll also covers the fold label.
     */
    public void setLineSpacing(float add) {
        contentView.setLineSpacing(add, 1.0F);
        toggleView.setLineSpacing(add, 1.0F);
    }

    /**
     * Takes effect at the next measure and the next pre-draw pass, such as after setText.
     */
    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setShowUnExpandText(boolean showUnExpandText) {
        this.showUnExpandText = showUnExpandText;
    }

    /**
     * Resets the label margin and visibility and registers the pre-draw listener before setting
     * the text, so truncation is recomputed from the new layout. The SPANNABLE buffer type lets
     * the later subSequence calls keep span markup.
     */
    public void setText(CharSequence text) {
        fullText = text;
        setToggleMarginLeft(0);
        toggleView.setVisibility(View.GONE);
        unExpandToggleView.setVisibility(View.GONE);
        contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        if (!expanded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.getLetterSpacing();
        }

        contentView.setText(text, TextView.BufferType.SPANNABLE);
    }

    /**
     * Takes a color resource id, which is resolved through the context, not an ARGB value.
     */
    public void setTextColor(@ColorRes int textColor) {
        contentView.setTextColor(ContextCompat.getColor(getContext(), textColor));
    }

    public void setTextSize(float size) {
        contentView.setTextSize(size);
        toggleView.setTextSize(size);
        unExpandToggleView.setTextSize(size);
    }

    /**
     * Replaces the whole label text, including the colored span built in initViews; the next
     * pre-draw pass measures the new text for placement.
     */
    public void setToggleText(CharSequence text) {
        toggleView.setText(text);
    }

    /**
     * Stores the resource id and resolves it for both labels.
     */
    public void setToggleTextColor(@ColorRes int textColor) {
        this.toggleColor = textColor;
        toggleView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        unExpandToggleView.setTextColor(ContextCompat.getColor(getContext(), textColor));
    }

    public void enableLinkMovement() {
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTypeface(Typeface typeface) {
        contentView.setTypeface(typeface);
    }

    public void setLineSpacingAll(float add, float multiple) {
        contentView.setLineSpacing(add, multiple);
        toggleView.setLineSpacing(add, multiple);
        unExpandToggleView.setLineSpacing(add, multiple);
    }

    /**
     * Keeps the expanded flag across instance-state saving. writeToParcel and the Parcel
     * constructor must write and read the same values in the same order.
     */
    public static class SaveState extends BaseSavedState {

        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {

            @Override
            public SaveState createFromParcel(Parcel parcel) {
                return new SaveState(parcel);
            }

            @Override
            public SaveState[] newArray(int i) {
                return new SaveState[i];
            }
        };

        public boolean expanded;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written as a boxed Boolean with writeValue, which readValue in the Parcel
            // constructor reads back.
            out.writeValue(expanded);
        }

        public SaveState(Parcelable parcel) {
            super(parcel);
        }

        /**
         * A null parcel, a null value or a read failure leaves expanded at false.
         */
        public SaveState(Parcel parcel) {
            super(parcel);
            if (parcel != null) {
                try {
                    Object readExpanded = parcel.readValue(null);
                    if (readExpanded != null) {
                        expanded = (boolean) readExpanded;
                    }
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * onClick also receives toggle-label clicks and long presses when the view is not expandable;
     * onLongPress is called only for expandable views.
     */
    public interface ExpandListener {
        /**
         * To perform actions when text block is clicked.
         */
        void onClick();

        /**
         * To provide custom action when no overflow.
         */
        void onNoExpandClick();


        /**
         * To provide custom action when the expanded state changes.
         */
        void onExpandChanged(boolean expand);

        void onLongPress();
    }
}
