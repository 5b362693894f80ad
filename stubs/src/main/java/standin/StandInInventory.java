// Stand-in for a Minecraft server (see README): a plain host for the plugin, not a game.
package standin;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Items kept per slot, for a menu and for the player alike; the player's main hand is slot 0.
 */
public class StandInInventory implements PlayerInventory {
    final String title;
    private final ItemStack[] items;

    StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItemInMainHand() {
        return items[0] != null ? items[0] : new ItemStack(Material.AIR);
    }

    /** One line for a stack: material, amount, then the name and lore it shows. */
    static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return item.getType() + " x" + item.getAmount()
            + (meta == null || meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
            + (meta == null || meta.getLore() == null ? "" : " " + meta.getLore());
    }
}
