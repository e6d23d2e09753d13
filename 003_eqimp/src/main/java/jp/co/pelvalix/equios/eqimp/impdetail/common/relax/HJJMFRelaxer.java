/*
 * Reads an XML definition file and writes one UTF-8 Java source file for each Class element in it.
 * load parses the file, checks that the root is HJJMFRelax, and turns each Class child into an
 * HJClassInfo held in mClassList. save then asks each of those objects for its text through
 * makeTextDocument and writes it to dirPath. load has to run before save, because save writes only
 * what mClassList already holds.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.relax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HJJMFRelaxer {
	
	/**
	 * setCHildNode fills this list and save reads it; load never clears it, so a second load
	 * appends its classes after the first file's classes.
	 */
	private List mClassList = new ArrayList();
	
	public boolean load(String filePath){
		if(filePath == null)
			return false;
		try{
			DocumentBuilderFactory xmlFactory = DocumentBuilderFactory.newInstance();
			// 外部エンティティ・外部DTDを読み込まない
			xmlFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder xmlBuilder = xmlFactory.newDocumentBuilder();
			File xmlFile = new File(filePath);
			Document xmlDoc = xmlBuilder.parse(xmlFile);
			
			Element parent = xmlDoc.getDocumentElement();
			
			// Any other root tag returns false and adds no classes.
			if(!parent.getTagName().equals("HJJMFRelax"))
				return false;

			NamedNodeMap att = parent.getAttributes();
			int attLen = att.getLength();
			String attNode = null;
			String attValue = null;
			for(int i=0; i<attLen; i++){
				attNode = att.item(i).getNodeName();
				attValue = parent.getAttribute(attNode);
				
			}
			
			NodeList childs = parent.getChildNodes();
			Node child = null;
			String childNodeName = null;
			for(int i=0; i<childs.getLength(); i++){
				child = childs.item(i);
				childNodeName = child.getNodeName();
				// Names beginning with '#' belong to text and comment nodes, such as "#text" for
				// the whitespace between elements, so those are skipped before the cast to
				// Element.
				if(childNodeName.charAt(0) != '#')
					setCHildNode((Element)child);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;

	}
	
	public boolean setCHildNode(Element child){
		
		// Elements other than Class are not added, and load does not check the returned false.
		if(!"Class".equals(child.getNodeName()))
			return false;

		HJClassInfo newClass = new HJClassInfo();
		newClass.init(child);
		mClassList.add(newClass);
		return true;
	}

	public boolean save(String dirPath){
		HJClassInfo classInfo = null;
		for(int i=0; i<mClassList.size(); i++){
			classInfo = (HJClassInfo)mClassList.get(i);
			saveClassFile(dirPath, classInfo);
		}
		return true;
	}
	
	public boolean saveClassFile(String dirPath, HJClassInfo classInfo){
		boolean isSuccess = false;
		StringBuffer sb = new StringBuffer();
		classInfo.makeTextDocument(sb);

		// UTF-8で出力
		OutputStreamWriter out = null;
		try {
			// The file name is the class's mName plus ".java", joined to the directory with a
			// backslash; for example, "C:\Temp\fw" and "Foo" give "C:\Temp\fw\Foo.java".
			// FileOutputStream truncates an existing file of that name.
			String outPath = dirPath + "\\" + classInfo.mName + ".java";
			// ファイルが無ければ、新規作成
			File outFile = new File(outPath);
			FileOutputStream fo = new FileOutputStream(outFile);
			out = new OutputStreamWriter(fo, "UTF-8");
			out.write(sb.toString());
            out.flush();

		} catch (IOException ex) {
			System.out.println("Error:" + ex.getLocalizedMessage());
			// This flag marks a write failure, and the finally block turns it into a false return
			// only after the writer is closed.
			isSuccess = true;

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					// A return inside finally overrides any return value that was already pending.
					return false;
				}
			}
			if(isSuccess == true)
				return false;
		}
		return true;
		
	}
	
}
