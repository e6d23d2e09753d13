/*
 * Keeps the path of a dropped file and classifies it by extension into one of the INT_ type codes
 * through getSelectType, which returns -1 for an unrecognised extension. getFWObject asks the
 * plugin from SystemManager for an IFWObject and loads the stored path into it, so the path must
 * be set before that call.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * D&D Dataクラス<br>
 *
 */
public class DropedObject implements Serializable{

	/**
	 * The codes run consecutively from 0 to 8, each one more than the one before, so inserting a
	 * constant shifts every later value.
	 */
	public static final int	INT_PLATE = 0;
	public static final int	INT_PAPER = INT_PLATE + 1;
	public static final int	INT_MARK = INT_PAPER + 1;
	public static final int	INT_COLORBAR = INT_MARK + 1;
	public static final int	INT_ACCESSORY = INT_COLORBAR + 1;
	public static final int	INT_SIMPLEACCESSORY = INT_ACCESSORY + 1;
	public static final int	INT_SPINEMARK = INT_SIMPLEACCESSORY + 1;
	public static final int	INT_INFOMATION = INT_SPINEMARK + 1;
	public static final int INT_JOBLISTWINDOW = INT_INFOMATION + 1;


	private String mFilePath = "";
	private int mSelectType = -1;

	/**
	 * コンストラクタ<br>
	 */
	public DropedObject() {

	}

	/**
	 * ファイルパスを取得<br>
	 *
	 * @return mFilePath ファイルパス
	 */
	public String getFilePath() {
		return mFilePath;
	}

	/**
	 * ファイルパスを設定<br>
	 *
	 * @param filePath ファイルパス
	 */
	public void setFilePath(String filePath) {
		mFilePath = filePath;
	}

	/**
	 * ターゲットを設定
	 *
	 * @param selectType 選択したターゲット
	 */
	public void setSelectType(int selectType) {
		mSelectType = selectType;
	}

	/**
	 * 選択されたタイプを返す<br>
	 * int型で返される
	 *
	 * @return 選択されたもの
	 */
	public int getSelectType() {
		// The result is derived from the extension of mFilePath; for example an extension of "rgm"
		// yields INT_MARK, which is 2.
		String sKakusyu = null;
		sKakusyu = FileOperation.getFileExt(mFilePath);

		// Comparisons use String.equals, so they are case-sensitive, and no extension maps to
		// INT_ACCESSORY.
		if (sKakusyu.equals("plt")) {
			return INT_PLATE;
		} else if (sKakusyu.equals("ppr")) {
			return INT_PAPER;
		} else if (sKakusyu.equals("rgm")) {
			return INT_MARK;
		} else if (sKakusyu.equals("mrk")) {
			return INT_SIMPLEACCESSORY;
		} else if (sKakusyu.equals("smd")) {
			return INT_SPINEMARK;
		} else if (sKakusyu.equals("jin")) {
			return INT_INFOMATION;
		} else if (sKakusyu.equals("pdf")) {
			return INT_JOBLISTWINDOW;
		} else if (sKakusyu.equals("eps")) {
			return INT_COLORBAR;
		}

		return -1;
	}

	/**
	 * FWObjectを取得します。<br>
	 *
	 * @return common.data.entity.IFWObject
	 * @throws ServiceException
	 */
	public IFWObject getFWObject() throws ServiceException {
		// A ServiceException raised while obtaining or loading the object propagates to the
		// caller.
		IFWObject fwObject = SystemManager.plugin().getFWObject("type???");
		fwObject.load(mFilePath);
		return fwObject;
	}
}
