/*
 * Maps a QueueFilter element to and from JDFLib. parse reads optional GangNames, MaxEntries,
 * OlderThan, NewerThan and StatusList, the QueueEntryDetails attribute, and any QueueEntryDef
 * children. build asks the destination message to append a QueueFilter and writes those values and
 * each QueueEntryDef back into it. isValid accepts every state, so a false result comes only from
 * a QueueEntryDef child, which needs its QueueEntryID.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQueueFilter;

/**
 * QueueFilter要素部品。
 *
 */
public class QueueFilter extends PartElement {

    /** QueueFilter要素のエレメント/属性名 */
    private static final String ELEMENT_NAME = "QueueFilter";


    private static final String ATTRIBUTE_GANGNAMES = "GangNames";
    private static final String ATTRIBUTE_MAXENTRIES = "MaxEntries";
    private static final String ATTRIBUTE_OLDERTHAN = "OlderThan";
    private static final String ATTRIBUTE_NEWERTHAN = "NewerThan";
    private static final String ATTRIBUTE_QUEUEENTRYDETAILS = "QueueEntryDetails";
    private static final String ATTRIBUTE_STATUSLIST = "StatusList";


    /** 属性値を持つインスタンス変数 */
    private String mGangNames;
    /**
     * Boxed numbers use null for absent; the getters turn that into -1, and build writes only
     * non-null values.
     */
    private Integer mMaxEntries;
    private Long mOlderThan;
    private Long mNewerThan;
    private String mQueueEntryDetails;
    private String mStatusList;


	/** 子要素を持つインスタンス変数 */
    List mQueueEntryDefList;

    /**
     * 部品名を取得する。
     *
     * @return 部品名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }
    /**
	 * インスタンス変数の値を取得する。
	 *
	 * @return ギャング名
	 */
	public String getGangNames() {
		return mGangNames;
	}

	/**
	 * @param GangNames インスタンス変数にセットする値
	 */
	public void setGangNames(String GangNames) {
		this.mGangNames = GangNames;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return 最大エントリ。
	 */
	public int getMaxEntries() {
		// Returns -1 when MaxEntries was never set or could not be read as an integer.
		return (null == mMaxEntries) ? -1 : mMaxEntries;
	}

	/**
	 * @param MaxEntries インスタンス変数にセットする値
	 */
	public void setMaxEntries(int MaxEntries) {
		 mMaxEntries = MaxEntries;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return Older than。
	 */
	public long getOlderThan() {
		return (null == mOlderThan) ? -1 : mOlderThan;
	}

	/**
	 * @param OlderThan インスタンス変数にセットする値
	 */
	public void setOlderThan(long OlderThan) {
		 mOlderThan = OlderThan;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return Newer than。
	 */
	public long getNewerThan() {
		return (null == mNewerThan) ? -1 : mNewerThan;
	}

	/**
	 * @param newerThan インスタンス変数にセットする値
	 */
	public void setNewerThan(long newerThan) {
		mNewerThan = newerThan;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return Queue Entry詳細
	 */
	public String getQueueEntryDetails() {
		return mQueueEntryDetails;
	}

	/**
	 * @param QueueEntryDetails インスタンス変数にセットする値
	 */
	public void setQueueEntryDetails(String QueueEntryDetails) {
		this.mQueueEntryDetails = QueueEntryDetails;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return StatusList。
	 */
	public String getStatusList() {
		return mStatusList;
	}

	/**
	 * @param StatusList インスタンス変数にセットする値
	 */
	public void setStatusList(String StatusList) {
		this.mStatusList = StatusList;
	}


	   /**
     * インスタンス変数の値を取得する。
     *
     * @return {@link QueueEntryDef}の配列
     */
    public QueueEntryDef[] getQueueEntryDef() {
        // Returns null instead of an empty array when no child was added; pair it with
        // getQueueEntryDefLength, which gives 0 in that case.
        return null == mQueueEntryDefList ? null : (QueueEntryDef[]) mQueueEntryDefList.toArray(new QueueEntryDef[0]);
    }

    /**
     * インスタンス変数の値を取得する。
     *
     * @return {@link QueueEntryDef} の要素数
     */
    public int getQueueEntryDefLength() {
        return null == mQueueEntryDefList ? 0 : mQueueEntryDefList.size();
    }

    /**
     * インスタンス変数に値を追加する。
     *
     * @param queueEntryDef {@link QueueEntryDef}にセットする値
     */
    public void addQueueEntryDef(QueueEntryDef queueEntryDef) {
        if (null == mQueueEntryDefList) {
        	mQueueEntryDefList = new ArrayList();
        }
        mQueueEntryDefList.add(queueEntryDef);
    }

    /**
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse
     * (org.cip4.jdflib.core.KElement)
     */
    public boolean parse(KElement src) {

        if (src.hasAttribute(ATTRIBUTE_GANGNAMES)) {
			mGangNames = src.getAttribute(ATTRIBUTE_GANGNAMES);
		}

	
        String maxEntries = src.getAttribute(ATTRIBUTE_MAXENTRIES);

		// Blank or whitespace-only values are skipped before conversion, so MaxEntries=" " leaves
		// the field null. A non-numeric value prints a stack trace and also leaves the field
		// unchanged.
		if (null != maxEntries && !maxEntries.trim().equals("")) {
            try {
				mMaxEntries = new Integer(maxEntries);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		String olderThan = src.getAttribute(ATTRIBUTE_OLDERTHAN);

		if (null != olderThan && !olderThan.trim().equals("")) {
            try {
				 // Read as a plain number, and build writes it back with String.valueOf, so "1700"
				 // round-trips as 1700 with no time formatting.
				 mOlderThan = new Long(olderThan);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		String newerThan = src.getAttribute(ATTRIBUTE_NEWERTHAN);

		if (null != newerThan && !newerThan.trim().equals("")) {
            try {
				mNewerThan = new Long(newerThan);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Assigned unconditionally, unlike the other attributes, so it always takes whatever
		// getAttribute returns, even when the attribute is missing.
		mQueueEntryDetails = src.getAttribute(ATTRIBUTE_QUEUEENTRYDETAILS);
		
		if (src.hasAttribute(ATTRIBUTE_STATUSLIST)) {
			mStatusList = src.getAttribute(ATTRIBUTE_STATUSLIST);
		}

	
		 // Children are appended to any existing list. The first child that fails to parse ends
		 // parse with false, and the children added before it are kept.
		 VElement velemChild = src.getChildElementVector(QueueEntryDef
	                .getElementName(), null);

		 int nCount = null == velemChild ? 0 : velemChild.size();

        for (int i = 0; i < nCount; i++) {
            QueueEntryDef child = new QueueEntryDef();
            if (!child.parse(velemChild.item(i))) {
                return false;
            }
            addQueueEntryDef(child);
        }

        return isValid();
    }

    /**
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build
     * (org.cip4.jdflib.core.KElement)
     */
    public boolean build(KElement dst) {
        if (!isValid()) {
            return false;
        }
 
        // The cast requires the destination to be a JDFMessage, or a ClassCastException is thrown.
        // The filter element comes from JDFMessage.appendQueueFilter, not from appendElement as in
        // the other parts.
        JDFQueueFilter filter = ((JDFMessage) dst).appendQueueFilter();
        if (null != mGangNames) {
            filter.appendAttribute(ATTRIBUTE_GANGNAMES, mGangNames, null, null, false);
        }
        if (null != mMaxEntries) {
            filter.appendAttribute(ATTRIBUTE_MAXENTRIES, String.valueOf(mMaxEntries), null, null, false);
        }
        if (null != mOlderThan) {
            filter.appendAttribute(ATTRIBUTE_OLDERTHAN, String.valueOf(mOlderThan), null, null, false);
        }
        if (null != mNewerThan) {
            filter.appendAttribute(ATTRIBUTE_NEWERTHAN, String.valueOf(mNewerThan), null, null, false);
        }
        if (null != mStatusList) {
            filter.appendAttribute(ATTRIBUTE_STATUSLIST, mStatusList, null, null, false);
        }
        // Written whether or not it is null, unlike the optional attributes above.
        filter.appendAttribute(ATTRIBUTE_QUEUEENTRYDETAILS, mQueueEntryDetails, null, null, false);

       int nCount = getQueueEntryDefLength();
       for (int i=0; i<nCount; i++) {
            QueueEntryDef queueEntryDef = (QueueEntryDef)mQueueEntryDefList.get(i);
            // Each QueueEntryDef is built inside the new filter in list order. The first failure
            // returns false, with the earlier children already appended.
            if (!queueEntryDef.build(filter)) {
                return false;
            }
        }

        return true;
    }

    /**
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid
     * ()
     */
    public boolean isValid() {

    	// No attribute or child is required, so build returns false only when a QueueEntryDef
    	// fails to build.
    	return true;
    }

}
