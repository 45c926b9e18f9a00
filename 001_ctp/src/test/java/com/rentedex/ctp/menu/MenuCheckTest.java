/*
 * Saves one member of account 6701 for each admin role and one with no role. It then asks each
 * menu check about all five members and one extra case, and compares the answers as a string of 1s
 * and 0s.
 */
package com.rentedex.ctp.menu;

import static com.rentedex.ctp.login.LoginPluginsTest.member;
import static org.junit.Assert.assertEquals;

import com.rentedex.ctp.login.LoginPluginsTest;
import com.rentedex.ctp.menu.check.*;
import com.rentedex.ctp.organization.bo.V3xOrgMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** 菜单显示检查：按数据库中人员的角色 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:testContext.xml")
public class MenuCheckTest {

	@Test
	public void menusFollowMemberRoles() {
		String[] roles = { "accountAdmin", "auditAdmin", "groupAdmin", "systemAdmin", null };
		V3xOrgMember[] members = new V3xOrgMember[roles.length];
		for (int i = 0; i < roles.length; i++) {
			members[i] = member("i6menu" + i, 6701L, roles[i]);
		}
		LoginPluginsTest.save((Object[]) members);
		MenuCheck[] checks = { new AccountAdminMenuCheck(), new AuditAdminMenuCheck(), new GroupAdminMenuCheck(), new SystemAdminMenuCheck(),
				new UserMenuCheck(), new MenuForAllUsersChecker() };
		// 各列：五种角色的人员，最后一列为另一单位的单位管理员或不存在的人员
		String[] want = { "100000", "010000", "001000", "000100", "000011", "111111" };
		for (int c = 0; c < checks.length; c++) {
			StringBuilder shown = new StringBuilder();
			for (V3xOrgMember m : members) {
				shown.append(checks[c].check(m.getId(), 6701L) ? 1 : 0);
			}
			// For example, AccountAdminMenuCheck gives 100000, refusing its own admin for account
			// 6702, while UserMenuCheck gives 000011, passing the roleless member and id -6701;
			// MenuForAllUsersChecker passes all six.
			shown.append(checks[c].check(c == 0 ? members[0].getId() : -6701L, 6702L) ? 1 : 0);
			assertEquals(checks[c].getClass().getSimpleName(), want[c], shown.toString());
		}
	}
}
