/*
 * Collects import errors, warnings and notices for device media, keyed by their ErrorGroup in a
 * map of lists. addError skips an error whose code already appears in its group, so each group
 * holds at most one entry per code, in the order first added. Readers fetch one group's list or a
 * fresh list merging all groups.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.data.IImpError;
import jp.co.pelvalix.equios.eqimp.ifc.data.IImpErrorList;

public class DeviceMediaErrorList implements IImpErrorList, Serializable {

	private static final long serialVersionUID = 1329828355442776418L;

	/**
	 * Codes prefixed WAR_ lie in the 11000s, ERROR_ in the 12000s and 13000s, and INFO_ in the
	 * 20000s.
	 */
	public static final int WAR_PRESS_LAYOUT_FLATTING_PAPER                = 11000;
	public static final int WAR_PRESS_LAYOUT_FLATTING_ACC_PAPER            = 11001;
	public static final int WAR_PRESS_LAYOUT_FLATTING_INVALIDAREA          = 11002;
	public static final int WAR_PRESS_LAYOUT_FLATTING_ACC_INVALIDAREA      = 11003;
	public static final int WAR_PRESS_LAYOUT_FLATTING_OVERLAP_MARGIN       = 11004;
	public static final int WAR_PAPER_OVER_PLATEAREA                       = 11005;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_OVERLAP_FOLD       = 12000;
	public static final int ERROR_FLATTING_FAILED                          = 13000;
	public static final int ERROR_FLATTING_OUT_OF_MEMORY                   = 13001;
	public static final int ERROR_FLATTING_FOLD_CATALOG_SADDLE_STITCH      = 13002;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_PARTSFILE_NOT_EXIST= 13003;
	public static final int ERROR_DEVICE_MEDIA_WORK_STYLE_NO_CHANGE       = 13005;
	public static final int ERROR_BAROCDE_FOLDNO_MACRO_NOT_REPLACE        = 13006;
	public static final int ERROR_PAGENO_INTERNAL                             = 13007;
	public static final int ERROR_PAGENO_SEQUENCE                              = 13008;
	public static final int ERROR_DIFF_PAGESIZE	                               = 13009;

	public static final int INFO_DEVICE_MEDIA_SET_NUMBER_CHANGED           = 20000;
	public static final int INFO_DEVICE_MEDIA_WORK_STYLE_CHANGED           = 20001;
	public static final int INFO_CHANGED_PAPER_WIDTH                       = 20002;
	public static final int INFO_CHANGED_PAPER_HEIGHT                      = 20003;
	public static final int INFO_CHANGED_PUNCHEDHOLE                       = 20004;
	public static final int INFO_CHANGED_THICKNESS                         = 20005;
	public static final int INFO_CHANGED_PERFORATED                        = 20006;

	/**
	 * A group's list is created on its first addError, so a group with no errors has no entry
	 * rather than an empty list.
	 */
	private Map<IImpError.ErrorGroup, List<IImpError>> mIImpErrorGroupMap = new HashMap<IImpError.ErrorGroup, List<IImpError>>();


	/**
	 * Returns the stored list itself, so changes to it alter this collection, or null for a group
	 * never added to.
	 */
	public List<IImpError> getErrorList(IImpError.ErrorGroup errorGroup) {
		return mIImpErrorGroupMap.get(errorGroup);
	}

	/**
	 * Builds a new list on each call; groups come in HashMap iteration order, which is
	 * unspecified, while errors inside a group keep insertion order. With no errors it returns an
	 * empty list.
	 */
	public List<IImpError> getErrorList() {
		List<IImpError> mIImpErrorList = new ArrayList<IImpError>();

		for (List<IImpError> mIErrList : mIImpErrorGroupMap.values()) {
			mIImpErrorList.addAll(mIErrList);
		}

		return mIImpErrorList;
	}

	/**
	 * Example: after adding an error with code 11000 in some group, a second error with code 11000
	 * in that group is dropped, but one with that code in another group is kept.
	 */
	public void addError(IImpError error) {
		// 既に含まれていたら返す
		if(contains(error)){
			return;
		}
		// なければ追加
		List<IImpError> list = mIImpErrorGroupMap.get(error.getErrorGroup());
		if(list == null){
		    list = new ArrayList<IImpError>();
		    mIImpErrorGroupMap.put(error.getErrorGroup(), list);
		}
		list.add(error);
	}

	/**
	 * Matches on group and int error code only; a null error fails with a NullPointerException.
	 */
	public boolean contains(IImpError error) {
		List<IImpError> list = mIImpErrorGroupMap.get(error.getErrorGroup());
		// 存在しなければfalse
		if(list == null){
		    return false;
		}

		for (IImpError iImpError : list) {
		    // 1つでも同じエラーコードが含まれていればtrue
		    if (iImpError.getErrorCode() == error.getErrorCode()) {
				return true;
		    }
		}
		return false;
	}
}
