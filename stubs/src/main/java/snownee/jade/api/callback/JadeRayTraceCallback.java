// Stand-in for Jade's JadeRayTraceCallback: may replace the accessor Jade found for a look.
package snownee.jade.api.callback;

import net.minecraft.class_239;
import snownee.jade.api.Accessor;

@FunctionalInterface
public interface JadeRayTraceCallback {
    Accessor<?> onRayTrace(class_239 hitResult, Accessor<?> accessor, Accessor<?> originalAccessor);
}
