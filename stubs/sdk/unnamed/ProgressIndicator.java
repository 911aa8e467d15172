// Stand-in for com.github.piasy:BigImageViewer (not served): the view a BigImageView shows while
// its image loads, and the load's progress.
package unnamed;

import android.view.View;

import com.github.piasy.biv.view.BigImageView;

public interface ProgressIndicator {
    View getView(BigImageView parent);

    void onStart();

    void onProgress(int progress);

    void onFinish();
}
