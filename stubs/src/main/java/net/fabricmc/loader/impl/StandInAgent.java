// Stand-in for Fabric Loader's Knot class loading: a Java agent that starts Mixin with the mixin configs that
// fabric.mod.json names and runs each class of the application class path through Mixin's transformer as it loads.
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;

public final class StandInAgent implements ClassFileTransformer {
    private static final String[] LOADER_PACKAGES = {"org/spongepowered/", "org/objectweb/", "com/google/", "net/fabricmc/loader/"};
    /** What Mixin threw while transforming a class; the class then loads as it was. */
    static final List<Throwable> FAILURES = new ArrayList<>();
    private static final List<Config> CONFIGS = new ArrayList<>();
    static boolean installed;

    private StandInAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        // The host runs as the game's client does with its integrated server, so the "client" mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        readMetadata().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        CONFIGS.addAll(Mixins.getConfigs());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new StandInAgent());
        installed = true;
    }

    /** The mod's fabric.mod.json, read from the classpath. It is read here, not in StandInHost, whose verification would load game classes before the transformer is in place. */
    static JsonObject readMetadata() {
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json is not on the classpath", e);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader != ClassLoader.getSystemClassLoader() || redefined != null || name == null) return null;
        for (String prefix : LOADER_PACKAGES) if (name.startsWith(prefix)) return null;
        try {
            byte[] result = StandInMixinService.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            return result == bytes ? null : result;
        } catch (Throwable failure) {
            synchronized (FAILURES) {
                FAILURES.add(failure);
            }
            failure.printStackTrace();
            return null;
        }
    }

    /** The mixins that Mixin applied, by class name. */
    public static List<String> applied() {
        synchronized (StandInMixinService.APPLIED) {
            return StandInMixinService.APPLIED.values().stream().flatMap(List::stream).sorted().toList();
        }
    }

    /** Loads every mixin target, as Mixin's audit does, and fails if a mixin could not be applied. */
    static void audit() {
        if (!installed) throw new IllegalStateException("Mixins are not applied: start with -javaagent and the stand-ins' jar");
        MixinEnvironment.getCurrentEnvironment().audit();
        synchronized (FAILURES) {
            if (!FAILURES.isEmpty()) throw new IllegalStateException("A mixin could not be applied", FAILURES.getFirst());
        }
        for (Config config : CONFIGS)
            for (String target : config.getConfig().getTargets())
                if (!StandInMixinService.APPLIED.containsKey(target)) throw new IllegalStateException(target + " was loaded before its mixins could apply");
    }
}
