package unnamed;

import java.util.List;

/**
 * Answers of PermissionHelper. onResult always comes first with the asked permissions and
 * whether all were granted; then onGranted and onDismiss (go on) or onDenied (never: the system
 * will not ask again).
 */
public interface PermissionCallback {

    default void onResult(List<String> permissions, boolean allGranted) {
    }

    default void onGranted() {
    }

    default void onDenied(List<String> permissions, boolean never) {
    }

    default void onDismiss() {
    }
}
