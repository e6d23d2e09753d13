/*
 * Static helpers for reading and writing the XML model. They copy SAX attributes into Properties,
 * build start and end tag strings from a name and Properties, escape text as XML entities, and
 * percent-encode the path segments of a URL. The handler uses createAttributeProperties while
 * parsing. The other helpers work on plain strings and keep no state.
 */
package jp.co.pelvalix.equios.job.body.model.base;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;

public class JobModelUtility {

    private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    public static String getXmlDeclaration() {
        return XML_DECLARATION;
    }

    /**
     * Copies each attribute's qualified name and value, so "a:b" stays as the key and no namespace
     * URI is kept. No attributes gives an empty Properties.
     */
    public static Properties createAttributeProperties(Attributes attr) {
        Properties properties = new Properties();

        int len = attr.getLength();
        for (int i = 0; i < len; i++) {
            properties.setProperty(attr.getQName(i), attr.getValue(i));
        }

        return properties;
    }

    /**
     * Result index 0 is the start tag and index 1, when present, the end tag. For name "p", {x=1}
     * and hasEndTag true it returns "<p x=\"1\">" and "</p>"; with false, the single "<p
     * x=\"1\"/>". Attribute order follows the Properties enumeration, and values are appended as
     * they are, so any escaping must be done first.
     */
    public static String[] createElementString(String name, Properties prop, boolean hasEndTag) {
        String[] ret = null;
        StringBuffer sb = new StringBuffer();

        sb.append('<');
        sb.append(name);

        if (null != prop && !prop.isEmpty()) {
            Enumeration<?> enumeration = prop.propertyNames();
            while (enumeration.hasMoreElements()) {
                String key = ((String) enumeration.nextElement());
                sb.append(' ');
                sb.append(key);
                sb.append("=\"");
                sb.append(prop.getProperty(key));
                sb.append("\"");
            }
        }

        if (hasEndTag) {
            ret = new String[2];
            ret[1] = "</" + name + ">";
        } else {
            ret = new String[1];
            sb.append('/');
        }
        sb.append('>');

        ret[0] = sb.toString();

        return ret;
    }

    /**
     * Same as the other overload, except that "xmlns:prefix=\"uri\"" is written before the
     * attributes. This happens only when both prefix and URI are non-null. The element name is
     * used exactly as passed, so any prefix must already be part of it.
     */
    public static String[] createElementString(String namePrefix, String nameURI, String name,
            Properties prop, boolean hasEndTag) {
        String[] ret = null;
        StringBuffer sb = new StringBuffer();

        sb.append('<');
        sb.append(name);

        if (null != namePrefix && null != nameURI) {
            sb.append(' ');
            sb.append("xmlns:");
            sb.append(namePrefix);
            sb.append("=\"");
            sb.append(nameURI);
            sb.append("\"");
        }

        if (null != prop && !prop.isEmpty()) {
            Enumeration<?> enumeration = prop.propertyNames();
            while (enumeration.hasMoreElements()) {
                String key = ((String) enumeration.nextElement());
                sb.append(' ');
                sb.append(key);
                sb.append("=\"");
                sb.append(prop.getProperty(key));
                sb.append("\"");
            }
        }

        if (hasEndTag) {
            ret = new String[2];
            ret[1] = "</" + name + ">";
        } else {
            ret = new String[1];
            sb.append('/');
        }
        sb.append('>');

        ret[0] = sb.toString();

        return ret;
    }

    /**
     * Escapes the five predefined XML entities, so the result fits in text and in quoted
     * attributes; "a<b" becomes "a&lt;b". A null argument throws NullPointerException.
     */
    public static String convertString(String str) {
        String r;
        int length = str.length();

        if (length == 0) {
            r = "";
        } else {
            StringBuffer sb = new StringBuffer(length + 500);

            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // Drops characters that Character.isIdentifierIgnorable reports, namely
                // non-whitespace ISO control characters and format characters. Tab, newline and
                // carriage return are kept.
                if (Character.isIdentifierIgnorable(c))
                    continue;

                switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
                    break;
                }
            }

            r = new String(sb);
        }

        return r;
    }

    public static String URLencode(String pURL) throws UnsupportedEncodingException, MalformedURLException {

        StringBuffer sb = new StringBuffer();

        URL url = new URL(pURL);
        String path = url.getPath();

        int s = pURL.indexOf(':') + 1;
        if (url.getAuthority() != null) {
            s += 2 + url.getAuthority().length();
        }
        for (int i = 0; i < s; i++) {
            sb.append(pURL.charAt(i));
        }

        // StringTokenizer skips empty segments, so "/a//b" is rebuilt as "/a/b".
        StringTokenizer st = new StringTokenizer(path, "/");
        while (st.countTokens() > 0) {
            sb.append("/");
            // URLEncoder writes a space as '+', so it is changed to %20 for a path. A literal '+'
            // has already become %2B, so this replace leaves it alone.
            sb.append(URLEncoder.encode(st.nextToken(), "UTF-8").replace("+", "%20"));

        }

        // The tokenizer loses a trailing slash, so it is added back here.
        if (path.endsWith("/")) {
            sb.append("/");
        }

        if (url.getQuery() != null) {
            sb.append('?').append(url.getQuery());
        }
        if (url.getRef() != null) {
            sb.append('#').append(url.getRef());
        }

        return sb.toString();
    }

}
