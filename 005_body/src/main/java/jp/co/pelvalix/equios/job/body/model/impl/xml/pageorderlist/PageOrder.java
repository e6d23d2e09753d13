/*
 * Models one PageOrder element: an order number, a section name and index, a nomble, an optional
 * binding type, a page size, two boolean flags, and the AssignOrder and optional AssignedInfo
 * children. Each public setter stores its value through a private base setter and then raises the
 * shared update flag. parseElement and appendChild fill the object while a document is read and
 * leave that flag untouched. makeTextElement writes the opening tag with the attributes, then
 * AssignOrder, then AssignedInfo if present, then the closing tag, so AssignOrder and the page
 * size must be set before writing.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページオーダに対応するクラスです.<br>
 * 
 */
public class PageOrder implements DataObjectInterface {
    // -----------------------------------------------------------------------
    // 定数
    // -----------------------------------------------------------------------

    /** 要素名 */
    public static final String ELEMENT_NAME = "PageOrder";

    // -----------------------------------------------------------------------
    // ページオーダだけの属性の定数群
    // -----------------------------------------------------------------------
    /** 属性の名前 */
    private final static String ATTRIBUTE_NAME_ORDER_NUMBER = "OrderNumber";
    /**
     * Attribute keys read by parseElement and written by makeTextElement; both sides must use the
     * same names for an element to round-trip.
     */
    private final static String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";
    private final static String ATTRIBUTE_NAME_SECTION_INDEX = "SectionIndex";
    private final static String ATTRIBUTE_NAME_NOMBLE = "Nomble";
    private final static String ATTRIBUTE_NAME_BINDING_TYPE = "BindingType";
    private final static String ATTRIBUTE_NAME_PAGE_SIZE = "PageSize";
    /**
     * Key for mIsUpdatedPageSize; when parsing, Boolean.parseBoolean turns a missing value into
     * false.
     */
    private final static String ATTRIBUTE_NAME_IS_UPDATED_PAGE_SIZE = "IsUpdatedPageSize";

	/** バインディングの種類 */
	public final static String BINDING_TYPE_PERFECT_BOUND = "PerfectBound";
	/**
	 * Binding type values offered to callers; setBindingType and parseElement store any string
	 * without checking it against them.
	 */
	public final static String BINDING_TYPE_PERFECT_BOUND_WITH_COVER = "PerfectBoundWithCover";
	public final static String BINDING_TYPE_SADDLE_STITCH = "SaddleStitch";
	
	
	// -----------------------------------------------------------------------
	// PDF生成で使用しているかの有無の定数群
	// -----------------------------------------------------------------------
	private final static String ATTRIBUTE_NAME_IS_NOT_USED_BY_FREE_PAGE_SEQUENCE = "IsNotUsedByFreePageSequence";

    // -----------------------------------------------------------------------
    // メンバ変数
    // -----------------------------------------------------------------------

    /** 順番を表す番号 */
    private String mOrderNumber = null;

    /** セクション名 */
    private String mSectionName = null;

    /** セクション番号 */
    private int mSectionIndex = 0;
    
    /** ノンブル */
    private String mNomble = null;
    
	/** バインディングタイプ */
	private String mBindingType = null;

    /** ページサイズ情報 */
    private XYPair mPageSize = null;
    
    /** ページサイズが更新されているか */
    private boolean mIsUpdatedPageSize;

	/** PDF生成で使用しているかの有無 */
	private boolean mIsNotUsedByFreePageSequence = false;

    /** 順序定義 */
    private AssignOrder mAssignOrder;

    /** アサインド情報 */
    private AssignedInfo mAssignedInfo = null;

    /** 変更フラグ */
    private UpdateManagerInterface mUpdateManager = null;

    // -----------------------------------------------------------------------
    // コンストラクタ
    // -----------------------------------------------------------------------

    /**
     * コンストラクタです.
     * 
     * @param updateManager 変更フラグ
     */
    public PageOrder(final UpdateManagerInterface updateManager) {
        // The reference is stored and each public setter calls setIsUpdate(true) on it, so it has
        // to be non-null before any of them is used.
        mUpdateManager = updateManager;
    }

    // -----------------------------------------------------------------------
    // メソッド
    // -----------------------------------------------------------------------

    /**
     * 順番を表す番号を設定します.
     * 
     * @param orderNumber 順番を表す番号
     */
    private void setOrderNumberBase(final String orderNumber) {
        // Base setters only assign; parseElement calls them directly so that reading an element
        // does not count as a change.
        mOrderNumber = orderNumber;
    }

    /**
     * 順番を表す番号を設定します.
     * 
     * @param orderNumber 順番を表す番号
     */
    public void setOrderNumber(final String orderNumber) {
        // 値を設定します
        setOrderNumberBase(orderNumber);
        // フラグを変更します
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 順番を表す番号を取得します.
     * 
     * @return 順番を表す番号
     */
    public String getOrderNumber() {
        return mOrderNumber;
    }

    /**
     * セクション名を設定します.
     * 
     * @param setionName セクション名
     */
    private void setSectionNameBase(final String setionName) {
        mSectionName = setionName;
    }

    /**
     * セクション名を設定します.
     * 
     * @param setionName セクション名
     */
    public void setSectionName(final String setionName) {
        // 値を設定します
        setSectionNameBase(setionName);
        // フラグを変更します
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * セクション名を取得します.
     * 
     * @return セクション名
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * セクションインデックスを設定します.
     * 
     * @param sectionIndex セクションインデックス
     */
    private void setSectionIndexBase(final int sectionIndex) {
        // Kept as an int: it is written with Integer.toString and read back with Integer.parseInt.
        mSectionIndex = sectionIndex;
    }

    /**
     * セクションインデックスを設定します.
     * 
     * @param sectionIndex セクションインデックス
     */
    public void setSectionIndex(final int sectionIndex) {
        // 値を設定します
        setSectionIndexBase(sectionIndex);
        // フラグを変更します
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * セクションインデックスを取得します.
     * 
     * @return セクションインデックス
     */
    public int getSectionIndex() {
        return mSectionIndex;
    }

    /**
     * ノンブルを設定します.
     * 
     * @param nomble ノンブル
     */
    private void setNombleBase(final String nomble) {
        mNomble = nomble;
    }

    /**
     * ノンブルを設定します.
     * 
     * @param nomble ノンブル
     */
    public void setNomble(final String nomble) {
        // 値を設定します
        setNombleBase(nomble);
        // フラグを変更します
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ノンブルを取得します.
     * 
     * @return ノンブル
     */
    public String getNomble() {
        return mNomble;
    }

	/**
	 * バインディングタイプを設定します.
	 * 
	 * @param bindingType バインディングタイプ
	 */
	private void setBindingTypeBase(final String bindingType) {
		// Null means no binding type: makeTextElement then leaves the attribute out, and
		// parseElement keeps the field as it is when the attribute is missing.
		mBindingType = bindingType;
	}

	/**
	 * バインディングタイプを設定します.
	 * 
	 * @param bindingType バインディングタイプ
	 */
	public void setBindingType(final String bindingType) {
		// 値を設定します
		setBindingTypeBase(bindingType);
		// フラグを変更します
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * バインディングタイプを取得します.
	 * 
	 * @return バインディングタイプ
	 */
	public String getBindingType() {
		return mBindingType;
	}

    /**
     * ページサイズ情報を設定します.
     * 
     * @param pageSize ページサイズ情報
     */
    private void setPageSizeBase(final XYPair pageSize) {
        mPageSize = pageSize;
    }

    /**
     * ページサイズ情報を設定します.
     * 
     * @param pageSize ページサイズ情報
     */
    public void setPageSize(final XYPair pageSize) {
        // 値を設定します
        setPageSizeBase(pageSize);
        // フラグを変更します
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ページサイズ情報を取得します.
     * 
     * @return ページサイズ情報
     */
    public XYPair getPageSize() {
        return mPageSize;
    }
    
    /**
     * ページサイズが更新されているかを設定します.
     * 
     * @param isUpdatedPageSize ページサイズが更新されているか
     */
    private void setIsUpdatedPageSizeBase(final boolean isUpdatedPageSize) {
        // Starts as false, which is also what parsing gives when the attribute is missing or is
        // not the word true in any letter case.
        mIsUpdatedPageSize = isUpdatedPageSize;
    }

    /**
     * ページサイズが更新されているかを設定します.
     * 
     * @param isUpdatedPageSize ページサイズが更新されているか
     */
    public void setIsUpdatedPageSize(final boolean isUpdatedPageSize) {
        // 値を設定します
        setIsUpdatedPageSizeBase(isUpdatedPageSize);
        // フラグを変更します
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * ページサイズが更新されているかを取得します.
     * 
     * @return ページサイズが更新されているか
     */
    public boolean getIsUpdatedPageSize() {
        return mIsUpdatedPageSize;
    }

	/**
	 * PDF生成で使用しているか否かを設定します.
	 * 
	 * @param isNotUsedByFreePageSequence PDF生成で使用しているか否か
	 */
	private void setIsNotUsedByFreePageSequenceBase(final boolean isNotUsedByFreePageSequence) {
		// Starts as false; parseElement overwrites it only when the attribute is present, so an
		// element without the attribute keeps false.
		mIsNotUsedByFreePageSequence = isNotUsedByFreePageSequence;
	}

	/**
	 * PDF生成で使用しているか否かを設定します.
	 * 
	 * @param isNotUsedByFreePageSequence PDF生成で使用しているか否か
	 */
	public void setIsNotUsedByFreePageSequence(final boolean isNotUsedByFreePageSequence) {
		// 値を設定します
		setIsNotUsedByFreePageSequenceBase(isNotUsedByFreePageSequence);
		// フラグを変更します
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * PDF生成で使用しているか否かを取得します.
	 * 
	 * @return PDF生成で使用しているか否か
	 */ 
	public boolean getIsNotUsedByFreePageSequence() {
		return mIsNotUsedByFreePageSequence;
	}

    /**
     * 順序定義を設定します.
     * 
     * @param assignOrder 順序定義
     */
    private void setAssignOrderBase(final AssignOrder assignOrder) {
        // Also assigned directly by appendChild during parsing; makeTextElement calls it without a
        // null check, so it must be set before writing.
        mAssignOrder = assignOrder;
    }

    /**
     * 順序定義を設定します.
     * 
     * @param assignOrder 順序定義
     */
    public void setAssignOrder(final AssignOrder assignOrder) {
        // 値を設定します
        setAssignOrderBase(assignOrder);
        // フラグを変更します
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 順序定義を取得します.
     * 
     * @return 順序定義
     */
    public AssignOrder getAssignOrder() {
        return mAssignOrder;
    }

    /**
     * アサインド情報を設定します.
     * 
     * @param assignedInfo アサインド情報
     */
    private void setAssignedInfoBase(final AssignedInfo assignedInfo) {
        // May stay null, in which case makeTextElement writes no AssignedInfo child.
        mAssignedInfo = assignedInfo;
    }

    /**
     * アサインド情報を設定します.
     * 
     * @param assignedInfo アサインド情報
     */
    public void setAssignedInfo(final AssignedInfo assignedInfo) {
        // 値を設定します
        setAssignedInfoBase(assignedInfo);
        // フラグを変更します
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * アサインド情報を取得します.
     * 
     * @return アサインド情報
     */
    public AssignedInfo getAssignedInfo() {
        return mAssignedInfo;
    }

    // -----------------------------------------------------------------------
    // 文章生成
    // -----------------------------------------------------------------------

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
     * @throws
     */
    public String makeTextElement() throws IOException {
        // Collects the same output as the Writer overload into a string.
        Writer strWriter = new StringWriter();
        makeTextElement(strWriter);
        return strWriter.toString();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
     * @throws
     */
    public void makeTextElement(final Writer writer)
            throws IOException {
        // プロパティを作成します
        Properties aProperties = new Properties();
        // Every attribute except BindingType is always added, so the order number and page size
        // must be non-null here: Properties rejects null values and getXYPair is called on the
        // page size.
        aProperties.setProperty(ATTRIBUTE_NAME_ORDER_NUMBER, mOrderNumber);
        // The section name and nomble pass through JobModelUtility.convertString before being
        // stored, while the order number and binding type are stored as they are.
        aProperties.setProperty(ATTRIBUTE_NAME_SECTION_NAME, JobModelUtility.convertString(mSectionName));
        // For example, a section index of 3 becomes the attribute value "3".
        aProperties.setProperty(ATTRIBUTE_NAME_SECTION_INDEX, Integer.toString(mSectionIndex));
        aProperties.setProperty(ATTRIBUTE_NAME_NOMBLE, JobModelUtility.convertString(mNomble));
        if (mBindingType != null) {
			aProperties.setProperty(ATTRIBUTE_NAME_BINDING_TYPE, mBindingType);
		}
        aProperties.setProperty(ATTRIBUTE_NAME_PAGE_SIZE, mPageSize.getXYPair());
        // Boolean.toString gives "true" or "false", the forms parseElement reads back with
        // Boolean.parseBoolean.
        aProperties.setProperty(ATTRIBUTE_NAME_IS_UPDATED_PAGE_SIZE, Boolean.toString(mIsUpdatedPageSize));
        aProperties.setProperty(ATTRIBUTE_NAME_IS_NOT_USED_BY_FREE_PAGE_SEQUENCE, Boolean.toString(mIsNotUsedByFreePageSequence));
        // 要素文字列を取得します
        final String[] elementsString = JobModelUtility.createElementString(PageOrder.ELEMENT_NAME, aProperties, true);
        // 文字列出力を行います
        try {
            // The opening string comes first because the element was requested with children (true
            // above); the children follow in a fixed order and elementsString[1] closes the
            // element.
            writer.write(elementsString[0]);
            mAssignOrder.makeTextElement(writer);
            // AssignedInfo is optional, unlike AssignOrder, which is always written.
            if (mAssignedInfo != null) {
            	mAssignedInfo.makeTextElement(writer);
            }
            writer.write(elementsString[1]);
        } catch (IOException e) {
            // スタックトレースを表示します
            e.printStackTrace();
            // ロギングにもメッセージを出力します
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", PageOrder.class.getSimpleName()));
            // Rethrown after printing and logging so the caller sees the failure; anything already
            // written stays in the writer.
            throw e;
        }
    }

    // -----------------------------------------------------------------------
    // 文章解析
    // -----------------------------------------------------------------------

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     * @param prop
     */
    public void parseElement(final Properties prop) {
        // Base setters are used so that filling the object from a parsed element does not raise
        // the update flag.
        setOrderNumberBase(prop.getProperty(ATTRIBUTE_NAME_ORDER_NUMBER));
        setSectionNameBase(prop.getProperty(ATTRIBUTE_NAME_SECTION_NAME));
        // SectionIndex must be present and numeric; otherwise Integer.parseInt throws
        // NumberFormatException and the exception leaves parseElement.
        setSectionIndexBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_SECTION_INDEX)));
        setNombleBase(prop.getProperty(ATTRIBUTE_NAME_NOMBLE));
        // BindingType is optional: when it is missing the field keeps its current value, which is
        // null for a new object.
        if (prop.getProperty(ATTRIBUTE_NAME_BINDING_TYPE) != null) {
			setBindingTypeBase(prop.getProperty(ATTRIBUTE_NAME_BINDING_TYPE));
		}
        // The page size text is handed to the XYPair constructor to rebuild the pair.
        setPageSizeBase(new XYPair(prop.getProperty(ATTRIBUTE_NAME_PAGE_SIZE)));
        setIsUpdatedPageSizeBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_IS_UPDATED_PAGE_SIZE)));
		final String isNotUsedByFreePageSequenceString = prop.getProperty(ATTRIBUTE_NAME_IS_NOT_USED_BY_FREE_PAGE_SEQUENCE);
		// Only an attribute that is present replaces the default of false.
		if (null != isNotUsedByFreePageSequenceString) {
			setIsNotUsedByFreePageSequenceBase(Boolean.parseBoolean(isNotUsedByFreePageSequenceString));
		}
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     * @param child
     */
    public void appendChild(DataObjectInterface child) {
        // Children are matched by type: an AssignOrder or AssignedInfo replaces any earlier child
        // of the same type, and other child types are ignored here. The fields are assigned
        // directly and the update flag is not raised.
        if (child instanceof AssignOrder) {
            mAssignOrder = (AssignOrder)child;
        } else if (child instanceof AssignedInfo) {
            mAssignedInfo = (AssignedInfo)child;
        }

    }

}
