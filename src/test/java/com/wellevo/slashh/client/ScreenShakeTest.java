/*
 * Checks that the camera shakes only for the local player's own crits and finishers, and that the
 * shake dies away over ticks. A render at partial tick 1 counts as shaken when the camera's yaw,
 * pitch or roll is not zero. A shake setting of 0 stops a new shake from starting, even once the
 * setting is raised again.
 */
package com.wellevo.slashh.client;

import static com.wellevo.slashh.Host.CLIENT;
import static com.wellevo.slashh.Host.player;
import static com.wellevo.slashh.Host.set;
import static com.wellevo.slashh.Host.tick;
import static com.wellevo.slashh.Host.zombie;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellevo.slashh.SlashClientConfig;
import com.wellevo.slashh.network.SlashEffectPacket;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class ScreenShakeTest {
    private static final Entity ME = player("iron_sword");
    private static final Entity OTHER = player("iron_sword");
    private static final Entity ZOMBIE = zombie();

    /**
     * Hands a packet straight to the client handler, skipping the network, with the given
     * attacker's id and flags and ZOMBIE as the target.
     */
    private static void slash(Entity attacker, int flags) {
        SlashClientHandler.slash(new SlashEffectPacket(0, 1.62, 1.55, 30, 1, -1, flags, attacker.m_19879_(), 0, 0, 1, "",
                ZOMBIE.m_19879_()));
    }

    /** Whether a frame's camera is turned away from where the player looks. */
    private static boolean shaken() {
        CLIENT.render(1F);
        Camera camera = CLIENT.f_91063_.m_109153_();
        return camera.yaw != 0 || camera.pitch != 0 || camera.roll != 0;
    }

    @Test
    void ownCritsAndFinishersShakeTheCameraUntilItDecays() {
        tick(1);
        assertFalse(shaken());
        // Flag 1 is a crit, but the attacker here is the other player, so the camera stays still.
        slash(OTHER, 1);
        assertFalse(shaken());
        slash(ME, 1);
        assertTrue(shaken());
        tick(3); // 0.25 decays at 0.12 a tick
        assertFalse(shaken());
        // Flag 2, a finisher, is still shaking after 3 ticks, where a crit had already settled; it
        // settles after one more tick.
        slash(ME, 2);
        tick(3);
        assertTrue(shaken());
        tick(1);
        assertFalse(shaken());

        set(SlashClientConfig.SHAKE, 0.0);
        // The crit lands while shake is 0, so it adds nothing; raising the setting to 0.5
        // afterwards does not bring back a shake for it.
        tick(1);
        slash(ME, 1);
        set(SlashClientConfig.SHAKE, 0.5);
        assertFalse(shaken());
    }
}
