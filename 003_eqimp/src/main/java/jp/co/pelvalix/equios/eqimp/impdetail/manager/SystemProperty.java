/*
 * Holds the settings of one SystemProperty XML element as typed fields: an open-file count, a
 * measurement unit, an overprint flag, a display layer and a definition folder for each mark kind,
 * and front/back link and simultaneous-move flags. Reading goes through setAttribute, which
 * matches the attribute name against the ATT_ constants and hands the raw text to a String
 * overload that parses it into the int, boolean or String field. Writing goes the other way:
 * getAttribute turns each field back into text, and makeTextDocument passes every attribute name,
 * in a fixed order, to an inherited helper between the opening and closing SystemProperty tags.
 * The ATT_ constants are the only link between these paths, so adding an attribute needs a
 * constant, a field, a branch in both dispatch chains and a call in makeTextDocument.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * Element with attributes only: the child-node hooks inherited from XMLEntity are overridden to do
 * nothing or to report false, so all state lives in the fields below.
 */
public class SystemProperty extends XMLEntity{
    // Node Name
    public static final String NODE_SYSTEMPROPERTY			= "SystemProperty";
    // Attributes
    public static final String ATT_OPENEDFILENUM			= "OpenedFileNum";			// 開いているファイル数 (int)
    /**
     * VAL_MM and VAL_INCH are the named values, but setAttUnit stores whatever text it gets, so
     * any other string read from XML is kept as is.
     */
    public static final String ATT_UNIT						= "Unit"; 					// 単位	mm/inch
    public static final String ATT_OVERPRINT				= "OverPrint"; 				// 重ね打ち許可フラグ	true=しない / false=する	boolean
    /**
     * Layer attributes are parsed with Integer.parseInt; nothing limits the result to 0 or 1, so a
     * stored value such as 5 is kept and written back unchanged.
     */
    public static final String ATT_REGISTERMARK_LAYER		= "RegisterMark_Layer"; 	// レジストマーク	コントロールパレットの表示レイヤ	（0＝下　1＝上）	int
    public static final String ATT_SIMPLEMARK_LAYER			= "SimpleMark_Layer"; 		// 簡易付属物		コントロールパレットの表示レイヤ	（0＝下　1＝上）	int
    public static final String ATT_COLORBAR_LAYER			= "ColorBar_Layer"; 		// カラーバー		コントロールパレットの表示レイヤ	（0＝下　1＝上）	int
    public static final String ATT_ACCESSORY_LAYER			= "Accessory_Layer"; 		// 付属物			コントロールパレットの表示レイヤ	（0＝下　1＝上）	int
    public static final String ATT_INFORMATION_LAYER		= "Information_Layer"; 		// インフォメーション	コントロールパレットの表示レイヤ	（0＝下　1＝上）	int
    public static final String ATT_COMMENT_LAYER			= "Comment_Layer"; 			// コメント	コントロールパレットの表示レイヤ	（0＝下　1＝上）	int
    public static final String ATT_SMD_LAYER				= "SMD_Layer"; 				// ノドマーク	コントロールパレットの表示レイヤ	（0＝下　1＝上）	int
    /**
     * Folder attributes are plain strings stored without checks; an absent folder stays null and
     * getAttribute returns null for it.
     */
    public static final String ATT_PAGEBOX_FOLDER			= "PageBox_Folder";			// ページボックス	定義ファイル一覧	描画対象フォルダパス	(string)	デフォルトはnull
    public static final String ATT_REGISTERMARK_FOLDER		= "RegisterMark_Folder";	// レジストマーク	定義ファイル一覧	描画対象フォルダパス	(string)	デフォルトはnull
    public static final String ATT_SIMPLEMARK_FOLDER		= "SimpleMark_Folder";		// 簡易付属物		定義ファイル一覧	描画対象フォルダパス	(string)	デフォルトはnull
    public static final String ATT_COLORBAR_FOLDER			= "ColorBar_Folder";		// カラーバー		定義ファイル一覧	描画対象フォルダパス	(string)	デフォルトはnull
    public static final String ATT_ACCESSORY_FOLDER			= "Accessory_Folder";		// 付属物			定義ファイル一覧	描画対象フォルダパス	(string)	デフォルトはnull
    public static final String ATT_INFORMATION_FOLDER		= "Information_Folder";		// インフォメーション	定義ファイル一覧	描画対象フォルダパス	(string)	デフォルトはnull
    public static final String ATT_COMMENT_FOLDER			= "Comment_Folder";			// コメント			定義ファイル一覧	描画対象フォルダパス	(string)	デフォルトはnull
    public static final String ATT_SMD_FOLDER				= "SMD_Folder";				// ノドマーク		定義ファイル一覧	描画対象フォルダパス	(string)	デフォルトはnull
    /**
     * Boolean attributes go through Boolean.parseBoolean, so only "true" in any letter case gives
     * true; "yes", "1" or "on" all give false.
     */
    public static final String ATT_LINK_BACKSURFACE			= "Link_BackSurface";		// 裏ページ同期	コントロールパレットでの表裏同期	true=同期する /false=同期しない 	boolean
    public static final String ATT_REVERSE_PAPERGRIPPER		= "Reverse_PaperGripper";	// 紙グリッパ向き	コントロールパレットの設定	true=反転設定　/false=通常設定 	boolean
    /**
     * These names carry "Back" but the fields they map to do not: Link_BackSimpleMark reads and
     * writes mLink_SimpleMark, and likewise for the other link flags.
     */
    public static final String ATT_LINK_BACKSIMPLEMARK		= "Link_BackSimpleMark";	// 簡易付属物の表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_LINK_BACKCOLORBAR		= "Link_BackColorBar";		// カラーバーの表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_LINK_BACKACCESSORY		= "Link_BackAccessory";		// 付属物の表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_LINK_BACKINFORMATION		= "Link_BackInformation";	// インフォメーションの表裏同期
    															//	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_LINK_BACKCOMMENT			= "Link_BackComment";		// コメントの表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_LINK_BACKSMD				= "Link_BackSMD";			// ノドマークの表裏同期
    													//	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_MOVE_SIMPLEMARK			= "Move_SimpleMark";		// 簡易付属物の同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_MOVE_COLORBAR			= "Move_ColorBar";			// カラーバーの同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_MOVE_ACCESSORY			= "Move_Accessory";			// 付属物の同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_MOVE_INFORMATION			= "Move_Information";		// インフォメーションの同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_MOVE_COMMENT				= "Move_Comment";			// コメントの同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    public static final String ATT_MOVE_SMD					= "Move_SMD";				// ノドマークの同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off	boolean
    // Attribute Value
    public static final String VAL_MM						= "mm";						// mm
    public static final String VAL_INCH						= "inch";					// inch
    // 下位ノードのROOTアドレス
    public static final String ROOT_PAGEBOX					= "/data/pagebox";			// ページボックス
    public static final String ROOT_REGMARK					= "/data/RegistryMark";		// レジストマーク
    public static final String ROOT_SIMPLEMARK				= "/data/SimpleAccessory";	// 簡易マーク
    public static final String ROOT_COLORBAR				= "/data/ColorBar";			// カラーバー
    public static final String ROOT_ACCESSORY				= "/data/Accessory";		// 付属物
    public static final String ROOT_INFORMARION				= "/data/Information";		// インフォメーション
    public static final String ROOT_COMMENT					= "/data/Comment";			// コメント
    public static final String ROOT_SMD						= "/data/SpineMark";		//	ノドマーク

    // used Attribute
    private int mOpenedFileNum = 0;					// 開いているファイル数
    /**
     * Starts as VAL_MM, but clear() sets it to null, after which getAttribute(ATT_UNIT) returns
     * null until setAttUnit is called again.
     */
    private String mUnit = VAL_MM;					// 単位	mm/inch
    private boolean mOverPrint = false;				// 重ね打ち許可フラグ	true=しない / false=する
    /**
     * Layer fields default to 0 and are only changed by their setters; the String overloads leave
     * them unchanged when the text is null or empty.
     */
    private int mRegisterMark_Layer = 0;			// レジストマーク	コントロールパレットの表示レイヤ	（0＝下　1＝上）
    private int mSimpleMark_Layer = 0;				// 簡易付属物		コントロールパレットの表示レイヤ	（0＝下　1＝上）
    private int mColorBar_Layer = 0;				// カラーバー		コントロールパレットの表示レイヤ	（0＝下　1＝上）
    private int mAccessory_Layer = 0;				// 付属物			コントロールパレットの表示レイヤ	（0＝下　1＝上）
    private int mInformation_Layer = 0;				// インフォメーション	コントロールパレットの表示レイヤ	（0＝下　1＝上）
    private int mComment_Layer = 0;					// コメント	コントロールパレットの表示レイヤ	（0＝下　1＝上）
    private int mSMD_Layer = 0;						// ノドマーク	コントロールパレットの表示レイヤ	（0＝下　1＝上）
    /**
     * Folder fields default to null; clear() returns each of them to null.
     */
    private String mPageBox_Folder = null;			// ページボックス	定義ファイル一覧	描画対象フォルダパス	(string)
    private String mRegisterMark_Folder = null;		// レジストマーク	定義ファイル一覧	描画対象フォルダパス	(string)
    private String mSimpleMark_Folder = null;		// 簡易付属物		定義ファイル一覧	描画対象フォルダパス	(string)
    private String mColorBar_Folder = null;			// カラーバー		定義ファイル一覧	描画対象フォルダパス	(string)
    private String mAccessory_Folder = null;		// 付属物			定義ファイル一覧	描画対象フォルダパス	(string)
    private String mInformation_Folder = null;		// インフォメーション	定義ファイル一覧	描画対象フォルダパス	(string)
    private String mComment_Folder = null;			// コメント			定義ファイル一覧	描画対象フォルダパス	(string)
    private String mSMD_Folder = null;				// ノドマーク		定義ファイル一覧	描画対象フォルダパス	(string)
    /**
     * Boolean fields default to false, so an element read without a given flag attribute leaves
     * that flag false unless it was set earlier on the same instance.
     */
    private boolean mLink_BackSurface = false;		// 裏ページ同期	コントロールパレットでの表裏同期	true=同期する /false=同期しない
    private boolean mReverse_PaperGripper = false;	// 紙グリッパ向き	コントロールパレットの設定	true=反転設定　/false=通常設定
    private boolean mLink_SimpleMark = false;		// 簡易付属物の表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mLink_ColorBar = false;			// カラーバーの表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mLink_Accessory = false; 		// 付属物の表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mLink_Information = false;		// インフォメーションの表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mLink_Comment = false;			// コメントの表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mLink_SMD = false;				// ノドマークの表裏同期	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mMove_SimpleMark = false;		// 簡易付属物の同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mMove_ColorBar = false;			// カラーバーの同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mMove_Accessory = false;		// 付属物の同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mMove_Information = false;		// インフォメーションの同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mMove_Comment = false;			// コメントの同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off
    private boolean mMove_SMD = false;				// ノドマークの同時移動	コントロールパレットの設定	true=ONてLINK ON  /false= LINK Off

    /**
     * Passes the element name and an empty string to XMLEntity; all fields start at the defaults
     * declared above.
     */
    public SystemProperty() {
        super(NODE_SYSTEMPROPERTY, "");
    }

    /**
     * Resets only the String fields, the unit and the eight folders, to null; the open-file count,
     * layers, overprint, link and move flags keep their current values.
     */
    @Override
    public void clear() {
        mUnit = null;
        mPageBox_Folder = null;
        mRegisterMark_Folder = null;
        mSimpleMark_Folder = null;
        mColorBar_Folder = null;
        mAccessory_Folder = null;
        mInformation_Folder = null;
        mComment_Folder = null;
        mSMD_Folder = null;
    }

    /**
     * Getters return the fields directly; for the int and boolean ones, getAttribute is the text
     * form of the same values.
     */
    public int getAttOpenedFileNum() {
        return mOpenedFileNum;
    }
    public String getAttUnit() {
        return mUnit;
    }
    public boolean getAttOverPrint() {
        return mOverPrint;
    }
    public int getAttRegisterMark_Layer() {
        return mRegisterMark_Layer;
    }
    public int getAttSimpleMark_Layer() {
        return mSimpleMark_Layer;
    }
    public int getAttColorBar_Layer() {
        return mColorBar_Layer;
    }
    public int getAttAccessory_Layer() {
        return mAccessory_Layer;
    }
    public int getAttInformation_Layer() {
        return mInformation_Layer;
    }
    public int getAttComment_Layer() {
        return mComment_Layer;
    }
    public int getAttSMD_Layer() {
        return mSMD_Layer;
    }
    public String getAttPageBox_Folder() {
        return mPageBox_Folder;
    }
    public String getAttRegisterMark_Folder() {
        return mRegisterMark_Folder;
    }
    public String getAttSimpleMark_Folder() {
        return mSimpleMark_Folder;
    }
    public String getAttColorBar_Folder() {
        return mColorBar_Folder;
    }
    public String getAttAccessory_Folder() {
        return mAccessory_Folder;
    }
    public String getAttInformation_Folder() {
        return mInformation_Folder;
    }
    public String getAttComment_Folder() {
        return mComment_Folder;
    }
    public String getAttSMD_Folder() {
        return mSMD_Folder;
    }
    public boolean getAttLink_BackSurface() {
        return mLink_BackSurface;
    }
    public boolean getAttReverse_PaperGripper() {
        return mReverse_PaperGripper;
    }
    /**
     * The getter name keeps "Back" while the field does not; this pairing is the one getAttribute
     * and setAttribute use for ATT_LINK_BACKSIMPLEMARK.
     */
    public boolean getAttLink_BackSimpleMark() {
        return mLink_SimpleMark;
    }
    public boolean getAttLink_BackColorBar() {
         return mLink_ColorBar;
    }
    public boolean getAttLink_BackAccessory() {
         return mLink_Accessory;
    }
    public boolean getAttLink_BackInformation() {
         return mLink_Information;
    }
    public boolean getAttLink_BackComment() {
         return mLink_Comment;
    }
    public boolean getAttLink_BackSMD() {
         return mLink_SMD;
    }
    public boolean getAttMove_SimpleMark() {
         return mMove_SimpleMark;
    }
    public boolean getAttMove_ColorBar() {
         return mMove_ColorBar;
    }
    public boolean getAttMove_Accessory() {
         return mMove_Accessory;
    }
    public boolean getAttMove_Information() {
         return mMove_Information;
    }
    public boolean getAttMove_Comment() {
         return mMove_Comment;
    }
    public boolean getAttMove_SMD() {
         return mMove_SMD;
    }

    /**
     * Typed setters store the argument without any range check.
     */
    public void setAttOpenedFileNum(int openedFileNum) {
        mOpenedFileNum = openedFileNum;
    }
    /**
     * String overloads used by setAttribute: null or empty text returns early and keeps the
     * previous value, while non-numeric text such as "1.5" or "abc" makes Integer.parseInt throw
     * NumberFormatException, leaving the field unchanged.
     */
    public void setAttOpenedFileNum(String value) {
        if(value == null || value.length() == 0) return;
        mOpenedFileNum = Integer.parseInt(value);
    }
    /**
     * Unlike the other String setters there is no null or empty check, so setAttribute(ATT_UNIT,
     * "") stores an empty string and null stores null.
     */
    public void setAttUnit(String unit) {
        mUnit = unit;
    }
    public void setAttOverPrint(boolean overPrint) {
        mOverPrint = overPrint;
    }
    /**
     * Example: "TRUE" sets true, "false" sets false, "no" also sets false, and "" returns early
     * and leaves the current value in place.
     */
    public void setAttOverPrint(String value) {
        if(value == null || value.length() == 0) return;
        mOverPrint = Boolean.parseBoolean(value);
    }
    public void setAttRegisterMark_Layer(int layer) {
        mRegisterMark_Layer = layer;
    }
    /**
     * Example: "1" sets 1; " 1" with a leading space throws NumberFormatException because parseInt
     * does not trim.
     */
    public void setAttRegisterMark_Layer(String value) {
        if(value == null || value.length() == 0) return;
        mRegisterMark_Layer = Integer.parseInt(value);
    }
    public void setAttSimpleMark_Layer(int layer) {
        mSimpleMark_Layer = layer;
    }
    public void setAttSimpleMark_Layer(String value) {
        if(value == null || value.length() == 0) return;
        mSimpleMark_Layer = Integer.parseInt(value);
    }
    public void setAttColorBar_Layer(int layer) {
        mColorBar_Layer = layer;
    }
    public void setAttColorBar_Layer(String value) {
        if(value == null || value.length() == 0) return;
        mColorBar_Layer = Integer.parseInt(value);
    }
    public void setAttAccessory_Layer(int layer) {
        mAccessory_Layer = layer;
    }
    public void setAttAccessory_Layer(String value) {
        if(value == null || value.length() == 0) return;
        mAccessory_Layer = Integer.parseInt(value);
    }
    public void setAttInformation_Layer(int layer) {
        mInformation_Layer = layer;
    }
    public void setAttInformation_Layer(String value) {
        if(value == null || value.length() == 0) return;
        mInformation_Layer = Integer.parseInt(value);
    }
    public void setAttComment_Layer(int layer) {
        mComment_Layer = layer;
    }
    public void setAttComment_Layer(String value) {
        if(value == null || value.length() == 0) return;
        mComment_Layer = Integer.parseInt(value);
    }
    public void setAttSMD_Layer(int layer) {
        mSMD_Layer = layer;
    }
    public void setAttSMD_Layer(String value) {
        if(value == null || value.length() == 0) return;
        mSMD_Layer = Integer.parseInt(value);
    }
    /**
     * Folder setters accept null and empty strings alike and store them as given, so setAttribute
     * can clear a folder by passing null.
     */
    public void setAttPageBox_Folder(String folder) {
        mPageBox_Folder = folder;
    }
    public void setAttRegisterMark_Folder(String folder) {
        mRegisterMark_Folder = folder;
    }
    public void setAttSimpleMark_Folder(String folder) {
        mSimpleMark_Folder = folder;
    }
    public void setAttColorBar_Folder(String folder) {
        mColorBar_Folder = folder;
    }
    public void setAttAccessory_Folder(String folder) {
        mAccessory_Folder = folder;
    }
    public void setAttInformation_Folder(String folder) {
        mInformation_Folder = folder;
    }
    public void setAttComment_Folder(String folder) {
        mComment_Folder = folder;
    }
    public void setAttSMD_Folder(String folder) {
        mSMD_Folder = folder;
    }
    public void setAttLink_BackSurface(boolean link_BackSurface) {
        mLink_BackSurface = link_BackSurface;
    }
    /**
     * Same pattern as setAttOverPrint(String): empty or null text keeps the previous flag,
     * anything other than "true" in any case sets false.
     */
    public void setAttLink_BackSurface(String value) {
        if(value == null || value.length() == 0) return;
        mLink_BackSurface = Boolean.parseBoolean(value);
    }
    public void setAttReverse_PaperGripper(boolean reverse) {
        mReverse_PaperGripper = reverse;
    }
    public void setAttReverse_PaperGripper(String value) {
        if(value == null || value.length() == 0) return;
        mReverse_PaperGripper = Boolean.parseBoolean(value);
    }
    /**
     * The link setters write the mLink_ fields whose names drop "Back"; keep this pairing in step
     * with the getters when renaming.
     */
    public void setAttLink_BackSimpleMark(boolean link) {
        mLink_SimpleMark = link;
    }
    public void setAttLink_BackSimpleMark(String value) {
        if(value == null || value.length() == 0) return;
        mLink_SimpleMark = Boolean.parseBoolean(value);
    }
    public void setAttLink_BackColorBar(boolean link) {
        mLink_ColorBar = link;
    }
    public void setAttLink_BackColorBar(String value) {
        if(value == null || value.length() == 0) return;
        mLink_ColorBar = Boolean.parseBoolean(value);
    }
    public void setAttLink_BackAccessory(boolean link) {
        mLink_Accessory = link;
    }
    public void setAttLink_BackAccessory(String value) {
        if(value == null || value.length() == 0) return;
        mLink_Accessory = Boolean.parseBoolean(value);
    }
    public void setAttLink_BackInformation(boolean link) {
        mLink_Information = link;
    }
    public void setAttLink_BackInformation(String value) {
        if(value == null || value.length() == 0) return;
        mLink_Information = Boolean.parseBoolean(value);
    }
    public void setAttLink_BackComment(boolean link) {
        mLink_Comment = link;
    }
    public void setAttLink_BackComment(String value) {
        if(value == null || value.length() == 0) return;
        mLink_Comment = Boolean.parseBoolean(value);
    }
    public void setAttLink_BackSMD(boolean link) {
        mLink_SMD = link;
    }
    public void setAttLink_BackSMD(String value) {
        if(value == null || value.length() == 0) return;
        mLink_SMD = Boolean.parseBoolean(value);
    }
    /**
     * Move setters mirror the link setters, with a boolean form for direct calls and a String form
     * for setAttribute.
     */
    public void setAttMove_SimpleMark(boolean move) {
        mMove_SimpleMark = move;
    }
    public void setAttMove_SimpleMark(String value) {
        if(value == null || value.length() == 0) return;
        mMove_SimpleMark = Boolean.parseBoolean(value);
    }
    public void setAttMove_ColorBar(boolean move) {
        mMove_ColorBar = move;
    }
    public void setAttMove_ColorBar(String value) {
        if(value == null || value.length() == 0) return;
        mMove_ColorBar = Boolean.parseBoolean(value);
    }
    public void setAttMove_Accessory(boolean move) {
        mMove_Accessory = move;
    }
    public void setAttMove_Accessory(String value) {
        if(value == null || value.length() == 0) return;
        mMove_Accessory = Boolean.parseBoolean(value);
    }
    public void setAttMove_Information(boolean move) {
        mMove_Information = move;
    }
    public void setAttMove_Information(String value) {
        if(value == null || value.length() == 0) return;
        mMove_Information = Boolean.parseBoolean(value);
    }
    public void setAttMove_Comment(boolean move) {
        mMove_Comment = move;
    }
    public void setAttMove_Comment(String value) {
        if(value == null || value.length() == 0) return;
        mMove_Comment = Boolean.parseBoolean(value);
    }
    public void setAttMove_SMD(boolean move) {
        mMove_SMD = move;
    }
    public void setAttMove_SMD(String value) {
        if(value == null || value.length() == 0) return;
        mMove_SMD = Boolean.parseBoolean(value);
    }

    /**
     * Converts a field to its attribute text: ints and booleans via string concatenation, so 0
     * becomes "0" and false becomes "false", while unit and folder values are returned as stored
     * and may be null.
     */
    @Override
	public String getAttribute(String name) {
    	// Compared with name.equals, so a null name throws NullPointerException rather than
    	// reaching the final return; names are case-sensitive, so "unit" matches nothing.
    	if(name.equals(ATT_OPENEDFILENUM))
			return mOpenedFileNum+ "";
		else if(name.equals(ATT_UNIT))
			return mUnit;
		else if(name.equals(ATT_OVERPRINT))
			return mOverPrint+ "";
		else if(name.equals(ATT_REGISTERMARK_LAYER))
			return mRegisterMark_Layer+ "";
		else if(name.equals(ATT_SIMPLEMARK_LAYER))
			return mSimpleMark_Layer+ "";
		else if(name.equals(ATT_COLORBAR_LAYER))
			return mColorBar_Layer+ "";
		else if(name.equals(ATT_ACCESSORY_LAYER))
			return mAccessory_Layer+ "";
		else if(name.equals(ATT_INFORMATION_LAYER))
			return mInformation_Layer+ "";
		else if(name.equals(ATT_COMMENT_LAYER))
			return mComment_Layer+ "";
		else if(name.equals(ATT_SMD_LAYER))
			return mSMD_Layer+ "";
		else if(name.equals(ATT_PAGEBOX_FOLDER))
			return mPageBox_Folder;
		else if(name.equals(ATT_REGISTERMARK_FOLDER))
			return mRegisterMark_Folder;
		else if(name.equals(ATT_SIMPLEMARK_FOLDER))
			return mSimpleMark_Folder;
		else if(name.equals(ATT_COLORBAR_FOLDER))
			return mColorBar_Folder;
		else if(name.equals(ATT_ACCESSORY_FOLDER))
			return mAccessory_Folder;
		else if(name.equals(ATT_INFORMATION_FOLDER))
			return mInformation_Folder;
		else if(name.equals(ATT_COMMENT_FOLDER))
			return mComment_Folder;
		else if(name.equals(ATT_SMD_FOLDER))
			return mSMD_Folder;
		else if(name.equals(ATT_LINK_BACKSURFACE))
			return mLink_BackSurface+ "";
		else if(name.equals(ATT_REVERSE_PAPERGRIPPER))
			return mReverse_PaperGripper+ "";
		else if(name.equals(ATT_LINK_BACKSIMPLEMARK))
			return mLink_SimpleMark+ "";
		else if(name.equals(ATT_LINK_BACKCOLORBAR))
			return mLink_ColorBar+ "";
		else if(name.equals(ATT_LINK_BACKACCESSORY))
			return mLink_Accessory+ "";
		else if(name.equals(ATT_LINK_BACKINFORMATION))
			return mLink_Information+ "";
		else if(name.equals(ATT_LINK_BACKCOMMENT))
			return mLink_Comment+ "";
		else if(name.equals(ATT_LINK_BACKSMD))
			return mLink_SMD+ "";
		else if(name.equals(ATT_MOVE_SIMPLEMARK))
			return mMove_SimpleMark+ "";
		else if(name.equals(ATT_MOVE_COLORBAR))
			return mMove_ColorBar+ "";
		else if(name.equals(ATT_MOVE_ACCESSORY))
			return mMove_Accessory+ "";
		else if(name.equals(ATT_MOVE_INFORMATION))
			return mMove_Information+ "";
		else if(name.equals(ATT_MOVE_COMMENT))
			return mMove_Comment+ "";
		else if(name.equals(ATT_MOVE_SMD))
			return mMove_SMD+ "";

		// Reached for any name not in the chain above, so the caller cannot tell an unknown name
		// from a known String attribute whose value is null.
		return null;
	}

    /**
     * Empty because this element has no child nodes for the save visitor to produce.
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor v) {
    }

	/**
	 * Builds the element as text: an opening tag, one inherited helper call per attribute name,
	 * then an immediately closed body.
	 */
	@Override
    public String makeTextDocument() throws ServiceException {
        StringBuffer buff;
		buff = new StringBuffer();

		// Literal tag name rather than NODE_SYSTEMPROPERTY; the two must be kept equal by hand.
		buff.append("<SystemProperty");
		// The order of these calls is the order in which attribute names reach the inherited
		// helper; it matches the order of the ATT_ constants and of both dispatch chains.
		makeTextDocument(buff, ATT_OPENEDFILENUM);
		makeTextDocument(buff, ATT_UNIT);
		makeTextDocument(buff, ATT_OVERPRINT);
		makeTextDocument(buff, ATT_REGISTERMARK_LAYER);
		makeTextDocument(buff, ATT_SIMPLEMARK_LAYER);
		makeTextDocument(buff, ATT_COLORBAR_LAYER);
		makeTextDocument(buff, ATT_ACCESSORY_LAYER);
		makeTextDocument(buff, ATT_INFORMATION_LAYER);
		makeTextDocument(buff, ATT_COMMENT_LAYER);
		makeTextDocument(buff, ATT_SMD_LAYER);
		makeTextDocument(buff, ATT_PAGEBOX_FOLDER);
		makeTextDocument(buff, ATT_REGISTERMARK_FOLDER);
		makeTextDocument(buff, ATT_SIMPLEMARK_FOLDER);
		makeTextDocument(buff, ATT_COLORBAR_FOLDER);
		makeTextDocument(buff, ATT_ACCESSORY_FOLDER);
		makeTextDocument(buff, ATT_INFORMATION_FOLDER);
		makeTextDocument(buff, ATT_COMMENT_FOLDER);
		makeTextDocument(buff, ATT_SMD_FOLDER);
		makeTextDocument(buff, ATT_LINK_BACKSURFACE);
		makeTextDocument(buff, ATT_REVERSE_PAPERGRIPPER);
		makeTextDocument(buff, ATT_LINK_BACKSIMPLEMARK);
		makeTextDocument(buff, ATT_LINK_BACKCOLORBAR);
		makeTextDocument(buff, ATT_LINK_BACKACCESSORY);
		makeTextDocument(buff, ATT_LINK_BACKINFORMATION);
		makeTextDocument(buff, ATT_LINK_BACKCOMMENT);
		makeTextDocument(buff, ATT_LINK_BACKSMD);
		makeTextDocument(buff, ATT_MOVE_SIMPLEMARK);
		makeTextDocument(buff, ATT_MOVE_COLORBAR);
		makeTextDocument(buff, ATT_MOVE_ACCESSORY);
		makeTextDocument(buff, ATT_MOVE_INFORMATION);
		makeTextDocument(buff, ATT_MOVE_COMMENT);
		makeTextDocument(buff, ATT_MOVE_SMD);

		// No child content is produced, so the start tag is closed and the end tag follows on the
		// next line.
		buff.append(">\n");
		buff.append("</SystemProperty>\n");

        return buff.toString();
    }

	/**
	 * Returns false without reading parent, so no child elements of a SystemProperty node are
	 * taken in.
	 */
	@Override
    public boolean setChildNode(Element parent) throws ServiceException {
        return false;
	}

	/**
	 * Entry point for reading an attribute from XML: routes the raw text to the matching String
	 * overload, so the parsing rules, the early return on null or empty text and any
	 * NumberFormatException come from that setter.
	 */
	@Override
    public void setAttribute(String name, String value) {
		// A null name throws NullPointerException; an unknown name falls through every branch and
		// is ignored without error, leaving all fields as they were.
		if(name.equals(ATT_OPENEDFILENUM))
	        setAttOpenedFileNum(value);
		else if(name.equals(ATT_UNIT))
	        setAttUnit(value);
		else if(name.equals(ATT_OVERPRINT))
	        setAttOverPrint(value);
		else if(name.equals(ATT_REGISTERMARK_LAYER))
	        setAttRegisterMark_Layer(value);
		else if(name.equals(ATT_SIMPLEMARK_LAYER))
	        setAttSimpleMark_Layer(value);
		else if(name.equals(ATT_COLORBAR_LAYER))
	        setAttColorBar_Layer(value);
		else if(name.equals(ATT_ACCESSORY_LAYER))
	        setAttAccessory_Layer(value);
		else if(name.equals(ATT_INFORMATION_LAYER))
	        setAttInformation_Layer(value);
		else if(name.equals(ATT_COMMENT_LAYER))
	        setAttComment_Layer(value);
		else if(name.equals(ATT_SMD_LAYER))
	        setAttSMD_Layer(value);
		else if(name.equals(ATT_PAGEBOX_FOLDER))
	        setAttPageBox_Folder(value);
		else if(name.equals(ATT_REGISTERMARK_FOLDER))
	        setAttRegisterMark_Folder(value);
		else if(name.equals(ATT_SIMPLEMARK_FOLDER))
	        setAttSimpleMark_Folder(value);
		else if(name.equals(ATT_COLORBAR_FOLDER))
	        setAttColorBar_Folder(value);
		else if(name.equals(ATT_ACCESSORY_FOLDER))
	        setAttAccessory_Folder(value);
		else if(name.equals(ATT_INFORMATION_FOLDER))
	        setAttInformation_Folder(value);
		else if(name.equals(ATT_COMMENT_FOLDER))
	        setAttComment_Folder(value);
		else if(name.equals(ATT_SMD_FOLDER))
	        setAttSMD_Folder(value);
		else if(name.equals(ATT_LINK_BACKSURFACE))
	        setAttLink_BackSurface(value);
		else if(name.equals(ATT_REVERSE_PAPERGRIPPER))
	        setAttReverse_PaperGripper(value);
		else if(name.equals(ATT_LINK_BACKSIMPLEMARK))
	        setAttLink_BackSimpleMark(value);
		else if(name.equals(ATT_LINK_BACKCOLORBAR))
	        setAttLink_BackColorBar(value);
		else if(name.equals(ATT_LINK_BACKACCESSORY))
	        setAttLink_BackAccessory(value);
		else if(name.equals(ATT_LINK_BACKINFORMATION))
	        setAttLink_BackInformation(value);
		else if(name.equals(ATT_LINK_BACKCOMMENT))
	        setAttLink_BackComment(value);
		else if(name.equals(ATT_LINK_BACKSMD))
	        setAttLink_BackSMD(value);
		else if(name.equals(ATT_MOVE_SIMPLEMARK))
	        setAttMove_SimpleMark(value);
		else if(name.equals(ATT_MOVE_COLORBAR))
	        setAttMove_ColorBar(value);
		else if(name.equals(ATT_MOVE_ACCESSORY))
	        setAttMove_Accessory(value);
		else if(name.equals(ATT_MOVE_INFORMATION))
	        setAttMove_Information(value);
		else if(name.equals(ATT_MOVE_COMMENT))
	        setAttMove_Comment(value);
		else if(name.equals(ATT_MOVE_SMD))
	        setAttMove_SMD(value);
    }

}
