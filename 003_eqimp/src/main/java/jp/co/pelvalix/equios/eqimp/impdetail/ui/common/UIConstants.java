/*
 * Gathers shared UI constants: sizes for toolbar buttons, button panels and separators, two shared
 * Border objects, toolbar and resource name strings, and integer command IDs for menus and
 * toolbars. The leading digit of a command ID groups it by menu: 1xx file, 2xx edit, 3xx view, 4xx
 * object, 7xx option and 9xx user toolbar. A submenu item adds one more digit to its parent ID;
 * for example, zoom is 303, zoom in 3031 and zoom out 3032. The short kind codes at the end
 * restart at 0 in each group, so such an int means something only together with the group it came
 * from.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common;

import java.awt.Dimension;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * 各ボタンパネルにて使用される定数の集約クラスです。<br>
 */
public class UIConstants {

    /**
     * Strings naming the menu bar and the view. The $NON-NLS-1$ marker tells Eclipse not to offer
     * the string for externalization.
     */
    public static final String MENU_BAR           			   = "MenuBar";  //$NON-NLS-1$
    public static final String VIEW                            = "View";     //$NON-NLS-1$
    
    /*
     * ボタンサイズ
     */
    public static final int BTN_SIZE_LARGE                     = 76;
    /**
     * Button edge sizes for the large, middle and small toolbar modes; each one is slightly
     * smaller than the matching panel size below.
     */
    public static final int BTN_SIZE_MIDDLE                    = 38;
    public static final int BTN_SIZE_SMALL                     = 24;
    /**
     * Sizes for the right-hand part of a button; the middle and small modes share the value 12.
     */
    public static final int BTN_SIZE_RIGHT_LARGE               = 22;
    public static final int BTN_SIZE_RIGHT_MIDDLE              = 12;
    public static final int BTN_SIZE_RIGHT_SMALL               = 12;
        
    /*
     * パネルサイズ    ＊パネルの余白幅分も設定
     */
    public static final int LARGE_PANEL_SIZE                   = 78;
    /**
     * Each panel size adds the margin to a button size: 78 = 76 + 2, 39 = 38 + 1 and 26 = 24 + 2.
     * SMALL_PANEL_LARGE_SIZE, 52, is exactly twice 26.
     */
    public static final int MIDDLE_PANEL_SIZE                  = 39;
    public static final int SMALL_PANEL_SMALL_SIZE             = 26;
    public static final int SMALL_PANEL_LARGE_SIZE             = 52;
        
    /**
     * Separators are 8 wide and as tall as a middle button (38) or a small button (24), matching
     * BTN_SIZE_MIDDLE and BTN_SIZE_SMALL.
     */
    public static final Dimension SEPARATOR_SIZE_MIDDLE        = new Dimension(8, 38);   //セパレーターサイズ
    public static final Dimension SEPARATOR_SIZE_SMALL         = new Dimension(8, 24);   //セパレーターサイズ
    
    /**
     * Each border is a single static instance, reused by every component it is set on.
     */
    public static final Border BEBEL_BORDER                    = new SoftBevelBorder(SoftBevelBorder.LOWERED);   //パネル用ボーダー
    public static final Border EMPTY_BORDER                    = new EmptyBorder(0, 0, 0, 0);   //パネル用ボーダー
    
    /**
     * Toolbar names: one for the main window's command bar and three for the command bars of the
     * 2D print surface screen.
     */
    public static final String TOOLBAR_MAIN                    = "Main Command Bar";   //メインWindowのツールバー  //$NON-NLS-1$
    public static final String TOOLBAR_EDIT                    = "Edit Command Bar";   //プリントサーフェス２次元画面のツールバー  //$NON-NLS-1$
    public static final String TOOLBAR_VIEW                    = "View Command Bar";   //プリントサーフェス２次元画面のツールバー  //$NON-NLS-1$
    public static final String TOOLBAR_TOOL                    = "Tool Command Bar";   //プリントサーフェス２次元画面のツールバー  //$NON-NLS-1$

    public static final String LARGE                		   = "Large";              //リソースのツールバー設定値  //$NON-NLS-1$
    public static final String SMALL                           = "Small";              //リソースのツールバー設定値  //$NON-NLS-1$
    public static final String USER_TOOLBAR           		   = "User ToolBar";  //$NON-NLS-1$
    public static final String VISIBLE                         = "visible";
    /*
     * メニューバーのメニュー種類
     */
    /**
     * セパレータ                                                             	
     */
    public static final int TYPE_SEPARATOR                  	= 0;
    
    /**
     * 編集                                                               	
     */
    public static final int TYPE_EDIT                       	= 2;
    /**
     * 表示                                                               	
     */
    public static final int TYPE_VIEW                       	= 3;
    /**
     * ツール                                                             	
     */
    public static final int TYPE_TOOL                       	= 4;
    /**
     * オブジェクト                                                         	
     */
    public static final int TYPE_OBJECT                     	= 5;
    /**
     * ウィンドウ                                                             	
     */
    public static final int TYPE_WINDOW                     	= 6;
    /**
     * オプション                                                                  
     */
    public static final int TYPE_OPTION                     	= 7;
    /**
     * ヘルプ                                                            	
     */
    public static final int TYPE_HELP                       	= 8;
    
    /**
     * プレスサーフェス	
     */
    public static final int TYPE_PRESSSURFACE				  	= 10;
    
    /*
     * ファイル
     */
    public static final int TYPE_CLOSE                          = 103;
    /**
     * The file menu IDs are not consecutive (103, 107 to 110, 112 and 113), so they serve only as
     * distinct identifiers, not as a range.
     */
    public static final int TYPE_PRINTER_SETTING                = 107;
    /**
     * 印刷
     */
    public static final int TYPE_PRINT                          = 108;
    /**
     * 印刷プレビュー
     */
    public static final int TYPE_PRINT_PREVIEW                  = 109;
    /**
     * 出力                                                              
     */
    public static final int TYPE_OUTPUT                         = 110;

    /**
     * 更新
     */
    public static final int TYPE_UPDATE_BACK                    = 112;

    /**
     * ファイル履歴
     */
    public static final int TYPE_FILE_HISTORY                   = 113;
    
    //-----------------------------------------------------------------------
    public static final int TYPE_NEW_SURFECE                    = 150;
    /**
     * Surface commands use 150 to 152, which keeps them apart from the file menu IDs below 150 but
     * still inside the 1xx block.
     */
    public static final int TYPE_DELETE_SURFECE					 = 151;
    public static final int TYPE_COMMIT_SURFECE					 = 152;
    //-----------------------------------------------------------------------

    
    /*
     * 編集メニュー
     */
    //Undo/Redo
    public static final int TYPE_UNDO                           = 201;
    /**
     * Edit menu commands use 2xx IDs, starting at 201 for undo and 202 for redo.
     */
    public static final int TYPE_REDO                           = 202;
    //クリップボード系
    public static final int TYPE_CUT                            = 203;
    public static final int TYPE_COPY                           = 204;
    public static final int TYPE_PASTE                          = 205;
    //オブジェクト削除
    public static final int TYPE_REMOVE                         = 206;
    //オブジェクト移動
    public static final int TYPE_ROTATE                         = 207;
    /**
     * The rotate sub-commands add one digit to TYPE_ROTATE (207 becomes 2071, 2072 and 2073), so
     * integer division by 10 gives back 207.
     */
    public static final int TYPE_TURN_LEFT                      = 2071;
    public static final int TYPE_TURN_RIGHT                     = 2072;
    public static final int TYPE_INVERSION                      = 2073;
    
    //すべて選択
    public static final int TYPE_SELECT_ALL                     = 208;
    //プロパティ
    public static final int TYPE_PROPERTY                       = 209;
    //ページ最適化
    public static final int TYPE_PAGE_OPTIMIZE                  = 210;

    public static final int TYPE_SET_PARENT_TO_PLATE            = 211;   //板を親に設定
    public static final int TYPE_SET_PARENT_TO_PAPER             = 212;   //紙を親に設定
    public static final int TYPE_SET_PARENT_TO_OBJECT            = 213;   //オブジェクトを親に設定
    public static final int TYPE_E_SELECTPARENT                  = 214;   //親を選択
    public static final int TYPE_MOVE_OBJECT                     = 215;   //オブジェクト移動
    public static final int TYPE_SET_PARENT_TO_FOLDLAYOUTAREA    = 216;   //折レイアウト有効領域を親に設定
    
    /*
     * 表示メニュー
     */
    /**
     * 選択カーソル                                                         
     */
    public static final int TYPE_SELECT_CURSOR                  =  301;   //選択カーソル
    /**
     * In the view menu tools, zoom 303 has the sub-IDs 3031 and 3032, and TYPE_FIT 304 has the
     * single sub-ID 3041.
     */
    public static final int TYPE_GRAB							=  302;   //掴む
    public static final int TYPE_ZOOM                           =  303;   //ズーム
    public static final int TYPE_ZOOM_IN                        =  3031;  //ズームイン
    public static final int TYPE_ZOOM_OUT                       =  3032;  //ズームアウト
    public static final int TYPE_FIT                            = 304;
    public static final int TYPE_FIT_ALL                        = 3041;
    public static final int TYPE_UPDATE                         = 305;
    
    /**
     * The toolbar command nests two levels deep: 306, then 3061 for showing the toolbar, then
     * 30611 to 30614 for the icon sizes and individual display. The IDs 3062 to 3066 are siblings
     * of 3061. Dividing 30611 by 10 twice gives 306.
     */
    public static final int TYPE_TOOLBAR                        = 306;
    public static final int TYPE_DISPLAY_ON                     = 3061;//ツールバー表示
    public static final int TYPE_TOOLBAR_ICON_L                 = 30611;//大アイコン表示
    public static final int TYPE_TOOLBAR_ICON_M                 = 30612;//中アイコン表示
    public static final int TYPE_TOOLBAR_ICON_S                 = 30613;//小アイコン表示
    public static final int TYPE_TOOLBAR_INDIVIDUAL             = 30614;//個別表示
    public static final int TYPE_DISPLAY_OFF                    = 3062;//ツールバー非表示
    public static final int TYPE_FILE_COMMAND_BAR               = 3063;//ファイルコマンドツールバー表示
    public static final int TYPE_EDIT_COMMAND_BAR               = 3064;//編集コマンドツールバー表示
    public static final int TYPE_VIEW_COMMAND_BAR               = 3065;//表示コマンドツールバー表示
    public static final int TYPE_TOOL_COMMAND_BAR               = 3066;//ツールコマンドツールバー表示

    /**
     * View switching is 307, and the front, back and both-side layouts are 3071 to 3074.
     */
    public static final int TYPE_VIEW_SWITCHING                 = 307;
    public static final int TYPE_FRONT                          = 3071;  //表面
    public static final int TYPE_BACK                           = 3072;  //裏面
    public static final int TYPE_BOTH_HORIZONTAL                = 3073;  //水平方向
    public static final int TYPE_BOTH_VERTICAL                  = 3074;  //垂直方向
    
    /**
     * The object tree is 308, with the icon sizes 3081 and 3082; the status bar, 309, has no
     * sub-IDs.
     */
    public static final int TYPE_OBJECT_TREE                    = 308;
    public static final int TYPE_OBJECT_ICON_L                   = 3081;//大アイコンで表示
    public static final int TYPE_OBJECT_ICON_S                   = 3082;//小アイコンで表示
    
    public static final int TYPE_STATUSBAR                      = 309;
    
    
    /*
     * オブジェクトメニュー
     */
    //中点座標設定
    public static final int TYPE_DETECT_MIDDLE_POINT            = 401;
    //距離
    public static final int TYPE_DISTANCE                       = 402;
    
    /**
     * The object menu uses 4xx; arrangement is 403, and its six sub-IDs are 4031 to 4036.
     */
    public static final int TYPE_ARRANGEMENT                    = 403;
    public static final int TYPE_ARRANGEMENT_LEFT               = 4031;  //左揃え
    public static final int TYPE_ARRANGEMENT_RIGHT              = 4032;  //右揃え
    public static final int TYPE_ARRANGEMENT_TOP                = 4033;  //上揃え
    public static final int TYPE_ARRANGEMENT_BOTTOM             = 4034;  //下揃え
    public static final int TYPE_ARRANGEMENT_CH                 = 4035;  //水平中央揃え
    public static final int TYPE_ARRANGEMENT_CV                 = 4036;  //垂直中央揃え
    
    /**
     * Spacing is 404, and its sub-IDs 4041 to 4044 cover x spacing, x step, y spacing and y step,
     * in that order.
     */
    public static final int TYPE_SPACING                        = 404;
    public static final int TYPE_SPACING_H_SPACE                = 4041;//x間隔設定
    public static final int TYPE_SPACING_H_STEP                 = 4042;//X平行移動設定
    public static final int TYPE_SPACING_V_SPACE                = 4043;//y間隔設定
    public static final int TYPE_SPACING_V_STEP                 = 4044;//Y平行移動設定
    
    
    /**
     * Alignment uses three levels: 405, then 4051 to 4054 for paper or plate and left-right or
     * top-bottom, then a fifth digit, 1 for inner and 2 for outer. For example, 40531 is plate
     * left-right inner.
     */
    public static final int TYPE_ALIGNMENT                      = 405;
    public static final int TYPE_LR_CENTER_PAPER                 = 4051;//紙に対して左右中央揃え
    public static final int TYPE_LR_CENTER_PAPER_IN              = 40511 ;//内
    public static final int TYPE_LR_CENTER_PAPER_EX              = 40512 ;//外
    public static final int TYPE_TB_CENTER_PAPER                 = 4052;//紙に対して上下中央揃え
    public static final int TYPE_TB_CENTER_PAPER_IN              = 40521;//内
    public static final int TYPE_TB_CENTER_PAPER_EX              = 40522;//外
    public static final int TYPE_LR_CENTER_PLATE                 = 4053;//版に対して左右中央揃え
    public static final int TYPE_LR_CENTER_PLATE_IN              = 40531 ;//内
    public static final int TYPE_LR_CENTER_PLATE_EX              = 40532 ;//外
    public static final int TYPE_TB_CENTER_PLATE                 = 4054;//版に対して上下中央揃え
    public static final int TYPE_TB_CENTER_PLATE_IN              = 40541;//内
    public static final int TYPE_TB_CENTER_PLATE_EX              = 40542;//外
    
    /**
     * Group is 406, with group 4061 and ungroup 4062.
     */
    public static final int TYPE_GROUP                           = 406;//グループ
    public static final int TYPE_GROUP_GROUP                     = 4061;//グループ
    public static final int TYPE_GROUP_UNGROUP                   = 4062;//アングループ
    
    /**
     * The two mask creation commands, 407 and 408, have no sub-IDs.
     */
    public static final int TYPE_SET_FOLDLAYOUTAREA              = 407;   //折レイアウトマスク生成
    public static final int TYPE_SET_LAYOUTPROHIBITEDAREA        = 408;   //レイアウト禁止領域マスク生成

    /*
     * オプションメニュー
     */
    //環境設定
    public static final int TYPE_SET_ENVIROMENT                 = 701;
    //CHANGEGUI
    public static final int TYPE_CHANGEGUI                      = 7011;
    //ツールバー操作カスタム
    public static final int TYPE_OP_CUST_OF_TOOLBAR             = 702;
    /*
     * ユーザーツールバー
     */
    public static final int TYPE_CUSTOMIZE_TOOLBAR              = 901;
    /**
     * User toolbar entries continue the 9xx block: 901 customize, 902 group button and 903 blank.
     */
    public static final int TYPE_GROUPBUTTON              		= 902;
    public static final int TYPE_BLANK            				= 903;
    
    /**
     * The icon size codes 0 to 2 stand for large, middle and small. They share values with
     * TYPE_SEPARATOR and the other kind codes below, so only context tells them apart.
     */
    public static final int ICON_SIZE_LARGE                     = 0;
    public static final int ICON_SIZE_MIDDLE                    = 1;
    public static final int ICON_SIZE_SMALL                     = 2;
    
    /**
     * Toolbar button kinds: 0 for a plain button and 1 for a toggle button.
     */
    public static final int TYPE_TOOLBAR_BTN                    = 0;
    public static final int TYPE_TOOLBAR_TOGGLE_BTN             = 1;
    
    /**
     * Menu element kinds run from 0 for a menu to 3 for a checkbox item.
     */
    public static final int TYPE_MENU                           = 0;
    public static final int TYPE_MENUITEM                       = 1;
    public static final int TYPE_RADIO_MENUITEM                 = 2;
    public static final int TYPE_CHECK_MENUITEM                 = 3;
    
    /**
     * Dependence kinds: tied to the screen (0), tied to the document (1) or tied to neither (2).
     */
    public static final int TYPE_SCREEN_DEPENDENCE              = 0;
    public static final int TYPE_DOCUMENT_DEPENDENCE            = 1;
    public static final int TYPE_NO_DEPENDENCE                  = 2;

    
}
