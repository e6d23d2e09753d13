/*
 * Builds one post-press JDF process node per use. A subclass constructor loads an XML template for
 * its process into mTemplateDoc. createProcessNode then sets its ID attributes through
 * setAttribute, adds ComponentLink input and output references under the template's
 * ResourceLinkPool through setProcess, and copies the finished root element into the MIS JDF
 * document through appendElement. Output Component elements are built by createComponent, sized by
 * calculateDimension, and imported into a section or Product ResourcePool by
 * appendOutputComponent. Every lookup in the MIS JDF goes through XPath via getElements and
 * getFirstElement, and the template must be loaded before any method that touches mTemplateDoc
 * runs.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress.process;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Process;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Section;
import jp.co.pelvalix.equios.job.flight.operation.postpress.JDFCreaterForPostPress;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 後加工工程に対応するJDF ProcessやComponentを作成する抽象クラス。
 *
 */
public abstract class AbstractFinishProcess {


	/** 定数 */
	/** JDF ProcessエレメントのResourceLinkPoolの子要素となるComponentLinkタグ */
	protected static final String ELEMENT_COMPONENT_LINK = "ComponentLink";
	/** ResourcePool の子要素となるComponentタグ */
	protected static final String ELEMENT_COMPONENT = "Component";

	/**
	 * Class name passed to each log message. Subclasses overwrite it in their constructor, so
	 * messages logged during the template load in this constructor still carry this default.
	 */
	protected String CNAME = "AbstractFinishProcess";

	/** テンプレートファイルを置いてあるパス */
	protected static final String POSTPRESS_TEMPLATE_DIR = "postpress\\process";

	/**
	 * Prepended to every log message written by this class.
	 */
	protected static final String LOG_PREFIX = "-- PostPress --";

	/** Documentオブジェクト構築用オブジェクト */
	protected DocumentBuilder mDocumentBuilder = null;

	/** JDFテンプレートDocument */
	protected Document mTemplateDoc = null;

	/** プロセス名（テンプレートファイル名と紐づけ）*/
	protected String mTemplateName = null;

	/** 入力されたMIS JDF Document */
	protected Document mMisJdfDoc = null;

	/** 個別設定内容を保持する汎用Map */
	protected HashMap<String, String> mAdditionalMap = null;

	/**
	 * コンストラクタ。
	 *
	 * @param misJdf MIS JDFのドキュメント
	 * @param templateName テンプレート名
	 */
	public AbstractFinishProcess ( Document misJdf, String templateName ) {
		// The MIS document is kept by reference; moveComponent, appendOutputComponent and
		// appendElement change it in place.
		mMisJdfDoc = misJdf;
		mTemplateName = templateName;
		// The boolean result is ignored here, so a missing or unreadable template leaves
		// mTemplateDoc null after construction.
		readTemplateFile();
	}

	/**
	 * テンプレートファイルを読み込み、JDF Documentオブジェクトとして保持。
	 *
	 */
	protected boolean readTemplateFile(){

		// Each call builds a fresh DocumentBuilder and, on success, replaces mTemplateDoc with a
		// new parse, dropping anything appended to the previous template document.
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			mDocumentBuilder = docBuilderFactory.newDocumentBuilder();

			// テンプレートファイルを読み込む
			File ftemplate = new File(FlcConfigMap.getTemplatesRoot() + "\\"
					+ POSTPRESS_TEMPLATE_DIR + "\\" + mTemplateName + ".xml" );
			// The path is the templates root, then postpress\process, then the template name plus
			// .xml, joined with backslashes; the name CollectingProcess gives
			// CollectingProcess.xml. A missing file returns false before parsing, so mTemplateDoc
			// keeps whatever it held before this call.
			if( !ftemplate.exists() ) {
				LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + " jdf template file not exists. : " + ftemplate.getAbsolutePath(), "createJDF(String)", CNAME));
				return false;
			}


			// A parse failure throws rather than returning null, so SAX and IO problems end in the
			// catch blocks below.
			mTemplateDoc  = mDocumentBuilder.parse( new FileInputStream( ftemplate ) );
			if( null == mTemplateDoc  ) {
				LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + " mTemplateDoc is null.", "createJDF(String)", CNAME));
				return false;
			}
			return true;
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + "Fail to parse template file.", "readTemplateFile()", CNAME));
			e.printStackTrace();
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + "Fail to parse template file.", "readTemplateFile()", CNAME));
			e.printStackTrace();
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + "Fail to read template file.", "readTemplateFile()", CNAME));
			e.printStackTrace();
		}

		// Reached only after one of the three exceptions was logged; mTemplateDoc is not cleared.
		return false;
	}


	/**
	 * 工程に対応するJDF生成後のJDF Processエレメントノードを返す
	 *
	 * @return JDF Processエレメントノード
	 */
	public Element getFinishProcess() {
		// The root element belongs to mTemplateDoc, so a caller that puts it into another document
		// must import it, as appendElement does.
		return mTemplateDoc.getDocumentElement();
	}

	/**
	 * 工程パラメータを作成する。
	 * 工程ごとに実装のこと
	 *
 	 * @param processParamMap
	 * @return
	 */
	protected Element createProcessParams( HashMap<String, String> processParamMap ) {
		// The base version builds nothing and returns null.
		return null;
	}

	/**
	 * 入出力コンポーネント情報を追加する。
	 *
	 * @param inputCompIDList Input Component リスト
	 * @param outputCompIDList Output Component リスト
	 * @return Output Component リスト
	 */
	public List<String> setProcess( List<String> inputCompIDList,  List<String> outputCompIDList ) {

		// ResourceLinkPoolを取得する
		Element e = getFirstElement("/JDF/ResourceLinkPool", mTemplateDoc.getDocumentElement() );

		// Links are added only when the template has a /JDF/ResourceLinkPool; without one the
		// lists are left untouched and only an error is logged. Input links are appended before
		// output links.
		if( null != e ) {
			// 入力コンポーネントをComponentLinkとして追加
			createInputComponentLink( e, inputCompIDList );

			// 出力コンポーネントをComponentLinkとして追加
			createOutputComponentLink( e, outputCompIDList );
		} else {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + "resource link pool not found.", "setProcess()", CNAME));
		}

		// The same list object passed in is returned, not a copy.
		return outputCompIDList;
	}

	/**
	 * 入力コンポーネントを既存のResourceLinkPoolに追加する
	 *
	 * @param parentNode 入力リンクを追加するResourceLinks要素ノード
	 * @param inputCompIDList Input Component IDリスト
	 */
	protected void createInputComponentLink( Element parentNode, List<String> inputCompIDList ) {
		// Input Linkの設定
		for(String id : inputCompIDList) {
			// One ComponentLink per ID in list order; duplicate IDs give duplicate links and an
			// empty list adds nothing. rRef is not checked against any resource pool.
			Element e = mTemplateDoc.createElement(ELEMENT_COMPONENT_LINK);
			e.setAttribute("Usage", "Input");
			e.setAttribute("rRef", id);

			parentNode.appendChild(e);
		}
	}

	/**
	 * 出力コンポーネントを既存のResourceLinkPoolに追加する
	 *
	 * @param parentNode 出力リンクを追加するResourceLinks要素ノード
	 * @param outputCompIDList Output Component IDリスト
	 */
	private void createOutputComponentLink( Element parentNode, List<String> outputCompIDList ) {
		// Output Linkの設定
		for(String id : outputCompIDList) {
			// Same shape as the input links but with Usage Output.
			Element e = mTemplateDoc.createElement(ELEMENT_COMPONENT_LINK);
			e.setAttribute("Usage", "Output");
			e.setAttribute("rRef", id);
			parentNode.appendChild(e);
		}
	}

	/**
	 * 工程ごとのID属性値などをセットする
	 *
	 * @param additionalMap 個別設定内容を保持する汎用Map
	 */
	abstract void setAttribute(HashMap<String, String> additionalMap);

	/**
	 * Processノードを作成する
	 *
	 * @param sectionMap 構成要素-工程名セクション情報
	 * @param sectionEntry この工程にマッチするセクション情報
	 * @param outputSectionInfoMap ブロック・パート構成Sectionに対しJDF出力情報を紐づけたMap
	 * @return true:成功, false:失敗
	 */
	abstract boolean createProcessNode(
			HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionMap,
			Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionEntry,
			HashMap<String, JDFCreaterForPostPress.SectionInfo> outputSectionInfoMap);

	/**
	 * Componentエレメントを生成する
	 *
	 * @return Componetエレメント
	 */
	public Element createComponent() {
		// Created in the template document, so it must be imported before it can go into the MIS
		// JDF; appendOutputComponent does that import. ID and Dimensions are left for the caller
		// to set.
		Element elementResource = mTemplateDoc.createElement(ELEMENT_COMPONENT);
		elementResource.setAttribute("Class", "Quantity");
		elementResource.setAttribute("IsWaste", "false");
		elementResource.setAttribute("Status", "Unavailable");

		return elementResource;
	}

	/**
	 * @return プロセス名（テンプレートファイル名と紐づけ）
	 */
	public String getTemplateName() {
		return mTemplateName;
	}

	/**
	 * @param templateName セットする プロセス名（テンプレートファイル名と紐づけ）
	 */
	public void setTemplateName(String templateName) {
		// Changing the name affects only the next readTemplateFile call; the template already
		// loaded stays as it is.
		mTemplateName = templateName;
	}

	/**
	 * XPathを使用したElementの取得
	 *
	 * @param inMatchStr
	 * @param rootNode
	 * @return NodeList
	 */
	protected NodeList getElements( String inMatchStr, Element rootNode ) {

    	// A new XPath object is made per call. Absolute paths such as /JDF/... start at the
    	// document root of rootNode, not at rootNode itself.
    	XPath xpath = XPathFactory.newInstance().newXPath();
    	try {

			NodeList retNodes = (NodeList) xpath.evaluate(inMatchStr, rootNode, XPathConstants.NODESET);
			return retNodes;

		} catch (XPathExpressionException e) {
			// An expression that does not compile is logged as a warning and yields null rather
			// than an exception.
			LoggerHolder.getLogger().warning(new LogMessage( LOG_PREFIX + " Failed to get Elemnts. : " + inMatchStr, "getElements(String,Element)",CNAME));
			e.printStackTrace();
		}
    	return null;
	}

	/**
	 * XPathを使用したElementの取得
	 *
	 * @param inMatchStr
	 * @param rootNode
	 * @return
	 */
	protected Element getFirstElement(String inMatchStr, Element rootNode) {
		LoggerHolder.getLogger().debug( new LogMessage( LOG_PREFIX + " inMatchStr : " + inMatchStr, "getFirstElement(String,Element)", CNAME));

		Element retNode = null;
		// Only the first match in document order is used; a null node list and an empty one both
		// end as a null result.
		NodeList tmpNodes = getElements( inMatchStr, rootNode );

		if( null != tmpNodes ) {
			if( tmpNodes.getLength() > 0 ) {
				// Callers pass expressions that select elements, which this cast relies on.
				retNode = (Element) tmpNodes.item(0);
				LoggerHolder.getLogger().verbose(new LogMessage( LOG_PREFIX + " Get First Element. : " + inMatchStr , "getFirstElement(String,Element)", CNAME));
			}

		}


		if( null == retNode ) {
			LoggerHolder.getLogger().verbose( new LogMessage(LOG_PREFIX + " NoThing First Element. : " + inMatchStr, "getFirstElement(String,Element)", CNAME));
		}
		return retNode;
	}

	/**
	 * 指定したSectionIDのSectionに設定されている最後のプロセス情報を取得する
	 *
 	 * @param sectionMap 構成要素-工程名セクション情報
	 * @param targetSectionIDStrArray 対象のSectionIDの配列
	 * @return Section名-Process情報
	 */
	protected HashMap<String, DS_Process> getProcessOfRelativeSections( HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionMap, String[] targetSectionIDStrArray ) {
		// The result is keyed by section name; a null ID array gives an empty map.
		HashMap<String, DS_Process> retProcessMap = new HashMap<String, DS_Process>();

		if( null == targetSectionIDStrArray ) {
			return retProcessMap;
		}

		int procIdx = 0;
		for( String tmpSectionIDStr : targetSectionIDStrArray ){

			// Each ID is compared case-insensitively with the section IDs; only the first matching
			// entry in HashMap iteration order counts, and an ID with no match adds nothing.
			for( Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> secEntr : sectionMap.entrySet() ){
				if(secEntr.getValue().getID().equalsIgnoreCase(tmpSectionIDStr)){
					// The last process of the section is taken: with three processes procIdx is 2.
					// Each matched section must hold at least one process.
					procIdx = (secEntr.getValue().getProcess().size() -1 );
					// A later ID that resolves to the same section name overwrites the earlier
					// entry.
					retProcessMap.put( secEntr.getKey().getSectionName(), secEntr.getValue().getProcess().get(procIdx) );
					break;
				}
			}
		}
		return retProcessMap;
	}

	/**
	 * FC-BARのプロセスカテゴリ＆パラメータよりJDF Process Typeを取得
	 *
	 * @param inProcessName FC-BARのプロセスカテゴリ
	 * @param inType FC-BARのパラメータのタイプ
	 * @return
	 */
	protected String getJDFTypeFromProcess( String inProcessName, String inType ) {
		// Categories not listed below give an empty string, not null.
		String retStr = "";


		// Comparisons ignore case, so cutter also maps to Cutting.
		if ( "Cutter".equalsIgnoreCase( inProcessName ) ) {
			retStr = "Cutting";
		}else if ( "Folder".equalsIgnoreCase( inProcessName ) ) {
			retStr = "Folding";
		}else if ( "Gatherer".equalsIgnoreCase( inProcessName ) ) {
			// For Gatherer the parameter type decides: SoftCoverBinder gives Gathering, any other
			// type, null included, gives Collecting.
			if( "SoftCoverBinder".equalsIgnoreCase(inType) ) {					// Gatherer かつ 無線綴じ→ Gathering
				retStr = "Gathering";
			} else {
				retStr = "Collecting";		// Gatherer→ Collecting
			}
		}else if ( "SaddleStitcher".equalsIgnoreCase( inProcessName ) ) {
			retStr = "Stitching";
		}else if ( "CoverBinder".equalsIgnoreCase( inProcessName ) ) {
			retStr = "CoverApplication";
		}else if ( "Trimmer".equalsIgnoreCase( inProcessName ) ) {
			retStr = "Trimming";
		}

		return retStr;
	}

	/**
	 * MIS JDF上で各JDF(各セクションに対応)のResourcePoolにあるComponentを、Productのリソースプールに移動する。
	 *
	 * @param component  移動するComponent IDを、MIS JDFで定義されている紐づくセクションDescriptiveNameをキーとして集めたMap。
	 * @return 1つでも移動したらtrue
	 */
	protected boolean moveComponent( HashMap<String, ArrayList<String> > component ) {
		// Returns true once any component has moved, even if others were skipped.
		boolean isSuccess = false;

		Element rootNode = mMisJdfDoc.getDocumentElement();
		Element targetResParentNode = null;	// コンポーネントの移動先の親ノード。ProductのResourcePool
		Element rantParentNode = null;	// コンポーネントの移動元の親ノード。各セクションJDFのResourcePool

		// Section JDFs are found by a DescriptiveName equal to the map key; the key and each ID
		// are spliced into the XPath text as they are.
		String findtargetEleXPath = "//JDF/JDF[@DescriptiveName='";
		// Absolute path, so it matches only when the document root itself is the Product JDF.
		String findParentEleXPath = "/JDF[@Type='Product']/ResourcePool";	//Productノードの子であるResourcePool

		// コンポーネントを移動
		for( Map.Entry<String,ArrayList<String> > compEntry : component.entrySet() ) {

			for( String comp : compEntry.getValue() ) {
				// Product内を探索し対象コンポーネントが存在するか検索する。なければMISのセクションJDF内にあるので、Product直下に移動する
				Element tmpComp = getFirstElement( findtargetEleXPath + compEntry.getKey() +  "']/ResourcePool/Component[@ID='" + comp + "']", rootNode);
				// 下記を満たさないのであれば処理不要
				// 1.Product内に同一IDのコンポーネントがまだ存在しない
				// 2. MISのセクションJDF内に同一IDのコンポーネントが存在する
				if( null != getFirstElement(findParentEleXPath + "/Component[@ID='" + comp + "']" , rootNode) ||
					null == tmpComp ) {
					// Skipped when the Product pool already holds that ID or the section pool does
					// not hold it, so a second move of the same ID changes nothing.
					continue;
				}

				// Both parent pools are looked up again for every component.
				targetResParentNode = getFirstElement( findParentEleXPath, rootNode);
				rantParentNode = getFirstElement( findtargetEleXPath + compEntry.getKey() + "']/ResourcePool", rootNode );


				// The node is removed from the section ResourcePool and appended at the end of the
				// Product pool; both belong to the MIS document, so no import is needed.
				if( null != targetResParentNode ) {
					// 移動元ノードから要素を削除
					rantParentNode.removeChild(tmpComp);

					// 移動先ノードに追加
					targetResParentNode.appendChild(tmpComp);

					isSuccess = true;
				}
			}
		}

		return isSuccess;
	}


	/**
	 *  出力コンポーネントの寸法を計算
	 *
	 * @param inSecionName 操作するセクションのName
	 * @param orgCompIDList 対象のコンポーネントID
	 * @return
	 */
	protected String calculateDimension( String inSecionName, ArrayList<String> orgCompIDList ) {

		// Dimensionの計算
		String newDim = "";
		// Dimensions is a space-separated width, height and thickness. The result keeps width and
		// height of the first component found and sums all thicknesses: Dimensions 210 297 0.1 and
		// 210 297 0.2 give 210 297 0.3.
		Element rootNode = mMisJdfDoc.getDocumentElement();
		Element tmpOrgComp = null;
		BigDecimal totalThickness = BigDecimal.ZERO;
		int count = 0;

		for( String orgCompID : orgCompIDList ) {
			// Only Component elements inside a Product JDF ResourcePool are found.
			tmpOrgComp = getFirstElement( "//JDF[@Type='Product']/ResourcePool/Component[@ID='" + orgCompID +
					"']", rootNode);

			// Stops at the first ID not found and keeps the thickness summed so far; if the first
			// ID is missing the result is an empty string.
			if( null == tmpOrgComp ) {
				LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + "component for calculating dimension not found.", "calculateDimension(String , int, String )", CNAME));
				break;
			}

			String [] orgDimStr = tmpOrgComp.getAttribute("Dimensions").trim().split(" ");

			// 厚み計算
			BigDecimal thickness = BigDecimal.ZERO;
			// DOM text nodes, whitespace included, count as children, so a component tag holding
			// only whitespace takes the sub-component branch.
			if( null == tmpOrgComp.getChildNodes() || tmpOrgComp.getChildNodes().getLength() == 0 ) {
				// Componentの子要素が無い場合→自分の厚み
				if( orgDimStr.length >= 3 ) {
					// A Dimensions value with fewer than three parts adds zero thickness; a
					// non-numeric third part throws NumberFormatException.
					thickness = new BigDecimal(orgDimStr[2]);
				}
			} else {
				// Componentの子要素がある場合→子要素の厚みの合計
				thickness  =  thickness.add(calculateDimensionOfSubComponent(tmpOrgComp));
			}

			totalThickness = totalThickness.add(thickness);

			// count works as a first-pass flag, so only the first component found sets width and
			// height; its Dimensions needs at least two parts.
			if(count ==0 ) {
				count++;
				newDim = orgDimStr[0] + " " + orgDimStr[1];
			}
		}

		// With no component found newDim stays empty and no thickness is added. BigDecimal keeps
		// the larger scale when adding, so 0.10 plus 0.2 prints 0.30.
		if(!StringUtils.isEmpty(newDim)) {
			newDim +=  " " + totalThickness;
		}

		return newDim;
	}

	/**
	 *  Componentエレメントの子要素の厚みを計算する。
	 *
	 * @param inCompElem 計算対象のComponentElement
	 * @return
	 */
	private  BigDecimal calculateDimensionOfSubComponent( Element inCompElem ) {
		BigDecimal retVal = BigDecimal.ZERO;
		if( null == inCompElem ) {
			return retVal;
		}

		// 下階層のコンポーネントが存在したら厚み計算
		String subComponentXpath = "./Component/Component";
		// The relative path selects Component grandchildren only, two levels down; direct child
		// Components and deeper levels are not counted.
		NodeList subComponentNodeList =  getElements( subComponentXpath, inCompElem );

		if( null != subComponentNodeList ){
			for( int i=0; i< subComponentNodeList.getLength(); i++ ) {
				Element tmpComp = (Element)subComponentNodeList.item(i);

				String [] orgDimStr = tmpComp.getAttribute("Dimensions").trim().split(" ");

				// Each grandchild adds its third Dimensions value; one with fewer than three parts
				// adds zero, and no grandchildren give zero.
				if( orgDimStr.length >= 3 ) {
					retVal = retVal.add(new BigDecimal(orgDimStr[2]));
				}

			}
		}

		return retVal;
	}

	/**
	 * 指定JDFのResourcePoolに引数で指定したComponentを追加する。
	 *
	 * @param component 追加するComponent
	 * @param inSectionName 追加時に操作するセクションのName
	 * @param inProductFlg true:Productノードに出力させる。false:指定のセクションのJDFノードに出力させる(MISJDFのSectionJDFノード)
	 * @return 成功したらtrue
	 */
	protected boolean appendOutputComponent( Element component, String inSectionName, boolean inProductFlg ) {
		boolean retVal = false;

		String targetParentNodePath = null;
		Element targetParentNode = null;
		// Product mode targets the ResourcePool under the root Product JDF; otherwise the
		// ResourcePool of the first nested JDF whose DescriptiveName equals inSectionName.
		if( inProductFlg ) {                        // 強制的にProductに出力
			targetParentNodePath = "/JDF[@Type='Product']/ResourcePool";
			targetParentNode = getFirstElement( targetParentNodePath, mMisJdfDoc.getDocumentElement());
		} else {									// 入力コンポーネントと同じJDFに出力
			targetParentNodePath = "//JDF/JDF[@DescriptiveName='";
			targetParentNode =
					getFirstElement( targetParentNodePath + inSectionName + "']/ResourcePool", mMisJdfDoc.getDocumentElement());
		}


		// The deep import copies the element into the MIS document; the original stays in the
		// template document, so later changes to it do not reach the copy.
		if( null != targetParentNode ) {
			// このResourcePool内にインポートした要素を追加
			targetParentNode.appendChild(
					targetParentNode.getOwnerDocument().importNode(component, true));

			retVal = true;
		} else {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + "resource pool not found.", "appendOutputComponent(Element , String, boolean )", CNAME));
		}

		return retVal;
	}

	/**
	 * 指定JDFにエレメントを追加出力させる
	 *
	 * @param element 追加するエレメント
	 * @param inSectionName 追加時に操作するセクションのName
	 * @param inProductFlg true:Productノードに出力させる。false:指定のセクションのJDFノードに出力させる
	 * @return 成功したらtrue
	 */
	protected boolean appendElement(Element element, String inSectionName, boolean inProductFlg) {
		boolean retVal = false;

		String targetParentNodePath = null;
		Element targetParentNode = null;
		// Same target choice as appendOutputComponent, except the element goes directly under the
		// JDF node rather than its ResourcePool.
		if( inProductFlg ) {                        // 強制的にProductに出力
			targetParentNodePath = "/JDF[@Type='Product']";
			targetParentNode = getFirstElement( targetParentNodePath, mMisJdfDoc.getDocumentElement());
		} else {									// 入力コンポーネントと同じJDFに出力
			targetParentNodePath = "//JDF/JDF[@DescriptiveName='";
			targetParentNode =
					getFirstElement( targetParentNodePath + inSectionName + "']", mMisJdfDoc.getDocumentElement());
		}


		// Imported as a deep copy, so what lands in the MIS JDF is a snapshot of the element at
		// this moment.
		if( null != targetParentNode ) {
			// このJDF内にインポートした要素を追加
			targetParentNode.appendChild(
					targetParentNode.getOwnerDocument().importNode(element, true));

			retVal = true;
		} else {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + "jdf node not found.", "appendElement(Element , String, boolean )", CNAME));
		}

		return retVal;
	}

	/**
	 * 工程の入力コンポーネントを取得
	 *
	 * @param sectionInfo セクション名をキーにコンポーネント情報を紐づけるMap
	 * @param currentSectNameList 処理対象となるセクション名リスト
	 * @param compFindType 入力コンポーネントタイプ＝Componentタグ内の属性値 ComponentTypeの値を指定
	 * @return セクション名をキーにコンポーネントIDリストを値にもつMap
	 */
	protected LinkedHashMap<String, ArrayList<String>> getInputComponent(
			HashMap<String, JDFCreaterForPostPress.SectionInfo> sectionInfo, ArrayList<String> currentSectNameList, String compFindType ) {

		// LinkedHashMap keeps the order of currentSectNameList, which later sets the order of
		// input IDs flattened from it. A repeated section name replaces the earlier list but keeps
		// its first position.
		LinkedHashMap<String, ArrayList<String>> retCompMap = new LinkedHashMap<String, ArrayList<String>>();
		ArrayList<String> inputComponentId = new ArrayList<String>();

		JDFCreaterForPostPress.SectionInfo sectInfo = null;
		for( String currentSectName : currentSectNameList ) {
			sectInfo = sectionInfo.get( currentSectName );
			// Names with no SectionInfo entry are skipped.
			if( null != sectInfo ) {
				inputComponentId = new ArrayList<String>();

				// 対象コンポーネントを抽出
				for( String compID : sectInfo.getOutputComponentID() ) {
					// 引数で指定されたぶんだけを対象にする
					if( "None".equalsIgnoreCase( compFindType ) || checkInputComponentType( compID, compFindType ) ) {
						inputComponentId.add( compID );
					}
				}
				retCompMap.put( currentSectName, inputComponentId );
			}
		}
		return retCompMap;
	}

	/**
	 * 引数にマッチするComponent IDが引数に指定したComponentタイプに当てはまるかを判定する
	 *
	 * @param compID Component ID
	 * @param compFindType Componentタイプ＝Componentタグ内の属性値 ComponentTypeの値を指定
	 * @return 工程に当てはまるComponentが存在したらtrue
	 */
	protected boolean checkInputComponentType( String compID, String compFindType ) {

		// 引数にマッチするComponentが条件に一致するものか判定
		String checkXPath = "//JDF[@Type='Product']/ResourcePool/Component[@ID='" + compID + "' and @ComponentType='" + compFindType + "' ]";
		// Both values are spliced into the XPath; a match needs a Component with that ID and that
		// ComponentType in a Product ResourcePool.
		Element compElem = getFirstElement( checkXPath , mMisJdfDoc.getDocumentElement() );

		return null != compElem;
	}

	/**
	 * セクションIDからセクション名を取得
	 *
	 * @param sectionMap 構成要素-工程名セクション情報
	 * @param currentID 対象のセクションID
	 * @return 対象のセクション名
	 */
	protected String getSectionNameFromID(HashMap<JDFCreaterForPostPress.SectionKeyMap, DS_Section> sectionMap, String currentID) {
		// Case-insensitive ID match; returns the first hit in HashMap iteration order, or null
		// when none matches.
		for(Map.Entry<JDFCreaterForPostPress.SectionKeyMap, DS_Section> secEntry:  sectionMap.entrySet() ){
			if(secEntry.getValue().getID().equalsIgnoreCase(currentID)){
				return secEntry.getKey().getSectionName();
			}
		}
		return null;
	}

	/**
	 * 数字を指定の桁数になるよう先頭を0で埋めた文字列にする。
	 *
	 * @param num			数字の元
	 * @param decNum		数字の長さ
	 * @return
	 */
	protected String convNum( int num, int decNum ) {
		StringBuffer bufNum = new StringBuffer();
		String tmpStr = Integer.toString( num );

		// Pads with leading zeros up to decNum characters: convNum(7, 3) gives 007, while 1234
		// with 3 is returned unpadded.
		for( int i=0; i < ( decNum - tmpStr.length() ); i++ ) {
			bufNum.append("0");
		}

		return bufNum.toString() + tmpStr;
	}

	/**
	 * 重複しない形の文字列を作成する。
	 *
	 * @return
	 */
	protected String createUniqueKeyStr() {
		Date now = new Date();
		// 17 digits of year, month, day, hour, minute, second and millisecond; two calls in the
		// same millisecond return the same string.
		String uniqPrefix = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now);

		return uniqPrefix;
	}


	/**
	 * @return 個別設定内容を保持する汎用Map
	 */
	protected HashMap<String, String> getAdditionalMap() {
		// Null until setAdditionalMap is called.
		return mAdditionalMap;
	}


	/**
	 * @param inAdditionalMap セットする 個別設定内容を保持する汎用Map
	 */
	public void setAdditionalMap(HashMap<String, String> inAdditionalMap) {
		mAdditionalMap = inAdditionalMap;
	}
}
