// Stand-in for Minecraft's ModelBaker (class_1088): bakes unbaked item models, reading the model files they depend on
// from the client's resources.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_1088 {
    private final class_3300 resources;

    public class_1088(class_3300 resources) {
        this.resources = resources;
    }

    public class_10439 bake(class_10439.class_10441 unbaked) {
        Set<class_2960> dependencies = new LinkedHashSet<>();
        unbaked.method_62326(dependencies::add);
        class_7778 baker = new class_7778();
        dependencies.forEach(baker::method_45872);
        return unbaked.method_65587(new class_10439.class_10440(baker));
    }

    public class class_7778 {
        // A model id names assets/<namespace>/models/<path>.json; a missing file reads as an empty model.
        public class_10819 method_45872(class_2960 id) {
            class_2960 file = class_2960.method_60655(id.method_12836(), "models/" + id.method_12832() + ".json");
            JsonObject json;
            try (BufferedReader reader = resources.getResourceOrThrow(file).method_43039()) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (java.io.FileNotFoundException e) {
                json = new JsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new class_10819(json);
        }
    }
}
