/*
 * Builds a transparent panel of small list action buttons, laid out in a flow with 1 pixel
 * horizontal gaps. Components are looked up by type key in an insertion-ordered map. initialize
 * adds them to the panel in that order, getButtons returns only the buttons among them, and
 * getButton fetches one by key. The private create methods each build a SimpleButton with the
 * shared font and resource icons for the enabled and disabled states, and createVerticalLinePanel
 * builds a light gray VerticalLinePanel.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.SimpleButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * リストに対するアクションボタン群のパネルです。
 * 
 */
public class ListActionBtnPanel extends JPanel {

	/** アップボタンのレイアウト位置を示す定義です。 */
	public static final String TYPE_UP = "TYPE_UP";

	/** フォルダ作成ボタンのレイアウト位置を示す定義です。 */
	public static final String TYPE_CREATE_FOLDER = "TYPE_CREATE_FOLDER";

	/** 部品作成ボタンのレイアウト位置を示す定義です。 */
	public static final String TYPE_CREATE_CONTENTS = "TYPE_CREATE_CONTENTS";

	/** ボタン描画時のガイドラインのレイアウト位置を示す定義です。<br>　こちらは直接外部からのコンポーネント取得は不許可です。 */
	private static final String TYPE_LINE = "TYPE_LINE";

	/** このアプリ共通のフォントです。 */
	private final Font DEF_FONT = SystemManager.font().getDefaultFont();

	/** UIコンテナ */
	private Map mCompMap = null;

	/**
	 * リストに対するアクションボタン群のパネルです。
	 */
	public ListActionBtnPanel() {
		// DEF_FONT is an instance field initializer, so it is already set when initialize runs
		// from this constructor.
		initialize();
	}

	/**
	 * パネルを生成します。
	 */
	private void initialize() {
		FlowLayout gl = new FlowLayout();
		gl.setHgap(1);
		gl.setVgap(0);
		this.setLayout(gl);
		this.setOpaque(false);

		Component[] comps = getComps();

		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			// A line panel is given a height 2 pixels under the panel's preferred height, as
			// computed from the components added so far in this loop.
			if (comp instanceof VerticalLinePanel) {
				((VerticalLinePanel) comp).setHeight(getPreferredSize().height - 2);
			}
			add(comp);
		}
	}

	/**
	 * UIコンテナを作成します。
	 * @return UIコンテナ
	 */
	private Map getCompMap() {
		// Created on first use; a LinkedHashMap keeps insertion order, which fixes both the
		// on-screen order and the order getButtons returns.
		if (mCompMap == null) {
			mCompMap = new LinkedHashMap();
		}
		return mCompMap;
	}

	/**
	 * このクラスのボタンを取得します。
	 * @return ボタンの配列
	 */
	public AbstractButton[] getButtons() {
		Iterator ite = getCompMap().values().iterator();
		List btns = new Vector();
		while (ite.hasNext()) {
			Object o = ite.next();
			// Entries that are not AbstractButton instances are skipped, so the array may be
			// shorter than the map.
			if (o instanceof AbstractButton) {
				btns.add(o);
			}
		}
		return (AbstractButton[]) btns.toArray(new AbstractButton[btns.size()]);
	}

	/**
	 * このクラスのすべてのコンポーネント群を取得します。
	 * @return コンポーネントの配列
	 */
	private Component[] getComps() {
		Map comps = getCompMap();
		return (Component[]) comps.values().toArray(new Component[comps.size()]);
	}

	/**
	 * 引数の <code>type</code> に登録されているアクションボタンを取得します。
	 * @param type ボタンの登録タイプ
	 * @return 登録されているアクションボタンを取得します。
	 */
	public AbstractButton getButton(String type) {
		// An unknown key gives null; a key mapped to a component that is not an AbstractButton
		// makes this cast throw ClassCastException.
		return (AbstractButton) getCompMap().get(type);
	}

	/**
	 * フォルダを上がるボタンを作成します。
	 * @return フォルダを上がるボタン
	 */
	private AbstractButton createUpBtn() {
		JButton mUpBtn = new SimpleButton();

		// ボタン情報を設定します。
		mUpBtn.setFont(DEF_FONT);
		mUpBtn.setToolTipText(ImpDetailResource.getValue("word.ToUp"));
		mUpBtn.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_UPFOLDER_16));
		mUpBtn.setDisabledIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_UPFOLDER_DISABLE_16));
		mUpBtn.setFocusable(true);

		return mUpBtn;
	}

	/**
	 * フォルダ作成ボタンを作成します。
	 * @return フォルダ作成ボタン
	 */
	private AbstractButton createCreateFolderBtn() {
		JButton mCreateFolderBtn = new SimpleButton();

		// ボタン情報を設定します。
		mCreateFolderBtn.setFont(DEF_FONT);
		// The folder tooltip is built by createTooltipCreateTxt from the word key rather than read
		// directly as in createUpBtn.
		mCreateFolderBtn.setToolTipText(PartsListWindowUtil.createTooltipCreateTxt("word.Folder"));
		mCreateFolderBtn.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_CREATEFOLDER_16));
		mCreateFolderBtn.setDisabledIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_CREATEFOLDER_DISABLE_16));
		mCreateFolderBtn.setFocusable(true);

		return mCreateFolderBtn;
	}

	/**
	 * コンテンツ作成ボタンを作成します。
	 * @return コンテンツ作成ボタン
	 */
	private AbstractButton createCreateContentsBtn() {
		JButton mCreateContentsBtn = new SimpleButton();

		// ボタン情報を設定します。
		mCreateContentsBtn.setFont(DEF_FONT);
		mCreateContentsBtn.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_CREATEPARTS_16));
		mCreateContentsBtn.setDisabledIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_CREATEPARTS_DISABLE_16));
		mCreateContentsBtn.setFocusable(true);

		return mCreateContentsBtn;
	}

	/**
	 * 境界線パネルの作成
	 * @return 境界線パネル
	 */
	private JPanel createVerticalLinePanel() {
		return new VerticalLinePanel(Color.LIGHT_GRAY, 3);
	}
}
