/*
 * Holds the JDF root to be edited and the running job's name for the RunList editors of the pseudo
 * ticket merge, and rejects null for either when constructed. Subclasses do their editing in
 * execute() and work on the shared root through the protected fields.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;

/**
 * 擬似チケットマージ時におけるRunListの編集を行うクラスの基底クラスです。<br>
 * 
 *
 */
public abstract class BaseRunListEditor {

	// === 定数・列挙体の定義 =======================================
	/** URLのセパレータ */
	protected static final char URL_SEPARATOR = '/';

	// === インスタンス変数の定義 ===================================
	/** 編集対象のJDF */
	protected final RecipeRoot mEditableRoot;
	/** 現在実行中のジョブ名 */
	protected final String mJobName;
	
	// === コンストラクタの定義 =====================================

	/**
	 * コンストラクタです。
	 * 
	 * 
	 * @param inEditaleRoot 編集対象JDFルート
	 * @param inJobName 現在実行中のジョブ名
	 * @throws IllegalArgumentException
	 *             引数が<code>null</code>である場合
	 */
	public BaseRunListEditor(RecipeRoot inEditaleRoot, String inJobName)
			throws IllegalArgumentException {

		if (inEditaleRoot == null) {
			throw new IllegalArgumentException("inEditaleRoot is null.");
		}
		if (inJobName == null) {
			throw new IllegalArgumentException("inJobName is null.");
		}

		// Both fields are final and are set only after the null checks, so subclasses can rely on
		// them being non-null.
		mEditableRoot = inEditaleRoot;
		mJobName = inJobName;
	}
	
	// === 抽象メソッドの定義 =======================================
	/**
	 * RundListを編集します。<br>
	 * 注：サブクラスによって実装が違うため、サブクラスごとに実装します。
	 * 
	 * 
	 * @throws TicketMergeException
	 */
	public abstract void execute() throws TicketMergeException;
	
}
