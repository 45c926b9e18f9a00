/*
 * Holds per-browser feature switches. Each constant stores one value per browser column, and
 * getFlag picks the column for the browser detected from a request or carried by a user. Values
 * are typed Object and every shown row uses Booleans, so callers cast the result. A browser that
 * is unrecognised or missing falls back to the IE column.
 */
package com.rentedex.ctp.common.flag;

import com.rentedex.ctp.common.authenticate.domain.User;

import java.util.EnumMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public enum BrowserFlag {
    // 取值顺序：IE, IE10, IE11, FireFox, iPad, Chrome, Safari, Opera
    A8Allow                (true , true  , true,  true , true , true, true,  false),
    A8Allow4Admin          (true , true  , true,  false, false, false, false, false),
    //登陆加密狗
    LoginDog               (true , true  , true,  false, false, false, false, false),
    //控制登陆页面的提示，是否弹出打开窗口
    LoginOpenWindow        (true , true  , false, false, false, false, false, false),
    CloseWindowLogout      (true , true  , true,  true , false, true , true , true),
    SelectPeople           (true , true  , true,  true , false, true , true , false),
    OpenWindow             (true , true  , true,  true , false, false, false, false),
    HtmlEditer             (true , true  , true,  true , false, true , true , false),
    HideOperation          (true , true  , true,  true , false, true , true , false),
    HideBrowsers           (true , true  , true,  false, false, false, false, false),
    HideMenu               (true , true  , true,  true , false, true , true , false),
    PageBreak              (true , true  , true,  true , false, true , true , false),
    Office                 (true , true  , true,  false, false, false, false, false),
    selectPeopleShowType   (true , true  , true,  true , false, true,  true, false),
    OpenDivWindow          (true , true  , true,  true , false, true,  true, false),
    // 控制某些页面是否显示操作
    HideButtons            (true , true  , true,  true , false, false, false, false),
    selectDivType          (true , true  , true,  true , false, true , true , false),
    WorkFlowEdit           (true , true  , true,  false, false, false, false, false),
    OnDbClick              (true , true  , true,  true,  false, true,  true, true),
    OnlyIe                 (true , true  , true,  false, false, false, false, false),
    OnlyIpad               (false, false , false, false, true,  false, false, false),
    ImEncoding             (true , true  , true,  false, false, true,  true, false),
    XUA                    (false, true  , true,  false, false, false, false, false),
    ;
    
    /**
     * Filled once per constant by the constructor. IE9 has no argument of its own and reuses the
     * IE value.
     */
    private Map<BrowserEnum, Object> flags = new EnumMap<BrowserEnum, Object>(BrowserEnum.class);
    
    BrowserFlag(Object IE, Object IE10, Object IE11, Object FireFox, Object iPad, Object Chrome, Object Safari, Object Opera){
        flags.put(BrowserEnum.IE, IE);
        // IE9 沿用 IE 的取值
        flags.put(BrowserEnum.IE9, IE);
        flags.put(BrowserEnum.IE10, IE10);
        flags.put(BrowserEnum.IE11, IE11);
        flags.put(BrowserEnum.FireFox, FireFox);    
        flags.put(BrowserEnum.iPad, iPad);
        flags.put(BrowserEnum.Chrome, Chrome);
        flags.put(BrowserEnum.Safari, Safari);
        flags.put(BrowserEnum.Opera, Opera);

    }
    
    private Object getFlag(BrowserEnum b){
        // A null browser is read as IE; BrowserEnum.valueOf returns null for unknown agents. For
        // example, an unknown agent asking for OpenWindow gets the IE value, true.
        b = b == null ? BrowserEnum.IE : b;
        return flags.get(b);
    }

    public Object getFlag(User user) {
        // Uses the browser held on the user object; if that is null, the IE column applies.
        return getFlag(user.getBrowser());
    }
    
    public Object getFlag(HttpServletRequest request) {
        // Detection parses the User-Agent header again on every call, because nothing is cached
        // here.
        BrowserEnum currentBrowser = BrowserEnum.valueOf(request);
        
        return getFlag(currentBrowser);
    }
    
}
