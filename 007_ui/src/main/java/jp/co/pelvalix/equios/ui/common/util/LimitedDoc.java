package jp.co.pelvalix.equios.ui.common.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 特定の値のみを受け付けるテキストフィールド用ドキュメントです。
 */
public class LimitedDoc extends PlainDocument {

    /**
     * 入力可能最大数
     */
    private int mMaxLength = -1;

    /**
     * 入力有効値
     */
    private String mValidValues;

    /**
     * 入力無効値
     */
    private String mInValidValues;

    /**
     * コンストラクタ。
     */
    public LimitedDoc() {

    }

    /**
     * コンストラクタ。
     *
     * @param cs 入力有効値
     */
    protected LimitedDoc(String cs) {
        mValidValues = cs;
    }

    /**
     * 入力可能の最大長を設定します。
     *
     * @param value 最大値
     */
    public void setMaxLength(int value) {
        mMaxLength = value;
    }

    /**
     * 受け付ける値リストを設定します。
     *
     * @param cs リスト
     */
    public void setValidValues(String cs) {
        mValidValues = cs;
    }

    /**
     * 受け付けない値リストを設定します。
     *
     * @param cs リスト
     */
    public void setInValidValues(String cs) {
        mInValidValues = cs;
    }

    /**
     * 入力された文字の可否をチェックします。
     * 最大長が設定されていない場合は何も挿入しません。
     *
     * @param pos 挿入位置
     * @param value 挿入する文字
     * @param attr 属性
     *
     * @throws BadLocationException 不正な場所に対して挿入指定をされた場合
     */
    public void insertString(int pos, String value, AttributeSet attr)
        throws BadLocationException
    {

        // 桁数チェック
        if (mMaxLength <= 0 || (value != null && getLength() + value.length() > mMaxLength)){
            // With the default maximum of -1 nothing is ever inserted, so setMaxLength must be
            // called with a positive value first.
            return;
        }

        // The invalid list is checked first and wins over the valid list. The whole inserted
        // string must occur as a substring, so a single character is a membership test, while a
        // pasted "ab" matches only if "ab" occurs in the list.
        if (mInValidValues != null && mInValidValues.indexOf(value) > -1){
            notifyInValidString(pos, value);
            String t;
            if ( (t = surrogate(pos, value)) != null ){
                super.insertString(pos, t, attr);
            }
            return;
        }

        // 入力可能文字チェック
        if (mValidValues != null && mValidValues.indexOf(value) < 0){
            // Rejected input is reported to notifyInValidString and then replaced by the result of
            // surrogate. The base versions do nothing and return null, so the input is dropped.
            notifyInValidString(pos, value);
            String t;
            if ( (t = surrogate(pos, value)) != null ){
                super.insertString(pos, t, attr);
            }
        }
        else{
            // With no valid list set, anything not in the invalid list is accepted.
            super.insertString(pos, value, attr);
        }

    }

    /**
     * 不正入力値を通知します。
     *
     * @param pos 挿入位置
     * @param value 挿入しようとした値
     */
    public void notifyInValidString(int pos, String value){
        return;
    }

    /**
     * 不正入力値に対する置換値を返します。
     *
     * @param pos 挿入位置
     * @param value 挿入しようとした値
     * @return 置換値(nullの場合は挿入しない)
     */
    public String surrogate(int pos, String value){
        return null;
    }

    /**
     * このLimitedDocを複製します。
     * 最大文字数、入力可能 / 不可能文字セットは、複製したLimitedDocに
     * 引き継がれます。
     *
     * @return 複製したLimitedDoc
     */
    public LimitedDoc cloneDocument(){

        // Always a plain LimitedDoc, so overrides of notifyInValidString and surrogate in a
        // subclass are not carried over. The text is not copied.
        LimitedDoc clone = new LimitedDoc();
        clone.setValidValues(mValidValues);
        clone.setInValidValues(mInValidValues);
        clone.setMaxLength(mMaxLength);

        return clone;

    }

}
