/*
 * Reads fold-catalog XML into a map from catalog name to an ordered list of EnumMap rows, and
 * builds the same structure from an in-memory BinderySignature. loadFoldCatalog checks the JDF
 * root, its Type and its version, then developsNode walks the DOM depth first; each recognised
 * element appends a row to the current catalog's list or fills in rows already there. The catalog
 * name travels down the recursion as an argument, while one relativeOrigin array is shared by
 * every Fold of a load. Static helpers parse "x y" pairs, order folds and cuts by ProcIndex and
 * reduce fold, binding and page data to integer codes.
 */
package jp.co.pelvalix.equios.eqimp.make.loader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub;
import jp.co.pelvalix.equios.eqimp.data.rlx.Fold;
import jp.co.pelvalix.equios.eqimp.data.rlx.IRNode;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut;
import jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * フォールドカタログをXMLから読み込むクラス。<br>
 *
 */
public class FoldCatalogLoader {

	/**
	 * 指定したJDFFile形式のフォールドカタログを読み込む。<br>
	 *
	 * @param catalogPath
	 * @param necessaryVersion
	 * @return フォールドカタログ情報
	 * @throws Exception
	 */
	public Map<String, List<EnumMap<Mapkey, Object>>> loadFoldCatalog(File catalogPath, String necessaryVersion, boolean majorCheck) throws Exception {

		// フォールドカタログ情報返却用マップ
		Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog = new LinkedHashMap<String, List<EnumMap<Mapkey, Object>>>();

		// ファイル存在チェック
		if(!catalogPath.exists()) {
			// A missing file, wrong root, wrong Type or failed version check is reported on
			// standard error and signalled by returning null, so callers must test for null; XML
			// parse errors instead propagate as exceptions.
			System.err.println("ERROR: loadFoldCatalog() loading FoldCatalog Not Found");
			return null;
		}

		System.out.println("loading FoldCatalogPath=" + catalogPath.getPath());

		// ドキュメントオブジェクトを取得
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// Turns on DTD validation, so the parser processes the DTD that the catalog document
		// declares.
		docBuilderFactory.setValidating(true);

		// Xmlを分析
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(catalogPath);

		// 各Elementを取得
		Element rootElement = doc.getDocumentElement();

		// JDFFile形式かチェック
		NamedNodeMap rootAttributes;
		// The root element must be named JDF, its Type attribute must be FoldCatalog, and its
		// scr:FoldCatalogVersion must pass checkCatalogVersion; any failing check returns null
		// before catalog data is read.
		if(rootElement.getNodeName().equals(FoldCatalog.FILE_FORMAT.getValue())) {
			rootAttributes = rootElement.getAttributes();

			// タイプが正しいかチェック
			String fileType = rootAttributes.getNamedItem(FoldCatalog.FILE_TYPE.getValue()).getNodeValue();
			if(!(fileType.equals(FoldCatalog.TYPE_FOLD_CATALOG.getValue()))) {
				System.err.println("ERROR: loadFoldCatalog() loadFoldCatalog Fold Catalog Type Error");
				return null;
			}
			// バージョンが正しいかチェック
			String version = rootAttributes.getNamedItem(FoldCatalog.CATALOG_VERSION.getValue()).getNodeValue();
			// For example, a catalog version of 1.2 against a required 1.0 passes; with majorCheck
			// set, 1.2 against 1.5 fails because the minor 2 is below 5.
			if(!checkCatalogVersion(version, necessaryVersion, majorCheck)) {
				System.err.println("ERROR: loadFoldCatalog() loadFoldCatalog Fold Catalog Version Error");
				return null;
			}
		} else {
			System.err.println("ERROR: loadFoldCatalog() loadFoldCatalog JDF Root Error");
			return null;
		}

		// ファイルを分析
		if(!developsNode(rootElement, resultCatalog, null, new int[]{0, 0})) {
			// Reached when any element under the root failed its checks; the walk was started with
			// no catalog name and a fresh {0, 0} relative origin that every Fold in the file
			// shares.
			System.err.println("ERROR: loadFoldCatalog() loadFoldCatalog Develops Node Error");
			return null;
		}

		// Keys come back in the order their scr:FoldCatalog elements first appear, since the map
		// is a LinkedHashMap.
		return resultCatalog;
	}

	/**
	 * 与えられたノードを分析する。<br>
	 *
	 * @param node, resultCatalog, catalogName
	 * @return boolean
	 * @throws Exception
	 */
	private boolean developsNode(Node node, Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog, String catalogName, int[] relativeOrigin) throws Exception {

		// Handles one node and then its whole subtree: the node name picks at most one handler,
		// and every child, text and comment nodes included, is visited afterwards with the same
		// catalog name and origin array. A false from any handler or child stops the walk at once
		// and travels back up to loadFoldCatalog. Because catalogName is a parameter, a new
		// scr:FoldCatalog element changes the target list only for its own subtree.
		NamedNodeMap attributes;
		NodeList childs;
		String nodeName;

		childs = node.getChildNodes();
		nodeName = node.getNodeName();
		// getAttributes is null for non-element nodes, but it is only read inside the branches
		// below, which match element names.
		attributes = node.getAttributes();

		// Starts a new empty row list for the catalog named by its Name attribute. A second
		// catalog with the same name replaces the earlier list but keeps the earlier key position
		// in the LinkedHashMap.
		if(nodeName.equals(FoldCatalog.CATALOG_ROOT.getValue())) {

			// 返却するカタログの処理
			List<EnumMap<Mapkey, Object>> resultList = new LinkedList<EnumMap<Mapkey, Object>>();

			// 分析している処理がどのカタログに属しているかを設定
			catalogName = attributes.getNamedItem(FoldCatalog.CATALOG_NAME.getValue()).getNodeValue();

			// カタログを設定
			resultCatalog.put(catalogName, resultList);

		} else if(nodeName.equals(FoldCatalog.FOLD_PARAMS.getValue())) {

			// FoldingParams produces the header row of the catalog; its values come partly from
			// the FoldingParams element and partly from its parent.
			if (!developsFoldingParams(node, resultCatalog, catalogName, attributes)) return false;

		} else if(nodeName.equals(FoldCatalog.FOLD.getValue())) {

			// Relative Fold rows may shift relativeOrigin, and the shift carries over to every
			// later Fold in document order.
			if (!developsFold(resultCatalog, catalogName, relativeOrigin, attributes)) return false;

		} else if(nodeName.equals(FoldCatalog.CUT.getValue())) {

			if (!developsCut(resultCatalog, catalogName, attributes)) return false;

		} else if(nodeName.equals(FoldCatalog.BS_LINK.getValue())) {

			// The link row stays incomplete until a BinderySignature with the matching ID is
			// handled later in the same catalog.
			if (!developsBinderySignatureLink(resultCatalog, catalogName, attributes)) return false;

		} else if(nodeName.equals(FoldCatalog.BS.getValue())) {

			// 子要素を持つBinderySignature要素を処理
			if (!developsBinderySignature(node, resultCatalog, catalogName, attributes)) return false;
			// The BinderySignature is first merged into matching link rows, then its
			// scr:SignatureCell children are attached to row 0; the child loop below also sends
			// nested BinderySignature elements back through this branch.
			if (!developsSignatureCell(node, resultCatalog, catalogName)) return false;

		} else if(nodeName.equals(FoldCatalog.NUMBERUP_RATIO.getValue())) {

			if(!developsNumberUpRatio(node, resultCatalog, catalogName)) return false;

		}

		// Recursely developing
		for(int i = 0; i < childs.getLength(); i++) {
			// Recursion depth equals XML nesting depth, and children are handled in document
			// order, which is the order rows are appended.
			if(!developsNode(childs.item(i), resultCatalog, catalogName, relativeOrigin)) return false;
		}

		return true;
	}

	/**
	 * FoldingParams属性を処理する<br>
	 * 
	 * @param node
	 * @param resultCatalog
	 * @param catalogName
	 * @return
	 */
	private boolean developsFoldingParams(Node node, Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog, String catalogName, NamedNodeMap attributes) {
		// Builds the catalog header row: SheetLay and scr:NumberUp come from the FoldingParams
		// element, every other value from its parent element. Required values that are missing or
		// outside their allowed set log an error and return false, which aborts the whole load;
		// some optional flags get a default of false.
		EnumMap<Mapkey, Object> foldParamsAttr = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);
		foldParamsAttr.put(Mapkey.CATALOG_NAME, catalogName);
		// SheetLay has no presence check; a missing attribute therefore ends the load with an
		// exception instead of a false return.
		foldParamsAttr.put(Mapkey.SHEET_LAY, attributes.getNamedItem(FoldCatalog.SHEET_LAY.getValue()).getNodeValue());

		// 必須属性を取得
		Node parent = node.getParentNode();

		// FoldType
		if (parent.getAttributes().getNamedItem(FoldCatalog.FOLD_CATALOG_TYPE.getValue()) == null) {
			// FoldType is required on the parent and must be one of Common, Sheet, Web or Roll,
			// compared case-sensitively.
			System.err.println("ERROR: developsNode() FoldCatalog FoldType is none");
			return false;
		}

		String foldCatalogType = parent.getAttributes().getNamedItem(FoldCatalog.FOLD_CATALOG_TYPE.getValue()).getNodeValue();

		if (foldCatalogType.equals(FoldCatalog.CATALOG_TYPE_COMMON.getValue()) ||
			foldCatalogType.equals(FoldCatalog.CATALOG_TYPE_SHEET.getValue()) ||
			foldCatalogType.equals(FoldCatalog.CATALOG_TYPE_WEB.getValue()) ||
			foldCatalogType.equals(FoldCatalog.CATALOG_TYPE_ROLL.getValue())) {

			// 正常値
			foldParamsAttr.put(Mapkey.FOLD_CATALOG_TYPE, parent.getAttributes().getNamedItem(FoldCatalog.FOLD_CATALOG_TYPE.getValue()).getNodeValue());

		} else {

			// 異形値
			System.err.println("ERROR: developsNode() FoldCatalog FoldType is " + foldCatalogType);
			return false;

		}

		// DefineType
		if (parent.getAttributes().getNamedItem(FoldCatalog.DEFINE_TYPE.getValue()) == null) {
			// DefineType must be None, CIP4, Bundle or Customize; the scr_Template and Custom
			// constants in FoldCatalog are not accepted here.
			System.err.println("ERROR: developsNode() FoldCatalog DefineType is none");
			return false;
		}

		String foldCatalogDefineType = parent.getAttributes().getNamedItem(FoldCatalog.DEFINE_TYPE.getValue()).getNodeValue();

		if (foldCatalogDefineType.equals(FoldCatalog.DEFINE_TYPE_NONE.getValue()) ||
			foldCatalogDefineType.equals(FoldCatalog.DEFINE_TYPE_CIP4.getValue()) ||
			foldCatalogDefineType.equals(FoldCatalog.DEFINE_TYPE_BUNDLE.getValue()) ||
			foldCatalogDefineType.equals(FoldCatalog.DEFINE_TYPE_CUSTOMIZE.getValue())) {

			// 正常値
			foldParamsAttr.put(Mapkey.DEFINE_TYPE, parent.getAttributes().getNamedItem(FoldCatalog.DEFINE_TYPE.getValue()).getNodeValue());

		} else {

			// 異形値
			System.err.println("ERROR: developsNode() FoldCatalog DefineType is " + foldCatalogDefineType);
			return false;

		}

		// IsComeAndGo
		if (parent.getAttributes().getNamedItem(FoldCatalog.IS_COME_AND_GO.getValue()) == null) {
			// IsComeAndGo is required and must be exactly true or false; the value is stored as
			// the string, not as a boolean.
			System.err.println("ERROR: developsNode() FoldCatalog IsComeAndGo is none");
			return false;
		}

		String foldCatalogComeAndGo = parent.getAttributes().getNamedItem(FoldCatalog.IS_COME_AND_GO.getValue()).getNodeValue();

		if (foldCatalogComeAndGo.equals(FoldCatalog.COME_AND_GO_TRUE.getValue()) ||
			foldCatalogComeAndGo.equals(FoldCatalog.COME_AND_GO_FALSE.getValue())) {

			// 正常値
			foldParamsAttr.put(Mapkey.IS_COME_AND_GO, parent.getAttributes().getNamedItem(FoldCatalog.IS_COME_AND_GO.getValue()).getNodeValue());

		} else {

			// 異形値
			System.err.println("ERROR: developsNode() FoldCatalog IsComeAndGo is " + foldCatalogComeAndGo);
			return false;

		}

		// IsComeAndGo
		if (parent.getAttributes().getNamedItem(FoldCatalog.IS_COME_AND_GO.getValue()) == null) {
			System.err.println("ERROR: developsNode() FoldCatalog IsComeAndGo is none");
			return false;
		}

		// IsGoAndGo
		if(parent.getAttributes().getNamedItem(FoldCatalog.IS_GO_AND_GO.getValue()) != null) {

			// IsGoAndGo is optional and, unlike the other flags, a value other than true or false
			// is skipped without an error, leaving the key absent.
			String foldCatalogGoAndGo = parent.getAttributes().getNamedItem(FoldCatalog.IS_GO_AND_GO.getValue()).getNodeValue();

			if (foldCatalogGoAndGo.equals(FoldCatalog.COME_AND_GO_TRUE.getValue()) ||
				foldCatalogGoAndGo.equals(FoldCatalog.COME_AND_GO_FALSE.getValue())) {

				// 正常値
				foldParamsAttr.put(Mapkey.IS_GO_AND_GO, foldCatalogGoAndGo);

			}

		}

		// 任意属性を取得
		if(parent.getAttributes().getNamedItem(FoldCatalog.COME_AND_GO_TWOFOLDS.getValue()) != null) {

			// ComeAndGoTwoFolds is optional: a present value must be true or false, and a missing
			// one is stored as false so the key is always in the row.
			String comeAndGoTwoFolds = parent.getAttributes().getNamedItem(FoldCatalog.COME_AND_GO_TWOFOLDS.getValue()).getNodeValue();

			// true か falseか判断し情報をセット
			if(comeAndGoTwoFolds.equals(FoldCatalog.COME_AND_GO_TRUE.getValue()) ||
				comeAndGoTwoFolds.equals(FoldCatalog.COME_AND_GO_FALSE.getValue()) ){

				foldParamsAttr.put(Mapkey.COME_AND_GO_TWOFOLDS,
						parent.getAttributes().getNamedItem(FoldCatalog.COME_AND_GO_TWOFOLDS.getValue()).getNodeValue());

			} else {

				System.err.println("ERROR: developsNode() FoldCatalog ComeAndGoTwoFolds is " + comeAndGoTwoFolds);
				return false;

			}

		} else {

			foldParamsAttr.put(Mapkey.COME_AND_GO_TWOFOLDS, FoldCatalog.COME_AND_GO_FALSE.getValue());

		}


		if(parent.getAttributes().getNamedItem(FoldCatalog.COME_AND_GO_IDENTICAL_PAGENUMBER.getValue()) != null) {

			// Same rule as ComeAndGoTwoFolds: validated when present, defaulted to false when
			// absent.
			String ComeAndGoIdenticalPageNumber = parent.getAttributes().getNamedItem(FoldCatalog.COME_AND_GO_IDENTICAL_PAGENUMBER.getValue()).getNodeValue();

			// true か falseか判断し情報をセット
			if(ComeAndGoIdenticalPageNumber.equals(FoldCatalog.COME_AND_GO_TRUE.getValue()) ||
					ComeAndGoIdenticalPageNumber.equals(FoldCatalog.COME_AND_GO_FALSE.getValue()) ){

				foldParamsAttr.put(Mapkey.COME_AND_GO_IDENTICAL_PAGENUMBER,
							parent.getAttributes().getNamedItem(FoldCatalog.COME_AND_GO_IDENTICAL_PAGENUMBER.getValue()).getNodeValue());

			} else {

				System.err.println("ERROR: developsNode() FoldCatalog ComeAndGoIdenticalPageNumber is " + ComeAndGoIdenticalPageNumber);
				return false;

			}

		} else {

			foldParamsAttr.put(Mapkey.COME_AND_GO_IDENTICAL_PAGENUMBER, FoldCatalog.COME_AND_GO_FALSE.getValue());

		}

		if(parent.getAttributes().getNamedItem(FoldCatalog.PROHIBIT_SADDLE_STITCH.getValue()) != null) {

			// ProhibitSaddleStitch is validated when present, but no default is written, so the
			// key is missing from the row when the attribute is absent.
			String prohibitSaddleStitch = parent.getAttributes().getNamedItem(FoldCatalog.PROHIBIT_SADDLE_STITCH.getValue()).getNodeValue();

			// true か falseか判断し情報をセット
			if(prohibitSaddleStitch.equals(FoldCatalog.PROHIBIT_SADDLE_STITCH_TRUE.getValue()) ||
					prohibitSaddleStitch.equals(FoldCatalog.PROHIBIT_SADDLE_STITCH_FALSE.getValue()) ){

				foldParamsAttr.put(Mapkey.PROHIBIT_SADDLE_STITCH,
							parent.getAttributes().getNamedItem(FoldCatalog.PROHIBIT_SADDLE_STITCH.getValue()).getNodeValue());

			} else {

				System.err.println("ERROR: developsNode() FoldCatalog IsProhibitSaddleStitch is " + prohibitSaddleStitch);
				return false;

			}

		}

		// DefaultBindingEdge
		if (parent.getAttributes().getNamedItem(FoldCatalog.DEFAULT_BINDING_EDGE.getValue()) == null) {
			// DefaultBindingEdge is required and limited to Left or Right.
			System.err.println("ERROR: developsNode() FoldCatalog DefaultBindingEdge is none");
			return false;
		}

		String defaultBindingEdge = parent.getAttributes().getNamedItem(FoldCatalog.DEFAULT_BINDING_EDGE.getValue()).getNodeValue();

		if (defaultBindingEdge.equals(FoldCatalog.BINDING_EDGE_LEFT.getValue()) ||
			defaultBindingEdge.equals(FoldCatalog.BINDING_EDGE_RIGHT.getValue())) {

			// 正常値
			foldParamsAttr.put(Mapkey.DEFAULT_BINDING_EDGE, parent.getAttributes().getNamedItem(FoldCatalog.DEFAULT_BINDING_EDGE.getValue()).getNodeValue());

		} else {

			// 異形値
			System.err.println("ERROR: developsNode() FoldCatalog DefaultBindingEdge is " + defaultBindingEdge);
			return false;

		}

		// DIVIDE_LINE
		String divideLine = null;

		// A missing scr:DividedLine defaults to the pair "0 0".
		if(parent.getAttributes().getNamedItem(FoldCatalog.DIVIDE_LINE.getValue()) == null) {

			divideLine = "0 0";

		} else 
		{

			// 有効な値か確認
			divideLine = parent.getAttributes().getNamedItem(FoldCatalog.DIVIDE_LINE.getValue()).getNodeValue();

			// 不正値なら警告を出力するに止める
			try {
				// The XYPair is built only to test the text; a value it rejects is logged yet
				// still stored unchanged, and loading continues.
				new XYPair(divideLine);
			} catch(Exception e) {

				System.err.println("ERROR: developsNode() FoldCatalog Divide Line is " + divideLine);
			}

		}

		foldParamsAttr.put(Mapkey.DIVIDE_LINE, divideLine);

		// NumberUp
		if (attributes.getNamedItem(FoldCatalog.SHEET_NUMBER_UP.getValue()) == null) {
			// scr:NumberUp is read from the FoldingParams element itself, not from the parent.
			System.err.println("ERROR: developsNode() FoldingParams scr:NumberUp is none");
			return false;
		}

		// 座標整数化
		int[] xy = separateNum(
						attributes.getNamedItem(FoldCatalog.SHEET_NUMBER_UP.getValue()).getNodeValue());

		// 正常に分割できたかチェック
		if(xy == null) {
			// separateNum accepts only two unsigned integers separated by one space, so "4 2"
			// gives {4, 2} while "4x2" or "4" gives null.
			System.err.println("ERROR: developsNode() bad format FoldingParams scr:NumberUp");
			return false;
		}

		// The first number becomes PAGE_ARRAY_X and the second PAGE_ARRAY_Y.
		foldParamsAttr.put(Mapkey.PAGE_ARRAY_X, xy[0]);
		foldParamsAttr.put(Mapkey.PAGE_ARRAY_Y, xy[1]);

		 // The row is appended to the current catalog's list, so FoldingParams must lie inside a
		 // scr:FoldCatalog element for that list to exist; it becomes index 0, where the
		 // SignatureCell and NumberUpRatio handlers write, only if it precedes the catalog's other
		 // rows.
		 resultCatalog.get(catalogName).add(foldParamsAttr);

		return true;
	}

	/**
	 * Fold属性を処理する<br>
	 *
	 * @param resultCatalog
	 * @param catalogName
	 * @return Foldが正常かどうか
	 */
	private boolean developsFold(Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog, String catalogName, int[] relativeOrigin, NamedNodeMap attributes) {
		// Builds a FOLD row from scr:FoldingLine, scr:OriginType, To and scr:ProcIndex, with
		// RelativeTravel copied when present. Relative folding lines are turned into positions by
		// adding the running origin shared across the load.
		EnumMap<Mapkey, Object> foldAttr = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);

		foldAttr.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_FOLD.getValue());

		// 必須属性を取得
		// FoldingLine, To, OriginType, ProcIndex

		// FoldingLine
		if (attributes.getNamedItem(FoldCatalog.FOLD_LINE.getValue()) == null) {
			System.err.println("ERROR: developsNode() Fold scr:FoldingLine is none");
			return false;
		}

		// 任意属性を取得
		if (attributes.getNamedItem(FoldCatalog.RELATIVE_TRAVEL.getValue()) != null) {
			// RelativeTravel is kept as the raw attribute string.
			foldAttr.put(Mapkey.RELATIVE_TRAVEL, attributes.getNamedItem(FoldCatalog.RELATIVE_TRAVEL.getValue()).getNodeValue());
		}

		// 値のチェック及び整数化
		int[] foldingLine = separateNum(attributes.getNamedItem(FoldCatalog.FOLD_LINE.getValue()).getNodeValue());

		// 正常に分割できたかチェック
		if(foldingLine == null) {
			// The folding line must be an "x y" pair of unsigned integers.
			System.err.println("ERROR: developsNode() bad format Fold foldingLine");
			return false;
		}

		// OriginType
		if (attributes.getNamedItem(FoldCatalog.ORIGIN.getValue()) == null) {
			System.err.println("ERROR: developsNode() Fold scr:OriginType is none");
			return false;
		}

		foldAttr.put(Mapkey.FOLD_ORIGIN, attributes.getNamedItem(FoldCatalog.ORIGIN.getValue()).getNodeValue());

		// FoldLineを調整
		if (attributes.getNamedItem(FoldCatalog.ORIGIN.getValue()).getNodeValue().equals(FoldCatalog.TYPE_RELATIVE.getValue()) && relativeOrigin != null) {
			if (foldingLine[0] != 0) {
				foldingLine[0] += relativeOrigin[0];
				relativeOrigin[0] = foldingLine[0];
			}
			if (foldingLine[1] != 0) {
				foldingLine[1] += relativeOrigin[1];
				relativeOrigin[1] = foldingLine[1];
			}
		}

		foldAttr.put(Mapkey.FOLD_LINE_X, foldingLine[0]);
		foldAttr.put(Mapkey.FOLD_LINE_Y, foldingLine[1]);


		// To
		if (attributes.getNamedItem(FoldCatalog.FOLD_TYPE.getValue()) == null) {
			// To is stored as given without checking it against Up or Down.
			System.err.println("ERROR: developsNode() FoldingParams To is none");
			return false;
		}

		foldAttr.put(Mapkey.FOLD_TYPE, attributes.getNamedItem(FoldCatalog.FOLD_TYPE.getValue()).getNodeValue());

		// 　ProcIndex
		if (attributes.getNamedItem(FoldCatalog.PROC_INDEX.getValue()) == null) {
			System.err.println("ERROR: developsNode() Fold scr:ProcIndex is none");
			return false;
		}

		// ProcIndex is stored as a string; rows stay in document order, not sorted by this index.
		foldAttr.put(Mapkey.PROC_INDEX, attributes.getNamedItem(FoldCatalog.PROC_INDEX.getValue()).getNodeValue());

		// 処理リストにデータを追加
		resultCatalog.get(catalogName).add(foldAttr);

		return true;
	}

	/**
	 * Cut属性を処理する<br>
	 *
	 * @param resultCatalog
	 * @param catalogName
	 * @return Cutが正常かどうか
	 */
	private boolean developsCut(Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog, String catalogName, NamedNodeMap attributes) {
		// Builds a CUT row; StartPosition must be an "x y" integer pair, while WorkingDirection,
		// WorkingPath and scr:ProcIndex are required but copied as strings without further checks.
		EnumMap<Mapkey, Object> foldAttr = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);
		foldAttr.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_CUT.getValue());

		// CutStart
		if (attributes.getNamedItem(FoldCatalog.CUT_START.getValue()) == null) {
			System.err.println("ERROR: developsNode() scr:Cut StartPosition is none");
			return false;
		}

		// 値のチェック及び整数化
		int[] cutPos = separateNum(attributes.getNamedItem(FoldCatalog.CUT_START.getValue()).getNodeValue());

		// 正常に分割できたかチェック
		if(cutPos == null) {
			System.err.println("ERROR: developsNode() bad format Cut StartPosition");
			return false;
		}

		foldAttr.put(Mapkey.CUT_LINE_X, cutPos[0]);
		foldAttr.put(Mapkey.CUT_LINE_Y, cutPos[1]);

		// CutDirection
		if (attributes.getNamedItem(FoldCatalog.CUT_DIRECTION.getValue()) == null) {
			System.err.println("ERROR: developsNode() scr:Cut WorkingDirection is none");
			return false;
		}

		foldAttr.put(Mapkey.CUT_DIRECTION, attributes.getNamedItem(FoldCatalog.CUT_DIRECTION.getValue()).getNodeValue());

		// 　CutWorkingPath
		if (attributes.getNamedItem(FoldCatalog.CUT_WORKING_PATH.getValue()) == null) {
			System.err.println("ERROR: developsNode() scr:Cut WorkingPath is none");
			return false;
		}

		foldAttr.put(Mapkey.CUT_WORKING_PATH, attributes.getNamedItem(FoldCatalog.CUT_WORKING_PATH.getValue()).getNodeValue());

		// 　ProcIndex
		if (attributes.getNamedItem(FoldCatalog.PROC_INDEX.getValue()) == null) {
			System.err.println("ERROR: developsNode() scr:Cut scr:ProcIndex is none");
			return false;
		}

		foldAttr.put(Mapkey.PROC_INDEX, attributes.getNamedItem(FoldCatalog.PROC_INDEX.getValue()).getNodeValue());

		// 処理リストに情報を追加
		resultCatalog.get(catalogName).add(foldAttr);

		return true;
	}

	/**
	 * BinderySignatureLink属性を処理する<br>
	 *
	 * @param resultCatalog
	 * @param catalogName
	 * @return BinderySignatureLinkが正常かどうか
	 */
	private boolean developsBinderySignatureLink(Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog, String catalogName, NamedNodeMap attributes) {

		// 属性マップの作成と登録
		EnumMap<Mapkey, Object> foldAttr = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);

		// 必須属性を取得
		// BinderySignatureのID属性

		// BS_ID
		if (attributes.getNamedItem(FoldCatalog.BS_REF.getValue()) == null) {
			// The link row starts with only BS_ID and PROC_INDEX. Its PROC_TYPE, child object list
			// and reference web are added later by developsBinderySignature, which searches the
			// current catalog's rows for this ID, so a BinderySignature must come after its link
			// in the same catalog for the row to be completed.
			System.err.println("ERROR: developsNode() scr:BinderySignatureLink rRef is none");
			return false;
		}

		String id = attributes.getNamedItem(FoldCatalog.BS_REF.getValue()).getNodeValue();
		foldAttr.put(Mapkey.BS_ID, id);

		// 　ProcIndex
		if (attributes.getNamedItem(FoldCatalog.PROC_INDEX.getValue()) == null) {
			System.err.println("ERROR: developsNode() scr:BinderySignatureLink scr:ProcIndex is none");
			return false;
		}

		foldAttr.put(Mapkey.PROC_INDEX, attributes.getNamedItem(FoldCatalog.PROC_INDEX.getValue()).getNodeValue());

		// 処理リストに情報を追加
		resultCatalog.get(catalogName).add(foldAttr);

		return true;
	}

	/**
	 * BinderySignature属性をもつ要素を処理する<br>
	 *
	 * @param node
	 * @param resultCatalog
	 * @param catalogName
	 * @return BinderySignatureが正常かどうか
	 */
	private boolean developsBinderySignature(Node node, Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog, String catalogName, NamedNodeMap attributes) {

		// 処理リストを取得
		List<EnumMap<Mapkey, Object>>processList = resultCatalog.get(catalogName);

		// ID属性情報がなければリターン
		if (attributes.getNamedItem(FoldCatalog.BS_ID.getValue()) == null) return true;

		// BinderySignatureのID属性を取得
		String id = attributes.getNamedItem(FoldCatalog.BS_ID.getValue()).getNodeValue();

		// IDと一致する処理に対して属性を追加
		for (EnumMap<Mapkey, Object>rowAttr : processList) {

			// Every row whose BS_ID equals this ID is completed, so several links to one ID each
			// receive their own child list; rows without BS_ID yield null and never match.
			if (id.equals((String)rowAttr.get(Mapkey.BS_ID))) {

				// 必須属性を取得
				// ReferenceWeb

				if (attributes.getNamedItem(FoldCatalog.REFERENCE_WEB.getValue()) == null) {
					// AlignmentReferenceWeb is required and stored as the raw string.
					System.err.println("ERROR: developsNode() BinderySignature AlignmentReferenceWeb is none");
					return false;
				}

				int[] refWeb = null;
				rowAttr.put(Mapkey.REFERENCE_WEB, attributes.getNamedItem(FoldCatalog.REFERENCE_WEB.getValue()).getNodeValue());

				// 　PartIDKeys
				if (attributes.getNamedItem(FoldCatalog.BS_PART_KEYS.getValue()) == null) {
					System.err.println("ERROR: developsNode() BinderySignature PartIDKeys is none");
					return false;
				}

				String partKeysAttr, partTypeAttr;

				// ParKeysに応じた処理のタイプを登録
				partKeysAttr = attributes.getNamedItem(FoldCatalog.BS_PART_KEYS.getValue()).getNodeValue();
				// A PartIDKeys of exactly WebName marks a BS_SHEET row whose children are named by
				// WebName; any other value gives a BS_BLOCK row whose children are named by
				// scr:RibbonName.
				if ( partKeysAttr.equals(FoldCatalog.WEB_NAME.getValue()) ) {

					// ウェブの場合
					rowAttr.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_BS_SHEET.getValue());
					partTypeAttr = FoldCatalog.WEB_NAME.getValue();

				} else {

					// リボンの場合
					rowAttr.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_BS_BLOCK.getValue());
					partTypeAttr = FoldCatalog.RIBBON_NAME.getValue();

					// For the block case, a FoldCatalog attribute on the element that contains
					// this BinderySignature is recorded as the parent catalog name when present.
					Node parent = node.getParentNode();
					Node gParent = parent.getAttributes().getNamedItem("FoldCatalog");
					if (gParent != null) rowAttr.put(Mapkey.PARENT_CATALOG_NAME, gParent.getNodeValue());

				}

				// 子BinderySignatureを一時的に格納するリスト
				List<EnumMap<Mapkey, Object>> childSigList = new LinkedList<EnumMap<Mapkey, Object>>();

				boolean isChild = false;

				// 子要素をループし要素を出力
				NodeList childNodes = node.getChildNodes();
				// NodeList.item returns null past the last index, which ends the loop the same way
				// a length bound would.
				for (int i = 0; true; i++) {

					// 子要素がなくなれば break
					Node childSig = childNodes.item(i);
					if (childSig == null) break;

					// 子要素にBSの要素があれば処理
					if (childSig.getNodeName().equals(FoldCatalog.BS.getValue())) {
						boolean isSuccess;
						// Only direct children named BinderySignature become entries; deeper
						// descendants are not read here.
						isSuccess = developsChildBinderySignature(partTypeAttr, childSigList, childSig);
						if (!isSuccess) return false;
						isChild = true;
					}
				}

				// 子要素が0個なら return;

				if (!isChild) {
					// A completed link row needs at least one child BinderySignature; having none
					// aborts the load.
					System.err.println("ERROR: developsNode() Child BinderySignature is none");
					return false;
				}

				// 子リストを付加
				rowAttr.put(Mapkey.BS_OBJECT_LIST, childSigList);

			}
		}

		return true;
	}

	/**
	 * BinderySignatureの子を処理する<br>
	 *
	 * @param partTypeAttr
	 * @param childSigList
	 * @param childSig
	 * @return 子BinderySignatureが正常かどうか
	 */
	private boolean developsChildBinderySignature(String partTypeAttr, List<EnumMap<Mapkey, Object>> childSigList, Node childSig) {

			// Turns one child BinderySignature into an entry of the parent's BS_OBJECT_LIST,
			// reading its name from WebName or scr:RibbonName as chosen by partTypeAttr.
			NamedNodeMap childSigAttr = childSig.getAttributes();

			// 処理ごとにテーブルを用意
			EnumMap<Mapkey, Object> childSigProcList = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);

			// 必須属性を取得
			// WebCellAlignment
			if (childSigAttr.getNamedItem(FoldCatalog.CELL_ALIGNMENT.getValue()) == null) {
				// WebCellAlignment is required for web and ribbon children alike.
				System.err.println("ERROR: developsNode() BinderySignature(child) WebCellAlignment is none");
				return false;
			}

			// 値のチェック及び整数化
			int[] cellAlignment = separateNum(childSigAttr.getNamedItem(FoldCatalog.CELL_ALIGNMENT.getValue()).getNodeValue());

			// An alignment that is not an "x y" integer pair makes separateNum return null, and
			// indexing it then throws instead of returning false.
			childSigProcList.put(Mapkey.ALIGNMENT_X, cellAlignment[0]);
			childSigProcList.put(Mapkey.ALIGNMENT_Y, cellAlignment[1]);

			// WebName or RibbonName
			if (childSigAttr.getNamedItem(partTypeAttr) == null) {
				// The name attribute depends on the parent's PartIDKeys: WebName for webs,
				// scr:RibbonName otherwise.
				System.err.println("ERROR: developsNode() BinderySignature(child) WebName or scr:RibbonName is none");
				return false;
			}

			// ObjectName
			childSigProcList.put(Mapkey.OBJECT_NAME, childSigAttr.getNamedItem(partTypeAttr).getNodeValue());

			// NumberUp
			childSigProcList.put(Mapkey.NUMBER_UP, childSigAttr.getNamedItem(FoldCatalog.BS_NUMBER_UP.getValue()).getNodeValue());

			// 任意属性を取得
			// FoldCatalog
			if (childSigAttr.getNamedItem(FoldCatalog.BS_FOLD_CATALOG.getValue()) != null) {
				// FoldCatalog is optional and copied only when present; NumberUp, read just above,
				// has no presence check.
				childSigProcList.put(Mapkey.FOLD_CATALOG, childSigAttr.getNamedItem(FoldCatalog.BS_FOLD_CATALOG.getValue()).getNodeValue());
			}

			// Reverse

			if (childSigAttr.getNamedItem(FoldCatalog.REVERSE.getValue()) == null) {
				// scr:Reverse is required; only the exact text true yields true, any other value
				// false.
				System.err.println("ERROR: developsNode() BinderySignature(child) scr:Reverse is none");
				return false;
			}

			childSigProcList.put(Mapkey.BS_REVERSE, toBooleanReverseFlg(childSigAttr.getNamedItem(FoldCatalog.REVERSE.getValue()).getNodeValue()));

			// DefaultReverse
			childSigProcList.put(Mapkey.BS_DEFAULT_REVERSE, toBooleanReverseFlg(childSigAttr.getNamedItem(FoldCatalog.REVERSE.getValue()).getNodeValue()));

			// Both reverse keys start from the same scr:Reverse value, and children are appended
			// in document order.
			childSigList.add(childSigProcList);

			return true;
		}

	/**
	 * SignatureCell属性を処理する<br>
	 *
	 * @param node
	 * @param resultCatalog
	 * @param catalogName
	 * @return SignatureCellが正常かどうか
	 */
	private boolean developsSignatureCell(Node node, Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog, String catalogName) {

		// Collects the direct scr:SignatureCell children of a BinderySignature, each with its ID,
		// row and column counts, front and back page numbers and orientations, and stores them on
		// row 0 of the current catalog.
		List<EnumMap<Mapkey, Object>> SignatureCellList = new LinkedList<EnumMap<Mapkey, Object>>();

		// 子要素をループし要素を出力
		NodeList childNodes = node.getChildNodes();
		for (int i = 0; true; i++) {

			// 子要素がなくなれば break
			Node signatureCell = childNodes.item(i);
			if (signatureCell == null) break;

			if (signatureCell.getNodeName().equals(FoldCatalog.SIGNATRUE_CELL.getValue())) {
				NamedNodeMap signatureCellAttr = signatureCell.getAttributes();

				// マップを一旦用意
				EnumMap<Mapkey, Object> signatureCellMap = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);

				// ID
				if (signatureCellAttr.getNamedItem(FoldCatalog.SIGNATRUE_CELL_ID.getValue()) == null) {
					System.err.println("ERROR: developsNode() scr:SignatureCell ID is none");
					return false;
				}
				signatureCellMap.put(Mapkey.SIGNATRUE_CELL_ID, signatureCellAttr.getNamedItem(FoldCatalog.SIGNATRUE_CELL_ID.getValue()).getNodeValue());

				// NumberOfRows
				if (signatureCellAttr.getNamedItem(FoldCatalog.NUMBER_OF_ROWS.getValue()) == null) {
					System.err.println("ERROR: developsNode() scr:SignatureCell NumberOfRaws is none");
					return false;
				}
				// Counts are parsed with Integer.parseInt, so a non-numeric value throws
				// NumberFormatException, which is not caught and ends the load.
				signatureCellMap.put(Mapkey.NUMBER_OF_ROWS, Integer.parseInt(signatureCellAttr.getNamedItem(FoldCatalog.NUMBER_OF_ROWS.getValue()).getNodeValue()));

				// NumberOfColumn
				if (signatureCellAttr.getNamedItem(FoldCatalog.NUMBER_OF_COLUMN.getValue()) == null) {
					System.err.println("ERROR: developsNode() scr:SignatureCell NumberOfColumn is none");
					return false;
				}
				signatureCellMap.put(Mapkey.NUMBER_OF_COLUMN, Integer.parseInt(signatureCellAttr.getNamedItem(FoldCatalog.NUMBER_OF_COLUMN.getValue()).getNodeValue()));

				// FrontPages
				if (signatureCellAttr.getNamedItem(FoldCatalog.FRONT_PAGES.getValue()) == null) {
					System.err.println("ERROR: developsNode() scr:SignatureCell FrontPages is none");
					return false;
				}
				// FrontPage and BackPage are each parsed as a single integer.
				signatureCellMap.put(Mapkey.FRONT_PAGES, Integer.parseInt(signatureCellAttr.getNamedItem(FoldCatalog.FRONT_PAGES.getValue()).getNodeValue()));

				// BackPages
				if (signatureCellAttr.getNamedItem(FoldCatalog.BACK_PAGES.getValue()) == null) {
					System.err.println("ERROR: developsNode() scr:SignatureCell BackPages is none");
					return false;
				}
				signatureCellMap.put(Mapkey.BACK_PAGES, Integer.parseInt(signatureCellAttr.getNamedItem(FoldCatalog.BACK_PAGES.getValue()).getNodeValue()));

				// FrontOrientation
				if (signatureCellAttr.getNamedItem(FoldCatalog.FRONT_ORIENTATION.getValue()) == null) {
					System.err.println("ERROR: developsNode() scr:SignatureCell FrontOrientation is none");
					return false;
				}
				// Orientation text is mapped to PageDirection and stored as its int: Up 0, Right
				// 1, Down 2, Left 3, with any other text giving 0.
				signatureCellMap.put(Mapkey.FRONT_ORIENTATION, convToPageDirection(signatureCellAttr.getNamedItem(FoldCatalog.FRONT_ORIENTATION.getValue()).getNodeValue()).getValue());

				// BackOrientation
				if (signatureCellAttr.getNamedItem(FoldCatalog.BACK_ORIENTATION.getValue()) == null) {
					System.err.println("ERROR: developsNode() scr:SignatureCell BackOrientation is none");
					return false;
				}
				signatureCellMap.put(Mapkey.BACK_ORIENTATION, convToPageDirection(signatureCellAttr.getNamedItem(FoldCatalog.BACK_ORIENTATION.getValue()).getNodeValue()).getValue());

				SignatureCellList.add(signatureCellMap);
			}
		}

		// SignatureCelllist を処理リストに追加
		if (SignatureCellList.size() > 0) {
			// The list is stored only when at least one cell was found. Since every
			// BinderySignature element, nested ones included, comes through here, the last one
			// with cells in document order leaves its list on row 0.
			resultCatalog.get(catalogName).get(0).put(Mapkey.CELL_OBJECT_LIST, SignatureCellList);
		}

		return true;
	}

	/**
	 * 文字列をPageDirectionに変換する
	 * @param pageDirection
	 * @return PageDirection
	 */
	private PageDirection convToPageDirection(String pageDirection) {

		// Null and unrecognised text both fall back to TOP.
		if(pageDirection != null) {

			if(pageDirection.equals(FoldCatalog.ORIENTATION_UP.getValue())) {
				return PageDirection.TOP;
			} else
			if(pageDirection.equals(FoldCatalog.ORIENTATION_DOWN.getValue())) {
				return PageDirection.BOTTOM;
			} else
			if(pageDirection.equals(FoldCatalog.ORIENTATION_LEFT.getValue())) {
				return PageDirection.LEFT;
			} else
			if(pageDirection.equals(FoldCatalog.ORIENTATION_RIGHT.getValue())) {
				return PageDirection.RIGHT;
			}

		}

		return PageDirection.TOP;

	}

	/**
	 * NumberUpRatio属性を処理する<br>
	 *
	 * @param node
	 * @param resultCatalog
	 * @param catalogName
	 * @return NumberUpRatioが正常かどうか
	 */
	private boolean developsNumberUpRatio(Node node, Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog, String catalogName) {

		// Each scr:PageSizeRatio child becomes an entry with From, LinePosition and optional Scale
		// and AdjustmentSize; the list is put on row 0 of the current catalog even when it is
		// empty.
		List<EnumMap<Mapkey, Object>> pageSizeRatioList = new ArrayList<EnumMap<Mapkey, Object>>();

		// 子要素をループし要素を出力
		NodeList childNodes = node.getChildNodes();
		for (int i = 0; true; i++) {

			// 子要素がなくなれば break
			Node pageSizeRatio = childNodes.item(i);
			if (pageSizeRatio == null) break;

			if (pageSizeRatio.getNodeName().equals(FoldCatalog.PAGE_SIZE_RATIO.getValue())) {
				EnumMap<Mapkey, Object> tmpRatioParams = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);

				// NumberUpRatio情報の取得
				// From
				if(pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_FROM.getValue()) == null) {
					// From is required and stored as RATIO_DIRECTION text.
					System.err.println("ERROR: developsNode() scr:PageSizeRatio From is none");
					return false;
				}
				tmpRatioParams.put(Mapkey.RATIO_DIRECTION, pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_FROM.getValue()).getNodeValue());
				// LinePosition
				if(pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_LINE_POS.getValue()) == null) {
					System.err.println("ERROR: developsNode() scr:PageSizeRatio LinePosition is none");
					return false;
				}
				// LinePosition is required and parsed as an int; a non-numeric value throws
				// NumberFormatException.
				tmpRatioParams.put(Mapkey.RATIO_LINE_POS, Integer.parseInt(pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_LINE_POS.getValue()).getNodeValue()));
				// Scale
				if(!(pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_SCALE.getValue()) == null ||
						pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_SCALE.getValue()).getNodeValue().equals(FoldCatalog.BLANK.getValue()) )) {
					// A Scale that is missing or equal to BLANK is left out of the entry instead
					// of being parsed; otherwise it is stored as a double.
					tmpRatioParams.put(Mapkey.RATIO_SCALE, Double.parseDouble(pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_SCALE.getValue()).getNodeValue()));
				}
				// AdjustmentSize
				if(!(pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_ADJUST_SIZE.getValue()) == null ||
						pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_ADJUST_SIZE.getValue()).getNodeValue().equals(FoldCatalog.BLANK.getValue()) )) {
					// AdjustmentSize follows the same rule as Scale.
					tmpRatioParams.put(Mapkey.RATIO_ADJUST_SIZE, Double.parseDouble(pageSizeRatio.getAttributes().getNamedItem(FoldCatalog.RATIO_ADJUST_SIZE.getValue()).getNodeValue()));
				}

				pageSizeRatioList.add(tmpRatioParams);
			}

		}

		// PageRatioListを作成し対応する処理リストに先頭の処理行として登録

		resultCatalog.get(catalogName).get(0).put(Mapkey.PAGE_RATIO_LIST, pageSizeRatioList);

		return true;
	}

	/**
	 * カタログの必要バージョンと比較する<br>
	 *
	 * @param catalogVersion, necessaryVersion
	 * @return boolean
	 */
	public boolean checkCatalogVersion(String catalogVersion, String necessaryVersion, boolean majorCheck) {

		// Accepts a catalog version of the form major.minor whose major uses only digits 1 to 9,
		// so 0.5 or 10.0 fail the format check. The catalog major must be at least the required
		// major; with majorCheck on, the catalog minor must also be at least the required minor
		// whatever the majors are, so 2.0 against 1.5 fails. Minors compare as integers: 1.10
		// against 1.9 passes since 10 is not below 9.
		boolean isCorrespond = false;

		// バージョンが正しいかチェック
		if(catalogVersion.matches("[1-9]+\\.[0-9]+")) {
			// ver1[Major]とver2[Minor]に分割
			String[] readVer = catalogVersion.split(FoldCatalog.VERSION_SEPARATOR.getValue());
			// VERSION_SEPARATOR is the escaped dot, because split takes a regular expression.
			int checkMajor = Integer.parseInt(readVer[0]);
			int checkMinor = Integer.parseInt(readVer[1]);

			// 必要バージョンが不正な形式ならカタログのバージョンで代用
			String necessaryBase = (necessaryVersion != null && necessaryVersion.matches("[0-9]+\\.[0-9]+")) ? necessaryVersion : catalogVersion;
			String[] necessaryVer = necessaryBase.split(FoldCatalog.VERSION_SEPARATOR.getValue());
			int necessaryMajor = Integer.parseInt(necessaryVer[0]);
			int necessaryMinor = Integer.parseInt(necessaryVer[1]);


			if(checkMajor >= necessaryMajor) {

				isCorrespond = true;

				if(majorCheck && checkMinor < necessaryMinor) {
					isCorrespond = false;
					System.err.println("ERROR: checkCatalogVersion() Major Version Uncorrespondence checkMinor=" + checkMinor + " necessaryMinor=" + necessaryMinor);
				}

			} else {
				System.err.println("ERROR: checkCatalogVersion() Major Version Uncorrespondence checkMajor=" + checkMajor + " necessaryMajor=" + necessaryMajor);
			}

		} else {
			// バージョン振り方があってない
			System.err.println("ERROR: checkCatalogVersion() Version Format Error");
		}

		return isCorrespond;
	}

	/**
	 * 文字列とフォールドタイプを変換する関数<br>
	 *
	 * @param ft ケース（”Up”、”Down”）
	 * @return int 0:Up, 1:Down, 2:その他
	 */
	public static int toIntFoldType(String ft) {

		// Up gives 0, Down gives 1 and any other text 2, the same numbers as FoldType UP, DOWN and
		// NONE.
		if(ft.equals(FoldCatalog.TYPE_UP.getValue())) return 0;
		if(ft.equals(FoldCatalog.TYPE_DOWN.getValue())) return 1;

		return 2;
	}

	/**
	 * 半角スペースで数字を分け、int配列で返す <br>
	 *
	 * @param 分けたいケース String
	 * @return 分けられた数字 配列 int
	 */
	public static int[] separateNum (String numListCase) {

		// 「数字」半角スペース「数字」にフォーマットをチェック
		if(numListCase.matches("[0-9]+" + FoldCatalog.SEPARATOR.getValue() + "[0-9]+")) {
			//半角スペース分割
			String[] numListSplit = numListCase.split(FoldCatalog.SEPARATOR.getValue());
			// Only text matching digits, one space, digits reaches here, so the split always
			// yields exactly two parts; "12 3" becomes {12, 3}. A run of digits too large for an
			// int makes parseInt throw NumberFormatException.
			int[] resultNumList = new int[2];

			resultNumList[0] = Integer.parseInt(numListSplit[0]);
			resultNumList[1] = Integer.parseInt(numListSplit[1]);

			return resultNumList;

		} else {

			// 異形値
			return null;

		}

	}

	/**
	 * 文字列とリバースフラグを変換の関数<br>
	 *
	 * @param String ケース（”true”、”false”）
	 * @return boolean true, false
	 */
	public static boolean toBooleanReverseFlg(String rf) {

		// Only the exact lower-case true returns true; false, other casing or any other text all
		// return false.
		if(rf.equals(FoldCatalog.REVERSE_TRUE.getValue())) return true;
		if(rf.equals(FoldCatalog.REVERSE_FALSE.getValue())) return false;

		return false;
	}

	/**
	 * BinderySignature情報からFoldCatalogを生成する<br>
	 *
	 * @param BinderySignature  bs
	 * @return Map<String, List<EnumMap<Mapkey, Object>>>
	 */
	public Map<String, List<EnumMap<Mapkey, Object>>> loadBinderySignature (BinderySignature bs) {

		// 返却ファイル
		Map<String, List<EnumMap<Mapkey, Object>>> resultCatalog = new LinkedHashMap<String, List<EnumMap<Mapkey, Object>>>();

		// FoldCatalogに使用情報を処理
		String foldCatalogName = bs.getFoldCatalogAsString();
		double[] preview = {0.0, 0.0};
		List<EnumMap<Mapkey, Object>> foldCatalog;				// FoldCatalog本体
		EnumMap<Mapkey, Object> currentProc = null;		// currentProcは現在加えている処理のマップオブジェクト

		// ウェブかリボンか最初に判別
		boolean isWeb = false;
		// Two or more BinderySignatureSub elements make a web layout, collected under one BS_SHEET
		// row; fewer gives a single catalog whose header row is built from bs itself.
		if (bs.getBinderySignatureSub().length >= 2) isWeb = true;

		// ウェブで格納される情報
		EnumMap<Mapkey, Object> webApart = null;
		List<EnumMap<Mapkey, Object>> webList = null;
		List<EnumMap<Mapkey, Object>> webListTmp = null;

		int[] numUp;

		if(isWeb) {
			// BinderySignatureの情報をwebApartとプロセスに登録

			// webApartと処理にウェブの情報を生成
			webApart = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);

			// BSLinkで使用されているので、処理マップにも格納
			webApart.put(Mapkey.BS_ID, bs.getIDAsString());

			// 処理マップでの登録
			webApart.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_BS_SHEET.getValue());

			// BinderySignature オブジェクトリスト
			webList = new LinkedList<EnumMap<Mapkey, Object>>();
			// webList is held by reference, so the per-sub web entries added later show up inside
			// webApart.
			webApart.put(Mapkey.BS_OBJECT_LIST, webList);

		} else {

			// BinderySignature#scr:NumberUpを取得
			numUp = separateIntPluralValue(nullToBlank(bs.getScrNumberUpAsString()));
			// scr:NumberUp must split into exactly two unsigned integers; otherwise null is
			// returned without a message.
			if (!checkXYPair(numUp)) return null;

			foldCatalog = new LinkedList<EnumMap<Mapkey, Object>>();
			// The header row created below becomes index 0 of bs's own catalog list.
			resultCatalog.put(foldCatalogName, foldCatalog);

			// 先頭の処理行を作成
			currentProc = new EnumMap<Mapkey, Object>(Mapkey.class);

			// SheetLay is always Left for rows built from a BinderySignature.
			currentProc.put(Mapkey.SHEET_LAY, FoldCatalog.SHEETLAY_LEFT.getValue());
			currentProc.put(Mapkey.PAGE_ARRAY_X, numUp[0]);
			currentProc.put(Mapkey.PAGE_ARRAY_Y, numUp[1]);
			currentProc.put(Mapkey.FOLD_CATALOG_TYPE, bs.getFoldCatalogTypeAsString());
			currentProc.put(Mapkey.DEFINE_TYPE, bs.getFoldCatalogDefineTypeAsString());
			currentProc.put(Mapkey.IS_COME_AND_GO, bs.getIsComeAndGoAsString());
			currentProc.put(Mapkey.COME_AND_GO_TWOFOLDS, bs.getComeAndGoTwoFolds());
			currentProc.put(Mapkey.COME_AND_GO_IDENTICAL_PAGENUMBER, bs.getComeAndGoIdenticalPageNumber());

			// SignatureCell処理
			SignatureCell[] cells = bs.getSignatureCell();
			if (cells != null && cells.length > 0) {

				List<EnumMap<Mapkey, Object>> cellList = new LinkedList<EnumMap<Mapkey,Object>>();

				for (int i = 0; i < cells.length; i++) {
				}

			}

			foldCatalog.add(currentProc);

		}

		EnumMap<Mapkey, Object>[] bsList = null;
		EnumMap<Mapkey, Object>[] templist = null;
		int bsListCnt = 0;

		// リボン情報を数え上げ
		for (BinderySignatureSub sub : bs.getBinderySignatureSub()) {
			for (int i = 0; i < sub.getBinderySignature().length; i++) {
				// bsListCnt becomes the total number of BinderySignature objects nested in all
				// subs; for example two subs with one each give 2.
				bsListCnt++;
			}
		}

		boolean isChildBS = false;	// 親にあたるBinderySignatureのオブジェクトがあったらtrue

		// When bs itself holds exactly one nested BinderySignature, a single block slot is used
		// and isChildBS marks that case.
		if(bs.getBinderySignature().length == 1) {

			isChildBS = true;
			bsListCnt = 1;

		}

		if(bsListCnt != 0) {
			// Creates one BS_BLOCK row per slot, each with an empty BS_ID and an empty object
			// list; slots are filled from the last one downwards as subs with a nested
			// BinderySignature are met.
			bsList = new EnumMap[bsListCnt];

			for(int i = 0; i < bsList.length; i++) {
				// バインディングシグネチャリストマップの作成
				currentProc = new EnumMap<Mapkey, Object>(Mapkey.class);
				currentProc.put(Mapkey.BS_ID, "");
				currentProc.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_BS_BLOCK.getValue());
				List<EnumMap<Mapkey, Object>> tmpCurrentObList = new LinkedList<EnumMap<Mapkey, Object>>();
				currentProc.put(Mapkey.BS_OBJECT_LIST, tmpCurrentObList);
				bsList[i] = currentProc;
			}
		}

		// CutとFoldの情報を処理リストに登録
		List<EnumMap<Mapkey, Object>> allProcList = convertFoldAndCutToProcMap(bs.getFold(), bs.getScrCut());

		// BinderySignatureSubを分析しFoldCatalogへ記述
		EnumMap<Mapkey, Object> subProcList = null;
		// With subs, each sub becomes its own catalog list; without subs, bs's own folds and cuts
		// are spliced around the block row in the else branch.
		if(bs.getBinderySignatureSub().length != 0) {
			for (BinderySignatureSub sub : bs.getBinderySignatureSub()) {

				// fold catalogが必須かどうか処理
				String tmpFoldCatalogName = nullToBlank(sub.getFoldCatalogAsString());
				List<EnumMap<Mapkey, Object>> resultList = new LinkedList<EnumMap<Mapkey, Object>>();

				if(!tmpFoldCatalogName.equals("")) {
					// 返却するカタログに追加
					resultCatalog.put(tmpFoldCatalogName, resultList);
				} else {
					resultCatalog.put(foldCatalogName, resultList);
				}

				numUp = separateIntPluralValue(nullToBlank(sub.getScrNumberUpAsString()));
				// The sub's number-up must also be an x y pair, else null is returned.
				if (!checkXYPair(numUp)) return null;

				// カットとフォールドを一括管理するマップ
				subProcList = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);

				// カタログ名設定
				if(!tmpFoldCatalogName.equals("")) {
					subProcList.put(Mapkey.CATALOG_NAME, tmpFoldCatalogName);
				} else {
					subProcList.put(Mapkey.CATALOG_NAME, foldCatalogName);
				}

				subProcList.put(Mapkey.SHEET_LAY, FoldCatalog.SHEETLAY_LEFT.getValue());
				subProcList.put(Mapkey.PAGE_ARRAY_X, numUp[0]);
				subProcList.put(Mapkey.PAGE_ARRAY_Y, numUp[1]);
				subProcList.put(Mapkey.FOLD_CATALOG_TYPE, sub.getFoldCatalogTypeAsString());
				subProcList.put(Mapkey.DEFINE_TYPE, sub.getFoldCatalogDefineTypeAsString());
				// FoldType and DefineType come from the sub, but the come-and-go values come from
				// the parent bs.
				subProcList.put(Mapkey.IS_COME_AND_GO, bs.getIsComeAndGoAsString());
				subProcList.put(Mapkey.COME_AND_GO_TWOFOLDS, bs.getComeAndGoTwoFolds());
				subProcList.put(Mapkey.COME_AND_GO_IDENTICAL_PAGENUMBER, bs.getComeAndGoIdenticalPageNumber());

				resultList.add(subProcList);

				// CutとFoldの情報を処理リストに登録
				List<EnumMap<Mapkey, Object>> tmpList = convertFoldAndCutToProcMap(sub.getFold(), sub.getScrCut());

				// The sub's folds and cuts follow its header row in ProcIndex order.
				if(!tmpList.isEmpty())  {
					resultList.addAll(tmpList);
				}

				// parent is set only in the web branch, so PARENT_CATALOG_NAME is written only for
				// web layouts whose sub names a FoldCatalog.
				String parent = "";

				if(isWeb) {
					// ウエブリスト用変数の情報処理を実行

					currentProc = new EnumMap<Mapkey, Object>(Mapkey.class);

					// Alignment
					int[] alignment = separateIntPluralValue(nullToBlank(sub.getWebCellAlignmentAsString()));
					// WebCellAlignment must be an x y pair, and WebName and the reverse value must
					// be non-blank; any failure returns null for the whole result.
					if (!checkXYPair(alignment)) {
						System.err.println("ERROR: loadBinderySignature() webAlignment is injustice");
						return null;
					}

					currentProc.put(Mapkey.ALIGNMENT_X, alignment[0]);
					currentProc.put(Mapkey.ALIGNMENT_Y, alignment[1]);

					// WebName
					String objectName = nullToBlank(sub.getWebNameAsString());
					if (objectName.equals("")) {
						System.err.println("ERROR: loadBinderySignature() WebName is injustice");
						return null;
					}

					currentProc.put(Mapkey.OBJECT_NAME, objectName);

					// FoldCatalog
					parent = nullToBlank(sub.getFoldCatalogAsString());
					if(!parent.equals("")) {
						currentProc.put(Mapkey.FOLD_CATALOG, parent);
					} 

					// Reverse
					String isReverse = nullToBlank(sub.getIsReverseAsString());
					if (isReverse.equals("")) {
						System.err.println("ERROR: loadBinderySignature() isReverse is injustice");
						return null;
					}

					DSStrippingEnum.enumReverse tmpEn = DSStrippingEnum.enumReverse.getEnum(isReverse);
					boolean isMeetMirrorYAxis = false;
					// For a web, BS_REVERSE is true only for MIRROR_Y_AXIS; the ribbon entries
					// below test MIRROR_X_AXIS instead.
					if(tmpEn.equals(DSStrippingEnum.enumReverse.MIRROR_Y_AXIS)) isMeetMirrorYAxis = true;

					currentProc.put(Mapkey.BS_REVERSE, isMeetMirrorYAxis);

					// Web の作成
					webList.add(currentProc);

				}

				// 子供の BinderySignatureを参照しbsListに情報を加える
				if(sub.getBinderySignature().length == 1) {

					// Only a sub holding exactly one nested BinderySignature fills a block slot,
					// taking the highest unfilled one. With two such subs and bsListCnt 2, the
					// first fills slot 1 and the second slot 0, so the reversed append further
					// down restores sub order.
					BinderySignature tmpBl = sub.getBinderySignature()[0];
					currentProc = bsList[bsListCnt - 1];

					// 親FoldCatalogを指定
					if (!parent.equals("")) {
						currentProc.put(Mapkey.PARENT_CATALOG_NAME, parent);
					} 

					// Ribbon entries go into the slot's existing object list, one per sub of the
					// nested BinderySignature.
					tmpList = (List<EnumMap<Mapkey, Object>>) currentProc.get(Mapkey.BS_OBJECT_LIST);
					for(BinderySignatureSub bss : tmpBl.getBinderySignatureSub()) {

						currentProc = new EnumMap<Mapkey, Object>(Mapkey.class);

						// Alignment
						int[] alignment = separateIntPluralValue(nullToBlank(bss.getRibbonCellAlignment()));
						// Ribbon alignment, name and reverse follow the same checks as the web
						// entries, each returning null on failure.
						if (!checkXYPair(alignment)) {
							System.err.println("ERROR: loadBinderySignature() ribbonAlignment is injustice");
							return null;
						}
						currentProc.put(Mapkey.ALIGNMENT_X, alignment[0]);
						currentProc.put(Mapkey.ALIGNMENT_Y, alignment[1]);

						// RibbonName
						String objectName = nullToBlank(bss.getRibbonNameAsString());
						if(objectName.equals("")) {
							System.err.println("ERROR: loadBinderySignature() RibbonName is injustice");
							return null;
						}
						currentProc.put(Mapkey.OBJECT_NAME, objectName);

						// Reverse
						String tmpReverse = nullToBlank(bss.getIsReverseAsString());
						if(tmpReverse.equals("")) {
							System.err.println("ERROR: loadBinderySignature() isReverse is injustice");
							return null;
						}

						DSStrippingEnum.enumReverse tmpEnum = DSStrippingEnum.enumReverse.getEnum(tmpReverse);

						boolean isMeetMirrorXAxis = false;
						if (tmpEnum.equals(DSStrippingEnum.enumReverse.MIRROR_X_AXIS)) isMeetMirrorXAxis = true;

						currentProc.put(Mapkey.BS_REVERSE,isMeetMirrorXAxis);

						tmpList.add(currentProc);
					}

					// Moves to the next lower slot for the next qualifying sub.
					bsListCnt--;

				}

				// FoldCatalogが必須でない場合は最後のリストに全て結合
				if(tmpFoldCatalogName.equals("")) {

					// 全ての処理をFoldCatalogに書き込み
					if(bsList != null && bsList.length != 0) {

						// Appends every block row, last slot first, to each sub list that has no
						// catalog name of its own. The rows are shared objects, so entries added
						// by later subs also appear in lists built earlier.
						for(int i = bsList.length -1; i >= 0; i--) {

							resultList.add(bsList[i]);

						}

					}


					// Web と allProcList
					if(isWeb) {

						// The web row follows the blocks, and bs's own folds and cuts come last.
						resultList.add(webApart);

					}

					resultList.addAll(allProcList);


				}

			}

		} else {

			// 最初のFoldより前の処理を登録
			List<EnumMap<Mapkey, Object>> parentList = resultCatalog.get(foldCatalogName);
			// Reached only without subs, which also means isWeb is false, so bs's list from the
			// header step exists. Rows before the first fold are copied first, then the block row
			// when isChildBS, then the rest; for CUT 1, CUT 2, FOLD 3, CUT 4 the order is CUT 1,
			// CUT 2, block, FOLD 3, CUT 4.
			int cnt = 0;
			Object cName;
			for(int i = 0; i < allProcList.size(); i++) {
				
				cName = allProcList.get(i).get(Mapkey.PROC_TYPE);
				
				if(cName.equals(FoldCatalog.PROC_TYPE_FOLD.getValue())) {
					break;
				}
					
				parentList.add(allProcList.get(i));
				cnt++;
			}

			if(isChildBS) {

				BinderySignature tmpBl = bs.getBinderySignature()[0];

				// isChildBS forced bsListCnt to 1, so this is slot 0.
				currentProc = bsList[bsListCnt - 1];

				List<EnumMap<Mapkey, Object>>tmpList = (List<EnumMap<Mapkey, Object>>) currentProc.get(Mapkey.BS_OBJECT_LIST);

				for(BinderySignatureSub bss : tmpBl.getBinderySignatureSub()) {

					currentProc = new EnumMap<Mapkey, Object>(Mapkey.class);

					// Alignment
					int[] xy = separateIntPluralValue(nullToBlank(bss.getRibbonCellAlignment()));

					if (!checkXYPair(xy)) {
						System.err.println("ERROR: loadBinderySignature() ribbonAlignment is injustice");
						return null;
					}
					currentProc.put(Mapkey.ALIGNMENT_X, xy[0]);
					currentProc.put(Mapkey.ALIGNMENT_Y, xy[1]);

					// RibbonName
					String objectName = nullToBlank(bss.getRibbonNameAsString());
					if(objectName.equals("")) {
						System.err.println("ERROR: loadBinderySignature() RibbonName is injustice");
						return null;
					}
					currentProc.put(Mapkey.OBJECT_NAME, objectName);

					// Reverse
					String tmpReverse = nullToBlank(bss.getIsReverseAsString());
					if(tmpReverse.equals("")) {
						System.err.println("ERROR: loadBinderySignature() isReverse is injustice");
						return null;
					}

					DSStrippingEnum.enumReverse tmpEnum = DSStrippingEnum.enumReverse.getEnum(tmpReverse);

					boolean isMeetMirrorXAxis = false;
					if (tmpEnum.equals(DSStrippingEnum.enumReverse.MIRROR_X_AXIS)) isMeetMirrorXAxis = true;

					currentProc.put(Mapkey.BS_REVERSE,isMeetMirrorXAxis);

					tmpList.add(currentProc);
				}

				// 親Foldに編集後プロセスを登録
				parentList.add(bsList[bsListCnt - 1]);

			}

			// cnt is the index of the first fold, or the list size when there is none, so each row
			// of allProcList is added once.
			for(int i = cnt; i < allProcList.size(); i++) {
				parentList.add(allProcList.get(i));
			}

		}
		
		// 先頭のカタログがfoldCatalogNameでなければ順序を反転
		List<String> tmpCatalogList = new ArrayList<String>(resultCatalog.keySet());
		List<List<EnumMap<Mapkey, Object>>> tmpResultList = new ArrayList<List<EnumMap<Mapkey, Object>>>();
		// If bs's own name is not the first key, the whole key order is reversed; for example [A,
		// P] with P as bs's name becomes [P, A].
		if(!foldCatalogName.equals(tmpCatalogList.get(0))) {
			
			Collections.reverse(tmpCatalogList);
			
			for(String cn : tmpCatalogList) {
				
				tmpResultList.add(resultCatalog.get(cn));
				
			}
			
			// The map is cleared and refilled because a LinkedHashMap keeps first-insertion order
			// and offers no way to reorder keys in place.
			resultCatalog.clear();
			
			for(int i = 0; i < tmpCatalogList.size(); i++) {
				resultCatalog.put(tmpCatalogList.get(i), tmpResultList.get(i));
			}
			
		}
		
		return resultCatalog;
	}

	/**
	 * FoldList からfodingpreview用情報 へ調整
	 *
	 * @param  folds
	 * @return List
	 */

	public List<EnumMap<Mapkey, Object>> convertFoldListToProcMap (Fold[] folds, double[] numUpInfo, int[] numUp) {

		// Turns folds into FOLD rows whose line is a page count rather than a coordinate: each
		// fold's relative travel is divided by one page's travel for its direction, rounded half
		// up, and added to an earlier position of the same direction. numUpInfo holds the per-page
		// travel for Front and Left, and numUp the page counts that decide when a position wraps
		// back.
		List<EnumMap<Mapkey, Object>> rl = new ArrayList<EnumMap<Mapkey, Object>>();
		// Running lists of positions produced so far, one per direction.
		List<Integer> prosCulFront = new ArrayList<Integer>();
		List<Integer> prosCulLeft = new ArrayList<Integer>();
		// ひとつ前のオペレーション位置
		int procOpFrontPrev = 0, procOpLeftPrev = 0;
		int procOpFront = 0, procOpLeft = 0;

		for (int i = 0; i < folds.length; i++) {

			EnumMap<Mapkey, Object> procMap = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);
			procMap.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_FOLD.getValue());

			Fold op = folds[i];

			// 変数定義
			boolean isOpFront = false;
			// A From other than Front or Left keeps the divisor at 0.0 and is handled as Left; the
			// infinite or NaN quotient then makes the BigDecimal constructor throw
			// NumberFormatException.
			double onePageValue = 0.0;

			// FoldFrom判定
			if (op.getFrom().equals(FoldCatalog.FROM_FRONT.getValue())) {
				isOpFront = true;
				onePageValue = numUpInfo[0];
			} else if (op.getFrom().equals(FoldCatalog.FROM_LEFT.getValue())) {
				isOpFront = false;
				onePageValue = numUpInfo[1];
			}

			// 1ページ幅あたりの移動量
			double procOp =  op.getRelativeTravel();
			// For example a travel of 50 with 25 per page gives 2.0, and 37.5 gives 1.5, which
			// rounds half up to 2.
			procOp /= onePageValue;

			// 四捨五入
			BigDecimal bd = new BigDecimal(procOp);
			bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
			int iProcOp = bd.intValue();

			// その面ごとに累積させる
			if (isOpFront) {
				if (!prosCulFront.isEmpty()) {
					// When the new step would reach or pass the page count, it is measured from
					// the position before the last one, or 0, instead of the last one. With
					// numUp[0] 4 and positions [2], a step of 2 reaches 4 and yields 0 + 2 = 2,
					// while a step of 1 yields 2 + 1 = 3. Before the first fold of a direction the
					// previous position is 0.
					if (iProcOp + prosCulFront.get(prosCulFront.size() - 1) >= numUp[0]) {
						if (prosCulFront.size() - 2 < 0) {
							procOpFrontPrev = 0;
						} else {
							procOpFrontPrev = prosCulFront.get(prosCulFront.size() - 2);
						}
					} else {
						procOpFrontPrev = prosCulFront.get(prosCulFront.size() - 1);
					}
				}
				
				procOpFront = iProcOp + procOpFrontPrev;
				procMap.put(Mapkey.FOLD_LINE_X, procOpFront);
				procMap.put(Mapkey.FOLD_LINE_Y, 0);
				prosCulFront.add(procOpFront);
			} else {
				// トータル レフトトラベル判定
				if (!prosCulLeft.isEmpty()) {
					// Same rule for Left folds, measured against numUp[1].
					if (iProcOp + prosCulLeft.get(prosCulLeft.size() - 1) >= numUp[1]) {
						if (prosCulLeft.size() - 2 < 0) {
							procOpLeftPrev = 0;
						} else {
							procOpLeftPrev = prosCulLeft.get(prosCulLeft.size() - 2);
						}
					} else {
						procOpLeftPrev = prosCulLeft.get(prosCulLeft.size() - 1);
					}
				}
				procOpLeft = iProcOp + procOpLeftPrev;
				// Front folds set only X and Left folds only Y; the other coordinate is 0.
				procMap.put(Mapkey.FOLD_LINE_X, 0);
				procMap.put(Mapkey.FOLD_LINE_Y, procOpLeft);
				prosCulLeft.add(procOpLeft);
			}
			// Each computed line is printed to standard output.
			System.out.println("FoldLine X = " + procMap.get(Mapkey.FOLD_LINE_X) + " Y = " + procMap.get(Mapkey.FOLD_LINE_Y));

			// The To, ProcIndex, travel and origin values are copied from the Fold unchanged.
			procMap.put(Mapkey.FOLD_TYPE, op.getToAsString());
			procMap.put(Mapkey.PROC_INDEX, op.getProcIndexAsString());
			procMap.put(Mapkey.RELATIVE_TRAVEL, op.getRelativeTravelAsString());
			procMap.put(Mapkey.FOLD_ORIGIN, op.getOriginType());
			procMap.put(Mapkey.TRAVEL, op.getTravelAsString());

			rl.add(procMap);

		}

		return rl;

	}

	/**
	 * FoldListからNumberupを調べる
	 *
	 * @param folds
	 * @param result
	 * @return int[] NumberUp
	 */

	public int[] getNumberUpFromFoldList (Fold[] folds, double[] result) {

		// Finds, per direction, the smallest RelativeTravel among the folds, where 0.0 means none
		// seen yet; a travel of exactly 0 is therefore replaced by the next value in that
		// direction. Folds from Right or Rear are ignored.
		double totalTravelFront = 0.0;
		double totalTravelLeft = 0.0;

		// 方向ごとに最小のRelativeTravelを求める
		for (Fold f : folds) {

			String fromDirection = f.getFromAsString();

			// RelativeTravel is parsed with Double.parseDouble, so a null or non-numeric value
			// throws.
			double relativeOrAbs = Double.parseDouble(f.getRelativeTravelAsString());

			if (fromDirection.equals(FoldCatalog.FROM_FRONT.getValue())) {
				if ((totalTravelFront == 0.0) || (totalTravelFront > relativeOrAbs)) {
					totalTravelFront = relativeOrAbs;
				}
			} else if (fromDirection.equals(FoldCatalog.FROM_LEFT.getValue())) {
				if ((totalTravelLeft == 0.0) || (totalTravelLeft > relativeOrAbs)) {
					totalTravelLeft = relativeOrAbs;
				}
			}

		}

		// result is an output parameter and needs room for at least two values.
		result[0] =  totalTravelFront;
		result[1] =  totalTravelLeft;

		// 分けてnumberupをもとめる

		int numberUpFront = 1;
		int numberUpLeft = 1;

		if (totalTravelFront != 0.0) {
			// The page count is 100 divided by the smallest travel, rounded half up: 25 gives 4,
			// 30 gives 3.33 and so 3, 40 gives 2.5 and so 3. A direction with no travel keeps 1.
			double navF = 100.0 / totalTravelFront;
			BigDecimal bdNavF = new BigDecimal(navF);
			bdNavF = bdNavF.setScale(0, BigDecimal.ROUND_HALF_UP);
			numberUpFront = bdNavF.intValue();
		}

		if (totalTravelLeft != 0.0) {
			double navL = 100.0 / totalTravelLeft;
			BigDecimal bdNavL = new BigDecimal(navL);
			bdNavL = bdNavL.setScale(0, BigDecimal.ROUND_HALF_UP);
			numberUpLeft = bdNavL.intValue();
		}

		int[] resultInt = new int[2];
		resultInt[0] = numberUpFront;
		resultInt[1] = numberUpLeft;

		return resultInt;
	}

	/**
	 * FoldとCutの値を特性のList<EnumMap<Mapkey, Object>>に変換する
	 *
	 * @param folds,cut
	 * @return List<EnumMap<Mapkey, Object>>
	 */
	public List<EnumMap<Mapkey, Object>> convertFoldAndCutToProcMap(Fold[] folds, ScrCut[] cuts) {

		// Builds FOLD and CUT rows in ascending ProcIndex order. Folds and cuts are merged in a
		// map keyed by ProcIndex, so an index used twice keeps only the element put last, and a
		// cut replaces a fold with the same index. Null arrays are treated as empty.
		List<EnumMap<Mapkey, Object>> rl = new ArrayList<EnumMap<Mapkey, Object>>();

		// カットとフォールドの情報を取得
		Map<Integer, IRNode> tmpProcList = new HashMap<Integer, IRNode>();
		List<IRNode> orderedProcList = new ArrayList<IRNode>();

		if(folds != null) {
			for (Fold f : folds)
				tmpProcList.put(f.getProcIndex(), f);
		}

		if(cuts != null) {
			for (ScrCut c : cuts)
				tmpProcList.put(c.getProcIndex(), c);
		}

		// ProcIndex の順にList内を入れ替え
		List<Integer> procIndexList = new ArrayList<Integer>();
		procIndexList.addAll(tmpProcList.keySet());
		// Sorting the keys gives the execution order, independent of whether an item was a fold or
		// a cut.
		Collections.sort(procIndexList);

		for (int i : procIndexList)
			orderedProcList.add(tmpProcList.get(i));

		// フォールドラインは相対の線であるので、フォールドの累積を保持
		int totalfoldLineFront = 0;
		// Last fold position per direction, used to resolve Relative folding lines.
		int totalfoldLineLeft = 0;

		// 各値を登録
		ScrCut c;
		Fold f;
		int[] iCutLineXY;
		for (IRNode op : orderedProcList) {

			EnumMap<Mapkey, Object> procMap = new EnumMap<FoldCatalogLoader.Mapkey, Object>(Mapkey.class);

			// 型の判定
			// カット or フォールド
			if (op instanceof Fold) {

				f = (Fold)op;

				procMap.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_FOLD.getValue());

				// フォールドラインの情報座標のパース
				int[] foldLine = separateIntPluralValue(nullToBlank(f.getFoldingLineAsString()));

				// リレイティブラインの処理
				// Frontは Xにあたる
				if(f.getFrom().equals(FoldCatalog.FROM_FRONT.getValue())) {
					// リレイティブの場合は累積
					if (f.getOriginTypeAsString() != null &&
						f.getOriginTypeAsString().equals(FoldCatalog.TYPE_RELATIVE.getValue())) {
						// A Relative line is added to the previous position in its direction, and
						// the result becomes the new position for Absolute lines too. Front lines
						// use X: relative 2 gives 2, relative 1 then 3, absolute 5 gives 5, and a
						// following relative 1 gives 6. Folds from Right or Rear neither use nor
						// change a total.
						foldLine[0] += totalfoldLineFront;
					}
					totalfoldLineFront = foldLine[0];
				} else if(f.getFrom().equals(FoldCatalog.FROM_LEFT.getValue())) {
					// リレイティブの場合は累積
					if (f.getOriginTypeAsString() != null &&
						f.getOriginTypeAsString().equals(FoldCatalog.TYPE_RELATIVE.getValue())) {
						// Left folds do the same on the Y coordinate.
						foldLine[1] += totalfoldLineLeft;
					}
					totalfoldLineLeft = foldLine[1];
				}

				procMap.put(Mapkey.FOLD_LINE_X, foldLine[0]);
				procMap.put(Mapkey.FOLD_LINE_Y, foldLine[1]);

				// その他の要素
				procMap.put(Mapkey.FOLD_TYPE, f.getToAsString());
				procMap.put(Mapkey.FOLD_ORIGIN, f.getOriginTypeAsString());
				procMap.put(Mapkey.PROC_INDEX, f.getProcIndexAsString());
				procMap.put(Mapkey.RELATIVE_TRAVEL, f.getRelativeTravelAsString());
				procMap.put(Mapkey.TRAVEL, f.getTravelAsString());

				rl.add(procMap);
			} else if(op instanceof ScrCut) {

				c = (ScrCut)op;

				procMap.put(Mapkey.PROC_TYPE, FoldCatalog.PROC_TYPE_CUT.getValue());

				// Only Bottom and Left are recorded; any other working direction leaves
				// CUT_DIRECTION unset.
				if(c.getWorkingDirectionAsString().equals(FoldCatalog.CUT_FROM_BOTTOM.getValue())) {
					procMap.put(Mapkey.CUT_DIRECTION, FoldCatalog.CUT_FROM_BOTTOM.getValue());
				} else if(c.getWorkingDirectionAsString().equals(FoldCatalog.CUT_FROM_LEFT.getValue())) {
					procMap.put(Mapkey.CUT_DIRECTION, FoldCatalog.CUT_FROM_LEFT.getValue());
				}

				// カットラインの開始座標をパース
				iCutLineXY = separateIntPluralValue(nullToBlank(c.getStartPositionAsString()));

				// 不正な座標でないかチェック
				if(!checkXYPair(iCutLineXY)) return null;

				// A start position that is not an x y pair makes the method return null, dropping
				// every row built so far.
				procMap.put(Mapkey.CUT_LINE_X, iCutLineXY[0]);
				procMap.put(Mapkey.CUT_LINE_Y, iCutLineXY[1]);

				procMap.put(Mapkey.CUT_WORKING_PATH, c.getWorkingPathAsString());
				procMap.put(Mapkey.PROC_INDEX, c.getProcIndexAsString());

				// カットはフォールドと違い累積させない
				rl.add(procMap);
			}
		}

		// Cuts keep their absolute start positions; only folds accumulate.
		return rl;
	}

	// 文字列nullをブランクに置き換える
	public static String nullToBlank(String str) {

		// Lets callers test for a missing value with equals("") instead of a separate null check.
		if(str == null) {
			str = "";
		}

		return str;
	}

	// 座標のNullPointerチェック
	public static boolean checkXYPair(int[] array) {
		// Accepts only a non-null array of exactly two values, so "1 2 3" parsed by
		// separateIntPluralValue fails here.
		if(array == null || array.length != 2) return false;

		return true;
	}

	/**
	 * 半角スペース区切りの数値文字列をint配列に変換する
	 *
	 * @param XYPairAttr 数値文字列
	 * @return 変換結果。不正な場合はnull
	 */
	private static int[] separateIntPluralValue (String XYPairAttr) {

		// Splits on single spaces and requires every part to be unsigned digits: "10 20" gives
		// {10, 20}; "10  20" has an empty part and gives null, as does a leading space.
		// String.split drops trailing empty parts, so "10 20 " still gives {10, 20}. A number too
		// large for an int is caught, its stack trace printed, and null returned.
		try {
			// パラメータヌルと空判定
			if(XYPairAttr == null || XYPairAttr.equals("")) return null;

			String[] splitPlaural = XYPairAttr.split(FoldCatalog.SEPARATOR.getValue());

			int[] returnIntArray = new int[splitPlaural.length];

			for (int i = 0; i < splitPlaural.length; i++) {

				if(!splitPlaural[i].matches("[0-9]+")) return null;
				returnIntArray[i] = Integer.parseInt(splitPlaural[i]);
			}

			return returnIntArray;

		} catch (Exception e) {
			e.printStackTrace();
		}


		return null;
	}

	public static List<Integer> getSignatureProgressParams(BinderySignature bs) {

		// Returns two or four integers: binding edge and jog edge as FoldDirection values, then
		// two face codes from setFaceParams. Face codes are added only when setFaceParams reports
		// a front code other than -1; the 0, 0 default applies only when there was nothing to
		// scan, so a scan that finds nothing leaves a two-entry list.
		List<Integer> resultConfParams = new ArrayList<Integer>();

		// バインディングエッジ
		DSStrippingEnum.enumBindingEdge eEB = DSStrippingEnum.enumBindingEdge.getEnum(bs.getBindingedge());
		int bindingEdgeResult = 0;

		// Unmatched binding edges fall back to LEFT; unmatched jog edges below fall back to TOP.
		switch (eEB) {
		case TOP:
			bindingEdgeResult = FoldDirection.TOP.getValue();
			break;
		case RIGHT:
			bindingEdgeResult = FoldDirection.RIGHT.getValue();
			break;
		case BOTTOM:
			bindingEdgeResult = FoldDirection.BOTTOM.getValue();
			break;
		case LEFT:
			bindingEdgeResult = FoldDirection.LEFT.getValue();
			break;
		default:
			bindingEdgeResult = FoldDirection.LEFT.getValue();
			break;
		}

		resultConfParams.add(bindingEdgeResult);

		// ジョッグエッジ
		DSStrippingEnum.enumJogEdge eJE = DSStrippingEnum.enumJogEdge.getEnum(bs.getJogEdge());
		int jogEdgeResult = 0;

		switch (eJE) {
		case TOP:
			jogEdgeResult = FoldDirection.TOP.getValue();
			break;
		case RIGHT:
			jogEdgeResult = FoldDirection.RIGHT.getValue();
			break;
		case BOTTOM:
			jogEdgeResult = FoldDirection.BOTTOM.getValue();
			break;
		case LEFT:
			jogEdgeResult = FoldDirection.LEFT.getValue();
			break;
		default:
			jogEdgeResult = FoldDirection.TOP.getValue();
			break;
		}

		resultConfParams.add(jogEdgeResult);

		// 表裏の判定
		int[] faceStatus = null;
		// bs's own cells take precedence; subs are consulted only when bs has no cells, and the
		// first sub with a usable result wins.
		if (bs.getSignatureCell().length != 0) {
			faceStatus = setFaceParams (bs.getSignatureCell());
			if (faceStatus[0] != -1) {
				// A back code of 1 forces the front code to 0.
				if (faceStatus[1] == 1) {
					faceStatus[0] = 0;
				}
				resultConfParams.add(faceStatus[0]);
				resultConfParams.add(faceStatus[1]);
			}
		} else if(bs.getBinderySignatureSub().length != 0) {
			BinderySignatureSub[] subs = bs.getBinderySignatureSub();
			for (BinderySignatureSub sub : subs) {
				faceStatus = setFaceParams(sub.getSignatureCell());
				if (faceStatus[0] != -1) {
					if (faceStatus[1] == 1) {
						faceStatus[0] = 0;
					}
					resultConfParams.add(faceStatus[0]);
					resultConfParams.add(faceStatus[1]);
					break;
				}
			}
		}

		// 該当なしの場合は 0, 0 を設定
		if (faceStatus == null) {
			resultConfParams.add(0);
			resultConfParams.add(0);
		}

		return resultConfParams;
	}

	/**
	 * SignatureCellを走査しResultConfへのパラメータ整形
	 *
	 * @param sc
	 * @return int[2]
	 */
	public static int[] setFaceParams (SignatureCell[] sc) {

		// 返却オブジェクト
		int[] resultFront = new int[]{-1, -1};

		// Starts from {-1, -1} and lets each cell overwrite the codes, so the last cell decides.
		// The front code becomes 1 when page 0 is in FrontPage and 0 when page 0 is in BackPage;
		// the back code becomes 0 when the BackPage list parses and 1 when it is missing or
		// invalid. For one cell with front "0 1" and back "2 3" the result is {1, 0}; with front
		// "1" and no back list it is {-1, 1}.
		for (SignatureCell tsc : sc) {

			// フロント走査
			int[] frontArray = separateIntPluralValue(nullToBlank(tsc.getFrontPagesListAsString()));
			if (frontArray != null) {
				// binarySearch needs a sorted array, hence the sort before searching for page 0.
				Arrays.sort(frontArray);
				if (Arrays.binarySearch(frontArray, 0) >= 0) {
					resultFront[0] = 1;
				}
			}

			// バック走査
			int[] backArray = separateIntPluralValue(nullToBlank(tsc.getBackPagesListAsString()));
			if (backArray != null) {
				resultFront[1] = 0;
				Arrays.sort(backArray);
				if (Arrays.binarySearch(backArray, 0) >= 0) {
					resultFront[0] = 0;
				}
			} else {
				resultFront[1] = 1;
			}

		}

		return resultFront;

	}

	/**
	 * Binding edges Left (id 0) and Right (id 1), the two texts developsFoldingParams accepts for
	 * DefaultBindingEdge.
	 */
	public static enum DefaultBindingEdge {

		/** 定数 */
		LEFT(0, 	"Left"),
		RIGHT(1, 	"Right");

		/** id */
		private int id = -1;
		/** 名称 */
		private String name = null;

		/**
		 * コンストラクタ
		 *
		 * @param id
		 *            id
		 * @param name
		 *            名称
		 */
		private DefaultBindingEdge(int id, String name) {
			this.id = id;
			this.name = name;
		}

		/**
		 * @return id を戻します。
		 */
		public int getID() {
			return id;
		}

		/**
		 * @return name を戻します。
		 */
		public String getName() {
			return this.name;
		}

		/**
		 * 指定した名称とマッチする定数を返す
		 *
		 * @param nm
		 *            名称
		 * @return マッチした定数
		 */
		public static DefaultBindingEdge get(String nm) {
			// Case-sensitive linear search by name; an unknown or null name returns null.
			DefaultBindingEdge[] values = DefaultBindingEdge.values();
			for (DefaultBindingEdge value : values) {
				if (value.getName().equals(nm)) {
					return value;
				}
			}

			return null;
		}

		/**
		 * 指定したIDとマッチする定数を返す
		 *
		 * @param idx
		 *            ID
		 * @return マッチした定数
		 */
		public static DefaultBindingEdge get(int idx) {
			// Linear search by id; an unknown id returns null.
			DefaultBindingEdge[] values = DefaultBindingEdge.values();
			for (DefaultBindingEdge value : values) {
				if (value.getID() == idx) {
					return value;
				}
			}

			return null;
		}

	}

	/**
	 * Names match the four FoldType texts developsFoldingParams accepts.
	 */
	public static enum FoldCatalogType {

		/** 定数 */
		COMMON(0, 	"Common"),
		SHEET(1, 	"Sheet"),
		WEB(2, 		"Web"),
		ROLL(3, 	"Roll");

		/** id */
		private int id = -1;
		/** 名称 */
		private String name = null;

		/**
		 * コンストラクタ
		 *
		 * @param id
		 *            id
		 * @param name
		 *            名称
		 */
		private FoldCatalogType(int id, String name) {
			this.id = id;
			this.name = name;
		}

		/**
		 * @return id を戻します。
		 */
		public int getID() {
			return id;
		}

		/**
		 * @return name を戻します。
		 */
		public String getName() {
			return this.name;
		}

		/**
		 * 指定した名称とマッチする定数を返す
		 *
		 * @param nm
		 *            名称
		 * @return マッチした定数
		 */
		public static FoldCatalogType get(String nm) {
			// Same null-on-miss lookup rule as DefaultBindingEdge.
			FoldCatalogType[] values = FoldCatalogType.values();
			for (FoldCatalogType value : values) {
				if (value.getName().equals(nm)) {
					return value;
				}
			}

			return null;
		}

		/**
		 * 指定したIDとマッチする定数を返す
		 *
		 * @param idx
		 *            ID
		 * @return マッチした定数
		 */
		public static FoldCatalogType get(int idx) {
			FoldCatalogType[] values = FoldCatalogType.values();
			for (FoldCatalogType value : values) {
				if (value.getID() == idx) {
					return value;
				}
			}

			return null;
		}

	}

	/**
	 * Names match the four DefineType texts developsFoldingParams accepts.
	 */
	public static enum DefineType {

		/** 定数 */
		NONE(0, 		"None"),
		CIP4(1, 		"CIP4"),
		BUNDLE(2, 		"Bundle"),
		CUSTOMIZE(3, 	"Customize");

		/** id */
		private int id = -1;
		/** 名称 */
		private String name = null;

		/**
		 * コンストラクタ
		 *
		 * @param id
		 *            id
		 * @param name
		 *            名称
		 */
		private DefineType(int id, String name) {
			this.id = id;
			this.name = name;
		}

		/**
		 * @return id を戻します。
		 */
		public int getID() {
			return id;
		}

		/**
		 * @return name を戻します。
		 */
		public String getName() {
			return this.name;
		}

		/**
		 * 指定した名称とマッチする定数を返す
		 *
		 * @param nm
		 *            名称
		 * @return マッチした定数
		 */
		public static DefineType get(String nm) {
			DefineType[] values = DefineType.values();
			for (DefineType value : values) {
				if (value.getName().equals(nm)) {
					return value;
				}
			}

			return null;
		}

		/**
		 * 指定したIDとマッチする定数を返す
		 *
		 * @param idx
		 *            ID
		 * @return マッチした定数
		 */
		public static DefineType get(int idx) {
			DefineType[] values = DefineType.values();
			for (DefineType value : values) {
				if (value.getID() == idx) {
					return value;
				}
			}

			return null;
		}

	}

	public enum OrderType {
		ASCENDING, DESCENDING, UNKNOWN;

	}

	// フォールド・カット方向
	public enum FoldFrom {

		FRONT	, LEFT

	}

	public enum PageEdgeType {
		HEAD(0),
		BOTTOM(1),
		GUTTER(2),
		FORE_EDGE(3);

		private int value = 0;

		private PageEdgeType(int v) {
			this.value = v;
		}

		public int getValue() {
			return this.value;

		}

		/** 指定した値に対応するPageEdgeTypeを返す */
		public static PageEdgeType getEnum(int t) {
			// Returns null when no constant has the given value.
			for (PageEdgeType tmp : PageEdgeType.values()) {
				if (tmp.getValue() == t) {
					return tmp;
				}
			}

			return null;

		}

	}

	/**
	 * developsSignatureCell stores these int values for front and back orientation.
	 */
	public enum PageDirection {
		TOP(0),
		RIGHT(1),
		BOTTOM(2),
		LEFT(3);

		private int value = 0;

		private PageDirection(int v) {
			this.value = v;
		}

		public int getValue() {
			return this.value;

		}

		/** 指定した値に対応するPageDirectionを返す */
		public static PageDirection getEnum(int t) {
			for (PageDirection tmp : PageDirection.values()) {
				if (tmp.getValue() == t) {
					return tmp;
				}
			}

			return null;

		} 

	}

	// Fold　to変数
	public enum FoldType {
		/**
		 * Values match the codes returned by toIntFoldType.
		 */
		UP(0), DOWN(1), NONE(2);

		private int value = 0;

		private FoldType(int v) {
			this.value = v;
		}

		public int getValue() {
			return this.value;

		}

	}

	/**
	 * getSignatureProgressParams emits these values for binding and jog edges; NONE is never
	 * chosen there.
	 */
	public static enum FoldDirection {
		TOP(0), RIGHT(1), BOTTOM(2), LEFT(3), NONE(4);

		private int value = 0;

		private FoldDirection(int v) {
			this.value = v;
		}

		public int getValue() {
			return this.value;

		}

		public static FoldDirection getEnum(int t) {
			for (FoldDirection tmp : FoldDirection.values()) {
				if (tmp.getValue() == t) {
					return tmp;
				}
			}

			return null;

		}

	}

	public enum FoldInfoItem {
		DIRECTION(0), NUMBER(1), TYPE(2), GUTTER(3);

		private int value = 0;

		private FoldInfoItem(int v) {
			this.value = v;
		}

		public int getValue() {
			return this.value;

		}

	}

	// 処理マップのキー
	public enum Mapkey {
		/**
		 * Keys of the EnumMap rows; an EnumMap iterates in this declaration order. Which keys a
		 * row carries depends on its PROC_TYPE, and header rows carry no PROC_TYPE at all.
		 */
		SHEET_NAME,
		CATALOG_NAME,
		SHEET_LAY,
		PAGE_ARRAY_X,
		PAGE_ARRAY_Y,

		/**
		 * Holds FOLD, CUT, BS_SHEET or BS_BLOCK.
		 */
		PROC_TYPE,

		FOLD_LINE_X,
		FOLD_LINE_Y,
		FOLD_TYPE,

		CUT_LINE_X,
		CUT_LINE_Y,
		CUT_DIRECTION,

		BS_ID,
		ALIGNMENT_X,
		ALIGNMENT_Y,
		OBJECT_NAME,
		FOLD_CATALOG,
		BS_REVERSE,
		BS_DEFAULT_REVERSE,
		/**
		 * Holds the child entry list of a BS_SHEET or BS_BLOCK row, while CELL_OBJECT_LIST and
		 * PAGE_RATIO_LIST hold lists attached to row 0.
		 */
		BS_OBJECT_LIST,
		PARENT_CATALOG_NAME,

		FOLD_CATALOG_TYPE,
		FOLD_ORIGIN,
		DEFINE_TYPE,
		IS_COME_AND_GO,
		IS_GO_AND_GO,
		RELATIVE_TRAVEL,
		TRAVEL,
		REFERENCE_WEB,
		NUMBER_UP,
		CUT_WORKING_PATH,
		DEFAULT_BINDING_EDGE,
		PROC_INDEX,
		
		PAGE_RATIO_LIST,
		RATIO_DIRECTION,
		RATIO_LINE_POS,
		RATIO_SCALE,
		RATIO_ADJUST_SIZE,
		
		PROHIBIT_SADDLE_STITCH,
		COME_AND_GO_TWOFOLDS,
		COME_AND_GO_IDENTICAL_PAGENUMBER,
		
		CELL_OBJECT_LIST,
		SIGNATRUE_CELL,
		SIGNATRUE_CELL_ID,
		NUMBER_OF_ROWS,
		NUMBER_OF_COLUMN,
		FRONT_PAGES,
		BACK_PAGES,
		FRONT_ORIENTATION,
		BACK_ORIENTATION,
		
		DIVIDE_LINE

	}

	/**
	 * XML element and attribute names together with the accepted attribute values and the
	 * PROC_TYPE strings. Several constants share one text, such as FoldCatalog, and are told apart
	 * only by constant.
	 */
	public enum FoldCatalog {
		// ファイル概要
		FILE_FORMAT("JDF"),
		FILE_TYPE("Type"),
		TYPE_FOLD_CATALOG("FoldCatalog"),
		CATALOG_VERSION("scr:FoldCatalogVersion"),

		// カタログ
		CATALOG_ROOT("scr:FoldCatalog"),
		CATALOG_NAME("Name"),

		// フォールドパラメータ
		FOLD_PARAMS("FoldingParams"),
		SHEET_LAY("SheetLay"),
		SHEET_NUMBER_UP("scr:NumberUp"),
		FOLD_CATALOG_TYPE("FoldType"),
		DEFINE_TYPE("DefineType"),
		DEFAULT_BINDING_EDGE("DefaultBindingEdge"),
		IS_COME_AND_GO("IsComeAndGo"),
		IS_GO_AND_GO("IsGoAndGo"),
		NECESSARY_VERSION("1.00"),
		PROC_INDEX("scr:ProcIndex"),

		// フォールド
		FOLD("Fold"),
		/**
		 * Listed values for From; the code here tests only Front and Left.
		 */
		FROM("From"), // "Front", "Left", "Right", "Rear"
		FOLD_TYPE("To"),
		FOLD_LINE("scr:FoldingLine"),
		ORIGIN("scr:OriginType"),
		RELATIVE_TRAVEL("RelativeTravel"),
		TRAVEL("Travel"),

		// カット
		CUT("scr:Cut"),
		CUT_START("StartPosition"),
		CUT_DIRECTION("WorkingDirection"),
		CUT_WORKING_PATH("WorkingPath"),

		// BinderySignature
		BS_LINK("scr:BinderySignatureLink"),
		BS_REF("rRef"),
		BS("BinderySignature"),
		BS_ID("ID"),
		BS_PART_KEYS("PartIDKeys"),
		BS_NUMBER_UP("NumberUp"),
		CELL_ALIGNMENT("WebCellAlignment"),
		WEB_NAME("WebName"),
		BS_FOLD_CATALOG("FoldCatalog"),
		REVERSE("scr:Reverse"),
		RIBBON_NAME("scr:RibbonName"),
		REFERENCE_WEB("AlignmentReferenceWeb"),
		
		//	その他 Element
		NUMBERUP_RATIO("scr:NumberUpRatio"),
		PAGE_SIZE_RATIO("scr:PageSizeRatio"),
		RATIO_FROM("From"),
		RATIO_LINE_POS("LinePosition"),
		RATIO_SCALE("Scale"),
		RATIO_ADJUST_SIZE("AdjustmentSize"),

		// カタログTYPE
		TYPE_CATALOG("FoldCatalog"),

		// テンプレートDEFINE
		TYPE_CIP4("CIP4"),

		// シートLAY
		SHEETLAY_LEFT("Left"),
		SHEETLAY_RIGHT("Right"),

		// テンプレートOrigin
		TYPE_ABSOLUTE("Absolute"),
		TYPE_RELATIVE("Relative"),

		// テンプレートFROM
		FROM_FRONT("Front"),
		FROM_LEFT("Left"),
		FROM_RIGHT("Right"),
		FROM_REAR("Rear"),

		// テンプレートFOLD
		TYPE_UP("Up"),
		TYPE_DOWN("Down"),

		// カットテンプレート
		CUT_FROM_BOTTOM("Bottom"),
		CUT_FROM_LEFT("Left"),

		// バインディングシグネチャ
		PART_WEB_NAME("WebName"),
		PART_RIBBON_NAME("RibbonName"),

		// リバースフラグ
		REVERSE_TRUE("true"),
		REVERSE_FALSE("false"),

		// その他
		SEPARATOR(" "), // 座標セパレート
		/**
		 * Escaped because String.split takes a regular expression; SEPARATOR, a single space,
		 * needs no escaping and is also spliced into the separateNum pattern.
		 */
		VERSION_SEPARATOR("\\."), //バージョンセパレーター
		BLANK(""),

		// DefineType
		DEFINE_TYPE_NONE("None"),
		DEFINE_TYPE_CIP4("CIP4"),
		DEFINE_TYPE_BUNDLE("Bundle"),
		DEFINE_TYPE_CUSTOMIZE("Customize"),
		DEFINE_TYPE_TEMPLATE("scr_Template"),
		DEFINE_TYPE_CUSTOM("Custom"),

		// CatalogType
		CATALOG_TYPE_COMMON("Common"),
		CATALOG_TYPE_SHEET("Sheet"),
		CATALOG_TYPE_WEB("Web"),
		CATALOG_TYPE_ROLL("Roll"),

		// Binding Edge
		BINDING_EDGE_LEFT("Left"),
		BINDING_EDGE_RIGHT("Right"),

		// Come and Go
		COME_AND_GO_TRUE("true"),
		COME_AND_GO_FALSE("false"),

		COME_AND_GO_TWOFOLDS("ComeAndGoTwoFolds"),
		COME_AND_GO_IDENTICAL_PAGENUMBER("ComeAndGoIdenticalPageNumber"),

		// Prohibit Saddle Stitch
		PROHIBIT_SADDLE_STITCH("ProhibitSaddleStitch"),		
		PROHIBIT_SADDLE_STITCH_TRUE("true"),
		PROHIBIT_SADDLE_STITCH_FALSE("false"),

		// プレビュー
		PREVIEW("Preview"),

		SEPARPREVIEW_PATH("Path"),

		// プロセスタイプ
		PROC_TYPE_FOLD("FOLD"),
		PROC_TYPE_CUT("CUT"),
		PROC_TYPE_BS_SHEET("BS_SHEET"),
		PROC_TYPE_BS_BLOCK("BS_BLOCK"),

		// SignatureCell
		SIGNATRUE_CELL("scr:SignatureCell"),
		SIGNATRUE_CELL_ID("ID"),
		NUMBER_OF_ROWS("NumberOfRows"),
		NUMBER_OF_COLUMN("NumberOfColumn"),
		FRONT_PAGES("FrontPage"),
		BACK_PAGES("BackPage"),
		FRONT_ORIENTATION("FrontOrientation"),
		BACK_ORIENTATION("BackOrientation"),
		ORIENTATION_UP("Up"),
		ORIENTATION_DOWN("Down"),
		ORIENTATION_LEFT("Left"),
		ORIENTATION_RIGHT("Right"),
		
		// DIVIDE_LINE
		DIVIDE_LINE("scr:DividedLine");

		private String v = null;

		private FoldCatalog(String v) {
			this.v = v;
		}

		public String getValue() {
			return this.v;
		}

	}

}
