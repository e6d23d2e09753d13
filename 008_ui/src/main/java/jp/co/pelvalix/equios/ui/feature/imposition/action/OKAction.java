/*
 * Validates the imposition settings held by the dialog's EQImpositionService when OK is pressed
 * and, if they pass, saves them and closes the dialog with an OK return code. Checks run in a
 * fixed order: cover requirement, signature error type, DFE-only consistency and range checks on
 * sizes, total page count, creep width, listener veto, then signature warnings. The first failed
 * check shows an error or warning dialog and ends the handler, so later checks and the save never
 * run. Saving runs on a separate thread while a progress watcher is shown. enabled() gates the
 * action on the dialog mode, the presence of signatures and the service's modified flag.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 「OK」ボタンをクリックした時のアクション
 */
public class OKAction extends AbstractAuthorizedAction {
	
	/** 言語リソース */
	protected LangResource mResource = LangResourceHolder.getResource(
		"/feature/imposition/imposition.res");
	/** 対象のダイアログ */
	protected ImpositionEditDlg mFrame;
	
	/**
	 * コンストラクタ。
	 * @param frame ImpositionEditDlgのインスタンス
	 */
	public OKAction(ImpositionEditDlg frame) {
		// The label is read straight from LangResourceHolder because field initializers such as
		// mResource only run after super returns, so mResource is still null here.
		super(new AuthorizationKey(), LangResourceHolder.getResource(
			"/feature/imposition/imposition.res").getProperty("word.Ok"));
		putValue(Action.SHORT_DESCRIPTION,
			mResource.getProperty("word.Ok"));

		// enabled() returns true while mFrame is null, which covers any call made before this
		// assignment.
		mFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"OKAction"));
	
		// The service is the single source for the basic settings, signatures, error data and the
		// save itself.
		EQImpositionService impositionService = mFrame.getEQImpositionService();
		BasicSettingData basicData = impositionService.getBasicSetting();
		List<SignatureData> sigDataList = impositionService.getFoldPairDataList();
		
		// カバー紙必須チェック
		if (basicData.getBindingType().equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName()) &&
				(sigDataList.size() <= 0 || !sigDataList.get(0).isCover())) {
			// With perfect binding plus cover, the first signature must be a cover; an empty list
			// fails the same way.
			JOptionPaneEx.showExDialog(mFrame.getView(), mResource
					.getProperty("msg.err.NotSetCover"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, mResource
							.getProperty("word.Error"), false, false,
							JOptionPaneEx.TEXT_OK, null);
			return;
		}

		// 工程単位エラーチェック
		int errType = impositionService.getImpositionErrorData().getSigErrorType();
		if (EQImpErrorNumber.hasError(errType)) {
			JOptionPaneEx.showExDialog(mFrame.getView(), mResource
				.getProperty("msg.err.ImpDocError"),
				JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, mResource
					.getProperty("word.Error"), false, false,
				JOptionPaneEx.TEXT_OK, null);
			return;
		}
		
		// DFEの場合、工程間の印刷設定とサイズをチェック
		SignatureData[] sigDatas = impositionService.getFoldPairDataAry();
		// The cross-signature print and size checks below apply only to a DFE product.
		if( ProductGetter.isDFE() ){
			// Signature 0 is the base that every later signature is compared against, so at least
			// two are needed.
			if( sigDatas != null && 2 <= sigDatas.length ){
				/** 1つ目の工程のPrintSettingData */
				PrintSettingData currentPSetData = sigDatas[0]
						.getPrintSettingData();
				/** 1つ目の工程の印刷サイズ */
				double[] paperSize1 = null;
				/** 1つ目の工程の印刷仕上がりサイズ */
				double[] finishedSize1 = null;
				/** 基準工程のサイズ */
				double[] baseFinishedSize = null;
				
				// The base size is the print-setting paper size when printing is specified,
				// otherwise the fold layout area size; both are converted from points to the
				// system unit.
				if (currentPSetData.isPrintSet()) {
					paperSize1 = new double[] {
							pointToSystem(currentPSetData.getPaperSize()[0]),
							pointToSystem(currentPSetData.getPaperSize()[1]) };
					baseFinishedSize = paperSize1;
				}
				else {
					double[] tmpFinishedAreaSize = impositionService.getPropFindCommand().getFoldLayoutAreaSize(sigDatas[0]);
					finishedSize1 = new double[] {
									pointToSystem(tmpFinishedAreaSize[0]),
									pointToSystem(tmpFinishedAreaSize[1])};
					baseFinishedSize = finishedSize1;
				}
				
				/** 基準工程の用紙印刷指定 */
				String baseCurrentPrintStyle = currentPSetData.getCurrentPrintStyle();
				/** ２つ目以降の工程の印刷サイズ */
				double[] paperSizeN = null;
				/** ２つ目以降の工程の印刷仕上がりサイズ */
				double[] finishedSizeN = null;
				// Each later signature is checked in turn against signature 0: the print-set flag,
				// then the print style, then a size chosen by the base's print-set flag.
				for (int i = 1; i < sigDatas.length; i++) {
					/** n番目の工程のPrintSettingData */
					PrintSettingData tmPrintSetData = sigDatas[i]
							.getPrintSettingData();
					// 印刷指定の差異確認
					if (currentPSetData.isPrintSet() != tmPrintSetData
							.isPrintSet()) {
						JOptionPaneEx.showExDialog(
								mFrame.getView(),
								mResource
										.getProperty("msg.err.DifferentUsePrintSetting"),
								JOptionPane.ERROR_MESSAGE,
								JOptionPane.DEFAULT_OPTION, mResource
										.getProperty("word.Error"), false,
								false, JOptionPaneEx.TEXT_OK, null);
						return;
					}
					// 用紙印刷指定の差異確認
					String currentPrintStyleN = tmPrintSetData.getCurrentPrintStyle();
					if( !currentPrintStyleN.equals(baseCurrentPrintStyle)){
						JOptionPaneEx.showExDialog(
								mFrame.getView(),
								mResource
										.getProperty("msg.err.DifferentPrintingSetting"),
								JOptionPane.ERROR_MESSAGE,
								JOptionPane.DEFAULT_OPTION, mResource
										.getProperty("word.Error"), false,
								false, JOptionPaneEx.TEXT_OK, null);
						return;
					}
					// PrintSettingDataからのサイズ取得
					paperSizeN = new double[] {pointToSystem(tmPrintSetData.getPaperSize()[0]),
							pointToSystem(tmPrintSetData.getPaperSize()[1])};
					
					// 工程間の印刷サイズ確認
					if (currentPSetData.isPrintSet()) {
						// 印刷サイズの差異確認
						double div0 = paperSize1[0] - paperSizeN[0];
						double div1 = paperSize1[1] - paperSizeN[1];
						// The comparison is exact on converted values, so any nonzero difference
						// in width or height rejects the settings.
						if (div0 != 0 || div1 != 0) {
							JOptionPaneEx.showExDialog(
									mFrame.getView(),
									mResource
											.getProperty("msg.err.DifferentSheetSize"),
									JOptionPane.ERROR_MESSAGE,
									JOptionPane.DEFAULT_OPTION, mResource
											.getProperty("word.Error"), false,
									false, JOptionPaneEx.TEXT_OK, null);
							return;
						}
					}
					else{
						// 工程間の仕上がりサイズ確認
						double[] tmpFinishedAreaSize = impositionService.getPropFindCommand().getFoldLayoutAreaSize(sigDatas[i]);
						finishedSizeN = new double[]{
								pointToSystem(tmpFinishedAreaSize[0]),
								pointToSystem(tmpFinishedAreaSize[1])
							};
						
						// 基準仕上がりサイズと工程のサイズの確認
						double div0 = baseFinishedSize[0] - finishedSizeN[0];
						double div1 = baseFinishedSize[1] - finishedSizeN[1];
						// Same exact comparison, but against the fold layout area size of each
						// signature.
						if (div0 != 0 || div1 != 0) {
							JOptionPaneEx.showExDialog(
									mFrame.getView(),
									mResource
											.getProperty("msg.err.DifferentFinishedMarginSize"),
									JOptionPane.ERROR_MESSAGE,
									JOptionPane.DEFAULT_OPTION, mResource
											.getProperty("word.Error"), false,
									false, JOptionPaneEx.TEXT_OK, null);
							return;
						}
					}
				}
			}

			// サイズ確認
			if( !sigDatas[0].getPrintSettingData().isPrintSet()){
				// When printing is not specified, the first signature's finished size must fit the
				// device media range; the check is skipped when no device media info is available.
				if( impositionService.getDeviceMediaInfo()!=null ){
					double[] FinishSize = impositionService.getPropFindCommand().getFoldLayoutAreaSize(sigDatas[0]);
					double[] maxPaperSize = new double[] { pointToSystem(impositionService.getDeviceMediaInfo().getPaperWidthMax()),
						pointToSystem(impositionService.getDeviceMediaInfo().getPaperHeightMax()) };
					double[] minPaperSize = new double[] { pointToSystem(impositionService.getDeviceMediaInfo().getPaperWidthMin()),
						pointToSystem(impositionService.getDeviceMediaInfo().getPaperHeightMin()) };
					// FinishSize is still in points, so it is converted here; the min and max
					// arrays are already converted. Bounds are inclusive, so a size equal to a
					// limit passes.
					if( pointToSystem(FinishSize[0]) < minPaperSize[0] || maxPaperSize[0] < pointToSystem(FinishSize[0])
							|| pointToSystem(FinishSize[1]) < minPaperSize[1] || maxPaperSize[1] < pointToSystem(FinishSize[1])){
						String message = mResource.getProperty("msg.err.OutRangeFinishedMarginSize");
						// Each placeholder is replaced with the number followed by the system unit
						// name.
						message = message.replaceFirst("%MIN_WIDTH%", minPaperSize[0] + UnitUtil.getSystemUnit());
						message = message.replaceFirst("%MAX_WIDTH%", maxPaperSize[0] + UnitUtil.getSystemUnit());
						message = message.replaceFirst("%MIN_HEIGHT%", minPaperSize[1] + UnitUtil.getSystemUnit());
						message = message.replaceFirst("%MAX_HEIGHT%", maxPaperSize[1] + UnitUtil.getSystemUnit());
						JOptionPaneEx.showExDialog(mFrame.getView(), message,
								JOptionPane.ERROR_MESSAGE,
								JOptionPane.DEFAULT_OPTION,
								mResource.getProperty("word.Error"), false,
								false, JOptionPaneEx.TEXT_OK, null);
						return;
					}
				}
			}
		}
		
		// 総ページ数チェック
		int gap = impositionService.getBasicSetting().getPageNum() -
				impositionService.getSectionPagesNum();
		// サブタイプが1の時は、ページ数不一致を警告してページ数を合わせる
		if (impositionService.getImpositionSubType() == 1 && gap != 0) {
			// gap is basic page count minus section page count. With subtype 1 any mismatch only
			// informs and then adopts the section count.
			JOptionPaneEx.showExDialog(mFrame.getView(), mResource
					.getProperty("msg.war.differenttotalpagenum"),
					JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION,
					mResource.getProperty("word.Warning"), false, false,
					JOptionPaneEx.TEXT_OK, null);
			impositionService.getBasicSetting().setPageNum(
					impositionService.getSectionPagesNum());
		} 
		else if (0 < gap) {
			// 総ページ数超過
			JOptionPaneEx
					.showExDialog(mFrame.getView(), mResource
							.getProperty("msg.err.OverTotalPageNum"),
							JOptionPane.ERROR_MESSAGE,
							JOptionPane.DEFAULT_OPTION, mResource
									.getProperty("word.Error"), false, false,
							JOptionPaneEx.TEXT_OK, null);
			// Example: 16 basic pages against 12 section pages gives gap 4, which is refused here
			// unless the subtype is 1.
			return;

		}
		else if( 0 > gap ) {
			// Example: 8 against 12 gives gap -4; answering the first option (0) adopts 12, any
			// other answer stops.
			if (0 != JOptionPaneEx.showExDialog(mFrame.getView(), mResource
					.getProperty("msg.war.UnderTotalPageNum"),
					JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION,
					mResource.getProperty("word.Warning"), false, false,
					JOptionPaneEx.TEXT_OK, null)) {

				return;
			}
			impositionService.getBasicSetting().setPageNum(
					impositionService.getSectionPagesNum());
		}

		// クリープ幅チェック
		if (basicData.getCreepFlg() 
				&& basicData.getClipAreaWidening() < basicData.getCreepBasePoint() + basicData.getCreepTotal()) {

			// Example: with creep on, a widening of 2 against base point 1 plus total creep 1.5
			// gives 2 < 2.5, so the user must confirm.
			if (0 != JOptionPaneEx.showExDialog(mFrame.getView(), mResource
					.getProperty("msg.war.UnderCreepClipAreaWidening"),
					JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION,
					mResource.getProperty("word.Warning"), false, false,
					JOptionPaneEx.TEXT_OK, null)) {
				return;
			}
		}

		// 最終確認
		for (ImpositionEditDlgListener listener : mFrame
				.getImpositionEditDlgListeners()) {
			// Any registered listener can veto the save; a veto ends the handler without a message
			// from here.
			if (!listener.canSave()) {
				return;
			}
		}
		
		// 工程単位ワーニングチェック
		if (EQImpErrorNumber.hasWarning(errType)) {
			// Unlike the other prompts, this one makes the No button the default.
			if (JOptionPaneEx.showExDialog(mFrame.getView(), mResource
					.getProperty("msg.war.ImpDocWarning"),
					JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION,
					mResource.getProperty("word.Warning"), false, false,
					JOptionPaneEx.TEXT_NO, null) != 0) {
				return;
			}
		}
		
		// On failure the dialog stays open and its error list is refreshed from the service's
		// current error data.
		if (!saveImposition(impositionService)) {
			// エラーメッセージ
            JOptionPaneEx.showExDialog(mFrame.getView(), mResource
                    .getProperty("msg.err.FailedSaveImposition"),
                    JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION,
                    mResource.getProperty("word.Error"), false,
                    false, JOptionPaneEx.TEXT_OK, null);
            
            // エラーリスト更新
            mFrame.updateErrorInfo(impositionService.getImpositionErrorData());
		}
		else {
			// The return code is set before close so that it is already in place when the dialog
			// closes.
			mFrame.setReturnCode(IImpEditor.RETURN.OK);
			mFrame.close();
		}
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"OKAction"));
	}

	/**
	 * 保存中の進捗を表示するレスポンスウォッチャーを作成して返します。
	 * @param impositionService 保存対象の面付けサービス
	 * @return レスポンスウォッチャー
	 */
	protected DefaultJobResponseWatcher createNowSavingResponseWatcher(
		final EQImpositionService impositionService
		) {
		DefaultJobResponseWatcher watcher 
			= null;
		// The watcher is parented to the dialog or the frame depending on how the editor is
		// hosted.
		if (mFrame.isDialog()) {
			watcher = new DefaultJobResponseWatcher(mFrame
								.getDialog(), mResource
										.getProperty("word.SaveImposition"));
		}
		else {
			watcher = new DefaultJobResponseWatcher(mFrame
								.getFrame(), mResource
										.getProperty("word.SaveImposition"));
		}
		watcher.getProgressDialog().getLblTarget().setText(
				impositionService.getBasicSetting().getName());
		// The progress is determinate and the cancel button hidden, so a running save cannot be
		// cancelled from this dialog.
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.getProgressDialog().getBtnCancel().setVisible(false);
		return watcher;
	}
	
	/**
	 * 面付け情報を保存します。
	 * @return true: 保存成功, false:  保存失敗
	 */
	protected boolean saveImposition(final EQImpositionService impositionService) {
		final DefaultJobResponseWatcher watcher = createNowSavingResponseWatcher(impositionService);
		// Only run() does work; argument lists are ignored.
		AbstractJobResponse response = new AbstractJobResponse() {
			
			@Override
			public void setArgumentList(List argumentList) {}
			
			public void run() {
				try {
	                if (impositionService.save()) {
	                    // Progress jumps straight to 100 on success; a false return or any
	                    // exception marks the response ABORTED.
	                    watcher.getProgressDialog().getProgressBar().setValue(100);
	                	mStatus = JobResponseInterface.Status.COMPLETED;
	                }
	                else {
		            		mStatus = JobResponseInterface.Status.ABORTED;
		            }
				}
				catch (Exception e) {
					e.printStackTrace();
					mStatus = JobResponseInterface.Status.ABORTED;
				}
            	
			}
		};
		// The save runs on its own thread, and the result is the response status read once
		// watcher.start() returns.
		new Thread(response).start();
		watcher.setResponse(response);
		watcher.start();
		return response.getStatus().equals(JobResponseInterface.Status.COMPLETED);
	}

	
	
	/**
	 * 活性制御する。
	 */
	@Override
	public void setEnabled(boolean newValue) {
		// The requested value is ANDed with enabled(), so a request to enable can still leave the
		// action disabled.
		super.setEnabled(newValue && enabled());
	}
	
	/**
	 * ダイアログの設定に応じて、
	 * このAbstractActionの使用可能状態かどうかを返す。
	 * これはモード等の設定を見ているだけで、
	 * AuthorizationKeyによる権限による使用可，不可は判定しない。
	 * @return true:使用できる, false:使用できない。
	 */
	protected boolean enabled() {
		// A null dialog counts as enabled; view mode, no signatures or no unsaved changes disable
		// it.
		if (mFrame == null)
			return true;

		// 閲覧モード
		if (mFrame.getMode() == IImpEditor.MODE.VIEW)
			return false;

		List sigDataList = mFrame.getEQImpositionService().getFoldPairDataList();
		if (sigDataList == null || sigDataList.size() == 0) {
			return false;
		}

		// 保存の必要なし。
		if (!mFrame.getEQImpositionService().isModify())
			return false;

		// 上記以外なら、保存OK
		return true;
	}

	// ポイントからシステム単位へ
	private double pointToSystem( double x ){
		// Converts a point value to the system unit, passing the view decimal-point setting.
		return UnitUtil.convert(UnitUtil.getSystemUnit(),
				UnitUtil.getPOINT(), x, UnitUtil.getViewDecimalPoint());
	}
}
