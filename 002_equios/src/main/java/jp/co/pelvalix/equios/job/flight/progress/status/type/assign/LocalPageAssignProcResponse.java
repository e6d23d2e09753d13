/*
 * Local-type page-assignment processor that reports file updates to a gatekeeper and derives a
 * page-preparation status from surface assignment states. updateFile builds one request. It sends
 * an Overwrite update only when a surface list is given. It then reuses the same request object
 * for a status event or a synchronize event. getFile resolves URLs to local files, and putFile
 * does nothing.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.assign;

import java.io.File;

import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignProcResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ローカルタイプ用XMLファイルアクセサ.<br>
 *
 */
public class LocalPageAssignProcResponse extends PageAssignProcResponse {

	/**
	 * クラス名
	 */
	private static final String CLASS_NAME = "LocalPageAssignProcResponse";

	/**
	 * ファイル更新を行う（ゲートキーパー呼び出し）
	 * @param p_sTargetPath 				ターゲットパス
	 * @param p_oSurfaceList 			モデルインターフェース（更新があった場合のみ渡される)
	 * @param p_sSectionName			セクション名
	 * @param p_sAssemblingSheet	アセンブリングシート
	 * @param p_bAutoOutput		自動出力(ローカルタイプでは使わない)
	 * @throws Exception
	 */
	@Override
	protected void updateFile(String p_sTargetPath, SurfaceList p_oSurfaceList, String p_sSectionName, int p_sAssemblingSheet, boolean p_bAutoOutput) throws Exception {
		//リクエストデータ作成
		RequestData oRequestData = createRequestDataSeed("Update", p_sTargetPath);
		//上書き指定
		oRequestData.set_ProcessType(new String[] { "Overwrite" });

		//サーフェースファイルが更新された場合のみファイル更新
		if (p_oSurfaceList != null) {
			// This first call carries the Overwrite update; a Failed status is logged and aborts
			// before any event is sent.
			String sResultStatus = mGatekeeper.gatekeeperAccessor(oRequestData, mGatekeeperUrl).getM_Status();
			//エラー終了
			if ("Failed".equals(sResultStatus)) {
				String sMessage = "return failed from gatekeeper";
				LoggerHolder.getLogger().error(new LogMessage(sMessage, "updateFile", CLASS_NAME));
				throw new IllegalStateException(sMessage);
			}
		}

		// The request built above is changed in place here. If getAssignStatus returns null,
		// nothing is changed, so the final call repeats the Overwrite update.
		if (p_oSurfaceList != null) {
			// Completed、Waiting、InProgress の場合にページ割り付け状態更新通知を送る
			String sAssignStatus = this.getAssignStatus(p_oSurfaceList);
			// For example, job J with status Completed gives the event target JobName:J/SurfaceID:
			// /PagePreparation:Completed. It is sent to the server URL under job/<root>/ plus the
			// surface list path.
			if (sAssignStatus != null) {
				//イベント通知
				oRequestData.set_ProcessType(new String[] { "event" });
				//送信先->サーバ
				oRequestData.set_TargetPath(new String[] { mServerUrl + "job/" + mJobRootName + "/" + this.getSerfaceListPath(p_sSectionName, p_sAssemblingSheet) });
				//イベントタイプ指定
				oRequestData.set_EventType(new String[] { "update_surfacelist_status" });
				//イベントターゲット指定
				StringBuilder sTreeTarget = new StringBuilder();
				//ジョブ名指定（JobName:xxx）
				sTreeTarget = sTreeTarget.append("JobName:").append(mJobName);
				sTreeTarget.append("/");
				//サーフェースID指定（空）
				sTreeTarget.append("SurfaceID: ").append("");
				sTreeTarget.append("/");
				//ページ準備・割り付けデータ指定（PagePreparation：割り付け状態）
				sTreeTarget.append("PagePreparation:").append(sAssignStatus);
				//ターゲット値に適用する
				oRequestData.set_EventTarget(new String[] { sTreeTarget.toString() });
			}
		}

		//SurfaceListが無い場合はページ順リストの同期を通知する
		if (null == p_oSurfaceList) {
			// With no surface list no update call was made. The request keeps process type
			// Overwrite and target p_sTargetPath, and only gains the synchronize event for
			// pageorderlist.xml.
			oRequestData.set_EventType(new String[] { "synchronize" });
			oRequestData.set_EventTarget(new String[] { "pageorderlist.xml" });
		}

		// Sends whichever request was built above; Failed is logged and thrown as
		// IllegalStateException, and any other status counts as success.
		String sResultStatus = mGatekeeper.gatekeeperAccessor(oRequestData, mGatekeeperUrl).getM_Status();
		//失敗した場合、エラー終了
		if ("Failed".equals(sResultStatus)) {
			String sMessage = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(new LogMessage(sMessage, "updateFile", CLASS_NAME));
			throw new IllegalStateException(sMessage);
		}
	}

	/**
	 * リクエストデータ作成
	 * @param p_sType
	 * @param p_sTargetPath
	 * @return
	 */
	private RequestData createRequestDataSeed(String p_sType, String p_sTargetPath) {
		// Each request starts with this instance's sender ID and IP, the given type and a
		// one-element target path array.
		RequestData r = new RequestData();
		r.set_SenderID(mSenderID);
		r.set_SenderIP(mSenderIP);
		r.set_Type(p_sType);
		r.set_TargetPath(new String[] { p_sTargetPath });
		return r;

	}

	/**
	 * SurfaceListの状態から、ページ準備・割り付け状態を返す
	 * @param p_oSurfaceList
	 * @return ページ準備・割り付け状態
	 *         "Waiting"所属ページがすべて未割り付け
	 *         "InProgress"所属ページが一部割り付けされている
	 *         "Completed"所属ページがすべて割り付けされている
	 *         null 該当なし
	 */
	private String getAssignStatus(SurfaceList p_oSurfaceList) {

		if (p_oSurfaceList == null) {
			return null;
		}

		// The first entry whose status is Full, None or Partial picks the branch; entries with any
		// other value before it are skipped.
		int iCount = p_oSurfaceList.sizeSurfaceEntry();
		for (int i = 0; i < iCount; i++) {
			String sAssignStatus = p_oSurfaceList.getSurfaceEntry(i).getAssignStatus();
			// The inner scan restarts at i. For example, Full, Full gives Completed; Full, None
			// gives InProgress; None, None gives Waiting.
			if (sAssignStatus.equals("Full")) {
				// 初めにFullが見つかった場合、それ以降すべてが全ページ割付けかを判断する
				for (int j = i; j < iCount; j++) {
					sAssignStatus = p_oSurfaceList.getSurfaceEntry(j).getAssignStatus();
					if (!sAssignStatus.equals("Full")) {
						return "InProgress";
					}
				}
				return "Completed";
			} else if (sAssignStatus.equals("None")) {
				// 初めにNoneが見つかった場合、それ以降すべてが未割付けかを判断する
				for (int j = i; j < iCount; j++) {
					sAssignStatus = p_oSurfaceList.getSurfaceEntry(j).getAssignStatus();
					if (!sAssignStatus.equals("None")) {
						return "InProgress";
					}
				}
				return "Waiting";
			} else if (sAssignStatus.equals("Partial")) {
				// Partialが発見された場合
				return "InProgress";
			}
		}
		// Reached for an empty list, or when no entry is Full, None or Partial.
		return null;
	}

	/**
	 * ローカルファイルを返す.
	 * @param p_sURL URLパス
	 * @return ロ－カルファイルオブジェクト
	 * @throws Exception ファイル取得に失敗した場合
	 */
	@Override
	public File getFile(String p_sURL) throws Exception {
		return URLConverter.URLtoFileThrowExceptions(p_sURL);
	}

	@Override
	public void putFile(String p_sURL, File p_sFile) throws Exception {
	}

}
