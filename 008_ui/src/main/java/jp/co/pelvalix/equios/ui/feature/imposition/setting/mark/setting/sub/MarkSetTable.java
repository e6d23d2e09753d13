/*
 * Table that shows mark sets; it adds no behavior of its own and only passes the model,
 * environment properties, renderer info and language resource on to JXTableEx.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.sub;

import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

/**
 * マークセットテーブルクラス。
 * 
 */
public class MarkSetTable extends JXTableEx {

	/**
	 * コンストラクタ。テーブルモデルと環境プロパティ、レンダラー、リソースを指定する。
	 * 
	 * @param model テーブルモデル
	 * @param properties 環境プロパティ
	 * @param rendererInfo レンダラー
	 * @param res リソース
	 */
	public MarkSetTable(TableModel model, GUIProperties properties, TableDefaultInfo rendererInfo, LangResource res) {
		// All setup, including rendering, happens in the JXTableEx constructor.
		super(model, properties, rendererInfo, res);
	}
}
