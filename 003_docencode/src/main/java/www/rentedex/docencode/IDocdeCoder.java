package www.rentedex.docencode;

public interface IDocdeCoder
{
    //key是16个16进制字符(8个字节)
    /**
     * 用16进制字符串形式的key初始化
     * @return boolean
     */
    boolean initByKey(String aKey) throws DocCoderException;

    /**
     * 解密流数据
     * @return boolean
     * @param aIn java.io.InputStream
     * @param aOut java.io.OutputStream
     */
    boolean decode(java.io.InputStream aIn,java.io.OutputStream aOut)
    throws DocCoderException;
}
