/*
 * Monitor thread that, every three seconds, logs the event threads that ThreadMonitor reports as
 * running.
 */
package com.rentedex.ctp.event;

import com.rentedex.ctp.thread.monitor.ThreadMonitor;
import com.rentedex.ctp.thread.single.SingleThread;
import com.rentedex.ctp.thread.trace.RuntimeData;

import org.apache.log4j.Logger;

public class EventMonitor extends SingleThread {
    private static final Logger LOGGER = Logger.getLogger(EventMonitor.class);

    private static final long serialVersionUID = 6569791303821003442L;

    @Override
    protected void init() {
        
    }
    
    public String getDescription(){
        return "事件监控守护";
    }

    // 每3秒输出一次正在运行的事件线程信息
    @Override
    protected void doService() throws InterruptedException{
        // The sleep comes first, so each pass waits three seconds even when nothing is running.
        Thread.sleep(3000);
        RuntimeData[] list = ThreadMonitor.getEventThreadList();
        if(list == null || list.length == 0)
	        return;
        // The count covers every returned entry, before the action-code filter below.
        LOGGER.info("--"+"当前并发运行事件数："+list.length+";--");
        for(RuntimeData d : list){
	        if(d.getActionCode() != null && d.getActionCode().compareTo(Event.eventServerID)==0){
        		LOGGER.info("动作："+d.getActionCode());
        		LOGGER.info("触发信息："+d.getTraceInfo());
        		// Entries with the event server action code carry a FireEventThread, which
        		// EventThreadServer set as the process object.
        		LOGGER.info("调用信息："+((FireEventThread)d.getProcessObject()).getEvent().getClass().getCanonicalName());
        		LOGGER.info("线程号："+d.getThreadId());
        		// Elapsed milliseconds since EventThreadServer set the begin time.
        		LOGGER.info("当前耗时："+(System.currentTimeMillis() - d.getBeginTime()));
	        }
        }
    }

}
