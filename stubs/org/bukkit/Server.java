// Stand-in for the Minecraft server, not the real one: it runs the plug-in from console lines and prints what players see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private final World world = new World("world");
	private final long start = System.nanoTime();
	private final File folder;
	private JavaPlugin plugin;
	private int spawned;
	/** The console holds every permission. */
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** A server that runs in that folder. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		new Server(new File(".")).run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs the console's lines and the tasks due on this thread; at "stop" or the end of input, the tasks left, then onDisable. */
	public void run(Reader console) throws Exception {
		// Reads plugin.yml from the classpath and builds its main class directly, where Bukkit
		// loads each plug-in jar from the plugins folder.
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(this, description, new File(folder, "plugins" + File.separator + description.getName()));
		plugin.onEnable();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(console)) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line.trim());
				}
			} catch (IOException e) {
				e.printStackTrace(System.out);
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for (String line; !"stop".equals(line = lines.poll(50, TimeUnit.MILLISECONDS));) {
			try {
				if (line != null && !line.isEmpty()) {
					handle(line.split("\\s+"));
				}
				runTasks(tick());
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		// Runs every waiting task, due or not, before onDisable, unlike Bukkit, which cancels a
		// plug-in's pending tasks when disabling it.
		runTasks(Long.MAX_VALUE);
		plugin.onDisable();
	}

	private void handle(String[] words) {
		if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length), spawn()));
			System.out.println(words[1] + " joined the game");
			return;
		}
		if (words[0].startsWith("/")) {
			command(console, words);
			return;
		}
		Player player = players.get(words[0]);
		if (player == null) {
			throw new IllegalArgumentException(words[0] + " has not joined");
		}
		switch (words[1]) {
		case "click":
			click(player, Integer.parseInt(words[2]));
			break;
		case "hit":
			damage(player, player, words[2], Double.parseDouble(words[3]));
			break;
		case "shoot":
			damage(new Arrow(player), player, words[2], Double.parseDouble(words[3]));
			break;
		default:
			command(player, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void command(CommandSender sender, String[] words) {
		Command command = words[0].startsWith("/") ? plugin.getCommand(words[0].substring(1)) : null;
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** An item whose click no handler cancels goes to the cursor. */
	private void click(Player player, int slot) {
		Inventory menu = player.getOpenInventory();
		if (menu == null) {
			throw new IllegalStateException(player.getName() + " has no menu open");
		}
		InventoryClickEvent event = new InventoryClickEvent(player, menu, slot);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && event.getCurrentItem() != null) {
			System.out.println(player.getName() + " takes " + event.getCurrentItem());
			menu.setItem(slot, null);
		}
	}

	/** The target is a joined player or a new mob of that type. */
	private void damage(Entity damager, Player player, String target, double damage) {
		LivingEntity entity = players.containsKey(target) ? players.get(target) : new LivingEntity(EntityType.valueOf(target), spawn());
		pluginManager.callEvent(new EntityDamageByEntityEvent(damager, entity, damage));
		entity.setHealth(entity.getHealth() - damage);
		if (entity.getHealth() > 0) {
			return;
		}
		entity.setKiller(player);
		System.out.println(entity.getName() + " was slain by " + player.getName());
		pluginManager.callEvent(entity instanceof Player ? new PlayerDeathEvent((Player) entity) : new EntityDeathEvent(entity));
		// A slain entity gets 20 health back and stays, where Bukkit removes a dead mob and
		// respawns a player.
		entity.setHealth(20);
	}

	private Location spawn() {
		return new Location(world, 2 * spawned++, 64, 0);
	}

	public void schedule(Runnable task, long delay) {
		tasks.computeIfAbsent(tick() + delay, due -> new ArrayList<>()).add(task);
	}

	private long tick() {
		// Ticks come from wall-clock time, 50 ms each, so they pass even while a line is handled,
		// unlike Bukkit, which counts the ticks it has run.
		return (System.nanoTime() - start) / 50_000_000L;
	}

	private void runTasks(long tick) {
		while (!tasks.isEmpty() && tasks.firstKey() <= tick) {
			tasks.pollFirstEntry().getValue().forEach(Runnable::run);
		}
	}
}
