/*
 * Collects the fold-information errors for one signature and keeps mErrorTypes as the bitwise OR
 * of getType() over the held errors. Adding an error ORs its type into the mask. Deleting removes
 * errors by error number, then rebuilds the mask from the errors that remain. The list and the
 * mask stay in step only when changes go through these methods, not through the list returned by
 * getFlattingErrorList().
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingError;

/**
 * シグネチャの折情報エラーを扱うデータ群クラスです。
 */
public class SignatureErrorData implements Cloneable, Serializable {

	private static final long serialVersionUID = -7513140169495235784L;

	/**折情報エラーリスト*/
	private List<EQImpFlattingError> mFlattingErrorList = new ArrayList<EQImpFlattingError>();

	private int mErrorTypes = 0;

	public SignatureErrorData() {
	}

	@Override
	public SignatureErrorData clone(){
		SignatureErrorData object = null;
		try {
			object = (SignatureErrorData)super.clone();

		} catch (CloneNotSupportedException e) {
		}

		List<EQImpFlattingError> list = new ArrayList<EQImpFlattingError>();
		// Each error is cloned so that the copy shares no elements with this instance;
		// super.clone() has already copied the mask.
		for (EQImpFlattingError ie:mFlattingErrorList) {
			list.add(ie.clone());
		}
		object.mFlattingErrorList = list;

		return object;
	}

	/**折情報エラーリストを取得する*/
	public List<EQImpFlattingError> getFlattingErrorList() {
		return mFlattingErrorList;
	}


	/**エラーの種類を取得する*/
	public int getErrorType() {
		return mErrorTypes;
	}

	/**エラーを持っているかどうかを調べる*/
	public boolean hasFlattingError() {
		return getErrorType()!= 0;
	}

	/**指定したエラー番号の折情報エラーを削除する*/
	public void deleteFlattingError(int type){

		// Matching is by getErrorNumber(), not by the type bits held in the mask.
		List<EQImpFlattingError> errorlist = getImpFlattingError(type);

		if ((errorlist != null) && (errorlist.size() > 0)) {

			for(EQImpFlattingError error : errorlist) {
				mFlattingErrorList.remove(error);
			}
		}

		// The mask is rebuilt instead of clearing bits, because a remaining error may share a bit;
		// with types 1, 4 and 4, deleting one of the type-4 errors still leaves the mask at 5.
		mErrorTypes = 0;
		if(mFlattingErrorList != null){
			for(EQImpFlattingError error : mFlattingErrorList){
				mErrorTypes |= error.getType();
			}
		}
	}

	/**
	 * 指定したエラー番号の折情報エラーを取得する
	 */
	public List<EQImpFlattingError> getImpFlattingError(int type){
		List<EQImpFlattingError> errorlist = new ArrayList<EQImpFlattingError>();

		if(mFlattingErrorList != null){
			for(EQImpFlattingError error : mFlattingErrorList){
				if(error.getErrorNumber() == type){
					errorlist.add(error);
				}
			}
		}
		return errorlist;
	}

	/**
	 * 折情報エラー個数を取得する
	 */
	public int getFlattingErrorNum(){
		if(mFlattingErrorList != null){
			return mFlattingErrorList.size();
		}
		return 0;
	}

	/**折情報エラーリストにエラーを追加する*/
	public void addFlattingError(EQImpFlattingError error) {
		// A null error is ignored. An error whose type is 0 joins the list but sets no bit, so
		// hasFlattingError() stays false for it.
		if (error != null) {
			mFlattingErrorList.add(error);
			mErrorTypes |= error.getType();
		}
	}

	public void addFlattingErrors(List<EQImpFlattingError> errorList) {
		if (errorList != null) {
			for (EQImpFlattingError ie : errorList) {
				addFlattingError(ie);
			}
		}
	}


	/**
	 * 自分の持つ全情報を初期化します。
	 */
	public void clear() {
		mFlattingErrorList.clear();
		mErrorTypes = 0;
	}
}
