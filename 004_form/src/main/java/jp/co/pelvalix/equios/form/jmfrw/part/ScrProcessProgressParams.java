/*
 * Models a ProcessProgressParams element: ProcessName, JobName, SectionName and Status attributes
 * plus an ordered list of ScrProcessResource children. parse reads the four attributes, then
 * parses every ProcessResource child in the scr namespace and adds it to the list. build writes
 * the attributes, then builds each resource under the new element in list order. isValid requires
 * all four attributes to be non-null but does not check them against the PROCESS_NAME_ and STATUS_
 * constants, which only name the expected values.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * EquiOSの"ProcessProgressParams"要素を表現したクラスです。<br />
 */
public class ScrProcessProgressParams extends PartElement
{
	/** Element名 */
	private static final String ELEMENT_NAME = "ProcessProgressParams";
	/** ProcessName属性 */
	private static final String ATTRIBUTE_PROCESS_NAME = "ProcessName";
	/** JobName属性 */
	private static final String ATTRIBUTE_JOB_NAME = "JobName";
	/** SectionName属性 */
	private static final String ATTRIBUTE_SECTION_NAME = "SectionName";
	/** Status属性 */
	private static final String ATTRIBUTE_STATUS = "Status";

	/** ProcessName属性値： 作業の準備が進行中 */
	public static final String PROCESS_NAME_PREPRESS_PREPARATION = "PrePressPreparation";
	/** ProcessName属性値： 面付けの準備が進行中 */
	public static final String PROCESS_NAME_IMPOSITION_PREPARATION = "ImpositionPreparation";
	/** ProcessName属性値： ページの準備が進行中 */
	public static final String PROCESS_NAME_PAGE_PREPARATION = "PagePreparation";
	/** ProcessName属性値： ページのチェックが進行中 */
	public static final String PROCESS_NAME_PAGE_PROOFING = "PageProofing";
	/** ProcessName属性値： 面付けのチェックが進行中 */
	public static final String PROCESS_NAME_IMPOSITION_PROOFING = "ImpositionProofing";
	/** ProcessName属性値： プレートを焼き付ける処理が進行中 */
	public static final String PROCESS_NAME_PLATE_MAKING = "PlateMaking";
	/** ProcessName属性値： デジタル印刷が進行中 */
	public static final String PROCESS_NAME_DIGITAL_PRINTING = "DigitalPrinting";

	/** Status属性値： 作業の準備が完了 */
	public static final String STATUS_READY = "Ready";
	/** Status属性値： 処理が進行中 */
	public static final String STATUS_IN_PROGRESS = "InProgress";
	/** Status属性値： 作業が完了 */
	public static final String STATUS_COMPLETED = "Completed";

	/** ProcessName属性値 */
	private String mProcessName = null;
	/** JobName属性値 */
	private String mJobName = null;
	/** SectionName属性値 */
	private String mSectionName = null;
	/** Status属性値 */
	private String mStatus = null;
	/** ProcessResourceリスト */
	private List<ScrProcessResource> mScrProcessResourceList = new ArrayList<ScrProcessResource>();

	/**
	 * Element名を取得します
	 * 
	 * @return Element名
	 */
	public static String getElementName()
	{
		return ELEMENT_NAME;
	}

	/**
	 * ProcessName属性値を取得します
	 * 
	 * @return ProcessName属性値
	 */
	public String getProcessName()
	{
		return mProcessName;
	}

	/**
	 * ProcessName属性値を設定します
	 * 
	 * @param pProcessName ProcessName属性値
	 */
	public void setProcessName(String pProcessName)
	{
		mProcessName = pProcessName;
	}

	/**
	 * JobName属性値を取得します
	 * 
	 * @return JobName属性値
	 */
	public String getJobName()
	{
		return mJobName;
	}

	/**
	 * JobName属性値を設定します
	 * 
	 * @param pJobName JobName属性値
	 */
	public void setJobName(String pJobName)
	{
		mJobName = pJobName;
	}

	/**
	 * SectionName属性値を取得します
	 * 
	 * @return SectionName属性値
	 */
	public String getSectionName()
	{
		return mSectionName;
	}

	/**
	 * SectionName属性値を設定します
	 * 
	 * @param pSectionName SectionName属性値
	 */
	public void setSectionName(String pSectionName)
	{
		mSectionName = pSectionName;
	}

	/**
	 * Status属性を取得します
	 * 
	 * @return Status属性
	 */
	public String getStatus()
	{
		return mStatus;
	}

	/**
	 * Status属性を設定します
	 * 
	 * @param pStatus Status属性
	 */
	public void setStatus(String pStatus)
	{
		mStatus = pStatus;
	}

	/**
	 * ProcessResourceの長さを取得します
	 * 
	 * @return ProcessResourceの長さ
	 */
	public int getScrProcessResourceLength()
	{
		// Size of the resource list, which build uses as its loop bound.
		return mScrProcessResourceList.size();
	}

	/**
	 * ProcessResourceを取得します
	 * 
	 * @param pIndex 取得するProcessResourceのIndex
	 * @return 取得したProcessResource
	 */
	public ScrProcessResource getScrProcessResource(int pIndex)
	{
		// Follows ArrayList.get, so an index outside 0..length-1 throws IndexOutOfBoundsException.
		return mScrProcessResourceList.get(pIndex);
	}

	/**
	 * ProcessResourceの配列を取得します
	 * 
	 * @return ProcessResourceの配列
	 */
	public ScrProcessResource[] getScrProcessResourceArray()
	{
		// An empty list yields null rather than an empty array.
		return (0 == getScrProcessResourceLength()) ? null : mScrProcessResourceList
				.toArray(new ScrProcessResource[0]);
	}

	/**
	 * ProcessResourceを追加します
	 * 
	 * @param pScrProcessResource 追加するProcessResource
	 */
	public void addScrProcessResource(ScrProcessResource pScrProcessResource)
	{
		// The resource is stored by reference, and build later calls build on it, so it must not
		// be null.
		mScrProcessResourceList.add(pScrProcessResource);
	}

	/**
	 * ProcessResourceを削除します
	 * 
	 * @param pProcessResource 削除するProcessResource
	 */
	public void removeScrProcessResource(ScrProcessResource pProcessResource)
	{
		// Uses List.remove(Object), which removes only the first entry equal to the argument and
		// does nothing when none matches.
		mScrProcessResourceList.remove(pProcessResource);
	}

	/**
	 * ProcessResourceを削除します
	 * 
	 * @param pIndex 削除するProcessResourceのIndex
	 */
	public void removeScrProcessResource(int pIndex)
	{
		// Unlike the object overload, an int argument removes by position and throws
		// IndexOutOfBoundsException when out of range.
		mScrProcessResourceList.remove(pIndex);
	}

	public boolean parse(KElement pElement)
	{
		// The four attributes are read before the children, so even when a child fails and parse
		// returns false, the attribute values are already stored.
		setProcessName(pElement.GetAttribute(ATTRIBUTE_PROCESS_NAME));
		setJobName(pElement.getAttribute(ATTRIBUTE_JOB_NAME));
		setSectionName(pElement.GetAttribute(ATTRIBUTE_SECTION_NAME));
		setStatus(pElement.GetAttribute(ATTRIBUTE_STATUS));
		// Children are looked up only when at least one ProcessResource exists in the scr
		// namespace. New resources are appended after any already in the list, since the list is
		// not cleared.
		if (pElement.HasChildElement(ScrProcessResource.getElementName(),
				JMFUtility.getScrNamespaceURI()))
		{
			vElement tChildVector = pElement.GetChildElementVector(ScrProcessResource
					.getElementName(), JMFUtility.getScrNamespaceURI());
			int tSize = (null == tChildVector) ? 0 : tChildVector.size();
			for (int i = 0; i < tSize; i++)
			{
				ScrProcessResource tParams = new ScrProcessResource();
				// The first resource that fails to parse ends parse with false; resources parsed
				// before it stay in the list.
				if (tParams.parse(new KElement(tChildVector.Item(i))))
				{
					addScrProcessResource(tParams);
				}
				else
				{
					return false;
				}
			}
		}
		// Reached only when every child parsed, so the result depends on the attributes alone.
		return isValid();
	}

	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			// No element is appended when any of the four attributes is null.
			return false;
		}
		// 要素構築
		KElement tElement = pElement.AppendElement(JMFUtility.getScrNamespacePrefix()
				+ ":" + getElementName(), JMFUtility.getScrNamespaceURI());
		tElement.AppendAttribute(ATTRIBUTE_PROCESS_NAME, mProcessName);
		tElement.AppendAttribute(ATTRIBUTE_JOB_NAME, mJobName);
		tElement.AppendAttribute(ATTRIBUTE_SECTION_NAME, mSectionName);
		tElement.AppendAttribute(ATTRIBUTE_STATUS, mStatus);
		int tSize = getScrProcessResourceLength();
		for (int i = 0; i < tSize; i++)
		{
			// On a failing resource, false is returned, but the partly built element stays in
			// pElement.
			if (!getScrProcessResource(i).build(tElement))
			{
				return false;
			}
		}
		return true;
	}

	public boolean isValid()
	{
		// 属性
		if (null == mProcessName || null == mJobName || null == mSectionName || null == mStatus)
		{
			// Any single null attribute, for example a missing SectionName, makes the whole
			// element invalid, whatever the resources hold.
			return false;
		}
		// 判定
		return true;
	}
}
