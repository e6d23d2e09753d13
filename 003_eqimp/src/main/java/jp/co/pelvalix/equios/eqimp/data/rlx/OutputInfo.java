/*
 * Binds one empty XML element named OutputInfo, in a fixed schema namespace, to an object holding
 * two string attributes, OutputType and OutputCondition. Parsing runs from a file, URI, URL,
 * stream, input source or reader through UJAXP.getDocument into setup(Document), then to the root
 * element and init, which records namespace declarations in the shared RNSContext and reads both
 * attributes. Output goes the other way: makeDocument and makeElement build DOM nodes, while
 * makeTextElement writes markup to a buffer, Writer or PrintWriter, all taking prefixes from that
 * same RNSContext. The static isMatch methods test whether an element has this shape before a
 * caller binds it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * OutputInfoクラス.
 */
public class OutputInfo
   implements Serializable, Cloneable, IRNSContainer, IRNode {

   // =========================================================================
   //   Attributes
   // =========================================================================

   // schema targetNamespace
   private RNSContext rNSContext_ = new RNSContext(
      this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

   // Attributes
   private String outputType_;

   private String outputCondition_;
   // Parent RNode 
   private IRNode parentRNode_;

   // =========================================================================
   //   Methods
   // =========================================================================

   // Constructors

   public  OutputInfo () {
     // Both attributes start as empty strings rather than null, so a default object still emits
     // both attributes, each with an empty value, when written as DOM or text.
     super();
     // default-value
     outputType_ = "";
     outputCondition_ = "";
   }

   /**
    * Copies only the two attribute values; the new object keeps its own fresh namespace context
    * and has no parent node.
    */
   public OutputInfo(OutputInfo param) {
      super();
      setup(param);
   }


   /**
    * popElement removes the top element, so the caller's stack moves past the element this object
    * binds.
    */
   public OutputInfo(RStack stack) {
      super();
      setup(stack);
   }

   public OutputInfo(Document document) {
      super();
      // Binds the document root; init reads the attributes from whatever element it is given
      // without checking its name or namespace.
      setup(document.getDocumentElement());
   }

   public OutputInfo(Element element) {
      super();
      setup(element);
   }

   public OutputInfo(File file)
   throws IOException, SAXException, ParserConfigurationException {
      super();
      // Parse and I/O failures propagate as the declared exceptions, so no object is produced from
      // unreadable input.
      setup(file);
   }

   public OutputInfo(String uri)
   throws IOException, SAXException, ParserConfigurationException {
      super();
      setup(uri);
   }

   public OutputInfo(URL url)
   throws IOException, SAXException, ParserConfigurationException {
      super();
      setup(url);
   }

   public OutputInfo(InputStream is)
   throws IOException, SAXException, ParserConfigurationException {
      super();
      setup(is);
   }

   public OutputInfo(InputSource is)
   throws IOException, SAXException, ParserConfigurationException {
      super();
      setup(is);
   }

   public OutputInfo(Reader reader)
   throws IOException, SAXException, ParserConfigurationException {
      super();
      setup(reader);
   }




   /**
    * Overwrites both attributes with the values of param; a null param throws NullPointerException
    * at the first getter call.
    */
   public void setup(OutputInfo param) {
      setOutputType(param.getOutputType());
      setOutputCondition(param.getOutputCondition());
   }

   public void setup(Document document) {
      setup(document.getDocumentElement());
   }

   public void setup(RStack stack) {
      // Pops the element before reading it, so the stack shrinks by one each time this is called.
      init(stack.popElement());
   }

   public void setup(Element element) {
      init(element);
   }

   private void init(Element element) {
      RStack attrStack = new RStack(element);

      // Records the element's namespace declarations in the shared context, so later makeElement
      // and makeTextElement calls use the prefixes seen on input.
      rNSContext_.declareNamespace(element);
      // Both fields are reassigned on every call, so calling setup on an existing object re-binds
      // it and discards the earlier values.
      outputType_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputType");

      outputCondition_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputCondition");

   }

   /**
    * shallow copy
    */

   public Object clone() {
      // Goes through the copy constructor, so the clone shares the two immutable String values but
      // not the namespace context or the parent node.
      return new OutputInfo(this);
   }



   public void makeElement(Node node) {
      ///////////////////////////////////////
      // Get owner document
      Document document;
      // Accepts either a Document or any node inside one; a Document has no owner document, so it
      // must be used directly.
      if (node instanceof Document) {
         document = (Document)node;
      } else {
         document = node.getOwnerDocument();
      }

      ///////////////////////////////////////
      // Element
      Element element = document.createElementNS(
         "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
         "OutputInfo");
      // Applies the context's namespace setup to the new element; the same context is passed to
      // each attribute setter below for prefixing.
      rNSContext_.setupNamespace(element);
      /////////////////////////////
      // Attributes
      if (outputType_ != null) {
         URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputType", outputType_, rNSContext_);
      }
      if (outputCondition_ != null) {
         URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputCondition", outputCondition_, rNSContext_);
      }

      /////////////////////////////
      // Append to parent
      node.appendChild(element);

   }


   public void setup(File file)
   throws IOException, SAXException, ParserConfigurationException {
      // Converts the file to a URL and reuses the URL path, so files and URLs are parsed the same
      // way.
      java.net.URL url = file.toURL();
      setup(url);
   }

   public void setup(String uri)
   throws IOException, SAXException, ParserConfigurationException {
      setup(UJAXP.getDocument(uri, 2));
   }

   public void setup(java.net.URL url)
   throws IOException, SAXException, ParserConfigurationException {
      setup(UJAXP.getDocument(url, 2));
   }

   public void setup(java.io.InputStream is)
   throws IOException, SAXException, ParserConfigurationException {
      setup(UJAXP.getDocument(is, 2));
   }

   public void setup(org.xml.sax.InputSource is)
   throws IOException, SAXException, ParserConfigurationException {
      setup(UJAXP.getDocument(is, 2));
   }

   public void setup(java.io.Reader reader)
      throws IOException, SAXException, ParserConfigurationException {
      setup(
         UJAXP.getDocument(
            reader,
            2));
   }

   public Document makeDocument()
   throws ParserConfigurationException {
      // Builds a fresh document and lets makeElement take its Document branch, making OutputInfo
      // the root.
      Document document = UJAXP.makeDocument();
      makeElement(document);
      return document;
   }

   public final RNSContext rGetRNSContext() {
      return rNSContext_;
   }

   public final void rSetRNSContext(RNSContext rNSContext) {
      // Replaces the context used by all later output and by any later init, which will declare
      // namespaces into the new one.
      this.rNSContext_ = rNSContext;
   }



   // =========================================================================
   //   Properties and check methods and str methods
   // =========================================================================

   public final String getOutputType() {
      return outputType_;
   }

   public final void setOutputType(String param) {
      outputType_ = param;
   }


   public final String getOutputCondition() {
      return outputCondition_;
   }

   public final void setOutputCondition(String param) {
      outputCondition_ = param;
   }



   public String makeTextDocument() {
      // Builds the markup in a buffer through makeTextElement and returns it as a String.
      StringBuffer buf = new StringBuffer();
      makeTextElement(buf);

      return new String(buf);
   }

   public void makeTextElement(StringBuffer buf) {
      String ns;

      ns = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
      buf.append("<");
      // Writes the start tag with whatever prefix the context maps to the schema namespace,
      // followed by the context's namespace mappings.
      URelaxer.makeQName(ns, "OutputInfo", buf);
      rNSContext_.makeNSMappings(buf);

      // begin anon1
      {
         // Each non-null attribute is written as a space, the qualified name, then the value with
         // quotes escaped, so a value containing a double quote cannot end the attribute early.
         if (outputType_ != null) {
            buf.append(" "); //Attribute
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputType", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(
                          URelaxer.getString(getOutputType())));
            buf.append("\"");
         }

      } // end anon1

      // begin anon2
      {
         if (outputCondition_ != null) {
            buf.append(" "); //Attribute
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputCondition", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(
                          URelaxer.getString(getOutputCondition())));
            buf.append("\"");
         }

      } // end anon2
      // The element has no content, so the start tag is closed and immediately followed by the
      // matching end tag with the same prefix.
      buf.append(">");

      buf.append("</");
      URelaxer.makeQName(ns, "OutputInfo", buf);
      buf.append(">");

   }

   /**
    * Produces the same markup as the StringBuffer version; an IOException from the writer
    * propagates and may leave a partial element already written.
    */
   public void makeTextElement(Writer writer)
   throws IOException {
      String ns;

      ns = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
      writer.write("<");
      URelaxer.makeQName(ns, "OutputInfo", writer);
      rNSContext_.makeNSMappings(writer);

      // begin anon3
      {
         if (outputType_ != null) {
            writer.write(" "); //Attribute
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputType", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
            writer.write("\"");
         }

      } // end anon3

      // begin anon4
      {
         if (outputCondition_ != null) {
            writer.write(" "); //Attribute
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputCondition", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
            writer.write("\"");
         }

      } // end anon4
      writer.write(">");

      writer.write("</");
      URelaxer.makeQName(ns, "OutputInfo", writer);
      writer.write(">");

   }

   /**
    * Produces the same markup again; PrintWriter does not throw on write errors, so callers must
    * use checkError to detect them.
    */
   public void makeTextElement(PrintWriter writer) {
      String ns;

      ns = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
      writer.print("<");
      URelaxer.makeQName(ns, "OutputInfo", writer);
      rNSContext_.makeNSMappings(writer);

      // begin anon5
      {
         if (outputType_ != null) {
            writer.print(" "); //Attribute
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputType", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
            writer.print("\"");
         }

      } // end anon5

      // begin anon6
      {
         if (outputCondition_ != null) {
            writer.print(" "); //Attribute
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputCondition", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
            writer.print("\"");
         }

      } // end anon6
      writer.print(">");

      writer.print("</");
      URelaxer.makeQName(ns, "OutputInfo", writer);
      writer.print(">");

   }

    public void makeTextAttribute(StringBuffer buf) {
    }

    public void makeTextAttribute(Writer writer)
	throws IOException {
    }

    public void makeTextAttribute(PrintWriter writer) {
    }

   public String getOutputTypeAsString() {
      // Uses URelaxer.getString, the same conversion applied when the attribute is written as
      // text.
      return URelaxer.getString(getOutputType());
   }

   public String getOutputConditionAsString() {
      return URelaxer.getString(getOutputCondition());
   }

   public void setOutputTypeByString(String param) {
      // Stores the string unchanged, since the attribute is already held as a String.
      setOutputType(param);
   }

   public void setOutputConditionByString(String param) {
      setOutputCondition(param);
   }

   public String toString() {
      // If building the markup throws any exception, falls back to Object.toString rather than
      // failing.
      try {
         return makeTextDocument();
      } catch (Exception e) {
         return super.toString();
      }
   }

   // =========================================================================
   //   Implements IRNode
   // =========================================================================

   // RNode getter/setter

   public final IRNode rGetParentRNode() {
      return parentRNode_;
   }

   public final void rSetParentRNode(IRNode param) {
      parentRNode_ = param;
   }

   // make RNodeArray

   public IRNode[] rGetRNodes() {
      // The element has no child nodes, so this always returns an empty array.
      ArrayList list = new ArrayList();
      return (IRNode[])list.toArray(new IRNode[list.size()]);
   }

   // static isMatch methods

   public static boolean isMatch(Element element) {
      // Rejects the element at once if its local name or namespace differs.
      if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputInfo")) {
         return false;
      }
      RStack stack = new RStack(element);

      // Attributes
      // begin anon7
      {
         // Both attributes must be present for a match; a missing OutputType or OutputCondition
         // returns false.
         if (!URelaxer2.hasAttributeHungry(stack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputType")) {
            return false;
         }
      } // end anon7

      // begin anon8
      {
         if (!URelaxer2.hasAttributeHungry(stack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OutputCondition")) {
            return false;
         }
      } // end anon8

      // Post check
      if (!stack.isEmptyElement()) {
         return false;
      }

      return true;
   }

   public static boolean isMatch(RStack stack) {
      // Only peeks, so the caller's stack is left unchanged whether or not the element matches.
      Element element = stack.peekElement();
      // An empty stack yields null here, which counts as no match.
      if (element == null) {
         return false;
      }
      return isMatch(element);
   }

   public static boolean isMatchHungry(RStack stack) {
      Element element = stack.peekElement();
      if (element == null) {
         return false;
      }
      // Pops the element only on a match, so a failed test leaves the stack for other candidate
      // types to try.
      if (isMatch(element)) {
         stack.popElement();
         return true;
      } else {
         return false;
      }
   }
}
