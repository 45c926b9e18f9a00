/*
 * Bounded map over three caller-supplied parallel lists. Index i of keys, values and stamps
 * belongs to one entry, so the lists must start with equal sizes and no duplicate keys. Lookups
 * are linear, via indexOf. All three public methods synchronize on the map, but the lists
 * themselves stay reachable by the caller.
 */
package com.rentedex.ctp.util;

import java.util.Comparator;
import java.util.List;

/**
 * 限量Map：最多保存max个元素，每个元素带时间戳；满时移除时间戳最旧的元素。
 * 键、值、时间戳分别存放在三个并列的列表中。
 *
 * @param <K> 键
 * @param <V> 值
 * @param <T> 时间戳
 */
public class LimitedMap<K, V, T> {

	private final int max;
	private final List<K> keys;
	private final List<V> values;
	private final List<T> stamps;
	private final Comparator<T> comparator;

	/**
	 * @param comparator 时间戳比较器，null时按自然顺序
	 */
	public LimitedMap(int max, List<K> keys, List<V> values, List<T> stamps, Comparator<T> comparator) {
		this.max = max;
		this.keys = keys;
		this.values = values;
		this.stamps = stamps;
		this.comparator = comparator;
	}

	@SuppressWarnings("unchecked")
	private int compare(T a, T b) {
		// Without a comparator, stamps must implement Comparable, otherwise the cast throws
		// ClassCastException.
		return comparator != null ? comparator.compare(a, b) : ((Comparable<T>) a).compareTo(b);
	}

	/**
	 * 添加元素。
	 * @return 未保存时返回null；保存且没有移除元素时返回key；否则返回被移除的键
	 */
	public synchronized K add(K key, V value, T stamp) {
		int i = keys.indexOf(key);
		if (i >= 0) {
			values.set(i, value);
			stamps.set(i, stamp);
			return key;
		}
		if (keys.size() < max) {
			keys.add(key);
			values.add(value);
			stamps.add(stamp);
			return key;
		}
		// The map is full, so this finds the entry with the smallest stamp, scanning from index 1
		// against a running minimum.
		int oldest = 0;
		for (int j = 1; j < stamps.size(); j++) {
			if (compare(stamps.get(j), stamps.get(oldest)) < 0) {
				oldest = j;
			}
		}
		// Example with max 2 and stored stamps 5 and 3: adding stamp 4 overwrites the stamp-3 slot
		// and returns its key. Adding stamp 2, older than every entry, is rejected with null. An
		// equal stamp replaces the entry. Checking max 0 first avoids reading an empty list.
		if (max == 0 || compare(stamp, stamps.get(oldest)) < 0) {
			return null;
		}
		K removed = keys.get(oldest);
		keys.set(oldest, key);
		values.set(oldest, value);
		stamps.set(oldest, stamp);
		return removed;
	}

	public synchronized V get(K key) {
		int i = keys.indexOf(key);
		return i < 0 ? null : values.get(i);
	}

	public synchronized V remove(K key) {
		int i = keys.indexOf(key);
		if (i < 0) {
			return null;
		}
		keys.remove(i);
		stamps.remove(i);
		return values.remove(i);
	}
}
