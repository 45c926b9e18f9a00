/*
 * Runtime method annotation that names the event type a bean method handles, whether the method
 * runs asynchronously, and its trigger mode.
 */
package com.rentedex.ctp.util.annotation;

import com.rentedex.ctp.event.Event;
import com.rentedex.ctp.event.EventTriggerMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件监听：标注在Spring bean的方法上，方法以该事件为唯一参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ListenEvent {

	/**
	 * Required, since it has no default.
	 */
	Class<? extends Event> event();

	/** 是否在事件线程服务上异步执行 */
	boolean async() default false;

	EventTriggerMode mode() default EventTriggerMode.immediately;
}
