/*
 * Produces the JavaScript that a login page embeds to read a hardware-key session id through an
 * ActiveX control. The script is emitted only when the "identification" plugin is installed and
 * the request's LoginDog browser flag is Boolean TRUE; otherwise an empty string is returned.
 */
package com.rentedex.ctp.login.activex;

import com.rentedex.ctp.common.SystemEnvironment;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.common.taglibs.functions.Functions;
import com.rentedex.ctp.login.LoginActiveX;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登录验证密码锁控件
 *
 */
public class IdentifyDogActiveX implements LoginActiveX {

    @Override
    public String getActiveX(HttpServletRequest request, HttpServletResponse response) throws BusinessException {
        boolean hasDogPlugIn = SystemEnvironment.hasPlugin("identification");
        Object loginDog = Functions.getBrowserFlag("LoginDog", request);
        StringBuilder loadActiveX = new StringBuilder();
        // Scheme, host and port are written into the script as quoted literals for the control's
        // session-id call.
        String protocol = request.getScheme();// http or https
        String host = request.getServerName();
        Integer port = request.getServerPort();
        if (hasDogPlugIn && Boolean.TRUE.equals(loginDog)) {
            loadActiveX.append("try{\n");
            loadActiveX.append("var usbKeyObject = new ActiveXObject(\"A8identifyDog.A8Identify\");\n");
            loadActiveX.append("if(usbKeyObject){\n");
            loadActiveX.append("    var sessionId = usbKeyObject.getDogSeesionID(\"" + protocol + "\", \"" + host + "\" , \"" + port + "\");\n");
            loadActiveX.append("    if(sessionId){\n");
            // Replies containing "Err" or "ERR" count as failures and add nothing. On success a
            // hidden dogSessionId field is appended to #login_form so it is posted with the login.
            // The surrounding try/catch makes a missing control or any script error silent.
            loadActiveX.append("        if(sessionId.indexOf(\"Err\") == -1 && sessionId.indexOf(\"ERR\") == -1){\n");
            loadActiveX.append("            var obj =  $(\"<input type='hidden' id='dogSessionId' name='dogSessionId' value='\"+sessionId+\"'>\");\n");
            loadActiveX.append("            $(\"#login_form\").append(obj);\n");
            loadActiveX.append("        }\n");
            loadActiveX.append("    }\n");
            loadActiveX.append("}\n");
            loadActiveX.append("}catch(e){}\n");
        }
        return loadActiveX.toString();
    }

}
