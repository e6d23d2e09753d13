/*
 * Builds and runs a Swing panel that shows a job list beside its detail list, the current status
 * (icon plus text), a status combo box, an output-resource type list with a detail table, and two
 * buttons. Callers turn Swing events into codes with executeAction and executeListChange, then
 * pass those codes back as the mode of setListData, which refills the lists from the shared
 * JobPahseListData and ResourceListModel. makeStatusBox must run before checkUpdate, because it
 * stores the combo index that checkUpdate compares against. executeRisize repositions and rescales
 * every absolutely placed child when the content panel resizes, and changeSize toggles the dialog
 * height.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.OverlayLayout;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.plaf.basic.BasicPanelUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.ComboBoxRender;
import jp.co.pelvalix.equios.ui.feature.jdfreport.jobpahselist.JobPahseListRenderer;
import jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist.ResourceListHeaderRenderer;
import jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist.ResourceListModel;
import jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist.ResourceListRenderer;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jdfreport.IconKeyJdfReport;

/**
 * Holds every component as a field so that the build methods, the refresh methods and the resize
 * methods can all reach the same instances; child panels use null layouts, so each size and
 * position here is set by hand.
 */
public class JdfReportView
{
	//メインパネル
	JPanel pnlReporter_Control;

	/**
	 * Column that holds the execute and close buttons; the constructor places it on the EAST side
	 * of the main panel.
	 */
	private JPanel pnlReporter_Button	= null;		//	ボタンの表示画面
	private JPanel pnlMainDisplay		= null;
	private JPanel pnlJobPahse			= null;		//	ジョブパラメータ画面
	private JPanel pnlCurrentStatus		= null;		//  ステータス表示画面
	/**
	 * Lower overlay panel with the output-resource list and table; it is package-visible, unlike
	 * the job panel.
	 */
	JPanel pnlResource			= null;		//	出力リソースの表示画面

	//					スタータス変更
	private JLabel  lblCurrentStatus		= null;
	/**
	 * The icon and text labels sit side by side inside pnlCurrentStatus, and makeStatusBox
	 * rewrites both together.
	 */
	private JLabel  lblCurrentStatus_Icon	= null;
	private JLabel	lblCurrentStatus_Text	= null;
	private JLabel  lblimg					= null;

	//					ジョブパラメータ画面
	private JLabel lblJobPahseName	= null;
	private JLabel lblInputBack_R	= null;
	private JLabel lblInputBack		= null;
	private JLabel labelJobStatus	= null;

	//					出力リソースの表示画面
	private JLabel labelResourcesName	= null;
	private JLabel lblInputBack_R2		= null;
	private JLabel lblInputBack2		= null;

	//           LabelLeft
	private JLabel	lblInputBack_L	= null;
	private JLabel	lblInputBack_L2 = null;

	/**
	 * The job list feeds the detail list, and the detail list drives the resource list;
	 * executeListChange reports which of the three raised an event.
	 */
	JList		listJobPahse			= null;		//	ジョブパラメータリスト
	JList		listJobPahseData		= null;		//	ジョブパラメータデータリスト
	JList		listResource			= null;		//	出力リソースリスト

	//					ボタン
	JButton cmdSubmit				= null;
	JButton cmdReset				= null;
	JButton cmdWindowSize			= null;

	/**
	 * Holds Integer items 0 to 2, used as row indexes into StatusStrings; the selected index is
	 * what gets sent as the new status.
	 */
	JComboBox cboStatus    			= null;

	JTable tblResource              = null;
	/**
	 * Scratch reference reused while setting column widths in makeOutputResourcePanel and
	 * resizeTable.
	 */
	private TableColumn				tableColumn = null;

	//					ScrollPane
	private JScrollPane		scrollPaneJob			= null;
	private JScrollPane		scrollPaneJobData		= null;
	private JScrollPane		scrollPaneResource		= null;
	private JScrollPane		scrollPaneResourceData	= null;

	/**
	 * Assigned only in executeRisize, from the main panel's ancestor chain, so changeSize needs at
	 * least one resize event with the panel attached.
	 */
	JDialog jdialog = null;
	/**
	 * True means the next changeSize call shrinks the dialog; false means it restores
	 * jdiag_height.
	 */
	private boolean resizeFlag = true;
	private int     jdiag_height;

	//					Model
	private ResourceListModel	mdlResourceList			= null;

	//					Image
	private final ImageIcon ICON_STATUS_WAITING		= ImageLoader.getImageIcon( IconKeyJdfReport.KEY_STATUS_WAITING );			//	Waiting
	private final ImageIcon ICON_STATUS_READY		= ImageLoader.getImageIcon( IconKeyJdfReport.KEY_STATUS_READY );			//	Ready
	private final ImageIcon ICON_STATUS_INPROGRESS	= ImageLoader.getImageIcon( IconKeyJdfReport.KEY_STATUS_INPROGRESS );		//	InProgress
	private final ImageIcon ICON_STATUS_ABORTED		= ImageLoader.getImageIcon( IconKeyJdfReport.KEY_STATUS_ABORTED );			//	Aborted
	private final ImageIcon ICON_STATUS_COMPLETED   = ImageLoader.getImageIcon( IconKeyJdfReport.KEY_STATUS_COMPLETED );		//	Completed
	private final ImageIcon ICON_STATUS_OTHERS		= ImageLoader.getImageIcon( IconKeyJdfReport.KEY_STATUS_SJ_OTHERS );		//	Others
	private final ImageIcon ICON_STATUS_SPAWNED		= ImageLoader.getImageIcon( IconKeyJdfReport.KEY_STATUS_SPAWNED );

	//ステータスの文字列配列
	private String[][] StatusStrings	= {
											{ "Waiting",    "Waiting"	},
											{ "InProgress", "InProgress"},
											{ "Completed",  "Completed"}
										   };

	/**
	 * Shared selection state: the list indexes that getSelectIndex, executeListChange and
	 * setListData read and write.
	 */
	private JobPahseListData listData = null;

	/**
	 * Mode codes passed to setListData and returned by executeListChange; Init is 0, which is also
	 * used as a list index when the job list is first filled.
	 */
	public final int Init				= 0;		// モード0（リスト初期化）
	public final int JOBLEFT			= 1;		// モード1（ジョブパラメータ左）
	public final int JOBRIGHT		    = 2;		// モード2（ジョブパラメータ右）
	public final int RESOURCE		    = 3;		// モード3（出力リソース）
	public final int RELOAD			    = 4;		// モード4（リロード）

	/**
	 * Supplies every localized label, button caption and status word used below.
	 */
	private final LangResource mResource = LangResourceHolder.getResource( "/feature/jdfreport/jdfreport.res" );

	//	構築
	public JdfReportView(
						JDialog				jdialog,
						ResourceListModel	model,
						JobPahseListData	listdata
						)
	{
		// The listdata argument is also used directly as the ListModel of listJobPahseData in the
		// JOBLEFT and RELOAD modes.
		mdlResourceList = model;
		listData = listdata;

		//  パネル作成
		makeJobPahsePanel();
		// Must follow makeJobPahsePanel, because it adds pnlResource into pnlReporter_Control,
		// which that method creates; makeButtonPanel creates the buttons that the later resize and
		// visibility methods move.
		makeOutputResourcePanel();
		makeButtonPanel();

		//	メインパネル
		pnlMainDisplay = new JPanel(new BorderLayout());
		pnlMainDisplay.setOpaque(true);
		pnlMainDisplay.setBackground(new Color(214, 211, 214));

//		ScrollPaneの作成
		JScrollPane pnlScroll = new JScrollPane(pnlReporter_Control);
		pnlScroll.setBorder(null);

		pnlMainDisplay.add(pnlScroll, BorderLayout.CENTER);
		// The button column stays outside the scroll pane, so it remains visible while the content
		// scrolls.
		pnlMainDisplay.add(pnlReporter_Button, BorderLayout.EAST);
	}

//	メインパネルの取得
	public JPanel getPnlMainDisplay() {
		// Callers add this panel to their dialog; executeRisize later expects it to sit five
		// containers below a JDialog.
		return pnlMainDisplay;
	}

	//リストの描画
	public void setListData(JdfReportData jdfreportdata, int mode) {
		//  初期化
		if(mode == Init){
			// Runs once on first fill: it installs the detail renderer and selects the first job,
			// which raises a selection event that leads into the JOBLEFT mode.
			listJobPahseData.setCellRenderer(new JobPahseListRenderer());
			listJobPahse.setListData(listData.getJobPahseList());
			listJobPahse.setSelectedIndex(Init);
		}
		//  ジョブパラメータ左
		if(mode == JOBLEFT){
			// Reassigning the same model makes the detail list reread listData, then restores its
			// stored detail index.
			listJobPahseData.setModel(listData);
			listJobPahseData.setSelectedIndex(listData.getSelectedJobPahseData());
		}
		//  ジョブパラメータ右
		if(mode == JOBRIGHT){
			//	リソースIDから入力ステータスを決定
			if(!jdfreportdata.getID().equals("")){
				// A non-empty ID takes the prepress path: the resource model loads types for that
				// JDF URL and ID, and the combo box and status label are set from the prepress
				// status.
				mdlResourceList.setData(jdfreportdata.getJDFUrl(),jdfreportdata.getID());
				listResource.setListData(mdlResourceList.getTypeList());
				makeStatusBox( jdfreportdata.getPrepressStatus() , jdfreportdata );
				listResource.setSelectedIndex(listData.getSelectedResourceIndex());
			}else if(jdfreportdata.getReportStatus()){
				makeStatusBox( jdfreportdata.getProductStatus() , jdfreportdata );
				setVisibleFalse2();
			}else{
				// With neither an ID nor a report status, the whole status area is hidden and the
				// job lists are emptied.
				setVisibleFalse();
			}
		}
		//  出力リソース
		if(mode == RESOURCE){
			//	ID指定されていないときは出力リソースの指定はできない
			if(mdlResourceList.getTypeList().size()==1){
				// A type list of exactly one entry means no ID was given, so the resource list is
				// cleared and the table keeps its current selection.
				listResource.setListData(new Vector());
				return;
			}
			// Filters the resource table by the type name now selected in listResource.
			mdlResourceList.setSelectedType((String)listResource.getSelectedValue());
		}
		//  リロード
		if(mode == RELOAD){
			// Reload restores all three stored selections in order (job, detail, resource) so that
			// each list is refilled before its index is applied.
			listJobPahse.setListData(listData.getJobPahseList());
			listJobPahse.setSelectedIndex(listData.getSelectedJobPahse());
			listJobPahseData.setModel(listData);
			listJobPahseData.setSelectedIndex(listData.getSelectedJobPahseData());
			// Report-status mode shows only the product status, and the resource list is left
			// untouched on this path.
			if(jdfreportdata.getReportStatus()){
				makeStatusBox( jdfreportdata.getProductStatus() , jdfreportdata );
			}else{
				//	リソースIDから入力ステータスを決定
				makeStatusBox( jdfreportdata.getPrepressStatus() , jdfreportdata );
				mdlResourceList.setData(jdfreportdata.getJDFUrl(),jdfreportdata.getID());
				listResource.setListData(mdlResourceList.getTypeList());
				listResource.setSelectedIndex(listData.getSelectedResourceIndex());
				mdlResourceList.setSelectedType((String)listResource.getSelectedValue());
			}
		}
	}

	//  リストの描画（オーバーロード）
	public void setListData(JobPahseListData data, int mode) {
		// Ignores mode: it refills only the job list and selects its first entry.
		listJobPahse.setListData(data.getJobPahseList());
		listJobPahse.setSelectedIndex(0);
	}

	//	メインパネルを表示状態にする
	void isVisible(){
		// Reverses setVisibleFalse for the controls; the lists it emptied stay empty until
		// setListData refills them.
		cboStatus.setVisible(true);
		cmdSubmit.setVisible(true);
		cmdReset.setVisible(true);
		lblCurrentStatus.setVisible(true);
		labelJobStatus.setVisible(true);
		pnlCurrentStatus.setVisible(true);
		tblResource.setVisible(true);
	}

	/**
	* ボタンパネルの生成
	*/
	private void makeButtonPanel(){

		// Button captions come from the resource bundle, so their widths are made equal after both
		// are built.
		pnlReporter_Button		= new JPanel();
		cmdSubmit			= new JButton(mResource.getProperty( "word.Execute" ));
		cmdReset			= new JButton(mResource.getProperty( "word.Close" ));

		pnlReporter_Button.setLayout(new BoxLayout(pnlReporter_Button,BoxLayout.Y_AXIS));
		pnlReporter_Button.add(cmdSubmit);
		pnlReporter_Button.add( Box.createVerticalStrut( ComponentUtilities.getVerticalMarginButtonPanel() ));
		pnlReporter_Button.add(cmdReset);
		pnlReporter_Button.add( Box.createHorizontalGlue() );

		// The line border draws only one side, separating the buttons from the content; the empty
		// border adds 10 pixels of padding inside it.
		Border line_border = new LineBorderEx(Color.gray,1,false,true,false,false);
		Border space_border = new EmptyBorder( 10, 10, 10, 10 );
		CompoundBorder compound_border = new CompoundBorder(line_border, space_border);
		pnlReporter_Button.setBorder(compound_border);

		//	ボタンの大きさ調節
		ComponentUtilities.setAllCompWidthMaxSize(
				new JComponent[]{
						cmdSubmit
						, cmdReset
				} );
	}

	/**
	* ジョブパラメータの表示パネルを作成します
	*/
	private void makeJobPahsePanel(){
		pnlReporter_Control = new JPanel();
		// Null layout: every child below is given explicit bounds, and executeRisize is the only
		// thing that moves them later.
		pnlReporter_Control.setLayout(null);
		pnlReporter_Control.setPreferredSize(new Dimension(635,505));

		//	ジョブパラメータ名ラベル
		lblJobPahseName = new JLabel( mResource.getProperty( "word.jobStatus" ), JLabel.LEFT );
		lblJobPahseName.setBounds(25,45,150,25);
		pnlReporter_Control.add(lblJobPahseName);

		//	現在のステータスラベル
		lblCurrentStatus = new JLabel( mResource.getProperty( "word.currentStatus" ), JLabel.RIGHT );
		lblCurrentStatus.setBounds(110,40,290,25);
		pnlReporter_Control.add(lblCurrentStatus);

		//	ステータスアイコン
		lblCurrentStatus_Icon = new JLabel();
		lblCurrentStatus_Icon.setBackground(new Color(255,255,255));
		// Starts as Others with the text " Other" until makeStatusBox receives a real status.
		lblCurrentStatus_Icon.setIcon(ICON_STATUS_OTHERS);
		lblCurrentStatus_Icon.setOpaque(true);

		//	ステータス文字
		lblCurrentStatus_Text = new JLabel();
		lblCurrentStatus_Text.setBackground(new Color(255,255,255));
		lblCurrentStatus_Text.setForeground(new Color(0,52,247));
		lblCurrentStatus_Text.setHorizontalAlignment(JLabel.LEFT);
		lblCurrentStatus_Text.setText(" Other");
		lblCurrentStatus_Text.setOpaque(true);

		//	ステータスパネル
		pnlCurrentStatus = new JPanel();
		// The status panel also uses a null layout: the icon takes x 2 to 101 and the text x 103
		// to 197, inside its 200-pixel width.
		pnlCurrentStatus.setBorder(new BevelBorder(BevelBorder.LOWERED, new Color(231,227,231), new Color(198,195,198)
													, new Color(123,125,123), new Color(66,65,66)));
		pnlCurrentStatus.setBackground(new Color(255,255,255));
		pnlCurrentStatus.setLayout(null);

		//	アイコン貼り付け
		lblCurrentStatus_Icon.setBounds(2,2,100,20);
		pnlCurrentStatus.add(lblCurrentStatus_Icon);

		//	文字列貼り付け
		lblCurrentStatus_Text.setBounds(103,2,95,20);
		pnlCurrentStatus.add(lblCurrentStatus_Text);

		//メインパネルの貼り付け
		pnlCurrentStatus.setBounds(410,41,200,24);
		pnlReporter_Control.add(pnlCurrentStatus);

		//	ジョブパラメータリストの作成
		pnlJobPahse = new JPanel();
		// OverlayLayout stacks the controls layer over the background layer at the same spot.
		pnlJobPahse.setLayout(new OverlayLayout(pnlJobPahse));
		pnlJobPahse.setBackground(new Color(213, 212, 212));
		pnlJobPahse.setUI(new BasicPanelUI());
		makeJobPahseListPanel();								//  ステータスリスト
		// Initial width 800 matches the width that resizeList grows by twice rw.
		pnlJobPahse.setBounds(0,40,800,245);
		pnlReporter_Control.add(pnlJobPahse);
	}

	/**
	* ジョブパラメータのリスト画面パネルを作成します
	*/
	private void makeJobPahseListPanel(){

		//  ボタン、リスト画面
		JPanel pnlIOR1 = new JPanel();
		pnlIOR1.setBackground(new Color(213, 212, 212));
		// Transparent, so the background labels in pnlIOR2 show through around the lists.
		pnlIOR1.setOpaque(false);
		pnlIOR1.setLayout(null);
		pnlIOR1.setUI(new BasicPanelUI());
		//  背景画面
		JPanel pnlIOR2 = new JPanel();
		pnlIOR2.setBackground(new Color(213, 212, 212));
		pnlIOR2.setOpaque(false);
		pnlIOR2.setLayout(null);
		pnlIOR2.setUI(new BasicPanelUI());

		//  ジョブパラメータステータスラベル
		labelJobStatus = new JLabel( mResource.getProperty( "word.status" ) );
		// The component name is set to the same localized text as the label.
		labelJobStatus.setName(mResource.getProperty( "word.status" ));
		labelJobStatus.setLocation(420,197);
		labelJobStatus.setSize(60,25);
		pnlIOR1.add(labelJobStatus);

		//  ジョブパラメータステータスコンボボックス
		Integer[] intCmbItems = new Integer[ StatusStrings.length ];
		// Fills exactly three slots, matching the three rows of StatusStrings; adding a row there
		// would leave a null item here.
		intCmbItems[ 0 ] = new Integer( 0 );
		intCmbItems[ 1 ] = new Integer( 1 );
		intCmbItems[ 2 ] = new Integer( 2 );
		cboStatus = new JComboBox(intCmbItems);
		cboStatus.setBounds(455,197,150,25);
		pnlIOR1.add(cboStatus);

		//  ジョブパラメータリスト
		listJobPahse = new JList();
		// 20 and 30 are the Swing constants for a vertical and a horizontal scroll bar shown as
		// needed.
		scrollPaneJob = new JScrollPane(20,30);
		scrollPaneJob.getViewport().setView(listJobPahse);
		scrollPaneJob.setLocation(25 ,40 );
		scrollPaneJob.setSize(140,150);
		pnlIOR1.add(scrollPaneJob);

		//  ジョブパラメータリスト選択時の色
		listJobPahse.setSelectionBackground(new Color(99, 158, 214));
		listJobPahse.setSelectionForeground(Color.WHITE);
		// Single selection keeps getSelectedIndex meaningful for getSelectIndex and
		// executeListChange.
		listJobPahse.setSelectionMode(  ListSelectionModel.SINGLE_SELECTION );

		//  ジョブパラメータデータリスト
		listJobPahseData = new JList();
		scrollPaneJobData = new JScrollPane(20,30);
		scrollPaneJobData.getViewport().setView(listJobPahseData);
		scrollPaneJobData.setLocation(170 ,40);
		scrollPaneJobData.setSize(435,150);
		pnlIOR1.add(scrollPaneJobData);

		//  ジョブパラメータデータリスト選択時の色
		listJobPahseData.setSelectionBackground(new Color(99, 158, 214));
		listJobPahseData.setSelectionForeground(Color.BLACK);
		listJobPahseData.setSelectionMode(  ListSelectionModel.SINGLE_SELECTION );

		//  背景LabelLeft
		lblInputBack_L = new JLabel();
		// The left, centre and right background labels together span x 10 to 620 (15 plus 590 plus
		// 15 wide), each 205 pixels high.
		lblInputBack_L.setOpaque(true);
		lblInputBack_L.setBackground(new Color(234, 235, 230));
		lblInputBack_L.setLocation(10,25);
		lblInputBack_L.setSize(15,205);
		lblInputBack_L.setUI(new BasicLabelUI());

		Image myimg_L;
		// The image is scaled with area averaging to exactly the label size; the resize methods
		// repeat this with new sizes, because an icon does not stretch with its label.
		myimg_L = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_LEFT );
		ImageFilter filter_L = new AreaAveragingScaleFilter(15, 205);
		ImageProducer prod_L = new FilteredImageSource( myimg_L.getSource(), filter_L);
		JApplet applet_L = new JApplet();
		applet_L.createImage(prod_L);
		myimg_L = applet_L.createImage(prod_L);
		lblInputBack_L.setIcon(new javax.swing.ImageIcon(myimg_L));
		pnlIOR2.add(lblInputBack_L);

		///	背景LabelRight
		lblInputBack_R = new JLabel();
		lblInputBack_R.setOpaque(true);
		lblInputBack_R.setBackground(new Color(213,212,212));
		lblInputBack_R.setLocation(605,25);
		lblInputBack_R.setSize(15,205);
		lblInputBack_R.setUI(new BasicLabelUI());

		Image myimg_R;
		myimg_R = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_RIGHT );
		ImageFilter filter_R = new AreaAveragingScaleFilter(15, 205);
		ImageProducer prod_R = new FilteredImageSource( myimg_R.getSource(), filter_R);
		JApplet applet_R = new JApplet();
		applet_R.createImage(prod_R);
		myimg_R = applet_R.createImage(prod_R);
		lblInputBack_R.setIcon(new javax.swing.ImageIcon(myimg_R));
		pnlIOR2.add(lblInputBack_R);
		pnlIOR2.add(lblInputBack_R);

		//  背景Label
		lblInputBack = new JLabel();
		lblInputBack.setLocation(15 ,25);
		lblInputBack.setSize(590,205);
		lblInputBack.setOpaque(true);
		lblInputBack.setBackground(new Color(234, 235, 230));
		lblInputBack.setUI(new BasicLabelUI());

		Image myimg;
		myimg = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_CENTER );
		ImageFilter filter = new AreaAveragingScaleFilter(590, 205);
		ImageProducer prod = new FilteredImageSource( myimg.getSource(), filter);
		JApplet applet = new JApplet();
		applet.createImage(prod);
		myimg = applet.createImage(prod);
		lblInputBack.setIcon(new javax.swing.ImageIcon(myimg));
		pnlIOR2.add(lblInputBack);

		//  ジョブパラメータパネルの貼り付け
		pnlJobPahse.add(pnlIOR1);
		pnlJobPahse.add(pnlIOR2);
	}

	/**
	* 出力リソースの表示パネルを作成します
	*/
	private void makeOutputResourcePanel(){

		// Builds the same control-over-background stack as the job panel, with backgrounds 183
		// pixels high starting at y 17.
		pnlResource = new JPanel();
		pnlResource.setLayout(new OverlayLayout(pnlResource));
		pnlResource.setBackground(new Color(213, 212, 212));
		pnlResource.setUI(new BasicPanelUI());

		//  ボタン、リスト画面
		JPanel pnlIOR1 = new JPanel();
		pnlIOR1.setPreferredSize(new Dimension(700,235));
		pnlIOR1.setBackground(new Color(213, 212, 212));
		pnlIOR1.setOpaque(false);
		pnlIOR1.setLayout(null);
		pnlIOR1.setUI(new BasicPanelUI());

		//  背景画面
		JPanel pnlIOR2 = new JPanel();
		pnlIOR2.setBackground(new Color(213, 212, 212));
		pnlIOR2.setOpaque(false);
		pnlIOR2.setLayout(null);
		pnlIOR2.setUI(new BasicPanelUI());

//		出力リソースリスト
		listResource = new JList();
		scrollPaneResource = new JScrollPane(20,30);
		scrollPaneResource.getViewport().setView(listResource);
		scrollPaneResource.setLocation(25 ,28);
		scrollPaneResource.setSize(140,165);
		pnlIOR1.add(scrollPaneResource);

//      出力リソースリスト選択時の色
		listResource.setSelectionBackground(new Color(99, 158, 214));
		listResource.setSelectionForeground(Color.WHITE);
		listResource.setSelectionMode(  ListSelectionModel.SINGLE_SELECTION );

//      出力リソースリストデータ
		scrollPaneResourceData = new JScrollPane(20,31);
		// The table reads ResourceListModel directly; the column setup below expects it to report
		// at least four columns.
		tblResource = new JTable(mdlResourceList);
		tblResource.setDefaultRenderer(Object.class, new ResourceListRenderer());
		tblResource.setRowHeight(30);
		tblResource.setRowMargin(2);
		tblResource.setRowSelectionAllowed(true);
		tblResource.setShowHorizontalLines(false);
		tblResource.setShowVerticalLines(true);
		tblResource.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
		tblResource.setBackground(new Color(255,255,255));
		// Column 0 keeps its default width here; resizeTable later sets it to 30.
		tableColumn   = tblResource.getColumnModel().getColumn(0);
		tableColumn   = tblResource.getColumnModel().getColumn(1);
		tableColumn.setPreferredWidth(50);
		tableColumn   = tblResource.getColumnModel().getColumn(2);
		tableColumn.setPreferredWidth(210);
		tableColumn   = tblResource.getColumnModel().getColumn(3);
		tableColumn.setPreferredWidth(210);

		JTableHeader header = tblResource.getTableHeader();
		header.setReorderingAllowed(false);
		header.setDefaultRenderer(new ResourceListHeaderRenderer());
		// Changes only the header height to 25 and keeps its computed preferred width.
		Dimension dim = header.getPreferredSize();
		dim.height = 25;
		header.setPreferredSize(dim);

		scrollPaneResourceData.setViewportView(tblResource);
		scrollPaneResourceData.getViewport().setOpaque(true);
		scrollPaneResourceData.getViewport().setBackground(Color.WHITE);
		scrollPaneResourceData.getViewport().setView(tblResource);
		scrollPaneResourceData.setLocation(170 ,28);
		scrollPaneResourceData.setSize(435,165);
		pnlIOR1.add(scrollPaneResourceData);

//      背景Label
		//  背景LabelLeft
		lblInputBack_L2 = new JLabel();
		lblInputBack_L2.setOpaque(true);
		lblInputBack_L2.setBackground(new Color(234, 235, 230));
		lblInputBack_L2.setLocation(10,17);
		lblInputBack_L2.setSize(15,183);
		lblInputBack_L2.setUI(new BasicLabelUI());

		Image myimg_L2;
		myimg_L2 = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_LEFT );
		ImageFilter filter_L2 = new AreaAveragingScaleFilter(15, 183);
		ImageProducer prod_L2 = new FilteredImageSource( myimg_L2.getSource(), filter_L2);
		JApplet applet_L2 = new JApplet();
		applet_L2.createImage(prod_L2);
		myimg_L2 = applet_L2.createImage(prod_L2);
		lblInputBack_L2.setIcon(new javax.swing.ImageIcon(myimg_L2));
		pnlIOR2.add(lblInputBack_L2);

		///	背景LabelRight
		lblInputBack_R2 = new JLabel();
		lblInputBack_R2.setOpaque(true);
		lblInputBack_R2.setBackground(new Color(213,212,212));
		lblInputBack_R2.setLocation(605,17);
		lblInputBack_R2.setSize(15,183);
		lblInputBack_R2.setUI(new BasicLabelUI());

		Image myimg_R2;
		myimg_R2 = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_RIGHT );
		ImageFilter filter_R2 = new AreaAveragingScaleFilter(15, 183);
		ImageProducer prod_R2 = new FilteredImageSource( myimg_R2.getSource(), filter_R2);
		JApplet applet_R2 = new JApplet();
		applet_R2.createImage(prod_R2);
		myimg_R2 = applet_R2.createImage(prod_R2);
		lblInputBack_R2.setIcon(new javax.swing.ImageIcon(myimg_R2));
		pnlIOR2.add(lblInputBack_R2);

		//  背景Label
		lblInputBack2 = new JLabel();
		lblInputBack2.setLocation(15 ,17);
		lblInputBack2.setSize(590,183);
		lblInputBack2.setOpaque(true);
		lblInputBack2.setBackground(new Color(234, 235, 230));
		lblInputBack2.setUI(new BasicLabelUI());

		Image myimg2;
		myimg2 = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_CENTER );
		ImageFilter filter2 = new AreaAveragingScaleFilter(590, 183);
		ImageProducer prod2 = new FilteredImageSource( myimg2.getSource(), filter2);
		JApplet applet2 = new JApplet();
		applet2.createImage(prod2);
		myimg2 = applet2.createImage(prod2);
		lblInputBack2.setIcon(new javax.swing.ImageIcon(myimg2));

		pnlIOR2.add(lblInputBack2);

		//  出力リソース表示名ラベル
		labelResourcesName = new JLabel( mResource.getProperty( "word.outputResource" ) );
		// Placed at the top of the controls layer; executeRisize moves it down by rh.
		labelResourcesName.setName("Output Resource");
		labelResourcesName.setLocation(25,0);
		labelResourcesName.setSize(150,25);
		pnlIOR1.add(labelResourcesName);

		//  出力リソースパネルの貼り付け
		pnlResource.add(pnlIOR1);
		pnlResource.add(pnlIOR2);
		// Starts at y 280, just below the job panel, which spans y 40 to 285 when it is 245 high.
		pnlResource.setBounds(0,280,800,200);
		pnlReporter_Control.add(pnlResource);
	}

	/**
	* ステータスボックスの生成
	*/
	private void makeStatusBox( String status , JdfReportData jdfreportdata ){

		// 現在のステータスを通知ステータスに設定
		if(status.equals("Waiting"))			{cboStatus.setSelectedIndex(1);}
		else if(status.equals("Ready"))			{cboStatus.setSelectedIndex(1);}
		else if(status.equals("InProgress"))	{cboStatus.setSelectedIndex(2);}
		else if(status.equals("Cleanup"))		{cboStatus.setSelectedIndex(2);}
		else if(status.equals("Spawned"))		{cboStatus.setSelectedIndex(2);}
		else if(status.equals("Completed"))		{cboStatus.setSelectedIndex(2);}
		else{cboStatus.setSelectedIndex(1);}
		// Stores the combo index chosen from the incoming status as the baseline that checkUpdate
		// uses to reject a lower choice.
		jdfreportdata.setUpdate(cboStatus.getSelectedIndex());

		// ステータス
		jdfreportdata.setSendStatus( StatusStrings[cboStatus.getSelectedIndex()][1]);

		// Display branches differ from the combo mapping above: Aborted has its own icon, and any
		// unmatched status shows the Others icon with the raw status text.
		if(status.equals("Waiting")){
			lblCurrentStatus_Icon.setIcon(ICON_STATUS_WAITING);
			lblCurrentStatus_Text.setText(" " + mResource.getProperty( "word.Waiting" ));
		}else if(status.equals("Ready")){
			lblCurrentStatus_Icon.setIcon(ICON_STATUS_READY);
			lblCurrentStatus_Text.setText(" " + mResource.getProperty( "word.Ready" ));
		}else if(status.equals("InProgress")){
			lblCurrentStatus_Icon.setIcon(ICON_STATUS_INPROGRESS);
			lblCurrentStatus_Text.setText(" " + mResource.getProperty( "word.InProgress" ));
		}else if(status.equals("Spawned")){
			lblCurrentStatus_Icon.setIcon(ICON_STATUS_SPAWNED);
			lblCurrentStatus_Text.setText(" " + "Spawned");
		}else if(status.equals("Completed")){
			lblCurrentStatus_Icon.setIcon(ICON_STATUS_COMPLETED);
			lblCurrentStatus_Text.setText(" " + mResource.getProperty( "word.Completed" ));
		}else if(status.equals("Aborted")){
			lblCurrentStatus_Icon.setIcon(ICON_STATUS_ABORTED);
			lblCurrentStatus_Text.setText(" " + "Aborted");
		}else{
			lblCurrentStatus_Icon.setIcon(ICON_STATUS_OTHERS);
			lblCurrentStatus_Text.setText(" " + status);
		}
		// The renderer is installed on every call, after the selection has been set.
		cboStatus.setRenderer(new ComboBoxRender());
	}

	//	選択された場所をJobPahseListDataに格納する
	void getSelectIndex(){
		//リスト
		int job = listJobPahse.getSelectedIndex();
		// A list with no selection returns -1, and the checks below keep such values out of
		// listData.
		int jobData = listJobPahseData.getSelectedIndex();
		int resource = listResource.getSelectedIndex();
		if(job != -1){listData.setSelectedJobPahse(job);}
		if(jobData != -1){listData.setSelectedJobPahseData(jobData);}
		if(resource != -1){listData.setSelectedResourceIndex(resource);}
	}

	public int executeAction( ActionEvent event ) {
		// Returns 1 for close, 2 for execute, 3 for the size button and -1 for any other source;
		// cmdWindowSize is never created here, so 3 occurs only if that field is assigned
		// elsewhere.
		if(event.getSource() == cmdReset) {return 1;}
		else if(event.getSource() == cmdSubmit){return 2;}
		else if(event.getSource() == cmdWindowSize){return 3;}
		return -1;
	}

	public int executeListChange( ListSelectionEvent event ) {
		if(event.getSource() == listJobPahse) {
			// A new job invalidates the old detail and resource positions, so both are reset to 0
			// before the JOBLEFT refresh reads them.
			listData.setSelectedJobPahseData(0);
			listData.setSelectedResourceIndex(0);
			return JOBLEFT;
		}else if(event.getSource() == listJobPahseData){
			listData.setSelectedResourceIndex(0);
			return JOBRIGHT;
		}else if(event.getSource() == listResource){
			return RESOURCE;
		}
		// Any other source returns Init, which is 0.
		return Init;
	}

	public void executeRisize( ComponentEvent event ) {
		double fw;
		double fh;
		Dimension dim = event.getComponent().getSize();
		// Minimum layout size: the effective width and height never fall below 632 and 484, so rw
		// and rh are never negative.
		double dw = 632;
		double dh = 484;
		// The resize listener may be shared, so only events from the content panel are acted on.
		if(!event.getSource().equals(pnlReporter_Control)){
			return;
		}
		//  サイズ調整
		if (dim.getWidth() > dw) {
			fw = dim.getWidth();
		} else {
			fw = dw;
		}
		if (dim.getHeight() > dh) {
			fh = dim.getHeight();
		} else {
			fh = dh;
		}
		double dpw = 0.5;
		double dph = 0.5;
		// Half of the extra space becomes the offsets: for example, 832 by 584 gives rw = (832 -
		// 632) * 0.5 = 100 and rh = (584 - 484) * 0.5 = 50.
		int rw = (int) ((fw - dw) * dpw);
		int rh = (int) ((fh - dh) * dph);
		//	背景
		resizeBack_R(fw, rh);
		resizeBack_L(rh);
		resizeBack(fw,rh);
		//  リスト
		resizeList(fw,rw,rh);
		//  ボタン
		cmdSubmit.setLocation(new Point((int) (fw - 96), 40 - 35));
		cmdReset.setLocation(new Point((int) (fw - 187), 40 - 35));
		//  現在のステータス
		lblCurrentStatus.setLocation(new Point((int) (fw - 525), 40));
		pnlCurrentStatus.setLocation(new Point((int) (fw - 225), 41));
		//	出力リソースラベル
		labelResourcesName.setLocation(25,rh);
		if(getPnlMainDisplay().getParent() != null){
			// Walks exactly five parents up from the main panel and casts the result, so it throws
			// ClassCastException if the dialog nesting differs.
			jdialog=(JDialog)getPnlMainDisplay().getParent().getParent().getParent().getParent().getParent();
			//	リペイント
			jdialog.repaint();
		}
	}

	/**
	 * Rebuilds the right strips at the new height and moves them to fw - 30; the lower strip also
	 * moves down by rh, matching the resource panel's offset.
	 */
	private void resizeBack_R(double fw,int rh){
		//  背景LabelRight
		lblInputBack_R.setSize(new Dimension(15, 205 + rh));
		lblInputBack_R.setIcon(null);
		Image myimg;
		myimg = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_RIGHT );
		ImageFilter filter = new AreaAveragingScaleFilter(15, 205 + rh);
		ImageProducer prod = new FilteredImageSource( myimg.getSource(), filter);
		JApplet applet = new JApplet();
		applet.createImage(prod);
		myimg = applet.createImage(prod);
		lblInputBack_R.setIcon(new javax.swing.ImageIcon(myimg));
		lblInputBack_R.setLocation((int) (fw - 30), 25);

		lblInputBack_R2.setSize(new Dimension(15, 183 + rh));
		lblInputBack_R2.setIcon(null);
		Image myimg2;
		myimg2 = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_RIGHT );
		ImageFilter filter2 = new AreaAveragingScaleFilter(15, 183 + rh);
		ImageProducer prod2 = new FilteredImageSource( myimg2.getSource(), filter2);
		JApplet applet2 = new JApplet();
		applet2.createImage(prod2);
		myimg2 = applet2.createImage(prod2);
		lblInputBack_R2.setIcon(new javax.swing.ImageIcon(myimg2));
		lblInputBack_R2.setLocation((int) (fw - 30), 17 + rh);
	}

	/**
	 * Left strips keep x 10; only their height and the lower strip's vertical offset change.
	 */
	private void resizeBack_L(int rh){
		//  背景LabelLeft
		lblInputBack_L.setSize(new Dimension(15, 205 + rh));
		lblInputBack_L.setIcon(null);
		Image myimg_L;
		myimg_L = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_LEFT );
		ImageFilter filter_L = new AreaAveragingScaleFilter(15, 205 + rh);
		ImageProducer prod_L = new FilteredImageSource( myimg_L.getSource(), filter_L);
		JApplet applet_L = new JApplet();
		applet_L.createImage(prod_L);
		myimg_L = applet_L.createImage(prod_L);
		lblInputBack_L.setIcon(new javax.swing.ImageIcon(myimg_L));
		lblInputBack_L.setLocation(10, 25);

		lblInputBack_L2.setSize(new Dimension(15, 183 + rh));
		lblInputBack_L2.setIcon(null);
		Image myimg_L2;
		myimg_L2 = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_LEFT );
		ImageFilter filter_L2 = new AreaAveragingScaleFilter(15, 183 + rh);
		ImageProducer prod_L2 = new FilteredImageSource( myimg_L2.getSource(), filter_L2);
		JApplet applet_L2 = new JApplet();
		applet_L2.createImage(prod_L2);
		myimg_L2 = applet_L2.createImage(prod_L2);
		lblInputBack_L2.setIcon(new javax.swing.ImageIcon(myimg_L2));
		lblInputBack_L2.setLocation(10, 17 + rh);
	}

	/**
	 * Centre backgrounds are fw - 30 wide, which fills the space between the 15-pixel strips; with
	 * fw = 832, that is 802 by 255 on top and 802 by 233 below.
	 */
	private void resizeBack(double fw,int rh){
		//  背景Label
		lblInputBack.setSize(new Dimension((int) fw - 30, 205 + rh));
		lblInputBack.setIcon(null);
		Image myimg;
		myimg = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_CENTER );
		ImageFilter filter = new AreaAveragingScaleFilter((int) fw - 30, 205 + rh);
		ImageProducer prod = new FilteredImageSource( myimg.getSource(), filter);
		JApplet applet = new JApplet();
		applet.createImage(prod);
		myimg = applet.createImage(prod);
		lblInputBack.setIcon(new javax.swing.ImageIcon(myimg));
		lblInputBack.setLocation(15, 25);

		lblInputBack2.setSize(new Dimension((int) fw - 30, 183 + rh));
		lblInputBack2.setIcon(null);
		Image myimg2;
		myimg2 = Toolkit.getDefaultToolkit().createImage( IconKeyJdfReport.KEY_RESOURCE_CENTER );
		ImageFilter filter2 = new AreaAveragingScaleFilter((int) fw - 30, 183 + rh);
		ImageProducer prod2 = new FilteredImageSource( myimg2.getSource(), filter2);
		JApplet applet2 = new JApplet();
		applet2.createImage(prod2);
		myimg2 = applet2.createImage(prod2);
		lblInputBack2.setIcon(new javax.swing.ImageIcon(myimg2));
		lblInputBack2.setLocation(15, 17 + rh);

	}

	//	リストのリサイズ
	private void resizeList(double fw,int rw,int rh){
		//  テーブルのリサイズ
		resizeTable(fw,rw);
		//  ジョブパラメータリスト
		scrollPaneJob.setLocation(25 ,40 );
		scrollPaneJob.setSize(new Dimension(140, 150 + rh));
		scrollPaneJobData.setLocation(170 ,40 );
		// Detail views grow by twice rw, so with rw = 100 they are 635 wide, and their right edge
		// moves with fw.
		scrollPaneJobData.setSize(new Dimension(435 + (rw * 2), 150 + rh));
		cboStatus.setLocation(new Point((int) (fw - 180), 197 + rh));
		labelJobStatus.setLocation(new Point((int) (fw - 225), 197 + rh));
		//  出力リソースリスト
		scrollPaneResource.setLocation(25 ,28 + rh);
		scrollPaneResource.setSize(new Dimension(140,165 + rh));
		scrollPaneResourceData.setLocation(170 ,28 + rh);
		// The resource panel grows by twice rh in height, because its contents are also shifted
		// down by rh.
		scrollPaneResourceData.setSize(new Dimension(435 + (rw * 2), 165 + rh));
		//	ジョブパラメータパネル
		pnlJobPahse.setSize(new Dimension(800 + (rw * 2), 245 + rh));
		//	出力リソースパネル
		pnlResource.setSize(new Dimension(800 + (rw * 2), 200 + (rh * 2)));
	}

	private void resizeTable(double fw,int rw){
		//	テーブル
		tableColumn   = tblResource.getColumnModel().getColumn(0);
		tableColumn.setPreferredWidth(30);
		tableColumn   = tblResource.getColumnModel().getColumn(1);
		tableColumn.setPreferredWidth(50);
		tableColumn   = tblResource.getColumnModel().getColumn(2);
		// The two wide columns share what is left after the 80 pixels of columns 0 and 1: with rw
		// = 100, (435 + 200 - 80) / 2 = 277 each.
		tableColumn.setPreferredWidth((435 + (rw * 2) - 80) / 2);
		tableColumn   = tblResource.getColumnModel().getColumn(3);
		tableColumn.setPreferredWidth((435 + (rw * 2) - 80) / 2);

		scrollPaneResourceData.getViewport().setView(tblResource);
	}

	private void changeSelectedStatus(JdfReportData jdfreportdata){
		// Uses the same index-to-string mapping as makeStatusBox, but from whatever the user has
		// now selected.
		jdfreportdata.setSendStatus(StatusStrings[cboStatus.getSelectedIndex()][1]);
	}

	//	テーブルがマウスクリックされた
	void mouceClicked(MouseEvent event){
		if (event.getSource().equals(tblResource)) {
			// rowAtPoint gives -1 for a click below the last row, and that value is passed on
			// unchanged.
			int row = tblResource.rowAtPoint(event.getPoint());
			int col = tblResource.columnAtPoint(event.getPoint());
			// Only clicks in column 0 change data; each such click flips the row through the
			// model.
			if (col == 0)
				mdlResourceList.changeAvailableByRow(row);
		}
	}

	//	現在のステータスから更新内容を判定
	int checkUpdate(JdfReportData jdfreportdata){

		//	製品ステータスの判定
		if (jdfreportdata.getReportStatus() == true) {
			//	完了か異常系であれば処理しない
			//	範囲外か繰り下がりの場合は処理しない
			if (jdfreportdata.getProductStatus().equals("Completed") ||
				jdfreportdata.getProductStatus().equals("Aborted") ||
				cboStatus.getSelectedIndex() < jdfreportdata.getUpdate()) {
				//	処するステータスがないのでそのまま終了
				return 0;
			} else {
				// Product path: 0 when the product is Completed or Aborted or the choice is below
				// the baseline, otherwise 1 after storing the send status.
				changeSelectedStatus(jdfreportdata);
				return 1;
			}
		}

		//	プリプレスステータスの判定
		if (jdfreportdata.getPrepressStatus().equals("Completed") ||
			jdfreportdata.getPrepressStatus().equals("Aborted") ||
			cboStatus.getSelectedIndex() < jdfreportdata.getUpdate()) {
			//	範囲外か繰り下がりの場合はステータスを更新しない
			if (mdlResourceList.isUpdated()) {
				//	テーブルデータが変化している場合の処理
				changeSelectedStatus(jdfreportdata);
				// Prepress path with no status change allowed: 3 when the resource table was
				// edited, otherwise 0; the send status is stored either way.
				return 3;
			} else {
				changeSelectedStatus(jdfreportdata);
				return 0;
			}
		}else {
			//	ステータスを更新
			if (mdlResourceList.isUpdated()) {
				//	テーブルデータも変化している場合の処理
				changeSelectedStatus(jdfreportdata);
				// Prepress path with the status change allowed: 2 when the table was also edited,
				// otherwise 1.
				return 2;
			} else {
				changeSelectedStatus(jdfreportdata);
				return 1;
			}
		}
	}

	//	項目を隠す
	void setVisibleFalse(){
		// Hides the status controls and both buttons, and empties the job and resource lists and
		// the list data, leaving only the job detail list.
		cboStatus.setVisible(false);
		cmdSubmit.setVisible(false);
		cmdReset.setVisible(false);
		lblCurrentStatus.setVisible(false);
		labelJobStatus.setVisible(false);
		pnlCurrentStatus.setVisible(false);
		tblResource.setVisible(false);
		listJobPahse.setListData(new Vector());
		listData.setJobPahseListData(new Vector());
		listData.setDescriptiveName(new Vector());
		listResource.setListData(new Vector());
	}

	//	項目を隠す2
	void setVisibleFalse2(){
		// A lighter version of setVisibleFalse: the combo box, execute button and status display
		// stay visible for a product-status report.
		cmdReset.setVisible(false);
		tblResource.setVisible(false);
		listData.setJobPahseListData(new Vector());
		listData.setDescriptiveName(new Vector());
		listResource.setListData(new Vector());
	}

	/*
	 * 送信中Windowを表示
	 * @param	dialog					親となるダイアログ
	 * @return	send					消す為のWindow
	 */
	public JWindow SendWindow( JDialog dialog ){
		//	ボタンをクリック不能にする
		cmdSubmit.setEnabled(false);
		// paintImmediately repaints the disabled buttons at once, not through the repaint queue,
		// so they look disabled even if the caller then keeps the event thread busy.
		cmdSubmit.setFocusPainted(false);
		cmdSubmit.paintImmediately(0,0,cmdSubmit.getSize().width,cmdSubmit.getSize().height);
		cmdReset.setEnabled(false);
		cmdReset.setFocusPainted(false);
		cmdReset.paintImmediately(0,0,cmdReset.getSize().width,cmdReset.getSize().height);
		//	windowを定義
		Icon imgIcon = ImageLoader.getImageIcon( IconKeyJdfReport.KEY_SENDING );
		JLabel label = new JLabel(imgIcon, JLabel.CENTER);
		label.setBounds(0,0,imgIcon.getIconWidth(),imgIcon.getIconHeight());
		label.setVisible(true);

		JLabel label_T = new JLabel(mResource.getProperty( "word.NowSending" ));
		label_T.setForeground(Color.blue);
		label_T.setFont(new Font("Serif",Font.BOLD | Font.ITALIC,24));
		// The text starts at x 220, inside the icon's area, and ends 3 pixels above the icon's
		// bottom edge.
		label_T.setBounds(220,0,imgIcon.getIconWidth() - 220 ,imgIcon.getIconHeight() - 3);
		label_T.setVisible(true);

		JWindow send = new JWindow(dialog);
		send.getContentPane().setBackground(Color.white);
		send.setSize(500,40);
		send.getContentPane().add(label_T);
		send.getContentPane().add(label);
		//	中心に配置
		int dlgx = dialog.getLocation().x;
		int dlgy = dialog.getLocation().y;
		int dlgw = dialog.getSize().width;
		int dlgh = dialog.getSize().height;
		// Centres the icon horizontally on the dialog and places the window's top at the dialog's
		// vertical middle.
		send.setLocation(dlgx + dlgw/2 - imgIcon.getIconWidth()/2, dlgy + dlgh/2 );
		send.setVisible(true);
		label.paintImmediately(0,0,imgIcon.getIconWidth(),imgIcon.getIconHeight() + 30);
		// The caller keeps this window and is responsible for hiding or disposing it when the send
		// finishes.
		return send;
	}

	//	サイズの変更
	public void changeSize(){
		// Relies on the jdialog field that executeRisize set.
		int width = jdialog.getSize().width;

		if(resizeFlag){
			jdiag_height  = jdialog.getSize().height;
			// Collapsing the dialog removes the content panel's current height, leaving roughly
			// the button area; the full height is saved first so the next call can restore it.
			jdialog.setSize(width,(int)(jdialog.getSize().height - pnlReporter_Control.getSize().getHeight()));
			resizeFlag = false;
		}else{
			// Restores the height saved by the previous collapse.
			jdialog.setSize(width,jdiag_height);
			resizeFlag = true;
		}
	}
}
