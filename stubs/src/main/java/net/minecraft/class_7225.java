// Stand-in for Minecraft's RegistryWrapper (class_7225); its WrapperLookup is the registry access handed to data code.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
    }
}
