package com.rentedex.ctp.util.cache;

import java.util.Collection;

/**
 * 点击更新接口
 *
 */
public interface UpdateClickManager {
    /**
     * 点击更新。
     *
     * @param dataId
     *            数据id
     * @param total
     *            总点击次数。
     * @param detail
     *            点击明细。
     */
    void updateClick(long dataId, int total, Collection<ClickDetail> detail);

}
