/*
 * Registers a sound and five status effects under the mod's namespace on the server side, and
 * routes player join, stop-sleeping, allow-death, the server lifecycle events, end of server tick
 * and three commands to one shared WorldSnapshotManager. Helpers send a player the reload sound,
 * the flash packet and the input-freeze packet that ReturnByDeathClient receives. Two thread-local
 * flags let other code ask whether it is running inside a permitted clear of the witch fragrance
 * effect or inside an extra night spawn pass. Each flag is set only while a wrapped call runs and
 * is restored afterwards.
 */
package com.example.returnbydeath;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1291;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2770;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public class ReturnByDeathMod implements ModInitializer {
    public static final String MOD_ID = "return-by-death";
    public static final class_2960 RELOAD_SOUND_ID = new class_2960(MOD_ID, "reload");
    /**
     * These packet ids are also used by ReturnByDeathClient to register its receivers, so both
     * sides have to use the same constants.
     */
    public static final class_2960 ROLLBACK_FLASH_PACKET_ID = new class_2960(MOD_ID, "rollback_flash");
    public static final class_2960 FREEZE_INPUT_PACKET_ID = new class_2960(MOD_ID, "freeze_input");
    public static final class_2960 WITCH_FRAGRANCE_EFFECT_ID = new class_2960(MOD_ID, "witch_fragrance");
    public static final class_2960 WITCH_FRAGRANCE_LURE_EFFECT_ID = new class_2960(MOD_ID, "witch_fragrance_lure");
    public static final class_2960 WITCH_FRAGRANCE_POWER_EFFECT_ID = new class_2960(MOD_ID, "witch_fragrance_power");
    public static final class_2960 WITCH_FRAGRANCE_RESISTANCE_EFFECT_ID = new class_2960(MOD_ID, "witch_fragrance_resistance");
    public static final class_2960 WITCH_FRAGRANCE_SPEED_EFFECT_ID = new class_2960(MOD_ID, "witch_fragrance_speed");

    public static final class_3414 RELOAD_SOUND_EVENT = class_3414.method_47908(RELOAD_SOUND_ID);
    public static final class_1291 WITCH_FRAGRANCE_EFFECT = new WitchFragranceStatusEffect();
    public static final class_1291 WITCH_FRAGRANCE_LURE_EFFECT = new WitchFragranceLureStatusEffect();
    public static final class_1291 WITCH_FRAGRANCE_POWER_EFFECT = WitchFragranceAttributeStatusEffect.attackDamage();
    public static final class_1291 WITCH_FRAGRANCE_RESISTANCE_EFFECT = new WitchFragranceResistanceStatusEffect();
    public static final class_1291 WITCH_FRAGRANCE_SPEED_EFFECT = WitchFragranceAttributeStatusEffect.movementSpeed();

    /**
     * The flags are per thread and default to false. They become true only inside
     * clearWitchFragrance or runWitchFragranceExtraNightSpawnPass, and are read through the
     * matching getters.
     */
    private static final ThreadLocal<Boolean> WITCH_FRAGRANCE_CLEAR_ALLOWED = ThreadLocal.withInitial(() -> Boolean.FALSE);
    private static final ThreadLocal<Boolean> WITCH_FRAGRANCE_EXTRA_NIGHT_SPAWN_PASS = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * This single instance receives every event and command registered in onInitialize, so its
     * state is shared between all of them.
     */
    private static final WorldSnapshotManager SNAPSHOT_MANAGER = new WorldSnapshotManager();

    public static WorldSnapshotManager getSnapshotManager() {
        return SNAPSHOT_MANAGER;
    }

    public static void playReloadSound(class_3222 player) {
        // Sends a packet carrying the sound id on this player's connection, then also plays the
        // registered sound event on the player at volume and pitch 1.
        player.field_13987.method_14364(new class_2770(RELOAD_SOUND_ID, class_3419.field_15250));
        player.method_17356(RELOAD_SOUND_EVENT, class_3419.field_15250, 1.0f, 1.0f);
    }

    public static void playRollbackFlash(class_3222 player) {
        // canSend is true only if the client registered a receiver for this id, so players without
        // the client mod are sent nothing.
        if (ServerPlayNetworking.canSend(player, ROLLBACK_FLASH_PACKET_ID)) {
            ServerPlayNetworking.send(player, ROLLBACK_FLASH_PACKET_ID, PacketByteBufs.empty());
        }
    }

    public static void freezeInput(class_3222 player, int ticks) {
        // A count of zero or less sends nothing. The count is written into the buffer and read
        // back by the client's freeze receiver.
        if (ticks <= 0 || !ServerPlayNetworking.canSend(player, FREEZE_INPUT_PACKET_ID)) return;
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(ticks);
        ServerPlayNetworking.send(player, FREEZE_INPUT_PACKET_ID, buf);
    }

    public static boolean canClearWitchFragrance() {
        return Boolean.TRUE.equals(WITCH_FRAGRANCE_CLEAR_ALLOWED.get());
    }

    public static boolean isWitchFragranceExtraNightSpawnPass() {
        return Boolean.TRUE.equals(WITCH_FRAGRANCE_EXTRA_NIGHT_SPAWN_PASS.get());
    }

    public static void runWitchFragranceExtraNightSpawnPass(Runnable action) {
        // Saving the previous value and restoring it in finally lets calls nest. An inner call
        // leaves the flag true for the outer one, and an exception still resets it.
        boolean previous = isWitchFragranceExtraNightSpawnPass();
        WITCH_FRAGRANCE_EXTRA_NIGHT_SPAWN_PASS.set(true);
        try {
            action.run();
        } finally {
            WITCH_FRAGRANCE_EXTRA_NIGHT_SPAWN_PASS.set(previous);
        }
    }

    public static boolean clearWitchFragrance(class_3222 player) {
        boolean previous = canClearWitchFragrance();
        WITCH_FRAGRANCE_CLEAR_ALLOWED.set(true);
        try {
            // While this removal call runs, canClearWitchFragrance returns true on this thread.
            // Its result is returned as is.
            return player.method_6016(WITCH_FRAGRANCE_EFFECT);
        } finally {
            WITCH_FRAGRANCE_CLEAR_ALLOWED.set(previous);
        }
    }

    @Override
    public void onInitialize() {
        // The sound and effect objects are built when the class loads, so they already exist here,
        // and each is registered under its matching identifier.
        class_2378.method_10230(class_7923.field_41172, RELOAD_SOUND_ID, RELOAD_SOUND_EVENT);
        class_2378.method_10230(class_7923.field_41174, WITCH_FRAGRANCE_EFFECT_ID, WITCH_FRAGRANCE_EFFECT);
        class_2378.method_10230(class_7923.field_41174, WITCH_FRAGRANCE_LURE_EFFECT_ID, WITCH_FRAGRANCE_LURE_EFFECT);
        class_2378.method_10230(class_7923.field_41174, WITCH_FRAGRANCE_POWER_EFFECT_ID, WITCH_FRAGRANCE_POWER_EFFECT);
        class_2378.method_10230(class_7923.field_41174, WITCH_FRAGRANCE_RESISTANCE_EFFECT_ID, WITCH_FRAGRANCE_RESISTANCE_EFFECT);
        class_2378.method_10230(class_7923.field_41174, WITCH_FRAGRANCE_SPEED_EFFECT_ID, WITCH_FRAGRANCE_SPEED_EFFECT);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Joins whose handler has no player attached are skipped.
            if (handler.field_14140 != null) {
                SNAPSHOT_MANAGER.onPlayerJoin(handler.field_14140);
            }
        });

        EntitySleepEvents.STOP_SLEEPING.register((entity, pos) -> {
            if (entity instanceof class_3222 player) {
                SNAPSHOT_MANAGER.onStopSleeping(player, pos);
            }
        });

        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, damageAmount) -> {
            // Deaths of non-player entities always go ahead. For players, the manager's answer
            // decides, and returning false cancels the death.
            if (!(entity instanceof class_3222 player)) return true;
            return SNAPSHOT_MANAGER.onAllowDeath(player);
        });

        ServerLifecycleEvents.SERVER_STARTING.register(SNAPSHOT_MANAGER::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(SNAPSHOT_MANAGER::onServerStopping);
        ServerLifecycleEvents.SERVER_STOPPED.register(SNAPSHOT_MANAGER::onServerStopped);

        ServerTickEvents.END_SERVER_TICK.register(SNAPSHOT_MANAGER::onEndServerTick);

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The three commands take no arguments and act on the player taken from the command
            // source.
            dispatcher.register(class_2170.method_9247("save_load").executes(context -> SNAPSHOT_MANAGER.saveLatestSnapshotCommand(context.getSource().method_9207())));
            dispatcher.register(class_2170.method_9247("load_save").executes(context -> SNAPSHOT_MANAGER.loadSnapshotCommand(context.getSource().method_9207())));
            dispatcher.register(class_2170.method_9247("clear_majo").executes(context -> SNAPSHOT_MANAGER.clearMajoCommand(context.getSource().method_9207())));
        });
    }

}
