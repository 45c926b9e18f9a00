/*
 * Pins one or more cases for each small utility: ConditionUtil's SQL fragments, EncoderUtil's
 * reversible encoding, LoggerUtil's size-based file rolling, MacAddressUtil's formats,
 * MoneyFormatUtil's rounding, PagerUtil's markup and ReflectUtil's calls. File tests write under a
 * TemporaryFolder, and the money test restores the default Locale afterwards.
 */
package www.rentedex.com.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void conditionToSql() {
		assertEquals(" name = 'a' ", new ConditionUtil("name", "=", "'a'").toSqlString());
		// A like condition wraps the value in % signs and quotes, and the or form adds its own
		// leading keyword.
		assertEquals(" or  nick like '%bo%' ", new ConditionUtil("nick", "like", "bo").toOrSqlString());
		// With a second value, >= becomes a range that puts the first value before the column and
		// wraps the column in date() for the upper bound.
		assertEquals(" and  ('2020-01-01'<=d and  date(d) <='2020-12-31')",
				new ConditionUtil("d", ">=", "'2020-01-01'", "'2020-12-31'").toAndSqlString());
	}

	@Test
	public void likeValueWithQuote() {
		// A single quote inside a like value is doubled, as SQL string literals require.
		assertEquals(" name like '%O''Neil%' ", new ConditionUtil("name", "like", "O'Neil").toSqlString());
	}

	@Test
	public void conditionListJoined() {
		ArrayList<ConditionUtil> l = new ArrayList<>(Arrays.asList(new ConditionUtil("a", "=", "1"), null, new ConditionUtil("b", "<>", "2")));
		// Null entries are skipped. Each kept condition gets its own prefix, and a null list gives
		// an empty string.
		assertEquals(" and  a = 1  and  b <> 2 ", ConditionUtil.multipleCondition2AndSql(l));
		assertEquals(" or  a = 1  or  b <> 2 ", ConditionUtil.multipleCondition2OrSql(l));
		assertEquals("", ConditionUtil.multipleCondition2AndSql(null));
	}

	@Test
	public void encoderRoundTrip() {
		// The encoding of "a" equals its standard Base64 form, and null passes through both ways.
		assertEquals("Yw==", EncoderUtil.encodeString("a"));
		String s = "user=bob; pass=S3cret!";
		assertEquals(s, EncoderUtil.decodeString(EncoderUtil.encodeString(s)));
		assertNull(EncoderUtil.encodeString(null));
		assertNull(EncoderUtil.decodeString(null));
	}

	@Test
	public void loggerRollsToNumberedFiles() throws Exception {
		File dir = tmp.getRoot();
		LoggerUtil.init(dir.getPath() + File.separator);
		char[] line = new char[100];
		Arrays.fill(line, 'x');
		line[99] = '\n';
		// 25 lines of 100 bytes split 11, 11 and 3 across the base file and the files suffixed 1
		// and 2.
		for (int i = 0; i < 25; i++) {
			LoggerUtil.log(new String(line));
		}
		// 11 lines bring a file to 1100 >= 1024 bytes, so the 12th goes on to the next file
		assertEquals(1100, new File(dir, "all_log.log").length());
		assertEquals(1100, new File(dir, "all_log.log1").length());
		assertEquals(300, new File(dir, "all_log.log2").length());
		assertEquals(3, dir.list().length);
	}

	@Test
	public void loggerMakesDirAndSkipsOtherNames() throws Exception {
		File dir = new File(tmp.getRoot(), "logs");
		// The logs folder does not exist yet, so writing to a.log must create it.
		LoggerUtil.init(dir.getPath() + File.separator);
		LoggerUtil.log("a.log", "x");
		LoggerUtil.log("sql_a.log", "y");
		LoggerUtil.log("a.log", "z");
		// Two bytes means only x and z reached a.log, with no separator added; the sql_ name never
		// touches it.
		assertEquals(2, new File(dir, "a.log").length());
	}

	@Test
	public void macOfLocalHostOrNull() throws Exception {
		String mac = MacAddressUtil.getMacStr();
		// Null is allowed when the host has no address; otherwise the result is lowercase hex
		// pairs joined by hyphens.
		assertTrue(mac, mac == null || mac.matches("[0-9a-f]{2}(-[0-9a-f]{2})*"));
	}

	@Test
	public void macOfThisMachine() throws Exception {
		String mac = MacAddressUtil.getMac();
		Assume.assumeNotNull(mac);
		assertTrue(mac.matches("([0-9A-F]{2}-){5}[0-9A-F]{2}"));
		assertEquals(mac, MacAddressUtil.getMacs().get(0)[0]);
		assertTrue(MacAddressUtil.checkMac(mac));
		// checkMac trims and ignores case, and it rejects the all-FF address.
		assertTrue(MacAddressUtil.checkMac(" " + mac.toLowerCase() + " "));
		assertFalse(MacAddressUtil.checkMac("FF-FF-FF-FF-FF-FF"));
	}

	@Test
	public void moneyRoundsToTwoPlaces() {
		Locale old = Locale.getDefault();
		// The US locale fixes the grouping comma and decimal point that the string forms are
		// compared against.
		Locale.setDefault(Locale.US);
		try {
			assertEquals(1234.57, MoneyFormatUtil.format(1234.5678), 0);
			assertEquals(-1234.57, MoneyFormatUtil.format(-1234.5678), 0);
			assertEquals(0.0, MoneyFormatUtil.format(0.0), 0);
			assertEquals("1,234.57", MoneyFormatUtil.format(1234.5678, true));
			assertEquals("-1234.57", MoneyFormatUtil.format(-1234.5678, false));
			assertEquals("0.00", MoneyFormatUtil.format(0.0, true));
			assertEquals(12.35f, MoneyFormatUtil.format(12.3456f), 0);
			assertEquals(-12.35f, MoneyFormatUtil.format(-12.3456f), 0);
			assertEquals(0f, MoneyFormatUtil.format(0f), 0);
			assertEquals("1,234.50", MoneyFormatUtil.format(1234.5f, true));
			assertEquals("-12.35", MoneyFormatUtil.format(-12.3456f, false));
			assertEquals("0.00", MoneyFormatUtil.format(0f, false));
		} finally {
			Locale.setDefault(old);
		}
	}

	@Test
	public void pagerCountsPagesAndLinks() {
		String js = PagerUtil.getJS("go();");
		assertTrue(js.startsWith("<script") && js.endsWith("</script>"));
		for (String f : new String[] {"enterSubmit", "pageSizeChange", "firstPage", "prevPage", "nextPage", "endPage", "pagenoChange"}) {
			assertTrue(f, js.contains("function " + f + "(){"));
		}
		// 41 items at 20 per page make 3 pages, 40 make 2, and none still shows 1. The last
		// argument marks which of the first, previous, next and last links are live.
		assertPager(1, 20, 41, "3", "--++");
		assertPager(2, 20, 41, "3", "++++");
		assertPager(3, 20, 41, "3", "++--");
		assertPager(2, 20, 40, "2", "++--");
		assertPager(1, 20, 0, "1", "----");
	}

	private static void assertPager(int pageno, int size, long total, String pages, String live) {
		String h = PagerUtil.getHTML("go();", pageno, size, total);
		assertTrue(h, h.contains("<span id='pageCount'>" + pages + "</span>"));
		assertTrue(h.contains("value='" + pageno + "'") && h.contains("onclick=go();>") && h.endsWith(PagerUtil.getJS("go();")));
		String[] ids = {"firstPage", "prevPage", "nextPage", "endPage"};
		for (int i = 0; i < 4; i++) {
			assertEquals(ids[i], live.charAt(i) == '+', h.contains("<span id='" + ids[i] + "'style='color:#007cd2;"));
		}
	}

	static class Bean {
		private String name = "old";
	}

	@Test
	public void reflectCallsAndFields() throws Exception {
		assertEquals(Collections.emptyList(), ReflectUtil.invokeStaticMethod("java.util.Collections", "emptyList"));
		assertEquals("abcd", ReflectUtil.invokeMethod("java.lang.String", "concat", "ab", new Class<?>[] {String.class}, new Object[] {"cd"}));
		Bean b = new Bean();
		assertEquals("old", ReflectUtil.getFieldValue(b, "name"));
		ReflectUtil.setFieldValue(b, "name", "new");
		assertEquals("new", b.name);
		assertTrue(ReflectUtil.getInstance("java.util.ArrayList", List.class) instanceof ArrayList);
	}
}
