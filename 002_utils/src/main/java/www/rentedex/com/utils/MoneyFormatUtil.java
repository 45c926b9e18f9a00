/*
 * Rounds amounts to at most two decimals by formatting them with the Chinese-locale currency
 * format and stripping the currency symbol from the text. The double and float overloads without a
 * flag turn off grouping so the text can be parsed back into a number; the overloads taking a
 * grouping flag return the text instead. Zero is special-cased to the constant text "0.00".
 */
package www.rentedex.com.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 金额格式化
 */
public class MoneyFormatUtil {

	/**
	 * 按下四舍五入的公式格式化
	 * @param d 数字
	 * @return 格式化后数字
	 */
	public static double format(double d) {
		String str = "";
		// A new formatter is built on every call, so no NumberFormat instance is shared between
		// threads.
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
		format.setMaximumFractionDigits(2);
		format.setGroupingUsed(false);
		// For positive values the output begins with the currency symbol, so dropping the first
		// char turns "¥1234.57" (from 1234.567) into "1234.57".
		if (d > MIN_VALUE) {
			str = format.format(d).substring(1);
		} else if (d == MIN_VALUE || d == -MIN_VALUE) {
			str = FORMAT_MONEY_STR;
		} else {
			// For negatives this keeps the first char as the minus sign and skips the second as
			// the symbol, relying on that sign-then-symbol order.
			str = format.format(d).substring(0, 1) + format.format(d).substring(2);
		}
		// Parsing only succeeds because grouping is off; with separators the text would contain
		// commas.
		return Double.parseDouble(str);
	}

	/**
	 * 按下四舍五入的公式格式化
	 * @param d 数字
	 * @param group 是否使用分组
	 * @return 格式化后数字
	 */
	public static String format(double d, boolean group) {
		String str = "";
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
		format.setMaximumFractionDigits(2);
		// With group true, 1234.567 comes back as "1,234.57", which is returned as text rather
		// than parsed.
		format.setGroupingUsed(group);
		if (d > MIN_VALUE) {
			str = format.format(d).substring(1);
		} else if (d == MIN_VALUE || d == -MIN_VALUE) {
			str = FORMAT_MONEY_STR;
		} else {
			str = format.format(d).substring(0, 1) + format.format(d).substring(2);
		}
		return str;
	}

	/**
	 * 按下四舍五入的公式格式化
	 * @param f 数字
	 * @return 格式化后数字
	 */
	public static float format(float f) {
		String str = "";
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
		format.setMaximumFractionDigits(2);
		format.setGroupingUsed(false);
		if (f > MIN_VALUE) {
			str = format.format(f).substring(1);
		} else if (f == MIN_VALUE || f == -MIN_VALUE) {
			str = FORMAT_MONEY_STR;
		} else {
			str = format.format(f).substring(0, 1) + format.format(f).substring(2);
		}
		return Float.parseFloat(str);
	}

	/**
	 * 按下四舍五入的公式格式化
	 * @param f 数字
	 * @param group 是否使用分组
	 * @return 格式化后数字
	 */
	public static String format(float f, boolean group) {
		String str = "";
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
		format.setMaximumFractionDigits(2);
		format.setGroupingUsed(group);
		if (f > MIN_VALUE) {
			str = format.format(f).substring(1);
		} else if (f == MIN_VALUE || f == -MIN_VALUE) {
			str = FORMAT_MONEY_STR;
		} else {
			str = format.format(f).substring(0, 1) + format.format(f).substring(2);
		}
		return str;
	}

	/**
	 * Returned verbatim for zero input instead of formatting it.
	 */
	private static final String FORMAT_MONEY_STR = "0.00";

	private static final int MIN_VALUE = 0;
}
