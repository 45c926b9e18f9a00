/*
 * Provides DES through the JCE: shared provider setup, key generation, and two inner classes that
 * encrypt or decrypt a whole stream with a key given as a string. initProvider installs the
 * Cryptix provider and records a failure in a static flag, after which it returns at once on every
 * call. Each decoder or encoder builds its own Cipher in initByKey. It then pumps the input
 * through a CipherOutputStream in BUFFER_SIZE chunks, and closing that stream writes the last
 * block and closes the caller's output.
 */
package www.rentedex.docencode;

import cryptix.jce.provider.CryptixCrypto;
import cryptix.jce.provider.key.RawSecretKey;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import www.rentedex.docencode.utils.Hex;

public class TDESCoder
implements ICreateCoder
{
    //初始化是否错误
    private static boolean providerFailed = false;

    //密钥产生器
    private static KeyGenerator keyGenerator;

    //加入加密器并初始化密钥产生器
    private static synchronized void initProvider()
    {
        //判断是否已经错误
        if (providerFailed)
        {
            // Once a failure is recorded, the setup is never tried again while the class is
            // loaded.
            return;
        }

        //加入加密器
        Security.addProvider(new CryptixCrypto());

        //初始化密钥产生器
        try
        {
            // keyGenerator is assigned before the probe, so it is set even if the Cipher lookup
            // then fails; the Cipher instance is thrown away and only proves that DES can be
            // found.
            keyGenerator = KeyGenerator.getInstance("DES");
            //检查DES加密器是否可用
            Cipher.getInstance("DES");
        }
        catch (Exception ex)
        {
            // The failure is only printed; callers find out later, when initByKey cannot get a DES
            // cipher.
            System.out.println("初始化DES加密器失败！");
            //默认错误
            providerFailed = true;
        }
    }

    /**
     *  初始化coder
     */
    public void init()
    {
        //初始化加密器
        initProvider();
    }

    /**
     * 生成DecodeCoder对象
     */
    public IDocdeCoder createDecoder()
    {
        // Each call makes a new decoder with its own Cipher, so separate TCoderUtils objects never
        // share cipher state.
        return new TprvDESDocdeCoder();
    }

    /**
     * 生成EncodeCoder对象
     */
    public IDocenCoder createEncoder()
    {
        return new TprvDESDocenCoder();
    }

    /**
     * 根据指定算法创建一个密钥
     */
    public String generateKey()
    {
        // Needs init to have run, since keyGenerator is only set in initProvider; getEncoded gives
        // the raw key bytes, which Hex.Hex2Sting turns into the returned string.
        Key fkey = keyGenerator.generateKey();

        //转换成16进制字符串
        return Hex.Hex2Sting(fkey.getEncoded());
    }

    //prv DES 解码
    private class TprvDESDocdeCoder
    implements IDocdeCoder
    {
        /**
         * The Cipher and the raw key bytes are both kept, so decode can key the cipher again
         * before every run.
         */
        private Cipher cipher;
        //密钥
        byte[] key;

        /**
         * 用key构造接口，key为16进制字符串
         * @return boolean
         */
        public boolean initByKey(String aKey)
        throws DocCoderException
        {
            // The cipher lookup and the keying are caught separately so the two failures give
            // different messages; any error from parsing the key or from cipher.init becomes the
            // key-format error.
            try
            {
                cipher = Cipher.getInstance("DES");
            }
            catch (Exception ex)
            {
                throw new DocCoderException("初始化DES加密器失败！");
            }

            //初始化密钥
            try
            {
                key = Hex.String2Hex(aKey);
                //密钥
                RawSecretKey serkey = new RawSecretKey("DES", key);
                //初始化解密接口
                cipher.init(Cipher.DECRYPT_MODE, serkey);
            }
            catch (Exception ex)
            {
                throw new DocCoderException("key的格式不正确！");
            }
            //初始化正确
            return true;
        }

        /**
         * 解密流数据
         * @param aIn java.io.InputStream
         * @param aOut java.io.OutputStream
         * @exception DocCoderException 解密失败
         */
        public boolean decode(java.io.InputStream aIn, java.io.OutputStream aOut)
        throws DocCoderException
        {
            try
            {
                //重新初始化解密接口，清除上次解密失败留下的数据
                cipher.init(Cipher.DECRYPT_MODE, new RawSecretKey("DES", key));
                //输入数据块
                java.io.BufferedInputStream fbuffer = new java.io.BufferedInputStream(aIn);
                //定义解密后的数据接口
                java.io.FilterOutputStream fout = new javax.crypto.CipherOutputStream(aOut, cipher);
                // count starts at 0 only so the loop is entered; the loop ends when read returns
                // -1, and a read of 0 bytes writes nothing.
                int count = 0;

                //输入解密数据块
                byte[] ftemp = new byte[cipher.getOutputSize(BUFFER_SIZE)];

                while (count >= 0)
                {
                    //输入数据流
                    count = fbuffer.read(ftemp);
                    //解密数据流
                    if (count > 0)
                    {
                        fout.write(ftemp, 0, count);
                    }
                }
                //解密最后的数据块，数据或密钥不正确时抛出异常
                aOut.write(cipher.doFinal());
                // close ends the cipher stream and also closes aOut, so nothing can be written to
                // aOut after this.
                fout.close();
                //解密成功
                return true;
            }
            catch (Exception ex)
            {
                // Every exception, such as one from doFinal on bad data or a wrong key, is wrapped
                // here, so decode never returns false.
                throw new DocCoderException(ex);
            }
        }

    }

    //prv DES 加密
    private class TprvDESDocenCoder
    implements IDocenCoder
    {
        private Cipher cipher;
        //密钥
        byte[] key;

        /**
         * 用key构造接口，key为16进制字符串
         * @return boolean
         */
        public boolean initByKey(String aKey)
        throws DocCoderException
        {
            try
            {
                cipher = Cipher.getInstance("DES");
            }
            catch (Exception ex)
            {
                throw new DocCoderException("初始化DES加密器失败！");
            }

            //初始化密钥
            try
            {
                key = Hex.String2Hex(aKey);
                //密钥
                RawSecretKey serkey = new RawSecretKey("DES", key);
                //初始化加密接口
                cipher.init(Cipher.ENCRYPT_MODE, serkey);
            }
            catch (Exception ex)
            {
                throw new DocCoderException("key的格式不正确！");
            }
            //初始化正确
            return true;
        }

        /**
         * 加密流数据
         * @param aIn java.io.InputStream
         * @param aOut java.io.OutputStream
         * @exception DocCoderException 加密失败
         */
        public boolean encode(java.io.InputStream aIn, java.io.OutputStream aOut)
        throws DocCoderException
        {
            // The encryption cipher is keyed once in initByKey and not again here; after close
            // finishes the final block, the JCE cipher goes back to its initialised state, so the
            // same encoder can run again.
            try
            {
                //输入数据块
                java.io.BufferedInputStream fbuffer = new java.io.BufferedInputStream(aIn);
                //定义加密后的数据接口
                java.io.FilterOutputStream fout = new javax.crypto.CipherOutputStream(aOut, cipher);
                //输入数据缓冲
                byte[] fin = new byte[BUFFER_SIZE];
                int count = 0;

                // Same read loop as decode: it stops on -1, and empty reads are skipped.
                while (count >= 0)
                {
                    //输入数据流
                    count = fbuffer.read(fin);
                    //加密数据流
                    if (count > 0)
                    {
                        fout.write(fin, 0, count);
                    }
                }
                // close runs the cipher's final step and closes aOut; without it the last partial
                // block would never be written.
                fout.close();
                //加密成功
                return true;
            }
            catch (Exception ex)
            {
                // Wrapped the same way as in decode, so encode either returns true or throws.
                throw new DocCoderException(ex);
            }
        }
    }

    /**
     * Chunk size for reading the input; the decoder sizes its buffer from the cipher's output size
     * for this many bytes.
     */
    private static final int BUFFER_SIZE = 8192;

    public TDESCoder()
    {
        super();
    }

}
