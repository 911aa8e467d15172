/*
 * Draws a button whose text and up to four drawables, one per side, are centered together as a
 * group instead of being pinned to the edges. Images and their pixel sizes come from attributes or
 * the setters and are kept in three parallel arrays indexed by the LEFT, TOP, RIGHT and BOTTOM
 * constants. onDraw first shifts the canvas through translateText, lets the button draw its text,
 * then places each drawable beside the text's measured center, using the compound drawable padding
 * as the gap.
 */
package com.garnenix.us.maga.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.garnenix.us.maga.R;

public class DrawableButtonView extends AppCompatButton {
   public static final int LEFT = 0;
   public static final int TOP = 1;
   public static final int RIGHT = 2;
   public static final int BOTTOM = 3;
   /**
    * Slot i of drawables, widths and heights describes the same side. A null drawable leaves that
    * side empty and its sizes unused.
    */
   private Drawable[] drawables = new Drawable[4];
   private int[] widths = new int[4];
   private int[] heights = new int[4];

   public DrawableButtonView(Context context) {
      this(context, null);
   }

   public DrawableButtonView(Context context, AttributeSet attrs) {
      this(context, attrs, android.R.attr.textViewStyle);
   }

   public DrawableButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
      this.drawables[0] = a.getDrawable(3);
      this.drawables[1] = a.getDrawable(9);
      this.drawables[2] = a.getDrawable(6);
      this.drawables[3] = a.getDrawable(0);
      // Sizes default to 0, so a drawable given without dimensions gets empty bounds.
      this.widths[0] = a.getDimensionPixelSize(5, 0);
      this.widths[1] = a.getDimensionPixelSize(11, 0);
      this.widths[2] = a.getDimensionPixelSize(8, 0);
      this.widths[3] = a.getDimensionPixelSize(2, 0);
      this.heights[0] = a.getDimensionPixelSize(4, 0);
      this.heights[1] = a.getDimensionPixelSize(10, 0);
      this.heights[2] = a.getDimensionPixelSize(7, 0);
      this.heights[3] = a.getDimensionPixelSize(1, 0);
      a.recycle();
   }

   // Shifts the text so that text and drawables stay centered together.
   private void translateText(Canvas canvas, int compoundpadding) {
      int offsetX = 0;
      int offsetY = 0;
      // With drawables on both sides, the shift is half their size difference. With one side only,
      // it is half that side's size plus padding. Example: a 24px left drawable and 8px padding
      // move the text right by (24 + 8) / 2 = 16.
      if (this.drawables[0] != null && this.drawables[2] != null) {
         offsetX = (this.widths[0] - this.widths[2]) / 2;
      } else if (this.drawables[0] != null) {
         offsetX = (this.widths[0] + compoundpadding) / 2;
      } else if (this.drawables[2] != null) {
         offsetX = -(this.widths[2] + compoundpadding) / 2;
      }

      if (this.drawables[1] != null && this.drawables[3] != null) {
         offsetY = (this.heights[1] - this.heights[3]) / 2;
      } else if (this.drawables[1] != null) {
         offsetY = (this.heights[1] + compoundpadding) / 2;
      } else if (this.drawables[3] != null) {
         offsetY = -(this.heights[3] + compoundpadding) / 2;
      }

      canvas.translate((float)offsetX, (float)offsetY);
   }

   public Drawable[] getDrawables() {
      // Returns the live array, so edits to it change what the next draw shows.
      return this.drawables;
   }

   @Override
   public void onDraw(Canvas canvas) {
      try {
         int compoundpadding = this.getCompoundDrawablePadding();
         // The translation is never undone, so the text and every drawable placed below are drawn
         // in the shifted coordinates.
         this.translateText(canvas, compoundpadding);
         super.onDraw(canvas);
         String text = (String)this.getText();
         if (!TextUtils.isEmpty(text)) {
            float centerX = (float)((this.getWidth() + this.getPaddingLeft() - this.getPaddingRight()) / 2);
            float centerY = (float)((this.getHeight() + this.getPaddingTop() - this.getPaddingBottom()) / 2);
            float textW = this.getPaint().measureText(text) / 2.0F;
            Paint.FontMetrics fontMetrics = this.getPaint().getFontMetrics();
            float textH = (fontMetrics.descent - fontMetrics.ascent) / 2.0F;
            if (this.drawables[0] != null) {
               // The drawable's right edge sits one padding before the text start. Example:
               // centerX 100, half text width 30, padding 8 and width 24 give left = 38.
               int left = (int)(centerX - (float)compoundpadding - textW - (float)this.widths[0]);
               int top = (int)(centerY - (float)(this.heights[0] / 2));
               this.drawables[0].setBounds(left, top, left + this.widths[0], top + this.heights[0]);
               canvas.save();
               this.drawables[0].draw(canvas);
               canvas.restore();
            }

            if (this.drawables[2] != null) {
               int left = (int)(centerX + textW + (float)compoundpadding);
               int top = (int)(centerY - (float)(this.heights[2] / 2));
               this.drawables[2].setBounds(left, top, left + this.widths[2], top + this.heights[2]);
               canvas.save();
               this.drawables[2].draw(canvas);
               canvas.restore();
            }

            if (this.drawables[1] != null) {
               int left = (int)(centerX - (float)(this.widths[1] / 2));
               // Top and bottom drawables are centered horizontally and placed one padding beyond
               // half the font height from center. For the top one, this value becomes its bottom
               // edge.
               int top = (int)(centerY - textH - (float)compoundpadding);
               this.drawables[1].setBounds(left, top - this.heights[1], left + this.widths[1], top);
               canvas.save();
               this.drawables[1].draw(canvas);
               canvas.restore();
            }

            if (this.drawables[3] != null) {
               int left = (int)(centerX - (float)(this.widths[3] / 2));
               int top = (int)(centerY + textH + (float)compoundpadding);
               this.drawables[3].setBounds(left, top, left + this.widths[3], top + this.heights[3]);
               canvas.save();
               this.drawables[3].draw(canvas);
               canvas.restore();
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * position must be one of the side constants 0..3, otherwise the array access throws.
    * postInvalidate lets this be called off the UI thread.
    */
   public void setDrawable(int position, Drawable drawable, int width, int height) {
      this.drawables[position] = drawable;
      this.widths[position] = width;
      this.heights[position] = height;
      this.postInvalidate();
   }

   public void setDrawables(Drawable[] drawables, int[] widths, int[] heights) {
      // The arrays are adopted by reference only when all three are non-null with at least four
      // slots. Otherwise the call is ignored and nothing is redrawn.
      if (drawables != null && drawables.length >= 4 && widths != null && widths.length >= 4 && heights != null && heights.length >= 4) {
         this.drawables = drawables;
         this.widths = widths;
         this.heights = heights;
         this.postInvalidate();
      }
   }
}
