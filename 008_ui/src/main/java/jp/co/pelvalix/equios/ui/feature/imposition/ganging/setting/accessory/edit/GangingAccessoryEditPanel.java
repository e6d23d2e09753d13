/*
 * Edit panel for ganged accessories that defines its accessory table. getTableDefaultInfo
 * describes seven columns and the default sort, and getTableModel builds a
 * GangingAccessoryCatalogueTabelModel whose columns are registered from that description. Both
 * objects are created once and cached, so the column layout is fixed after the first call.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.edit;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.edit.acclist.GangingAccessoryCatalogueTabelModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditPanel;

/**
 * 付帯情報編集パネルクラスです。
 *
 */
public class GangingAccessoryEditPanel extends AccessoryEditPanel {

	private GangingAccessoryCatalogueTabelModel mTableModel;
	private TableDefaultInfo mTableDefInfo;

	/**
	 * コンストラクタ
	 * @param lineHelp ヘルプを表すオブジェクト
	 */
	public GangingAccessoryEditPanel(LineHelp lineHelp) {
		super(lineHelp);
	}

	/**
	 * テーブルのモデルを取得する
	 * @return テーブルのモデル
	 */
	@Override
	public GangingAccessoryCatalogueTabelModel getTableModel(){
		if(mTableModel == null){
			// Columns are added in the same order as the addColumnData calls below, so model
			// column 0 is the type column and column 4 is the section column. The model's own
			// section lookup only applies when the registered name equals word.SectionName.
			mTableModel = new GangingAccessoryCatalogueTabelModel();
			//・カラム登録
			for(int idx = 0;idx < getTableDefaultInfo().getColumnDataCount();idx++){
				mTableModel.addColumn(getTableDefaultInfo().getColumnData(idx).getName());
			}
		}
		return mTableModel;
	}

	/**
	 * テーブルデフォルト情報を取得する
	 * @return テーブルデフォルト情報
	 */
	@Override
	public TableDefaultInfo getTableDefaultInfo(){
		if(mTableDefInfo == null){
			// The name comes from the table model's simple class name, so renaming that class
			// changes this name.
			mTableDefInfo = new TableDefaultInfo(GangingAccessoryCatalogueTabelModel.class.getSimpleName());
			//・カラムデータ
			mTableDefInfo.addColumnData("word.Type", 100, true , new DefaultTableRendererEx(), null);//種類
			mTableDefInfo.addColumnData("word.FileName", 100, true , new DefaultTableRendererEx(), null);//ファイル名
			mTableDefInfo.addColumnData("word.Layer", 50, true, new DefaultTableRendererEx(), null);//レイヤー
			mTableDefInfo.addColumnData("word.RefAnchor", 55, true , new DefaultTableRendererEx(), null);	//基準アンカー
			mTableDefInfo.addColumnData("word.SectionName", 55, true , new DefaultTableRendererEx(), null);//セクション
			mTableDefInfo.addColumnData("word.foldNumber", 40, true , new DefaultTableRendererEx(), null);			//折順
			mTableDefInfo.addColumnData("word.PlaceSetting", 50, true , new DefaultTableRendererEx(), null);//配置設定

			// Rows start sorted ascending by the type column.
			mTableDefInfo.setSortColumnName("word.Type");
			mTableDefInfo.setAscending(true);
		}
		return mTableDefInfo;
	}
}
