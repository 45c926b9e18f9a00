/*
 * Puts a paired decrypter and encrypter behind string, byte-array, stream and file helpers that
 * all use one key. A single static factory, a TDESCoder, supplies both halves. The constructor
 * runs the factory's init, creates the decoder and encoder, and keys both with the same string.
 * The instance helpers call checkReady before any data is coded, so a failure in the constructor
 * only shows up later, as a DocCoderException. Each helper then goes through encodeData or
 * decodeData, which turn a false result from the coder into an exception, so callers see either
 * success or a thrown error.
 */
package www.rentedex.docencode;

public class TCoderUtils
{
    //抽象的工厂
    private static ICreateCoder coderFactory = new TDESCoder();

    /**
     * 生成加密的key，返回16进制字符串
     */
    public static String generateKey()
    {
        // init must run first because the factory's key generator is only set up there; the
        // factory is static and shared by every instance.
        coderFactory.init();
        return coderFactory.generateKey();
    }

    //解密模块
    private IDocdeCoder decoder;
    //加密模块
    private IDocenCoder encoder;
    //初始化成功
    private boolean initialized;

    /**
     * 用指定的key初始化加密和解密模块
     */
    public TCoderUtils(String aKey)
    {
        // The factory is shared, so init runs again for every new instance; adding the already
        // installed provider again does nothing, because Security.addProvider returns -1 for a
        // provider name that is already present.
        coderFactory.init();
        decoder = coderFactory.createDecoder();
        encoder = coderFactory.createEncoder();

        //初始化类
        try
        {
            // The encoder is keyed only if the decoder accepted the key, so initialized ends true
            // only when both succeed; the DES initByKey either returns true or throws.
            initialized = decoder.initByKey(aKey);
            if (initialized)
            {
                initialized = encoder.initByKey(aKey);
            }
        }
        catch (Exception ex)
        {
            // Any failure, including a malformed key, is printed and swallowed here; the object is
            // still built, and every later checked call throws instead.
            ex.printStackTrace();
            initialized = false;
        }
    }

    /**
     * 判断类是否已经正确初始化
     * @return boolean
     */
    private boolean isReady()
    {
        // Both halves must exist as well as the key flag, so a factory that returned null leaves
        // the object unusable.
        if (decoder == null) return false;
        if (encoder == null) return false;
        return initialized;
    }

    /**
     * 判断类是否正确初始化，如果不正确，则抛出异常
     * @exception DocCoderException 未正确初始化
     */
    private void checkReady()
    throws DocCoderException
    {
        if (!isReady())
        {
            throw new DocCoderException("没正确初始化类!");
        }
    }

    /**
     * 解码数据
     * @param aSource java.io.InputStream
     * @param aDesc java.io.OutputStream
     */
    private void decodeData(java.io.InputStream aSource, java.io.OutputStream aDesc)
    throws DocCoderException
    {
        // A false result becomes an exception, so the public methods never need to test a return
        // value.
        if (!decoder.decode(aSource, aDesc))
        {
            throw new DocCoderException("解密数据失败!");
        }
    }

    /**
     * 加密数据
     * @param aSource java.io.InputStream
     * @param aDesc java.io.OutputStream
     */
    private void encodeData(java.io.InputStream aSource, java.io.OutputStream aDesc)
    throws DocCoderException
    {
        if (!encoder.encode(aSource, aDesc))
        {
            throw new DocCoderException("加密数据失败!");
        }
    }

    /**
     * 对字符串加密，编码采用平台默认字符集
     * @param aString java.lang.String
     */
    public byte[] encodeString(String aString)
    throws DocCoderException
    {
        checkReady();
        // getBytes uses the platform default charset, so decodeString must run under the same
        // default to get the text back.
        byte[] ftemp = aString.getBytes();

        java.io.ByteArrayInputStream finput = new java.io.ByteArrayInputStream(ftemp);
        // The length is only the starting capacity; the buffer grows when encryption adds bytes.
        java.io.ByteArrayOutputStream foutput = new java.io.ByteArrayOutputStream(ftemp.length);
        encodeData(finput, foutput);

        return foutput.toByteArray();
    }

    /**
     * 解密字符串
     */
    public String decodeString(byte[] aData)
    throws DocCoderException
    {
        checkReady();
        java.io.ByteArrayInputStream finput = new java.io.ByteArrayInputStream(aData);
        java.io.ByteArrayOutputStream foutput = new java.io.ByteArrayOutputStream(aData.length);
        decodeData(finput, foutput);

        // The bytes are turned back into text with the default charset, the same one encodeString
        // used.
        return new String(foutput.toByteArray());
    }

    /**
     * 加密流
     */
    public void encodeStream(java.io.InputStream aSource, java.io.OutputStream aDesc)
    throws DocCoderException
    {
        // The streams are not closed here, but the DES coder closes its CipherOutputStream, and
        // that also closes aDesc.
        checkReady();
        encodeData(aSource, aDesc);
    }

    /**
     * 解密流数据
     */
    public void decodeStream(java.io.InputStream aSource, java.io.OutputStream aDesc)
    throws DocCoderException
    {
        checkReady();
        decodeData(aSource, aDesc);
    }

    /**
     * 加密文件
     * @param aSourceFileName java.lang.String 要加密的文件名
     * @param aDescFileName java.lang.String  生成的文件名
     */
    public void encodeFile(String aSourceFileName, String aDescFileName)
    throws DocCoderException
    {
        checkReady();
        java.io.File finputfile = new java.io.File(aSourceFileName);

        // A missing source is rejected before any output file is created, so the target is left
        // alone.
        if (!finputfile.exists())
        {
            throw new DocCoderException("指定的源文件不存在,filename=" + aSourceFileName);
        }

        java.io.FileInputStream finput = null;
        java.io.FileOutputStream foutput = null;

        try
        {
            finput = new java.io.FileInputStream(finputfile);
        }
        catch (Exception ex)
        {
            throw new DocCoderException("读取源文件失败,filename=" + aSourceFileName);
        }

        // FileOutputStream creates or truncates the target; if that fails, the input that is
        // already open is closed before the error is thrown.
        try
        { foutput = new java.io.FileOutputStream(aDescFileName); }
        catch (Exception ex)
        {
            try { finput.close(); } catch (Exception e) { }
            throw new DocCoderException("建立目标文件失败,filename=" + aDescFileName);
        }

        // A coding error propagates after the finally block closes both streams; errors from close
        // are ignored so they cannot replace the coding exception.
        try
        {
            encodeData(finput, foutput);
        }
        finally
        {
            //关闭流
            try
            {
                finput.close();
            }
            catch (Exception ex)
            {
            }
            try
            {
                foutput.close();
            }
            catch (Exception ex)
            {
            }
        }
    }

    /**
     * 解密文件
     * @param aSourceFileName java.lang.String 要解密的文件名
     * @param aDescFileName java.lang.String  生成的文件名
     */
    public void decodeFile(String aSourceFileName, String aDescFileName)
    throws DocCoderException
    {
        // Same open, code and close steps as encodeFile, with decryption in the middle; if
        // decoding fails, the partly written target stays on disk.
        checkReady();
        java.io.File finputfile = new java.io.File(aSourceFileName);

        if (!finputfile.exists())
        { throw new DocCoderException("指定的源文件不存在,filename=" + aSourceFileName); }

        java.io.FileInputStream finput = null;
        java.io.FileOutputStream foutput = null;

        try
        {
            finput = new java.io.FileInputStream(finputfile);
        }
        catch (Exception ex)
        {
            throw new DocCoderException("读取源文件失败,filename=" + aSourceFileName);
        }

        try
        { foutput = new java.io.FileOutputStream(aDescFileName); }
        catch (Exception ex)
        {
            try { finput.close(); } catch (Exception e) { }
            throw new DocCoderException("建立目标文件失败,filename=" + aDescFileName);
        }

        try
        {
            decodeData(finput, foutput);
        }
        finally
        {
            //关闭流
            try
            {
                finput.close();
            }
            catch (Exception ex)
            {
            }
            try
            {
                foutput.close();
            }
            catch (Exception ex)
            {
            }
        }
    }

    /**
     * 对字节加密
     */
    public byte[] encodeByte(byte[] aByte)
    throws DocCoderException
    {
        // A null array returns null before checkReady, so this call never throws for null, even on
        // an object that failed to initialise.
        if (aByte == null)
        {
            return null;
        }

        checkReady();

        java.io.ByteArrayInputStream finput = new java.io.ByteArrayInputStream(aByte);
        java.io.ByteArrayOutputStream foutput = new java.io.ByteArrayOutputStream(aByte.length);

        encodeData(finput, foutput);

        //返回数据
        return foutput.toByteArray();
    }

    /**
     * 解密字节
     */
    public byte[] decodeByte(byte[] aData)
    throws DocCoderException
    {
        // Unlike encodeByte there is no null check here, so aData must not be null.
        checkReady();

        java.io.ByteArrayInputStream finput = new java.io.ByteArrayInputStream(aData);
        java.io.ByteArrayOutputStream foutput = new java.io.ByteArrayOutputStream(aData.length);

        decodeData(finput, foutput);

        //返回数据
        return foutput.toByteArray();
    }

}
