/*
 * Per-record click counter shared between callers that register clicks and a flusher that reports
 * them. click appends a detail and bumps both the pending count and the running total under mutex.
 * getClickDetails drains the detail list under the same lock, so each detail is handed out once,
 * while getClickDetailsNoClear only copies it. The flusher in DataCache resets the pending count
 * with setClickNum(0) after draining.
 */
package com.rentedex.ctp.util.cache;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 点击cache
 *
 *
 */
public class ClickCache {

    /**
     * 数据id
     */
    private long dataId;

    /**
     * 自上次更新以来的点击次数
     */
    private int clickNum;
    /**
     * 点击总数
     */
    private int clickTotal;

    /**
     *最后点击时间，用于超时更新。
     */
    private Timestamp clickTime;

    /**
     * 点击明细
     */

    private List<ClickDetail> details = new ArrayList<ClickDetail>() ;

    /**
     * Guards the counters and detail list inside click and the two detail readers. The plain
     * getters and setters do not take it.
     */
    private Object mutex = new Object();

    /**
     * The total starts from a known prior value, and the pending count starts at 0.
     */
    public ClickCache(long dataId, int clickTotal){
        this.dataId = dataId;
        this.clickTotal = clickTotal;
        clickNum = 0;
    }

    public Collection<ClickDetail> getClickDetails(){
        List<ClickDetail> set = new ArrayList<ClickDetail>();

        synchronized(mutex){
            set.addAll(details);
            // Clearing inside the same lock as the copy means a click arriving in between is
            // either copied now or kept for the next drain, never lost.
            details.clear();
        }
        return set;
    }

    public Collection<ClickDetail> getClickDetailsNoClear(){
        List<ClickDetail> set = new ArrayList<ClickDetail>();

        synchronized(mutex){
            set.addAll(details);
        }

        return set;
    }

    public void click(ClickDetail detail){
        synchronized(mutex){
            clickNum ++;
            clickTotal ++;
            // Stores the latest click time, which DataCache compares with updateMins to decide on
            // a timed flush.
            clickTime = detail.getClickDate();
            details.add(detail);
        }
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    /**
     * @return the dataId
     */
    public long getDataId() {
        return dataId;
    }

    /**
     * @param dataId the dataId to set
     */
    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    /**
     * @return the clickTotal
     */
    public int getClickTotal() {
        return clickTotal;
    }

    /**
     * @param clickTotal the clickTotal to set
     */
    public void setClickTotal(int clickTotal) {
        this.clickTotal = clickTotal;
    }

    /**
     * @return the clickTime
     */
    public Timestamp getClickTime() {
        return clickTime;
    }

    /**
     * @param clickTime the clickTime to set
     */
    public void setClickTime(Timestamp clickTime) {
        this.clickTime = clickTime;
    }
}
