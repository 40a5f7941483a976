// Stand-in for Minecraft.
package net.minecraft;

import java.util.ArrayDeque;

public class class_2540 extends ArrayDeque<Integer> {
    /**
     * Queues the int itself rather than VarInt bytes.
     */
    public void method_10804(int value) { add(value); }

    public int method_10816() { return remove(); }
}
