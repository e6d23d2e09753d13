/*
 * Draws the custom-setting view of the fold catalog and turns clicks, block moves and sheet
 * changes into calls on a CustomSettingManager, which holds the sheet and block data. Each
 * operation that selects a block sets isDrawChosenRec and calls updateUI, so the next paint draws
 * the selection rectangle over the full drawing. A child CustomSettingDlg is kept in step with the
 * selected block's page number and direction. Sheet positions passed in and out are 0-origin.
 * Whether the data is valid and whether page-number data exists come from the
 * FoldCatalogEditManager returned by FoldCatalogHolder.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

/**<pre>
 * 折付カタログのカスタム設定のメイン描画パネル
 * </pre>
 */
@SuppressWarnings("serial")
public class CustomSettingDrawingPanel extends JPanel implements ActionListener {

	public static String CNAME = "CustomSettingDrawingPanel";

	// マネジャークラス
	private static CustomSettingManager customSettingManager = new CustomSettingManager();

	// 選択された領域を描画するかーどうか
	private boolean isDrawChosenRec = false;

	// 子ダイアログ
	private CustomSettingDlg customSettingDlg = null;

	/**
	 * コンストラクター
	 */
	public CustomSettingDrawingPanel() {
		// The dialog is built eagerly with page number and direction 0. processingCustom and
		// setDefaultBlockPos overwrite both with the selected block's values before showing it.
		this.customSettingDlg = new CustomSettingDlg(0,0);
		System.out.println("Contructor of CustomSettingDrawingPanel");
	}

	/**
	 * 初期データをロードする
	 */
	public void loadFoldCatalogData(){

		// The manager field is static, so every instance of this panel reads and writes the same
		// data, and a load here is seen by all of them.
		this.customSettingManager.loadFoldCatalogData();

		//子ダイアログがある場合
		if(this.customSettingDlg != null){
			// Runs after the manager has loaded, so the dialog works from the new data.
			this.customSettingDlg.calMaxCount();
		}
	}


	/**
	 * 描画メソッド
	 */
	@Override
	public void paintComponent(Graphics g){
		// The superclass paints first, then the manager draws the sheet. The selection rectangle
		// is drawn last so it stays on top.
		super.paintComponent(g);
		//マネジャークラスにより、描画処理を行う
		this.customSettingManager.drawAll(this , g);
		//選択されたブロックの領域の表示
		if(isDrawChosenRec){
			this.customSettingManager.drawSelectRect(this , g);
		}
	}

	/**
	 * アクションリスナーインターフェース
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// not implement
	}

	/**
	 * カスタム指定を処理する
	 * @param x -座標位置
	 * @param y -座標位置
	 */
	public void processingCustom(int x , int y){

		// The manager resolves the click position to a block. A null result leaves the selection
		// flag, the panel and the dialog untouched.
		ChildRectangle targetRec = this.customSettingManager.processingCustom(x, y);

		//選択された領域が存在する場合
		if(targetRec != null){
			this.isDrawChosenRec = true;
			//選択された領域を新たに描画
			this.updateUI();

			//子ダイアログがnullの場合、新たに生成
			if(this.customSettingDlg == null){
				this.customSettingDlg = new CustomSettingDlg(targetRec.getPageNo() , targetRec.getPageDirection());
			} else {
				this.customSettingDlg.setPageNo(targetRec.getPageNo());
				this.customSettingDlg.setPageDirection(targetRec.getPageDirection());
			}

			//子ダイアログを可視にする
			this.customSettingDlg.setVisible(true);
		}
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

		// isUpdate is passed straight through. Whatever the manager did, the value returned is its
		// update buffer flag, read afterwards, and the selection stays drawn.
		this.customSettingManager.processingUpdateBlock(currentOrder, isUp, sheetPos, isUpdate);

		//ブロックを既にセレクトされている状態にする
		this.isDrawChosenRec = true;
		this.updateUI();
		//updateBufferは唯一目印
		return this.customSettingManager.getUpdateBuffer();
	}

	/**
	 * 次のブロックを選択して描画させるべき情報を返す
	 * @return ChildRectangle -次のブロック
	 */
	public ChildRectangle processingMoveNext(){
		// The selection is redrawn regardless of what the manager returns. The caller uses the
		// returned block to adjust scrolling.
		ChildRectangle nextBlock = this.customSettingManager.processingMoveNext();

		//ブロックを既にセレクトされている状態にする
		this.isDrawChosenRec = true;
		this.updateUI();

		return nextBlock;
	}

	/**
	 * 現在編集されているシート位置を返す。
	 * @return 現在示されているシート位置（0-origin）
	 */
	public int getCurrentSheetPos(){

		return this.customSettingManager.getCurrentSheetPos();
	}

	/**
	 * 特定のシートの状態を取得し、返すメソッド
	 * @param sheetPos - 0-origin
	 * @return 取得一致するシートない場合＞＞ nullは返す
	 */
	public SheetInfo getSpecificSheetInfo(int sheetPos){
		return this.customSettingManager.getSpecificSheetInfo(sheetPos);

	}

	/**
	 * 0-originのシート位置を保存する
	 * @param pos -現在位置（0-origin）
	 */
	public void setCurrentSheetPos(int pos){
		this.customSettingManager.setCurrentSheetPos(pos);
	}

	/**
	 * 現在のデータはエラーがないかチェック、ない場合はtrueを返す
	 * @return エラーチェックの結果（OK => true , NO => false）
	 */
	public boolean errorCheck(){

		//子ダイアログが表示されているかもしれないので、非表示にする
		this.disposeChildDlgSetting();

		// The dialog is hidden before the check, so it does not stay open over the error message
		// the caller shows when this returns false.
		return this.customSettingManager.checkValidProgress();
	}

	/**
	 * 子ダイアログを消す
	 */
	public void disposeChildDlgSetting(){
		if(this.customSettingDlg != null){
			this.customSettingDlg.setVisible(false);
		}
	}

	/**
	 * デフォルトのブロック位置を計算して設定する
	 */
	public void setDefaultBlockPos(){

		// Unlike processingCustom, the dialog is made visible only while the edit manager reports
		// free page-number data, so a default selection alone does not show it.
		ChildRectangle firsstChildRec = this.customSettingManager.setDefaultBlockPos();

		if(firsstChildRec != null){
			//選択された領域を新たに描画
			this.isDrawChosenRec = true;
			this.updateUI();

			//子ダイアログがnullの場合、新たに生成
			if(this.customSettingDlg == null){
				this.customSettingDlg = new CustomSettingDlg(firsstChildRec.getPageNo() , firsstChildRec.getPageDirection());
			} else {
				this.customSettingDlg.setPageNo(firsstChildRec.getPageNo());
				this.customSettingDlg.setPageDirection(firsstChildRec.getPageDirection());
			}

			FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();

			//子ダイアログを可視にする
			this.customSettingDlg.setVisible(foldCatalogEditManager.isFreePageNoData());
		}
	}

	/**
	 * 現在のシートのデータに対して、resizeを行う
	 */
	public void resetSize() {

		// The preferred size comes from the current sheet's second block when there is one, as its
		// position plus 100 by 75. Otherwise it comes from the sheet's layout counts. If the
		// sheets are invalid or the position is out of range, nothing is set and the previous size
		// stays.
		int currentSheetPos = this.customSettingManager.getCurrentSheetPos();

		//先エラーチェック
		FoldCatalogEditManager foldCatalogEditManager = FoldCatalogHolder.getInstance();
		if(!foldCatalogEditManager.isValidAllSheet()){
			return;
		}

		//空でないデータの場合
		int width = 0;
		int height = 0;
		//【まず現在編集されたデータを参照する】
		SheetInfo currentSheetInfo = this.customSettingManager.getCurrentSheetInfo();
		if( currentSheetInfo != null){
			List<ChildRectangle> listChildRectangles = currentSheetInfo.getChildRectangle();
			if(listChildRectangles != null && listChildRectangles.size() > 1){
				// Index 1 is used, so a list with fewer than two blocks falls through to the
				// sheet-based size.
				ChildRectangle childRec = listChildRectangles.get(1);
				if(childRec != null){
					width = childRec.getXPos() + 100;
					height = childRec.getYPos() + 75;
				}
			}
		}
		//【初期のデータを参照する】
		if(width == 0 || height == 0){
			// Fallback example: numberUpX 3 and numberUpY 2 give width (3+2)*2*50 = 500 and height
			// 2*2*50 + 5*2 = 210.
			Sheet[] sheetList = foldCatalogEditManager.getSheetList();
			if(currentSheetPos < 0 || currentSheetPos >= sheetList.length){
				return;
			}
			Sheet sheet = sheetList[currentSheetPos];
			int numberUpX = sheet.getNumberUpX();
			int numberUpY = sheet.getNumberUpY();

			//実際に計算する
			width = (numberUpX + 2) * 2 * 50;
			height = numberUpY * 2 * 50 + 5 * numberUpY;

		}

		//セットする
		this.setPreferredSize(new Dimension(width , height));
	}

	/**
	 *現在編集中のチャイルドブロックを取得する
	 */
	public ChildRectangle getCurrentChildRectangle(){

		return this.customSettingManager.getCurrentChildRectangle();
	}

	/**
	 *現在編集中のチャイルドブロック位置を取得する
	 */
	public int getCurrentRecIndex(){

		return this.customSettingManager.getCurrentRectangleIndex();
	}

	/**
	 * UPDATEバッファー
	 * @param update
	 */
	public void setUpdateBuffer(boolean update){
		this.customSettingManager.setUpdateBuffer(update);
	}

	public void setImageBackground(Color color){
		this.customSettingManager.setImageBackground(color);
	}

	public CustomSettingDlg getCustomSettingDlg(){

		return this.customSettingDlg;
	}

}
