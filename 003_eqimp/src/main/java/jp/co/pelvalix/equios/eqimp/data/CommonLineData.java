/*
 * Holds the data for one common line: a gutter number, two int codes (LR and HV), the gutter
 * numbers on its four edges, flags telling whether the paper X and Y axes are reversed, a
 * connection flag with the connected block numbers, a layer number and a PageBlockData reference.
 * The reversal flags come only from setReverseEdge, so call it after all four edge numbers are
 * set. Arrays passed to the setters are stored by reference, not copied.
 */
package jp.co.pelvalix.equios.eqimp.data;

import java.io.Serializable;

/**
 * 
 * 共通線情報の保持クラス.<br>
 * 
 * <p>
 *  概要：コモンラインの保持クラス<br>
 * </p>
 * <br>
 *
 */
public class CommonLineData implements Serializable{
	
	/**
	 * バージョンID
	 */
	private static final long serialVersionUID = 9055286045797078237L;
	
	/**
	 * 対応するギャップEDGEの番号
	 */
	private int mGutterNo = -1;
	/**
	 * 左右の定義
	 */
	private int mLR = 0;
	
	/**
	 * 左右ギャップかを決める.
	 */
	private int mHV = 0;
	
	/**
	 * EDGEの上下左右のGutter番号
	 */
	private int[] mEdgeGutterNo = new int[4];
	
	/**
	 * 用紙X座標が反転するか否か
	 */
	private boolean mReverseEdgeX = false;
	
	/**
	 * 用紙Y座標が反転するか否か
	 */
	private boolean mReverseEdgeY = false;
	
	/**
	 * 接続情報
	 */
	private boolean mIsSuccession = false;
	
	/**
	 * 接続するブロック
	 */
	private int[] mSuccessionBlock = new int[2];
	
	/**
	 * 階層
	 */
	private int mLayer = 0;
	
	/**
	 * ぺージ単位のブロック保持クラス
	 */
	PageBlockData mPageBlockData = null;
	
	/**
	 * コンストラクタ
	 */
	public CommonLineData() {}
	
	/**
	 * 対応するギャップEDGEの番号をセットする.<br>
	 * @param no
	 */
	public void setGutterNo(int no) {
		mGutterNo = no;
	}
	
	/**
	 * 対応するギャップEDGEの番号を取得する.<br>
	 * @return
	 */
	public int getGutterNo() {
		return mGutterNo;
	}
	
	/**
	 * 左右の定義をセットする.<br>
	 * @param lr
	 */
	public void setLR(int lr) {
		mLR = lr;
	}
	
	/**
	 * 左右ギャップファを取得する.
	 * @return
	 */
	public int getLR() {
		return mLR;
	}
	
	/**
	 * 左右ギャップファをセットする.
	 */
	public void setHV(int hv) {
		mHV = hv;
	}
	
	/**
	 * 左右ギャップファを取得する.
	 * @return
	 */
	public int getHV() {
		return mHV;
	}
	
	/**
	 * Edgeの上下左右番号をセットする.
	 */
	public void setEdgeGutter(int[] edgeNo) {
		// The caller's array is kept as is, and the four indexed setters below write into that
		// same array, so it needs at least four elements or they throw
		// ArrayIndexOutOfBoundsException.
		mEdgeGutterNo = edgeNo;
	}
	
	/**
	 * 上ギャップの番号.
	 */
	public void setTopGutterNo(int no) {
		// Indexes in this array are 0 top, 1 bottom, 2 left and 3 right. This is not the order of
		// GutterData.EdgeDirection codes (TOP 0, RIGHT 1, BOTTOM 2, LEFT 3), so those codes cannot
		// be used as indexes here.
		mEdgeGutterNo[0] = no;
	}
	
	/**
	 * 上ギャップの番号.
	 */
	public int getTopGutterNo() {
		return mEdgeGutterNo[0];
	}	
	
	/**
	 * 下ギャップの番号.
	 */
	public void setBottomGutterNo(int no) {
		mEdgeGutterNo[1] = no;
	}
	
	/**
	 * 下ギャップの番号.
	 */
	public int getBottomGutterNo() {
		return mEdgeGutterNo[1];
	}
	
	/**
	 * 左ギャップの番号.
	 */
	public void setLeftGutterNo(int no) {
		mEdgeGutterNo[2] = no;
	}
	
	/**
	 * 左ギャップの番号.
	 */
	public int getLeftGutterNo() {
		return mEdgeGutterNo[2];
	}
	
	/**
	 * 右ギャップの番号.
	 */
	public void setRightGutterNo(int no) {
		mEdgeGutterNo[3] = no;
	}
	
	/**
	 * 右ギャップの番号.
	 */
	public int getRightGutterNo() {
		return mEdgeGutterNo[3];
	}
	
	/**
	 * 用紙座標と製本データ上の座標が反転何ているかを保持する.
	 */
	public void setReverseEdge() {
		// Y is reversed when the top number is lower than the bottom one, e.g. top 1 and bottom 3
		// sets mReverseEdgeY. Equal numbers leave the flag alone, and a later call never clears a
		// flag already set to true.
		if(mEdgeGutterNo[0] < 
				mEdgeGutterNo[1]) {
			mReverseEdgeY = true;
		}
		// X is reversed when the right number is lower than the left one, e.g. right 0 and left 2
		// sets mReverseEdgeX.
		if(mEdgeGutterNo[3] < 
				mEdgeGutterNo[2]) {
			mReverseEdgeX = true;
		}
	}
	
	/**
	 * X座標軸が反転しているかを取得.
	 */
	public boolean isReverseEdgeX() {
		return mReverseEdgeX;
	}
	
	/**
	 * Y座標軸が反転しているかを取得.
	 */
	public boolean isReverseEdgeY() {
		return mReverseEdgeY;
	}
	
	/**
	 * 接続情報を取得.<br>
	 * @return
	 */
	public boolean isSuccession() {
		return mIsSuccession;
	}
	
	/**
	 * 接続情報をセットする.<br>
	 * @param succession
	 */
	public void setIsSuccession(boolean succession) {
		mIsSuccession = succession;
	}
	
	/**
	 * 階層を取得.<br>
	 * @return
	 */
	public int getLayer() {
		return mLayer;
	}
	
	/**
	 * 階層をセットする.<br>
	 * @param layer
	 */
	public void setLayer(int layer) {
		mLayer = layer;
	}
	
	/**
	 * 接続されるブロック番号を取得.<br>
	 * @return
	 */
	public int[] getSuccessionBlock() {
		// Returns the stored array itself, so changes the caller makes to it are seen by this
		// object.
		return mSuccessionBlock;
	}
	
	/**
	 * 接続されるブロック番号をセットする.<br>
	 * @param blockno
	 */
	public void setSuccessionBlock(int[] blockno) {
		mSuccessionBlock = blockno;
	}
	
	/**
	 * ブロック情報をセットする.
	 * @param block
	 */
	public void setPageBlockData(PageBlockData block) {
		mPageBlockData = block;
	}
	
	/**
	 * ブロック情報を取得する.
	 */
	public PageBlockData getPageBlockData() {
		return mPageBlockData;
	}
}
