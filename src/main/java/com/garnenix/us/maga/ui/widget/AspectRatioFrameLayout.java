/*
 * Sizes a frame layout to a fixed width-to-height ratio. Attributes set resizeMode and aspectRatio
 * at construction, and the setters change them and request a new layout. onMeasure lets
 * FrameLayout measure first, then corrects one dimension and measures again with exact specs.
 */
package com.garnenix.us.maga.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garnenix.us.maga.R;

public class AspectRatioFrameLayout extends FrameLayout {
   /**
    * Resize mode: 1 keeps width, 2 keeps height, 4 grows one side, 3 turns resizing off, and 0 or
    * any other value shrinks one side.
    */
   public int resizeMode = 0;
   public float aspectRatio;

   public AspectRatioFrameLayout(Context context) {
      this(context, null);
   }

   public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      if (attrs != null) {
         TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, 0, 0);

         try {
            this.resizeMode = a.getInt(1, 0);
            // When attributes are present but give no ratio, it defaults to 1.0. Without
            // attributes it stays 0, which disables resizing in onMeasure.
            this.aspectRatio = a.getFloat(0, 1.0F);
         } finally {
            a.recycle();
         }
      }

   }

   public float getAspectRatio() {
      return this.aspectRatio;
   }

   public int getResizeMode() {
      return this.resizeMode;
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (this.resizeMode != 3 && !(this.aspectRatio <= 0.0F)) {
         int width = this.getMeasuredWidth();
         int height = this.getMeasuredHeight();
         float viewAspectRatio = (float)width / (float)height;
         // Positive when the target is wider than the measured box. Example: ratio 16/9 on a
         // 1000x1000 measure gives 1.778 / 1.0 - 1 = 0.778.
         float aspectDeformation = this.aspectRatio / viewAspectRatio - 1.0F;
         // Gaps up to 1% keep the first measurement and skip the second pass.
         if (Math.abs(aspectDeformation) <= 0.01F) {
            return;
         }

         switch(this.resizeMode) {
         case 1:
            height = (int)((float)width / this.aspectRatio);
            break;
         case 2:
            width = (int)((float)height * this.aspectRatio);
            break;
         case 4:
            if (aspectDeformation > 0.0F) {
               width = (int)((float)height * this.aspectRatio);
            } else {
               height = (int)((float)width / this.aspectRatio);
            }
            break;
         // Default shrinks to fit: in the 1000x1000 example the width stays and the height becomes
         // (int)(1000 / 1.778) = 562, while mode 4 instead widens to 1777.
         default:
            if (aspectDeformation > 0.0F) {
               height = (int)((float)width / this.aspectRatio);
            } else {
               width = (int)((float)height * this.aspectRatio);
            }
         }

         super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
      }
   }

   public void setAspectRatio(float widthHeightRatio) {
      if (this.aspectRatio != widthHeightRatio) {
         this.aspectRatio = widthHeightRatio;
         this.requestLayout();
      }

   }

   public void setResizeMode(int resizeMode) {
      if (this.resizeMode != resizeMode) {
         this.resizeMode = resizeMode;
         this.requestLayout();
      }

   }
}
