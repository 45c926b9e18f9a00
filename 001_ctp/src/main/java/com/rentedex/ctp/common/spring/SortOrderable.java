/*
 * Contract for components that give an integer key; callers sort them ascending by it.
 */
package com.rentedex.ctp.common.spring;

/**
 * 可排序的组件，排序号小的在前
 */
public interface SortOrderable {

	int getSortOrder();
}
