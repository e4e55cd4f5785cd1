// Stand-in for Minecraft's Resource (class_3298): a resource file that can be opened for reading.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Holds only an opener; the game's also carries its pack and metadata.
 */
public class class_3298 {
    private final Callable<InputStream> opener;

    public class_3298(Callable<InputStream> opener) {
        this.opener = opener;
    }

    public BufferedReader method_43039() throws IOException {
        try {
            return new BufferedReader(new InputStreamReader(opener.call(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
