/*
 * Checks how swing specs for animations are found. They are read on resource reload from every
 * settings file, including the entries before a bad one in a broken file. They are guessed from
 * the animation name when no file covers it. A guess is null or an empty list for names the
 * guesser does not treat as a melee swing, a stab for a spear stab, and otherwise one arc whose
 * angle depends on the words in the name.
 */
package com.wellevo.slashh.client;

import static com.wellevo.slashh.client.SwingSpecs.arc;
import static com.wellevo.slashh.client.SwingSpecs.guess;
import static com.wellevo.slashh.client.SwingSpecs.specs;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellevo.slashh.Host;
import com.wellevo.slashh.client.SwingSpecs.Spec;

import java.util.List;

import org.junit.jupiter.api.Test;

class SwingSpecsTest {
    @Test
    void resourceReloadReadsEverySettingsFilePastABrokenOne() {
        assertNotNull(Host.CLIENT);
        // A double slash's second entry has its stab field set, which is why the client skips its
        // stab head.
        assertEquals(List.of(new Spec(false, 30, 5, 0.5, 0.25, 1), new Spec(true, 0, 0, 0, 0, 0)),
                specs("testpack:double_slash"));
        // The broken file keeps what it read before its bad entry; the rest of it is guessed.
        assertEquals(List.of(new Spec(false, 10, 0, 0, 0, 0)), specs("testpack:kept"));
        // A file broken before any entry gives nothing read, so the whole animation falls back to
        // the guessed arc(0).
        assertEquals(List.of(arc(0)), specs("testpack:lost"));
    }

    @Test
    void unknownAnimationsAreGuessedFromTheirNames() {
        // This name is not guessed as a stab, so guess returns null; a throw animation maps to no
        // specs at all.
        assertNull(guess("gun_stab"));
        assertEquals(List.of(), specs("mod:throw_dagger"));
        assertTrue(guess("spear_stab").stab());
        assertEquals(arc(180), guess("mod:swing_left"));
        // Left and lr name the swing direction here; left only inside a longer word, or before a
        // colon, still gives arc(0).
        assertEquals(arc(180), guess("swing_lr"));
        assertEquals(arc(0), guess("leftover_swing"));
        assertEquals(arc(0), guess("left:swing"));
        // Vertical, uncross and cross each give their own angle, and vertical with left gives -100
        // in place of -80.
        assertEquals(arc(-100), guess("vertical_left"));
        assertEquals(arc(-80), guess("vertical"));
        assertEquals(arc(-60), guess("uncross"));
        assertEquals(arc(-120), guess("cross_cut"));
    }
}
