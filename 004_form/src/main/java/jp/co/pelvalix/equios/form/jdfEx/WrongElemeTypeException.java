/*
 * Checked exception declared by the wrappers' to… conversions and clone methods when an element or
 * resource is asked to become a type other than the one it was created as.
 */
package jp.co.pelvalix.equios.form.jdfEx;

/*----------------------------------------------------------------------------------------*/
// 独自例外
/*----------------------------------------------------------------------------------------*/

/**
 * JDFElementおよびJDFResourceが生成時の型と異なる型に変換されようとしていることを通知する。
 */
public class WrongElemeTypeException extends Exception {
    public WrongElemeTypeException(){}
    /**
     * The message can name the requested and the actual type, to help trace which conversion
     * failed.
     */
    public WrongElemeTypeException(String msg) {
        super(msg);
    }
}
