package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 繰り返しの折りデータ群を管理するクラス
 */
public class ImpConvRepeatData {

	private boolean mIsReverseStripping = false;			/*TRUE=リバース、FALSE=ノーマル*/
	private boolean mIsStepAndRepeat = false;				/*台繰：TRUE=台繰面付け、FALSE=一般*/

	/**
	 * Folds are kept in insertion order, and getFoldData indexes into that order.
	 */
	private List<ImpConvFoldData> mFoldList = new ArrayList<ImpConvFoldData>();

	/**
	 * 逆丁設定
	 * @param 	isReverseStripping 	TRUE=リバース設定 FALSE=ノーマル設定
	 */
	public void setIsReverseStripping(boolean isReverseStripping){
		mIsReverseStripping = isReverseStripping;
	}

	/**
	 * 台繰面付け登録
	 * @param 	isStepAndRepeat 	TRUE=台繰り面付け FALSE=台繰り以外
	 */
	public void setIsStepAndRepeat(boolean isStepAndRepeat){
		mIsStepAndRepeat = isStepAndRepeat;
	}

	/**
	 * 折りデータの登録
	 * @param 	foldData 	折りデータ
	 */
	public void addFoldData(ImpConvFoldData foldData){
		mFoldList.add(foldData);
	}

	/**
	 * 逆丁設定を取得
	 * @return boolean 	TRUE=リバース設定 FALSE=ノーマル設定
	 */
	public boolean isReverseStripping(){
		return mIsReverseStripping;
	}
	/**
	 * 台繰面設定かを取得
	 * @return boolean 	TRUE=台繰り面付け FALSE=一般面付け
	 */
	public boolean isStepAndRepeat(){
		return mIsStepAndRepeat;
	}

	/**
	 * 折りデータ数を取得
	 * @return int 	折りデータ数
	 */
	public int getFoldDataNum(){
		return mFoldList.size();
	}
	
	/**
	 * 折りのデータリストを取得
	 * @return List<ImpConvFoldData> 折りのデータリスト
	 */
	public List<ImpConvFoldData> getFoldDataList(){
		return mFoldList;
	}
	
	/**
	 * 折りデータを取得
	 * @param num 折りデータのリスト番号
	 * @return ImpConvFoldData 折りデータ
	 */
	public ImpConvFoldData getFoldData(int num){
		// Indices out of range, negatives included, give null instead of an exception, so callers
		// must check for null.
		if(num >= mFoldList.size() || num < 0){
			return null;
		}
		return mFoldList.get(num);
	}
	/**
	 * 折りデータを取得
	 * @param foldNo 折りデータの折No.
	 * @return ImpConvFoldData 折りデータ
	 */
	public ImpConvFoldData getFoldDataFromNo(int foldNo){
		// This is a linear scan. If several folds share a number, the first one added wins, and
		// the result is null when none matches.
		for(ImpConvFoldData fold : mFoldList){
			if(fold.getFoldNo() == foldNo){
				return fold;
			}
		}

		return null;
	}
}
