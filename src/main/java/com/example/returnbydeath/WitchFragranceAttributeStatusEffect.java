/*
 * Status effect built only through two factories, which share category class_4081.field_18271 and
 * differ just in colour, since the constructor is private.
 */
package com.example.returnbydeath;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class WitchFragranceAttributeStatusEffect extends class_1291 {
    private WitchFragranceAttributeStatusEffect(int color) {
        super(class_4081.field_18271, color);
    }

    public static WitchFragranceAttributeStatusEffect attackDamage() {
        return new WitchFragranceAttributeStatusEffect(0x932423);
    }

    public static WitchFragranceAttributeStatusEffect movementSpeed() {
        return new WitchFragranceAttributeStatusEffect(0x7CAFC6);
    }
}
