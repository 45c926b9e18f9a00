/*
 * Holds settings that vary by product edition. Each constant stores one value per edition, and
 * getFlag returns the value for the edition read once when the class loads. Values are Object:
 * most rows hold Booleans, but the suffix rows and frontPage_showMenu hold Strings, so callers
 * must cast to the row's type.
 */
package com.rentedex.ctp.common.flag;

import com.rentedex.ctp.common.constants.ProductEditionEnum;

import java.util.EnumMap;
import java.util.Map;

public enum SysFlag {
	
	/**
	 * Arguments follow the constructor order: a6s, a6, enterprise, entgroup, government,
	 * governmentgroup, ufidanc, cwork. So sys_isGroupVer is true only for entgroup,
	 * governmentgroup and ufidanc.
	 */
	sys_isGroupVer         (false, false ,false,  true,  false, true,  true,  false),
	sys_isEnterpriseVer    (false, false , true,  false, false, false, false, false),
	sys_isGovVer           (false, false ,false,  false, true,  true,  false, false),
	sys_isA6Ver            (true,  true  ,false,  false, false, false, false, false),
	/**
	 * A String row: government and governmentgroup get ".GOV", and every other edition gets the
	 * empty string.
	 */
	EditionSuffix          ("","","","",".GOV",".GOV","",""),
	JsEditionSuffix        ("","","","","_GOV","_GOV","",""),
	SkinSuffix             ("","","","","4GOV","4GOV","4NC",""),
	NCSuffix               ("","","","","","",".NC",""),
	
	selectPeople_showAccounts(false,false,false,true,false,true,true,false),
	frontPage_showGroupShortName(false,false,false,true,false,true,true,false),
	frontPage_showGroupSpace(false,false,false,true,false,true,true,false),
	frontPage_showMultiWorkAccount(false,false,false,true,false,true,true,false),
	frontPage_online_showAccountSwitch(false,false,false,true,false,true,true,false),
	/**
	 * For example, government yields "GOV" and governmentgroup yields "GOVGROUP".
	 */
	frontPage_showMenu("ENT","ENT","ENT","GROUP","GOV","GOVGROUP","GROUP","ENT"),
	frontPage_isNeedGetSymbolFromGroup(false,false,false,true,false,true,true,false),
	col_showOtherAccountTemplate(false,false,false,true,false,true,true,false),
	col_canFavorite(false,false,true,true,true,true,true,false),
	doc_showGroupLib(false,false,false,true,false,true,true,false),
	doc_showRssTag(true,true,true,false,false,true,false,true),
	doc_integration(false,false,true,true,false,false,true,false),
	bul_showOtherAccountBulletin(false,false,false,true,false,true,true,false),
	news_showOtherAccountNews(false,false,false,true,false,true,true,false),
	bbs_showOtherAccountBbs(false,false,false,true,false,true,true,false),
	inquiry_showOtherAccountInquiry(false,false,false,true,false,true,true,false),
	org_showGroupLevelMap(false,false,false,true,false,true,true,false),
	org_showAddBmPost(false,false,false,true,false,true,true,false),
	org_showGroupAccountPage(false,false,false,true,false,true,true,false),
	org_showGroupAccountAssign(false,false,false,true,false,true,true,false),
	org_showAutoSynchron(false,false,false,true,false,true,true,false),
	org_has_systemAdmin(false,false,true,true,true,true,true,false),
	org_has_groupAdmin(false,false,false,true,false,true,true,false),	
	org_has_auditAdmin(false,false,true,true,true,true,true,false),
	edoc_showImportEdocForm(false,false,false,true,false,true,true,false),
	form_showAccount(false,false,false,true,false,true,true,true),
	worktime_groupWorkTimeSync(false,false,false,true,false,true,true,false),
	
	is_allow_m1(true,true,true,true,true,false,false,false),
	is_gov_only(false,false,false,false,true,true,false,false);
	
    private Map<ProductEditionEnum, Object> flags = new EnumMap<ProductEditionEnum, Object>(ProductEditionEnum.class);
    /**
     * Shared by all constants. Only the static block below assigns it, so the edition stays fixed
     * for as long as the class is loaded.
     */
    private static ProductEditionEnum currentProductEdition = null;
    
    static {
        // Enum constants are built before this block runs. That order is harmless because the
        // constructors only fill their own maps and never read the edition.
        currentProductEdition = ProductEditionEnum.getCurrentProductEditionEnum();
    }
    
    SysFlag(Object a6sFlag, Object a6Flag, Object enterpriseFlag, Object entgroupFlag, Object governmentFlag, Object governmentgroupFlag, Object ufidancFlag, Object cworkFlag){
    	flags.put(ProductEditionEnum.a6s, a6sFlag);
        flags.put(ProductEditionEnum.a6, a6Flag);
        flags.put(ProductEditionEnum.enterprise, enterpriseFlag);
        flags.put(ProductEditionEnum.entgroup, entgroupFlag);
        flags.put(ProductEditionEnum.government, governmentFlag);
        flags.put(ProductEditionEnum.governmentgroup, governmentgroupFlag);
        flags.put(ProductEditionEnum.ufidanc, ufidancFlag);
        flags.put(ProductEditionEnum.cwork, cworkFlag);
    }
    
    public Object getFlag(){
        // If the edition is null, EnumMap.get returns null, so every flag reads as null rather
        // than throwing.
        return flags.get(currentProductEdition);
    }
    
    
    public static void checkCurrentProductEdition(){
    }
}
