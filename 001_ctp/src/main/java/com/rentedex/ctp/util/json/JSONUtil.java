/*
 * Converts Java objects to JSON text and JSON text back to objects through JSONMapper. Failures
 * are logged rather than thrown: serializing falls back to "{}" and parsing falls back to null, so
 * callers check the result instead of catching exceptions.
 */
package com.rentedex.ctp.util.json;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import com.rentedex.ctp.util.Strings;
import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.mapper.MapperException;
import com.sdicons.json.model.JSONValue;
import com.sdicons.json.parser.JSONParser;

import java.io.StringReader;

import org.apache.log4j.Logger;

/**
 * 
 * @Description:统一转换json的工具类<br>
 * 
 */
public class JSONUtil {

	private static final Logger logger = Logger.getLogger(JSONUtil.class);

	/**
	 * 
	 * 把对象转换成json
	 * 
	 * @param object
	 * @return String 返回类型
	 * 
	 */
	public static String toJSONString(Object object) {
		String json = null;

		// A null object and a failed mapping both end as "{}", so the output cannot tell them
		// apart.
		if (null != object) {
			JSONValue jsonValue = null;

			try {
				jsonValue = JSONMapper.toJSON(object);
			} catch (MapperException e) {
				logger.error("bean转换json出现异常！", e);
			}

			if (null != jsonValue) {
				json = jsonValue.render(false);
			} else {
				json = "{}";
			}
		} else {
			json = "{}";
		}

		// Every result, including the fallback, passes through escapeUnsupportAscii before
		// returning.
		return Strings.escapeUnsupportAscii(json);
	}

	/**
	 * 把json对象转成bean
	 * 
	 * @param jsonString
	 *            json字符串
	 * @return 返回类型 Object 转成哪个bean就把返回值转成那个bean
	 * 
	 */
	public static Object parseJSONString(String jsonString) {
		return parseJSONString(jsonString, null);
	}

	/**
	 * 把json对象转成bean
	 * 
	 * @param jsonString
	 *            json字符串
	 * @param cls
	 *            要转化的bean的类型
	 * @return 返回类型 Object 转成哪个bean就把返回值转成那个bean
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parseJSONString(String jsonString, Class<T> cls) {
		Object result = null;

		// Null, blank, or the exact text "undefined" return null without invoking the parser.
		if (jsonString != null
				&& !"".equals(jsonString.trim())
				&& !"undefined".equals(jsonString)) {
			JSONValue jsonValue;
			try {
				jsonValue = new JSONParser(new StringReader(jsonString)).nextValue();

				result = parseObject(jsonValue, cls);

			} catch (TokenStreamException e) {
				logger.error("解析json出现异常！jsonString的值是：" + jsonString, e);
			} catch (RecognitionException e) {
				logger.error("解析json出现异常！jsonString的值是：" + jsonString, e);
			}
		}

		// The cast is unchecked because of erasure, so a mismatched mapping result surfaces as a
		// ClassCastException at the caller's assignment, not here.
		return (T) result;
	}

	/**
	 * 解析json对象，把json解析成对象
	 * 
	 * @param object
	 * @return Object 返回类型
	 * 
	 */
	@SuppressWarnings("unchecked")
	private static Object parseObject(JSONValue object, Class cls) {
		Object result = null;

		try {
			// With no target class the mapper picks its own Java types; the one-argument
			// parseJSONString always takes this branch.
			if (cls != null) {
				result = JSONMapper.toJava(object, cls);
			} else {
				result = JSONMapper.toJava(object);
			}
		} catch (MapperException e) {
			logger.error("json解析时出现异常！jsonString：" + object.toString(), e);
		}

		return result;
	}

}
