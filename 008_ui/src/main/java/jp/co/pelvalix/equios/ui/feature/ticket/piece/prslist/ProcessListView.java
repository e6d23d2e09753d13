/*
 * Shows the ticket process palette as a split panel. It builds a scrolled viewport of action
 * panels and a scrolled, white-backed viewport of process panels grouped into category panels,
 * each pane with its own title header. The view observes its model, and every notification clears
 * both viewports and rebuilds them from the model's process and action lists. Processes are
 * ordered by type plus subtype, and categories by name, before being added. Every built panel
 * shares one drag-and-drop controller, whose glass pane view reads the same model, and also gets
 * its own listener that highlights it while pressed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.Scrollable;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.DividerPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.common.TitlePanel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public class ProcessListView extends DividerPanel implements Observer{

	/**
	 * Source of the process and action lists; it is also handed to the glass pane view, so drag
	 * feedback reads the same model.
	 */
	private ProcessListModel	m_Model;

	// 分割位置
	private static final int	DIVIDER_LOCATION = 70;

	// 分割サイズ
	private static final int	DIVIDER_SIZE = 7;

	// 選択状態背景色
	private static final Color	SEL_PROCESS_COLOR = new Color( 166, 222, 255 );

	// プロセス一覧
	private JPanel 				m_BtmViewPort;

	// アクション一覧
	private ProcessViewPort 	m_TopViewPort;

	// Drag & Dropコントローラ
	private PrslistDragDropCtrl		m_DDCtrl;

	/**
	 * コンストラクタ
	 * @param model 連携するVOBJ
	 */
	public ProcessListView(ProcessListModel model){

		// initialize must run before addObserver so both viewports exist when the first update
		// arrives; nothing is built here, so the view stays empty until the model notifies.
		super();
		//Modelの格納
		m_Model = model;
		//初期化
		initialize();
		//オブサーバ登録
		m_Model.addObserver( this );

	}

	public JComponent getComponent() {
		return this;
	}


	/**
	 * Editability is the component's enabled flag, which SelectBackgroundCtrl checks before
	 * highlighting; the drag controller checks the model's own editable flag instead.
	 */
	public void setEditable( boolean editable ) {

		setEnabled( editable );

	}

	/**
	 * 〔説明〕<br>
	 *  初期化処理を行う.<br>
	 *
	 * @return なし
	 */
	private void initialize() {

		LangResource resource = LangResourceHolder.getResource( "/feature/ticket/ticket.res" );

		// 分割位置とサイズを設定する
		setDividerLocation( 0 );

		setDividerSize( 0 );

		// 上部コンポーネントをつくる
		JScrollPane topPane = new JScrollPane(
								JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
								JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

		topPane.setBorder( null );

		// ビューポートを設定する
		m_TopViewPort = new ProcessViewPort( new ActionPanelLayout() );
		topPane.setViewportView( m_TopViewPort );

		// カラムヘッダ列をつくる
		TitlePanel header = new TitlePanel( 0, topPane, resource.getProperty( "word.Action" ) );
		topPane.setColumnHeaderView( header );

		// コーナーコンポーネントをつくる
		topPane.setCorner(
				ScrollPaneConstants.UPPER_RIGHT_CORNER,
				new TitlePanel( 1, topPane ) );

		// 下部コンポーネントをつくる
		JScrollPane bottomPane = new JScrollPane(
										JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
										JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		bottomPane.setBorder( null );

		// ビューポートを設定する
		m_BtmViewPort = new ProcessViewPort( new ProcessListLayout() );
		// The process pane is set as the bottom component, and its viewport is painted white and
		// opaque so the area around the category panels is white.
		setBottomComponent( bottomPane );
		bottomPane.setViewportView( m_BtmViewPort );
		bottomPane.getViewport().setBackground( Color.WHITE );
		bottomPane.getViewport().setOpaque( true );

		new JPanel();

		// カラムヘッダ列をつくる
		JPanel processHeader = new JPanel();
		processHeader.setLayout( new BoxLayout( processHeader, BoxLayout.X_AXIS ) );
		JLabel label = new JLabel( resource.getProperty( "word.Process" ) );
		label.setAlignmentY( JLabel.CENTER_ALIGNMENT );

		processHeader.add( Box.createHorizontalStrut( 5 ) );
		processHeader.add( label );
		processHeader.add( Box.createHorizontalGlue() );

		// The label sits 5 pixels from the left with glue after it, and the header is 10 pixels
		// taller than the label, e.g. a 15-pixel label gives a 25-pixel header.
		Dimension pref = label.getPreferredSize();
		pref.height += 10;

		processHeader.setPreferredSize( pref );
		processHeader.setBackground( new Color( 218, 228, 237 ) );
		processHeader.setOpaque( true );
		bottomPane.setColumnHeaderView( processHeader );

		// コーナーコンポーネントをつくる
		bottomPane.setCorner(
				ScrollPaneConstants.UPPER_RIGHT_CORNER,
				new TitlePanel( 1, bottomPane ) );

		// The controller reads the model's root pane once during construction, so the model must
		// already know its root pane when this view is built.
		m_DDCtrl = new PrslistDragDropCtrl( new PrslistGlassPaneView( m_Model ) );

	}

	/**
	 * Rebuild order is clear, processes, actions, then revalidate and repaint the whole view;
	 * every rebuild creates new SelectBackgroundCtrl listeners but reuses m_DDCtrl.
	 */
	public void update(Observable o, Object arg) {

		// すべてのコンポーネントを削除する
		removeAllTicket();

		// ProcessList群の生成
		createProcess( m_Model.getProcessList() );

		// ActionList群の生成
		createAction( m_Model.getActionList() );

		revalidate();
		repaint();

	}

	/**
	 * 〔説明〕<br>
	 *  すべてのチケットを削除する.<br>
	 *
	 * @return なし
	 */
	private void removeAllTicket() {

		// 存在するコンポーネントを削除する
		m_TopViewPort.removeAll();
		m_TopViewPort.revalidate();
		m_TopViewPort.repaint();

		m_BtmViewPort.removeAll();
		m_BtmViewPort.revalidate();
		m_BtmViewPort.repaint();

	}

	/**
	 * 〔説明〕<br>
	 *  プロセスの生成を行う.
	 * <br>
	 * @param processList プロセス一覧
	 * @return -
	 */
	private void createProcess( ArrayList processList ){

		ProcessNamePanel	name;
		ProcessPanel		pro;
		CategoryPanel		cate;
		Map					cateMap;
		String[]			categoryArray;
		TicketProcessUIEx 	process;
		ArrayList			arrList;
		String 				cateName;
		ImageIcon 			ticketIcon;
		ImageIcon 			frameIcon;

		cateMap = new HashMap();

		// ソートする
		arrList = sortProcess( processList );

		// A null list adds nothing, and only processes with a non-null category are put into a
		// category panel, so a process without a category is not shown.
		for( int i=0;arrList!=null && i<arrList.size();i++ ){

			process = (TicketProcessUIEx)arrList.get(i);

	        ticketIcon = process.getProcessIcon().get( "Ticket" );
			frameIcon = process.getProcessIcon().get( "Frame" );

			pro = new ProcessPanel( ticketIcon, frameIcon );
			pro.setTicketProcessUIEx( process );

			pro.setSize( pro.getPreferredSize() );
			// The selection color is set as the background, but the panel stays transparent until
			// SelectBackgroundCtrl makes it opaque on press, which is what shows the color.
			pro.setBackground( SEL_PROCESS_COLOR );
			pro.setOpaque( false );
			pro.addMouseListener( new SelectBackgroundCtrl() );
			pro.addMouseListener( m_DDCtrl );
			pro.addMouseMotionListener( m_DDCtrl );

			name = new ProcessNamePanel( process.getTicketProcessUI().getName() );

			// カテゴリを取得する
			cateName = process.getWorkflowPartsInfo().getCategory();

			// カテゴリがあるなら
			if( cateName != null ){

				// Processes sharing a category name go into one CategoryPanel in sorted process
				// order, so each category appears once.
				if( cateMap.containsKey( cateName ) ){

					cate = (CategoryPanel)cateMap.get( cateName );

				} else {

					// カテゴリを生成する
					cate = new CategoryPanel();
					cateMap.put( cateName, cate );

				}

				// プロセスを追加する
				cate.addProcess( pro, name );

			}

		}

		// Category panels are added in name order, not in order of first appearance; e.g.
		// categories met as "Mail" then "Approve" are shown as "Approve", "Mail".
		categoryArray = sortedKey( cateMap );

		for( int i=0;i<categoryArray.length;i++ ){

			cate = (CategoryPanel)cateMap.get( categoryArray[i] );
			m_BtmViewPort.add( cate );

		}

	}

	/**
	 * 〔説明〕<br>
	 *  Process のソート.<br>
	 *
	 * @param arrList プロセスの一覧
	 * @return ソート後のプロセス一覧
	 */
	private ArrayList sortProcess( ArrayList arrList ){

		TicketProcessUIEx[]	arr;
		TicketProcessUIEx[]	arrTemp;

		// Lists of zero or one element are returned as they are; longer ones are sorted and
		// written back into the same list object, so the caller's list is reordered in place.
		if( arrList != null ){

			if( arrList.size() > 1 ){

				arr = new TicketProcessUIEx[arrList.size()];

				arrList.toArray( arr );

				arrTemp = sort( arr, true );

				arrList.clear();

				for( int i=0;i<arrTemp.length;i++ ){
					arrList.add( arrTemp[i] );
				}

			}

		}

		return arrList;

	}

	/**
	 * Exchange sort: for each position i, every later element that compares before it is swapped
	 * in, so equal keys may not keep their order; e.g. keys "B","A",null become "A","B",null, and
	 * isAsc false gives the reverse.
	 */
	private TicketProcessUIEx[] sort( TicketProcessUIEx[] arr, boolean isAsc ){

		TicketProcessUIEx	temp;

		int 	cmp;
		int 	i;
		int		k;

		for( i=0;i<arr.length-1;i++ ){

			for( k=i+1;k<arr.length;k++ ){

				cmp = compareProcess( arr[i].getTicketProcessUI(), arr[k].getTicketProcessUI() );

				if( ( isAsc && cmp > 0 )
					||
					( !isAsc && cmp < 0 ) ){

					temp = arr[i];
					arr[i] = arr[k];
					arr[k] = temp;
				}

			}

		}

		return arr;

	}

	/**
	 * Processes without a key sort after all keyed ones; otherwise this is String.compareTo, which
	 * is case-sensitive and character-wise, e.g. "A10" sorts before "A9".
	 */
	private int compareProcess(TicketProcessUI process1, TicketProcessUI process2) {

		String type1 = this.getProcessType(process1);
		String type2 = this.getProcessType(process2);

		if(type1 == null && type2 == null) {
			return 0;
		}

		if (type1 == null) {
			return 1;
		}

		if (type2 == null) {
			return -1;
		}

		return type1.compareTo(type2);

	}

	/**
	 * Type and subtype are joined with no separator, so type "AB" with no subtype and type "A"
	 * with subtype "B" both give the key "AB".
	 */
	private String getProcessType(TicketProcessUI process) {

		String type = process.getTicketProcess().getType();
		String subType = process.getTicketProcess().getSubType();
		if(subType == null) {
			return type;
		}

		return (type + subType);

	}

	/**
	 * 〔説明〕<br>
	 *  アクションの生成を行う.
	 * <br>
	 * @param actionList アクション一覧
	 * @return -
	 */
	private void createAction( ArrayList actionList ){

		ActionPanel			act;
		TicketProcessUIEx 	process;
        ImageIcon cloneIcon;

		// Actions are added in list order without sorting or grouping, each with only its "Ticket"
		// icon, but with the same highlight and drag listeners as process panels.
		for( int i=0;actionList!=null && i<actionList.size();i++ ){

			process = (TicketProcessUIEx)actionList.get(i);

		    cloneIcon = process.getProcessIcon().get( "Ticket" );
			act = new ActionPanel( cloneIcon );
			act.setTicketProcessUIEx( process );
			act.setSize( act.getPreferredSize() );
			act.setBackground( SEL_PROCESS_COLOR );
			act.setOpaque( false );
			act.addMouseListener( new SelectBackgroundCtrl() );
			act.addMouseListener( m_DDCtrl );
			act.addMouseMotionListener( m_DDCtrl );
			m_TopViewPort.add( act );

		}

	}

	/**
	 * 〔説明〕<br>
	 *  カテゴリ名と対応するCategoryPanel一覧からカテゴリ名を<br>
	 *  ソートした順に取得する.<br>
	 *
	 * @param cate カテゴリ名と対応するJPnael一覧
	 * @return ソートされたカテゴリ名一覧
	 */
	private String[] sortedKey( Map cate ){

		String 		key;
		String[]	keyArr;
		Iterator 	itr;
		int			i;

		// A null map yields null, but createProcess always passes a map, so no categories gives an
		// empty array and no category panels.
		if( cate == null ){
			return null;
		}

		keyArr = new String[cate.size()];

		for( i=0,itr = cate.keySet().iterator();itr.hasNext(); i++ ){
			key = (String)itr.next();
			keyArr[i] = key;
		}

		return sort( keyArr );

	}

	/**
	 * 〔説明〕<br>
	 *  カテゴリ名の文字列の昇順にソートした配列を返す.<br>
	 *
	 * @param allKeyArr カテゴリ名一覧
	 * @return ソートされた名前一覧
	 */
	private String[] sort( String[] allKeyArr ){

		String temp;

		if( allKeyArr == null || allKeyArr.length==0 ){
			return allKeyArr;
		}

		// Bubble sort in place: each pass swaps adjacent out-of-order pairs; e.g. for
		// ["c","a","b"] the first pass moves "c" past "a" and then past "b", giving ["a","b","c"],
		// and later passes change nothing.
		for( int i=0;i<allKeyArr.length;i++ ){

			for( int k=0;k<allKeyArr.length-1;k++ ){

				if( allKeyArr[k].compareTo( allKeyArr[k+1] ) > 0 ){

					// 入れ替え
					temp = allKeyArr[k];
					allKeyArr[k] = allKeyArr[k+1];
					allKeyArr[k+1] = temp;
				}

			}

		}

		return allKeyArr;

	}

	/**
	 *  選択されたチケットに背景色を表示する.
	 */
	class SelectBackgroundCtrl extends MouseAdapter {

		/**
		 * isEnabled is the enclosing view's flag set by setEditable, so nothing highlights while
		 * the view is not editable; turning opaque lets SEL_PROCESS_COLOR paint.
		 */
		public void mousePressed( MouseEvent e ){

			if( !isEnabled() ){
				return;
			}

			if( e.getSource() instanceof JComponent ){

				JComponent comp = (JComponent)e.getSource();
				comp.setOpaque( true );
				comp.repaint();

			}

		}

		/**
		 * Restoring transparency on release makes the highlight last only while the button is
		 * held.
		 */
		public void mouseReleased( MouseEvent e ){

			if( !isEnabled() ){
				return;
			}

			if( e.getSource() instanceof JComponent ){

				JComponent comp = (JComponent)e.getSource();
				comp.setOpaque( false );
				comp.repaint();

			}

		}


	}

	/**
	 * Processビューポート.
	 */
	class ProcessViewPort extends JPanel implements Scrollable {

		ProcessViewPort( LayoutManager m ){
			super( m );
		}

		public Dimension getPreferredScrollableViewportSize() {
			return this.getPreferredSize();
		}

		/**
		 * One arrow or wheel step scrolls 35 pixels, and a block step scrolls one visible height.
		 */
		public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction){
			return 35;
		}

		public int getScrollableBlockIncrement( Rectangle visibleRect, int orientation, int direction){
			return visibleRect.height;
		}

		/**
		 * Tracking the viewport width keeps the panel as wide as the visible area, which matches
		 * the disabled horizontal scrollbar; height is not tracked, so taller content scrolls
		 * vertically.
		 */
		public boolean getScrollableTracksViewportWidth() {
			return true;
		}

		public boolean getScrollableTracksViewportHeight() {
			return false;
		}

	}

}
