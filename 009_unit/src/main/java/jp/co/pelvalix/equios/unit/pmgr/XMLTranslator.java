/*
 * Converts folder index data between its stored forms and DirectoryImage objects: a
 * folder_index.xml file is read through IndexFileParser, a PROPFIND response through
 * PropfindParser, and a DirectoryImage is written back as a UTF-8 index file. Writing first builds
 * the whole document in memory in getXmlString, which nests index, resource and option elements
 * from small start and end tag helpers and escapes text with convertString. The file is then
 * placed under a work path derived from the image's directory URL. The factory given at
 * construction is passed to every parser, so both read paths create resource images the same way,
 * and element names come from IndexFileParser so written files match what it reads.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ATTR_OPTION_KEY;
import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ATTR_RESCNT;
import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ATTR_URL;
import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ELEMENT_INDEX;
import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ELEMENT_MODIFIED;
import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ELEMENT_NAME;
import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ELEMENT_OPTION;
import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ELEMENT_RESOURCE;
import static jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser.ELEMENT_TYPE;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.pelvalix.egleg.coreutil.WorkPathCreater;
import jp.co.pelvalix.equios.unit.pmgr.parser.IndexFileParser;
import jp.co.pelvalix.equios.unit.pmgr.parser.PropfindParser;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * XML変換クラスです。<br>
 *
 * <p>
 * {@link DirectoryImage}クラスから<br>
 * フォルダインデックスの構造に従ったXML文字列を生成します。<br>
 *
 * <pre>
 * 構造は以下の通りです。<br>
 * - index  indexファイルを示すタグ<br>
 *          {@link DirectoryImage#getDirURL()}を属性URLに保持<br>
 *         - resource  各リソース配下ごとを示すタグ<br>
 *                     各リソースは{@link ResourceImage}の情報<br>
 *                     を要素とする<br>
 *                   - option
 * </pre>
 */
public class XMLTranslator {
    /** クラス名 */
    private static final String CLASS_NAME = "XMLTranslator";
    /** XMLヘッダ */
    private static final String XML_HEADER =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";

    /** リソースイメージのファクトリ */
    private ResourceImageFactory mFactory = null;

    /**
     * コンストラクタ
     * 
     * @param factory
     *            ファクトリ
     */
    public XMLTranslator(ResourceImageFactory factory) {
        // The factory is not used here directly; it is handed to a new parser on each read call.
        this.mFactory = factory;
    }

    /**
     * indexファイルからフォルダのリソースイメージオブジェクトを作成します。<br>
     * <p>
     * <pre>
     * 処理の流れ。
     * １．indexファイルをインスタンス化
     * ２．indexファイルのパースを解析器にゆだねる。
     * </pre>
     * 
     * @param indexFile
     *            indexファイル
     * @return DirectoryImage リソースイメージオブジェクト。
     * @exception FmngException
     *                パースエラー
     */
    public DirectoryImage makeDirectoryImage(File indexFile)
            throws FmngException {
        FileInputStream stream = null;
        // A new IndexFileParser is made per call because it keeps parsing state in fields; any
        // exception from opening or parsing the file becomes FmngException(7) without its cause.
        try {
            stream = new FileInputStream(indexFile);

            IndexFileParser parser = new IndexFileParser(mFactory);

            // The file's own last-modified time, not any value inside the XML, becomes the image's
            // update time.
            return parser.parse(stream, indexFile.lastModified());

        } catch (Exception e) {
            // 解析に失敗した場合は例外を送出する。
            throw new FmngException(7);
        }
    }

    /**
     * PROPFINDのレスポンス結果(parseStream)からフォルダのリソースイメージオブジェクトを作成します。<br>
     * <p>
     * <pre>
     * 処理の流れ。
     * １．レスポンスのXMLからイメージファイルとフォルダの一覧を作成。
     * </pre>
     * 
     * @param parseStream
     *            PROPFIND結果
     */
    DirectoryImage makeDirectoryImage(InputStream parseStream) {
        // This variant catches nothing; for a null stream the parser returns null instead of an
        // image.
        PropfindParser parser = new PropfindParser(mFactory);
        return parser.parse(parseStream);
    }

    /**
     * indexファイルを生成します。<br>
     * <p>
     * 
     * @param inDirImage
     *            indexファイルに書き込まれる情報
     * @return File indexファイル
     * @throws FmngException
     *             情報がnullの場合、またはファイルの生成に失敗した場合
     */
    File makeIndexFile(DirectoryImage inDirImage) throws FmngException {
        // A null image is logged and rejected with the same error code used for write failures.
        if (inDirImage == null) {
            LogMessage lmsg = new LogMessage("inDirImage is null.",
                    "makeIndexFile(DirectoryImage)", CLASS_NAME);
            LoggerHolder.getLogger().error(lmsg);
            throw new FmngException(7);
        }
        // indexファイルに書き込む文字列の変換
        String xmlStr = getXmlString(inDirImage);
        // The directory URL decides where the file goes: its host IP selects the work root and its
        // directory part the subfolder.
        String dir = inDirImage.getDirURL();
        // IPからワークパスを取得。
        String wPath = WorkPathCreater.makeWorkPath(RacUtil.getHostIP(dir));
        // 接続先からディレクトリ名を取得。
        String hostDirPath = RacUtil.getHostDirName(dir);
        // Keeps the directory name from its first '/' on, so a name of the form a/b/c gives /b/c
        // and the file becomes <workPath>/b/c/folder_index.xml; this runs outside the try block
        // below.
        hostDirPath = hostDirPath.substring(hostDirPath.indexOf("/"));
        // 親ディレクトリを作成
        File parent = new File(wPath, hostDirPath);
        // indexファイルを作成
        File indexFile = new File(parent, "folder_index.xml");
        try {
            // A missing folder is created with its parents, or else an existing index is deleted
            // first; the results of mkdirs and delete are not checked, so a failure surfaces when
            // the output stream is opened.
            if (!parent.isDirectory()) {
                parent.mkdirs();
            } else if (indexFile.isFile()) {
                indexFile.delete();
            }
            // XML生成部
            FileOutputStream fos = new FileOutputStream(indexFile);
            // UTF-8 here matches the encoding declared in XML_HEADER.
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(osw);
            bw.write(xmlStr);
            // Closing the BufferedWriter flushes the text and closes the wrapped writer and
            // stream; the two further close calls then have no further effect.
            bw.close();
            osw.close();
            fos.close();
        } catch (Exception e) {
            // ファイルの作成に失敗した場合。
            String err = "Failed to create a IndexFile. "
                    + indexFile.getAbsolutePath();
            // ログ出力
            LogMessage log = new LogMessage(err,
                    "makeIndexFile(DirectoryImage)", CLASS_NAME);
            // The log names the full target path; the caller only sees FmngException(7).
            LoggerHolder.getLogger().error(log);
            throw new FmngException(7);
        }

        // Success is logged at verbose level only.
        String verbose = "Create Index File. " + indexFile.getAbsolutePath();
        // ログ出力
        LogMessage log = new LogMessage(verbose, "makeIndexFile(DirectoryImage)", CLASS_NAME);
        LoggerHolder.getLogger().verbose(log);

        return indexFile;
    }

    /**
     * 指定されたエレメント名の開始要素を生成します。<br>
     * 
     * @param elementName
     *            エレメント名
     * @param hasAttr
     *            属性を保持するか<br>
     *            true：保持する
     * @return 開始要素となる文字列
     */
    private String getStartElement(String elementName, boolean hasAttr) {
        // With hasAttr the tag is left open with a trailing space, e.g. ("index", true) gives
        // "<index " and the caller must add the attributes and the closing '>'; otherwise
        // ("index", false) gives "<index>".
        StringBuffer sb = new StringBuffer();
        sb.append("<").append(elementName);
        if (hasAttr) {
            sb.append(" ");
        } else {
            sb.append(">");
        }
        return sb.toString();
    }

    /**
     * 指定されたエレメント名の終了要素を生成します。<br>
     * 
     * @param elementName
     *            エレメント名
     * @return 終了要素となる文字列
     */
    private String getEndElement(String elementName) {
        return "</" + elementName + ">";
    }

    /**
     * XMLエレメントを生成する<br>
     * <p>
     * 
     * @param elementName
     *            エレメント名
     * @param value
     *            要素内容
     * @return 要素全体の文字列
     */
    private String getElement(String elementName, String value) {
        // The value is inserted as given, so callers escape it beforehand when needed; a null
        // value yields an empty element, e.g. ("type", null) gives "<type></type>".
        StringBuffer sb = new StringBuffer();
        sb.append(this.getStartElement(elementName, false));
        if (value != null) {
            sb.append(value);
        }
        sb.append(this.getEndElement(elementName));
        return sb.toString();
    }

    /**
     * 与えられたフォルダインデックスを元にXML文字列を生成します。<br>
     * <p>
     * 
     * @param dirImage
     *            フォルダインデックス
     * @return XML文字列
     */
    private String getXmlString(DirectoryImage dirImage) {
        // Starting the buffer with the XML declaration makes the result a complete document for
        // makeIndexFile to write as is.
        StringBuffer sb = new StringBuffer(XML_HEADER);

        String dirURL = dirImage.getDirURL();
        ArrayList resList = dirImage.getResource();
        sb.append(getStartElement(ELEMENT_INDEX, true));
        // The URL value is escaped, and the trailing space leaves room for the resourcecount
        // attribute that follows.
        sb.append(ATTR_URL + "=\""
                + (dirURL == null ? null : convertString(dirURL)) + "\" ");
        if (resList != null) {
            // リソースリストが存在する場合、要素属性とリソースリストの
            // 各要素のタグ生成

            sb.append(ATTR_RESCNT + "=\"" + resList.size() + "\">");
            // resource要素生成部
            Iterator resIt = resList.iterator();
            while (resIt.hasNext()) {
                ResourceImage resImg = (ResourceImage) resIt.next();
                sb.append(this.getStartElement(ELEMENT_RESOURCE, false));
                // The name is escaped; modified is written as the decimal form of the long that
                // IndexFileParser reads back with Long.parseLong; the type is written unescaped.
                sb.append(this.getElement(ELEMENT_NAME, convertString(resImg
                        .getName())));
                sb.append(this.getElement(ELEMENT_MODIFIED, String
                        .valueOf(resImg.getLastUpdateTime())));
                sb.append(this.getElement(ELEMENT_TYPE, resImg
                        .getResourceKind()));
                // optionのHashMap取得
                HashMap opt = resImg.getOptionData();
                // optionのkey要素で反復
                for (String key : resImg.getKeys()) {
                    sb.append(this.getStartElement(ELEMENT_OPTION, true));
                    sb.append(ATTR_OPTION_KEY + "=\"" + convertString(key)
                            + "\">");
                    sb.append(convertString(opt.get(key).toString()));
                    sb.append(this.getEndElement(ELEMENT_OPTION));
                }

                sb.append(getEndElement(ELEMENT_RESOURCE));
            }
        }

        sb.append(getEndElement(ELEMENT_INDEX));

        return sb.toString();
    }

    /**
     * XMLで特別な意味をもつ文字列を置換する
     * 
     * @param target
     *            検査対象文字列
     * @return 置換後の文字列
     */
    private static String convertString(String target) {
        // An empty string returns at once without allocating a buffer.
        int length = target.length();
        if (length == 0) {
            return "";
        }

        // The extra 500 chars of capacity leave room for entity expansion before the buffer must
        // grow.
        StringBuffer sb = new StringBuffer(length + 500);
        for (int i = 0; i < target.length(); i++) {
            char ch = target.charAt(i);
            // Characters that Character.isIdentifierIgnorable reports, such as NUL and most other
            // C0 and C1 control characters, are dropped; tab, line feed and carriage return are
            // kept.
            if (Character.isIdentifierIgnorable(ch)) {
                // 制御文字は無視
                continue;
            }
            // The five XML special characters become entities. For example, a<b&"c" becomes
            // a&lt;b&amp;&quot;c&quot;.
            switch (ch) {
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '&':
                sb.append("&amp;");
                break;
            case '\"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(ch);
            }
        }
        return new String(sb);
    }
}
