// Stand-in for Minecraft.
package net.minecraft;

public record class_2770(class_2960 sound, class_3419 category) {}
