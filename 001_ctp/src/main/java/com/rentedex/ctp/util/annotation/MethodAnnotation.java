/*
 * Adds the annotated public method to ClassAnnotation. toString appends the method signature to
 * the parent's bean, class and annotation text, and ParameterAnnotation extends this class
 * further.
 */
package com.rentedex.ctp.util.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Spring bean的方法上的注解
 */
public class MethodAnnotation extends ClassAnnotation {

	private final Method method;

	public MethodAnnotation(Annotation annotation, Class<?> clazz, String beanName, Method method) {
		super(annotation, clazz, beanName);
		this.method = method;
	}

	public Method getMethod() {
		return method;
	}

	public String getMethodName() {
		return method.getName();
	}

	@Override
	public String toString() {
		return super.toString() + " " + method;
	}
}
