/*
 * Status effect whose category class_4081.field_18272 and colour are fixed in its no-argument
 * constructor.
 */
package com.example.returnbydeath;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class WitchFragranceLureStatusEffect extends class_1291 {
    public WitchFragranceLureStatusEffect() {
        super(class_4081.field_18272, 0x7A3B8F);
    }
}
