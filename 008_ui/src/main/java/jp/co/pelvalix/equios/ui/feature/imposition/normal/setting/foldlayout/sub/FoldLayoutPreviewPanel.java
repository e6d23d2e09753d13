/*
 * Builds a Swing panel that previews a fold layout sheet as two tabs, front and back, with an
 * operation panel docked below them. Each child component is created by its public getter on the
 * first call and kept in a field, so init and outside callers share the same instances. The
 * constructor runs init, which in turn creates the tab pane, both preview panels and the operation
 * panel. Tab titles come from the imposition language resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;

/**
 * 折りレイアウトの表裏、プレビュー
 */
public class FoldLayoutPreviewPanel extends JPanel {
	/** シート表示パネルの最大横サイズ */
	public static final int FOLDLAYOUT_PREVIEW_MAX_WIDTH = 430;

	/** シート表示パネルの最大縦サイズ */
	public static final int FOLDLAYOUT_PREVIEW_MAX_HIGHT = 385;

	/**
	 * Each of these four fields stays null until its getter first runs, and then holds the one
	 * instance that getter returns from then on.
	 */
	private JTabbedPane mTabFoldLayoutPreview;
	private LayoutPanel mPnlFoldLayoutFrontPreview;
	private LayoutPanel mPnlFoldLayoutBackPreview;
	private FoldLayoutPreviewOperationPanel mFoldLayoutPreviewOperationPanel;

	/**
	 * コンストラクタ
	 */
	public FoldLayoutPreviewPanel() {
		super();
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		setLayout(new BorderLayout());
		setOpaque(true);

		// Added with no constraint, the tabs go to BorderLayout's center and take the space left
		// after the operation panel claims the south edge.
		add(getFoldLayoutPreviewTab());
		add(getFoldLayoutPreviewOperationPanel(), BorderLayout.SOUTH);
	}

	/**
	 * 折りレイアウト表裏プレビューのタブ 生成
	 * @return 折りレイアウト表裏プレビューのタブ
	 */
	public JTabbedPane getFoldLayoutPreviewTab() {
		if (mTabFoldLayoutPreview == null) {
			mTabFoldLayoutPreview = new JTabbedPane();
			// Tab order is fixed, with the front plate at index 0 and the back plate at index 1.
			mTabFoldLayoutPreview.addTab(getResource().getProperty("word.FrontPlate"), getPnlFoldLayoutFrontPreview());
			mTabFoldLayoutPreview.addTab(getResource().getProperty("word.BackPlate"), getPnlFoldLayoutBackPreview());
		}
		return mTabFoldLayoutPreview;
	}

	/**
	 * 折りレイアウトシートプレビュー部（表面） 生成
	 * @return 折りレイアウトシートプレビュー部（表面）
	 */
	public LayoutPanel getPnlFoldLayoutFrontPreview() {
		if (mPnlFoldLayoutFrontPreview == null) {
			mPnlFoldLayoutFrontPreview = new LayoutPanel();
			// The 20-pixel empty border lies inside this 430 by 385 preferred size, leaving 390 by
			// 345 for the drawn sheet.
			mPnlFoldLayoutFrontPreview.setPreferredSize(new Dimension(FOLDLAYOUT_PREVIEW_MAX_WIDTH, FOLDLAYOUT_PREVIEW_MAX_HIGHT));
			mPnlFoldLayoutFrontPreview.setOpaque(true);
			mPnlFoldLayoutFrontPreview.setBorder(new EmptyBorder(20, 20, 20, 20));
		}
		return mPnlFoldLayoutFrontPreview;
	}

	/**
	 * 折りレイアウトシートプレビュー部（裏面） 生成
	 * @return 折りレイアウトシートプレビュー部（裏面）
	 */
	public LayoutPanel getPnlFoldLayoutBackPreview() {
		if (mPnlFoldLayoutBackPreview == null) {
			mPnlFoldLayoutBackPreview = new LayoutPanel();
			mPnlFoldLayoutBackPreview.setPreferredSize(new Dimension(FOLDLAYOUT_PREVIEW_MAX_WIDTH, FOLDLAYOUT_PREVIEW_MAX_HIGHT));
			mPnlFoldLayoutBackPreview.setOpaque(true);
			mPnlFoldLayoutBackPreview.setBorder(new EmptyBorder(20, 20, 20, 20));
			// Only the back preview changes this flag, which is what sets it apart from the front
			// panel.
			mPnlFoldLayoutBackPreview.getPageCellModel().setIsFront(false);
		}
		return mPnlFoldLayoutBackPreview;
	}

	/**
	 * 折りレイアウトシートプレビュー操作部 生成
	 * @return 折りレイアウトシートプレビュー操作部
	 */
	public FoldLayoutPreviewOperationPanel getFoldLayoutPreviewOperationPanel() {
		if (mFoldLayoutPreviewOperationPanel == null) {
			mFoldLayoutPreviewOperationPanel = new FoldLayoutPreviewOperationPanel();
		}
		return mFoldLayoutPreviewOperationPanel;
	}

	/**
	 * @return リソース
	 */
	private LangResource getResource() {
		// Looked up on each call rather than stored in a field.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
