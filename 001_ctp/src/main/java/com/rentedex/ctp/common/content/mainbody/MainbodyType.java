/*
 * Lists the supported content formats, each with a numeric key, a label resource key and an icon
 * HTML snippet. Lookups go from a stored key or a displayed label back to the constant and throw
 * IllegalArgumentException when nothing matches.
 */
package com.rentedex.ctp.common.content.mainbody;

import com.rentedex.ctp.common.code.EnumsCode;
import com.rentedex.ctp.common.code.KeyEnum;
import com.rentedex.ctp.common.i18n.ResourceUtil;

/**
 * <p>Title       : 正文类型Enum</p>
 * <p>Description : 正式正文类型Enum</p>
 */
public enum MainbodyType implements  KeyEnum,EnumsCode{

	HTML(10,"common.body.type.html.label","<span class=\"ico16 html_16\"></span>"),
	FORM(20,"表单格式正文", "<span class=\"ico16 form_text_16\"></span>"),
	TXT(30,"text正文","<span class=\"ico16 txt_16\"></span>"),
	//20 已经该用于 表单格式正文，所以不可在使用20
	OfficeWord(41, "common.body.type.officeword.label", "<span class=\"ico16 doc_16\"></span>"),
	OfficeExcel(42, "common.body.type.officeexcel.label","<span class=\"ico16 xls_16\"></span>"),
	WpsWord(43, "common.body.type.wpsword.label", "<span class=\"ico16 wps_16\"></span>"),
	WpsExcel(44, "common.body.type.wpsexcel.label", "<span class=\"ico16 xls2_16\"></span>"),
	Pdf(45, "common_body_type_pdf_label", "<span class=\"ico16 pdf_16\"></span>");
	
	private int key;
	private String text;
	private String icon;
	
	private MainbodyType(int i, String s, String icon) {
		this.key = i;
		this.text = s;
		this.icon = icon;
	}
	/**
	 * 获取Key
	 * @return
	 */
	public int getKey() {
		return key;
	}

	@Override
	public String getValue() {
		// Exposes the key as a string; for example OfficeWord gives "41".
		return String.valueOf(key);
	}

	/**
	 * 获取显示文字
	 */
	public String getText() {
		// Resolves the label through ResourceUtil on every call, so the value returned can differ
		// from the stored text.
		return ResourceUtil.getString(text);
	}

	/**
	 * 获取前端Icon
	 * @return
	 */
	public String getIcon() {
		return icon;
	}
	
	/**
	 * 根据key值获取enum值<br>
	 * <i>若enum未定义抛错误</i>
	 * @param key
	 * @return
	 */
	public static MainbodyType getEnumByKey(int key){
		for(MainbodyType e:MainbodyType.values()){
			// Linear scan over all eight constants; keys are unique, so the first match is the
			// only one, and a key such as 40 falls through to the exception.
			if(e.getKey() == key){
				return e;
			}
		}
		throw new IllegalArgumentException("未定义的枚举类型!key=" + key);
	}
	/**
	 * 根据正文名称获取enum值<br>
	 * <i>若enum未定义抛错误</i>
	 * @param text
	 * @return
	 */
	public static MainbodyType getEnumByText(String text){
		for(MainbodyType e:MainbodyType.values()){
			// Matches the resolved label, not the stored resource key, so text must be passed in
			// the form getText returns it.
			if(e.getText().equals(text)){
				return e;
			}
		}
		throw new IllegalArgumentException("未定义的枚举类型!text=" + text);
	}
}
