/*
 * Builds a grid of titled layer panels, one for each parts-object key in PLUGIN_KEYS whose plug-in
 * info is found, and passes input and output on to each of them. Keys that have no plug-in info
 * are skipped. Each remaining key gets a LayerPanel bound to that key, wrapped in a
 * TitleBorderPanel titled with the plug-in name. The LayerPanels are stored in pluginsMap under
 * the plug-in name, and input and output loop over its values.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 *
 * このクラスは、部品リストに関する設定を表示するクラスです。<br>
 *
 */

public class PartsListPanel extends JPanel
							 implements Parameter {

	/** 表示する部品リスト一覧 */
	private static final String[] PLUGIN_KEYS =
		{
				"RegisterMark", 	//位置決め基準ごと
				"ColorBar",			//カラーバー
				"Accessory",		//付属部品
				"AccessoryMark",	//付属部品マークに関する設定
				"Information"		//アクセス情報部品
		};

	/** 部品登録リスト使用プラグイン */
	private Map pluginsMap = new HashMap();

	//================================================================
	// コンストラクタ
	//================================================================
	/**
	 * デフォルトコンストラクタ
	 */
	public PartsListPanel() {
		super();
		initialize();
	}

	//================================================================
	// パブリックメソッド
	//================================================================
	/**
	 * このコンポーネントを初期化します。<br>
	 * <br>
	 */
	private void initialize() {
		// GridLayout ignores the column count when rows are nonzero, so there are two rows and the
		// number of columns comes from how many panels are added.
		GridLayout layout = new GridLayout();
		layout.setRows(2);
		layout.setColumns(3);
		setLayout(layout);

		for (int i = 0; i < PLUGIN_KEYS.length; i++) {
			/* 表示する設定項目の存在確認 */
			FWObjectPlgInfo info = SystemManager.plugin().getFWObjectPlgInfo(PLUGIN_KEYS[i]);
			if (info == null) {
				continue;
			}

			/* ボーダーパネルを作成 */
			TitleBorderPanel panel = new TitleBorderPanel();
			panel.setTitle(info.getPluginName());

			/* レイヤパネルを作成 */
			LayerPanel layerPanel = new LayerPanel();
			layerPanel.setObjectType(PLUGIN_KEYS[i]);
			panel.add(layerPanel, null);

			add(panel, null);
			// If two keys report the same plug-in name, the later LayerPanel replaces the earlier
			// one in the map, and the earlier one stays on screen without taking part in input or
			// output.
			pluginsMap.put(info.getPluginName(), layerPanel);
		}

		// Fixes the preferred size after all the panels have been added.
		setPreferredSize(getPreferredSize());
	}

	/**
	 * 環境情報を読み込みます。<br>
	 * <br>
	 */
	public void input() {
		LayerPanel panel = null;
		// HashMap iteration order is unspecified. Each LayerPanel reads and writes only its own
		// key, so the order does not change the result.
		for (Iterator iter = pluginsMap.values().iterator(); iter.hasNext();) {
			panel = (LayerPanel) iter.next();
			panel.input();
		}
	}

	/**
	 * 環境情報を書き込みます。<br>
	 * <br>
	 */
	public void output() {
		LayerPanel panel = null;
		for (Iterator iter = pluginsMap.values().iterator(); iter.hasNext();) {
			panel = (LayerPanel) iter.next();
			panel.output();
		}
	}
}
