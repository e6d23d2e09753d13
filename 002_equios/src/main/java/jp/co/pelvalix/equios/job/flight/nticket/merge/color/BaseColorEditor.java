package jp.co.pelvalix.equios.job.flight.nticket.merge.color;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;

/**
 * 表色系操作クラス群の頂点となる抽象クラス。
 */
public abstract class BaseColorEditor {


	// 定数：URLセパレータ
	protected static final char URL_SEPARATOR = '/';




	// 編集対象ルートElement
	protected final RecipeRoot mEditableRoot;

	// JobRoot名
	protected final String mJobRootName;

	// Job名
	protected final String mJobName;




	/**
	 * コンストラクタ
	 *
	 * @param inEditableRoot 編集対象ルートElement
	 * @param inJobRootName JobRoot名
	 * @param inJobName Job名
	 * @throws IllegalArgumentException 指定値がnullである場合
	 */
	public BaseColorEditor(RecipeRoot inEditableRoot, String inJobRootName, String inJobName) throws IllegalArgumentException {

		// チェック：編集対象ルートElement
		if (inEditableRoot == null) {
			// All three values are required, and each null is rejected here. Subclasses can
			// therefore use the fields in execute() and postProcess() without checking them again.
			throw new IllegalArgumentException("inEditaleRoot is null.");
		}
		// チェック：JobRoot名
		if (inJobRootName == null) {
			throw new IllegalArgumentException("inJobRootName is null.");
		}
		// チェック：Job名
		if (inJobName == null) {
			throw new IllegalArgumentException("inJobName is null.");
		}


		// 編集対象ルートElement
		mEditableRoot = inEditableRoot;

		// JobRoot名 / Job名
		mJobRootName = inJobRootName;
		// The names are stored as given. Empty strings pass the checks above.
		mJobName = inJobName;

	}




	/**
	 * 表色系操作を実行する。継承クラスでの実装を必須とする。
	 *
	 * @throws TicketMergeException 表色系情報の操作に失敗した場合
	 */
	public abstract void execute() throws TicketMergeException;


	/**
	 * 表色系操作の実行後に実行する後処理。
	 *
	 * @throws TicketMergeException 表色系情報の後処理に失敗した場合
	 */
	public void postProcess() throws TicketMergeException {
		// 現時点では処理なし
	}




}
