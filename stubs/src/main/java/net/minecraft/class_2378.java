// Stand-in for Minecraft.
package net.minecraft;

import java.util.HashMap;

public class class_2378<T> extends HashMap<class_2960, T> {
    /**
     * Returns nothing, unlike Registry.register, which returns the entry.
     */
    public static <T> void method_10230(class_2378<T> registry, class_2960 id, T entry) { registry.put(id, entry); }
}
