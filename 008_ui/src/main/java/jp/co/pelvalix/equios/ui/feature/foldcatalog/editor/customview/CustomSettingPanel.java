/*
 * Builds the custom-setting tab: a free-customize checkbox on top, and below it the drawing panel
 * and a row with previous and next buttons around a read-only sheet-position field. The shown
 * sheet is kept as a 1-origin number in curSelectSheet and passed to the drawing panel as
 * 0-origin. Sheet count, page-number data and resets come from the FoldCatalogEditManager returned
 * by FoldCatalogHolder. updateCustomSettingPanel syncs the checkbox, loads data on the first call
 * or after setIsLoadData(true), sets the button states and resizes the panel inside its scroll
 * pane. Most other public methods delegate to the drawing panel.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**<pre>
 * 折付カタログを「カスタム設定」タブ
 * </pre>
 */
@SuppressWarnings("serial")
public class CustomSettingPanel extends JPanel {

	/** UID */
	private static final long serialVersionUID = 6975912716895949474L;

	// データをロードしたかーどうか
	private boolean isLoadData = true;

	//自由にカスタムの機能はONかどうかのチェックフラグ
	private boolean isCheckBoxFreeProcessON = true;

	//互いにバウンドのパネル
	private JPanel boundPanel = null;

	//自由にカスタムの機能のチェックボックス
	private static String lblCheckbox = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomizeFreely");
	private JCheckBox checkBoxCustomizeFreely = null;

	//実際に表示されるパネル
	private CustomSettingDrawingPanel mainShowingPanel = null;


	//左へ移動するボタン
	private JButton leftButton = null;
	//右へ移動するボタン
	private JButton rightButton = null;

	//左右のボタンは含むパネル
	private JPanel groupButtonPanel = null;
	//左右のボタンの間ためのテキストフィールド
	private JTextField sheetPosTextField = null;
	//現在選択されたシートの位置（１－ｏｒｉｇｉｎ）
	private int curSelectSheet = 1;

	/**
	 * コンストラクター
	 */
	public CustomSettingPanel(){
		// init builds every child component up front through the lazy getters. Because of that,
		// methods that use mainShowingPanel and sheetPosTextField directly find them non-null.
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		this.setLayout(new BorderLayout());

		//北：チェックボック（自由にカスタム）
		this.add(this.getCheckBox() , BorderLayout.NORTH);

		//中央：ブリッジパネル（設定された用紙をレイアウトするために更にブリッジパネルを使う）
		this.add(this.getBoundPanel() , BorderLayout.CENTER);

		this.setVisible(true);
	}

	/**
	 * ブリッジパネル取得
	 * @return ブリッジパネル
	 */
	private JPanel getBoundPanel(){
		if(this.boundPanel == null){
			this.boundPanel = new JPanel();
			this.boundPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			this.boundPanel.setOpaque(false);

			this.boundPanel.add(this.getMainShowingPanel());

			this.boundPanel.add(this.getGroupButton());
		}

		return this.boundPanel;
	}

	/**
	 * 「前」のボタン取得
	 * @return -「前」のボタン
	 */
	private JButton getLeftButton(){
		if(this.leftButton == null){
			// If the icon image cannot be read, the stack trace is printed and the button is still
			// created.
			BoxIcon boxIcon = new BoxIcon();
			try {
				boxIcon.setImageDirection(ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_LEFT)));
			} catch (IOException e) {
				e.printStackTrace();
			}

			this.leftButton = new JButton("" , boxIcon);
			this.leftButton.setPreferredSize(new Dimension(32 , 25));
			this.leftButton.setToolTipText("Previous");
			// Starts disabled because curSelectSheet starts at 1, the first sheet.
			this.leftButton.setEnabled(false);
			this.leftButton.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent arg0) {
					//子ダイアログの表示状態を記録しておく
					boolean prevDlgVisible = getMainShowingPanel().getCustomSettingDlg().isVisible();

					//シートの個数
					int sheetNum = FoldCatalogHolder.getInstance().getSheetNum();

					// Example with 5 sheets: on sheet 3 a click moves to sheet 2. On sheet 1,
					// subCur is 0 and fails the range test, so only the field text and the buttons
					// are refreshed.
					int subCur = curSelectSheet - 1;
					if(subCur <= sheetNum && subCur>0){
						// The sheet position is set on the drawing panel before
						// showDefaultBlockPos runs, so the default block is computed for the new
						// sheet. The dialog's earlier visibility is restored at the end because
						// setDefaultBlockPos may show or hide it.
						curSelectSheet = subCur;

						//描画パネルへ通知する
						getMainShowingPanel().setCurrentSheetPos(curSelectSheet - 1);//ここは０－ｏｒｉｇｉｎシートの位置に変換

						//そしてブロックのよ位置を計算して、デフォルト値を設定する
						showDefaultBlockPos();

						//実際に更新する
						getMainShowingPanel().setUpdateBuffer(true);
						getMainShowingPanel().updateUI();
					}

					//シート位置の表示を更新
					getSheetPosTextField().setText(curSelectSheet + "/" + sheetNum);

					//次と前のボタンの表示を変更させる
					changeStatusOfNextAndPreviousButton();

					//子ダイアログの表示状態を戻す
					getMainShowingPanel().getCustomSettingDlg().setVisible(prevDlgVisible);
				}
			});
		}
		return this.leftButton;
	}

	/**
	 *現在編集中のチャイルドブロックを取得する
	 */
	public ChildRectangle getCurrentChildRectangle(){

		return this.getMainShowingPanel().getCurrentChildRectangle();
	}

	/**
	 * 「次」のボタン取得
	 * @return - 「次」のボタン
	 */
	private JButton getRightButton(){
		if(this.rightButton == null){
			BoxIcon boxIcon = new BoxIcon();
			try {
				boxIcon.setImageDirection(ImageIO.read(new File(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_RIGHT)));
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.rightButton = new JButton("" , boxIcon);
			this.rightButton.setPreferredSize(new Dimension(32 , 25));
			this.rightButton.setToolTipText("Next");
			this.rightButton.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent arg0) {
					//子ダイアログの表示状態を記録しておく
					boolean prevDlgVisible = getMainShowingPanel().getCustomSettingDlg().isVisible();

					//シートの個数
					int sheetNum = FoldCatalogHolder.getInstance().getSheetNum();

					// Same range test as the previous button. On the last sheet addedCur exceeds
					// sheetNum, and only the field and the buttons are refreshed.
					int addedCur = curSelectSheet + 1;
					if(addedCur <= sheetNum && addedCur > 0){
						// showDefaultBlockPos runs twice in this branch: once while the manager
						// still points at the old sheet, and again after setCurrentSheetPos, which
						// selects a block on the new sheet.
						curSelectSheet = addedCur;

						//そしてブロックのよ位置を計算して、デフォルト値を設定する
						showDefaultBlockPos();

						//描画パネルへ通知する
						getMainShowingPanel().setCurrentSheetPos(curSelectSheet - 1);//ここは０－ｏｒｉｇｉｎシートの位置に変換

						//そしてブロックのよ位置を計算して、デフォルト値を設定する
						showDefaultBlockPos();

						//実際に更新する
						getMainShowingPanel().setUpdateBuffer(true);
						getMainShowingPanel().updateUI();
					}

					//シート位置の表示も更新
					getSheetPosTextField().setText(curSelectSheet + "/" + sheetNum);

					//次と前のボタンの表示を変更させる
					changeStatusOfNextAndPreviousButton();

					//子ダイアログの表示状態を戻す
					getMainShowingPanel().getCustomSettingDlg().setVisible(prevDlgVisible);
				}
			});
		}
		return this.rightButton;
	}

	/**
	 * フィールドのシート位置取得
	 * @return -フィールドのシート位置
	 */
	private JTextField getSheetPosTextField(){
		if(this.sheetPosTextField == null){
			this.sheetPosTextField = new JTextField();
			this.sheetPosTextField.setPreferredSize(new Dimension(100 , 25));
			this.sheetPosTextField.setEditable(false);
			this.sheetPosTextField.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent arg0) {

					//シートの個数
					int sheetNum = FoldCatalogHolder.getInstance().getSheetNum();

					//「/」より前の部分をシートの位置として取得する
					String sheetPos = sheetPosTextField.getText();

					// Only the text before the first slash is kept, so "3/5" gives 3. Text with no
					// slash is parsed whole. Non-numeric text leaves -1, which fails the range
					// test, so the current sheet is kept and the text is rewritten.
					int index = sheetPos.indexOf("/");

					int iSelectedSheetPos = -1;
					if(index >= 0){
						sheetPos = sheetPos.substring(0, index);
					}

					try {
						iSelectedSheetPos = Integer.parseInt(sheetPos);
					} catch(NumberFormatException ex){
						// nop
					}

					//選択されたシート位置が有効かどうかを検証する
					if(iSelectedSheetPos <= sheetNum && iSelectedSheetPos > 0){
						// Unlike the buttons, this path only changes the sheet and repaints. It
						// neither recomputes the default block nor sets the update buffer.
						curSelectSheet = iSelectedSheetPos;

						//描画パネルへ通知する
						getMainShowingPanel().setCurrentSheetPos(curSelectSheet - 1);//ここは０－ｏｒｉｇｉｎシートの位置に変換
						getMainShowingPanel().updateUI();
					}

					//シートの位置を正式的にUIに表示させる
					sheetPosTextField.setText(curSelectSheet + "/" + sheetNum);

					//次と前のボタンの表示を変更させる
					changeStatusOfNextAndPreviousButton();
				}
			});
		}
		return this.sheetPosTextField;
	}

	/**
	 * 実際に描画されるパネル取得
	 * @return -実際に描画されるパネル
	 */
	private CustomSettingDrawingPanel getMainShowingPanel(){

		if(this.mainShowingPanel == null){
			this.mainShowingPanel = new CustomSettingDrawingPanel();

			// The drawing panel starts on 0-origin sheet 0, which matches curSelectSheet 1.
			this.mainShowingPanel.setCurrentSheetPos(this.curSelectSheet - 1);//０－ｏｒｉｇｉｎ


			this.mainShowingPanel.setOpaque(false);
			this.mainShowingPanel.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					// Only single clicks made while free customizing is checked reach
					// processingCustom. The coordinates are in the drawing panel's own space,
					// because the listener is attached to that panel.
					if(e.getClickCount() == 1
							&& CustomSettingPanel.this.getCheckBox().isSelected()){
						Point p = e.getPoint();
						CustomSettingPanel.this.mainShowingPanel.processingCustom(p.x, p.y);
					}
				}
			});
		}

		return this.mainShowingPanel;
	}

	/**
	 * CheckBoxを取得する
	 * @return 自由にカスタムの機能のチェックボックス
	 */
	public JCheckBox getCheckBox(){
		if(this.checkBoxCustomizeFreely == null){
			// Starts unselected. updateCustomSettingPanel later sets it from the page-number data.
			this.checkBoxCustomizeFreely = new JCheckBox(lblCheckbox , false);
			this.checkBoxCustomizeFreely.setSelected(false);
			this.checkBoxCustomizeFreely.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent arg0) {

					// The flag is flipped on every action rather than read from the checkbox, so
					// it relies on updateCustomSettingPanel having set the flag and the checkbox
					// to the same state.
					isCheckBoxFreeProcessON = !isCheckBoxFreeProcessON;

					//OFFになった場合、実行する,ただし、幾つの準備処理を行う必要
					if(!isCheckBoxFreeProcessON){

						FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
						//現時点でセットされた頁番号がある場合、確認ポップを出す
						//更に残さない場合へOFFにして、そして描画データを消す
						if(foldCatalogEditManager.isFreePageNoData()){
							//○を押した場合、頁番号のセットがリセットされる

							String message = FoldCatalogEditorUtils.getResourceString("msg.FoldCatalogEditor.CustomError");
							String title = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomizeFreely");
							int option = JOptionPaneEx.showConfirmDialog(WindowUpdateManager.getSettingPanel(), message, title, JOptionPane.YES_NO_OPTION);

							// Yes discards the custom page numbers. No restores the flag and
							// re-checks the box, which cancels the turn-off. setSelected fires no
							// action event, so this listener is not re-entered.
							if(option == JOptionPane.YES_OPTION){
								this.addOKMethodToDynamicValue();
							} else {
								//チェックボックスをまたONに戻す
								isCheckBoxFreeProcessON = true;
								//プログラム的にUIに反映させる => チェックボックスを○にする
								checkBoxCustomizeFreely.setSelected(isCheckBoxFreeProcessON);
							}
						} else {
							//子ダイアログを非表示にする
							getMainShowingPanel().getCustomSettingDlg().setVisible(false);
							//パネルも再描画を行う
							getMainShowingPanel().updateUI();
						}

					} else {
						//デフォルト値を計算して、値をセットする
						showDefaultBlockPos();
						//子ダイアログを可視にする
						getMainShowingPanel().getCustomSettingDlg().setVisible(true);
						//パネルも再描画を行う
						getMainShowingPanel().updateUI();
					}
				}

				//OK時：頁番号の設定をリセットする
				private void addOKMethodToDynamicValue(){
					//選択された子ダイアログをOFFにする
					getMainShowingPanel().disposeChildDlgSetting();

					//データ情報をリセットする
					FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
					// Order matters here: the dialog is hidden, the shared data is reset, then the
					// drawing panel reloads from the reset data before it repaints.
					foldCatalogEditManager.resetDataOfListDataInfo();

					//再描画を行う
					getMainShowingPanel().loadFoldCatalogData();
					getMainShowingPanel().updateUI();
				}
			}) ;
		}

		return checkBoxCustomizeFreely;
	}

	/**
	 * リサイズ後の処理
	 * @param jsp -リサイズさせたいJScrollPane
	 */
	public void resize(JScrollPane jsp){

	}

	/**
	 * 一つのブロックの領域の変更を行う
	 * @param currentOrder -このブロックの順番
	 * @param isUp -上に順番を動かすか
	 * @param sheetPos -このブロックにあるシート位置（0-origin）
	 * @param isUpdate -実際に更新するか
	 * @return 更新バッファーの状態
	 */
	public boolean updateBlock(int currentOrder , boolean isUp , int sheetPos , boolean isUpdate){
		return this.mainShowingPanel.updateBlock(currentOrder, isUp, sheetPos, isUpdate);
	}

	/**
	 * 次のブロックを選択して描画させる
	 */
	public ChildRectangle moveNextBlock(){
		//次のブロックの位置を算出する
		ChildRectangle nextBlock = this.mainShowingPanel.processingMoveNext();

		//スクロール位置の処理を行う
		Sheet[] sheetList = FoldCatalogHolder.getInstance().getSheetList();
		// The current sheet position must be a valid index into the sheet list here. An
		// out-of-range value throws ArrayIndexOutOfBoundsException.
		Sheet sheet = sheetList[this.mainShowingPanel.getCurrentSheetPos()];
		int numberUpX = sheet.getNumberUpX();
		int numberUpY = sheet.getNumberUpY();
		int currentRecIndex = this.mainShowingPanel.getCurrentRecIndex();
		boolean isFirst = false;
		// isFirst compares the block index after the move with 2*X*Y - 2*X. For X 3 and Y 2 that
		// is 12 - 6 = 6, and a match scrolls back to the top-left corner.
		if(currentRecIndex == numberUpX*numberUpY*2 - 2*numberUpX){
			isFirst = true;
		}

		this.updateScrollBar(nextBlock , isFirst);

		return nextBlock;
	}

	/**
	 * スクロールバーのバリューの変更
	 * @param nextBlock - 次のブロック
	 * @param isFirst - 「初」
	 */
	private void updateScrollBar(ChildRectangle nextBlock , boolean isFirst){
		// Scrolls the custom-setting scroll pane toward the next block, using fixed margins of 60
		// and 90 pixels against the pane's visible size.
		JScrollPane jsp = WindowUpdateManager.getCustomSettingScrollPane();

		JScrollBar horizontalScrollBar = jsp.getHorizontalScrollBar();
		JScrollBar verticalScrollBar = jsp.getVerticalScrollBar();

		if(isFirst){
			horizontalScrollBar.setValue(0);
			verticalScrollBar.setValue(0);
		} else {
			//現在見えるパネルの大きさを取得すする
			Rectangle visibleRect = jsp.getVisibleRect();
			double width2 = visibleRect.getWidth();
			double height2 = visibleRect.getHeight();

			int intWidth = (int) width2;
			int intHeight = (int) height2;

			//ネクスト座標を取得する
			int xPos = nextBlock.getXPos();
			int yPos = nextBlock.getYPos();

			// Example: visible width 400 and xPos 350 give 410 >= 400, so the horizontal value
			// becomes 260. xPos 200 resets it to 0. JScrollBar clamps values to its range, so an
			// xPos below 90 does not produce a negative position.
			if(xPos + 60 >= intWidth){
				horizontalScrollBar.setValue(xPos - 90);
			} else {
				horizontalScrollBar.setValue(0);
			}

			// The vertical bar moves only when the block is near or past the bottom edge.
			// Otherwise it is left where it was, unlike the horizontal bar.
			if(yPos + 60 >= intHeight){
				verticalScrollBar.setValue(yPos - 90);
			}

		}
	}

	/**
	 * このパネルの状態をUIへ反映させる
	 */
	public void updateCustomSettingPanel(){

		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

		//まず現在のオペレーションに伴って、ラべリング
		this.isCheckBoxFreeProcessON = foldCatalogEditManager.isFreePageNoData();

		this.getCheckBox().setSelected(this.isCheckBoxFreeProcessON);//同じく、プログラムからチェックボックスにも対する対応

		//シートの個数
		int sheetNum = foldCatalogEditManager.getSheetNum();

		//ＵＩ上のシートの情報も更新する
		this.sheetPosTextField.setText(this.curSelectSheet + "/"
				+ sheetNum);

		// A reload happens on the first call and again after setIsLoadData(true). It resets to
		// sheet 1 and clears the flag, so later calls keep the sheet the user chose.
		if(this.isLoadData){
			//初期化
			this.curSelectSheet = 1;
			this.getMainShowingPanel().setCurrentSheetPos(this.curSelectSheet - 1);

			//また一度プログラムでUIに反映させる
			this.sheetPosTextField.setText(this.curSelectSheet + "/" + sheetNum);

			//次にデフォルト値をロードさせる
			this.getMainShowingPanel().loadFoldCatalogData();

			this.isLoadData = false;
		}

		//ボタンの状態を変更させる
		if(sheetNum == 1){
			this.getLeftButton().setEnabled(false);
			this.getRightButton().setEnabled(false);
		} else {
			if(this.curSelectSheet != 1){
				this.getLeftButton().setEnabled(true);
			} else {
				this.getLeftButton().setEnabled(false);
			}

			this.getRightButton().setEnabled(true);
		}

		//ＵＩに実際に反映
		this.preProcessShowingPanel();
	}

	/**
	 * デフォルトブロック位置を算出して、そして実際にその位置へ表示させる
	 */
	public void showDefaultBlockPos(){

		this.getMainShowingPanel().setDefaultBlockPos();
	}

	/**
	 * エラーのチェック
	 * @return エラーがない場合は=＞ true
	 */
	public boolean errorCheck() {

		boolean errorCheckResult = this.mainShowingPanel.errorCheck();

		if(!errorCheckResult){
			//エラーが存在する場合、メッセージを表示する

			String message = FoldCatalogEditorUtils.getResourceString("msg.FoldCatalogEditor.CustomErrorCheck");
			String title = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomizeFreely");
			// The error message is shown here, so callers only need the boolean.
			JOptionPaneEx.showMessageDialog(WindowUpdateManager.getSettingPanel(), message, title, JOptionPane.ERROR_MESSAGE);
		}

		return errorCheckResult;
	}

	/**
	 * 指定のシートの状態を取得し、返すメソッド
	 * @param sheetPos - 0-origin
	 * @return 取得一致するシートない場合＞＞ nullを返却
	 */
	public SheetInfo getSpecificSheetInfo(int sheetPos){
		return this.getMainShowingPanel().getSpecificSheetInfo(sheetPos);
	}

	/**
	 * @param isChanged データを再ロードするかどうか
	 */
	public void setIsLoadData(boolean isChanged){
		// Setting true makes the next updateCustomSettingPanel call go back to sheet 1 and reload
		// the data.
		this.isLoadData = isChanged;
	}

	/**
	 * 描画されるパネルの前処理
	 */
	private void preProcessShowingPanel(){

		//テンポラリーな背景色を設定する
		this.getMainShowingPanel().setImageBackground(this.getBackground());
		//リサイズ処理
		this.getMainShowingPanel().resetSize();
		//パインティングパネルの新しいサイズを取得する
		int width = this.getMainShowingPanel().getPreferredSize().width;
		// Width and height are read after resetSize. If the sheets are invalid, resetSize may
		// leave the previous preferred size in place.
		int height = this.getMainShowingPanel().getPreferredSize().height;
		//パネルの描画パネルの座標を一度リセットする
		JScrollPane jsp = WindowUpdateManager.getCustomSettingScrollPane();
		JScrollBar horizontalScrollBar = jsp.getHorizontalScrollBar();
		JScrollBar verticalScrollBar = jsp.getVerticalScrollBar();

		// The scroll position goes back to the top-left for the newly sized content.
		horizontalScrollBar.setValue(0);
		verticalScrollBar.setValue(0);

		//リサイズの調整
		this.getBoundPanel().setPreferredSize(new Dimension(width , height + this.getGroupButton().getPreferredSize().height*2));
		// The bound panel is sized to the drawing height plus twice the button row's preferred
		// height. With the row at 32 and a drawing height of 210, that is 210 + 64 = 274.
		this.updateUI();

		//後処理
		JViewport viewport = (JViewport)this.getParent();
		// The cast requires this panel's parent to be a JViewport. Any other parent throws
		// ClassCastException, and a missing one throws NullPointerException. doLayout then lays
		// out the viewport for the new size.
		viewport.doLayout();
	}

	/**
	 * 次と前のボタンの表示を変更させる
	 */
	private void changeStatusOfNextAndPreviousButton(){
		//シートの個数
		int sheetNum = FoldCatalogHolder.getInstance().getSheetNum();

		// Sheet 1 is tested first, so with a single sheet, next stays enabled and previous
		// disabled.
		if(this.curSelectSheet == 1){
			this.getRightButton().setEnabled(true);
			this.getLeftButton().setEnabled(false);
		} else if (this.curSelectSheet == sheetNum){
			this.getRightButton().setEnabled(false);
			this.getLeftButton().setEnabled(true);
		} else {
			this.getRightButton().setEnabled(true);
			this.getLeftButton().setEnabled(true);
		}
	}

	/**
	 * 左右のボタン取得
	 * @return -左右のボタン
	 */
	private JPanel getGroupButton(){
		if(this.groupButtonPanel == null){
			this.groupButtonPanel = new JPanel();

			//＊＊＊＊LEFTのためにの位置設定用のパネル＊＊＊
			JPanel panelTemp = new JPanel();
			// A transparent 15 by 30 spacer is added first to indent the buttons from the left.
			panelTemp.setPreferredSize(new Dimension(15 , 30));
			panelTemp.setOpaque(false);

			this.groupButtonPanel.add(panelTemp);

			this.groupButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			// The row gets a fixed preferred width of 4800. Its height of 32 also feeds the bound
			// panel size in preProcessShowingPanel.
			this.groupButtonPanel.setPreferredSize(new Dimension(4800 , 32));
			this.groupButtonPanel.add(this.getLeftButton());
			this.groupButtonPanel.add(this.getSheetPosTextField());
			this.groupButtonPanel.add(this.getRightButton());

			this.groupButtonPanel.setOpaque(false);
		}

		return this.groupButtonPanel;
	}

}
