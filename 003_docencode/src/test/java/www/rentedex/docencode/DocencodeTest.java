/*
 * Tests TCoderUtils, built from a key of 16 hex digits, for round trips over strings, byte arrays,
 * streams and files, and for DocCoderException on bad input. It then runs the package's two demo
 * mains in a child JVM and checks their printed output and files against the coder's own results.
 */
package www.rentedex.docencode;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import www.rentedex.docencode.utils.Hex;

public class DocencodeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void keyAndRoundTrips() throws Exception {
		String key = TCoderUtils.generateKey();
		assertTrue(key, key.matches("[0-9A-F]{16}"));
		TCoderUtils c = new TCoderUtils(key);
		byte[] e = c.encodeString("hello DES world");
		// The 15-byte text comes back as 16 encrypted bytes.
		assertEquals(16, e.length);
		assertEquals("hello DES world", c.decodeString(e));
		byte[] b = new byte[20000];
		new Random(1).nextBytes(b);
		byte[] eb = c.encodeByte(b);
		// Only the first b.length bytes are compared, because the encrypted form may be longer.
		assertFalse(Arrays.equals(b, Arrays.copyOf(eb, b.length)));
		assertArrayEquals(b, c.decodeByte(eb));
		ByteArrayOutputStream o = new ByteArrayOutputStream(), d = new ByteArrayOutputStream();
		c.encodeStream(new ByteArrayInputStream(b), o);
		assertArrayEquals(eb, o.toByteArray());
		c.decodeStream(new ByteArrayInputStream(eb), d);
		assertArrayEquals(b, d.toByteArray());
		File dir = tmp.getRoot();
		Files.write(new File(dir, "s").toPath(), b);
		c.encodeFile(dir + "/s", dir + "/e");
		c.decodeFile(dir + "/e", dir + "/d");
		assertArrayEquals(eb, read(dir, "e"));
		assertArrayEquals(b, read(dir, "d"));
	}

	@Test
	public void badKeyLeavesCoderUnready() {
		// XYZ is not a usable key, and each of the three operations tried then throws instead of
		// running.
		TCoderUtils c = new TCoderUtils("XYZ");
		assertThrows(DocCoderException.class, () -> c.encodeString("a"));
		assertThrows(DocCoderException.class, () -> c.decodeByte(new byte[8]));
		assertThrows(DocCoderException.class, () -> c.encodeStream(new ByteArrayInputStream(new byte[1]), new ByteArrayOutputStream()));
	}

	@Test
	public void wrongKeyOrCutDataThrows() throws Exception {
		TCoderUtils c = new TCoderUtils("0123456789ABCDEF");
		byte[] e = c.encodeString("hello");
		assertThrows(DocCoderException.class, () -> new TCoderUtils("FEDCBA9876543210").decodeString(e));
		// A copy cut to 7 bytes fails to decode, while the intact array still decodes afterwards,
		// so the failure left the coder usable.
		assertThrows(DocCoderException.class, () -> c.decodeString(Arrays.copyOf(e, 7)));
		assertEquals("hello", c.decodeString(e));
	}

	@Test
	public void missingSourceFileThrows() {
		TCoderUtils c = new TCoderUtils(TCoderUtils.generateKey());
		String none = tmp.getRoot() + "/none", out = tmp.getRoot() + "/out";
		assertThrows(DocCoderException.class, () -> c.encodeFile(none, out));
		assertThrows(DocCoderException.class, () -> c.decodeFile(none, out));
		assertFalse(new File(out).exists());
	}

	@Test
	public void testTCoderUtilsProgram() throws Exception {
		// A folder literally named "C:" under the child's working directory is where the demo is
		// expected to find sourc.txt and write its coded and decoded files.
		File dir = tmp.newFolder(), c = new File(dir, "C:");
		c.mkdir();
		byte[] src = "first line\r\nsecond line, a bit longer\n".getBytes("UTF-8");
		Files.write(new File(c, "sourc.txt").toPath(), src);
		String out = run("TestTCoderUtils", dir);
		// The demo prints its generated key as key= followed by 16 hex digits. That key rebuilds
		// an identical coder for checking the rest of the output.
		Matcher m = Pattern.compile("key=([0-9A-F]{16})\n").matcher(out);
		assertTrue(out, m.find() && !out.contains("Exception"));
		TCoderUtils coder = new TCoderUtils(m.group(1));
		String s = "张三在测试这个项目的信息！\r\n";
		byte[] b = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
		// Each encoded sample must appear as = followed by its hex form, and each decoded one as =
		// followed by the original.
		assertTrue(out, out.contains("=" + Hex.Hex2Sting(coder.encodeByte(s.getBytes("UTF-8"))) + "\n") && out.contains("=" + s));
		assertTrue(out, out.contains("=" + Hex.Hex2Sting(coder.encodeByte(b)) + "\n") && out.contains("=000102030405060708090A0B\n"));
		assertArrayEquals(coder.encodeByte(src), read(c, "coded.txt"));
		assertArrayEquals(read(c, "coded.txt"), read(c, "coded1.txt"));
		assertArrayEquals(src, read(c, "decoded.txt"));
		assertArrayEquals(src, read(c, "decoded1.txt"));
	}

	@Test
	public void testProgramPrintsSourceBack() throws Exception {
		File dir = tmp.newFolder(), t = new File(dir, "C:/test");
		t.mkdirs();
		byte[] src = "Some text to code,\nin two lines.\n".getBytes("UTF-8");
		Files.write(new File(t, "sourc.txt").toPath(), src);
		// The second demo must print the source text unchanged, and its coded file must match what
		// a coder on a fixed key produces.
		assertEquals(new String(src, "UTF-8"), run("test", dir));
		assertArrayEquals(new TCoderUtils("0123456789ABCDEF").encodeByte(src), read(t, "coded.txt"));
	}

	private String run(String main, File dir) throws Exception {
		File out = new File(tmp.getRoot(), main + ".out");
		// Starts the named main with this JVM's binary and classpath, forcing UTF-8 and merging
		// stderr into one output file. The run fails unless the process exits with 0 within 60
		// seconds.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp",
				System.getProperty("java.class.path"), "www.rentedex.docencode." + main)
				.directory(dir).redirectErrorStream(true).redirectOutput(out).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		return new String(read(tmp.getRoot(), out.getName()), "UTF-8");
	}

	private static byte[] read(File dir, String name) throws IOException {
		return Files.readAllBytes(new File(dir, name).toPath());
	}
}
