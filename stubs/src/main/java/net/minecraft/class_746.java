// Stand-in for Minecraft.
package net.minecraft;

public class class_746 {
    public final class_744 field_3913 = new class_744();
}
