// Stand-in for Minecraft.
package net.minecraft;

public class class_3222 extends class_1309 {
    public final class_3244 field_13987 = new class_3244(this);
    public final boolean onClient;
    private class_3218 world;
    private double x, y, z;
    private float yaw, pitch;

    public class_3222(class_3218 world, boolean onClient) {
        this.world = world;
        this.onClient = onClient;
    }

    public class_3218 method_51469() { return world; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    /**
     * Only assigns the fields; Minecraft's teleport also moves the player between worlds and
     * notifies the client.
     */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("sound " + sound.id() + " in " + category);
    }
}
