// Stand-in for Minecraft.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1041 window = new class_1041(854, 480);
    public class_746 field_1724;

    public static class_310 method_1551() { return INSTANCE; }

    public class_1041 method_22683() { return window; }

    /**
     * Always runs the task at once; the real client queues calls made from other threads.
     */
    public void execute(Runnable task) { task.run(); }
}
