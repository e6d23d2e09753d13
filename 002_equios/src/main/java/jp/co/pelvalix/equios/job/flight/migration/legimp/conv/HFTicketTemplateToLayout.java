package jp.co.pelvalix.equios.job.flight.migration.legimp.conv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.imposition.common.LoggerMgr;
import jp.co.pelvalix.egleg.imposition.jdfinterface.ImpositionInfoReaderFactory;
import jp.co.pelvalix.egleg.imposition.jdfio.JdfLCPLayoutReaderFactory;
import jp.co.pelvalix.egleg.imposition.jdfio.JdfLayoutInfoWriter;
import jp.co.pelvalix.egleg.imposition.jdfio.JdfMarkInfoWriter;
import jp.co.pelvalix.egleg.imposition.jdfio.LcpParseException;
import jp.co.pelvalix.egleg.imposition.layoutcreator.exception.LayoutCreatorException;
import jp.co.pelvalix.egleg.imposition.layoutcreator.main.LayoutCreatorMain;
import jp.co.pelvalix.egleg.ticket.impif.LCPLayout;
import jp.co.pelvalix.egleg.ticket.impif.LCPSheet;
import jp.co.pelvalix.egleg.ticket.impif.Layout;
import jp.co.pelvalix.egleg.ticket.impif.PlacedObject;
import jp.co.pelvalix.egleg.ticket.impif.Sheet;
import jp.co.pelvalix.egleg.ticket.impif.Signature;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfContentObject;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLayout;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfRunList;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.ContentObject;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.ContentObjectList;

/**
 * JDF Specification template to generate the FlexAccess process objects.
 *
 */
public class HFTicketTemplateToLayout extends LayoutCreatorMain {
	
	/** LCPLayout object */
	private LCPLayout mLCPLayout = null;
	/** Front holds all object LCPSheet */
	private List<? extends LCPSheet> mLCPSheetList = null;
	/** Layout save type */
	private String mLayoutType;
	/** Store Layout object */
	private Map<String, Layout> mLayoutMap = null;
	/** Front face of Contentobject list */
	private List<ContentObjectList> mFrontContentObjectList = null;
	/** Flip entry Contentobject list */
	private List<ContentObjectList> mBackContentObjectList = null;

	// Contructor instantiation of
	public HFTicketTemplateToLayout(LCPLayout layout, List<? extends LCPSheet> sheetList, String layoutType) {
		// The constructor only stores its inputs. Readers and writers are built in initialize.
		super();
		mLCPLayout = layout;
		mLCPSheetList = sheetList;
		mLayoutType = layoutType;
	}
	
	/**
	 * Gets the front of Contentobject list. 
	 * @return
	 */
	public List<ContentObjectList> getFrontContentObjectList(){
		return mFrontContentObjectList;
	}
	
	/**
	 * Flip entry gets Contentobject list.
	 * @return
	 */
	public List<ContentObjectList> getBackContentObjectList(){
		return mBackContentObjectList;
	}
	
  	/**
	 * Initialization.
	 */
	protected void initialize() throws LayoutCreatorException {
		try {
			// Generation of the layout information write process object
			Layout layout = JdfLayout.create();
			// Layout information set to be output to the map
			mLayoutMap = new HashMap<String, Layout>();
			// createContentObjectList reads the layout back under the same mLayoutType key, so the
			// key must stay unchanged between the two steps.
			mLayoutMap.put(mLayoutType, layout);
			// Layout information write process object is generated
			mLayoutWriter = new JdfLayoutInfoWriter(mLayoutMap);
			// Mark write process object is generated
			mMarkWriter = new JdfMarkInfoWriter(JdfRunList.createRunList());
			// Imposition information reading factory create instance
			ImpositionInfoReaderFactory factory = new JdfLCPLayoutReaderFactory(mLCPLayout, mLCPSheetList);
			// Generating process for the LCP reads the imposition information object
			mImpositionReader = factory.parseJdfTicket();
		}
		catch(LcpParseException lpe) {
			lpe.printStackTrace();
			// Failed to create the layout
			String errMsg = lpe.getMessage() + "(" + lpe.getClass().getName() + ")";
			LoggerMgr.getInstance().error(errMsg, "initialize", "HFTicketTemplateToLayout");
			// Parse failures are logged and rethrown with code 10.
			throw new LayoutCreatorException("LcpParseException", 10);
		}
		catch(Exception e){
			// Failed to create the layout
			String errMsg = e.getMessage() + "(" + e.getClass().getName() + ")";
			// Any other exception is only logged. initialize then returns normally, and fields set
			// after the failing step stay null.
			LoggerMgr.getInstance().error(errMsg, "initialize", "HFTicketTemplateToLayout");
			e.printStackTrace();
		}
	}
	   
	/**
	 * Conversion processing to layout information.
	 */
	 protected void convert() {
		 // The writer must fill the layout in mLayoutMap first, because createContentObjectList
		 // reads that layout.
		 mLayoutWriter.convert();
		//create ContentObjectList
		 createContentObjectList();
	 }
	 
	/**
	 * Create a ContentObjectList.
	 * Peni page and paste off the locations create a List of the same object.
	 */
	private void createContentObjectList(){
		 Layout layout = mLayoutMap.get(mLayoutType);
		 // Both lists are replaced on every convert. Before the first convert, the getters return
		 // null.
		 mFrontContentObjectList = new ArrayList<ContentObjectList>();
		 mBackContentObjectList = new ArrayList<ContentObjectList>();
		 Signature signature = null;
		 Sheet sheet = null;
		//  Get Sheet list of Signature
		for (int sigIdx = 0; sigIdx < layout.getSignatureNum(); sigIdx++) {
			signature = layout.getSignature(sigIdx);
			// Perform Contentobject group creation processing for each Sheet
			for (int shtIdx = 0; shtIdx < signature.getSheetNum(); shtIdx++) {
				sheet = signature.getSheet(shtIdx);
				//front
				ContentObjectList frontList = createContentObjectList(sheet, true);
				// Front and back lists are appended independently. A sheet without a back surface
				// adds only to the front list, so positions in the two lists need not match.
				if(frontList != null)	mFrontContentObjectList.add(frontList);
				//back
				ContentObjectList backList = createContentObjectList(sheet, false);
				if(backList != null)	mBackContentObjectList.add(backList);
			}
		}
	}
	
	/**
	 * The peni off the PlacedObject List the Edge and creates a Contentobject List.
	 * 
	 * @param peniFlag true=Peni(front)/false=Edge(Back)
	 */
	private ContentObjectList createContentObjectList(Sheet sheet,  boolean peniFlag){
		ContentObjectList objList = null;
		PlacedObject[] placedObject = null;
		// Every sheet must have a front surface. Only the back surface is checked for null.
		if (peniFlag) {
			// Get the Placed object from the front of the Sheet
			placedObject = sheet.getFrontSurface().getPlacedObject();
		} else {		
			// Get the Placed object from the back surface of Sheet
			if (sheet.getBackSurface() != null) {
				placedObject = sheet.getBackSurface().getPlacedObject();
			}
		}
		
		// A null result means the surface is absent. An empty list means the surface has no
		// content objects.
		if(placedObject != null){
			objList = new ContentObjectList();
			
			ContentObject contentObject = null;
			JdfContentObject obj = null;
			// [PlaceObject] loop the number of each
			for (int objCnt = 0; objCnt < placedObject.length; objCnt++) {
				// Only JdfContentObject entries are copied. All other placed objects are skipped.
				if (placedObject[objCnt] instanceof JdfContentObject) {
					obj = (JdfContentObject) placedObject[objCnt];
					contentObject = new ContentObject();
					// Only page location and page order are carried into the new object.
					contentObject.setAttPageLocation(obj.getPageLocation());
					contentObject.setAttPageOrd(obj.getPageOrd());
					objList.addNodeContentObject(contentObject);
				}
			}
		}
		return objList;
	}
}
