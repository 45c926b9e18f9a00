/*
 * Single shared registry that maps an event's canonical class name to its listeners, kept in
 * registration order.
 */
package com.rentedex.ctp.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监听器注册表，维护事件类型和监听器的关系
 * 
 * 
 */
class ListenerRegistry {
	private static final ListenerRegistry INSTANCE = new ListenerRegistry();
	/**
	 * Guards registration only; lookups read the map without it.
	 */
	private byte[] lock = new byte[0];
	private Map<String, List<Listener>> listenerMap = new HashMap<String, List<Listener>>();

	private ListenerRegistry() {
	}

	public static final ListenerRegistry getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 获取所有已注册的Listener
	 */
	public Map<String, List<Listener>> getAllListener(){
		return new HashMap<String, List<Listener>>(listenerMap);
	}

	public List<Listener> getListener(Class<? extends Event> eventType) {
		String key = buildKey(eventType);
		List<Listener> listeners = this.listenerMap.get(key);

		// Returns the live list, or a new empty one when the type has no listeners.
		return listeners == null ? new ArrayList<Listener>(0) : listeners;
	}

	private String buildKey(Class<? extends Event> eventType) {
		return eventType.getCanonicalName();
	}

	public void register(Class<? extends Event> eventType, Listener listener) {
		String key = buildKey(eventType);
		synchronized (lock) {
			List<Listener> list = listenerMap.get(key);
			if (list == null){
				list = new ArrayList<Listener>();
				listenerMap.put(key, list);
			}
			// Duplicates are not checked, so a listener registered twice runs twice per event.
			list.add(listener);
		}
	}
}
