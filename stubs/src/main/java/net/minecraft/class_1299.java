// Stand-in for Minecraft's EntityType (class_1299): an entity factory with its dimensions and settings, registered by id.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_7298> field_38384 = register("allay", class_1300.method_5903(class_7298::new, class_1311.field_6294).method_17687(0.35F, 0.6F));
    public static final class_1299<class_1667> field_6122 = register("arrow", class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_8113.class_8115> field_42460 = register("block_display", class_1300.method_5903(class_8113.class_8115::new, class_1311.field_17715).method_17687(0.0F, 0.0F));
    public static final class_1299<class_1548> field_6046 = register("creeper", class_1300.method_5903(class_1548::new, class_1311.field_6302).method_17687(0.6F, 1.7F));
    public static final class_1299<class_1684> field_6082 = register("ender_pearl", class_1300.method_5903(class_1684::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1300.<class_1303>method_5903(class_1303::new, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_1672> field_6061 = register("eye_of_ender", class_1300.<class_1672>method_5903(class_1672::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1642> field_6071 = register("husk", class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1542> field_6052 = register("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1300.method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0F, 0.0F));
    public static final class_1299<class_1593> field_6078 = register("phantom", class_1300.method_5903(class_1593::new, class_1311.field_6302).method_17687(0.9F, 0.5F));
    public static final class_1299<class_1657> field_6097 = register("player", class_1300.<class_1657>method_5903((type, world) -> null, class_1311.field_17715).method_17687(0.6F, 1.8F).method_5904());
    /**
     * Skeleton and stray are built as two anonymous subclasses of class_1547, not as the game's
     * own skeleton and stray entity classes.
     */
    public static final class_1299<class_1547> field_6137 = register("skeleton", class_1300.<class_1547>method_5903((type, world) -> new class_1547(type, world) {}, class_1311.field_6302).method_17687(0.6F, 1.99F));
    public static final class_1299<class_1547> field_6098 = register("stray", class_1300.<class_1547>method_5903((type, world) -> new class_1547(type, world) {}, class_1311.field_6302).method_17687(0.6F, 1.99F));
    public static final class_1299<class_1685> field_6127 = register("trident", class_1300.method_5903(class_1685::new, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F));

    // The game's own entity type tags, with their vanilla members among the stand-in types.
    static {
        // Tag members are fixed here when the class loads, whereas the game fills its tags from
        // data packs, so their contents can vary with the loaded packs.
        class_7923.field_41177.bindTag(class_3483.field_46232, ids("zombie", "husk"));
        class_7923.field_41177.bindTag(class_3483.field_48289, ids("zombie", "husk", "skeleton", "stray", "phantom"));
    }

    private static List<class_2960> ids(String... paths) {
        return Arrays.stream(paths).map(class_2960::method_60656).toList();
    }

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final int maxTrackingRange, trackingTickInterval;
    private final boolean saveable, allowedInPeaceful;
    private final class_5321<class_1299<?>> key;

    private class_1299(class_1300<T> builder, class_5321<class_1299<?>> key) {
        factory = builder.factory;
        spawnGroup = builder.spawnGroup;
        class_4048 size = class_4048.method_18384(builder.width, builder.height);
        if (builder.eyeHeight != null) size = size.withEyeHeight(builder.eyeHeight);
        dimensions = size.withAttachments(builder.passengerAttachments, builder.vehicleAttachment);
        maxTrackingRange = builder.maxTrackingRange;
        trackingTickInterval = builder.trackingTickInterval;
        saveable = builder.saveable;
        allowedInPeaceful = builder.allowedInPeaceful;
        this.key = key;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, class_2960.method_60656(id));
        return class_2378.method_39197(class_7923.field_41177, key, builder.method_5905(key));
    }

    public T method_5883(class_1937 world, class_3730 reason) {
        // Unlike the game, which returns null when the world's enabled features leave this type
        // out, the stub always calls the factory.
        return factory.create(this, world);
    }

    public boolean method_20210(class_6862<class_1299<?>> tag) {
        return class_7923.field_41177.method_47983(this).method_40220(tag);
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    public class_1311 method_5891() {
        return spawnGroup;
    }

    public int method_18387() {
        return maxTrackingRange;
    }

    public int method_18388() {
        return trackingTickInterval;
    }

    public boolean method_5893() {
        return saveable;
    }

    public boolean allowedInPeaceful() {
        return allowedInPeaceful;
    }

    @Override
    public String toString() {
        return key.method_29177().toString();
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F, height = 1.8F;
        private Float eyeHeight;
        private float[] passengerAttachments;
        private float vehicleAttachment;
        private int maxTrackingRange = 5, trackingTickInterval = 3;
        private boolean saveable = true, allowedInPeaceful = true;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public class_1300<T> method_55689(float... passengerAttachments) {
            this.passengerAttachments = passengerAttachments;
            return this;
        }

        public class_1300<T> method_55691(float vehicleAttachment) {
            this.vehicleAttachment = vehicleAttachment;
            return this;
        }

        public class_1300<T> method_27299(int maxTrackingRange) {
            this.maxTrackingRange = maxTrackingRange;
            return this;
        }

        public class_1300<T> method_27300(int trackingTickInterval) {
            this.trackingTickInterval = trackingTickInterval;
            return this;
        }

        public class_1300<T> method_5904() {
            saveable = false;
            return this;
        }

        // notAllowedInPeaceful
        public class_1300<T> method_72391() {
            allowedInPeaceful = false;
            return this;
        }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(this, key);
        }
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
