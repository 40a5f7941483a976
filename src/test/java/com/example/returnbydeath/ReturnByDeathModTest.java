/*
 * Drives the mod through ExampleHost and checks death returns, save points, commands and the
 * client's flash and freeze. The static block points System.out at OUT before the single host
 * start, so lines the stubs print can be read back. All tests share that host and client, so each
 * joins a new player and resets OUT before checking output.
 */
package com.example.returnbydeath;

import static example.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ReturnByDeathModTest {
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        System.setOut(new PrintStream(OUT));
        start();
    }

    @Test
    void registersTheReloadSoundAndFiveEffects() {
        assertSame(ReturnByDeathMod.RELOAD_SOUND_EVENT, class_7923.field_41172.get(ReturnByDeathMod.RELOAD_SOUND_ID));
        assertEquals(5, class_7923.field_41174.size());
    }

    @Test
    void deathReturnsToTheJoinPlaceWithAStrongerFragrance() {
        class_3222 player = join(false);
        player.method_14251(WORLD, 5, 70, 5, 0, 0);
        OUT.reset();
        // Health 20 minus 30 is -10; the death is cancelled, so hurt returns false.
        assertFalse(hurt(player, 30));
        assertTrue(OUT.toString().contains("sound " + ReturnByDeathMod.RELOAD_SOUND_ID));
        // The join save was taken at the stub player's starting y of 0, and its saved health of 20
        // comes back.
        assertEquals(0, player.method_23318());
        assertEquals(20, player.health);
        hurt(player, 30);
        assertEquals(1, player.method_6112(ReturnByDeathMod.WITCH_FRAGRANCE_EFFECT).method_5578());
    }

    @Test
    void wakingAndCommandsTakeAndUseTheSavePoint() {
        class_3222 player = join(false);
        player.method_14251(WORLD, 7, 64, 3, 0, 0);
        sleepAndWake(player, new class_2338(7, 64, 4));
        player.method_14251(WORLD, 9, 64, 9, 0, 0);
        assertEquals(1, command(player, "load_save"));
        assertEquals(7, player.method_23317());
        assertEquals(1, command(player, "clear_majo"));
        // The first clear removes the fragrance that load_save added; the second finds none and
        // returns 0.
        assertEquals(0, command(player, "clear_majo"));
        player.method_14251(WORLD, 9, 64, 9, 0, 0);
        assertEquals(1, command(player, "save_load"));
        hurt(player, 30);
        assertEquals(9, player.method_23317());
    }

    @Test
    void withoutASavePointThePlayerDies() {
        class_3222 player = join(false);
        stop();
        // Stopping clears all saves, and restarting does not save players who are already online.
        start();
        assertEquals(0, command(player, "load_save"));
        assertTrue(hurt(player, 30));
    }

    @Test
    void onlyTheClientsOwnPlayerFlashesAndFreezes() throws InterruptedException {
        class_3222 player = join(true);
        hurt(join(false), 30);
        assertFalse(ReturnByDeathClient.isInputFrozen());
        hurt(player, 30);
        OUT.reset();
        for (int tick = 0; tick < 20; tick++) assertEquals(0, clientTick());
        // While frozen, the forward input forced to 1 reads back as 0, and the first thing drawn
        // is a black fill over the whole 854 by 480 window.
        assertTrue(OUT.toString().startsWith("HUD fill 0,0 to 854,480 colour ff000000"));
        Thread.sleep(300);
        OUT.reset();
        assertEquals(1, clientTick());
        assertEquals("", OUT.toString());
    }
}
