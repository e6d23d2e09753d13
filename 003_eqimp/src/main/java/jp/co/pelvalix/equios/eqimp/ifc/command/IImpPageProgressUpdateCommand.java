package jp.co.pelvalix.equios.eqimp.ifc.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.CaSSheetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.progressedit.PageDirectionEditParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.progressedit.ProgressEditParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.progressedit.SequentialProgressEditParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.edit.IEditTargetPageParams;

/**
 * ページ進行描画処理を実行するクラスの
 * インターフェースクラス
 */
public interface IImpPageProgressUpdateCommand extends IImpCommand {

	/**
	 * 面付け数を取得します。
	 * @return int 面付け数
	 */
	public int calcAllPageCnt();
	
	/**
	 * 面付け数（トンボなし）を取得します。
	 * @return int 面付け数（トンボなし）
	 */
	public int calcAllNombleCnt();
	
	/**
	 * ページ進行リストを作成します。
	 * @param start 折開始位置
	 * @param end 折終了位置
	 * @param nonPrint 非印刷ページも含める場合true
	 */
	public List<Integer> impPageNumbers(int start, int end, boolean nonPrint);

	/**
	 * ページオーダーを決定します。
	 * @return boolean ページオーダーを決定した場合true
	 */
	public boolean setNewPageOrder();

	/**
	 * タンブル設定を更新します。
	 */
	public void updateTumbleBookSetting();

	/**
	 * シートデータを取得します。
	 * @return シートデータ
	 */
	public CaSSheetData getSheetData();

    /**
     * 引数のページオーダーから面付けまでの処理を実行します
     *
     * @return true:正常終了
     */
    public boolean setJobPageNumber(CaSSheetData impSheetData);

	/**
	 * 編集情報から自由進行を設定します。
	 * @param parentSignature 折情報
	 * @param freeProgressEditList 自由進行編集情報
	 * @return boolean 正常にページ進行が作成された場合true
	 */
	public boolean setFreeProgress(SignatureData parentSignature, List<ProgressEditParams> freeProgressEditList);

	/**
	 * 編集情報から自由進行（連続配置）を設定します。
	 * @param information 自由進行編集情報
	 * @return boolean 正常にページ進行が作成された場合 true
	 */
	public boolean setSequentialFreeProgress(SignatureData signature, SequentialProgressEditParams information);

	/**
	 * 編集情報からページ方向を設定します。
	 * @param informationlist ページ方向編集情報
	 * @return boolean 正常にページ方向が作成された場合true
	 */
	public boolean setPageDirection(SignatureData signature, List<PageDirectionEditParams> informationlist);


	/**
	 * 折情報に含まれるページ進行用の面付け情報を収集する。
	 *
	 * skipFlg はアンド・オーダー処理で true を指定する。アンド・オーダー処理で
	 * null が返ると、処理途中で止まってしまう。
	 * <ul>
	 * <li>あば時オーダーの場合で 固定進行ページ数以下だった時はページ進行範囲外で null
	 * <li>アンド・オーダーを通常面付けと同じように処理する時は 固定はなるべく null にならないように、
	 *     範囲外は返すように index をずらす
	 * </ul>
	 */
	public List<IEditTargetPageParams> getTargetPageParamsList(SignatureData parentSignature, int index, boolean skipFlg);

	/**
	 * 自由進行編集のページ進行用の面付け情報を、自由進行編集対象のページ進行用面付け情報リストに設定する。
	 */
	public void updateFreePageNumber(String freeProgressValue, int targetIndex);

}
