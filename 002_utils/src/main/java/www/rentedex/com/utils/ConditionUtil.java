package www.rentedex.com.utils;

import java.util.ArrayList;

/**
 * 条件工具类（查询相关的条件工具类）
 */
public class ConditionUtil {

	/**
	 * 等于
	 */
	public final static String OPRATOR_EQUAL = "=";

	/**
	 * 大于
	 */
	public final static String OPRATOR_GREATER = ">";

	/**
	 * 大于等于
	 */
	public final static String OPRATOR_GREATER_EQUAL = ">=";

	/**
	 * 小于
	 */
	public final static String OPRATOR_LESS = "<";

	/**
	 * 小于等于
	 */
	public final static String OPRATOR_LESS_EQUAL = "<=";

	/**
	 * 不等于
	 */
	public final static String OPRATOR_NOT_EQUAL = "<>";

	/**
	 * like
	 */
	public final static String OPRATOR_LIKE = "like";

	/**
	 * 包含
	 */
	public final static String OPREATOR_IN = "in";

	/**
	 * and关联
	 */
	public final static String AND_LINK = " and ";

	/**
	 * or关联
	 */
	public final static String OR_LINK = " or ";

	/**
	 * 字段名
	 */
	private String fieldName;

	/**
	 * 值
	 */
	private String value;

	/**
	 * 值2（区间比较用）
	 */
	private String valueEx;

	/**
	 * 操作符
	 */
	private String operator;

	/**
	 * 构造函数
	 * @param fieldName 字段
	 * @param operator 操作符
	 * @param value 值
	 */
	public ConditionUtil(String fieldName, String operator, String value) {
		this.fieldName = fieldName;
		this.operator = operator;
		this.value = value;
		if (operator.equals(OPRATOR_LIKE)) {
			this.value = "'%" + value.replace("'", "''") + "%'";
		}
	}

	/**
	 * 构造函数
	 * @param fieldName 字段
	 * @param operator 操作符
	 * @param value 值
	 * @param valueEx 值2
	 */
	public ConditionUtil(String fieldName, String operator, String value, String valueEx) {
		this.fieldName = fieldName;
		this.operator = operator;
		this.value = value;
		this.valueEx = valueEx;
	}

	/**
	 * 将条件转换成sql
	 * @return sql
	 */
	public String toSqlString() {
		return toSql(this.fieldName, this.value, this.operator, "");
	}

	/**
	 * 将条件转换成And的sql
	 * @return sql
	 */
	public String toAndSqlString() {
		return toSql(this.fieldName, this.value, this.valueEx, this.operator, AND_LINK);
	}

	/**
	 * 将条件转换成Or的sql
	 * @return sql
	 */
	public String toOrSqlString() {
		return toSql(this.fieldName, this.value, this.operator, OR_LINK);
	}

	/**
	 * 将条件字段与值转成sql条件
	 * @param fieldName 字段
	 * @param value 值
	 * @param opt 操作符
	 * @param link 关联符
	 * @return sql
	 */
	private String toSql(String fieldName, String value, String opt, String link) {
		return link + " " + fieldName + " " + opt + " " + value + " ";
	}

	/**
	 * 将条件字段与值转成sql条件（值2不为空时转成区间比较）
	 * @param fieldName 字段
	 * @param value 值
	 * @param valueEx 值2
	 * @param opt 操作符
	 * @param link 关联符
	 * @return sql
	 */
	private String toSql(String fieldName, String value, String valueEx, String opt, String link) {
		if (StringUtil.isEmpty(valueEx)) {
			return toSql(fieldName, value, opt, link);
		}
		return toSqlBinary(fieldName, value, valueEx, true, true, link);
	}

	/**
	 * 字段与起始值、结束值的区间比较变成sql
	 * @param fieldName 字段名
	 * @param beginValue 起始值
	 * @param endValue 结束值
	 * @param firstCompare 是否判断字段在起始值和结束值之间
	 * @param equalInclue 是否包含相等
	 * @param link 关联符
	 * @return sql
	 */
	private String toSqlBinary(String fieldName, String beginValue, String endValue, boolean firstCompare, boolean equalInclue, String link) {
		String res = "";
		String optA = equalInclue ? OPRATOR_LESS_EQUAL : OPRATOR_LESS;
		String optB = equalInclue ? OPRATOR_GREATER_EQUAL : OPRATOR_GREATER;
		String newFieldName = " date(" + fieldName + ") ";
		if (firstCompare) {
			// 输入的时间在相应起始时间和结束时间之间
			res = "(" + beginValue + optA + fieldName + link + newFieldName + optA + endValue + ")";
		} else {
			// 相应起始时间和结束时间在输入的时间之间
			res = "(" + fieldName + optA + beginValue + link + newFieldName + optB + endValue + ")";
		}
		return link + " " + res;
	}

	/**
	 * 多条件组合成sql（转成And）
	 * @param conditions 条件列表
	 * @return sql
	 */
	public static String multipleCondition2AndSql(ArrayList<ConditionUtil> conditions) {
		return multipleConditions(conditions, true);
	}

	/**
	 * 多条件组合成sql（转成Or）
	 * @param conditions 条件列表
	 * @return sql
	 */
	public static String multipleCondition2OrSql(ArrayList<ConditionUtil> conditions) {
		return multipleConditions(conditions, false);
	}

	/**
	 * 将多条件转成sql
	 * @param conditions 条件列表
	 * @param useAnd 是否使用And
	 * @return sql
	 */
	private static String multipleConditions(ArrayList<ConditionUtil> conditions, boolean useAnd) {
		String res = "";
		if (conditions != null && conditions.size() > 0) {
			StringBuilder sb = new StringBuilder();
			ConditionUtil condition = null;
			for (int i = 0; i < conditions.size(); i++) {
				condition = conditions.get(i);
				if (condition != null) {
					sb.append(useAnd ? condition.toAndSqlString() : condition.toOrSqlString());
				}
			}
			res = sb.toString();
		}
		return res;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValueEx() {
		return valueEx;
	}

	public void setValueEx(String valueEx) {
		this.valueEx = valueEx;
	}
}
