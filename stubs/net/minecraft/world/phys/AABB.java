// Stand-in of Minecraft 1.20.1's AABB (the game is not available here), written from the mod's calls.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public AABB m_82400_(double d) {
        return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    /** Where the segment from {@code from} to {@code to} enters the box; empty on a miss or a start inside. */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] low = {minX, minY, minZ}, high = {maxX, maxY, maxZ};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] step = {to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2]};
        double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (step[i] == 0) {
                if (start[i] < low[i] || start[i] > high[i]) return Optional.empty();
                continue;
            }
            double a = (low[i] - start[i]) / step[i], b = (high[i] - start[i]) / step[i];
            enter = Math.max(enter, Math.min(a, b));
            exit = Math.min(exit, Math.max(a, b));
        }
        if (enter > exit || enter < 0 || enter > 1) return Optional.empty();
        return Optional.of(from.m_82549_(to.m_82546_(from).m_82490_(enter)));
    }
}
