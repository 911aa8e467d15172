// Stand-in for com.zhihu.android:matisse (not served): the image loader the real picker draws its
// grid with; the stand-in's list shows file names only.
package unnamed;

public class PickerImageEngine {
}
