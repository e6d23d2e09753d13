/*
 * Manages all ImpSignature entries for one section path inside a SortSignatureList. Each entry
 * holds imposition and press detail documents. Lookups go either through a SortSignatureData key,
 * resolved by the list's get, or through an integer index, resolved by scanning for the first
 * entry whose isMatchImpDocWithDuplication accepts it. Set the section path before inserting,
 * entering or saving entries, because each new ImpSignature and each folder or file path picks up
 * mSectionPath at that moment. Saving creates the folder, serialises the document through an
 * ImpSignatureSaveVisitor into a ByteBuffer and writes those bytes with ExFile. Loading reads
 * press documents back from the recomputed sheet path.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpSignatureSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * 面付け詳細情報を一元管理するマネージャクラス 本クラスは、セクション階層で同一のものになるため、一つのインスタンスで複数のセクション階層を参照はできないようにする。
 */
public class ImpSignatureManager implements Serializable {
	/**
	 * 面付け詳細情報新規登録時の最後尾への追加をする番号
	 */
	public static final int TOLAST_SIGNATURE_ID = -1;

	/**
	 * 面付け詳細情報のセクションパス
	 */
	private String mSectionPath = "";

	/**
	 * 面付け情報アレイ
	 */
	private SortSignatureList mSignatureList = new SortSignatureList();

	/**
	 * 面付け詳細マネージャ オブジェクトの構築を行う。
	 */
	public ImpSignatureManager() {
		// The list is cleared at construction so that every manager starts with no entries.
		initialize();
	}

	/*
	 * インスタンスの初期化
	 */
	private void initialize() {
		//アレイリスト初期化
		signatureList().list().clear();
	}

	/**
	 * ドキュメントのセクションパス
	 * 
	 * @return セクションパス
	 */
	public String getSectionPath() {
		return this.mSectionPath;
	}

	/**
	 * ドキュメントのセクションパス
	 * 
	 * @param pSectionPath
	 *            セクションパス
	 */
	public void setSectionPath(String pSectionPath) {
		this.mSectionPath = pSectionPath;
	}

	/**
	 * 面付け詳細情報_刷版情報取得
	 * 
	 * @param pSignatureData
	 *            面情報デ―タ
	 * @return 刷版情報
	 */
	public ImpositionDocument getPressImpDocument(SortSignatureData pSignatureData) {
		// 面付け情報取得
		ImpSignature pImpSignature = (ImpSignature) signatureList().get(pSignatureData);
		// A key with no matching entry gives null here rather than an exception; the other
		// key-based getters behave the same way.
		if (null == pImpSignature) {
			return null;
		}
		return pImpSignature.getPressImpDocument();
	}

	/**
	 * 面付け詳細情報取得
	 * 
	 * @param pSignatureData
	 *            面情報デ―タ
	 * @param index
	 *            0：面付け　２以上:重複面付け
	 * @return 面付け詳細情報
	 */
	public ImpositionDocument getImpDocument(SortSignatureData pSignatureData, int index) {
		// 面付け情報取得
		ImpSignature pImpSignature = (ImpSignature) signatureList().get(pSignatureData);
		if (null == pImpSignature) {
			return null;
		}
		return pImpSignature.getImpDocument(index);
	}

	/**
	 * 面付け詳細情報 0：面付け　２以上:重複面付け
	 * 
	 * @param pSignatureData
	 *            面情報デ―タ
	 * @return
	 */
	public List<ImpositionDocument> getImpDocList(SortSignatureData pSignatureData) {
		// 面付け情報取得
		ImpSignature pImpSignature = (ImpSignature) signatureList().get(pSignatureData);
		if (null == pImpSignature) {
			return null;
		}
		return pImpSignature.getImpDocList();
	}

	/**
	 * 面付け詳細情報_刷版情報取得
	 * 
	 * @param pSignatureIndex
	 *            面index
	 * @return 刷版情報
	 */
	public ImpositionDocument getPressImpDocument(int pSignatureIndex) {
		// The scan is linear and returns the first match, so if several entries accept the same
		// index, the later ones are never reached.
		for (int i = 0, size = signatureList().list().size(); i < size; i++) {
			ImpSignature pImpSignature = (ImpSignature) signatureList().list().get(i);
			if (pImpSignature.isMatchImpDocWithDuplication(pSignatureIndex)) {
				return pImpSignature.getPressImpDocument();
			}
		}
		return null;
	}

	/**
	 * 面付け詳細情報取得
	 * 
	 * @param pSignatureIndex
	 *            面index
	 * @param pSignatureIndex2
	 *            0：面付け　２以上:重複面付け
	 * @return 面付け詳細情報
	 */
	public ImpositionDocument getImpDocument(int pSignatureIndex, int pSignatureIndex2) {
		for (int i = 0, size = signatureList().list().size(); i < size; i++) {
			ImpSignature pImpSignature = (ImpSignature) signatureList().list().get(i);
			// The first index selects the entry; the second selects a position in that entry's
			// document list and throws if it is out of range.
			if (pImpSignature.isMatchImpDocWithDuplication(pSignatureIndex)) {
				return pImpSignature.getImpDocument(pSignatureIndex2);
			}
		}
		return null;
	}

	/**
	 * 面付け詳細情報 0：面付け　２以上:重複面付け
	 * 
	 * @param pSignatureIndex
	 *            面index
	 * @return
	 */
	public List<ImpositionDocument> getImpDocList(int pSignatureIndex) {
		for (int i = 0, size = signatureList().list().size(); i < size; i++) {
			ImpSignature pImpSignature = (ImpSignature) signatureList().list().get(i);
			if (pImpSignature.isMatchImpDocWithDuplication(pSignatureIndex)) {
				return pImpSignature.getImpDocList();
			}
		}
		return null;
	}

	/**
	 * 面付け詳細情報 削除する
	 * 
	 * @param pSignaturesData
	 *            面情報デ―タ 削除対象の面情報デ―タ
	 */
	public void deleteImpDocument(SortSignatureData pSignaturesData) {
		// Removal, and reindexing if any, is handled by SortSignatureList.delete.
		signatureList().delete(pSignaturesData);
	}

	/**
	 * 面付け詳細情報 削除する
	 * 
	 * @param pSignaturesDatas
	 *            面情報デ―タ 削除対象の面情報デ―タ
	 */
	public void deleteImpDocument(SortSignatureData[] pSignaturesDatas) {
		signatureList().delete(pSignaturesDatas);
	}

	/**
	 * ( 面付け詳細情報 or 刷版詳細情報　が対象 ) 面付け詳細クリア
	 * 
	 * @param pSignatureData
	 *            面情報デ―タ
	 * @param isPress
	 *            刷版情報を対象とする場合はtrueをセットする
	 */
	public void clearImpDocumnetList(SortSignatureData pSignatureData, boolean isPress) {
		((ImpSignature) signatureList().get(pSignatureData)).clearImpositionDocument(isPress);
	}

	/**
	 * ( 面付け詳細情報 or 重複詳細情報　が対象 ) 面付け詳細情報 追加
	 * 
	 * @param pSignatureData
	 *            面情報デ―タ
	 * @param pImpDocument
	 *            面付け詳細情報
	 */
	public void addImpDocument(SortSignatureData pSignatureData, ImpositionDocument pImpDocument) {
		// 面付け情報取得
		ImpSignature pImpSignature = (ImpSignature) signatureList().get(pSignatureData);
		// 詳細情報addする
		pImpSignature.addImpDocument(pImpDocument);

		// 面付けsignatureに必要な情報を取り込み
		pImpSignature.updateSignatureInfo();
	}
	
	/**
	 * ( 面付け詳細情報 or 刷版詳細情報　が対象 ) 詳細情報 登録
	 * 
	 * @param pSignatureData
	 *            面情報デ―タ
	 * @param pImpDocument
	 *            面付け詳細情報
	 */
	public void setImpDocument(SortSignatureData pSignatureData, ImpositionDocument pImpDocument, boolean isPress) {
		// 面付け情報取得
		ImpSignature pImpSignature = (ImpSignature) signatureList().get(pSignatureData);
		// 刷版情報 or 面付け詳細情報 登録
		if (isPress) {
			// Setting the press document replaces it outright, while the non-press branch replaces
			// the whole imposition list with this one document. Either way updateSignatureInfo
			// then gives the new document its path.
			pImpSignature.setPressImpDocument(pImpDocument);
		} else {
			pImpSignature.setImpDocument(pImpDocument);
		}

		// 面付けsignatureに必要な情報を取り込み
		pImpSignature.updateSignatureInfo();
	}

    /**
     * 面付け情報の重複数を含めた面付け枚数の更新<br>
     * 
     * <b>SortSignatureList#list()内の参照のインスタンスの持ち方に注意する</b><br>
     * 　参照にする場合は以降の面付け情報アレイが参照を持っているので自動的に変化する<br>
     *　オブジェクト(インスタンス)の際は、上記面付け情報アレイを変化させる場合は<br>
     * 　実装が必要なので本メソッドにて、実装する
     *
     * @param pSignatureData
     *            面情報デ―タ
     * @param pDuplicationNum
     *            面付け重複数などを含めた面付け枚数
     */
	public void setSigDuplicationNum(SortSignatureData pSignatureData, int pDuplicationNum) {
		// Delegates with pFromList true, so the count is changed through the list's
		// updateDuplicationNum rather than on the looked-up instance.
		setSigDuplicationNum(pSignatureData, pDuplicationNum, true);
	}

	/**
	 * 重複面付け数の更新<br>
	 * 
	 * @param pSignatureData
	 *            面情報デ―タ
	 * @param pDuplicationNum
	 *            面付け重複数などを含めた面付け枚数
	 * @param pFromList
	 *            true: 面付け情報アレイ中の値を操作 or false: 自instacneの値を操作
	 */
	public void setSigDuplicationNum(SortSignatureData pSignatureData, int pDuplicationNum, boolean pFromList) {
		if (pFromList) {
			// pFromList true lets SortSignatureList update the value and any numbering that
			// depends on it; false sets the count only on the entry returned by get.
			signatureList().updateDuplicationNum(pSignatureData, pDuplicationNum);
		} else {
			signatureList().get(pSignatureData).setDuplicationNum(pDuplicationNum);
		}
	}

    /**
     * 面付け情報アレイの番号を更新する
     */
	public void updateSignatureNumbers() {
		// Recomputes the numbering held by the list, for example after a duplication count
		// changes.
		signatureList().update();
	}

	/* 新規 */
	/**
	 * 面情報データを指定し面付け詳細情報を登録する.
	 * 
	 * @param pImpositionDocument
	 *            面付け詳細情報
	 * @param pSignatureData
	 *            面情報データ
	 */
	public void insertImpDocument(ImpositionDocument pImpositionDocument, SortSignatureData pSignatureData) {

		// 面付け情報生成
		ImpSignature pImpSignature = new ImpSignature(pImpositionDocument, mSectionPath);
		// The new entry records the section path in effect now; changing it later does not reach
		// this entry until its own setSectionPath is called.
		signatureList().insert(pImpSignature, pSignatureData);
	}

	public void insertImpDocument(SortSignatureData pSignatureData) {
		// Inserts an entry holding a fresh, empty ImpositionDocument at the position
		// SortSignatureList.insert picks for the key.
		insertImpDocument(new ImpositionDocument(), pSignatureData);
	}

	public void insertImpDocument(SortSignatureData pSignatureData, int multiNum) {
		// multiNum entries are inserted together, each with its own empty document; 0 inserts an
		// empty array and a negative value throws NegativeArraySizeException.
		ImpSignature[] list = new ImpSignature[multiNum];
		for (int i = 0; i < multiNum; i++) {
			list[i] = new ImpSignature(new ImpositionDocument(), mSectionPath);
		}

		signatureList().insert(list, pSignatureData);
	}

	public void copyImpDocument(SortSignatureData pSourceSignatureData, SortSignatureData pDestSignatureData) {
		// Copying is done entirely by SortSignatureList.copy for the source and destination keys.
		signatureList().copy(pSourceSignatureData, pDestSignatureData);
	}

	public void copyImpDocument(SortSignatureData[] pSourceSignatureDatas, SortSignatureData pDestSignatureData) {
		signatureList().copy(pSourceSignatureDatas, pDestSignatureData);
	}

	public void upImpDocument(SortSignatureData[] pSignatureData) {
		// Moving entries up and down is done entirely by SortSignatureList.
		signatureList().up(pSignatureData);
	}

	public void downImpDocument(SortSignatureData[] pSignatureData) {
		signatureList().down(pSignatureData);
	}

	public void exchangePos(SortSignatureData pSourceSignatureData, SortSignatureData pDestSignatureData) {
		// Despite the name, this calls SortSignatureList.move with the source and destination
		// keys.
		signatureList().move(pSourceSignatureData, pDestSignatureData);
	}


	public void exchangePos(SortSignatureData[] pSignatureData, int pToIndex) {
		// Moves the given entries to the target index through SortSignatureList.move.
		signatureList().move(pSignatureData, pToIndex);
	}

	public void positionUp(SortSignatureData pSignatureData) {
	}

	public void positionDown(SortSignatureData pSignatureData) {
	}

	/**
	 * 面付け詳細情報ディレクトリ作成処理
	 * 
	 * @return　true:出力ﾌｫﾙﾀﾞ作成可or作成成功、false:作成失敗（必要情報なし）
	 */
	private boolean createSignatureFolder(int signatureID, boolean isPress) {
		// Returns true when the folder exists or was created, and false when the parent is still
		// missing or any exception occurs.
		boolean status = true;

		try {
			// 面付け詳細情報ディレクトリの取得
			String sDirPath = null;
			sDirPath = ImpSignature.getSignatureFolderPath(mSectionPath, signatureID, isPress);

			// 出力先ﾌｫﾙﾀﾞ存在ﾁｪｯｸ
			ExFile pDir = new ExFile(sDirPath);

			// 出力ﾌｫﾙﾀﾞ作成
			pDir.mkdirs();
			//parentも応答がなければ保存しない
			if (false == pDir.getParentExFile().exists()) {
				// If the parent folder is still missing after mkdirs, the method returns false so
				// that no save is attempted.
				status = false;
			} else {
				if (false == pDir.exists()) {
					// A second mkdir is tried only when mkdirs left the folder missing while its
					// parent exists.
					status = pDir.mkdir();
				}
			}
		} catch (Exception e) {
			status = false;
			e.printStackTrace();

		}

		return status;
	}

	// 面付け詳細情報初期化
	public ImpositionDocument entryNewSignature() {
		return null;
	}

	// 新規刷版情報作成
	public ImpositionDocument entryNewPressSignature() {
		// Builds a new document, adds a new entry for it to the list, then gives the new document
		// the sheet path for that entry's signature ID.
		ImpositionDocument pImpositionDocument = createPressSignature();
		if (null == pImpositionDocument) {
			return null;
		}
		// 面付け情報のエントリー
		ImpSignature pImpSignature = entryNewSignature(pImpositionDocument);

		// 面付け詳細情報ドキュメントフルパス取得
		String docFullPath = ImpSignature.getImpDocumentPath(mSectionPath, pImpSignature.getSignatureID(), true);
		// The path is computed for each new entry rather than stored, because it depends on the
		// section path.
		pImpositionDocument.setPath(new Path(docFullPath, ""));
		// ここのドキュメントパスはセクションパスに依存するのでキャッシュせずに都度参照で取得する前提とする。
		return pImpSignature.getPressImpDocument();
	}

	// 新規面付け詳細情報作成
	public ImpositionDocument entryNewPrepressSignature() {
		ImpositionDocument pImpositionDocument = createPrepressSignature();
		if (null == pImpositionDocument) {
			return null;
		}
		ImpSignature pImpSignature = entryNewSignature(pImpositionDocument);

		// 面付け詳細情報ドキュメントフルパス取得
		String docFullPath = ImpSignature.getImpDocumentPath(mSectionPath, pImpSignature.getSignatureID(), false);
		pImpositionDocument.setPath(new Path(docFullPath, ""));

		// Index 0 is the same document passed to the ImpSignature constructor, so the returned
		// instance carries the path set just above.
		return pImpSignature.getImpDocument(0);
	}

	private ImpositionDocument createPressSignature() {
		ImpositionDocument pImpositionDocument = new ImpositionDocument();
		if (null == pImpositionDocument) {
			return null;
		}
		return pImpositionDocument;
	}

	private ImpositionDocument createPrepressSignature() {
		ImpositionDocument pImpositionDocument = new ImpositionDocument();
		if (null == pImpositionDocument) {
			return null;
		}
		return pImpositionDocument;
	}

	private ImpSignature entryNewSignature(ImpositionDocument pImpositionDocument) {
		if (null == pImpositionDocument) {
			return null;
		}
		// The entry is built with the current section path and appended through addSignature.
		ImpSignature pImpSignature = new ImpSignature(pImpositionDocument, mSectionPath);
		addSignature(pImpSignature);

		return pImpSignature;
	}

	/* ロード
	 * モデユアルに想定して、他メソッドと同じ引数にする
	 */
	public ImpositionDocument load(SortSignatureData pSignatureData) {
		//面付け詳細情報の取得
		ImpSignature pImpSignature = (ImpSignature) signatureList().get(pSignatureData);
		if (null == pImpSignature) {
			return null;
		}
		// 刷版詳細情報のロード
		ImpositionDocument pImpositionDocument = pImpSignature.getPressImpDocument(); //刷版からロードする
		if (null == pImpositionDocument) {
			return null;
		}

		// 刷版詳細情報ドキュメントフルパス取得
		Path spath = new Path(ImpSignature.getImpDocumentPath(mSectionPath, pImpSignature.getSignatureID(), true), "");
		try {
			pImpositionDocument.load(spath);
		} catch (ServiceException se) {
			se.printStackTrace();
			// A load failure prints the stack trace and returns null; loadAllDocuement treats that
			// null as failure.
			return null;
		}
		return pImpositionDocument;
	}

	// 面付け詳細情報のセーブ実行
	public boolean saveSignature(SortSignatureData pSignatureData, ImpositionErrorData pErrorData) {
		//面付け詳細情報の取得
		ImpSignature pImpSignature = (ImpSignature) signatureList().get(pSignatureData);
		if (null == pImpSignature) {
			return false;
		}
		//セーブフォルダーを作成
		if (false == createSignatureFolder(pImpSignature.getSignatureID(), false)) {
			return false;
		}
		// 面付け詳細情報
		ImpositionDocument pImpositionDocument = (0 < pImpSignature.getImpDocumentNum())
				? pImpSignature.getImpDocument(0) : null; //面付け
		String docFullPath = (null == pImpositionDocument) ? null
				: pImpositionDocument.getPath().getAbsoluteUNCPath();
		try {
			// 	保存処理
			ImpSignatureSaveVisitor pSaver = null;
			if (null == pImpositionDocument) {
				// An entry with no imposition document counts as a success once its folder exists.
				return true; //Create済みで↑の状態な事もある。
			}
			//Visitorのセットアップ ：　自PCの共有リンクを外したOSを意識しないパスを本処理からは使用する
			pSaver = new ImpSignatureSaveVisitor(pImpositionDocument.getPath().getAbsoluteUNCPath().toString(),
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			pSaver.setImpositionErrorData(pErrorData);
			// The visitor collects the error status while the XML is built; a status that
			// EQImpErrorNumber flags as an error stops the save before anything is written.
			ByteBuffer bf = pImpositionDocument.makeXmlDocument(pSaver, false);
			if ((EQImpErrorNumber.hasError(pSaver.getImpDocSaveStatus()))) {
				return false;
			}

			if (null != bf) {
				//セーブ
				//<byte型配列 + 入出力ストリームを使用しているのは＞ 
				//byte型配列に対して、上限値しか設定されないため。バッファにもそれを考慮。不要に大きくなるため。
				ByteArrayInputStream in = new ByteArrayInputStream(bf.array(), 0, bf.limit());

				// The file is written to the document's own stored UNC path, which was set by
				// updateSignatureInfo or entryNewPrepressSignature.
				ExFile pFile = new ExFile(docFullPath);
				pFile.write(in);
			} else {
				// A null buffer from makeXmlDocument is reported as failure, and no file is
				// written.
				return false;
			}

		} catch (Exception se) {
			se.printStackTrace();
			return false;
		}
		return true;
	}

	// 刷版詳細情報のセーブ実行
	public boolean save(SortSignatureData pSignatureData, ImpositionErrorData pErrorData) {
		//刷版詳細情報の取得
		ImpSignature pImpSignature = (ImpSignature) signatureList().get(pSignatureData);
		if (null == pImpSignature) {
			return false;
		}
		//セーブフォルダーを作成
		if (false == createSignatureFolder(pImpSignature.getSignatureID(), true)) {
			return false;
		}
		// 刷版詳細情報
		ImpositionDocument pImpositionDocument = pImpSignature.getPressImpDocument();
		String docFullPath = (null == pImpositionDocument) ? null
				: pImpositionDocument.getPath().getAbsoluteUNCPath();
		try {
			// 	保存処理
			ImpSignatureSaveVisitor pSaver = null;
			if (null == pImpositionDocument) {
				return true; //Create済みで↑の状態な事もある。
			}
			//Visitorのセットアップ ：　自PCの共有リンクを外したOSを意識しないパスを本処理からは使用する
			pSaver = new ImpSignatureSaveVisitor(pImpositionDocument.getPath().getAbsoluteUNCPath().toString(),
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			pSaver.setImpositionErrorData(pErrorData);
			ByteBuffer bf = pImpositionDocument.makeXmlDocument(pSaver, false);
			if ((EQImpErrorNumber.hasError(pSaver.getImpDocSaveStatus()))) {
				return false;
			}

			if (null != bf) {
				//セーブ
				//<byte型配列 + 入出力ストリームを使用しているのは＞ 
				//byte型配列に対して、上限値しか設定されないため。バッファにもそれを考慮。不要に大きくなるため。
				ByteArrayInputStream in = new ByteArrayInputStream(bf.array(), 0, bf.limit());

				ExFile pFile = new ExFile(docFullPath);
				pFile.write(in);
			} else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/* 全処理 */
	/**
	 * 面情報、面付け情報、重複枚数のデータを削除する
	 */
	public void deleteAll() {
		//SortSignatureList.delete()による指定ではなく、クリアすることで問題無い（面付け情報を全て削除するから）
		signatureList().list().clear();
	}

	/**
	 * 面情報に対する面付け情報をロード(面情報毎)
	 * 面付け重複数は、引数の面情報データの値を設定する。
	 * @param pSignatureDatas
	 *            面情報データアレイ
	 * @return true:成功 false：失敗
	 */
	public boolean loadAllDocuement(SortSignatureData[] pSignatureDatas) {
		// The list is left untouched when the array is null, but it is cleared before the loop for
		// any non-null array, even an empty one.
		if (null == pSignatureDatas) {
			return false;
		}
		signatureList().list().clear(); // 初期化
		for (int i = 0; i < pSignatureDatas.length; i++) {
			// 詳細情報未ロードの初期データを作成
			ImpSignature pImpSignature = new ImpSignature(new ImpositionDocument(), mSectionPath);
			// Only the duplication count is copied from the input; the signature ID comes from the
			// list when addSignature runs.
			pImpSignature.setDuplicationNum(pSignatureDatas[i].getDuplicationNum());
			// 面付け情報追加
			addSignature(pImpSignature);

			// 詳細個別のロードを実施
			if (null == load(pImpSignature)) {
				// The loop stops at the first entry that fails to load, leaving the list holding
				// the entries added so far.
				return false;
			}
		}

		return true;
	}

	/**
	 * 面情報に対する面付け詳細情報をセーブ
	 * @return true:成功 false：失敗
	 */
	public boolean saveAllDocument(ImpositionErrorData pErrorData) {

		for (int i = 0; i < signatureList().size(); i++) {
			ImpSignature pImpSignature = (ImpSignature) signatureList().list().get(i);
			// The ImpSignature itself is passed as the lookup key, which works because it extends
			// SortSignatureData.
			boolean ret = save(pImpSignature, pErrorData);
			if (false == ret) {
				// The first failed save stops the loop; files already written for earlier entries
				// stay on disk.
				return false;
			}
		}
		return true;
	}

	/**
	 * 面情報に対する面付け詳細情報をセーブ
	 * @param isCurSig　true:全面情報をセーブ false:セーブしない
	 * @return true:成功 false：失敗
	 */
	public boolean saveAllDocument(boolean isCurSig, ImpositionErrorData pErrorData) {

		for (int i = 0; i < signatureList().size(); i++) {
			ImpSignature pImpSignature = (ImpSignature) signatureList().list().get(i);
			// With isCurSig false nothing is saved and the method still returns true.
			if (isCurSig) {
				boolean ret = save(pImpSignature, pErrorData);
				if (false == ret) {
					return false;
				}
			} else {
				//当該の処理は行われない
			}
		}
		return true;
	}

	/* 面付け詳細情報アレイに面付け情報を追加する */
	private void addSignature(ImpSignature pImpSignature) {
		if (null == pImpSignature) {
			return;
		}
		signatureList().add(pImpSignature);
	}

	/**
	 * 面付け情報アレイ
	 * 
	 * @return
	 */
	private SortSignatureList signatureList() {
		return this.mSignatureList;
	}

	/**
	 * 面付け情報用ImpositionDocument取得
	 * 
	 * @param isPress
	 *            true:刷版情報 false:面付け詳細情報
	 * @return 面付け情報用ImpositionDocument
	 */
	public ImpositionDocument[] getImpositionDocumentList(boolean isPress) {
		List<?> impSignatureList = signatureList().list();

		ImpositionDocument[] impDocs = null;

		//予定数量
		int size = 0;
		for (int i = 0; i < impSignatureList.size(); i++) {
			ImpSignature sig = (ImpSignature) impSignatureList.get(i);
			if (isPress) {
				// The array gets one slot per entry for press documents, and a slot can be null.
				// For imposition documents the sizes are summed, so entries holding 1 and 3
				// documents give 4 slots.
				size++;
			} else {
				size += sig.getImpDocumentNum();
			}

		}

		impDocs = new ImpositionDocument[size];
		for (int i = 0, j = 0; i < impSignatureList.size(); i++) {
			ImpSignature sig = (ImpSignature) impSignatureList.get(i);
			if (isPress) {
				// Press documents use the entry index i, while imposition documents use the
				// running index j across all entries.
				impDocs[i] = sig.getPressImpDocument();
			} else {
				for (int docindex = 0; docindex < sig.getImpDocumentNum(); docindex++, j++) {
					impDocs[j] = sig.getImpDocument(docindex);
				}

			}
		}
		return impDocs;
	}

	/**
	 * 面情報データから面付け情報を再作成する
	 * 
	 * @param pSignatureDatas
	 *            面情報データ
	 */
	public void reMakeImpSignature(SortSignatureData[] pSignatureDatas) {
		// Everything is rebuilt from the given array; a null array throws NullPointerException
		// after the list has already been cleared.
		signatureList().list().clear(); // 初期化

		for (int i = 0; i < pSignatureDatas.length; i++) {
			// 詳細情報未ロードの初期データを作成
			ImpSignature pImpSignature = new ImpSignature(null, mSectionPath);
			// 各データセット
			pImpSignature.setSignatureID(pSignatureDatas[i].getSignatureID());
			// Each rebuilt entry copies its signature ID, duplication count and list index from
			// the input, and has an empty document list and no press document.
			pImpSignature.setDuplicationNum(pSignatureDatas[i].getDuplicationNum());
			pImpSignature.setListIndex(pSignatureDatas[i].getListIndex());
			// 面付け情報追加
			addSignature(pImpSignature);
		}
	}

	/**
	 * 新面設定＆切り替え前のImpDoc０クリア
	 * 
	 */
	public void clearImpositionDocumentAll() {
		List<?> pSignatures = signatureList().list();
		ImpSignature pImpSignature = null;
		for (int signatureIndex = 0; signatureIndex < pSignatures.size(); signatureIndex++) {
			pImpSignature = (ImpSignature) pSignatures.get(signatureIndex);
			// Both the imposition list and the press document are cleared, but every entry stays
			// in the list.
			pImpSignature.clearImpositionDocument(false);//詳細をクリア
			pImpSignature.clearImpositionDocument(true); //刷版をクリア
		}
	}

	/**
	 * 面付け詳細情報全Document０クリア
	 * 
	 */
	public void clearPrepressDocumentAll() {
		List<?> pSignatures = signatureList().list();
		ImpSignature pImpSignature = null;
		for (int signatureIndex = 0; signatureIndex < pSignatures.size(); signatureIndex++) {
			pImpSignature = (ImpSignature) pSignatures.get(signatureIndex);
			// Only the imposition lists are cleared; press documents are kept.
			pImpSignature.clearImpositionDocument(false);//面付け詳細のクリアをする
		}
	}

}
