// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Consumer<Event>> handlers = new ArrayList<>();

	/** Each @EventHandler method of the listener gets every event that is an instance of its parameter's type. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class)) {
				continue;
			}
			handlers.add(event -> {
				if (method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getDescription().getName() + ": " + e.getCause());
					}
				}
			});
		}
	}

	public void callEvent(Event event) {
		handlers.forEach(handler -> handler.accept(event));
	}
}
