/*
 * Holds one input file's id, name, unrotated size, custom rotation, and an optional base point and
 * origin offsets. AssignCondition keeps these in an ordered list.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

/***
 * ファイルに関する情報を保持するクラス
 */
public class FileInfo {

	/**
	 * コンストラクタ
	 * @param fileId
	 * @param fileName
	 * @param sizeX
	 * @param sizeY
	 */
	public FileInfo(int fileId, String fileName, double sizeX, double sizeY, int customRotate){
		mFileID = fileId;
		mFileName = fileName;
		mFileSizeX = sizeX;
		mFileSizeY = sizeY;
		mCustomRotate = customRotate;
	}
	public FileInfo(int fileId, String fileName, double sizeX, double sizeY, int basePoint, double offsetX, double offsetY, int customRotate){
		// The five-argument constructor leaves the base point at -1 and both offsets at 0.
		this(fileId, fileName, sizeX, sizeY, customRotate);

		mBasePoint = basePoint;
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	}


	public double getFileSizeX() {
		return mFileSizeX;
	}

	public double getFileSizeY() {
		return mFileSizeY;
	}

	public int getFileID() {
		return mFileID;
	}

	public int getBasePoint(){
		return mBasePoint;
	}

	public double getOffsetX(){
		return mOffsetX;
	}

	public double getOffsetY(){
		return mOffsetY;
	}

	public String getFileName() {
		return mFileName;
	}

	/**
	 * These are the sizes before customRotate is applied. AssignCondition swaps them for any
	 * rotation other than 0 and 180.
	 */
	private double mFileSizeX = 0.;	/* ファイルのサイズX */
	private double mFileSizeY = 0.;	/* ファイルのサイズY */
	private String mFileName = null;	/* ファイル名称 */
	private int mFileID = 0;		/* ファイルID */
	private int mBasePoint = -1;		/* 配置基準点 -1の場合は条件全体の基準点を使う */

	private double mOffsetX = 0;		/* 基準点位置調整用のオフセット値(x)(mm) */
	private double mOffsetY = 0;		/* 基準点位置調整用のオフセット値(y)(mm) */

	/**
	 * Only the shorter constructor sets this directly, and the longer one passes it through.
	 */
	private int  mCustomRotate = 0;

	public int getCustomRotate() {
		return mCustomRotate ;
	}
}
