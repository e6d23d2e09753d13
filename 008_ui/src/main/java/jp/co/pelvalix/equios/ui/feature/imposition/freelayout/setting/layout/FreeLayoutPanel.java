/*
 * Builds the free-layout settings panel as rows: page size, page direction and the ignore-margin
 * checkbox, then a closing line, the fold catalog list, and finally the gap title and gap inputs.
 * Each child is created lazily by its getter, so init builds it and later calls from the manager
 * return the same instance. After layout, saved GUI state is restored for the page size, catalog
 * list and gap panels, and saveGUIInfo stores state for those same three.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout;

import java.awt.Insets;

import javax.swing.JCheckBox;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.TitlePanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageDirectionPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageSizePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.GapPanel;

/**
 * 自由配置設定のパネル
 *
 */
public class FreeLayoutPanel extends SimpleSettingPanel
{
	/** 折カタログ一覧パネル */
	private FoldCatalogListPanel	mFoldCatalogListPanel;
	/** 面付サイズパネル */
	private PageSizePanel			mPageSizePanel;
	/** ページ方向パネル */
	private PageDirectionPanel		mPageDirectionPanel;
	/** 隙間設定タイトルパネル */
	private TitlePanel				mGapTitlePanel;
	/** 隙間を設定パネル */
	private GapPanel				mGapPanel;
	/** 余白を無視して面付けするチェックボックス */
	private JCheckBox mChkIgnoreMargin;


	/**
	 * コンストラクタ
	 *
	 * @param line ラインヘルプ
	 * @param controlPanelKey 表示Key
	 */
	public FreeLayoutPanel(LineHelp line, String controlPanelKey)
	{
		// The insets give 20 above and below and 10 on the left and right.
		super(line, new Insets(20, 10, 20, 10));

		init();
	}

	/**
	 * 画面を初期化します。
	 */
	private void init()
	{
		setCalcSizeOfUnvisibleComponent(false);

		// 面付けサイズ設定
		addComponent(0, 0, 2, 1, 100, 1, getPageSizePanel());
		// レイアウト方向
		addComponent(0, 1, 2, getPageDirectionPanel());
		// 余白無視して面付けする
		addComponent(0, 2, 2, getChkIgnoreMargin());

		// The closing line goes in row 3, between the top controls and the catalog list.
		addClosingLine(0,3,null);

		// 折カタログ一覧
		addComponent(0, 4, 2, 1, 100, 1, getFoldCatalogListPanel());

		// 断裁折の隙間設定
		addComponent(0, 5, 1, 1, 104, 1, getGapTitlePanel());
		// The gap inputs go on the row after the gap title, in the second column.
		addComponent(1, 6, getGapPanel());

		//リスナの設定
		installListeners();

		//GUI情報を復元します。
		restoreGUIInfo();
	}

	/**
	 * リスナを設定します。
	 */
	private void installListeners()
	{
	}

	/**
	 * 折カタログ一覧パネルを取得します。
	 *
	 * @return 折カタログ一覧パネル
	 */
	public FoldCatalogListPanel getFoldCatalogListPanel()
	{
		// The catalog list panel is built on first use with the shared line help, and later calls
		// return the same instance.
		if(mFoldCatalogListPanel == null)
		{
			mFoldCatalogListPanel = new FoldCatalogListPanel(getLineHelp());
		}
		return mFoldCatalogListPanel;
	}

	/**
	 * 隙間設定タイトルパネルを取得します。
	 *
	 * @return 隙間設定タイトルパネル
	 */
	public TitlePanel getGapTitlePanel()
	{
		// The title text comes from the imposition resource, so it is read once, when the panel is
		// first built.
		if(mGapTitlePanel == null)
		{
			mGapTitlePanel = new TitlePanel(false, getResource("word.Title.GapSetting"));
		}
		return mGapTitlePanel;
	}

	/**
	 * 隙間を設定パネルを取得します。
	 *
	 * @return 隙間を設定パネル
	 */
	public GapPanel getGapPanel()
	{
		// Built on first use; the manager registers its focus listener on this same instance.
		if(mGapPanel == null)
		{
			mGapPanel = new GapPanel(getLineHelp());
		}
		return mGapPanel;
	}

	/**
	 * 面付サイズパネルを取得します。
	 *
	 * @return 面付サイズパネル
	 */
	public PageSizePanel getPageSizePanel()
	{
		// The manager adds its detail-button listener to this instance and reads the page size
		// from it, so it must stay the same object.
		if(mPageSizePanel == null)
		{
			mPageSizePanel = new PageSizePanel(getLineHelp());
		}
		return mPageSizePanel;
	}
	
	public PageDirectionPanel getPageDirectionPanel()
	{
		// The manager both reads and sets the direction through this single instance.
		if(mPageDirectionPanel == null)
		{
			mPageDirectionPanel = new PageDirectionPanel(getLineHelp());
		}
		return mPageDirectionPanel;
	}
	
	/**
	 * 余白を無視して面付けする
	 * @return mChkIgnoreMargin
	 */
	public JCheckBox getChkIgnoreMargin()
	{
		// The manager reads this checkbox both in its click listener and in setParam.
		if (mChkIgnoreMargin == null)
			mChkIgnoreMargin = new JCheckBox( getResource("word.AllowPageMarginOverlap") );
		return mChkIgnoreMargin;
	}


	/**
	 * リソースを取得します。
	 *
	 * @param key リソースキー
	 * @return リソース
	 */
	private String getResource(String key)
	{
		// Labels are read from the same imposition resource that the manager uses.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty(key);
	}

	/**
	 * GUI情報を保存します。
	 */
	public void saveGUIInfo()
	{
        // Stores state for the same three panels that restoreGUIInfo reloads.
        getPageSizePanel().saveGUIInfo();
        getFoldCatalogListPanel().saveGUIInfo();
        getGapPanel().saveGUIInfo();
	}

	/**
	 * GUI情報を復元します。
	 */
	public void restoreGUIInfo()
	{
		getPageSizePanel().restoreGUIInfo();
        getFoldCatalogListPanel().restoreGUIInfo();
        // The gap panel is restored through its method resotreGUIInfo.
        getGapPanel().resotreGUIInfo();
	}
}
