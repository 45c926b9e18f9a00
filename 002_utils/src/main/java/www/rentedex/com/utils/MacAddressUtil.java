/*
 * Reads hardware addresses of the local network interfaces and renders them as hyphen-separated
 * hex strings. getMacStr looks only at the interface bound to the local host address, while
 * getMacs walks every interface and keeps those with 6-byte addresses. checkMac compares a given
 * string against the getMacs list and uses getMacStr only when that list is empty; getMac returns
 * the first entry of the same list.
 */
package www.rentedex.com.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class MacAddressUtil {
	
	public static void main(String [] args) {
	}
	
	/**
	 * 获取本机MacAddress地址
	 * @return String，本机地址没有MacAddress时返回null
	 */
	public static String getMacStr() throws Exception {
		String mac = "";
		InetAddress address = InetAddress.getLocalHost();
		NetworkInterface netCard = NetworkInterface.getByInetAddress(address);
		byte[] addr = netCard == null ? null : netCard.getHardwareAddress();
		if (addr == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i < addr.length;i++){
			if(i != 0) {
				sb.append("-");
			}
            // Masking with 0xff turns the signed byte into 0..255, so -1 prints as "ff"; single
            // digits are padded, so 0x0a becomes "0a", giving lowercase text such as "00-1a-2b".
            String string = Integer.toHexString(addr[i] & 0xff);
            sb.append(string.length() == 1 ? ("0" + string) : string);
		}
		mac = sb.toString();
		mac = mac.substring(0, 1).equals("-") ? mac.substring(1) : mac;
		return mac;
	}
	
	/**
	 * 获取本机所有MacAddress地址
	 * @return ArrayList
	 */
	public static ArrayList<String[]> getMacs() throws SocketException {

		ArrayList<String[]> list = new ArrayList<String[]>();
		Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		while (interfaces.hasMoreElements()) {
			NetworkInterface face = interfaces.nextElement();
			byte[] mac = face.getHardwareAddress();
			// mac address representation is 6 bytes
			if (mac != null && mac.length == 6) {
				// Each entry is {formatted address, interface name, display name}; checkMac and
				// getMac read only index 0.
				list.add(new String[]{bytes2mac(mac), face.getName(), face.getDisplayName()});
			}
		}
		return list;
	}
	
	/**
	 * 获取本机第一块网卡MacAddress（包括虚拟与真实的网卡）
	 * @return 本机第一块网卡的MacAddress
	 */
	public static String getMac() throws SocketException {
		ArrayList<String[]> list = getMacs();
		return (list != null && list.size() > 0) ? list.get(0)[0] : null;
	}
	
	/**
	 * 判断该MacAddress是否是本机的MacAddress
	 * @param mac 要判断的Mac地址
	 * @return 是则返回true，否则返回false
	 */
	public static boolean checkMac(String mac) throws Exception {
		// Trimming first means surrounding spaces in the input do not defeat the case-insensitive
		// comparisons below.
		mac = mac.trim();
		ArrayList<String[]> list = getMacs();
		if(list == null || list.size() == 0) {
			// getMacStr yields lowercase hex while bytes2mac yields uppercase, which is why
			// equalsIgnoreCase is used on both paths.
			if(mac.equalsIgnoreCase(getMacStr())) {
				return true;
			} else {
				System.out.println(getMacStr() + "|" + mac);
				return false;
			}
		} else {
			for (int i = 0;i < list.size();i++) {
				String m = list.get(i)[0];
				System.out.println(mac + "::" + m);
				if(mac.equalsIgnoreCase(m)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据byte的Mac地址转换成String的Mac地址
	 * @param bytes 输入byte数组
 	 * @return 转换后的String
	 */
	private static String bytes2mac(byte[] bytes){
		if(bytes.length != 6){
			System.out.println("地址错误");
			return null;
		}

		StringBuffer macString = new StringBuffer();

		for(int i=0; i<bytes.length; i++){
			// The high nibble is isolated and shifted down, so byte 0xAB contributes "a" here and
			// "b" from the low nibble next.
			byte currentByte = (byte)((bytes[i] & 0xf0) >> 4);
			macString.append(Integer.toHexString(currentByte));
			currentByte = (byte)(bytes[i] & 0x0f);
			macString.append(Integer.toHexString(currentByte));
			macString.append("-");
		}

		// Removes the hyphen appended after the last byte, leaving for example "00-1A-2B-3C-4D-5E"
		// after upper-casing.
		macString.delete(macString.length()-1, macString.length());
		return macString.toString().toUpperCase();
		
	}
}
