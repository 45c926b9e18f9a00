/*
 * Adds the parameter position to MethodAnnotation, giving the full location of an annotation found
 * by AnnotationFactory.getAnnotationOfParameter. toString ends with " #" and the index.
 */
package com.rentedex.ctp.util.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Spring bean的方法参数上的注解
 */
public class ParameterAnnotation extends MethodAnnotation {

	/** 参数序号，从0开始 */
	private final int index;

	public ParameterAnnotation(Annotation annotation, Class<?> clazz, String beanName, Method method, int index) {
		super(annotation, clazz, beanName, method);
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public String toString() {
		return super.toString() + " #" + index;
	}
}
