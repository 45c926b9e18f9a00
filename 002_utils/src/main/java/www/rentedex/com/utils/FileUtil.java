package www.rentedex.com.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 获取文件大小
	 * @param path 文件路径
	 * @return 文件字节数，文件不存在时为0
	 */
	public static long getFileSize(String path) {
		File f = new File(path);
		return f.isFile() ? f.length() : 0;
	}

	/**
	 * 写文件（UTF-8）
	 * @param path 文件路径
	 * @param text 内容
	 * @param append 是否追加
	 */
	public static void writeFile(String path, String text, boolean append) {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8)) {
			w.write(text);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
