/*
 * Extends the default watcher so the aborted result dialog takes its reason text from the
 * response's detail list. Before the base dialog opens, every extension code of every non-null
 * detail is checked, and codes "1" and "4" set the reason from the language resource; otherwise
 * the configured reason stays.
 */
package jp.co.pelvalix.equios.ui.common.util.responsewatcher;

import java.util.List;

import javax.swing.JFrame;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * AbstractJobResponseの状態を受け取って、処理状況をダイアログ表示し、終了時に結果をダイアログ表示するクラス。<br />
 * DefaultJobResponseWatcherの拡張クラス。<br />
 *
 */
public class JobResponseWatcherEx extends DefaultJobResponseWatcher {

	/**
	 * A separate resource instance, since the parent's field is private.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/common/common.res");

	/**
	 * コンストラクタ。<br />
	 *
	 * @param aResponse 応答情報
	 * @param aParent 親フレーム
	 * @param aProcessName 処理名
	 */
	public JobResponseWatcherEx(AbstractJobResponse aResponse, JFrame aParent, String aProcessName) {
		super(aResponse, aParent, aProcessName);

	}

	@Override
	protected void showResponsResultDialog_Aborted() {
		List<ResponseDetail> wDetailList = mResponse.getResponseDetailList();
		if (wDetailList != null) {
			for (ResponseDetail wDetailData : wDetailList) {
				if (wDetailData != null) {
					// 拡張情報のコードから中断理由を決める
					for (Object wCode : wDetailData.getExtensionList()) {

						// Each match overwrites the reason, so the last matching code across all
						// details wins.
						if (wCode.equals("1")) {
							// コード＝1：ページ編集中
							setReasonInAborted(mResource.getProperty("msg.err.EditPageInFile"));
							continue;
						}
						if (wCode.equals("4")) {
							// コード＝4：オーダーコード重複
							setReasonInAborted(mResource.getProperty("msg.err.SameOrderCode"));
						}
					}
				}
			}
		}
		// The base method reads the reason set above, so it must be called after the loop.
		super.showResponsResultDialog_Aborted();

	}
}
