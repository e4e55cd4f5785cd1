// Stand-in for Minecraft 1.21.11's resolved block/item model (class_10819): a model file read from the resources.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_10819 {
    private final JsonObject json;

    public class_10819(JsonObject json) {
        this.json = json;
    }

    // The file's texture slots (slot name to texture reference).
    public Map<String, String> method_68045() {
        Map<String, String> textures = new LinkedHashMap<>();
        if (json.has("textures")) json.getAsJsonObject("textures").entrySet()
                .forEach(e -> textures.put(e.getKey(), e.getValue().getAsString()));
        return textures;
    }

    public boolean sideLit() {
        return !json.has("gui_light") || !json.get("gui_light").getAsString().equals("front");
    }
}
