// Stand-in for Minecraft's ResourceManager (class_3300): the client's resources, read from assets/ on the classpath.
package net.minecraft;

import java.io.FileNotFoundException;
import java.net.URL;

public class class_3300 {
    public class_3298 getResourceOrThrow(class_2960 id) throws FileNotFoundException {
        URL url = class_3300.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        if (url == null) throw new FileNotFoundException(id.toString());
        return new class_3298(url::openStream);
    }
}
