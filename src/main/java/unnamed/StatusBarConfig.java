package unnamed;

/**
 * What a screen learns once its status bar is set up: the bar's height in pixels, which content
 * laid out under the bar pads itself by.
 */
public final class StatusBarConfig {

    private final int statusBarHeight;

    public StatusBarConfig(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int statusBarHeight() {
        return statusBarHeight;
    }
}
