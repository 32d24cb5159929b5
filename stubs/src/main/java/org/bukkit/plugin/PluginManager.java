// Stand-in for the Bukkit API (see README.md): the plug-ins by name, and the dispatch of events to
// the @EventHandler methods whose parameter is the event's type.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	public final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> handlers = new ArrayList<Method>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				listeners.add(listener);
				handlers.add(method);
			}
	}

	public void callEvent(Object event) {
		// Handlers run in registration order here, unlike Bukkit, which orders them by
		// EventPriority.
		for (int i = 0; i < handlers.size(); i++)
			if (handlers.get(i).getParameterTypes()[0] == event.getClass())
				try {
					handlers.get(i).invoke(listeners.get(i), event);
				} catch (ReflectiveOperationException e) {
					System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
					e.printStackTrace();
				}
	}
}
