/*
 * Mapped superclass that gives entities a generated Long id; a null id marks an object not yet
 * saved, which MainbodyManagerImpl relies on before inserting.
 */
package com.rentedex.ctp.common.po;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 持久化对象基类，主键id
 */
@MappedSuperclass
public class BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
