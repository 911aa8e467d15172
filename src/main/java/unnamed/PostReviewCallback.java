package unnamed;

import java.util.List;

/**
 * Result of a list or send request of the post-detail pages: the items (a page or the created
 * review wrapped in a list) and whether they follow what is already shown; or the failure.
 * cached hands over items read from a local cache, and does nothing unless a page wants them.
 * (Java, so that implementations may take the list as List or MutableList.)
 */
public interface PostReviewCallback<T> {
    void onSuccess(List<T> list, boolean append);

    void onFailed(Throwable throwable);

    default void cached(int code, List<T> list) {
    }
}
