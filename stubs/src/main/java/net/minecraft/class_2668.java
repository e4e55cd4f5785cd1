// Stand-in for Minecraft's GameStateChangeS2CPacket (class_2668): a game state change reason and its value.
package net.minecraft;

public record class_2668(class_5402 reason, float value) implements class_2596 {
    public static final class_5402 field_25652 = new class_5402(7);
    public static final class_5402 field_25653 = new class_5402(8);

    public static class class_5402 {
        private final int id;

        public class_5402(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Reason[" + id + "]";
        }
    }
}
