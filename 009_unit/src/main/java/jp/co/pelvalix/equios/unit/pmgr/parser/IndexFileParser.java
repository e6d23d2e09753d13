/*
 * SAX handler that rebuilds a DirectoryImage from a folder index document using the same element
 * and attribute names XMLTranslator writes. Parsing state lives in instance fields: startElement
 * records which child element is open and starts a fresh text buffer, characters collects the
 * text, and endElement stores it according to that element. A resource is added to the list only
 * when the next resource starts or the document ends, through createResourceImage, after which
 * initialize clears the per-resource fields. Since parse reuses these fields, one instance serves
 * one parse at a time.
 */
package jp.co.pelvalix.equios.unit.pmgr.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceDirectory;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Indexファイルをパースするパーサークラスです。<br>
 *
 */
public class IndexFileParser extends DefaultHandler {
    /** クラス名 */
    private static final String CLASS_NAME = "IndexFileParser";

    /** 要素 index */
    public static final String ELEMENT_INDEX = "index";
    /** 要素 resource */
    public static final String ELEMENT_RESOURCE = "resource";
    /** 要素 name */
    public static final String ELEMENT_NAME = "name";
    /** 要素 length */
    public static final String ELEMENT_LENGTH = "length";
    /** 要素 modified */
    public static final String ELEMENT_MODIFIED = "modified";
    /** 要素 type */
    public static final String ELEMENT_TYPE = "type";
    /** 要素 option */
    public static final String ELEMENT_OPTION = "option";
    /** 属性 URL */
    public static final String ATTR_URL = "URL";
    /** 属性 resourcecount */
    public static final String ATTR_RESCNT = "resourcecount";
    /** 属性 optionのkey */
    public static final String ATTR_OPTION_KEY = "key";
    /** Directory */
    public static final String TYPE_DIRECTORY = "Directory";
    /** Ticket */
    public static final String TYPE_TICKET = "Ticket";
    /** Imposition */
    public static final String TYPE_IMPOSITION = "Imposition";

    /** パースを行うフォルダイメージ */
    private DirectoryImage mDirectoryImage = null;
    /** パース時、インスタンス化されるリソースイメージ */
    private ResourceImage mResImage = null;
    /** フォルダイメージのリソースリスト */
    private ArrayList mResImageList = null;
    /** 処理中の要素文字列 */
    private String mElementName = null;
    /** name要素の内容 */
    private String mTextName = null;
    /** modified要素の内容 */
    private String mTextModified = null;
    /** option要素 属性keyの内容 */
    private String mOptKey = null;
    /** optionのマップ */
    private HashMap mOptMap = null;
    /** characterで補捉された文字列 */
    private StringBuffer mCharactersBuf = new StringBuffer();

    /** リソースイメージのファクトリ */
    private ResourceImageFactory mFactory = null;

    /**
     * コンストラクタ
     * 
     * @param factory
     *            ファクトリ
     */
    public IndexFileParser(ResourceImageFactory factory) {
        this.mFactory = factory;
    }

    /**
     * Indexファイルをパースして、フォルダイメージを生成して返します。<br>
     * <p>
     * 
     * @param inputStream
     *            入力ストリーム
     * @param lastUpdateTime
     *            最終更新日時
     * @return フォルダイメージ
     * @throws SAXException
     *             XMLの解析に失敗した場合
     * @throws IOException
     *             ストリームの読み込みに失敗した場合
     * @throws ParserConfigurationException
     *             パーサーが設定できなかった場合
     */
    public DirectoryImage parse(InputStream inputStream, long lastUpdateTime)
            throws SAXException, IOException, ParserConfigurationException {

        // Nothing is parsed for a null stream; the current field is returned, which is null on a
        // fresh instance and the previous result on a reused one.
        if (inputStream == null) {
            return mDirectoryImage;
        }

        SAXParserFactory factory;
        SAXParser parser;

        // 返却するフォルダイメージを生成
        mDirectoryImage = new DirectoryImage();
        // フォルダイメージ内のリスト
        mResImageList = new ArrayList();

        try {
            factory = SAXParserFactory.newInstance();
            // DOCTYPE宣言（外部エンティティ）を許可しない
            factory.setFeature(
                    "http://apache.org/xml/features/disallow-doctype-decl", true);
            parser = factory.newSAXParser();
            // This object is the handler, so the callbacks below fill mDirectoryImage and
            // mResImageList while the stream is read.
            parser.parse(inputStream, this);
        } catch (SAXException e) {
            // パースに失敗した場合。
            // ログ出力
            LogMessage lmsg = new LogMessage("Failed in the analysis.",
                    "parse(InputStream,long)", CLASS_NAME);
            // Each failure kind is logged with the same message and rethrown unchanged, so callers
            // see the original exception type.
            LoggerHolder.getLogger().error(lmsg);
            throw e;
        } catch (IOException e) {
            // パースに失敗した場合。
            // ログ出力
            LogMessage lmsg = new LogMessage("Failed in the analysis.",
                    "parse(InputStream,long)", CLASS_NAME);
            LoggerHolder.getLogger().error(lmsg);
            throw e;
        } catch (ParserConfigurationException e) {
            // パースに失敗した場合。
            // ログ出力
            LogMessage lmsg = new LogMessage("Failed in the analysis.",
                    "parse(InputStream,long)", CLASS_NAME);
            LoggerHolder.getLogger().error(lmsg);
            throw e;
        }

        // The list is attached only after the whole document has parsed, and the image is marked
        // complete, unlike the images PropfindParser builds.
        mDirectoryImage.setResource(mResImageList);
        mDirectoryImage.setIsComplete(true);
        // The update time comes from the caller, such as the file time in XMLTranslator, not from
        // the document.
        mDirectoryImage.setLastUpdateTime(lastUpdateTime);

        return mDirectoryImage;
    }

    /**
     * 開始要素を補捉したときに呼び出されます<br>
     */
    @Override
    public void startElement(String strUri, String strName, String strQname,
            Attributes attribute) {
        // Every start tag resets the buffer, so whitespace between tags never reaches a value.
        mCharactersBuf = new StringBuffer();
        if (ELEMENT_INDEX.equals(strQname)) {
            // 属性URL取得
            for (int i = 0; i < attribute.getLength(); i++) {
                // Only the URL attribute of index is used, matched by qualified name;
                // resourcecount is ignored and the list size comes from the resources actually
                // read.
                if (ATTR_URL.equals(attribute.getQName(i))) {
                    // 属性URLの値を設定
                    mDirectoryImage.setDirURL(attribute.getValue(i));
                }
            }
        } else if (ELEMENT_RESOURCE.equals(strQname)) {
            // 前のリソースイメージの生成
            createResourceImage();
            // フィールド内のパースで使用する属性の初期化
            initialize();
        } else if (ELEMENT_NAME.equals(strQname)) {
            // name要素の場合
            mElementName = ELEMENT_NAME;
        } else if (ELEMENT_MODIFIED.equals(strQname)) {
            // modified要素の場合
            mElementName = ELEMENT_MODIFIED;
        } else if (ELEMENT_TYPE.equals(strQname)) {
            // type要素のとき
            mElementName = ELEMENT_TYPE;
        } else if (ELEMENT_OPTION.equals(strQname)) {
            // option要素のとき
            if (mOptMap == null) {
                // The option map is created on a resource's first option only, so a resource
                // without options keeps a null map.
                mOptMap = new HashMap();
            }
            // The option key is read positionally as the first attribute, matching the writer,
            // which emits key as the only attribute.
            mElementName = ELEMENT_OPTION;
            // key属性を取得
            mOptKey = attribute.getValue(0);
        }
    }

    /**
     * 文字列を補足したときに呼び出されます<br>
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so each chunk is appended rather
        // than assigned.
        String str = new String(ch, start, length);
        mCharactersBuf.append(str);
    }

    /**
     * 終了要素を補捉したときに呼び出されます<br>
     */
    @Override
    public void endElement(String strUri, String strName, String strQname) {
        // Holds all text since the most recent start tag, untrimmed. Whitespace inside the
        // element stays part of the value.
        String characters = mCharactersBuf.toString();
        // The branch follows mElementName set at the start tag, not strQname; when resource or
        // index closes, mElementName is already null and nothing is stored.
        if (ELEMENT_NAME.equals(mElementName)) {
            // name要素が終了した場合は名前を保持
            mTextName = characters;
        } else if (ELEMENT_MODIFIED.equals(mElementName)) {
            // modified要素ならば、フィールドに時間を保存
            mTextModified = characters;
        } else if (ELEMENT_TYPE.equals(mElementName)) {
            // type要素ならば、種類によって新たにリソースイメージを生成
            mResImage = this.mFactory.createResourceImage();
            // The type text picks the class: if it equals the kind of the factory's new image,
            // that image is kept; otherwise a ResourceDirectory carrying the read kind is used.
            // mResImage is set only here, so a resource without a type element is never added.
            if (!mResImage.getResourceKind().equals(characters)) {
                // ファクトリで生成したリソースイメージと種類が異なる場合は、
                // ディレクトリとして生成し種類を設定
                mResImage = new ResourceDirectory();
                mResImage.setResourceKind(characters);
            }
        } else if (ELEMENT_OPTION.equals(mElementName)) {
            // option要素の場合はマップにキーで登録
            mOptMap.put(mOptKey, characters);
        }

        // Clearing after each end tag keeps text that follows, e.g. after </name> inside resource,
        // from joining the next value.
        mCharactersBuf = new StringBuffer();
        // 最後に要素の解釈対象要素をクリア
        mElementName = null;
    }

    /**
     * 文章の終了時に一度だけ呼び出される<br>
     */
    @Override
    public void endDocument() {
        // The last resource has no following resource start tag, so it is added here.
        createResourceImage();

        // フィールド内のパースで使用する属性の初期化
        initialize();
    }

    /**
     * フィールド内のパースで使用する属性の初期化
     */
    private void initialize() {
        // Every per-resource field is cleared, so values never carry from one resource into the
        // next, and createResourceImage skips until a new type element is read.
        mResImage = null;
        mElementName = null;
        mTextName = null;
        mTextModified = null;
        mOptKey = null;
        mOptMap = null;
        mCharactersBuf = new StringBuffer();
    }

    /**
     * リソースイメージを生成し、リスト追加を行います<br>
     */
    private void createResourceImage() {
        // Nothing is added when no type element was seen since the last reset, which also covers
        // the first resource start tag.
        if (mResImage == null) {
            // リソースがNULLの場合作成しない
            return;
        }
        // 名前設定
        mResImage.setName(mTextName);
        // 更新日時設定
        try {
            // modified text is parsed as a decimal long; missing or non-numeric text, e.g. null,
            // "abc" or " 150" with whitespace, since the buffer is not trimmed, yields 0 and a
            // warning.
            long msec = Long.parseLong(mTextModified);
            mResImage.setLastUpdateTime(msec);
        } catch (NumberFormatException e) {
            // long型に変換できなかった場合
            mResImage.setLastUpdateTime(0);
            String err = mTextModified + " was converted into \"0\".";
            // ログ出力
            LogMessage lmsg = new LogMessage(err, "createResourceImage()",
                    CLASS_NAME);
            LoggerHolder.getLogger().warning(lmsg);
        }

        // リソースイメージのURLを設定
        mResImage.setResourceImageURL(mDirectoryImage.getDirURL(), mOptMap);
        // リソースイメージのオプションに構築済みのマップをセット
        mResImage.setOptionData(mOptMap);

        // リストの追加
        mResImageList.add(mResImage);
    }
}
