// Stand-in for a Minecraft server (see README): a plain host for the plugin, not a game.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads one plugin as a real server does (plugin.yml, its own class loader, a data folder named
 * after it) and takes typed lines as one player; see LINES.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
    static final String LINES = "lines: /<command> [args] | console <command> [args] | chat <text> | hold <MATERIAL>"
        + " | click <slot> <LEFT|RIGHT|SHIFT_LEFT|SHIFT_RIGHT> | tick | stop";

    private final PrintStream out;
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final StandInPlayer player;
    private final CommandSender console;
    private final JavaPlugin plugin;

    /** Loads and enables the plugin in the jar or folder; its data folder goes under dataParent. */
    @SuppressWarnings("unchecked")
    public StandInServer(File pluginFile, File dataParent, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        player = new StandInPlayer(this, new Location(new StandInWorld(this), 0, StandInWorld.GROUND, 0));
        console = message -> print("[console] " + message);
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(this, new File(dataParent, name), logger, commands.keySet());
        // An exception from onEnable escapes this constructor, where Bukkit logs it and disables
        // the plugin.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1 || !new File(args[0]).isFile()) {
            System.err.println("usage: java -jar bukkit-stand-in.jar <plugin jar>");
            System.exit(2);
        }
        File jar = new File(args[0]).getAbsoluteFile();
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(jar, jar.getParentFile(), out);
        out.println(LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.handle(line);
        }
        server.stop();
    }

    /** Runs one typed line, then the tasks handed to the scheduler, as the ticks between lines would. */
    public void handle(String line) {
        try {
            run(line.trim());
        } catch (Exception e) {
            print("error: " + e);
        }
        for (Runnable task; (task = tasks.poll()) != null; ) {
            try {
                task.run();
            } catch (Exception e) {
                print("error in a task: " + e);
            }
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    private void run(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            dispatch(player, line.substring(1));
        } else if (words[0].equals("console")) {
            dispatch(console, rest);
        } else if (words[0].equals("chat")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, rest);
            Thread thread = new Thread(() -> callEvent(event)); // a real server fires it off its main thread
            thread.start();
            thread.join();
            if (!event.isCancelled()) print("<" + player.getName() + "> " + event.getMessage());
        } else if (words[0].equals("hold")) {
            Material material = Material.valueOf(rest.toUpperCase());
            player.getInventory().setItem(0, material == Material.AIR ? null : new ItemStack(material));
        } else if (words[0].equals("click")) {
            String[] click = rest.split("\\s+");
            player.click(Integer.parseInt(click[0]), ClickType.valueOf(click[1].toUpperCase()));
        } else if (words[0].equals("tick")) {
            ((StandInWorld) player.getLocation().getWorld()).tick();
        } else if (!line.isEmpty()) {
            print(LINES);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        // Only this plugin's declared names are looked up, with no aliases or other plugins'
        // commands as Bukkit would resolve.
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    synchronized void print(String line) {
        out.println(line);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted and the holder is dropped, where Bukkit requires a multiple of 9 up
        // to 54 and throws otherwise.
        return new StandInInventory(size, title);
    }

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        // Bukkit runs the task on the next tick; here it waits in the queue that handle drains
        // after the current line, and the returned task has no way to cancel it.
        tasks.add(task);
        return new BukkitTask() {
        };
    }

    /** Finds the public methods marked @EventHandler that take one Event. */
    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are found and the annotation's priority and ignoreCancelled are not
        // read, so handlers run in registration order and also get cancelled events; Bukkit also
        // takes non-public declared methods and orders them by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (InvocationTargetException e) {
                // Bukkit logs such a failure with its stack trace; here only the cause is printed,
                // and as on Bukkit the remaining handlers still run.
                print("error in " + handler.getValue().getName() + ": " + e.getCause());
            } catch (IllegalAccessException e) {
                print("error: " + e);
            }
        }
    }
}
