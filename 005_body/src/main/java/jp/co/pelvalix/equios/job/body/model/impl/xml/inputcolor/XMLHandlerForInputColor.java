package jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.ExtDummyDataObject;

/**
 * XMLReaderのSAXリーダーを扱う為のハンドラクラス
 *
 */
public class XMLHandlerForInputColor extends JobModelXMLHandler {
	
	/** XMLから読み込むデータを格納するデータオブジェクト */
	private DataObjectInterface mDataObject = null;
	
	/** 最初に生成したExtDummyDataObject */
	private ExtDummyDataObject mRootDummyDataObject = null;
	/** 次に生成する要素に渡すプレフィックス */
	private String mPrefix = null;
	/** 次に生成する要素に渡すネームスペースURI */
	private String mNameSpaceURI = null;
	
    /**
     * コンストラクタ
     */
    public XMLHandlerForInputColor() {}
    
    /**
     * XMLのタグから該当するデータオブジェクトを生成する。
     * InputColorSetting以外の要素は ExtDummyDataObject として生成する。
     * @param qName XMLのタグ
     * @return 生成したデータオブジェクト
     */
    @Override
	protected DataObjectInterface createDataObject(String qName) {
		// InputColorSetting要素の読み込みの場合
		if (InputColorSetting.ELEMENT_NAME.equals(qName)) {
			mDataObject = new InputColorSetting();
			
		// それ以外の要素の場合
		} else {
			// Elements other than InputColorSetting become ExtDummyDataObject. Each one gets the
			// prefix mapping reported just before its start tag.
			mDataObject = new ExtDummyDataObject(qName);
			( (ExtDummyDataObject)mDataObject ).setPrefixMapping(mPrefix, mNameSpaceURI);
			
			// These are cleared so that a mapping goes only to the element that declared it, not
			// to the elements after it.
			mPrefix = null;
			mNameSpaceURI = null;
			
			// Only the first one created, in document order, is kept and returned by
			// getExtDummyDataObject.
			if (mRootDummyDataObject == null ) {
				mRootDummyDataObject = (ExtDummyDataObject)mDataObject;
			}
			
		}
		
		return mDataObject;
	}
    
    /**
     * テキストコンテンツ追加処理時に呼び出される。
     * 現在のデータオブジェクトが ExtDummyDataObject の場合のみテキストを設定する。
     * @param ch 文字列
     * @param start the start position in the array
     * @param length the number of characters to read from the array
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) {
    	// Text goes to the most recently created object. It is dropped while that object is an
    	// InputColorSetting.
    	if ( mDataObject instanceof ExtDummyDataObject ) {
    		( (ExtDummyDataObject)mDataObject ).setDataText(new String(ch, start, length));
    	}
    	
    }
    
    /**
     * ルート要素のExtDummyDataObjectを返す
     * @return ルート要素のExtDummyDataObject
     */
    public ExtDummyDataObject getExtDummyDataObject() {
    	return mRootDummyDataObject;
    }
    
    
    /**
     * プレフィックスマッピングを保持する。
     * ※属性情報例...xmlns=""
     * @param prefix プレフィックスの文字列
     * @param uri ネームスペースの文字列
     * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String, java.lang.String)
     */
    @Override
    public void startPrefixMapping(String prefix, String uri) {
    	// When one element declares several mappings, only the last one reported is kept.
    	mPrefix = prefix;
    	mNameSpaceURI = uri;
    	
    }
    
}
