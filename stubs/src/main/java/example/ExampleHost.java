// Example host: plays Fabric Loader and a Minecraft server with one client, for the mod.
package example;

import com.example.returnbydeath.*;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class ExampleHost {
    public static final class_3218 WORLD = new class_3218();
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();

    static {
        new ReturnByDeathMod().onInitialize();
        new ReturnByDeathClient().onInitializeClient();
    }

    public static void start() {
        // Fires only SERVER_STARTING and then registers commands; there is no SERVER_STARTED phase
        // as in Fabric.
        ServerLifecycleEvents.SERVER_STARTING.forEach(listener -> listener.accept(SERVER));
        CommandRegistrationCallback.EVENT.forEach(listener -> listener.register(DISPATCHER, null, null));
    }

    public static class_3222 join(boolean onClient) {
        class_3222 player = new class_3222(WORLD, onClient);
        if (onClient) class_310.method_1551().field_1724 = new class_746();
        // Passes null as the packet sender, where Fabric supplies one.
        ServerPlayConnectionEvents.JOIN.forEach(listener -> listener.onPlayReady(player.field_13987, null, SERVER));
        return player;
    }

    public static void sleepAndWake(class_3222 player, class_2338 bed) {
        EntitySleepEvents.STOP_SLEEPING.forEach(listener -> listener.accept(player, bed));
        ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.accept(SERVER));
    }

    public static boolean hurt(class_3222 player, float amount) {
        player.health -= amount;
        // Subtracts health directly and passes a null damage source; allMatch stops at the first
        // listener that returns false, as Fabric's invoker does.
        return player.health <= 0 && ServerLivingEntityEvents.ALLOW_DEATH.stream().allMatch(listener -> listener.allowDeath(player, null, amount));
    }

    public static int command(class_3222 player, String command) {
        return DISPATCHER.execute(command, new class_2168(player));
    }

    public static float clientTick() {
        class_310 client = class_310.method_1551();
        ClientTickEvents.START_CLIENT_TICK.forEach(listener -> listener.accept(client));
        // Sets forward input to 1 between the two tick events in place of key handling, so the
        // returned value shows whether an end-tick listener overwrote it.
        client.field_1724.field_3913.field_3905 = 1;
        ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.accept(client));
        HudRenderCallback.EVENT.forEach(listener -> listener.onHudRender(new class_332(), 0));
        return client.field_1724.field_3913.field_3905;
    }

    public static void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.forEach(listener -> listener.accept(SERVER));
        ServerLifecycleEvents.SERVER_STOPPED.forEach(listener -> listener.accept(SERVER));
    }

    private static void show(class_3222 player, String moment) {
        class_1293 fragrance = player.method_6112(ReturnByDeathMod.WITCH_FRAGRANCE_EFFECT);
        System.out.printf("%s: at %.0f %.0f %.0f, health %.0f, fragrance amplifier %s%n", moment, player.method_23317(),
                player.method_23318(), player.method_23321(), player.health, fragrance == null ? "none" : fragrance.method_5578());
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        class_3222 player = join(true);
        player.method_14251(WORLD, 12, 64, -8, 90, 0);
        sleepAndWake(player, new class_2338(12, 64, -7));
        player.method_14251(WORLD, 40, 70, 25, 180, 10);
        show(player, "woke at 12 64 -8, moved off");
        System.out.println("fatal damage, died: " + hurt(player, 30));
        show(player, "after it");
        for (int tick = 1; tick <= 21; tick++, Thread.sleep(50)) System.out.println("client tick " + tick + ", forward input " + clientTick());
        for (String command : new String[] {"save_load", "load_save", "clear_majo", "clear_majo"}) System.out.println("/" + command + " -> " + command(player, command));
        show(player, "after the commands");
        stop();
        System.out.println("server stopped");
    }
}
