/*
 * Record of an annotation found on a bean's class, together with that class and its bean name.
 * MethodAnnotation and ParameterAnnotation extend it with a method and a parameter position.
 */
package com.rentedex.ctp.util.annotation;

import java.lang.annotation.Annotation;

/**
 * Spring bean的类上的注解
 */
public class ClassAnnotation {

	private final Annotation annotation;
	private final Class<?> clazz;
	private final String beanName;

	public ClassAnnotation(Annotation annotation, Class<?> clazz, String beanName) {
		this.annotation = annotation;
		this.clazz = clazz;
		this.beanName = beanName;
	}

	public Annotation getAnnotation() {
		return annotation;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public String getBeanName() {
		return beanName;
	}

	@Override
	public String toString() {
		return beanName + "(" + clazz.getName() + ")@" + annotation;
	}
}
