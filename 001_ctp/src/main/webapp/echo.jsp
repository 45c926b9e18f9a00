<%@ page contentType="text/plain; charset=UTF-8" %><%-- 回显参数name，用于检查参数编码 --%><%= request.getParameter("name") %>
