/*
 * Receives two server packets and acts on them on the client thread: one starts a full-screen
 * black overlay that is drawn through the HUD callback, stays opaque for a while and then fades
 * out, and the other holds the player's input fields at zero or false for a number of ticks. The
 * tick countdown is shared static state. The start-of-tick and end-of-tick handlers both clear the
 * input while it is positive, and only the end-of-tick handler counts it down.
 */
package com.example.returnbydeath;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_744;

@Environment(EnvType.CLIENT)
public class ReturnByDeathClient implements ClientModInitializer {
    /**
     * Total flash length is 280 ms, timed with System.nanoTime, which is monotonic and so
     * unaffected by wall-clock changes.
     */
    private static final long FLASH_DURATION_NANOS = 280_000_000L;
    private static final float SOLID_BLACK_PORTION = 0.35f;
    /**
     * Zero means no flash is running, and renderFlash sets it back to zero once the flash is over.
     */
    private static long flashStartedAtNanos;
    private static int frozenInputTicks;

    @Override
    public void onInitializeClient() {
        // The state change is passed to client.execute so it runs on the client thread rather than
        // the networking thread that delivers the packet.
        ClientPlayNetworking.registerGlobalReceiver(ReturnByDeathMod.ROLLBACK_FLASH_PACKET_ID, (client, handler, buf, responseSender) -> client.execute(ReturnByDeathClient::triggerFlash));
        ClientPlayNetworking.registerGlobalReceiver(ReturnByDeathMod.FREEZE_INPUT_PACKET_ID, (client, handler, buf, responseSender) -> {
            // The count is read here, inside the handler, so the queued task only captures a plain
            // int and does not touch the buffer later.
            int ticks = buf.method_10816();
            client.execute(() -> freezeInput(ticks));
        });
        ClientTickEvents.START_CLIENT_TICK.register(ReturnByDeathClient::clearFrozenInputAtTickStart);
        ClientTickEvents.END_CLIENT_TICK.register(ReturnByDeathClient::tickFrozenInput);
        HudRenderCallback.EVENT.register(ReturnByDeathClient::renderFlash);
    }

    private static void triggerFlash() {
        flashStartedAtNanos = System.nanoTime();
    }

    private static void freezeInput(int ticks) {
        // Taking the max keeps a shorter freeze from cutting a longer one short: with 10 ticks
        // left, a 4-tick packet leaves 10.
        frozenInputTicks = Math.max(frozenInputTicks, ticks);
        clearMovementInput(class_310.method_1551());
    }

    private static void clearFrozenInputAtTickStart(class_310 client) {
        if (frozenInputTicks <= 0) return;
        clearMovementInput(client);
    }

    /**
     * Each end of tick uses up one tick, so a freeze of N lasts N client ticks.
     */
    private static void tickFrozenInput(class_310 client) {
        if (frozenInputTicks <= 0) return;
        clearMovementInput(client);
        frozenInputTicks--;
    }

    public static boolean isInputFrozen() {
        return frozenInputTicks > 0;
    }

    /**
     * Does nothing while the client has no player, for example when no world is loaded.
     */
    private static void clearMovementInput(class_310 client) {
        if (client.field_1724 != null) clearMovementInput(client.field_1724.field_3913);
    }

    public static void clearMovementInput(class_744 input) {
        input.field_3905 = 0.0f;
        input.field_3907 = 0.0f;
        input.field_3904 = false;
        input.field_3903 = false;
    }

    private static void renderFlash(class_332 context, float tickDelta) {
        if (flashStartedAtNanos == 0) return;
        long elapsed = System.nanoTime() - flashStartedAtNanos;
        // A negative or expired elapsed time ends the flash, so the 0 check above skips any
        // further work.
        if (elapsed < 0 || elapsed >= FLASH_DURATION_NANOS) {
            flashStartedAtNanos = 0;
            return;
        }

        // For example, at 182 ms progress is 0.65, the fade fraction is (0.65 - 0.35) / 0.65 ≈
        // 0.46, and alpha is 255 × 0.54 ≈ 137. Up to 98 ms, alpha stays 255.
        float progress = (float) elapsed / FLASH_DURATION_NANOS;
        int alpha = progress <= SOLID_BLACK_PORTION
                ? 255
                : class_3532.method_15340((int) (255 * (1.0f - ((progress - SOLID_BLACK_PORTION) / (1.0f - SOLID_BLACK_PORTION)))), 0, 255);
        if (alpha <= 0) return;
        class_310 client = class_310.method_1551();
        // With alpha in the top byte and zero colour bits, the fill is black at that opacity,
        // covering the scaled window size.
        context.method_25294(0, 0, client.method_22683().method_4486(), client.method_22683().method_4502(), alpha << 24);
    }
}
