/*
 * Answers SMS availability from SystemConfig values. The config must be injected with
 * setSystemConfig before either method is called.
 */
package com.rentedex.v3x.mobile.message.manager;

import com.rentedex.ctp.common.config.SystemConfig;

import java.util.Arrays;

/**
 * 短信服务：配置项sms_enabled（true/false）与sms_accounts（可用短信的单位id，逗号分隔）
 */
public class MobileMessageManagerImpl implements MobileMessageManager {

	private SystemConfig systemConfig;

	public void setSystemConfig(SystemConfig systemConfig) {
		this.systemConfig = systemConfig;
	}

	@Override
	public boolean isCanUseSMS() {
		return "true".equals(systemConfig.get("sms_enabled"));
	}

	@Override
	public boolean isAccountOfCanUseSMS(Long accountId) {
		// Splits on commas with any surrounding whitespace, so "1, 2" matches account 2. A null id
		// gives false.
		return accountId != null && Arrays.asList(systemConfig.get("sms_accounts").split("\\s*,\\s*")).contains(accountId.toString());
	}
}
