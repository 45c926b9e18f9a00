/*
 * Deletes one form master row through plain JDBC, using a connection from the dataSource bean. The
 * row must match both id and form_id; a mismatched pair deletes nothing and raises no error.
 */
package com.rentedex.ctp.form.service;

import com.rentedex.ctp.common.AppContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * 表单数据服务
 */
public class FormService {

	/**
	 * 删除表单的一条主表数据
	 * @param masterId 表单数据id
	 * @param formId 表单id
	 */
	public static void deleteFormData(long masterId, long formId) throws SQLException {
		DataSource dataSource = (DataSource) AppContext.getBean("dataSource");
		try (Connection conn = dataSource.getConnection();
				PreparedStatement ps = conn.prepareStatement("delete from form_master_data where id = ? and form_id = ?")) {
			ps.setLong(1, masterId);
			ps.setLong(2, formId);
			ps.executeUpdate();
		}
	}
}
