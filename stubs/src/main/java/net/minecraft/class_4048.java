// Stand-in for Minecraft's EntityDimensions (class_4048): width, height, eye height and the riding attachment heights.
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight, float[] passengerAttachments, float vehicleAttachment) {
    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, height * 0.85F, null, 0.0F);
    }

    public class_4048 withEyeHeight(float eyeHeight) {
        return new class_4048(width, height, eyeHeight, passengerAttachments, vehicleAttachment);
    }

    public class_4048 withAttachments(float[] passengers, float vehicle) {
        return new class_4048(width, height, eyeHeight, passengers, vehicle);
    }

    // Height of the seat of the passenger with this index; without attachments it is the top of the box.
    public float passengerAttachment(int index) {
        if (passengerAttachments == null || passengerAttachments.length == 0) return height;
        return passengerAttachments[Math.min(index, passengerAttachments.length - 1)];
    }

    public class_238 boxAt(double x, double y, double z) {
        double half = width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + height, z + half);
    }
}
