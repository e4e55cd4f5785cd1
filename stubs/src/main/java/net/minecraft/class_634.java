// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection while in game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    // What the client sent through it.
    public final List<class_8710> sent = new ArrayList<>();
}
