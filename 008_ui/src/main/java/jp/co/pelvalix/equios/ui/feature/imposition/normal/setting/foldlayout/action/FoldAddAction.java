/*
 * Adds the fold catalog chosen in the catalog selection dialog's table to the fold model of the
 * layout panel shown in the current preview tab, anchored at the top-left of the selected page
 * cells. actionPerformed calls addFoldCatalog, which first loads the catalog's XML to decide
 * whether page 1 falls on the front surface, then runs two guards that show an error dialog and
 * stop the add. If both pass, it computes rotation, the next fold number and the front flag,
 * builds the Fold, selects it, records history, clears the cell selection and hides the dialog.
 * The bind-direction, fold-position and back-paper fields are set from outside and feed only the
 * front-surface test. setEnabled ANDs the caller's flag with enabled().
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.PageCellSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogSelectPanel;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * 折り追加アクション
 */
public class FoldAddAction extends FoldLayoutPanelAction {

	/** 印刷設定を使用するかどうか */
	private boolean isUsePrintSetting = true;

	/** 1ページ目の表裏判定用：開き方向 */
	private int mBindDirection = FoldCatalogLoader.FoldDirection.LEFT.getValue();

	/** 1ページ目の表裏判定用：折りの向き */
	private int mFoldPosition = FoldCatalogLoader.FoldDirection.TOP.getValue();

	/** 1ページ目の表裏判定用：表裏紙 */
	private boolean mHasBack = false;

	public FoldAddAction(NormalFoldLayoutPanel inPanel, DialogItemUpdateChecker inDlgItemUpdateChecker) {
		super(inPanel, inDlgItemUpdateChecker, new AuthorizationKey(), getResource().getProperty( "word.Add"));
	}

	public void actionPerformed(ActionEvent e) {
		System.err.println("FoldAddAction: actionPerformed!");
		// The dialog is marked changed after addFoldCatalog returns, whether or not a fold was
		// actually added.
		addFoldCatalog();
		getDlgItemUpdateChecker().setChange(true);
	}

	/**
	 * 折り標準を追加します。
	 */
	public void addFoldCatalog() {
		NormalFoldLayoutPanel diag = getMPanel();
		if(diag != null) {
			FoldCatalogSelectPanel foldCatalogSelect = diag.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getPnlFoldCatalogSelect();
			if(foldCatalogSelect != null) {
				// getSelectedRow is a view index and returns -1 when nothing is selected;
				// convertRowIndexToModel maps it to the model row so a sorted or filtered table
				// still yields the catalog the user clicked.
				int selectedRow = foldCatalogSelect.getTable().getSelectedRow();
				FoldCatalogData catalog = null;
				if(selectedRow != -1 && selectedRow < foldCatalogSelect.getTable().getRowCount()) {
					catalog = foldCatalogSelect.getTableModel().getFoldCatalogData(foldCatalogSelect.getTable().convertRowIndexToModel(selectedRow));
					
					if(catalog != null){
						//ここで表面に1ページ目が来るか来ないかを判断するメソッドを呼ぶ
						boolean isFrontSide =isFirstPageOnFrontSurface(catalog);
						
						// The selected tab is either the front preview panel or the other side's
						// panel, and later steps compare it against getPnlFoldLayoutFrontPreview.
						LayoutPanel lPane = (LayoutPanel)diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
						if(lPane != null) {
							// Both guards show their own error dialog before returning false, so
							// no further message is needed here.
							if(checkUsePrintSetting(lPane)) {
								if(!checkWebFoldCatalog(lPane, catalog, lPane.getFoldModel())){
									return;
								}
								
								//アイテム更新チェッカー
								getDlgItemUpdateChecker().setChange(true);
								
								//選択開始位置を設定
								Point startSel = lPane.getPageCellSelectionModel().getStartSelPosition();
								// enabled() turns the action off when the start cell is null, so
								// startSel is expected here; endSel may be null for a single-cell
								// selection.
								Point endSel = lPane.getPageCellSelectionModel().getEndSelPosition();
								int x = startSel.x;
								int y = startSel.y;
								if(endSel != null) {
									// The anchor is the top-left corner of the selection whichever
									// way it was dragged, e.g. start (3,1) and end (1,2) give
									// (1,1).
									x = Math.min(startSel.x, endSel.x);
									y = Math.min(startSel.y, endSel.y);
								}
								//回転角度
								int rotation = 0;
								//折り標準の向き(縦折り、横折りなのか)
								boolean isFoldCataVertical = catalog.getPageDirection().equals(FoldCatalogProperty.EnumPageDirection.YDIRECTION.getValue());
								// The catalog counts as vertical when its page direction equals
								// the Y-direction value.
								boolean isCellVertical = diag.getPnlLayoutCellInformation().getModel().isMIsVertical();
								//綴じ向き上、下の場合はセルの縦横の意味が変わる
								String stichType = diag.getSettingModel().getEQImpositionService().getBasicSetting().getStichType();

								// For top or bottom stitching the cell's vertical flag is inverted
								// before the comparison below.
								if(stichType != null &&
								(stichType.equals(ImpConst.StichType.TOP.getName()) || stichType.equals(ImpConst.StichType.BOTTOM.getName()))) {
									isCellVertical = !isCellVertical;
								}
								// Rotation is needed only when catalog and cell orientation
								// differ: 90 degrees on the front preview, 270 on the other tab,
								// otherwise 0.
								if(isFoldCataVertical != isCellVertical) {
									//回転させる
									if(lPane == diag.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview()) {
										rotation = 90;
									}
									else {
										rotation = 270;
									}
								}
								//折丁番号計算
								int fNo = 0;
								// The new fold number is the highest existing number plus one,
								// e.g. folds numbered 2, 5 and 3 give 6; an empty model gives 1,
								// and gaps in the numbering are not reused.
								FoldModel.Fold[] folds = lPane.getFoldModel().getAllFolds();
								for(int i=0; i<folds.length; i++) {
									if(fNo < folds[i].getFoldNo()) {
										fNo = folds[i].getFoldNo();
									}
								}
								//折りをひとつ増やす
								fNo++;

								//表面(または裏面からページを割り付けるか)
								boolean isFront = true;
								// With the checkbox off every new fold is front; with it on, the
								// front tab takes isFrontSide and the other tab its inverse.
								if ( diag.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getChkAllocateFirstPageOnFront().isSelected() ) {
									if(lPane == diag.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview()) {
										isFront = isFrontSide;
									}
									else {
										isFront = !isFrontSide;
									}
								}
								//折りをモデルに追加
								FoldModel.Fold addFold = new FoldModel.Fold(catalog, new Point(x,y), rotation, fNo, isFront);
								// The fold is added, selected and the selection event dispatched
								// in that order, so listeners see a fold that is already in the
								// model.
								lPane.getFoldModel().addFold(addFold);
								//選択追加
								lPane.getFoldSelectionModel().addFoldSelection(addFold);
								lPane.getFoldSelectionModel().dispatchSelectionEvent();
								//履歴追加
								FoldCatalogRepository.addHistory(catalog.getName());
								//セル選択解除
								lPane.getPageCellSelectionModel().clearSelection();
								// Clearing the cell selection leaves no start cell, which makes
								// enabled() false until new cells are picked.
								lPane.getPageCellSelectionModel().dispatchSelectionEvent();

								// 作業及び転び隅共通化に伴う
								updataWorkAndTurnTumble();

								//折り標準選択画面を隠す
								diag.getSelectFoldCatalogDialog().hideDlg();
								//折りレイアウト画面の再描画
								lPane.repaint();
							}
						}
					}
				}
			}
		}
	}

	// 加えられるページが表面か裏面かを判断する。
	private boolean isFirstPageOnFrontSurface(FoldCatalogData catalog){
		 // Stays false on every failure path below, so a catalog that cannot be fetched or parsed
		 // is treated as page 1 on the back.
		 boolean isFrontPageOnFirst = false;

		 try {
			 // 参照URLがある場合、内容をローカルに取得する。
			 if(catalog.getReferenceURL() != null){
				 FileMgr.getZipResource(catalog.getReferenceURL());
			 }
			 File folder =  new File(catalog.getLocalFile().getPath());
			 // The XML file sits inside the catalog folder and carries the folder's own name, e.g.
			 // folder Cat gives Cat/Cat.xml.
			 File xmlFile =  new File(catalog.getLocalFile().getPath()+File.separator+folder.getName()+".xml");
			 FoldCatalogLoader catalogLoader = new FoldCatalogLoader();
			 Map o = null;
			 try {
				 // Loader errors are caught here so o stays null and the result stays false
				 // instead of reaching the outer catch.
				 o = catalogLoader.loadFoldCatalog(xmlFile, FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false);
			 } catch(Exception e) {
				 e.printStackTrace();
			 }
			 // The loaded map is stored on the catalog before isFirstPageOnFront is called with
			 // the three side-test fields.
			 if(o!=null){
				 // 折り標準の情報が書き込まれたMapオブジェクト、処理成功
				 catalog.setCatalogMap(o);
				 //isFrontPageOnFirst: 1ページ目が表面か裏面かの判断結果
				 isFrontPageOnFirst = catalog.isFirstPageOnFront(mBindDirection,mFoldPosition,mHasBack);
			 }
		 } catch (ProtocolException e) {
			 // Protocol, connection and cache failures from fetching the reference content all
			 // leave the result false.
			 e.printStackTrace();
		 } catch (ConnectException e) {
			 e.printStackTrace();
		 } catch (CacheException e) {
			 e.printStackTrace();
		 }
		return isFrontPageOnFirst;
	}

	/**
	 * 印刷設定を使用して折りを作成したかチェックします。
	 *
	 * @param inLayoutPane LayoutPanel
	 *
	 * @return true..印刷設定を使用してる,false..していない。
	 */
	private boolean checkUsePrintSetting(LayoutPanel inLayoutPane) {
		boolean isResult = true;

		// Only when print settings are off is the add refused, and only if the panel already holds
		// at least one fold; an empty panel always accepts the first fold.
		if(!isUsePrintSetting) {
			FoldModel.Fold[] folds = inLayoutPane.getFoldModel().getAllFolds();
			if(folds != null && folds.length > 0) {
				//エラーダイアログを表示します。
		        JOptionPaneEx.showExDialog(inLayoutPane,
		        		LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("msg.war.IsNotUsePrintSetting"),
		                0,
		                -1,
		                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Error"),
		                false, true, JOptionPaneEx.TEXT_OK, null);
				isResult = false;
			}
		}
		return isResult;
	}

	/**
	 * Web折り標準と通常の折り標準が混在しないかチェックします。
	 *
	 * @param inLayoutPane LayoutPanel
	 * @param inFoldCatalog FoldCatalogData
	 * @param inFoldModel FoldModel
	 *
	 * @return true..追加可能,false..追加不可。
	 */
	private boolean checkWebFoldCatalog(LayoutPanel inLayoutPane, FoldCatalogData inFoldCatalog, FoldModel inFoldModel) {
		boolean isResult = true;

		// A multi-sheet catalog may only go into an empty model; a normal catalog is refused once
		// any existing fold is multi-sheet, so the two kinds never mix on one panel.
		if(inFoldCatalog.isMultiSheet()) {
			FoldModel.Fold[] folds = inFoldModel.getAllFolds();
			if(folds != null && folds.length > 0) {
				//エラーダイアログを表示します。
		        JOptionPaneEx.showExDialog(inLayoutPane,
		        		LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("msg.err.AddWebFoldCatalog"),
		                0,
		                -1,
		                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Error"),
		                false, true, JOptionPaneEx.TEXT_OK, null);
				isResult = false;
			}
		}
		else {
			FoldModel.Fold[] folds = inFoldModel.getAllFolds();
			if(folds != null && folds.length > 0) {
				for(int i=0; i<folds.length; i++) {
					if(folds[i].getFoldCatalogData().isMultiSheet()) {
						//エラーダイアログを表示します。
				        JOptionPaneEx.showExDialog(inLayoutPane,
				        		LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("msg.err.AddNormalFoldCatalog"),
				                0,
				                -1,
				                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Error"),
				                false, true, JOptionPaneEx.TEXT_OK, null);
						isResult = false;
					}
				}
			}
		}
		return isResult;
	}


	@Override
	public void setEnabled(boolean inIsEnabled) {
		// The button is enabled only when the caller asks for it and the current state allows an
		// add.
		super.setEnabled(inIsEnabled && enabled());
	}

	/**
	 * Requires an enabled panel and operation panel, no fold selected and a start cell on the
	 * current tab, and a valid row in the catalog table; with no current tab the tab checks are
	 * skipped.
	 */
	private boolean enabled() {
		NormalFoldLayoutPanel diag = getMPanel();

		if(diag == null) {
			return false;
		}

		if(!diag.isEnabled()) {
			return false;
		}

		if(!diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().isEnabled()) {
			return false;
		}

		LayoutPanel lPane = (LayoutPanel)diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
		if(lPane != null) {
			FoldSelectionModel foldSel = lPane.getFoldSelectionModel();
			if(foldSel != null) {
				// Any selected fold disables adding, so a new fold is never placed while folds are
				// selected.
				if(foldSel.getSelectFolds().hasNext()) {
					return false;
				}
			}

			PageCellSelectionModel pageCellSel = lPane.getPageCellSelectionModel();
			if(pageCellSel != null) {
				if(pageCellSel.getStartSelPosition() == null) {
					return false;
				}
			}
		}

		FoldCatalogSelectPanel foldCatalogSelect = diag.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getPnlFoldCatalogSelect();
		if(foldCatalogSelect != null) {
			int selectedRow = foldCatalogSelect.getTable().getSelectedRow();
			// Same row test as addFoldCatalog, so the action is enabled only when that method can
			// find a catalog.
			if(selectedRow != -1 && selectedRow < foldCatalogSelect.getTable().getRowCount()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return isUsePrintSetting
	 */
	public boolean isUsePrintSetting() {
		return isUsePrintSetting;
	}

	/**
	 * @param isUsePrintSetting セットする isUsePrintSetting
	 */
	public void setUsePrintSetting(boolean isUsePrintSetting) {
		// Read by checkUsePrintSetting on the next add; existing folds are not rechecked when this
		// changes.
		this.isUsePrintSetting = isUsePrintSetting;
	}

	/**
	 * This and the next two setters feed only isFirstPageOnFrontSurface, and take effect on the
	 * next add; until set they default to LEFT, TOP and no back paper.
	 */
	public void setMBindDirection(int bindDirection){
		mBindDirection = bindDirection;
	}

	public void setMFoldPosition(int foldPosition){
		mFoldPosition = foldPosition;
	}

	public void setMHasBack(boolean hasBack){
		mHasBack = hasBack;
	}
}
