/*
 * Provides the imposition settings panel for choosing a fold catalog entry. It holds page layout
 * direction and pages-per-sheet controls, a display condition combo, a filtered table of catalog
 * entries, front and back preview images, and a signature orientation combo. Selecting a table row
 * redraws the previews and can correct the orientation combo from the entry's page direction, the
 * layout direction and the stitch type. Changing the display condition re-filters the table and
 * keeps the same entry selected. The manage button opens a modal dialog and then reloads the list
 * from FoldCatalogRepository. setSettingModel must be called before fireChangedData or any user
 * event, since those paths read the model directly.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogFilter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogSelectPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.PageLayoutDirectionPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.PageNumberUpPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.PreviewArea;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerDlg;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

/**
 * Every child component is created lazily by its getter on first use, so the getters, not the
 * constructor, decide when each one exists.
 */
public class FoldCatalogPanel extends SimpleSettingPanel{

	/**
	 * インポジション設定モデル
	 */
	private FoldModel mFoldModel;

	/**
	 * ページレイアウト方向
	 */
	private PageLayoutDirectionPanel mPnlPageLayoutDirection;

	/**
	 * 面付け枚数
	 */
	private PageNumberUpPanel mPnlPageNumberUp;

	/**
	 * 折プレビュー表示パネル
	 */
	private SimpleSettingPanel mPnlShowFoldCatalogPreview;

	/**
	 * 折のラベル
	 */
	private JLabel mLblFoldCatalog;

	/**
	 * 表示のラベル
	 */
	private JLabel mLblShow;

	/**
	 * Fold Catalog表示条件コンボ
	 */
	private JComboBoxValidation mCmbShowFoldCatalog;

	/**
	 * Fold Catalogダイアログ表示ボタン
	 */
	private JButton mBtnManageFoldCatalog = null;

	/**
	 * 折選択パネル
	 */
	private FoldCatalogSelectPanel mPnllFoldCatalogSelect;

	/**
	 * 折表面のプレビューエリア
	 */
	private PreviewArea mFoldCatalogFrontPreview;

	/**
	 * 折裏面のプレビューエリア
	 */
	private PreviewArea mFoldCatalogBackPreview;

	/**
	 * 折工程開き方のラベル
	 */
	private JLabel mLblSignatureOrientation;

	/**
	 * 折工程開き方コンボ
	 */
	private JComboBoxValidation mCmbSignatureOrientation;

	/**
	 * Fold Catalogフィルタ
	 */
	private FoldCatalogFilter mFoldCatalogFilter = null;

	/**
	 * 折選択リスト(フィルタ)
	 */
	public static final int LIST_FILTER = 0;

	/**
	 * 折選択リスト(履歴)
	 */
	public static final int LIST_HISTORY = 1;

	/**
	 * 折選択リスト(全て)
	 */
	public static final int LIST_ALL = 2;

	/**
	 * 折プレビュー画像の最大幅
	 */
	public static final int FOLDCATALOG_PREVIEW_MAX_WIDTH = 200;

	/**
	 * 折プレビュー画像の最大高さ
	 */
	public static final int FOLDCATALOG_PREVIEW_MAX_HIGHT = 200;

	/**
	 * Fold Catalog表示条件コンボの選択値
	 */
	private String mSelectCmbShowFoldCatalogValue = SysResourceHolder.getResource("feature/imposition/imposition.res").getComboBoxViewsValues("/feature/imposition/imposition.res",	"item.IndicationCondition")[0].getValue();

	/**
	 *
	 * コンストラクタ
	 * @param pHelp ヘルプ文字列
	 */
	public FoldCatalogPanel(LineHelp pHelp) {
		// init runs before installListeners. Building the layout creates the select table and its
		// filter at this point, while no model has been set, so getSettingModel still returns
		// null.
		super(pHelp);

		// 初期化
		init();

		// リスナインストール
		installListeners();

	}

	/**
	 * 初期化
	 */
	private void init(){

		// 1行目
		this.addComponent(0, 0, getPnlPageLayoutDirection().getLblPageLayoutDirection());							// 1列目:ページレイアウト方向
		// Arguments are column, row, an optional span, and the component. The direction and
		// pages-per-sheet panels each take four columns after their label.
		this.addComponent(1, 0, 4,getPnlPageLayoutDirection());														// 2列目:ページレイアウト方向パネル(4列分)

		// 2行目
		this.addComponent(0, 1, getPnlPageNumberUp().getLblPageNumberUp());											// 1列目:面付け枚数
		this.addComponent(1, 1, 4,getPnlPageNumberUp());															// 2列目:面付け枚数パネル(4列分)
		// The manage button is placed at column 3 of the pages-per-sheet row, and the preview
		// subpanel below starts in that same column.
		this.addComponent(3, 1, 1, 1, 1, 1,getBtnManageFoldCatalog());									// 4列目:折管理ボタン

		// 3行目
		this.addComponent(0, 2, getLblFoldCatalog());															// 1列目:折ラベル
		this.addComponent(1, 2, getLblShow());																	// 2列目:表示ラベル
		this.addComponent(2, 2, getCmbShowFoldCatalog());														// 3列目:折の表示条件コンボボックス

		this.addComponent(3, 2, 2, 3, 1, 0,getPnlShowFoldCatalogPreview());							// 4列目:選択リストプレビュー

		// 4行目
		this.addComponent(0, 3, 3, getPnlFoldCatalogSelect());							// 1-3列目:折選択パネル(3列分)

		// 5行目
		this.addComponent(0, 4, getLblSignatureOrientation());													// 1列目:折工程開き方フラベル
		this.addComponent(1, 4, 2, getCmbSignatureOrientation());												// 2列目:折工程開き方コンボ

		// ヘルプ文字列追加
		getLineHelp().add(getLblFoldCatalog(),						getResource().getProperty("help.FoldCatalog"));
		// Every fold-related component shows the same help text, read from the key
		// help.FoldCatalog.
		getLineHelp().add(getLblShow(),								getResource().getProperty("help.FoldCatalog"));
		getLineHelp().add(getCmbShowFoldCatalog(),					getResource().getProperty("help.FoldCatalog"));
		getLineHelp().add(getBtnManageFoldCatalog(),			getResource().getProperty("help.FoldCatalog"));
		getLineHelp().add(getPnlFoldCatalogSelect(),			getResource().getProperty("help.FoldCatalog"));
		getLineHelp().add(getFoldCatalogFrontPreview(),				getResource().getProperty("help.FoldCatalog"));
		getLineHelp().add(getFoldCatalogBackPreview(),				getResource().getProperty("help.FoldCatalog"));
	}

	/**
	 * リスナインストール
	 */
	private void installListeners(){

		// 折選択パネル
		getPnlFoldCatalogSelect().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){

			// Runs on every selection change in the fold table, including the ones caused by
			// setSelectedRowAndViewPosition. Each selection therefore also redoes the orientation
			// correction and the preview.
			public void valueChanged(ListSelectionEvent e) {
				// Events fired while the selection is still adjusting are skipped, so the preview
				// is rebuilt once per final selection.
				if (e.getValueIsAdjusting() == false) {

					// プレビューを変更
					FoldCatalogData foldCatalogData = null;
					int selectedRowIndex = getPnlFoldCatalogSelect().getTable().getSelectedRow();
					// With no selection, or a view row past the current row count, foldCatalogData
					// stays null. The preview call below then clears both images.
					if (selectedRowIndex != -1 && selectedRowIndex < getPnlFoldCatalogSelect().getTable().getRowCount()) {
						// The table is filtered, so the view row has to be converted to a model
						// row before looking up the data.
						foldCatalogData = getPnlFoldCatalogSelect().getTableModel().getFoldCatalogData(
								getPnlFoldCatalogSelect().getTable().convertRowIndexToModel(selectedRowIndex));

						// ページ方向に合わせて折工程の開き方を補正
						if (foldCatalogData != null) {

							// The orientation items are read in resource order. The checks below
							// use positions 0 to 3, so the resource must define at least four
							// entries.
							JComboBoxObject[] obj = SysResourceHolder.getResource("feature/imposition/imposition.res").getComboBoxViewsValues("/feature/imposition/imposition.res", "item.SignatureOrientation");

							String aSelect = getCmbSignatureOrientation().getValue();
							// ページ方向とページレイアウト方向が一致する場合
							if ((foldCatalogData.getPageDirection().equals(FoldCatalogProperty.EnumPageDirection.YDIRECTION.getValue()) && getPnlPageLayoutDirection().getSelectedPageLayoutDirectin().equals(ImpConst.PageLayoutDirection.Vertical.getName())) ||
									(foldCatalogData.getPageDirection().equals(FoldCatalogProperty.EnumPageDirection.XDIRECTION.getValue()) && getPnlPageLayoutDirection().getSelectedPageLayoutDirectin().equals(ImpConst.PageLayoutDirection.Horizontal.getName()))) {
								// This branch runs when the page direction matches the layout.
								// With a TOP stitch, a value at position 0 or 2 is replaced by
								// index 1. Otherwise a value at position 1 or 3 is replaced by
								// index 0. Example: a YDIRECTION entry with Vertical layout, TOP
								// stitch and item 2 selected becomes item 1. Values that already
								// fit are left alone.
								if (mFoldModel.getEQImpositionService().getBasicSetting().getStichType().equals(ImpConst.StichType.TOP.getName())) {
									if (aSelect.equals(obj[0].getValue()) || aSelect.equals(obj[2].getValue())) {
										getCmbSignatureOrientation().setSelectedIndex(1);
									}
								} else {
									if (aSelect.equals(obj[1].getValue()) || aSelect.equals(obj[3].getValue())) {
										getCmbSignatureOrientation().setSelectedIndex(0);
									}
								}
							}

							// ページ方向とページレイアウト方向が一致しない場合
							else {
								// This branch runs when the directions do not match, and the
								// mapping is the reverse of the matching case. With a TOP stitch,
								// position 1 or 3 becomes index 0; otherwise position 0 or 2
								// becomes index 1.
								if (mFoldModel.getEQImpositionService().getBasicSetting().getStichType().equals(ImpConst.StichType.TOP.getName())) {
									if (aSelect.equals(obj[1].getValue()) || aSelect.equals(obj[3].getValue())) {
										getCmbSignatureOrientation().setSelectedIndex(0);
									}
								} else {
									if (aSelect.equals(obj[0].getValue()) || aSelect.equals(obj[2].getValue())) {
										getCmbSignatureOrientation().setSelectedIndex(1);
									}
								}
							}
						}
					}
					// プレビュー設定
					setFoldCatalogPreview(foldCatalogData);
				}
			}
		});

		// 目付方向にあわせるボタンアクションリスナ
		getPnlPageLayoutDirection().getBtnFittingTheGrainDirection().addActionListener(new BtnFittingTheGrainDirectionActionListener());

		// 表示コンボのリスナ
		getCmbShowFoldCatalog().addActionListener(new CmbFoldCatalogActionListener());

		// 折選択ダイアログ表示ボタン
		getBtnManageFoldCatalog().addActionListener(new BtnFoldCatalogActionListener());
	}

    /**
     * Chooses the layout radio button from the paper grain. X_DIRECTION grain selects Horizontal
     * and any other non-null value selects Vertical. A null grain changes nothing.
     */
    class BtnFittingTheGrainDirectionActionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			if(mFoldModel.getSignatureData().getPrintSettingData().getPaperDirection() != null){
				if (mFoldModel.getSignatureData().getPrintSettingData().getPaperDirection().equals(MediaTplProperty.GrainDirection.X_DIRECTION.getValue())) {
					getPnlPageLayoutDirection().getRdbPageLayoutDirectionHorizontal().setSelected(true);
				} else {
					getPnlPageLayoutDirection().getRdbPageLayoutDirectionVertical().setSelected(true);
				}
			}

		}
	}

	/**
	 * Opens the catalog manager, rebuilds the table from the repository, and moves the selection
	 * when the dialog changed the most recent history entry.
	 */
	class BtnFoldCatalogActionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			// 履歴の変化を検出するために記録しておく
			ArrayList<String> foldCatalogHistory = FoldCatalogRepository.getFoldCatalogHistory().getHistory();
			// The head of the history is captured before the dialog opens so it can be compared
			// with the head afterwards.
			String oldHeadOfHistory = null;
			if (foldCatalogHistory.size() != 0) {
				oldHeadOfHistory = foldCatalogHistory.get(0);
			}

			// ダイアログ表示
			FoldCatalogManagerDlg dlg = getDlgFoldCatalog();
			dlg.setMode(AbstractImpManagerDlg.MODE.EDITONLY);
			// Because the dialog is modal, setVisible blocks until it closes, so the reload below
			// sees whatever was edited.
			dlg.setModal(true);
			dlg.setVisible(true);

			// ロードし直し
			int selectedItem = getCmbShowFoldCatalog().getSelectedIndex();
			// The catalog list is reloaded from storage, then the data list is rebuilt for the
			// current imposition service and handed to the table model. After that, the saved
			// display combo index is applied again.
			FoldCatalogRepository.loadFoldCatalogList();
			FoldCatalogRepository.setFoldCatalogDataList(getSettingModel().getEQImpositionService());
			getPnlFoldCatalogSelect().getTableModel().setFoldCatalogDataList(FoldCatalogRepository.getFoldCatalogDataList());
			getCmbShowFoldCatalog().setSelectedIndex(selectedItem);

			// 履歴の先頭と元々の履歴の先頭が異なる
			ArrayList<String> newFoldCatalogHistory = FoldCatalogRepository.getFoldCatalogHistory().getHistory();
			String newHeadOfHistory = null;
			if (newFoldCatalogHistory.size() != 0) {
				newHeadOfHistory = newFoldCatalogHistory.get(0);
			}
			// The selection moves only when both histories are non-empty and their heads differ.
			// If the history was empty before the dialog, a new first entry does not move the
			// selection.
			if (newFoldCatalogHistory.size() != 0 && foldCatalogHistory.size() != 0
					&& ! oldHeadOfHistory.equals(newHeadOfHistory)) {

				// 選択を変更する
				FoldCatalogData foldCatalogData = FoldCatalogRepository.getFoldCatalog(newHeadOfHistory);

				// 選択すべき行
				int modelRowIndex = -1;
				if(foldCatalogData != null){
					modelRowIndex = getPnlFoldCatalogSelect().getTableModel().getTableModelRowIndex(foldCatalogData);
				}
				// Nothing is selected when the repository has no entry by that name or the table
				// model does not contain it.
				if (modelRowIndex != -1) {
					int rowIndex = -1;
					int viewRowIndex = getPnlFoldCatalogSelect().getTable().convertRowIndexToView(modelRowIndex);
					if(viewRowIndex != -1){
						setSelectedRowAndViewPosition(viewRowIndex);
					}
				}
			}
		}
	}

	/**
	 * 折の表示条件コンボボックス異変更の場合のリスナ
	 */
	class CmbFoldCatalogActionListener implements ActionListener{

		/**
		 * When the display condition changes, the selected entry is remembered, the table is
		 * re-filtered, and that entry is selected again if it is still present.
		 */
		public void actionPerformed(ActionEvent e) {

			int type = getCmbShowFoldCatalog().getSelectedIndex();

			// 現在選択されている行のデータを取得
			FoldCatalogData foldCatalogData = null;
			int selectedRowIndex = getPnlFoldCatalogSelect().getTable().getSelectedRow();
			// The selected entry is captured before filtering, because filtering changes which
			// view row maps to which model row.
			if (selectedRowIndex != -1) {
				int rowIndex = getPnlFoldCatalogSelect().getTable().convertRowIndexToModel(selectedRowIndex);
				if (rowIndex != -1 && rowIndex < getPnlFoldCatalogSelect().getTableModel().getRowCount()) {
					foldCatalogData = getPnlFoldCatalogSelect().getTableModel().getFoldCatalogData(rowIndex);

					// 選択をクリアしておく
					getPnlFoldCatalogSelect().getTable().clearSelection();
				}
			}

			// 表示条件設定
			upDateFoldCatalogFilter();
			// In filter mode upDateFoldCatalogFilter has already refreshed once, so the filter is
			// refreshed twice in that case.
			getFoldCatalogFilter().refresh();

			// テーブルをアップデート通知
			getPnlFoldCatalogSelect().getTableModel().notifyDataUpdate();

			// 同じデータが選択されるようにする
			int selectRowIndex =  -1;
			if (foldCatalogData != null) {
				// selectRowIndex is a model index and must be converted to a view index before it
				// can be selected.
				selectRowIndex = getPnlFoldCatalogSelect().getTableModel().getTableModelRowIndex(foldCatalogData);
				if (selectRowIndex != -1) {
					setSelectedRowAndViewPosition(getPnlFoldCatalogSelect().getTable().convertRowIndexToView(selectRowIndex));
				}
			}

			// 選択された折が無い場合
			if (selectRowIndex
					        == -1 || selectRowIndex >= getPnlFoldCatalogSelect().getTableModel().getRowCount()) {
				// If the entry is not found, the preview is cleared, even when some other row may
				// show as selected.
				foldCatalogData = null;
			} else {
				foldCatalogData = getPnlFoldCatalogSelect().getTableModel().getFoldCatalogData(selectRowIndex);
			}

			// 選択されている折のプレビュー表示更新
			setFoldCatalogPreview(foldCatalogData);
		}
	}

	/**
	 * Fold Catalog表示条件コンボ変更設定
	 * @param pValue
	 */
	public void setSelectCmbShowFoldCatalogValue(String pValue){
		// Only stores the value. It reaches the combo through setSelectCmbShowFoldCatalog, which
		// fireChangedData calls. Until this is called, the value is the first IndicationCondition
		// item.
		mSelectCmbShowFoldCatalogValue = pValue;
	}

	/**
	 * 保持している選択値をFold Catalog表示条件コンボに反映する
	 */
	public void setSelectCmbShowFoldCatalog() {

		// Looks up the index of the stored value among the combo items.
		int item = -1;
        JComboBoxObject[] cmbobj = SysResourceHolder.getResource("feature/imposition/imposition.res").getComboBoxViewsValues("/feature/imposition/imposition.res", "item.IndicationCondition");
        // The loop does not stop at the first match, so a value listed twice resolves to its last
        // position.
        for (int i = 0; i < cmbobj.length; i++) {
        	if (mSelectCmbShowFoldCatalogValue.equals(cmbobj[i].getValue())) {
        		item = i;
        	}
        }

		// If the stored value matches no item, the combo keeps its current selection.
		if (item != -1) {
			getCmbShowFoldCatalog().setSelectedIndex(item);
		}
	}

	/**
	 * 折ラベル
	 * @return 折ラベル
	 */
	public JLabel getLblFoldCatalog(){

		if(mLblFoldCatalog == null){
			// The label text is the resource word with a colon added.
			mLblFoldCatalog = new JLabel(getResource().getPropertyAddColon("word.FoldCatalog"));
			mLblFoldCatalog.setEnabled(true);
		}

		return mLblFoldCatalog;
	}

	/**
	 * 表示ラベル
	 * @return 表示ラベル
	 */
	public JLabel getLblShow(){

		if(mLblShow == null){
			mLblShow = new JLabel(getResource().getPropertyAddColon("word.Show"));
			mLblShow.setEnabled(true);
		}

		return mLblShow;
	}

	/**
	 * Fold Catalogの表示条件コンボボックス
	 * @return Fold Catalogの表示条件コンボボックス
	 */
	public JComboBoxValidation getCmbShowFoldCatalog(){

		if(mCmbShowFoldCatalog == null){
			mCmbShowFoldCatalog = new JComboBoxValidation();
			mCmbShowFoldCatalog.setEnabled(true);

			// リソース設定
			SysResourceHolder.getResource("feature/imposition/imposition.res").setCobmoBoxObject(
					mCmbShowFoldCatalog, "/feature/imposition/imposition.res", "item.IndicationCondition");

		}

		return mCmbShowFoldCatalog;
	}

	public JButton getBtnManageFoldCatalog() {

		if (mBtnManageFoldCatalog == null) {
			// The button text is the resource word followed by three periods.
			mBtnManageFoldCatalog = new JButton(getResource().getPropertyAdd3Period("word.SelectFold"));
		}
		return mBtnManageFoldCatalog;
	}

	/**
	 * ページレイアウト方向パネル取得
	 * @return ページレイアウト方向パネル
	 */
	public PageLayoutDirectionPanel getPnlPageLayoutDirection(){
		if(mPnlPageLayoutDirection == null){
			// Shares this panel's line help, so the help for the direction panel's own components
			// goes to the same help line.
			mPnlPageLayoutDirection  = new PageLayoutDirectionPanel(getLineHelp());
		}
		return mPnlPageLayoutDirection;
	}

	/**
	 * 面付け枚数
	 * @return 面付け枚数
	 */
	public PageNumberUpPanel getPnlPageNumberUp(){
		if(mPnlPageNumberUp == null){
			mPnlPageNumberUp = new PageNumberUpPanel(getLineHelp());
		}
		return mPnlPageNumberUp;
	}

	/**
	 * 折選択パネル
	 * @return 折選択パネル
	 */
	public FoldCatalogSelectPanel getPnlFoldCatalogSelect(){
		if(mPnllFoldCatalogSelect == null){
			// The select panel is built with no line help; its help entry is added in init
			// instead.
			mPnllFoldCatalogSelect = new FoldCatalogSelectPanel(null);
			// The table gets a pipeline holding only the fold catalog filter, and every display
			// mode works through that one filter.
			mPnllFoldCatalogSelect.getTable().setFilters(new FilterPipeline(new Filter[] {getFoldCatalogFilter()}));
		}

		return mPnllFoldCatalogSelect;
	}

	/**
	 * 折表面のプレビューエリア
	 * @return 折表面のプレビューエリア
	 */
	public PreviewArea getFoldCatalogFrontPreview(){
		if(mFoldCatalogFrontPreview == null){
			// The boolean marks the area as front (true) or back (false).
			mFoldCatalogFrontPreview = new PreviewArea(true);
			// Both preview areas get a minimum size of 200 by 200.
			mFoldCatalogFrontPreview.setPreviwMinimumSize(FOLDCATALOG_PREVIEW_MAX_WIDTH, FOLDCATALOG_PREVIEW_MAX_HIGHT);
		}
		return mFoldCatalogFrontPreview;
	}

	/**
	 * 折裏面のプレビューエリア
	 * @return 折裏面のプレビューエリア
	 */
	public PreviewArea getFoldCatalogBackPreview(){
		if(mFoldCatalogBackPreview == null){
			mFoldCatalogBackPreview = new PreviewArea(false);
			mFoldCatalogBackPreview.setPreviwMinimumSize(FOLDCATALOG_PREVIEW_MAX_WIDTH, FOLDCATALOG_PREVIEW_MAX_HIGHT);
		}
		return mFoldCatalogBackPreview;
	}

	/**
	 * 折工程開き方フラベル
	 * @return 折工程開き方フラベル
	 */
	public JLabel getLblSignatureOrientation(){

		if(mLblSignatureOrientation == null){
			mLblSignatureOrientation = new JLabel(getResource().getPropertyAddColon("word.SignatureOrientation"));
			mLblSignatureOrientation.setEnabled(true);
		}

		return mLblSignatureOrientation;
	}

	/**
	 * 折工程開き方コンボ
	 * @return 折工程開き方コンボ
	 */
	public JComboBoxValidation getCmbSignatureOrientation(){

		if(mCmbSignatureOrientation == null){
			mCmbSignatureOrientation = new JComboBoxValidation();
			mCmbSignatureOrientation.setEnabled(true);

			// リソース設定
			SysResourceHolder.getResource("feature/imposition/imposition.res").setCobmoBoxObject(
					mCmbSignatureOrientation, "/feature/imposition/imposition.res", "item.SignatureOrientation");

		}

		return mCmbSignatureOrientation;
	}

	/**
	 * 折カタログのテンプレートファイルよりプレビュー設定
	 * @param pFoldCatalogData 折カタログデータ
	 */
	public void setFoldCatalogPreview(FoldCatalogData pFoldCatalogData){

		// Both icons start as null, so a null entry, a missing URL or a load failure clears the
		// matching preview.
		ImageIcon front = null;
		ImageIcon back = null;

		if(pFoldCatalogData != null){

			// プレビュー設定
			URL previewUrl = pFoldCatalogData.getPreviewURL();

			if (previewUrl != null) {

				// At edit time the local preview path is used. Otherwise the URL is resolved to a
				// file through FileMgr. Front and back load in separate try blocks, so a failure
				// on one side leaves the other side intact.
				try {

					// 表面
					front = new ImageIcon(pFoldCatalogData.isEditTime() ? pFoldCatalogData.getPreviewPath() : FileMgr.getResource(previewUrl).getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The back image path comes from getBackPreviewPath. For a non-PNG URL that path
				// is null, the URL constructor throws, the exception is caught, and back stays
				// null.
				try {

					// 裏面
					back = new ImageIcon(pFoldCatalogData.isEditTime() ? getBackPreviewPath(pFoldCatalogData.getPreviewPath()) : FileMgr.getResource(new URL(getBackPreviewPath(previewUrl
							.toExternalForm()))).getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		// Both icons are always set and repainted, even when null, so old images never remain
		// after the selection changes.
		getFoldCatalogFrontPreview().setIcon(front);
		getFoldCatalogFrontPreview().repaint();
		getFoldCatalogBackPreview().setIcon(back);
		getFoldCatalogBackPreview().repaint();
	}

	/**
	 * 表面プレビューのパスから裏面プレビューのパスを求める
	 * @param pFrontPath 表面パス
	 * @return バックのパス(PNG以外の場合はnull)
	 */
	private String getBackPreviewPath(String pFrontPath) {

		// The suffix check ignores case, but the result always ends in lowercase. Example:
		// "fold/A4.PNG" loses its last 4 characters and becomes "fold/A4_B.png". Any other
		// extension returns null.
		if (pFrontPath.toLowerCase().endsWith(".png")) {
			return pFrontPath.substring(0, pFrontPath.length() - 4) + "_B.png";
		}
		return null;
	}

	public SimpleSettingPanel getPnlShowFoldCatalogPreview() {
		if(mPnlShowFoldCatalogPreview == null){

			// Front preview goes in column 0 and back preview in column 1 of one row.
			mPnlShowFoldCatalogPreview = new SimpleSettingPanel(getLineHelp());

			//表面のプレビュー
			mPnlShowFoldCatalogPreview.addComponent(0, 0, getFoldCatalogFrontPreview());
			//裏面のプレビュー
			mPnlShowFoldCatalogPreview.addComponent(1, 0, getFoldCatalogBackPreview());
		}

		return mPnlShowFoldCatalogPreview;
	}


	/**
	 * リソース取得
	 * @return リソース
	 */
	private LangResource getResource() {
		// Every text label in this panel is read from this imposition resource.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * Model設定
	 * @param pModel インポ-ジョン設定モデル
	 */
	public void setSettingModel(FoldModel pModel) {
		// The listeners, fireChangedData and the manage button's reload all dereference this
		// model, so it must be set before any of them run.
		mFoldModel = pModel;
	}

	/**
	 * 設定モデル取得
	 * @return 設定モデル
	 */
	public FoldModel getSettingModel(){
		return mFoldModel;
	}

	/**
	 * 折カタログ管理ダイアログを取得する
	 * @return FoldCatalogManagerDlg 折カタログ管理ダイアログ
	 */
	public FoldCatalogManagerDlg getDlgFoldCatalog() {

		// A new dialog is built on each call, owned by the window that contains this panel.
		return new FoldCatalogManagerDlg(
					(JDialog) SwingUtilities.getWindowAncestor(this), new ImpositionEditDlgFactory());

	}

	/**
	 * 内容更新した場合に呼ぶ
	 */
	public void fireChangedData() {

		// 用紙目付方向を設定
		String dir = mFoldModel.getSignatureData().getPrintSettingData().getPaperDirection();
		// Passes the paper grain from the print settings to the layout direction panel. The value
		// may be null.
		getPnlPageLayoutDirection().setGrainDirection(dir);

		// パネルが無効、または印刷設定がされていない場合は、目付方向にあわせるボタンを無効にする
		if (isEnabled() && mFoldModel.getSignatureData().getPrintSettingData().isPrintSet()) {
			// The grain-fitting button is enabled only when this panel is enabled and print
			// settings exist.
			getPnlPageLayoutDirection().getBtnFittingTheGrainDirection().setEnabled(true);
		} else {
			getPnlPageLayoutDirection().getBtnFittingTheGrainDirection().setEnabled(false);
		}

		// 折選択リスト設定
		setSelectCmbShowFoldCatalog();

		// 表示条件設定
		upDateFoldCatalogFilter();

		// フィルタのリフレッシュ
		getFoldCatalogFilter().refresh();


		// The fold already stored in the sheet settings wins; it is also pushed onto the front of
		// the history.
		FoldCatalogData foldCatalogData = mFoldModel.getSignatureData().getSheetSettingData().getFoldCatalog();
		int rowIndex = -1;

		// 既に折カタログが選択されている場合
		if(foldCatalogData != null){

			// 履歴の先頭に加える
			FoldCatalogRepository.addHistory(foldCatalogData.getName());
		}
		// 折カタログが選択されていない場合
		else{

			// With no stored fold, the most recent history entry is used, but only when the table
			// has rows.
			ArrayList<String> ar = FoldCatalogRepository.getFoldCatalogHistory().getHistory();
			if(ar.size() != 0){

				// 履歴が存在する場合
				if(getPnlFoldCatalogSelect().getTableModel().getRowCount() != 0){

					// 履歴の先頭を選択する
					String foldCatalogHistory = ar.get(0);
					// This can return null for a name the repository no longer knows, and then no
					// row is selected.
					foldCatalogData = FoldCatalogRepository.getFoldCatalog(foldCatalogHistory);
				}
			}
		}

		// If a fold was found but is not in the table model, the selection is left unchanged.
		if(foldCatalogData != null){
			int modelRowIndex =  getPnlFoldCatalogSelect().getTableModel().getTableModelRowIndex(foldCatalogData);
			if (modelRowIndex != -1) {
				int viewRowIndex = getPnlFoldCatalogSelect().getTable().convertRowIndexToView(modelRowIndex);
				setSelectedRowAndViewPosition(viewRowIndex);

			}
		}
		else if(getPnlFoldCatalogSelect().getTableModel().getRowCount() != 0){
			// With neither a stored fold nor usable history, the first view row is selected.
			setSelectedRowAndViewPosition(0);
		}

	}

	/**
	 * 行を選択して、画面上選択されている状態となるような位置に移動する
	 * @param pRowIndex 選択する行
	 */
	public void setSelectedRowAndViewPosition(int pRowIndex) {

		// The index is a view row. -1 or a value past the current row count is ignored without any
		// change.
		if (pRowIndex != -1 && pRowIndex < getPnlFoldCatalogSelect().getTable().getRowCount()) {
			getPnlFoldCatalogSelect().getTable().setRowSelectionInterval(pRowIndex, pRowIndex);

			// ビューをその位置まで移動する
			int rowIndex =  getPnlFoldCatalogSelect().getTable().getSelectedRow();
			if (rowIndex != -1) {
				int modelRowIndex = getPnlFoldCatalogSelect().getTable().convertRowIndexToModel(rowIndex);
				if (modelRowIndex != -1 && modelRowIndex < getPnlFoldCatalogSelect().getTable().getRowCount()) {
					JViewport viewport = getPnlFoldCatalogSelect().getScrollPane().getViewport();
					Point point = viewport.getViewPosition();
					// Scrolls so the selected row sits at the top, assuming every row has the same
					// height. Example: row 5 with a row height of 20 gives y = 100.
					point.y = pRowIndex * (this.getPnlFoldCatalogSelect().getTable().getRowHeight());
					viewport.setViewPosition(point);
				}
			}

		}
	}

	/**
	 * FoldCatalogフィルタ
	 * @return Fold Catalogフィルタ
	 */
	public FoldCatalogFilter getFoldCatalogFilter() {
		if (mFoldCatalogFilter == null) {
			// The first call happens while the constructor is building the table, when the model
			// is still null. The model reaches the filter later through setFilteringParam.
			mFoldCatalogFilter  = new FoldCatalogFilter(getSettingModel(),this);
		}

		return mFoldCatalogFilter;
	}

	/**
	 * フィルタ更新
	 */
	public void upDateFoldCatalogFilter(){

		if (getPnlFoldCatalogSelect().getTable() != null) {
			// The combo index is passed directly as the filter type, so item order must match
			// LIST_FILTER (0), LIST_HISTORY (1) and LIST_ALL (2).
			getFoldCatalogFilter().setFoldCatalogFilterType(getCmbShowFoldCatalog().getSelectedIndex());
			// Only filter mode needs the current model and panel as parameters, so only that mode
			// sets them and refreshes here.
			if (getCmbShowFoldCatalog().getSelectedIndex() == LIST_FILTER) {
				getFoldCatalogFilter().setFilteringParam(getSettingModel(), this);
				getFoldCatalogFilter().refresh();
			}
		}

	}
}
