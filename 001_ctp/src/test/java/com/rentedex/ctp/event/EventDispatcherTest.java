/*
 * Exercises EventDispatcher through the EventProbe listeners. Synchronous delivery runs on the
 * caller's thread, and a listener failure is either swallowed or rethrown. Asynchronous delivery
 * runs on event-server threads that ThreadMonitor lists while they run. After-commit delivery
 * waits for a Spring transaction to commit. The static block registers the three probe event types
 * before any test runs, and each test reads back the thread, count and error that the events
 * record on themselves.
 */
package com.rentedex.ctp.event;

import static org.junit.Assert.*;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.login.event.UserLogoutEvent;
import com.rentedex.ctp.thread.monitor.ThreadMonitor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:testContext.xml")
public class EventDispatcherTest {
	static {
		// Each call binds an event class to a method of the eventProbe bean; true makes delivery
		// asynchronous, and afterCommit holds the Commit listener until the surrounding
		// transaction commits.
		EventDispatcher.register(EventProbe.Sync.class, "eventProbe", "sync", false);
		EventDispatcher.register(EventProbe.Async.class, "eventProbe", "async", true);
		EventDispatcher.register(EventProbe.Commit.class, "eventProbe", "commit", false, EventTriggerMode.afterCommit);
	}

	/**
	 * Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so a condition
	 * that never turns true fails the test.
	 */
	private static void waitFor(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(c.getAsBoolean());
	}

	private TransactionTemplate tx() {
		return new TransactionTemplate((PlatformTransactionManager) AppContext.getBean("transactionManager"));
	}

	@Test
	public void syncListenerFailureIsSwallowedOrThrown() throws Throwable {
		EventProbe.Sync e = new EventProbe.Sync();
		EventDispatcher.fireEvent(e);
		assertSame(Thread.currentThread(), e.thread);
		e.error = new IllegalStateException();
		// With error set, fireEvent still runs the listener, so count reaches 2, but the exception
		// does not reach the caller.
		EventDispatcher.fireEvent(e);
		assertEquals(2, e.count);
		try {
			// fireEventWithException rethrows the very instance the listener threw.
			EventDispatcher.fireEventWithException(e);
			fail();
		} catch (IllegalStateException x) {
			assertSame(e.error, x);
		}
		EventDispatcher.fireEventWithException(new EventProbe.Ev()); // 无监听器：只记日志
	}

	/**
	 * Compares by identity against the event held by each monitored FireEventThread.
	 */
	private static boolean running(Event e) {
		return Arrays.stream(ThreadMonitor.getEventThreadList()).anyMatch(d -> ((FireEventThread) d.getProcessObject()).getEvent() == e);
	}

	@Test
	public void asyncListenerRunsOnEventServerAndIsMonitored() throws Exception {
		EventProbe.Async e = new EventProbe.Async();
		// The latch keeps the listener blocked, so the monitor still lists it while the assertions
		// run; the finally block releases it and detaches the appender even when an assertion
		// fails.
		e.hold = new CountDownLatch(1);
		LogCapture log = new LogCapture(EventMonitor.class);
		try {
			EventDispatcher.fireEvent(e);
			waitFor(() -> log.has(EventProbe.Async.class.getCanonicalName()));
			assertTrue(e.thread.getName().startsWith(Event.eventServerID));
			assertTrue(running(e));
		} finally {
			e.hold.countDown();
			log.close();
		}
		waitFor(() -> !running(e));
	}

	/**
	 * ok is fired in a committed transaction and stays at 0 until the commit, no is fired in a
	 * rolled-back one and never runs, and now is fired outside any transaction and runs at once;
	 * make supplies fresh events so every count starts at 0.
	 */
	private void deferredToCommit(Consumer<Event> fire, Supplier<EventProbe.Ev> make) {
		EventProbe.Ev ok = make.get(), no = make.get(), now = make.get();
		tx().execute(s -> {
			fire.accept(ok);
			assertEquals(0, ok.count);
			return null;
		});
		assertEquals(1, ok.count);
		tx().execute(s -> {
			fire.accept(no);
			s.setRollbackOnly();
			return null;
		});
		fire.accept(now);
		assertEquals(0, no.count);
		assertEquals(1, now.count);
	}

	@Test
	public void afterCommitRunsOnlyAfterCommit() {
		// After-commit delivery comes either from the trigger mode given at registration or from
		// fireEventAfterCommit on a type registered without it.
		deferredToCommit(EventDispatcher::fireEvent, EventProbe.Commit::new);
		deferredToCommit(EventDispatcher::fireEventAfterCommit, EventProbe.Sync::new);
	}

	@Test
	public void listenEventMethodIsRegisteredAtStart() throws Exception {
		// The logout method is registered only through its ListenEvent annotation. Outside a
		// transaction it runs at once on an event-server thread; inside one it waits for the
		// commit, so probe.logout still holds e within the callback.
		EventProbe probe = (EventProbe) AppContext.getBean("eventProbe");
		List<UserLogoutEvent.LogoutUser> users = Collections.singletonList(new UserLogoutEvent.LogoutUser());
		UserLogoutEvent e = new UserLogoutEvent(this), later = new UserLogoutEvent(this);
		e.setUsers(users);
		EventDispatcher.fireEvent(e); // 不在事务中：立即异步执行
		waitFor(() -> probe.logout == e);
		assertSame(users, probe.logout.getUsers());
		assertTrue(probe.logoutThread.getName().startsWith(Event.eventServerID));
		tx().execute(s -> {
			EventDispatcher.fireEvent(later);
			assertSame(e, probe.logout);
			return null;
		});
		assertSame(later, probe.logout);
	}
}
