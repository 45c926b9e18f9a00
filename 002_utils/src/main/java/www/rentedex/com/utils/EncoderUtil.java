/*
 * Obscures a string by raising every char code by 2 and handing the result to Base64Util.encode;
 * decodeString undoes the two steps in reverse order, so null maps to null both ways.
 */
package www.rentedex.com.utils;

/**
 * 编码工具类
 */
public class EncoderUtil {
	
	/**
	 * 产生的新的字符串是偏移增长了2位字符，然后再基于Base64转码
	 * <b>注意:传入的参数字符串中不能包含中文</b>
	 * @param encodeString 要转换的字符串
	 * @return 返回编码后的字符串
	 */
	public static String encodeString(String encodeString){
		if(encodeString == null) {
			return null;
		}
		char[] encodeStringCharArray = encodeString.toCharArray();
		for(int i = 0;i < encodeStringCharArray.length;i++){
			// Compound assignment on a char wraps modulo 65536 without a cast, so "abc" becomes
			// "cde" before Base64.
			encodeStringCharArray[i] += 2;
		}
		return Base64Util.encode(new String(encodeStringCharArray));
	}
	
	/**
	 * 先基于Base64解码，然后逆转编码中偏移增长的2位字符
	 * @param encodeString 要解析的编码后的字符串
	 * @return 解码后的字符串
	 */
	public static String decodeString(String encodeString){
		if(encodeString == null) {
			return null;
		}
		encodeString = Base64Util.decode(encodeString);
		char[] encodeStringCharArray = encodeString.toCharArray();
		for(int i = 0;i < encodeStringCharArray.length;i++){
			// Subtracting 2 mirrors the shift in encodeString, after Base64 decoding has restored
			// the shifted text.
			encodeStringCharArray[i] -= 2;
		}
		return new String(encodeStringCharArray);
	}
}
