/*
 * The constructor runs once and builds an ordered map from each Spring bean name to its user
 * class. Queries then scan those classes for a given annotation on the class, on public methods or
 * on method parameters. Results come back in bean-definition order, wrapped with the bean name and
 * class. Beans registered after construction are not seen.
 */
package com.rentedex.ctp.util.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;

/**
 * 注解工厂：收集Spring上下文中所有bean的类、公共方法及其参数上的注解
 */
public class AnnotationFactory {

	private final Map<String, Class<?>> beanClasses = new LinkedHashMap<String, Class<?>>();

	public AnnotationFactory(ApplicationContext context) {
		for (String name : context.getBeanDefinitionNames()) {
			Class<?> c = context.getType(name);
			// Beans whose type the context cannot determine are skipped.
			if (c == null) {
				continue;
			}
			// A JDK dynamic proxy class is built from interfaces and does not carry the target's
			// annotations. The bean is therefore fetched, which creates it if needed, and its
			// target class is used.
			if (Proxy.isProxyClass(c)) {
				c = AopUtils.getTargetClass(context.getBean(name));
			}
			// getUserClass strips a CGLIB-generated subclass back to the declared class, so
			// annotations are read from the user's type.
			beanClasses.put(name, ClassUtils.getUserClass(c));
		}
	}

	public Set<ClassAnnotation> getAnnotationOfClass(Class<? extends Annotation> type) {
		Set<ClassAnnotation> set = new LinkedHashSet<ClassAnnotation>();
		for (Map.Entry<String, Class<?>> e : beanClasses.entrySet()) {
			Annotation a = e.getValue().getAnnotation(type);
			if (a != null) {
				set.add(new ClassAnnotation(a, e.getValue(), e.getKey()));
			}
		}
		return set;
	}

	public Set<MethodAnnotation> getAnnotationOfMethod(Class<? extends Annotation> type) {
		Set<MethodAnnotation> set = new LinkedHashSet<MethodAnnotation>();
		for (Map.Entry<String, Class<?>> e : beanClasses.entrySet()) {
			// getMethods includes inherited public methods, so a method declared in a superclass
			// is reported once for each bean whose class inherits it.
			for (Method m : e.getValue().getMethods()) {
				Annotation a = m.getAnnotation(type);
				if (a != null) {
					set.add(new MethodAnnotation(a, e.getValue(), e.getKey(), m));
				}
			}
		}
		return set;
	}

	public Set<ParameterAnnotation> getAnnotationOfParameter(Class<? extends Annotation> type) {
		Set<ParameterAnnotation> set = new LinkedHashSet<ParameterAnnotation>();
		for (Map.Entry<String, Class<?>> e : beanClasses.entrySet()) {
			for (Method m : e.getValue().getMethods()) {
				Annotation[][] params = m.getParameterAnnotations();
				for (int i = 0; i < params.length; i++) {
					for (Annotation a : params[i]) {
						// getParameterAnnotations returns every annotation on each parameter, so
						// isInstance keeps only the requested type. i records the parameter
						// position.
						if (type.isInstance(a)) {
							set.add(new ParameterAnnotation(a, e.getValue(), e.getKey(), m, i));
						}
					}
				}
			}
		}
		return set;
	}
}
