// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

public class ServerPlayNetworking {
    public static boolean canSend(class_3222 player, class_2960 channel) {
        return player.onClient && ClientPlayNetworking.RECEIVERS.containsKey(channel);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        // Ignores player and calls the receiver directly, with no network in between.
        ClientPlayNetworking.RECEIVERS.get(channel).receive(class_310.method_1551(), null, buf, null);
    }
}
