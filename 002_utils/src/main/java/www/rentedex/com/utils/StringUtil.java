package www.rentedex.com.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 判断字符串是否为空（null或长度为0）
	 * @param s 字符串
	 * @return 为空返回true
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
