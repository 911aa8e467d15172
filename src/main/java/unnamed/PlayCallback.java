package unnamed;

import android.view.View;

/**
 * What PlayCalculator asks of the list: may a position play, start it, stop it.
 */
public interface PlayCallback {
    boolean canPlay(int position);

    /** Starts playing; true when the item did become the active one. */
    boolean play(int position, View itemView, PlayParams calculatorParams);

    void stop(int position, View itemView);
}
