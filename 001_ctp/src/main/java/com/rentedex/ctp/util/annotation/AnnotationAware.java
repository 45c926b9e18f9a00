/*
 * Callback interface for components that are handed an AnnotationFactory.
 */
package com.rentedex.ctp.util.annotation;

/**
 * 需要注解工厂的组件，启动时由系统注入
 */
public interface AnnotationAware {

	void setAnnotationFactory(AnnotationFactory annotationFactory);
}
