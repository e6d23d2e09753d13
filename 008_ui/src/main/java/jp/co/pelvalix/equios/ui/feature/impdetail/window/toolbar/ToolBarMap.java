/*
 * Builds, on first use, a static registry of ToolBarData entries for the toolbar and menus of this
 * window. Each entry is made from a numeric id, a resource label, two type codes, a 26-pixel icon,
 * a 16-pixel icon and an option argument, which every call below passes as null. getDataMap fills
 * the main map, keyed by the id in string form. getStrDataMap indexes the same entry objects by
 * label text, and getLImageIconMap and getSImageIconMap derive id-to-icon maps by walking the main
 * map. Each map is built only while its static field is still null, and each derived map reaches
 * the main map through getDataMap, so the main map is always built first.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailEdit;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailProduct;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailTool;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailToolbar;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailView;

public class ToolBarMap{
    /**
     * Codes for the first type argument of putMap. They share numbers with the menu codes below:
     * TOOLBAR_TOGGLE_BTN (1) equals MENUITEM, and MENU passed in the first slot is the same 0 as
     * TOOLBAR_BTN, so ToolBarData receives only the numbers and cannot tell which constant was
     * named.
     */
    private final static int TOOLBAR_BTN = 0;
    private final static int TOOLBAR_TOGGLE_BTN = 1;

    /**
     * Codes for the second type argument. The entries below pass MENU, MENUITEM or MENURADIO here,
     * and MENU also appears in the first slot of the plain menu entries.
     */
    private final static int MENU = 0;
    private final static int MENUITEM = 1;
    private final static int MENURADIO = 2;
    private final static int MENUCHECK = 3;

    /**
     * BLANK (-1) differs from every code above, and entry 901 is the only one that passes it, in
     * both type slots.
     */
    private final static int BLANK = -1;

    /**
     * Id-to-small-icon map built by getSImageIconMap from the main map; it stays null until that
     * method is first called.
     */
    private static Map mSmallIconMap= null;
    /**
     * Id-to-large-icon map built by getLImageIconMap; it stays null until that method is first
     * called.
     */
    private static Map mLargeIconMap= null;
    /**
     * Label-text-to-ToolBarData map built by getStrDataMap. Its values are the objects already
     * stored in mDataMap, so both lookups return one shared entry object per id.
     */
    private static Map mStringIconMap= null;
    /**
     * Main map with keys String.valueOf(id) and ToolBarData values. Because it is a TreeMap of
     * strings, iteration follows string order rather than numeric order.
     */
    private static Map mDataMap = null;
    
    /**
     * Converts the id to its decimal string because putMap stored keys that way; for example,
     * getData(2071) reads key "2071". An id that was never registered yields null, and the first
     * call of any kind builds the whole map.
     */
    public static ToolBarData getData(int toolBarID){
        return (ToolBarData)getDataMap().get(String.valueOf(toolBarID));
    }
    
    /**
     * Looks up by label text, so the caller must pass exactly the text ImpDetailResource produced
     * when the index was built. That includes the getValueAdd3Period form used for 4041 to 4044.
     * Returns null when no label matches, and the first call builds both the index and the main
     * map.
     */
    public static ToolBarData getData(String keyString){
        return (ToolBarData)getStrDataMap().get(keyString);
    }

    /**
     * Stores one entry under String.valueOf(id) and also hands the int id to ToolBarData, whose
     * getID the icon maps later read back to make their keys. Registering an id twice replaces the
     * earlier entry, because TreeMap.put overwrites an equal key. In every call below, LIcon is a
     * _26 icon fetched with "SENIOR" and SIcon a _16 icon fetched with "GENERAL".
     */
    private static void putMap( int id , String keyString ,int type1 ,int type2,ImageIcon LIcon,ImageIcon SIcon,String option){
        getDataMap().put(String.valueOf(id) ,
                 new ToolBarData( id, keyString , type1 , type2 , LIcon , SIcon , option ));
    }
    
    /**
     * Builds the main map on the first call and afterwards returns the same TreeMap object. The
     * map itself is handed out, so a caller that puts into it changes what getData finds.
     * Registration order does not affect lookup or iteration, because keys sort as strings: "2071"
     * comes before "215" even though 2071 > 215.
     */
    public static Map getDataMap(){
        if(mDataMap == null){
            mDataMap = new TreeMap();
            
            // Entry 901 has BLANK in both type slots and the same blank 26-pixel icon that the
            // group entries below use; its 16-pixel icon is the toolbar image.
            putMap(901,ImpDetailResource.getValue("word.Menu.ToolBar"),  
            		BLANK,BLANK,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailToolbar.IMPDETAIL_TOOLBAR_TOOLBAR_16, "GENERAL"),
            		null);

            // Entry 902 is typed MENU in both slots, like the group entries 207, 307, 403, 404 and
            // 405, but it uses the group-button 16-pixel icon.
            putMap(902,ImpDetailResource.getValue("word.ToolBar.UserMenu"),  
            		MENU,MENU,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailToolbar.IMPDETAIL_TOOLBAR_GROUPBUTTON_16, "GENERAL"),
            		null);



//編集
            putMap(201,ImpDetailResource.getValue("word.Menu.Undo"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_UNDO04_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_UNDO04_16, "GENERAL"),
            		null);
            putMap(202,ImpDetailResource.getValue("word.Menu.Redo"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_REDO04_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_REDO04_16, "GENERAL"),
            		null);
            putMap(203,ImpDetailResource.getValue("word.Menu.Cut"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_CUT_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_CUT_16, "GENERAL"),
            		null);
            putMap(204,ImpDetailResource.getValue("word.Copy"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_COPY_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_COPY_16, "GENERAL"),
            		null);
            putMap(205,ImpDetailResource.getValue("word.Paste"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_PASTE_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_PASTE_16, "GENERAL"),
            		null);
            putMap(206,ImpDetailResource.getValue("word.Delete"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_DELETE_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_DELETE_16, "GENERAL"),
            		null);
            // 215 is the first entry with the pair TOOLBAR_TOGGLE_BTN and MENURADIO; entries 3031,
            // 3032 and 402 use the same pair.
            putMap(215,ImpDetailResource.getValue("word.Move"),  
            		TOOLBAR_TOGGLE_BTN,MENURADIO,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_MOVE_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_MOVE_16, "GENERAL"),
            		null);
            
            
           
            // 207 heads the rotate entries 2071 to 2073, whose ids extend it by one digit. It has
            // the blank 26-pixel icon and borrows 2071's turn-left 16-pixel icon. Entries 303,
            // 307, 403, 404 and 405 follow the same pattern with their first following entry's
            // 16-pixel icon.
            putMap(207,ImpDetailResource.getValue("word.Rotate"),  
            		MENU,MENU,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNLEFT_16, "GENERAL"),
            		null);
            // The rotate entries are plain MENU and MENUITEM, and each has its own 26-pixel and
            // 16-pixel icons.
            putMap(2071,ImpDetailResource.getValue("word.Rotate.TurnLeft"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNLEFT_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNLEFT_16, "GENERAL"),
            		null);
            putMap(2072,ImpDetailResource.getValue("word.Rotate.TurnRight"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNRIGHT_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNRIGHT_16, "GENERAL"),
            		null);
            putMap(2073,ImpDetailResource.getValue("word.Rotate.Inversion"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNINVERSION_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailEdit.IMPDETAIL_EDIT_TURNINVERSION_16, "GENERAL"),
            		null);

//表示                        
            putMap(301,ImpDetailResource.getValue("word.Menu.SelectCursor"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_SELECT_CURSOR_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_SELECT_CURSOR_16, "GENERAL"),
            		null);

            // 303 differs from the other group entries: its first slot is TOOLBAR_TOGGLE_BTN
            // rather than MENU, matching 3031 and 3032, which follow it.
            putMap(303,ImpDetailResource.getValue("word.Menu.Zoom"),  
            		TOOLBAR_TOGGLE_BTN,MENU,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMIN01_16, "GENERAL"),
					null);
            putMap(3031,ImpDetailResource.getValue("word.Expansion"),  
            		TOOLBAR_TOGGLE_BTN,MENURADIO,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMIN01_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMIN01_16, "GENERAL"),
            		null);
            putMap(3032,ImpDetailResource.getValue("word.Reduction"),  
            		TOOLBAR_TOGGLE_BTN,MENURADIO,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMOUT01_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_ZOOMOUT01_16, "GENERAL"),
                   	null);

            
            putMap(3041,ImpDetailResource.getValue("word.Menu.FitAll"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FITALL_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FITALL_16, "GENERAL"),
                   	null);

            putMap(307,ImpDetailResource.getValue("word.Menu.ViewSwitching"),  
            		MENU,MENU,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FRONT_16, "GENERAL"),
					null);
            putMap(3071,ImpDetailResource.getValue("word.FrontSurface"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FRONT_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_FRONT_16, "GENERAL"),
                   	null);
            putMap(3072,ImpDetailResource.getValue("word.BackSurface"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BACK_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BACK_16, "GENERAL"),
                   	null);  
            putMap(3073,ImpDetailResource.getValue("word.Menu.BothHorizontal"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BOTH_HORIZONTAL_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BOTH_HORIZONTAL_16, "GENERAL"),
                   	null);  
            putMap(3074,ImpDetailResource.getValue("word.Menu.BothVertical"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BOTH_VERTICAL_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailView.IMPDETAIL_VIEW_BOTH_VERTICAL_16, "GENERAL"),
                   	null);  
            
                               

            // 402 is a single toggle entry using MENURADIO, and no ids that extend 402 are
            // registered.
            putMap(402,ImpDetailResource.getValue("word.Distance"),  
            		TOOLBAR_TOGGLE_BTN,MENURADIO,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_DISTANCE_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_DISTANCE_16, "GENERAL"),
                   	null );



            // Entries 4031 to 4036 follow 403 with one extra digit each, from LeftEdge to
            // CenterOfVertical.
            putMap(403,ImpDetailResource.getValue("word.Menu.Arrangement"),  
            		MENU,MENU,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_LEFT_16, "GENERAL"),
            		null);
            putMap(4031,ImpDetailResource.getValue("word.Menu.LeftEdge"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_LEFT_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_LEFT_16, "GENERAL"),
                   	null );
            putMap(4032,ImpDetailResource.getValue("word.Menu.RightEdge"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_RIGHT_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_RIGHT_16, "GENERAL"),
                   	null );
            
            putMap(4033,ImpDetailResource.getValue("word.Menu.TopEdge"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_TOP_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_TOP_16, "GENERAL"),
                   	null );
            putMap(4034,ImpDetailResource.getValue("word.Menu.BottomEdge"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_BOTTOM_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_BOTTOM_16, "GENERAL"),
                   	null );
            putMap(4035,ImpDetailResource.getValue("word.Menu.CenterOfHorizontal"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_CH_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_CH_16, "GENERAL"),
                   	null );
            putMap(4036,ImpDetailResource.getValue("word.Menu.CenterOfVertical"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_CV_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_ARRANGEMENT_CV_16, "GENERAL"),
                   	null );



            putMap(404,ImpDetailResource.getValue("word.Menu.Spacing"),  
            		MENU,MENU,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_26, "SENIOR"),
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_SPACE_16, "GENERAL"),
            		null);
            // 4041 to 4044 take their label from getValueAdd3Period instead of getValue, and that
            // text becomes their key in the label index.
            putMap(4041,ImpDetailResource.getValueAdd3Period("word.HorizontalSpace"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_SPACE_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_SPACE_16, "GENERAL"),
                   	null );
            putMap(4042,ImpDetailResource.getValueAdd3Period("word.HorizontalStep"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_STEP_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_HORIZONTAL_STEP_16, "GENERAL"),
                   	null );
            putMap(4043,ImpDetailResource.getValueAdd3Period("word.VerticalSpace"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_SPACE_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_SPACE_16, "GENERAL"),
                   	null );
            putMap(4044,ImpDetailResource.getValueAdd3Period("word.VerticalStep"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_STEP_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_VERTICAL_STEP_16, "GENERAL"),
                   	null );



            putMap(405,ImpDetailResource.getValue("word.Menu.Alignment"),  
            		MENU,MENU,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPAPER_IG_16, "GENERAL"),
					null);
            // Under 405 the ids grow by two digits. The fourth digit pairs with the label key (1
            // and 2 for the paper entries, 3 and 4 for the plate entries), and the fifth digit is
            // 1 for _IG keys and 2 for _EG keys.
            putMap(40511,ImpDetailResource.getValue("word.ToolBar.L_RCenterOfPaper_IG"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPAPER_IG_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPAPER_IG_16, "GENERAL"),
                   	null );

            putMap(40512,ImpDetailResource.getValue("word.ToolBar.L_RCenterOfPaper_EG"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPAPER_EG_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPAPER_EG_16, "GENERAL"),
                   	null );


            putMap(40521,ImpDetailResource.getValue("word.ToolBar.T_BCenterOfPaper_IG"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPAPER_IG_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPAPER_IG_16, "GENERAL"),
                   	null );

            putMap(40522,ImpDetailResource.getValue("word.ToolBar.T_BCenterOfPaper_EG"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPAPER_EG_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPAPER_EG_16, "GENERAL"),
                   	null );

            putMap(40531,ImpDetailResource.getValue("word.ToolBar.L_RCenterOfPlate_IG"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPLATE_IG_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPLATE_IG_16, "GENERAL"),
                   	null );

            putMap(40532,ImpDetailResource.getValue("word.ToolBar.L_RCenterOfPlate_EG"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPLATE_EG_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_LRCENTEROFPLATE_EG_16, "GENERAL"),
                   	null );

            putMap(40541,ImpDetailResource.getValue("word.ToolBar.T_BCenterOfPlate_IG"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPLATE_IG_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPLATE_IG_16, "GENERAL"),
                   	null );

            putMap(40542,ImpDetailResource.getValue("word.ToolBar.T_BCenterOfPlate_EG"),  
            		MENU,MENUITEM,
            		ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPLATE_EG_26, "SENIOR"),
                   	ImpDetailResource.getImageIcon(IconKeyImpDetailTool.IMPDETAIL_TOOL_TBCENTEROFPLATE_EG_16, "GENERAL"),
                   	null );
        }
        // The main map can be returned before any derived map exists; the derived maps are built
        // from it only when they are first requested.
        return mDataMap;
    }

    
    /**
     * Builds the label index once by fetching each id's entry from the main map and storing it
     * under the label text. The text is recomputed here with the same resource keys putMap used,
     * so a label change must be made in both methods or getData(String) stops matching. If two ids
     * resolve to equal text, only the later put survives, because TreeMap overwrites equal keys.
     */
    public static Map getStrDataMap(){
        if(mStringIconMap == null){        
            mStringIconMap = new TreeMap();
            // SystemManager.image() runs only while this index is being built, before any label
            // text or entry is read.
            SystemManager.image();

            // getDataMap() is called for every put. Its first call builds the full main map, and
            // each later call returns the existing map, so the entries here are the registered
            // objects.
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.ToolBar"),getDataMap().get(String.valueOf(901)));
            
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.UserMenu"),getDataMap().get(String.valueOf(902)));
            
            
            
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.Undo"),getDataMap().get(String.valueOf(201)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.Redo"),getDataMap().get(String.valueOf(202)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.Cut"),getDataMap().get(String.valueOf(203)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Copy"),getDataMap().get(String.valueOf(204)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Paste"),getDataMap().get(String.valueOf(205)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Delete"),getDataMap().get(String.valueOf(206)));
            // Each put here pairs a label key with the id that putMap registered under the same
            // key; 215 pairs with word.Move.
            mStringIconMap.put(ImpDetailResource.getValue("word.Move"),getDataMap().get(String.valueOf(215)));
            
            mStringIconMap.put(ImpDetailResource.getValue("word.Rotate"),getDataMap().get(String.valueOf(207)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Rotate.TurnLeft"),getDataMap().get(String.valueOf(2071)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Rotate.TurnRight"),getDataMap().get(String.valueOf(2072)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Rotate.Inversion"),getDataMap().get(String.valueOf(2073)));

            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.SelectCursor"),getDataMap().get(String.valueOf(301)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.Zoom"),getDataMap().get(String.valueOf(303)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Expansion"),getDataMap().get(String.valueOf(3031)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Reduction"),getDataMap().get(String.valueOf(3032)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.FitAll"),getDataMap().get(String.valueOf(3041)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.ViewSwitching"),getDataMap().get(String.valueOf(307)));
            mStringIconMap.put(ImpDetailResource.getValue("word.FrontSurface"),getDataMap().get(String.valueOf(3071)));
            mStringIconMap.put(ImpDetailResource.getValue("word.BackSurface"),getDataMap().get(String.valueOf(3072)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.BothHorizontal"),getDataMap().get(String.valueOf(3073)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.BothVertical"),getDataMap().get(String.valueOf(3074)));

            
            mStringIconMap.put(ImpDetailResource.getValue("word.Distance"),getDataMap().get(String.valueOf(402)));
            
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.Arrangement"),getDataMap().get(String.valueOf(403)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.LeftEdge"),getDataMap().get(String.valueOf(4031)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.RightEdge"),getDataMap().get(String.valueOf(4032)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.TopEdge"),getDataMap().get(String.valueOf(4033)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.BottomEdge"),getDataMap().get(String.valueOf(4034)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.CenterOfHorizontal"),getDataMap().get(String.valueOf(4035)));
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.CenterOfVertical"),getDataMap().get(String.valueOf(4036)));

            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.Spacing"),getDataMap().get(String.valueOf(404)));
            // This must be the getValueAdd3Period form, because putMap stored 4041 to 4044 with
            // that form; plain getValue text would not match what callers receive from the
            // entries.
            mStringIconMap.put(ImpDetailResource.getValueAdd3Period("word.HorizontalSpace"),getDataMap().get(String.valueOf(4041)));
            mStringIconMap.put(ImpDetailResource.getValueAdd3Period("word.HorizontalStep"),getDataMap().get(String.valueOf(4042)));
            mStringIconMap.put(ImpDetailResource.getValueAdd3Period("word.VerticalSpace"),getDataMap().get(String.valueOf(4043)));
            mStringIconMap.put(ImpDetailResource.getValueAdd3Period("word.VerticalStep"),getDataMap().get(String.valueOf(4044)));
            
            mStringIconMap.put(ImpDetailResource.getValue("word.Menu.Alignment"),getDataMap().get(String.valueOf(405)));
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.L_RCenterOfPaper_IG"),getDataMap().get(String.valueOf(40511)));
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.L_RCenterOfPaper_EG"),getDataMap().get(String.valueOf(40512)));
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.T_BCenterOfPaper_IG"),getDataMap().get(String.valueOf(40521)));
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.T_BCenterOfPaper_EG"),getDataMap().get(String.valueOf(40522)));
            
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.L_RCenterOfPlate_IG"),getDataMap().get(String.valueOf(40531)));
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.L_RCenterOfPlate_EG"),getDataMap().get(String.valueOf(40532)));
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.T_BCenterOfPlate_IG"),getDataMap().get(String.valueOf(40541)));
            mStringIconMap.put(ImpDetailResource.getValue("word.ToolBar.T_BCenterOfPlate_EG"),getDataMap().get(String.valueOf(40542)));
                        
            mStringIconMap.put(ImpDetailResource.getValueAdd3Period("word.Menu.SetFoldLayoutArea"),getDataMap().get(String.valueOf(407)));
        }
        // Returns the shared field itself, so, as with getDataMap, a caller's changes are seen by
        // later getData(String) calls.
        return mStringIconMap;
    }

    /**
     * Derives the id-to-large-icon map by walking every key of the main map, recovering each entry
     * through getData(int), and storing getLargeIcon under String.valueOf(getID()). It is built
     * once, so entries put into the main map afterwards never appear here.
     */
    public static Map getLImageIconMap(){
        if(mLargeIconMap == null){        
            mLargeIconMap= new TreeMap();
            ToolBarData Data;
            // Calling getDataMap() here, before the loop, guarantees mDataMap is non-null when the
            // loop condition reads mDataMap.size() directly. The key array is a snapshot in the
            // TreeMap's string order.
            Object[] value = getDataMap().keySet().toArray() ;

            // The bound mDataMap.size() equals value.length, because nothing changes the main map
            // between the snapshot and the loop.
            for(int i=0;i<mDataMap.size();i++){
                // A key such as "2071" becomes 2071 through parseInt, and getData turns it back
                // into "2071", so the lookup finds the same entry that produced the key. putMap
                // only stores String.valueOf(int) keys, so parseInt always receives digits, with a
                // minus sign for negative ids.
                Data=ToolBarMap.getData(Integer.parseInt((String)value[i]));
                mLargeIconMap.put(String.valueOf(Data.getID()),Data.getLargeIcon() );
            } 
        }
        return mLargeIconMap;
    }
    /**
     * Same walk as getLImageIconMap but storing getSmallIcon. The two icon maps are built
     * independently, each on its own first call.
     */
    public static Map getSImageIconMap(){
        if(mSmallIconMap == null){        
            mSmallIconMap= new TreeMap();
            ToolBarData Data;
            Object[] value = getDataMap().keySet().toArray() ;

            for(int i=0;i<mDataMap.size();i++){
                // Same round trip as in getLImageIconMap: "3031" becomes 3031 and then "3031"
                // again, so each small icon is read from the entry it belongs to.
                Data=ToolBarMap.getData(Integer.parseInt((String)value[i]));
                mSmallIconMap.put(String.valueOf(Data.getID()),Data.getSmallIcon() );
            } 
        }
        // Returns the shared field, which reflects the main map as it was on the first call only.
        return mSmallIconMap;
    }
}
