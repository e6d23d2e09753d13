/*
 * A plain holder for one fold placed on a material sheet: its ID, size, margins, direction, how
 * many copies are laid out in x and y, and whether it is rotated. The size setter and the int form
 * of the count setter build new pair objects, while the IntXyPair form stores the given reference.
 * Margins are kept only as text.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;

/**
 * 用紙であるMaterial情報の中に含まれているFold情報を表現する構造体クラス
 *
 */
public class MaterialFoldInfo {
	
	/**
	 * Foldの方向：縦
	 */
	public static final String DIREC_VERTICAL =
		"Vertical";

	/**
	 * Foldの方向：横
	 */
	public static final String DIREC_HORIZONTAL =
		"Horizontal";

	/** FoldID */
	private long mFoldID = 0;
	
	/** Foldサイズ */
	private DoubleXyPair mSize = new DoubleXyPair(0.0, 0.0);
	
	/** Foldのマージン*/
	private String mFoldMargin = "";

	/** Foldの方向*/
	private String mDirection = "";

	/** MaterialにNUpしているFold数*/
	private IntXyPair mNumberUp = new IntXyPair(0, 0);
	
	/** 回転値*/
	private boolean mIsRotate = false;

	public long getMFoldID() {
		return mFoldID;
	}

	public void setMFoldID(long foldID) {
		mFoldID = foldID;
	}

	public DoubleXyPair getMSize() {
		return mSize;
	}

	public void setMSize(double x,double y) {
		mSize = new DoubleXyPair(x,y);
	}

	public String getMFoldMargin() {
		return mFoldMargin;
	}

	/**
	 * Joins the first four elements with single spaces in Java's double format; for example, {1.0,
	 * 2.5, 0.0, 3.0} gives "1.0 2.5 0.0 3.0". The array needs at least four elements, and any
	 * after the fourth are ignored.
	 */
	public void setMFoldMargin(double[] margins) {
		this.mFoldMargin = margins[0] + " " 
		+ margins[1] + " "
		+ margins[2] + " "
		+ margins[3];
	}

	public String getMDirection() {
		return mDirection;
	}

	public void setMDirection(String direction) {
		mDirection = direction;
	}

	public IntXyPair getMNumberUp() {
		return mNumberUp;
	}

	public void setMNumberUp(int x,int y) {
		mNumberUp = new IntXyPair(x,y) ;
	}
	
	public void setMNumberUp(IntXyPair amount) {
		mNumberUp = amount;
	}

	public boolean isMIsRotate() {
		return mIsRotate;
	}

	public void setMIsRotate(boolean rotate) {
		mIsRotate = rotate;
	}
}
