/*
 * Factory for a paired decoder and encoder and for string keys; TCoderUtils calls init before
 * using it.
 */
package www.rentedex.docencode;

public interface ICreateCoder
{
    /**
     *  初始化coder
     */
    void init();
    /**
     * 生成DecodeCoder对象
     */
    IDocdeCoder createDecoder();
    /**
     * 生成EncodeCoder对象
     */
    IDocenCoder createEncoder();

    /**
     * 根据指定算法创建一个密钥,返回16进制字符串
     */
    String generateKey();

}
