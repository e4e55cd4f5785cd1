/*
 * Runs a flying boss on the server and exposes its animation state to client-side getters. A
 * release sequence and an entrance lead into a scripted launch. After that each tick hands control
 * to helper controllers in a fixed priority order: escape, stun, night skill, combat, then orbit.
 * Counters that the renderer reads are kept in class_2945 values so that tail, roll and ribbon
 * motion can be interpolated between ticks. Once method_6032 falls under half of method_6063, a
 * second phase spawns cloud crystals around the bound temple. The single active crystal reduces
 * damage and can be shattered to revive the boss. On death the boss may glide back to the temple,
 * plays a timed particle sequence, drops its reward and removes itself, and all of this state
 * survives a save and reload.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.network.CelestialBossBarPayload;
import com.pelnonor.divinity.particle.DivinityParticles;
import com.pelnonor.divinity.sound.DivinitySounds;
import com.pelnonor.divinity.worldgen.CelestialBellRitual;
import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialTempleState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1313;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_8103;
import net.minecraft.class_8111;
import net.minecraft.class_8779;
import net.minecraft.class_9381;

public final class CelestialPhantomEntity extends class_1593 {

    /**
     * The entrance counter counts up to this value and the launch waits for it. It is also the
     * registered default, so an entity that never calls startEntrance or startRelease has no
     * entrance at all.
     */
    public static final int ENTRANCE_DURATION = 116;
    /**
     * This is also the registered default for LAUNCH_TICKS, so a launch only plays after
     * startEntrance or startRelease resets the counter to 0. On the last launch tick the motion is
     * handed to the orbit controller.
     */
    public static final int LAUNCH_DURATION = 110;
    private static final class_2940<Integer> LAUNCH_TICKS = class_2945.method_12791(CelestialPhantomEntity.class, class_2943.field_13327);
    /**
     * Captured on launch tick 31 and held for the rest of the launch, so the forward leg runs in a
     * straight line and the body yaw does not drift.
     */
    private float launchYaw;
    /**
     * Divides the roll tick count, so getVisualRoll reports a fraction from 0 to 1 and -1 means no
     * roll.
     */
    public static final int FLIGHT_ROLL_DURATION = 48;

    /**
     * Anchor for the launch path and for the release sphere. It is set by startEntrance or
     * startRelease, and the tick falls back to the current position when it is still null.
     */
    private class_243 appearancePosition;

    /**
     * State for the death glide back to the temple. A null destination means no glide is running,
     * and method_6108 then advances the death timer instead.
     */
    private class_243 deathReturnStart;
    private class_243 deathReturnDestination;
    private int deathReturnTicks;
    private int deathReturnDuration;
    /**
     * Ensures the reward drops at most once, even if the entity is saved and reloaded after the
     * timer has passed DEATH_DURATION.
     */
    private boolean deathRewardsDropped;
    private float previousFlightBank;
    /**
     * A three-segment chain. Segment 0 chases a target taken from the flight bank, and each later
     * segment chases the previous tick's value of the segment before it, so the motion lags down
     * the tail.
     */
    private final float[] tailTurn = new float[3];
    private final float[] previousTailTurn = new float[3];

    /**
     * -1 means no roll is showing. Otherwise this holds the ticks into the roll, from 0 up to
     * FLIGHT_ROLL_DURATION.
     */
    private float visualRoll = -1.0F;
    private float previousVisualRoll = -1.0F;

    private final CelestialRibbonInertia ribbonInertia = new CelestialRibbonInertia();

    /**
     * The death timer builds up charge particles before this tick, fires a single burst exactly on
     * it, and fades out smoke afterwards until DEATH_DURATION.
     */
    public static final int DEATH_BURST_TICK = 108;
    public static final int DEATH_DURATION = 188;

    /**
     * Ten part entities are spawned the first time they are needed and repositioned every server
     * tick. They are discarded when the boss is not alive or is removed.
     */
    private final List<CelestialPhantomPartEntity> hitParts = new ArrayList<>();

    private static final class_2940<Integer> DEATH_TICKS = class_2945.method_12791(CelestialPhantomEntity.class, class_2943.field_13327);

    private static final class_2940<Integer> ENTRANCE_TICKS = class_2945.method_12791(CelestialPhantomEntity.class, class_2943.field_13327);
    private static final class_2940<Float> FLIGHT_BANK = class_2945.method_12791(CelestialPhantomEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> FLIGHT_ROLL = class_2945.method_12791(CelestialPhantomEntity.class, class_2943.field_13327);
    /**
     * Read only by tickLaunch in this class. When false, the launch counter stops advancing.
     */
    private boolean flightEnabled = true;
    private static final class_2940<Integer> COMBAT_STAGE = class_2945.method_12791(CelestialPhantomEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> COMBAT_TICKS = class_2945.method_12791(CelestialPhantomEntity.class, class_2943.field_13327);
    private boolean combatEnabled = true;
    private final CelestialStunController stun = new CelestialStunController();
    private final CelestialStormSpawner storms = new CelestialStormSpawner();
    /**
     * Sums the real health drop taken during stage 4 or 5 and is reset whenever the combat stage
     * changes. Going past 5 in stage 4, or 8 in stage 5, triggers a 60-tick stun.
     */
    private float interruptDamage;
    private final CelestialCombatController combat = new CelestialCombatController();

    private final CelestialOrbitController orbit = new CelestialOrbitController();
    /**
     * While this is above zero, every assigned crystal is kept inactive. startEntrance sets it to
     * 216, which is 100 ticks past the end of the 116-tick entrance.
     */
    private int crystalConnectionDelay;

    private boolean secondPhase;
    private final CelestialNightSkill nightSkill = new CelestialNightSkill();

    /**
     * Counts down only once the second phase has begun and the entrance has finished. When it
     * reaches zero it is rerolled to a value from 800 to 1200.
     */
    private int crystalSummonCooldown = 800;
    /**
     * UUID of the only crystal allowed to be active. It is cleared by a revive and picked again by
     * updateCrystalConnection.
     */
    private UUID activeCrystal;

    /**
     * -1 means no release is running. Otherwise it counts up from 0 through the release, the
     * entrance and 180 more ticks, feeding the sphere effect.
     */
    private int releaseTicks = -1;
    private final CelestialEscapeController escape = new CelestialEscapeController();
    /**
     * Together with lastDamageTick, this drops a second hit from the same source object within the
     * same world tick.
     */
    private class_1282 lastSource;
    private long lastDamageTick = Long.MIN_VALUE;
    /**
     * Every server tick updates its progress, name and visibility. The release path hides it.
     */
    private final class_3213 bossBar = new class_3213(method_5476(),
            class_1259.class_1260.field_5780, class_1259.class_1261.field_5795);
    private final CelestialDamageBudget budget = new CelestialDamageBudget();

    public int getLaunchTicks() {
        return field_6011.method_12789(LAUNCH_TICKS);
    }

    /**
     * startRelease sets the entrance counter to minus this value. Because the release path returns
     * before the counter is incremented, isReleasing stays true until startEntrance resets it at
     * release tick 160.
     */
    private static final int RELEASE_DURATION = 160;

    /**
     * Ticks 1 to 30 only count. Ticks 31 to 66 climb along a smoothstep curve to maxClimb. Ticks
     * 67 to 110 ease the height down toward min(6, maxClimb) while moving 20 times ratio squared
     * along launchYaw. For example, with maxClimb 24, tick 48 gives ratio 0.5, eased 0.5 and a
     * height of 12. Tick 110 gives a height of 6 and 20 blocks forward.
     */
    private void tickLaunch() {
        if (!method_5805() || !flightEnabled
                || getEntranceTicks() < ENTRANCE_DURATION || getLaunchTicks() >= LAUNCH_DURATION) return;

        int launchTick = getLaunchTicks() + 1;
        field_6011.method_12778(LAUNCH_TICKS, launchTick);
        if (launchTick <= 30) return;
        if (launchTick == 31) launchYaw = method_36454();

        // The climb is 8 below method_31600, measured from the anchor height, and clamped between
        // 0 and 24. An anchor close to that limit gets no climb.
        double maxClimb = Math.max(0.0, Math.min(24.0, method_73183().method_31600() - 8 - appearancePosition.field_1351));
        double height;
        double forward;
        if (launchTick <= 66) {
            double ratio = (launchTick - 30) / 36.0;
            double eased = ratio * ratio * (3.0 - 2.0 * ratio);
            height = maxClimb * eased;
            forward = 0.0;
        } else {
            double ratio = (launchTick - 66) / 44.0;
            double eased = ratio * ratio * (3.0 - 2.0 * ratio);
            double climbTarget = Math.min(6.0, maxClimb);
            height = maxClimb * (1.0 - eased) + climbTarget * eased;
            forward = 20.0 * ratio * ratio;
        }

        double yaw = Math.toRadians(launchYaw);
        class_243 target = appearancePosition.method_1031(-Math.sin(yaw) * forward, height, Math.cos(yaw) * forward);
        // The step needed to reach the target is passed to method_5784 rather than setting the
        // position directly. The same vector becomes the orbit's starting momentum on the final
        // tick.
        class_243 motion = target.method_1020(method_73189());
        method_5784(class_1313.field_6308, motion);
        method_36456(launchYaw);
        field_6283 = launchYaw;
        method_5847(launchYaw);
        if (launchTick == LAUNCH_DURATION) orbit.resumeFrom(motion);
    }


    public float getTailTurn(int index, float tickDelta) {
        return class_3532.method_16439(tickDelta, previousTailTurn[index], tailTurn[index]);
    }

    /**
     * previousVisualRoll is floored at 0 because it is still -1 on the tick a roll begins, which
     * would otherwise interpolate from below zero.
     */
    public float getVisualRoll(float tickDelta) {
        if (visualRoll < 0.0F) return -1.0F;
        return class_3532.method_16439(tickDelta, Math.max(0.0F, previousVisualRoll), visualRoll)
                / FLIGHT_ROLL_DURATION;
    }

    public float getRibbonInertia(int ribbon, int segment, float tickDelta) {
        return ribbonInertia.sample(ribbon, segment, tickDelta);
    }

    public float getFlightBank(float tickDelta) {
        return class_3532.method_16439(tickDelta, previousFlightBank, getFlightBank());
    }

    public boolean isFlightEnabled() {
        return flightEnabled;
    }

    public void setFlightEnabled(boolean flightEnabled) {
        this.flightEnabled = flightEnabled;
    }

    public boolean isCombatEnabled() {
        return combatEnabled;
    }

    public void setCombatEnabled(boolean combatEnabled) {
        this.combatEnabled = combatEnabled;
    }

    public boolean isStunned() {
        return stun.active();
    }

    /**
     * Ignored when the entity is not alive or already stunned, so a running stun is never
     * restarted. The passenger handling matches interruptForEscape.
     */
    public void stun(int ticks) {
        if (!method_5805() || isStunned()) return;
        combat.interrupt(this);
        for (class_1297 passenger : method_5685()) passenger.method_5738(CelestialAerialAttack.CARRIED);
        method_5772();
        stun.start(this, ticks);
    }

    /**
     * Uses the same stun window as a damage interrupt in method_64397: stage 4 within its first 80
     * combat ticks.
     */
    public void shieldInterrupted() {
        if (getCombatStage() == 4 && getCombatTicks() < 80) stun(60);
    }

    public void playCelestialSound(class_3414 sound, float volume, float pitch) {
        if (method_73183() instanceof class_3218 world)
            world.method_43128(null, method_23317(), method_23318(), method_23321(), sound,
                    class_3419.field_15251, volume, pitch);
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    public void method_20803(int fire) {
        // Any positive argument is clamped to at most 0 before it reaches super. method_33572
        // below always passes false, and each tick calls this with 0.
        super.method_20803(Math.min(0, fire));
    }

    @Override
    public void method_33572(boolean onFire) {
        super.method_33572(false);
    }

    @Override
    public boolean method_5679(class_3218 world, class_1282 source) {
        // Returns true for every source while releasing, and method_6074 then skips the damage. It
        // also returns true for sources matching field_42340 or tagged field_42246.
        return isReleasing() || source.method_49708(class_8111.field_42340)
                || source.method_48789(class_8103.field_42246) || super.method_5679(world, source);
    }

    @Override
    protected class_3414 method_5994() {
        return DivinitySounds.CELESTIAL_CALL;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return DivinitySounds.CELESTIAL_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return DivinitySounds.CELESTIAL_DEATH;
    }

    public int getCombatStage() {
        return field_6011.method_12789(COMBAT_STAGE);
    }

    public int getCombatTicks() {
        return field_6011.method_12789(COMBAT_TICKS);
    }

    /**
     * The charge sound and the interruptDamage reset happen only on a change of stage. Repeating
     * the current stage just updates the tick count. Stages 6 and 7 use the lower 0.8 pitch.
     */
    void setCombatPose(int stage, int ticks) {
        if (stage != getCombatStage()) {
            interruptDamage = 0.0F;
            if (stage == 2 || stage == 3 || stage == 6 || stage == 7) {
                playCelestialSound(DivinitySounds.CELESTIAL_CHARGE,
                        1.2F, stage >= 6 ? 0.8F : 1.0F);
            }
        }
        field_6011.method_12778(COMBAT_STAGE, stage);
        field_6011.method_12778(COMBAT_TICKS, ticks);
    }

    public void startBarrage(boolean hail) {
        combat.beginBarrage(hail);
    }

    public float getFlightBank() {
        return field_6011.method_12789(FLIGHT_BANK);
    }

    public int getFlightRoll() {
        return field_6011.method_12789(FLIGHT_ROLL);
    }

    void setFlightPose(float bank, int roll) {
        field_6011.method_12778(FLIGHT_BANK, bank);
        field_6011.method_12778(FLIGHT_ROLL, roll);
    }

    public boolean secondPhase() {
        return secondPhase;
    }

    /**
     * Ignored before the second phase. Any pending night skill is cancelled first so that it
     * cannot take over from the ultimate.
     */
    public void beginUltimate(boolean swordToss) {
        if (secondPhase) {
            nightSkill.cancelPending();
            combat.beginUltimate(swordToss);
        }
    }

    /**
     * The phase flag is set only once. That tick requests the night skill and sends each bar
     * viewer a payload with its second flag set to true.
     */
    private void tickSecondPhase(class_3218 world) {
        if (!method_5805()) return;
        if (!secondPhase && method_6032() < method_6063() * 0.5F) {
            secondPhase = true;
            nightSkill.request();
            for (class_3222 p : bossBar.method_14092())
                ServerPlayNetworking.send(p,
                        new CelestialBossBarPayload(
                                bossBar.method_5407(), true, true));
        }
        // Because of the short-circuit, the cooldown only decrements once the second phase has
        // begun and the entrance has finished.
        if (!secondPhase || getEntranceTicks() < ENTRANCE_DURATION || --crystalSummonCooldown > 0) return;
        crystalSummonCooldown = 800 + field_5974.method_43048(401);
        // Up to 8 assigned crystals can exist, which matches the 8 ring sites.
        if (assignedCrystals().size() >= 8) return;
        for (Map.Entry<String,
                CelestialTempleState.Binding> entry :
                CelestialTempleState.get(world.method_8503())
                        .entries().entrySet()) {
            if (!CelestialBellRitual.bossId(entry.getKey()).equals(method_5667()))
                continue;
            var binding = entry.getValue();
            for (int attempt = 0; attempt < 8; attempt++) {
                // Eight sites on a ring around the temple, at staggered heights.
                double angle = (attempt + 0.5) * Math.PI / 4.0;
                // For attempt 0, the angle is 22.5 degrees, giving dx = round(35.1) = 35 and dz =
                // round(14.5) = 15.
                int dx = (int) Math.round(Math.cos(angle) * 38);
                int dz = (int) Math.round(Math.sin(angle) * 38);
                // The height is 1 to 5 and is shifted by the binding slot, so bosses in different
                // slots stagger their rings differently. Two more are added to the offset.
                int height = 1 + Math.floorMod(binding.slot() + attempt * 3, 5);
                class_243 place = class_243.method_24955(binding.center().method_10069(dx, height + 2, dz));
                // A site is treated as occupied when method_5707 from any assigned crystal to it
                // is under 4.0.
                if (assignedCrystals().stream().anyMatch(crystal -> crystal.method_5707(place) < 4.0))
                    continue;
                CloudCrystalEntity crystal = new CloudCrystalEntity(
                        ModEntities.CLOUD_CRYSTAL, world);
                crystal.method_33574(place);
                crystal.prepare(method_5667(), method_24515());
                world.method_8649(crystal);
                return;
            }
            return; // fixed sites exist, but all are currently occupied
        }
        // Reached only when no temple binding names this boss. The crystal is then placed at a
        // fixed offset from the boss itself.
        class_243 place = method_73189().method_1031(5, -3, 0);
        CloudCrystalEntity crystal = new CloudCrystalEntity(
                ModEntities.CLOUD_CRYSTAL, world);
        crystal.method_33574(place);
        crystal.prepare(method_5667(), method_24515());
        world.method_8649(crystal);
    }

    /**
     * Resets both the entrance and the launch to 0, so the launch replays from tick 1 once the
     * 116-tick entrance completes.
     */
    public void startEntrance() {
        appearancePosition = method_73189();
        field_6011.method_12778(ENTRANCE_TICKS, 0);
        field_6011.method_12778(LAUNCH_TICKS, 0);
        crystalConnectionDelay = 216;
    }

    public void startRelease() {
        releaseTicks = 0;
        // The anchor is set here as well, so the release sphere is centred where the release
        // started.
        appearancePosition = method_73189();
        field_6011.method_12778(ENTRANCE_TICKS, -RELEASE_DURATION);
        field_6011.method_12778(LAUNCH_TICKS, 0);
    }

    /**
     * A negative counter can only come from startRelease or from loaded data, which the clamp in
     * method_5749 allows down to -RELEASE_DURATION.
     */
    public boolean isReleasing() {
        return getEntranceTicks() < 0;
    }

    public boolean isAscentPhasing() {
        return combat.ownsPhasing();
    }

    void interruptForEscape() {
        // Marks the launch as complete so tickLaunch stops moving the entity while the escape
        // runs.
        field_6011.method_12778(LAUNCH_TICKS, LAUNCH_DURATION);
        combat.interrupt(this);
        nightSkill.cancelPending();
        stun.cancel();
        for (class_1297 passenger : method_5685()) passenger.method_5738(CelestialAerialAttack.CARRIED);
        method_5772();
    }

    public int getEntranceTicks() {
        return field_6011.method_12789(ENTRANCE_TICKS);
    }

    /**
     * The launch and entrance defaults equal their durations, so a newly created entity counts as
     * already launched. A roll value of -1 means no roll.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(COMBAT_STAGE, 0);
        builder.method_56912(COMBAT_TICKS, 0);
        builder.method_56912(LAUNCH_TICKS, LAUNCH_DURATION);
        builder.method_56912(DEATH_TICKS, 0);
        builder.method_56912(ENTRANCE_TICKS, ENTRANCE_DURATION);
        builder.method_56912(FLIGHT_BANK, 0.0F);
        builder.method_56912(FLIGHT_ROLL, -1);
    }

    public int getDeathAnimationTicks() {
        return field_6011.method_12789(DEATH_TICKS);
    }

    public CelestialPhantomEntity(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
        method_5977(true);
        method_5875(true);
        method_5971();
        field_6194 = 0;
        method_18382();
    }

    /**
     * method_5773 overwrites the field_23721 value every tick. The field_47760 value divided by 16
     * gives the scale placePart uses; 2.975 gives about 0.186.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 800.0)
                .method_26868(class_5134.field_23724, 12.0)
                .method_26868(class_5134.field_23725, 20.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23721, 25.0)
                .method_26868(class_5134.field_47760, 2.975);
    }

    @Override
    protected void method_5959() {
        // No vanilla goals; movement is driven by the flight and combat controllers.
    }

    /**
     * Velocity is zeroed rather than applied, so all movement comes from direct moves made by
     * tickLaunch and the controllers.
     */
    @Override
    public void method_6091(class_243 movement) {
        method_18799(class_243.field_1353);
    }

    @Override
    public void method_5773() {
        method_20803(0);
        // The release runs only on the server. On release tick 160 the entrance starts. The
        // counter then runs on to 456 before returning to -1.
        if (!method_73183().method_8608() && releaseTicks >= 0) {
            class_3218 world = (class_3218) method_73183();
            CelestialBellRitual.emitSphere(world, appearancePosition, releaseTicks);
            if (releaseTicks == RELEASE_DURATION) startEntrance();
            if (++releaseTicks > RELEASE_DURATION + ENTRANCE_DURATION + 180) releaseTicks = -1;
            // While releasing, the tick stops after super with zero velocity and a hidden bar. No
            // controllers, crystals or hit parts update.
            if (isReleasing()) {
                super.method_5773();
                method_18799(class_243.field_1353);
                bossBar.method_14091(false);
                return;
            }
        }
        // When the escape controller reports it is active, every movement controller below is
        // skipped. Hit parts and the boss bar still update.
        boolean escaping = method_73183() instanceof class_3218 escapeWorld
                && escape.tick(this, escapeWorld);
        if (appearancePosition == null) appearancePosition = method_73189();
        previousFlightBank = getFlightBank();
        System.arraycopy(tailTurn, 0, previousTailTurn, 0, 3);
        // The tail stays straight until the launch ends. After that, a bank of 32 gives a target
        // of 2, and segment 0 closes 18% of the gap per tick (0.36 on the first tick).
        float tailTarget = method_5805() && getLaunchTicks() >= LAUNCH_DURATION ? getFlightBank() / 16.0F : 0.0F;
        for (int i = 0; i < tailTurn.length; i++) {
            float target = i == 0 ? tailTarget : previousTailTurn[i - 1];
            float stiffness = i == 0 ? 0.18F : i == 1 ? 0.12F : 0.08F;
            tailTurn[i] += (target - tailTurn[i]) * stiffness;
        }
        previousVisualRoll = visualRoll;
        int trackedRoll = getFlightRoll();
        // The first tracked tick snaps to the server value. After that, the roll advances one tick
        // per tick with a correction toward the server value capped at 0.2. For example, with a
        // tracked value of 20 and a visual value of 17, the error is 0.24, which is capped to 0.2,
        // giving 18.2.
        if (trackedRoll >= 0) {
            if (visualRoll < 0.0F) visualRoll = trackedRoll;
            else {
                float error = (trackedRoll - visualRoll) * 0.08F;
                visualRoll = Math.min(FLIGHT_ROLL_DURATION,
                        visualRoll + 1.0F + Math.clamp(error, -0.2F, 0.2F));
            }
        } else if (visualRoll >= 0.0F && visualRoll < FLIGHT_ROLL_DURATION) {
            visualRoll = Math.min(FLIGHT_ROLL_DURATION, visualRoll + 1.0F);
        } else visualRoll = -1.0F;
        // Ribbon inertia only follows yaw, roll and pitch while alive and after the entrance.
        // Before that it is told the motion is inactive.
        ribbonInertia.tick(method_36454(), (float) Math.toDegrees(flightRollRadians()), method_36455(),
                method_5805() && getEntranceTicks() >= ENTRANCE_DURATION);

        method_5875(true);
        method_18799(class_243.field_1353);
        if (!method_73183().method_8608()) {
            tickSecondPhase((class_3218) method_73183());
            budget.tick();
            // The delay is reduced before the connection update, so crystals can first activate on
            // the tick it reaches zero.
            if (crystalConnectionDelay > 0) crystalConnectionDelay--;
            updateCrystalConnection();
            if (getEntranceTicks() < ENTRANCE_DURATION)
                field_6011.method_12778(ENTRANCE_TICKS, getEntranceTicks() + 1);
            // The field_23721 value follows method_8407 every tick: 20 for field_5805, 30 for
            // field_5807 and 25 for anything else.
            method_5996(class_5134.field_23721).method_6192(switch (method_73183().method_8407()) {
                case field_5805 -> 20.0;
                case field_5807 -> 30.0;
                default -> 25.0;
            });
        }
        super.method_5773();
        // Velocity is zeroed again after super, so nothing super applied carries into the
        // controllers.
        method_18799(class_243.field_1353);
        if (!method_73183().method_8608()) {
            if (!escaping) {
                storms.tick(this, (class_3218) method_73183());
                // Priority order: a running stun takes the tick; otherwise the night skill;
                // otherwise combat, and orbit only when combat reports it is idle. Stages 2 and 3
                // hold position through orbit.hover.
                if (isStunned()) stun.tick(this, (class_3218) method_73183());
                else if (!nightSkill.tick(this, (class_3218) method_73183(), combat)) {
                    if (combat.tick(this, (class_3218) method_73183())) {
                        if (getCombatStage() == 2 || getCombatStage() == 3) orbit.hover(this);
                    }
                    else orbit.tick(this, (class_3218) method_73183());
                    // Runs on every tick that is neither stunned nor taken by the night skill. It
                    // exits early once the launch has finished.
                    tickLaunch();
                }
            }
            updateHitParts();
            // The progress ratio is clamped to 0..1 so the bar stays in range whatever the ratio
            // is.
            bossBar.method_5408(Math.clamp(method_6032() / method_6063(), 0.0F, 1.0F));
            bossBar.method_5413(method_5476());
            bossBar.method_14091(method_5805());
        }
    }

    class_243 flightMomentum() {
        return orbit.momentum();
    }

    void resumeCruise(class_243 motion) {
        orbit.resumeFrom(motion);
    }

    @Override
    protected void method_5865(class_1297 passenger, class_1297.class_4738 callback) {
        // In stage 7 the passenger sits 1.5 units along the look vector and 1 lower. In stage 5,
        // or when carrying the CARRIED tag, it is centred on the mouth by lowering it half of its
        // method_17682.
        if (getCombatStage() == 7) {
            class_243 view = CelestialAerialAttack.look(this);
            class_243 seat = method_73189().method_1019(view.method_1021(1.5)).method_1031(0, -1.0, 0);
            callback.accept(passenger, seat.field_1352, seat.field_1351, seat.field_1350);
            return;
        }
        if (getCombatStage() == 5 || passenger.method_5752().contains(CelestialAerialAttack.CARRIED)) {
            class_243 mouth = CelestialAerialAttack.mouth(this);
            callback.accept(passenger, mouth.field_1352, mouth.field_1351 - passenger.method_17682() * 0.5, mouth.field_1350);
            return;
        }
        super.method_5865(passenger, callback);
    }

    /**
     * Returns a copy, so callers cannot add or remove parts from the managed list.
     */
    public List<CelestialPhantomPartEntity> getHitParts() {
        return List.copyOf(hitParts);
    }

    private void updateHitParts() {
        if (!method_5805()) {
            clearHitParts();
            return;
        }
        // The spawn check is on an empty list, and clearHitParts empties it, so parts are spawned
        // again if the entity becomes alive after they were cleared.
        if (hitParts.isEmpty()) {
            for (int i = 0; i < 10; i++) {
                CelestialPhantomPartEntity part = new CelestialPhantomPartEntity(
                        ModEntities.CELESTIAL_PHANTOM_PART, method_73183());
                part.attach(this, i);
                hitParts.add(part);
                placePart(part, i);
                method_73183().method_8649(part);
            }
        }
        for (int i = 0; i < hitParts.size(); i++) placePart(hitParts.get(i), i);
    }

    private void placePart(CelestialPhantomPartEntity part, int index) {
        double x, y, z;
        // Indices 0 to 2 trace the left tentacle and 3 to 5 the right, with segment equal to index
        // mod 3. Each earlier segment adds 10 units along a yaw that swings with the animation,
        // and the part sits 6 units into its own segment.
        if (index < 6) {
            int segment = index % 3;
            double side = index < 3 ? -1.0 : 1.0;
            double animation = (method_33588() + field_6012) * 0.13;
            double yaw = 0.384 * Math.sin(animation);
            double horizontal = 0.0, vertical = 0.0;
            for (int j = 0; j <= segment; j++) {
                if (j > 0) yaw += (j == 1 ? 0.244 : 0.192) * Math.sin(animation - 0.35 * j);
                double length = j == segment ? 6.0 : 10.0;
                horizontal += length * Math.cos(yaw);
                vertical += length * Math.sin(yaw);
            }
            // The volume follows the tentacles along their length.
            x = side * (3.0 + horizontal);
            y = vertical;
            z = 2 + segment * 4;
        } else {
            x = -0.5;
            y = 0.0;
            z = index == 6 ? 18.0 : index == 7 ? 28.0 : index == 8 ? 37.0 : -11.0;
        }
        // Offsets are in model units scaled by a sixteenth of field_47760. At the default 2.975,
        // index 6 ends up about 21 × 0.186 ≈ 3.9 behind the origin. The rotations are applied in
        // order: roll, then pitch, then body yaw.
        double scale = method_45325(class_5134.field_47760) / 16.0;
        class_243 offset = new class_243(x * scale, 0.66 + y * scale, -(z + 3.0) * scale)
                .method_31033(-flightRollRadians())
                .method_1037((float) Math.toRadians(-method_36455()))
                .method_1024((float) Math.toRadians(-field_6283));
        part.method_5814(method_23317() + offset.field_1352,
                method_23318() + offset.field_1351 - part.method_17682() / 2.0F,
                method_23321() + offset.field_1350);
    }

    /**
     * Converts the flight bank from degrees and, while a roll value is tracked, subtracts a full
     * turn weighted by the smootherstep of the clamped, rescaled roll quotient.
     */
    private float flightRollRadians() {
        float actual = (float) Math.toRadians(getFlightBank());
        if (getFlightRoll() >= 0) {
            float progress = Math.clamp((getFlightRoll() / FLIGHT_ROLL_DURATION - 0.12F) / 0.76F, 0.0F, 1.0F);
            float s = progress * progress * progress * (progress * (progress * 6.0F - 15.0F) + 10.0F);
            actual -= s * (float) Math.PI * 2.0F;
        }
        return actual;
    }

    private void clearHitParts() {
        for (CelestialPhantomPartEntity part : hitParts) part.method_31472();
        hitParts.clear();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Any running attack is aborted and the parts are discarded before super removes the
        // entity, so nothing is left behind.
        combat.abort(this);
        clearHitParts();
        super.method_5650(reason);
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // The same source object hitting twice in one world tick is rejected before super sees it.
        if (source == lastSource && lastDamageTick == world.method_75260()) return false;
        lastSource = source;
        lastDamageTick = world.method_75260();
        float before = method_6032();
        int stage = getCombatStage();
        boolean accepted = super.method_64397(world, source, amount);
        if (accepted && !isStunned() && getCombatTicks() < 80
                && (stage == 4 || stage == 5)) {
            // Measures the actual health lost rather than the raw amount, so crystal and budget
            // reductions slow down the interrupt.
            interruptDamage += Math.max(0.0F, before - method_6032());
            if (interruptDamage > (stage == 4 ? 5.0F : 8.0F)) stun(60);
        }
        return accepted;
    }

    @Override
    protected void method_6108() {
        // While the escape controller is active, the death timer and glide are frozen completely.
        if (escape.active()) return;
        if (method_73183() instanceof class_3218 world) {
            if (deathReturnDestination != null) {
                // A smoothstep over the glide. Each tick turns 10% of the wrapped yaw gap toward
                // the direction of travel, and pitch decays by 10%. Resetting the timer keeps the
                // death particles from starting early.
                double progress = Math.min(1.0, ++deathReturnTicks / (double) deathReturnDuration);
                double smooth = progress * progress * (3.0 - 2.0 * progress);
                class_243 next = deathReturnStart.method_35590(deathReturnDestination, smooth);
                class_243 motion = next.method_1020(method_73189());
                method_33574(next);
                method_18799(class_243.field_1353);
                if (motion.method_37267() > 1.0E-3) {
                    float targetYaw = (float) Math.toDegrees(Math.atan2(motion.field_1350, motion.field_1352)) - 90.0F;
                    method_36456(method_36454() + class_3532.method_15393(targetYaw - method_36454()) * 0.1F);
                    field_6283 = method_36454();
                    method_5847(method_36454());
                }
                method_36457(method_36455() * 0.9F);
                field_6213 = 0;
                field_6011.method_12778(DEATH_TICKS, 0);
                if (progress >= 1.0) deathReturnDestination = null;
                return;
            }
            // After the glide, the timer counts to 188. The reward is given once, then the entity
            // is removed.
            field_6213++;
            field_6011.method_12778(DEATH_TICKS, field_6213);
            deathParticles(world);
            if (field_6213 >= DEATH_DURATION) {
                if (!deathRewardsDropped) {
                    deathRewardsDropped = true;
                    class_1303.method_31493(world, method_73189(), 200_000);
                }
                method_5650(class_1297.class_5529.field_26998);
            }
        }
    }

    private void deathParticles(class_3218 world) {
        double y = method_23318() + 0.8;
        // Charge grows from 0 at tick 16 to 1 at tick 96. For example, tick 56 gives a charge of
        // 0.5, 6 + 9 = 15, and 15 × 0.7 = 10.5, which rounds to 11 star particles.
        if (field_6213 < DEATH_BURST_TICK && field_6213 % 2 == 0) {
            float charge = Math.clamp((field_6213 - 16.0F) / 80.0F, 0.0F, 1.0F);
            int constrained = 6 + (int) (charge * 18.0F);
            constrained = Math.round(0.7F * constrained);
            world.method_65096(DivinityParticles.SKY_STAR, method_23317(), y, method_23321(),
                    constrained, 3.3, 1.2, 2.4, 0.06 + charge * 0.08);
            world.method_65096(DivinityParticles.WHITE_STAR, method_23317(), y, method_23321(),
                    constrained, 3.3, 1.2, 2.4, 0.05 + charge * 0.08);
            if (charge > 0.0F)
                world.method_65096(class_2398.field_11207, method_23317(), y, method_23321(),
                        Math.round(0.7F * (3 + (int) (charge * 9.0F))), 0.6, 0.35, 0.7, charge * 0.22);
        }
        // Smoke fires every 6 ticks after the burst. At tick 132 the fade is 0.7, giving 12 + 21 =
        // 33, and 33 × 0.7 rounds to 23.
        if (field_6213 > DEATH_BURST_TICK && field_6213 < DEATH_DURATION && (field_6213 - DEATH_BURST_TICK) % 6 == 0) {
            double fade = 1.0 - (field_6213 - DEATH_BURST_TICK) / 80.0;
            int smoke = Math.round(0.7F * (12 + (int) (30.0 * fade)));
            world.method_65096(DivinityParticles.SKY_STAR, method_23317(), y, method_23321(),
                    smoke, 3.2, 1.2, 3.2, 0.35);
            world.method_65096(DivinityParticles.WHITE_STAR, method_23317(), y, method_23321(),
                    smoke, 3.2, 1.2, 3.2, 0.35);
            world.method_65096(DivinityParticles.YELLOW_STAR, method_23317(), y, method_23321(),
                    smoke / 2, 2.8, 1.0, 2.8, 0.3);
            world.method_65096(class_2398.field_11236, method_23317(), y, method_23321(), 1, 3.0, 1.0, 3.0, 0.05);
        }
        if (field_6213 == DEATH_BURST_TICK) {
            world.method_65096(DivinityParticles.SKY_STAR, method_23317(), y, method_23321(),
                    112, 2.5, 0.7, 2.5, 0.8);
            world.method_65096(DivinityParticles.WHITE_STAR, method_23317(), y, method_23321(),
                    112, 2.5, 0.7, 2.5, 0.8);
            world.method_65096(DivinityParticles.YELLOW_STAR, method_23317(), y, method_23321(),
                    84, 2.0, 0.6, 2.0, 0.65);
            world.method_65096(class_9381.method_58256(class_2398.field_17909, -1640449), method_23317(),
                    y, method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            world.method_65096(class_2398.field_11236, method_23317(), y, method_23321(), 8, 2.4, 0.6, 2.4, 0.1);
            world.method_43128(null, method_23317(), y, method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 2.0F, 1.15F);
        }
    }

    @Override
    public void method_5837(class_3222 player) {
        // The payload is sent before the player is added to the bar, and it carries the current
        // phase flag so late joiners see the second-phase styling.
        super.method_5837(player);
        ServerPlayNetworking.send(player,
                new CelestialBossBarPayload(bossBar.method_5407(), true, secondPhase));
        bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        // On removal the order is reversed: the player leaves the bar first, then a payload with
        // false is sent.
        bossBar.method_14089(player);
        ServerPlayNetworking.send(player,
                new CelestialBossBarPayload(bossBar.method_5407(), false));
    }

    @Override
    public void method_6078(class_1282 source) {
        // Revival takes priority. When a connected crystal exists, none of the death handling
        // below runs.
        if (reviveFromCrystals()) return;
        if (method_73183() instanceof class_3218 world) {
            var temples = CelestialTempleState.get(world.method_8503());
            class_243 destination = null;
            if (CelestialRealm.isCelestial(world))
                for (Map.Entry<String,
                        CelestialTempleState.Binding> entry : temples.entries().entrySet())
                    if (CelestialBellRitual.bossId(entry.getKey())
                            .equals(method_5667())) {
                        destination = CelestialBellRitual.center(
                                entry.getValue().center());
                        break;
                    }
            // A glide is only set up inside the celestial realm and when more than 0.1 from the
            // temple centre. The duration is the method_1022 result divided by 0.4, clamped to
            // 60..180, so 40 gives 100 ticks.
            if (destination != null && method_73189().method_1022(destination) > 0.1) {
                deathReturnStart = method_73189();
                deathReturnDestination = destination;
                deathReturnTicks = 0;
                deathReturnDuration = (int) Math.clamp(method_73189().method_1022(destination) / 0.4, 60.0, 180.0);
                method_18799(class_243.field_1353);
            }
            temples.bossDefeated(method_5667());
            class_8779 advancement = world.method_8503().method_3851().method_12896(
                    class_2960.method_60655("winois-divinity", "against_the_sky"));
            if (advancement != null) {
                // A set so the killer is not counted twice when already a bar viewer. Players for
                // whom method_7325 is true receive no credit.
                Set<class_3222> victors = new HashSet<>(bossBar.method_14092());
                if (source.method_5529() instanceof class_3222 killer) victors.add(killer);
                for (class_3222 player : victors)
                    if (!player.method_7325()) player.method_14236().method_12878(advancement, "defeat");
            }
        }
        clearHitParts();
        bossBar.method_14091(false);
        super.method_6078(source);
    }

    @Override
    protected void method_6074(class_3218 world, class_1282 source, float amount) {
        // The method_5679 check is repeated here, and every hit that gets past it is capped.
        if (method_5679(world, source)) return;
        // A single hit deals at most 20 damage.
        amount = Math.min(amount, 20.0F);
        super.method_6074(world, source, amount);
    }

    public List<CloudCrystalEntity> assignedCrystals() {
        // Only crystals within 128 of the bounding box are counted, so crystals further away are
        // ignored by the cap, the connection and the revive.
        return method_73183().method_8390(CloudCrystalEntity.class, method_5829().method_1014(128.0),
                crystal -> !crystal.method_31481() && crystal.belongsTo(this));
    }

    public List<CloudCrystalEntity> connectedCrystals() {
        // Yields at most the crystal matching activeCrystal, and only while it is active.
        return assignedCrystals().stream()
                .filter(crystal -> crystal.active() && crystal.method_5667().equals(activeCrystal)).toList();
    }

    private void updateCrystalConnection() {
        List<CloudCrystalEntity> alive = assignedCrystals();
        if (!method_5805() || crystalConnectionDelay > 0) {
            for (CloudCrystalEntity crystal : alive) crystal.setActive(false);
            return;
        }
        // The current crystal is kept while it is still formed. Otherwise the formed crystal with
        // the smallest UUID is chosen, so the choice does not depend on search order, or no
        // crystal when none are formed.
        if (alive.stream().noneMatch(crystal -> crystal.formed()
                && crystal.method_5667().equals(activeCrystal)))
            activeCrystal = alive.stream().filter(CloudCrystalEntity::formed)
                    .min(Comparator.comparing(class_1297::method_5667))
                    .map(class_1297::method_5667).orElse(null);
        for (CloudCrystalEntity crystal : alive)
            crystal.setActive(crystal.formed() && crystal.method_5667().equals(activeCrystal));
    }

    @Override
    protected float method_6036(class_1282 source, float amount) {
        amount = super.method_6036(source, amount);
        amount = budget.limit(amount, false);
        // The budget limit is applied first. A connected crystal then scales the result by 0.4, so
        // 10 becomes 4, but a stun removes that reduction.
        return amount * (isStunned() || connectedCrystals().isEmpty() ? 1.0F : 0.4F);
    }

    private boolean reviveFromCrystals() {
        if (!(method_73183() instanceof class_3218 world)) return false;
        List<CloudCrystalEntity> crystals = connectedCrystals();
        if (crystals.isEmpty()) return false;
        // Sets the value through method_6033 to 50 and restarts the death timer. Clearing
        // activeCrystal lets the next formed crystal take over on the next tick.
        method_6033(50.0F);
        field_6213 = 0;
        field_6011.method_12778(DEATH_TICKS, 0);
        crystals.getFirst().shatter(false);
        activeCrystal = null;
        for (class_2400 particle : new class_2400[] {
                DivinityParticles.SKY_STAR, DivinityParticles.WHITE_STAR,
                DivinityParticles.YELLOW_STAR, DivinityParticles.GREEN_STAR })
            world.method_65096(particle, method_23317(), method_23318() + 1.0, method_23321(),
                    100, 3.0, 2.0, 3.0, 0.35);
        world.method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.field_14931, class_3419.field_15251, 2.0F, 1.0F);
        class_5250 tag = class_2561.method_43470("[").method_10852(
                        class_2561.method_43471("advancements.winois.beyond_life_and_death.title"))
                .method_27693("]").method_27692(class_124.field_1060);
        class_2561 message = class_2561.method_43469("chat.type.advancement.task",
                method_5476(), tag);
        // Only players for whom method_5858 is under 16384 (128 squared) get the message.
        for (class_3222 player : world.method_18456())
            if (player.method_5858(this) < 16384.0) player.method_7353(message, false);
        return true;
    }

    public float getDamageBudget() {
        return budget.available();
    }

    @Override
    protected void method_5652(class_11372 output) {
        output.method_71477("death_return_start", class_243.field_38277, deathReturnStart);
        output.method_71477("death_return_destination", class_243.field_38277, deathReturnDestination);
        output.method_71465("death_return_ticks", deathReturnTicks);
        output.method_71465("death_return_duration", deathReturnDuration);
        output.method_71465("death_animation_time", field_6213);
        output.method_71472("death_rewards", deathRewardsDropped);
        output.method_71465("launch_ticks", getLaunchTicks());
        output.method_71464("launch_yaw", launchYaw);
        output.method_71477("appearance_position", class_243.field_38277, appearancePosition);
        output.method_71465("release_ticks", releaseTicks);
        output.method_71472("second_phase", secondPhase);
        output.method_71465("crystal_summon_cooldown", crystalSummonCooldown);
        stun.write(output);
        storms.write(output);
        nightSkill.write(output);
        super.method_5652(output);
        output.method_71465("crystal_delay", crystalConnectionDelay);
        // Written only when a crystal is chosen. On load, a value UUID.fromString rejects leaves
        // activeCrystal null.
        if (activeCrystal != null) output.method_71469("active_crystal", activeCrystal.toString());
        output.method_71465("celestial_entrance", getEntranceTicks());
        output.method_71464("celestial_damage_budget", budget.available());
    }

    @Override
    protected void method_5749(class_11368 input) {
        stun.read(input);
        storms.read(input);
        nightSkill.read(input);
        releaseTicks = input.method_71424("release_ticks", -1);
        secondPhase = input.method_71433("second_phase", false);
        crystalSummonCooldown = input.method_71424("crystal_summon_cooldown", 800);
        // Loaded values are clamped. A negative delay becomes 0, the duration becomes at least 1
        // so the glide division is safe, launch is bounded to 0..its duration, and entrance to
        // -RELEASE_DURATION..its duration, so a saved release stays a release.
        crystalConnectionDelay = Math.max(0, input.method_71424("crystal_delay", 0));
        try {
            activeCrystal = UUID.fromString(input.method_71428("active_crystal", ""));
        } catch (IllegalArgumentException ignored) {
            activeCrystal = null;
        }
        deathReturnStart = input.method_71426("death_return_start", class_243.field_38277).orElse(null);
        deathReturnDestination = input.method_71426("death_return_destination", class_243.field_38277).orElse(null);
        deathReturnTicks = input.method_71424("death_return_ticks", 0);
        deathReturnDuration = Math.max(1, input.method_71424("death_return_duration", 1));
        field_6213 = input.method_71424("death_animation_time", 0);
        deathRewardsDropped = input.method_71433("death_rewards", false);
        // A destination without a start is dropped, so method_6108 never interpolates from a null
        // origin.
        if (deathReturnStart == null) deathReturnDestination = null;
        field_6011.method_12778(LAUNCH_TICKS, Math.clamp(input.method_71424("launch_ticks", LAUNCH_DURATION), 0, LAUNCH_DURATION));
        launchYaw = input.method_71423("launch_yaw", 0.0F);
        appearancePosition = input.method_71426("appearance_position", class_243.field_38277).orElse(null);
        super.method_5749(input);
        // The entrance is restored after super, so the loaded counter is the one that remains.
        field_6011.method_12778(ENTRANCE_TICKS,
                Math.clamp(input.method_71424("celestial_entrance", ENTRANCE_DURATION), -RELEASE_DURATION, ENTRANCE_DURATION));
        budget.restore(input.method_71423("celestial_damage_budget", 20.0F));
        // These attributes are reset to the values from createAttributes on every load, and the
        // flags set in the constructor are applied again.
        method_5996(class_5134.field_23724).method_6192(12.0);
        method_5996(class_5134.field_23725).method_6192(20.0);
        method_5977(true);
        method_5875(true);
        method_5971();
    }
}
