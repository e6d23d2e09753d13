package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

/**
 * 部品文書の変更通知を送信する
 * 
 */
public interface IPartsDocumentCtrler extends IPartsDocumentListener {
}
