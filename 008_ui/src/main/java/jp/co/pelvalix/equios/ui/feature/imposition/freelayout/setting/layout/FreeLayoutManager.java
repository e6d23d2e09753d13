/*
 * Drives the free-layout settings page by wiring the controls of a FreeLayoutPanel to listeners,
 * moving page-setting data between the FreeLayoutModel and the signature data, and working out how
 * many fold-catalog cells fit on the sheet. The constructor installs the listeners and then fills
 * the catalog table with every catalog. setParam loads either the default UI settings (first
 * visit) or the signature's stored page settings, and hands them to the shared page-setting button
 * listener and the edit command manager. It ends by resetting the cell-count spinners through
 * updatePageCellNumberUp. updateParam writes the page settings back and marks the model as set, so
 * the next setParam takes the stored branch.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.ObjectDrawLinesInfoList;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.BtnFoldCatalogMgrActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.FoldCatalogListFilterActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.FoldCatalogListTableMouseListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.FreeLayoutWorkAreaChangeListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.PageCellSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.PageNumberUpChangeListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.PageSettingButtonActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListTransferHandler;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageDirectionPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageSizePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.FoldEditToolBarManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.listener.GapFocusActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

public class FreeLayoutManager extends AbstractImpositionSettingManager
{
	/** 面付けサイズ画面マネージャ */
	private PageSettingButtonActionListener mPsblistener;
	/** 折カタログエディットツールバーマネージャ */
	private FoldEditToolBarManager mFoldEditToolBarManager;
	/** ページセル設定 最大値 */
	private final int MAX_LAYOUTCELL_X = SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyInt("range.max.pagecell.x");
	/** ページセル設定 最大値 */
	private final int MAX_LAYOUTCELL_Y = SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyInt("range.max.pagecell.y");

	/**
	 * コンストラクター
	 *
	 * @param   service EQImpositionService
	 * @param   panel 自由配置設定パネル
	 * @param   workAreaPanel ワークエリアパネル
	 */
	public FreeLayoutManager(EQImpositionService service, FreeLayoutPanel panel, WorkAreaPanel workAreaPanel)
	{
		// The model is created here, and getModel relies on it being a FreeLayoutModel when it
		// casts the setting model.
		super(panel, new FreeLayoutModel());
		// Listeners are installed inside the constructor, so mPsblistener and the lazily built
		// edit command manager exist before setParam or getPageSettingButtonlistener can be
		// called.
		installListeners(service, workAreaPanel);

		// 初期化時は単に折カタログを全て表示しておく
		FoldCatalogListTableModel foldCatalogListTableModel = panel.getFoldCatalogListPanel().getFoldCatalogListTableModel();
		// The catalog list starts unfiltered; the show-mode combo listener installed above narrows
		// it later.
		foldCatalogListTableModel.setFoldCatalogDataList(EQImpositionInterface.foldCatalogHandler().getAll());
		// The table only redraws with the new list after this notification.
		foldCatalogListTableModel.fireTableDataChanged();
	}

	/**
	 * リスナを設定する
	 *
	 * @param service EQImpositionService
	 * @param panel ワークエリアパネル
	 */
	private void installListeners(EQImpositionService service, WorkAreaPanel panel)
	{
		// The cast assumes the settings panel is the FreeLayoutPanel passed to the constructor.
		FreeLayoutPanel simpleSettingPanel = (FreeLayoutPanel)getSimpleSettingPanel();

		// マージン設定のFocusListener
		simpleSettingPanel.getGapPanel().addGapFocusActionListener(
				new GapFocusActionListener(simpleSettingPanel.getGapPanel(), getEditCommandManager()));

		FoldCatalogListPanel foldCatalogListPanel = simpleSettingPanel.getFoldCatalogListPanel();

		// 折カタログ設定ボタンが押された際のListener
		foldCatalogListPanel.getBtnFoldCatalogMgr().addActionListener(
				new BtnFoldCatalogMgrActionListener(foldCatalogListPanel, service));

		// 折カタログ一覧表示モード、折カタログセット選択により折カタログリストを更新
		foldCatalogListPanel.getCmbShow().addActionListener(
				new FoldCatalogListFilterActionListener(foldCatalogListPanel ,panel));

		// 面付けサイズ詳細ボタンが押された際のListener
		PageSettingButtonActionListener listener = new PageSettingButtonActionListener(service, simpleSettingPanel.getPageSizePanel());
		// This one listener instance is also given to the table mouse listener and the transfer
		// handler, and is kept in mPsblistener, so the page-setting data pushed to it in setParam
		// is the data all three work with.
		simpleSettingPanel.getPageSizePanel().getBtnPageDetail().addActionListener(listener);

		// 面付入数の指定に対するラスタライズを行うListener
		PageNumberUpChangeListener pageNumberUpListener = new PageNumberUpChangeListener(foldCatalogListPanel, panel);
		// One listener serves both spinners, so a change to either count reaches the same handler.
		foldCatalogListPanel.getPageNumberUpPanel().getSpinnerX().addChangeListener(pageNumberUpListener);
		foldCatalogListPanel.getPageNumberUpPanel().getSpinnerY().addChangeListener(pageNumberUpListener);

		// 折カタログ一覧table内のマウスイベントを制御するMouseListener
		JXTableEx foldCatalogListTable = simpleSettingPanel.getFoldCatalogListPanel().getFoldCatalogListTable();
		// getEditCommandManager returns the cached instance, so this listener and the gap listener
		// share one command manager.
		foldCatalogListTable.addMouseListener(
				new FoldCatalogListTableMouseListener(foldCatalogListPanel, listener, getModel(), panel, getEditCommandManager()));

		// 折カタログ一覧tableでのdropに関するListener
		foldCatalogListTable.setTransferHandler(
				new FoldCatalogListTransferHandler(panel, foldCatalogListPanel, listener, getModel()));

		// 面余白設定 状態変化リスナ
		mPsblistener = listener;
		
		// ページセル選択イベントラスタライズリスナ
		PageCellSelectionListener cellSelectionListener = new PageCellSelectionListener(foldCatalogListPanel);
		// A single selection listener is registered on both the front and back work areas, so
		// selecting a cell on either side reaches the same catalog list panel.
		getFreeLayoutEventPanel(panel, true).getPageCellSelector().addPageCellSelectEventListener(cellSelectionListener);
		getFreeLayoutEventPanel(panel, false).getPageCellSelector().addPageCellSelectEventListener(cellSelectionListener);
		
		
		// ワークエリア（表、裏）変更時イベントリスナ
		panel.addChangeListener(new FreeLayoutWorkAreaChangeListener());
		
		// The checkbox state goes straight into the signature's print settings on every click,
		// rather than waiting for updateParam.
		simpleSettingPanel.getChkIgnoreMargin().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				// The model is looked up when the event fires, so the write goes to whatever
				// signature data the model holds at that moment.
				getModel().getSignatureData().getPrintSettingData().setIsIgnoreMargin(
						((FreeLayoutPanel)getSimpleSettingPanel()).getChkIgnoreMargin().isSelected());
			}
		});

	}
	
	/**
	 * 自由配置専用のイベントパネルを取得する
	 * @param panel
	 * @param isFront 表側（true）か裏側（false）の編集ページか
	 * @return イベントパネル
	 */
	private FreeLayoutEventPanel getFreeLayoutEventPanel(WorkAreaPanel panel, boolean isFront) {
		// Picks the front or back work area, then casts its layout event panel; any other panel
		// type makes this throw ClassCastException.
		return (FreeLayoutEventPanel) (isFront ? panel.getFrontWorkArea() : panel.getBackWorkArea())
				.getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
	}

	@Override
	public String getName()
	{
		// The page title comes from the imposition language resource.
		return getResource().getProperty("word.Layout");
	}

	@Override
	public void setParam()
	{
		// 自由レイアウト設定が初めての場合はデフォルト設定で上書き
		if(!getModel().isSetting() ) {
			setDefaultUISetting(getDefaultData());
		}else {
			// On later visits the model takes the page settings stored on the signature, which
			// updateParam wrote there.
			getModel().setPageSettingData(getModel().getSignatureData().getPageSettingData());
		}
		// 面余白のデータを設定
		getPageSettingButtonlistener().setPageSettingData(getModel().getPageSettingData());

		FreeLayoutPanel simpleSettingPanel = (FreeLayoutPanel)getSimpleSettingPanel();
		// Read once here and reused below for the simplex flag and the ignore-margin checkbox.
		PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();

		// 裏面有無の設定
		simpleSettingPanel.getFoldCatalogListPanel().getModel().setHasBack(getModel().getSignatureData().hasBack());

		// マージン入力のための設定
		ImpositionEditCommandManager editCommandManager = getEditCommandManager();
		// When a command manager is present, it gets the service and signature ID. Its base point
		// becomes Trim when the layout base point type is TRIM and Finished otherwise. Its simplex
		// flag comes from the print style when paper is set to print, or from the no-print style
		// when it is not. The simplex flag is left unchanged when the print style is null.
		if (editCommandManager != null)
		{
			// Service
			editCommandManager.setEQImpositionService(getModel().getEQImpositionService());

			// Id
			editCommandManager.setTargetSignatureID(getModel().getSignatureData().getSignatureID());

			// 基準位置
			if (getModel().getSignatureData().getPrintSettingData().getLayoutBasePointType().equals(PressConst.LayoutBasePointType.TRIM.getName()))
				editCommandManager.setBasePtType(ObjectDrawLinesInfoList.BasePtType.Trim);
			else
				editCommandManager.setBasePtType(ObjectDrawLinesInfoList.BasePtType.Finished);

			// isSimplex
			if (printSettingData.getPrintStile() != null)
				editCommandManager.setIsSimplex(ImpConst.PrintStyle.isSimplex(
						printSettingData.isPrintSet() ?
								printSettingData.getPrintStile() : printSettingData.getPrintStile_NoPrint()));
		}

		// 面付けサイズの設定
		BasicSettingData basicSettingData = getModel().getEQImpositionService().getBasicSetting();
		PageSizePanel pageSizePanel = simpleSettingPanel.getPageSizePanel();

		// The combo and custom size are overwritten only when basic settings fix the page size.
		if (basicSettingData.isFixedPageSize())
		{
			pageSizePanel.getCmbPageSize().selectItemInValue(basicSettingData.getPageSizeType());
			pageSizePanel.getCustomPageSizePanel().setPageSize(basicSettingData.getPageSize());
		}

		// The fixed flag is always applied and the change is processed afterwards, so the panel
		// refreshes whether or not the size is fixed.
		pageSizePanel.setIsFixedPageSize(basicSettingData.isFixedPageSize());
		pageSizePanel.processPageSizeChanged();

		// 余白を無視して面付けする
		simpleSettingPanel.getChkIgnoreMargin().setSelected(printSettingData.isIgnoreMargin());
		
		// 折カタログの初期配置を設定
		updatePageCellNumberUp();
		
	}

	/** 折カタログ配置入力コントロールを更新する */
	public void updatePageCellNumberUp()
	{
		// Passing true takes the layout direction from the page direction panel rather than from
		// the stored paper direction.
		int[] cellNum = calcDefaultLayoutCellNum(true);

		FreeLayoutPanel simpleSettingPanel = (FreeLayoutPanel)getSimpleSettingPanel();
		// Index 0 holds the count across the sheet and index 1 the count along it.
		simpleSettingPanel.getFoldCatalogListPanel().getPageNumberUpPanel().getSpinnerX().setValue(cellNum[0]);
		simpleSettingPanel.getFoldCatalogListPanel().getPageNumberUpPanel().getSpinnerY().setValue(cellNum[1]);
	}
	
	/**
	 * 面付け可能な折カタログ配置セル数の初期値を取得する
	 * @return 折カタログ配置セル数初期値
	 * @param isCurrentSet 現在の用紙設定に合わせて計算するか否か(falseの場合はDBで管理されている用紙設定データを参照する)
	 */
	private int[] calcDefaultLayoutCellNum(boolean isCurrentSet) {
		// Stays at 1×1 when any input is missing or the paper is not set to print.
		int[] _cellNum = new int[]{1,1};
		BasicSettingData basicSettingData = getModel().getEQImpositionService().getBasicSetting();
		PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();
		PageSettingData pageSettingData = getModel().getPageSettingData();
		
		if (basicSettingData == null ||
				printSettingData == null ||
				pageSettingData == null){
			return _cellNum;
		}
		
		// Cell counts are only derived when paper is set to print; otherwise both stay 1.
		if (printSettingData.isPrintSet()){
			// 用紙送り方向の実現可能エリア(印刷面サイズ)を取得
			basicSettingData.getBindingType();
			// The stitch type decides below whether milling and wrap widths widen or heighten each
			// cell.
			String stichType = basicSettingData.getStichType();
			double[] pageSize = ((FreeLayoutPanel)getSimpleSettingPanel()).getPageSizePanel().getPageSize();
			double clipAreaWidening = basicSettingData.getClipAreaWidening();
			double[] paperSize = printSettingData.getPaperSize();
			double loader =printSettingData.getPaperGripperWidth();
			String layoutBasePoint = printSettingData.getLayoutBasePoint();
			double[] layoutOffset = printSettingData.getLayoutOffset();
			double[] paperInvalidArea = printSettingData.getPaperInvalidArea();
			
			
			// 横幅は用紙幅から開始する
			double xSize = paperSize[0];
			// 奥行幅は用紙からローダーエリアとオフセット値をマイナスする
			double ySize = paperSize[1] - loader;
			 
			// 用紙端基準の場合は不要(オフセット値はGripperCenterのオフセット値を内包しているので加算する)
			if (layoutBasePoint.equals(PressConst.LayoutBasePoint.GRIPPER_CENTER.getName()))
				ySize -= layoutOffset[1];
			
			// 実現可能エリアを更新
			if (paperInvalidArea != null){
				// 今回は、"無効エリア"をすべてエリアから除去することとする
				xSize -= (paperInvalidArea[2] + paperInvalidArea[3]);
				// Invalid-area indexes 2 and 3 come off the width and index 0 off the depth. Index
				// 1 only removes the part beyond the gripper width already subtracted: with
				// gripper 10 and index 1 at 15, 5 more is removed; at 8, nothing is.
				ySize -= paperInvalidArea[0];
				if (loader < paperInvalidArea[1])
					ySize -= (paperInvalidArea[1] - loader);
			}
			
			// 面付けサイズ情報を取得
			double[] trimMargin = pageSettingData.getTrimMargin();
			// Milling and wrap widths are added to the cell's height for TOP stitching and to its
			// width otherwise.
			double millingWidth = pageSettingData.getMillingWidth();
			double wrapWidth = pageSettingData.getWrapWidth();
			
			// 1個あたりに必要な領域を計算
			double cellWidth = pageSize[0] + clipAreaWidening + trimMargin[0] + trimMargin[1];
			double cellHeight = pageSize[1] + trimMargin[2] + trimMargin[3];
			if (stichType.equals(ImpConst.StichType.TOP))
				cellHeight += (millingWidth + wrapWidth);
			else
				cellWidth += (millingWidth + wrapWidth);

			// 用紙の方向に合わせて領域値を変更
			boolean isYDirection = false;
			// The current panel direction is used when isCurrentSet is true, and the stored paper
			// grain direction otherwise.
			if (isCurrentSet){
				isYDirection = (((FreeLayoutPanel)getSimpleSettingPanel()).getPageDirectionPanel().getPageDirection().equals(PageDirectionPanel.PAGE_DIRECTION.VERTICAL));
			}else{
				isYDirection = printSettingData.getPaperDirection().equals(MediaTplProperty.GrainDirection.Y_DIRECTION.getValue()) ;
			}
			
			// Unless the direction is Y, the cell's width and height are swapped while the sheet's
			// dimensions stay as they are.
			if (!isYDirection){
				double tmp = cellWidth;
				cellWidth = cellHeight;
				cellHeight = tmp;
			}
			
			// 小数点以下5桁で切り捨てる
			xSize = roundDown(xSize);
			ySize = roundDown(ySize);
			cellWidth = roundDown(cellWidth);
			cellHeight = roundDown(cellHeight);
			
			// 配置可能数を計算
			_cellNum[0] = (int)(xSize/cellWidth);
			// A cell larger than the area still gives a count of 1, never 0.
			if (_cellNum[0] ==0)
				_cellNum[0] = 1;
			// Same rule along the other axis: ySize 400 with cellHeight 300 gives 1, and a cell
			// taller than 400 also gives 1.
			_cellNum[1] = (int)(ySize/cellHeight);
			if (_cellNum[1] ==0)
				_cellNum[1] = 1;
			
			// 配置可能数の上限確認
			if (_cellNum[0] > MAX_LAYOUTCELL_X)
				_cellNum[0] = MAX_LAYOUTCELL_X;
			if (_cellNum[1] > MAX_LAYOUTCELL_Y)
				_cellNum[1] = MAX_LAYOUTCELL_Y;
		}else{
			// Without printing paper, a single cell is proposed.
			_cellNum[0] = 1;
			_cellNum[1] = 1;
		}

		
		// A new array is built on each call, so callers may keep or change it.
		return _cellNum;
	}
	
	/**
	 * 小数点以下の処理を考慮して切り捨てする
	 * @param data 入力値
	 * @return 出力値
	 */
	private double roundDown(double data){
		// Building from String.valueOf starts from the decimal text Double.toString prints, not
		// the exact binary value, so 2.5 stays exactly 2.5.
		BigDecimal val = new BigDecimal(String.valueOf(data));
		// FLOOR rounds toward negative infinity, so 1.234567 becomes 1.23456 and -1.234567 becomes
		// -1.23457.
		return val.setScale(5, RoundingMode.FLOOR).doubleValue();
	}

	@Override
	public void updateParam()
	{
		// After this, setParam reads page settings from the signature instead of the defaults.
		getModel().setSetting(true);
		getModel().getSignatureData().setPageSettingData(getModel().getPageSettingData());
	}

	public FreeLayoutModel getModel()
	{
		// The cast holds because the constructor always supplies a FreeLayoutModel.
		return (FreeLayoutModel)getSettingModel();
	}

	@Override
	public boolean isResetLayout()
	{
		// This page always answers false.
		return false;
	}

	@Override
	public void setControlState()
	{
	}

	@Override
	public ArrayList<String> getErrorsOnSave()
	{
		// 折カタログが1つも配置設定されていないときはOK出来ない
		ArrayList<String> errorMsg = super.getErrorsOnSave();
		// The base class errors are kept, and a message is added when no fold catalog has been
		// placed on the signature.
		if (getModel().getSignatureData().getFoldNum() == 0)
		{
			errorMsg.add(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("msg.err.NoExistFoldCatalog"));
		}
		return errorMsg; 
	}

	/**
	 * 面余白ボタンActionListenerを取得する（デフォルトUI情報の取得のため）
	 *
	 * @return PageSettingButtonActionListener
	 */
	public PageSettingButtonActionListener getPageSettingButtonlistener()
	{
		// Set during the constructor, so this is non-null once construction finishes.
		return mPsblistener;
	}

	@Override
	public void setDefaultUISetting(DefaultUISettingData data)
	{
		// Null data, or data without basic settings, leaves the model untouched.
		if (data == null)
			return;
		if (data.getBasicSettingData() == null)
			return;
		
		// The defaults are picked by the basic settings' binding type and cloned, so later edits
		// go to the clone rather than to the object held by the defaults data.
		getModel().setPageSettingData(data.getPageSettingData(data.getBasicSettingData().getBindingType()).clone());
	}

	@Override
	public void updateDefaultUISetting(DefaultUISettingData data)
	{
		if (data == null)
			return;
		if (data.getBasicSettingData() == null)
			return;
		// With no listener there is nothing to save, so the defaults stay as they are.
		if (getPageSettingButtonlistener() == null)
			return;
		
		// The listener's current page settings become the defaults for the current binding type.
		data.setPageSettingData(getPageSettingButtonlistener().getPageSettingData(), data.getBasicSettingData().getBindingType());
	}
	
	@Override
	public boolean isAffectFoldLayoutAreaAceesory()
	{
		// This page always reports true.
		return true;
	}
	
	public LangResource getResource()
	{
		// The resource is fetched again on every call rather than cached.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
	
	/**
	 * 折り定義・折カタログ定義ダイアログ編集ツールバーマネージャーの取得
	 * @return 折り定義・折カタログ定義ダイアログ編集ツールバーマネージャー
	 */
	public FoldEditToolBarManager getFoldEditToolBarManager()
	{
		// Created on first use, which is the installListeners call inside the constructor; the
		// command manager is built on the simple settings panel.
		if( mFoldEditToolBarManager == null )
			mFoldEditToolBarManager = new FoldEditToolBarManager(new ImpositionEditCommandManager( getSimpleSettingPanel() ) );
		
		return this.mFoldEditToolBarManager;
	}
	
	public ImpositionEditCommandManager getEditCommandManager()
	{
		// Every caller gets the command manager of the single cached toolbar manager.
		return getFoldEditToolBarManager().getEditCommandManager();
	}
	
	@Override
	public void open(boolean isRequestFromUI)
	{
		// Only requests coming from the UI reset the page direction; other opens keep the panel's
		// current direction.
		if (isRequestFromUI)
		{
			FreeLayoutPanel simpleSettingPanel = (FreeLayoutPanel)getSimpleSettingPanel();
			PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();

			// 用紙の目方向に合わせてページ方向を設定
			boolean isXDirection = printSettingData.getPaperDirection().equals(MediaTplProperty.GrainDirection.X_DIRECTION.getValue());
			// X grain gives a horizontal direction, and any other value gives vertical.
			simpleSettingPanel.getPageDirectionPanel().setPageDirection(isXDirection ?
					PageDirectionPanel.PAGE_DIRECTION.HORIZONTAL : PageDirectionPanel.PAGE_DIRECTION.VERTICAL);
			// Listeners on the direction panel are notified so that dependent controls follow the
			// new direction.
			simpleSettingPanel.getPageDirectionPanel().fireChangedData();
		}
		// The base open always runs, after the direction has been updated.
		super.open(isRequestFromUI);
	}
}
