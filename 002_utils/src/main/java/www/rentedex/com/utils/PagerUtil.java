/*
 * Builds paging controls for a server-rendered page as strings of HTML and inline JavaScript. Each
 * JavaScript generator emits one named function that works on the elements getHTML creates: the
 * inputs with ids pageno and pageSize and the span with id pageCount. actionUrl is pasted as a raw
 * JavaScript statement into every function that submits, so it must be valid script, such as a
 * form-submit call. getHTML appends getJS itself, so its output already carries the functions its
 * event handlers call.
 */
package www.rentedex.com.utils;

/**
 * 分页实现类，返回客户端分页脚本代码和首页、上一页、下一页、末页的页面代码，不负责向数据库检索数据。
 * 使用方法如下： 
 * 1.在需要放置脚本的地方用 out.println(PagerUtil.getJS(页面提交方法)); 该分页脚本可以打印在页面任意地方
 * 2.在需要放置分页内容的地方用 out.println(PagerUtil.getHTML(页面提交方法,当前页号,每页显示个数,总个数));
 */
public class PagerUtil {
	// 定义常量，每页显示个数
	public static final int Default_Page_Size = 20;

	/**
	 * 绑定回车键事件
	 * 
	 * @param actionUrl 要提交的url方法
	 * @return JS代码
	 */
	public static String enterSubmit(String actionUrl) {
		// Relies on the global event object; key code 13 is Enter, which runs actionUrl from
		// either input box.
		StringBuffer sbf = new StringBuffer();
		sbf.append("function enterSubmit(){").append("if (event.keyCode == 13 ){").append(actionUrl).append("}").append("}");
		return sbf.toString();
	}

	/**
	 * 每页条数输入框改变事件，检查输入合法性
	 * @return JS代码
	 */
	public static String pageSizeChange() {
		// Only validates and resets; it never submits. It first moves pageno back to 1 so a new
		// page size starts from the first page, and any value that is not a number, or lies
		// outside 1..500, is replaced by 100.
		StringBuffer sbf = new StringBuffer();
		sbf.append("function pageSizeChange(){").append("document.getElementById('pageno').value = 1;").append("var value = document.getElementById('pageSize').value;")
				.append("if(isNaN(value)){").append("alert('请输入1-500的整数');").append("document.getElementById('pageSize').value = 100;")
				.append("document.getElementById('pageSize').focus();").append("return;").append("}").append("var reg = /\\d+/;").append("if(reg.test(value)){")
				.append("if(parseInt(value) < 1 || parseInt(value) > 500){").append("alert('请输入1-500的整数');").append("document.getElementById('pageSize').value = 100;")
				.append("document.getElementById('pageSize').focus();").append("return;").append("}").append("}").append(" else {")
				.append("alert('请输入1-500的整数');").append("document.getElementById('pageSize').value = 100;").append("document.getElementById('pageSize').focus();")
				.append("return;").append("}").append("}");
		return sbf.toString();
	}

	/**
	 * 首页事件
	 * @param actionUrl  url
	 * @return  JS代码
	 */
	public static String firstPage(String actionUrl) {
		// Submits only when the current page is above 1, so clicking the first-page link while on
		// page 1 does nothing.
		StringBuffer sbf = new StringBuffer();
		sbf.append("function firstPage(){").append("var pageno = document.getElementById('pageno').value;")
				.append("if(parseInt(pageno) > 1){").append("document.getElementById('pageno').value = 1;")
				.append(actionUrl).append("}").append("}");
		return sbf.toString();
	}

	/**
	 * 上一页事件
	 * @param actionUrl  url
	 * @return  JS代码
	 */
	public static String prevPage(String actionUrl) {
		// Decrements pageno before running actionUrl, so the submitted form carries the target
		// page, not the current one.
		StringBuffer sbf = new StringBuffer();
		sbf.append("function prevPage(){").append("var pageno = document.getElementById('pageno').value;").append("if(parseInt(pageno) > 1){")
				.append("document.getElementById('pageno').value = parseInt(pageno) - 1;").append(actionUrl)
				.append("}").append("}");
		return sbf.toString();
	}

	/**
	 * 下一页事件
	 * @param actionUrl  url
	 * @return  JS代码
	 */
	public static String nextPage(String actionUrl) {
		// The page count is read from the span's text, which getHTML fills, so both must stay in
		// step.
		StringBuffer sbf = new StringBuffer();
		sbf.append("function nextPage(){").append("var pageno = document.getElementById('pageno').value;")
				.append("var pageCount = document.getElementById('pageCount').innerHTML;").append("if(parseInt(pageno) < parseInt(pageCount)){")
				.append("document.getElementById('pageno').value = parseInt(pageno) + 1;").append(actionUrl)
				.append("}").append("}");
		return sbf.toString();
	}

	/**
	 * 尾页事件
	 * @param actionUrl  url
	 * @return  JS代码
	 */
	public static String endPage(String actionUrl) {
		// Jumps by copying the page count text into pageno; it is guarded like nextPage, so
		// nothing happens on the last page.
		StringBuffer sbf = new StringBuffer();
		sbf.append("function endPage(){").append("var pageno = document.getElementById('pageno').value;")
				.append("var pageCount = document.getElementById('pageCount').innerHTML;").append("if(parseInt(pageno) < parseInt(pageCount)){")
				.append("document.getElementById('pageno').value = pageCount;").append(actionUrl).append("}").append("}");
		return sbf.toString();
	}

	/**
	 * 页码输入框改变事件，检查输入合法性
	 * @return JS代码
	 */
	public static String pagenoChange() {
		// Rejects numbers outside 1..pageCount and non-numeric input, each time resetting pageno
		// to 1 and refocusing the box, without submitting.
		StringBuffer sbf = new StringBuffer();
		sbf.append("function pagenoChange(){").append("var pageno = document.getElementById('pageno').value;")
				.append("var pageCount = document.getElementById('pageCount').innerHTML;")
				.append("var reg = /\\d+/;").append("if(reg.test(pageno)){").append("if(parseInt(pageno) < 1 || parseInt(pageno) > parseInt(pageCount)){")
				.append("alert('请输入1-' + pageCount + '之间的数字');").append("document.getElementById('pageno').value = 1;").append("document.getElementById('pageno').focus();")
				.append("return;").append("}").append("}").append(" else {").append("alert('请输入大于0的整数');").append("document.getElementById('pageno').value = 1;")
				.append("document.getElementById('pageno').focus();").append("return;").append("}").append("}");
		return sbf.toString();
	}

	/**
	 * 分页使用的 javaScript脚本
	 * @param actionUrl  要提交的url方法
	 * @return  分页使用的 javaScript脚本
	 */
	public static String getJS(String actionUrl) {
		// Concatenates all seven generated functions into a single script element, in the same
		// order they are defined here.
		StringBuffer sbf = new StringBuffer();
		sbf.append("<script type='text/javascript'>").append(enterSubmit(actionUrl)).append(pageSizeChange()).append(firstPage(actionUrl)).append(prevPage(actionUrl))
				.append(nextPage(actionUrl)).append(endPage(actionUrl)).append(pagenoChange()).append("</script>");
		return sbf.toString();
	}

	/**
	 * 获得客户端分页界面
	 * @param actionUrl  要提交的url方法
	 * @param pageno  页码
	 * @param pageSize  每页范围
	 * @param totalCount  总记录数
	 * @return  客户端分页界面代码
	 */
	public static String getHTML(String actionUrl, int pageno, int pageSize, long totalCount) {
		// Ceiling division with a floor of one page: 45 records at 20 per page give 45/20 + 1 = 3
		// pages, and 0 records still show 1 page.
		long pageCount = 1;
		if (totalCount > 0) {
			// A pageSize of 0 with records present makes this long remainder throw
			// ArithmeticException.
			if (totalCount % pageSize == 0) {
				pageCount = totalCount / pageSize;
			} else {
				pageCount = totalCount / pageSize + 1;
			}
		}
		StringBuffer sbf = new StringBuffer();
		// Links are styled as clickable only when they can act, first and previous when pageno is
		// above 1, next and last when pageno lies in 1..pageCount-1, but every onclick is attached
		// regardless and the script guards decide. maxLength 3 caps both inputs at three digits.
		sbf.append("<div id='pager' align='right'  style='font:13px; bottom:0; right:0; position:absolute;'>")
				.append("每页<input id='pageSize' name='pageSize' style='width: 30px;' onkeypress='enterSubmit()' onchange='pageSizeChange()' value='" + pageSize
						+ "' maxLength='3' />")
				.append("条/共<span id='totalCount' >" + totalCount + "</span>条记录 共<span id='pageCount'>" + pageCount + "</span>页")
				.append("<span>|</span>").append("<span id='firstPage'" + (pageno > 1 ? "style='color:#007cd2; cursor:pointer; text-decoration:none;'" : "") + "onclick='firstPage()'>首页</span>")
				.append("<span id='prevPage'" + (pageno > 1 ? "style='color:#007cd2; cursor:pointer; text-decoration:none;'" : "") + "onclick='prevPage()'>上一页</span>")
				.append("<span id='nextPage'" + ((pageno >= 1 && pageno < pageCount) ? "style='color:#007cd2; cursor:pointer; text-decoration:none;'" : "")
						+ "onclick='nextPage()'>下一页</span>")
				.append("<span id='endPage'" + ((pageno >= 1 && pageno < pageCount) ? "style='color:#007cd2; cursor:pointer; text-decoration:none;'" : "")
						+ "onclick='endPage()'>末页</span>").append("<span>|</span>")
				.append("第<input id='pageno' name='pageno' style='width: 30px;' onkeypress='enterSubmit()' onchange='pagenoChange()' value='" + pageno + "' maxLength='3'>页")
				.append("<input type='button' style='width: 30px;' value='go' onclick=" + actionUrl + ">").append("</div>").append(getJS(actionUrl));
		return sbf.toString();
	}
}
