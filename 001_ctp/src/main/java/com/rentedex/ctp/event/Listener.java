/*
 * Contract a dispatched listener fulfils: two handle forms, an async flag and a trigger mode.
 */
package com.rentedex.ctp.event;

/**
 * 事件监听器接口。
 * 
 */
interface Listener {

	void handle(Event event, boolean mute)  throws Throwable;
	
	void handle(Event event);

	boolean async();

	boolean async(boolean async);
	
	EventTriggerMode getMode();
}
