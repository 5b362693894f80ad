// Stand-in for a Minecraft server (see README): a plain host for the plugin, not a game.
package standin;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The one player, standing on the ground; it prints what it is told and the menus it opens.
 */
public class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private final StandInInventory inventory = new StandInInventory(36, "inventory");
    private InventoryView view;

    StandInPlayer(StandInServer server, Location location) {
        super(location);
        this.server = server;
    }

    @Override
    public String getName() {
        return "Steve";
    }

    @Override
    public void sendMessage(String message) {
        server.print("[message] " + message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("sound " + sound + " (to " + getName() + ")");
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory opened) {
        StandInInventory top = (StandInInventory) opened;
        view = new InventoryView() {
            @Override
            public String getTitle() {
                return top.title;
            }

            @Override
            public Inventory getTopInventory() {
                return top;
            }
        };
        // No InventoryOpenEvent is fired here, unlike Bukkit, so listeners cannot cancel the
        // opening.
        server.print("menu opened: " + top.title);
        for (int slot = 0; slot < top.getSize(); slot++) {
            if (top.getItem(slot) != null) {
                server.print("  slot " + slot + ": " + StandInInventory.describe(top.getItem(slot)));
            }
        }
        return view;
    }

    @Override
    public void closeInventory() {
        if (view == null) return;
        // No InventoryCloseEvent is fired here, unlike Bukkit.
        view = null;
        server.print("menu closed");
    }

    /** A click in the open menu; unless the event is cancelled the player takes the item out. */
    void click(int slot, ClickType click) {
        if (view == null) {
            server.print("no menu is open");
            return;
        }
        Inventory top = view.getTopInventory();
        if (slot < 0 || slot >= top.getSize()) {
            server.print("the open menu has slots 0 to " + (top.getSize() - 1));
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(this, view, slot, click);
        ItemStack item = event.getCurrentItem();
        server.callEvent(event);
        // Any uncancelled click type takes the whole stack, where on a real server a right click,
        // for one, picks up only half.
        if (!event.isCancelled() && item != null) {
            top.setItem(slot, null);
            server.print("took " + StandInInventory.describe(item) + " out of slot " + slot);
        }
    }
}
