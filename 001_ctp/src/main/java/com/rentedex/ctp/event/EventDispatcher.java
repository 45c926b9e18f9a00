/*
 * Static entry point for firing and registering events; listeners are stored in ListenerRegistry
 * under the event's exact class. Every fire path goes through execute. It runs synchronous
 * listeners in the caller's thread and hands asynchronous ones to the event thread server as
 * FireEventThread requests. When a real transaction is active, it holds afterCommit listeners back
 * until commit. fireEvent hides every error, while fireEventWithException lets a synchronous
 * listener's exception reach the caller.
 */
package com.rentedex.ctp.event;

import com.rentedex.ctp.thread.ThreadManager;
import com.rentedex.ctp.thread.ThreadPort;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class EventDispatcher {
	private static final Log logger = LogFactory.getLog(EventDispatcher.class);
	/**
	 * 触发事件，异常会被事件管理器捕获，不会抛出反馈给调用者。
	 * 
	 * @param event
	 */
	public static final void fireEvent(Event event) {
		// The lookup uses the exact event class, so listeners registered for a superclass are not
		// found.
		List<Listener> listeners = ListenerRegistry.getInstance().getListener(event.getClass());
		if (listeners.size() > 0) {
			try {
				// With mute true, listeners log their own failures, and the empty catch drops
				// whatever is still thrown.
				execute(event, true);
			} catch (Throwable e) {
			}
		} else {
			logger.debug("没有注册事件监听器：" + event.getClass().getCanonicalName());
		}
	}
	
	public static final void fireEventAfterCommit(Event event) {
	   TransactionAwareEventDispatcher.fireEvent(event);
    }
	
	/**
	 * 触发事件，同步监听器的异常会抛出反馈给调用者。
	 * 
	 * @param event
	 */
	public static final void fireEventWithException(Event event) throws Throwable {
		List<Listener> listeners = ListenerRegistry.getInstance().getListener(event.getClass());
		if (listeners.size() > 0) {
			execute(event, false);
		} else {
			logger.debug("没有注册事件监听器：" + event.getClass().getCanonicalName());
		}
	}
	
	/**
	 * 注册监听器
	 * 
	 * @param eventType 需要监听的事件
	 * @param listener 监听器
	 */
	public static final void register (Class<? extends Event> eventType, Listener listener){
		logger.debug("注册事件监听："+eventType+":"+listener);
		ListenerRegistry.getInstance().register(eventType, listener);
	}
	
	/**
	 * 
	 * @param event 需要监听的事件
	 * @param beanName spring管理的bean对象的名称
	 * @param methodName 执行的方法名称
	 * @param async 是否异步执行
	 */
	public static final void register(Class<? extends Event> event, String beanName, String methodName, boolean async) {
	    // Uses immediate triggering by default.
	    register(event, beanName, methodName, async, EventTriggerMode.immediately);
	}
   
	public static final void register(Class<? extends Event> event, String beanName, String methodName, boolean async, EventTriggerMode mode) {
		try {
			// The bean and method are looked up when an event is handled, so a wrong bean or
			// method name surfaces then, not here.
			ListenEventAnnotationAware.AnnotationReflectListener listener = new ListenEventAnnotationAware.AnnotationReflectListener(beanName, methodName, event);
			listener.async(async);
			listener.setMode(mode);
			EventDispatcher.register(event, listener);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	private static void execute(final Event event,final boolean mute) throws Throwable {
		List<Listener> listeners = ListenerRegistry.getInstance().getListener(event.getClass());
		if (listeners.isEmpty())
			logger.debug("没有注册事件监听器：" + event.getClass().getCanonicalName());
		
		// Checked once per fire; only an actual transaction, not mere synchronization, defers
		// afterCommit listeners.
		boolean isTransaction = TransactionSynchronizationManager.isActualTransactionActive();
		
		for (Listener listener : listeners) {
 
            // With no active transaction, afterCommit listeners run here like immediate ones and
            // honour their async flag; a null mode also counts as immediate.
            if(isTransaction && listener.getMode() == EventTriggerMode.afterCommit){
                //延迟到事务提交后处理
                continue;
            }

			try {
				// Asynchronous listeners are handed to the event thread server. Submission errors
				// are logged, and mute has no effect on them.
				if (listener.async()) {
					ThreadPort port = ThreadManager.getInstance().getPort(Event.eventServerID);
					try {
						port.callServiceNoRes(new FireEventThread(event,listener));
					}
					catch (Throwable e) {
						logger.error("异步事件提交失败：" + event.getClass().getCanonicalName(), e);
					}
					// 异步触发，屏蔽异常
				} else {
					// Synchronous listeners run in list order; with mute false, the first
					// exception stops the loop and the remaining listeners do not run.
					listener.handle(event, mute);
				}
			} catch (Throwable e) {
				logger.error(e.getLocalizedMessage(),e);
				if (!mute)
					throw e;
			}
		}
		
		if(isTransaction){
            // The list is read again at commit, so listeners registered in between are included.
            // afterCommit listeners then run synchronously in the committing thread whatever their
            // async flag, and their errors are only logged, even when mute is false.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    List<Listener> listeners = ListenerRegistry.getInstance().getListener(event.getClass());
                    for (Listener listener : listeners) {
                        
                        if(listener.getMode() != EventTriggerMode.afterCommit) continue;
                        
                        try {
                            listener.handle(event, mute);
                        } catch (Throwable e) {
                            logger.error(e.getLocalizedMessage(),e);
                        }
                    }
                }
            });
        }
	}
	
	/**
	 * 获取所有已注册的Listener
	 */
	public Map<String, List<Listener>> getAllListener(){
		// Returns a new map, but the lists inside it are the registry's own.
		return ListenerRegistry.getInstance().getAllListener();
	}
}
