-- 可登录的人员：系统管理员system（密码system），单位1的普通人员zhangsan（密码123456）
insert into org_member (id, loginName, password, orgAccountId, role, mustUseDog, dogAccessMobile) values (next value for hibernate_sequence, 'system', 'system', 1, 'systemAdmin', false, false)
insert into org_member (id, loginName, password, orgAccountId, role, mustUseDog, dogAccessMobile) values (next value for hibernate_sequence, 'zhangsan', '123456', 1, null, false, false)
