// Stand-in for Minecraft's AbstractBlock (class_4970): block settings and the overridable block behaviour.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    // The settings are not saved: decoding makes the block from fresh default settings, as the game's codec does.
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>() {
            @Override public void encode(B value, JsonObject into) { }
            @Override public B decode(JsonObject from) { return factory.apply(class_2251.method_9637()); }
        };
    }

    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_52423;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public static class class_2251 {
        class_5321<class_2248> key;
        float hardness;
        float resistance;
        boolean requiresTool;
        boolean collidable = true;
        boolean opaque = true;
        boolean dropsNothing;
        class_2498 soundGroup = class_2498.field_11544;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_29292() {
            this.requiresTool = true;
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }
    }

    // The state of a block: the block and one value for each of its properties.
    public abstract static class class_4971 {
        protected final class_2248 block;
        protected final Map<class_2769<?>, Comparable<?>> values;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            this.block = block;
            this.values = values;
        }

        public class_2248 method_26204() {
            return block;
        }

        public boolean method_27852(class_2248 block) {
            return this.block == block;
        }

        /**
         * True here only for the one block in class_2246.field_10124; in the game this reads an
         * air flag set through the block's settings, which cave air and void air also carry.
         */
        public boolean method_26215() {
            return block == class_2246.field_10124;
        }

        public boolean method_31709() {
            return block instanceof class_2343;
        }

        public class_2498 method_26231() {
            return block.settings.soundGroup;
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return block.method_9549((class_2680) this, world, pos, class_3726.method_16194());
        }
    }
}
