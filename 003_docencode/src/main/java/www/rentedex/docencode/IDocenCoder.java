package www.rentedex.docencode;

public interface IDocenCoder
{
    //key是16个16进制字符(8个字节)
    /**
     * 用16进制字符串形式的key初始化
     * @return boolean
     */
    boolean initByKey(String aKey) throws DocCoderException;

    /**
     * 加密流数据
     * @return boolean
     * @param aIn java.io.InputStream
     * @param aOut java.io.OutputStream
     */
    boolean encode(java.io.InputStream aIn,java.io.OutputStream aOut)
    throws DocCoderException;
}
