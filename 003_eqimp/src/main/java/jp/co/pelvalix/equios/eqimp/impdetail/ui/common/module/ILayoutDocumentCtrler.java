package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

/**
 * レイアウト文書の変更通知を送信する
 *
 */
public interface ILayoutDocumentCtrler extends ILayoutDocumentListener {
}
