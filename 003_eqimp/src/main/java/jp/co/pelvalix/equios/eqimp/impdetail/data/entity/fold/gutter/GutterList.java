/*
 * Holds an ordered list of Gutter children under a VerticalGutterList or HorizontalGutterList
 * element, chosen by GutterListType. setChildNode fills the list from "Gutter" elements.
 * makeTextDocument and makeTextChildNode write the matching open tag, each child in order, then
 * the close tag. draw and drawSelect pass the drawer to each child in list order. The element has
 * no attributes of its own.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 蟆冗洩驟咲ｽｮ<GutterList>
 */
public class GutterList extends XMLEntity {

	///
	// 螻樊ｧ縺翫・隕∫ｴ繝ｫ繝ｼ繝医・蜷咲ｧｰ螳夂ｾｩ
	///
	/**
	 * 邵ｦ驟咲ｽｮ(<VerticalGutterList>...</VerticalGutterList>)
	 */
	public static final String NODE_VERTICAL_GUTTERLIST = "VerticalGutterList";
	/**
	 * 讓ｪ驟咲ｽｮ(<HorizontalGutterList>...</HorizontalGutterList>)
	 */
	public static final String NODE_HORIZONTAL_GUTTERLIST = "HorizontalGutterList";

/**
 * Picks both the element name given at construction and the tags written on output.
 */
public enum GutterListType {
	Vertical,	// 邵ｦ蟆冗洩
	Horizontal	// 讓ｪ蟆冗洩
}
/**
 * The type defaults to Vertical until the constructor or setMType sets it.
 */
private GutterListType mType	=	GutterListType.Vertical;

	// 蟆冗洩邱壽ュ蝣ｱ<Gutter>繝ｪ繧ｹ繝・
	private ArrayList<Gutter> mGutterList = new ArrayList<Gutter>();


	/**
	 * The node name starts as VerticalGutterList, so a null type keeps that name while mType
	 * itself stays null.
	 */
	public GutterList(GutterListType type) {
		super("", "");
	
		mType	=	type;
		String nodeName = NODE_VERTICAL_GUTTERLIST;
		if (GutterListType.Vertical.equals(type)) nodeName = NODE_VERTICAL_GUTTERLIST;
		else if (GutterListType.Horizontal.equals(type)) nodeName = NODE_HORIZONTAL_GUTTERLIST;
		// The name is set only here; a later setMType changes the written tags but not this node
		// name.
		setNodeName(nodeName);
		
		mGutterList.clear();
	}

	/**
	 * 蟆冗洩驟咲ｽｮ<GutterList>繧ｯ繝ｪ繧｢
	 */
	public void clear() {
		mGutterList.clear();	
	}

	/**
	 * 蟆冗洩驟咲ｽｮ<GutterList>蜿門ｾ励ヱ繝ｩ繝｡繝ｼ繧ｿ(隕∫ｴ螻樊ｧ蛟､蜿門ｾ・
	 * @param name ...螻樊ｧ蜷・
	 * @return String ...螻樊ｧ蛟､
	 */
	public String getAttribute(String name) {
		// Returns null for every key, so the element has no attributes.
		return null;
	}

	/**
	 * 蟆冗洩驟咲ｽｮ<GutterList>諠・ｱ譖ｸ蜃ｺ蜿門ｾ・譛ｬ菴港tToString()諡｡蠑ｵ逕ｨ・・
	 */
	public String makeTextDocument() throws ServiceException {

		StringBuffer sb = new StringBuffer();

		// If mType is null, no open or close tag is written, only the children's text.
		if (GutterListType.Vertical.equals(mType)) sb.append("<" + NODE_VERTICAL_GUTTERLIST + ">");
		else if (GutterListType.Horizontal.equals(mType)) sb.append("<" + NODE_HORIZONTAL_GUTTERLIST + ">");
		
		Iterator<Gutter> it = mGutterList.iterator();
			
		while(it.hasNext()) {
			Gutter obj = it.next();
			if (obj != null) sb.append(obj.makeTextDocument());
		}

		if (GutterListType.Vertical.equals(mType)) sb.append("</" + NODE_VERTICAL_GUTTERLIST + ">");
		else if (GutterListType.Horizontal.equals(mType)) sb.append("</" + NODE_HORIZONTAL_GUTTERLIST + ">");


		return sb.toString();
	}

	/**
	 * 蜈･蜉帙・繧ｭ繝・･繝｡繝ｳ繝医ヵ繧｡繧､繝ｫ逕ｨ螻樊ｧ蛟､險ｭ螳・
	 * @param key 螻樊ｧ蜷・
	 * @param value 螻樊ｧ蛟､
     * @throws ServiceException 
	 */
	public void setAttribute(String key, String value) throws ServiceException {
	}

	/**
	 * 蟄占ｦ∫ｴ隕∫ｴ譖ｸ蜃ｺ蜿門ｾ・
	 * @param node ...蟄占ｦ∫ｴ隕∫ｴXML驛ｨ蛻・
     * @return boolean...true:譖ｸ蜃ｺ蜿門ｾ玲・蜉溘1alse:譖ｸ蜃ｺ蜿門ｾ怜､ｱ謨・
     * @throws ServiceException 
	 */
	public boolean setChildNode(Element node) throws ServiceException {

		// 蟆冗洩邱壽ュ蝣ｱ謖・ｮ壹け繝ｩ繧ｹ螳滉ｽ・
		Gutter gutter = null;
		String nodeName = node.getNodeName();
		// Only "Gutter" children are accepted; they are filled by init and appended in document
		// order.
		if (nodeName.equals("Gutter")) {
			gutter = new Gutter();
			if(gutter != null){
				gutter.init(node);
				this.addGutter(gutter);
				return true;
			}
		}

		return false;
	}

	public GutterListType getMType() {
		return mType;
	}
	public void setMType(GutterListType type) {
		mType	=	type;
	}
    
	/**
	 * 蟆冗洩貅唹utter>繝ｪ繧ｹ繝井ｿ晄戟蜚鍋幕譖ｴ譁ｰ
	 * @param gutter ...蟆冗洩諠・ｱ
	 */
	public void addGutter(Gutter gutter) {
		mGutterList.add(gutter);
	}
	public Gutter getGutter(int i) {
		// Plain index access, so an index outside 0 to getGutterNum()-1 throws
		// IndexOutOfBoundsException.
		return mGutterList.get(i);
	}
	public int getGutterNum() {
		return mGutterList.size();
	}

	public boolean draw(ILayoutDrawer drawer) {

		// Each non-null Gutter draws in list order. The result is true whether the list is empty
		// or not.
		if(mGutterList != null && mGutterList.isEmpty() == false ){
			for(int i = 0; i < mGutterList.size(); i++){
				
				Gutter child = getGutter(i);
				if(child != null)child.draw(drawer);
			}
		}
		
		return true;
	}

	public boolean drawSelect(ILayoutDrawer drawer) {

		// Same traversal as draw, but it calls each child's drawSelect.
		if(mGutterList != null && mGutterList.isEmpty() == false ){
			for(int i = 0; i < mGutterList.size(); i++){
				
				Gutter child = getGutter(i);
				if(child != null)child.drawSelect(drawer);
			}
		}
		
		return true;
	}
	
	

    /**
     *　蟄占ｦ∫ｴ隕∫ｴ譖ｸ蜃ｺ蜿門ｾ・
	 */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {

		if (visitor == null) return;
		
    	// Same tag choice as makeTextDocument, but written through the visitor; a null visitor
    	// writes nothing.
    	if (GutterListType.Vertical.equals(mType)) visitor.appentXmlString("<" + NODE_VERTICAL_GUTTERLIST + ">");
		else if (GutterListType.Horizontal.equals(mType)) visitor.appentXmlString("<" + NODE_HORIZONTAL_GUTTERLIST + ">");
		
		for(int i=0; i<mGutterList.size(); i++){
			Gutter obj = mGutterList.get(i);
			if (obj != null) obj.makeTextChildNode(visitor);

		}

		if (GutterListType.Vertical.equals(mType)) visitor.appentXmlString("</" + NODE_VERTICAL_GUTTERLIST + ">");
		else if (GutterListType.Horizontal.equals(mType)) visitor.appentXmlString("</" + NODE_HORIZONTAL_GUTTERLIST + ">");

        return;
        
	}
}
