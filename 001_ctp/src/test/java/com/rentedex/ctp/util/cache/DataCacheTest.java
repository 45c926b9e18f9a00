/*
 * Drives DataCache with a stub UpdateClickManager that records each push as id:total:detail-count.
 * It checks that clicks on cached entries are batched and pushed, that a full cache evicts the
 * entry with the oldest timestamp, and that timer and manual checks push pending clicks only once.
 * A second test races saves and removes against check4Update.
 */
package com.rentedex.ctp.util.cache;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataCacheTest {

	private final List<String> sent = new ArrayList<String>();
	private final UpdateClickManager manager = (id, total, details) -> sent.add(id + ":" + total + ":" + details.size());

	private static ClickDetail detail(long msAgo) {
		return new ClickDetail(1L, new Timestamp(System.currentTimeMillis() - msAgo));
	}

	@Test
	public void cachesCountsAndFlushes() throws Exception {
		DataCache<String> c = new DataCache<String>(manager, 2, null, 3, 1);
		assertEquals(Long.valueOf(1), c.save(1, "a", 100, 10));
		c.save(2, "b", 200, 0);
		assertEquals("a", c.get(1));
		// Entry 1 starts with 10 clicks. The third of the next four clicks pushes 1:13:3, which
		// leaves one click pending and a total of 14.
		for (int i = 0; i < 4; i++) {
			c.click(1, detail(0));
		}
		// A click on an id the cache does not hold pushes nothing.
		c.click(9, detail(0));
		assertEquals(Arrays.asList("1:13:3"), sent);
		assertEquals(14, c.getClickTotal(1));
		// 容量已满：时间戳最旧的1被挤出，其未更新的点击随之更新
		assertEquals(Long.valueOf(1), c.save(3, "c", 300, 0));
		assertNull(c.get(1));
		assertEquals("c", c.get(3));
		// With a timestamp of 50, below both held entries, save returns null and stores nothing.
		assertNull(c.save(4, "d", 50, 0));
		assertNull(c.get(4));
		c.click(2, detail(0));
		c.check4Update();
		assertEquals(Arrays.asList("1:13:3", "1:14:1"), sent);
		c.updateAll();
		assertEquals("2:1:1", sent.get(2));
		c.remove(3);
		assertNull(c.get(3));
		assertEquals(0, c.getClickTotal(3));

		// 定时任务：1秒后执行check4Update，更新超过updateMins的点击
		DataCache<String> t = new DataCache<String>(manager, 2, null, 3, 1);
		t.save(5, "e", 100, 0);
		t.click(5, detail(61000));
		for (int i = 0; i < 50 && sent.size() < 4; i++) {
			Thread.sleep(100);
		}
		assertEquals("5:1:1", sent.get(3));
		t.check4Update(); // 已更新的点击不再重复发送
		assertEquals(4, sent.size());
	}

	@Test
	public void timerCheckWhileSavingAndRemoving() throws Exception {
		DataCache<String> c = new DataCache<String>(manager, 1000, null, 3, 1);
		Thread saver = new Thread(() -> {
			for (long i = 0; i < 50000; i++) {
				c.save(i % 500, "x", i, 0);
				c.remove((i + 250) % 500);
			}
		});
		saver.start();
		while (saver.isAlive()) {
			c.check4Update();
		}
	}
}
