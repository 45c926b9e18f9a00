/*
 * Loads login extensions declared in login.xml files and splices them into ordered maps of login
 * components. init scans the configuration home and each plugin directory. It creates each
 * declared class and files it by the name it goes before, the name it goes after, or in a tail
 * list. getLoginAuthentications then places the matching instances around each source entry. init
 * must run first, since only it creates the maps.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.util.Strings;

import edu.emory.mathcs.backport.java.util.Collections;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tools.ant.DirectoryScanner;

public class LoginExtensionBeanLoader {
    private static final Log logger = LogFactory.getLog(LoginExtensionBeanLoader.class);    
    private static LoginExtensionBeanLoader INSTANCE = new LoginExtensionBeanLoader();
    
    private MultiValueMap beforeMap; // 放在指定实例之前的(可以多个)
    private MultiValueMap afterMap;  // 放在指定实例之后的(可以多个)
    private List tailList;           // 追加到列表最后   

    private LoginExtensionBeanLoader() {}
    
    public static LoginExtensionBeanLoader getInstance() {
        return INSTANCE;
    }
    
    /**
     * Each call replaces the maps, so running init again drops earlier extensions; a class that
     * fails to load or instantiate aborts init.
     */
    public void init(String cfgHome) throws Exception {
        beforeMap = new MultiValueMap();
        afterMap = new MultiValueMap();
        tailList = new ArrayList();
                
        DirectoryScanner ds = new DirectoryScanner();
        ds.setBasedir(cfgHome);
        ds.setIncludes(new String[]{"login.xml", "plugin/*/login.xml"});
        ds.scan();
        
        String[] files = ds.getIncludedFiles();
        for (int i=0; i< files.length; i++) {
            logger.info("解析登录扩展配置文件" + files[i]);
            List<LoginExtensionBean> beans = parseLoginBean(new File(cfgHome + "/" + files[i]));
            for(LoginExtensionBean bean : beans) {
                String before = bean.getBefore();
                String after = bean.getAfter();
                // Created through the public no-arg constructor. before wins when both before and
                // after are set, and one target name can collect several instances.
                Object o = Class.forName(bean.getClassName()).newInstance();
                if( !Strings.isEmpty(before)) {
                    beforeMap.put(before, o);
                }  
                else if(!Strings.isEmpty(after)) {
                    afterMap.put(after, o);
                }
                else {
                    tailList.add(o);
                }
                
            }
        }        
            
    }
    
    /**
     * The pushed ArrayList is the root that parse returns. Each login/bean element becomes a
     * LoginExtensionBean whose attributes set properties. Either a class attribute or a nested
     * class element sets className, and the bean is then added to the list.
     */
    private List<LoginExtensionBean> parseLoginBean(File file) throws Exception {
        Digester d = new Digester();
        d.setValidating(false);
        d.push(new ArrayList());
        d.addSetProperties("login");
        d.addObjectCreate("login/bean", LoginExtensionBean.class);
        d.addSetProperties("login/bean");
        d.addBeanPropertySetter("login/bean/class", "className");
        d.addSetProperties("login/bean", "class", "className");
        d.addSetNext("login/bean", "add");
        return (List<LoginExtensionBean>)d.parse(file);
    }

    /**
     *  获取放在指定实例之前的登录扩展实现
     * @param <T>
     * @param className
     * @param clazz
     * @return
     */
    public <T> List<T> getBefore(String className, Class<T> clazz) {
        return filter(className, clazz, beforeMap);        
    }
    
    /**
     *  获取放在指定实例之后的登录扩展实现
     * @param <T>
     * @param className
     * @param clazz
     * @return
     */
    public <T> List<T> getAfter(String className, Class<T> clazz) {
        return filter(className, clazz, afterMap);        
    }
    
    public <T> List<T> getTail(Class<T> clazz) {
        return filter(clazz, tailList);        
    }
    
    /**
     * 根据className获得已经加载的登录扩展类实例
     * @param <T>
     * @param className
     * @param clazz
     * @param m
     * @return
     */
    private <T> List<T> filter(String className, Class<T> clazz, MultiValueMap m) {            
        return filter(clazz, (Collection)m.getCollection(className));        
    }
    
    /**
     * Keeps only instances assignable to clazz, in registration order; a name with no extensions
     * yields an empty list.
     */
    private <T> List<T> filter(Class<T> clazz, Collection collection) {
        if(collection == null) {
            return Collections.emptyList();
        }
        List<T> l = new ArrayList<T>();
        for(Object o : collection) {  
            if(clazz.isAssignableFrom(o.getClass())) {
                l.add((T)o);
            }
        }
        return l;
    }
    
    /**
     * Example: source {a: A, b: B}, with Y registered after a, X before b and T in the tail. The
     * result is a, Y, X, b, T, with the extensions keyed by canonical class name.
     */
    public <T> Map<String, T> getLoginAuthentications(Map<String, T> source, Class<T> clazz) {
        Map<String, T> result = new LinkedHashMap<String, T>();
        for(String key : source.keySet()) {
            List<T> before = getBefore(key, clazz);
            append(result, before);
            result.put(key, source.get(key));
            List<T> after = getAfter(key, clazz);
            append(result, after);            
        }
        append(result, getTail(clazz));
        return result;
    }

    /**
     * Two extensions of one class keep only the last instance. A key that is already present keeps
     * its first position while its value is replaced.
     */
    private <T> void append(Map<String, T> result, List<T> list) {
        for(T t : list) {
            result.put(t.getClass().getCanonicalName(), t);    
        }
        
    }
    
}
