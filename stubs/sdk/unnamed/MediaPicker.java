// Stand-in for com.zhihu.android:matisse (not served): the picker's entry (Matisse.from(...) and its
// selection builder, under Matisse's names; selectionLimit, selectedItems and the callback forResult
// are the app's build's own, named from their use). It starts MatisseActivity, which lists the
// device's media of the chosen types, and reads the picked Items back from the result Intent.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MediaPicker {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_SELECTED = "extra_selected";

    /** Told of the selection while the picker is open. */
    public interface OnSelectedListener {
        void onSelected(List<Item> selected, List<Uri> uris, List<String> paths);
    }

    public static OnSelectedListener selectedListener;
    public static final List<MediaFilter> filters = new ArrayList<>();
    private static final AtomicInteger requests = new AtomicInteger();

    private final Activity activity;
    private Set<MimeType> mimeTypes = MimeType.ofAll();
    private int maxSelectable = 1;
    private ArrayList<Item> selected = new ArrayList<>();
    private final List<MediaFilter> ownFilters = new ArrayList<>();
    private OnSelectedListener listener;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker from(Activity activity) {
        return new MediaPicker(activity);
    }

    /** The items of a picker result; empty when there are none. */
    public static List<Item> obtainSelectedItems(Intent data) {
        ArrayList<Item> items = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return items == null ? new ArrayList<>() : items;
    }

    public MediaPicker choose(Set<MimeType> types, boolean mediaTypeExclusive) {
        mimeTypes = types;
        return this;
    }

    public MediaPicker addFilter(MediaFilter filter) {
        ownFilters.add(filter);
        return this;
    }

    /** Up to maxImages images, or maxVideos videos when only videos are offered. */
    public MediaPicker maxSelectablePerMediaType(int maxImages, int maxVideos) {
        maxSelectable = MimeType.ofVideo().containsAll(mimeTypes) ? maxVideos : maxImages;
        return this;
    }

    /** Single pick (selectionLimit) or up to max items (maxSelectable). */
    public MediaPicker selectionLimit(int max) {
        maxSelectable = max;
        return this;
    }

    public MediaPicker maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    public MediaPicker selectedItems(ArrayList<Item> items) {
        selected = items == null ? new ArrayList<>() : items;
        return this;
    }

    public MediaPicker setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    // Look and behaviour settings of the real picker's grid (theme, countable, capture, original,
    // orientation, span count, thumbnail scale, auto-hide toolbar, grid size, ...): this list shows
    // none of them.
    public MediaPicker theme(int theme) { return this; }
    public MediaPicker countable(boolean countable) { return this; }
    public MediaPicker capture(boolean capture) { return this; }
    public MediaPicker originalEnable(boolean originalEnable) { return this; }
    public MediaPicker captureStrategy(CaptureConfig config) { return this; }
    public MediaPicker restrictOrientation(int orientation) { return this; }
    public MediaPicker spanCount(int spanCount) { return this; }
    public MediaPicker showSingleMediaType(boolean showSingleMediaType) { return this; }
    public MediaPicker thumbnailScale(float thumbnailScale) { return this; }
    public MediaPicker autoHideToolbarOnSingleTap(boolean autoHideToolbar) { return this; }
    public MediaPicker gridExpectedSize(int gridExpectedSize) { return this; }
    public MediaPicker showPreview(boolean showPreview) { return this; }
    public MediaPicker imageEngine(PickerImageEngine engine) { return this; }

    private Intent intent() {
        selectedListener = listener;
        filters.clear();
        filters.addAll(ownFilters);
        ArrayList<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes.isEmpty() ? EnumSet.allOf(MimeType.class) : mimeTypes) {
            types.add(type.mimeTypeName);
        }
        return new Intent(activity, MatisseActivity.class)
                .putStringArrayListExtra(EXTRA_MIME_TYPES, types)
                .putExtra(EXTRA_MAX_SELECTABLE, maxSelectable)
                .putParcelableArrayListExtra(EXTRA_SELECTED, selected);
    }

    /** Opens the picker; the result comes to the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(intent(), requestCode);
    }

    /** Opens the picker and hands the result to callback (request code 0); error is unused. */
    public void forResult(Function3<Integer, Integer, Intent, Unit> callback, Function3<Integer, Integer, Intent, Unit> error) {
        ComponentActivity host = (ComponentActivity) activity;
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = host.getActivityResultRegistry().register("MediaPicker#" + requests.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    callback.invoke(0, result.getResultCode(), result.getData());
                });
        launcher[0].launch(intent());
    }
}
