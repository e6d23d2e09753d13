package jp.co.pelvalix.equios.ui.feature.ticket.util.image;

import java.awt.Image;
import java.util.Hashtable;

/**
 * イメージローダーに対するリスナー情報クラス
 * 
 */

public interface ImageLoaderListener {

    /**
     * Image の読み込み終了時に呼び出されます。
     * 
     * @param outObj
     *            画像読み込みを要求したオブジェクト
     * @param outFilePath
     *            フルパス
     * @param outImg
     *            Image
     * @param outInterrupted
     *            中断フラグ
     */
    public void loaded(Object outObj, String outFilePath, Image outImg, boolean outInterrupted);

    /**
     * フルパスをキーにし、Image を格納した Hashtable を用意し、 読み込み終了時に一括で返却する
     * 
     * @param outObj
     *            画像読み込みを要求したオブジェクト
     * @param outTable
     *            Image の Hashtable (key=> フルパス value=>Image)
     * @param outInterrupted
     *            中断フラグ
     */
    public void loaded(Object outObj, Hashtable outTable, boolean outInterrupted);
}
