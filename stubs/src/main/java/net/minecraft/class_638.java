// Stand-in for Minecraft's ClientWorld (class_638): the client's copy of a world; particles added to it are made by
// the registered particle factories and join the client's particles.
package net.minecraft;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, class_5455 registries) {
        super(key, true, registries);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super.method_8406(effect, x, y, z, velocityX, velocityY, velocityZ);
        var factory = (class_707<class_2394>) ParticleFactoryRegistry.FACTORIES.get(effect.method_10295());
        if (factory == null) return;
        class_703 particle = factory.method_3024(effect, this, x, y, z, velocityX, velocityY, velocityZ, field_9229);
        if (particle != null) class_310.method_1551().particles.add(particle);
    }
}
