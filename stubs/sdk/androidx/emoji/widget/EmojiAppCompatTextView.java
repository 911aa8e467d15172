// Stand-in for androidx.emoji:emoji-appcompat (not served): an AppCompatTextView that draws emoji
// through EmojiCompat. It hands the work on to the served androidx.emoji2 views helper.
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public class EmojiAppCompatTextView extends AppCompatTextView {
    private EmojiTextViewHelper helper;

    public EmojiAppCompatTextView(Context context) {
        super(context);
        init();
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHelper().updateTransformationMethod();
    }

    private EmojiTextViewHelper getHelper() {
        if (helper == null) {
            helper = new EmojiTextViewHelper(this);
        }
        return helper;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getHelper().setAllCaps(allCaps);
    }
}
