/*
 * Holds the imposition detail documents for one signature, plus one press document, and works out
 * where their XML files go from the section path and the signature ID. The document list uses
 * index 0 for the imposition itself and higher entries for duplicated impositions. The press
 * document is held on its own. updateSignatureInfo must run again whenever the section path, the
 * signature ID or the held documents change. It sets every document's path and writes the
 * signature ID into the RefFold entries of the press layouts. The two static builders give the
 * file path and folder path that ImpSignatureManager uses for saving and loading.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

/**
 * 
 * 面付け詳細情報のうち、面情報１枚の面付け情報を保持するクラス 本クラスは、IFC表情報のTPLデータを保持したり、I/O処理を扱う
 *
 */
public class ImpSignature extends SortSignatureData implements Serializable {
	/**
	 * 面付け詳細情報ドキュメント格納フォルダー名
	 */
	public static final String IMPDOCUMENT_FOLDERNAME = "Tpl";

	/**
	 * 面付け詳細情報ドキュメント保存ファイル名
	 */
	public static final String IMPDOCUMENT_FILENAME = "sig_detail.xml";

	/**
	 * 刷版詳細情報ドキュメント格納フォルダー名
	 */
	public static final String IMPDOCUMENT_FOLDERNAME_PRESS = "Tpl_sheet";

	/**
	 * 刷版詳細情報ドキュメント保存ファイル名
	 */
	public static final String IMPDOCUMENT_FILENAME_PRESS = "sheet_detail.xml";

	/**
	 * ファイルセパレータ
	 */
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");

	/**
	 * 面付け詳細情報のセクションパス
	 */
	private String mSectionPath = null;

	/**
	 * 面付け詳細情報 0：面付け　２以上:重複面付け
	 */
	private List<ImpositionDocument> impDocList = new ArrayList<ImpositionDocument>();

	/**
	 * 刷版情報
	 */
	private ImpositionDocument pressImpDocument = null;

	/**
	 * コンストラクタ
	 * 
	 * @param pSectionPath
	 */
	public ImpSignature(String pSectionPath) {
		// Only the section path is set, so the document list stays empty and the press document
		// stays null until documents are added or set.
		setSectionPath(pSectionPath);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param pImpositionDocument
	 *            面付け詳細情報 0：面付け　２以上:重複面付け
	 * @param pSectionPath
	 *            面付け詳細情報のセクションパス
	 */
	public ImpSignature(ImpositionDocument pImpositionDocument, String pSectionPath) {
		// A null document leaves the list empty and the press document null;
		// ImpSignatureManager.reMakeImpSignature builds entries this way.
		if (null != pImpositionDocument) {
			impDocList.clear();
			impDocList.add(pImpositionDocument);
			// The press document is a new ImpositionDocument built from the given one, so the list
			// entry and the press entry are separate instances.
			pressImpDocument = new ImpositionDocument(pImpositionDocument);
		}
		setSectionPath(pSectionPath);
	}

	/**
	 * 自インスタンスをコピーし返す
	 * 
	 * @return
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData#clone()
	 */
	@Override
	public ImpSignature clone() {
		ImpSignature answer = null;
		try {
			// super.clone copies references only, so the list and the press document are replaced
			// below to keep the clone from sharing them with this instance.
			answer = (ImpSignature) super.clone();
			// このオブジェクト内の「書き込み可能なフィールド」の
			// 各参照フィールドに対してもcloneを実行
			List<ImpositionDocument> newList = new LinkedList<ImpositionDocument>();
			for (Iterator<ImpositionDocument> iterator = impDocList.iterator(); iterator.hasNext();) {
				ImpositionDocument elem = iterator.next();
				newList.add(new ImpositionDocument(elem));
			}
			// The clone's list is a LinkedList, so getImpDocument(index) on the clone walks the
			// nodes instead of indexing directly.
			answer.impDocList = newList;
			if (pressImpDocument != null) {
				answer.pressImpDocument = new ImpositionDocument(pressImpDocument);
			}
		} catch (Exception e) {
			// Any failure during copying makes clone return null, so callers must check the
			// result.
			answer = null;
		}
		return answer;
	}

	/*
	 * 面付け詳細情報クリア
	 * @param isPress 刷版詳細情報を対象とする場合はtrueが入る
	 */
	public void clearImpositionDocument(boolean isPress) {
		// Press and imposition documents are cleared separately; clearing one leaves the other
		// untouched.
		if (isPress) {
			pressImpDocument = null;
		} else {
			impDocList.clear();
		}
	}

	/**
	 * 面付け詳細情報 0：面付け　２以上:重複面付け　追加
	 * 
	 * @param pImpDocument
	 */
	public void addImpDocument(ImpositionDocument pImpDocument) {
		impDocList.add(pImpDocument);
	}

	/**
	 * 面付け詳細情報取得
	 * 
	 * @return 面付け数＋重複面付け数
	 */
	public int getImpDocumentNum() {
		return impDocList.size();
	}

	/**
	 * 刷版情報
	 * 
	 * @return
	 */
	public ImpositionDocument getPressImpDocument() {
		return pressImpDocument;
	}

	/**
	 * 刷版情報
	 * 
	 * @param pressImpDocument
	 */
	public void setPressImpDocument(ImpositionDocument pressImpDocument) {
		this.pressImpDocument = pressImpDocument;
	}

	/**
	 * 面付け詳細情報
	 * 
	 * @return
	 */
	public ImpositionDocument getImpDocument(int index) {
		// An index outside 0..size-1 throws IndexOutOfBoundsException; for example, with only the
		// base document, index 1 fails.
		return impDocList.get(index);
	}

	/**
	 * 面付け詳細情報　登録
	 * 
	 * @param pImpDocument
	 */
	public void setImpDocument(ImpositionDocument pImpDocument) {
		// Any duplicated-imposition entries are dropped, leaving exactly the one given document.
		impDocList.clear();
		impDocList.add(pImpDocument);
	}

	/**
	 * Impositionドキュメントリスト
	 * 
	 * @return
	 */
	public List<ImpositionDocument> getImpDocList() {
		// This is the live list, so adding or removing through it changes this signature directly.
		return impDocList;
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
	 * 面情報デ―タの登録
	 *   セクションパスから面付け詳細情報ンドキュメントのフルパス
	 * を更新する ※面付け詳細情報ンドキュメントのフルパスは、セクションパスに依存するシグネチャ出力情報であるため
	 *             ここで設定する
	 */
	@Override
	public void updateSignatureInfo() {
		// 面付け詳細情報ドキュメントフルパス取得
		Path impDocumentPath = null;
		// Both paths are rebuilt from the current section path and ID, and every imposition
		// document gets the same path.
		impDocumentPath = new Path(getImpDocumentPath(this.mSectionPath, this.getSignatureID(), false), "");

		// 刷版詳細情報ドキュメントフルパス取得
		Path pressDocumentPath = null;
		pressDocumentPath = new Path(getImpDocumentPath(this.mSectionPath, this.getSignatureID(), true), "");

		// ドキュメントファイルパス設定
		for (Iterator<ImpositionDocument> it = impDocList.iterator(); it.hasNext();) {
			ImpositionDocument pImpositionDocument = it.next();
			pImpositionDocument.setPath(impDocumentPath);
		}
		// A null press document skips both the path assignment and the RefFold update.
		if (pressImpDocument != null) {
			pressImpDocument.setPath(pressDocumentPath);
			int layoutSize = pressImpDocument.getLayoutNum();
			for (int j = 0; j < layoutSize; j++) {
				// Each layout and surface is cast to PressLayout and PressSurface, so a press
				// document holding other layout types fails here with ClassCastException.
				PressLayout pPressLayout = (PressLayout) pressImpDocument.getLayout(j);
				List<RefFold> pRefFoldList;
				PressSurface pPressSurface = (PressSurface) pPressLayout.getFrontSurface();
				FoldLayoutArea foldlayoutarea = pPressSurface.getNodeFoldLayout();
				if (foldlayoutarea != null) {
					pRefFoldList = foldlayoutarea.getRefFoldList();
					for (Iterator<RefFold> it = pRefFoldList.iterator(); it.hasNext();) {
						RefFold pRefFold = it.next();
						pRefFold.setMSignatureIndex(this.getSignatureID());
					}

				}
				// The back surface's RefFolds are stamped only when the layout reports that its
				// back was created.
				if (pPressLayout.getAttIsBackCreated()) {
					pPressSurface = (PressSurface) pPressLayout.getBackSurface();
					foldlayoutarea = pPressSurface.getNodeFoldLayout();
					if (foldlayoutarea != null) {
						pRefFoldList = foldlayoutarea.getRefFoldList();
						for (Iterator<RefFold> it = pRefFoldList.iterator(); it.hasNext();) {
							RefFold pRefFold = it.next();
							pRefFold.setMSignatureIndex(this.getSignatureID());
						}
					}
				}
			}
		}
	}

	/**
	 * 面付け詳細情報ドキュメントフルパス取得
	 * 
	 * @param pSectionPath
	 * @param pSigIndex
	 * @return フルパス
	 */
	public static String getImpDocumentPath(String pSectionPath, int pSigIndex, boolean pIsPress) {
		// Example: section "S", ID 3, press true gives S/Tpl_sheet/3/sheet_detail.xml (with the
		// platform separator); press false gives S/Tpl/3/sig_detail.xml.
		StringBuffer buf = new StringBuffer();
		if (pIsPress) {
			buf.append(pSectionPath);
			buf.append(FILE_SEPARATOR);
			buf.append(IMPDOCUMENT_FOLDERNAME_PRESS);
			buf.append(FILE_SEPARATOR);
			buf.append(pSigIndex);
			buf.append(FILE_SEPARATOR);
			buf.append(IMPDOCUMENT_FILENAME_PRESS);
		} else {
			buf.append(pSectionPath);
			buf.append(FILE_SEPARATOR);
			buf.append(IMPDOCUMENT_FOLDERNAME);
			buf.append(FILE_SEPARATOR);
			buf.append(pSigIndex);
			buf.append(FILE_SEPARATOR);
			buf.append(IMPDOCUMENT_FILENAME);
		}
		return buf.toString();
	}

	/**
	 * 面付け詳細情報ドキュメントディレクトリ
	 * 
	 * @param pSectionPath
	 * @param pSigIndex
	 * @return ディレクトリパス
	 */
	public static String getSignatureFolderPath(String pSectionPath, int pSigIndex, boolean pIsPress) {
		// This gives the same path as getImpDocumentPath but without the file name, for example
		// S/Tpl/3. It is the folder that must exist before saving.
		StringBuffer buf = new StringBuffer();
		if (pIsPress) {
			buf.append(pSectionPath);
			buf.append(FILE_SEPARATOR);
			buf.append(IMPDOCUMENT_FOLDERNAME_PRESS);
			buf.append(FILE_SEPARATOR);
			buf.append(pSigIndex);
		} else {
			buf.append(pSectionPath);
			buf.append(FILE_SEPARATOR);
			buf.append(IMPDOCUMENT_FOLDERNAME);
			buf.append(FILE_SEPARATOR);
			buf.append(pSigIndex);
		}
		return buf.toString();
	}
}
