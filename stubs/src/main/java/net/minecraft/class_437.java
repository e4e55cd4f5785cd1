// Stand-in for Minecraft's Screen (class_437): a titled screen sized to the client's window.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 title;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /**
     * Only stores the client and the size here; the game's version also sets up the screen's
     * widgets through its init hook.
     */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25393() {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
