package jp.co.pelvalix.equios.eqimp.impdetail.common.xml;

import java.io.InputStream;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * XMLに対応したEntityのインタフェースです。
 */
public interface IXMLEntity extends XMLConst, Serializable {

    /**
     * 受け取った自身のEntityからプロパティ等をコピーします
     * 子インスタンスは含めません。
     */
    void copyOnlyProperties(XMLEntity entity);

    /**
     * @return ノードの値を返します。
     */
    String getNodeValue();

    /**
     * @return ノード名を返します。
     */
    String getNodeName();

    /**
     * @return 親ノード名を返します。
     */
    String getParentNodeName();

    /**
     * @return Path オブジェクトを返します。
     */
    Path getPath();

    /**
     * @param strNodeValue ノードの値を設定します。
     */
    void setNodeValue(String strNodeValue);

    /**
     * Name 引数はノードパスで指定します。
     * (例) 「/DataApplication/Application/Status」と指定した場合、
     *      <DataApplication><Application><Status>の値を変更します。
     *      最後が「[]」で終わる場合はそのネーム空間をチェックして、同じような場合は連番の次の数値で
     *      ノードを作成します。
     *
     * @param strNodeName ノード名またはノードパスを設定します。
     */
    void setNodeName(String strNodeName);

    /**
     * @param Path Pathオブジェクトを設定します
     */
    void setPath(Path Path);

    /**
     * 自身と全ての子インスタンスの値とリストを空の状態にします。
     */
    void clear();

    /**
     * @return テキストドキュメントを返します。
     */
    String makeTextDocument() throws ServiceException;

    /**
     * Unlike getAttribute, setting an attribute can fail with ServiceException.
     */
    void setAttribute(String name, String value) throws ServiceException;

    /**
     * target is the attribute name. No checked exception is declared.
     */
    String getAttribute(String target);

    /**
     * XMLドキュメントを読み込んだ際に保持している子Elementを設定します
     * @param child
     * @throws ServiceException
     */
    boolean setChildNode(Element child) throws ServiceException;

    /**
     * 自分自身のプロパティ値も全てXMLにしてresultStringに追加します。
     * 子インスタンスクラスがあれば、全てのデータも反映します。
     *
     * @throws ServiceException 
     */
    void makeTextDocument(StringBuffer resultString) throws ServiceException;

    /**
     * XMLインスタンス初期化
     * @param node 対象XMLElment要素
     * @return true:初期化成功  false:初期化失敗
     */
    boolean init(Element node) throws ServiceException;

    /**
     * 子インスタンス初期化
     * @param node 対象XMLElment要素
     * @return true:初期化成功  false:初期化失敗
     */
    boolean initChild(Element node) throws ServiceException;

    /**
     * XMLで相対パスが設定されているファイル情報を読み込みます。
     * @throws ServiceException
     */
    void load() throws ServiceException;

    /**
     * XMLで相対パスが設定されているファイル情報を読み込みます。
     * @param filePath UNCファイルパスを指定します。
     * @throws ServiceException
     */
    void load(String filePath) throws ServiceException;

    /**
     * XMLで相対パスが設定されているファイル情報を読み込みます。
     * @param filePath UNCファイルパスを指定します。
     * @throws ServiceException
     */
    void load(Path filePath) throws ServiceException;

    /**
     * データからXML情報を読み込みます。
     * @param data ファイルデータ
     * @throws ServiceException
     */
    void load(byte[] data) throws ServiceException;

    /**
     * InputStreamからXML情報を読み込みます。
     * @param in InputStream
     * @throws ServiceException
     */
    void load(InputStream in) throws ServiceException;

    /**
     * このインスタンスで保持しているXMLファイルを保存します。
     * @throws ServiceException
     */
    void save() throws ServiceException;

    /**
     * 指定UNCファイルパスにXMLファイルを作成します。
     *
     * @param filePath UNCファイルパスを指定します。
     * @throws ServiceException
     */
    void save(String filePath) throws ServiceException;

    /**
     * Visitor form of makeTextDocument. Unlike the StringBuffer and no-argument forms, it declares
     * no ServiceException.
     */
    public void makeTextDocument(IImpositionDocumentSaveVisitor visitor);
}
