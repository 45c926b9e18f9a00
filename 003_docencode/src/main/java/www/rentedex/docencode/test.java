/*
 * Runs DES on its own, without TCoderUtils: it has its own hex conversion and codes data with a
 * raw key array set directly on an instance. encode and decode handle a whole string with one
 * doFinal call and return null on any error. encodeStream and decodeStream pump a stream through a
 * CipherOutputStream and rethrow errors as unchecked exceptions. The static methods are tests run
 * by hand against fixed local files and a fixed key string; main installs the provider and then
 * runs only teststream1.
 */
package www.rentedex.docencode;

import cryptix.jce.provider.CryptixCrypto;
import cryptix.jce.provider.key.RawSecretKey;

import java.io.FileInputStream;
import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class test {
    /**
     * Raw DES key; it must be set before any coding call, as every static test does.
     */
    byte[] key;

    /**
     * 16进制字符转换成数值
     */
    private static int hexValue(char ch) {
        // Accepts digits and letters in either case; any other character throws, and String2Hex
        // lets that exception through. Example: 'c' gives 12.
        if (ch >= '0' && ch <= '9')
            return ch - '0';
        else if (ch >= 'A' && ch <= 'F')
            return (ch - 'A') + 10;
        else if (ch >= 'a' && ch <= 'f')
            return (ch - 'a') + 10;
        else throw new IllegalArgumentException("无效的字符'" + ch + "'");
    }

    /**
     * 16进制字符串转换成字节
     * 字符串中不含'-'
     */
    public byte[] String2Hex(String aString) {
        // A null string gives null rather than an exception.
        if (aString == null)
            return null;

        // Two characters make one byte, so an odd length such as "ABC" is rejected.
        if (aString.length() % 2 > 0)
            throw new RuntimeException("字符串长度不正确!");

        byte[] result = new byte[aString.length() / 2];

        //循环赋值
        String ftemp = aString.toUpperCase();
        for (int i = 0; i < result.length; i ++) {
            int findex = i * 2;
            // The first digit is shifted into the top four bits and the second fills the bottom
            // four: "3c" becomes "3C", then (3 << 4) | 12 = 60.
            result[i] = (byte)((hexValue(ftemp.charAt(findex)) << 4) | hexValue(ftemp.charAt(findex + 1)));
        }//for

        return result;
    }

    /**
     * 字节数据转换成16进制字符串
     * 返回的字符串中不含'-',字母为大写
     */
    public String Hex2Sting(byte[] aData) {
        if (aData == null)
            return null;
        //掩码
        int lowMask = 0x0f;//00001111
        int highMask = 0xF0;//11110000

        StringBuffer fbuffer = new StringBuffer(aData.length * 2);

        for (int i = 0;i < aData.length;i ++) {
            //高位
            int fbtemp = aData[i] & highMask;
            // Masking before shifting removes the sign bits a byte gets when it widens to int:
            // byte -1 becomes 0xFFFFFFFF, & 0xF0 leaves 0xF0, and >> 4 gives 15.
            fbtemp = fbtemp >> 4;
            char fchar;
            // Values 10 to 15 count up from 'A' by the value minus 10, so 15 gives 'F' and 12
            // gives 'C'; values 0 to 9 count up from '0'.
            if (fbtemp > 9) {
                fchar = 'A';
                fbtemp = fbtemp - 10;
            }else
                fchar = '0';
            fchar = (char)(fchar + fbtemp);
            fbuffer.append(fchar);

            //低位
            fbtemp = aData[i] & lowMask;
            if (fbtemp > 9) {
                fchar = 'A';
                fbtemp = fbtemp - 10;
            }else
                fchar = '0';
            fchar = (char)(fchar + fbtemp);
            fbuffer.append(fchar);
        }//for

        // Each byte gives exactly two uppercase characters, so the result is twice the input
        // length; for example 60 becomes "3C".
        return fbuffer.toString();
    }

    /**
     * Installs the provider and builds a new cipher on every call, and adding the provider again
     * does nothing; the whole input goes through one doFinal, and the bytes become text with the
     * default charset.
     */
    public String decode(byte[] enc)
    { try {
        //加入加密器
        Security.addProvider(new CryptixCrypto());
        //初始化加密器
        Cipher cipher = Cipher.getInstance("DES");
        //密钥
        RawSecretKey serkey = new RawSecretKey("DES", key);
        //初始化解密接口
        cipher.init(Cipher.DECRYPT_MODE, serkey);
        byte[] bInfo = cipher.doFinal(enc);
        String info=new String(bInfo);
        return info;
    } catch (Exception ex)
    { ex.printStackTrace();
        // Errors are printed and null is returned, so callers must check for null.
        return null;
    }

    }
    public byte[] encode(String aValue)
    { try {
        // The text is encoded with the default charset, the same one decode uses to rebuild it.
        byte[] enc=aValue.getBytes();

        //加入加密器
        Security.addProvider(new CryptixCrypto());
        //初始化加密器
        Cipher cipher = Cipher.getInstance("DES");
        //密钥
        RawSecretKey serkey = new RawSecretKey("DES", key);
        //初始化加密接口
        cipher.init(Cipher.ENCRYPT_MODE, serkey);
        byte[] bInfo = cipher.doFinal(enc);

        return bInfo;
    } catch (Exception ex)
    { ex.printStackTrace();
        return null;
    }

    }
    /**
     * Unlike encode, this does not add the provider itself, so it relies on a DES provider already
     * being available, as main arranges.
     */
    public void encodeStream( java.io.InputStream aInput,java.io.OutputStream aOutput){
    try {
        java.io.BufferedInputStream fbuffer = new java.io.BufferedInputStream(aInput);
        //初始化加密器
        Cipher cipher = Cipher.getInstance("DES");
        //密钥
        RawSecretKey serkey = new RawSecretKey("DES", key);
        //初始化加密接口
        cipher.init(Cipher.ENCRYPT_MODE, serkey);
        //定义加密后的数据接口
        java.io.FilterOutputStream fout = new javax.crypto.CipherOutputStream(aOutput, cipher);
        //输入数据缓冲
        byte[] fin = new byte[BUFFER_SIZE];
        int count = 0;
        // The loop stops when read returns -1; reads of 0 bytes write nothing.
        while (count >= 0) {
            //输入数据流
            count = fbuffer.read(fin);
            //加密数据流
            if (count > 0) {
                fout.write(fin, 0, count);
            }
        }
        // close writes the final block and also closes aOutput.
        fout.close();
    } catch (Exception ex)
    {ex.printStackTrace();
     // Rethrown unchecked so that the void method can still signal failure after printing it.
     throw new RuntimeException(ex);
    }

    }
    public void decodeStream( java.io.InputStream aInput,java.io.OutputStream aOutput){
    try {
        java.io.BufferedInputStream fbuffer = new java.io.BufferedInputStream(aInput);
        //初始化加密器
        Cipher cipher = Cipher.getInstance("DES");
        //密钥
        RawSecretKey serkey = new RawSecretKey("DES", key);
        //初始化解密接口
        cipher.init(Cipher.DECRYPT_MODE, serkey);
        //定义解密后的数据接口
        java.io.FilterOutputStream fout = new javax.crypto.CipherOutputStream(aOutput, cipher);
        //输入数据缓冲
        int count = 0;
        // The buffer is sized by the cipher's output size for BUFFER_SIZE bytes; any read length
        // works, because the cipher stream holds partial blocks until it has enough data.
        byte[] ftemp = new byte[cipher.getOutputSize(BUFFER_SIZE)];
        while (count >= 0) {
            //输入数据流
            count = fbuffer.read(ftemp);
            //解密数据流
            if (count > 0) {
                fout.write(ftemp, 0, count);
            }
        }
        // Unlike TDESCoder's decoder, the last block here is produced only by this close.
        fout.close();
    } catch (Exception ex)
    {ex.printStackTrace();
     throw new RuntimeException(ex);
    }

    }
    private final static int BUFFER_SIZE = 8192;

    public static void main(String[] args) {
        //加入加密器
        try{
        Security.addProvider(new CryptixCrypto());
        //初始化加密器
        for(int i=0;i<10;i++){
            // The repeated lookups only exercise Cipher.getInstance; the instances are thrown
            // away.
            Cipher.getInstance("DES");
        }}catch( Exception ex){ex.printStackTrace();}
        // Only teststream1 runs; the other static tests have to be called by hand.
        teststream1();
    }
    public static void showstream(){
   		try(FileInputStream fin=new FileInputStream("C:/test/sourc.txt")){
	       byte[] ff=new byte[160000];
	       // A single read call, so at most 160000 bytes are decrypted, and only as many as this
	       // one call returns.
	       int count=fin.read(ff);
	       byte[] b1=new byte[count];
	       System.arraycopy(ff,0,b1,0,count);
	      test t1=new test();
	      t1.key =t1.String2Hex("0123456789ABCDEF");
	      System.out.print(t1.decode(b1));

	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
	  }

    public static void testFile(){
    try{
    test f1=new test();
    java.io.FileInputStream fin = new java.io.FileInputStream("C:/test/sourc.txt");
    java.io.FileOutputStream fout = new java.io.FileOutputStream("C:/test/coded.txt");
                // The key is set before encoding, and decodeStream below uses the same instance
                // and key.
                try {
                    f1.key =f1.String2Hex("0123456789ABCDEF");
                    f1.encodeStream(fin, fout);
                } finally {
                    fin.close();
                    fout.close();
                }

                // The coded file is reopened only after the finally block has closed it.
                fin = new java.io.FileInputStream("C:/test/coded.txt");
                fout = new java.io.FileOutputStream("C:/test/decoded.txt");
	    try {
	        f1.decodeStream(fin, fout);
	    } finally {
	        fin.close();
	        fout.close();
	    }
    }catch(Exception ex){
    	ex.printStackTrace();
    }

    }
    public static void teststream1(){
        try{
        test f1=new test();
        java.io.FileInputStream fin = new java.io.FileInputStream("C:/test/sourc.txt");
        java.io.FileOutputStream fout = new java.io.FileOutputStream("C:/test/coded.txt");
                    try {
                        f1.key =f1.String2Hex("0123456789ABCDEF");
                        f1.encodeStream(fin, fout);
                    } finally {
                        fin.close();
                        fout.close();
                    }

                    fin = new java.io.FileInputStream("C:/test/coded.txt");
                    // Decrypts into memory instead of a file; the starting size is only a
                    // capacity, and the buffer grows as needed.
                    java.io.ByteArrayOutputStream fbout = new java.io.ByteArrayOutputStream(20000);
        try {
            f1.decodeStream(fin, fbout);
        } finally {
            fin.close();
            fbout.close();
        }
        // Prints the decrypted bytes using the default charset.
        System.out.print(new String(fbout.toByteArray()));
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }
  public static void generateKey(){
    	try{
    		test f1=new test();
    		// Uses whichever installed provider supplies DES; the key is printed and not stored
    		// anywhere else.
    		KeyGenerator g=KeyGenerator.getInstance("DES");
    		Key fkey=g.generateKey();
    		f1.key=fkey.getEncoded();
    		System.out.println(f1.Hex2Sting(f1.key));
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    public static void testString(){
        test f1=new test();
        try{
          f1.key=f1.String2Hex("0123456789ABCDEF");
          byte[] fee = f1.encode("我是一个兵!来自老百姓！");
          // Prints the raw ciphertext bytes decoded with the default charset, then the round-trip
          // result.
          System.out.println(new String(fee));
          System.out.println(f1.decode(fee));
        }catch(Exception ex){ex.printStackTrace();}
    }
}
