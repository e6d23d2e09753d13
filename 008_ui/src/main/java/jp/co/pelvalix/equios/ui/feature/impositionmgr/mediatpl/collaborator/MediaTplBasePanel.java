/*
 * Chooses the template manager layout from the system product family code. Family 100 shows only
 * the Offset table and family 200 only the InkJet table. Any other family shows both in a vertical
 * split whose divider position is restored from GUI preferences. Each table panel is created
 * lazily and pointed at its own directory URL from the shared TargetDirectoryURLHolder.
 * initializeComponents must run getSplitPane first and then register selection listeners.
 * getSelectedDirectoryPanelType reports which kind of table is selected.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator;

import java.awt.BorderLayout;

import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.ResourceMediaTplFactory;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.ComponentDecorator;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * <span lang='ja'>Template管理パネルのベースパネル<br>
 *</span>
 * 
 * <span lang='en'>Base panel of Template Managment panel<br>
 *</span>
 * 
 */
public class MediaTplBasePanel extends AbstractDirectoryBasePanel {


	/** Split Pane */
	private JSplitPane mSplitPane;
	
	/** プリファレンス保存用：　分割位置 */
	private static final String IMP_SEPARATOR = "impseparator";
	
	/** Temlplate Directory 指定用：　InkJet */
	public static final String URL_MEDIATPL_INKJET  = "mediatpl_inkjet";

	/** Temlplate Directory 指定用：　Offset */
	public static final String URL_MEDIATPL_OFFSET  = "mediatpl_offset";

	/** InkJetテーブルコンポーネントパネル */
	private InkJetTablePanel mInkJetTablePanel;

	/** Offsetテーブルコンポーネントパネル */
	private OffsetTablePanel mOffsetTablePanel;

	
	/**
	 * Constructor
	 * @param propKey propKey
	 * @param defaultPopupMenu defaultPopupMenu
	 * @param rootURLHolder rootURLHolder
	 */
	public MediaTplBasePanel(String propKey, JPopupMenu defaultPopupMenu, TargetDirectoryURLHolder rootURLHolder) {
		super(propKey, defaultPopupMenu, rootURLHolder);
	}

	/**
	 * コンポーネントを初期化する
	 */
	@Override
	protected void initializeComponents() {
		setLayout(new BorderLayout());

		// 表示GUIの作成
		add(getSplitPane());

		// Every family except 100 registers an InkJet listener. For family 200 the Offset panel
		// also gets a listener and is created, although getSplitPane does not add it.
		if(SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode() != 100){
			addDirectoryPanelSelectionListener(new ComponentDecorator(getInkJetTablePanel(), getInkJetTablePanel()));
		}
		addDirectoryPanelSelectionListener(new ComponentDecorator(getOffsetTablePanel(), getOffsetTablePanel()));		

	}
	
	/**
	 * Template管理パネルのメインの分割パネルを返す
	 * 
	 * @return 分割パネル
	 */
	public JSplitPane getSplitPane() {
		// Built once; the family code is read only on this first call.
		if (null == mSplitPane) {
			mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			if(SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode() == 100){
				// With a single child and divider size 0, the split pane shows as one plain panel.
				mSplitPane.add(getOffsetTablePanel());
				mSplitPane.setDividerSize(0);
			}else if(SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode() == 200){
				mSplitPane.add(getInkJetTablePanel());
				mSplitPane.setDividerSize(0);
			}else{
				mSplitPane.add(getInkJetTablePanel());
				mSplitPane.add(getOffsetTablePanel());
				mSplitPane.setOneTouchExpandable(true);
				mSplitPane.setDividerSize(10); // DividerSizeを調整
				// -1 is used when no location has been saved under IMP_SEPARATOR.
				int impLoc = getGuiProp().getSeparatorLocation(IMP_SEPARATOR, -1);
				mSplitPane.setDividerLocation(impLoc);
				mSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
				mSplitPane.setOpaque(false);
			}
		}
		return mSplitPane;
	}

	/**
	 * インクジェット　TablePanelを返す
	 * 
	 * @return InkJetTablePanel
	 */
	public InkJetTablePanel getInkJetTablePanel() {
		if (null == mInkJetTablePanel) {
			// Both tables share the base class property key and popup menu.
			mInkJetTablePanel = new InkJetTablePanel(mPropKey, mPopupMenu);
			// Entries come from the URL stored under URL_MEDIATPL_INKJET; the Offset panel uses
			// URL_MEDIATPL_OFFSET in the same way.
			mInkJetTablePanel.setTargetURL(getTargetDirectoryURLHolder().getURL(URL_MEDIATPL_INKJET), new ResourceMediaTplFactory());
		}
		return mInkJetTablePanel;
	}

	/**
	 * オフセット　TablePanelを返す
	 * 
	 * @return OffsetTablePanel
	 */
	public OffsetTablePanel getOffsetTablePanel() {
		if (null == mOffsetTablePanel) {
			mOffsetTablePanel = new OffsetTablePanel(mPropKey, mPopupMenu);
			mOffsetTablePanel.setTargetURL(getTargetDirectoryURLHolder().getURL(URL_MEDIATPL_OFFSET), new ResourceMediaTplFactory());
		}
		return mOffsetTablePanel;
	}
	
	/**
	 * <div lang="ja">
	 * 選択しているテーブルパネルのタイプを取得します。<br><br>
	 * 
	 * @return
	 * 選択しているテーブルパネルのタイプ URL_MEDIATPL_INKJET/URL_MEDIATPL_OFFSET
	 * </div>
	 * 
	 */
	public String getSelectedDirectoryPanelType() {
		AbstractDirectoryPanel panel = getSelectedDirectoryPanel();
		// Anything other than the InkJet panel, including no selection (null fails instanceof),
		// reports OFFSET.
		String ret = URL_MEDIATPL_OFFSET;
		if (panel instanceof InkJetTablePanel) {
			ret = URL_MEDIATPL_INKJET;
		}
		return ret;
	}

}
