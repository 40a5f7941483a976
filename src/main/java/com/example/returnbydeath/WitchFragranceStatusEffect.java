/*
 * Status effect with category class_4081.field_18272 and one fixed colour; it adds no behaviour.
 */
package com.example.returnbydeath;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class WitchFragranceStatusEffect extends class_1291 {
    public WitchFragranceStatusEffect() {
        super(class_4081.field_18272, 0x4B1E5A);
    }
}
