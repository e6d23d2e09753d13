package jp.co.pelvalix.equios.job.body.model.impl.xml.product;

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
 * 製品規定(product.xml)の要素を保持するクラスです。<br />
 * プロダクトに関与するすべての設定値を表します。
 *
 */
public class ProductProperty implements RootDataObjectInterface {

	/** 無線綴じの時の<BindingType>属性値 */
	public static final String BINDING_TYPE_PERFECT_BOUND = "PerfectBound";
	/** 中綴じの時の<BindingType>属性値 */
	public static final String BINDING_TYPE_PERFECT_SADDLE_STITCH = "SaddleStitch";
	/** 無線綴じ＋カバーの時の<BindingType>属性値 */
	public static final String BINDING_TYPE_PERFECT_BOUND_WITH_COVER = "PerfectBoundWithCover";

	/** 本クラスのxmlにおける要素名 */
	public static final String ELEMENT_NAME = "ProductProperty";

	/** プロダクト(仕上がり)名属性名 */
	private static final String ATTRIBUTE_NAME_PRODUCT_NAME = "ProductName";
	/** プロダクト種類属性名 */
	private static final String ATTRIBUTE_NAME_PRODUCT_TYPE = "ProductType";
	/** ルートとなるセクション名属性名 */
	private static final String ATTRIBUTE_NAME_ROOT_SECTION_NAME = "RootSectionName";
	/** ルートとなるセクション名のデフォルト値 */
	public static final String ROOT_SECTION_NAME_DEFAULT = "_";
	/** とじ方属性名 */
	private static final String ATTRIBUTE_NAME_BINDING_TYPE = "BindingType";

	/** 製品名 */
	private String mProductName;
	/** 製品の種類 */
	private String mProductType;
	/** ルートセクション名 */
	private String mRootSectionName;
	/** とじ方 */
	private String mBindingType;
	/** このオブジェクトが更新されたかどうか */
	private boolean mIsUpdate = false;
	/** product.xmlのパス */
	private String mPath;

	/** リンクしているセクションプロパティ */
	private JOBArrayList<SectionLink> mSectionLink = new JOBArrayList<SectionLink>(this);
	/** セクションを合成する場合に、その設定が格納されるクラス */
	private SectionStructurePool mSectionStructurePool = null;

	/**
	 * SectionLink を挿入します。
	 *
	 * @param doi
	 *            SectionLink である DataObjectInterface
	 */
	public void addSectionLink(SectionLink doi) {
		// Unlike the scalar setters, this makes no setIsUpdate call of its own; the list was
		// created with this object as its manager, so change tracking goes through the list's
		// *Update methods.
		mSectionLink.addUpdate(doi);
	}

	/**
	 * SectionLink を挿入します。
	 *
	 * @param index
	 *            挿入位置
	 * @param doi
	 *            SectionLink である DataObjectInterface
	 */
	public void addSectionLink(int index, SectionLink doi) {
		mSectionLink.addUpdate(index, doi);
	}

	/**
	 * SectionLink を返します。
	 *
	 * @param index
	 *            参照位置
	 * @return 指定位置の SectionLink
	 */
	public SectionLink getSectionLink(int index) {
		return mSectionLink.get(index);
	}

	/**
	 * SectionLink を設定します。
	 *
	 * @param index
	 *            参照位置
	 * @param doi
	 *            SectionLink である DataObjectInterface
	 * @return 置換する前の値
	 */
	public SectionLink setSectionLink(int index, SectionLink doi) {
		return mSectionLink.setUpdate(index, doi);
	}

	/**
	 * SectionLink を取り除きます。
	 *
	 * @param index
	 *            参照位置
	 * @return 指定位置の SectionLink
	 */
	public SectionLink removeSectionLink(int index) {
		return mSectionLink.removeUpdate(index);
	}

	/**
	 * SectionLink をクリアします。
	 */
	public void clearSectionLink() {
		mSectionLink.clearUpdate();
	}

	/**
	 * SectionLink の数を返します。
	 *
	 * @return SectionLink の数
	 * @see Collection#size
	 */
	public int sizeSectionLink() {
		return mSectionLink.size();
	}

	/**
	 * 製品名(プロダクト名, 仕上がり名)を設定します。
	 * @param name 製品名
	 */
	public void setProductNameBase(String name) {
		// The Base setters only store the value and leave the update flag as it is; use the plain
		// setter when the change must be marked for writing.
		mProductName = name;
	}

	/**
	 * 製品名(プロダクト名, 仕上がり名)を設定します。
	 * @param name 製品名
	 */
	public void setProductName(String name) {
		// Stores the value and marks this object as changed, so IsUpdate() reports true until the
		// next successful makeTextElement.
		setProductNameBase(name);
		setIsUpdate(true);
	}

	/**
	 * 製品名(プロダクト名, 仕上がり名)を返します。
	 * @return 製品名
	 */
	public String getProductName() {
		return mProductName;
	}

	/**
	 * 製品の種類を設定します。
	 * @param type 製品の種類
	 */
	public void setProductTypeBase(String type) {
		mProductType = type;
	}

	/**
	 * 製品の種類を設定します。
	 * @param type 製品の種類
	 */
	public void setProductType(String type) {
		setProductTypeBase(type);
		setIsUpdate(true);
	}

	/**
	 * 製品の種類を返します。
	 * @return type 製品の種類
	 */
	public String getProductType() {
		return mProductType;
	}

	/**
	 * セクションの合成過程を保持するオブジェクトを設定します。
	 * @param obj セクションの合成過程を保持するオブジェクト
	 */
	public void setSectionStructurePoolBase(SectionStructurePool obj) {
		mSectionStructurePool = obj;
	}

	/**
	 * セクションの合成過程を保持するオブジェクトを設定します。
	 * @param obj セクションの合成過程を保持するオブジェクト
	 * @see #setSectionStructurePoolBase(SectionStructurePool)
	 */
	public void setSectionStructurePool(SectionStructurePool obj) {
		setSectionStructurePoolBase(obj);
		setIsUpdate(true);
	}
	/**
	 * セクションの合成過程を保持するオブジェクトを返します。
	 * @return セクションの合成過程を保持するオブジェクト
	 * @see #setSectionStructurePoolBase(SectionStructurePool)
	 */
	public SectionStructurePool getSectionStructurePool() {
		return mSectionStructurePool;
	}

	/**
	 * ルートとなるセクション名を設定します。
	 * @param name ルートとなるセクション名
	 */
	private void setRootSectionNameBase(String name) {
		mRootSectionName = name;
	}

	/**
	 * ルートとなるセクション名を設定します。
	 * @param name ルートとなるセクション名
	 */
	public void setRootSectionName(String name) {
		setRootSectionNameBase(name);
		setIsUpdate(true);
	}

	/**
	 * ルートとなるセクション名を返します。
	 * @return ルートとなるセクション名
	 */
	public String getRootSectionName() {
		return mRootSectionName;
	}

	/**
	 * とじ方を設定します。
	 *
	 * @param bindType とじ方を表す文字列
	 */
	private void setBindingTypeBase(String bindType) {
		mBindingType = bindType;
	}

	/**
	 * とじ方を設定します。
	 *
	 * @param bindType とじ方を表す文字列
	 */
	public void setBindingType(String bindType) {
		setBindingTypeBase(bindType);
		setIsUpdate(true);
	}

	/**
	 * とじ方を取得します。
	 *
	 * @return bindType とじ方を表す文字列
	 */
	public String getBindingType() {
		return mBindingType;
	}

	/**
	 * このオブジェクトが更新されたことを記憶させます。
	 * @param isUpdate このオブジェクトが更新されたならtrue
	 */
	public void setIsUpdate(boolean isUpdate) {
		mIsUpdate = isUpdate;
	}

	/**
	 * このオブジェクトが更新されたかどうかを取得します。
	 * @return このオブジェクトが更新されたならtrue
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 * このオブジェクトが更新されたかどうかを取得します。
	 * @return このオブジェクトが更新されたならtrue
	 */
	public boolean IsUpdate() {
		return getIsUpdate();
	}

	/**
	 * 対応するxmlファイルのパスを設定します。
	 * @param path xmlファイルのパス
	 */
	public void setPath(String path) {
		mPath = path;
	}

	/**
	 * 対応するxmlファイルのパスを返します。
	 * @return xmlファイルのパス
	 */
	public String getPath() {
		return mPath;
	}

	/**
	 * 本インスタンスの値を元にXML文のテキストを生成して返します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @return xmlテキスト
	 * @throws IOException XML書き出しに失敗
	 */
	public String makeTextElement() throws IOException {
		// The writer overload writes the XML declaration, this element and all its children, and
		// clears the update flag on success.
		Writer writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * 引数のWriterに本インスタンスの値を元にXML文の要素を書き出します。
	 * このメソッドは、その階層のエレメントの書き出しを自分自身だけでなく子要素も含めて行います。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param writer 書き込み先
	 * @throws IOException XML書き出しに失敗
	 */
	@Override
	public void makeTextElement(Writer writer) throws IOException {

		Properties prop = new Properties();
		// ProductName and ProductType are always emitted. RootSectionName and BindingType are
		// emitted only when non-null, so a file loaded without them is written back without them.
		prop.setProperty(ATTRIBUTE_NAME_PRODUCT_NAME, JobModelUtility.convertString(mProductName));
		prop.setProperty(ATTRIBUTE_NAME_PRODUCT_TYPE, JobModelUtility.convertString(mProductType));
		if (null != mRootSectionName) {
			prop.setProperty(ATTRIBUTE_NAME_ROOT_SECTION_NAME, mRootSectionName);
		}
		if (null != mBindingType) {
			prop.setProperty(ATTRIBUTE_NAME_BINDING_TYPE, mBindingType);
		}

		// This must match the two child blocks below. If it were false while links or a pool
		// exist, the children would be written but the end tag in xmlString[1] would not.
		boolean hasChild = (0 != sizeSectionLink() || null != mSectionStructurePool);

		String[] xmlString = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);
		try {
			// Only this root element writes the XML declaration; the child elements never write
			// one.
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(xmlString[0]);

			// 子エレメント書き出し
			for (int index = 0; index < sizeSectionLink(); index++) {
				// All SectionLinks come first, in list order, and the pool follows them. This
				// fixes the element order in the file.
				getSectionLink(index).makeTextElement(writer);
			}
			if (null != mSectionStructurePool) {
				mSectionStructurePool.makeTextElement(writer);
			}

			if (hasChild) {
				writer.write(xmlString[1]);
			}
		} catch (IOException ioe) {
			// The exception is logged and rethrown, so the setIsUpdate(false) below is skipped and
			// the object still reports itself as changed after a failed write.
			ioe.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException",
					"makeTextElement", ELEMENT_NAME));
			throw ioe;
		}

		// The flag is cleared only after the whole tree, including the end tag, has been written.
		setIsUpdate(false);
		return;
	}

	/**
	 * このオブジェクトのzhuｍまたは書き込み中のインスタンスにプロパティ(属性)の値を設定します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param prop プロパティ
	 */
	@Override
	public void parseElement(Properties prop) {
		// Fields are assigned directly, so loading never marks the object as changed. A missing
		// attribute leaves the field null, because Properties.getProperty returns null for absent
		// keys.
		mProductName = prop.getProperty(ATTRIBUTE_NAME_PRODUCT_NAME);
		mProductType = prop.getProperty(ATTRIBUTE_NAME_PRODUCT_TYPE);
		mRootSectionName = prop.getProperty(ATTRIBUTE_NAME_ROOT_SECTION_NAME);
		mBindingType = prop.getProperty(ATTRIBUTE_NAME_BINDING_TYPE);
		return;
	}

	/**
	 * このオブジェクトのzhuｍまたは書き込み中のインスタンスに子要素のインスタンスを挿入します。<br/>
	 * 本メソッドはDataObjectInterfaceの使用者以外は呼び出すことはできません。
	 * @param doi 子要素のDataObjectInterface
	 */
	@Override
	public void appendChild(DataObjectInterface doi) {
		if (doi instanceof SectionLink) {
			// Uses add and the Base setter instead of the *Update mutators, so building the tree
			// from a file does not count as a change. A later pool element replaces an earlier
			// one, and any other type is ignored.
			mSectionLink.add((SectionLink) doi);
		} else if (doi instanceof SectionStructurePool) {
			setSectionStructurePoolBase((SectionStructurePool) doi);
		}
	}

}
