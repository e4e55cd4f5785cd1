// Stand-in for Jade's Accessor: what the player is looking at.
package snownee.jade.api;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;

public interface Accessor<T extends class_239> {
    class_1937 getLevel();

    class_1657 getPlayer();

    T getHitResult();
}
