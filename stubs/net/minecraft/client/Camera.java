// Stand-in of Minecraft 1.20.1's Camera (the game is not available here), written from the mod's calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();
    public float yaw, pitch, roll;

    /** Host: places the camera; it looks along Vec3.m_82498_(pitch, yaw), turned by roll about that axis. */
    public void setup(Vec3 position, float yaw, float pitch, float roll) {
        this.position = position;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        rotation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), (float) Math.toRadians(roll));
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }

    public Vector3f m_252775_() {
        return new Vector3f(1, 0, 0).rotate(rotation);
    }

    public Vector3f m_253028_() {
        return new Vector3f(0, 1, 0).rotate(rotation);
    }
}
