/*
 * Chooses when a dispatched listener runs: at once, or after the active transaction commits.
 */
package com.rentedex.ctp.event;

public enum EventTriggerMode {
    
    /**
     * 立即触发
     */
    immediately,
    /**
     * 同步调用，但是在主事务提交后
     */
    afterCommit;

}
