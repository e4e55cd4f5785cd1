// Stand-in for Minecraft's ComponentType (class_9331): the identity of one kind of item data component.
package net.minecraft;

public interface class_9331<T> {
}
