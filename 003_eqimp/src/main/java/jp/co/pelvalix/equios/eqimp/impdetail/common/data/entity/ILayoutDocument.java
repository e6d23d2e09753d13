package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.output.WriterResult;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoRecieveService;

/**
 * LayoutDocumentのインターフェース。
 * 
 */
public interface ILayoutDocument  extends IFWDocumentService, IAnchorInfoRecieveService {
	
	//報告ウィンドウタブ
	static final int FOLDER_EXISTS=0;//フォルダがすでに存在しています。
	/**
	 * Report codes run 0 to 9 with no value shared across the groups, so a new code needs a number
	 * not yet used.
	 */
	static final int COPY_SYNCHRONIZED_ERROR = 1;//コピー先のネットワークエラーです。
	static final int OVER_WRITE_SYNCHRONIZED_ERROR = 2;//上書き先のネットワークエラーです。
	static final int NETWORK_ACSSESS_ERROR=3;
	static final int NONE_PAGEBOX_ERROR=4;//コマのないファイルが指定されました。指定リンクを確認して下さい。
	
	//内部詳細
	static final int ANOTHER_ERROR_1 = 5;//予期せぬエラーが発生しました。
	
	//損友刷指示
	static final int PAPER_PUSHED_OUT = 6;//版面が損友刷となるオブジェクトを作成しようとしました。
	/**
	 * 6 to 8 are the three pushed-out cases; 7 and 8 differ only in whether the paper or the plate
	 * is the selection.
	 */
	static final int OBJECT_PUSHED_OUT_PAPER = 7;//このオブジェクトを用紙選択されている場合は、版面が損友刷となります
	static final int OBJECT_PUSHED_OUT_PLATE = 8;//このオブジェクトを版選択されている場合は、仕上張がはみ出します。

	//EPSフォルダのファイルがインポートされているフォルダより抽出して整合性チェック
	static final int EPS_FILE_NOT_FOUND = 9;//受注データ版面上で指定のEpsファイルが見つかりません。ファイル名、フォルダまたはパス名を確認してください。
	
		/**
		 * 変更保持フラグをfalseに設定する.
		 */
		void clear();

		/**
		 * コピーカットがあるか判定する。
		 * @return　判定結果
		 * true：　あり
		 * false：　なし
		 */
		boolean hasCopyCutObject();

		/**
		 * Undo可能か判定する。
		 * @return　判定結果
		 * true：　可能
		 * false：　不可能
		 */
		boolean canUndo();
		
		/**
		 * Redo可能か判定する。
		 * @return　判定結果
		 * true：　可能
		 * false：　不可能
		 */
		boolean canRedo();

		/**
		 * ImploseDetail開始時の処理 
		 * 面取り情報、UndoRedo判定情報を保持している場合に取得する。
		 */
		void initUnRedo();
		
		/**
		 * 変更されたかを判定する。
		 * 
		 * @return	判定結果
		 * true：　変更された
		 * false：　変更されてない
		 */
		boolean isUpdated();
	
		/**
		 * 変更フラグを初期化する。
		 */
		void initUpdated();
	
		/**
		 * 変更フラグを設定する。
		 */
		void setUpdated();
		/**
		 * 親をリセットを実行する。（選択対象とコピーカット対象をリセット）
		 * @param uuid　オブジェクトのuuid
		 * @return　結果
		 * true:完了
		 * false:未処理
		 */
		boolean resetParentObject(String uuid) throws ServiceException;

		/**
		 * オブジェクトを、選択対象をコピーに設定する
		 * 
		 */
		void copyObject() throws ServiceException;
		
	
		/**
		 * オブジェクトを、選択対象をカットに設定する
		 * 
		 */
		void cutObject() throws ServiceException;

		/**
		 * オブジェクトをコピーカットされているオブジェクトをペーストする
		 * @param worldPoint ペースト位置
		 */
		void pasteObject(Point2D.Double worldPoint) throws ServiceException;
		/**
		 * 選択時のオブジェクトを削除する
		 */
		void removeObject() throws ServiceException;
		/**
		 * 指定のオブジェクトを削除する
		 * @param objArray　オブジェクトの配列
		 */
		void removeObject(IFWObject[] objArray) throws ServiceException;
		/**
		 * ReSelectObject
		 *
		 */
		void reSelectObject();

		/**
		 * @param fromIndex
		 * @param toIndex
		 */
		void changeOrder(int fromIndex, int toIndex);

		/**
		 * Like most operations here it returns nothing and reports failure through
		 * ServiceException, while ISurface.sortObject answers with a boolean.
		 */
		void sortObject() throws ServiceException;

		/**
		 * keep
		 *
		 */
		void keep() throws ServiceException;

		/**
		 * undo
		 * @return
		 */
		ILayoutDocument undo() throws ServiceException;

		/**
		 * redo
		 * @return
		 */
		ILayoutDocument redo() throws ServiceException;

		/**
		 * @param type_
		 */
		void allignObject(int type_) throws ServiceException;

		/**
		 * @param string_
		 * @param type_
		 * @param flg_
		 */
		void centerObject(String string_, int type_, boolean flg_) throws ServiceException;

		/**
		 * @param type_
		 * @param length_
		 */
		void intervalObject_Center(int type_, double length_) throws ServiceException;

		/**
		 * @param type_
		 * @param length_
		 */
		void intervalObject(int type_, double length_) throws ServiceException;

		void rotateObject(double angle_) throws ServiceException;

		void searchMiddlePoint() throws ServiceException;

		/**
		 * @param string_
		 * @param type_
		 * @param index_
		 * @param xy_
		 * @param notify_
		 */
		void setObjectLocation(int string_, int type_, String index_, Point2D.Double xy_,
				boolean notify_) throws ServiceException;

		/**
		 * @param iFWObject_
		 * @param type_
		 */
		void notify(IFWObject iFWObject_, int type_);
		
		/**
		 * 次の編集処理のためのTransactionをクリアする
		 *
		 */
		void clearTransaction();

		/**
		 * @return
		 */
		boolean getConnectFBSurface();

		/**
		 * @param flag
		 */
		void setConnectFBSurface(boolean flag);

		/**
		 * @return
		 */
		boolean createConnectSurface() throws ServiceException;

		/**
		 * @return
		 */
		boolean modifyConnectSurface() throws ServiceException;

		/**
		 * 表面の親オブジェクトを選択に設定する
		 * 
		 */
		void selectParent();
		
		boolean isOverlap();

		//createIMPTpl
		WriterResult createIMPTpl(String string_, boolean bool_);

		/**
		 * These checks return a WriterResult rather than a flag; their names parallel
		 * PAPER_PUSHED_OUT, OBJECT_PUSHED_OUT_PAPER and OBJECT_PUSHED_OUT_PLATE.
		 */
		WriterResult hawPaperPushedOut();
		WriterResult hawPushedOutPaperBaseObject();
		WriterResult hawPushedOutPlateBaseObject();
		
		/**
		 * 対象オブジェクトを最前面に移動しする
		 * 
		 */
		void focusFront();

		/**
		 * 対象オブジェクトを最背面に移動する
		 * 
		 */
		void focusBack();

		//プレート座標系判定
		boolean canCoordinatePlate();

		// 用紙座標系判定
		boolean canCoordinatePaper();

		//オブジェクト座標系判定
		boolean canCoordinateObject();
		
		/**
		 * 選択オブジェクトを戻すこと
		 * @return　オブジェクト
		 */
		IFWObject getSuperSelectObject();
		
		/**
		 * 対象ドキュメントのPathを設定する
		 * @param path_　Pth
		 */
		void setPath(Path path_);
		
		/**
		 * オープン状態が、新規の場合にtrueを返す
		 * @return　true:新規
		 * 			false:編集
		 */
		boolean isNewDoc();

		/**
		 * unlock
		 *
		 */
		void unlock();
		
		
		//作業スタイル対応
		public boolean updateSheetWorkStyle(String sheetPID_) throws ServiceException;
		/**
		 * Unlike updateSheetWorkStyle this declares no ServiceException, so a failure can only
		 * show in the returned boolean.
		 */
		public boolean setSheetWorkStyle(String workStyle_);
		
		/**
		 * LayoutProhibitedAreaListに領域を追加する
		 * @param areaList_
		 */
		void addLayoutProhibitedArea(LayoutProhibitedAreaList areaList_) throws ServiceException;
		/**
		 * 渡し折位置(レイントラック)を設定
		 * @param position
		 * @throws ServiceException
		 */
		void setFoldLayoutArea(double[] position) throws ServiceException;
		
		/**
		 * Declares no ServiceException, unlike the layout-area setters above it.
		 */
		void setImpositionDocument(ImpositionDocument imposition);
		
		/**
		 * 機種毎の情報を定義するためのEnum型
		 *
		 */
		public static enum PRINTER_TYPE {
			
			/* CTP */
			CTP,
			
			/* InkJet */
			INKJET
		};
		
		/**
		 * 機種を設定する
		 * @param printerType
		 */
		void setPrinterType(PRINTER_TYPE printerType);
		
		/**
		 * 機種を取得する
		 * @return
		 */
		PRINTER_TYPE getPrinterType();
		
	}
