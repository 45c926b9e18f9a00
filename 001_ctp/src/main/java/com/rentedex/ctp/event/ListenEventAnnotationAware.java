/*
 * System initializer that turns each method annotated with ListenEvent into a reflective listener
 * and registers it with EventDispatcher. Each listener copies the annotation's event type, async
 * flag and trigger mode. When handling an event, the listener finds its bean in AppContext and its
 * method by name, then invokes the method with the event as the sole argument. Failures are logged
 * along with a short dump line, and they reach the dispatcher only when mute is false.
 */
package com.rentedex.ctp.event;

import com.rentedex.ctp.common.AbstractSystemInitializer;
import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.util.annotation.AnnotationAware;
import com.rentedex.ctp.util.annotation.AnnotationFactory;
import com.rentedex.ctp.util.annotation.ListenEvent;
import com.rentedex.ctp.util.annotation.MethodAnnotation;
import com.rentedex.ctp.util.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.support.AopUtils;

/**
 * {@link ListenEvent}注解解析类
 * 
 */
public class ListenEventAnnotationAware extends AbstractSystemInitializer implements AnnotationAware {
	private static final Log logger = LogFactory.getLog(ListenEventAnnotationAware.class);

	/**
	 * Must be set before initialize runs, since it supplies the annotated methods.
	 */
	private AnnotationFactory annotationFactory;
	
	public void setAnnotationFactory(AnnotationFactory annotationFactory) {
		this.annotationFactory = annotationFactory;
	}

	static class AnnotationReflectListener implements Listener {

		private final String beanName;
		private final String methodName;
		private final Class event;

		private Method method;
		private Object bean;
		private boolean async = false;
		/**
		 * Stays null until setMode is called, and the dispatcher treats null like immediately.
		 */
		private EventTriggerMode mode;
		
		private boolean inited = false;
		
		public AnnotationReflectListener(String beanName, String methodName, Class clazz) throws Exception {
			this.beanName = beanName;
			this.methodName = methodName;
			this.event = clazz;
		}

		private void init() throws SecurityException, NoSuchMethodException {
			if(inited)
				return;
			
			bean = AppContext.getBean(beanName);
			if (bean == null) {
				throw new UnsupportedOperationException("bean not found:"+beanName);
			}
			// A JDK proxy class carries only interface methods, so the method is looked up on the
			// target class instead.
			if(AopUtils.isJdkDynamicProxy(bean)){
				// getMethod needs a public method whose single parameter type is exactly the
				// registered event class.
				method = AopUtils.getTargetClass(bean).getMethod(methodName, new Class[] { this.event });
			}else{
				method = this.bean.getClass().getMethod(methodName, new Class[] { this.event });
			}
		}

		public void handle(Event event) {
			try {
				// Runs with mute true and drops anything still thrown, so this form never throws.
				this.handle(event, true);
			} catch (Throwable e) {

			}
		}

		public void handle(Event event, boolean mute)
				throws Throwable {
			// 处理时才查找bean和监听方法
			try {
				init();
			} catch (Exception e1) {
				// Lookup failures are logged and dumped but never thrown, whatever mute is.
				logger.error(e1.getMessage(), e1);
				dumpEvent(event);
				return;
			}
			
			try {
				if(AopUtils.isJdkDynamicProxy(bean)){
					// Invoking on the target object skips the proxy's interceptors.
					this.method.invoke(((org.springframework.aop.framework.Advised)this.bean).getTargetSource().getTarget(), event);
				}else{
					this.method.invoke(this.bean, event);
				}
			} catch (InvocationTargetException e) {
				logger.error(e.getMessage(), e);
				// The listener method's own exception is logged and, when mute is false, rethrown
				// in place of the reflection wrapper.
				Throwable targetException = e.getTargetException();
				logger.error(targetException.getMessage(), targetException);
				if (!mute) {
					throw targetException;
				}
				dumpEvent(event);
			} catch (Exception e2) {
				// Other reflection errors, such as access or argument failures, follow the same
				// mute rule.
				logger.error(e2.getMessage(), e2);
				if (!mute)
					throw e2;
				dumpEvent(event);
			}
		}
		
		private void dumpEvent(Event event) {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append(beanName);
				sb.append(".");
				sb.append(methodName);
				sb.append(":");
				sb.append(event);
				// Logs "bean.method:event" cut to a limit of 100 by Strings.getLimitLengthString;
				// errors while building it are dropped.
				logger.error(Strings.getLimitLengthString(sb.toString(), 100, ""));
			} catch (Throwable e) {
				
			}
		}

		public String toString() {
			StringBuilder s = new StringBuilder();
			s.append("AnnotationReflectListener:");
			s.append(beanName).append(".").append(methodName);
			s.append(",").append("async=").append(this.async());
			return s.toString();
		}

		public boolean async() {
			return async;
		}

		/**
		 * Returns the value just set.
		 */
		public boolean async(boolean async) {
			this.async = async;
			return this.async();
		}

		public EventTriggerMode getMode() {
			return mode;
		}

		public void setMode(EventTriggerMode mode) {
			this.mode = mode;
		}
	}

	@SuppressWarnings("unchecked")
	public void initialize() {
		// A null set means no annotated methods, so nothing is registered.
		Set<MethodAnnotation> methodAnnotation = this.annotationFactory.getAnnotationOfMethod(ListenEvent.class);
		if (methodAnnotation == null)
			return;

		for (MethodAnnotation annotation : methodAnnotation) {
			// Entries carrying any other annotation are skipped.
			if (annotation.getAnnotation() instanceof ListenEvent) {
				try {
					ListenEvent listenEvent = (ListenEvent) annotation.getAnnotation();
					Class<? extends Event> event = listenEvent.event();
					AnnotationReflectListener listener = new AnnotationReflectListener(annotation.getBeanName(),
							annotation.getMethodName(), event);
					listener.async(listenEvent.async());
					listener.setMode(listenEvent.mode());
					EventDispatcher.register(event, listener);

				} catch (Exception e) {
					// A failing entry is logged, and the loop goes on with the rest.
					logger.error(e.getMessage(), e);
				}
			}
		}
	}
    
    @Override
    public int getSortOrder() {
        return -9;
    }

}
