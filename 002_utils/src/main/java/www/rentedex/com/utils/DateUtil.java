/*
 * Formats the current time in the JVM's default time zone as yyyy-MM-dd HH:mm:ss.
 */
package www.rentedex.com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 获取当前日期时间（19位）
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String get19DateAndTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
