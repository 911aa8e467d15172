package unnamed

import com.garnenix.us.maga.ui.member.entity.CollectEntity

public interface CollectCallback {
    /**
     * Single-method listener; the entity is null when the folder could not be made.
     */
    public fun onCollected(collectEntity: CollectEntity?);
}
