/*
 * Fills tag data under class_7924.field_41197 for the mod's origin equipment. class_2474 receives
 * the output and the registries future in the constructor and later calls method_10514. That
 * method first declares four mod-namespaced tags and puts one material id in each. It then adds
 * the origin netherite and golden sword, pickaxe, axe, helmet, chestplate, leggings and boots ids
 * to existing tags from class_3489. Each method_27169 call returns a builder for one tag, and each
 * chained method_27064 adds one id made by PelnonorSDivinity.id, so every added id is in the mod's
 * namespace.
 */
package com.pelnonor.divinity.datagen;

import com.pelnonor.divinity.PelnonorSDivinity;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1792;
import net.minecraft.class_2474;
import net.minecraft.class_3489;
import net.minecraft.class_3497;
import net.minecraft.class_6862;
import net.minecraft.class_7225;
import net.minecraft.class_7784;
import net.minecraft.class_7924;

public class ModItemTagsProvider extends class_2474<class_1792> {

    /**
     * The same class_7924.field_41197 key is used here and in every method_40092 call below, so
     * the provider and the tags it writes share one registry.
     */
    public ModItemTagsProvider(class_7784 output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        super(output, class_7924.field_41197, registriesFuture);
    }

    @Override
    protected void method_10514(class_7225.class_7874 registries) {
        // The four tag keys are locals, so any other code that needs these tags must rebuild them
        // from the same id strings.
        class_6862<class_1792> originNetheriteRepair = class_6862.method_40092(class_7924.field_41197,
                PelnonorSDivinity.id("origin_netherite_repair"));
        class_6862<class_1792> originGoldenRepair = class_6862.method_40092(class_7924.field_41197,
                PelnonorSDivinity.id("origin_golden_repair"));
        class_6862<class_1792> repairsOriginNetheriteArmor = class_6862.method_40092(class_7924.field_41197,
                PelnonorSDivinity.id("repairs_origin_netherite_armor"));
        class_6862<class_1792> repairsOriginGoldenArmor = class_6862.method_40092(class_7924.field_41197,
                PelnonorSDivinity.id("repairs_origin_golden_armor"));

        // origin_fragment goes into both netherite tags and origin_gold_ingot into both golden
        // tags, so each pair holds the same single id; changing a material means changing both
        // lines of its pair.
        this.method_27169(originNetheriteRepair).method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_fragment")));
        this.method_27169(originGoldenRepair).method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_gold_ingot")));
        this.method_27169(repairsOriginNetheriteArmor).method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_fragment")));
        this.method_27169(repairsOriginGoldenArmor).method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_gold_ingot")));

        // From here on the entries extend tags defined in class_3489, each pairing a netherite id
        // with its golden counterpart.
        this.method_27169(class_3489.field_42611)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_sword")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_sword")));

        this.method_27169(class_3489.field_42614)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_pickaxe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_pickaxe")));

        this.method_27169(class_3489.field_42612)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_axe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_axe")));

        this.method_27169(class_3489.field_48297)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_helmet")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_helmet")));

        this.method_27169(class_3489.field_48296)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_chestplate")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_chestplate")));

        this.method_27169(class_3489.field_48295)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_leggings")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_leggings")));

        this.method_27169(class_3489.field_48294)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_boots")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_boots")));

        // class_3489.field_63258 gets the same two sword ids as field_42611 above, so a new sword
        // id belongs in both.
        this.method_27169(class_3489.field_63258)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_sword")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_sword")));

        // field_48306 takes both pickaxe ids and both axe ids, four entries in all.
        this.method_27169(class_3489.field_48306)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_pickaxe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_pickaxe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_axe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_axe")));

        // field_48310 takes all fourteen ids, the union of every origin sword, pickaxe, axe and
        // armor id added to the narrower tags above.
        this.method_27169(class_3489.field_48310)
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_sword")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_sword")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_pickaxe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_pickaxe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_axe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_axe")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_helmet")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_helmet")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_chestplate")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_chestplate")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_leggings")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_leggings")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_netherite_boots")))
                .method_27064(class_3497.method_43937(PelnonorSDivinity.id("origin_golden_boots")));
    }
}
