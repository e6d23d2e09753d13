package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.awt.Point;

/**
 *
 * 背表紙マークを配置する場合に、その配置情報を扱うデータ群クラスです。
 */
public class SpineMarkPlaceInfo {

	/**配置可能かどうか*/
	private boolean mPlaceAble = false;
	/**最小折ページ側接続点*/
	private Point mMinPagePoint = null;
	/**最大折ページ側接続点*/
	private Point mMaxPagePoint = null;
	/**最小ページ番号*/
	private int mMinPageNo = 0;
	/**最大ページ番号*/
	private int mMaxPageNo = 0;
	/**最小折裏フラグ*/
	private boolean mMinBackFlg = false;
	/**最大折裏フラグ*/
	private boolean mMaxBackFlg = false;
	/**最小折ＩＤ*/
	private int mFoldID = 0;
	/**参照折ＩＤ*/
	private int mRefFoldID = 0;

	/**紙折り番号*/
	private int mSpineFoldNo = 1;

	/**
	 * 空のインスタンスを生成します。
	 */
	public SpineMarkPlaceInfo() {
	}

	/**
	 * 紙折り番号を取得します。
	 * @return 紙折り番号
	 */
	public int getSpineFoldNo() {
		// Starts at 1, while the other numeric fields here start at 0.
		return mSpineFoldNo;
	}

	/**
	 * 紙折り番号を設定します。
	 * @param spineFoldNo 紙折り番号
	 */
	public void setSpineFoldNo(int spineFoldNo) {
		this.mSpineFoldNo = spineFoldNo;
	}




	/**
	 * 配置可能かどうかを調べる
	 */
	public boolean isPlaceAble(){
		// Stays false until setPlaceAble(true) is called; nothing here ties it to the points or
		// page numbers.
		return mPlaceAble;
	}

	/**
	 * 最小折ページ接続点を取得します。
	 * @return 最小折ページ接続点
	 */
	public Point getMinPagePoint() {
		// Null until setMinPagePoint is called, even when isPlaceAble() returns true.
		return mMinPagePoint;
	}

	/**
	 * 最大折ページ接続点を取得します。
	 * @return 最大折ページ接続点
	 */
	public Point getMaxPagePoint() {
		return mMaxPagePoint;
	}

	/**
	 * 最小ページ番号を取得します。
	 * @return 最小ページ番号
	 */
	public int getMinPageNo() {
		return mMinPageNo;
	}

	/**
	 * 最大ページ番号を取得します。
	 * @return 最大ページ番号
	 */
	public int getMaxPageNo() {
		return mMaxPageNo;
	}

	/**
	 * 最小折裏フラグを取得します。
	 * @return 最小折裏フラグ
	 */
	public boolean isMinBack() {
		return mMinBackFlg;
	}

	/**
	 * 最大折裏フラグを取得します。
	 * @return 最大折裏フラグ
	 */
	public boolean isMaxBack() {
		return mMaxBackFlg;
	}

	/**
	 * 最小折IDを取得します。
	 * @return 最小折ID
	 */
	public int getFoldID() {
		return mFoldID;
	}

	/**
	 * 参照折IDを取得します。
	 * @return 参照折ID
	 */
	public int getRefFoldID() {
		return mRefFoldID;
	}

	/**
	 * 配置可能かどうかを設定します。
	 * @param placeAble 配置可能フラグ
	 */
	public void setPlaceAble(boolean placeAble){
		this.mPlaceAble = placeAble;
	}

	/**
	 * 最小折ページ接続点を設定します。
	 * @param minPagePoint 最小折ページ接続点
	 */
	public void setMinPagePoint(Point minPagePoint) {
		// The Point is stored as given, so later changes the caller makes to it show up here.
		this.mMinPagePoint = minPagePoint;
	}

	/**
	 * 最大折ページ接続点を設定します。
	 * @param maxPagePoint 最大折ページ接続点
	 */
	public void setMaxPagePoint(Point maxPagePoint) {
		// The Point is stored as given, with no copy, like the minimum point.
		this.mMaxPagePoint = maxPagePoint;
	}

	/**
	 * 最小ページ番号を設定します。
	 * @param minPageNo 最小ページ番号
	 */
	public void setMinPageNo(int minPageNo) {
		this.mMinPageNo = minPageNo;
	}

	/**
	 * 最大ページ番号を設定します。
	 * @param maxPageNo 最大ページ番号
	 */
	public void setMaxPageNo(int maxPageNo) {
		this.mMaxPageNo = maxPageNo;
	}

	/**
	 * 最小折裏フラグを設定します。
	 * @param minBackFlg 最小折裏フラグ
	 */
	public void setMinBackFlg(boolean minBackFlg) {
		this.mMinBackFlg = minBackFlg;
	}

	/**
	 * 最大折裏フラグを設定します。
	 * @param maxBackFlg 最大折裏フラグ
	 */
	public void setMaxBackFlg(boolean maxBackFlg) {
		this.mMaxBackFlg = maxBackFlg;
	}

	/**
	 * 最小折IDを設定します。
	 * @param foldID 最小折ID
	 */
	public void setFoldID(int foldID) {
		this.mFoldID = foldID;
	}

	/**
	 * 参照折IDを設定します。
	 * @param refFoldID 参照折ID
	 */
	public void setRefFoldID(int refFoldID) {
		this.mRefFoldID = refFoldID;
	}
}
