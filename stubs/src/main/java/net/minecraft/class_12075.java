// Stand-in for Minecraft 1.21.11's CameraRenderState (class_12075): the camera's orientation for a frame.
package net.minecraft;

import org.joml.Quaternionf;

public class class_12075 {
    public final Quaternionf field_63081 = new Quaternionf();
}
