/*
 * Status effect with category class_4081.field_18271 and one fixed colour, set at construction,
 * with no behaviour of its own.
 */
package com.example.returnbydeath;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class WitchFragranceResistanceStatusEffect extends class_1291 {
    public WitchFragranceResistanceStatusEffect() {
        super(class_4081.field_18271, 0x99453A);
    }
}
