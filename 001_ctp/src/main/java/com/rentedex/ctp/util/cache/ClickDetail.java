/*
 * A serializable record of one click, holding the user id and the click timestamp, passed into
 * ClickCache and on to UpdateClickManager. toString renders the time with Date.toLocaleString.
 */
package com.rentedex.ctp.util.cache;

import java.io.Serializable;
import java.sql.Timestamp;

public class ClickDetail implements  Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 点击日期
     */
    private Timestamp clickDate;

    /**
     * 点击人
     */
    private Long userId;

    public Timestamp getClickDate() {
        return clickDate;
    }

    public void setClickDate(Timestamp clickDate) {
        this.clickDate = clickDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public ClickDetail(Long userId, Timestamp clickDate){
        this.userId = userId;
        this.clickDate = clickDate;
    }

    @Override
    public String toString() {
        // A null clickDate makes this throw NullPointerException.
        return new StringBuilder("userId：").append(this.userId).append(" clickDate: ").append(clickDate.toLocaleString()).toString();
    }
}
