// Stand-in for Fabric API.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public interface EntitySleepEvents {
    /**
     * Fabric API declares this event with its own StopSleeping listener interface, but this stub
     * uses a BiConsumer.
     */
    Event<BiConsumer<class_1309, class_2338>> STOP_SLEEPING = new Event<>();
}
