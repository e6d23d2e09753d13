/*
 * Lets the user pick a fold catalog from a filtered table, preview its front or back image, and
 * open a modal manager dialog, after which the catalog list is reloaded and the earlier selection
 * restored. Each component is built lazily by its getter on first call, and init places them on
 * the panel's grid, so most getters run during construction. The table selection, the
 * display-condition combo index and the preview's front/back flag are shared by the listeners,
 * which read and restore them around each reload or refilter. The number-up filter is created
 * during construction, before setSettingModel can run, so it first receives a null model and gets
 * the real one only through updateFoldCatalogFilter.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.radiobutton.JRadioButtonEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutManager;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogSelectPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerDlg;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

/**
 * 折り定義  折り定義選択サブパネル
 * 折り定義情報の選択・設定を行う
 *
 */
public class SelectFoldCatalogPanel extends SimpleSettingPanel {

	public static final int LIST_FILTER = 0;
	public static final int LIST_HISTORY = 1;

	public static final int ALLOCATEMODE_FRONT = 0;
	public static final int ALLOCATEMODE_FIRSTPAGE = 1;

	/** 折り定義設定モデル */
	private NormalFoldLayoutModel mFoldLayoutModel;

	/** 折り定義ラベル */
	private JLabel mLblFoldCatalog;
	/** 表示ラベル */
	private JLabel mLblShow;
	/** 折り定義表示切替コンボ */
	private JComboBoxValidation mCmbShowFoldCatalog;
	/** 折り定義選択パネル */
	private FoldCatalogSelectPanel mPnlFoldCatalogSelect;
	/** 折り定義適用ボタン */
	private JButtonExAction mBtnFoldApply;
	/** 折り定義プレビューパネル */
	private FoldCatalogPreviewPanel mPnlFoldCatalogPreview;
	/** 折り定義管理ボタン */
	private JButton mBtnManageFoldCatalog;
	/** 折り定義フィルター */
	private FoldCatalogNumberUpFilter mFoldCatalogNumberUpFilter;
	/** 表面に                 振り分けるチェックボックス */
	private JCheckBox mChkAllocateFirstPageOnFront;
	/** 記載面ボタングループ */
	private ButtonGroup mBtnGrpAllocateSide;
	/** 記載面パネル */
	private SimpleSettingPanel mPnlAllocateSide;
	/**
	 * Both radio buttons join the same ButtonGroup in getBtnGrpAllocateSide, so selecting one
	 * clears the other.
	 */
	private JRadioButtonEx mBtnFrontSideOnFront;
	private JRadioButtonEx mBtnAllocateFirstPageOnFront;

	/**
	 * コンストラクタ
	 * @param help
	 */
	public SelectFoldCatalogPanel(LineHelp help) {
		// Zero insets leave the outer margin to the struts added in init.
		super(help, new Insets(0, 0, 0, 0));
		init();
		installListeners();
	}

	/**
	 * Builds the layout: a filter row and the catalog table stacked in column 1, the preview in
	 * column 2, and the checkbox and apply button in row 2 beneath them.
	 */
	private void init() {
		JPanel pnlFilter = new JPanel();
		pnlFilter.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		pnlFilter.add(getLblShow());
		pnlFilter.add(Box.createHorizontalStrut(10));
		pnlFilter.add(getCmbShowFoldCatalog());

		JPanel pnlFilterOuter = new JPanel();
		pnlFilterOuter.setLayout(new BorderLayout());
		pnlFilterOuter.add(pnlFilter, BorderLayout.WEST);

		// The filter row's preferred width is raised to at least the table's preferred width so
		// the two stacked parts line up; the row's own height is kept.
		Dimension filterOuterSize = pnlFilterOuter.getPreferredSize();
		filterOuterSize.width = Math.max(filterOuterSize.width, getPnlFoldCatalogSelect().getPreferredSize().width);
		pnlFilterOuter.setPreferredSize(filterOuterSize);

		setOpaque(true);
		//本パネル自身の境界を作るための座布団
		addComponent(0, 0, Box.createHorizontalStrut(10));
		// Struts in the corner cells and again on the far row and column form a 10-pixel margin
		// around the content.
		addComponent(0, 0, Box.createVerticalStrut(10));
		((LineLayout2)getLayout()).getVerticalLineLayout2().setGap(0, 1, -10);

		// A separate sub-panel keeps the filter row and the table in one grid cell so they stay
		// together beside the preview.
		SimpleSettingPanel pnlList = new SimpleSettingPanel(null);
		pnlList.addComponent(0, 0, pnlFilterOuter);
		pnlList.addComponent(0, 1, getPnlFoldCatalogSelect());

		addComponent(1, 1, 1, 1, 0, 0, pnlList);
		addComponent(2, 1, 1, 1, 2, 0, getPnlFoldCatalogPreview());
		addComponent(1, 2, 1, 1, 0, 2, getChkAllocateFirstPageOnFront());
		addComponent(2, 2, 1, 1, 2, 2, getBtnFoldApply());

		//本パネル自身の境界を作るための座布団
		addComponent(0, 3, Box.createHorizontalStrut(10));
		addComponent(3, 0, Box.createVerticalStrut(10));
	}

	/**
	 * リスナー登録
	 */
	private void installListeners() {
		//フィルター表示変更アクション
		getCmbShowFoldCatalog().addActionListener(new CmbFoldCatalogActionListener());
		//フィルター表示変更アクション
		getCmbShowFoldCatalog().addActionListener(new FoldCatalogFilterChangeActionListener());

		//プレビュー切替ボタンアクション
		getPnlFoldCatalogPreview().getBtnSwicthPreview().addActionListener(new BtnSwicthPreviewActionListener());
		//折り定義管理ボタンアクション
		getBtnManageFoldCatalog().addActionListener(new BtnFoldCatalogActionListener());
	}

	/**
	 * 折り定義設定モデル設定
	 * @param model
	 */
	public void setSettingModel(NormalFoldLayoutModel model) {
		this.mFoldLayoutModel = model;
	}

	/**
	 * 折り定義設定モデル取得
	 * @return model
	 */
	public NormalFoldLayoutModel getSettingModel() {
		return this.mFoldLayoutModel;
	}

	/**
	 * 折り定義ラベル取得
	 */
	public JLabel getLblFoldCatalog() {
		if(mLblFoldCatalog == null) {
			mLblFoldCatalog = new JLabel(getResource().getPropertyAddColon("word.FoldCatalog"));
			mLblFoldCatalog.setEnabled(true);
		}
		return mLblFoldCatalog;
	}

	/**
	 * 表示ラベル取得
	 */
	public JLabel getLblShow() {
		if(mLblShow == null) {
			mLblShow = new JLabel(getResource().getPropertyAddColon("word.Show"));
			mLblShow.setEnabled(true);
		}
		return mLblShow;
	}

	/**
	 * 折り定義表示切替コンボボックス取得
	 */
	public JComboBoxValidation getCmbShowFoldCatalog() {
		if(mCmbShowFoldCatalog == null) {
			mCmbShowFoldCatalog = new JComboBoxValidation();
			mCmbShowFoldCatalog.setEnabled(true);
			//表示条件の項目を設定
			SysResourceHolder.getResource("feature/imposition/imposition.res")
					.setCobmoBoxObject(mCmbShowFoldCatalog, "/feature/imposition/imposition.res", "item.IndicationCondition");
			//最後の項目は使用しない
			mCmbShowFoldCatalog.removeItemAt(mCmbShowFoldCatalog.getItemCount()-1);
		}
		return mCmbShowFoldCatalog;
	}

	/**
	 * 折り定義選択パネル取得
	 */
	public FoldCatalogSelectPanel getPnlFoldCatalogSelect() {
		if(mPnlFoldCatalogSelect == null) {
			mPnlFoldCatalogSelect = new FoldCatalogSelectPanel(null);
			// The table's only filter is the shared number-up filter instance, the same one
			// updateFoldCatalogFilter reconfigures and refreshes.
			mPnlFoldCatalogSelect.getTable().setFilters(
					new FilterPipeline(new Filter[] { getFoldCatalogNumberUpFilter() }));
		}
		return mPnlFoldCatalogSelect;
	}

	/**
	 * 折り定義適用ボタン取得
	 */
	public JButtonExAction getBtnFoldApply() {
		if(mBtnFoldApply == null) {
			mBtnFoldApply = new JButtonExAction(getResource().getProperty("word.Add"));
		}
		return mBtnFoldApply;
	}

	/**
	 * 折り定義プレビューパネル取得
	 */
	public FoldCatalogPreviewPanel getPnlFoldCatalogPreview() {
		if(mPnlFoldCatalogPreview == null) {
			mPnlFoldCatalogPreview = new FoldCatalogPreviewPanel(null);
			// The empty border removes any border the preview panel would draw, so it sits flush
			// in its grid cell.
			mPnlFoldCatalogPreview.setBorder(new EmptyBorder(0, 0, 0, 0));
		}
		return mPnlFoldCatalogPreview;
	}

	/**
	 * 折り定義管理ボタン取得
	 */
	public JButton getBtnManageFoldCatalog() {
		if(mBtnManageFoldCatalog == null) {
			mBtnManageFoldCatalog = new JButton(ImageLoader.getImageIcon(IconKeyJobProperty.IMPOSI_SELECT_32_16));
			mBtnManageFoldCatalog.setPressedIcon(ImageLoader.getImageIcon(IconKeyJobProperty.IMPOSI_SELECT_PRS_32_16));
			// With no content area fill and no border painted, only the icon is drawn; the pressed
			// icon gives the click feedback.
			mBtnManageFoldCatalog.setContentAreaFilled(false);
			mBtnManageFoldCatalog.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnManageFoldCatalog.setBorderPainted(false);
		}
		return mBtnManageFoldCatalog;
	}
	/**
	 * 表面に                 振り分けるチェックボックス取得
	 */
	public JCheckBox getChkAllocateFirstPageOnFront() {
		if(mChkAllocateFirstPageOnFront == null) {
			mChkAllocateFirstPageOnFront = new JCheckBox(getResource().getProperty("word.AllocateFirstPage"));
		}
		return mChkAllocateFirstPageOnFront;
	}
	/**
	 * 記載面パネル取得
	 */
	public SimpleSettingPanel getPnlAllocateSide() {
		if(mPnlAllocateSide == null) {
			mPnlAllocateSide = new SimpleSettingPanel(null);
			// The titled frame is drawn one pixel wide in a darker shade of this panel's
			// background.
			TitledBorder border = new TitledBorder(new LineBorderEx(getBackground().darker(), 1, true, false), getResource().getProperty("word.SettingAllocateSide"), TitledBorder.LEFT, TitledBorder.TOP);
			mPnlAllocateSide.setBorder(border);
			((LineLayout2)mPnlAllocateSide.getLayout()).setGap(0, 1, -10);
			mPnlAllocateSide.addComponent(0, 0, 1, 1, 0, 2, getBtnFrontSideOnFront());
			mPnlAllocateSide.addComponent(0, 1, 1, 1, 0, 0, getBtnAllocateFirstPageOnFront());

			// Called before the default is set so both radios are already grouped and the
			// selection stays exclusive.
			getBtnGrpAllocateSide();
			//初期値
			getBtnFrontSideOnFront().setSelected(true);
		}
		return mPnlAllocateSide;
	}
	/**
	 * 記載面ラジオボタンのボタングループ取得
	 */
	public ButtonGroup getBtnGrpAllocateSide() {
		if(mBtnGrpAllocateSide == null) {
			mBtnGrpAllocateSide = new ButtonGroup();
			mBtnGrpAllocateSide.add(getBtnFrontSideOnFront());
			mBtnGrpAllocateSide.add(getBtnAllocateFirstPageOnFront());
		}
		return mBtnGrpAllocateSide;
	}
	/**
	 * 表面から                 記載ラジオボタン取得
	 */
	public JRadioButtonEx getBtnFrontSideOnFront() {
		if(mBtnFrontSideOnFront == null) {
			mBtnFrontSideOnFront = new JRadioButtonEx(getResource().getProperty("word.AllocateFrontSide"));
		}
		return mBtnFrontSideOnFront;
	}
	/**
	 * 表面に                 振り分け記載ラジオボタン取得
	 */
	public JRadioButtonEx getBtnAllocateFirstPageOnFront() {
		if(mBtnAllocateFirstPageOnFront == null) {
			mBtnAllocateFirstPageOnFront = new JRadioButtonEx(getResource().getProperty("word.AllocateFirstPage"));
		}
		return mBtnAllocateFirstPageOnFront;
	}

	/**
	 * 折り定義フィルター取得
	 */
	public FoldCatalogNumberUpFilter getFoldCatalogNumberUpFilter() {
		if(mFoldCatalogNumberUpFilter == null) {
			mFoldCatalogNumberUpFilter = new FoldCatalogNumberUpFilter(getSettingModel());
		}
		return mFoldCatalogNumberUpFilter;
	}

	/**
	 * フィルター更新
	 */
	public void updateFoldCatalogFilter() {
		// Nothing is refiltered until the table exists; the model must be passed before the filter
		// type, and refresh then reapplies both.
		if (getPnlFoldCatalogSelect().getTable() != null) {
			getFoldCatalogNumberUpFilter().setFilteringParam(getSettingModel());
			// The combo's selected index is handed to the filter directly as its filter type.
			getFoldCatalogNumberUpFilter().setFoldCatalogFilterType(
					getCmbShowFoldCatalog().getSelectedIndex());
			getFoldCatalogNumberUpFilter().refresh();
		}
	}

	/**
	 * リソース取得
	 */
	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * 折り定義管理ダイアログ取得
	 */
	public FoldCatalogManagerDlg getDlgFoldCatalog() {
		// Each call makes a new dialog owned by this panel's window; the cast requires that window
		// to be a JDialog, and any other window type throws ClassCastException.
		return new FoldCatalogManagerDlg((JDialog)SwingUtilities.getWindowAncestor(this), new ImpositionEditDlgFactory());
	}

	/**
	 * 行選択、表示位置調整
	 */
	public void setSelectedRowAndViewPosition(int selectRow) {
		// Takes a view row index; -1 or an index past the visible row count is ignored without
		// changing the selection.
		if (selectRow != -1 && selectRow < getPnlFoldCatalogSelect().getTable().getRowCount()) {
			getPnlFoldCatalogSelect().getTable().setRowSelectionInterval(selectRow, selectRow);
			//選択行を取得
			int selectedRow = getPnlFoldCatalogSelect().getTable().getSelectedRow();
			if (selectedRow != -1) {
				int modelRow = getPnlFoldCatalogSelect().getTable().convertRowIndexToModel(selectedRow);
				if (modelRow != -1 && modelRow < getPnlFoldCatalogSelect().getTable().getRowCount()) {
					//選択位置が(0,0)となるように
					JViewport vp = getPnlFoldCatalogSelect().getScrollPane().getViewport();
					Point point = vp.getViewPosition();
					// Scrolls so the chosen row sits at the top of the viewport, assuming a
					// uniform row height: row 5 with 20-pixel rows gives a view y of 100. The x
					// position is kept.
					point.y = selectRow * getPnlFoldCatalogSelect().getTable().getRowHeight();
					vp.setViewPosition(point);
				}
			}
		}

	}

	/**
	 * 折り定義表示処理
	 * @param foldCatalogData
	 */
	public void setFoldCatalogPreview(FoldCatalogData foldCatalogData) {
		// The icon stays null when the data is null or loading fails, so the preview is cleared
		// instead of keeping a stale image.
		ImageIcon icon = null;
		if (foldCatalogData != null) {
			URL url = foldCatalogData.getPreviewURL();
			if (url != null) {
				// With a URL, the image path comes from the data's preview path while it is in
				// edit time, otherwise from the file FileMgr resolves for the URL; the preview's
				// front flag picks the front or _B back image.
				if (getPnlFoldCatalogPreview().getFoldCatalogPreview()
						.isMIsFront()) {
					try {
						icon = new ImageIcon(foldCatalogData.isEditTime()
								? foldCatalogData.getPreviewPath()
								: FileMgr.getResource(url).getAbsolutePath());
					} catch (Exception ex) {
						// Load failures are only printed; the method still goes on to clear and
						// repaint the preview.
						ex.printStackTrace();
					}
				} else {
					try {
						icon = new ImageIcon(foldCatalogData.isEditTime()
								? getBackPreviewPath(foldCatalogData.getPreviewPath())
								: FileMgr.getResource(new URL(getBackPreviewPath(url.toExternalForm())))
										.getAbsolutePath());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else {
				// Without a URL, the local preview path is used directly, with the same front/back
				// choice.
				if (getPnlFoldCatalogPreview().getFoldCatalogPreview()
						.isMIsFront()) {
					try {
						icon = new ImageIcon(foldCatalogData.getPreviewPath());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					try {
						icon = new ImageIcon(getBackPreviewPath(foldCatalogData.getPreviewPath()));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		getPnlFoldCatalogPreview().getFoldCatalogPreview().setIcon(icon);
		// Repaint is requested so the new icon, or its removal, shows at once.
		getPnlFoldCatalogPreview().getFoldCatalogPreview().repaint();
	}

	/**
	 * 裏面プレビュー画像のパス取得(.png以外はnull)
	 */
	private String getBackPreviewPath(String src){
		String ret = null;
		// The .png check ignores case, but the suffix written back is always lower case:
		// "fold.PNG" becomes "fold_B.png"; any other extension yields null.
		if(src.toLowerCase().endsWith(".png")){
			ret = src.substring(0, src.length() - 4) + "_B.png";
		}
		return ret;
	}

	/**
	 * @see getBtnManageFoldCatalog()
	 *
	 */
	class BtnFoldCatalogActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			//ダイアログを開く前の履歴情報を取得しておく
			ArrayList<String> history = FoldCatalogRepository.getFoldCatalogHistory().getHistory();
			String tmpTopHistory = null;
			if (history.size() != 0) {
				tmpTopHistory = history.get(0);
			}

			//ダイアログを開く。モーダル
			FoldCatalogManagerDlg foldCatalogDlg = getDlgFoldCatalog();
			foldCatalogDlg.setMode(AbstractImpManagerDlg.MODE.EDITONLY);
			foldCatalogDlg.setModal(true);
			// The dialog is modal, so setVisible blocks here until it closes and the rest runs
			// after editing is done.
			foldCatalogDlg.setVisible(true);

			//フィルタリングパターンを保持
			int selected = getCmbShowFoldCatalog().getSelectedIndex();

			//選択中の折り定義を取得しておく
			int prevSelectedRow = getPnlFoldCatalogSelect().getTable().getSelectedRow();
			FoldCatalogData prevSelectedData = null;
			if(prevSelectedRow != -1 && prevSelectedRow < getPnlFoldCatalogSelect().getTable().getRowCount()){
				prevSelectedData = getPnlFoldCatalogSelect().getTableModel().getFoldCatalogData(
						getPnlFoldCatalogSelect().getTable().convertRowIndexToModel(prevSelectedRow));
			}

			//リポジトリ内容とモデル内容のリロードを行う
			FoldCatalogRepository.loadFoldCatalogList();
			FoldCatalogRepository.setFoldCatalogDataList(getSettingModel().getEQImpositionService());
			// The repository is reloaded from disk and then from the imposition service before the
			// table is given the new list; the table model keeps no data from before the dialog.
			getPnlFoldCatalogSelect().getTableModel().setFoldCatalogDataList(FoldCatalogRepository.getFoldCatalogDataList());

			//フィルタリングパターン復元
			getCmbShowFoldCatalog().setSelectedIndex(selected);

			//先に一覧で選択されていた項目があれば、選択状態を戻す
			if(prevSelectedData != null){
				//ダイアログを閉じた後の履歴情報を取得
				ArrayList<String> newHistory = FoldCatalogRepository.getFoldCatalogHistory().getHistory();
				String topHistory = null;
				if (newHistory.size() != 0) {
					topHistory = newHistory.get(0);
				}

				//履歴の先頭が変わっていればその折り定義を、そうでなければ先の選択項目を選択対象とする
				FoldCatalogData fcdata = null;
				// An empty old history is tested first, which keeps tmpTopHistory from being
				// dereferenced while null. If the top entry is unchanged, the earlier item is
				// looked up again by name; if it changed, e.g. from "A" to "B", catalog "B" is
				// selected instead.
				if (history.size() == 0 || tmpTopHistory.equals(topHistory)) {
					fcdata = FoldCatalogRepository.getFoldCatalog(prevSelectedData.getName());
				} else{
					fcdata = FoldCatalogRepository
							.getFoldCatalog(topHistory);
				}

				//選択行復元
				int fcdRow = -1;
				if(fcdata != null){
					fcdRow = getPnlFoldCatalogSelect().getTableModel().getTableModelRowIndex(fcdata);
				}

				//一覧で該当項目が否表示状態で無い限り、選択をし直す
				if(fcdRow != -1){
					int selectRow = -1;
					selectRow = getPnlFoldCatalogSelect().getTable()
							.convertRowIndexToView(fcdRow);
					if (selectRow != -1) {
						setSelectedRowAndViewPosition(selectRow);
					}
				}else if(getPnlFoldCatalogSelect().getTable().getRowCount() > 0){
					//項目が無くなっていた場合、先頭をデフォルト選択
					getPnlFoldCatalogSelect().getTable().setRowSelectionInterval(0, 0);
				}
			}

			//更新された折り定義をパーツ管理データに反映
			if (mFoldLayoutModel != null) {
				EQImpositionService eqImpositionService = mFoldLayoutModel
						.getEQImpositionService();
				if (eqImpositionService != null) {
					PartsManagementData partMgrData = eqImpositionService
							.getPartsManagementData();
					if (partMgrData != null) {
						ArrayList<String> oldFoldCatalogNameList = foldCatalogDlg
								.getUpdateNameList();
						// For each catalog name the dialog reports as updated, the parts data's
						// old entry is replaced with its new version, but only if
						// checkFoldCatalogFormat accepts the pair; names with no old or new entry
						// are skipped.
						if (oldFoldCatalogNameList != null) {
							for (String name : oldFoldCatalogNameList) {
								FoldCatalogData fcdOld = partMgrData
										.getFoldCatalogData(name);
								if (fcdOld != null) {
									FoldCatalogData fcdNew = partMgrData
											.getNewFoldCatalogData(fcdOld);
									if (fcdNew != null) {
										if (NormalFoldLayoutManager
												.checkFoldCatalogFormat(SwingUtilities.getWindowAncestor(SelectFoldCatalogPanel.this),
														fcdOld, fcdNew)) {
											partMgrData
													.setFoldCatalogData(
															fcdNew,
															true);
										}
									}
								}
							}
						}
					}
				}
			}

		}
	}

	/**
	 * @see getPnlFoldCatalogPreview().getBtnSwicthPreview()
	 *
	 */
	class BtnSwicthPreviewActionListener implements ActionListener {
		/**
		 * Switches the preview between front and back for the selected catalog; with no selected
		 * row, or no data for that row, the side is left unchanged.
		 */
		public void actionPerformed(ActionEvent e) {
			//一覧の選択行
			int selectedRow = getPnlFoldCatalogSelect().getTable()
					.getSelectedRow();

			FoldCatalogData fcdPreview = null;
			if (selectedRow != -1
					&& selectedRow < getPnlFoldCatalogSelect().getTable()
							.getRowCount()) {
				//一覧の選択行に該当するオブジェクト
				FoldCatalogData selectData = getPnlFoldCatalogSelect()
						.getTableModel()
						.getFoldCatalogData(
								getPnlFoldCatalogSelect().getTable()
										.convertRowIndexToModel(selectedRow));
				if (selectData != null) {
					fcdPreview = selectData;
				}

				if (fcdPreview != null) {
					//プレビュー面を反転
					getPnlFoldCatalogPreview().swicthFoldCatalogPreview(
							!getPnlFoldCatalogPreview().getFoldCatalogPreview()
									.isMIsFront());
					//プレビュー表示
					setFoldCatalogPreview(fcdPreview);
				}
			}
		}
	}

	/**
	 * フィルタ表示動作
	 *
	 */
	class CmbFoldCatalogActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			// Keeps the same catalog selected across a refilter: its data is captured, the
			// selection cleared, the table refreshed, and the row found again by data.
			int selected = getCmbShowFoldCatalog().getSelectedIndex();
			//フィルタリング直前の選択行
			int selectedRow = getPnlFoldCatalogSelect().getTable()
					.getSelectedRow();

			FoldCatalogData selectData = null;
			if (selectedRow != -1) {
				int convertedSelectedRow = getPnlFoldCatalogSelect().getTable()
						.convertRowIndexToModel(selectedRow);
				if (convertedSelectedRow != -1
						&& convertedSelectedRow < getPnlFoldCatalogSelect().getTableModel()
								.getRowCount()) {
					selectData = getPnlFoldCatalogSelect().getTableModel()
							.getFoldCatalogData(convertedSelectedRow);
					//上記を取得しておいてから、選択状態の一旦クリア
					getPnlFoldCatalogSelect().getTable().clearSelection();
				}
			}

			getPnlFoldCatalogSelect().getTableModel().notifyDataUpdate();

			int dataModelRow = -1;
			if(selectData != null){
				dataModelRow = getPnlFoldCatalogSelect().getTableModel().getTableModelRowIndex(selectData);
				//元々選択されていたデータをもとに、行を選択状態に置きなおす
				if(dataModelRow != -1){
					// The found model row is turned back into a view row; if the item is filtered
					// out, that gives -1 and setSelectedRowAndViewPosition leaves the selection
					// cleared.
					setSelectedRowAndViewPosition(getPnlFoldCatalogSelect().getTable().convertRowIndexToView(dataModelRow));
				}
			}

			//該当データが一覧に残っていればプレビュー対象とする
			FoldCatalogData previewData = null;
			// The preview uses the data only if it is still in the model; otherwise previewData
			// stays null and the preview is cleared.
			if (dataModelRow != -1
					&& dataModelRow < getPnlFoldCatalogSelect().getTableModel().getRowCount()) {
				previewData = getPnlFoldCatalogSelect().getTableModel().getFoldCatalogData(dataModelRow);
			}

			//プレビュー面を表面に
			getPnlFoldCatalogPreview().swicthFoldCatalogPreview(true);
			//プレビュー表示
			setFoldCatalogPreview(previewData);

		}
	}

	/**
	 * @see getCmbShowFoldCatalog()
	 *
	 */
	class FoldCatalogFilterChangeActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Passes the current model and combo index to the shared number-up filter and
			// refreshes the table.
			updateFoldCatalogFilter();
		}
	}

}
