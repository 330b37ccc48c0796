// Stand-in of Minecraft 1.20.1's Mth (the game is not available here), written from the mod's calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14179_(float d, float a, float b) {
        return a + d * (b - a);
    }

    public static double m_14139_(double d, double a, double b) {
        return a + d * (b - a);
    }

    public static float m_14031_(float x) {
        return (float) Math.sin(x);
    }
}
