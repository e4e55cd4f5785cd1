// Stand-in for Minecraft's LightningEntity (class_1538): a bolt that flashes a few times, striking the entities around it, then goes.
package net.minecraft;

public class class_1538 extends class_1297 {
    private int ambientTick = 2;
    private int remainingActions;
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
        remainingActions = field_5974.method_43048(3) + 1;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_11372 view) {
    }

    @Override
    protected void method_5749(class_11368 view) {
    }

    public void method_29498(boolean cosmetic) {
        this.cosmetic = cosmetic;
    }

    // While the bolt is lit each living entity nearby takes 5 lightning damage and burns for 8 seconds.
    @Override
    public void method_5773() {
        super.method_5773();
        if (--ambientTick < 0) {
            if (remainingActions == 0) {
                method_31472();
            } else if (ambientTick < -field_5974.method_43048(10)) {
                remainingActions--;
                ambientTick = 1;
            }
        }
        if (ambientTick < 0 || cosmetic || !(method_73183() instanceof class_3218 world)) return;
        class_238 area = class_238.method_30048(method_73189().method_1031(0.0, 3.0, 0.0), 6.0, 12.0, 6.0);
        class_1282 source = new class_1282(world.method_30349().method_30530(class_7924.field_42534).method_46747(class_8111.field_42340), null, null);
        for (class_1297 entity : world.method_8333(this, area, class_1297::method_5805)) {
            entity.method_5639(8.0F);
            entity.method_64397(world, source, 5.0F);
        }
    }
}
