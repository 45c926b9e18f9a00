/*
 * At startup, gathers classes marked as function categories, methods marked as functions and
 * parameters marked as function parameters from the annotation factory. It turns them into
 * CtpFunctionCategory and CtpFunction objects and hands both lists to the function manager.
 * Parameter annotations are struck off as their methods are processed, so any left over sit on
 * methods without the function annotation and are logged as errors. Both setters must have been
 * called before initialize runs.
 */
package com.rentedex.ctp.common.function;

import com.rentedex.ctp.common.AbstractSystemInitializer;
import com.rentedex.ctp.common.function.manager.FunctionManager;
import com.rentedex.ctp.util.annotation.AnnotationAware;
import com.rentedex.ctp.util.annotation.AnnotationFactory;
import com.rentedex.ctp.util.annotation.ClassAnnotation;
import com.rentedex.ctp.util.annotation.Function;
import com.rentedex.ctp.util.annotation.FunctionCategory;
import com.rentedex.ctp.util.annotation.FunctionParam;
import com.rentedex.ctp.util.annotation.MethodAnnotation;
import com.rentedex.ctp.util.annotation.ParameterAnnotation;
import com.rentedex.ctp.util.Strings;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.ClassUtils;

/**
 * 功能注解初始化：收集注解定义的功能、分类及参数，交给 FunctionManager 初始化。
 */
public class CtpFunctionAnnotationAware extends AbstractSystemInitializer implements AnnotationAware {

    private static final Log logger = LogFactory.getLog(CtpFunctionAnnotationAware.class);    

    /**
     * Receives the finished function and category lists at the end of initialize.
     */
    private FunctionManager functionManager;
    private AnnotationFactory annotationFactory;
        
    @Override
    public void setAnnotationFactory(AnnotationFactory annotationFactory) {
        this.annotationFactory = annotationFactory;
    }

    public FunctionManager getFunctionManager() {
        return functionManager;
    }

    public void setFunctionManager(FunctionManager functionManager) {
        this.functionManager = functionManager;
    }

    @Override
    public void initialize() {
        // Either list may stay empty, because functionManager.init is called even when the factory
        // finds no annotations.
        final List<CtpFunction> allFunction = new ArrayList<CtpFunction>();
        final List<CtpFunctionCategory> categories = new ArrayList<CtpFunctionCategory>();
        
        //收集功能分类
        Set<ClassAnnotation> classAnnotations = annotationFactory.getAnnotationOfClass(FunctionCategory.class);
        //收集功能信息
        Set<MethodAnnotation> methodAnnotations = annotationFactory.getAnnotationOfMethod(Function.class);
        //收集功能参数
        Set<ParameterAnnotation> paramAnnotations = annotationFactory.getAnnotationOfParameter(FunctionParam.class);
        
        //构建功能分类
        if (classAnnotations != null) {
            for (ClassAnnotation annotation : classAnnotations) {
                FunctionCategory categoryAnnotation = (FunctionCategory)annotation.getAnnotation();
                CtpFunctionCategory category = new CtpFunctionCategory(categoryAnnotation);
                categories.add(category);
            }
        }
        
        //注册注解定义的功能
        Map<String, CtpFunction> functionsByMethod = new HashMap<String, CtpFunction>();
        if (methodAnnotations != null) {
            for(MethodAnnotation annotation : methodAnnotations){
                // An exception while building one function is logged and that method is skipped,
                // since it is added only after all its parameters are built. The remaining methods
                // are still processed.
                try {
                    String methodName = annotation.getMethodName();
                    Function func = (Function)annotation.getAnnotation();
                    Method method = annotation.getMethod();
                    CtpFunction f = new CtpFunction(func);
                    String aliases = f.getAliases();
                    // ClassUtils.getUserClass returns the declared class instead of a generated
                    // subclass such as a CGLIB proxy, so the recorded name is the class as
                    // written.
                    f.setClassName(ClassUtils.getUserClass(annotation.getClazz()).getName());
                    f.setMethod(annotation.getMethod());
                    f.setMethodName(methodName);
                    // Parameter types and parameter annotation arrays are indexed alike, one entry
                    // per parameter, with an empty array where a parameter has no annotation.
                    for(int i = 0; i < method.getParameterTypes().length; i++){
                        Annotation[][] paramAnnotationGroups = method.getParameterAnnotations();
                        Class<?> paramType = method.getParameterTypes()[i];
                        CtpFunctionParameter parameter;
                        if(paramAnnotationGroups[i].length > 0){
                            // Only the first annotation on the parameter is read, cast to
                            // FunctionParam.
                            FunctionParam functionParam = (FunctionParam)paramAnnotationGroups[i][0];
                            parameter = new CtpFunctionParameter(functionParam);
                            if(paramAnnotations != null){
                                // Removes the matching entry so it is not reported as orphaned
                                // below.
                                paramAnnotations.removeIf(p -> p.getMethod().equals(method) && p.getAnnotation().equals(functionParam));
                            }
                        }
                        else{
                            parameter = new CtpFunctionParameter();
                        }
                        // Names are positional and one-based, and the type comes from
                        // Class.toString. For example, a method taking (String, int) gives param1
                        // "class java.lang.String" and param2 "int".
                        parameter.setName("param" + (i+1));
                        parameter.setFileType(paramType.toString());
                        f.getParameters().add(parameter);
                    }
                    allFunction.add(f);
                    // A function with no aliases is keyed by its method name.
                    if(Strings.isEmpty(aliases)){
                        aliases = f.getMethodName();
                    }
                    // The map only serves to detect clashes. A duplicate is logged and replaces
                    // the earlier map entry, but both functions stay in allFunction.
                    if(functionsByMethod.containsKey(aliases)){
                        logger.error("函数名称不允许重复：" + aliases + "@" + f.getClassName());
                    }
                    functionsByMethod.put(aliases, f);
                }catch(Exception e){
                    logger.error(e.getMessage(), e);
                }
            }
        }
        
        // Anything still here was not matched to a parameter of any processed function method.
        if(paramAnnotations != null){
            for(ParameterAnnotation annotation : paramAnnotations){
                logger.error("FunctionParam注解错误，需要在添加了Function注解的方法上才有意义：" + annotation);
            }
        }
        functionManager.init(allFunction, categories);
    }

    @Override
    public void destroy() {
        
    }

	@Override
	public int getSortOrder() {
		return -6;
	}
}
