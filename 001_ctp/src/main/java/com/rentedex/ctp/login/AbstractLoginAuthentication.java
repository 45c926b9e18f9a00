/*
 * Base for login authentications that adds a settable sort order through SortOrderable;
 * authenticate is left to subclasses.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.spring.SortOrderable;

public abstract  class AbstractLoginAuthentication implements LoginAuthentication,SortOrderable{
	private int sortOrder;
	
	@Override
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
