package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Binds the ConsoleLogger XML element: three attributes kept as strings and one FileOutput child.
 * It is built from DOM, an RStack or SAX events, and written back as DOM, text or SAX events.
 */
public class ConsoleLogger implements Serializable, Cloneable, IRContentClassHandler, IRNode {

  // <ConsoleLogger　
  //   classPath="#REQUIRED"
  //   level="#REQUIRED" ログレベル
  //   thrown=“#REQUIRED”
  //   >
  //   <FileOutput />
  // </ConsoleLogger>

  private String classPath_;
  private String level_;
  private String thrown_;
  private FileOutput fileOutput_;

  private StringBuffer saxBuffer_;
  private IRNode parentRNode_;
  
  /**
   * デフォルトコンストラクタ
   */
  public ConsoleLogger() {
    // Attributes start as empty strings rather than null, so all three are written out.
    // fileOutput_ stays null, and makeElement, the makeTextElement methods and the SAX makeElement
    // need it set first.
    classPath_ = "";
    level_ = "";
    thrown_ = "";
  }

  /**
   * コンストラクタ
   * @param src コピー元となるインスタンス
   */
  public ConsoleLogger(ConsoleLogger src) {
    setup(src);
  }

  /**
   * コンストラクタ
   * @param stack XMLドキュメントから作られたRStack
   */
  public ConsoleLogger(RStack stack) {
    setup(stack);
  }

  /**
   * コンストラクタ
   * @param document XMLドキュメントからUJAXP等によって作られたDocument
   */
  public ConsoleLogger(Document document) {
    setup(document.getDocumentElement());
  }

  /**
   * コンストラクタ
   * @param element XMLドキュメントからUJAXP等によって作られたElement
   */
  public ConsoleLogger(Element element) {
    setup(element);
  }

  /**
   * コンストラクタ
   * @param file 読み込むXMLファイル
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public ConsoleLogger(File file) throws IOException,SAXException,ParserConfigurationException {
    setup(file);
  }

  /**
   * コンストラクタ
   * @param xml_uri 読み込むXML文章またはURIまたはファイル名
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public ConsoleLogger(String xml_uri) throws IOException,SAXException,ParserConfigurationException {
    setup(xml_uri);
  }

  /**
   * コンストラクタ
   * @param url 読み込むXMLのURL
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public ConsoleLogger(URL url) throws IOException,SAXException,ParserConfigurationException {
    setup(url);
  }

  /**
   * コンストラクタ
   * @param inputStream 読み込むXMLInputStream
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public ConsoleLogger(InputStream inputStream) throws IOException,SAXException,ParserConfigurationException {
    setup(inputStream);
  }

  /**
   * コンストラクタ
   * @param inputSource 読み込むXMLInputSource
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public ConsoleLogger(InputSource inputSource) throws IOException,SAXException,ParserConfigurationException {
    setup(inputSource);
  }

  /**
   * コンストラクタ
   * @param reader 読み込むXMLReader
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public ConsoleLogger(Reader reader) throws IOException,SAXException,ParserConfigurationException {
    setup(reader);
  }

  /**
   * コピー元のインスタンスからセットアップする。
   * @param src コピー元となるインスタンス
   */
  public void setup(ConsoleLogger src) {
    // The strings are shared, but the FileOutput is cloned so the copy does not share its child,
    // and setFileOutput makes the copy its parent. The parent node is not copied. When the source
    // has no FileOutput, this instance keeps the one it already has.
    setClassPath(src.getClassPath());
    setLevel(src.getLevel());
    setThrown(src.getThrown());
    if (src.fileOutput_ != null) {
      setFileOutput((FileOutput) src.getFileOutput().clone());
    }
  }

  /**
   * Documentからセットアップする。
   * @param document XMLドキュメントからUJAXP等によって作られたDocument
   */
  public void setup(Document document) {
    setup(document.getDocumentElement());
  }

  /**
   * Elementからセットアップする。
   * @param element XMLドキュメントからUJAXP等によって作られたElement
   */
  public void setup(Element element) {
    init(element);
  }

  /**
   * RStackからセットアップする。
   * @param stack XMLドキュメントから作られたRStack
   */
  public void setup(RStack stack) {
    // Pops the element, so the stack moves past this ConsoleLogger.
    init(stack.popElement());
  }

  /**
   * 唯一の初期化メソッド。
   * @param element 読み取り用エレメント
   */
  private void init(Element element) {
    // The FileOutput is read from this child stack. A FileOutput object is always created here,
    // whatever the child content.
    RStack child = new RStack(element);
    classPath_ = URelaxer.getAttributePropertyAsString(element, "classPath");
    level_ = URelaxer.getAttributePropertyAsString(element, "level");
    thrown_ = URelaxer.getAttributePropertyAsString(element, "thrown");
    setFileOutput(new FileOutput(child));
  }

  @Override
  public Object clone() {
    // Copies through the copy constructor, so there is no CloneNotSupportedException path and the
    // FileOutput is copied rather than shared.
    return new ConsoleLogger(this);
  }

  /**
   * エレメントを生成する。
   * @param parent この下に生成されるエレメントの親ノード
   */
  public void makeElement(Node parent) {
    Document document;
    // A Document node has no owner document, because getOwnerDocument returns null for it, so it
    // is used directly when it is the parent.
    if (parent instanceof Document) {
      document =(Document)parent;
    } else {
      document = parent.getOwnerDocument();
    }
    Element element = document.createElement("ConsoleLogger");
    // Null attributes are left out; empty strings are still written.
    if (classPath_ != null) {
      URelaxer.setAttributePropertyByString(element, "classPath", classPath_);
    }
    if (level_ != null) {
      URelaxer.setAttributePropertyByString(element, "level", level_);
    }
    if (thrown_ != null) {
      URelaxer.setAttributePropertyByString(element, "thrown", thrown_);
    }
    fileOutput_.makeElement(element);
    parent.appendChild(element);
  }

  /**
   * XMLファイルからセットアップする。
   * @param file XMLファイル
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public void setup(File file) throws IOException,SAXException,ParserConfigurationException {
    setup(file.toURL());
  }

  /**
   * XML文章またはURIからセットアップする。
   * @param xml_uri XML文章またはURIまたはファイル名
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public void setup(String xml_uri) throws IOException,SAXException,ParserConfigurationException {
    setup(UJAXP.getDocument(xml_uri,0));
  }

  /**
   * URLからセットアップする。
   * @param url XMLのURL
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public void setup(URL url) throws IOException,SAXException,ParserConfigurationException {
    setup(UJAXP.getDocument(url,0));
  }

  /**
   * InputStreamからセットアップする。
   * @param inputStream XMLInputStream
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public void setup(InputStream inputStream) throws IOException,SAXException,ParserConfigurationException {
    setup(UJAXP.getDocument(inputStream,0));
  }

  /**
   * InputSourceからセットアップする。
   * @param inputSource XMLInputSource
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public void setup(InputSource inputSource) throws IOException,SAXException,ParserConfigurationException {
    setup(UJAXP.getDocument(inputSource,0));
  }

  /**
   * Readerからセットアップする。
   * @param reader XMLReader
   * @throws IOException 入力例外が発生した場合
   * @throws SAXException パースエラー
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public void setup(Reader reader) throws IOException,SAXException,ParserConfigurationException {
    setup(UJAXP.getDocument(reader,0));
  }

// -- With DOM Document --

  /**
   * XMLDocumentを生成する。
   * @return XMLドキュメントのDocument
   * @throws ParserConfigurationException パーサの設定エラー
   */
  public Document makeDocument() throws ParserConfigurationException {
    // The ConsoleLogger element becomes the root of a new document.
    Document document= UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  /**
   * classPathのget。
   * @return classPath
   */
  public String getClassPath() {
    return classPath_;
  }

  /**
   * classPathのset。
   * @param classPath classPath
   */
  public void setClassPath(String classPath) {
    this.classPath_ = classPath;
  }

  /**
   * levelのget。
   * @return level
   */
  public String getLevel() {
    return level_;
  }

  /**
   * levelのset。
   * @param level ログレベル
   */
  public void setLevel(String level) {
    this.level_ = level;
  }

  /**
   * thrownのget。
   * @return thrown
   */
  public String getThrown() {
    return thrown_;
  }

  /**
   * thrownのset。
   * @param thrown thrown
   */
  public void setThrown(String thrown) {
    this.thrown_ = thrown;
  }

  /**
   * fileOutputのget。
   * @return fileOutput
   */
  public FileOutput getFileOutput() {
    return fileOutput_;
  }

  /**
   * fileOutputのset。
   * @param fileOutput FileOutput
   */
  public void setFileOutput(FileOutput fileOutput) {
    // Registers this instance as the child's parent node. A null argument only clears the field.
    this.fileOutput_ = fileOutput;
    if (fileOutput != null) {
      fileOutput.rSetParentRNode(this);
    }
  }

// -- DOM Text Document --

  /**
   * XMLドキュメントのプレーンテキストをStringとしてかえす。
   * @return XMLドキュメント
   */
  public String makeTextDocument() {
    StringBuffer sb = new StringBuffer();
    makeTextElement(sb);
    return new String(sb);
  }

  /**
   * エレメントのテキストを生成する。
   * @param sb エレメントのテキストを生成する StringBuffer
   */
  public void makeTextElement(StringBuffer sb) {
    // Null attributes are omitted and the rest are quote-escaped. The element always gets an end
    // tag and is never self-closing. The Writer and PrintWriter versions below produce the same
    // text and must be kept in step.
    sb.append("<ConsoleLogger");
    if (classPath_ != null) {
      sb.append(" classPath=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClassPath())));
      sb.append("\"");
    }
    if (level_ != null) {
      sb.append(" level=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLevel())));
      sb.append("\"");
    }
    if (thrown_ != null) {
      sb.append(" thrown=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getThrown())));
      sb.append("\"");
    }
    sb.append(">");
    fileOutput_.makeTextElement(sb);
    sb.append("</ConsoleLogger>");
  }

  /**
   * エレメントのテキストを生成する。
   * @param writer Writer
   * @throws IOException 入力例外が発生した場合
   */
  public void makeTextElement(Writer writer) throws IOException {
    writer.write("<ConsoleLogger");
    if (classPath_ != null) {
      writer.write(" classPath=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClassPath())));
      writer.write("\"");
    }
    if (level_ != null) {
      writer.write(" level=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLevel())));
      writer.write("\"");
    }
    if (thrown_ != null) {
      writer.write(" thrown=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getThrown())));
      writer.write("\"");
    }
    writer.write(">");
    fileOutput_.makeTextElement(writer);
    writer.write("</ConsoleLogger>");
  }

  /**
   * エレメントのテキストを生成する。
   * @param printWriter PrintWriter
   */
  public void makeTextElement(PrintWriter printWriter) {
    printWriter.print("<ConsoleLogger");
    if (classPath_ != null) {
      printWriter.print(" classPath=\"");
      printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClassPath())));
      printWriter.print("\"");
    }
    if (level_ != null) {
      printWriter.print(" level=\"");
      printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLevel())));
      printWriter.print("\"");
    }
    if (thrown_ != null) {
      printWriter.print(" thrown=\"");
      printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getThrown())));
      printWriter.print("\"");
    }
    printWriter.print(">");
    fileOutput_.makeTextElement(printWriter);
    printWriter.print("</ConsoleLogger>");
  }

  /**
   * エレメントに含まれるアトリビュートのテキストを生成する。
   * @param sb アトリビュートのテキストを生成する StringBuffer
   */
  public void makeTextAttribute(StringBuffer sb) {
  }

  /**
   * エレメントに含まれるアトリビュートのテキストを生成する。
   * @param writer Writer
   * @throws IOException 入力例外が発生した場合
   */
  public void makeTextAttribute(Writer writer) throws IOException {
  }

  /**
   * エレメントに含まれるアトリビュートのテキストを生成する。
   * @param printWriter PrintWriter
   */
  public void makeTextAttribute(PrintWriter printWriter) {
  }

  /**
   * classPathのget。
   * @return 文字列としてのclassPath
   */
  public String getClassPathAsString() {
    return URelaxer.getString(getClassPath());
  }

  /**
   * levelのget。
   * @return 文字列としてのlevel
   */
  public String getLevelAsString() {
    return URelaxer.getString(getLevel());
  }

  /**
   * thrownのget。
   * @return 文字列としてのthrown
   */
  public String getThrownAsString() {
    return URelaxer.getString(getThrown());
  }

  /**
   * classPathのset。
   * @param classPath classPath
   */
  public void setClassPathByString(String classPath) {
    setClassPath(classPath);
  }

  /**
   * levelのset。
   * @param level ログレベル
   */
  public void setLevelByString(String level) {
    setLevel(level);
  }

  /**
   * thrownのset。
   * @param thrown thrown
   */
  public void setThrownByString(String thrown) {
    setThrown(thrown);
  }

  @Override
  public String toString() {
    try {
      // Any exception, such as a missing FileOutput, falls back to the default Object text instead
      // of propagating.
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }

  /**
   * SAX interface makeDocument。
   * @param contentHandler SAXの出力先となるContentHandler
   * @throws SAXException パースエラー
   */
  public void makeDocument(ContentHandler contentHandler) throws SAXException {
    contentHandler.startDocument();
    makeElement(contentHandler);
    contentHandler.endDocument();
  }

  /**
   * SAX interface makeElement。
   * @param contentHandler SAXの出力先となるContentHandler
   * @throws SAXException パースエラー
   */
  public void makeElement(ContentHandler contentHandler) throws SAXException {
    AttributesImpl attributes= new AttributesImpl();
    // Unlike the DOM and text forms, all three attributes are always emitted here. Null values go
    // through URelaxer.getString instead of being skipped.
    attributes.addAttribute("","classPath","classPath","CDATA", URelaxer.getString(getClassPath()));
    attributes.addAttribute("","level","level","CDATA", URelaxer.getString(getLevel()));
    attributes.addAttribute("","thrown","thrown","CDATA", URelaxer.getString(getThrown()));
    contentHandler.startElement("","ConsoleLogger","ConsoleLogger",attributes);
    fileOutput_.makeElement(contentHandler);
    contentHandler.endElement("","ConsoleLogger","ConsoleLogger");
  }

  /**
   * SAX interface makeAttribute。
   * @param attributes makeElementをする場合のAttributes
   * @throws SAXException パースエラー
   */
  public void makeAttribute(AttributesImpl attributes) throws SAXException {
  }

  /**
   * SAX interface initAttribute。
   * @param attributes XMLからのパースによるAttributes
   */
  public void initElement(Attributes attributes) {
    // SAX getValue returns null for a missing attribute, so an absent attribute becomes null and
    // is then left out of DOM and text output.
    setClassPath(attributes.getValue("classPath"));
    setLevel(attributes.getValue("level"));
    setThrown(attributes.getValue("thrown"));
  }

  /**
   * SAX interface declarePrefixMapping。
   * @param prefix prefix
   * @param prefixUri prefixUri
   */
  public void declarePrefixMapping(String prefix, String prefixUri) {
  }

  /**
   * SAX interface startElement。
   * @param namespaceUri URI
   * @param localPart ローカルパート
   * @param rawqName QName
   * @param attributes アトリビュート
   * @return 下位のデータからhandleするClassオブジェクト
   */
  public IRContentClassHandler startElement(String namespaceUri,String localPart,
      String rawqName,Attributes attributes) {
    // Matched on the qualified name only. A FileOutput element replaces any existing one, and its
    // handler receives the following events. Any other element is ignored and this handler stays
    // current.
    if ("FileOutput".equals(rawqName)) {
      FileOutput element = new FileOutput();
      element.initElement(attributes);
      setFileOutput(element);
      return element;
    }
    return this;
  }

  /**
   * SAX interface endElement。
   * @param namespaceUri URI
   * @param localPart ローカルパート
   * @param rawqName QName
   * @return データ処理終了ならばリターンするClassオブジェクト
   */
  public IRContentClassHandler endElement(String namespaceUri,String localPart,String rawqName) {
    // Hands control back to the parent. The parent must implement IRContentClassHandler or the
    // cast fails, and at the root this returns null.
    return (IRContentClassHandler)rGetParentRNode();
  }

  /**
   * SAX interface characters。
   * @param characters キャラクタ
   * @param start スタート
   * @param length 長さ
   */
  public void characters(char[] characters,int start,int length) {
    if (saxBuffer_ != null) {
      saxBuffer_.append(characters,start,length);
    }
  }

  /**
   * SAX interface processingInstruction。
   * @param target target
   * @param data data
   */
  public void processingInstruction(String target, String data) {
  }

  /**
   * 親IRNodeのget
   * @return 親IRNode
   */
  public IRNode rGetParentRNode() {
    return parentRNode_;
  }

  /**
   * 親IRNodeのset
   * @param parentRNode 親IRNode
   */
  public void rSetParentRNode(IRNode parentRNode) {
    parentRNode_ = parentRNode;
  }

  /**
   * 子IRNodeのget
   * @return 子IRNodeの配列
   */
  public IRNode[] rGetRNodes() {
    // Holds zero or one element: the FileOutput, if set.
    List list = new ArrayList();
    if (fileOutput_ != null) {
      list.add(fileOutput_);
    }
    return (IRNode[]) list.toArray(new IRNode[list.size()]);
  }

  /**
   * マッチングのテスト。
   * @param element マッチング処理をするときのElement
   * @return マッチングすればtrue
   */
  public static boolean isMatch(Element element) {
    int pos = 0;
    // Requires, in order, the element name, the classPath, level and thrown attributes, a
    // FileOutput, and then nothing left over. A missing part or extra content rejects the match.
    if (!URelaxer.isTargetElement(element,"ConsoleLogger")) {
      return false;
    }
    RStack stack = new RStack(element);
    pos= 0;
    if (!URelaxer.hasAttributeHungry(stack,"classPath")) {
      return false;
    }
    pos= 1;
    if (!URelaxer.hasAttributeHungry(stack,"level")) {
      return false;
    }
    pos= 1;
    if (!URelaxer.hasAttributeHungry(stack,"thrown")) {
      return false;
    }
    pos= 1;
    if (!FileOutput.isMatchHungry(stack)) {
      return false;
    }
    pos= 1;
    if (!stack.isEmptyElement()) {
      return false;
    }
    return true;
  }

  /**
   * マッチングのテスト。
   * @param stack マッチング処理をするときのRStack
   * @return マッチングすればtrue
   */
  public static boolean isMatch(RStack stack) {
    // Only peeks, so the stack is unchanged whether or not the element matches.
    Element element= stack.peekElement();
    if (element == null) {
      return false;
    }
    return isMatch(element);
  }

  /**
   * Hungryなマッチング処理のテスト。
   * @param stack マッチング処理をするときのRStack
   * @return マッチングすればtrue
   */
  public static boolean isMatchHungry(RStack stack) {
    // Pops the element only on a match, so a failed test leaves the stack as it was for the next
    // candidate.
    Element element= stack.peekElement();
    if (element == null) {
      return false;
    }
    if (isMatch(element)) {
      stack.popElement();
      return true;
    }
    return false;
  }

}
