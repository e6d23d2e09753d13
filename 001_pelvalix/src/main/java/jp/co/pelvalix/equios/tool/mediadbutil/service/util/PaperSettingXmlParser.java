/*
 * Reads a paper-setting XML file with a validating SAX parser and uses this object as its own
 * handler. For each element that has at least one attribute, it appends a map of attribute
 * qualified name to value to mFileInfo, in document order. Elements without attributes, text and
 * nesting are ignored, so the result is a flat list. Callers call parse first and then getParam.
 * The list is created only in the constructor, so a second parse appends to the first result.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PaperSettingXmlParser extends DefaultHandler {
	
	// ファイル情報
	private Vector<Map<String, String>> mFileInfo = null;
	
    public PaperSettingXmlParser() {
		super();
		mFileInfo = new Vector<Map<String, String>>();
    }
    
    /**
     * 用紙設定ファイル(XML)を読み込む。
     * @param inFile	入力ファイル
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws IOException
     */
	public void parse(File inFile)
			throws SAXException, ParserConfigurationException, IOException {
		
	    SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
	    // Turns on DTD validation. Validation errors are reported to error(), which DefaultHandler
	    // leaves empty, so only fatal errors stop the parse.
	    saxParserFactory.setValidating(true);
	    // 外部一般エンティティは展開しない
	    saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);

	    // try-with-resources closes the file stream even when parsing throws.
	    try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(inFile))) {
		    SAXParser saxParser = saxParserFactory.newSAXParser();
		    InputSource inputSource = new InputSource(input);
		    saxParser.parse(inputSource, this);
	    }
	}
	
	/**
	 * 用紙設定項目取得
	 * @return	パラメータ値
	 * 			Key：属性名
	 * 			Val：設定値文字列
	 */
	public Vector<Map<String, String>> getParam() {
		// Returns the live list held by this parser, so later parse calls change what the caller
		// holds.
		return mFileInfo;
	}
	

    @Override    
    public void startDocument() {
    }

    @Override    
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
    	
    	int attsLen = atts.getLength();
    	
    	// Only elements with attributes produce an entry. An element with none adds nothing.
    	if(attsLen > 0) {
    		// 属性を持つ要素のみ取り込む
    		Map<String, String> paperInfo = new HashMap<String, String>();
			for(int i=0; i < attsLen; i++) {
				String name = atts.getQName(i);
		 		String val = atts.getValue(i);
		 		paperInfo.put(name, val);
			}
			mFileInfo.addElement(paperInfo);
    	}
    }

    @Override    
    public void characters(char[] ch, int start, int length) {
    }

    @Override    
    public void endElement(String namespaceURI, String localName, String qName) {
    }

    @Override    
    public void endDocument() {
    }
	 
}
