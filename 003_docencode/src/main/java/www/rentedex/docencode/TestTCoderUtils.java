/*
 * Runs a manual round-trip check of TCoderUtils. main makes a fresh key, builds one coder with it,
 * and runs string, byte, stream and file tests that print the ciphertext and the decrypted result.
 * Each test catches and prints its own exceptions, so one failure does not stop the next test. The
 * stream and file tests use fixed local files, and each one decrypts the file that its own
 * encryption step just wrote.
 */
package www.rentedex.docencode;

import www.rentedex.docencode.utils.Hex;

public class TestTCoderUtils
{
    public TestTCoderUtils()
    {
        super();
    }

    /**
     * Shared by all the tests; main must set it before calling any of them.
     */
    private TCoderUtils coder;

    public static void main(String[] args)
    {
        //测试
        TestTCoderUtils ftest = new TestTCoderUtils();

        //生成密钥
        String mykey = TCoderUtils.generateKey();
        System.out.println("key=" + mykey);

        // A bad key does not throw here; it shows up as a DocCoderException inside each test.
        ftest.coder = new TCoderUtils(mykey);

        //测试字符串
        ftest.testString();
        //测试字节解密
        ftest.testbyte();
        //测试流模块
        ftest.teststream();
        //测试文件模块
        ftest.testfile();
    }

    public void testString()
    {
        System.out.println("测试字符串加密！");
        //开始测试
        try
        {
            byte[] fdata = coder.encodeString("张三在测试这个项目的信息！\r\n");
            // The ciphertext goes through Hex.Hex2Sting before printing, since the raw bytes are
            // not readable text.
            System.out.println("加密后的数据域=" + Hex.Hex2Sting(fdata));

            System.out.println("解密后的字符串="
                    + coder.decodeString(fdata));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void testbyte()
    {
        System.out.println("测试byte[]加密！");
        //开始测试
        try
        {
            // Twelve bytes with the values 0 to 11, so the decrypted output should show the same
            // twelve values in order.
            byte[] fdate = new byte[12];
            for (int i = 0; i < 12; i++)
            {
                fdate[i] = (byte) i;
            }
            byte[] fedate = coder.encodeByte(fdate);
            System.out.println("加密后的数据=" + Hex.Hex2Sting(fedate));

            byte[] fddate = coder.decodeByte(fedate);
            System.out.println("解密后的数据=" + Hex.Hex2Sting(fddate));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void teststream()
    {
        System.out.println("测试流加密！");
        //开始测试
        try
        {
            //流对象
            java.io.FileInputStream fin = new java.io.FileInputStream("C:/sourc.txt");
            java.io.FileOutputStream fout = new java.io.FileOutputStream("C:/coded.txt");
            // The finally block closes both files even if encoding fails, and it has to finish
            // before the coded file is opened again for decoding.
            try
            {
                coder.encodeStream(fin, fout);
            }
            finally
            {
                fin.close();
                fout.close();
            }

            // Reopens the file just written, so this step depends on the encoding step above
            // having succeeded.
            fin = new java.io.FileInputStream("C:/coded.txt");
            fout = new java.io.FileOutputStream("C:/decoded.txt");
            try
            {
                coder.decodeStream(fin, fout);
            }
            finally
            {
                fin.close();
                fout.close();
            }

            System.out.println("源文件=C:/sourc.txt");
            System.out.println("加密文件=C:/coded.txt");
            System.out.println("解密文件=C:/decoded.txt");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void testfile()
    {
        System.out.println("测试文件加密！");
        //开始测试
        try
        {
            // Uses different target names from teststream, so both sets of output files stay on
            // disk for comparison.
            coder.encodeFile("C:/sourc.txt", "C:/coded1.txt");
            coder.decodeFile("C:/coded1.txt", "C:/decoded1.txt");

            System.out.println("源文件=C:/sourc.txt");
            System.out.println("加密文件=C:/coded1.txt");
            System.out.println("解密文件=C:/decoded1.txt");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
