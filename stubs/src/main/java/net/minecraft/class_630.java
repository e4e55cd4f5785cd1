// Stand-in for Minecraft's ModelPart (class_630): a posed tree of cuboids, drawn into a vertex consumer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Stream;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_630 {
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;
    private float pivotX;
    public float field_3656;
    private float pivotZ;
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public float field_37938 = 1.0F;
    public float field_37939 = 1.0F;
    public float field_37940 = 1.0F;
    public boolean field_3665 = true;
    public boolean field_38456;
    private class_5603 defaultTransform = class_5603.field_27701;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public class_5603 method_32084() {
        return new class_5603(pivotX, field_3656, pivotZ, field_3654, field_3675, field_3674,
                field_37938, field_37939, field_37940);
    }

    public void method_32085(class_5603 t) {
        pivotX = t.comp_2997();
        field_3656 = t.comp_2998();
        pivotZ = t.comp_2999();
        field_3654 = t.comp_3000();
        field_3675 = t.comp_3001();
        field_3674 = t.comp_3002();
        field_37938 = t.xScale();
        field_37939 = t.yScale();
        field_37940 = t.zScale();
    }

    public void method_41918(class_5603 transform) {
        defaultTransform = transform;
    }

    public class_5603 method_41921() {
        return defaultTransform;
    }

    public void method_2851(float x, float y, float z) {
        pivotX = x;
        field_3656 = y;
        pivotZ = z;
    }

    public void method_33425(float pitch, float yaw, float roll) {
        field_3654 = pitch;
        field_3675 = yaw;
        field_3674 = roll;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    // A hidden part skips only its own cuboids; an invisible one skips its children too.
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665 || cuboids.isEmpty() && children.isEmpty()) return;
        matrices.method_22903();
        applyTransform(matrices);
        if (!field_38456) {
            for (class_628 cuboid : cuboids) cuboid.method_32089(matrices.method_23760(), vertices, light, overlay, color);
        }
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    public void method_35745(class_4587 matrices, class_6229 consumer) {
        forEachCuboid(matrices, consumer, "");
    }

    private void forEachCuboid(class_4587 matrices, class_6229 consumer, String path) {
        if (cuboids.isEmpty() && children.isEmpty()) return;
        matrices.method_22903();
        applyTransform(matrices);
        for (int i = 0; i < cuboids.size(); i++) consumer.accept(matrices.method_23760(), path, i, cuboids.get(i));
        children.forEach((name, child) -> child.forEachCuboid(matrices, consumer, path + "/" + name));
        matrices.method_22909();
    }

    private void applyTransform(class_4587 matrices) {
        matrices.method_46416(pivotX / 16.0F, field_3656 / 16.0F, pivotZ / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1.0F || field_37939 != 1.0F || field_37940 != 1.0F) {
            matrices.method_22905(field_37938, field_37939, field_37940);
        }
    }

    @FunctionalInterface
    public interface class_6229 {
        void accept(class_4587.class_4665 entry, String path, int index, class_628 cuboid);
    }

    public static class class_628 {
        public final class_593[] field_3649;
        public final float field_3645;
        public final float field_3644;
        public final float field_3643;
        public final float field_3648;
        public final float field_3647;
        public final float field_3646;

        public class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                         float extraX, float extraY, float extraZ, boolean mirror, float textureWidth,
                         float textureHeight, Set<class_2350> sides) {
            field_3645 = x;
            field_3644 = y;
            field_3643 = z;
            field_3648 = x + sizeX;
            field_3647 = y + sizeY;
            field_3646 = z + sizeZ;
            float x0 = x - extraX, y0 = y - extraY, z0 = z - extraZ;
            float x1 = x + sizeX + extraX, y1 = y + sizeY + extraY, z1 = z + sizeZ + extraZ;
            if (mirror) {
                float swap = x1;
                x1 = x0;
                x0 = swap;
            }
            class_618 a = new class_618(x0, y0, z0, 0.0F, 0.0F);
            class_618 b = new class_618(x1, y0, z0, 0.0F, 8.0F);
            class_618 c = new class_618(x1, y1, z0, 8.0F, 8.0F);
            class_618 d = new class_618(x0, y1, z0, 8.0F, 0.0F);
            class_618 e = new class_618(x0, y0, z1, 0.0F, 0.0F);
            class_618 f = new class_618(x1, y0, z1, 0.0F, 8.0F);
            class_618 g = new class_618(x1, y1, z1, 8.0F, 8.0F);
            class_618 h = new class_618(x0, y1, z1, 8.0F, 0.0F);
            // The usual box layout: depth, width, depth, width across; depth then height down.
            float u0 = u, u1 = u + sizeZ, u2 = u + sizeZ + sizeX, u3 = u + sizeZ + sizeX + sizeX;
            float u4 = u + sizeZ + sizeX + sizeZ, u5 = u + sizeZ + sizeX + sizeZ + sizeX;
            float v0 = v, v1 = v + sizeZ, v2 = v + sizeZ + sizeY;
            List<class_593> quads = new ArrayList<>(6);
            if (sides.contains(class_2350.field_11033))
                quads.add(new class_593(new class_618[]{f, e, a, b}, u1, v0, u2, v1, textureWidth, textureHeight, mirror, class_2350.field_11033));
            if (sides.contains(class_2350.field_11036))
                quads.add(new class_593(new class_618[]{c, d, h, g}, u2, v1, u3, v0, textureWidth, textureHeight, mirror, class_2350.field_11036));
            if (sides.contains(class_2350.field_11039))
                quads.add(new class_593(new class_618[]{a, e, h, d}, u0, v1, u1, v2, textureWidth, textureHeight, mirror, class_2350.field_11039));
            if (sides.contains(class_2350.field_11043))
                quads.add(new class_593(new class_618[]{b, a, d, c}, u1, v1, u2, v2, textureWidth, textureHeight, mirror, class_2350.field_11043));
            if (sides.contains(class_2350.field_11034))
                quads.add(new class_593(new class_618[]{f, b, c, g}, u2, v1, u4, v2, textureWidth, textureHeight, mirror, class_2350.field_11034));
            if (sides.contains(class_2350.field_11035))
                quads.add(new class_593(new class_618[]{e, f, g, h}, u4, v1, u5, v2, textureWidth, textureHeight, mirror, class_2350.field_11035));
            field_3649 = quads.toArray(class_593[]::new);
        }

        public void method_32089(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay, int color) {
            Matrix4f matrix = entry.method_23761();
            Vector3f scratch = new Vector3f();
            for (class_593 quad : field_3649) {
                Vector3f normal = entry.method_56821(quad.comp_3185(), new Vector3f());
                for (class_618 vertex : quad.comp_3184()) {
                    matrix.transformPosition(vertex.method_74250(), vertex.method_74251(), vertex.method_74252(), scratch);
                    vertices.method_23919(scratch.x, scratch.y, scratch.z, color, vertex.comp_3187(), vertex.comp_3188(),
                            overlay, light, normal.x, normal.y, normal.z);
                }
            }
        }
    }

    public record class_593(class_618[] comp_3184, Vector3f comp_3185) {
        // Corners get the rectangle (u1, v1)-(u2, v2) scaled to the texture size; a flipped quad is mirrored.
        public class_593(class_618[] vertices, float u1, float v1, float u2, float v2, float squishU, float squishV,
                         boolean flip, class_2350 direction) {
            this(remap(vertices, u1 / squishU, v1 / squishV, u2 / squishU, v2 / squishV, flip), normal(direction, flip));
        }

        private static class_618[] remap(class_618[] vertices, float u1, float v1, float u2, float v2, boolean flip) {
            vertices[0] = vertices[0].remap(u2, v1);
            vertices[1] = vertices[1].remap(u1, v1);
            vertices[2] = vertices[2].remap(u1, v2);
            vertices[3] = vertices[3].remap(u2, v2);
            if (flip) {
                for (int i = 0, j = vertices.length - 1; i < j; i++, j--) {
                    class_618 swap = vertices[i];
                    vertices[i] = vertices[j];
                    vertices[j] = swap;
                }
            }
            return vertices;
        }

        private static Vector3f normal(class_2350 direction, boolean flip) {
            class_2382 v = direction.method_62675();
            return new Vector3f(flip ? -v.method_10263() : v.method_10263(), v.method_10264(), v.method_10260());
        }
    }

    // Positions are in model units (1/16 block); the method_7425x getters give blocks.
    public record class_618(float x, float y, float z, float comp_3187, float comp_3188) {
        public float method_74250() {
            return x / 16.0F;
        }

        public float method_74251() {
            return y / 16.0F;
        }

        public float method_74252() {
            return z / 16.0F;
        }

        class_618 remap(float u, float v) {
            return new class_618(x, y, z, u, v);
        }
    }
}
