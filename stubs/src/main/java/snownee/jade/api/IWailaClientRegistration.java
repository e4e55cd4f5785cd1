// Stand-in for Jade's IWailaClientRegistration: what a plugin registers on the client.
package snownee.jade.api;

import snownee.jade.api.callback.JadeRayTraceCallback;

public interface IWailaClientRegistration {
    void addRayTraceCallback(JadeRayTraceCallback callback);

    EntityAccessor.Builder entityAccessor();
}
