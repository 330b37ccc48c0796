package com.wellevo.slashh.client;

import com.wellevo.slashh.SlashClientConfig;
import com.wellevo.slashh.SlashConfig;
import com.wellevo.slashh.network.SlashEffectPacket;
import com.wellevo.slashh.particle.DropletParticle;
import com.wellevo.slashh.particle.SlashParticle;
import com.wellevo.slashh.particle.WoundParticle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side receiver for {@link SlashEffectPacket}. Looks up the swing's heads in {@link SwingSpecs} and
 * draws each as an arc: a screen-plane sprite slash in classic mode, otherwise a wound particle. Finishers add
 * a second, crossed arc; swings made only of stabs get a thrust effect instead.
 */
public final class SlashClientHandler {

    /**
     * Fallback colours: BLOOD for spray when the packet carries a negative colour, PLAIN and CRIT
     * for untinted wounds.
     */
    private static final int BLOOD  = 0xB0_10_20;
    private static final int PLAIN  = 0xDC_E6_F8;
    private static final int CRIT   = 0xFF_C0_70;
    /** Packet colour that marks a lightning wound. */
    private static final int LIGHTNING = 0xFF_E1_4D;

    /**
     * One swing arc: a circle of radius {@code r} around {@code centre} in the plane of {@code forward}
     * and {@code side}, raised by {@code lift} along {@code normal}. {@code hit} is the angle at which
     * the arc passes through the target point.
     */
    private record Arc(Vec3 centre, Vec3 forward, Vec3 side, Vec3 normal,
                       double r, double hit, double lift) {

        /**
         * Splits the pivot-to-impact offset into a part along the normal (lift) and an in-plane
         * part, so at(hit) lands on the impact point unless the radius is raised to 0.6.
         */
        static Arc through(Vec3 pivot, Vec3 forward, Vec3 side, Vec3 impact) {
            Vec3 normal = forward.m_82537_(side).m_82541_();
            Vec3 delta = impact.m_82546_(pivot);
            double lift = delta.m_82526_(normal);
            Vec3 planar = delta.m_82546_(normal.m_82490_(lift));
            // Minimum radius keeps a visible arc when the target sits close to the centre.
            return new Arc(pivot, forward, side, normal, Math.max(0.6, planar.m_82553_()),
                    Math.atan2(planar.m_82526_(side), planar.m_82526_(forward)), lift);
        }

        /** Position along the arc at angle {@code theta}. */
        Vec3 at(double theta) {
            // centre + r·(cos θ·forward + sin θ·side) + lift·normal; forward and side must be unit
            // and perpendicular for the circle to be round.
            return centre.m_82549_(forward.m_82490_(Math.cos(theta) * r))
                    .m_82549_(side.m_82490_(Math.sin(theta) * r))
                    .m_82549_(normal.m_82490_(lift));
        }

        /** Direction of motion at {@link #hit}. */
        Vec3 travel() {
            // Unit tangent at hit, pointing the way theta decreases, and perpendicular to
            // outward().
            return forward.m_82490_(Math.sin(hit)).m_82546_(side.m_82490_(Math.cos(hit)));
        }

        /** Bulge direction at {@link #hit}: from the arc's centre through the impact point. */
        Vec3 outward() {
            return forward.m_82490_(Math.cos(hit)).m_82549_(side.m_82490_(Math.sin(hit)));
        }
    }

    private SlashClientHandler() {}

    /** A wound held by flag 32, kept with its attacker and target ids until released. */
    private record Held(int attacker, int target, WoundParticle wound) {}

    private static final List<Held> HELD = new ArrayList<>();

    /** Tick the per-tick cap last saw - the counter resets whenever the level advances a tick. */
    private static long capTick = Long.MIN_VALUE;
    /**
     * One budget shared by every packet, counted only for effects that pass ready().
     */
    private static int spawnedThisTick = 0;

    /** Client level is current, effects are enabled, and the per-tick cap isn't spent. */
    private static boolean ready(ClientLevel level) {
        if (!SlashClientConfig.show || level == null || SlashClientEvents.slash == null) return false;
        long now = level.m_46467_();
        // Any change of game time resets the count, including a jump backwards.
        if (now != capTick) {
            capTick = now;
            spawnedThisTick = 0;
        }
        if (spawnedThisTick >= SlashConfig.maxEffectsPerTick) return false;
        spawnedThisTick++;
        return true;
    }

    /** Whether the packet is about the local player's own attack ({@code "others"} applies to everything else). */
    private static boolean mine(int attacker) {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null && mc.f_91074_.m_19879_() == attacker;
    }

    /** Hands a particle to the client's particle engine. */
    private static void add(Particle particle) {
        Minecraft.m_91087_().f_91061_.m_107344_(particle);
    }

    /** Spawns {@code packet}'s effect per the current client configuration. */
    public static void slash(SlashEffectPacket packet) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        boolean mine = mine(packet.attacker());
        // Filtering others before ready() keeps discarded packets from spending the per-tick
        // budget.
        if (!mine && !SlashClientConfig.others) return;
        if (!ready(level)) return;
        boolean crit = packet.has(1);
        // -1 means untinted; crits brighten the tint.
        int rgb = !SlashClientConfig.colours ? -1 : packet.rgb();
        if (crit && rgb >= 0) rgb = brighten(rgb);

        // Without an animation name, fall back to a single arc at the packet's roll.
        List<SwingSpecs.Spec> heads = packet.animation().isEmpty()
                ? List.of(SwingSpecs.arc(packet.rollDeg()))
                : SwingSpecs.specs(packet.animation());
        if (heads.isEmpty()) return;

        // Only a list made entirely of stabs takes this path; stab heads in a mixed list are
        // skipped in the loop below.
        if (heads.stream().allMatch(SwingSpecs.Spec::stab)) {
            // Vanilla particles stand in when classic mode is on or no wound sprite is registered.
            if (SlashClientConfig.classic || SlashClientEvents.wound == null) {
                stab(level, packet, rgb, crit);
            } else {
                pierce(level, packet, rgb, crit);
            }
            if (crit && mine) ScreenShake.add(0.25F);
            return;
        }

        Vec3 hitPos = new Vec3(packet.x(), packet.y(), packet.z());
        Vec3 look = new Vec3(packet.dx(), packet.dy(), packet.dz());
        Entity attacker = level.m_6815_(packet.attacker());
        boolean leftHanded = attacker instanceof LivingEntity living
                && living.m_5737_() == HumanoidArm.LEFT;
        // Flag 16 and a left main arm cancel out: a left-handed attacker with the flag draws
        // unmirrored.
        boolean mirrored = packet.has(16) != leftHanded;
        // If the client doesn't know the attacker, the pivot is placed 2.5 blocks back along the
        // look vector.
        Vec3 pivot = attacker != null ? attacker.m_146892_() : hitPos.m_82546_(look.m_82490_(2.5));
        float yaw = (float) Math.toDegrees(Math.atan2(-look.f_82479_, look.f_82481_));
        // The clamp keeps asin from returning NaN when the look vector's y is slightly past ±1.
        float pitch = (float) Math.toDegrees(-Math.asin(Mth.m_14008_(look.f_82480_, -1.0, 1.0)));
        Vec3 right = Vec3.m_82498_(0.0F, yaw + 90.0F);
        boolean sweep = packet.has(4) && SlashClientConfig.sweeps;
        float size = packet.size() * SlashClientConfig.size * (sweep ? 1.25F : 1.0F);
        // Head offsets are centred on their mean, so the group as a whole sits on the impact point.
        double lx = heads.stream().filter(h -> !h.stab()).mapToDouble(SwingSpecs.Spec::x).average().orElse(0.0);
        double ly = heads.stream().filter(h -> !h.stab()).mapToDouble(SwingSpecs.Spec::y).average().orElse(0.0);

        // Only the first non-stab head gets the crossed arc; the flag is cleared after it.
        boolean finisher = packet.has(2) && SlashClientConfig.finishers;
        for (SwingSpecs.Spec head : heads) {
            if (head.stab()) continue;
            Vec3 swingCentre = hitPos.m_82549_(right.m_82490_((mirrored ? -1.0 : 1.0) * (head.x() - lx)))
                    .m_82520_(0.0, head.y() - ly, 0.0);
            Arc arc = arc(head, head.tilt(), pivot, yaw, pitch, mirrored, swingCentre);
            spawn(level, packet, arc, size, 0, rgb, crit, sweep);
            if (finisher) {
                Arc paired = arc(head, head.tilt() + 90.0, pivot, yaw, pitch, mirrored, swingCentre);
                // Tilted a further 90°, 20% larger, delayed 2 and never drawn as a sweep.
                spawn(level, packet, paired, size * 1.2F, 2, rgb, crit, false);
                finisher = false;
            }
        }
        // Re-reads the flags because finisher was cleared inside the loop.
        if (packet.has(2) && SlashClientConfig.finishers) {
            if (mine) ScreenShake.add(0.45F);
        } else if (crit && mine) {
            ScreenShake.add(0.25F);
        }
        // Spray colour uses the packet's colour even when the colours setting is off.
        if (packet.has(8) && SlashClientConfig.spray) {
            spray(level, packet.x(), packet.y(), packet.z(), look,
                    packet.rgb() >= 0 ? packet.rgb() : BLOOD, crit ? 12 : 7);
        }
    }

    /** Geometry of one head: its tilt, pitch and offsets fold into an {@link Arc} through {@code centre}. */
    private static Arc arc(SwingSpecs.Spec head, double tiltDeg, Vec3 pivot, float yaw, float pitch,
                           boolean mirrored, Vec3 centre) {
        // Mirroring reflects the tilt across the vertical: 30° becomes 150°.
        double tilt = Math.toRadians(mirrored ? 180.0 - tiltDeg : tiltDeg);
        Vec3 right = Vec3.m_82498_(0.0F, yaw + 90.0F);
        Vec3 lookRay = Vec3.m_82498_(pitch + (float) head.pitch(), yaw);
        // Perpendicular to both right and the look ray, so side below stays at unit length.
        Vec3 up = right.m_82537_(lookRay);
        // Tilt 0 gives side = right; tilt 90 gives side = -up.
        Vec3 side = right.m_82490_(Math.cos(tilt)).m_82546_(up.m_82490_(Math.sin(tilt)));
        // Arc centre: a little below the eye, shifted by the head's offsets.
        Vec3 eye = new Vec3(pivot.f_82479_, pivot.f_82480_ - 0.25 + head.y(), pivot.f_82481_);
        Vec3 origin = eye.m_82549_(lookRay.m_82490_(head.z())).m_82549_(right.m_82490_(mirrored ? -head.x() : head.x()));
        // The arc is fitted through the head's swing centre, not through the pivot.
        return Arc.through(origin, lookRay, side, centre);
    }

    /**
     * Paints one head at the arc's impact point. {@code size} arrives already scaled, {@code delay}
     * staggers the finisher's second arc.
     */
    private static void spawn(ClientLevel level, SlashEffectPacket packet, Arc arc,
                              float size, int delay, int rgb, boolean crit, boolean sweep) {
        float alpha = SlashClientConfig.opacity * (sweep ? 0.8F : 1.0F);
        Vec3 hit = arc.at(arc.hit());

        if (SlashClientConfig.classic) {
            // The crit sprite is used only when untinted; tinted crits rely on the brightened
            // colour.
            SpriteSet sprites = (crit && rgb < 0) ? SlashClientEvents.crit : SlashClientEvents.slash;
            add(new SlashParticle(level, hit.f_82479_, hit.f_82480_, hit.f_82481_,
                    sprites, classicRoll(arc), size * 0.5F, sweep ? 1.3F : 1.0F,
                    rgb, alpha, delay, 10, 0.2F));
            return;
        }
        wound(level, packet, hit, arc.travel(), arc.outward(), size, delay, rgb, crit, alpha);
    }

    private static void wound(ClientLevel level, SlashEffectPacket packet, Vec3 location, Vec3 along,
                              Vec3 across, float size, int delay, int rgb, boolean crit, float alpha) {
        // Without a wound sprite, nothing is drawn.
        if (SlashClientEvents.wound == null) return;
        // Lightning is detected from the raw packet colour, so it works with colours off.
        WoundParticle wound = new WoundParticle(level, SlashClientEvents.wound, level.m_6815_(packet.target()),
                location, along, across, size, crit, packet.rgb() == LIGHTNING, delay,
                rgb >= 0 ? rgb : (crit ? CRIT : PLAIN), alpha);
        if (packet.has(32)) {
            wound.hold();
            HELD.add(new Held(packet.attacker(), packet.target(), wound));
        }
        add(wound);
    }

    /** Lets the attacker's held wounds on the target fade, or on every target when target is -1. */
    public static void release(int attacker, int target) {
        HELD.removeIf(held -> {
            boolean match = held.attacker() == attacker && (target == -1 || held.target() == target);
            if (match) held.wound().release();
            return match;
        });
    }

    /** Angle of a direction as seen on screen, in degrees, from the camera's left and up axes. */
    private static float screenAngle(Vec3 along) {
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        double left = along.m_82526_(new Vec3(camera.m_252775_()));
        double up = along.m_82526_(new Vec3(camera.m_253028_()));
        // A squared on-screen length under 1e-4 (length under 0.01) means the direction points
        // nearly into the screen; atan2 would be unstable, so the angle is 0.
        return (left * left + up * up) < 1.0e-4 ? 0.0F
                : (float) Math.toDegrees(Math.atan2(up, left));
    }

    /** Sprite roll for the classic slash, from the arc's on-screen direction of travel. */
    private static float classicRoll(Arc arc) {
        return screenAngle(arc.travel()) - 135.0F;
    }

    /** Stab in wound mode: a slit across the look direction at the impact point. */
    private static void pierce(ClientLevel level, SlashEffectPacket packet, int rgb, boolean crit) {
        Vec3 hitPos = new Vec3(packet.x(), packet.y(), packet.z());
        Vec3 look = new Vec3(packet.dx(), packet.dy(), packet.dz());
        Vec3 up = new Vec3(0.0, 1.0, 0.0);
        // Removes the look component from world up. The max() guards a zero look vector. The
        // result isn't normalised.
        Vec3 along = up.m_82546_(look.m_82490_(up.m_82526_(look) / Math.max(1.0e-6, look.m_82556_())));
        // A vertical look leaves nothing: for look (0,-1,0) the projection gives (0,1,0) - (0,1,0)
        // = 0, so the x axis is used.
        if (along.m_82556_() < 1.0e-6) along = new Vec3(1.0, 0.0, 0.0);
        // Perpendicular to both the look and the slit direction.
        Vec3 across = look.m_82537_(along);
        wound(level, packet, hitPos, along, across, packet.size() * SlashClientConfig.size * 0.6F,
                0, rgb, crit, SlashClientConfig.opacity);
        if (packet.has(8) && SlashClientConfig.spray) {
            spray(level, packet.x(), packet.y(), packet.z(), look,
                    packet.rgb() >= 0 ? packet.rgb() : BLOOD, crit ? 10 : 6);
        }
    }

    private static void stab(ClientLevel level, SlashEffectPacket packet, int rgb, boolean crit) {
        RandomSource random = level.m_213780_();
        Vec3 dir = new Vec3(packet.dx(), packet.dy(), packet.dz());
        int count = crit ? 12 : 7;
        for (int i = 0; i < count; i++) {
            // Speed along dir is 0.25 to 0.6, plus Gaussian jitter of 0.08 on each axis.
            Vec3 v = dir.m_82490_(0.25 + random.m_188500_() * 0.35)
                    .m_82520_(random.m_188583_() * 0.08, random.m_188583_() * 0.08, random.m_188583_() * 0.08);
            level.m_7106_(crit ? ParticleTypes.f_123808_ : ParticleTypes.f_123797_,
                    packet.x(), packet.y(), packet.z(), v.f_82479_, v.f_82480_, v.f_82481_);
        }
        if (packet.has(8) && SlashClientConfig.spray) {
            spray(level, packet.x(), packet.y(), packet.z(), dir,
                    packet.rgb() >= 0 ? packet.rgb() : BLOOD, crit ? 10 : 6);
        }
    }

    private static void spray(ClientLevel level, double x, double y, double z, Vec3 dir, int rgb, int count) {
        if (SlashClientEvents.droplet == null) return;
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Forward speed ends up 0.096 to 0.24 after the 0.8 scale. The upward push of 0.08 to
            // 0.24 lifts every droplet.
            double speed = 0.12 + random.m_188500_() * 0.18;
            Vec3 v = dir.m_82490_(speed * 0.8)
                    .m_82520_(random.m_188583_() * 0.09, 0.08 + random.m_188500_() * 0.16, random.m_188583_() * 0.09);
            add(new DropletParticle(level, x, y, z, v.f_82479_, v.f_82480_, v.f_82481_,
                    SlashClientEvents.droplet, rgb, 0.035F + random.m_188501_() * 0.035F));
        }
    }

    /** Moves each colour channel a third of the way toward white. */
    private static int brighten(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        // Integer thirds of the gap to 255: 0x000000 becomes 0x555555, and 0xFF channels stay
        // 0xFF.
        return ((r + (255 - r) / 3) << 16) | ((g + (255 - g) / 3) << 8) | (b + (255 - b) / 3);
    }
}
