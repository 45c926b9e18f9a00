package com.rentedex.ctp.util.cache;

/**
 * 允许在规定的时间到的时候更新数据到缓存。
 *
 *
 */
public class UpdateClickTask implements Runnable {

    private DataCache dataCache;

    @Override
    public void run() {
       // Exceptions from check4Update are caught so none escape run.
       try{
           this.dataCache.check4Update();
       }catch(Exception ex){

       }
    }

    public UpdateClickTask(DataCache dataCache) {
        this.dataCache = dataCache;
    }
}
