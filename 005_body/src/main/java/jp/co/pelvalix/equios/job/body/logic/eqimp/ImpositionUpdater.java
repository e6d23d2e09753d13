/*
 * Reconciles each workflow imposition of a section with its device media settings, runs the
 * imposition again when something changed, saves it and refreshes its SurfaceList. For a
 * non-linked entry, updateImpositions diffs the cached imposition against the device media info,
 * pushes the changes through the private update helpers, then diffs again and records the result
 * with any error in the returned section diff. Linked entries only have their SurfaceList
 * refreshed, and only when their imposition name is already in the shared updated-names list, so
 * list order matters: a linked entry can only react to names added by earlier entries or passed in
 * by the caller. Every helper reads the service held in mUpdateTargetImpService, which is set at
 * the start of each loop pass and opened on demand when it is null.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpPageDataService;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingError;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpMediaUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.unit.ofa.remote.conv.DeviceMediaUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付け更新を行う。
 */
public class ImpositionUpdater {

	/** 更新対象となる面付けサービス */
	private EQImpositionService mUpdateTargetImpService;

	/**
	 * セクション内の全面付けの面付け更新を行う。
	 * <p><pre>
	 *  セクション内の全面付けの面付け更新を行う<BR>
	 *  ・デバイスメディア情報の差分を取って面付けの更新を行う<BR>
	 * （処理概要）<BR>
	 * 　０．更新差分が発生したImpositionFileの更新を行う。<BR>
	 * 　１．リンクしているImpositionFileは、リンク先が更新済みの面付け名に含まれる場合のみSurfaceListを更新する。<BR>
	 * <BR>
	 * </pre>
	 * @param inSectionImpParam セクション面付パラメーター
	 * @param updatedImpositionNames 更新済みの面付け名リスト
	 * @return SectionJobImpDiff セクション面付差分情報
	 */
	public SectionJobImpDiff updateImpositions(SectionImpParam inSectionImpParam, List<String> updatedImpositionNames) {

		// セクション面付差分情報
		SectionJobImpDiff sectionJobImpDiff = new SectionJobImpDiff();

		// セクション番号を設定
		sectionJobImpDiff.setSectionIndex(inSectionImpParam.getSectionIndex());

		// 面付差分を検出している場合に対応
		boolean isUpdatedDeviceMediaInfo = false;

		// An empty or missing workflow list returns a diff that carries only the section index and
		// has no workflow entries.
		List wfImpParamList = inSectionImpParam.getWorkflowImpParamList();
		if (wfImpParamList == null || wfImpParamList.size() == 0) {
			return sectionJobImpDiff;
		}

		// "プレート出力"、または"デジタル印刷"か、"ページ校正"であるかを取得する。
		boolean isPlateOrDigital = false, isPageProofing = false;
		// isPlateOrDigital is passed to both JobImpDiff comparisons, and isPageProofing both
		// allows signature deletion on a page-count change and turns on the page-size table check
		// below.
		if (inSectionImpParam.getWorkflowType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING) ||
				inSectionImpParam.getWorkflowType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)) {
			isPlateOrDigital = true;
		} else if (inSectionImpParam.getWorkflowType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PAGE_PROOFING)) {
			isPageProofing = true;
		}

		// 取得した面付毎ループ
		for (int wfImpParamListCnt = 0; wfImpParamListCnt < wfImpParamList.size(); wfImpParamListCnt++) {
			// isFlatting is reset for each entry and records whether this entry had a
			// page-structure difference, meaning page count, page size, binding side or binding
			// type.
			boolean isFlatting = false;
			// ワークフロー面付情報を取得する。
			WorkflowImpParam wfImpParam = (WorkflowImpParam) wfImpParamList.get(wfImpParamListCnt);
			// The field is overwritten on every pass, so the helpers always act on this entry's
			// service, or on one opened from its path if this is null.
			mUpdateTargetImpService = wfImpParam.getImpService();

			LoggerHolder.getLogger().notice(
					new LogMessage("ParamList Index:" + wfImpParamListCnt
										+ "        Workflow Index:" + wfImpParam.getWorkflowIndex(),
							"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));

			if (wfImpParam.getSurfaceList() != null) {
				LoggerHolder.getLogger().notice(
						new LogMessage("SurfalceList.xml Path:" + wfImpParam.getSurfaceList().getPath(),
								"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));
			}

			// Linked entries skip diffing and updating and only follow a change that earlier
			// processing made to the imposition they point to.
			if (wfImpParam.isLinkedImposition()) {
				// リンク先の処理：リンク先が更新済みであればSurfaceListを更新する
				if (wfImpParam.getSurfaceList() != null && updatedImpositionNames.contains(wfImpParam.getImpositionName())) {
					// Reuses the service set just above and opens one from the imposition path
					// only if that service is null.
					EQImpositionService imp = getUpdateTargetImpService(wfImpParam.getImpositionPath());
					ImpObjectCoordinator.updateSurfaceList(wfImpParam.getImpositionType(), wfImpParam.getSurfaceList(), imp);
				}
			} else {
				// リンク先以外の処理

				// 差分報告を行う
				List anImpositionDifferenceList =
						new JobImpDiff(
								wfImpParam.getImpositionPath().getCacheFile().getAbsolutePath())
										.diff(wfImpParam.getDeviceMediaInfo(), isPlateOrDigital);

				System.err.println("---------------------------");

				// hasDiff becomes true for seven element kinds: the four page-structure kinds and
				// paper size, paper info and paper thickness. Any other reported element leaves
				// both flags false.
				boolean hasDiff = false;
				// 差分から変更ありのフラグを立てる
				for (JobImpDiff.ELEMENT element : (List<JobImpDiff.ELEMENT>) anImpositionDifferenceList) {
					System.err.println(element);
					if (element.equals(JobImpDiff.ELEMENT.PAGE_NUM)
							|| element.equals(JobImpDiff.ELEMENT.PAGE_SIZE)
							|| element.equals(JobImpDiff.ELEMENT.BINDING_SIDE)
							|| element.equals(JobImpDiff.ELEMENT.BINDING_TYPE)) {
						hasDiff = true;
						isFlatting = true;
					}
					else if (element.equals(JobImpDiff.ELEMENT.PAPER_SIZE)
							|| element.equals(JobImpDiff.ELEMENT.PAPER_INFO)
							|| element.equals(JobImpDiff.ELEMENT.PAPER_TICKNESS)) {
						hasDiff = true;
					}
				}

				System.err.println("---------------------------");

				// まず、予め差分更新情報の初期化を行う
				WorkflowJobImpDiff wfDiff = new WorkflowJobImpDiff(wfImpParam.getImpositionPath());

				if (hasDiff) {

					// Opening the service here is what lets an entry without a supplied service
					// still be updated; the same instance is reused by the checks below.
					EQImpositionService imp = getUpdateTargetImpService(wfImpParam.getImpositionPath());
					if (imp != null) {
						// 機台情報の更新を行う。
						isUpdatedDeviceMediaInfo |= updateDeviceMediaInfo(wfImpParam, isPageProofing, wfDiff);
					}

					LoggerHolder.getLogger().notice(
							new LogMessage("Update DeviceMediaInfo: " + isUpdatedDeviceMediaInfo,
									"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));
				}

				// Page proofing only: the original page sizes are pushed only when
				// isUpdatedPageSize finds a mismatch between the section's sizes and the
				// imposition's table.
				if (isPageProofing && getUpdateTargetImpService(wfImpParam.getImpositionPath()) != null
						&& isUpdatedPageSize(wfImpParam)) {
					// ページサイズの更新を行う。
					isUpdatedDeviceMediaInfo |= updatePageSize(wfImpParam);

					LoggerHolder.getLogger().notice(
							new LogMessage("Update page sizs: " + isUpdatedDeviceMediaInfo,
									"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));
				}

				// Stays false when no update runs, so the recorded diff then reports no imposition
				// error.
				boolean hasImpositionError = false;

				//原稿サイズの更新をしたかどうかを取得する
				if (isUpdatedDeviceMediaInfo) {
					EQImpositionService imp = getUpdateTargetImpService(wfImpParam.getImpositionPath());

					if (imp != null) {
						// Runs the imposition again after the individual settings have changed,
						// and saves it before the error data is read.
						imp.updateImpositionAll(false, false);
						if (wfImpParam.getImpositionPath().getCacheFile() != null) {
							LoggerHolder.getLogger().notice(
									new LogMessage("Update imposition. "
											+ wfImpParam.getImpositionPath().getCacheFile().getAbsolutePath(),
											"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));
						}

						imp.save();

						// Once the service has been saved, the SurfaceList is refreshed only if
						// the update reported no error.
						hasImpositionError = imp.getImpositionErrorData().hasError();
						if (!hasImpositionError && wfImpParam.getSurfaceList() != null) {
							// 面付け更新のエラーが無く、surfaceListが存在すれば
							// surfaceListXMLをupdateする。
							LoggerHolder.getLogger().notice(
									new LogMessage("Update SurfaceList.xml",
											"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));

							// After a successful refresh, an entry with a page-structure change
							// adds its imposition name to updatedImpositionNames, so later linked
							// entries in this loop or the caller's next use of the list pick it
							// up.
							ImpObjectCoordinator.updateSurfaceList(wfImpParam.getImpositionType(), wfImpParam.getSurfaceList(), imp);

							// ページ構成に関わる変更があった場合
							if (isFlatting) {
								// この面付けファイルはSurfaceListの更新状況が変化した面付けとして設定する。
								updatedImpositionNames.add(wfImpParam.getImpositionName());
							}
						}
						else {
							if (hasImpositionError) {
							// 面付け更新のエラーは最も重要な情報なので
							// ログに書いて強制的に見えるようにしちゃいましょう
								LoggerHolder.getLogger().error(
										new LogMessage("In imposition update process, the error was detected. Did not update SurfaceList.",
												"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));

								// Errors are grouped by signature, and the flattening error codes
								// of each signature are printed. A null signature error list
								// prints nothing.
								List anErrorList = imp.getImpositionErrorData().getSigErrorList();
								System.err.println("------------- Imposition update error -------------");
								for (int i = 0; anErrorList != null && i < anErrorList.size(); i++) {
									SignatureErrorData anSigErrorData = (SignatureErrorData) anErrorList.get(i);
									List<EQImpFlattingError> anFlattingErrorList = (List<EQImpFlattingError>) (List) anSigErrorData.getFlattingErrorList();
									for (EQImpFlattingError anFlattingError : anFlattingErrorList) {
										System.err.println("Imposition Error Code: "+anFlattingError.getErrorCode());
									}
								}
								System.err.println("----------------------------------------------------");
							}
							// This branch is reached either because of an imposition error or
							// because there is no SurfaceList; both cases are logged on their own.
							if (wfImpParam.getSurfaceList() == null) {
								// surfaceListが無いことも重要な情報なので
								// ログに書いておく
								LoggerHolder.getLogger().error(
										new LogMessage("SurfaceList is null.",
												"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));
							}
						}
					}
				}
				else {
					LoggerHolder.getLogger().notice(
							new LogMessage("Update for imposition has been deemed unnecessary.",
									"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));
				}

				// 上述の処理が完了した段階の差分情報を汲み上げる
				// 更新後の状態のパラメーターと比較するので
				// 上の差分とは別差分とすべき。
				List diffList =
						new JobImpDiff(
								wfImpParam.getImpositionPath().getCacheFile().getAbsolutePath())
										.diff(wfImpParam.getDeviceMediaInfo(), isPlateOrDigital);
				// This second diff runs after the update and save, so it holds only the
				// differences still left; for example, a page count refused by the service would
				// appear again here.
				wfDiff.setJobImpDiffList(diffList);

				// 上で得られたエラーを差分情報に付け加える
				wfDiff.setHasImpError(hasImpositionError);
				// The workflow index lets the caller link each diff back to its workflow, because
				// linked entries add no diff and indexes can have gaps.
				wfDiff.setWorkflowIndex(wfImpParam.getWorkflowIndex());

				// 上で設定したワークフロー面付けのJobImpDiffを差分情報に追加する。
				sectionJobImpDiff.addWorkflowJobImpDiff(wfDiff);

				// 更新対象のサービスが切り替わるケースがあるので、現在オープンしているサービスが
				// 解放の対象であるかを判断の上、状況によっては解放する
				if (mUpdateTargetImpService != wfImpParam.getImpService()) {
					// The service differs from the supplied one only when it was opened here from
					// the path, so only those locally opened services have their cached info
					// cleared.
					clearUpdateTargetImpService();
				}

			} // ここまでリンク先以外の処理
		}

		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --",
						"updateImpositions(SectionImpParam inSectionImpParam)", "ImpositionUpdater"));

		// The section diff holds one workflow diff for each non-linked entry, in list order.
		return sectionJobImpDiff;

	}

	/**
	 * 更新対象のEQImpositionServiceを取得する。
	 * <p><pre>
	 * 更新対象となるEQImpositionServiceサービスが未取得であればオープンする。
	 * </pre>
	 * @param impositionPath 面付けパス
	 * @return EQImpositionService mUpdateTargetImpService
	 */
	private EQImpositionService getUpdateTargetImpService(EQImpositionPath impositionPath) {
		// Opens lazily: an existing service is returned as it is, even if it belongs to a
		// different path than the one given.
		if (mUpdateTargetImpService == null) {
			mUpdateTargetImpService = EQImpositionInterface.openImposition(impositionPath);
			if (mUpdateTargetImpService != null) {
				// The scheme property is saved only right after a fresh open, not on reuse.
				mUpdateTargetImpService.saveImpSchemeProperty();
			}
		}
		// May return null if the imposition cannot be opened; callers check for null before
		// updating.
		return mUpdateTargetImpService;
	}

	/**
	 * EQImpositionServiceサービスのキャッシュデータを破棄する。
	 * <p><pre>
	 * 保持しているEQImpositionServiceサービスをキャッシュデータごと
	 * 破棄する。上記サービスがnullであるならば、処理を行わない。
	 * </pre>
	 */
	private void clearUpdateTargetImpService() {
		if (mUpdateTargetImpService != null) {
			// Clears the cached information by the service's own path, and nulling the field makes
			// the next lookup open a new service.
			EQImpositionInterface.clearImpositionInfo(mUpdateTargetImpService.getImpositionPath());
			mUpdateTargetImpService = null;
		}
	}

	/**
	 * 機能説明：機台情報(デバイスメディア情報）を更新する
	 * @param inWfImpParam ワークフロー面付情報
	 * @param inDeleteSignature 更新に伴い面付段落を削除するフラグ
	 * @param inWorkflowJobImpDiff 更新情報を追加する差分情報
	 * @return boolean 更新結果 true:更新あり、false：更新なし
	 */
	private boolean updateDeviceMediaInfo(
			WorkflowImpParam inWfImpParam,
			boolean inDeleteSignature,
			WorkflowJobImpDiff inWorkflowJobImpDiff) {

		// Collects whether any of the steps below changed the imposition, which tells the caller
		// to run updateImpositionAll and save.
		boolean isUpdated = false;
		// 面付情報がnullの場合は更新せず処理を中断する
		// ワークフロー情報が作成されている前提
		if (mUpdateTargetImpService == null) {
			return isUpdated;
		}

		IDeviceMediaInfo deviceMediaInfo = inWfImpParam.getDeviceMediaInfo();
		// The device media info is passed to the service before any comparison, even when it is
		// null.
		mUpdateTargetImpService.setDeviceMediaInfo(deviceMediaInfo);

		// 機台設定値の更新
		// 1.ページ数
		boolean isChangeSignatureOrder = false;
		// Page count and page size are skipped for variable media, and also when the info is null.
		if (deviceMediaInfo != null && !deviceMediaInfo.isVariable()) {
			if (deviceMediaInfo != null
					&& deviceMediaInfo.getPageNum() > 0
					&& mUpdateTargetImpService.getBasicSetting().getPageNum() != deviceMediaInfo.getPageNum()) {

				// ページ数変更により面付け段落を壊す必要がある場合に限り面付け段落を削除する
				if (inDeleteSignature) {
					// Signatures are deleted before renumbering only when the caller allows it,
					// which is in page proofing.
					mUpdateTargetImpService.deleteWithoutAutoSetSignature();
				}
				// ページ数を変更する (3:警告あり)
				int result = mUpdateTargetImpService.updatePageNumber(deviceMediaInfo.getPageNum());
				// A result of 3 marks the signature order as changed, and that later forces a
				// page-size update even when the sizes already match.
				if (result == 3) {
					// 警告があった場合、ログに出力(Warning)
					isChangeSignatureOrder = true;

					// 差分情報にも追加する
					System.err.println("***** Update Imposition: [Warning]Change signature order");
					inWorkflowJobImpDiff.addUpdateImpositionInfo(new UpdateImpositionInfo(UpdateImpositionInfo.MessageType.MessageType_Warning, UpdateImpositionInfo.Message.Message_ChangeSignatureOrder));
				}

				// Any page-count change counts as an update, whatever result code the service
				// returned.
				isUpdated = true;
			}

			// 2.ページサイズ
			mUpdateTargetImpService.getBasicSetting().setIsFixedPageSize(!deviceMediaInfo.isMixedPageSize());
			// With FREE page progress the page size is still compared even when the page count is
			// zero or negative.
			if (mUpdateTargetImpService.getBasicSetting().isFixedPageSize() && deviceMediaInfo != null &&
				(deviceMediaInfo.getPageNum() > 0 || deviceMediaInfo.getPageProgress().equals(ImpConst.PageProgress.FREE)) ) {
				// 機台設定値と完全一致しなくて良いので近似値比較
				if (isChangeSignatureOrder ||
					!MathUtil.isNearlyEqual(mUpdateTargetImpService.getBasicSetting().getPageSize()[0], deviceMediaInfo.getPageSize()[0]) ||
					!MathUtil.isNearlyEqual(mUpdateTargetImpService.getBasicSetting().getPageSize()[1], deviceMediaInfo.getPageSize()[1])) {
					// The unequal-page-size flag follows the signature-order warning, so it is
					// true only when renumbering triggered the update.
					mUpdateTargetImpService.getBasicSetting().setUnequalPageSize(isChangeSignatureOrder);
					mUpdateTargetImpService.updatePageSize(deviceMediaInfo.getPageSize());
					isUpdated = true;
				}
			}
		}

        // 4.プレートサイズ
		if (updatePlateInfo(deviceMediaInfo)) {
			isUpdated = true;
		}

		// 5.シートサイズ(用紙サイズ)
		if (updateSheetInfo(deviceMediaInfo)) {
			isUpdated = true;
		}

		// 6.用紙厚
		if (deviceMediaInfo != null
				&& deviceMediaInfo.getThickness() > 0
				&& mUpdateTargetImpService.getBasicSetting().isAutoCreepSetting()
				&& mUpdateTargetImpService.updatePaperThickness(deviceMediaInfo.getThickness())) {
			isUpdated = true;
		}

		// 7.綴じタイプ変更
		if (deviceMediaInfo != null
				&& !deviceMediaInfo.getBindingType().getName().equals(mUpdateTargetImpService.getBasicSetting().getBindingType())) {
			int result = mUpdateTargetImpService.updateBindingType(deviceMediaInfo.getBindingType().getName());
			if (result > 0) {
				isUpdated = true;

				// 2:情報あり
				if (result == 2) {
					// 情報があった場合、ログに出力(Information)
					System.err.println("***** Update Imposition: [Information]Update Spine and OrientationMark setting");

					// 差分情報にも追加する
					inWorkflowJobImpDiff.addUpdateImpositionInfo(
							new UpdateImpositionInfo(UpdateImpositionInfo.MessageType.MessageType_Information, UpdateImpositionInfo.Message.Message_UpdateSpineAndOrientationMarkSetting));
				}
			}
		}

		// 8.ステッチ位置変更
		if (deviceMediaInfo != null
				&& !deviceMediaInfo.getBindingSide().getName().equals(mUpdateTargetImpService.getBasicSetting().getStichType())) {
			// The jog side is adjusted only when the binding side update succeeds and jog edge
			// linking is enabled.
			if (mUpdateTargetImpService.updateBindingSide(deviceMediaInfo.getBindingSide().getName())) {
				// Jogエッジ進行方向変更
				if (DeviceMediaUtil.updateJogEdgeLinkedWithBindingEdge()) {
					ImpConst.StichType aStichType = ImpConst.StichType.get(deviceMediaInfo.getBindingSide().getName());
					if (aStichType != null) {
						String aJogDirection = null;
						// Stitch side maps to jog direction as LEFT to HEAD, RIGHT to FOOT and TOP
						// to RIGHT; any other side leaves the jog side unchanged.
						switch (aStichType) {
						case LEFT:
							aJogDirection = ImpConst.BagDirection.HEAD.getName();
							break;
						case RIGHT:
							aJogDirection = ImpConst.BagDirection.FOOT.getName();
							break;
						case TOP:
							aJogDirection = ImpConst.BagDirection.RIGHT.getName();
							break;
                        default:
                            break;
						}

						if (aJogDirection != null) {
							mUpdateTargetImpService.updateJogSide(aJogDirection);
						}
					}
				}
				// Counts as updated whenever the binding side changed, whether or not the jog side
				// was touched.
				isUpdated = true;
			}
		}
		return isUpdated;
	}

	/**
	 * 機能説明：EQ面付のシート情報を更新する
	 * @param inDeviceMediaInfo
	 * @return boolean true:更新あり、false：更新なし
	 */
	private boolean updateSheetInfo(IDeviceMediaInfo inDeviceMediaInfo) {
		boolean isResult = false;
		// 面付情報がnullの場合は更新せず処理を中断する
		// ワークフロー情報が作成されている前提
		if (mUpdateTargetImpService == null) {
			return isResult;
		}

		// 機台がなければ処理しない
		if (inDeviceMediaInfo == null) {
			return isResult;
		}

		// 面付けの出力設定とDeviceMediaInfoとでシートサイズが違っているかチェック
		boolean isUpdate = false;

		// Every signature in the fold-pair list is compared with the device, and a difference in
		// any one of them triggers a single sheet update applied through the command.
		List sigDataList = mUpdateTargetImpService.getFoldPairDataList();
		if(sigDataList != null){

			for(int i = 0 ; i < sigDataList.size(); i++){
				SignatureData sigData = (SignatureData) sigDataList.get(i);
				if(sigData == null){
					continue;
				}
				
				PrintSettingData printSetting = sigData.getPrintSettingData();
				if(printSetting == null){
					continue;
				}

				// size[0] is the width and size[1] is the height, in the same order as the
				// device's paper width and height below.
				double[] size = printSetting.getPaperSize();

				// Imposition.xmlに設定されている用紙サイズを比較し、
				// 異なっていれば更新
				// 1.用紙サイズ
				if (inDeviceMediaInfo.getPaperWidth() > 0 && MathUtil.nearlyCompare(size[0], inDeviceMediaInfo.getPaperWidth(), 3) != 0)  {
					isUpdate |= true;
				}
				if (inDeviceMediaInfo.getPaperHeight() > 0 && MathUtil.nearlyCompare(size[1], inDeviceMediaInfo.getPaperHeight(), 3) != 0) {
					isUpdate |= true;
				}

				// 2.用紙サイズMax
				if (inDeviceMediaInfo.getPaperWidthMax() > 0 && MathUtil.nearlyCompare(inDeviceMediaInfo.getPaperWidthMax(), size[0], 3) == -1) {
					isUpdate |= true;
				}
				if (inDeviceMediaInfo.getPaperHeightMax() > 0 && MathUtil.nearlyCompare(inDeviceMediaInfo.getPaperHeightMax(), size[1], 3) == -1) {
					isUpdate |= true;
				}
				// 3.用紙サイズMin
				if (MathUtil.nearlyCompare(inDeviceMediaInfo.getPaperWidthMin(), size[0], 3) == 1) {
					isUpdate |= true;
				}
				if (MathUtil.nearlyCompare(inDeviceMediaInfo.getPaperHeightMin(), size[1], 3) == 1) {
					isUpdate |= true;
				}

				// 4.パンチ穴
				if (inDeviceMediaInfo.isPunchedHole() != printSetting.isPunchedHole()) {
					isUpdate |= true;
				}

				// 6.グリッパー幅
				if(inDeviceMediaInfo.isInkjetPOD()){
					if (printSetting.getPaperGripperWidth() != 0) {
						isUpdate |= true;
					}
					//■inkjetPODの場合  maxPrintWidthを参照する
					if (inDeviceMediaInfo.getMaxPrintWidth() > 0) {
						isUpdate |= true;
					}
				}
			}
		}

		// セットするシートサイズの更新作業
		if (isUpdate) {
			// If the service gives no media update command, the method returns false even though
			// differences were found.
			IImpMediaUpdateCommand command = mUpdateTargetImpService.getMediaUpdateCommand();
			if (command != null) {
				command.setDviceMediaInfo(inDeviceMediaInfo);
				command.updateSheetInfo();
				isResult = true;
			}
		}

		return isResult;
	}

	/**
	 * インポジションのページサイズテーブルと原稿のページサイズを比較して更新が必要かチェックする
	 * @param wfImpParam ワークフロー面付情報
	 * @return boolean true：更新する、false：更新しない
	 */
	private boolean isUpdatedPageSize(WorkflowImpParam wfImpParam) {
		boolean result = false;
		// 面付情報がnullの場合は更新せず処理を中断する
		// ワークフロー情報が作成されている前提
		if (mUpdateTargetImpService == null) {
			return result;
		}

		if (wfImpParam.getPageSizeDataList() == null) {
			return result;
		}

		// Impositionからページサイズテーブルを取得
		EQImpPageDataService service = new EQImpPageDataService((EQImpositionDataService)mUpdateTargetImpService);
		List tablePageSizeList = service.getPageSizeTable();
		List sectionPageSizeList = wfImpParam.getPageSizeDataList();

		// セクションに存在するページサイズ数のループ
		for (int j = 0; j < sectionPageSizeList.size(); j++) {


			// Entries are matched by position. For example, with three section sizes and two table
			// entries, only the first two are compared and the third is ignored.
			if (j >= tablePageSizeList.size()) {
				continue;
			}

			// インポジション内のページサイズと原稿情報のページサイズを比較
			double[] tablePageSize = ((PageSizeData) tablePageSizeList.get(j)).getPageSize();
			double[] flowPageSize = ((PageSizeData) sectionPageSizeList.get(j)).getPageSize();
			// 幅[0]、高さ[1]を近似値比較
			if (!MathUtil.isNearlyEqual5(flowPageSize[0], tablePageSize[0])
					|| !MathUtil.isNearlyEqual5(flowPageSize[1], tablePageSize[1])) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * インポジションの原稿サイズを更新する
	 * @param wfImpParam ワークフロー面付情報
	 * @return boolean true：更新した、false：更新しなかった
	 */
	private boolean updatePageSize(WorkflowImpParam wfImpParam) {
		boolean result = false;
		// 面付情報がnullの場合は更新せず処理を中断する
		// ワークフロー情報が作成されている前提
		if (mUpdateTargetImpService == null) {
			return result;
		}

		// Without a section page-size list nothing is pushed and false is returned.
		if (wfImpParam.getPageSizeDataList() == null) {
			return result;
		}

		// Impositionに原稿サイズ情報を設定する (-1:更新なし)
		if (mUpdateTargetImpService.getModifyCommand().updatePageSize(wfImpParam.getPageSizeDataList(), wfImpParam.isNoImposition())
				!= -1) {
			// Any return value other than -1 counts as an update, and the caller then runs the
			// imposition again and saves.
			result = true;
		}
		return result;
	}


	/**
	 * 機能説明：プレート情報を更新する
	 * @param inDeviceMediaInfo DeviceMediaInfo
	 * @return boolean true:更新あり、false：更新なし
	 */
	private boolean updatePlateInfo(IDeviceMediaInfo inDeviceMediaInfo) {
		boolean isResult = false;
		// 面付情報がnullの場合は更新せず処理を中断する
		// ワークフロー情報が作成されている前提
		if (mUpdateTargetImpService == null) {
			return isResult;
		}

		// 機台がなければ処理しない
		if (inDeviceMediaInfo == null) {
			return isResult;
		}

		// 面付けの出力設定とDeviceMediaInfoとでプレート情報が違っているかチェック

		boolean isUpdate = false;

		List sigDataList = mUpdateTargetImpService.getFoldPairDataList();
		if(sigDataList != null){

			for(int i = 0 ; i < sigDataList.size(); i++){
				SignatureData sigData = (SignatureData) sigDataList.get(i);
				if(sigData == null){
					continue;
				}
				
				PrintSettingData printSetting = sigData.getPrintSettingData();

				// Signatures without print settings are skipped, and so are null signatures.
				if(printSetting != null ){

				// 1グリッパー幅
				  if (!inDeviceMediaInfo.isInkjetPOD()) {
					if ( printSetting.getPlateGripperWidth() != 0 ) {
						isUpdate |= true;
					}
				  }

				}
			}
		}

		// セットするプレート情報の更新作業
		if (isUpdate) {
			// As with the sheet update, the device info is set on the command before
			// updatePlateInfo, and a null command returns false.
			IImpMediaUpdateCommand command = mUpdateTargetImpService.getMediaUpdateCommand();
			if (command != null) {
				command.setDviceMediaInfo(inDeviceMediaInfo);
				command.updatePlateInfo();
				isResult = true;
			}
		}

		return isResult;
	}


}
