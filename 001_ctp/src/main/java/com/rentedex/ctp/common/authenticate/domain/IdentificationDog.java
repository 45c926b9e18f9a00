/*
 * JPA entity for table identification_dog, keyed by the encoded dog id and read through
 * IdentificationDogManager.getDogByEncodeId; its flags are plain stored booleans.
 */
package com.rentedex.ctp.common.authenticate.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 身份验证狗（USB硬件锁，identification_dog）
 */
@Entity
@Table(name = "identification_dog")
public class IdentificationDog {

	/** 加密后的狗id */
	@Id
	private String encodeId;
	private boolean enabled;
	/** 共享狗：不绑定用户 */
	private boolean genericDog;
	/** 登录时须校验用户名和密码 */
	private boolean needCheckUsername;

	public String getEncodeId() {
		return encodeId;
	}

	public void setEncodeId(String encodeId) {
		this.encodeId = encodeId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isGenericDog() {
		return genericDog;
	}

	public void setGenericDog(boolean genericDog) {
		this.genericDog = genericDog;
	}

	public boolean isNeedCheckUsername() {
		return needCheckUsername;
	}

	public void setNeedCheckUsername(boolean needCheckUsername) {
		this.needCheckUsername = needCheckUsername;
	}
}
