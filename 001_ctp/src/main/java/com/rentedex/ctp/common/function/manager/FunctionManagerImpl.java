/*
 * Stores the function and category lists passed to init and returns them from its getters.
 */
package com.rentedex.ctp.common.function.manager;

import com.rentedex.ctp.common.function.CtpFunction;
import com.rentedex.ctp.common.function.CtpFunctionCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能管理：保存登记的功能及分类
 */
public class FunctionManagerImpl implements FunctionManager {

	/**
	 * Empty until init runs, so before then the getters return empty lists rather than null.
	 */
	private List<CtpFunction> functions = new ArrayList<CtpFunction>();
	private List<CtpFunctionCategory> categories = new ArrayList<CtpFunctionCategory>();

	@Override
	public void init(List<CtpFunction> functions, List<CtpFunctionCategory> categories) {
		// The caller's lists are kept as given, not copied, so later changes to them show through
		// the getters.
		this.functions = functions;
		this.categories = categories;
	}

	public List<CtpFunction> getFunctions() {
		return functions;
	}

	public List<CtpFunctionCategory> getCategories() {
		return categories;
	}
}
