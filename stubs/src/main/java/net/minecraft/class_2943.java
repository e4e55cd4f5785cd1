// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the handlers of the tracked value kinds the mod uses.
package net.minecraft;

import java.util.Optional;
import org.joml.Vector3fc;

public class class_2943 {
    public static final class_2941<Integer> field_13327 = handler();
    public static final class_2941<Float> field_13320 = handler();
    public static final class_2941<Byte> field_13319 = handler();
    public static final class_2941<Boolean> field_13323 = handler();
    public static final class_2941<Optional<class_2338>> field_13315 = handler();
    public static final class_2941<Vector3fc> field_42237 = handler();

    private static <T> class_2941<T> handler() {
        return new class_2941<>() {
        };
    }
}
