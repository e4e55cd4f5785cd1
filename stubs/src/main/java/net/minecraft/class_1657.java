// Stand-in for Minecraft's PlayerEntity (class_1657): name, inventory, abilities, experience, cooldowns, stats, messages and attacks.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    public int field_7520;
    public float field_7510;
    public int field_7495;
    public final Map<class_3445<?>, Integer> stats = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        method_5826(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    protected class_5132.class_5133 fallbackAttributes() {
        return method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1)
                .method_26868(class_5134.field_23723, 4.0).method_26868(class_5134.field_47759, 3.0);
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    public class_1656 method_31549() { return abilities; }

    public class_1796 method_7357() { return itemCooldownManager; }

    public void method_7355() {
    }

    public boolean method_68878() { return abilities.field_7477; }

    @Override
    public boolean method_56992() { return method_68878(); }

    @Override
    public boolean method_5679(class_3218 world, class_1282 source) { return super.method_5679(world, source) || abilities.field_7480; }

    // The main hand is the inventory's selected slot.
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_5438(inventory.selectedSlot) : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.method_5447(inventory.selectedSlot, stack);
        else super.method_5673(slot, stack);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldownManager.method_7903();
    }

    // The game declares the player's own movement tick; the stand-in's adds nothing to the living entity's.
    @Override
    public void method_6007() { super.method_6007(); }

    // Experience

    public int method_7349() {
        if (field_7520 >= 30) return 112 + (field_7520 - 30) * 9;
        return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    public void method_7255(int experience) {
        // The game also adds these points to the player's score at this point; the stub keeps no
        // score.
        field_7510 += (float) experience / method_7349();
        field_7495 = Math.clamp((long) field_7495 + experience, 0, Integer.MAX_VALUE);
        while (field_7510 < 0.0F) {
            float points = field_7510 * method_7349();
            boolean hadLevel = field_7520 > 0;
            addExperienceLevels(-1);
            field_7510 = hadLevel ? 1.0F + points / method_7349() : 0.0F;
        }
        while (field_7510 >= 1.0F) {
            field_7510 = (field_7510 - 1.0F) * method_7349();
            addExperienceLevels(1);
            field_7510 /= method_7349();
        }
    }

    private void addExperienceLevels(int levels) {
        field_7520 += levels;
        if (field_7520 < 0) {
            field_7520 = 0;
            field_7510 = 0.0F;
            field_7495 = 0;
        }
    }

    // Stats and messages

    public void method_7259(class_3445<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(new Message(message, overlay)); }

    public record Message(class_2561 text, boolean overlay) {
    }

    // Combat

    public boolean method_7256(class_1657 player) { return !method_5722(player); }

    @Override
    protected void method_5997(class_1309 target) { method_7324(target); }

    public void method_7324(class_1297 target) {
        // The stub fires Fabric's attack callback itself and stops on any result other than
        // class_1269.field_5811, whereas in the game Fabric fires it before this attack method
        // runs.
        if (AttackEntityCallback.EVENT.invoker().interact(this, method_73183(), class_1268.field_5808, target, null) != class_1269.field_5811) return;
        if (!(method_73183() instanceof class_3218 world)) return;
        class_1799 weapon = method_6047();
        // Damage is the attack-damage attribute alone, or the riptide damage. The game's attack
        // also scales it by the attack cooldown and adds critical hits, sweeps, knockback and
        // enchantment bonuses, none of which the stub applies.
        if (target.method_64397(world, method_48923().method_48802(this), method_6123() ? riptideAttackDamage : (float) method_45325(class_5134.field_23721))) {
            if (target instanceof class_1309 living && !weapon.method_7960()) weapon.method_7979(living, this);
            method_6114(target);
        }
    }

    // Drops the stack in front of the player, as thrown from the hand.
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_73183(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        if (retainOwnership) item.method_48349(this);
        if (throwRandomly) {
            float speed = field_5974.method_43057() * 0.5F, angle = field_5974.method_43057() * 6.2831855F;
            item.method_18800(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            // The game adds a small random scatter to this toss; the stub throws exactly along the
            // look vector times 0.3, plus 0.1 upward.
            item.method_18799(method_5720().method_1021(0.3).method_1031(0, 0.1, 0));
        }
        method_73183().method_8649(item);
        return item;
    }
}
