// Stand-in for Minecraft's CreeperEntity (class_1548): a monster whose fuse, once lit, runs out into an explosion.
package net.minecraft;

public class class_1548 extends class_1588 {
    private static final class_2940<Integer> FUSE_SPEED = class_2945.method_12791(class_1548.class, class_2943.field_13327);
    private static final class_2940<Boolean> field_7224 = class_2945.method_12791(class_1548.class, class_2943.field_13323);
    private static final class_2940<Boolean> field_7231 = class_2945.method_12791(class_1548.class, class_2943.field_13323);
    private static final int FUSE_TIME = 30, EXPLOSION_RADIUS = 3;
    private int field_7229;
    private int field_7227;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected class_5132.class_5133 fallbackAttributes() {
        return method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(FUSE_SPEED, -1).method_56912(field_7224, false).method_56912(field_7231, false);
    }

    /**
     * Fuse time and explosion radius are fixed constants here and are not saved, whereas
     * Minecraft's creeper saves both and reads them back.
     */
    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        view.method_71472("powered", field_6011.method_12789(field_7224));
        view.method_71472("ignited", field_6011.method_12789(field_7231));
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        field_6011.method_12778(field_7224, view.method_71433("powered", false));
        field_6011.method_12778(field_7231, view.method_71433("ignited", false));
    }

    public void method_7004() {
        field_6011.method_12778(field_7231, true);
    }

    public void method_7005(int fuseSpeed) {
        field_6011.method_12778(FUSE_SPEED, fuseSpeed);
    }

    @Override
    public void method_5773() {
        if (method_5805()) {
            field_7229 = field_7227;
            if (field_6011.method_12789(field_7231)) method_7005(1);
            field_7227 = Math.max(0, field_7227 + field_6011.method_12789(FUSE_SPEED));
            if (field_7227 >= FUSE_TIME) {
                field_7227 = FUSE_TIME;
                explode();
            }
        }
        super.method_5773();
    }

    // A fall burns one and a half fuse ticks per block, but leaves at least five.
    @Override
    public boolean method_5747(double fallDistance, float damageMultiplier, class_1282 source) {
        boolean damaged = super.method_5747(fallDistance, damageMultiplier, source);
        field_7227 = Math.min(field_7227 + (int) (fallDistance * 1.5), FUSE_TIME - 5);
        return damaged;
    }

    // Hurts and pushes every entity within twice the power, less with distance; charged creepers double the power.
    private void explode() {
        if (!(method_73183() instanceof class_3218 world)) return;
        float power = EXPLOSION_RADIUS * (field_6011.method_12789(field_7224) ? 2.0F : 1.0F);
        double reach = power * 2.0;
        class_243 center = method_73189();
        class_1282 source = method_48923().method_48819(this, this);
        method_31472();
        for (class_1297 entity : world.method_8333(this, method_5829().method_1014(reach), class_1297::method_5805)) {
            class_243 offset = entity.method_73189().method_1020(center);
            double impact = 1.0 - offset.method_1033() / reach;
            if (impact <= 0.0) continue;
            entity.method_64397(world, source, (float) ((int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0)));
            if (offset.method_1027() > 1.0E-8) entity.method_18799(entity.method_18798().method_1019(offset.method_1029().method_1021(impact)));
        }
    }
}
