/*
 * Keeps a URL and a list of named media records, each with a type, ID, timestamp and a string
 * option map, and moves them between memory and an XML file. load clears the list, checks that the
 * root element is "index", reads its URL attribute, and turns each "resource" child into a
 * MediaData through setParam. save does the reverse: it builds an "index" DOM, has setXMLNode fill
 * one "resource" element per record, and writes indented UTF-8 to disk. Records are looked up by
 * name, and modifyMediaData merges into an existing record with that name. The XML factories are
 * transient, and readObject rebuilds them after Java deserialization.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * これは汎用のメディア情報を保持するクラスです。
  */
public class MadiaInfomartionProperty implements Serializable{
	
	// JavaBeans
	private String mURL = null;
	/**
	 * Always reach this through getDataList, which creates it on first use, so a null field just
	 * means an empty list.
	 */
	private ArrayList<MediaData> mDataList = null;
	/**
	 * This record is held outside mDataList, so lookups and save never see it, but it is not
	 * transient and is kept by Java serialization.
	 */
	private MediaData mTemporaryMediaData;
	
	// XML DOM 用
	transient DocumentBuilderFactory mDomFactory = null;
	/**
	 * Both factories are left out of Java serialization and rebuilt in readObject; any path that
	 * skips the constructor or readObject would leave them null.
	 */
	transient TransformerFactory mTransFactory = null;

	/**
	 * 復元時にファクトリを再生成します。
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// This restores the URL, the record list and the temporary record before the transient
		// factories are put back.
		in.defaultReadObject();
		// A throwaway instance runs the constructor, so the restored factories get the same parser
		// feature settings as new objects.
		MadiaInfomartionProperty init = new MadiaInfomartionProperty();
		mDomFactory = init.mDomFactory;
		mTransFactory = init.mTransFactory;
	}

	/**
	 * コンストラクタ
	 */
	public MadiaInfomartionProperty(){
		mDomFactory = DocumentBuilderFactory.newInstance();
		// 外部エンティティ・外部DTDを読み込まない
		try {
			// setFeature throws ParserConfigurationException when the parser does not support a
			// feature; the error is printed, the remaining features in this block are skipped, and
			// construction goes on.
			mDomFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			mDomFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			mDomFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// This is outside the try, so it always runs, even when a feature above was rejected.
		mDomFactory.setExpandEntityReferences(false);
		mTransFactory = TransformerFactory.newInstance();
	}


	/**
	 * データ構造のインスタンスを生成します。
	 * @return データ構造のインスタンス
	 */
	public MediaData newMediaData(){
		return new MediaData();
	}

	/**
	 * URLを取得します。
	 * @return URL文字列オブジェクト。セットされていない場合は null を返します。
	 */
	public String getURL() {
		return mURL;
	}

	/**
	 * URLを設定します。
	 * @param url URL文字列オブジェクト
	 */
	public void setURL(String url) {
		mURL = url;
	}
	
	/**
	 * データリストを取得します。
	 * @return データリストの内部配列オブジェクト（nullにはなりません）
	 */
	public ArrayList<MediaData> getDataList() {
		if( mDataList == null ) mDataList = new ArrayList<MediaData>();
		return mDataList;
	}
	

	/**
	 * 指定した名前のデータに対して、更新日時・タイプ・オプションを上書きします。
	 * 指定された名前の要素が存在しない場合は、新規に追加します。
	 * @param data データ構造のインスタンス
	 */
	public void modifyMediaData(MediaData data){
		// An existing record keeps its own name and ID; only the timestamp, the type and the given
		// options are copied onto it.
		MediaData o = getMediaData(data.getName());
		if( o != null ){
			o.setModified(data.getModified());
			o.setType(data.getType());
			// Options are added or overwritten but never removed. Example: existing {Size:a,
			// Offset:b} merged with {Size:c} gives {Size:c, Offset:b}.
			Map<String, String> map = data.getOptionMap();
			if(map != null ){
				for( String key : map.keySet()){
					o.setOption(key, map.get(key));
				}
			}
		}
		else {
			// The caller's instance itself is stored, so later changes to it through the caller's
			// reference show up in the list.
			getDataList().add(data);
		}
	}
	
	/**
	 * 指定したデータを削除します。
	 * @param name データの名前
	 */
	public void removeMediaData(String name){
		MediaData data = getMediaData(name);
		// MediaData does not override equals, so this removes that exact instance found by name.
		if( data != null ) getDataList().remove(data);
	}

	/**
	 * 指定したデータを取得します。
	 * @param name データの名前
	 * @return データ。見つからなかった場合は null を返します。
	 */
	public MediaData getMediaData(String name){
		// This is a linear scan that returns the first record whose name matches; if a name
		// appears twice, the later records are never found here.
		for (MediaData data : getDataList()){
			if( data.getName().equals(name) ) return data;
		}
		return null;
	}

	/**
	 * 同じ名前のデータが存在するかどうかを取得します。
	 * @param name データの名前
	 * @return true:存在する false:存在しない
	 */
	public boolean isSameNameData(String name){
		return getMediaData(name) != null;
	}
	
	/**
	 * 設定XMLファイルからJavaBeansへオブジェクトをロードします。
	 * @param path ファイル名
	 * @return true:成功 false:失敗
	 */
	public boolean load(String path){
		// The list is cleared before any check, so a missing file, a parse error or a wrong root
		// leaves it empty.
		getDataList().clear();
		File file = new File(path);
		if( !file.exists() ) return false;
		
		Document dom = null;
		try {
			DocumentBuilder builder = mDomFactory.newDocumentBuilder();
			dom = builder.parse(file);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		Element elm = dom.getDocumentElement();
		String name = elm.getNodeName();
		// mURL keeps its old value when the file or root is rejected, because it is only assigned
		// after this check.
		if( name == null || !name.equals(MediaInfoCommon.INDEX.getValue())) return false;//ルート要素チェック
		
		// index の読み込み
		mURL = elm.getAttribute(MediaInfoCommon.URL.getValue());
		
		// The child list includes whitespace text nodes and other elements; only elements named
		// "resource" are turned into records.
		NodeList list = elm.getChildNodes();
		if( list != null ){
			int i;
			for( i=0; i < list.getLength(); i++ ){
				Node node = list.item(i);
				if( node == null) break;
				name = node.getNodeName();
				if( name == null ) break;
				if( name.equals(MediaInfoCommon.RESOURCE.getValue()) ){
					MediaData data = newMediaData();
					// On the first record that fails setParam the loop stops, and the records
					// already added stay. Example: if the third resource has no name attribute,
					// two records remain and load returns false.
					if( !data.setParam(node) ) break;
					getDataList().add(data);
				}
			}
			// Reaching the end of the loop (i equal to the length) is the only way this returns
			// true.
			if( i < list.getLength() ) return false;
			else return true;
		}
		return false;
	}
	
	/**
	 * JavaBeans から設定XMLへファイルをセーブします。
	 * @param path ファイル名
	 * @return true:成功しました false:失敗しました
	 */
	public boolean save(String path){
		DocumentBuilder builder = null;
		
		try {
			builder = mDomFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		DOMImplementation impl = builder.getDOMImplementation();
		if( impl == null ) return false;
		
		Document document = null;
		// The root is created with an empty namespace URI and the name "index", which is what load
		// expects.
		document = impl.createDocument("", MediaInfoCommon.INDEX.getValue(), null);
		if( document == null ) return false;
		
		// ドキュメントエレメントをセット
		Element elm = document.getDocumentElement();
		if( elm == null ) return false;
		
		// メタ情報のセット
		elm.setAttribute(MediaInfoCommon.URL.getValue(), mURL);
		// load never reads this count back; it counts the resource elements it finds.
		elm.setAttribute(MediaInfoCommon.RESOURCE_COUNT.getValue(), String.valueOf(getDataList().size()));
				
		// データのセットアップ
		int i;
		// The element is appended before setXMLNode fills it, and an early break ends save before
		// any file is opened.
		for (i=0; i < getDataList().size(); i++){
			MediaData data = getDataList().get(i);
			if( data == null ) break;
			Element node = document.createElement(MediaInfoCommon.RESOURCE.getValue());
			if( node == null ) break;
			elm.appendChild(node);
			if( !data.setXMLNode(document, node)) break;
		}
		if( i < getDataList().size() ) return false;

		Transformer transformer;
		try {
			transformer = mTransFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(document);
			// A bare file name has no parent, so no folders are created and the file goes to the
			// working directory.
			String folder = new File(path).getParent();
			if( folder != null ){
				File pathFile = new File(folder);
				if(!pathFile.exists()){
					pathFile.mkdirs();
				}
			}
			// The file is opened, and truncated if it exists, only after the DOM is built, so
			// failures while building leave an existing file as it was.
			FileOutputStream stream = new FileOutputStream(path);
			try {
				OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
				StreamResult result = new StreamResult(writer);
				transformer.transform(source, result);
				// The writer buffers the encoded output, and closing only the underlying stream
				// would not flush it, so the flush must come before the close.
				writer.flush();
			} finally {
				// The stream is closed even when transform throws; that exception then reaches the
				// catch below and save returns false.
				stream.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * オンメモリテンポラリオブジェクトデータセットします。
	 * このデータは非永続化の一次的ストリージとして使用されます。
	 * @param data テンポラリメディアデータ
	 */
	public void setTemporaryMediaData(MediaData data){
		// The temporary record is not added to the data list, so it is neither saved nor found by
		// name.
		mTemporaryMediaData = data;
	}

	/**
	 * オンメモリテンポラリオブジェクトデータ取得します。
	 * このデータは非永続化の一次的ストリージとして使用されます。
	 * @return テンポラリメディアデータ
	 */
	public MediaData getTemporaryMediaData(){
		return mTemporaryMediaData;
	}

	
	/**
	 * Reads one list file and writes it back under a second name as a load and save round trip;
	 * both boolean results are ignored.
	 */
	public static void main(String[] args) {
		MadiaInfomartionProperty p = new MadiaInfomartionProperty();
		p.load("D:\\TrueflowWork\\_njs\\templates\\imposition\\device\\plate\\plate_list.xml");
		p.save("D:\\TrueflowWork\\_njs\\templates\\imposition\\device\\plate\\plate_list-1.xml");
	}
	

    /**
     * 共通設定規約
     */
    public enum MediaInfoCommon {
    	/**
    	 * Each value is a fixed XML element name, attribute name, option key or literal used by
    	 * load, save and the option accessors.
    	 */
    	MEDIA_INFO_INDEX_FILE_VERSION("1.00"),
    	BLANK(""),
    	PLATE_INFO_FILE_NAME("plate_list.xml"),
    	SHEET_INFO_FILE_NAME("sheet_list.xml"),

    	XML_DECLARATION("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"),

    	INDEX("index"),// ドキュメントルートエレメント
    	URL("URL"),// URL属性
    	RESOURCE_COUNT("resourcecount"),// リソースカウントパラメータ
    	RESOURCE("resource"),// リソースエレメント
    	NAME("name"),// 必須属性
    	MODIFIED("modified"),// 属性
    	TYPE("type"),// 属性
    	ID("ID"),// 属性
    	OPTION("option"),
    	KEY("key"),

    	// 設定ファイル内のオプションで使用する項目
    	SIZE("Size"),
    	GRIPPER_WIDTH("GripperWidth"),
    	CENTER_OFFSET("CenterOffset"),
    	DIRECTION("Direction"),
    	INVALID_AREA("InvalidArea"),
    	OFFSET("Offset"),
    	PLATE_BASEPT("PlateBasePt"),
    	PAPER_BASEPT("PaperBasePt"),
    	ISEXCLUDE_GRIPPER("IsExcludeGripper"),
    	LAYOUT_BASEPT("LayoutBasePt"),
    	LAYOUT_BASEPT_TYPE("LayoutBasePtType"),
    	LAYOUT_OFFSET("LayoutOffset");

        private String value = null;

        private MediaInfoCommon(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * 引数に指定したvalueを持つenumを返します。
         */
        public static MediaInfoCommon getEnum(String value) {
        	// This is a linear search over all constants; a null or unknown value matches nothing
        	// and gives null.
        	for (MediaInfoCommon v : MediaInfoCommon.values()) {
                if (v.getValue().equals(value)) {
                    return v;
                }
            }
            return null;
        }
    }
    
    /**
     * メディアリソースデータのタイプを示します。
     */
    public enum MediaType{
    	PLATE("Plate"),
    	SHEET("Sheet");

        private String value = null;

        private MediaType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * 引数に指定したvalueを持つenumを返します。
         */
        public static MediaType getEnum(String value) {
        	// The strings here are the type attribute values that setXMLNode writes and setParam
        	// reads back.
        	for (MediaType v : MediaType.values()) {
                if (v.getValue().equals(value)) {
                    return v;
                }
            }
            return null;
        }
    }

    /**
     * 方向を示します。
     */
    public enum GrainDirection{
    	Y_DIRECTION("YDirection"),
    	X_DIRECTION("XDirection");
    	
        private String value = null;

        private GrainDirection(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * 引数に指定したvalueを持つenumを返します。
         */
        public static GrainDirection getEnum(String value) {
        	// A null argument returns null without entering the loop.
        	if (value != null) {
        		for (GrainDirection v : GrainDirection.values()) {
        			if (v.getValue().equals(value)) {
        				return v;
        			}
        		}
        	}
            return null;
        }    	
    }

    /**
     * このオブジェクトはメディアリソースの要素を内包します。
     */
	public static class MediaData implements Serializable {
		private String mName = null;
		/**
		 * Holds milliseconds as returned by Date.getTime, and is written to XML as a decimal
		 * string.
		 */
		private long mModified = 0;
		/**
		 * This default is kept when the XML type attribute is missing or names neither known type.
		 */
		private MediaType mType = MediaType.PLATE;
		private String mID = null;
		
		/**
		 * This flag is not written by setXMLNode or read by setParam, so it does not survive an
		 * XML round trip.
		 */
		private boolean mIsTemporary = false;
		/**
		 * Created on first use by getOptionMap; HashMap gives no order, so saved option elements
		 * may come out in a different order from the file.
		 */
		private Map<String, String> mOptionMap = null;
		
		/**
		 * コンストラクタ
		 */
		public MediaData(){
			// 作成時点の日時設定
			setModifiedNow();
			// IDのセットアップ
			setNewID();
		}
		
		/**
		 * メディア名を取得します。
		 * @return メディア名
		 */
		public String getName() {
			return mName;
		}
		
		/**
		 * メディア名を設定します。
		 * @param name メディア名
		 */
		public void setName(String name) {
			mName = name;
		}
		
		/**
		 * 内部変数の最終修正日時を取得します。
		 * この値はグレゴリオ暦を基準にしたミリ秒による日時です。
		 * @return 最終修正日時
		 */
		public long getModified() {
			return mModified;
		}
		
		/**
		 * 内部変数の最終修正日時をセットします。
		 * この値はグレゴリオ暦を基準にしたミリ秒による日時です。
		 * @param modified 最終修正日時
		 */
		public void setModified(long modified) {
			mModified = modified;
		}

		/**
		 * 内部変数の最終修正日時を現在時刻をセットします。
		 */
		public void setModifiedNow(){
			mModified = new Date().getTime();
		}

		/**
		 * リソースタイプを取得します。
		 * @return リソースタイプ
		 */
		public MediaType getType() {
			return mType;
		}

		/**
		 * リソースタイプをセットします。
		 * 指定できるタイプは、ＭｅｄｉａＴｙｐｅオブジェクトでカプセルされている値のみです。
		 * @param type メディアタイプ
		 */
		public void setType(MediaType type) {
			mType = type;
		}

		/**
		 * IDを取得します。
		 * @return ID文字列
		 */
		public String getID() {
			return mID;
		}
		
		/**
		 * IDをセットします。
		 * @param id ID文字列
		 */
		public void setID(String id) {
			mID = id;
		}
		
		/**
		 * 現在時刻から新規IDを生成してIDに自動的にセットします。
		 */
		public void setNewID(){
			Date date = new Date();
			// The ID is the creation time in milliseconds after a fixed prefix, so 1000 gives
			// "MediaID1000", and two records made in the same millisecond get the same ID.
			mID = "MediaID" + String.valueOf(date.getTime());
		}
		
		/**
		 * 一次オブジェクトか否かを取得します。
		 * @return true:一次的なリソースオブジェクトとみなされます。
		 */
		public boolean isTemporary() {
			return mIsTemporary;
		}
		
		/**
		 * 一次オブジェクトか否かを設定します。
		 * @param isTemporary true:一次的なリソースオブジェクトとみなされます。
		 */
		public void setIsTemporary(boolean isTemporary) {
			mIsTemporary = isTemporary;
		}

		/**
		 * 固定でもつ属性：Sizeをセットします。
		 * @param width 幅
		 * @param height 高さ
		 */
		public void setSize(double width, double height) {
			DoubleXyPair pairVo = new DoubleXyPair(width, height);
			// Size is stored as text under the option key "Size", so it is saved and loaded like
			// any other option.
			setOption(MediaInfoCommon.SIZE.getValue(), pairVo.toNMTOKENS());
		}
		
		/**
		 * 固定でもつ属性：Sizeを取得します。
		 * @return サイズ配列
		 */
		public double[] getSize() {
			try{
				// Any exception thrown while reading or parsing the Size option makes this return
				// null instead of passing the exception on.
				DoubleXyPair pairVo = DoubleXyPair.valueOf(getOption(MediaInfoCommon.SIZE.getValue()));
				return pairVo.toArray();
			}catch(Exception e){
				return null;
			}
		}
		
		/**
		 * このメディアデータのオプション情報Mapを取得します。
		 * 本Mapは、各種プロパティ及びデータ設定に使用されます。
		 * @return 本データのオプションMap
		 */
		public Map<String, String> getOptionMap(){
			if( mOptionMap == null ) mOptionMap = new HashMap<String, String>();
			return mOptionMap;
		}
		
		/**
		 * このメディアデータのオプション情報Mapを用いて、各種パラメータを設定します。
		 * @param key オプションキー
		 * @param option オプション設定情報
		 */
		public void setOption(String key, String option){
			// A null key or value is silently ignored, so this can neither store nor clear a null
			// entry.
			if( key == null || option == null ) return;
			Map<String, String> optionMap = getOptionMap();
			if( optionMap == null ) return;
			optionMap.put(key, option);
		}

		/**
		 * このメディアデータのオプション情報Mapを用いて、各種パラメータを設定します。
		 * @param key オプションキー
		 * @param option オプション設定情報
		 */
		public void setOption(MediaInfoCommon key, String option){
			setOption(key.getValue(), option);
		}

		/**
		 * このメディアデータのオプション情報Mapを用いて、各種パラメータを取得します。
		 * @param key オプションキー
		 * @return オプション設定情報
		 */
		public String getOption(String key){
			String option = null;
			if( key == null ) return option;
			Map<String, String> optionMap = getOptionMap();
			if( optionMap == null ) return option;
			option = optionMap.get(key);
			return option;
		}

		/**
		 * このメディアデータのオプション情報Mapを用いて、各種パラメータを取得します。
		 * @param key オプションキー
		 * @return オプション設定情報
		 */
		public String getOption(MediaInfoCommon key){
			return getOption(key.getValue());
		}

		/**
		 * XML要素のノードから自身にパラメータを設定します。
		 * @param node XML要素のノード
		 * @return 成功した場合 true、失敗した場合 false
		 */
		public boolean setParam(Node node){
			// The name attribute is required; without it the resource is rejected, which also ends
			// load with false.
			if( node == null ) return false;
			NamedNodeMap map = node.getAttributes();
			if( map == null ) return false;
			Node attr = map.getNamedItem(MediaInfoCommon.NAME.getValue());// name
			if( attr == null ) return false;
			String value = attr.getNodeValue();
			if( value == null ) return false;
			mName = value;
			attr = map.getNamedItem(MediaInfoCommon.MODIFIED.getValue());// modified
			if( attr != null ){
				value = attr.getNodeValue();
				if( value != null ){
					// A non-numeric value throws NumberFormatException, which is not caught here
					// or in load.
					mModified = Long.parseLong(value);
				}
			}
			attr = map.getNamedItem(MediaInfoCommon.TYPE.getValue());
			if( attr != null ){
				value = attr.getNodeValue();
				if( value != null ){
					if( value.equals(MediaType.PLATE.getValue())){
						mType = MediaType.PLATE;
					}
					else if( value.equals(MediaType.SHEET.getValue())){
						mType = MediaType.SHEET;
					}
				}
			}
			// A stored ID replaces the one the constructor generated; without the attribute the
			// generated ID stays.
			attr = map.getNamedItem(MediaInfoCommon.ID.getValue());
			if( attr != null ){
				value = attr.getNodeValue();
				if( value != null ){
					mID = value;
				}
			}
			NodeList list = node.getChildNodes();
			if( list != null ){
				int i;
				for( i=0; i < list.getLength(); i++ ){
					Node child = list.item(i);
					if( child == null) break;
					String nodename = child.getNodeName();
					if( nodename == null ) break;
					// Children other than "option" elements, such as whitespace text, are skipped
					// without ending the loop.
					if( nodename.equals(MediaInfoCommon.OPTION.getValue()) ){
						NamedNodeMap attributes = child.getAttributes();
						if( attributes == null ) break;
						attr = attributes.getNamedItem(MediaInfoCommon.KEY.getValue());
						// key 属性の無いオプションは読み飛ばす
						if( attr != null && attr.getNodeValue() != null ){
							String key = attr.getNodeValue();
							NodeList textlist = child.getChildNodes();
							if( textlist == null ) break;
							// A value is taken only when the option has exactly one child node.
							// Example: <option key="Size">a</option> stores Size=a, while an empty
							// option element is skipped.
							if( textlist.getLength() == 1 ){
								Node textnode = textlist.item(0);
								if( textnode == null ) break;
								setOption(key, textnode.getNodeValue());
							}
						}
					}
				}
				// As in load, stopping early means failure, and the options already set stay on
				// the record.
				if( i < list.getLength() ) return false;
				else return true;
			}
			return false;
		}

		/**
		 * 自身からXML要素を設定します。
		 * @param document ドキュメントオブジェクト
		 * @param node 設定するXML要素のノード
		 * @return 常に true
		 */
		public boolean setXMLNode(Document document, Element node){
			node.setAttribute(MediaInfoCommon.NAME.getValue(), mName);
			node.setAttribute(MediaInfoCommon.MODIFIED.getValue(), String.valueOf(mModified));
			node.setAttribute(MediaInfoCommon.TYPE.getValue(), mType.getValue());
			// Every record is written with all four attributes, matching what setParam reads back.
			node.setAttribute(MediaInfoCommon.ID.getValue(), mID);
			
			Map<String, String> optionMap = getOptionMap();
			if( optionMap != null ){
				// Each entry becomes an "option" element with a key attribute and one text child,
				// the form setParam expects.
				Iterator<String> it = optionMap.keySet().iterator();
				while( it.hasNext() ){
					String key = it.next();
					String value = optionMap.get(key);
					Element optionnode = document.createElement(MediaInfoCommon.OPTION.getValue());
					// A null from createElement or createTextNode ends the method early but still
					// reports success, so save cannot tell.
					if( optionnode == null ) return true;
					node.appendChild(optionnode);
					optionnode.setAttribute(MediaInfoCommon.KEY.getValue(), key);
					Text text = document.createTextNode(value);
					if( text == null ) return true;
					optionnode.appendChild(text);
				}
			}
			return true;
		}
	}		
}
