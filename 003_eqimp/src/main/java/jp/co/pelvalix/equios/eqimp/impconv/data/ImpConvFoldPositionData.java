package jp.co.pelvalix.equios.eqimp.impconv.data;

/**
 * フォールドカタログ（面付け）定義ファイルからの情報を表すデータクラス。<br>
 * フォールドカタログ（面付け）定義ファイルから読み込んだ情報がこのクラスで保持される。<br>
 */
public class ImpConvFoldPositionData {
	/** 繰り返し回数 */
	private int mRepeatNo;
	/** 相対座標(p) */
	private double[] mRelativeBox = new double[4];
	/** 絶対座標 */
	private double[] mAbsoluteBox = new double[4];
	/** 反転ON/OFF */
	private boolean mIsFlip;
	/** 回転角度 */
	private int mRotate;
	
	/** 
	 * コンストラクタ
	 */
	public ImpConvFoldPositionData(){
		mRepeatNo = 0;
		mIsFlip = false;
		mRotate = 0;
	}
	
	/**
	 * 繰り返し回数のセット
	 * @param repeatNo セットするRepeatNo
	 * @return なし
	 */
	public void setRepeatNo(int repeatNo){
		mRepeatNo = repeatNo;
	}
	
	/**
	 * 相対座標(p)座標のセット
	 * @param relativeBox セットするRelativeBox
	 * @return なし
	 */
	public void setRelativeBox(double[] relativeBox){
		// Copies the four values into the owned array, so later changes to the argument are not
		// seen here. An array shorter than four throws ArrayIndexOutOfBoundsException.
		mRelativeBox[0] = relativeBox[0];
		mRelativeBox[1] = relativeBox[1];
		mRelativeBox[2] = relativeBox[2];
		mRelativeBox[3] = relativeBox[3];
	}
	
	/**
	 * 絶対座標座標のセット
	 * @param absoluteBox セットするAbsoluteBox
	 * @return なし
	 */
	public void setAbsoluteBox(double[] absoluteBox){
		mAbsoluteBox[0] = absoluteBox[0];
		mAbsoluteBox[1] = absoluteBox[1];
		mAbsoluteBox[2] = absoluteBox[2];
		mAbsoluteBox[3] = absoluteBox[3];
	}
	
	/**
	 * 反転ONOFFのセット
	 * @param isFlip セットするIsFlip
	 * @return なし
	 */
	public void setIsFlip( boolean isFlip ){
		mIsFlip = isFlip;
	}
	
	/**
	 * 回転角度のセット
	 * @param rotate セットするRotate
	 * @return なし
	 */
	public void setRotate(int rotate){
		mRotate = rotate;
	}
	
	/**
	 * 繰り返し回数の取得
	 * @return RepeatNo
	 */
	public int getRepeatNo(){
		return mRepeatNo;
	}
	
	/**
	 * 相対座標の取得
	 * @return RelativeBox (全て0の場合Null）
	 */
	public double[] getRelativeBox(){
		// An all-zero box is reported as null, so callers cannot tell an unset box from one set to
		// four zeros.
		if(mRelativeBox[0] == 0
		&& mRelativeBox[1] == 0
		&& mRelativeBox[2] == 0
		&& mRelativeBox[3] == 0){
			return null;
		}else{
			// This is the internal array itself, so writes through it change this object.
			return mRelativeBox;
		}
	}

	/**
	 * 絶対座標の取得
	 * @return AbsoluteBox
	 */	
	public double[] getAbsoluteBox(){
		// Unlike getRelativeBox this never returns null; it also hands out the internal array.
		return mAbsoluteBox;
	}
	
	/**
	 * 反転ONOFFの取得
	 * @return IsFlip
	 */	
	public boolean isFlip(){
		return mIsFlip;
	}
	
	/**
	 * 回転角度の取得
	 * @return Rotate
	 */	
	public int getRotate(){
		return mRotate;
	}
}
