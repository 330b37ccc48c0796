/*
 * Checks CritHelper with and without BCA. The helper player is falling: off the ground with
 * f_19789_ at 1. With BCA loadable, isCrit reports a crit even when the vanilla rule says no,
 * because the effect f_19610_ is active. A second copy of CritHelper is then loaded through a
 * class loader that hides BCA. In that copy, isCrit follows the vanilla rule: true for a falling
 * player, and false when any one spoiler is applied.
 */
package com.wellevo.slashh.compat;

import static com.wellevo.slashh.Host.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class CritHelperTest {
    private static Player falling() {
        Player player = new Player(SERVER.level);
        player.onGround = false;
        player.f_19789_ = 1;
        return player;
    }

    @Test
    void jumpCritDecidesWhenBcaIsPresent() {
        Player blind = falling();
        blind.effects.add(MobEffects.f_19610_);
        // isCrit says yes here while isVanillaCrit says no, so the answer has to come from BCA.
        assertTrue(CritHelper.isCrit(blind, null));
        assertFalse(CritHelper.isVanillaCrit(blind));
    }

    @Test
    void vanillaRuleDecidesWithoutBca() throws Exception {
        // CritHelper loaded again where BCA's classes cannot be found, as when that mod is not installed.
        ClassLoader withoutBca = new ClassLoader(CritHelper.class.getClassLoader()) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("com.wellevo.linggango.")) throw new ClassNotFoundException(name);
                if (!name.startsWith(CritHelper.class.getName())) return super.loadClass(name, resolve);
                // Returning an already defined copy avoids defining the same class twice in this
                // loader, which the JVM rejects.
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                try (var in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        // Called reflectively, because this copy is a different class from the CritHelper imported
        // above.
        Method isCrit = withoutBca.loadClass(CritHelper.class.getName()).getMethod("isCrit", Player.class, LivingEntity.class);
        assertEquals(true, isCrit.invoke(null, falling(), null));
        // Each spoiler is tried alone on a fresh falling player, and each one by itself must turn
        // the vanilla rule to false.
        List<Consumer<Player>> spoilers = List.of(p -> p.onGround = true, p -> p.f_19789_ = 0, p -> p.climbing = true,
                p -> p.inWater = true, p -> p.passenger = true, p -> p.effects.add(MobEffects.f_19610_));
        for (Consumer<Player> spoiler : spoilers) {
            Player player = falling();
            spoiler.accept(player);
            assertEquals(false, isCrit.invoke(null, player, null));
        }
    }
}
