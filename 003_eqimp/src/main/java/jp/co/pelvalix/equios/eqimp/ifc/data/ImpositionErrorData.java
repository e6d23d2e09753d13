/*
 * Collects the error state of an imposition job in two stores: a list of imposition document
 * errors, which starts empty and is filled by copy or one entry at a time, and a per-signature
 * error list built from SignatureData entries by setSigList, which stays null until that call. A
 * selected signature can also be held on its own. Error types in each store are combined with
 * bitwise OR, and getErrorList gathers errors group by group, flattening the per-signature
 * flattening errors into one list.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 面付けデータクラス。
 * 
 */
public class ImpositionErrorData implements Serializable, IImpErrorList {

	/**
	 * シリアルバージョンID。
	 */
	private static final long serialVersionUID = -8007026263271006995L;

	/** 面付けエラー情報リスト。 */
	private List<ImpDocErrorData> mErrorList = new ArrayList<ImpDocErrorData>();

	/** 折丁エラー情報リスト */
	private List<SignatureErrorData> mSigErrorList = null;

	/** 選択折丁 */
	private SignatureErrorData mSelectSigError = null;

	/**
	 * 面付けドキュメントエラー情報リストを返す。
	 *
	 * @return 面付けドキュメントエラー情報リスト
	 */
	public List<ImpDocErrorData> getImpDocErrorList() {
		return mErrorList;
	}

	/**
	 * 面付けドキュメントエラー情報リストを設定する。<br>
	 * 途中で格納しているリストの参照を格納するのを防ぐため、<br>
	 * コピーして格納する。
	 *
	 * @param impDocErrorList
	 *            面付けドキュメントエラー情報リスト
	 */
	public void setImpDocErrorList(List<ImpDocErrorData> impDocErrorList) {
		// 途中で格納しているリストの参照を格納するのを防ぐため、
		// コピーして格納する。

		// Listクリア
		clearImpDocErrorList();

		// 引数がnullの場合、リスト初期化済みなのでnull以外の場合のみ追加処理を行う。
		if (impDocErrorList != null) {
			// Elements are added one by one, so later changes to the caller's list do not alter
			// this one; null elements are added too, unlike in addImpDocError.
			for (ImpDocErrorData error : impDocErrorList) {
				getImpDocErrorList().add(error);
			}
		}
	}

	/**
	 * 面付けドキュメントエラー情報リストをクリアします。
	 */
	public void clearImpDocErrorList() {
		getImpDocErrorList().clear();
	}

	/**
	 * 面付けドキュメントエラー情報を追加する。
	 *
	 * @param impDocError
	 *            面付けドキュメントエラー情報
	 */
	public void addImpDocError(ImpDocErrorData impDocError) {
		// A null error is ignored, so nulls never enter the list through this path.
		if(impDocError != null) {
			getImpDocErrorList().add(impDocError);
		}
	}

	/**
	 * 面付けドキュメントエラータイプを返す。
	 *
	 * @return 面付けドキュメントエラータイプ
	 */
	public int getImpDocErrorType() {
		// ORs the error type of every document error; for example, types 1 and 4 give 5, and an
		// empty list gives 0.
		int imposeErrorType = 0;

		List<ImpDocErrorData> errorList = getImpDocErrorList();
		if (errorList != null) {
			for (ImpDocErrorData errorData : errorList) {
				// 各面付けエラーのorをとる。
				imposeErrorType |= errorData.getErrorType();
			}
		}
		return imposeErrorType;
	}

	/**
	 * 折丁エラー情報リストを返す。
	 * @return 折丁エラー情報リスト
	 */
	public List<SignatureErrorData> getSigErrorList() {
		return mSigErrorList;
	}
	
	/**
	 * 折丁リストをもとに折丁エラー情報を設定します。
	 * @param sigList 折丁リスト
	 */
	public void setSigList(SignatureData[] sigList) {
		 // Always assigns a new list, even for a null array, which gives an empty list. Null
		 // signatures are skipped, and each entry is whatever getErrorData returns for that
		 // signature.
		 List<SignatureErrorData> sigErrorList = new ArrayList<SignatureErrorData>();
         if(sigList != null) {
             for(SignatureData sig : sigList) {
            	 if(sig != null) {
            		 sigErrorList.add(sig.getErrorData());
            	 }
             }
         }
         mSigErrorList = sigErrorList;
	}
	
	/**
	 * 折丁エラー情報リストをクリアします。
	 */
	public void clearSigErrorList() {
		// Keeps the list and its entries and clears each entry's contents; does nothing before
		// setSigList has been called.
		List<SignatureErrorData> sigErrorList = getSigErrorList();
		if(sigErrorList != null) {
			for(SignatureErrorData sigError : sigErrorList) {
				sigError.clear();
			}
		}
	}

	/**
	 * 折丁エラー種別を返す。
	 *
	 * @return 折丁エラー種別
	 */
	public int getSigErrorType() {
		// Uses the same OR as the document errors, but over the signature list; the result is 0
		// while that list is null.
		int sigErrorType = 0;

		List<SignatureErrorData> sigErrorList = getSigErrorList();
		if (sigErrorList != null) {
			for (SignatureErrorData sigError : sigErrorList) {
				sigErrorType |= sigError.getErrorType();
			}
		}
		return sigErrorType;
	}

	/**
	 * 選択折丁を返す。</br>
	 * 選ばれてなければnull。
	 *
	 * @return 選択折丁
	 */
	public SignatureErrorData getSelectSigError() {
		return mSelectSigError;
	}

	/**
	 * 選択折丁を設定します。
	 *
	 * @param signatureData
	 *            選択折丁
	 */
	public void setSelectSigData(SignatureErrorData signatureData) {
		mSelectSigError = signatureData;
	}

	/**
	 * 選択折丁エラータイプを返す。
	 *
	 * @return 選択折丁エラータイプ（選択がnullの場合は0。）
	 */
	public int getSelectSigErrorType() {
		int selectSigErrorType = 0;

		SignatureErrorData errorData = getSelectSigError();
		if (errorData != null) {
			selectSigErrorType = errorData.getErrorType();
		}
		return selectSigErrorType;
	}

	/**
	 * 引数に対応するエラーリストを返す。
	 *
	 * @param errorGroup
	 *            指定するエラーグループ
	 * @return 引数に対応するエラーリスト
	 */
	@SuppressWarnings("unchecked")
	public List<IImpError> getErrorList(IImpError.ErrorGroup errorGroup) {
		// Returns a fresh list on each call. For IMPOSITION it is a copy of the document errors.
		// For FLATTING it joins each signature's flattening errors in list order. It is null for
		// any other group, and for FLATTING before setSigList.
		List<IImpError> errorList = null;

		// エラーグループの指定に基づき、適用するエラーリストを選択する。
		switch (errorGroup) {
		case IMPOSITION:
			// 面付けエラーリストを格納する。
			if (mErrorList != null) {
				errorList = new ArrayList<IImpError>(mErrorList);
			}

			break;
		case FLATTING:
			// フラッティングエラーリストを格納する。
			if (mSigErrorList != null) {
				errorList = new ArrayList<IImpError>();
				// 折丁単位でエラー情報を持っているのでフラットにする
				for(int i=0; i<mSigErrorList.size(); i++) {
					errorList.addAll(mSigErrorList.get(i).getFlattingErrorList());
				}
			}

		default:
			break;
		}
		return errorList;
	}

	/**
	 * エラーリストを返す。
	 *
	 * @return エラーリスト
	 */
	public List<IImpError> getErrorList() {
		// Visits groups in the order ErrorGroup declares them, and the result keeps that order; a
		// group that gives null adds nothing.
		List<IImpError> errorList = new ArrayList<IImpError>();
		IImpError.ErrorGroup[] errorGroups = IImpError.ErrorGroup.values();
		for (int i = 0; i < errorGroups.length; i++) {
			List<IImpError> tempErrorList = getErrorList(errorGroups[i]);
			// 格納しているエラーリストにエラーが存在している場合エラーリストに追加
			if (tempErrorList != null) {
				errorList.addAll(tempErrorList);
			}
		}
		return errorList;
	}

	/**
	 * 自身のエラー情報にエラーを含んでいるかを判定する。
	 * （面付けドキュメントエラー情報は判定しない）
	 *
	 * @return true。自身の情報にエラーを含む場合、false:自身の情報にエラーを含まない場合
	 */
	public boolean hasError() {
		// Looks only at the signature error list. It returns true at the first signature whose
		// type has either flag from the two constants below set, and false when the list is null
		// or empty.
		boolean isError = false;

		// 折丁エラー情報取得
		List<SignatureErrorData> sigErrorList = getSigErrorList();

		// 折丁エラーのループ
		for (int i = 0; sigErrorList != null && i < sigErrorList.size(); i++) {
			SignatureErrorData sigError = sigErrorList.get(i);

			// 折丁エラー種別取得
			int errorType = sigError.getErrorType();

			// どれか一つでも該当するエラー種別を含む場合
			if ((errorType & 268435456) != 0

					|| (errorType & 16777216) != 0) {
				// エラーあり
				isError = true;
				break;
			}
		}
		return isError;
	}
}
