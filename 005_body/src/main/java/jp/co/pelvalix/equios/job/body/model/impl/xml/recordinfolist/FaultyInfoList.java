/*
 * Holds the HasReprintTarget flag and an ordered list of FaultyInfo children, and converts them to
 * and from a FaultyInfoList element. Parsing sets the flag through the base setter and appendChild
 * adds children with plain add, so a freshly loaded list is not flagged as changed; the public
 * setter and the add and set methods also call setIsUpdate(true) on the parent's manager.
 * makeTextElement(Writer) writes the head, then each child in list order through the child's own
 * makeTextElement, then the tail, or only the head when the list is empty.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.recordinfolist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * FaultyInfoListクラス<br>
 */
public class FaultyInfoList implements DataObjectInterface {

    /**
     * 要素名の定数。
     */
    public static final String ELEMENT_NAME = "FaultyInfoList";

	/**
	 * HasReprintTarget属性名
	 */
	private static final String ATTRIBUTE_NAME_HAS_REPRINT_TARGET = "HasReprintTarget";
	
	
	/**
	 * Written as "true" or "false" and read back by parseElement; defaults to false.
	 */
	private boolean mHasReprintTarget = false;
	
	/**
	 * FaultyInfoの属性名
	 */
	private static final String ATTRIBUTE_NAME_FAULTY_INFO = "FaultyInfo";
	
	 /**
     * FaultyInfoの同期管理用メンバ
     */
	private JOBArrayList<FaultyInfo> mFaultyInfo = null;
	
	
    /**
     * UpdateManagerのメンバ
     * 真偽それぞれのセット変数は本クラスおよび、要素の配下クラスの変数がセットされたときもセットされる=trueに設定される
     */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * コンストラクタ。
	 * @param mgr 親からのUpdateManager
     */
	public FaultyInfoList(UpdateManagerInterface mgr) {
		mUpdateManager = mgr;
		// The child list is built with the same manager this object was given.
		mFaultyInfo = new JOBArrayList<FaultyInfo>( mgr);
    }

    /**
     * mHasReprintTarget をセットする。
     * @param reprint_target mHasReprintTarget 
     */
    private void setHasReprintTargetBase(boolean reprint_target) {
    	mHasReprintTarget = reprint_target;
	}
    
    /**
     * mHasReprintTarget をセットする。
     * @param reprint_target mHasReprintTarget 
     */
    public void setHasReprintTarget(boolean reprint_target) {
    	setHasReprintTargetBase(reprint_target);
    	mUpdateManager.setIsUpdate(true);
	}
    
    /**
     * mHasReprintTargetを返す
     * @return mHasReprintTarget
     */
    public boolean getHasReprintTarget() {
        return mHasReprintTarget;
    }
    
    /**
     * FaultyInfo 要素から指定したインデックスの部分のものを検索し返す。
     * @return mFaultyInfo 
     */
    public FaultyInfo getFaultyInfo(int index) {
    	return mFaultyInfo.get(index);
    }
    
    /**
     * mFaultyInfo 要素から指定したインデックスの部分に新たなものに置換する。
     * @param info
     * @return mFaultyInfo
     */
    public FaultyInfo setFaultyInfo(int index, FaultyInfo info) {
    	// The flag is raised before the replacement, so it is set even if setUpdate then fails.
    	mUpdateManager.setIsUpdate(true);
		return mFaultyInfo.setUpdate(index, info);
    }
    
    /**
     * FaultyInfo 要素を末尾に追加する。
     * @param info
     */
    public void addFaultyInfo(FaultyInfo info) {
    	// Here the flag is raised after addUpdate, so it stays unchanged if the add fails.
    	mFaultyInfo.addUpdate(info);
    	mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * FaultyInfo 要素を指定した場所に追加する。
     * @param info
     */
    public void addFaultyInfo(int index, FaultyInfo info) {
    	mFaultyInfo.addUpdate(index, info);
    	mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * FaultyInfo 要素からインデックスを指定して取り外す。
     * @param index インデックス
     * @return FaultyInfo　取り外したオブジェクト
     */
    public FaultyInfo removeFaultyInfo(int index) {
		return mFaultyInfo.removeUpdate(index);
    }
    
    /**
     * FaultyInfo 要素をすべて取り外す。
     */
    public void clearFaultyInfo() {
		mFaultyInfo.clearUpdate();
    }
    
     /**
     * FaultyInfo 要素を配列の形にして返す。要素がなければnull。
     * @return FaultyInfo[]
     */
    public FaultyInfo[] toArrayFaultyInfo() {
    	// Returns null, not an empty array, when there are no children, so callers must check for
    	// null; otherwise the array keeps list order.
    	return (0==sizeFaultyInfo()) ? null : (mFaultyInfo.toArray(new FaultyInfo[0]));
    }
    
     /**
     * FaultyInfo 要素の数を返す。
     * @return int 数
     */
    public int sizeFaultyInfo() {
    	return mFaultyInfo.size();
    }
    
	/**
	 * プロパティを解析し、本オブジェクトし適用させる。<br>
	 * @param prop プロパティ
	 */
	public void parseElement(Properties prop) {
		// Boolean(String) is true only for "true" ignoring case, so "TRUE" gives true while "yes"
		// or a missing attribute gives false, and this parse never fails.
		setHasReprintTargetBase(new Boolean( prop.getProperty(ATTRIBUTE_NAME_HAS_REPRINT_TARGET)).booleanValue());
	}

	/**
     * @return 本データオブジェクトを構成するテキストを返す。
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * Writer(出力ストリーム)に本データオブジェクトを構成するテキストを出力する。
     * @param writer 出力ストリーム
     * @throws IOException 出力時に例外が発生した場合
     */
    public void makeTextElement(Writer writer) throws IOException {
        /* Add properties
		 */
        Properties prop = new Properties();
        prop.setProperty(ATTRIBUTE_NAME_HAS_REPRINT_TARGET, Boolean.toString(mHasReprintTarget));

		/* constructing this Document from childrens
		 */
        boolean hasChild = true;
        // Example: with 0 children hasChild is false and only the head is written; with 2 children
        // both are written between head and tail.
        if (sizeFaultyInfo() > 0) {
			hasChild = true;
        } else {
			hasChild = false;
        }
        /* create text document
		 */
        String[] docStrs = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);
        try {
            writer.write(docStrs[0]); // head tag
            if (hasChild) { // write childrens
                // Children are written in list order, each appending its own element to the same
                // writer.
                for (int i = 0; i < sizeFaultyInfo(); i++) {
                	/* call child's makeTextElement(Writer) */
                    FaultyInfo child = mFaultyInfo.get( i);
                    child.makeTextElement(writer);
                }
                writer.write(docStrs[1]); // tail tag
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Logs with the element name and rethrows, so a child's write failure also reaches
            // this method's caller.
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed","makeTextElement(Writer)", ELEMENT_NAME));
            throw e;
        }
    }

	/**
	 * 子要素を本オブジェクトに適用する。<br>
	 * @param obj 子要素のDataObjectInterface
	 */
	public void appendChild(DataObjectInterface obj) {
		if (obj instanceof FaultyInfo) {
			// Parsed children are added with plain add, so loading does not flag an update;
			// objects of any other type are ignored.
			mFaultyInfo.add((FaultyInfo)obj);
		}
	}
}
