/*
 * Thin wrappers over Java reflection for calling methods by name, reading or writing a field by
 * name, and creating an instance from a class name. Most helpers catch every exception, print its
 * stack trace and rethrow a RuntimeException with a fixed message, so callers see one unchecked
 * type. The string-based invokeMethod resolves the class and delegates to the Class-based
 * overload.
 */
package www.rentedex.com.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射操作工具类
 */
public class ReflectUtil {

	/**
	 * 反射使用静态方法
	 * @param className 类名称
	 * @param methodName 方法名称
	 * @return 返回方法调用后返回的实例
	 * @throws RuntimeException 抛出运行时异常
	 */
	public static Object invokeStaticMethod(String className , String methodName) throws RuntimeException {
    	// Finds only a public no-argument method; a null parameter-types argument to getMethod
    	// counts as an empty list.
    	Object o  = null;
    	try {
    		Class<?> c = Class.forName(className);
    		Method m  = c.getMethod(methodName, null);
    		// For a static method the receiver is ignored, so passing the Class object works. The
    		// thrown exception carries only the fixed message; details reach standard error alone.
    		o = m.invoke(c,  (Object[])null);
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new RuntimeException("非法反射访问!");
    	}
    	return o;
    }
	
	public static Object invokeMethod(String className , String methodName ,Object  obj ,  
            Class<?>[] argsTypes , Object[] argsValue ){
            Object returnObj  = null;
            try {
                Class<?> c = Class.forName(className);
                // A failure inside the delegate arrives here already wrapped and is wrapped a
                // second time.
                returnObj =   invokeMethod(c , methodName , obj  ,argsTypes , argsValue);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("非法反射访问!", e);
            }

            return returnObj;
    }

    public static Object invokeMethod(Class<?> c , String methodName ,Object  obj ,  
            Class<?>[] argsTypes , Object[] argsValue ){
            Object returnObj  = null;
            try {
                // getMethod searches public methods, inherited ones included; pass null as obj for
                // a static method.
                Method mainMethod = c.getMethod(methodName, argsTypes);
                returnObj = mainMethod.invoke(obj, argsValue);
            } catch (Exception e) {
                // When the target method itself throws, the reflective call wraps it and getCause
                // holds the real exception, printed before the wrapper.
                if (e.getCause() != null) {
                    e.getCause().printStackTrace();
                }
                e.printStackTrace();
                throw new RuntimeException("非法反射访问!", e);
            }
            return returnObj;
    }
    
    public static Object getFieldValue(Object obj  , String fieldName ){
        Object returnValue  = null;
        try{
            // getDeclaredField looks only at the object's runtime class, not its superclasses, so
            // inherited fields are not found; setAccessible then opens private fields.
            Field f = obj.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            returnValue = f.get(obj);
        } catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException("非法反射访问!", e);
        }

        return returnValue;
    }

    public static void setFieldValue(Object obj , String fieldName  , Object value){
        try{
            Field f = obj.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(obj , value);
        }catch(Exception e){
            if (e.getCause() != null) {
                e.getCause().printStackTrace();
            }
            e.printStackTrace();
            throw new RuntimeException("非法反射访问!", e);
        }
    }
    
    public static <T> T  getInstance(String className   , Class<T> objType ) throws ClassNotFoundException, IllegalAccessException, InstantiationException{
        // Uses the public no-argument constructor; objType only fixes the generic return type, and
        // the unchecked cast means a mismatch surfaces only where the result is used.
        return (T)Class.forName(className).newInstance();
    }

}
