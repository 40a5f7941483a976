/*
 * Keeps a saved copy of each player's NBT, world, position and rotation, and puts the player back
 * into it when a death would otherwise go ahead. Saves are taken on a player's first join, at the
 * end of the server tick after they wake, and by the save command; loads happen on death and by
 * the load command. Each load also raises the WITCH_FRAGRANCE_EFFECT amplifier by one. Deaths are
 * cancelled only between onServerStarted and onServerStopping, and onServerStopped drops every
 * save and every queued wake.
 */
package com.example.returnbydeath;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1293;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** One save point per player, by UUID; while the server runs, a dying player goes back to it. */
public class WorldSnapshotManager {
    /**
     * Looked up by UUID, not by player object; each save replaces the previous entry, and entries
     * are dropped only in onServerStopped.
     */
    private final Map<UUID, Snapshot> snapshots = new HashMap<>();
    /**
     * Players who woke during the current tick; being a set, two wakes in one tick queue one save,
     * and being linked, saves run in wake order.
     */
    private final Set<class_3222> wokenPlayers = new LinkedHashSet<>();
    /**
     * Starts false, so a death before onServerStarted is never cancelled.
     */
    private boolean serverRunning;

    private record Snapshot(class_2487 nbt, class_3218 world, double x, double y, double z, float yaw, float pitch) {}

    public void onPlayerJoin(class_3222 player) {
        // A player who already has a save keeps it on rejoin instead of being saved at the join
        // spot.
        if (!snapshots.containsKey(player.method_5667())) saveSnapshot(player);
    }

    public void onStopSleeping(class_3222 player, class_2338 pos) {
        wokenPlayers.add(player);
    }

    /**
     * Example: the server is running and a save exists, so loadSnapshot restores it and returns
     * true and this returns false; with no save, or once stopping, this returns true and the
     * player dies. When the server is not running the || stops before loadSnapshot, so nothing is
     * restored.
     */
    public boolean onAllowDeath(class_3222 player) {
        // False cancels the death: the player has gone back to the save point.
        return !serverRunning || !loadSnapshot(player);
    }

    public void onServerStarted(MinecraftServer server) {
        serverRunning = true;
    }

    public void onServerStopping(MinecraftServer server) {
        serverRunning = false;
    }

    /**
     * After this an online player has no save until a rejoin, a wake or the save command, so a
     * death in between goes ahead.
     */
    public void onServerStopped(MinecraftServer server) {
        snapshots.clear();
        wokenPlayers.clear();
    }

    /**
     * Saves each queued player as they stand at the end of the tick, then empties the queue so
     * each wake yields one save.
     */
    public void onEndServerTick(MinecraftServer server) {
        wokenPlayers.forEach(this::saveSnapshot);
        wokenPlayers.clear();
    }

    /**
     * Always saves, overwriting any earlier save, and returns 1 as the command result.
     */
    public int saveLatestSnapshotCommand(class_3222 player) {
        saveSnapshot(player);
        return 1;
    }

    /**
     * Returns 0 when the player has no save, in which case nothing is restored.
     */
    public int loadSnapshotCommand(class_3222 player) {
        return loadSnapshot(player) ? 1 : 0;
    }

    /**
     * Returns 1 only when clearWitchFragrance returns true.
     */
    public int clearMajoCommand(class_3222 player) {
        return ReturnByDeathMod.clearWitchFragrance(player) ? 1 : 0;
    }

    private void saveSnapshot(class_3222 player) {
        // The player is written into a fresh class_2487, and the world and coordinates are kept
        // beside it because the teleport in loadSnapshot takes them as separate arguments.
        snapshots.put(player.method_5667(), new Snapshot(player.method_5647(new class_2487()), player.method_51469(),
                player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455()));
    }

    // Each return makes the witch fragrance one level stronger, starting at amplifier 0.
    private boolean loadSnapshot(class_3222 player) {
        Snapshot snapshot = snapshots.get(player.method_5667());
        if (snapshot == null) return false;
        // The saved NBT goes back first, then the player is moved to the saved world, position and
        // rotation.
        player.method_5651(snapshot.nbt());
        player.method_14251(snapshot.world(), snapshot.x(), snapshot.y(), snapshot.z(), snapshot.yaw(), snapshot.pitch());
        ReturnByDeathMod.playReloadSound(player);
        ReturnByDeathMod.playRollbackFlash(player);
        ReturnByDeathMod.freezeInput(player, 20);
        // Read after the NBT restore, so the level counted from is the one held once restored: no
        // fragrance gives amplifier 0, amplifier 2 gives 3. A duration of -1 is Minecraft's
        // infinite duration.
        class_1293 fragrance = player.method_6112(ReturnByDeathMod.WITCH_FRAGRANCE_EFFECT);
        player.method_6092(new class_1293(ReturnByDeathMod.WITCH_FRAGRANCE_EFFECT, -1, fragrance == null ? 0 : fragrance.method_5578() + 1));
        return true;
    }
}
