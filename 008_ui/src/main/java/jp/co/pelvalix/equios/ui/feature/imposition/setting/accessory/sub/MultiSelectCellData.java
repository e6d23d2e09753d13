package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub;

import java.util.ArrayList;
import java.util.List;

/**
 * 다수의 선택 시의 용의 테이블 셀양식
 * 다수의 선택 시에 다른 설정이 있는지 어떤지를 판정한다.
 *
 */
public class MultiSelectCellData {
	/** 테이블 표시에 이용하는 객체 */
	Object mValue;
	/** 주객체 */
	Object mMainObject;
	/** 서브객체 리스트(주객체와 비교한다) */
	List<Object> mSubObjectList = new ArrayList<Object>();

	/** 다수 선택 이었는지 아닌지 여부 */
	private boolean mIsMultiSelected = false;

	/**
	 * @param value テーブルセル描画用のオブジェクト
	 */
	public MultiSelectCellData(Object value) {
		mValue = value;
	}

	/**
	 * 테이블셀에 표시하는 value를 돌려준다.
	 *
	 * @return value
	 */
	public Object getValue() {
		return mValue;
	}

	/**
	 * 주객체를 설정한다.
	 *
	 * @param mainObject 주객체
	 */
	public void setMainObject(Object mainObject) {
		mMainObject = mainObject;
	}

	/**
	 * 주객체를 돌려준다.
	 *
	 * @return 주객체
	 */
	public Object getMainObject() {
		return mMainObject;
	}

	/**
	 * 서브객체를 추가한다.
	 *
	 * @param o 서브객
	 */
	public void addSubObject(Object o) {
		mSubObjectList.add(o);
	}

	/**
	 * 서브객체를 돌려준다.
	 *
	 * @return 서브객체
	 */
	public List<Object> getSubObjectList() {
		return mSubObjectList;
	}

	/**
	 * 다수 선택 이었는지 아닌지 여부를 설정한다.
	 *
	 * @param isMultiSelected 다수 선택 이었는지 아닌지
	 */
	public void setIsMultiSelected(boolean isMultiSelected) {
		mIsMultiSelected = isMultiSelected;
	}

	/**
	 * 다수 선택 중 다른 설정의 것이 있는지 어떤지를 돌려준다.(표시를 바꾸기 위해서)<br>
	 *<br>
	 * 서브객체가 없으면 다수 선택 여부를 돌려준다.
	 * @return 다수 선택 중 다른 설정의 것이 있는지 어떤지
	 */
	public boolean hasDiffObject() {
		// With sub objects, returns true as soon as one is not equal to the main object. For
		// example, main "A" with subs "A" and "B" gives true. A null main object gives false. With
		// no sub objects, the multi-select flag decides.
		if (getSubObjectList().size() > 0) {
			if (getMainObject() != null) {
				for (Object subObject : getSubObjectList()) {
					// equals is called on the sub object, so a null entry in the list throws
					// NullPointerException.
					if (!subObject.equals(getMainObject())) {
						return true;
					}
				}
			}
		} else if (mIsMultiSelected) {
			return true;
		}
		return false;
	}
}
