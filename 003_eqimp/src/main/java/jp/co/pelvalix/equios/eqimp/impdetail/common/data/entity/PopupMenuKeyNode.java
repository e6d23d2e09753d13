package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 *
 * キーノード
 *
 */
public class PopupMenuKeyNode extends AttributeKeyNode {
    /**
     * Defaults to false, so the first constructor gives no bottom separator. The field is
     * package-private, so classes in this package can also write it directly.
     */
    boolean mIsBottomSeparator = false;

    /**
     * Constractor.
     * @param isVisible 　属性が表示可否
     * @param Attr_name_ 属性名
     * @param Attr_Value_　属性値
     */
    public PopupMenuKeyNode (boolean isVisible, String Attr_name_, String Attr_Value_) {
        super(isVisible, Attr_name_, Attr_Value_);
    }

    /**
     * Constructor.
     * @param isVisible 　属性が表示可否
     * @param isBottomSeparator_ 下部セパレータの有無
     * @param Attr_name_ 属性名
     * @param Attr_Value_　属性値
     */
    public PopupMenuKeyNode (boolean isVisible, boolean isBottomSeparator_, String Attr_name_, String Attr_Value_) {
        super(isVisible, Attr_name_, Attr_Value_);
        this.setBottomSeparator(isBottomSeparator_);
    }

    /**
     * Stores the argument as given.
     */
    public void setBottomSeparator(boolean isBottomSeparator_){
        if (isBottomSeparator_){
            this.mIsBottomSeparator = true;
        }
        else {
            this.mIsBottomSeparator = false;
        }
    }

    public boolean isBottomSeparator() {
        return(this.mIsBottomSeparator);
    }
}
