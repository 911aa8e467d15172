package unnamed;

import android.view.View;

/**
 * A span that answers a tap on its text.
 */
public interface SpanClickListener {
    void onClick(View view);
}
