/*
 * Holds one flatting error: the sheet index and side it applies to, the error number, a type
 * derived from that number, a list of related object IDs and free text. The object ID list keeps
 * no duplicates, can be read or set as space-separated text, and is recreated on access if the
 * field is null. The sheet and side values default to -1 when only an error number is given. The
 * getErrorCode, getErrorType and getErrorGroup methods report this data through the IImpError
 * interface.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.IImpError;

public class EQImpFlattingError extends EQImpErrorNumber implements IImpError {

	private static final long serialVersionUID = -7299126315209757436L;

	public static final int NO_SHEET_INDEX = -1;
	public static final int FRONT_SIDE = 0;
	public static final int BACK_SIDE = 1;
	public static final int NO_SIDE = -1;

	/**
	 * A single space, used both to join IDs and as the regex passed to split when parsing them.
	 */
	private final String OBJID_SEP = " ";
	/**
	 * Returned for an out-of-range index and skipped when building the ID text, so an ID of 0
	 * never appears in it.
	 */
	public static final int INVALID_OBJECTID = 0;

	private int mSheetIndex;
	private int mSide;
	private int mErrorNumber;
	private int mType;
	private List<Long> mObjectIDList = new ArrayList<Long>();
	private String mErrorText;
	public EQImpFlattingError(int sheetIndex, int side, int errorNumber) {
		mSheetIndex = sheetIndex;
		mSide = side;
		mErrorNumber = errorNumber;
		// The type is derived only here; a later setErrorNumber leaves mType unchanged unless
		// setType is also called.
		mType = getErrorType(errorNumber);
	}

	public EQImpFlattingError(int errorNumber) {
		this(EQImpFlattingError.NO_SHEET_INDEX,
				EQImpFlattingError.NO_SIDE,
				errorNumber);
	}

	@Override
	public EQImpFlattingError clone() {
		// setObjectIDList copies the IDs into the new object's own list, so the clone and the
		// original do not share a list; the type is copied explicitly so that a value from setType
		// carries over.
		EQImpFlattingError newObject = new EQImpFlattingError(mErrorNumber);
		newObject.setSheetIndex(mSheetIndex);
		newObject.setSide(mSide);
		newObject.setType(mType);
		newObject.setObjectIDList(mObjectIDList);
		newObject.setErrorText(mErrorText);
		return newObject;
	}

	/**
	 * Maps a number to TYPE_ERROR or TYPE_WARNING and leaves 0, equal to TYPE_NO_ERROR, for the
	 * last group and for any unlisted number. For example, 11005 gives TYPE_ERROR, 11000 gives
	 * TYPE_WARNING and 20002 gives 0.
	 */
	public int getErrorType(int errorNumber) {

		int type = 0;
		switch (errorNumber) {

		// エラーの場合
		case EQImpErrorNumber.ERROR_LAYOUT_FLATTING_PARAM :
		case EQImpErrorNumber.ERROR_PREPRESS_LAYOUT_FLATTING :
		case EQImpErrorNumber.ERROR_PREPRESS_LAYOUT_FLATTING_DOCUMENT :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_COPY_TEMPLATE :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_DOCUMENT :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_WORK_STYLE :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_OVERLAP_FOLD :
		case EQImpErrorNumber.ERROR_FOLD_CATALOG_SADDLE_STITCH :
		case EQImpErrorNumber.ERROR_PAGENO_PERFECT_BOUND :
		case EQImpErrorNumber.ERROR_PAGENO_SADDLE_STITCH :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_PARTSFILE_NOT_EXIST :
		case EQImpErrorNumber.ERROR_PAGENO_INTERNAL :
		case EQImpErrorNumber.ERROR_PAGENO_SEQUENCE :
		case EQImpErrorNumber.ERROR_DIFF_PAGESIZE :
		case EQImpErrorNumber.ERROR_PAPER_OVER_PLATEAREA :
			type = EQImpErrorNumber.TYPE_ERROR;
			break;

		// 警告の場合
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_LAYOUT_AREA :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_PAPER :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_INVALIDAREA :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_OVERLAP_MARGIN :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_ACC_LAYOUT_AREA :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_ACC_PAPER :
		case EQImpErrorNumber.ERROR_PRESS_LAYOUT_FLATTING_ACC_INVALIDAREA :
		case EQImpErrorNumber.ERROR_ACC_NO_SPINE_MARK :
		case EQImpErrorNumber.ERROR_BAROCDE_FOLDNO_MACRO_NOT_REPLACE :
			type = EQImpErrorNumber.TYPE_WARNING;
			break;

		case EQImpErrorNumber.ERROR_FLATTING_FAILED :
		case EQImpErrorNumber.ERROR_FLATTING_OUT_OF_MEMORY :
		case EQImpErrorNumber.ERROR_DEVICE_MEDIA_SET_NUMBER_CHANGED :
		case EQImpErrorNumber.ERROR_DEVICE_MEDIA_WORK_STYLE_CHANGED :
		case EQImpErrorNumber.ERROR_DEVICE_MEDIA_WORK_STYLE_NO_CHANGE :
			break;
		}
		return type;
	}

	@Override
	public int getErrorCode() {
		return getErrorNumber();
	}

	@Override
	public int getErrorType() {
		return getType();
	}

	@Override
	public ErrorGroup getErrorGroup() {
		return ErrorGroup.FLATTING;
	}

	public int getSheetIndex() {
		return mSheetIndex;
	}

	public void setSheetIndex(int sheetIndex) {
		mSheetIndex = sheetIndex;
	}

	public int getSide() {
		return mSide;
	}

	public void setSide(int side) {
		mSide = side;
	}

	public int getErrorNumber() {
		return mErrorNumber;
	}

	public void setErrorNumber(int errorNumber) {
		mErrorNumber = errorNumber;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public List<Long> getObjectIDList() {
		// Recreating a null list here lets every other method assume a non-null list.
		if (mObjectIDList == null) {
			mObjectIDList = new ArrayList<Long>();
		}
		return mObjectIDList;
	}

	public int getObjectIDNum() {
		return getObjectIDList().size();
	}

	/**
	 * Any index outside 0 to size-1 returns INVALID_OBJECTID (0) instead of throwing.
	 */
	public long getObjectID(int index) {
		if (index < 0 || index >= getObjectIDNum()) {
			return INVALID_OBJECTID;
		}
		return getObjectIDList().get(index);
	}

	/**
	 * Joins the IDs with a space separator, so the IDs [5, 7] give "5 7".
	 */
	public String getObjectIDText() {
		String text = "";
		for (int ii = 0; ii < getObjectIDNum(); ii++) {
			if (getObjectID(ii) != INVALID_OBJECTID) {
				if (ii >= 1) {
					text += (OBJID_SEP);
				}
				text += (Long.toString(getObjectID(ii)));
			}
		}
		return text;
	}

	/**
	 * Replaces the contents with the given IDs, dropping duplicates; a null list leaves the list
	 * empty.
	 */
	public void setObjectIDList(List<Long> list) {
		clearObjectIDList();
		addObjectIDList(list);
	}

	/**
	 * A duplicate ID is ignored, so the list keeps the order in which each ID first appeared.
	 */
	public void addObjectID(long id) {
		if (! getObjectIDList().contains(id)) {
			getObjectIDList().add(id);
		}
	}

	public void addObjectIDList(List<Long> list) {
		if (list == null) {
			return;
		}
		for (long id : list) {
			addObjectID(id);
		}
	}

	public void clearObjectIDList() {
		getObjectIDList().clear();
	}

	/**
	 * Clears the list first, so null text leaves it empty; empty tokens and non-numeric tokens are
	 * skipped. For example, "12  x 12 30" splits into "12", "", "x", "12" and "30", which gives
	 * [12, 30].
	 */
	public void setObjectIDText(String text) {
		clearObjectIDList();

		if (text == null) {
			return;
		}
		String[] array = text.split(OBJID_SEP);
		for (String s : array) {
			if (s == null) {
				continue;
			}
			if (s.length() <= 0) {
				continue;
			}
			try {
				addObjectID(Long.parseLong(s));
			}
			catch (NumberFormatException e) {
				// Ignore
			}
		}
	}

	public String getErrorText() {
		return mErrorText;
	}

	public void setErrorText(String errorText) {
		mErrorText = errorText;
	}
}
