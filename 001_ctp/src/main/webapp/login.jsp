<%@ page contentType="text/html; charset=UTF-8" import="com.rentedex.ctp.common.AppContext,com.rentedex.ctp.login.LoginActiveX,com.rentedex.ctp.login.LoginControl" %>
<%-- 登录页：用户名、密码、验证码，以及登录扩展的控件脚本 --%>
<html>
<head><title>登录</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/webjars/jquery/1.12.4/jquery.min.js"></script>
</head>
<body>
<form id="login_form" name="login_form" method="post" action="<%= request.getContextPath() %>/login">
    用户名 <input type="text" name="login_username"/><br/>
    密码 <input type="password" name="login_password"/><br/>
    验证码 <input type="text" name="login.VerifyCode"/> <img src="<%= request.getContextPath() %>/verifyCodeImage.jpg"/><br/>
    <input type="submit" value="登录"/>
</form>
<script type="text/javascript">
<% for (LoginActiveX activeX : ((LoginControl) AppContext.getBean("loginControl")).getLoginActiveXes().values()) { %><%= activeX.getActiveX(request, response) %><% } %>
</script>
</body>
</html>
