package cn.melbezo.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A FlowAdapter list binds each item into its FlowHolder, whose lifecycle follows the item's window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowHolderTest {

    /** A list item as the screens write them: a FlowHolder with a (View) constructor. */
    public static class TextHolder extends FlowHolder<String> {
        static final List<String> bound = new ArrayList<>();

        public TextHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public void onBindData(@NonNull String data) {
            bound.add(data);
        }

        @Override
        public boolean onUpdateData(@NonNull String data) {
            return false;
        }
    }

    @Test
    public void itemsAreBoundAndHoldersFollowTheirWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        SparseArray<HolderInfo> holders = new SparseArray<>();
        holders.put(TextHolder.class.hashCode(), new HolderInfo(TextHolder.class, String.class, R.layout.item_no_more_data, null));
        FlowAdapter adapter = new FlowAdapter(activity, holders, null, false);
        TextHolder.bound.clear();

        adapter.itemsReset(Arrays.asList("first", "second"));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(Arrays.asList("first", "second"), TextHolder.bound);
        TextHolder holder = (TextHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("second", holder.data);
        assertTrue(holder.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        // no generated <Holder>$InjectDelegateImpl: none is used, and the miss is remembered
        assertNull(Sugar.INSTANCE.getInjectDelegate(holder));

        adapter.itemRemoved(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Lifecycle.State.CREATED, holder.getLifecycle().getCurrentState());
        assertEquals(1, adapter.getItemCount());
    }
}
