package jp.co.pelvalix.equios.eqimp.ifc.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.DocData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

/**
 * 面付け処理を実行するクラスインターフェース
 */
public interface IImpModifyCommand extends IImpCommand {

	/**
	 * 折のセット部数を変更します。
	 * @param target 変更する折
	 * @param setNum 設定部数
	 */
	public void changeSetNumber(SignatureData target, int setNum);

	/**
	 * 折の挿入を実行します。
	 * @param target 挿入する折
	 * @param source 挿入先の折
	 */
	public void insert(SignatureData target, SignatureData source);

	/**
	 * 折の削除を実行します。
	 * @param fold 削除する折
	 */
	public void delete(SignatureData fold);

	/**
	 * 折の削除を実行します。
	 * @param folds 削除する折
	 */
	public void delete(SignatureData[] folds);

	/**
	 * 折のコピーを実行します。
	 * @param target コピーする折
	 * @param source コピー先の折
	 */
	public void copy(SignatureData target, SignatureData source);

	/**
	 * 折のコピーを実行します。
	 * @param targets コピーする折
	 * @param source コピー先の折
	 */
	public void copy(SignatureData[] targets, SignatureData source);


	/**
	 * 折の移動を実行します。
	 * @param target 移動する折
	 * @param source 移動先の折
	 */
	public void move(SignatureData target, SignatureData source);

	/**
	 * 折の移動を実行します。
	 * @param targets 移動する折
	 * @param destNo 移動先の番号
	 */
	public void move(SignatureData[] targets, int destNo);

	/**
	 * 指定された折を綴じの上方向へ移動
	 * @param targets
	 */
	public void up(SignatureData[] targets);

	/**
	 * 指定された折を綴じの下方向へ移動
	 * @param targets
	 */
	public void down(SignatureData[] targets);
	
	/**
	 * テンプレート設定の変更を通知します。
	 * @param docData 変更されたテンプレートの設定
	 */
	public void notifyTemplateLink(DocData docData);
	
	/**
	 * マークの変更を通知します。
	 * @param markDetailInfo 変更されたマーク
	 */
	public void notifyMarkLink(AMarkDetailInfo markDetailInfo);

	/**
	 * ページ挿入情報を更新します。
	 * @param insertPageNumber 挿入ページ数
	 * @return int 止まったPageNumber(総数を超えなければinsertPageNumberと同じ値)
	 */
	public int updatePageNumber(int insertPageNumber);
	
	/**
	 * ページ挿入情報を更新します。
	 * @param insertPageNumber 挿入ページ数
	 * @return MAX_PAGEを超えても更新します。
	 */
	public int updatePageNumberIncreaseOver(int insertPageNumber);

	/**
	 * ページ挿入情報を更新します。
	 * @param insertPageNumber 挿入ページ数
	 * @param preInimposeCount 挿入個数の制限値
	 * @param isMaxPage 最大値フラグ
	 * @return int 止まったPageNumber(総数を超えなければinsertPageNumberと同じ値)
	 */
	public int updatePageNumber(int insertPageNumber, int preInimposeCount, boolean isMaxPage);
	
	/**
	 * ページサイズ情報を更新します。
	 * @param newPageSize 変更後のページサイズ
	 */
	public int updatePageSize(double[] newPageSize);
	
	/**
	 * ページサイズ(幅)情報を更新します。
	 * @param pageSizeWidth 変更後のページサイズの幅
	 * @return 止まったPageNumber(総数を超えなければMAX_PAGEと同じ値)
	 */
	public int updatePageSizeNotClearPageNo(double pageSizeWidth, double pageSizeHeight);
	
	/**
	 * ページサイズ(幅)情報を更新します。
	 * @param pageSizeWidth 変更後のページサイズの幅
	 * @return 止まったPageNumber(総数を超えなければMAX_PAGEと同じ値)
	 */
	public int updatePageSize(double pageSizeWidth, double pageSizeHeight);

	/**
	 * ページサイズ(幅)情報を更新します。
	 * @param pageSizeWidthList
	 * @return 止まったPageNumber(総数を超えなければMAX_PAGEと同じ値)
	 */
	public int updatePageSize(List<PageSizeData> pageSizeWidthList, boolean apply);

	/**
	 * 背表紙オフセット情報を更新します。
	 * 更新判定は括弧幅変化、折り後サイズ変更、括弧方向変更、組み方向変更、右開き左開き変更
	 */
	public void updateSpineMarkOffset();

	/**
	 * 結合部の背表紙オフセット情報を更新します。
	 */
	public void updateCombineSectionSpineMarkOffset();

	/**
	 * 印刷する用紙サイズを変更します。
	 * @param paperSizeWidth 変更後の用紙サイズの幅
	 * @param paperSizeHeight 変更後の用紙サイズの高さ
	 */
	public int updatePaperSize(double paperSizeWidth, double paperSizeHeight);
	
	/**
	 * 印刷する用紙スタイルを変更します。
	 * @param newPrintStyle 変更後の用紙スタイル
	 */
	public int updatePrintStyle(String newPrintStyle);
	
	/**
	 * [項目優先－自動セット]印刷パターンを作成します。印刷設定変更リスナーから呼ばれます
	 */
	public void updateAutoSetPriority();

	/**
	 * [項目優先－自動セット]で生成された、対応ページが無い作業ページを削除します。
	 */
	public void deleteWithoutAutoSetSignature();

	/**
	 * [項目優先－自動セット]で生成された、使用していない自動生成作業ページを削除します。
	 */
	public void deleteInactiveAutoSetSignature();

	/**
	 * 選択されている展開済みのA・背・Ｍ表紙と残り折をすべて展開します。
	 */
	public void expandAll();

	/**
	 * 指定したA・背・Ｍ表紙を展開します。
	 * @param target 展開するA・背・Ｍ表紙
	 */
	public boolean expand(SignatureData target);
	
}
