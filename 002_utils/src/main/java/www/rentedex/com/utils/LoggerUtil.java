package www.rentedex.com.utils;

import java.io.File;
import java.util.regex.Pattern;

public class LoggerUtil {
	
	private static String fullPath = "";
	
	private static String defaultLogFileName = "all_log.log";
	
	public static void init(String path) {
		fullPath = path;
	}
	
	// 找到已有的最大编号日志文件，超过大小上限时写入下一个编号的文件
	private static void log(String fullPath, String s, long limit) {
		String path = fullPath;
		File f = new File(path);
		String fname = f.getName();
		File dir = f.getAbsoluteFile().getParentFile();
		dir.mkdirs();
		String[] fileNames = dir.list();
		int lastNo = 0;
		int no = 0;
		for (int i = 0; i < fileNames.length; i++) {
			if (!fname.equals(fileNames[i]) && fileNames[i].matches(Pattern.quote(fname) + "\\d+")) {
				no = Integer.parseInt(fileNames[i].substring(fname.length()));
				if (lastNo < no) {
					lastNo = no;
				}
			}
		}
		if (lastNo > 0) {
			path += lastNo;
		}
		if (FileUtil.getFileSize(path) >= limit) {
			path = fullPath + (lastNo + 1);
		}
		FileUtil.writeFile(path, s, true);
	}
	
	/**
	 * 输出日志
	 * 默认大小上限为1024
	 * @param s 日志
	 */
	public static void log(String s) {
		log(fullPath + defaultLogFileName, s, 1024);
	}
	
	/**
	 * 输出日志
	 * 默认大小上限为1024
	 * @param fileName 日志文件名
	 * @param s 日志
	 */
	public static void log(String fileName, String s) {
		log(fullPath + fileName, s, 1024);
	}
	
	/**
	 * 输出异常信息（只包含Exception.getMessage()）
	 * @param e 异常实例
	 */
	public static void print(Exception e) {
		System.out.println(e.getMessage());
	}
	
	/**
	 * 输出异常信息Exception.printStackTrace()
	 * @param e 异常实例
	 */
	public static void printException(Exception e) {
		e.printStackTrace();
	}
	
	/**
	 * 输出信息（系统输出）
	 * @param s 日志
	 */
	public static void print(String s) {
		System.out.println(s);
	}
	
	/**
	 * 输出char（系统输出）
	 * @param c 要输出的char
	 */
	public static void print(char c) {
		System.out.println(c);
	}
	
	/**
	 * 输出int（系统输出）
	 * @param i 要输出的int
	 */
	public static void print(int i) {
		System.out.println(i);
	}
	
	/**
	 * 输出long（系统输出）
	 * @param l 要输出的long
	 */
	public static void print(long l) {
		System.out.println(l);
	}
	
	/**
	 * 输出double（系统输出）
	 * @param d 要输出的double
	 */
	public static void print(double d) {
		System.out.println(d);
	}
	
	/**
	 * 输出float（系统输出）
	 * @param f 要输出的float
	 */
	public static void print(float f) {
		System.out.println(f);
	}
	
	/**
	 * 停止程序执行
	 * @param o 异常提示信息（String或者Exception默认打印getMessage()方法）
	 */
	public static void stop(Object o) {
		if(o instanceof String) {
			System.out.println((String)o);
		} else if(o instanceof Exception) {
			System.out.println(((Exception)o).getMessage());
		}
		System.exit(-1);
	}
	
	/**
	 * 停止程序执行
	 * @param s 异常提示信息
	 * @param e 异常实例
	 */
	public static void stop(String s, Exception e) {
		System.out.println(s);
		e.printStackTrace();
		System.exit(-1);
	}
	
	/**
	 * 抛出Exception异常
	 * @param e 异常实例
	 * @param s 异常提示信息
	 */
	public static void except(Exception e, String s) throws Exception {
		throw new Exception(s, e);
	}
	
	/**
	 * 抛出RuntimeException异常
	 * @param s 异常提示信息
	 */
	public static void except(int s) throws RuntimeException {
		except(String.valueOf(s));
	}
	
	/**
	 * 抛出RuntimeException异常
	 * @param s 异常提示信息
	 */
	public static void except(String s) throws RuntimeException {
		throw new RuntimeException(s);
	}
}
