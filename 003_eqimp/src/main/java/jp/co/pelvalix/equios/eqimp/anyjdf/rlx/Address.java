/*
 * Binds a JDF Address element to a Java object that holds five optional string attributes: City,
 * Country, CountryCode, PostalCode and Street. It can be parsed from a file, URL, stream, reader,
 * system id, DOM document, element or RStack, and each parsing path ends in init, which records
 * the element's namespace declarations and reads the attributes. Output goes either to a DOM node
 * through makeElement or to text through the makeTextElement overloads, and each writes only the
 * non-null attributes, in that fixed order. The static isMatch methods test an element against the
 * Address name and namespace without building an object.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.rlx;

public class Address implements
	java.io.Serializable, Cloneable,
	IRNSContainer, IRNode
{
	/**
	 * Namespace context tied to this object and the fixed JDF namespace URI; makeElement and the
	 * text writers take the prefix and xmlns mappings from it, and init records the declarations
	 * found on the source element.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	
	public Address() {
	}
	
	/**
	 * Copies the five attribute values only; the new object gets its own fresh namespace context
	 * and no parent node.
	 */
	public Address(Address obj) {
		setup(obj);
	}
	
	/**
	 * Consumes the stack's top element through setup(RStack).
	 */
	public Address(RStack stack) {
		setup(stack);
	}
	
	public Address(org.w3c.dom.Document document) {
		setup(document.getDocumentElement());
	}
	
	public Address(org.w3c.dom.Element element) {
		setup(element);
	}
	
	public Address(java.io.File file)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(file);
	}
	
	public Address(String systemId)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(systemId);
	}
	
	public Address(java.net.URL location)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(location);
	}
	
	public Address(java.io.InputStream istream)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(istream);
	}
	
	public Address(org.xml.sax.InputSource in)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(in);
	}
	
	public Address(java.io.Reader reader)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(reader);
	}
	
	/**
	 * Replaces all five attributes with the other object's values, nulls included; the String
	 * values are shared, and String is immutable.
	 */
	public void setup(Address obj)
	{
		setCity(obj.getCity());
		setCountry(obj.getCountry());
		setCountryCode(obj.getCountryCode());
		setPostalCode(obj.getPostalCode());
		setStreet(obj.getStreet());
	}
	
	public void setup(org.w3c.dom.Document document)
	{
		setup(document.getDocumentElement());
	}
	
	public void setup(org.w3c.dom.Element element)
	{
		init(element);
	}
	
	/**
	 * Pops the element, so the caller's stack moves past it.
	 */
	public void setup(RStack stack)
	{
		init(stack.popElement());
	}
	
	/**
	 * Every attribute field is overwritten, so calling setup on an object already in use replaces
	 * all earlier values rather than merging them.
	 */
	private void init(org.w3c.dom.Element element)
	{
		RStack s = new RStack(element);
		rNSContext_.declareNamespace(element);
		city_ = URelaxer.getAttributePropertyAsString(element, "City");
		country_ = URelaxer.getAttributePropertyAsString(element, "Country");
		countryCode_ = URelaxer.getAttributePropertyAsString(element, "CountryCode");
		postalCode_ = URelaxer.getAttributePropertyAsString(element, "PostalCode");
		street_ = URelaxer.getAttributePropertyAsString(element, "Street");
	}
	
	/**
	 * Copies through the copy constructor instead of Object.clone, so the copy does not share this
	 * object's namespace context.
	 */
	public Object clone()
	{
		return new Address(this);
	}
	
	public void makeElement(org.w3c.dom.Node node)
	{
		org.w3c.dom.Document document;
		// A Document target gets the Address element as its root; any other node gets it as its
		// last child, created in that node's owner document.
		if (node instanceof org.w3c.dom.Document) {
			document = (org.w3c.dom.Document) node;
		} else {
			document = node.getOwnerDocument();
		}
		org.w3c.dom.Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Address");
		rNSContext_.setupNamespace(element);
		// Null attributes are skipped, so an unset property leaves no attribute on the element.
		if (city_ != null) {
			URelaxer.setAttributePropertyByString(element, "City", city_);
		}
		if (country_ != null) {
			URelaxer.setAttributePropertyByString(element, "Country", country_);
		}
		if (countryCode_ != null) {
			URelaxer.setAttributePropertyByString(element, "CountryCode", countryCode_);
		}
		if (postalCode_ != null) {
			URelaxer.setAttributePropertyByString(element, "PostalCode", postalCode_);
		}
		if (street_ != null) {
			URelaxer.setAttributePropertyByString(element, "Street", street_);
		}
		node.appendChild(element);
	}
	
	public void setup(java.io.File file)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		// Delegates to the URL overload using the file's URL.
		setup(file.toURL());
	}
	
	public void setup(String systemId)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		// Each parsing overload loads a DOM document through UJAXP and continues with its document
		// element via setup(Document); exceptions from loading propagate unchanged.
		setup(UJAXP.getDocument(systemId, 2));
	}
	
	public void setup(java.net.URL location)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(location, 2));
	}
	
	public void setup(java.io.InputStream istream)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(istream, 2));
	}
	
	public void setup(org.xml.sax.InputSource in)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(in, 2));
	}
	
	public void setup(java.io.Reader reader)
		throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(reader, 2));
	}
	
	/**
	 * Creates a new document and makes the Address element its root.
	 */
	public org.w3c.dom.Document makeDocument()
		throws javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document document = UJAXP.makeDocument();
		makeElement((org.w3c.dom.Node) document);
		return document;
	}
	
	public final RNSContext rGetRNSContext()
	{
		return rNSContext_;
	}
	
	public final void rSetRNSContext(RNSContext xNSContext)
	{
		// Replacing the context changes the prefix and mappings used by later makeElement and
		// makeTextElement calls.
		rNSContext_ = xNSContext;
	}
	
	/*ATTRIBUTE PROPERTY IMPLEMENTATION*/
	private String city_;
	/**
	 * Each property is a plain String field; null means unset, and the attribute is then left out
	 * of both DOM and text output.
	 */
	public final String getCity()
	{
		return city_;
	}
	public final void setCity(String argCity)
	{
		city_ = argCity;
	}
	private String country_;
	public final String getCountry()
	{
		return country_;
	}
	public final void setCountry(String argCountry)
	{
		country_ = argCountry;
	}
	private String countryCode_;
	public final String getCountryCode()
	{
		return countryCode_;
	}
	public final void setCountryCode(String argCountryCode)
	{
		countryCode_ = argCountryCode;
	}
	private String postalCode_;
	public final String getPostalCode()
	{
		return postalCode_;
	}
	public final void setPostalCode(String argPostalCode)
	{
		postalCode_ = argPostalCode;
	}
	private String street_;
	public final String getStreet()
	{
		return street_;
	}
	public final void setStreet(String argStreet)
	{
		street_ = argStreet;
	}
	
	public String makeTextDocument()
	{
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}
	
	public void makeTextElement(StringBuffer buf)
	{
		// The element prefix comes from the context's mapping for the JDF namespace. Attributes
		// follow the start tag and its mappings in the order City, Country, CountryCode,
		// PostalCode, Street, and each value is quote-escaped. With only City set to Tokyo, the
		// output is the start tag, its mappings, City="Tokyo", then a separate end tag.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buf.append("<");
		URelaxer.makeQName(prefix, "Address", buf);
		rNSContext_.makeNSMappings(buf);
		if (city_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("", "City", buf);
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCity())));
			buf.append("\"");
		}
		if (country_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("", "Country", buf);
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCountry())));
			buf.append("\"");
		}
		if (countryCode_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("", "CountryCode", buf);
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCountryCode())));
			buf.append("\"");
		}
		if (postalCode_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("", "PostalCode", buf);
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPostalCode())));
			buf.append("\"");
		}
		if (street_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("", "Street", buf);
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStreet())));
			buf.append("\"");
		}
		buf.append(">");
		buf.append("</");
		URelaxer.makeQName(prefix, "Address", buf);
		buf.append(">");
	}
	
	public void makeTextElement(java.io.Writer out)
		throws java.io.IOException
	{
		// Writes the same text as the StringBuffer form to a Writer; an IOException propagates and
		// can leave a partly written element behind.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		out.write("<");
		URelaxer.makeQName(prefix, "Address", out);
		rNSContext_.makeNSMappings(out);
		if (city_ != null) {
			out.write(" ");
			rNSContext_.makeQName("", "City", out);
			out.write("=");
			out.write("\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCity())));
			out.write("\"");
		}
		if (country_ != null) {
			out.write(" ");
			rNSContext_.makeQName("", "Country", out);
			out.write("=");
			out.write("\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCountry())));
			out.write("\"");
		}
		if (countryCode_ != null) {
			out.write(" ");
			rNSContext_.makeQName("", "CountryCode", out);
			out.write("=");
			out.write("\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCountryCode())));
			out.write("\"");
		}
		if (postalCode_ != null) {
			out.write(" ");
			rNSContext_.makeQName("", "PostalCode", out);
			out.write("=");
			out.write("\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPostalCode())));
			out.write("\"");
		}
		if (street_ != null) {
			out.write(" ");
			rNSContext_.makeQName("", "Street", out);
			out.write("=");
			out.write("\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStreet())));
			out.write("\"");
		}
		out.write(">");
		out.write("</");
		URelaxer.makeQName(prefix, "Address", out);
		out.write(">");
	}
	
	public void makeTextElement(java.io.PrintWriter print)
	{
		// Writes the same text to a PrintWriter, whose print methods do not throw, so write errors
		// show only through its checkError.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		print.print("<");
		URelaxer.makeQName(prefix, "Address", print);
		rNSContext_.makeNSMappings(print);
		if (city_ != null) {
			print.print(" ");
			rNSContext_.makeQName("", "City", print);
			print.print("=");
			print.print("\"");
			print.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCity())));
			print.print("\"");
		}
		if (country_ != null) {
			print.print(" ");
			rNSContext_.makeQName("", "Country", print);
			print.print("=");
			print.print("\"");
			print.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCountry())));
			print.print("\"");
		}
		if (countryCode_ != null) {
			print.print(" ");
			rNSContext_.makeQName("", "CountryCode", print);
			print.print("=");
			print.print("\"");
			print.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCountryCode())));
			print.print("\"");
		}
		if (postalCode_ != null) {
			print.print(" ");
			rNSContext_.makeQName("", "PostalCode", print);
			print.print("=");
			print.print("\"");
			print.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPostalCode())));
			print.print("\"");
		}
		if (street_ != null) {
			print.print(" ");
			rNSContext_.makeQName("", "Street", print);
			print.print("=");
			print.print("\"");
			print.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStreet())));
			print.print("\"");
		}
		print.print(">");
		print.print("</");
		URelaxer.makeQName(prefix, "Address", print);
		print.print(">");
	}
	
	/**
	 * Writes nothing, because makeTextElement already emits every Address attribute.
	 */
	public void makeTextAttribute(StringBuffer buf)
	{
		// nothing to output
	}
	
	public void makeTextAttribute(java.io.Writer out)
		throws java.io.IOException
	{
		// nothing to output
	}
	
	public void makeTextAttribute(java.io.PrintWriter print)
	{
		// nothing to output
	}
	
	/**
	 * The AsString getters pass the stored value through URelaxer.getString, the same step the
	 * text writers apply before escaping.
	 */
	public String getCityAsString()
	{
		return URelaxer.getString(getCity());
	}
	
	public String getCountryAsString()
	{
		return URelaxer.getString(getCountry());
	}
	
	public String getCountryCodeAsString()
	{
		return URelaxer.getString(getCountryCode());
	}
	
	public String getPostalCodeAsString()
	{
		return URelaxer.getString(getPostalCode());
	}
	
	public String getStreetAsString()
	{
		return URelaxer.getString(getStreet());
	}
	
	/**
	 * The ByString setters store the argument unchanged, since every property is already a String.
	 */
	public void setCityByString(String argCity)
	{
		setCity(argCity);
	}
	
	public void setCountryByString(String argCountry)
	{
		setCountry(argCountry);
	}
	
	public void setCountryCodeByString(String argCountryCode)
	{
		setCountryCode(argCountryCode);
	}
	
	public void setPostalCodeByString(String argPostalCode)
	{
		setPostalCode(argPostalCode);
	}
	
	public void setStreetByString(String argStreet)
	{
		setStreet(argStreet);
	}
	
	public String toString()
	{
		// If building the text throws, the default Object representation is returned instead.
		String document = null;
		try {
			document = makeTextDocument();
		} catch (Exception e) {
			document = super.toString();
		}
		return document;
	}
	
	/* RNODE IMPLEMENTATION */
	private IRNode parentRNode_;
	
	public final IRNode rGetParentRNode()
	{
		return parentRNode_;
	}
	
	public final void rSetParentRNode(IRNode xParent)
	{
		// Only stores the link; the parent object is not modified here.
		parentRNode_ = xParent;
	}
	
	public IRNode[] rGetRNodes()
	{
		// Address holds no child nodes, so this always returns an empty array.
		java.util.List list = new java.util.ArrayList();
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}

	/* ISMATCH FUNCTION IMPLEMENTATION */
	public static boolean isMatch(org.w3c.dom.Element element)
	{
		// The element must first be named Address in the JDF namespace.
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "Address")) {
			return false;
		}
		RStack stack = new RStack(element);
		int matchCount = 0;
		// Then it returns false unless RStack reports the element as empty.
		if (!stack.isEmptyElement()) {
			return false;
		}
		return true;
	}
	
	public static boolean isMatch(RStack stack)
	{
		// Peeks without removing the element; a null peek means no match.
		org.w3c.dom.Element element = stack.peekElement();
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}
	
	public static boolean isMatchHungry(RStack stack)
	{
		org.w3c.dom.Element element = stack.peekElement();
		if (element == null) {
			return false;
		}
		// Pops the element only on a match, so a failed test leaves the stack as it was.
		if (isMatch(element)) {
			stack.popElement();
			return true;
		}
		return false;
	}
	
}
