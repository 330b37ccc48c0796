/*
 * Decides, on the server, whether a hit gets a slash effect and sends it as a SlashEffectPacket to
 * the target and the players tracking it. onLivingHurt and hold both go through send, which reads
 * shared static state: a combo count per attacking player, a per-tick count of effects sent by
 * each attacker, and colour tints queued by entity id through tint. takeTint is called before send
 * on both paths; on the first call of a new tick it also resets the per-tick counters. For a
 * queued tint to colour an effect, tint must be called in the same tick as the hit. release sends
 * a separate SlashReleasePacket.
 */
package com.wellevo.slashh.event;

import com.wellevo.slashh.SlashConfig;
import com.wellevo.slashh.Slashh;
import com.wellevo.slashh.compat.CritHelper;
import com.wellevo.slashh.compat.SwingShape;
import com.wellevo.slashh.network.SlashEffectPacket;
import com.wellevo.slashh.network.SlashNetwork;
import com.wellevo.slashh.network.SlashReleasePacket;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = Slashh.MODID)
public final class CombatEventHandler {
    /**
     * Item tags in this mod's namespace; an item slashes only with SLASHES and without NO_SLASH,
     * while HEAVY and QUICK change roll and size.
     */
    public static final TagKey<Item> SLASHES = tag("slashes");
    public static final TagKey<Item> NO_SLASH = tag("no_slash");
    public static final TagKey<Item> HEAVY = tag("heavy");
    public static final TagKey<Item> QUICK = tag("quick");

    private static final float MAX_ROLL_DEGREES = 45.0f;
    /**
     * Size multiplier for effects sent through hold, on top of the damage scale.
     */
    private static final float HELD_SCALE = 1.75f;

    private record Tint(int rgb, boolean spray, long tick) {}

    // Combo count and the tick of its last hit.
    private record Combo(int count, long last) {}

    /**
     * Keyed by player UUID and removed on logout.
     */
    private static final Map<UUID, Combo> COMBOS = new HashMap<>();
    // Attacker id -> effects sent this game tick; keeps a cleave from spamming the client with
    // full effects.
    private static final Map<UUID, Integer> SENT_THIS_TICK = new HashMap<>();

    /**
     * Pending tints keyed by entity id. capTick holds the last tick takeTint saw; starting at
     * Long.MIN_VALUE makes the first call count as a new tick.
     */
    private static final Int2ObjectOpenHashMap<Tint> TINTS = new Int2ObjectOpenHashMap<>();
    private static long capTick = Long.MIN_VALUE;

    private CombatEventHandler() {}

    private static TagKey<Item> tag(String path) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(Slashh.MODID, path));
    }

    public static boolean slashes(ItemStack weapon) {
        return weapon.m_204117_(SLASHES) && !weapon.m_204117_(NO_SLASH);
    }

    /**
     * A second call for the same entity before it is hurt replaces the first tint.
     */
    public static void tint(LivingEntity target, int rgb, boolean spray) {
        TINTS.put(target.m_19879_(), new Tint(rgb, spray, now(target)));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        COMBOS.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_) {
            return;
        }
        Tint tint = takeTint(target); // every hit consumes its tint, sent or not, so none linger
        // Only hits whose source entity is a player count, and hitting oneself gives no effect.
        if (!(event.getSource().m_7640_() instanceof Player player) || target == player) {
            return;
        }
        send(player, target, event.getAmount(), tint, 0, 1.0f);
    }

    public static void hold(Player player, LivingEntity target, float amount) {
        if (target.m_9236_().f_46443_ || target == player) {
            return;
        }
        // Flag 32 marks the effect as held, and the size is multiplied by HELD_SCALE.
        send(player, target, amount, takeTint(target), 32, HELD_SCALE);
    }

    public static void release(Player player) {
        // -1 stands for no target in the release packet.
        release(player, -1);
    }

    public static void release(Player player, int target) {
        if (player.m_9236_().f_46443_) {
            return;
        }
        SlashNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new SlashReleasePacket(player.m_19879_(), target));
    }

    private static long now(LivingEntity entity) {
        // Uses the server tick count when a server is reachable, otherwise the level's game time;
        // tint and takeTint share this clock so the freshness test matches.
        return entity.m_20194_() != null ? entity.m_20194_().m_129921_() : entity.m_9236_().m_46467_();
    }

    private static Tint takeTint(LivingEntity target) {
        long now = now(target);
        if (now != capTick) {
            capTick = now;
            SENT_THIS_TICK.clear();
            // Tints for entities that are never hurt would otherwise stay in the map; past 256
            // entries they are all dropped at the next tick change.
            if (TINTS.size() > 256) {
                TINTS.clear();
            }
        }
        return TINTS.remove(target.m_19879_());
    }

    private static void send(Player player, LivingEntity target, float amount, Tint tint, int extraFlags, float scale) {
        if (!SlashConfig.enabled) {
            return;
        }
        Level level = target.m_9236_();
        long now = now(target);

        ItemStack weapon = player.m_21205_();
        if (!slashes(weapon)) {   // untagged items yield no slash
            return;
        }

        UUID id = player.m_20148_();

        // With maxEffectsPerTick at 3, the fourth target an attacker hits in one tick gets no
        // effect; at 0 or below, none do.
        int sent = SENT_THIS_TICK.getOrDefault(id, 0);
        if (sent >= SlashConfig.maxEffectsPerTick) {
            return; // cleave-spam guard; each cleaved mob would otherwise be a full effect once per tick
        }
        SENT_THIS_TICK.put(id, sent + 1);
        boolean sweep = sent > 0; // later hits in the same tick are a cleave

        Combo combo = COMBOS.get(id);
        // A sweep keeps the current count. Otherwise a hit within comboResetTicks of the previous
        // one adds 1: with a reset of 20, a last hit at tick 100 and a new hit at 115, the count
        // goes up, but at 130 it drops to 0. The first hit starts at 0.
        int count = sweep && combo != null ? combo.count()
                : combo != null && now - combo.last() <= SlashConfig.comboResetTicks ? combo.count() + 1 : 0;
        COMBOS.put(id, new Combo(count, now));

        RandomSource rng = level.m_213780_();
        boolean heavy = weapon.m_204117_(HEAVY);
        boolean quick = weapon.m_204117_(QUICK);
        // Better Combat swings leave the roll at 0; otherwise it alternates sides with the combo.
        SwingShape shape = SwingShape.of(player);
        float rollDeg = 0.0f;
        if (shape == null) {
            // Heavy weapons roll 10 to 30 degrees, others 15 to 45; even counts tilt one way and
            // odd counts the other.
            float variance = heavy ? 10.0f + rng.m_188501_() * 20.0f : 15.0f + rng.m_188501_() * 30.0f;
            rollDeg = Mth.m_14036_((count % 2 == 0 ? 1.0f : -1.0f) * variance, -MAX_ROLL_DEGREES, MAX_ROLL_DEGREES);
        }

        // For example, a Better Combat length of 1.6 with 100 damage (scale 1.8) through hold
        // (1.75) gives 5.04, and a crit multiplies that by 1.15.
        float size = (shape != null ? shape.length() : heavy ? 1.4f : quick ? 0.75f : 1.0f) * damageScale(amount) * scale;
        int flags = extraFlags;
        // Flag bits: 1 crit, 2 finisher, 4 sweep, 8 spray, 0x10 off hand, 32 held.
        if (CritHelper.isCrit(player, target)) {
            flags |= 1;
            size *= 1.15f;
        }
        int every = SlashConfig.finisherEvery;
        // Without Better Combat, with finisherEvery 3, counts 2, 5, 8 are finishers. With Better
        // Combat, only the last hit of a multi-hit combo is one. Either way, bit 2 needs
        // finisherEvery above 0 and a non-sweep hit.
        boolean finisher = shape != null ? shape.last() : every > 0 && count > 0 && (count + 1) % every == 0;
        if (!sweep && every > 0 && finisher) {
            flags |= 2;
        }
        if (sweep) {
            flags |= 4;
        }
        if (shape != null && shape.offHand()) {
            flags |= 0x10;
        }

        boolean fresh = tint != null && tint.tick() == now; // older ticks' tints are stale
        // -1 tells the packet there is no tint colour.
        int rgb = fresh ? tint.rgb() : -1;
        if (fresh && tint.spray()) {
            flags |= 8;
        }

        // The flash sits where the look ray enters the target, not on the entity origin.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 pos = impact(target, eye, look);

        SlashNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> target),
                new SlashEffectPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, rollDeg, size, rgb, flags,
                        player.m_19879_(), (float) look.f_82479_, (float) look.f_82480_, (float) look.f_82481_,
                        shape == null ? "" : shape.animation(), target.m_19879_()));
    }

    /**
     * Damage-driven visual scale: 1 at no damage, growing with damage and capped at 3.5, so chip
     * damage stays subtle and big hits read as big.
     */
    static float damageScale(float damage) {
        // Negative damage counts as 0 and gives 1. At 20 damage: 1 + 0.8 × 0.2^1.3 ≈ 1.10. At 100
        // damage: 1.8. The cap of 3.5 is reached near 240 damage.
        return Math.min(3.5f, 1.0f + 0.8f * (float) Math.pow(Math.max(0.0f, damage) / 100.0f, 1.3));
    }

    // Enter the near face of the target's box when the look ray passes through it, so the
    // flash sits flush with the skin; on a miss fall back to the side of the target facing
    // the player.
    private static Vec3 impact(LivingEntity target, Vec3 eye, Vec3 look) {
        // The box is grown by 0.15 on every side, and the ray runs 6 blocks from the eye along the
        // look vector; clipping returns the first point where it enters.
        AABB box = target.m_20191_().m_82400_(0.15);
        Optional<Vec3> hit = box.m_82371_(eye, eye.m_82549_(look.m_82490_(6.0)));
        if (hit.isPresent()) {
            return hit.get();
        }
        // The fallback height is the eye height clamped to between the target's feet and the top
        // of its box.
        double y = Mth.m_14008_(eye.f_82480_, target.m_20186_(), target.m_20186_() + target.m_20206_());
        Vec3 center = new Vec3(target.m_20185_(), y, target.m_20189_());
        Vec3 toPlayer = eye.m_82546_(center);
        // When the eye is within 0.01 of the centre, the direction to the player is undefined, so
        // the reversed look vector is used instead.
        toPlayer = toPlayer.m_82556_() < 1.0e-4 ? look.m_82490_(-1.0) : toPlayer.m_82541_();
        // Pushed out from the centre by half the target's width plus 0.1, so the point lies just
        // outside its side.
        return center.m_82549_(toPlayer.m_82490_(target.m_20205_() * 0.5 + 0.1));
    }
}
