/*
 * Bundles one undo or redo step: the signature being edited, the imposition document and the error
 * data. Each is held by reference exactly as passed to its setter, with no copying here. All three
 * are null until set.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;

/**
 * アンドゥ/リドゥ処理用データクラスです.<br>
 *
 */
public class UndoRedoObject implements Serializable {

	/**
	 * Fixed value so that serialized steps keep matching this class while its serial form is
	 * unchanged.
	 */
	private static final long serialVersionUID = 386558782391832066L;

	/** 操作対象のシグネチャ */
	private SignatureData mSignatureData = null;
	/** 面付けパイプライン */
	private ImpositionDocument mImpositionDocument = null;
	/** 折カタログ等エラー情報 */
	private ImpositionErrorData mErrorData = null;

	/**
	 * コンストラクタ
	 */
	public UndoRedoObject() {
	}

	/**
	 * 操作対象のシグネチャを取得します。
	 * @return 操作対象のシグネチャ
	 */
	public SignatureData getSignatureData() {
		return mSignatureData;
	}

	/**
	 * 操作対象のシグネチャを設定します。
	 * @param signatureData 操作対象のシグネチャ
	 */
	public void setSignatureData(SignatureData signatureData) {
		this.mSignatureData = signatureData;
	}

	/**
	 * 面付けパイプラインを取得します。
	 * @return 面付けパイプライン
	 */
	public ImpositionDocument getImpositionDocument() {
		return mImpositionDocument;
	}

	/**
	 * 面付けパイプラインを設定します。
	 * @param impositionDocument 面付けパイプライン
	 */
	public void setImpositionDocument(ImpositionDocument impositionDocument) {
		this.mImpositionDocument = impositionDocument;
	}

	/**
	 * 折カタログ等エラー情報を取得します。
	 * @return 折カタログ等エラー情報
	 */
	public ImpositionErrorData getErrorData() {
		return mErrorData;
	}

	/**
	 * 折カタログ等エラー情報を設定します。
	 * @param errorData 折カタログ等エラー情報
	 */
	public void setErrorData(ImpositionErrorData errorData) {
		this.mErrorData = errorData;
	}
}
