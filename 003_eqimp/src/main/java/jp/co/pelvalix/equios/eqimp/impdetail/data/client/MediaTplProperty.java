/*
 * Holds the settings of one media template and saves them to, or restores them from, the
 * attributes of a single root element in a UTF-8 XML file named by
 * MediaTplCommon.MEDIA_TPL_INDEX_FILE_NAME inside a template folder. writeMediaTplProperty builds
 * a DOM from the fields and serializes it. loadMediaTplProperty and loadMediaTplPropertyURI parse
 * such a file back and copy each attribute into the matching field, keeping a numeric field's old
 * value when the StrTo helper returns null. The DOM and transform factories are transient and are
 * rebuilt by the constructor and by readObject, so they exist before any write or load. The nested
 * enums map fixed strings to constants: the XML attribute names, and lookups for work style, media
 * unit, gripper direction and layout origin.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * メディアテンプレートクラス。
 *
 *
 *
 */
public class MediaTplProperty implements Serializable {


    /** バージョン */
    private String mVersion = MediaTplCommon.BLANK.getValue();

    /** メディアテンプレート名 */
    private String mMediaTplName = MediaTplCommon.BLANK.getValue();

	/** ワークスタイル */
	private String mWorkStyle = MediaTplCommon.BLANK.getValue();

	/** メディア単位 */
    private String mMediaUnit = MediaTplCommon.BLANK.getValue();

	/** 給紙ツメ:Y,X方向  */
    private String mPaperDirection = MediaTplCommon.BLANK.getValue();

	/** 原点:版中心/ツメ中心 */
    private String mLayoutOrigin = MediaTplCommon.BLANK.getValue();

	/** 版サイズ */
	private DoubleXyPair mPlateSize  = null;

	/** 用紙サイズ */
	private DoubleXyPair mPaperSize = null;

	/** テンプレート作成日 */
	private String mCreatedDate = MediaTplCommon.BLANK.getValue();

	/** テンプレート更新日 */
	private String mModifiedDate = MediaTplCommon.BLANK.getValue();

	/** 初期化時に採用値選択 */
	private boolean mDefault = false;

	/** コメント */
	private String mComment = MediaTplCommon.BLANK.getValue();

	/** 版ツメ幅 */
	private Double mPlateGripperWidth = null;

	/** 用紙ツメ幅*/
	private Double mPaperGripperWidth = null;

	/** 給紙許容幅 */
	private DoubleXyPair mPaperOffset = null;

	/** 折機関連用RECT */
	private double[] mFoldLayoutArea = new double[4];

	/** 版 無効領域 */
	private double[] mPlateInvalidArea = new double[4];

	/** 用紙 無効領域 */
	private double[] mPaperInvalidArea = new double[4];


	/**
	 * Not serialized, so a deserialized instance has both factories null until readObject rebuilds
	 * them.
	 */
	transient DocumentBuilderFactory mDomFactory = null;
	transient TransformerFactory mTransFactory = null;


    /**
     *
     * コンストラクタ。
     *
     */
	public MediaTplProperty() {
        initFactories();
	}

	/**
	 * Custom deserialization hook: restores the serialized fields first, then recreates the
	 * transient factories. Without this, any write or load on a deserialized object would fail on
	 * a null factory.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		initFactories();
	}

	private void initFactories() {
        // Both factories are created once per instance (and again after deserialization) and
        // reused by every write and load.
        mDomFactory = DocumentBuilderFactory.newInstance();
        // 外部エンティティ・外部DTDを読み込まない
        try {
            mDomFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            mDomFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            mDomFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // 未対応のパーサではそのまま使用する
        }
        // Entity references are kept as reference nodes instead of being replaced by their content
        // while parsing.
        mDomFactory.setExpandEntityReferences(false);
        mTransFactory = TransformerFactory.newInstance();
	}



	/**
     * メディアテンプレートのプロパティをMediaTpl.xmlに書き込み。
     *
     * @param mediaTplPath メディアテンプレートのフルパス
     */
    public void writeMediaTplProperty(String mediaTplPath) throws Exception {

        // The index file name is appended by plain string concatenation, so a separator is added
        // first. For example "/tpl/A" becomes "/tpl/A/" and then "/tpl/A/.MediaTpl.xml". The load
        // methods use new File(parent, child) and do not need this.
        if ( mediaTplPath.endsWith(File.separator) == false ) {
        	mediaTplPath = mediaTplPath + File.separator;
        }

        String mediaTplFullPath = mediaTplPath + MediaTplCommon.MEDIA_TPL_INDEX_FILE_NAME.getValue();

        // ドキュメントビルダーの生成
        DocumentBuilder builder = mDomFactory.newDocumentBuilder();
        DOMImplementation impl = builder.getDOMImplementation();
        // Empty namespace URI and no doctype; the root element name is the one
        // loadMediaTplProperty later checks.
        Document doc = impl.createDocument("", MediaTplCommon.ROOT.getValue(), null);

        Element root = doc.getDocumentElement();

        // Every setting is stored as an attribute of the root element; the element has no
        // children.
        root.setAttribute(MediaTplCommon.VERSION.getValue(), mVersion);
        root.setAttribute(MediaTplCommon.TPL_NAME.getValue(), mMediaTplName);
        root.setAttribute(MediaTplCommon.WORK_STYLE.getValue(), mWorkStyle);
        root.setAttribute(MediaTplCommon.MEDIA_UNIT.getValue(), mMediaUnit);
        root.setAttribute(MediaTplCommon.PAPER_DIRECTION.getValue(), mPaperDirection);
        root.setAttribute(MediaTplCommon.LAYOUT_ORIGIN.getValue(), mLayoutOrigin);

        // Plate size is written only when it is set and both sides are positive, e.g. 728.0 x
        // 515.0 gives "728.0 515.0". A size such as (0, 515) is written blank, so the next load
        // leaves the plate size as it was.
        String plateSize = MediaTplCommon.BLANK.getValue();
        if ((mPlateSize != null) && (mPlateSize.getX() > 0.0) && (mPlateSize.getY() > 0.0)){
        	plateSize = mPlateSize.getX() + " " + mPlateSize.getY();
        }
        root.setAttribute(MediaTplCommon.PLATE_SIZE.getValue(), plateSize);
        // Unlike plate size, paper size, gripper widths and offset are written whenever non-null,
        // including zero or negative values, using Java's default double-to-string form.
        root.setAttribute(MediaTplCommon.PAPER_SIZE.getValue(), (mPaperSize != null)? (mPaperSize.getX() + " " + mPaperSize.getY()) : MediaTplCommon.BLANK.getValue());
        root.setAttribute(MediaTplCommon.PLATE_GRIPPERWIDTH.getValue(), (mPlateGripperWidth != null)? mPlateGripperWidth.toString() : MediaTplCommon.BLANK.getValue());
        root.setAttribute(MediaTplCommon.PAPER_GRIPPERWIDTH.getValue(), (mPaperGripperWidth != null)? mPaperGripperWidth.toString() : MediaTplCommon.BLANK.getValue());
        root.setAttribute(MediaTplCommon.LAYOUT_ORIGINE_OFFSET.getValue(), (mPaperOffset != null)? (mPaperOffset.getX() + " " + mPaperOffset.getY()) : MediaTplCommon.BLANK.getValue());

        // Written as four space-separated numbers in index order, which the four-argument setters
        // fill as left, top, right, bottom. The arrays start as four zeros, so an untouched area
        // is written as "0.0 0.0 0.0 0.0". An array shorter than four elements set through the
        // array setter makes this indexing throw ArrayIndexOutOfBoundsException before anything is
        // written.
        root.setAttribute(MediaTplCommon.FOLD_LAYOUT_AREA.getValue(),
        		((mFoldLayoutArea != null)?
        				(mFoldLayoutArea[0] + "" + " " + mFoldLayoutArea[1] + " " + mFoldLayoutArea[2] + " " + mFoldLayoutArea[3]) :
        					 MediaTplCommon.BLANK.getValue()));
        root.setAttribute(MediaTplCommon.PLATE_INVALID_AREA.getValue(),
        		((mPlateInvalidArea != null)?
        				(mPlateInvalidArea[0] + "" + " " + mPlateInvalidArea[1] + " " + mPlateInvalidArea[2] + " " + mPlateInvalidArea[3]) :
        					 MediaTplCommon.BLANK.getValue()));
        root.setAttribute(MediaTplCommon.PAPER_INVALID_AREA.getValue(),
        		((mPaperInvalidArea != null)?
        				(mPaperInvalidArea[0] + "" + " " + mPaperInvalidArea[1] + " " + mPaperInvalidArea[2] + " " + mPaperInvalidArea[3]) :
        					 MediaTplCommon.BLANK.getValue()));

        root.setAttribute(MediaTplCommon.DEFAULT.getValue(), String.valueOf(mDefault));

        // The creation time is stamped only on the first write, while the field is still blank, as
        // epoch milliseconds in decimal. A template that was loaded and then written again keeps
        // its original creation time. The field is changed as a side effect of writing.
        if (mCreatedDate.equals(MediaTplCommon.BLANK.getValue())){
        	mCreatedDate = new Long(new Date().getTime()).toString();
        }
        root.setAttribute(MediaTplCommon.CREATE_DATE.getValue(), mCreatedDate);
        // The modification time is restamped on every write, also as epoch milliseconds, and kept
        // in the field.
        mModifiedDate = new Long(new Date().getTime()).toString();
        root.setAttribute(MediaTplCommon.MODIFIED_DATE.getValue(), mModifiedDate);

        root.setAttribute(MediaTplCommon.COMMENT.getValue(), mComment);

        // Indented output; the stream writer below fixes the encoding to UTF-8, and any existing
        // index file is overwritten.
        Transformer trans = mTransFactory.newTransformer();
        trans.setOutputProperty(OutputKeys.INDENT, "yes");
        DOMSource source = new DOMSource(doc);
        FileOutputStream fos = new FileOutputStream(mediaTplFullPath);
        OutputStreamWriter writer = new OutputStreamWriter(fos,"UTF-8");
        StreamResult result = new StreamResult(writer);
        // Closing the writer in finally also closes the underlying file stream, even when the
        // transform throws.
        try {
            trans.transform(source, result);
        } finally {
            writer.close();
        }
    }

	/**
     * メディアテンプレートのプロパティをMediaTpl.xmlから読み込み。
     *
     * @param mediaTplPath メディアテンプレートのフルパス
     */
    public boolean loadMediaTplProperty(String mediaTplPath) throws Exception {

    	// Missing or failed reads report through the return value or exceptions: false for a
    	// missing file or a wrong root, and exceptions from parsing propagate to the caller.
    	File templateFiles = new File(mediaTplPath, MediaTplCommon.MEDIA_TPL_INDEX_FILE_NAME.getValue());

    	// Returns before any field is touched, so the object keeps its previous values.
    	if(!templateFiles.exists()) {
    		System.err.println("ERROR: loadMediaTplProperty() " + MediaTplCommon.MEDIA_TPL_INDEX_FILE_NAME.getValue() + " is not found.");
            return false;
    	}

    	 // ドキュメントビルダーの生成
        DocumentBuilder builder = mDomFactory.newDocumentBuilder();
        // Parse errors and I/O errors propagate as exceptions.
        Document doc = builder.parse(templateFiles);
        Element root = doc.getDocumentElement();

        // A document with a different root element is rejected, and all fields stay unchanged.
        if (root.getNodeName().equals(MediaTplCommon.ROOT.getValue()) == false){
        	System.err.println("ERROR: loadMediaTplProperty() root element MediaTplProperty is not found.");
            return false;
        }

        // DOM getAttribute returns an empty string for a missing attribute, so these string fields
        // never become null from a load.
        mVersion = root.getAttribute(MediaTplCommon.VERSION.getValue());
        mMediaTplName = root.getAttribute(MediaTplCommon.TPL_NAME.getValue());
        mWorkStyle = root.getAttribute(MediaTplCommon.WORK_STYLE.getValue());
        mMediaUnit = root.getAttribute(MediaTplCommon.MEDIA_UNIT.getValue());
        mPaperDirection = root.getAttribute(MediaTplCommon.PAPER_DIRECTION.getValue());
        mLayoutOrigin = root.getAttribute(MediaTplCommon.LAYOUT_ORIGIN.getValue());
        // Sizes and offsets are replaced only when the StrTo helper returns an array. Otherwise,
        // for example when the attribute was written blank, the previous value stays.
        double[] plateSize = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.PLATE_SIZE.getValue()));
        if (plateSize != null){
        	mPlateSize = DoubleXyPair.valueOf(plateSize);
        }
        double[] paperSize = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.PAPER_SIZE.getValue()));
        if (paperSize != null){
        	mPaperSize = DoubleXyPair.valueOf(paperSize);
        }

        try{
        	// Boolean's string constructor yields true only for "true" in any letter case. Any
        	// other text, including a missing attribute, gives false.
        	this.mDefault = new Boolean(root.getAttribute(MediaTplCommon.DEFAULT.getValue())).booleanValue();
        }catch(Exception e){
        	this.mDefault = false;
        }

        // Dates are kept as the stored strings. Because writeMediaTplProperty keeps a non-blank
        // creation date, a load followed by a write preserves the creation time and updates only
        // the modification time.
        mCreatedDate = root.getAttribute(MediaTplCommon.CREATE_DATE.getValue());
        mModifiedDate = root.getAttribute(MediaTplCommon.MODIFIED_DATE.getValue());

        mComment = root.getAttribute(MediaTplCommon.COMMENT.getValue());

        {
	        // A blank gripper width is skipped, and an unparsable one (StrTo returns null) leaves
	        // the current value. So a load can never reset a width to null. The braces scope
	        // attValue and gripperWidth so the paper block can reuse the names.
	        String attValue = root.getAttribute(MediaTplCommon.PLATE_GRIPPERWIDTH.getValue());
	        Double gripperWidth = null;
	        if (!attValue.equals(MediaTplCommon.BLANK.getValue())){
	        	gripperWidth = StrTo.StrToDouble(attValue);
	        }
	        if (gripperWidth != null){
	        	mPlateGripperWidth = gripperWidth;
	        }
        }

        {
        	String attValue = root.getAttribute(MediaTplCommon.PAPER_GRIPPERWIDTH.getValue());
	        Double gripperWidth = null;
	        if (!attValue.equals(MediaTplCommon.BLANK.getValue())){
	        	gripperWidth = StrTo.StrToDouble(attValue);
	        }
	        if (gripperWidth != null){
	        	mPaperGripperWidth = gripperWidth;
	        }
        }

        double[] paperOffset = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.LAYOUT_ORIGINE_OFFSET.getValue()));
        if (paperOffset != null){
        	mPaperOffset = DoubleXyPair.valueOf(paperOffset);
        }

        // The parsed array replaces the field as is, with whatever length StrTo produced. The
        // four-argument setters then write indices 0 to 3 into that same array.
        double[] foldLayoutArea = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.FOLD_LAYOUT_AREA.getValue()));
        if (foldLayoutArea != null){
			mFoldLayoutArea = foldLayoutArea;
        }

        double[] plateInvalidArea = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.PLATE_INVALID_AREA.getValue()));
        if (plateInvalidArea != null){
			mPlateInvalidArea = plateInvalidArea;
        }

        double[] paperInvalidArea = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.PAPER_INVALID_AREA.getValue()));
        if (paperInvalidArea != null){
			mPaperInvalidArea = paperInvalidArea;
        }

		return true;
	}


	/**
     * メディアテンプレートのプロパティをURIで指定したXMLから読み込み。
     *
     * @param uri 読み込むXMLのURI
     */
    public boolean loadMediaTplPropertyURI(String uri) throws Exception {
    	 // ドキュメントビルダーの生成
        DocumentBuilder builder = mDomFactory.newDocumentBuilder();
        // Any resource the parser can open by URI is accepted; parse and I/O failures propagate to
        // the caller.
        Document doc = builder.parse(uri);
        Element root = doc.getDocumentElement();

        // A wrong root element returns false with every field unchanged.
        if (root.getNodeName().equals(MediaTplCommon.ROOT.getValue()) == false){
        	System.err.println("ERROR: loadMediaTplProperty() root element MediaTplProperty is not found.");
            return false;
        }

        mVersion = root.getAttribute(MediaTplCommon.VERSION.getValue());
        mMediaTplName = root.getAttribute(MediaTplCommon.TPL_NAME.getValue());
        mWorkStyle = root.getAttribute(MediaTplCommon.WORK_STYLE.getValue());
        mMediaUnit = root.getAttribute(MediaTplCommon.MEDIA_UNIT.getValue());
        mPaperDirection = root.getAttribute(MediaTplCommon.PAPER_DIRECTION.getValue());
        mLayoutOrigin = root.getAttribute(MediaTplCommon.LAYOUT_ORIGIN.getValue());
        // Each numeric field below changes only when parsing returns a value, as in
        // loadMediaTplProperty.
        double[] plateSize = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.PLATE_SIZE.getValue()));
        if (plateSize != null){
        	mPlateSize = DoubleXyPair.valueOf(plateSize);
        }
        double[] paperSize = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.PAPER_SIZE.getValue()));
        if (paperSize != null){
        	mPaperSize = DoubleXyPair.valueOf(paperSize);
        }

        try{
        	// Only "true", ignoring case, gives true; a missing or other value gives false.
        	this.mDefault = new Boolean(root.getAttribute(MediaTplCommon.DEFAULT.getValue())).booleanValue();
        }catch(Exception e){
        	this.mDefault = false;
        }

        mCreatedDate = root.getAttribute(MediaTplCommon.CREATE_DATE.getValue());
        mModifiedDate = root.getAttribute(MediaTplCommon.MODIFIED_DATE.getValue());

        mComment = root.getAttribute(MediaTplCommon.COMMENT.getValue());

        {
	        // A blank or unparsable value keeps the previous gripper width.
	        String attValue = root.getAttribute(MediaTplCommon.PLATE_GRIPPERWIDTH.getValue());
	        Double gripperWidth = null;
	        if (!attValue.equals(MediaTplCommon.BLANK.getValue())){
	        	gripperWidth = StrTo.StrToDouble(attValue);
	        }
	        if (gripperWidth != null){
	        	mPlateGripperWidth = gripperWidth;
	        }
        }

        {
        	String attValue = root.getAttribute(MediaTplCommon.PAPER_GRIPPERWIDTH.getValue());
	        Double gripperWidth = null;
	        if (!attValue.equals(MediaTplCommon.BLANK.getValue())){
	        	gripperWidth = StrTo.StrToDouble(attValue);
	        }
	        if (gripperWidth != null){
	        	mPaperGripperWidth = gripperWidth;
	        }
        }

        double[] paperOffset = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.LAYOUT_ORIGINE_OFFSET.getValue()));
        if (paperOffset != null){
        	mPaperOffset = DoubleXyPair.valueOf(paperOffset);
        }

        // The loaded array replaces the field, so later four-argument setter calls write into it.
        double[] foldLayoutArea = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.FOLD_LAYOUT_AREA.getValue()));
        if (foldLayoutArea != null){
			mFoldLayoutArea = foldLayoutArea;
        }

        double[] plateInvalidArea = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.PLATE_INVALID_AREA.getValue()));
        if (plateInvalidArea != null){
			mPlateInvalidArea = plateInvalidArea;
        }

        double[] paperInvalidArea = StrTo.StrToDoubleArray(root.getAttribute(MediaTplCommon.PAPER_INVALID_AREA.getValue()));
        if (paperInvalidArea != null){
			mPaperInvalidArea = paperInvalidArea;
        }

		return true;
	}




    /**
     * バージョンを取得します。
     *
     * @return バージョン
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * バージョンをセットします。
     *
     * @param version バージョン
     */
    public void setVersion(String version) {
        this.mVersion = version;
    }

    /**
     * テンプレート名を取得します。
     *
     * @return テンプレート名
     */
    public String getMediaTplName() {
        return mMediaTplName;
    }

    /**
     * テンプレート名をセットします。
     *
     * @param mediaTplName テンプレート名
     */
    public void setMediaTplName(String mediaTplName) {
        this.mMediaTplName = mediaTplName;
    }


    /**
     *　ワークスタイル取得
     *
     * @return
     */
    public String getWorkStyle() {
		return mWorkStyle;
	}

    /**
     * ワークスタイル設定
     *
     * @param str
     */
	public void setWorkStyle(String str) {
		this.mWorkStyle = str;
	}


	/**
	 *　初期化時に採用値選択　取得
	 *
	 */
	public boolean isDefault() {
		return mDefault;
	}

	/**
	 *　初期化時に採用値選択　セット
	 *
	 */
	public void setDefault(boolean mDefault) {
		this.mDefault = mDefault;
	}


	/**
	 * メディア単位 取得
	 *
	 * @return
	 */
	public String getMediaUnit() {
		return mMediaUnit;
	}

    /**
     * メディア単位 setter
     *
     * @param mediaUnit
     */
	public void setMediaUnit(String mediaUnit) {
		this.mMediaUnit = mediaUnit;
	}


	/**
	 * 給紙ツメ:Y,X方向 取得
	 *
	 * @return
	 */
	public String getPaperDirection() {
		return mPaperDirection;
	}


    /**
     * 給紙ツメ:Y,X方向 setter
     *
     * @param paperDirction
     */
	public void setPaperDirection(String paperDirction) {
		this.mPaperDirection = paperDirction;
	}


	/**
	 * 原点:版中心/ツメ中心 取得
	 *
	 * @return
	 */
	public String getLayoutOrigin() {
		return mLayoutOrigin;
	}


    /**
     * 原点:版中心/ツメ中心 setter
     *
     * @param layoutOrigin
     */
	public void setLayoutOrigin(String layoutOrigin) {
		this.mLayoutOrigin = layoutOrigin;
	}



	/**
	 * 版サイズ 取得
	 *
	 */
	public DoubleXyPair getPlateSize() {
		return mPlateSize;
	}

	/**
	 * 版サイズ セット
	 *
	 */
	public void setPlateSize(DoubleXyPair mPlateSize) {
		this.mPlateSize = mPlateSize;
	}

	/**
	 * 版サイズ セット
	 *
	 */
	public void setPlateSize(double x,double y) {
		// Always creates a new pair. writeMediaTplProperty still writes the plate size blank
		// unless both x and y are greater than zero.
		this.mPlateSize = new DoubleXyPair(x, y);
	}



	/**
	 * 用紙サイズ取得
	 *
	 */
	public DoubleXyPair getPaperSize() {
		return mPaperSize;
	}

	/**
	 * 用紙サイズセット
	 *
	 */
	public void setPaperSize(DoubleXyPair mPaperSize) {
		this.mPaperSize = mPaperSize;
	}

	/**
	 * 用紙サイズセット
	 *
	 */
	public void setPaperSize(double x,double y) {
		// Paper size is written as given whenever it is non-null, even with zero sides.
		this.mPaperSize = new DoubleXyPair(x, y);
	}



	/**
	 * テンプレート作成日時
	 * @return
	 */
	public String getCreatedDate() {
		return mCreatedDate;
	}

	/**
	 * テンプレート作成日時.
	 *
	 * @param createdDate
	 */
	public void setCreatedDate(String createdDate) {
		this.mCreatedDate = createdDate;
	}


	/**
	 * テンプレート更新日時
	 * @return
	 */
	public String getModifiedDate() {
		return mModifiedDate;
	}


    /**
     * テンプレート更新日 setter
     *
     * @param modifiedDate
     */
	public void setModifiedDate(String modifiedDate) {
		// Any value set here is replaced with the current time by the next writeMediaTplProperty.
		this.mModifiedDate = modifiedDate;
	}


	public String getComment() {
		return mComment;
	}

	public void setComment(String mComment) {
		this.mComment = mComment;
	}


	/**
	 * 版ツメ幅　取得
	 *
	 */
	public Double getPlateGripperWidth() {
		// Null until set or until a load finds a parsable, non-blank value; then written as blank.
		return mPlateGripperWidth;
	}

	/**
	 * 版ツメ幅　セット
	 *
	 */
	public void setPlateGripperWidth(double gripperWidth) {
		// The double is autoboxed, so this setter can only set a value and never clears the width
		// back to null.
		this.mPlateGripperWidth = gripperWidth;
	}


	/**
	 *  用紙ツメ幅
	 *
	 */
	public Double getPaperGripperWidth() {
		// Null until set or loaded; a null width is written as a blank attribute.
		return mPaperGripperWidth;
	}

	/**
	 *  用紙ツメ幅　セット
	 *
	 */
	public void setPaperGripperWidth(double gripperWidth) {
		this.mPaperGripperWidth = gripperWidth;
	}

	/**
	 *  給紙許容幅　取得
	 *
	 */
	public DoubleXyPair getPaperOffset(){
		return mPaperOffset;
	}

	/**
	 *  給紙許容幅 セット
	 *
	 */
	public void setPaperOffset(double x, double y){
		// Always replaces the pair. There is no setter taking a pair, and loading keeps the old
		// pair when the attribute cannot be parsed.
		this.mPaperOffset = new DoubleXyPair(x, y);
	}


	/**
	 *  折機関連用RECT　取得
	 *
	 */
	public double[] getFoldLayoutArea(){
		// Returns the internal array itself, so changes made by the caller alter this object and
		// the next write.
		return this.mFoldLayoutArea;
	}

	/**
	 *  折機関連用RECT
	 *
	 */
	public void setFoldLayoutArea(double[] foldArea){
		// Stores the caller's array by reference, and it is written with indices 0 to 3, so it
		// needs at least four elements.
		this.mFoldLayoutArea = foldArea;
	}

	/**
	 *  折機関連用RECT
	 *
	 */
	public void setFoldLayoutArea(double left, double top, double right, double bottom ){
		// Updates the current array in place instead of replacing it. An array installed through
		// the array setter or by a load is therefore the one that gets modified.
		mFoldLayoutArea[0] = left ;
		mFoldLayoutArea[1]= top;
		mFoldLayoutArea[2] = right;
		mFoldLayoutArea[3] = bottom;
	}



	/**
	 *  版無効領域　取得
	 *
	 */
	public double[] getPlateInvalidArea(){
		// Returns the internal array; the caller's edits are seen by later writes.
		return this.mPlateInvalidArea;
	}

	/**
	 *  版無効領域
	 *
	 */
	public void setPlateInvalidArea(double[] plateInvalidArea){
		// Kept by reference; writeMediaTplProperty reads indices 0 to 3.
		this.mPlateInvalidArea = plateInvalidArea;
	}

	/**
	 *  版無効領域
	 *
	 */
	public void setPlateInvalidArea(double left, double top, double right, double bottom ){
		// Writes into the current array in place, in left, top, right, bottom order.
		mPlateInvalidArea[0] = left ;
		mPlateInvalidArea[1]= top;
		mPlateInvalidArea[2] = right;
		mPlateInvalidArea[3] = bottom;
	}



	/**
	 *  用紙無効領域　取得
	 *
	 */
	public double[] getPaperInvalidArea(){
		// Returns the internal array, not a copy.
		return this.mPaperInvalidArea;
	}

	/**
	 *  用紙無効領域
	 *
	 */
	public void setPaperInvalidArea(double[] paperInvalidArea){
		// Kept by reference; at least four elements are needed for writeMediaTplProperty.
		this.mPaperInvalidArea = paperInvalidArea;
	}

	/**
	 *  用紙無効領域
	 *
	 */
	public void setPaperInvalidArea(double left, double top, double right, double bottom ){
		// Fills the current array in place; the serialized order follows these indices.
		mPaperInvalidArea[0] = left ;
		mPaperInvalidArea[1]= top;
		mPaperInvalidArea[2] = right;
		mPaperInvalidArea[3] = bottom;
	}




	/**
	 * Class<br>
	 * MediaTpl共通
	 *
	 *
	 *
	 */
	public enum MediaTplCommon{
		/**
		 * Besides the file name and the blank marker, most constants are the XML attribute names
		 * that the write and load methods pair with each field.
		 */
		MEDIA_TPL_INDEX_FILE_VERSION("1.00"),
		MEDIA_TPL_INDEX_FILE_NAME(".MediaTpl.xml"),
		BLANK(""),
		XML_DECLARATION("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"),
	    ROOT("MediaTplProperty"),
	    VERSION("Version"),
	    TPL_NAME("MediaTplName"),
	    WORK_STYLE("WorkStyle"),
	    MEDIA_UNIT("MediaUnit"),
	    PAPER_DIRECTION("PaperDirection"),
	    LAYOUT_ORIGIN("LayoutOrigin"),
	    PLATE_SIZE("PlateSize"),
	    PAPER_SIZE("PaperSize"),
	    PLATE_INVALID_AREA("PlateInvalidArea"),
	    PAPER_INVALID_AREA("PaperInvalidArea"),
	    CREATE_DATE("CreatedDate"),
	    DEFAULT("default"),
	    MODIFIED_DATE("ModifiedDate"),
	    COMMENT("Comment"),
	    PLATE_GRIPPERWIDTH("PlateGripperWidth"),
	    PAPER_GRIPPERWIDTH("PaperGripperWidth"),
	    LAYOUT_ORIGINE_OFFSET("LayoutOriginOffset"),
		FOLD_LAYOUT_AREA("FoldLayoutArea");

		private String value;

		private MediaTplCommon(String str){
			this.value = str;
		}

		public String getValue(){
			return this.value;
		}

		/**
		 * Linear search by exact, case-sensitive value. Returns null when nothing matches,
		 * including for a null argument, since equals(null) is false.
		 */
		public static MediaTplCommon getEnum(String str){
			MediaTplCommon[] array = MediaTplCommon.values();
			for( MediaTplCommon data : array){
				if( data.getValue().equals(str)){
					return data;
				}
			}
			return null;
		}

	}

	/**
	 * Class<br>
	 * ワークスタイル
	 *
	 *
	 *
	 */
	public enum WorkStyle{
		SIMPLEX("Simplex"),
		PERFECTING("Perfecting"),
	    WORK_AND_BACK("WorkAndBack"),
	    WORK_AND_TURN("WorkAndTurn"),
	    WORK_AND_TUMBLE("WorkAndTumble"),
	    WORK_AND_TWIST("WorkAndTwist"),
		SIMPLEX_FOR_INKJET("SimlexforInkJet"),
		LEFT_RIGHT_TURN_FOR_INKJET("Left-RightTurnForInkJet"),
		TOP_BOTTOM_TURN_FOR_INKJET("Top-BottomTurnForInkJet");

		private String value;

		private WorkStyle(String str){
			this.value = str;
		}

		public String getValue(){
			return this.value;
		}

		/**
		 * Exact string match. For example "simplex" returns null, while "Simplex" returns SIMPLEX;
		 * unknown values give null.
		 */
		public static WorkStyle getEnum(String str){
			WorkStyle[] array = WorkStyle.values();
			for( WorkStyle data : array){
				if( data.getValue().equals(str)){
					return data;
				}
			}
			return null;
		}
	}

	/**
	 * Class<br>
	 * メディア単位
	 *
	 *
	 *
	 */
	public enum MediaUnit{
		CONTINUOUS("Continuous"),
		ROLL("Roll"),
		SHEET("Sheet");

		private String value;

		private MediaUnit(String str){
			this.value = str;
		}

		public String getValue(){
			return this.value;
		}


		/**
		 * Returns null when the text matches none of the three values.
		 */
		public static MediaUnit getEnum(String str){
			MediaUnit[] array = MediaUnit.values();
			for( MediaUnit data : array){
				if( data.getValue().equals(str)){
					return data;
				}
			}
			return null;
		}

	}

	/**
	 * Class<br>
	 * 給紙ツメ:Y,X方向
	 *
	 *
	 *
	 */
	public enum GrainDirection{
		Y_DIRECTION("YDirection"),
		X_DIRECTION("XDirection");

		private String value;

		private GrainDirection(String str){
			this.value = str;
		}

		public String getValue(){
			return this.value;
		}


		/**
		 * Case-sensitive lookup; "ydirection" returns null.
		 */
		public static GrainDirection getEnum(String str){
			GrainDirection[] array = GrainDirection.values();
			for( GrainDirection data : array){
				if( data.getValue().equals(str)){
					return data;
				}
			}
			return null;
		}

	}

	/**
	 * Class<br>
	 * 原点:版中心/ツメ中心
	 *
	 *
	 *
	 */
	public enum LayoutOrigin{
		CENTER("Center"),
		GRIPPER_CENTER("GripperCenter");

		private String value;

		private LayoutOrigin(String str){
			this.value = str;
		}

		public String getValue(){
			return this.value;
		}


		/**
		 * Returns null for any text other than the two exact values.
		 */
		public static LayoutOrigin getEnum(String str){
			LayoutOrigin[] array = LayoutOrigin.values();
			for( LayoutOrigin data : array){
				if( data.getValue().equals(str)){
					return data;
				}
			}
			return null;
		}

	}

}
