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
 * ElementMediaDBについてのクラス.
 *
 */
public class RlxMediaDB
   implements Serializable, Cloneable
{
  //  属性
  
  /**
   * Nameを保持するフィールド.
   * 
   */
  private java.lang.String name_;
  
  /**
   * Typeを保持するフィールド.
   * 
   */
  private java.lang.String type_;
  
  /**
   * Versionを保持するフィールド.
   * 
   */
  private java.lang.Long version_;
  
  //  配下の要素

  /**
   * 要素 MediaGroupListを保持するフィールド.
   * 
   */
  private RlxMediaGroupList mediaGroupList_;
  
  /**
   * 要素 MediaListを保持するフィールド.
   * 
   */
  private RlxMediaList mediaList_;

  
  /**
   * デフォルトコンストラクタ.
   *
   */
  public RlxMediaDB()
  {
    //  属性
    this.name_ = "";
    // Version and both child lists stay null here, so makeElement and makeTextElement cannot run
    // until the lists are set.
    this.type_ = "";
  }

  /**
   * コピーコンストラクタ.
   *
   * @param	source	RlxMediaDB
   */
  public RlxMediaDB(final RlxMediaDB source)
  {
    this.setup(source);
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XMLドキュメント
   */
  public  RlxMediaDB(final Document target)
  {
    this.setup(target.getDocumentElement());
  }

  /**
   * コンストラクタ.
   *
   * @param	target	XML要素
   */
  public  RlxMediaDB(final Element target)
  {
    this.setup(target);
  }

  /**
   * コンストラクタ.
   *
   * @param	stack	要素スタック
   */
  public RlxMediaDB(final RStack stack)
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
  public  RlxMediaDB(final File target)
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
  public  RlxMediaDB(final String target)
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
  public  RlxMediaDB(final URL target)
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
  public  RlxMediaDB(final InputStream target)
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
  public  RlxMediaDB(final InputSource target)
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
  public RlxMediaDB(final Reader reader)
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
  public void setup(final RlxMediaDB source)
  {
    //  属性
    this.setName(source.getName());
    this.setType(source.getType());
    this.setVersion(source.getVersionAsLong());
    //  要素
    if (source.mediaGroupList_ != null)
    {
      // The list is replaced by the result of its clone(). When the source list is null, the list
      // already held here is left unchanged.
      this.setMediaGroupList((RlxMediaGroupList)source.getMediaGroupList().clone());
    }
    if (source.mediaList_ != null)
    {
      this.setMediaList((RlxMediaList)source.getMediaList().clone());
    }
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
    // This consumes the top element of the caller's stack and reads it without checking its name.
    this.init(stack.popElement());
  }

  /**
	 * init.
	 * <p>XML要素から属性と配下の要素を読み込む</p>
	 * @param	target	ソース
	 *
	 */
  private void init(final Element target)
  {
  	//  要素スタックの生成
    RStack stack = new RStack(target);
    //  属性
    name_ = URelaxer.getAttributePropertyAsString(target, "Name");
    type_ = URelaxer.getAttributePropertyAsString(target, "Type");
    version_ = URelaxer.getAttributePropertyAsLongObject(target, "Version");
    //  要素
    this.setMediaGroupList(new RlxMediaGroupList(stack));
    // This is built after MediaGroupList from the same stack, matching the order that isMatch
    // checks.
    this.setMediaList(new RlxMediaList(stack));
    return;
  }

  /**
   * クローン要素を生成する.
   *
   * @return	クローン要素
   */
  public Object clone()
  {
    // This builds a new instance through the copy constructor, so the child lists are replaced by
    // their own clones.
    return new RlxMediaDB(this);
  }

	/**
	 * DOM要素を生成して親ノードに追加する.
	 * @param	parent	設定先親エレメント
	 */
	public void makeElement(final Node parent)
	{
    Document document;
    // A Document is its own owner, and its getOwnerDocument() returns null, so it has to be used
    // directly.
    if (parent instanceof Document)
    {
      document = (Document)parent;
    }
    else
    {
      document = parent.getOwnerDocument();
    }
    // Both child lists are used without a null check further down, so they must be set before this
    // is called. The default constructor leaves them null.
    Element element = document.createElement("MediaDB");
    //  属性
    if (this.name_ != null)
    {
      URelaxer.setAttributePropertyByString(element, "Name", this.name_);
    }
    if (this.type_ != null)
    {
      URelaxer.setAttributePropertyByString(element, "Type", this.type_);
    }
    if (this.version_ != null)
    {
      URelaxer.setAttributePropertyByLong(element, "Version", this.version_);
    }
    //  領域
    this.mediaGroupList_.makeElement(element);
    // MediaList follows MediaGroupList, which is the child order isMatch accepts.
    this.mediaList_.makeElement(element);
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
   * [GetterMethod] nameを取得します.
   * 
   * 
   * @return	{java.lang.String} name
   */
  public final java.lang.String getName()
  {
    return this.name_;
  }

  /**
   * [SetterMethod] nameに設定します.
   * 
   * @param	{java.lang.String} name
   */
  public final void setName(final java.lang.String name)
  {
    this.name_ = name;
  }

  /**
   * [GetterMethod] typeを取得します.
   * 
   * 
   * @return	{java.lang.String} type
   */
  public final java.lang.String getType()
  {
    return this.type_;
  }

  /**
   * [SetterMethod] typeに設定します.
   * 
   * @param	{java.lang.String} type
   */
  public final void setType(final java.lang.String type)
  {
    this.type_ = type;
  }

  /**
   * [GetterMethod] versionを取得します.
   * 
   * 
   * @return	{long} version
   */
  public long getVersion()
  {
    // An absent Version reads as -1, and that cannot be told apart from a stored -1. Use
    // checkVersion() or getVersionAsLong() to test whether it is present.
    if (this.version_ == null)
    {
      return -1;
    }
    return this.version_.longValue();
  }

  /**
   * [GetterMethod] versionを取得します.
   * 
   * 
   * @param	_version_	{long} version
   * @return	{long} version
   */
  public long getVersion(final long _version_)
  {
    if (this.version_ == null)
    {
      // This returns the caller's default. For example, getVersion(0) gives 0 when Version is
      // absent.
      return _version_;
    }
    return this.version_.longValue();
  }

  /**
   * [GetterMethod] versionをLong型に変換して取得します.
   * 
   * 
   * @return	{Long} version
   */
  public Long getVersionAsLong()
  {
    return this.version_;
  }

  /**
   * [BooleanMethod] isExist versionの有無を調べます.
   * 
   * 
   * @return	{boolean} version
   */
  public boolean checkVersion()
  {
    if (this.version_ == null)
    {
      return false;
    }
    return true;
  }

  /**
   * [SetterMethod] longのversionに設定します.
   * 
   * @param	{long} target version
   */
  public void setVersion(final long target)
  {
    this.version_ = new Long(target);
  }

  /**
   * [SetterMethod] Long型のversionに設定します.
   * 
   * @param	{Long} target version
   */
  public void setVersion(final Long target)
  {
    this.version_ = target;
  }

  //  要素
  /**
   * [GetterMethod] mediaGroupListを取得します.
   * 
   * 
   * @return	{RlxMediaGroupList} mediaGroupList
   */
  public final RlxMediaGroupList getMediaGroupList()
  {
    return this.mediaGroupList_;
  }

  /**
   * [SetterMethod] mediaGroupListに設定します.
   * 
   * @param	{RlxMediaGroupList} mediaGroupList
   */
  public final void setMediaGroupList(final RlxMediaGroupList mediaGroupList)
  {
    this.mediaGroupList_ = mediaGroupList;
  }

  /**
   * [GetterMethod] mediaListを取得します.
   * 
   * 
   * @return	{RlxMediaList} mediaList
   */
  public final RlxMediaList getMediaList()
  {
    return this.mediaList_;
  }

  /**
   * [SetterMethod] mediaListに設定します.
   * 
   * @param	{RlxMediaList} mediaList
   */
  public final void setMediaList(final RlxMediaList mediaList)
  {
    this.mediaList_ = mediaList;
  }

	/**
	 * XMLへのバインドを行う.
	 * @return	バインドした結果を文字列に変換する
	 */
	public String makeTextDocument()
	{
    StringBuffer writer = new StringBuffer();
    // The text holds only the element, with no XML declaration in front.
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
		writer.append("<MediaDB");
    //  属性
    if (this.name_ != null)
    {
      // A null attribute is left out, but an empty string is still written. The value goes through
      // escapeAttrQuot before it is placed inside the double quotes.
      writer.append(" Name=\"");
      writer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getName())));
      writer.append("\"");
    }
    if (this.type_ != null)
    {
      writer.append(" Type=\"");
      writer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
      writer.append("\"");
    }
    if (this.version_ != null)
    {
      writer.append(" Version=\"");
      // Version is numeric and is written without escaping. This branch runs only when version_ is
      // set, so the -1 fallback of getVersion() never appears in the output.
      writer.append(URelaxer.getString(this.getVersion()));
      writer.append("\"");
    }
    // The children are written between the tags, MediaGroupList first and then MediaList, which is
    // the order isMatch accepts. Both must be non-null here.
    writer.append(">");
    //  領域
		mediaGroupList_.makeTextElement(writer);
		mediaList_.makeTextElement(writer);
		writer.append("</MediaDB>");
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
		writer.write("<MediaDB");
    //  属性
    if (this.name_ != null)
    {
      // This must give the same output as the StringBuffer overload, so all three makeTextElement
      // overloads have to stay in step.
      writer.write(" Name=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getName())));
      writer.write("\"");
    }
    if (this.type_ != null)
    {
      writer.write(" Type=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
      writer.write("\"");
    }
    if (this.version_ != null)
    {
      writer.write(" Version=\"");
      writer.write(URelaxer.getString(this.getVersion()));
      writer.write("\"");
    }
    writer.write(">");
    //  領域
		mediaGroupList_.makeTextElement(writer);
		mediaList_.makeTextElement(writer);
		writer.write("</MediaDB>");
  }

	/**
	 * XML要素へのバインド.
	 * <P>自要素および配下の属性のバインドを行う</P>
	 * @param	writer	出力先テキストストリーム
	 */
  public void makeTextElement(PrintWriter writer)
	{
		//  要素名設定
		writer.print("<MediaDB");
    //  属性
    if (this.name_ != null)
    {
      // PrintWriter does not throw on I/O errors; they show only through checkError().
      writer.print(" Name=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getName())));
      writer.print("\"");
    }
    if (this.type_ != null)
    {
      writer.print(" Type=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
      writer.print("\"");
    }
    if (this.version_ != null)
    {
      writer.print(" Version=\"");
      writer.print(URelaxer.getString(this.getVersion()));
      writer.print("\"");
    }
    writer.print(">");
    //  領域
		mediaGroupList_.makeTextElement(writer);
		mediaList_.makeTextElement(writer);
		writer.print("</MediaDB>");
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
   * [GetterMethod] <I>属性name</I>を取得する.
   * 
   * @return 属性nameの文字列表現
   */
  public String getNameAsString()
  {
    return URelaxer.getString(this.getName());
  }

  /**
   * [GetterMethod] <I>属性type</I>を取得する.
   * 
   * @return 属性typeの文字列表現
   */
  public String getTypeAsString()
  {
    return URelaxer.getString(this.getType());
  }

  /**
   * [GetterMethod] <I>属性version</I>を取得する.
   * 
   * @return 属性versionの文字列表現
   */
  public String getVersionAsString()
  {
    // An absent Version is turned into the string form of -1.
    return URelaxer.getString(this.getVersion());
  }

  /**
   * [SetterMethod] <I>属性name</I>に設定する.
   * 
   * @param	string	属性name文字列
   */
  public void setNameByString(final String string)
  {
    this.setName(string);
  }

  /**
   * [SetterMethod] <I>属性type</I>に設定する.
   * 
   * @param	string	属性type文字列
   */
  public void setTypeByString(final String string)
  {
    this.setType(string);
  }

  /**
   * [SetterMethod] <I>属性version</I>に設定する.
   * 
   * @param	string	属性version文字列
   */
  public void setVersionByString(final String string)
  {
    // Long.parseLong throws NumberFormatException on null, empty or non-numeric text, and the
    // version is then left unchanged. For example, "42" sets 42.
    this.setVersion(Long.parseLong(string));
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
      // Any failure while writing, such as an unset child list, falls back to Object.toString().
      return this.makeTextDocument();
    }
    catch (Exception e)
    {
    }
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
    // A match needs the name MediaDB, a MediaGroupList followed by a MediaList, and nothing left
    // after them.
    if (URelaxer.isTargetElement(target, "MediaDB") == false)
    {
      return false;
    }
    // A fresh stack is built over this element's children, so matching never consumes anything
    // from the caller's stack.
    RStack stack = new RStack(target);
    boolean isElementMatch = false;
    //  要素
    if (RlxMediaGroupList.isMatchHungry(stack) == false)
    {
      return false;
    }
    isElementMatch = true;
    if (RlxMediaList.isMatchHungry(stack) == false)
    {
      return false;
    }
    isElementMatch = true;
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
    // This only peeks, so the stack is left as it was.
    final Element target = stack.peekElement();
    if (target == null)
    {
      return false;
    }
    return RlxMediaDB.isMatch(target);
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
    if (RlxMediaDB.isMatch(target) == true)
    {
      // The element is consumed only on a match, so after a failed attempt the next pattern can
      // try the same element.
      stack.popElement();
      return true;
    }
    return false;
  }
}
