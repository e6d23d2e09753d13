/*
 * Base for job-detail operations: the constructor loads the job-detail language resource into
 * mResource and keeps the owning frame, which subclasses reach through getJobDetailFrame(). Each
 * subclass supplies its own toggle button and its own validity check.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.operation;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;

/**
 * 
 * ジョブ操作の抽象クラス
 * 
 * 
 */
public abstract class AbstJobOperation {
	private JobDetailFrame mFrame;

	/**
	 * リソース
	 */
	protected LangResource mResource;

	/**
	 * Not set here; FileReinputProcessOperation creates it lazily on its first getButton() call.
	 */
	protected JToggleButton mButton;

	/**
	 * コンストラクタ
	 * 
	 * @param frame
	 */
	public AbstJobOperation(JobDetailFrame frame) {
		mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
		mFrame = frame;
	}

	/**
	 * ボタンを返します。
	 * 
	 * @return ボタン
	 */
	public abstract JToggleButton getButton();

	/**
	 * 有効かどうかを返します。
	 * 
	 * @return 有効かどうか
	 */
	public abstract boolean isValid();

	/**
	 * フレームを返します
	 * @return JobDetailFrame
	 */
	protected JobDetailFrame getJobDetailFrame() {
		return mFrame;
	}

}
