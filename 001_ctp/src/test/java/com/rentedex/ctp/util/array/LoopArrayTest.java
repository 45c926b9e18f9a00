/*
 * Exercises LoopArray, a fixed-size ring over the array passed in, as it fills and then overwrites
 * its oldest slots. Reads come out oldest-first, and requested counts above the size are capped at
 * what is held.
 */
package com.rentedex.ctp.util.array;

import static org.junit.Assert.*;

import org.junit.Test;

public class LoopArrayTest {

	private static String s(String[] a) {
		return a == null ? null : String.join("", a);
	}

	@Test
	public void wrapsAndReads() {
		LoopArray<String> a = new LoopArray<String>(new String[5]);
		assertNull(a.getArray());
		assertNull(a.getFirst());
		a.add("a");
		a.add("b");
		assertEquals("ab", s(a.getArray()));
		assertEquals("ab", s(a.getFirst(9)));
		assertEquals("ab", s(a.getLast(9)));
		assertEquals("ab", s(a.getArray(2, 9)));
		a.add("c");
		a.add(new String[] { "d", "e", "f", "g" }); // 槽位: f g c d e
		assertEquals(5, a.size());
		assertEquals(2, a.getPosition());
		assertEquals("cdefg", s(a.getArray()));
		assertEquals("c", a.getFirst());
		assertEquals("g", a.getLast());
		assertEquals("cd", s(a.getFirst(2)));
		assertEquals("cdef", s(a.getFirst(4)));
		assertEquals("cdefg", s(a.getFirst(9)));
		assertEquals("fg", s(a.getLast(2)));
		assertEquals("defg", s(a.getLast(4)));
		assertEquals("cdefg", s(a.getLast(9)));
		assertEquals("cd", s(a.getArray(4, 2)));
		assertEquals("defg", s(a.getArray(2, 4)));
		assertEquals("cdefg", s(a.getArray(2, 9)));
		// subList takes raw slot indices with the end exclusive, wrapping when start exceeds end:
		// 1 to 3 gives g c, and 3 to 1 gives d e f.
		assertEquals("gc", s(a.subList(1, 3)));
		assertEquals("def", s(a.subList(3, 1)));
		// A third argument keeps only that many from the end of the range: slots 1 to 4 hold g c
		// d, so 2 gives cd.
		assertEquals("cd", s(a.subList(1, 4, 2)));
		assertEquals("g", s(a.subList(3, 2, 1)));
		assertEquals("ef", s(a.subList(3, 1, 2)));
		assertEquals("def", s(a.subList(3, 1, 9)));

		LoopArray<String> b = new LoopArray<String>(new String[3]);
		// Four values into three slots keep 1 2 3; the later single add of 5 then overwrites the
		// oldest value, 1.
		b.add(new String[] { "1", "2", "3", "4" });
		assertEquals("123", s(b.getArray()));
		assertEquals("1", b.getFirst());
		assertEquals("3", b.getLast());
		b.add("5");
		assertEquals("235", s(b.getArray()));
		assertEquals("2", b.getFirst());
	}
}
