// The stand-in server (stubs/, see README): loads plugins by their plugin.yml, hands events to
// the listeners, keeps services, commands, players, the console and the world, and runs tasks
// later on its server thread.
package stubserver;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * One object serves as plugin manager, services manager and scheduler, each much simpler than
 * Bukkit's, with no load order, no listener priorities and one provider per service.
 */
public class StubServer implements PluginManager, ServicesManager, BukkitScheduler {
    public static final StubServer SERVER = new StubServer();
    /** The server's folder; each plugin's data folder is plugins/<name> in it. */
    public static File folder = new File(".");
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public final List<StubPlayer> players = new CopyOnWriteArrayList<>();
    public final StubWorld world = new StubWorld();
    public final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final Map<Plugin, String> names = new ConcurrentHashMap<>();
    private final Set<String> enabled = ConcurrentHashMap.newKeySet();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new ConcurrentHashMap<>();
    private final AtomicInteger taskIds = new AtomicInteger();
    /** The server thread: the start runs each typed line on it, and tasks run on it later. */
    public final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    /** Loads the plugin in a jar or folder by its plugin.yml (main, name, commands) and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = (Map<String, Object>) new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
        Map<String, Object> declared = (Map<String, Object>) yml.get("commands");
        for (String name : declared == null ? Arrays.<String>asList() : declared.keySet()) {
            commands.put(name, new PluginCommand(name, plugin));
        }
        enable((String) yml.get("name"), plugin);
        return plugin;
    }

    public void enable(String name, JavaPlugin plugin) {
        names.put(plugin, name);
        plugin.onEnable();
        // Bukkit marks a plugin enabled before calling onEnable; here isPluginEnabled stays false
        // for it until onEnable returns.
        enabled.add(name);
    }

    public void disable(String name) {
        // Unlike Bukkit, disabling neither calls onDisable nor drops the plugin's listeners or
        // tasks.
        enabled.remove(name);
    }

    public String nameOf(Plugin plugin) {
        return names.get(plugin);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public StubPlayer join(String name, boolean op) {
        StubPlayer player = new StubPlayer(name);
        player.setOp(op);
        players.add(player);
        return player;
    }

    /** Runs a typed command line (without the slash) as the sender. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /** Every @EventHandler method that takes this event runs; a failing one is reported, as a server does. */
    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            // Only public methods are found, and all run regardless of priority or
            // ignoreCancelled, whereas Bukkit also reaches non-public handlers and orders them by
            // priority.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        e.getCause().printStackTrace();
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // A later registration replaces the earlier one whatever its priority; Bukkit keeps them
        // all and returns the highest-priority provider.
        services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    /** Runs the task on the server thread after delay ticks of 50 ms. */
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        int id = taskIds.incrementAndGet();
        thread.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
        return () -> id;
    }
}
