/*
 * Implements a spike that waits for a set delay, rises and sinks over a fixed phase counter, and
 * damages targets inside its emerged height. configure() stores the caster and sets the phase to
 * minus the delay. On the server each update advances the phase, plays effects at set phases and
 * removes the spike at phase 28. While WeepingSpikeRules reports the phase active, it hits targets
 * in the exposed box, limited per target through a map shared by every spike. On the client a
 * smoothed visual phase follows the synced one for rendering.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.enchantment.GoheiEnchantments;
import com.pelnonor.divinity.skill.WeepingSpikeRules;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_10583;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8046;
import net.minecraft.class_8103;
import net.minecraft.class_8110;

public final class CryingObsidianSpikeEntity extends class_1297 implements class_8046 {
    /**
     * Damage type key used by every spike hit.
     */
    public static final class_5321<class_8110> DAMAGE = class_5321.method_29179(class_7924.field_42534, PelnonorSDivinity.id("weeping_spike"));
    private static final class_2940<Integer> PHASE = class_2945.method_12791(CryingObsidianSpikeEntity.class, class_2943.field_13327);
    /**
     * Shared by all spikes, so a target just hit by one spike is also held back from the others;
     * weak keys let entries go once a target is no longer referenced.
     */
    private static final Map<class_1309, Long> LAST_HIT = new WeakHashMap<>();
    /**
     * Level passed to the damage formula; setMalice clamps it to 0..10, so 14 becomes 10.
     */
    private int malice;
    private class_10583<class_1309> owner; private float previousVisualPhase; private float visualPhase; private boolean visualInitialized;

    public void setMalice(int level) {this.malice = Math.clamp(level, 0, 10);}
    /**
     * Blends the previous and current smoothed phases by delta; before the first client update it
     * returns the raw synced phase.
     */
    public float renderPhase(float delta) {return this.visualInitialized ? this.previousVisualPhase + (this.visualPhase - this.previousVisualPhase) * delta : this.phase();}
    public CryingObsidianSpikeEntity(class_1299<? extends CryingObsidianSpikeEntity> type, class_1937 world) {super(type, world);}
    /**
     * A negative start phase acts as the delay: with delay 5 the phase climbs -4, -3, ... and
     * reaches 1, with its sound, on the sixth update.
     */
    public void configure(class_1309 caster, int delay) {this.owner = class_10583.method_73299(caster); field_6011.method_12778(PHASE, -delay);}
    public class_1309 getOwner() {return class_10583.method_73301(this.owner, this.method_73183());}
    public int phase() {return field_6011.method_12789(PHASE);}
    public static float emergence(float phase) {return WeepingSpikeRules.emergence(phase);}
    @Override protected void method_5693(class_2945.class_9222 builder) {builder.method_56912(PHASE, 0);}
    /**
     * The phase is restored as saved, so a reloaded spike resumes where it was.
     */
    @Override protected void method_5749(class_11368 view) {this.malice = view.method_71424("Malice", 0); field_6011.method_12778(PHASE, view.method_71424("Phase", 0)); this.owner = class_10583.method_66262(view, "Owner");}
    @Override protected void method_5652(class_11372 view) {view.method_71465("Malice", this.malice); view.method_71465("Phase", this.phase()); class_10583.method_71612(this.owner, view, "Owner");}
    @Override public boolean method_64397(class_3218 world, class_1282 source, float amount) {return false;}

    @Override public void method_5773() {
        super.method_5773();
        if (this.method_73183() instanceof class_3218 world) {
            int phase = this.phase() + 1;
            field_6011.method_12778(PHASE, phase);
            if (phase == 1) world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14692, class_3419.field_15248, 0.4F, 0.8F);
            // Checked before any hit logic, so phase 28 itself never deals damage.
            if (phase >= 28) {this.method_31472(); return;}
            // Bursts at phases 1, 3 and 25, with 25 using fewer particles (5 and 3 instead of 9
            // and 5).
            if (phase == 1 || phase == 3 || phase == 25) world.method_65096(new class_2390(0xA63DFF, 0.85F), this.method_23317(), this.method_23318() + 0.12D, this.method_23321(), phase == 25 ? 5 : 9, 0.45D, 0.12D, 0.45D, 0.03D);
            if (phase == 1 || phase == 3 || phase == 25) world.method_65096(new class_2390(0x160C20, 0.7F), this.method_23317(), this.method_23318() + 0.08D, this.method_23321(), phase == 25 ? 3 : 5, 0.4D, 0.08D, 0.4D, 0.02D);
            // Only phases 6, 12 and 18 pass this test; their particles are placed and spread
            // according to the visible height.
            if (phase > 4 && phase < 24 && phase % 6 == 0) {
                double h = WeepingSpikeRules.visibleHeight(phase);
                world.method_65096(new class_2390(0xA63DFF, 0.7F), this.method_23317(), this.method_23318() + h * 0.5D, this.method_23321(), 2, 0.4D, h * 0.3D, 0.4D, 0.01D);
                world.method_65096(new class_2390(0x160C20, 0.6F), this.method_23317(), this.method_23318() + h * 0.3D, this.method_23321(), 1, 0.35D, h * 0.2D, 0.35D, 0.01D);
            }
            // Hits also need a living caster and a positive exposed height.
            if (!WeepingSpikeRules.active(phase)) return;

            class_1309 caster = this.getOwner();
            if (caster == null || !caster.method_5805()) return;
            double exposed = WeepingSpikeRules.contactHeight(phase);
            if (exposed <= 0.0D) return;

            // Only the part of the spike that has already emerged can hit.
            class_238 box = this.method_5829();
            // Keeps the spike's horizontal bounds but spans only from its base up to the exposed
            // height; for example, exposed 1.2 covers y to y + 1.2.
            class_238 contact = new class_238(box.field_1323, this.method_23318(), box.field_1321, box.field_1320, this.method_23318() + exposed, box.field_1324);
            for (class_1309 target : world.method_18467(class_1309.class, contact)) {
                // Skips the caster, dead targets and entities the caster treats as its own. Player
                // targets are skipped when either of two checks is true. When both sides are
                // players, the caster's own check on the target must pass.
                if (!(target != caster && target.method_5805() && !caster.method_5722(target) && (!(target instanceof class_1657 player) || (!player.method_68878() && !player.method_7325())) && (!(caster instanceof class_1657 casterPlayer) || !(target instanceof class_1657 targetPlayer) || casterPlayer.method_7256(targetPlayer)))) continue;
                long now = world.method_75260();
                // A target with no record is given Long.MIN_VALUE / 2 as its last hit time.
                if (!WeepingSpikeRules.canHit(now, LAST_HIT.getOrDefault(target, Long.MIN_VALUE / 2))) continue;
                // The time is stored before damage is tried, so a hit the target refuses still
                // starts the wait.
                LAST_HIT.put(target, now);
                // Anonymous source that also reports one extra tag on top of those of the damage
                // type.
                class_1282 source = new class_1282(world.method_30349().method_30530(class_7924.field_42534).method_46747(DAMAGE), this, caster) {@Override public boolean method_48789(class_6862<class_8110> tag) {return tag.equals(class_8103.field_45065)||super.method_48789(tag);}};
                // GoheiEnchantments.cluster computes the amount from malice and a value read from
                // the target. Both effects, lasting 160 and 60 ticks at amplifiers 1 and 3, are
                // applied only if the damage call returns true, and they name the caster.
                if (target.method_64397(world, source, GoheiEnchantments.cluster(this.malice, target.method_6063()))) {
                    target.method_37222(new class_1293(class_1294.field_5920, 160, 1), caster);
                    target.method_37222(new class_1293(class_1294.field_5909, 60, 3), caster);
                }
            }
        } else {
            // The first client update snaps to the synced phase. After that the visual phase
            // advances by 1 plus a fifth of the gap, clamped to 0.5..1.5: 3 behind gives 1.6, cut
            // to 1.5, and 1 ahead gives 0.8.
            if (!this.visualInitialized) {this.previousVisualPhase = this.visualPhase = this.phase(); this.visualInitialized = true;}
            else {this.previousVisualPhase = this.visualPhase; float error = this.phase() - this.visualPhase; this.visualPhase += Math.max(0.5F, Math.min(1.5F, 1.0F + error * 0.2F));}
        }
    }

    /**
     * Reports the caster, looked up through the stored reference.
     */
    @Override public class_1297 method_24921() {return this.getOwner();}
}
