// Stand-in for Minecraft.
package net.minecraft;

public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Prints the fill instead of drawing it.
        System.out.printf("HUD fill %d,%d to %d,%d colour %08x%n", x1, y1, x2, y2, color);
    }
}
