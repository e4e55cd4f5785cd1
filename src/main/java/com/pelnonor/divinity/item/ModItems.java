/*
 * Registers the mod's items in two phases, then builds one item group that lists them. The static
 * final fields are created and passed to class_2378.method_10230 as soon as ModItems loads, each
 * with a key built from the same PelnonorSDivinity.id string it is registered under. initialize()
 * then registers the remaining items, writing most results into static fields of ModTools or of
 * each item's own class, and keeping the tome and armor pieces only as locals. Its last step
 * registers ITEM_GROUP, whose icon supplier and entries lambda read those fields and locals.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.armor.OriginGoldenArmorMaterial;
import com.pelnonor.divinity.armor.OriginNetheriteArmorMaterial;
import com.pelnonor.divinity.block.OriginGoldBlock;
import com.pelnonor.divinity.block.SkyAltarBlocks;
import com.pelnonor.divinity.entity.ModEntities;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8051;
import net.minecraft.class_9334;
import net.minecraft.class_9424;

/**
 * Every member is static: the field items exist once the class is first touched, while everything
 * assigned in initialize appears only after that call.
 */
public class ModItems {
    /**
     * Built from the literal namespace string rather than through PelnonorSDivinity.id like the
     * item ids below.
     */
    public static final class_2960 ITEM_GROUP_ID = class_2960.method_60655("winois-divinity", "general");
    /**
     * Stays null until the last statement of initialize assigns it.
     */
    public static class_1761 ITEM_GROUP;

    /**
     * Static initializers run in declaration order when ModItems loads, so GUNGNIR is the first
     * item passed to method_10230. The id string appears twice, once for method_10230 and once
     * inside the key given to method_63686, and the two are kept identical here and in every field
     * below. GungnirItem.createAttributeModifiers() is called once, at that moment, and its result
     * goes into this one settings object.
     */
    public static final class_1792 GUNGNIR = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("gungnir"), new GungnirItem(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("gungnir")))
            .method_7889(1).method_7895(3000).method_24359()
            .method_61649(22)
            .method_57349(class_9334.field_50077, new class_9424(List.of(), 1.0F, 2, false))
            .method_57349(class_9334.field_49630, class_3902.field_17274)
            .method_57348(GungnirItem.createAttributeModifiers())));

    /**
     * Uses the same method_7889(1), method_7895(3000), method_24359, class_9424 and field_49630
     * values as GUNGNIR; only method_61649 differs, 60 instead of 22, and the builder calls are
     * written in a different order.
     */
    public static final class_1792 LAEVATAIN = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("laevatain"), new LaevatainItem(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("laevatain")))
            .method_7889(1).method_7895(3000).method_24359()
            .method_57349(class_9334.field_49630, class_3902.field_17274)
            .method_61649(60)
            .method_57349(class_9334.field_50077, new class_9424(List.of(), 1.0F, 2, false))
            .method_57348(LaevatainItem.createAttributeModifiers())));

    /**
     * SKY_EYE and PHANTOM_EYE use their own subclasses but, unlike the weapons, set nothing beyond
     * the key and method_7889(64).
     */
    public static final class_1792 SKY_EYE = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("sky_eye"), new SkyEyeItem(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("sky_eye")))
            .method_7889(64)));

    public static final class_1792 PHANTOM_EYE = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("phantom_eye"), new PhantomEyeItem(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("phantom_eye")))
            .method_7889(64)));

    /**
     * SKY_ESSENCE and the strand and handle fields below are plain class_1792 instances with no
     * subclass; they differ only in id and in the value passed to method_7889: 64, 16, 4 and 8.
     */
    public static final class_1792 SKY_ESSENCE = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("sky_essence"), new class_1792(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("sky_essence")))
            .method_7889(64)));

    public static final class_1792 TALISMAN_STRAND = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("talisman_strand"), new class_1792(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("talisman_strand")))
            .method_7889(16)));

    /**
     * The only item here that passes a value to method_7895, here 151, without also calling
     * method_7889; its attribute value comes from HakureiGoheiItem.attributes(), evaluated once at
     * class load.
     */
    public static final class_1792 HAKUREI_GOHEI = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("hakurei_gohei"), new HakureiGoheiItem(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("hakurei_gohei")))
            .method_7895(151)
            .method_61649(60)
            .method_57348(HakureiGoheiItem.attributes())));

    public static final class_1792 SOUL_TALISMAN_STRAND = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("soul_talisman_strand"), new class_1792(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("soul_talisman_strand")))
            .method_7889(4)));

    public static final class_1792 DARK_LONG_HANDLE = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("dark_long_handle"), new class_1792(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("dark_long_handle")))
            .method_7889(8)));

    /**
     * Shares GUNGNIR's method_61649(22), method_7889(1) and field_49630 value, but sets no
     * method_7895 and no class_9424 component.
     */
    public static final class_1792 DARK_HAKUREI_GOHEI = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("dark_hakurei_gohei"), new DarkHakureiGoheiItem(new class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("dark_hakurei_gohei")))
            .method_7889(1)
            .method_61649(22)
            .method_57349(class_9334.field_49630, class_3902.field_17274)
            .method_57348(DarkHakureiGoheiItem.attributes())));

    /**
     * The only spawn-egg field built from a custom subclass, CelestialReleaseItem, and the only
     * one of the four that passes no entity to method_72499.
     */
    public static final class_1792 CELESTIAL_PHANTOM_SPAWN_EGG =
            class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("celestial_phantom_spawn_egg"), new CelestialReleaseItem(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("celestial_phantom_spawn_egg")))));

    /**
     * ModEntities.CHARGING_PHANTOM is read while ModItems itself is being initialized, so the
     * settings keep whatever that field holds at that moment; the same applies to STRAY_PHANTOM
     * and B2_PHANTOM below.
     */
    public static final class_1792 CHARGING_PHANTOM_SPAWN_EGG =
            class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("charging_phantom_spawn_egg"), new class_1826(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("charging_phantom_spawn_egg")))
                    .method_72499(ModEntities.CHARGING_PHANTOM)));

    public static final class_1792 STRAY_PHANTOM_SPAWN_EGG =
            class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("stray_phantom_spawn_egg"), new class_1826(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("stray_phantom_spawn_egg")))
                    .method_72499(ModEntities.STRAY_PHANTOM)));

    public static final class_1792 B2_PHANTOM_SPAWN_EGG =
            class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("b2_phantom_spawn_egg"), new class_1826(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("b2_phantom_spawn_egg")))
                    .method_72499(ModEntities.B2_PHANTOM)));

    /**
     * Runs the second registration phase. Each statement stores its result before the group lambda
     * can ever read it, because the group is registered only at the end.
     */
    public static void initialize() {
        // Each ModTools helper call passes the name, the ModTools.ORIGIN_NETHERITE value, two
        // floats and null, and the returned item is written back into a ModTools field that the
        // entries lambda reads later.
        ModTools.ORIGIN_NETHERITE_SWORD = ModTools.registerSword("origin_netherite_sword",
                ModTools.ORIGIN_NETHERITE, 2.0F, -2.2F, null);
        ModTools.ORIGIN_NETHERITE_PICKAXE = ModTools.registerPickaxe("origin_netherite_pickaxe",
                ModTools.ORIGIN_NETHERITE, 0.0F, -2.6F, null);
        ModTools.ORIGIN_NETHERITE_AXE = ModTools.registerAxe("origin_netherite_axe",
                ModTools.ORIGIN_NETHERITE, 7.0F, -2.9F, null);
        // Each ITEM_KEY is used twice, for method_39197 and for method_63686, so the key stored in
        // the settings is the one the item is registered under. The three apple variants are the
        // only items here given method_19265 and a field_53964 component, both taken from static
        // FOOD and CONSUMABLE values on their own classes.
        OriginAppleItem.ITEM = class_2378.method_39197(class_7923.field_41178, OriginAppleItem.ITEM_KEY, new OriginAppleItem.OriginApple(new class_1792.class_1793()
                .method_63686(OriginAppleItem.ITEM_KEY)
                .method_7889(64)
                .method_19265(OriginAppleItem.FOOD)
                .method_57349(class_9334.field_53964, OriginAppleItem.CONSUMABLE)));
        OriginGoldenAppleItem.ITEM = class_2378.method_39197(class_7923.field_41178, OriginGoldenAppleItem.ITEM_KEY, new OriginGoldenAppleItem.OriginGoldenApple(new class_1792.class_1793()
                .method_63686(OriginGoldenAppleItem.ITEM_KEY)
                .method_7889(64)
                .method_19265(OriginGoldenAppleItem.FOOD)
                .method_57349(class_9334.field_53964, OriginGoldenAppleItem.CONSUMABLE)));
        // This nested class is also called OriginApple, but it is a different type from
        // OriginAppleItem.OriginApple, told apart only by its outer class.
        OriginEnchantedGoldenAppleItem.ITEM = class_2378.method_39197(class_7923.field_41178, OriginEnchantedGoldenAppleItem.ITEM_KEY, new OriginEnchantedGoldenAppleItem.OriginApple(new class_1792.class_1793()
                .method_63686(OriginEnchantedGoldenAppleItem.ITEM_KEY)
                .method_7889(64)
                .method_19265(OriginEnchantedGoldenAppleItem.FOOD)
                .method_57349(class_9334.field_53964, OriginEnchantedGoldenAppleItem.CONSUMABLE)));
        // The six items from here through LamentOfPurgatory follow one pattern: a nested subclass,
        // its ITEM_KEY, and method_7889(64); only the class and key change.
        EmbersOfHellfireItem.ITEM = class_2378.method_39197(class_7923.field_41178, EmbersOfHellfireItem.ITEM_KEY, new EmbersOfHellfireItem.EmbersOfHellfire(new class_1792.class_1793()
                .method_63686(EmbersOfHellfireItem.ITEM_KEY)
                .method_7889(64)));
        HellfireItem.ITEM = class_2378.method_39197(class_7923.field_41178, HellfireItem.ITEM_KEY, new HellfireItem.Hellfire(new class_1792.class_1793()
                .method_63686(HellfireItem.ITEM_KEY)
                .method_7889(64)));
        TearsOfTangledGrievanceItem.ITEM = class_2378.method_39197(class_7923.field_41178, TearsOfTangledGrievanceItem.ITEM_KEY, new TearsOfTangledGrievanceItem.TearsOfTangledGrievance(new class_1792.class_1793()
                .method_63686(TearsOfTangledGrievanceItem.ITEM_KEY)
                .method_7889(64)));
        TearsOfAbsolutePurityItem.ITEM = class_2378.method_39197(class_7923.field_41178, TearsOfAbsolutePurityItem.ITEM_KEY, new TearsOfAbsolutePurityItem.TearsOfAbsolutePurity(new class_1792.class_1793()
                .method_63686(TearsOfAbsolutePurityItem.ITEM_KEY)
                .method_7889(64)));
        UnholyCindersItem.ITEM = class_2378.method_39197(class_7923.field_41178, UnholyCindersItem.ITEM_KEY, new UnholyCindersItem.UnholyCinders(new class_1792.class_1793()
                .method_63686(UnholyCindersItem.ITEM_KEY)
                .method_7889(64)));
        LamentOfPurgatoryItem.ITEM = class_2378.method_39197(class_7923.field_41178, LamentOfPurgatoryItem.ITEM_KEY, new LamentOfPurgatoryItem.LamentOfPurgatory(new class_1792.class_1793()
                .method_63686(LamentOfPurgatoryItem.ITEM_KEY)
                .method_7889(64)));
        // The only item stored in an ITEM field that passes 1 to method_7889; the neighbouring
        // ones pass 64.
        DivineEssenceItem.ITEM = class_2378.method_39197(class_7923.field_41178, DivineEssenceItem.ITEM_KEY, new DivineEssenceItem.DivineEssence(new class_1792.class_1793()
                .method_63686(DivineEssenceItem.ITEM_KEY)
                .method_7889(1)));
        OriginFragmentItem.ITEM = class_2378.method_39197(class_7923.field_41178, OriginFragmentItem.ITEM_KEY, new OriginFragmentItem.OriginFragment(new class_1792.class_1793()
                .method_63686(OriginFragmentItem.ITEM_KEY)
                .method_7889(64)));
        // Kept only in a local, so nothing outside initialize reaches it through ModItems; the
        // icon supplier and the entries lambda capture it, which Java allows because it is never
        // reassigned. It alone calls method_7894, with class_1814.field_8904.
        class_1792 brokenDivinityTome = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("broken_divinity_tome"), new BrokenDivinityTomeItem(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("broken_divinity_tome")))
                .method_7889(1)
                .method_7894(class_1814.field_8904)
                .method_24359()));
        OriginGoldIngotItem.ITEM = class_2378.method_39197(class_7923.field_41178, OriginGoldIngotItem.ITEM_KEY, new OriginGoldIngotItem.OriginGoldIngot(new class_1792.class_1793()
                .method_63686(OriginGoldIngotItem.ITEM_KEY)
                .method_7889(64)));
        // Unlike the items around it, no result is assigned here; the entries lambda later reads
        // the template back through OriginNetheriteUpgradeTemplateItem.TEMPLATE.
        OriginNetheriteUpgradeTemplateItem.register();
        // The eight armor pieces are plain class_1792 instances that differ only by id, material
        // INSTANCE and the slot constant passed to method_66332: field_41934 helmet, field_41935
        // chestplate, field_41936 leggings, field_41937 boots, for both materials. Like the tome,
        // they live only in locals captured by the group lambda.
        class_1792 originGoldenHelmet = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("origin_golden_helmet"), new class_1792(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("origin_golden_helmet")))
                .method_66332(OriginGoldenArmorMaterial.INSTANCE, class_8051.field_41934)
                .method_24359()));
        // The only armor piece that also sets the field_54197 component; the netherite chestplate
        // does not.
        class_1792 originGoldenChestplate = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("origin_golden_chestplate"), new class_1792(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("origin_golden_chestplate")))
                .method_66332(OriginGoldenArmorMaterial.INSTANCE, class_8051.field_41935)
                .method_24359()
                .method_57349(class_9334.field_54197, class_3902.field_17274)));
        class_1792 originGoldenLeggings = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("origin_golden_leggings"), new class_1792(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("origin_golden_leggings")))
                .method_66332(OriginGoldenArmorMaterial.INSTANCE, class_8051.field_41936)
                .method_24359()));
        class_1792 originGoldenBoots = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("origin_golden_boots"), new class_1792(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("origin_golden_boots")))
                .method_66332(OriginGoldenArmorMaterial.INSTANCE, class_8051.field_41937)
                .method_24359()));
        class_1792 originNetheriteHelmet = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("origin_netherite_helmet"), new class_1792(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("origin_netherite_helmet")))
                .method_66332(OriginNetheriteArmorMaterial.INSTANCE, class_8051.field_41934)
                .method_24359()));
        class_1792 originNetheriteChestplate = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("origin_netherite_chestplate"), new class_1792(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("origin_netherite_chestplate")))
                .method_66332(OriginNetheriteArmorMaterial.INSTANCE, class_8051.field_41935)
                .method_24359()));
        class_1792 originNetheriteLeggings = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("origin_netherite_leggings"), new class_1792(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("origin_netherite_leggings")))
                .method_66332(OriginNetheriteArmorMaterial.INSTANCE, class_8051.field_41936)
                .method_24359()));
        class_1792 originNetheriteBoots = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("origin_netherite_boots"), new class_1792(new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("origin_netherite_boots")))
                .method_66332(OriginNetheriteArmorMaterial.INSTANCE, class_8051.field_41937)
                .method_24359()));
        // Compared with the netherite set, the golden sword's first float is 1.0F instead of 2.0F,
        // the pickaxe's -1.0F instead of 0.0F, and the axe's second float -2.8F instead of -2.9F.
        // These are registered after the armor but listed before it in the group.
        ModTools.ORIGIN_GOLDEN_SWORD = ModTools.registerSword("origin_golden_sword",
                ModTools.ORIGIN_GOLDEN, 1.0F, -2.2F, null);
        ModTools.ORIGIN_GOLDEN_PICKAXE = ModTools.registerPickaxe("origin_golden_pickaxe",
                ModTools.ORIGIN_GOLDEN, -1.0F, -2.6F, null);
        ModTools.ORIGIN_GOLDEN_AXE = ModTools.registerAxe("origin_golden_axe",
                ModTools.ORIGIN_GOLDEN, 7.0F, -2.8F, null);

        // Registered last, so every field and local it reads is already set. method_47320 receives
        // a supplier, so a new class_1799 wrapping the tome is created each time it is invoked;
        // the entries lambda likewise reads the fields when it runs, not when it is built.
        ITEM_GROUP = class_2378.method_10230(class_7923.field_44687, ITEM_GROUP_ID, FabricItemGroup.builder()
                .method_47321(class_2561.method_43471("itemGroup.winois-divinity.general"))
                .method_47320(() -> new class_1799(brokenDivinityTome))
                .method_47317((context, entries) -> {
                    // Adds entries in the written order: origin materials and apples, the cinders,
                    // hellfire, tears and essence items, the sky items and altar blocks, the tome
                    // and template, tools, netherite then golden armor, the weapons and gohei
                    // chain, and the spawn eggs. Every item registered in this file appears
                    // exactly once, along with three block items from OriginGoldBlock and
                    // SkyAltarBlocks.
                    entries.method_45421(OriginFragmentItem.ITEM);
                    entries.method_45421(OriginGoldIngotItem.ITEM);
                    entries.method_45421(OriginGoldBlock.BLOCK_ITEM);
                    entries.method_45421(OriginAppleItem.ITEM);
                    entries.method_45421(OriginGoldenAppleItem.ITEM);
                    entries.method_45421(OriginEnchantedGoldenAppleItem.ITEM);
                    entries.method_45421(UnholyCindersItem.ITEM);
                    entries.method_45421(EmbersOfHellfireItem.ITEM);
                    entries.method_45421(HellfireItem.ITEM);
                    entries.method_45421(TearsOfTangledGrievanceItem.ITEM);
                    entries.method_45421(TearsOfAbsolutePurityItem.ITEM);
                    entries.method_45421(LamentOfPurgatoryItem.ITEM);
                    entries.method_45421(DivineEssenceItem.ITEM);
                    entries.method_45421(SKY_ESSENCE);
                    entries.method_45421(PHANTOM_EYE);
                    entries.method_45421(SKY_EYE);
                    entries.method_45421(SkyAltarBlocks.ALTAR_ITEM);
                    entries.method_45421(SkyAltarBlocks.CELESTIAL_BELL_ITEM);
                    entries.method_45421(brokenDivinityTome);
                    entries.method_45421(OriginNetheriteUpgradeTemplateItem.TEMPLATE);
                    entries.method_45421(ModTools.ORIGIN_NETHERITE_SWORD);
                    entries.method_45421(ModTools.ORIGIN_NETHERITE_PICKAXE);
                    entries.method_45421(ModTools.ORIGIN_NETHERITE_AXE);
                    entries.method_45421(ModTools.ORIGIN_GOLDEN_SWORD);
                    entries.method_45421(ModTools.ORIGIN_GOLDEN_PICKAXE);
                    entries.method_45421(ModTools.ORIGIN_GOLDEN_AXE);
                    entries.method_45421(originNetheriteHelmet);
                    entries.method_45421(originNetheriteChestplate);
                    entries.method_45421(originNetheriteLeggings);
                    entries.method_45421(originNetheriteBoots);
                    entries.method_45421(originGoldenHelmet);
                    entries.method_45421(originGoldenChestplate);
                    entries.method_45421(originGoldenLeggings);
                    entries.method_45421(originGoldenBoots);
                    entries.method_45421(GUNGNIR);
                    entries.method_45421(LAEVATAIN);
                    entries.method_45421(TALISMAN_STRAND);
                    entries.method_45421(HAKUREI_GOHEI);
                    entries.method_45421(SOUL_TALISMAN_STRAND);
                    entries.method_45421(DARK_LONG_HANDLE);
                    entries.method_45421(DARK_HAKUREI_GOHEI);
                    entries.method_45421(CHARGING_PHANTOM_SPAWN_EGG);
                    entries.method_45421(STRAY_PHANTOM_SPAWN_EGG);
                    entries.method_45421(B2_PHANTOM_SPAWN_EGG);
                    // Declared first among the spawn eggs but added last.
                    entries.method_45421(CELESTIAL_PHANTOM_SPAWN_EGG);
                })
                .method_47324());
    }
}
