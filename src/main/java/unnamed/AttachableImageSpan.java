package unnamed;

import android.text.style.DynamicDrawableSpan;
import android.view.View;

/**
 * An image span whose drawable follows the view that shows it: attached while the view is on
 * screen (so it may animate or load), detached when the view goes away.
 */
public abstract class AttachableImageSpan extends DynamicDrawableSpan {

    public abstract void attach(View view);

    public abstract void detach(View view);
}
