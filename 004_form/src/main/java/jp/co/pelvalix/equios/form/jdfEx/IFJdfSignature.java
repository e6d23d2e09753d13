/*
 * Groups the LayoutSheets under one signature, named by its SigName. Sheets can be added, listed,
 * read as the first one or all removed, and the interface also gives the jdflib StrippingParams it
 * manages.
 */
package jp.co.pelvalix.equios.form.jdfEx;

import org.cip4.jdflib.resource.JDFStrippingParams;

public interface IFJdfSignature {

    /**
     * このSignatureのlayoutSheetに新しいLayoutSheetを追加する
     * @param node
     */
    public void addLayoutSheet(IFJdfLayoutSheet node);

    /**
     * このSignatureに関連付けられたLayoutSheetをすべて返す
     */
    public IFJdfLayoutSheet[] getLayoutSheets();

    /**
     * 最初のLayoutSheetを返す
     */
    public IFJdfLayoutSheet getFirstLayoutSheet();

    /**
     * SigNameを取得
     * @return このSignatureの持つSigName
     */
    public String getName();

    /**
     * SigNameを設定
     * @param name このSignatureに設定するSigName
     */
    public void setName(String name);

    /**
     * 保持するLayoutSheetNodeをすべて削除する
     */
    public void removeAllLayoutSheet();

    /**
     * Copying is declared to throw WrongElemeTypeException if an element turns out to be of an
     * unexpected type.
     */
    public IFJdfSignature cloneSignature() throws WrongElemeTypeException;

    /**
     * 管理しているStrippingParamを返す
     */
    public JDFStrippingParams getStrippingParam();

}
