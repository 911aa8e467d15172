package unnamed

import com.garnenix.us.maga.ui.member.entity.CollectEntity

public interface CollectCallback {
    /**
     * Single-method listener that takes a non-null CollectEntity.
     */
    public fun onCollected(collectEntity: CollectEntity);
}
