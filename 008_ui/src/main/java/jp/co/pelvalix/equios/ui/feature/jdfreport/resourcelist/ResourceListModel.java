/*
 * Loads a JDF or JMF document from a URL, finds the prepress process for a given JDF ID and turns
 * its output resources into rows for a Swing table: one row per unpartitioned resource or one row
 * per partition leaf. setData must run first. It fills vecData with ResourceListData rows and
 * builds docResourceInfo, a separate document whose ResourceInfo root holds copies of the matched
 * resources. changeAvailableByRow toggles a row, writes the new Status into that copy and then
 * recomputes Status up the parent chain. getResourceInfoXML serializes the copy, and
 * setSelectedType filters rows by type; each row lookup maps the visible row back to a vecData
 * index through the same filter.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.JdfReportInitInformation;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * リソース選択画面のTableModelクラスを扱う。
 */
public class ResourceListModel extends AbstractTableModel {

	/**
	 * Marks "no type filter"; it is also the initial value of strSelectedType, and setData
	 * replaces both with the localized word so equality checks between them keep working after the
	 * swap.
	 */
	private String UNSELECTED = "";

    /**
     * The field initializers below read from this resource, so it has to be declared before them.
     */
    private LangResource mResource = LangResourceHolder
    	.getResource("/feature/jdfreport/jdfreport.res");

    /** 「ステータス」 */
    private final String clmStatus = mResource.getProperty("word.status");
    /** 「リソース名」 */
    private final String clmResourceName = 
    	mResource.getProperty("word.resourceName");
    /** 「コメント」 */
    private final String clmComment = mResource.getProperty("word.Comment");

    /** カラム名 */
    private String[] strColumnNames = {
    "",clmStatus,clmResourceName,clmComment
    };
    /** 表示データ */
    private Vector<ResourceListData> vecData = null;

    /**
     * Type used to filter rows; while it equals UNSELECTED all rows are shown.
     */
    private String strSelectedType = UNSELECTED;

    /** xmlDoc */
    private Document docResourceInfo = null;

    /**
     * True when at least one unlocked row is checked; changeAvailableByRow recomputes it and
     * setData resets it.
     */
    private boolean updated = false;

	/**
	 * Initial input data.
	 * @param strUrl URL
	 * @param strResponseJDF_ID ID of response JDF
	 */
	public void setData(String strUrl, String strResponseJDF_ID) {

	    // Only on the first call does the filter still hold the initial value; it is moved to the
	    // localized word before UNSELECTED itself is replaced, so the filter keeps meaning "all
	    // rows".
	    if(strSelectedType.equals(UNSELECTED)) {
	        strSelectedType = mResource.getProperty("word.UNSELECTED");
	    }
	    UNSELECTED = mResource.getProperty("word.UNSELECTED");

	    // Rows from a previous call are dropped; if a later step returns early, the table is left
	    // with this empty list.
	    vecData = new Vector<ResourceListData>();

		Document doc = null;
		Element eleResponseJDF = null;
		Element eleResourceInfo = null;

		/**********************************************************************
		 * Document Builder
		 **********************************************************************/
		try{
		    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// 外部エンティティ・外部DTDを読み込まない
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();

		    // get Response(JDF or JMF)
			doc = db.parse(FileMgr.getResource(new URL(strUrl)));

			// make result xml
		    docResourceInfo = db.newDocument();
			// Result document that receives imported copies of the matched resources and is later
			// edited by changeAvailableByRow.
			eleResourceInfo = docResourceInfo.createElement("ResourceInfo");
			docResourceInfo.appendChild(eleResourceInfo);
		}
		catch(Exception e) {
			// On a URL, fetch or parse failure the method returns without firing a table event, so
			// vecData stays empty.
			e.printStackTrace();
			return;
		}

		/**********************************************************************
		 * search Response JDF from xmlDoc
		 **********************************************************************/
		// get JDF Array
		NodeList JDFs = doc.getElementsByTagName("JDF");
		// Only the first JDF element in document order whose ID equals strResponseJDF_ID is used.
		for(int i = 0; i < JDFs.getLength(); i++) {
			// Get element
			Element eleJDF = (Element)JDFs.item(i);

			if(strResponseJDF_ID.equals(eleJDF.getAttribute("ID"))) {
				eleResponseJDF = eleJDF;
				break;
			}
		}
		// end for(int i = 0; i < JDFs.getLength(); i++)
		if(eleResponseJDF == null) {
			// Without a matching ID the table stays empty and no change event is fired.
			System.err.println("Target JDF element is not found.");
			return;
		}

		/**********************************************************************
		 * search PrePress Process
		 **********************************************************************/
		Vector vecPrePressJDF = new Vector();
		// Climbs from the response JDF through its ancestors until checkPrePressNode accepts one;
		// if any element on that path is accepted, the response JDF itself is treated as the
		// prepress node.
		Element eleTarget = eleResponseJDF;

		boolean boolPrePressFlag = false;
		while(JdfReportInitInformation.checkPrePressNode(eleTarget) == false) {
			// 親ノードがない場合
			if(eleTarget.getParentNode() == null) {
				boolPrePressFlag = true;
				break;
			}

			int intParentNodeType = eleTarget.getParentNode().getNodeType();

			// Reaching the Document node means no ancestor was accepted.
			if(intParentNodeType != Element.ELEMENT_NODE) {
				// 親ノードが Root の場合
				boolPrePressFlag = true;
				break;
			}
			// 親ノードが様式2の場合
			else if(JdfReportInitInformation.getCheckParentNode().equals("0")) {
				// When getCheckParentNode returns "0" no climbing happens at all: unless the
				// response JDF itself is accepted, its descendants are searched instead.
				boolPrePressFlag = true;
				break;
			}

			eleTarget = (Element)eleTarget.getParentNode();
		}
		// 見つからない場合
		if(boolPrePressFlag == true) {
			// Nothing was accepted on the way up, so accepted JDF elements are collected from the
			// response JDF's descendants.
			searchPrePress(eleResponseJDF,vecPrePressJDF);
		}
		// 見つかった場合
		else {
			vecPrePressJDF.add(eleResponseJDF);
		}

		/**********************************************************************
		 * Get Output ResourceLink of PrePress Process
		 **********************************************************************/
		Vector vecResourceLink = new Vector();

		// getElementsByTagName searches all descendants, so the first ResourceLinkPool in document
		// order may belong to a nested JDF.
		for(int i = 0; i < vecPrePressJDF.size(); i++) {
			Element eleJDF = (Element)vecPrePressJDF.elementAt(i);

			NodeList ResourceLinkPools = eleJDF.getElementsByTagName("ResourceLinkPool");
			if(ResourceLinkPools == null || ResourceLinkPools.getLength() == 0) {
				System.err.println("ResourceLinkPool is not found.(" + eleJDF.getAttribute("ID") + ")");
				continue;
			}

			// 最初のResourceLinkPoolのみ処理
			for(int j = 0; j < 1; j++) {
				Element eleResourceLinkPool = (Element)ResourceLinkPools.item(j);
				NodeList Children = eleResourceLinkPool.getChildNodes();

				// 様式2の場合、一番直近の親がPrePress Nodeのみ、順番を処理
				if(JdfReportInitInformation.getCheckParentNode().equals("0")) {
					// In the "0" mode the pool is skipped unless its direct parent is accepted by
					// checkPrePressNode, which excludes pools of nested child JDFs.
					Element eleParentElement = (Element)eleResourceLinkPool.getParentNode();
					if(!JdfReportInitInformation.checkPrePressNode(eleParentElement)) {
						continue;
					}
				}

				// Only direct element children of the pool with Usage="Output" are kept; other
				// usages and text nodes are ignored.
				for(int k = 0; k < Children.getLength(); k++) {
					int intChild = Children.item(k).getNodeType();

					// Get Output ResourceLink
					if(intChild == Element.ELEMENT_NODE) {
						Element elem = (Element)Children.item(k);
						String Usage = elem.getAttribute("Usage");
						if(Usage.equals("Output")) {
							// A deep copy keeps the link's Part children, which checkPartKey reads
							// later, and leaves the parsed document untouched.
							vecResourceLink.add(elem.cloneNode(true));
						}
					}
				}

			}
		}

		/**********************************************************************
		 * get Resource
		 **********************************************************************/
		NodeList ResourcePools = doc.getElementsByTagName("ResourcePool");
		if(ResourcePools == null) {
			System.err.println("ResourcePool is not found.");
			return;
		}
		// 全ResourceLinkを処理
		for(int i = 0; i < vecResourceLink.size(); i++) {
			// Every ResourcePool in the whole document is searched; for each link only the first
			// resource whose ID equals the link's rRef is used.
			boolean boolSearchFlag = false;

			for(int j = 0; j < ResourcePools.getLength(); j++) {
				// Get ResourcePool
				Element eleResourcePool = (Element)ResourcePools.item(j);
				NodeList Resources = eleResourcePool.getChildNodes();

				for(int k = 0; k < Resources.getLength(); k++) {
					int intChild = Resources.item(k).getNodeType();

					// Get Element
					if(intChild == Element.ELEMENT_NODE) {
						Element eleResource = (Element)Resources.item(k);
						Element eleResourceLink = (Element)vecResourceLink.elementAt(i);

						// ResourceLink と Resource のIDを比較
						if(eleResource.getAttribute("ID").equals(eleResourceLink.getAttribute("rRef"))) {

							// vecData にパラメータをセット
							makeResourceListData(
									eleResource,
									eleResourceLink);

							// resources にコピー
							boolean boolExist = false;

							// Several links may point at the same resource, so the copy is
							// imported only if no element with that ID is already under
							// ResourceInfo.
							NodeList resources = eleResourceInfo.getChildNodes();
							for(int l = 0; l < resources.getLength(); l++) {
								int intChildType = resources.item(l).getNodeType();
								// Get Element
								if(intChildType == Element.ELEMENT_NODE) {
									Element eleChild = (Element)resources.item(l);
									if(eleChild.getAttribute("ID").equals(eleResource.getAttribute("ID"))) {
										boolExist = true;
										break;
									}
								}
							}

							if(boolExist == false) {
								eleResourceInfo.appendChild(docResourceInfo.importNode(eleResource,true));
							}

							// Resource が見つかった場合、次のResourceLinkへ
							boolSearchFlag = true;
							break;
						}
					}
				}
				// end for(int k = 0; k < Resources.getLength(); k++)

				if(boolSearchFlag == true) {
					// Together with the break above, this stops scanning further pools once the
					// link has been matched.
					break;
				}
				
			}
			// end for(int j = 0; j < ResourcePools.getLength(); j++)

		}
		// end for(int i = 0; i < vecResourceLink.size(); i++)

		updated = false;
		// Rows are announced to the table only here, after every link has been processed.
		fireTableDataChanged();

	}

	/**
	 * Search PrePress Process
	 * @param eleCheckNode parent node
	 * @param vecPrePressJDF vector to which found PrePress JDF nodes are added
	 */
	private void searchPrePress(Element eleCheckNode, Vector<Element> vecPrePressJDF) {
		int intNodeType;

		// Recursively collects accepted JDF elements among the descendants of eleCheckNode. An
		// accepted JDF is added and its subtree is not searched further; a rejected JDF is
		// descended into. Non-JDF elements are skipped together with everything under them.
		NodeList Children = eleCheckNode.getChildNodes();
		if(Children == null) {
			return;
		}

		for(int i = 0; i < Children.getLength(); i++) {
			// Get ChildNode type
			intNodeType = Children.item(i).getNodeType();

			// Get Element
			if(intNodeType == Element.ELEMENT_NODE) {
				Element elem = (Element)Children.item(i);
				
				// JDF Node only
				if(elem.getNodeName().equals("JDF")) {
					if(JdfReportInitInformation.checkPrePressNode(elem)) {
						vecPrePressJDF.add(elem);
					}
					else {
						searchPrePress(elem,vecPrePressJDF);
					}
				}
			}
		}
	
	}

	/**
	 * Make initial Data
	 * @param eleResource Resource Node
	 * @param eleResourceLink ResourceLink Node
	 */
	private void makeResourceListData(Element eleResource, Element eleResourceLink) {
		/**********************************************************************
		 * 直下に partitioned Resource があるか判断
		 *********************************************************************/
		boolean boolPartitionedFlag = false;

		// PartIDKeys があるか
		boolean boolPartIDKeysFlag = false;
		// getAttribute returns an empty string for a missing attribute, so this tests whether
		// PartIDKeys is present.
		if(!eleResource.getAttribute("PartIDKeys").equals("")) {
			boolPartIDKeysFlag = true;
		}
		// 同じ名前のElementを探す
		boolean boolChildResourceFlag = false;
		// getElementsByTagName lists descendants only, not the element itself, so any hit means a
		// nested element with the same tag exists.
		NodeList sameNodes = eleResource.getElementsByTagName(eleResource.getTagName());
		for(int i = 0; i < sameNodes.getLength(); i++) {
			if(sameNodes.item(i).getNodeType() == Element.ELEMENT_NODE) {
				boolChildResourceFlag = true;
				break;
			}
		}
		// PartIDKeysとChildResourceがある場合
		if(boolPartIDKeysFlag == true && boolChildResourceFlag == true) {
			// A resource counts as partitioned only when it has both PartIDKeys and a nested
			// same-named element; either one alone yields a single row.
			boolPartitionedFlag = true;
		}

		/**********************************************************************
		 * Partition なし
		 *********************************************************************/
		if(boolPartitionedFlag == false) {
			ResourceListData data = new ResourceListData();
			data.setID(eleResource.getAttribute("ID"));
			data.setType(JdfReportInitInformation.getWord(eleResource.getTagName()));
			data.setChecked(false);
			data.setStatus(eleResource.getAttribute("Status"));
			data.setResourceName(eleResource.getTagName() + " " + eleResource.getAttribute("ID"));
			// Available rows start checked and locked, so the user cannot uncheck them; any other
			// status, including none, starts unchecked and editable.
			if(eleResource.getAttribute("Status").equals("Available")) {
				data.setChecked(true);
				data.setLocked(true);
			}
			else {
				data.setChecked(false);
				data.setLocked(false);
			}
			// ID以外の属性をコメントにセット
			String strComment = "";
			NamedNodeMap namedAttrMap = eleResource.getAttributes();

			StringBuffer sb = new StringBuffer("");
			for(int i = 0; i < namedAttrMap.getLength(); i++) {
				Node node = namedAttrMap.item(i);
				if(!node.getNodeName().equals("ID")) {
					// Each attribute other than ID is appended as name=value plus a space, e.g.
					// Class="Parameter" and Status="Draft" give "Class=Parameter Status=Draft " in
					// the order the NamedNodeMap lists them.
					sb.append(node.getNodeName() + "=" + node.getNodeValue() + " ");
				}
			}

			strComment = sb.toString();

			data.setComment(strComment);
			vecData.add(data);
		}
		// Partition あり
		else {
			// make table Data
			String[] aryPartIDKeys = eleResource.getAttribute("PartIDKeys").split(" ");
			// Keys listed here (only Separation) do not become row levels; they end the name and
			// go into the comment instead.
			String[] aryLinkPartIDKeys = EXCLUSION_PARTID_KEYS.split(" "); 
			// The walk starts at depth 0 with an empty name prefix, the resource's own Status as
			// the inherited default, and no collected key values.
			Vector vecPartIDKeysValues = new Vector();
			// ターゲットのElement配下を探索
			makeResourceName(eleResource,eleResource.getAttribute("ID"),"",eleResource.getAttribute("Status"),
					aryPartIDKeys,aryLinkPartIDKeys,0,vecPartIDKeysValues,eleResourceLink);

		}
		// end if(boolPartitionedFlag == false)

	}

	/**
	 * リソース名作成メソッド
	 * @param parElement　探索する親エレメント
	 */
	private void makeResourceName(Element parElement, String resourceID, String ResourceName, String Status,String[] aryPartIDKeys,String[] aryLinkPartIDKeys,int intDepth,Vector<String> vecPartIDKeysValues,Element eleResourceLink) {
		// The copy lets this level add and remove its own key value without changing the caller's
		// vector, which the caller still uses for its remaining children.
		Vector vecPartIDKeysValuesTemp = (Vector)vecPartIDKeysValues.clone();
		// Status is reassigned per child below; the saved value restores the inherited status
		// before the next sibling.
		String strSavedStatus = Status;
		// get Child Array
		NodeList Children = parElement.getChildNodes();

		// Walks one partition level, where each child carrying the key for intDepth either leads
		// to the next level or becomes a row. With PartIDKeys "SheetName Side", a SheetName="S1"
		// child holding Side="Front" and Side="Back" children produces the rows "S1-Front" and
		// "S1-Back".
		for(int i = 0; i < Children.getLength(); i++) {
			// get Child type
			int intChild = Children.item(i).getNodeType();
			// Get Element
			if(intChild == Element.ELEMENT_NODE) {
				// Get Element
				Element eleChild = (Element)Children.item(i);

				// ターゲットのPartIDKeyがない場合はコンテニューで次のエレメントへ
				if(eleChild.getAttribute(aryPartIDKeys[intDepth]).equals("")) {
					// Children without this depth's key are ignored together with their subtrees.
					continue;
				}
				// childノードにステータスがついてたらチェックステータスの変数に代入
				if(!eleChild.getAttribute("Status").equals("")){
					// A child's own Status overrides the inherited one for that child and, through
					// the recursive call, for its descendants.
					Status = eleChild.getAttribute("Status");
				}

				if(eleChild.getChildNodes() != null) {
					//　comment用
					Element eleComment = null;
					StringBuffer sbComment = new StringBuffer();

					// intAliveLoopFlag records whether the child has a nested element named like
					// the resource, i.e. a further level; intSubCompositeFlag records whether any
					// such nested element carries an excluded key.
					int intAliveLoopFlag = 0;
					int intSubCompositeFlag = 0;
					for(int k = 0; k < eleChild.getChildNodes().getLength(); k++) {
						if(eleChild.getChildNodes().item(k).getNodeType() == Element.ELEMENT_NODE && 
								eleChild.getChildNodes().item(k).getNodeName().equals(parElement.getNodeName())) {
							intAliveLoopFlag = 1;
							eleComment = (Element)eleChild.getChildNodes().item(k);
							for(int l=0; l < aryLinkPartIDKeys.length; l++) {
								if(!eleComment.getAttribute(aryLinkPartIDKeys[l]).equals("")){
									intSubCompositeFlag = 1;
									// Builds the comment from excluded-key values: nested
									// Separation="Cyan" with ProductID="P1" gives "Cyan-P1 ", and
									// without ProductID just "Cyan ".
									sbComment.append(eleComment.getAttribute(aryLinkPartIDKeys[l]));
									// ProductIDがある場合は"-"でつなぐ
									if(!eleComment.getAttribute("ProductID").equals("")) {
										sbComment.append("-"+ eleComment.getAttribute("ProductID") + " ");
									} else { //商品IDがない場合の処理はスペース
										sbComment.append(" ");
									}
								}
							}
						}
					}
					// 同名の子エレメントがある場合
					if(intAliveLoopFlag == 1) {
						// The value is added before either branch so the recursive call or the row
						// sees the full key path; each branch removes it afterwards.
						vecPartIDKeysValuesTemp.add(eleChild.getAttribute(aryPartIDKeys[intDepth]));
						// 子エレメントに除外キー（Separation）がない場合
						if(intSubCompositeFlag == 0) {
							// 次のターゲットPartIDKeyがある場合は次の階層を探索
							if(aryPartIDKeys.length > ((intDepth + 1))) {
								// Recursion goes one level deeper only while keys remain, with
								// this value plus "-" appended to the name prefix; with no key
								// left, nothing is produced for this child.
								makeResourceName(eleChild,resourceID,ResourceName+eleChild.getAttribute(aryPartIDKeys[intDepth])+"-",Status,aryPartIDKeys,aryLinkPartIDKeys,intDepth + 1,vecPartIDKeysValuesTemp,eleResourceLink);
							}
							// 追加した値とステータスを元に戻す
							vecPartIDKeysValuesTemp.remove(vecPartIDKeysValuesTemp.size()-1);
							Status = strSavedStatus;
						} else {
							// A child whose next level is split only by Separation becomes a
							// single row whose name ends here, listing the separations in the
							// comment, provided the link's Part filter accepts it.
							boolean blResult = checkPartKey(eleResourceLink,ResourceName+eleChild.getAttribute(aryPartIDKeys[intDepth]),aryPartIDKeys,aryLinkPartIDKeys);		
							if(blResult){
								ResourceListData data = new ResourceListData();
								data.setType(JdfReportInitInformation.getWord(eleChild.getNodeName()));
								data.setID(resourceID);
								// 編集用ステータス
								data.setStatus(Status);
								// リソース名
								data.setResourceName(ResourceName+eleChild.getAttribute(aryPartIDKeys[intDepth]));
								// サブコンポジットの場合
								data.setComment(sbComment.toString());
								// The row records the key values along its path, which
								// changeAvailableByRow uses to find the same element in the copied
								// resource.
								data.setPartIDKeyValues(vecPartIDKeysValuesTemp);
								// ステータスがAvailableの場合
								if(Status.equals("Available")) {
									data.setChecked(true);
									data.setLocked(true);
								}
								// ステータスがAvailable以外の場合
								else {
									data.setChecked(false);
									data.setLocked(false);
								}
								vecData.add(data);
							}
							// 追加した値とステータスを元に戻す
							vecPartIDKeysValuesTemp.remove(vecPartIDKeysValuesTemp.size()-1);
							Status = strSavedStatus;
						}
					} else {			
						// リンクとPartIDKeysがマッチしているか
						boolean blResult = checkPartKey(eleResourceLink,ResourceName+eleChild.getAttribute(aryPartIDKeys[intDepth]),aryPartIDKeys,aryLinkPartIDKeys);

						if(blResult){
							// For a leaf, the value is added only when a row is created, so the
							// removal below is also guarded by blResult.
							vecPartIDKeysValuesTemp.add(eleChild.getAttribute(aryPartIDKeys[intDepth]));
							ResourceListData data = new ResourceListData();
							data.setType(JdfReportInitInformation.getWord(eleChild.getNodeName()));
							data.setID(resourceID);
							// 編集用ステータス
							data.setStatus(Status);
							// リソース名
							data.setResourceName(ResourceName+eleChild.getAttribute(aryPartIDKeys[intDepth]));
							// Leaf rows have no nested separations, so the comment stays empty.
							data.setComment("");
							data.setPartIDKeyValues(vecPartIDKeysValuesTemp);
							// ステータスがAvailableの場合
							if(Status.equals("Available")) {
								data.setChecked(true);
								data.setLocked(true);
							}
							// ステータスがAvailable以外の場合
							else {
								data.setChecked(false);
								data.setLocked(false);
							}
							vecData.add(data);
						}
						// Remove Last values(other case)
						if(blResult && (vecPartIDKeysValuesTemp.size()>0)) {
							vecPartIDKeysValuesTemp.remove(vecPartIDKeysValuesTemp.size()-1);
						}
						// Restored whatever blResult was, so the next sibling starts from the
						// inherited status.
						Status = strSavedStatus;
					}
				}
			}
		}
	}
	/**
	 * LinkのPartIDKeysとResourceのPartIDKeysが一致するか判断
	 * @param eleLink ResourceLinkノード
	 * @param strResourceName Resource名
	 * @return boolean マッチするか失敗する
	 *  */
	private boolean checkPartKey(Element eleLink, String strResourceName,String[] aryPartIDKeys,String[] aryLinkPartIDKeys){
		// Decides whether the link's Part elements select a partition name. With no Part, every
		// partition matches; otherwise a name matches when it starts with some Part's key values
		// joined by "-".
		boolean blReturnFlag = false;

		NodeList Parts = eleLink.getElementsByTagName("Part");
		if(Parts.getLength() == 0) {
			blReturnFlag = true;
		} else {
			for(int i=0;i<Parts.getLength();i++){
				StringBuffer sb = new StringBuffer("");
				Element elePart = (Element)Parts.item(i);
				// Key values are collected in PartIDKeys order and stop at the first excluded key,
				// since partition names never include it.
				for(int j=0; j<aryPartIDKeys.length; j++){

					boolean blCompFlag = false;
					for(int k=0; k<aryLinkPartIDKeys.length; k++){
						if(aryPartIDKeys[j].equals(aryLinkPartIDKeys[k])){
							blCompFlag=true;
							break;
						}
					}
					if(blCompFlag){
						// セパレーションの場合
						break;
					} else {
						// セパレーションがない場合
						if(sb.toString().equals("")){
							// A Part missing a key contributes an empty value: with keys
							// "SheetName Side", a Part with only SheetName="S1" yields "S1-",
							// which as a prefix matches every Side under S1.
							sb.append(elePart.getAttribute(aryPartIDKeys[j]));
						} else {
							sb.append("-" + elePart.getAttribute(aryPartIDKeys[j]));
						}
					}
				}
				String strCompareString = "";
				// Only a prefix of the name, as long as the Part string, is compared. Keys
				// "SheetName Side" with Part SheetName="S1" Side="Front" give "S1-Front", which
				// matches the name "S1-Front"; a shorter name such as "S1" is compared whole and
				// does not match.
				if(sb.length() <= strResourceName.length()) {
					strCompareString = strResourceName.substring(0,sb.length());
				} else {
					strCompareString = strResourceName.toString();
				}
				if(sb.toString().equals(strCompareString)){
					blReturnFlag = true;
					break;
				}
			}
		}

		return blReturnFlag;
	}

	/**
	 * Table に表示するデータを取得
	 */
	public Vector<ResourceListData> getData() {
		// Returns the list field itself, so changes made through it show up in the table.
		return this.vecData;
	}

	/**
	 * @return type list
	 */
	public Vector<String> getTypeList() {
		// 重複なしのtypeを集める
		Vector<String> vecTypeList = new Vector<String>();
		// The "no filter" entry comes first; the remaining types follow in first-seen order
		// without duplicates.
		vecTypeList.add(UNSELECTED);

		for(int i = 0; i < vecData.size(); i++) {
			ResourceListData data = vecData.elementAt(i);
			boolean exist = false;

			for(int j = 0; j < vecTypeList.size(); j++) {
				if(data.getType().equals(vecTypeList.elementAt(j))) {
					exist = true;
					break;
				}
			}

			if(exist == false) {
				vecTypeList.add(data.getType());
			}

		}

		return vecTypeList;

	}

	/**
	 * set now selected type
	 * @param selectedType type
	 */
	public void setSelectedType(String selectedType) {
		// Null and empty both reset to no filter; any other value filters by exact match against
		// ResourceListData.getType.
		if(selectedType == null) {
			strSelectedType = UNSELECTED;
		}
		else if(selectedType.equals("")) {
			strSelectedType = UNSELECTED;
		}
		else {
			strSelectedType = selectedType;
		}

		// Row count and indices depend on the filter, so the whole table is refreshed.
		fireTableDataChanged();

	}

	/**
	 * Available の時とそれ以外の時で分けて行う処理
	 */
	public void changeAvailableByRow(int row) {

		String strStatus = "";

		// 行番号をリストの順番に並べ替え
		int index = row;

		// updated is recomputed from all rows below, not just from this toggle.
		updated = false;

		// 全て表示の場合
		if(strSelectedType.equals(UNSELECTED)) {
			index = row;
		}
		// 選択されたtypeのみ表示する場合
		else {
			// Maps the visible row to a vecData index: with types [A, B, A] and filter A, row 1 is
			// the second A and maps to index 2.
			int count = 0;
			for(int i = 0; i < vecData.size(); i++) {
				ResourceListData data = vecData.elementAt(i);
				// 選択されたtypeの場合
				if(data.getType().equals(strSelectedType)) {
					// 選別されたtypeの n行目の場合
					if(count == row) {
						index = i;
						break;
					}

					count++;

				}
			}

		}

		ResourceListData data = vecData.elementAt(index);

		// Rows that started Available are locked and do not toggle; strStatus stays empty for
		// them.
		if(data.getLocked() == false) {
			// 今のステータスがtrue の場合
			if(data.getChecked() == true) {
				data.setChecked(false);
				strStatus = "Unavailable";
			}
			// 今のステータスがfalse の場合
			else {
				data.setChecked(true);
				strStatus = "Available";
			}

		}

		// check on update
		for(int i = 0; i < vecData.size(); i++) {
			// updated becomes true if any unlocked row in the list is checked, not only the one
			// just toggled.
			ResourceListData checkData = vecData.elementAt(i);
			if(checkData.getChecked() && checkData.getLocked() != true) {
				updated = true;
			}
		}

		fireTableDataChanged();

		// Locked rows return here, so the result document is not touched for them.
		if(data.getLocked() == true) {
			return;
		}

		String strID = data.getID();
		Vector vecPartIDKeysValues = data.getPartIDKeyValues();

		/**********************************************************************
		 * XMLDocの中からターゲットRefをSearch
		 *********************************************************************/
		NodeList ResourceInfos = docResourceInfo.getElementsByTagName("ResourceInfo");
		if(ResourceInfos == null) {
			System.err.println("ResourceInfo not found.");
			return;
		}

		// The root of docResourceInfo is the ResourceInfo element created in setData, so item(0)
		// is that root and the search covers its direct children.
		Element eleTargetElement = (Element)ResourceInfos.item(0);
		boolean boolIdMatch = false;
		// IDが一致する子エレメントを探す
		NodeList Children = eleTargetElement.getChildNodes();
			for(int i = 0; i < Children.getLength(); i++) {
			//Get ChildNode type
			int intChildType = Children.item(i).getNodeType();

			//Get Element
			if(intChildType == Element.ELEMENT_NODE) {
				// Get Element
				Element eleChild = (Element)Children.item(i);
				// ID が一致しているか
				if(eleChild.getAttribute("ID").equals(strID)){
					eleTargetElement = eleChild;
					boolIdMatch = true;
					break;
				}
			}
		}
		// IDがない場合
		if(boolIdMatch == false){
			System.err.println("Target element not found. ID is " + strID);
			return;
		}

		boolean boolPartitionedFlag2 = false;
		// PartIDKeys があるか
		boolean boolPartIDKeysFlag2 = false;
		if(!eleTargetElement.getAttribute("PartIDKeys").equals("")) {
			boolPartIDKeysFlag2 = true;
		}
		// 同じ名前のChildの場合
		boolean boolSubCompositFlag2 = false;
		// Same partition test as in makeResourceListData, applied to the copy so that the matching
		// branch is chosen for the stored ID.
		NodeList sameNodes = eleTargetElement.getElementsByTagName(eleTargetElement.getTagName());
		for(int i = 0; i < sameNodes.getLength();i++){
			if(sameNodes.item(i).getNodeType() == Element.ELEMENT_NODE) {
				boolSubCompositFlag2 = true;
				break;
			}
		}

		if(boolPartIDKeysFlag2 == true && boolSubCompositFlag2 == true) {
			boolPartitionedFlag2 = true;
		}

		// partition なし
		if(boolPartitionedFlag2 == false) {
			// change AttributeValue
			eleTargetElement.setAttribute("Status",strStatus);
		}
		else {
			// Descends one level per stored key value: with keys "SheetName Side" and values
			// ["S1", "Front"] it moves to the first child with SheetName="S1", then to that
			// element's first child with Side="Front".
			String[] aryPartIDKeys = eleTargetElement.getAttribute("PartIDKeys").split(" ");

			for(int i=0;i<vecPartIDKeysValues.size();i++){
				System.out.println("vecPartIDKeysValues(" + i + ") is " + vecPartIDKeysValues.elementAt(i) + ".");	
			}
			// search partitioned Element
			// 抽出した要素のPartIDKeysのみの値を見つける
			for(int i=0;i<vecPartIDKeysValues.size();i++){
				NodeList SubChildren = eleTargetElement.getChildNodes();
				boolean boolSearchFlag = false;
				for(int j=0;j<SubChildren.getLength();j++){
					int intSubChild = SubChildren.item(j).getNodeType();
					// Element
					if(intSubChild == Element.ELEMENT_NODE){
						// Get Element
						Element eleSubChild = (Element)SubChildren.item(j);
						// PartIDKeysのエレメントが一致するか
						if(eleSubChild.getAttribute(aryPartIDKeys[i]).equals((String)vecPartIDKeysValues.elementAt(i))){
							eleTargetElement = eleSubChild;
							boolSearchFlag = true;
							break;
						}
					}
				}
				// 見つからない場合
				if(boolSearchFlag == false){
					System.err.println("Target element not found.");
					return;
				}
			}
			// change AttributeValue
			eleTargetElement.setAttribute("Status",strStatus);
			// partslistsに対しもステータスを変更する為の処理 
			NodeList SubChildren2 = eleTargetElement.getChildNodes();
			// After the element reached by the path gets the new Status, each of its direct
			// element children gets the same Status, which covers the nested Separation elements
			// of a sub-composite row.
			for(int k=0;k<SubChildren2.getLength();k++){
				// Element
				if(SubChildren2.item(k).getNodeType() == Element.ELEMENT_NODE){
					Element eleSubChild = (Element)SubChildren2.item(k);
					eleSubChild.setAttribute("Status",strStatus);
				}
			}

		}

		/**********************************************************************
		 * check root until 
		 *********************************************************************/
		checkParentStatus(eleTargetElement);

	}

	/**
	 * change status by recursion
	 */

	private int checkParentStatus(Element eleElement) {
		// Recomputes Status up the ancestor chain: a parent is marked Available only when each of
		// its element children with the parent's own tag name is Available; otherwise its Status
		// attribute is removed. For example, S1 with Front Available and Back unset loses its
		// Status; once Back is also Available, S1 becomes Available and the check repeats one
		// level up.
		Node parentNode = eleElement.getParentNode();

		// 親ノードがない場合（処理終了）
		if(parentNode == null) {
			// The three stop cases return 1, 2 or 3, and 0 is returned after recursing; callers,
			// including the recursive call, ignore the value.
			return 1;
		}
		// 親がElementでない場合
		else if(parentNode.getNodeType() != Element.ELEMENT_NODE) {
			return 2;
		}
		// 親が"ResourceInfo"の場合（処理終了）
		else if(parentNode.getNodeName().equals("ResourceInfo")){
			// ResourceInfo itself is never changed; the walk ends once the element just processed
			// is the resource directly under it.
			return 3;
		}

		// 親ノードに対する処理
		boolean boolChildStatus = true;
		NodeList sameNodes = parentNode.getChildNodes();

		// 親ノードの同名タグのステータスをチェック
		for(int i = 0; i < sameNodes.getLength(); i++) {
			int intNodeType = sameNodes.item(i).getNodeType();
			if(intNodeType == Element.ELEMENT_NODE) {
				Element eleSameNode = (Element)sameNodes.item(i);
				// 同名ノードと一致しているか
				if(!eleSameNode.getNodeName().equals(parentNode.getNodeName())) {
					// Children with other tag names do not affect the parent's status.
					continue;
				}

				// 同名タグのステータスがAvailableでない場合
				if(!eleSameNode.getAttribute("Status").equals("Available")) {
					boolChildStatus = false;
					break;
				}

			}
		}

		// 全てステータスAvailable
		if(boolChildStatus == true) {
			((Element)parentNode).setAttribute("Status","Available");
		}
		// Available以外
		else {
			((Element)parentNode).removeAttribute("Status");
		}

		checkParentStatus((Element)parentNode);

		return 0;

	}

	/**
	 * 列数を返すメソッド
	 */
    public int getColumnCount() {
        // Four columns, matching strColumnNames: checkbox, status, resource name, comment.
        return 4;
    }

	/**
	 * 行数を返すメソッド
	 */
    public int getRowCount() {
		// Before setData the list is null, so the table shows no rows.
		if(vecData == null) {
			return 0;
		}
		else if(strSelectedType.equals(UNSELECTED)) {
	        return vecData.size();
		}
		// typeが選択されている場合
		else {
			// Counts rows whose type equals the filter exactly; this count must agree with the
			// index mapping in getValueAt and changeAvailableByRow.
			int count =0;
			for(int j = 0; j < vecData.size(); j++) {
				ResourceListData data = vecData.elementAt(j);

				if(data.getType().equals(strSelectedType)) {
					count++;
				}

			}

			return count;
		}
    }

	/**
	 * セルの値を返すメソッド
	 */
    public Object getValueAt(int row, int column) {

		int index = 0;

		// 全て表示の場合
		if(strSelectedType.equals(UNSELECTED)) {
			index = row;
		}
		// 選択されたtypeのみ表示する場合
		else {
			int count = 0;
			for(int j = 0; j < vecData.size(); j++) {
				ResourceListData data = vecData.elementAt(j);

				if(data.getType().equals(strSelectedType)) {
					if(count == row) {
						index = j;
						break;
					}
					count++;
				}

			}

		}

		ResourceListData data = vecData.elementAt(index);

		// Column 0 returns a Vector of two Booleans, checked then locked, so whatever draws this
		// column receives both states.
		if(column == 0) {
			Vector vecChecked = new Vector();
			vecChecked.add(new Boolean(data.getChecked()));
			vecChecked.add(new Boolean(data.getLocked()));
			return vecChecked;

		} else if (column == 1) {
			return data.getStatus();
		} else if(column == 2) {
			return data.getResourceName();
		} else if(column == 3){
			return data.getComment();
		} else {
			return null;
		}

    }

	/**
	 * カラム名を返すメソッド
	 */
	@Override
	public String getColumnName(int column) {
        // Column 0 has an empty header; an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return strColumnNames[column];
    }

	/**
	 * セルの書き込みができるか返すメソッド
	 */
    public boolean isCellEditable(int row, int column) {
		// No cell is edited in place; checkbox changes go through changeAvailableByRow instead.
		return false;
    }

	/**
	 * get ResourceInfo XML
	 */
	public String getResourceInfoXML() {
		// Serializes the result document indented and in UTF-8 and echoes it to standard output;
		// any exception yields an empty string.
		try{
			// 整形用
			OutputFormat of = new OutputFormat(docResourceInfo,"UTF-8",true);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			OutputStreamWriter or = new OutputStreamWriter(bo,"UTF-8");
			new XMLSerializer(or,of).serialize(docResourceInfo);
			System.out.println("-- ResourceListModel ----------------------------------------------");
			System.out.println(bo.toString("UTF8"));
			System.out.println("-- ResourceListModel ----------------------------------------------");
			return bo.toString("UTF8");
		}
		catch (Exception e) {
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCommandResponse caught a exception. " + e);
			System.err.println("-------------------------------------------------------------------");

			return "";
		}

	}

	/**
	 * check update
	 */
	public boolean isUpdated() {
		// Reflects the last setData or changeAvailableByRow call; no table event is fired when it
		// changes.
		return updated;
	}

	/** partition setting */
	private static final String EXCLUSION_PARTID_KEYS = "Separation";
}
