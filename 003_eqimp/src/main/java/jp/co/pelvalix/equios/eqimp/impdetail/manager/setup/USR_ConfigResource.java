package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceEntryList;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceNode;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper;

/**
 *[USR_ConfigResource.java] - User Resource File類<BR>
 * 
 */
public class USR_ConfigResource {

    /**
     * 各種Resourceファイル取得<BR>
     * Resourceのエントリを取得します。
     * @return ResourceWrapper Resourceファイル
     */
    public static final ResourceWrapper res() {
        // The path is rebuilt from SystemManager.getUserConfigDirectory() on every call, and every
        // accessor below goes through here. Each read or write therefore uses whatever directory
        // is current at that moment. For a directory "cfg" the key is
        // "cfg/USR_ConfigResource.xml".
        return SystemManager.resource().get(SystemManager.getUserConfigDirectory() + "/USR_ConfigResource.xml");
    }

    /**
     * 各種Resourceファイル保存<BR>
     * Resourceのエントリを保存します。
     * @throws ServiceException ファイルの保存に失敗した場合
     */
    public static final void writeResource() throws ServiceException{
        // No setter in this class calls this method, so saving changes made through the set
        // methods is left to the caller. If the save fails, that caller receives a
        // ServiceException.
        res().writeResource();
    }


    /**
     * 親ノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getNode() {
        // An empty path addresses the top of the file, above "System/", "LastSelect/" and
        // "PartsList/". Every other path here ends in "/". Node and entry lookups for the same
        // level must use the same spelling, trailing slash included.
        return res().getResourceNode("");
    }

    /**
     * 親エントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getEntry() {
        // This uses the same empty root path as getNode(), but returns the entry list for that
        // level rather than the node.
        return res().getResourceEntryList("");
    }


    /**
     * Systemノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getSystemNode() {
        // getSystemNode, getSystemEntry and each System getter and setter all pass the "System/"
        // path. Changing it means changing it in every one of them.
        return res().getResourceNode("System/");
    }

    /**
     * Systemエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getSystemEntry() {
        return res().getResourceEntryList("System/");
    }

    /**
     * HistoryFileSizeエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getSystem_HistoryFileSize() {
        // Values are kept as strings, so a caller that wants a number parses it, e.g. the default
        // "4" becomes 4. The getter and setter must pass the same "System/" path and
        // "HistoryFileSize" key, or reads and writes would go to different entries.
        return res().value("System/", "HistoryFileSize", "4");
    }

    /**
     * HistoryFileSizeエントリーはset<BR>
     * @param value 値
     */
    public static final void setSystem_HistoryFileSize(String value) {
        // Setters pass the value straight to setValue with no check or conversion in this class.
        res().setValue("System/", "HistoryFileSize", value);
    }

    /**
     * Languageエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getSystem_Language() {
        return res().value("System/", "Language", "");
    }

    /**
     * Languageエントリーはset<BR>
     * @param value 値
     */
    public static final void setSystem_Language(String value) {
        res().setValue("System/", "Language", value);
    }

    /**
     * Unitエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getSystem_Unit() {
        // The default unit is "mm". The stored text is returned without conversion, so any code
        // that interprets lengths depends on the exact string written by setSystem_Unit.
        return res().value("System/", "Unit", "mm");
    }

    /**
     * Unitエントリーはset<BR>
     * @param value 値
     */
    public static final void setSystem_Unit(String value) {
        res().setValue("System/", "Unit", value);
    }

    /**
     * OverPrintエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getSystem_OverPrint() {
        // The default is the text "true". If a caller converts it with Boolean.parseBoolean, any
        // text other than "true" in any letter case gives false.
        return res().value("System/", "OverPrint", "true");
    }

    /**
     * OverPrintエントリーはset<BR>
     * @param value 値
     */
    public static final void setSystem_OverPrint(String value) {
        res().setValue("System/", "OverPrint", value);
    }

    /**
     * SurfaceMaxPageNumberエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getSystem_SurfaceMaxPageNumber() {
        // The default "128" is a string, and a caller that needs the limit as an int parses it to
        // 128. Nothing in this class checks that a stored value is numeric or within any range.
        return res().value("System/", "SurfaceMaxPageNumber", "128");
    }

    /**
     * SurfaceMaxPageNumberエントリーはset<BR>
     * @param value 値
     */
    public static final void setSystem_SurfaceMaxPageNumber(String value) {
        res().setValue("System/", "SurfaceMaxPageNumber", value);
    }

    /**
     * MaxOpenDocumentエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getSystem_MaxOpenDocument() {
        // The default is "10". Like every getter here, this does no range check, so values such as
        // "0" or "-1" are not rejected by this class.
        return res().value("System/", "MaxOpenDocument", "10");
    }

    /**
     * MaxOpenDocumentエントリーはset<BR>
     * @param value 値
     */
    public static final void setSystem_MaxOpenDocument(String value) {
        res().setValue("System/", "MaxOpenDocument", value);
    }

    /**
     * WinFontNameエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getSystem_WinFontName() {
        // The Windows and Mac font names are separate keys with separate defaults, "MS UI Gothic"
        // and "Osaka". Choosing which one applies is left to the caller.
        return res().value("System/", "WinFontName", "MS UI Gothic");
    }

    /**
     * WinFontNameエントリーはset<BR>
     * @param value 値
     */
    public static final void setSystem_WinFontame(String value) {
        // This writes the same "WinFontName" key that getSystem_WinFontName reads. The two method
        // names are spelled differently, so searching for one will not find the other, and
        // renaming the key means changing both.
        res().setValue("System/", "WinFontName", value);
    }

    /**
     * MacFontNameエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getSystem_MacFontName() {
        return res().value("System/", "MacFontName", "Osaka");
    }

    /**
     * MacFontNameエントリーはset<BR>
     * @param value 値
     */
    public static final void setSystem_MacFontName(String value) {
        res().setValue("System/", "MacFontName", value);
    }


    /**
     * LastSelectノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getLastSelectNode() {
        return res().getResourceNode("LastSelect/");
    }

    /**
     * LastSelectエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getLastSelectEntry() {
        // In this class LastSelect/ holds no entries of its own. Its values live in the Native/,
        // Layout/ and JDFOutput/ child paths, each of which has its own node and entry accessors.
        return res().getResourceEntryList("LastSelect/");
    }

    /**
     * Nativeノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getLastSelect_NativeNode() {
        return res().getResourceNode("LastSelect/Native/");
    }

    /**
     * Nativeエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getLastSelect_NativeEntry() {
        return res().getResourceEntryList("LastSelect/Native/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getLastSelect_Native_OpenURL() {
        return res().value("LastSelect/Native/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setLastSelect_Native_OpenURL(String value) {
        res().setValue("LastSelect/Native/", "OpenURL", value);
    }

    /**
     * SaveURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getLastSelect_Native_SaveURL() {
        return res().value("LastSelect/Native/", "SaveURL", "");
    }

    /**
     * SaveURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setLastSelect_Native_SaveURL(String value) {
        res().setValue("LastSelect/Native/", "SaveURL", value);
    }

    /**
     * Layoutノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getLastSelect_LayoutNode() {
        return res().getResourceNode("LastSelect/Layout/");
    }

    /**
     * Layoutエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getLastSelect_LayoutEntry() {
        return res().getResourceEntryList("LastSelect/Layout/");
    }

    /**
     * VStepAlignエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getLastSelect_Layout_VStepAlign() {
        // VStepAlign, HStepAlign, VSpaceAlign and HSpaceAlign all default to "0". They share the
        // "LastSelect/Layout/" path with CursorMotion.
        return res().value("LastSelect/Layout/", "VStepAlign", "0");
    }

    /**
     * VStepAlignエントリー二set<BR>
     * @param value 値
     */
    public static final void setLastSelect_Layout_VStepAlign(String value) {
        res().setValue("LastSelect/Layout/", "VStepAlign", value);
    }

    /**
     * HStepAlignエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getLastSelect_Layout_HStepAlign() {
        return res().value("LastSelect/Layout/", "HStepAlign", "0");
    }

    /**
     * HStepAlignエントリー二set<BR>
     * @param value 値
     */
    public static final void setLastSelect_Layout_HStepAlign(String value) {
        res().setValue("LastSelect/Layout/", "HStepAlign", value);
    }

    /**
     * VSpaceAlignエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getLastSelect_Layout_VSpaceAlign() {
        return res().value("LastSelect/Layout/", "VSpaceAlign", "0");
    }

    /**
     * VSpaceAlignエントリー二set<BR>
     * @param value 値
     */
    public static final void setLastSelect_Layout_VSpaceAlign(String value) {
        res().setValue("LastSelect/Layout/", "VSpaceAlign", value);
    }

    /**
     * HSpaceAlignエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getLastSelect_Layout_HSpaceAlign() {
        return res().value("LastSelect/Layout/", "HSpaceAlign", "0");
    }

    /**
     * HSpaceAlignエントリー二set<BR>
     * @param value 値
     */
    public static final void setLastSelect_Layout_HSpaceAlign(String value) {
        res().setValue("LastSelect/Layout/", "HSpaceAlign", value);
    }

    /**
     * CursorMotionエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getLastSelect_Layout_CursorMotion() {
        // The default is "20", stored as text like the other layout entries; a caller that needs
        // the number parses it to 20.
        return res().value("LastSelect/Layout/", "CursorMotion", "20");
    }

    /**
     * CursorMotionエントリー二set<BR>
     * @param value 値
     */
    public static final void setLastSelect_Layout_CursorMotion(String value) {
        res().setValue("LastSelect/Layout/", "CursorMotion", value);
    }

    /**
     * JDFOutputノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getLastSelect_JDFOutputNode() {
        return res().getResourceNode("LastSelect/JDFOutput/");
    }

    /**
     * JDFOutputエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getLastSelect_JDFOutputEntry() {
        return res().getResourceEntryList("LastSelect/JDFOutput/");
    }

    /**
     * SaveURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getLastSelect_JDFOutput_SaveURL() {
        // A SaveURL entry also exists under "LastSelect/Native/". The two are separate entries
        // because their paths differ, so the JDF output location and the native save location are
        // kept apart.
        return res().value("LastSelect/JDFOutput/", "SaveURL", "");
    }

    /**
     * SaveURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setLastSelect_JDFOutput_SaveURL(String value) {
        res().setValue("LastSelect/JDFOutput/", "SaveURL", value);
    }

    /**
     * PartsListノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsListNode() {
        // PartsList/ holds LinkON and InvertofPaperGripper directly. It also has the child paths
        // Plate/, Paper/, PageBox/, RegisterMark/, ColorBar/, Accessory/, AccessoryMark/,
        // Information/ and Comment/.
        return res().getResourceNode("PartsList/");
    }

    /**
     * PartsListエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsListEntry() {
        return res().getResourceEntryList("PartsList/");
    }

    /**
     * LinkONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_LinkON() {
        // This LinkON sits directly under "PartsList/". It is a different entry from the LinkON
        // entries under ColorBar/, Accessory/, AccessoryMark/ and Information/, because the paths
        // differ.
        return res().value("PartsList/", "LinkON", "true");
    }

    /**
     * LinkONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_LinkON(String value) {
        res().setValue("PartsList/", "LinkON", value);
    }

    /**
     * InvertofPaperGripperエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_InvertofPaperGripper() {
        // The default is "true". This entry is kept directly under PartsList/, beside LinkON,
        // rather than in a child path.
        return res().value("PartsList/", "InvertofPaperGripper", "true");
    }

    /**
     * InvertofPaperGripperエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_InvertofPaperGripper(String value) {
        res().setValue("PartsList/", "InvertofPaperGripper", value);
    }

    /**
     * Plateノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_PlateNode() {
        // Plate, Paper and PageBox each hold only an OpenURL entry. That key name repeats across
        // the PartsList children, so the path alone tells them apart.
        return res().getResourceNode("PartsList/Plate/");
    }

    /**
     * Plateエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_PlateEntry() {
        return res().getResourceEntryList("PartsList/Plate/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Plate_OpenURL() {
        return res().value("PartsList/Plate/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Plate_OpenURL(String value) {
        res().setValue("PartsList/Plate/", "OpenURL", value);
    }

    /**
     * Paperノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_PaperNode() {
        return res().getResourceNode("PartsList/Paper/");
    }

    /**
     * Paperエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_PaperEntry() {
        return res().getResourceEntryList("PartsList/Paper/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Paper_OpenURL() {
        return res().value("PartsList/Paper/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Paper_OpenURL(String value) {
        res().setValue("PartsList/Paper/", "OpenURL", value);
    }

    /**
     * PageBoxノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_PageBoxNode() {
        return res().getResourceNode("PartsList/PageBox/");
    }

    /**
     * PageBoxエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_PageBoxEntry() {
        return res().getResourceEntryList("PartsList/PageBox/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_PageBox_OpenURL() {
        return res().value("PartsList/PageBox/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_PageBox_OpenURL(String value) {
        res().setValue("PartsList/PageBox/", "OpenURL", value);
    }

    /**
     * RegisterMarkノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_RegisterMarkNode() {
        return res().getResourceNode("PartsList/RegisterMark/");
    }

    /**
     * RegisterMarkエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_RegisterMarkEntry() {
        return res().getResourceEntryList("PartsList/RegisterMark/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_RegisterMark_OpenURL() {
        return res().value("PartsList/RegisterMark/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_RegisterMark_OpenURL(String value) {
        res().setValue("PartsList/RegisterMark/", "OpenURL", value);
    }

    /**
     * InsertLayerエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_RegisterMark_InsertLayer() {
        // InsertLayer defaults differ by node: "Upper" for RegisterMark and ColorBar, "Lower" for
        // Accessory, AccessoryMark, Information and Comment. Keep the spelling exact if callers
        // compare these strings.
        return res().value("PartsList/RegisterMark/", "InsertLayer", "Upper");
    }

    /**
     * InsertLayerエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_RegisterMark_InsertLayer(String value) {
        res().setValue("PartsList/RegisterMark/", "InsertLayer", value);
    }

    /**
     * ColorBarノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_ColorBarNode() {
        return res().getResourceNode("PartsList/ColorBar/");
    }

    /**
     * ColorBarエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_ColorBarEntry() {
        return res().getResourceEntryList("PartsList/ColorBar/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_ColorBar_OpenURL() {
        return res().value("PartsList/ColorBar/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_ColorBar_OpenURL(String value) {
        res().setValue("PartsList/ColorBar/", "OpenURL", value);
    }

    /**
     * InsertLayerエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_ColorBar_InsertLayer() {
        return res().value("PartsList/ColorBar/", "InsertLayer", "Upper");
    }

    /**
     * InsertLayerエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_ColorBar_InsertLayer(String value) {
        res().setValue("PartsList/ColorBar/", "InsertLayer", value);
    }

    /**
     * LinkONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_ColorBar_LinkON() {
        return res().value("PartsList/ColorBar/", "LinkON", "true");
    }

    /**
     * LinkONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_ColorBar_LinkON(String value) {
        res().setValue("PartsList/ColorBar/", "LinkON", value);
    }

    /**
     * MoveONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_ColorBar_MoveON() {
        // MoveON exists only for ColorBar, Accessory, AccessoryMark and Information. RegisterMark
        // and Comment have OpenURL and InsertLayer accessors here, but no MoveON or LinkON.
        return res().value("PartsList/ColorBar/", "MoveON", "true");
    }

    /**
     * MoveONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_ColorBar_MoveON(String value) {
        res().setValue("PartsList/ColorBar/", "MoveON", value);
    }

    /**
     * Accessoryノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_AccessoryNode() {
        return res().getResourceNode("PartsList/Accessory/");
    }

    /**
     * Accessoryエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_AccessoryEntry() {
        return res().getResourceEntryList("PartsList/Accessory/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Accessory_OpenURL() {
        return res().value("PartsList/Accessory/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Accessory_OpenURL(String value) {
        res().setValue("PartsList/Accessory/", "OpenURL", value);
    }

    /**
     * InsertLayerエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Accessory_InsertLayer() {
        return res().value("PartsList/Accessory/", "InsertLayer", "Lower");
    }

    /**
     * InsertLayerエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Accessory_InsertLayer(String value) {
        res().setValue("PartsList/Accessory/", "InsertLayer", value);
    }

    /**
     * LinkONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Accessory_LinkON() {
        return res().value("PartsList/Accessory/", "LinkON", "true");
    }

    /**
     * LinkONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Accessory_LinkON(String value) {
        res().setValue("PartsList/Accessory/", "LinkON", value);
    }

    /**
     * MoveONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Accessory_MoveON() {
        return res().value("PartsList/Accessory/", "MoveON", "true");
    }

    /**
     * MoveONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Accessory_MoveON(String value) {
        res().setValue("PartsList/Accessory/", "MoveON", value);
    }

    /**
     * AccessoryMarkノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_AccessoryMarkNode() {
        return res().getResourceNode("PartsList/AccessoryMark/");
    }

    /**
     * AccessoryMarkエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_AccessoryMarkEntry() {
        return res().getResourceEntryList("PartsList/AccessoryMark/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_AccessoryMark_OpenURL() {
        return res().value("PartsList/AccessoryMark/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_AccessoryMark_OpenURL(String value) {
        res().setValue("PartsList/AccessoryMark/", "OpenURL", value);
    }

    /**
     * InsertLayerエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_AccessoryMark_InsertLayer() {
        return res().value("PartsList/AccessoryMark/", "InsertLayer", "Lower");
    }

    /**
     * InsertLayerエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_AccessoryMark_InsertLayer(String value) {
        res().setValue("PartsList/AccessoryMark/", "InsertLayer", value);
    }

    /**
     * LinkONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_AccessoryMark_LinkON() {
        return res().value("PartsList/AccessoryMark/", "LinkON", "true");
    }

    /**
     * LinkONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_AccessoryMark_LinkON(String value) {
        res().setValue("PartsList/AccessoryMark/", "LinkON", value);
    }

    /**
     * MoveONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_AccessoryMark_MoveON() {
        return res().value("PartsList/AccessoryMark/", "MoveON", "true");
    }

    /**
     * MoveONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_AccessoryMark_MoveON(String value) {
        res().setValue("PartsList/AccessoryMark/", "MoveON", value);
    }

    /**
     * Informationノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_InformationNode() {
        return res().getResourceNode("PartsList/Information/");
    }

    /**
     * Informationエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_InformationEntry() {
        return res().getResourceEntryList("PartsList/Information/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Information_OpenURL() {
        return res().value("PartsList/Information/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Information_OpenURL(String value) {
        res().setValue("PartsList/Information/", "OpenURL", value);
    }

    /**
     * InsertLayerエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Information_InsertLayer() {
        return res().value("PartsList/Information/", "InsertLayer", "Lower");
    }

    /**
     * InsertLayerエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Information_InsertLayer(String value) {
        res().setValue("PartsList/Information/", "InsertLayer", value);
    }

    /**
     * LinkONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Information_LinkON() {
        return res().value("PartsList/Information/", "LinkON", "true");
    }

    /**
     * LinkONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Information_LinkON(String value) {
        res().setValue("PartsList/Information/", "LinkON", value);
    }

    /**
     * MoveONエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Information_MoveON() {
        return res().value("PartsList/Information/", "MoveON", "true");
    }

    /**
     * MoveONエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Information_MoveON(String value) {
        res().setValue("PartsList/Information/", "MoveON", value);
    }

    /**
     * Commentノード取得<BR>
     * <BR>
     * @return ResourceNode Resourceノード
     */
    public static final ResourceNode getPartsList_CommentNode() {
        return res().getResourceNode("PartsList/Comment/");
    }

    /**
     * Commentエントリー取得<BR>
     * <BR>
     * @return ResourceEntryList Resourceエントリー
     */
    public static final ResourceEntryList getPartsList_CommentEntry() {
        return res().getResourceEntryList("PartsList/Comment/");
    }

    /**
     * OpenURLエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Comment_OpenURL() {
        return res().value("PartsList/Comment/", "OpenURL", "");
    }

    /**
     * OpenURLエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Comment_OpenURL(String value) {
        res().setValue("PartsList/Comment/", "OpenURL", value);
    }

    /**
     * InsertLayerエントリー取得<BR>
     * <BR>
     * @return String 値
     */
    public static final String getPartsList_Comment_InsertLayer() {
        return res().value("PartsList/Comment/", "InsertLayer", "Lower");
    }

    /**
     * InsertLayerエントリーはset<BR>
     * @param value 値
     */
    public static final void setPartsList_Comment_InsertLayer(String value) {
        res().setValue("PartsList/Comment/", "InsertLayer", value);
    }

}
