// Stand-in for Minecraft's Entity (class_1297): position, motion, rotation, box, age, tags, riding, fire, removal and data.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    public final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    private double x, y, z;
    public double field_6038, field_5971, field_5989;
    private float yaw, pitch, lastYaw, lastPitch;
    private class_243 velocity = class_243.field_1353;
    public boolean field_64356;
    public boolean field_5960, field_5976, field_5992;
    private boolean onGround;
    public int field_6012;
    public double field_6017;
    public int field_6008;
    private int fireTicks, portalCooldown, air = 300;
    private boolean onFireFlag, noGravity, invulnerable, invisible, silent;
    // Physics the stand-in does not simulate (fluids, input): plain state a test or the host sets.
    public boolean sneaking, touchingWater, submergedInWater, swimming;
    public String team;
    private class_2561 customName;
    private class_4048 dimensions;
    private class_5529 removalReason;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private final Set<String> commandTags = new HashSet<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.method_18386();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.field_6011 = builder.method_56914();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_11368 view);

    protected abstract void method_5652(class_11372 view);

    /**
     * Empty here; the game's version recalculates the entity's dimensions when the changed data is
     * its pose.
     */
    public void method_5674(class_2940<?> data) {
    }

    public class_2945 method_5841() { return field_6011; }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_73183() { return world; }

    public class_5455 method_56673() { return world.method_30349(); }

    public class_8109 method_48923() { return world.method_48963(); }

    public class_5819 method_59922() { return field_5974; }

    public int method_5628() { return id; }

    public UUID method_5667() { return uuid; }

    public void method_5826(UUID uuid) { this.uuid = uuid; }

    public String method_5845() { return uuid.toString(); }

    public class_10584 method_66233() { return null; }

    // Position, rotation and box

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_243 method_73189() { return new class_243(x, y, z); }

    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    public int method_31477() { return class_3532.method_15357(x); }

    public int method_31479() { return class_3532.method_15357(z); }

    public double method_23320() { return y + dimensions.eyeHeight(); }

    public class_243 method_33571() { return new class_243(x, method_23320(), z); }

    public double method_23323(double heightScale) { return y + dimensions.height() * heightScale; }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5814(double x, double y, double z) { method_23327(x, y, z); }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

    public void method_24203(double x, double y, double z) {
        method_5814(x, y, z);
        resetPosition();
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        resetPosition();
    }

    private void resetPosition() {
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        lastYaw = yaw;
        lastPitch = pitch;
    }

    public class_243 method_30950(float delta) {
        return new class_243(class_3532.method_16436(delta, field_6038, x), class_3532.method_16436(delta, field_5971, y), class_3532.method_16436(delta, field_5989, z));
    }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    public float method_61415(float delta) { return delta == 1.0F ? yaw : class_3532.method_16439(delta, lastYaw, yaw); }

    public float method_61414(float delta) { return delta == 1.0F ? pitch : class_3532.method_16439(delta, lastPitch, pitch); }

    public void method_5847(float headYaw) {
    }

    public class_243 method_5720() { return rotationVector(pitch, yaw); }

    public class_243 method_5828(float delta) { return rotationVector(method_61414(delta), method_61415(delta)); }

    private static class_243 rotationVector(float pitch, float yaw) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_2350 method_5735() {
        return switch (class_3532.method_15357(yaw / 90.0 + 0.5) & 3) {
            case 0 -> class_2350.field_11035;
            case 1 -> class_2350.field_11039;
            case 2 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }

    public class_4048 method_18377(class_4050 pose) { return type.method_18386(); }

    public void method_18382() { dimensions = method_18377(class_4050.field_18076); }

    public float method_17681() { return dimensions.width(); }

    public float method_17682() { return dimensions.height(); }

    public class_238 method_5829() { return dimensions.boxAt(x, y, z); }

    public double method_5707(class_243 pos) { return method_73189().method_1025(pos); }

    public double method_5858(class_1297 other) { return method_5707(other.method_73189()); }

    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    // Motion

    public class_243 method_18798() { return velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); }

    public boolean method_24828() { return onGround; }

    public boolean method_5740() { return noGravity; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    // Translates by the movement; a downward move stops on top of the first non-air block at the feet, and a landing handles the fall.
    public void method_5784(class_1313 type, class_243 movement) {
        // The game collides on every axis, steps up ledges and slides along walls; here only a
        // downward move can be stopped, by the block at the target feet position, and sideways or
        // upward moves pass through blocks.
        double ny = y + movement.field_1351;
        onGround = field_5992 = false;
        if (!field_5960 && movement.field_1351 < 0) {
            class_2338 feet = class_2338.method_49637(x + movement.field_1352, ny, z + movement.field_1350);
            if (!world.method_8320(feet).method_26215()) {
                ny = feet.method_10264() + 1;
                onGround = field_5992 = true;
                velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
            }
        }
        if (onGround) {
            if (field_6017 > 0) method_5747(field_6017, 1.0F, method_48923().fall());
            field_6017 = 0;
        } else if (movement.field_1351 < 0) field_6017 -= ny - y;
        method_5814(x + movement.field_1352, ny, z + movement.field_1350);
    }

    public boolean method_5747(double fallDistance, float damageMultiplier, class_1282 source) {
        for (class_1297 passenger : passengers) passenger.method_5747(fallDistance, damageMultiplier, source);
        return false;
    }

    // Tick

    public void method_5773() {
        resetPosition();
        field_6012++;
        if (vehicle != null) {
            if (vehicle.method_31481()) method_5848();
            else vehicle.method_5865(this, class_1297::method_5814);
        }
        if (portalCooldown > 0) portalCooldown--;
        // Burning here only counts down; the game also deals fire damage to a burning entity that
        // is not fire-immune.
        if (fireTicks > 0) fireTicks = method_5753() ? Math.max(0, fireTicks - 4) : fireTicks - 1;
    }

    public boolean method_30230() { return portalCooldown > 0; }

    public void method_51850(int cooldown) { portalCooldown = cooldown; }

    // Fire, air, flags

    public void method_20803(int ticks) { fireTicks = ticks; }

    public void method_5639(float seconds) {
        int ticks = class_3532.method_15357(seconds * 20.0F);
        if (fireTicks < ticks) fireTicks = ticks;
    }

    public void method_5646() { fireTicks = 0; }

    public void method_33572(boolean onFire) { onFireFlag = onFire; }

    /**
     * The game honours the on-fire flag only on the client; here it counts on either side.
     */
    public boolean method_5809() { return !method_5753() && (fireTicks > 0 || onFireFlag); }

    /**
     * Fixed false here; the game reads fire immunity from the entity type.
     */
    public boolean method_5753() { return false; }

    public int method_5748() { return 300; }

    public void method_5855(int air) { this.air = air; }

    public int method_5669() { return air; }

    public boolean method_5655() { return invulnerable; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean method_5767() { return invisible; }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    public boolean method_5701() { return silent; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public boolean method_5715() { return sneaking; }

    public boolean method_5799() { return touchingWater; }

    public boolean method_5869() { return submergedInWater; }

    public boolean method_5681() { return swimming; }

    public boolean method_7325() { return false; }

    public boolean method_5810() { return false; }

    public boolean method_5863() { return false; }

    public boolean method_5779(class_1297 entity) { return entity == this; }

    /**
     * Teams are the plain team string compared by value, so an entity with no team has no
     * teammates; the game reads teams from the world's scoreboard.
     */
    public boolean method_5722(class_1297 other) { return team != null && team.equals(other.team); }

    public class_1799 method_59958() { return null; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent) world.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }

    public class_3419 method_5634() { return class_3419.field_15254; }

    // Name

    public class_2561 method_5797() { return customName; }

    public void method_5665(class_2561 name) { customName = name; }

    public boolean method_16914() { return customName != null; }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471("entity." + class_7923.field_41177.method_10221(type).toString().replace(':', '.'));
    }

    /**
     * The game decorates the name with the scoreboard team's style, a hover event and the UUID as
     * insertion; here it is the plain name.
     */
    public class_2561 method_5476() { return method_5477(); }

    // Damage and removal

    public boolean method_5679(class_3218 world, class_1282 source) {
        // The game also lets damage tagged to bypass invulnerability through, and spares
        // fire-immune entities from fire damage and fall-immune types from fall damage; here only
        // removal and invulnerability count.
        return method_31481() || invulnerable && !(source.method_5529() instanceof class_1657 player && player.method_31549().field_7477);
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }

    public void method_5768(class_3218 world) { method_5650(class_5529.field_26998); }

    public boolean method_5805() { return !method_31481(); }

    public boolean method_31481() { return removalReason != null; }

    public void method_31472() { method_5650(class_5529.field_26999); }

    public void method_5650(class_5529 reason) {
        if (removalReason == null) {
            removalReason = reason;
            if (world instanceof class_3218 server) server.untrack(this);
        }
        method_5848();
        List.copyOf(passengers).forEach(class_1297::method_5848);
    }

    public boolean method_31746() {
        return removalReason == null && vehicle == null && passengers.stream().noneMatch(p -> p instanceof class_1657);
    }

    // Moves the entity itself into the target world, which the old world then no longer holds (the game copies non-player entities).
    public class_1297 method_5731(class_5454 target) {
        class_3218 destination = target.comp_2820();
        if (destination != world) {
            method_5772();
            method_5848();
            if (world instanceof class_3218 server) server.untrack(this);
            world = destination;
            destination.method_8649(this);
        }
        method_5808(target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350, target.comp_2823(), target.comp_2824());
        method_18799(target.comp_2822());
        target.comp_2825().onTransition(this);
        return this;
    }

    // A player starts and stops tracking this entity; the server world calls these.
    public void method_5837(class_3222 player) {
    }

    public void method_5742(class_3222 player) {
    }

    // Command tags

    public Set<String> method_5752() { return commandTags; }

    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    // Riding

    public boolean method_5873(class_1297 entity, boolean force, boolean emitEvent) {
        if (entity == vehicle || entity == this) return false;
        for (class_1297 e = entity; e.vehicle != null; e = e.vehicle) if (e.vehicle == this) return false;
        if (!force && (sneaking || !entity.passengers.isEmpty())) return false;
        method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    public void method_5848() {
        if (vehicle == null) return;
        class_1297 old = vehicle;
        vehicle = null;
        old.passengers.remove(this);
    }

    public void method_5772() { List.copyOf(passengers).forEach(class_1297::method_5848); }

    public class_1297 method_5854() { return vehicle; }

    public boolean method_5765() { return vehicle != null; }

    public List<class_1297> method_5685() { return List.copyOf(passengers); }

    public boolean method_5782() { return !passengers.isEmpty(); }

    public boolean method_5626(class_1297 passenger) { return passengers.contains(passenger); }

    public class_1309 method_5642() { return null; }

    // A passenger sits at the vehicle's passenger attachment point, less its own vehicle attachment.
    protected void method_5865(class_1297 passenger, class_4738 updater) {
        // Attachment points here are heights only; the game uses 3D offsets turned by the
        // vehicle's yaw, so passengers it seats side by side share the vehicle's x and z here.
        int index = passengers.indexOf(passenger);
        if (index < 0) return;
        updater.accept(passenger, x, y + dimensions.passengerAttachment(index) - passenger.dimensions.vehicleAttachment(), z);
    }

    // Fabric API attachments

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    @FunctionalInterface
    public interface class_4738 {
        void accept(class_1297 entity, double x, double y, double z);
    }

    public enum class_5529 {
        /**
         * Two reasons only; the game's enum also has reasons for unloading an entity and for
         * moving it to another dimension.
         */
        field_26998, field_26999
    }
}
