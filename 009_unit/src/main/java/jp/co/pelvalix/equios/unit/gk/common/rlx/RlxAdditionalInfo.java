/*
 * Holds one AdditionalInfo element with two optional string attributes, Type and Value, and
 * converts it between XML forms. Every input path except copying ends in init. A Document or a
 * parsed source (File, String, URL, InputStream, InputSource, Reader) is first turned into a
 * Document by UJAXP.getDocument and reduced to its root element, and an RStack supplies its
 * element through popElement. Output goes either to a DOM node through makeElement and
 * makeDocument, or to text through the three makeTextElement overloads, which write the same
 * markup and leave out any attribute whose field is null. The static isMatch methods test whether
 * an element can be read as AdditionalInfo.
 */
package jp.co.pelvalix.equios.unit.gk.common.rlx;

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

public class RlxAdditionalInfo implements Serializable, Cloneable {
    /* ----------------------------------------------------------------------
     * Constructor
     * ----------------------------------------------------------------------
     */
    public		RlxAdditionalInfo(){
        super();

        // The fields start as empty strings, not null, so a default instance writes Type="" and
        // Value="" instead of leaving both attributes out.
        this.type_ = "";
        this.value_ = "";
    }
    public		RlxAdditionalInfo(RlxAdditionalInfo p_line){
        super();

        // Copies the two String references through the setters. Strings are immutable, so later
        // set calls on either object do not affect the other, and clone relies on this.
        setup(p_line);
    }
    public		RlxAdditionalInfo(RStack p_stack){
        super();

        // Takes its element from the stack through setup(RStack), so the caller's stack is used up
        // by one element.
        setup(p_stack);
    }
    public		RlxAdditionalInfo(Document p_doc){
        super();

        // Only the root element is read; anything else in the document is ignored.
        setup(p_doc.getDocumentElement());
    }
    public		RlxAdditionalInfo(Element p_elm){
        super();

        setup(p_elm);
    }
    public		RlxAdditionalInfo(File p_in) throws IOException,
                                                SAXException,
                                                ParserConfigurationException
    {
        super();

        // Errors from parsing pass straight out of the constructor, so a failed parse produces no
        // instance.
        setup(p_in);
    }
    public		RlxAdditionalInfo(String p_in) throws IOException,
                                                  SAXException,
                                                  ParserConfigurationException
    {
        super();

        setup(p_in);
    }
    public		RlxAdditionalInfo(URL p_in) throws IOException,
                                               SAXException,
                                               ParserConfigurationException
    {
        super();

        setup(p_in);
    }
    public		RlxAdditionalInfo(InputStream p_in) throws IOException,
                                                       SAXException,
                                                       ParserConfigurationException
    {
        super();

        setup(p_in);
    }
    public		RlxAdditionalInfo(InputSource p_in) throws IOException,
                                                       SAXException,
                                                       ParserConfigurationException
    {
        super();

        setup(p_in);
    }
    public		RlxAdditionalInfo(Reader p_in) throws IOException,
                                                   SAXException,
                                                   ParserConfigurationException
    {
        super();

        setup(p_in);
    }
    public void		setup(RlxAdditionalInfo p_line){
        setType(p_line.getType());
        setValue(p_line.getValue());
    }
    public void		setup(Document p_doc){
        setup(p_doc.getDocumentElement());
    }
    public void		setup(Element p_elm){
        init(p_elm);
    }
    public void		setup(RStack p_stack){
        // Unlike isMatch, this does not check the tag name; whatever element popElement returns is
        // read, so a caller that needs that check runs isMatch first.
        init(p_stack.popElement());
    }
    private void	init(Element p_elm0){
        RStack stack0 = new RStack(p_elm0);

        // Only the Type and Value attributes are read, with case-sensitive names. Child content of
        // the element is not read.
        this.type_ = URelaxer.getAttributePropertyAsString(p_elm0, "Type");
        this.value_ = URelaxer.getAttributePropertyAsString(p_elm0, "Value");
    }
    public Object	clone(){
        // Builds the copy with the copy constructor rather than Object.clone, so no
        // CloneNotSupportedException can arise.
        return new RlxAdditionalInfo(this);
    }
    public void		makeElement(Node p_node){
        Document doc;
        // A Document is used directly as the owner. For any other node its owner document creates
        // the element, which lets appendChild accept it.
        if(p_node instanceof Document){
            doc = (Document)p_node;
        }else{
            doc = p_node.getOwnerDocument();
        }

        Element elm0 = doc.createElement("AdditionalInfo");

        if(this.type_ != null){
            URelaxer.setAttributePropertyByString(elm0, "Type", this.type_);
        }
        if(this.value_ != null){
            URelaxer.setAttributePropertyByString(elm0, "Value", this.value_);
        }

        // The element becomes p_node's last child. When p_node is a Document, this makes it the
        // root, and DOM rejects a second root if one already exists.
        p_node.appendChild(elm0);
    }
    public void		setup(File p_in) throws IOException,
                                            SAXException,
                                            ParserConfigurationException
    {
        // A File is converted to a URL and handled by the URL overload.
        setup(p_in.toURL());
    }
    public void		setup(String p_in) throws IOException,
                                              SAXException,
                                              ParserConfigurationException
    {
        // The String, URL, InputStream, InputSource and Reader overloads all parse through
        // UJAXP.getDocument, then read the root element through setup(Document).
        setup(UJAXP.getDocument(p_in, 0));
    }
    public void		setup(URL p_in) throws IOException,
                                           SAXException,
                                           ParserConfigurationException
    {
        setup(UJAXP.getDocument(p_in, 0));
    }
    public void		setup(InputStream p_in) throws IOException,
                                                   SAXException,
                                                   ParserConfigurationException
    {
        setup(UJAXP.getDocument(p_in, 0));
    }
    public void		setup(InputSource p_in) throws IOException,
                                                   SAXException,
                                                   ParserConfigurationException
    {
        setup(UJAXP.getDocument(p_in, 0));
    }
    public void		setup(Reader p_in) throws IOException,
                                               SAXException,
                                               ParserConfigurationException
    {
        setup(UJAXP.getDocument(p_in, 0));
    }
    public Document	makeDocument() throws ParserConfigurationException{
        // Returns a new Document whose root is this AdditionalInfo element.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    /* ----------------------------------------------------------------------
     * Type
     * ----------------------------------------------------------------------
     */
    private String	type_;

    public final String getType(){ return this.type_; }
    public final void	setType(String p_type){
        this.type_ = p_type;
    }

    /* ----------------------------------------------------------------------
     * Value
     * ----------------------------------------------------------------------
     */
    private String	value_;

    public final String getValue(){ return this.value_; }
    public final void	setValue(String p_value){
        this.value_ = p_value;
    }

    /* ----------------------------------------------------------------------
     * Text Conversion
     * ----------------------------------------------------------------------
     */
    public String	makeTextDocument(){
        // Produces only the element markup, with no XML declaration. For example, Type "a" and a
        // null Value give <AdditionalInfo Type="a"></AdditionalInfo>.
        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);
    }
    public void		makeTextElement(StringBuffer buf){
        buf.append("<AdditionalInfo");
        if(this.type_ != null){
            buf.append(" Type=\"");
            // Each value goes through URelaxer.getString and escapeAttrQuot before being placed
            // inside double quotes. The element is always written as a start tag and an end tag
            // with nothing between them.
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            buf.append("\"");
        }
        if(this.value_ != null){
            buf.append(" Value=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getValue())));
            buf.append("\"");
        }

        buf.append(">");
        buf.append("</AdditionalInfo>");
    }
    public void		makeTextElement(Writer w) throws IOException{
        // Writes the same markup as the StringBuffer overload; all three overloads must change
        // together for the text forms to stay identical.
        w.write("<AdditionalInfo");
        if(this.type_ != null){
            w.write(" Type=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            w.write("\"");
        }
        if(this.value_ != null){
            w.write(" Value=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getValue())));
            w.write("\"");
        }

        w.write(">");
        w.write("</AdditionalInfo>");
    }
    public void		makeTextElement(PrintWriter w){
        w.print("<AdditionalInfo");
        if(this.type_ != null){
            w.print(" Type=\"");
            w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            w.print("\"");
        }
        if(this.value_ != null){
            w.print(" Value=\"");
            w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getValue())));
            w.print("\"");
        }

        w.print(">");
        w.print("</AdditionalInfo>");
    }
    /**
     * The element adds no attribute-level text of its own, so the three makeTextAttribute
     * overloads write nothing.
     */
    public void		makeTextAttribute(StringBuffer p_sb){
        // empty
    }
    public void		makeTextAttribute(Writer p_w) throws IOException{
        // empty
    }
    public void		makeTextAttribute(PrintWriter p_w){
        // empty
    }

    /* ----------------------------------------------------------------------
     * Java Conversion
     * ----------------------------------------------------------------------
     */
    public String	getTypeAsString(){
        // The AsString getters pass the field through URelaxer.getString, while the ByString
        // setters store the value unchanged.
        return URelaxer.getString(getType());
    }
    public String	getValueAsString(){
        return URelaxer.getString(getValue());
    }
    public void		setTypeByString(String p_value){
        setType(p_value);
    }
    public void		setValueByString(String p_value){
        setValue(p_value);
    }

    /* ----------------------------------------------------------------------
     * Base Methods
     * ----------------------------------------------------------------------
     */
    public String	toString(){
        try{
            // If building the text throws, falls back to Object.toString, which gives the class
            // name and hash code.
            return makeTextDocument();
        }catch(Exception e){
            return super.toString();
        }
    }
    public static boolean	isMatch(Element p_elm0){
        // The tag must be AdditionalInfo as judged by URelaxer.isTargetElement, and an RStack
        // built over the element must report isEmptyElement. Attribute values are not checked.
        if(!URelaxer.isTargetElement(p_elm0, "AdditionalInfo")){
            return false;
        }

        RStack stack0 = new RStack(p_elm0);

        int cnt = 0;
        if(!stack0.isEmptyElement()){
            return false;
        }

        return true;
    }
    public static boolean	isMatch(RStack p_stack){
        Element	elm0 = p_stack.peekElement();
        // A null peek means the stack has no element left to match, so the result is false.
        if(elm0 == null){
            return false;
        }

        return isMatch(elm0);
    }
    public static boolean	isMatchHungry(RStack p_stack){
        Element	elm0 = p_stack.peekElement();
        if(elm0 == null){
            return false;
        }

        // popElement is called only after a successful match, so a false result means this method
        // has taken nothing from the stack.
        if(isMatch(elm0)){
            p_stack.popElement();
            return true;
        }

        return false;
    }
}
