// Stand-in for Fabric API.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1309;

public interface ServerLivingEntityEvents {
    Event<AllowDeath> ALLOW_DEATH = new Event<>();

    interface AllowDeath {
        /**
         * Fabric API passes a DamageSource here, but this stub types it as Object.
         */
        boolean allowDeath(class_1309 entity, Object damageSource, float damageAmount);
    }
}
