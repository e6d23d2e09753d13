package jp.co.pelvalix.equios.eqimp.impconv.data;

/**
 * Grid情報を表すデータクラス。<br>
 * Grid情報をクラス内に保持し、配列LocationのX軸Y軸の位置情報からコンテントの情報を
 * 取得する。<br>
 * Grid版面にコンテントがある場合、コンテント情報はContentDataに入れられ、そのGridを使用しているかを
 * (IsUseFlag)で判別出来るようにしている。<br>
 * Grid作成時は全てIsUseFlag=TRUEで作成されるので、コンテントを操作し、ContentDataをNULLにしたり、
 * IsUseFlag をFALSEにすることにより、Gridの削除を実現する。<br>
 * 当面削除によってLocation情報は変化しないものとする。
 */
public class ImpConvGridData {
	/** Grid版面上の位置 */
	private int[] mLocation;
	/** コンテントデータ */
	private ImpConvContentData mContentData;
	/** 使用フラグ */
	private boolean mIsUseFlag;
	
	/**
	 * コンストラクタ
	 */
	public ImpConvGridData(){
		// Location defaults to (0, 0) and is kept as {x, y}.
		mLocation = new int[2];
		mContentData = null;
		// New grids start in use. A grid is deleted by clearing this flag or its content, never by
		// removing it, so locations stay fixed.
		mIsUseFlag = true;
	}
	
	/**
	 * Location(X軸Y軸の位置情報）のセット
	 * @param x セットするLocationのx
	 * @param y セットするLocationのy
	 * @return なし
	 */
	public void setLocation(int x, int y){
		mLocation[0] = x;
		mLocation[1] = y;
	}
	
	/**
	 * コンテントデータのセット
	 * @param contentData セットするContentData
	 * @return なし
	 */
	public void setContentData(ImpConvContentData contentData){
		mContentData = contentData;
	}
	
	/**
	 * 使用フラグのセット
	 * @param isUseFlag セットするIsUseFlag
	 * @return なし
	 */
	public void setIsUseFlag(boolean isUseFlag){
		mIsUseFlag = isUseFlag;
	}
	
	/**
	 * Location(X軸Y軸の位置情報）の取得
	 * @param なし
	 * @return Location
	 */
	public int[] getLocation(){
		// This is the internal array, so writing to it moves the grid.
		return mLocation;
	}
	
	/**
	 * コンテントデータの取得
	 * @param なし
	 * @return ContentData
	 */
	public ImpConvContentData getContentData(){
		return mContentData;
	}
	
	/**
	 * 使用フラグの取得
	 * @param なし
	 * @return IsUseFlag
	 */
	public boolean isUseFlag(){
		return mIsUseFlag;
	}	
}
