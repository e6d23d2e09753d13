package jp.co.pelvalix.egleg.rlx.mediadb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ElementMediaGroupについてのクラス.
 *
 */
public class RlxMediaGroup
   implements Serializable, Cloneable
{
  //  属性
  
  /**
   * DescriptiveNameを保持するフィールド.
   * 
   */
  private java.lang.String descriptiveName_;
  
  /**
   * MediaIDListを保持するフィールド.
   * 
   */
  private java.lang.String mediaIDList_;

  
  /**
   * デフォルトコンストラクタ.
   *
   */
  public RlxMediaGroup()
  {
    //  属性
    this.descriptiveName_ = "";
    // There are no child elements. Both attributes start as empty strings, so serializing a new
    // instance writes both with empty values.
    this.mediaIDList_ = "";
  }

  /**
   * コピーコンストラクタ.
   *
   * @param	source	RlxMediaGroup
   */
  public RlxMediaGroup(final RlxMediaGroup source)
  {
    // Only the two String references are copied. Strings are immutable, so changing one object
    // later never affects the other.
    this.setup(source);
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XMLドキュメント
   */
  public  RlxMediaGroup(final Document target)
  {
    this.setup(target.getDocumentElement());
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XML要素
   */
  public  RlxMediaGroup(final Element target)
  {
    this.setup(target);
  }

  /**
   * コンストラクタ.
   *
   * @param	stack	要素スタック
   */
  public RlxMediaGroup(final RStack stack)
  {
    this.setup(stack);
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XMLファイル
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public  RlxMediaGroup(final File target)
  		throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(target);
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XMLファイルのURI
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public  RlxMediaGroup(final String target)
  		throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(target);
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XMLファイルのURL
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public  RlxMediaGroup(final URL target)
  		throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(target);
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XMLファイルの入力ストリーム
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public  RlxMediaGroup(final InputStream target)
  		throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(target);
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XMLドキュメントの入力ソース
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public  RlxMediaGroup(final InputSource target)
  		throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(target);
  }

  /**
   * コンストラクタ.
   *
   * @param	reader	XMLドキュメントの文字入力ストリーム
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public RlxMediaGroup(final Reader reader)
  		throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(reader);
  }

  /**
	 * セットアップ.
	 * <p>self属性値のコピーを行う</p>
	 * @param	source	セットアップソース
	 *
	 */
  public void setup(final RlxMediaGroup source)
  {
    //  属性
    this.setDescriptiveName(source.getDescriptiveName());
    this.setMediaIDList(source.getMediaIDList());
    return;
  }

  /**
   * セットアップ.
   *
   * @param	target	XMLドキュメント
   */
  public void setup(final Document target)
  {
    this.setup(target.getDocumentElement());
  }

  /**
   * セットアップ.
   *
   * @param	target	XML要素
   */
  public void setup(final Element target)
  {
    this.init(target);
  }

  /**
   * セットアップ.
   *
   * @param	stack	要素スタック
   */
  public void setup(final RStack stack)
  {
    // This consumes the top element of the caller's stack without checking its name.
    this.init(stack.popElement());
  }

  /**
	 * init.
	 * <p>XML要素から属性を読み込む</p>
	 * @param	target	ソース
	 *
	 */
  private void init(final Element target)
  {
  	//  要素スタックの生成
    RStack stack = new RStack(target);
    //  属性
    descriptiveName_ = URelaxer.getAttributePropertyAsString(target, "DescriptiveName");
    mediaIDList_ = URelaxer.getAttributePropertyAsString(target, "MediaIDList");
    // Only attributes are read and any child elements are ignored, although isMatch rejects an
    // element whose child stack is not empty.
    return;
  }

  /**
   * クローン要素を生成する.
   *
   * @return	クローン要素
   */
  public Object clone()
  {
    // This goes through the copy constructor, so the result is a new instance with the same
    // attribute values.
    return new RlxMediaGroup(this);
  }

	/**
	 * DOM要素を生成して親ノードに追加する.
	 * @param	parent	設定先親エレメント
	 */
	public void makeElement(final Node parent)
	{
    Document document;
    if (parent instanceof Document)
    {
      // A Document's own getOwnerDocument() returns null, so the Document is used directly.
      document = (Document)parent;
    }
    else
    {
      document = parent.getOwnerDocument();
    }
    Element element = document.createElement("MediaGroup");
    //  属性
    if (this.descriptiveName_ != null)
    {
      // A null attribute is left out, but an empty string is still written.
      URelaxer.setAttributePropertyByString(element, "DescriptiveName", this.descriptiveName_);
    }
    if (this.mediaIDList_ != null)
    {
      URelaxer.setAttributePropertyByString(element, "MediaIDList", this.mediaIDList_);
    }
    // The element is appended with attributes only and no children.
    parent.appendChild(element);
    return;
	}

  /**
   * セットアップ.
   *
   * @param	target	XMLファイル
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public void setup(final File target)
    			throws IOException, SAXException, ParserConfigurationException
  {
    // The file is parsed through its URL form.
    this.setup(target.toURL());
    return;
  }

  /**
   * セットアップ.
   *
   * @param	target	XMLファイルのURI
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public void setup(final String target)
  			throws IOException, SAXException, ParserConfigurationException
  {
    // The string is read as a URI, not as XML text.
    this.setup(UJAXP.getDocument(target, 0));
    return;
  }

  /**
   * セットアップ.
   *
   * @param	target	XMLファイルのURL
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public void setup(final URL target)
  			throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(UJAXP.getDocument(target, 0));
    return;
  }

  /**
   * セットアップ.
   *
   * @param	target	XMLファイルの入力ストリーム
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public void setup(final InputStream target)
  			throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(UJAXP.getDocument(target, 0));
    return;
  }

  /**
   * セットアップ.
   * <p>パーサーの生成に失敗するとParserConfigurationException例外を送出する</p>
   * @param	target	XMLドキュメントの入力ソース
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public void setup(final InputSource target)
  			throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(UJAXP.getDocument(target, 0));
    return;
  }

  /**
   * セットアップ.
   * <p>自己ノード以下のバインディングを行う</p>
   * <p>パーサーの生成に失敗するとParserConfigurationException例外を送出する</p>
   * @param	reader	XMLドキュメントの入力ストリーム
   * @exception	IOException	入力ストリームの取得に失敗
   * @exception	SAXException	入力ストリームの字句／構文解析に失敗
   * @exception	ParserConfigurationException	パーサーの生成に失敗
   */
  public void setup(final Reader reader)
  			throws IOException, SAXException, ParserConfigurationException
  {
    this.setup(UJAXP.getDocument(reader, 0));
    return;
  }

  /**
	 * ドキュメントを生成する.
	 * @return	生成したドキュメント
	 * @exception ParserConfigurationException DocumentBuilder の生成に失敗すると送出
	 */
  public Document makeDocument()
  			throws ParserConfigurationException
  {
    Document tree = UJAXP.makeDocument();
    this.makeElement(tree);
  	return tree;
  }
  /**
   * [GetterMethod] descriptiveNameを取得します.
   * 
   * 
   * @return	{java.lang.String} descriptiveName
   */
  public final java.lang.String getDescriptiveName()
  {
    return this.descriptiveName_;
  }

  /**
   * [SetterMethod] descriptiveNameに設定します.
   * 
   * @param	{java.lang.String} descriptiveName
   */
  public final void setDescriptiveName(final java.lang.String descriptiveName)
  {
    this.descriptiveName_ = descriptiveName;
  }

  /**
   * [GetterMethod] mediaIDListを取得します.
   * 
   * 
   * @return	{java.lang.String} mediaIDList
   */
  public final java.lang.String getMediaIDList()
  {
    return this.mediaIDList_;
  }

  /**
   * [SetterMethod] mediaIDListに設定します.
   * 
   * @param	{java.lang.String} mediaIDList
   */
  public final void setMediaIDList(final java.lang.String mediaIDList)
  {
    this.mediaIDList_ = mediaIDList;
  }

	/**
	 * XMLへのバインドを行う.
	 * @return	バインドした結果を文字列に変換する
	 */
	public String makeTextDocument()
	{
    StringBuffer writer = new StringBuffer();
    // The text holds only this element, with no XML declaration.
    this.makeTextElement(writer);
    return new String(writer);
  }

	/**
	 * XML要素へのバインド.
	 * <P>自要素および配下の属性のバインドを行う</P>
	 * @param	writer	出力先文字列ストリーム
	 */
	public void makeTextElement(StringBuffer writer)
	{
		//  要素名設定
		writer.append("<MediaGroup");
    //  属性
    if (this.descriptiveName_ != null)
    {
      // A null attribute is omitted, but an empty string is still written. The value goes through
      // escapeAttrQuot before it is placed inside the double quotes.
      writer.append(" DescriptiveName=\"");
      writer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getDescriptiveName())));
      writer.append("\"");
    }
    if (this.mediaIDList_ != null)
    {
      writer.append(" MediaIDList=\"");
      writer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMediaIDList())));
      writer.append("\"");
    }
    // This is always written as a start and end tag pair, never self-closing. A new instance gives
    // <MediaGroup DescriptiveName="" MediaIDList=""></MediaGroup>.
    writer.append(">");
		writer.append("</MediaGroup>");
  }

	/**
	 * XML要素へのバインド.
	 * <P>自要素および配下の属性のバインドを行う</P>
	 * @param	writer	出力先テキストストリーム
	 * @exception	IOException	IO操作の失敗時に送出
	 */
  public void makeTextElement(Writer writer)
  			throws IOException
	{
		//  要素名設定
		writer.write("<MediaGroup");
    //  属性
    if (this.descriptiveName_ != null)
    {
      // This must produce the same text as the StringBuffer overload, so the three overloads have
      // to be kept in step.
      writer.write(" DescriptiveName=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getDescriptiveName())));
      writer.write("\"");
    }
    if (this.mediaIDList_ != null)
    {
      writer.write(" MediaIDList=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMediaIDList())));
      writer.write("\"");
    }
    writer.write(">");
		writer.write("</MediaGroup>");
  }

	/**
	 * XML要素へのバインド.
	 * <P>自要素および配下の属性のバインドを行う</P>
	 * @param	writer	出力先テキストストリーム
	 */
  public void makeTextElement(PrintWriter writer)
	{
		//  要素名設定
		writer.print("<MediaGroup");
    //  属性
    if (this.descriptiveName_ != null)
    {
      // PrintWriter does not throw on I/O errors; they show only through checkError().
      writer.print(" DescriptiveName=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getDescriptiveName())));
      writer.print("\"");
    }
    if (this.mediaIDList_ != null)
    {
      writer.print(" MediaIDList=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMediaIDList())));
      writer.print("\"");
    }
    writer.print(">");
		writer.print("</MediaGroup>");
  }

	/**
	 * XML属性へのバインド.
	 * <P>出力する属性はない</P>
	 * @param	writer	出力先文字列
	 */
	public void makeTextAttribute(StringBuffer writer)
	{
  }

	/**
	 * XML属性へのバインド.
	 * <P>出力する属性はない</P>
	 * @param	writer	出力先テキストストリーム
	 * @exception	IOException	IO操作の失敗時に送出
	 */
	public void makeTextAttribute(Writer writer)
			throws IOException
	{
  }

	/**
	 * XML属性へのバインド.
	 * <P>出力する属性はない</P>
	 * @param	writer	出力先テキストストリーム
	 */
	public void makeTextAttribute(PrintWriter writer)
	{
  }

  //  getter系
  /**
   * [GetterMethod] <I>属性descriptiveName</I>を取得する.
   * 
   * @return 属性descriptiveNameの文字列表現
   */
  public String getDescriptiveNameAsString()
  {
    return URelaxer.getString(this.getDescriptiveName());
  }

  /**
   * [GetterMethod] <I>属性mediaIDList</I>を取得する.
   * 
   * @return 属性mediaIDListの文字列表現
   */
  public String getMediaIDListAsString()
  {
    return URelaxer.getString(this.getMediaIDList());
  }

  /**
   * [SetterMethod] <I>属性descriptiveName</I>に設定する.
   * 
   * @param	string	属性descriptiveName文字列
   */
  public void setDescriptiveNameByString(final String string)
  {
    this.setDescriptiveName(string);
  }

  /**
   * [SetterMethod] <I>属性mediaIDList</I>に設定する.
   * 
   * @param	string	属性mediaIDList文字列
   */
  public void setMediaIDListByString(final String string)
  {
    this.setMediaIDList(string);
  }

  /**
   *  このオブジェクトの文字列表現.
   * XML文字列ファイルに変換する
	 * @return		XMLファイル文字列表現
   */
  public String toString()
  {
    try
    {
      return this.makeTextDocument();
    }
    catch (Exception e)
    {
    }
    // This is reached only when makeTextDocument throws, and it falls back to Object.toString().
    return super.toString();
  }

  /**
   * 要素マッチング.
   * RELAX照合を行う
   *
   * @param	target	照合する要素
   */
  static public boolean isMatch(final Element target)
  {
    if (URelaxer.isTargetElement(target, "MediaGroup") == false)
    {
      return false;
    }
    // A MediaGroup has no child elements, so a match needs the stack built from it to be empty.
    RStack stack = new RStack(target);
    boolean isElementMatch = false;
    //  残りスタックが無いことを確認
    if (stack.isEmptyElement() == false)
    {
      return false;
    }
    return true;
  }

  /**
   * 要素マッチング.
   * RELAX照合を行う
   *
   * @param	stack	転送元スタック
   */
  static public boolean isMatch(final RStack stack)
  {
    // This only peeks, so the caller's stack is not changed.
    final Element target = stack.peekElement();
    if (target == null)
    {
      return false;
    }
    return RlxMediaGroup.isMatch(target);
  }

  /**
   * 要素マッチング(貪欲版).
   * RELAX照合を行い、マッチした場合にのみ消費するパターンマッチング貪欲版
   *
   * @param	stack	転送元スタック
   */
  static public boolean isMatchHungry(final RStack stack)
  {
    final Element target = stack.peekElement();
    if (target == null)
    {
      return false;
    }
    if (RlxMediaGroup.isMatch(target) == true)
    {
      // The element is popped only on a match, so on failure it stays on the stack for the next
      // pattern.
      stack.popElement();
      return true;
    }
    return false;
  }
}
