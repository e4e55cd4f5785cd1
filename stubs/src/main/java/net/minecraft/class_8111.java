// Stand-in for Minecraft's DamageTypes (class_8111): keys of vanilla damage types.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42340 = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("in_wall"));
}
