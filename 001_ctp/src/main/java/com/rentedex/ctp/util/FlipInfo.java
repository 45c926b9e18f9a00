package com.rentedex.ctp.util;

/**
 * 分页信息
 */
public class FlipInfo {
}
