/*
 * Wraps one MarkTransferData for Swing drag and drop under a single data flavor whose
 * representation class is MarkTransferData. getTransferData checks the flavor through
 * isDataFlavorSupported, which scans the array from getTransferDataFlavors, and then returns the
 * held object itself.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.transfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;

/**
 * マーク・付属物一覧ドラッグのインターフェイス実装クラス。
 */
public class MarkTransferable implements Transferable {

    /**
     * Markデータ転送用のDataFlavor
     */
    public static final DataFlavor MARK_TRANSFER_DATA_DATAFLAVOR = new DataFlavor(MarkTransferData.class,
            "MarkTransferData");

    // ドロップ対象のData
    private MarkTransferData mMarkTransferData;

    /**
     * コンストラクタ。
     * @param markProperty
     *			マーク・付属物の基本情報
     * @param markObject
     *			ドロップ対象のデータ
     */
    public MarkTransferable(final AMarkDetailInfo markProperty, final FWObject markObject) {
        // The wrapper is built once here, so every getTransferData call returns the same instance.
        mMarkTransferData = new MarkTransferData(markProperty, markObject);
    }

    /**
     * DataFlavorからデータを取得します。
     * @param flavor
     *            DataFlavor
     * @return Object
     *            データ
     * @throws
     *            UnsupportedFlavorException 未対応のDataFlavor
     * @throws
     *            IOException 入出力エラー
     * @see
     *            java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
     */
    public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Any flavor other than the mark flavor is rejected with UnsupportedFlavorException.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }

        Object data = null;
        // After the check above this test always holds, so the null starting value is never
        // returned.
        if (MARK_TRANSFER_DATA_DATAFLAVOR.equals(flavor)) {
            data = mMarkTransferData;
        }
        return data;
    }

    /**
     * サポートするDataFlavor一覧を取得します。
     * @return DataFlavor[]
     *            DataFlavor 一覧
     * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
     */
    public DataFlavor[] getTransferDataFlavors() {

        // A new one-element array is built on each call, so a caller that changes its copy does
        // not affect other calls.
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = MarkTransferable.MARK_TRANSFER_DATA_DATAFLAVOR;
        return flavors;
    }

    /**
     * サポートするDataFlavorかどうかを判別します。
     * @param flavor
     *            DataFlavor 
     * @return 対応するDataFlavorかどうか
     * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
     */
    public boolean isDataFlavorSupported(final DataFlavor flavor) {
        DataFlavor[] flavors = getTransferDataFlavors();

        // DataFlavor.equals compares MIME type and representation class, so an equal flavor built
        // elsewhere is also accepted.
        for (int i = 0; i < flavors.length; i++) {
            if (flavors[i].equals(flavor)) {
                return true;
            }
        }
        return false;
    }

}
