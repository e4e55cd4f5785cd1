// Stand-in for Minecraft's ServerCommandSource (class_2168): a command's world and position, keeping the feedback and errors it got.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 {
    public final List<class_2561> feedback = new ArrayList<>();
    public final List<class_2561> errors = new ArrayList<>();
    private final class_3218 world;
    private final class_243 position;

    public class_2168(class_3218 world, class_243 position) {
        this.world = world;
        this.position = position;
    }

    public class_3218 method_9225() {
        return world;
    }

    public class_243 method_9222() {
        return position;
    }

    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        // broadcastToOps is ignored. The game also sends the message to other operators when it is
        // true.
        feedback.add(message.get());
    }

    public void method_9213(class_2561 message) {
        errors.add(message);
    }
}
