/*
 * Static XML helpers built on the JDK DOM API and the Xerces serializer. They create, parse,
 * serialize, save and load Document objects, find child elements by tag name, search a subtree for
 * an ID attribute, and format times, durations and random IDs. sendDocument chains several of
 * them: it turns a Document into text with documentToString, POSTs it over HTTP and parses a 200
 * reply with makeNewDocument(InputStream). Parsing from streams, strings and files goes through
 * newDocumentBuilderFactory, which turns off external entities and external DTD loading. The
 * parsing and I/O methods report failure by returning null, an empty string or -1 instead of
 * throwing, some of them after logging to System.err.
 */
package jp.co.pelvalix.equios.unit.gk.common;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ユーティリティクラスです.
 */
public class ToolLib {

	// クラス名
	private static final String CLASS_NAME = "_" + ToolLib.class.getSimpleName();
	
	/**
	 * サーバにドキュメントを送信し、サーバからの応答を受信します.
	 * @param url 送信先URL
	 * @param doc 送信するドキュメント
	 * @param isEncode エンコードの有無
	 * @return Document　サーバから送られてきたDocument
	 */
	public static synchronized Document sendDocument(String url, Document doc, boolean isEncode) {
        
		// The method is static synchronized, so it shares the ToolLib class lock with
		// searchElements: only one request runs at a time, and a slow server also holds up callers
		// of searchElements.
		System.out.println(CLASS_NAME + ".sendDocument() is called.");
		System.out.println("\tTarget URL is " + url + "." );
		
		HttpURLConnection connect = null;
		URL u = null;
		OutputStreamWriter writer = null;
		String doc_string = "";
		String response_code = "-1";

		try {
		 u = new URL(url);
		 connect = (HttpURLConnection)u.openConnection();
		 // The request is a POST, and the Connection: close header asks the server not to keep the
		 // connection open after the reply.
		 connect.setRequestMethod("POST");
		 connect.setRequestProperty("Connection", "close");
		 connect.setRequestProperty("Content-Type", "text/html");
		 // When isEncode is true, the serialized XML is URL-encoded as UTF-8 and that encoded text
		 // becomes the body, so a space is sent as + and < as %3C.
		 if(isEncode){
		 	doc_string = URLEncoder.encode(ToolLib.documentToString(doc), "UTF-8");
		 }else{
		 	doc_string = ToolLib.documentToString(doc);
		 }
		 // Content-Length is the UTF-8 byte count of the exact string written below, so it is
		 // computed after any encoding. A character count would be too small for multibyte text,
		 // because one Japanese character takes three bytes in UTF-8.
		 connect.setRequestProperty("Content-Length", String.valueOf(doc_string.getBytes("UTF-8").length));
		 // doOutput must be true before getOutputStream is called, or HttpURLConnection refuses to
		 // give an output stream.
		 connect.setDoOutput(true);
		}catch(MalformedURLException e){
			System.err.println(CLASS_NAME + ".sendDocument() catch a MalformedURLExceltion. " + e);
			return null;
		}catch(ProtocolException e){
			System.err.println(CLASS_NAME + ".sendDocument() catch a ProtocolException. " + e);
			return null;
		}catch(UnsupportedEncodingException e){
			System.err.println(CLASS_NAME + ".sendDocument() catch a UnsupportedEncodingException. " + e);
			return null;
		}catch(IOException e){
			System.err.println(CLASS_NAME + ".sendDocument() catch a IOException(1). " + e);
			return null;
		}
		
		try {
			writer = new OutputStreamWriter(new BufferedOutputStream(connect.getOutputStream()), "UTF-8");
			writer.write(doc_string);
			writer.flush();
			// Closing the writer ends the request body, so the response code can only be read
			// after this point.
			writer.close();
		} catch (UnsupportedEncodingException e) {
			System.err.println(CLASS_NAME + ".sendDocument() catch a UnsupportedEncodingException. " + e);
			return null;
		} catch (IOException e) {
			System.err.println(CLASS_NAME + ".sendDocument() catch a IOException(2). " + e);
			return null;
		}

		try {
			response_code = String.valueOf(connect.getResponseCode());
		} catch (IOException e) {
			System.err.println(CLASS_NAME + ".sendDocument() catch a IOException(3). " + e);
			return null;
		}
		
		// Only status 200 produces a Document. Every other code, including other 2xx codes such as
		// 204, is logged and gives null.
		if (response_code.equals("200")) {
			System.out.println("HTTP Response code is " + response_code + ".");
			
			try {
				// The reply body is parsed with the entity-restricted factory. If it is not
				// well-formed XML, makeNewDocument logs the unread remainder and returns null.
				return makeNewDocument(connect.getInputStream());

			} catch (IOException e) {
				System.err.println(CLASS_NAME + ".sendDocument() catch a IOException(4). " + e);
				return null;
			}
		} else {
			System.err.println("HTTP Response code is " + response_code + ".");
			return null;
		}
	}
	
	/**
	 * ドキュメントを文字列に変換します.
	 * @param doc Document
	 * @return String Documentの中身を表す文字列
	 */
	public static String documentToString(Document doc) {
		String ret;
		try {
			// Serializes with indenting into an in-memory UTF-8 byte buffer, then decodes those
			// bytes back as UTF-8. Any exception gives "", which callers cannot tell apart from
			// empty output, so sendDocument would then post an empty body.
			OutputFormat format = new OutputFormat(doc, "UTF-8", true);
			ByteArrayOutputStream writer = new ByteArrayOutputStream();
			OutputStreamWriter xmlout = new OutputStreamWriter(writer, "UTF-8");
			XMLSerializer serializer = new XMLSerializer(xmlout, format);
			serializer.serialize(doc);
			ret = writer.toString("UTF-8");
		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}
			
	/**
	 * 外部エンティティや外部DTDを読み込まないDocumentBuilderFactoryを生成します.
	 * @return DocumentBuilderFactory
	 */
	private static DocumentBuilderFactory newDocumentBuilderFactory() throws ParserConfigurationException {
		// setFeature throws ParserConfigurationException if the parser does not recognize a
		// feature. That exception reaches the calling parse methods, which catch it and return
		// null.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory;
	}
	
	/**
	 * Documentを新規作成します.
	 * @return 新規作成されたDocument
	 */
	public static Document makeNewDocument(){
		 DocumentBuilder builder = null;
		 DocumentBuilderFactory factory = null;
		 Document doc = null;
		try {
			// A plain factory is enough here because nothing is parsed. The result is an empty
			// Document with no root element, or null if no builder could be made.
			factory = DocumentBuilderFactory.newInstance();
		    builder = factory.newDocumentBuilder();
		    doc = builder.newDocument(); 
	    }catch(Exception e){
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeNewDocument() caught a Exception. " + e );
			e.printStackTrace();
			System.err.println("-------------------------------------------------------------------");
			return null;
	    }
		doc.createProcessingInstruction("xml", "version='1.0' encoding='UTF-8'");
		return doc;
	}

	/**
	 * ResponseInputStream から Documentを新規作成します.
	 * @return 新規作成されたDocument
	 */
	public static Document makeNewDocument(InputStream response) {
		 DocumentBuilder builder = null;
		 DocumentBuilderFactory factory = null;
		 Document doc = null;
		try {
			// Same factory settings as loadXML and makeNewDocument(String), so a DOCTYPE in the
			// response cannot pull in external files.
			factory = newDocumentBuilderFactory();
		    builder = factory.newDocumentBuilder();
		    doc = builder.parse(response); 
	    }catch(Exception e){
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeNewDocument(InputStream inputStream) caught a Exception. " + e );
			// After a failed parse, whatever the parser left unread is printed.
			// inputStreamToString reads the stream to its end and closes it.
			System.err.println(inputStreamToString(response));
			e.printStackTrace();
			System.err.println("-------------------------------------------------------------------");
			return null;
	    }
		return doc;
	}
	
	public static Document makeNewDocument(String doc_string) {
		Document doc = null;
		try {
			// TODO) decodeのサポートが必要
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// The string is encoded as UTF-8 bytes and parsed from memory. Any failure, including
			// a null string, returns null without logging anything.
			bo.write(doc_string.getBytes("UTF8"));
			ByteArrayInputStream  bi = new ByteArrayInputStream (bo.toByteArray());
			DocumentBuilderFactory factory = newDocumentBuilderFactory();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(bi);
		} catch (Exception e) {
			return null;
		}
		return doc;
	}	
		
	
	/**
	 * InputStreamを文字列に変換します.
	 * @param is InputStream
	 * @return String InputStreamの中身を表す文字列
	 */
	public static String inputStreamToString(InputStream is){
		// Reads in 2048-byte chunks until read returns -1 at end of stream (a return of 0 also
		// stops the loop). The stream is closed only when the loop finishes normally. After an
		// IOException, the bytes read so far are still decoded and returned.
		byte[] buf = new byte[2048];
		int len;
		String ret = "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
			while((len = is.read(buf, 0, buf.length)) > 0)
			{
			    out.write(buf, 0, len);
			}
			is.close();
		} catch (IOException e) {
			String errorString = "Exception." + e;
			System.err.println("-------------------------------------------------------------------");
			System.err.println(errorString);
			System.err.println("-------------------------------------------------------------------");
		}
		try {
			ret = out.toString("UTF8");
		} catch (Exception e) {
			String errorString = "Exception." + e;
			System.err.println("-------------------------------------------------------------------");
			System.err.println(errorString);
			System.err.println("-------------------------------------------------------------------");
			ret = "";
		}
		return ret;
	}

	/**
	 * Documentを指定した場所に保存します.
	 * @return 0 保存成功
	 * @return -1 保存失敗
	 */
	public static int saveDocument(String filename,Document doc) {

		// Missing parent directories are created first, and the result of mkdirs is not checked. A
		// bare file name has a null parent, so no directory is created for it.
		File xml = new File(filename);
		File dirs = xml.getParentFile();
		if (dirs != null) {
			dirs.mkdirs();
		}

		try {
			OutputFormat format = new OutputFormat(doc, "UTF-8", true);
			FileOutputStream writer = new FileOutputStream(xml);
			OutputStreamWriter xmlout = new OutputStreamWriter(writer ,"UTF-8");
			XMLSerializer serializer = new XMLSerializer(xmlout, format);
			serializer.serialize(doc);
			// Closing the file stream finishes the write. The method returns 0 on success and -1,
			// after logging, on any exception.
			writer.close();
			return 0;
		} catch (Exception e) {
			System.err.println(CLASS_NAME + ".saveDocument() catch a exception. " + e);
			return -1;
		}
	}
	
	/**
	 * 指定したエレメント内のタグで、指定したタグ名のエレメントを検索します.
	 * @param parent 検索を行う親となるElement
	 * @param tag_name タグの名前
	 * @return Element タグ名と一致したElement
	 */
	public static Element searchElement(Element parent, String tag_name) {
		// Looks only at direct children, not deeper descendants, and returns the first match in
		// document order, or null if none matches. The test is an exact, case-sensitive comparison
		// with getTagName, which includes any prefix.
		NodeList nodeList = parent.getChildNodes();
		Element result = null;
		for(int i=0; i<nodeList.getLength(); i++){
			Node n = nodeList.item(i);
			if(n.getNodeType() == Node.ELEMENT_NODE){
				Element element = (Element) n;
				String nodename = element.getTagName();
				if(nodename.equals(tag_name)) {
					result = element;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 指定したエレメント内のタグで、指定したタグ名のエレメントをすべて取得します.
	 * @param parent 検索を行う親となるElement
	 * @param tag_name タグの名前
	 * @return Element タグ名と一致したElement
	 */
	public static synchronized Element[] searchElements(Element parent, String tag_name) {
		Vector<Element> temp_result = null;
		Element[] result = null;
		// Collects every direct child with the matching tag, in document order. The result is an
		// empty array, never null, when nothing matches.
		temp_result = new Vector<Element>();
		NodeList nodeList = parent.getChildNodes();
		for(int i=0; i<nodeList.getLength(); i++){
			Node n = nodeList.item(i);
			if(n.getNodeType() == Node.ELEMENT_NODE){
				Element element = (Element) n;
				String nodename = element.getTagName();
				if(nodename.equals(tag_name)) {
					temp_result.add(element);
				}
			}
		}
		result = new Element[temp_result.size()];
		temp_result.copyInto(result);
		return result;
	}
	
	/**
	 * 指定したエレメント内のタグで、指定したタグ名のエレメントを検索します.
	 * @param doc 検索を行うDocument
	 * @param parent 検索を行う親となるElement
	 * @param tag_name タグの名前
	 * @return Element タグ名と一致したElement
	 */
	public static Element searchElement(Document doc, Element parent, String tag_name, boolean isRegist) {
		// Finds the first matching direct child like searchElement. When none exists and isRegist
		// is true, it creates an empty element with that tag and appends it as the parent's last
		// child, so the call then never returns null. doc must be the document that owns parent,
		// because DOM appendChild rejects a node made by another document.
		NodeList nodeList = parent.getChildNodes();
		Element result = null;
		boolean isSet = false;
		for(int i=0; i<nodeList.getLength(); i++){
			Node n = nodeList.item(i);
			if(n.getNodeType() == Node.ELEMENT_NODE){
				Element element = (Element) n;
				String nodename = element.getTagName();
				if(nodename.equals(tag_name)) {
					isSet = true;
					result = element;
					break;
				}
			}
		}
		if (!isSet && isRegist) {
			result = doc.createElement(tag_name);
			parent.appendChild(result);
		}
		return result;
	}

	
	/**
	 * 時間に関する文字列を生成します.
	 * @param time 変換する元のDate
	 * @return String デフォルトタイムゾーンの日時時刻情報
	 */
	public static String getTimeString(Date time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		sdf.setTimeZone(TimeZone.getDefault());
		// The Z pattern gives an offset such as +0900 after the 19-character date-time, 24
		// characters in all. Cutting at index 22 and inserting a colon turns +0900 into +09:00.
		// This relies on a four-digit year.
		String tempTZ = "" + sdf.format(time);
		
		// タイムゾーン設定を修正
		return tempTZ.substring(0, 22) + ":" + tempTZ.substring(22);
	}
	
	/**
	 * 秒単位の値をDuration表記(P0DT0H52M35S)の文字列に変換.
	 * @param minutes 秒単位の経過時間
	 * @return String 変換結果
	 */
	public static String convertMinutesToDuration(long minutes) {
		long days = 0;
		long hours = 0;
		long minutes_ = 0;
		long seconds_ = 0;
		
		// The argument is treated as seconds, and each step takes off whole days (86400), hours
		// (3600) and minutes (60), leaving the seconds. For example, 3155 gives 0 days, 0 hours,
		// 52 minutes (3120) and 35 seconds, so P0DT0H52M35S, and 90061 gives P1DT1H1M1S. Zero or a
		// negative value skips every step and gives P0DT0H0M0S.
		if(minutes > 0){
			days = minutes / (24 * 60 * 60);
			minutes = minutes - (days * 24 * 60 * 60);
		}
		if(minutes > 0){
			hours = minutes / (60 * 60);
			minutes = minutes - (hours * 60 * 60);
		}
		if(minutes > 0){
			minutes_ = minutes / (60);
			minutes = minutes - (minutes_ * 60);
		}
		if(minutes > 0){
			seconds_ = minutes;
		}
		return "P" + days + "DT" + hours + "H" + minutes_ + "M" + seconds_ + "S";
	}
	
	
	/**
	 * IDを生成して文字列を返します.
	 * @param idPrefix 先頭につけるアルファベットやアルファベットと数字の組み合わせ
	 * @return String 生成したID
	 */
	public static String createID(String idPrefix) {
		// Appends a random number from 0 to 9999998 with no zero padding, so the digit count
		// varies. Uniqueness is not enforced here; checkID can test a candidate against a
		// document.
		return idPrefix + ((long)(Math.random() * 9999999));
	}
	
	/**
	 * 引数のDocument内でIDと重複かどうかをチェックします.
	 * @param doc チェック対象のDocument
	 * @param id 重複チェック用
	 * @return boolean 重複するかどうかの真偽値
	 *                   true なら 重複する、falseなら重複しない。
	 */
	public static boolean checkID(Document doc, String id){
		// Starts from the root element. A Document with no root element gives getDocumentElement()
		// == null, and the overload below then throws NullPointerException.
		return checkID(doc.getDocumentElement(), id);
	}
	
	/**
	 * 引数のElement内でIDと重複かどうかをチェックします.
	 * @param elm チェック対象のElement
	 * @param id 重複チェック用
	 * @return boolean 重複するかどうかの真偽値
	 *                   true なら 重複する、falseなら重複しない。
	 */
	public static boolean checkID(Element elm, String id){
		// 自分に一致しなくて、
		if (!(elm.hasAttribute("ID") && elm.getAttribute("ID").equals(id))) {
			
			// 自分の子供が一致するか、
			NodeList nodeList = elm.getChildNodes();
			// Depth-first in document order, returning true at the first element whose attribute
			// named exactly "ID" equals id. Each child is tested directly and then searched
			// recursively, so the whole subtree is covered.
			for(int i=0; i<nodeList.getLength(); i++){
				Node n = nodeList.item(i);
				if(n.getNodeType() == Node.ELEMENT_NODE){
					Element element = (Element) n;
					
					if (element.hasAttribute("ID") && element.getAttribute("ID").equals(id)) {
						return true;
					} else {
						if (checkID(element, id)) {
							// 子供に一致するものがあればtrue
							return true;
						}
					}
				}
			}
			
		} else {
			// 自分に一致していたらtrue
			return true;
		}
		
		// それ以外をすべてfalse
		return false;
	}

	/**
	 * 指定されたファイルを読み込み、Documentオブジェクトを返します.
	 * ファイルはXML形式である必要があります。
	 * @return Document 読み込まれたDocumentオブジェクト
	 */
	public static Document loadXML(String filename) {
		// Opens and parses the file with the entity-restricted factory. Any failure to open or
		// parse returns null. The finally block always closes the stream, and a failure to close
		// also returns null, replacing a document that was already parsed.
		InputStream is = null;
		Document ret = null;
		try {
			is = new FileInputStream(filename);
			DocumentBuilder builder = newDocumentBuilderFactory().newDocumentBuilder();
			ret = builder.parse(is);
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					return null;
				}
			}
		}
		if (ret == null) {
			return null;
		} else {
			return ret;
		}
	}
	
	/**
	 * 現在の時刻情報を以下の形式で返します
	 * yyyy-MM-dd kk:mm:ss
	 * (2008-03-28 18:02:20)
	 * @return String 現在の時刻情報
	 */
	public static String getDateTime() {
		// With kk the hour runs from 1 to 24, so midnight prints as 24 rather than 00. The JVM
		// default time zone is used.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		return sdf.format(new Date());
	}

}
