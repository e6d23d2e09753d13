package jp.co.pelvalix.equios.eqimp.ifc.command;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpSurfaceData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderDataList;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;

/**
 * パラメータや各種属性情報を取得するためのインターフェースです。
 *
 */
public interface IImpPropFindCommand extends IImpCommand {

	/**
	 * 折一覧情報のREF用にTargetFoldInfoを作成及び設定をします。
	 * @param type 表と裏の判定
	 * @param targetFoldInfoList 変更が起きたTargetFoldInfo
	 */
	public void updateTargetFoldInfoFlg(int type,List<TargetFoldInfo> targetFoldInfoList);
	/**
	 * 指定折についてのTargetFoldInfoを作成します。
	 * @return TargetFoldInfo
	 */
	public TargetFoldInfo createTargetFoldInfoList(SignatureData modifySignature,int sides);

	/**
	 * 選択中の折の折一覧情報用にTargetFoldInfoを全て作成します。
	 * @param tagetList 作成したTargetFoldInfoを格納するリスト
	 */
	public void createTargetFoldInfoList(SignatureData modifySignature,List<TargetFoldInfo> tagetList);
	/**
	 * 選択中の折について、折一覧情報用にTargetFoldInfoを全て作成します。
	 * @return TargetFoldInfoリスト TargetFoldInfoのリスト
	 */
	public List<TargetFoldInfo> createTargetFoldInfoListAll();

	/**
	 * 折情報を作成します。
	 * @param tagetList 作成した折情報を格納するリスト
	 */
	public void createFoldListInfo(SignatureData modifySignature,List<FoldListInfo> tagetList);

	/**
	 * すべての折情報を作成します。
	 * @return 折情報
	 */
	public List<FoldListInfo> createFoldListInfoAll();

	/**
	 * 折の詳細情報を作成します。
	 * @param targetFoldInfoList 詳細情報の対象のTargetFoldInfoリスト
	 * @return List<FoldDetailInfo> 折リスト
	 */
	public List<FoldDetailInfo> createFoldDetailInfoList(List<TargetFoldInfo> targetFoldInfoList);


	/**
	 * 折の詳細情報を作成します。
	 * @param targetFoldInfoList 詳細情報の対象のTargetFoldInfoリスト
	 * @param cardinal ソート順
	 * @return List<FoldDetailInfo> 折リスト
	 */
	public List<FoldDetailInfo> createFoldDetailInfoList(List<TargetFoldInfo> targetFoldInfoList, boolean cardinal);


	/**
	 * 基準折の折枚数を返します。
	 * @return シート枚数
	 */
	public int getTotalSheetNum();

	/**
	 * 基準折の面付け総折数を返します。
	 * @return totalFold 折数
	 */
	public int getTotalFoldNum();


	/**
	 * Returns a name for the given sheet number and fold number. Both are plain int values, and
	 * the interface itself sets no range limit on either.
	 */
	public String getSheetName(int sheetNo, int foldNum);


	/**
	 * 面ごとの折情報を取得します。
	 * @return List<ImpSurfaceData> 面ごとの折情報
	 */
	public List<ImpSurfaceData> createSurfaceFoldList();


	/**
	 * 印刷順リストダイアログ用のページオーダーリストを作成します。
	 * @return 印刷順リストダイアログ用のページオーダーリスト
	 */
	public PageOrderDataList createPageOrderList();


	/**
	 * 作業枚数ダイアログ用の情報を取得します。
	 */
	public FoldDetailInfo createFoldDetailInfo(int displaYposition,SheetSettingData modifyData,int position);

	/**
	 * 作業枚数ダイアログ用の情報を再取得します。
	 */
	public FoldDetailInfo remakeFoldDetailInfo(int displaYposition,SheetSettingData setShetInfo,int position);
	
	/**
	 * 折部数ダイアログ用の折頁数一覧を作成します。
	 */
	public FoldLayoutSettingData createFoldLayoutDefaultSetting(FoldCatalogData catalog, String foldName, boolean fromSignature);

	/**
	 * すべての折のシート枚数を返します。
	 * @return
	 */
	public int getAllSheetNum();

	/**
	 * すべての折りの総折数を返します。
	 * @return
	 */
	public int getAllFoldNum();

	/**
	 * 指定された折の折枚数が面付け未作成の場合は折レイアウトのサイズを折FoldLayoutAreaの括弧幅をかけ合わせて求めます。
	 * 指定された折の折枚数が面付け作成済みの場合は表裏の折りの枚数の最大値とtmlの枚数をかけ合わせて求めます。
	 * @return 折枚数計算後の折レイアウトサイズ
	 */
	public double[] getFoldLayoutAreaSize(int position);

	/**
	 * 指定の折りの枚数を計算します。
	 * @param signature 枚数を計算する折
	 * @return 折レイアウトサイズ
	 */
	public double[] getFoldLayoutAreaSize(SignatureData signature);

	/**
	 * 表面、裏面のそれぞれの折頁数の最大値と折括弧の最大値を計算して、折レイアウトの展開されている作業ページに対する折りのエリアのサイズを取得します。
	 * @return 最大折サイズ
	 */
	public double[] getFoldLayoutAreaMaxSize();
	
	/**
	 * 連結毎に割り付けを行う、印刷方式になっている場合に、作業ページ数の数を取得します。
	 * @return
	 */
	public int getSignatureNum();
	
	/**
	 * 面付内に可変・無綴じが含まれる場合に、作業ページ数の数を取得します。
	 * @return
	 */
	public int getVariablePageSignatureNum();

}
