// Stand-in for Minecraft's EquipmentAsset (class_10394): the type the armor texture asset keys point at.
package net.minecraft;

public interface class_10394 {
}
