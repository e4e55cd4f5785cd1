// Stand-in for Minecraft's BlockPos (class_2338): an immutable block position.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

public class class_2338 extends class_2382 {
    public static final Codec<class_2338> field_25064 = new Codec<>() {
        @Override
        public JsonElement encode(class_2338 pos) {
            JsonArray array = new JsonArray();
            array.add(pos.method_10263());
            array.add(pos.method_10264());
            array.add(pos.method_10260());
            return array;
        }

        @Override
        public class_2338 decode(JsonElement json) {
            JsonArray array = json.getAsJsonArray();
            return new class_2338(array.get(0).getAsInt(), array.get(1).getAsInt(), array.get(2).getAsInt());
        }
    };

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public static class_2338 method_49638(class_2374 pos) {
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    public class_2338 method_10069(int x, int y, int z) {
        return x == 0 && y == 0 && z == 0 ? this : new class_2338(method_10263() + x, method_10264() + y, method_10260() + z);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
    }
}
