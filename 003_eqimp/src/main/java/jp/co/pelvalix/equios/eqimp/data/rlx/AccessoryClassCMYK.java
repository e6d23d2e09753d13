/*
 * Wraps the CMYK attribute as a string-valued node that has no child nodes. The value comes in
 * through setup, either copied from another instance or read as the CMYK attribute from an RStack.
 * It goes out as a namespaced DOM attribute in makeElement, or as escaped text through
 * makeTextAttribute and makeTextDocument. The prefix used on the DOM attribute is looked up in
 * rNSContext_, so replacing that context with rSetRNSContext changes how later attributes are
 * named. The static isMatch pair tells a caller whether a stack holds the attribute before an
 * instance is built from it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

///
/// 個別属性ノード(AccessoryClassCMYK)
/// 個別属性の情報。
/// 以下のデータ構成を持つ。
/// (content) データ
///
@SuppressWarnings({"all"})
public class AccessoryClassCMYK implements Serializable,Cloneable,IRNSContainer,IRNode {
    // Created with this node as owner and a default namespace URI. makeElement queries it for the
    // prefix of the attribute's namespace URI.
    private RNSContext rNSContext_=new RNSContext(this,"http://www.CIP4.org/JDFSchema_1_1");
    // The attribute text, kept as one string with no parsing into components; it is null until
    // assigned.
    private String content_;
    private IRNode parentRNode_;

    ///
    /// コンストラクタ
    ///
    public AccessoryClassCMYK(){
    }

    ///
    /// other と同じ属性値を持つインスタンスを構築する
    ///
    /// @param other 生成時に属性値が等しくなるソースのオブジェクト
    ///
    public AccessoryClassCMYK(final AccessoryClassCMYK other){
        // Only the value is taken from other. The parent is null and the namespace context is
        // freshly created.
        setup(other);
    }

    ///
    /// stackを展開して構築する
    ///
    /// @param stack スタック
    ///
    public AccessoryClassCMYK(final RStack stack){
        // Reading the CMYK attribute from the stack happens in setup(RStack).
        setup(stack);
    }

    ///
    /// other と同じ属性値を持つインスタンスを生成するセットアップ方法
    ///
    /// @param other 生成時に属性値が等しくなるソースのオブジェクト
    ///
    public void setup(final AccessoryClassCMYK other){
        // Transfers the content alone, leaving this node's parent and namespace context untouched.
        setContent(other.getContent());
    }

    ///
    /// stackを展開するセットアップ方法
    /// @param stack スタック
    ///
    public void setup(final RStack stack){
        RStack pushedStack=stack;
        // Gets CMYK in the schema namespace from the stack and stores its toString form unchanged,
        // for example the whole text 0 0 0 1 as one string.
        setContent(URelaxer2.getAttributeHungry(pushedStack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CMYK").toString());
    }

    ///
    /// 自分をクローンし、同じ構成のインスタンスを作成する。
    ///
    /// @return
    ///   作成されたクローン
    ///
    public Object clone(){
        // Relies on the copy constructor, so the clone carries the value but neither the parent
        // nor the namespace context.
        return new AccessoryClassCMYK(this);
    }

    ///
    /// elementとして自分に必要な属性を作成する。
    ///
    /// @param domNode
    ///   属性を構築するのに必要な情報を含むnode
    ///
    public void makeElement(final Node domNode){
        domNode.getOwnerDocument();
        Element element=(Element)domNode;
        // The cast fails with ClassCastException unless domNode is an Element. The attribute name
        // is built from rNSContext_'s prefix for the schema URI plus the local name CMYK, and the
        // value is set in that namespace.
        element.setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),"CMYK"),URelaxer.getString(getContent()));
    }

    ///
    /// パラメータノードに対応するRNSContextを取得
    ///
    /// @return
    /// RNSContext
    ///
    public final RNSContext rGetRNSContext(){
        return rNSContext_;
    }

    ///
    /// パラメータノードに対応するRNSContextを設定
    ///
    /// @param src RNSContext
    ///
    public final void rSetRNSContext(final RNSContext src){
        // The new context governs the prefix in later makeElement calls only; copies start with
        // their own.
        rNSContext_=src;
    }

    ///
    /// 値を取得する。
    ///
    /// @return
    ///   content要素
    ///
    public final String getContent(){
        return content_;
    }

    ///
    /// 値をセットする。
    ///
    /// @param arg
    ///   content要素
    ///
    public final void setContent(final String arg){
        content_=arg;
    }

    ///
    /// テキスト形式で自分に必要なドキュメントを作成する。
    ///
    /// @return
    ///   作成されたドキュメント
    ///
    public String makeTextDocument(){
        StringBuffer buf=new StringBuffer();
        // Just the escaped value is produced, with no name or quotes, and toString returns it.
        // Content 0 0 0 1 gives 0 0 0 1.
        buf.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        return new String(buf);
    }

    ///
    /// 属性ノードのため要素は作成しない。
    ///
    /// @param buf
    ///   要素をセットする場所
    ///
    public void makeTextElement(final StringBuffer buf){
    }

    ///
    /// 属性ノードのため要素は出力しない。
    ///
    /// @param writer
    ///   要素を出力する先
    ///
    public void makeTextElement(final Writer writer)
        throws IOException
    {
    }

    ///
    /// 属性ノードのため要素は出力しない。
    ///
    /// @param printWriter
    ///   要素を出力する先
    ///
    public void makeTextElement(final PrintWriter printWriter){
    }

    ///
    /// テキスト形式で自分に必要な属性をStringBufferに作成する。
    ///
    /// @param buf
    ///   属性をセットする場所
    ///
    public void makeTextAttribute(final StringBuffer buf){
        // The leading space keeps this attribute separate from preceding text in the buffer. The
        // name is written without a namespace prefix, unlike makeElement. Content 0 0 0 1 appends
        // a space and CMYK="0 0 0 1".
        buf.append(" ");
        buf.append("CMYK");
        buf.append("=\"");
        buf.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        buf.append("\"");
    }

    ///
    /// Writerに自分に必要な属性をテキスト形式で出力する。
    ///
    /// @param writer
    ///   属性を出力する先
    ///
    public void makeTextAttribute(final Writer writer)
        throws IOException
    {
        // Produces the same character sequence as the buffer version. IOException from the writer
        // reaches the caller.
        writer.write(" ");
        writer.write("CMYK");
        writer.write("=\"");
        writer.write(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        writer.write("\"");
    }

    ///
    /// PrintWriterに自分に必要な属性をテキスト形式で出力する。
    ///
    /// @param printWriter
    ///   属性を出力する先
    ///
    public void makeTextAttribute(final PrintWriter printWriter){
        // Identical text via PrintWriter. Its methods do not throw IOException, so errors stay
        // inside the PrintWriter.
        printWriter.print(" ");
        printWriter.print("CMYK");
        printWriter.print("=\"");
        printWriter.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        printWriter.print("\"");
    }

    ///
    /// 値を文字列で取得する
    ///
    /// @return
    ///   値の文字列
    ///
    public String getContentAsString(){
        // Returns the value converted by URelaxer.getString and left unescaped, whereas the text
        // output methods escape it.
        return URelaxer.getString(getContent());
    }

    ///
    /// 文字列から値をセットする
    ///
    /// @param content 値の文字列
    ///
    public void setContentByString(String content){
        // The given string is kept verbatim, with no checks on its form.
        setContent(content);
    }

    ///
    /// テキスト形式でドキュメントを作成する。
    ///
    /// @return
    ///   作成されたドキュメント
    ///
    public String toString(){
        // The text form is tried first; any exception falls through to the catch.
        try{
            return makeTextDocument();
        }catch(Exception e){
            // When any exception occurs while building the text, Object's default string is
            // returned instead.
            return super.toString();
        }
    }

    ///
    /// 親ノードを取得する。
    ///
    /// @return
    ///   親ノード
    ///
    public final IRNode rGetParentRNode(){
        return parentRNode_;
    }

    ///
    /// 親ノードをセットする。
    ///
    /// @param parentNode 親
    ///
    public final void rSetParentRNode(IRNode parentNode){
        // Records the parent reference only; no child list on the parent is touched.
        parentRNode_=parentNode;
    }

    ///
    /// 被パラメータノード配列を取得する。
    ///
    /// @return
    /// 被パラメータノード配列。なければ0長配列。
    ///
    public IRNode[] rGetRNodes(){
        List<IRNode> nodeList=new ArrayList<IRNode>();
        // There are no children to collect, so this always yields a zero-length array.
        return(nodeList.toArray(new IRNode[nodeList.size()]));
    }

    ///
    ///RStack内ノードがこのインスタンスの内容に一致するかを確認（純粋タイプ）
    /// スタックの複製に対してマッチングするため、オリジナルは変更されない。
    ///
    ///@param stack スタック
    ///@return 一致した場合はtrueを返し、そうでない場合はfalseを返す
    ///
    public static boolean isMatch(final RStack stack){
        // Checks a clone made by makeClone, which lets a caller probe the stack before
        // setup(RStack) reads from it.
        return isMatchHungry(stack.makeClone());
    }

    ///
    ///RStack内ノードがこのインスタンスの内容に一致するかを確認（隠れタイプ）
    /// マッチングの際、スタックは保存されず、オリジナルが変更される可能性がある。
    ///
    ///@param stack スタック
    ///@return 一致した場合はtrueを返し、そうでない場合はfalseを返す
    ///
    public static boolean isMatchHungry(final RStack stack){
        RStack pushedStack=stack;
        int count0=0;
        pushedStack.peekElement();
        //CMYK
        if(!URelaxer2.hasAttributeHungry(pushedStack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","CMYK")){return false;}
        // Reached only if hasAttributeHungry found CMYK. The content of the attribute is not
        // checked.
        return true;
    }
}
