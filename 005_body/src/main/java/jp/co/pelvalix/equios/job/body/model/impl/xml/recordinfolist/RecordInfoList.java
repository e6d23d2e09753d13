package jp.co.pelvalix.equios.job.body.model.impl.xml.recordinfolist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * RecordInfoListクラス<br>
 */
public class RecordInfoList implements RootDataObjectInterface {

    /**
     * 要素名の定数。
     */
    public static final String ELEMENT_NAME = "RecordInfoList";

    /**
     * RecordInfoの同期管理用メンバ
     */
	private JOBArrayList<RecordInfo> mRecordInfo = null;
	
	/**
	 * 更新フラグのメンバ
	 */
	private boolean mIsUpdate = false;
	
	/**
	 * パスのメンバ
	 */
	private String mPath = null;
	
    /**
     * コンストラクタ。
     */
	public RecordInfoList() {
		// This root object acts as the update manager for its own list.
		mRecordInfo = new JOBArrayList<RecordInfo>(this);
    }
	
    /**
     * RecordInfo 要素から指定したインデックスの部分のものを検索し返す。
     * @return RecordInfo
     */
    public RecordInfo getRecordInfo(int index) {
    	return mRecordInfo.get(index);
    }
    
    /**
     * RecordInfo 要素から指定したインデックスの部分に新たなものに置換する。
     * @param info
     * @return RecordInfo 
     */
    public RecordInfo setRecordInfo(int index, RecordInfo info) {
    	// The flag is raised before the replace, so it is already set even if setUpdate fails on a
    	// bad index.
    	setIsUpdate(true);
    	return mRecordInfo.setUpdate(index, info);
    }
    
    /**
     * RecordInfo 要素を末尾に追加する。
     * @param info
     */
    public void addRecordInfo(RecordInfo info) {
    	mRecordInfo.addUpdate(info);
    	setIsUpdate(true);
    }
    
    /**
     * RecordInfo 要素を指定した場所に追加する。
     * @param info
     */
    public void addRecordInfo(int index, RecordInfo info) {
    	mRecordInfo.addUpdate(index, info);
    	setIsUpdate(true);
    }
    
    /**
     * RecordInfo 要素からインデックスを指定して取り外す。
     * @param index インデックス
     * @return RecordInfo　取り外したオブジェクト
     */
    public RecordInfo removeRecordInfo(int index) {
		// Remove and clear do not call setIsUpdate here, unlike set and add.
		return mRecordInfo.removeUpdate(index);
    }
    
    /**
     * RecordInfo 要素をすべて取り外す。
     */
    public void clearRecordInfo() {
    	mRecordInfo.clearUpdate();
    }
    
     /**
     * RecordInfo 要素を配列の形にして返す。要素がなければnull。
     * @return RecordInfo[] 
     */
    public RecordInfo[] toArrayRecordInfo() {
    	// Returns null rather than an empty array when there are no entries, so callers must check
    	// for null.
    	return (0==sizeRecordInfo()) ? null : (mRecordInfo.toArray(new RecordInfo[0]));
    }
    
     /**
     * RecordInfo 要素の数を返す。
     * @return int 数
     */
    public int sizeRecordInfo() {
    	return mRecordInfo.size();
    }

	/**
	 * メンバ変数の更新フラグのセッター
	 */
 	public void setIsUpdate(boolean isUpdate){
		// Child elements raise this flag, and makeTextElement clears it after a complete write.
		mIsUpdate = isUpdate;
	}
	
	/**
	 * メンバ変数の更新フラグのプライベートゲッター
	 * @return IsUpdate
	 */
 	private boolean getIsUpdate(){
		return mIsUpdate;
	}
	
	/**
	 * 更新があったかどうか判定する。
	 * trueなら更新あり。
	 * @return IsUpdate 更新フラグ
	 */
 	public boolean IsUpdate(){
		return getIsUpdate();
	}
	
	/**
	 * メンバ変数のパスのセッター
	 * @param path セットするパス
	 */
 	public void setPath(String path){
 		// The path is only stored here and does not appear in the written text.
 		mPath = path;
	}
	
	/**
	 * メンバ変数のパスのゲッター
	 * @return path 返すパス
	 */
 	public String getPath(){
		return mPath;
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

		/* constructing this Document from childrens
		 */
        boolean hasChild = false;
        if (sizeRecordInfo() > 0) {
        	hasChild = true;
        } else {
        	hasChild = false;
        }
        /* create text document
		 */
        String[] docStrs = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);
        try {
        	// Of the classes here, only this root writes the XML declaration, and it does so
        	// before its head tag. Nested children add none, so the output contains exactly one
        	// declaration.
        	writer.write(JobModelUtility.getXmlDeclaration());
            writer.write(docStrs[0]); // head tag
            
            // With no RecordInfo, only the declaration and the head tag are written.
            if (hasChild) { // write childrens
                for (int i = 0; i < sizeRecordInfo(); i++) {
                	/* call child's makeTextElement(Writer) */
                    RecordInfo child = mRecordInfo.get(i);
                    child.makeTextElement(writer);
                }
                writer.write(docStrs[1]); // tail tag
            }
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed","makeTextElement(Writer)", ELEMENT_NAME));
            throw e;
        }
        // The flag is cleared only after a complete write. Any exception skips this line, so the
        // flag stays set.
        setIsUpdate(false);
    }

	/**
	 * プロパティを解析し、本オブジェクトし適用させる。<br>
	 * @param prop プロパティ
	 */
	public void parseElement(Properties prop) {
		
	}

	/**
	 * 子要素を本オブジェクトに適用する。<br>
	 * @param obj 子要素のDataObjectInterface
	 */
	public void appendChild(DataObjectInterface obj) {
		if (obj instanceof RecordInfo) {
			// This is a plain add used while parsing, and it does not set the update flag.
			// Children of any other type are dropped.
			mRecordInfo.add((RecordInfo)obj);
		}
	}
}
