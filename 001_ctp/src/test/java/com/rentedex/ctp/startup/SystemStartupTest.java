/*
 * Checks that loading testContext.xml brings up each listed manager, DAO, session factory and
 * transaction manager as a bean. It also checks that the thread manager has a port for the event
 * server, that the event monitor thread is running and that the "identification" plugin is
 * registered.
 */
package com.rentedex.ctp.startup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.SystemEnvironment;
import com.rentedex.ctp.event.Event;
import com.rentedex.ctp.event.EventMonitor;
import com.rentedex.ctp.thread.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:testContext.xml")
public class SystemStartupTest {

	@Test
	public void contextStartsEveryPart() {
		for (String name : new String[] { "ctpMainbodyManager", "orgManager", "principalManager", "systemConfig", "portalManager",
				"customizeManager", "mobileMessageManager", "onlineManager", "commentDao", "sessionFactory", "transactionManager" }) {
			// The bean name doubles as the assertion message, so a failure names the missing bean.
			assertNotNull(name, AppContext.getBean(name));
		}
		assertNotNull(ThreadManager.getInstance().getPort(Event.eventServerID));
		assertTrue(((EventMonitor) AppContext.getBean("eventMonitor")).isAlive());
		assertTrue(SystemEnvironment.hasPlugin("identification"));
	}
}
