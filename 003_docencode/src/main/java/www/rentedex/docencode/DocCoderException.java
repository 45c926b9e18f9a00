/*
 * Checked exception that the coder classes throw, holding either a message or a wrapped cause.
 */
package www.rentedex.docencode;

public class DocCoderException
extends java.lang.Exception
{
    public DocCoderException(String aMsg)
    {
        super(aMsg);
    }

    public DocCoderException(Throwable aException)
    {
        super(aException);
    }
}
