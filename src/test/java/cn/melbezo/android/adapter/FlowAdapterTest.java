package cn.melbezo.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.LazyFlowAdapter;
import unnamed.NoMoreData;

/** A list built the way the screens build it: ContainerDelegateImpl's layout for the holder, the data bound, and the holder's lifecycle following the window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowAdapterTest {

    @Test
    public void holderGetsItsLayoutDataAndLifecycle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));

        FlowAdapter adapter = new LazyFlowAdapter(NoMoreDataHolder.class).getValue();
        assertEquals(R.layout.item_no_more_data, Sugar.INSTANCE.getContainerDelegate().getLayoutRes(NoMoreDataHolder.class));
        assertEquals(NoMoreData.class, Sugar.INSTANCE.getContainerDelegate().getBindingClass(NoMoreDataHolder.class));
        NoMoreData data = new NoMoreData("That is all");
        adapter.getList().addAll(Collections.singletonList(data));
        list.setAdapter(adapter);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertTrue(holder instanceof NoMoreDataHolder);
        NoMoreDataHolder h = (NoMoreDataHolder) holder;
        assertEquals("That is all", ((TextView) h.itemView.findViewById(R.id.content)).getText().toString());
        assertTrue(h.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        // no generated InjectDelegateImpl for this holder: none, and the miss is kept
        assertNull(Sugar.INSTANCE.getInjectDelegate(h));

        list.setAdapter(null);
        assertEquals(Lifecycle.State.CREATED, h.getLifecycle().getCurrentState());
    }
}
