// Stand-in for Minecraft's TextRenderer (class_327): a plain font where every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
    public int method_27525(class_5348 text) {
        String value = text.getString();
        return value.codePointCount(0, value.length()) * 6;
    }
}
