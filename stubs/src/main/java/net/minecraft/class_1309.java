// Stand-in for Minecraft.
package net.minecraft;

import java.util.*;

public class class_1309 {
    private final UUID uuid = UUID.randomUUID();
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    public float health = 20;

    public UUID method_5667() { return uuid; }

    public class_2487 method_5647(class_2487 nbt) {
        // Writes only Health, far less than Minecraft saves for an entity.
        nbt.put("Health", health);
        return nbt;
    }

    public void method_5651(class_2487 nbt) { health = (Float) nbt.get("Health"); }

    /**
     * Replaces any existing instance; Minecraft merges the new one into the existing one.
     */
    public void method_6092(class_1293 effect) { effects.put(effect.effect(), effect); }

    public boolean method_6016(class_1291 effect) { return effects.remove(effect) != null; }

    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }
}
