/*
 * Unit checks of the pure rules in SeekingSpikeRules and WeepingSpikeRules, with no game running.
 * They cover steering under a turn cap, a three-target hit history that survives its save string,
 * and the numeric bounds for spike generation, charge interval, target scoring, the active window,
 * hit spacing and visible height.
 */
package com.pelnonor.divinity.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class SpikeRulesTest {
    @Test
    void steeringTurnsAtMostTheCapAndFindsAnAxisForOppositeHeadings() {
        // A heading along x toward a target along z is 90 degrees off. A 24-degree cap gives a
        // unit vector 24 degrees from x, turned toward positive z and kept in the x-z plane.
        Vector3d turned = SeekingSpikeRules.steer(new Vector3d(1, 0, 0), new Vector3d(0, 0, 5), Math.toRadians(24));
        assertEquals(1, turned.length(), 1e-9);
        assertEquals(Math.toRadians(24), Math.acos(turned.x), 1e-9);
        assertEquals(0, turned.y, 1e-9);
        assertTrue(turned.z > 0);
        // With a cap of a full 90 degrees the result reaches the target direction, normalised to
        // length 1 although the target vector was 5 long.
        assertEquals(new Vector3d(0, 0, 1), SeekingSpikeRules.steer(new Vector3d(1, 0, 0), new Vector3d(0, 0, 5), Math.PI / 2));
        // Up against straight down is 180 degrees, which leaves no single turning plane. The rule
        // still turns 30 degrees and returns finite components.
        Vector3d back = SeekingSpikeRules.steer(new Vector3d(0, 1, 0), new Vector3d(0, -2, 0), Math.toRadians(30));
        assertEquals(Math.toRadians(30), Math.acos(back.y), 1e-9);
        assertTrue(Double.isFinite(back.x) && Double.isFinite(back.z));
    }

    @Test
    void hitHistoryKeepsThreeDistinctTargetsAcrossSaving() {
        SeekingSpikeRules.HitHistory history = new SeekingSpikeRules.HitHistory();
        List<UUID> ids = List.of(UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());
        // record returns true only for an id it has not seen; a repeat returns false.
        assertTrue(history.record(ids.get(0)));
        assertFalse(history.record(ids.get(0)));
        assertTrue(history.record(ids.get(1)) && history.record(ids.get(2)));
        // A fourth distinct id is refused once three are held, and the history then reports
        // exhausted.
        assertFalse(history.record(ids.get(3)));
        assertTrue(history.exhausted());
        SeekingSpikeRules.HitHistory loaded = new SeekingSpikeRules.HitHistory();
        // load skips the malformed entry, and because it already holds three ids it also drops the
        // fourth one appended after it.
        loaded.load(history.save() + ",not-a-uuid," + ids.get(3));
        assertTrue(loaded.exhausted() && loaded.contains(ids.get(2)) && !loaded.contains(ids.get(3)));
        // load replaces rather than adds: after a string with no entries, the first id is gone.
        loaded.load("");
        assertFalse(loaded.contains(ids.get(0)));
    }

    @Test
    void generationPacingAndHitSpacingFollowTheirBounds() {
        // shouldGenerate is false at 0 and 5, true at 6 with 99 stored, and false at 6 when the
        // flag is set and storage is at MAX_STORED.
        assertEquals(List.of(false, false, true, false), List.of(SeekingSpikeRules.shouldGenerate(0, false, 0), SeekingSpikeRules.shouldGenerate(5, false, 0),
                SeekingSpikeRules.shouldGenerate(6, false, 99), SeekingSpikeRules.shouldGenerate(6, true, SeekingSpikeRules.MAX_STORED)));
        // chargeIntervalUnits gives 150 for both -4 and 0, and 30 for 14.
        assertEquals(List.of(150, 30, 150), List.of(SeekingSpikeRules.chargeIntervalUnits(-4), SeekingSpikeRules.chargeIntervalUnits(14), SeekingSpikeRules.chargeIntervalUnits(0)));
        // A score from 1 and 0 beats one from 0 and 96 squared.
        assertTrue(SeekingSpikeRules.targetScore(1, 0) > SeekingSpikeRules.targetScore(0, 96 * 96));
        // active holds from 4 through 24, both ends included.
        assertEquals(List.of(false, true, true, false), List.of(WeepingSpikeRules.active(3), WeepingSpikeRules.active(4), WeepingSpikeRules.active(24), WeepingSpikeRules.active(25)));
        // canHit(104, 100) is false and canHit(105, 100) is true, a gap of 5.
        assertEquals(List.of(false, true), List.of(WeepingSpikeRules.canHit(104, 100), WeepingSpikeRules.canHit(105, 100)));
        // The visible height is 0 at the start and at DURATION, and 1.84 at 10.
        assertEquals(0, WeepingSpikeRules.visibleHeight(0));
        assertEquals(1.84f, WeepingSpikeRules.visibleHeight(10), 1e-6);
        assertEquals(0, WeepingSpikeRules.visibleHeight(WeepingSpikeRules.DURATION));
    }
}
