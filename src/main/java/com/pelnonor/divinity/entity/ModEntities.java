/*
 * Registers every mod entity type in registry field_41177 as static fields, so the registrations
 * happen when the class is first initialized. initialize() touches these fields, which forces that
 * registration, and then attaches default attributes to the five types whose classes supply
 * attribute builders. Each entry supplies a factory, a spawn group, dimensions and two numeric
 * settings, and finishes with method_5905 on a registry key. That key is built from the same id
 * string used for registration, so a rename must change both strings together. Projectiles and
 * helper entities use group field_17715, while the phantom types use field_6302.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModEntities {
    /**
     * Uses the two-argument GungnirEntity constructor. GungnirEntity's other constructors look up
     * this field, so it must be initialized before they run. The box is 0.5 by 0.5, with
     * method_27299(64) and method_27300(1).
     */
    public static final class_1299<GungnirEntity> GUNGNIR = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("gungnir"),
            class_1299.class_1300.<GungnirEntity>method_5903((type, world) -> new GungnirEntity(type, world), class_1311.field_17715)
                    .method_17687(0.5f, 0.5f)
                    .method_27299(64)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, PelnonorSDivinity.id("gungnir")))
    );

    /**
     * Same settings as GUNGNIR. The GungnirShadowEntity owner constructor reads this field.
     */
    public static final class_1299<GungnirShadowEntity> GUNGNIR_SHADOW = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("gungnir_shadow"),
            class_1299.class_1300.<GungnirShadowEntity>method_5903((type, world) -> new GungnirShadowEntity(type, world), class_1311.field_17715)
                    .method_17687(0.5f, 0.5f)
                    .method_27299(64)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, PelnonorSDivinity.id("gungnir_shadow")))
    );

    /**
     * The tallest projectile-group box here, 1.296 wide and 2.208 high. The constructor is passed
     * as a method reference rather than a lambda.
     */
    public static final class_1299<CryingObsidianSpikeEntity> CRYING_OBSIDIAN_SPIKE = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("crying_obsidian_spike"),
            class_1299.class_1300.<CryingObsidianSpikeEntity>method_5903(CryingObsidianSpikeEntity::new, class_1311.field_17715)
                    .method_17687(1.296F, 2.208F)
                    .method_27299(64)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, PelnonorSDivinity.id("crying_obsidian_spike")))
    );

    /**
     * Smallest box of all entries, 0.2 by 0.2, with the same 64 and 1 settings as the other
     * projectiles.
     */
    public static final class_1299<SeekingSpikeEntity> SEEKING_SPIKE = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("seeking_spike"),
            class_1299.class_1300.<SeekingSpikeEntity>method_5903(SeekingSpikeEntity::new, class_1311.field_17715)
                    .method_17687(0.2F, 0.2F)
                    .method_27299(64)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, PelnonorSDivinity.id("seeking_spike")))
    );

    /**
     * Three phantom entries share identical settings: group field_6302, a 0.9 by 0.5 box, and the
     * extra calls method_55687(0.175), method_55689 with one value 0.3375, method_55691(-0.125)
     * and method_72391. They use method_27299(10), lower than every other entry.
     */
    public static final class_1299<ChargingPhantomEntity> CHARGING_PHANTOM = class_2378.method_10230(
        class_7923.field_41177,
        PelnonorSDivinity.id("charging_phantom"),
        class_1299.class_1300.<ChargingPhantomEntity>method_5903(
                ChargingPhantomEntity::new,
                class_1311.field_6302)
            .method_17687(0.9F, 0.5F)
            .method_55687(0.175F)
            .method_55689(new float[]{0.3375F})
            .method_55691(-0.125F)
            .method_27299(10)
            .method_27300(1)
            .method_72391()
            .method_5905(class_5321.method_29179(class_7924.field_41266,
                PelnonorSDivinity.id("charging_phantom")))
    );

    /**
     * MountedPhantomBowGoal only runs while its rider's vehicle is an instance of the class this
     * type creates.
     */
    public static final class_1299<StrayPhantomEntity> STRAY_PHANTOM = class_2378.method_10230(
        class_7923.field_41177,
        PelnonorSDivinity.id("stray_phantom"),
        class_1299.class_1300.<StrayPhantomEntity>method_5903(
                StrayPhantomEntity::new,
                class_1311.field_6302)
            .method_17687(0.9F, 0.5F)
            .method_55687(0.175F)
            .method_55689(new float[]{0.3375F})
            .method_55691(-0.125F)
            .method_27299(10)
            .method_27300(1)
            .method_72391()
            .method_5905(class_5321.method_29179(class_7924.field_41266,
                PelnonorSDivinity.id("stray_phantom")))
    );

    /**
     * Settings match CHARGING_PHANTOM and STRAY_PHANTOM exactly; only the id and factory differ.
     */
    public static final class_1299<B2PhantomEntity> B2_PHANTOM = class_2378.method_10230(
        class_7923.field_41177,
        PelnonorSDivinity.id("b2_phantom"),
        class_1299.class_1300.<B2PhantomEntity>method_5903(
                B2PhantomEntity::new,
                class_1311.field_6302)
            .method_17687(0.9F, 0.5F)
            .method_55687(0.175F)
            .method_55689(new float[]{0.3375F})
            .method_55691(-0.125F)
            .method_27299(10)
            .method_27300(1)
            .method_72391()
            .method_5905(class_5321.method_29179(class_7924.field_41266,
                PelnonorSDivinity.id("b2_phantom")))
    );

        /**
         * Also group field_6302, but it keeps only method_55687 from the phantom extras and uses
         * method_27299(16) instead of 10.
         */
        public static final class_1299<CelestialPhantomEntity> CELESTIAL_PHANTOM = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("celestial_phantom"),
            class_1299.class_1300.<CelestialPhantomEntity>method_5903(
                    CelestialPhantomEntity::new,
                    class_1311.field_6302)
                .method_17687(0.9F, 0.5F)
                .method_55687(0.175F)
                .method_27299(16)
                .method_27300(1)
                .method_5905(class_5321.method_29179(class_7924.field_41266,
                    PelnonorSDivinity.id("celestial_phantom")))
        );

        /**
         * Uses the projectile group field_17715 despite the phantom name, with a 3.4 by 2.2 box,
         * and gets no default attributes in initialize().
         */
        public static final class_1299<CelestialPhantomPartEntity> CELESTIAL_PHANTOM_PART = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("celestial_phantom_part"),
            class_1299.class_1300.<CelestialPhantomPartEntity>method_5903(
                    CelestialPhantomPartEntity::new,
                    class_1311.field_17715)
                .method_17687(3.4F, 2.2F)
                .method_27299(16)
                .method_27300(1)
                .method_5905(class_5321.method_29179(class_7924.field_41266,
                    PelnonorSDivinity.id("celestial_phantom_part")))
        );

        /**
         * A 2.0 by 2.0 box with method_27299(16). Unlike CLOUD_CRYSTAL_TARGET, it has no
         * method_5904 call and no attribute registration.
         */
        public static final class_1299<CloudCrystalEntity> CLOUD_CRYSTAL = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("cloud_crystal"),
            class_1299.class_1300.<CloudCrystalEntity>method_5903(
                    CloudCrystalEntity::new,
                    class_1311.field_17715)
                .method_17687(2.0F, 2.0F)
                .method_27299(16)
                .method_27300(1)
                .method_5905(class_5321.method_29179(class_7924.field_41266,
                    PelnonorSDivinity.id("cloud_crystal")))
        );

    /**
     * The only entry that calls method_5904. It is also the only field_17715 type given default
     * attributes in initialize().
     */
    public static final class_1299<CloudCrystalTargetEntity> CLOUD_CRYSTAL_TARGET = class_2378.method_10230(
        class_7923.field_41177,
        PelnonorSDivinity.id("cloud_crystal_target"),
        class_1299.class_1300.<CloudCrystalTargetEntity>method_5903(
                CloudCrystalTargetEntity::new,
                class_1311.field_17715)
            .method_17687(2.0F, 2.0F)
            .method_27299(16)
            .method_27300(1)
            .method_5904()
            .method_5905(class_5321.method_29179(class_7924.field_41266,
                PelnonorSDivinity.id("cloud_crystal_target")))
    );

        /**
         * A 0.6 by 0.6 box with method_27299(24), the only entry using 24.
         */
        public static final class_1299<CelestialBarrageEntity> CELESTIAL_BARRAGE = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("celestial_barrage"),
            class_1299.class_1300.<CelestialBarrageEntity>method_5903(
                    CelestialBarrageEntity::new,
                    class_1311.field_17715)
                .method_17687(0.6F, 0.6F)
                .method_27299(24)
                .method_27300(1)
                .method_5905(class_5321.method_29179(class_7924.field_41266,
                    PelnonorSDivinity.id("celestial_barrage")))
        );

        /**
         * A 1.2 by 1.2 box with method_27299(16); it is not given default attributes below.
         */
        public static final class_1299<CelestialStormOrbEntity> CELESTIAL_STORM_ORB = class_2378.method_10230(
            class_7923.field_41177,
            PelnonorSDivinity.id("celestial_storm_orb"),
            class_1299.class_1300.<CelestialStormOrbEntity>method_5903(
                    CelestialStormOrbEntity::new,
                    class_1311.field_17715)
                .method_17687(1.2F, 1.2F)
                .method_27299(16)
                .method_27300(1)
                .method_5905(class_5321.method_29179(class_7924.field_41266,
                    PelnonorSDivinity.id("celestial_storm_orb")))
        );

    /**
     * Registers attributes for CLOUD_CRYSTAL_TARGET, CELESTIAL_PHANTOM, B2_PHANTOM, STRAY_PHANTOM
     * and CHARGING_PHANTOM. Reading these fields also triggers the static registrations above if
     * they have not run yet.
     */
    public static void initialize() {
        FabricDefaultAttributeRegistry.register(
            CLOUD_CRYSTAL_TARGET,
            CloudCrystalTargetEntity.attributes()
        );
        FabricDefaultAttributeRegistry.register(
            CELESTIAL_PHANTOM,
            CelestialPhantomEntity.createAttributes()
        );
        FabricDefaultAttributeRegistry.register(
                B2_PHANTOM,
                B2PhantomEntity.createAttributes()
        );

        FabricDefaultAttributeRegistry.register(
                STRAY_PHANTOM,
                StrayPhantomEntity.createAttributes()
        );

        FabricDefaultAttributeRegistry.register(
                CHARGING_PHANTOM,
                ChargingPhantomEntity.createAttributes()
        );
    }
}
