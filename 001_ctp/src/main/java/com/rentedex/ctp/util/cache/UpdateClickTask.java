/*
 * Timer callback that calls check4Update on its DataCache. DataCache schedules it every updateMins
 * minutes.
 */
package com.rentedex.ctp.util.cache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 允许在规定的时间到的时候更新数据到缓存。
 *
 *
 */
public class UpdateClickTask implements Runnable {

    private static final Log log = LogFactory.getLog(UpdateClickTask.class);

    private DataCache dataCache;

    @Override
    public void run() {
       // Exceptions from check4Update are logged and caught so none escape run.
       try{
           this.dataCache.check4Update();
       }catch(Exception ex){
           log.error("点击更新出错", ex);
       }
    }

    public UpdateClickTask(DataCache dataCache) {
        this.dataCache = dataCache;
    }
}
