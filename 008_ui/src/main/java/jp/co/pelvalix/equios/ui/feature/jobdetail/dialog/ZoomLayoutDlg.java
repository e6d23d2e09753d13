/*
 * Shows one imposed layout of a job in a zoomable Swing dialog, with an operation bar above it and
 * an overlap-count panel below it. The constructor stores the repository and calls init. Init
 * builds the scroll pane, adds both panels, binds the buttons to actions from the lazily built
 * ActionMap, wires the listeners, restores the saved size and clicks the hand button so move mode
 * starts selected. Callers then set the section name, face, signature and sheet and call
 * fireChangedData, which rebuilds the title, the drawn document and the overlap count. Every panel
 * is created on first access by its getter, so init and later callers share the same instances.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.client.sysinfo.ServerInfoHolder;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.design.ResizemarkPanelUI;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutWindowFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.ZoomLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailUpdateListener;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ConfirmBarcodeAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.DimensionsAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ExpansionAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.HandAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.LoupeAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.NextAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.PrevAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ReductionAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.RulerAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ZoomWholeAction;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.listener.LayoutScrollPaneUpdateListener;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.listener.MagnificationActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaOperationPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout.listener.AccessorySelectEventListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout.listener.BarcodePreviewController;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout.listener.LayoutThumbnailUpdateListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;

/**
 * Zoom表示ダイアログ
 *
 */

public class ZoomLayoutDlg extends JDialog{

	/**
	 * License key passed to hasRapi when the operation panel is first built; the barcode toggle is
	 * shown only if the server reports it.
	 */
	static final String KEY_BOOK_BARCODELINCENSE = "BASE-IMP-BOOK_BARCODE-LIC";//ライセンスキー

	/**
	 * Key under which restoreGUIInfo reads and saveGUIInfo writes the window size in
	 * GUIPropHolder.
	 */
	public static final String KEY_GUI_PROP = "ScaleUpDlg";//状態保持

	private ActionMap mActionMap;//アクションマップ

	/**
	 * Section name used as the lookup key for the imposition service, the section property and the
	 * per-section thumbnail manager; while it is null, fireChangedData draws no section and builds
	 * a bare title.
	 */
	private String mSectionName;
	private boolean mIsFront;
	private int mSigNumber;
	/**
	 * Sheet number is 1-based when positive: fireChangedData passes sheet - 1 to setDrawLayout and
	 * leaves the layout index alone for 0 or less.
	 */
	private int mSheetNumber;

	/**
	 * Created once and reused, so every thumbnail getter chosen by fireChangedData receives this
	 * same listener instance.
	 */
	private ThumbnailUpdateListener mThumbnailUpdateListener;
	private BarcodePreviewController mBarcodePreviewController;

	private WorkAreaOperationPanel mOperationPanel;//操作PNL

	private OverlapNumberPanel mOverlapNumberPanel;//重ね表示PNL

	private LayoutScrollPane mLayoutScrollPane;//中央の表示PNL

	//実データ情報参照先
	private JobDetailRepository mJobDetailRepository;

	/**
	 * コンストラクタ
	 * @param owner フレーム
	 * @param business  実データ情報
	 */
	public ZoomLayoutDlg(JFrame owner,
			JobDetailRepository business){
		super(owner);

		// Assigned before init runs, so anything init reaches through getJobDetailRepository
		// already sees the repository.
		mJobDetailRepository = business;
		init();
	}

	/**
	 * コンストラクタ
	 * @param owener
	 * @param business
	 */
	public ZoomLayoutDlg(JDialog owener,
			JobDetailRepository business){
		super(owener);

		mJobDetailRepository = business;
		init();
	}

	/**
	 * 初期化
	 */
	private void init(){
		// タイトル
		setTitle(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.ZoomView"));

		// コンポーネント
		getContentPane().setLayout(new BorderLayout());
		// Added without a constraint, so BorderLayout places the scroll pane in CENTER, where it
		// takes the space left by the north and south panels.
		getContentPane().add(getLayoutScrollPane());
		getContentPane().add(getOperationPanel(), BorderLayout.NORTH);
		getContentPane().add(getOverlapNumberPanel(), BorderLayout.SOUTH);

		// Closing the window only hides it and does not call dispose, so the window size is saved
		// only when dispose is called explicitly.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);

		//アクションとリスナーの設定
		installActions();
		// Runs after installActions and after all three panels exist; each listener links the
		// shared scroll pane to a panel that the getters have already built.
		installListeners();

		//状態の取得
		restoreGUIInfo();

		//センタリング
		this.setLocationRelativeTo(this.getOwner());

		//デフォルトで移動モード
		getOperationPanel().getToggleBtnHand().doClick();
	}

	/**
	 * アクションの設定
	 */
	private void installActions() {
		//ページ送り関連
		getOverlapNumberPanel().getBtnNext().setAction(
				getActionMap().get("Next"));
		getOverlapNumberPanel().getBtnPrev().setAction(
				getActionMap().get("Prev"));

		//操作ボタン関連
		getOperationPanel().getToggleBtnRuler().setAction(
				getActionMap().get("Ruler"));
		getOperationPanel().getToggleBtnMeasure().setAction(
				getActionMap().get("Dimension"));
		getOperationPanel().getToggleBtnLoupe().setAction(
				getActionMap().get("Loupe"));
		getOperationPanel().getToggleBtnHand().setAction(
				getActionMap().get("Hand"));
		// The Barcode action is bound even when getOperationPanel has hidden this toggle for lack
		// of a license.
		getOperationPanel().getToggleBtnBarcode().setAction(
				getActionMap().get("Barcode"));
		getOperationPanel().getToggleBtnExpansion().setAction(
				getActionMap().get("Expansion"));
		getOperationPanel().getToggleBtnReduction().setAction(
				getActionMap().get("Reducation"));
		getOperationPanel().getBtnZoomWhole().setAction(
				getActionMap().get("Fit"));
	}

	/**
	 * リスナーの追加
	 */
	private void installListeners() {
		//表示倍率変化時
		getLayoutScrollPane().addViewAreaUpdateListener(
				new LayoutScrollPaneUpdateListener(getOperationPanel().getCmbMagnification()));
		//表示倍率更新
		getOperationPanel().getCmbMagnification().addActionListener(
				new MagnificationActionListener(getLayoutScrollPane()));

		//付属物選択
		getZoomLayoutEventPanel().entryObjectSelectEventListener(
				new AccessorySelectEventListener(this));

		//バーコードプレビュー
		getLayoutScrollPane().addFocusListener(getBarcodePreviewController());
		// The focus listener and the mouse-move listener both target the scroll pane, so the
		// barcode preview reacts to focus changes and pointer motion over it.
		getBarcodePreviewController().getPopupPreviewManager().addMouseMoveListener(getLayoutScrollPane());
	}

	/**
	 * アクションマップの取得
	 * @return　アクションマップ
	 */
	public ActionMap getActionMap(){
		// Built on first call, normally from installActions; every action wraps the same scroll
		// pane instance. The keys here must match those used in installActions exactly, including
		// "Reducation".
		if(mActionMap == null){
			mActionMap = new ActionMap();

			mActionMap.put("Expansion", new ExpansionAction(getLayoutScrollPane(), true));
			mActionMap.put("Barcode", new ConfirmBarcodeAction(getLayoutScrollPane()));
			mActionMap.put("Hand", new HandAction(getLayoutScrollPane(), true));
			mActionMap.put("Next", new NextAction(getOverlapNumberPanel(), getLayoutScrollPane()));
			mActionMap.put("Prev", new PrevAction(getOverlapNumberPanel(), getLayoutScrollPane()));
			mActionMap.put("Reducation", new ReductionAction(getLayoutScrollPane(), true));
			mActionMap.put("Loupe", new LoupeAction());
			mActionMap.put("Ruler", new RulerAction(getLayoutScrollPane()));
			mActionMap.put("Dimension", new DimensionsAction(getLayoutScrollPane()));
			// Fit is the only action that also receives the operation panel.
			mActionMap.put("Fit", new ZoomWholeAction(getLayoutScrollPane(),
					getOperationPanel()));
		}

		return mActionMap;
	}

	/**
	 * 状態の復元
	 */
	private void restoreGUIInfo() {
		// The default size comes from the common system resource and applies when nothing is
		// stored under KEY_GUI_PROP.
		Dimension defaultSize = SysResourceHolder.getCommonResource()
				.getPropertyDimension("gui.WindowSize.Default");
		setSize(GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowSize(defaultSize));
	}

	/**
	 * ダイアログを終了する
	 */
	@Override
	public void dispose(){
		//状態の保存
		saveGUIInfo();
		// Size is saved before super.dispose so that getSize still reports the live window.
		super.dispose();
	}

	/**
	 * 状態情報の保存
	 */
	private void saveGUIInfo() {
		GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowSize(getSize());
	}

	//--------------getter & setter------------------

	/**
	 * 操作PNLを取得する
	 * @return 操作PNL
	 */
	public WorkAreaOperationPanel getOperationPanel(){
		if(mOperationPanel == null){
			mOperationPanel = new WorkAreaOperationPanel();
			// White matte border with insets of 5 top, 2 left, 4 bottom and 12 right.
			mOperationPanel.setBorder(BorderFactory.createMatteBorder(5,  2, 4, 12, Color.WHITE));
			mOperationPanel.getBtnViewChangeLayout().setVisible(false);			//レイアウト表示は行わない
			// The license is checked once, when the panel is created; if hasRapi fails it returns
			// false and the toggle stays hidden.
			mOperationPanel.getToggleBtnBarcode().setVisible(hasRapi(KEY_BOOK_BARCODELINCENSE));
			mOperationPanel.getToggleBtnMeasure().setVisible(false);
		}
		return mOperationPanel;
	}

	/**
	 * 重ね表示PNLを取得する
	 * @return 重ね表示PNL
	 */
	public OverlapNumberPanel getOverlapNumberPanel(){
		if(mOverlapNumberPanel == null){
			mOverlapNumberPanel = new OverlapNumberPanel();
			mOverlapNumberPanel.setUI(new ResizemarkPanelUI());
			mOverlapNumberPanel.setBorder(new EmptyBorder(3, 0, 3, 20));
			// The overlap count field is read-only here; its values come only from fireChangedData
			// through the panel model.
			mOverlapNumberPanel.getTxtOverlapNum().setEditable(false);
			mOverlapNumberPanel.getBtnNext().setVisible(false);
			mOverlapNumberPanel.getBtnPrev().setVisible(false);
		}

		return mOverlapNumberPanel;
	}

	/**
	 * スクロールPNLを取得
	 * @return スクロールペイン
	 */
	public LayoutScrollPane getLayoutScrollPane(){
		if(mLayoutScrollPane == null){
			// Created with no document, and the real one is supplied later by setDoumentDrawParam
			// in fireChangedData.
			mLayoutScrollPane = LayoutWindowFactory.getLayoutWindowFactory()
										.createJobScaleLayoutPanel(null, null, true, 1.0);

			String[] items = SysResourceHolder.getResource("feature/imposition/imposition.res")
							.getPropertyItems("item.magnification");
			//倍率の並びを逆順にして設定する
			double[] scale = new double[items.length];
			for(int i = 0; i < items.length; i++){
				// Fills the array from the end of the resource list, so items "25","50","100" give
				// scale {100, 50, 25}. A non-numeric item throws NumberFormatException, and an
				// empty list gives an empty array.
				scale[i] = Double.valueOf(items[items.length - i - 1]);
			}
			mLayoutScrollPane.setDrawScale(scale);

			// The first view is fitted to the whole layout.
			mLayoutScrollPane.zoomWhole();
		}

		return mLayoutScrollPane;
	}

	/**
	 * セクション名をセットする
	 * @param name セクション名
	 */
	public void setSectionName(String name){
		mSectionName = name;
	}

	/**
	 * セクション名を取得する
	 * @return セクション名
	 */
	public String getSectionName(){
		return mSectionName;
	}

	/**
	 * 表裏設定する
	 * @param front 表裏
	 */
	public void setFront(boolean front){
		mIsFront = front;
	}

	/**
	 * 表裏を返す
	 * @return 表の場合true
	 */
	public boolean isFront(){
		return mIsFront;
	}

	/**
	 * 折を設定する
	 * @param sig 折 (1~)
	 */
	public void setSigNumber(int sig){
		// Values below 1 suppress the section, signature and face parts of the title in
		// fireChangedData.
		mSigNumber = sig;
	}

	/**
	 * 折を返す
	 * @return 折 (1~)
	 */
	public int getSigNumber(){
		return mSigNumber;
	}

	/**
	 * シートの面を設定する
	 * @param sheet シートの面
	 */
	public void setSheetNumber(int sheet){
		mSheetNumber = sheet;
	}

	/**
	 * シートの面を返す
	 * @return シートの面
	 */
	public int getSheetNumber(){
		return mSheetNumber;
	}

	/**
	 * データに変更があった場合に呼び出される
	 */
	public void fireChangedData(){
		//タイトルの変更
		StringBuffer buff = new StringBuffer();
		// With section "S1", signature 3 and the front face, the title becomes the ZoomView word,
		// then " - S1 / ", the colon-suffixed signature label followed by 3, then " / " and the
		// FrontPlate word.
		buff.append(getResource().getProperty("word.ZoomView"));
		if(getSectionName() != null && getSigNumber() >= 1){
			//セクション
			buff.append(" - ");
			buff.append(getSectionName());

			//折
			buff.append(" / ");
			buff.append(getResource().getPropertyAddColon("word.SignatrueNumber") + getSigNumber());

			//表裏
			buff.append(" / ");
			buff.append(isFront() ? getResource().getProperty("word.FrontPlate") :
									getResource().getProperty("word.BackPlate"));
		}
		setTitle(buff.toString());

		//レイアウト面の変更
		EQImpositionService imposi =  getEQImpositionService();
		ThumbnailGetter getter = null;
		if(getSectionName() != null){
			// Only reached when the section name is set. A combined section uses the job-wide
			// thumbnail manager; any other section uses its own. A null imposition type would
			// throw here.
			if(getSectionProperty().getImpositionType().equals("CombineSection")){
				//連結セクションの場合
				getter = mJobDetailRepository.getThumbnailManager();
			} else {
				//連結セクション以外の場合
				getter = mJobDetailRepository.getThumbnailManager()
											 .getSectionThumbnailManager(getSectionName());
			}
		}
		// The service is cast to EQImpositionDataService and would throw ClassCastException for
		// any other implementation. The third argument is 1 when a service exists and 0 otherwise,
		// and the getter is null when no section is set.
		getLayoutScrollPane().setDoumentDrawParam((EQImpositionDataService)imposi, getSigNumber(),
				imposi != null ? 1 : 0,
				isFront(),
				getter);
		// The highlight follows the current face and whether the barcode toggle is selected.
		getLayoutScrollPane().setBarcodeHighLight(isFront(), getOperationPanel().getToggleBtnBarcode().isSelected());

		//面の変更
		if(getSheetNumber() > 0){
			// Converts the 1-based sheet to a 0-based layout index: sheet 2 becomes layout 1.
			getLayoutScrollPane().setDrawLayout(getSheetNumber() - 1);
		}
		getLayoutScrollPane().updateViewArea();

		//重ね数
		getOverlapNumberPanel().getModel().setOverlapCount(imposi != null ?
				imposi.getOverlapFoldNmber(getSigNumber()) : 0);
		getOverlapNumberPanel().getModel().setOverlapIndex(imposi != null ?
				getSheetNumber() : 0);
		getOverlapNumberPanel().fireChangedData();

		//リスナーの登録
		if(getter != null){
			// The same listener instance is added on each call that has a getter, so repeated
			// calls add it again.
			getter.addThumbnailUpdateListener(getThumbnailUpdateListener());
		}

		//プレビュー非表示
		getBarcodePreviewController().getPopupPreviewManager().hidePopupPreview();
	}

	/**
	 * サムネイル更新
	 * @return サムネイル更新リスナ
	 */
	private ThumbnailUpdateListener getThumbnailUpdateListener(){
		if(mThumbnailUpdateListener == null){
			mThumbnailUpdateListener = new LayoutThumbnailUpdateListener(getLayoutScrollPane());
		}
		return mThumbnailUpdateListener;
	}

	/**
	 * バーコードプレビューの取得
	 * @return プレビュー
	 */
	public BarcodePreviewController getBarcodePreviewController(){
		if(mBarcodePreviewController == null){
			mBarcodePreviewController =
				new BarcodePreviewController(getLayoutScrollPane().getLayeredPane().getLayoutEventPanel());
		}
		return mBarcodePreviewController;
	}

	/**
	 * EQImpositionService取得
	 * @return EQImpositionService
	 */
	public EQImpositionService getEQImpositionService(){
		// Looked up by the current section name; fireChangedData handles a null result.
		return mJobDetailRepository.getJobModel().getImposiService(getSectionName());
	}

	/**
	 * 付属物をレイヤードPNLより取得する
	 * @return 付属物レイヤードPNL
	 */
	private ZoomLayoutEventPanel getZoomLayoutEventPanel(){
		// The cast throws ClassCastException if the scroll pane's event panel is not a
		// ZoomLayoutEventPanel.
		return (ZoomLayoutEventPanel)getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
	}

	/**
	 * セクションプロパティを取得する
	 * @return セクションプロパティ
	 */
	public SectionProperty getSectionProperty(){
		return getJobDetailRepository().getJobModel().getSectionProperty(getSectionName());
	}

	/**
	 * リソースクラスを取得する
	 * @return リソースクラス
	 */
	private LangResource getResource(){
		// This is the same language resource that init uses for the initial title.
		return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
	}

	/**
	 * オプションの有無を取得
	 * @return オプションがある場合true
	 */
	private boolean hasRapi(String key){
		// Stays false when any step throws, such as missing login or server info, so the guarded
		// feature is hidden and only a stack trace is printed.
		boolean ret = false;

		try {

			//サーバー情報の取得とオプション確認
			ret = ServerInfoHolder.getServerInfo(ClientRepository.getInstance().getLoginInfo().getHostAddress())
					.getCoreRapiAccessor().getRapi().hasRapi(key);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 実データ情報を取得
	 * @return JobDetailRepository
	 */
	public JobDetailRepository getJobDetailRepository() {
		return mJobDetailRepository;
	}

}
