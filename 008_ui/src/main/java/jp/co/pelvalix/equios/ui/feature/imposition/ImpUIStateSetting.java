/*
 * Reads an XML settings file that decides which imposition-screen controls are shown and usable,
 * and answers those questions by control name. The constructor fixes where the file is. loadFile
 * parses it, checks the root tag and passes each top-level element to parseElement.
 * SystemInformation and UIProperties attributes are copied into fields. UIControl elements are
 * walked recursively, each one becoming a UIControlState linked to its enclosing control and
 * stored in mControlMap. Queries made before a successful loadFile, or for names the file omits,
 * fall back to true and to the field defaults.
 */
package jp.co.pelvalix.equios.ui.feature.imposition;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.ui.common.bean.setting.UIControlState;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * scr_imposition_setting.xmlの内容にしたがって、ＵＩの表示／使用可否状態を設定
 * 
 * (1) 設定ファイルにプロパティ(ControlName, Visible, Enable)の設定がある場合<br>
 * 　→必ずその設定にしたがって表示／非表示、使用可能／使用不可の状態が設定されます<br>
 * 　⇒指定の(各種UI)コンポーネントが表示されず、またそれに以下のコンポーネントが定義されていた場合は<br>
 * 　　以下のコンポーネントのプロパティも無視されます<br>
 * (2) 設定ファイルにプロパティの設定がない場合<br>
 * 　→もともとコード上に設定された規定の状態が反映されます<br>
 * <br/>
 * 【手順】<br>
 * (Controllを親子関係にしたので、上位コントロールが表示されていなければ、<br>
 *   下位コントロールも表示されません)<br>
 * (上位コントロール→下位コントロールの順にＵＩを設定してください)<br>
 * (1)設定ファイル読み込み(loadFile())⇒いずれかの設定があればtrueを返す<br>
 * (2)(各種UI)コンポーネント初期化時<br>
 * 　⇒isVisibleControl(), isEnableControl()をCONTROL_NAME付きで呼び出す<br>
 * (3)(各種UI)コンポーネント表示処理<br>
 * 　⇒(2)の結果を用いて表示/使用可否の設定をする<br>
 *
 */
public class ImpUIStateSetting implements UIStateSetting {

	/**
	 * Every constructor resolves this as a child of its directory argument, so callers pass the
	 * folder that holds the file, not the file itself.
	 */
	private final String UISETTING_FILENAME = "scr_imposition_setting.xml";

	/**
	 * Tag and attribute names below are compared with String.equals, so matching is
	 * case-sensitive: an attribute written as "visible" would be ignored.
	 */
	private final String ELEM_SYSTEMINFORMATION = "SystemInformation";
	private final String ATT_AGENTNAME = "AgentName";
	private final String ATT_AGENTVERSION = "AgentVersion";

	private final String ELEM_UIPROPERTIES = "UIProperties";
	private final String ATT_LOCALE = "locale";
	private final String ATT_FONTSIZE = "fontsize";
	private final String ATT_UNIT = "unit";

	/**
	 * UIControl is both a top-level tag routed by parseElement and the tag that addUIControl
	 * accepts at any nesting depth.
	 */
	private final String ELEM_UICONTROL = "UIControl";
	private final String ATT_CONTROLNAME = "ControlName";
	private final String ATT_VISIBLE = "Visible";
	private final String ATT_ENABLE = "Enable";

	/** コントロール名：製版編集画面全体 */
	public static final String CTRLNAME_IMPOSITIONEDIT = "Imposition";
	/** コントロール名：設定エリア全体 */
	public static final String CTRLNAME_SETTING = "Setting";
	/** コントロール名：基本設定タブ全体 */
	public static final String CTRLNAME_BASICSETTING = "BasicSetting";
	/** コントロール名：基本設定：印刷部数設定グループ全体 */
	public static final String CTRLNAME_PRINTSETTING = "PrintSetting";
	/** コントロール名：基本設定：面付設定グループ全体 */
	public static final String CTRLNAME_PAGESETTING = "PageSetting";
	/** コントロール名：基本設定：折工程設定グループ全体 */
	public static final String CTRLNAME_FOLDLAYOUTSETTING = "FoldLayoutSetting";
	/** コントロール名：基本設定：後付設定グループ全体 */
	public static final String CTRLNAME_ACCESSORYSETTING = "AccessorySetting";
	/** コントロール名：ドキュメントプロパティ全体 */
	public static final String CTRLNAME_PAGEPROPERTY = "PageProperty";
	/** コントロール名：折丁増加ボタン */
	public static final String CTRLNAME_SIG_CREATE = "SignatureCreate";
	/** コントロール名：折丁削除ボタン */
	public static final String CTRLNAME_SIG_DELETE = "SignatureDelete";
	/** コントロール名：折丁コピーボタン */
	public static final String CTRLNAME_SIG_COPY = "SignatureCopy";
	/** コントロール名：折丁移動(下)ボタン */
	public static final String CTRLNAME_SIG_DOWN = "SignatureDown";
	/** コントロール名：折丁移動(上)ボタン */
	public static final String CTRLNAME_SIG_UP = "SignatureUp";
	/** コントロール名：折丁一括設定(Vary)ドロップダウンボタン */
	public static final String CTRLNAME_SIG_SETNUM_VARIABLE = "SignatureSetNumVariable";
	/** コントロール名：折丁一括設定(Fix)ドロップダウンボタン */
	public static final String CTRLNAME_SIG_SETNUM_FIXED = "SignatureSetNumFixed";
	/** コントロール名：折丁枚数設定ドロップダウン */
	public static final String CTRLNAME_SIG_SETNUM = "SignatureSetNum";
	/** コントロール名：基本設定：製版名称 */
	public static final String CTRLNAME_NAME = "ImpositionName";
	/** コントロール名：基本設定：コメント */
	public static final String CTRLNAME_COMMENT = "Comment";
	/** コントロール名：基本設定：印刷ページ数 */
	public static final String CTRLNAME_NUMBEROFPAGE = "NumberOfPage";
	/** コントロール名：基本設定：面付設定のpage sizeの残り（折工程／後付） */
	public static final String CTRLNAME_PAGESIZE = "PageSize";
	/** コントロール名：基本設定：本の綴じ位置 */
	public static final String CTRLNAME_BINDINGSIDE = "BindingSide";
	/** コントロール名：基本設定：本の綴じ種類 */
	public static final String CTRLNAME_BINDINGTYPE = "BindingType";
	/** コントロール名：基本設定：オニコウセット種類 */
	public static final String CTRLNAME_JOGSIDE = "JogSide";
	/** コントロール名：基本設定：クリープオプション種類 */
	public static final String CTRLNAME_CREEP = "Creep";
	/** コントロール名：基本設定：天地反転オプション*/
	public static final String CTRLNAME_TUMBLEBOOK = "TumbleBook";
	/** コントロール名：基本設定：クリープ設定 */
	public static final String CTRLNAME_CREEP_SETTING = "CreepSetting";
	/** コントロール名：基本設定：天地反転設定 */
	public static final String CTRLNAME_TUMBLEBOOK_SETTING = "TumbleBookSetting";
	/**コントロール名：基本設定：印刷方式 */
	public static final String CTRLNAME_PRINTING_METHOD = "PrintingMethod";
	/** コントロール名：基本設定：ワークスタイル */
	public static final String CTRLNAME_WORKSTYLE = "WorkStyle";
	/** コントロール名：基本設定：ワークスタイル 片面 */
	public static final String CTRLNAME_WORKSTYLE_SIMPLEX = "WorkStyle_Simplex";
	/** コントロール名：基本設定：ワークスタイル 両面(ワークアンドバック) */
	public static final String CTRLNAME_WORKSTYLE_WORKANDBACK = "WorkStyle_WorkAndBack";
	/** コントロール名：基本設定：ワークスタイル 両面(ワークアンドタンブル) */
	public static final String CTRLNAME_WORKSTYLE_PERFECTING = "WorkStyle_Perfecting";
	/** コントロール名：基本設定：版一覧のポップアップコピボタン等一覧上の部品 */
	public static final String CTRLNAME_PLATE = "Plate";
	/** コントロール名：基本設定：面付設定の版情報リスト */
	public static final String CTRLNAME_PLATEINFO = "PlateInfo";
	/** コントロール名：基本設定：面付設定の版サイズ */
	public static final String CTRLNAME_PLATESIZE = "PlateSize";
	/** コントロール名：基本設定：面付設定の版サイズ：幅 */
	public static final String CTRLNAME_PLATEWIDTH = "PlateWidth";
	/** コントロール名：基本設定：面付設定の版サイズ：高さ */
	public static final String CTRLNAME_PLATEHEIGHT = "PlateHeight";
	/** コントロール名：基本設定：面付設定の版グリッパ */
	public static final String CTRLNAME_PLATEGRIPPER = "PlateGripper";
	/** コントロール名：基本設定：面付設定の版オフセット */
	public static final String CTRLNAME_PLATECENTEROFFSET = "PlateCenterOffset";
	/** コントロール名：基本設定：受複シート設定 */
	public static final String CTRLNAME_SHEET = "Sheet";
	/** コントロール名：基本設定：受複シートリスト */
	public static final String CTRLNAME_SHEETINFO = "SheetInfo";
	/** コントロール名：基本設定：受複シートサイズ */
	public static final String CTRLNAME_SHEETSIZE = "SheetSize";
	/** コントロール名：基本設定：受複シートサイズ：幅 */
	public static final String CTRLNAME_SHEETWIDTH = "SheetWidth";
	/** コントロール名：基本設定：受複シートサイズ：高さ */
	public static final String CTRLNAME_SHEETHEIGHT = "SheetHeight";
	/** コントロール名：基本設定：受複シートグリッパ */
	public static final String CTRLNAME_SHEETGRIPPER = "SheetGripper";
	/** コントロール名：基本設定：受複シート目方向 */
	public static final String CTRLNAME_GRAINDIRECTION = "GrainDirection";
	/** コントロール名：基本設定：受複シート厚さ */
	public static final String CTRLNAME_SHEETTHICKNESS = "SheetThickness";
	/** コントロール名：基本設定：受複穿孔リスト */
	public static final String CTRLNAME_PUNCHEDHOLE = "PunchedHole";
	/** コントロール名：基本設定：面付設定の基準点 */
	public static final String CTRLNAME_BASEPOINT = "BasePoint";
	/** コントロール名：基本設定：面付設定のオフセット */
	public static final String CTRLNAME_OFFSET = "Offset";
	/** コントロール名：基本設定：面付設定の面付基準 */
	public static final String CTRLNAME_ALLOCATEREF = "AllocateRef";
	/** コントロール名：基本設定：面付設定の余白 */
	public static final String CTRLNAME_MARGIN = "Margin";
	/** コントロール名：基本設定：折工程設定のオプション設定一覧の出血 */
	public static final String CTRLNAME_FOLDLAYOUTAREABLEED = "FoldLayoutAreaBleed";
	/** コントロール名：基本設定：折工程設定のオプション設定一覧の無効領域 */
	public static final String CTRLNAME_INVALIDAREA = "InvalidArea";
	/** コントロール名：基本設定：面付設定のプレビュー以外 */
	public static final String CTRLNAME_PLATEPAPER_BASEPOINT = "PlatePaperBasePoint";
	/** コントロール名：基本設定：面付設定の面付プレビュー */
	public static final String CTRLNAME_PLATEPAPER_BASEPOINT_PREVIEW = "PlatePaperBasePointPreview";
	/** コントロール名：基本設定：面付設定の面付プレビュー（オフセットつき） */
	public static final String CTRLNAME_PLATEPAPER_BASEPOINT_OFFSET = "PlatePaperBasePointOffset";
	/** コントロール名：基本設定：面付設定の面付プレビュー（グリッパを除いた版）*/
	public static final String CTRLNAME_PLATEPAPER_BASEPOINT_EXCLUDEGRIPPER = "PlatePaperBasePointExcludeGripper";
	/** コントロール名：基本設定：面付設定の余白 */
	public static final String CTRLNAME_PAGEMARGIN = "PageMargin";
	/** コントロール名：基本設定：面付設定の出血 */
	public static final String CTRLNAME_BLEED = "Bleed";
	/** コントロール名：基本設定：面付設定の断裁幅 */
	public static final String CTRLNAME_MILLINGWIDTH = "MillingWidth";
	/** コントロール名：基本設定：面付設定のオーバーホールド */
	public static final String CTRLNAME_OVERFOLD = "OverFold";
	/** コントロール名：基本設定：面付設定の面付プレビュー以外 */
	public static final String CTRLNAME_MARGINPREVIEW = "MarginPreview";
	/** コントロール名：基本設定：面付設定のページ配置 */
	public static final String CTRLNAME_PAGELAYOUTDIRECTION = "PageLayoutDirection";
	/** コントロール名：基本設定：面付設定の面付数一覧 */
	public static final String CTRLNAME_PAGENUMBERUP = "PageNumberUp";
	/** コントロール名：基本設定：面付設定の左右反転 */
	public static final String CTRLNAME_WORKANDTURNORTUMBLE = "WorkAndTurnOrTumble";
	/** コントロール名：基本設定：面付設定のレイアウト設定一覧 */
	public static final String CTRLNAME_LAYOUTSETTING = "LayoutSetting";
	/** コントロール名：基本設定：折工程設定の折カタログ */
	public static final String CTRLNAME_FOLDCATALOG = "FoldCatalog";
	/** コントロール名：基本設定：折工程設定の折カタログ編集 */
	public static final String CTRLNAME_FOLDCATALOGEDIT = "FoldCatalogEdit";
	/** コントロール名：後付編集ボタン */
	public static final String CTRLNAME_ACCESSORY_EDIT = "AccessoryEdit";
	/** コントロール名： 全折工程後付適用ボタン */
	public static final String CTRLNAME_FOLDACCESSORY_APPLYALL = "FoldAccessoryApplyAll";
	/** コントロール名：基本設定：後付設定の通り丁 */
	public static final String CTRLNAME_REGISTERMARK = "RegisterMark";
	/** コントロール名：基本設定：後付設定の三方光丁 */
	public static final String CTRLNAME_COLLATIONANDCLOSED = "CollationAndClosed";
	/** コントロール名：基本設定：後付設定の捨て丁 */
	public static final String CTRLNAME_DUMPNOMBRE = "DumpNombre";
	/** コントロール名：基本設定：後付設定のインフォメーション */
	public static final String CTRLNAME_INFORMATION = "Information";
	/** コントロール名：基本設定：後付設定のその他後付 */
	public static final String CTRLNAME_OTHERACCESSORY = "OtherAccessory";
	/** コントロール名：基本設定：後付設定のバーコード */
	public static final String CTRLNAME_BARCODE = "Barcode";

	/** コントロール名：基本設定：後付設定の通り丁有無 */
	public static final String CTRLNAME_REGISTERMARK_FINISHED = "RegisterMark_Finished";
	/** コントロール名：基本設定：後付設定の三方六丁 */
	public static final String CTRLNAME_COLORBAR_FINISHED = "ColorBar_Finished";
	/** コントロール名：基本設定：後付設定のインフォメーション有無 */
	public static final String CTRLNAME_INFORMATION_FINISHED = "Information_Finished";
	/** コントロール名：基本設定：後付設定のその他後付有無 */
	public static final String CTRLNAME_OTHERACCESSORY_FINISHED = "OtherAccessory_Finished";
	/** コントロール名：基本設定：後付設定のバーコード有無*/
	public static final String CTRLNAME_BARCODE_FINISHED = "Barcode_Finished";

	/** コントロール名：ドキュメントプロパティの基準ページ番号 */
	public static final String CTRLNAME_PROP_PAGENO = "PropertyPageNo";
	/** コントロール名：ドキュメントプロパティの基準ページ番号 */
	public static final String CTRLNAME_PROP_PAGENOEDIT = "PropertyPageNoEdit";
	/** コントロール名：ドキュメントプロパティのページサイズ */
	public static final String CTRLNAME_PROP_PAGESIZE = "PropertyPageSize";
	/** コントロール名：ドキュメントプロパティの回転設定 */
	public static final String CTRLNAME_PROP_PAGEROTATION = "PropertyPageRotation";
	/** コントロール名：ドキュメントプロパティの余白設定 */
	public static final String CTRLNAME_PROP_PAGEMARGIN = "PropertyPageMargin";
	/** コントロール名：ドキュメントプロパティの出血設定 */
	public static final String CTRLNAME_PROP_BLEED = "PropertyBleed";
	/** コントロール名：ドキュメントプロパティの断裁幅設定*/
	public static final String CTRLNAME_PROP_MILLINGWIDTH = "PropertyMillingWidth";
	/** コントロール名：ドキュメントプロパティのオーバーホールド幅設定*/
	public static final String CTRLNAME_PROP_OVERFOLD = "PropertyOverFold";
	/** コントロール名：ドキュメントプロパティプレビュー */
	public static final String CTRLNAME_PROP_PREVIEW = "PropertyPreview";

	/** 製版編集画面設定ファイル */
	File mFile;
	/** コントロール設定マップ */
	Map<String, UIControlState> mControlMap = new HashMap<String, UIControlState>();
	/** 設定されていればtrue */
	boolean mIsSetting = false;

	/** 購読アプリ名 */
	private String mAgentName = "SCREEN EQUIOS Imposition Module";
	/** 購読アプリバージョン */
	private String mAgentVersion = "";
	/** ロケール */
	private String mLocale = "ja";
	/** フォントサイズ */
	private int mFontSize = 12;
	/** 単位 */
	private String mUnit = UnitUtil.getMM();

	/**
	 * コンストラクタ
	 */
	public ImpUIStateSetting() {
		// This is a relative path, so it is resolved against the process working directory when
		// the file is checked and read.
		mFile = new File("config", UISETTING_FILENAME);
	}

	/**
	 * コンストラクタ
	 * @param path ファイルパス
	 */
	public ImpUIStateSetting(String path) {
		// The string names the directory that holds the settings file.
		mFile = new File(path, UISETTING_FILENAME);
	}

	/**
	 * コンストラクタ
	 * @param path ファイルパス
	 */
	public ImpUIStateSetting(File path) {
		mFile = new File(path, UISETTING_FILENAME);

	}

	/**
	 * 製版編集画面設定ファイルを読み込みます。
	 * @return 設定されていればtrue 失敗すればfalse
	 */
	public boolean loadFile() {
		// Cleared first, so a missing file, a parse failure or a wrong root tag all leave
		// isSetting() reporting false.
		mIsSetting = false;
		// When the file does not exist, nothing is parsed and false is returned. mControlMap and
		// the property fields keep whatever they held before.
		if ((mFile != null) && (mFile.exists())) {
			BufferedInputStream bis = null;
			Element root = null;
			try {
				System.out.println("ImpositionUISetting.loadFile() start");
				bis = new BufferedInputStream(new FileInputStream(mFile));
				// A new factory is made for each call, and the three features below are set on it
				// before newDocumentBuilder(), so they apply to the builder used for this parse.
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// 外部エンティティを読み込まない
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// Also stops a DOCTYPE that points at an external DTD from being fetched, since
				// the parse does not validate.
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				Document doc = factory.newDocumentBuilder().parse(bis);
				root = doc.getDocumentElement();

				// Only a document whose root tag is ScrImpositionUISetting is interpreted. Any
				// other root is reported on stderr and turned into an exception, so the catch
				// below returns false.
				if (root.getTagName().equals("ScrImpositionUISetting")) {
					mIsSetting = parseDocument(root);
				} else {
					System.err
							.println("ImpositionUISetting.loadFile() error! root node name : "
									+ root.getTagName());
					throw new ParserConfigurationException();
				}
			} catch (Exception e) {
				// Every failure lands here, including parse errors, I/O errors and a
				// NumberFormatException from a non-numeric fontsize. mIsSetting stays false
				// because the assignment from parseDocument never completed.
				return false;
			} finally {
				System.out.println("ImpositionUISetting.loadFile() end");
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						// Returning from the finally block means a failed close makes loadFile
						// return false even after a successful parse, while mIsSetting keeps the
						// parsed value.
						return false;
					}
				}
			}
		}
		return mIsSetting;
	}

	/**
	 * ドキュメントを解析し設定マップを作ります。
	 *
	 * @param root ルート要素
	 * @return 設定されていればtrue
	 * @throws ParserConfigurationException 無効なドキュメント、内容
	 */
	private boolean parseDocument(Element root) throws ParserConfigurationException {
		boolean result = false;
		// Emptied before the walk, so a reload replaces the earlier control states instead of
		// merging with them.
		mControlMap.clear();
		NodeList list = root.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			// Only element children are handled; whitespace text and comments between them are
			// skipped. result is overwritten by each element, so the last element alone decides
			// the return value. For example, a UIControl followed by an attribute-less
			// UIProperties gives false even though controls were stored.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				result = parseElement((Element) node);
			}
		}
		return result;
	}

	/**
	 * 要素を解析します。
	 *
	 * @param elem 要素
	 * @return 設定されていればtrue
	 */
	private boolean parseElement(Element elem) {
		boolean result = false;
		if (elem != null) {
			// Tags other than these three are ignored and count as not set.
			if (elem.getNodeName().equals(ELEM_SYSTEMINFORMATION)) {
				result = setSystemInformation(elem);
			} else if (elem.getNodeName().equals(ELEM_UIPROPERTIES)) {
				result = setUIProperties(elem);
			} else if (elem.getNodeName().equals(ELEM_UICONTROL)) {
				result = parseUIControl(elem);
			}
		}
		return result;
	}

	/**
	 * システム情報要素
	 * @param elem 要素
	 * @return 設定されていればtrue
	 */
	private boolean setSystemInformation(Element elem){
		boolean result = false;
		if (elem != null) {
			NamedNodeMap attrs = elem.getAttributes();
			String nodeName = null;
			String nodeValue = null;
			// Each attribute goes through the setter, and the flag kept is the one from the last
			// attribute, so an element with no attributes yields false.
			for (int i = 0; i < attrs.getLength(); i++) {
				nodeName = attrs.item(i).getNodeName();
				nodeValue = elem.getAttribute(nodeName);
				result = setSystemInformationAttribute(nodeName, nodeValue);
			}
		}
		return result;
	}
	private boolean setSystemInformationAttribute(String name, String value) {
		// Names other than AgentName and AgentVersion are ignored but still return true, so any
		// name and value pair with neither null makes the element count as set.
		if (name != null && value != null) {
			if (name.equals(ATT_AGENTNAME)) {
				mAgentName = value;
			} else if (name.equals(ATT_AGENTVERSION)) {
				mAgentVersion = value;
			}
			return true;
		}
		return false;
	}

	/**
	 * UIプロパティ要素
	 * @param elem 要素
	 * @return 設定されていればtrue
	 */
	private boolean setUIProperties(Element elem){
		boolean result = false;
		if (elem != null) {
			NamedNodeMap attrs = elem.getAttributes();
			String nodeName = null;
			String nodeValue = null;
			for (int i = 0; i < attrs.getLength(); i++) {
				nodeName = attrs.item(i).getNodeName();
				nodeValue = elem.getAttribute(nodeName);
				result = setUIPropertiesAttribute(nodeName, nodeValue);
			}
		}
		return result;
	}
	private boolean setUIPropertiesAttribute(String name, String value) {
		if (name != null && value != null) {
			if (name.equals(ATT_LOCALE)) {
				mLocale = value;
			} else if (name.equals(ATT_FONTSIZE)) {
				// Integer.parseInt throws NumberFormatException on text such as "12pt". The
				// exception propagates up to loadFile, which then returns false for the whole
				// load.
				mFontSize = Integer.parseInt(value);
			} else if (name.equals(ATT_UNIT)) {
				mUnit = value;
			}
			return true;
		}
		return false;
	}

	/**
	 * UIコントロール要素
	 * @param elem 要素
	 * @return 設定されていればtrue
	 */
	private boolean parseUIControl(Element elem) {
		// The result looks at the whole map, so it is true if this UIControl element or any
		// earlier one stored at least one control.
		parseUIControl(elem, null);
		return !mControlMap.isEmpty();
	}
	/**
	 * Depth-first walk in which each child element is visited with the state created for its
	 * parent. That state is null when the parent is not a UIControl, so UIControls nested inside
	 * an unknown tag are treated as top-level.
	 */
	private void parseUIControl(Element elem, UIControlState parent){
		UIControlState controlState = addUIControl(elem, parent);
		NodeList list = elem.getChildNodes();
		Node node = null;
		for (int i = 0; i < list.getLength(); i++) {
			node = list.item(i) ;
			// Text nodes are skipped, but non-UIControl elements are still descended into, so
			// UIControl tags wrapped in other tags are picked up.
			if (node != null && (node instanceof Element)) {
				parseUIControl((Element)node, controlState);
			}
		}
	}
	private UIControlState addUIControl(Element elem, UIControlState parent){
		if (elem != null) {
			// Any other tag creates no state and returns null, which cuts the parent chain for its
			// descendants.
			if (elem.getTagName().equals(ELEM_UICONTROL)) { // UIControlState用タグ
				String controlName = elem.getAttribute(ATT_CONTROLNAME); // ControlName属性
				if (controlName != null) {

					// The enclosing control's state is passed in, or null at the top level, so the
					// XML nesting is carried into the state object.
					UIControlState controlState = new UIControlState(controlName, parent);
					NamedNodeMap attrs = elem.getAttributes();
					String nodeName = null;
					// ControlName also goes through setAttribute, which ignores it; only Visible
					// and Enable change the state.
					for (int i = 0; i < attrs.getLength(); i++) {
						nodeName = attrs.item(i).getNodeName();
						setAttribute(controlState, nodeName, elem
								.getAttribute(nodeName));
					}
					// A repeated ControlName replaces the earlier entry in the HashMap, so the
					// last occurrence in document order is the one returned by lookups.
					mControlMap.put(controlName, controlState);
					return controlState;
				}
			}
		}
		return null;
	}
	private void setAttribute(UIControlState c, String name, String value) {
		// Boolean.parseBoolean is true only for "true" in any letter case, so Visible="yes" or
		// Visible="1" stores false.
		if (name.equals(ATT_VISIBLE)) {
			c.setVisible(Boolean.parseBoolean(value));
		} else if (name.equals(ATT_ENABLE)) {
			c.setEnable(Boolean.parseBoolean(value));
		}
	}

	/**
	 * 設定されているかどうかを取得します。
	 * @return 設定されていればtrue
	 */
	public boolean isSetting() {
		return mIsSetting;
	}

	/**
	 * 指定コントロールの状態を取得します。
	 *
	 * @param controlName コントロール名
	 * @return 状態 存在しなければnull
	 */
	public UIControlState getUIControlState(String controlName) {
		// Returns null when the file did not name the control, which callers must tell apart from
		// an explicitly configured state.
		return mControlMap.get(controlName);
	}

	/**
	 * コンポーネントが表示可能かを返します。手続きを意識する場合はgetUIControlStateを使ってください。
	 * 
	 * @param controlName コントロール名
	 * @param component コンポーネント
	 * @return true 表示可能 false 表示不可
	 */
	public boolean isVisibleControl(String controlName, Component component) {
		// A control not listed in the file is treated as visible, so an empty or missing settings
		// file leaves every control shown.
		UIControlState state = getUIControlState(controlName);
		if (state != null) {
			return state.isVisible();
		}
		return true;
	}

	/**
	 * コンポーネントが表示可能かを返します。SimpleSettingPanelなどContentComponentを持つ場合は
	 * isVisibleControl(String controlName, Component component)を使う。
	 * 
	 * @param controlName コントロール名
	 * @return true 表示可能 false 表示不可
	 */
	public boolean isVisibleControl(String controlName) {
		// Delegates with a null component; the lookup and the default of true are the same.
		return isVisibleControl(controlName, null);
	}

	/**
	 * コンポーネントを使用可能かを返します。手続きを意識する場合はgetUIControlStateを使ってください。
	 * 
	 * @param controlName コントロール名
	 * @param component コンポーネント
	 * @return true 使用可能 false 使用不可
	 */
	public boolean isEnableControl(String controlName, Component component) {
		UIControlState state = getUIControlState(controlName);
		if (state != null) {
			return state.isEnable();
		}
		// Same default as visibility: a control not listed in the file counts as enabled.
		return true;
	}

	/**
	 * コンポーネントを使用可能かを返します。SimpleSettingPanelなどContentComponentを持つ場合は
	 * isEnableControl(String controlName, Component component)を使う。
	 * 
	 * @param controlName コントロール名
	 * @return true 使用可能 false 使用不可
	 */
	public boolean isEnableControl(String controlName) {
		return isEnableControl(controlName, null);
	}

	/**
	 * 購読アプリケーション名を取得します。（引数無し）
	 * 
	 * @return 購読アプリケーション名
	 */
	public String getAgentName() {
		// These getters return the initial field values until a loaded SystemInformation or
		// UIProperties attribute overrides them.
		return mAgentName;
	}

	/**
	 * 購読アプリケーションのバージョンを取得します。
	 * 
	 * @return 購読アプリケーションのバージョン
	 */
	public String getAgentVersion() {
		return mAgentVersion;
	}

	/**
	 * ロケールを取得します。（引数無し）
	 * 
	 * @return ロケール
	 */
	public String getLocale() {
		return mLocale;
	}

	/**
	 * フォントサイズを取得します。
	 * 
	 * @return フォントサイズ
	 */
	public int getFontSize() {
		// Stays 12 unless fontsize parses, because a failed parse aborts the rest of the load.
		return mFontSize;
	}

	/**
	 * 単位を取得します。
	 * 
	 * @return 単位
	 */
	public String getUnit() {
		return mUnit;
	}
}
