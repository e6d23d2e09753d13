/*
 * Writes a proof count into the pages of section XML files, one file per target. setArgumentList
 * must run first, storing the target list and a path array whose element i serves target i. For
 * each target, run downloads the file at that path, and setProofCount sets the count on every page
 * whose order number is in the target's list. run then uploads the file back to the same path and
 * sends an Update, adding a synchronize event for root sections. Targets that throw are returned
 * in the response's extension list.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofCountSettingActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 校正回数設定レスポンス
 *
 */
public class ProofCountSettingResponse extends AbstractJobResponse {

	/** クラス名 */
	private static final String CLASS_NAME = "ProofCountSettingResponse";

	/** サーバーURL/ブックフォルダURL */
	private String mServerUrl;

	/** ゲートキーパーアクセス用URL */
	private String mGatekeeperUrl;
	
	/** 送信元ユーザーID/MACアドレス */
	private String mSenderID;

	/** 送信元IPアドレス */
	private String mSenderIP;

	/** 処理対象リスト */
	private List<ProofCountSettingActionTarget> mTargetArray;
	
	/** ロックを行うパス */
	private String[] mLockPath;

	/** 校正回数 */
	private Integer mProofCount;

	/**
	 * アーギュメントのセット<br>
	 * アーギュメントリストで渡された値を各種プロパティに保存<br>
	 *
	 * @param arguments
	 *            アーギュメントリスト
	 */
	@Override
	public void setArgumentList(List arguments) {
		// Arguments are read by position: server URL, sender ID, sender IP, target list, path
		// array and proof count. The list must follow this order and have at least six elements.
		int count = 0;
		// サーバーURL
		mServerUrl = (String) arguments.get(count++);
		mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath();
		// 送信元ユーザーID
		mSenderID = (String) arguments.get(count++);
		// 送信元IPアドレス
		mSenderIP = (String) arguments.get(count++);
		// 処理対象リスト
		mTargetArray = (List)arguments.get(count++);
		// ロックを行うパス
		String[] tmpStrs = (String[]) arguments.get(count++);
		// ローカルのURLパスリストで受け取ったものとリンクさせる
		mLockPath = tmpStrs;

		// The same proof count is applied to every matched page of every target.
		mProofCount = (Integer) arguments.get(count++);
	}

	/**
	 * 実行<br>
	 *
	 */
	public void run() {

		// 要求分のループ
		int touchCount = mTargetArray.size();
		// Each target adds 100/n percent, so 4 targets give 25, 50, 75 and 100. An empty list
		// skips the loop and ends with a normal response and no failures.
		double percentConstantNumber = 100.0 / touchCount;
		double percent = 0.0;
		ProgressDetail progress = new ProgressDetail(CLASS_NAME);
		mProgressDetailList.add(progress);

		ResponseDetail response = null;
		List resultList = new ArrayList();
		for (int index = 0; index < touchCount; index++) {
			
			// 停止検知
			if (PHASE_CANCEL == mPhase) {
				// Productから停止がきている場合の処理

				// レスポンス作成
				response = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);

				// 状態更新
				mStatus = JobResponseInterface.Status.CANCELED;

				// コマンドを停止
				break;
			}
			
			// ターゲット取得
			ProofCountSettingActionTarget target = mTargetArray.get(index);

			ProofCountSettingActionTarget result = null;

			// コマンドでアクセスしたロックするパス
			String lockPath = mLockPath[index];
			// No lock request is sent here: the download, upload and Update all use the path given
			// for this index. Any exception from them makes the whole target a failure.
			try {
				// リソース取得
				File file = this.getFile(lockPath);
				
				// 校正回数を設定
				result = this.setProofCount(file, target);
				
				// リソースの侵食
				this.putFile(lockPath, file);

				// ゲートキーパーに通知
				this.updateFile(lockPath, target.isRootSection());

			} catch (Exception e) {
				// setProofCount always returns null, so this is the only way a target reaches the
				// result list.
				result = target;

				// 処理に失敗した場合
				// スタックトレースを出力
				e.printStackTrace();
			}

			// 失敗したターゲットを結果リストに追加
			if (null != result) {
				resultList.add(result);
			}
			
			percent += percentConstantNumber;
			progress.setPercent((int)percent);
		}

		// A null response means the loop ran to the end without a cancel, so the run is COMPLETED
		// even if some targets failed. A cancel keeps the CANCELED response built in the loop and
		// leaves the phase unchanged.
		if (null == response) {
			// 全て完了時点で、ステータスを完了にする
			// レスポンス作成
			response = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);

			// IDを初期化(全て完了時のみ)
			mPhase = PHASE_FINISHED;

			// ステータスを更新
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
		// レスポンスに拡張に詰める
		response.setExtensionList(resultList);

		mResponseDetailList.add(response);
	}

	/**
	 * 対象ページの校正回数を変更する<br>
	 * 
	 * @param file 対処処理を行うセクションXMLファイル
	 * @param target 校正回数設定対象
	 * @return 常にnull
	 * @throws Exception
	 */
	private ProofCountSettingActionTarget setProofCount(File file, ProofCountSettingActionTarget target) throws Exception {
		ProofCountSettingActionTarget resultProofCountSettingActionTarget = null;

		// 対象でindexを作る
		XMLManagerForSection managerForSection = new XMLManagerForSection();

		// The whole section XML is read, edited in memory and written back to the same file.
		SectionProperty property = (SectionProperty) managerForSection.read(file);
		
		// 全ページをチェック
		for(int index = 0; index < property.getSectionPageSetting().sizeSectionPage(); index++) {
			// Pages are matched by order number against the target's list: unlisted pages keep
			// their count, and listed numbers absent from the file change nothing.
			SectionPage sectionPage = property.getSectionPageSetting().getSectionPage(index);
			// 対象ページか？
			if(target.getPageOrderNumberList().contains(sectionPage.getPageOrderNumber())) {
				// 対象ページの校正回数を更新
				sectionPage.setPageProofCount(mProofCount);
			}
		}

		// The file is rewritten even when no page matched.
		managerForSection.write(property, file);

		// Always null, so failures surface only as exceptions that run catches.
		return resultProofCountSettingActionTarget;
	}

	/**
	 * ゲートキーパーに 通知<br>
	 * 
	 * @param tmpPath tmpパス
	 * @param changeFlg ルートセクションかどうか
	 * @throws Exception
	 */
	private void updateFile(String tmpPath, boolean changeFlg) throws Exception {
		// ソフトロック対象選択
		RequestData requestData = createRequestDataSeed("Update",
				tmpPath);
		// The Update names the same path that was downloaded and uploaded, with process type
		// Overwrite.
		requestData.set_ProcessType(new String[] { "Overwrite" });

		// ルートセクションの場合はイベントを通知
		if (changeFlg) {
			// Root sections send a synchronize event aimed at pageorderlist.xml; other sections
			// send event arrays holding an empty string rather than leaving them unset.
			requestData.set_EventType(new String[] { "synchronize" });
			requestData.set_EventTarget(new String[] { "pageorderlist.xml" });
		} else {
			requestData.set_EventType(new String[] { "" });
			requestData.set_EventTarget(new String[] { "" });
		}
		ResponseData response = mGatekeeper.gatekeeperAccessor(requestData,
				mGatekeeperUrl);
		// A Failed status is logged and thrown, so run puts the target into the failure list.
		if ("Failed".equals(response.getM_Status())) {
			// ログ出力
			String mole = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(
					new LogMessage(mole, "updateFile", CLASS_NAME));

			// エラー発生時の処理→例外を投げる
			throw new IllegalStateException(mole);
		}
	}
	
	/**
	 * リクエストデータシードクリエータ<br>
	 *
	 * @param type
	 *            リクエストのタイプ
	 * @param lockPath
	 *            WEBDAVパス
	 * @return リクエストデータ
	 */
	private RequestData createRequestDataSeed(String type, String lockPath) {
		// Each request carries the sender ID and IP and exactly one target path.
		RequestData requestData = new RequestData();
		requestData.set_SenderID(mSenderID);
		requestData.set_SenderIP(mSenderIP);
		requestData.set_Type(type);
		// パスリストをセット
		String[] strArray = new String[1];
		strArray[0] = lockPath;
		requestData.set_TargetPath(strArray);
		// リクエストデータを返す
		return requestData;
	}

	/**
	 * リソース取得<br>
	 *
	 * @param url
	 *            WEBDAVパス
	 * @return ファイル
	 * @throws Exception
	 */
	private File getFile(String url) throws Exception {
		return FileMgr.getResource(new URL(url));
	}

	/**
	 * WEBDAVにアップロード<br>
	 *
	 * @param url
	 *            WEBDAVパス
	 */
	private void putFile(String url, File file) throws Exception {
		// A false return from putResource becomes an exception, so the Update is skipped and the
		// target is reported as failed.
		if (!FileMgr.putResource(new URL(url), file, true)) {
			// アップロード失敗時の処理→例外を投げる
			throw new IllegalStateException("failed to put resource");
		}
	}

}
