package com.rentedex.ctp.util.cache;

import com.rentedex.ctp.common.timer.TimerHolder;
import com.rentedex.ctp.util.LimitedMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据Cache。
 *
 * @param <T>
 *            缓存的对象
 */
public class DataCache<T> {
    private static final Log log = LogFactory.getLog(DataCache.class);
    /**
     * 数据对象缓存
     */
    private LimitedMap<Long, T, Long> dataMap;

    /**
     * 点击更新接口
     */
    private UpdateClickManager updateClickManager;
    /**
     * 点击信息缓存，ID主键。
     */
    private Map<Long, ClickCache> clickCacheMap;

    /**
     * 更新到缓存的次数
     */
    private int cacheTimes;

    /**
     * 如果多长时间有点但没达到cacheTimes就更新到缓存。
     */
    private int updateMins;

    /**
     * 点击数据并进行必要的缓存处理。
     *
     * @param dataId
     *            数据id
     * @param detail
     *            点击信息。
     */
    public void click(long dataId, ClickDetail detail) {
        // Ids with no ClickCache, which only save() creates, are ignored and their clicks are not
        // counted.
        ClickCache cc = clickCacheMap.get(dataId);
        if (cc == null) {
            return;
        }

        cc.click(detail);

        if (cc.getClickNum() >= cacheTimes) {
            // 达到需更新到缓存的次数。
            // updateClick clears clickNum after the flush.
            updateClick(cc);
        }
    }

    /**
     * 定时检查是否有需要超时更新的。
     */
    public void check4Update() {
        Collection<ClickCache> ccs = clickCacheMap.values();
        for (ClickCache cc: ccs) {
            // Skip when nothing is pending, or when fewer than cacheTimes clicks are pending and
            // the last click is newer than updateMins minutes (30 gives 1,800,000 ms).
            if ((cc.getClickNum() == 0) || ((cc.getClickNum() < cacheTimes)
                    &&
                    ((System.currentTimeMillis() - cc.getClickTime().getTime()) < (updateMins * 60 *1000)))) {
                continue;
            }
            updateClick(cc);
        }
    }

    public void updateAll() {
        Collection<ClickCache> ccs = clickCacheMap.values();
        for (ClickCache cc: ccs) {
            // Flushes every record with pending clicks, regardless of age.
            if (cc.getClickNum() == 0) {
                continue;
            }
            updateClick(cc);
        }
    }

    private void updateClick(ClickCache cc) {
        if (cc.getClickNum() == 0) {
            return;
        }
        // Sends the running total and drains the detail list, then clears the pending count, so
        // the same clicks are not sent twice.
        updateClickManager.updateClick(cc.getDataId(), cc.getClickTotal(), cc.getClickDetails());
        cc.setClickNum(0);
    }

    /**
     * 构造函数。
     *
     * @param dataCount
     *            缓存对象个数。
     * @param cacheTimes
     *            点击更新到缓存的次数。
     * @param updateMins
     *            多长时间有点但没达到cacheTimes就更新到缓存。
     */
    public DataCache(UpdateClickManager updateClickManager, int dataCount, LimitedMap<Long, T, Long> dataMap, int cacheTimes, int updateMins) {
        this.updateClickManager = updateClickManager;
        // A null dataMap builds a new LimitedMap given dataCount.
        if (dataMap != null) {
            this.dataMap = dataMap;
        } else {
            this.dataMap = new LimitedMap<Long, T, Long>(dataCount, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null);
        }
        // The timer thread iterates this map while callers save and remove records.
        this.clickCacheMap = new ConcurrentHashMap<Long, ClickCache>();
        this.cacheTimes = cacheTimes;
        this.updateMins = updateMins;

        // Must run after updateMins is assigned, since the timer interval is read from it.
        startTimer();
    }

    /**
     * 构造函数。点击更新到缓存的次数为30次，updateMins为30分钟，缓存的对象个数10个。
     */
    public DataCache(UpdateClickManager updateClickManager) {
        this(updateClickManager, 10, null, 30, 30);
    }

    private void startTimer() {
        // The interval is computed in long milliseconds; a later setUpdateMins changes the check
        // threshold but not this interval.
        TimerHolder.newTimer(new UpdateClickTask(this), 1000L, 60*1000L*updateMins);
    }

    /**
     * 返回给定ID的对象数据。
     */
    public final T get(long dataId) {
        return this.dataMap.get(dataId);
    }

    /**
     * 保存数据对象到缓存。
     *
     * @param dataId
     *            数据ID。
     * @param data
     *            数据对象。
     * @param timeMillis
     *            存储时效时间戳。 返回被移除元素。
     */
    public final Long save(long dataId, T data, long timeMillis, int clickTotal) {
        Long ret = this.dataMap.add(dataId, data, timeMillis);
        if (ret != null) {
            // A ClickCache exists only when add returns a non-null id; put replaces any earlier
            // one for dataId.
            ClickCache cc = new ClickCache(dataId, clickTotal);
            this.clickCacheMap.put(dataId, cc);

            if (ret.equals(dataId)) {
                // 如果所添加的对象被移除时，照常进来。
            } else {
                // Flush the displaced id's pending clicks before its record is removed.
                this.updateClick(this.clickCacheMap.get(ret));
                this.clickCacheMap.remove(ret);
            }
        }

        return ret;
    }

    public void remove(long dataId) {
        // Pending clicks for dataId are dropped without being passed to updateClickManager.
        this.dataMap.remove(dataId);
        this.clickCacheMap.remove(dataId);
    }

    public final int getClickTotal(long dataId) {
        ClickCache cc = clickCacheMap.get(dataId);
        if (cc == null) {
            // Unknown ids report 0.
            return 0;
        }

        return cc.getClickTotal();
    }

    public final ClickCache getClickCache(long dataId) {
        return clickCacheMap.get(dataId);
    }

    /**
     * @return the cacheTimes
     */
    public int getCacheTimes() {
        return cacheTimes;
    }

    /**
     * @param cacheTimes the cacheTimes to set
     */
    public void setCacheTimes(int cacheTimes) {
        this.cacheTimes = cacheTimes;
    }

    /**
     * @return the clickCacheMap
     */
    public Map<Long, ClickCache> getClickCacheMap() {
        return clickCacheMap;
    }

    /**
     * @param clickCacheMap the clickCacheMap to set
     */
    public void setClickCacheMap(Map<Long, ClickCache> clickCacheMap) {
        this.clickCacheMap = clickCacheMap;
    }

    /**
     * @return the dataMap
     */
    public LimitedMap<Long, T, Long> getDataMap() {
        return dataMap;
    }

    /**
     * @param dataMap the dataMap to set
     */
    public void setDataMap(LimitedMap<Long, T, Long> dataMap) {
        this.dataMap = dataMap;
    }

    /**
     * @return the updateClickManager
     */
    public UpdateClickManager getUpdateClickManager() {
        return updateClickManager;
    }

    /**
     * @param updateClickManager the updateClickManager to set
     */
    public void setUpdateClickManager(UpdateClickManager updateClickManager) {
        this.updateClickManager = updateClickManager;
    }

    /**
     * @return the updateMins
     */
    public int getUpdateMins() {
        return updateMins;
    }

    /**
     * @param updateMins the updateMins to set
     */
    public void setUpdateMins(int updateMins) {
        this.updateMins = updateMins;
    }
}
