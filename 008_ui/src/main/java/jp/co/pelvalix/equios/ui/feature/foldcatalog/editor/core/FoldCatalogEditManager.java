/*
 * Keeps one editable fold catalog and builds its fold, rotate, cut and bind steps, each of which
 * records the current number-up as "before" and makes a newly built Block the current number-up.
 * Undo and redo move whole FoldCatalogData objects between two lists. addUndoHistory pushes the
 * live object onto the undo list and carries on editing a copy, so it must be called before a
 * change that should be undoable. Sheet infos added from outside are compared with sheet arrays
 * that are rebuilt by writing the holder's catalog to a temporary XML file and loading it back.
 * Most other methods read or set one attribute of the current catalog.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogFileIOManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview.SheetInfo;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Block;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogCut;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogFold;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogRotate;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

/**
 * FoldCatalog編集マネージャ<br/>
 * FoldCatalogのデータを管理する。<br/>
 * Undo/Redo機能を提供する。<br/>
 * FoldCatalogの内部構造を隠ぺいし、ほかのレイヤーとのインターフェースを統一化する。<br/>
 *
 */
public class FoldCatalogEditManager {

	/**
	 * 印刷対面データ
	 */
	private List arrSheetInfo = null;

  /**
   * 編集中のFoldCatalog
   */
  private FoldCatalogData foldCatalog = new FoldCatalogData();


  /**
   * Appends in call order and creates the list on first use; isFreePageNoData reads these entries
   * by position, so the order must match the sheets they describe.
   */
  @SuppressWarnings("unchecked")
  public void addSheetInfo(SheetInfo sheetInfo){
  	if ( this.arrSheetInfo == null ) {
  		this.arrSheetInfo = new ArrayList();
  	}
  	this.arrSheetInfo.add( sheetInfo );
  }

  /**
   * Returns the field itself, so a caller that changes this list changes what isFreePageNoData
   * compares.
   */
  public List getListSheetInfo(){
  	return this.arrSheetInfo;
  }

  /**
   * Clears the list in place; the constructor creates it, so it is not null unless replaced.
   */
  public void resetDataOfListDataInfo(){
  	this.arrSheetInfo.clear();
  }

	/**
	 * 編集中のFoldCatalogの各面の列イメージを取得する。
	 *
	 * @return jp.co.pelvalix.equios.eqimp.data.SheetArrayの配列list
	 */
	@SuppressWarnings("unchecked")
	private List<SheetArray> loadData4SheetArray(){
		// Stays null unless every stage succeeds: the holder must report that it cannot move to
		// the next step, the loader must return a map, and the built array list must be non-empty
		// and pass execFoldCatalogProcess.
		List<SheetArray> list = null;

		// 次に進めない状態の場合のみ作成する
		if ( !FoldCatalogHolder.getInstance().isNextStep() ) {

			// 現在の編集中FoldCatalogからList<SheetArray>をつくる
			File foldCatalogFile = null;

			// 一時ファイルパスを生成する
			StringBuilder sb = new StringBuilder();
			// The current time in milliseconds makes the file name unique per call, giving "<work
			// dir>/FoldCatalogEditor<millis>.xml".
			sb.append( String.valueOf( ( new Date() ).getTime() ) );

			String workDir = ClientConfigMap.getCanonicalPath( ClientConfigMap.getWorkDirTemp() );
			StringBuilder path = new StringBuilder();
			path.append( workDir );
			path.append( File.separator );
			path.append( "FoldCatalogEditor" );
			path.append( sb.toString() );
			path.append( ".xml" );

			// 一時ファイルを書き出す
			File tmpdir = new File( workDir );
			// The work directory may not exist yet, and writing into a missing directory would
			// fail.
			if ( !tmpdir.exists() ) {
				tmpdir.mkdirs();
			}

			// The catalog written is the one held by FoldCatalogHolder.getInstance(), which is not
			// necessarily this object.
			FoldCatalogFileIOManager fcFileIOMgr = new FoldCatalogFileIOManager();
			fcFileIOMgr.setFoldCatalogEditManager( FoldCatalogHolder.getInstance() );
			fcFileIOMgr.writeFoldCatalogFile( path.toString(), false );

			foldCatalogFile = new File( path.toString() );

			FoldCatalogLoader loader = new FoldCatalogLoader();

			Map map = null;
			// A load exception is only printed and leaves map null, so the method returns null.
			// The temporary file is deleted afterwards whether or not loading succeeded.
			try {
				map = loader.loadFoldCatalog( foldCatalogFile,
					FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false );
			} catch( Exception e ) {
				e.printStackTrace();
			}

			if ( map != null ) {
				List<SheetArray> arr = FoldProgressMain.initFoldArrays( map );
				// The size test runs first, so execFoldCatalogProcess is never called on an empty
				// list.
				if ( arr.size() > 0   // 生成チェック
						&& EQImpSignatureProgressMaker.execFoldCatalogProcess( arr ) ) { // 存在チェック
					list = arr;
				}
			}

			// 不要になった一時ファイルを消去する
			new File( path.toString() ).delete();

		}

		return list;

	}


	/**
	 * 余白と領域が一致していないページがあるかどうかを検証する
	 *
	 * @return true : 余白と領域が一致していないページが存在する<br/>
	 * 		   false : 余白と領域が一致していないページが存在しない
	 */
	public boolean isFreePageNoData(){
		// Returns false when there is no sheet info or no rebuilt sheet array. With one sheet
		// array it compares that array with sheet info 0. Otherwise it pairs arrays with sheet
		// infos through the bind step's before list. It stops at the first pair that differs.
		boolean isData = false;

		// 印刷対面データがない場合
		if ( (null == this.arrSheetInfo) || this.arrSheetInfo.isEmpty() ) {
			return isData;
		}

		// Null here also covers the case where the holder says the next step is possible, so no
		// comparison is made.
		List<SheetArray> thisSheetArray = this.loadData4SheetArray();

		if ( null == thisSheetArray ) {
			return isData;
		}

		int pos = -1;
		int limit = thisSheetArray.size();
		// A single sheet array pairs directly with the first sheet info; there is no binding
		// between sheets.
		if ( limit == 1 ) {
			pos = 0;
			// 余白データサイズ 製本なし → 領域データサイズ 製本なし
			SheetArray data0 = thisSheetArray.get(pos);
			List<PageBlockData>[][] marginData = data0.getSheet();
			SheetInfo sheetData = (SheetInfo)(arrSheetInfo.get(pos));
		    	// イメージデータを格納する変数
		    List<PageBlockData>[][] sectionData = sheetData.getListPageBlockData();
			if ( isFreePageNoData( marginData, sectionData ) ) {
				isData = true;
			}

		} else {
			// pos counts the sheet infos used so far. Each before number-up of the bind step,
			// taken from last to first, is matched by web name to a sheet index j. sheetArray[j]
			// is then compared with sheetInfo[pos]. If no bind step exists, nothing is compared
			// and the result stays false.
			pos = 0;
			Sheet[] sheets = this.getSheetList();
			FoldCatalogBind fcBind = this.GetFoldCatalogBind();
			if ( fcBind != null ) {
				NumberUp[] numberUps = fcBind.getBeforeNumberUpList();
				for ( int i=(numberUps.length-1); i>=0; i-- ) {
					NumberUp numberUp = numberUps[i];
					for ( int j=0; j<limit; j++ ) { // 余白データの数ループ
						// The sheet list and the rebuilt sheet arrays are assumed to share their
						// order, so index j selects both the sheet name and its array.
						if ( sheets[j].getWebName().equals( numberUp.getWebName() ) ) {
							// 余白データサイズ 製本あり → 領域データサイズ 製本なし
							SheetArray data1 = thisSheetArray.get(j);
							List<PageBlockData>[][] marginData = data1.getSheet();
							SheetInfo sheetData = (SheetInfo)(arrSheetInfo.get(pos));
						    // イメージデータを格納する変数
						    List<PageBlockData>[][] sectionData = sheetData.getListPageBlockData();
							if ( isFreePageNoData( marginData, sectionData ) ) {
								isData = true;
								break; // データがある場合,i,j loopを脱出する
							}
							// pos advances only when a match has no mismatch, so the next matched
							// number-up is compared with the next sheet info.
							pos++;
							break; // 最小ループ単位,j loopを脱出する
						}
					}
					// The inner break leaves only the j loop, so the result is checked again to
					// stop the outer loop too.
					if ( isData ) {
						break; // データがある場合,i loopを脱出する
					}
				}
			}
		}

		return isData;
	}

	/**
	 * 「余白」と「領域」のデータ一致を検証する。
	 *
	 * @param arrMargineData 余白データ
	 * @param arrSectionData 領域データ
	 * @return true : 不一致の場合<br/>
	 * 		   false : 一致しているとき
	 */
	private boolean isFreePageNoData( List<PageBlockData>[][] arrMargineData,
			List<PageBlockData>[][] arrSectionData ){
		// Walks the grid using the section data's dimensions, so the margin grid must be at least
		// as large. An empty grid (zero rows) gives false.
		boolean isData = false;
		int i, j;
	    int rowmax = arrSectionData.length;
	    for ( i = 0; i < rowmax; i++) {
	    	int colmax = arrSectionData[i].length;
	    	for ( j = 0; j < colmax; j++) {
	    		// Only the first PageBlockData of each cell is compared; an empty cell list would
	    		// make get(0) throw.
	    		PageBlockData margineData = (arrMargineData[i][j].get(0));
	    		PageBlockData sectionData = (arrSectionData[i][j].get(0));
	    		// A cell differs when any of front page number, back page number, front direction
	    		// or back data direction differs.
	    		if ( (margineData.getPageNumFront() != sectionData.getPageNumFront()) ||
	    			 (margineData.getPageNumBack() != sectionData.getPageNumBack())  ||
	    			 (margineData.getPageDirectionFront() != sectionData.getPageDirectionFront()) ||
	    			 (margineData.getPageDataDirectionBack() != sectionData.getPageDataDirectionBack()) ) {
	    			break; // 一致していないので, j loopを脱出する
	    		}
	    	}
	    	// j below colmax means the inner loop broke on a mismatch. Leaving the outer loop then
	    	// keeps i below rowmax, which is the test that follows.
	    	if ( j < colmax ) {
	    		break; // 一致していないので, i loopを脱出する
	    	}
	    }
		// When every cell matched, both loops ran to the end and i equals rowmax, so the result
		// stays false.
		if ( i != rowmax ) { // 一致していない
    		isData = true; // データあり
		}
		return isData;
	}

  /**
   * Creates the sheet info list eagerly, so getListSheetInfo and resetDataOfListDataInfo do not
   * see null after construction.
   */
  public FoldCatalogEditManager() {
	// 印刷対面データ
	this.arrSheetInfo = new ArrayList();
  }

  /**
   * Undo履歴（実行済み）
   */
  private ArrayList<FoldCatalogData> stepUndoHistory = new ArrayList<FoldCatalogData>();

  /**
   * Redo履歴（未実行）
   */
  private ArrayList<FoldCatalogData> stepRedoHistory = new ArrayList<FoldCatalogData>();

  /**
   * 実行済み履歴から１つ取り出し<br/>
   * 未実行履歴に入れる。<br/>
   */
  public void undo(){
    // 現在を未実行の履歴へ格納
    stepRedoHistory.add(foldCatalog);
    // 実行済み履歴から現在へ設定し、実行済み履歴から削除
    int lastIndex = stepUndoHistory.size() - 1;
    // The undo list must not be empty: with size 0 this calls remove(-1), which ArrayList rejects,
    // so callers check isValidUndo first. The restored object becomes the live catalog itself; no
    // copy is made.
    foldCatalog = stepUndoHistory.remove(lastIndex);
  }


  /**
   * Undoが実行可能かどうかを判定する。<br/>
   * @return true : 実行可能な場合<br/>
   * 		 false : 実行不可な場合
   */
  public boolean isValidUndo(){
    // True when at least one snapshot is on the undo list.
    boolean isValid = false;
    if ( 0 < stepUndoHistory.size() ) {
      isValid = true;
    }
    return isValid;
  }

  /**
   * 未実行履歴から１つ取り出し<br/>
   * 実行済み履歴へ入れる。<br/>
   */
  public void redo(){
    // 現在を実行済みの履歴へ格納
    stepUndoHistory.add(foldCatalog);
    // 未実行の履歴から現在へ設定し、未実行の履歴から削除
    int lastIndex = stepRedoHistory.size() - 1;
    // Mirrors undo, so the redo list must not be empty (check isValidRedo). addUndoHistory clears
    // this list, so a new edit after an undo discards the redo chain.
    foldCatalog = stepRedoHistory.remove(lastIndex);
  }


  /**
   * Redoが実行可能かどうかを判定する。<br/>
   * @return true : 実行可能な場合<br/>
   * 		 false : 実行不可な場合
   */
  public boolean isValidRedo(){
    // True when at least one snapshot is on the redo list.
    boolean isValid = false;
    if ( 0 < stepRedoHistory.size() ) {
      isValid = true;
    }
    return isValid;
  }

  /**
   * 現在の編集中履歴をdeepcopyで実行済み履歴へ格納し<br/>
   * 編集中履歴を未実行履歴から切り放す。<br/>
   */
  public void addUndoHistory(){
    //Redo履歴を削除
    stepRedoHistory.clear();
    // 現在の編集中FoldCatalogをdeep copyする
    FoldCatalogData newFC = foldCatalog.copy();
    // 編集中resultを実行済み履歴へ格納
    stepUndoHistory.add(foldCatalog);
    // 編集中resultをコピーしたFoldCatalogへ差し替える。
    foldCatalog = newFC;
  }

 /**
  * 編集中のFoldCatalog全体を取得する
  * @return FoldCatalogDataオブジェクト
  */
  public FoldCatalogData getFoldCatalog(){
    // Undo, redo and addUndoHistory replace this object, so a reference kept by a caller can go
    // stale after any of them.
    return foldCatalog;
  }

  /**
   * 印刷方式をセットする
   * @param printType 印刷方式
   */
  public void setPrintType(FoldCatalogLoader.FoldCatalogType printType){
      foldCatalog.setPrintType(printType);
  }

  /**
   * 印刷方式を取得する
   * @return 印刷方式
   */
  public FoldCatalogLoader.FoldCatalogType getPrintType(){
    return foldCatalog.getPrintType();
  }

  /**
   * 印刷方式を文字列で取得する
   * @return 印刷方式文字列
   */
  public String getPrintTypeString(){
    // A print type not in the four cases leaves the result as the empty string.
    String printTypeString = "";
    switch (foldCatalog.getPrintType()) {
    case COMMON:
        printTypeString = FoldCatalogLoader.FoldCatalog.CATALOG_TYPE_COMMON.getValue();
      break;
    case WEB:
        printTypeString = FoldCatalogLoader.FoldCatalog.CATALOG_TYPE_WEB.getValue();
      break;
    case SHEET:
        printTypeString = FoldCatalogLoader.FoldCatalog.CATALOG_TYPE_SHEET.getValue();
      break;
    case ROLL:
        printTypeString = FoldCatalogLoader.FoldCatalog.CATALOG_TYPE_ROLL.getValue();
      break;
    }
    return printTypeString;
  }

  /**
   * 印刷面数をセットする。<br/>
   * @param sheetNum 面数
   */
  public void setSheetNum(int sheetNum){
	// Replaces every sheet. For example, 3 gives sheets "Sht1" to "Sht3", with Sht1 as alignment
	// reference, current number-up and final block. 0 sets none of these and only clears the
	// bindery list.
	foldCatalog.removeAllSheet();
    Sheet[] sheetList = new Sheet[sheetNum];
    for (int i = 0; i < sheetNum; i++) {
      sheetList[i] = new Sheet();
      sheetList[i].setWebName("Sht"+(i+1));
      if(i==0){
        sheetList[i].setAlignmentReferenceWeb(true);
        foldCatalog.setCurrentNumberUp(sheetList[i]);
        foldCatalog.setFinalBlock(sheetList[i]);
      }
      foldCatalog.addSheet(sheetList[i]);
    }
    // Several sheets start out as the bindery list to be combined by a bind step; a single sheet
    // has nothing to bind.
    if(sheetNum > 1)
      foldCatalog.setCurrentBinderyList(sheetList);
    else
      foldCatalog.clearCurrentBinderyList();
  }

  /**
   * 印刷面数を取得する。<br/>
   * @return 面数
   */
  public int getSheetNum(){
    return foldCatalog.getSheetNum();
  }

  /**
   * {@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet#isValidArray()}
   * のすべての面を検証する。
   * @return true : 検証OKである<br/>
   * 		false : 検証がNGである
   */
  public boolean isValidAllSheet() {
    // An empty sheet list counts as invalid. Otherwise the first sheet whose isValidArray is false
    // makes the result false.
    boolean isValid = false;
    Sheet[] sheetList = foldCatalog.getSheetList();
    int sheetNum = sheetList.length;
    if(sheetNum == 0) {
      return isValid;
    }
    for(int i = 0; i < sheetNum ; i++) {
      if(false == sheetList[i].isValidArray()) {
        return isValid;
      }
    }
    return true;
  }

  /**
   * 逆走モードの設定。<br/>
   * trueの場合は逆走モードである。<br/>
   * @param comeAndGo true : 逆走モード<br/>
   * 				false : 通常モード
   */
  public void setComeAndGo(boolean comeAndGo){
    foldCatalog.setComeAndGo(comeAndGo);
  }

  /**
   * 逆走モードの判定を取得する。<br/>
   * trueの場合は逆走モードである。<br/>
   * @return true : 逆走モード<br/>
   * 		 false : 通常モード
   */
  public boolean getComeAndGo(){
    return foldCatalog.isComeAndGo();
  }

  /**
   * 逆走モードを文字列で取得する。<br/>
   * @return 逆走モード文字列
   */
  public String getComeAndGoString() {
    // Uses the same true and false constants as the two-fold, identical-page-number and go-and-go
    // string getters.
    String comeAndGo = "";
    if(foldCatalog.isComeAndGo()) {
      comeAndGo = FoldCatalogLoader.FoldCatalog.COME_AND_GO_TRUE.getValue();
    } else {
      comeAndGo = FoldCatalogLoader.FoldCatalog.COME_AND_GO_FALSE.getValue();
    }
    return comeAndGo;
  }

  /**
   * 逆走２つ折モードの設定。<br/>
   * trueの場合は逆走２つ折モードである。<br/>
   * @param comeAndGoTwoFolds true : 逆走２つ折モード<br/>
   * 				false : 通常モード
   */
  public void setComeAndGoTwoFolds(boolean comeAndGoTwoFolds){
    foldCatalog.setComeAndGoTwoFolds(comeAndGoTwoFolds);
  }

  /**
   * 逆走２つ折モードの判定を取得する。<br/>
   * trueの場合は逆走２つ折モードである。<br/>
   * @return true : 逆走２つ折モード<br/>
   * 		 false : 通常モード
   */
  public boolean isComeAndGoTwoFolds(){
    return foldCatalog.isComeAndGoTwoFolds();
  }

  /**
   * 逆走２つ折モードを文字列で取得する。<br/>
   * @return 逆走２つ折モード文字列
   */
  public String getComeAndGoTwoFoldsString() {
    String comeAndGoTwoFolds = "";
    if(foldCatalog.isComeAndGoTwoFolds()) {
      comeAndGoTwoFolds = FoldCatalogLoader.FoldCatalog.COME_AND_GO_TRUE.getValue();
    } else {
      comeAndGoTwoFolds = FoldCatalogLoader.FoldCatalog.COME_AND_GO_FALSE.getValue();
    }
    return comeAndGoTwoFolds;
  }

  /**
   * 逆走２つ折して同一面付モードの設定。<br/>
   * trueの場合は逆走２つ折モードを同一面付モードである<br/>
   * @param comeAndGoIdenticalPageNumber true : 逆走２つ折同一面付モードである<br/>
   * 								false : 通常モード
   */
  public void setComeAndGoIdenticalPageNumber(boolean comeAndGoIdenticalPageNumber){
    foldCatalog.setComeAndGoIdenticalPageNumber(comeAndGoIdenticalPageNumber);
  }

  /**
   * 逆走２つ折して同一面付モードの判定を取得する。<br/>
   * trueの場合は逆走２つ折モードの同一面付モードである。<br/>
   * @return true : 逆走２つ折の同一面付モードである<br/>
   * 		 false : 通常モード
   */
  public boolean isComeAndGoIdenticalPageNumber(){
    return foldCatalog.isComeAndGoIdenticalPageNumber();
  }

  /**
   * 逆走２つ折して同一面付モードを文字列で取得する。<br/>
   * @return 逆走２つ折の同一面付モード文字列
   */
  public String getComeAndGoIdenticalPageNumberString() {
    String comeAndGoIdenticalPageNumber = "";
    if(foldCatalog.isComeAndGoIdenticalPageNumber()) {
      comeAndGoIdenticalPageNumber = FoldCatalogLoader.FoldCatalog.COME_AND_GO_TRUE.getValue();
    } else {
      comeAndGoIdenticalPageNumber = FoldCatalogLoader.FoldCatalog.COME_AND_GO_FALSE.getValue();
    }
    return comeAndGoIdenticalPageNumber;
  }

  /**
   * 中綴じ禁止モードの判定を設定する。<br/>
   * @param prohibitSaddleStitch 中綴じ禁止モード<br/>
   * 					true : 禁止<br/>
   * 					false : 禁止されない
   */
  public void setProhibitSaddleStitch(boolean prohibitSaddleStitch){
	  foldCatalog.setProhibitSaddleStitch(prohibitSaddleStitch);
  }

  /**
   * 中綴じ禁止モードの判定を取得する。<br/>
   * @return 中綴じ禁止モード<br/>
   * 		 true : 禁止<br/>
   * 		 false : 禁止されない
   */
  public boolean isProhibitSaddleStitch(){
	  return foldCatalog.isProhibitSaddleStitch();
  }

  /**
   * 中綴じ禁止モードの判定を文字列で取得する。<br/>
   * @return 中綴じ禁止モード文字列
   */
  public String getProhibitSaddleStitchString(){
	  // Unlike the mode getters above, this one uses the saddle-stitch constants.
	  String prohibitSaddleStitch = "";
	  if ( foldCatalog.isProhibitSaddleStitch() ) {
		  prohibitSaddleStitch = FoldCatalogLoader.FoldCatalog.PROHIBIT_SADDLE_STITCH_TRUE.getValue();
	  } else {
		  prohibitSaddleStitch = FoldCatalogLoader.FoldCatalog.PROHIBIT_SADDLE_STITCH_FALSE.getValue();
	  }
	  return prohibitSaddleStitch;
  }

  /**
   * 印刷面配列を取得する。<br/>
   * @return 印刷面配列
   */
  public Sheet[] getSheetList(){
    return foldCatalog.getSheetList();
  }

  /**
   * 現在の印刷単位{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}を取得する。<br/>
   * @return 現在の印刷単位
   */
  public NumberUp getCurrentNumberUp(){
    return foldCatalog.getCurrentNumberUp();
  }

  /**
   * 現在の製本単位{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}の配列を取得する。<br/>
   * @return 現在の製本単位の配列
   */
  public NumberUp[] getCurrentBinderyList(){
    return foldCatalog.getCurrentBinderyList();
  }

  /**
   * 工程配列{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep}を取得する。<br/>
   * @return 工程配列
   */
  public FoldCatalogStep[] getStepList(){
    return foldCatalog.getStepList();
  }

  /**
   * 工程の存在判定<br/>
   * @return true : 存在する<br/>
   * 		 false : 存在しない
   */
  public boolean existsStep(){
    // COMMON with one sheet needs at least one step, and COMMON with several sheets needs at least
    // two. WEB and SHEET need at least one step. Any other print type, such as ROLL, gives false.
    boolean exists = false;
    FoldCatalogStep[] stepList = foldCatalog.getStepList();
    int step = stepList.length;
    switch ( this.getPrintType() ) { // 印刷方式に依存
    case COMMON: // 標準印刷
		if(this.getSheetNum() == 1){
	   		if(step > 0)
	   	 		exists = true;
		} else {
		    if(step > 1)
		      exists = true;
		}
		break;
	case WEB: // Web
	case SHEET: // シート
		if ( step > 0 ) {
			exists = true;
		}
		break;
	}
    return exists;
  }

  /**
   * すべての工程を取り消す。<br/>
   */
  public void deleteAllStep(){
      // Calls the catalog's deleteLastStep directly rather than this class's version. The loop
      // therefore removes steps without restoring the current number-up or bindery list, and ends
      // when the step list is null or empty.
      for (;;) {
          FoldCatalogStep[] stepList = foldCatalog.getStepList();
          if ( (stepList == null) || (stepList.length == 0) ) {
        	  break;
          }
          foldCatalog.deleteLastStep();
      }

  }

  /**
   * 最後の工程を取り消す。<br/>
   * 現在編集中のNumberUpは削除した工程のbeforeとなる。<br/>
   * 製本を削除した場合は、そのbeforeを製本単位リストにセットする。<br/>
   */
  public void deleteLastStep(){

    // A null result means there was no step to remove, and the state is left as it was.
    FoldCatalogStep lastStep = foldCatalog.deleteLastStep();
    if( null == lastStep ) {
      return;
    }

    // Each step type restores what it replaced. Fold and rotate restore the current number-up; cut
    // restores it and drops the two cut blocks; bind restores the list of blocks it combined.
    if(lastStep instanceof FoldCatalogFold) {
      // (FoldCatalogFoldの場合）
      NumberUp beforeNumberUp = ((FoldCatalogFold)lastStep).getBeforeNumberUp();
      // 1) 更新後editFoldCatalog.rootNumberUpは削除したStepのbeforeとなる。<br/>
      foldCatalog.setCurrentNumberUp(beforeNumberUp);

    } else if (lastStep instanceof FoldCatalogRotate) {
      // (FoldCatalogRotateの場合）
      NumberUp beforeNumberUp = ((FoldCatalogRotate)lastStep).getBeforeNumberUp();
      // 1) 更新後editFoldCatalog.rootNumberUpは削除したStepのbeforeとなる。<br/>
      foldCatalog.setCurrentNumberUp(beforeNumberUp);

    } else if (lastStep instanceof FoldCatalogCut) {
      // (FoldCatalogCutの場合）
      NumberUp beforeNumberUp = ((FoldCatalogCut)lastStep).getBeforeNumberUp();
      // 1) 更新後editFoldCatalog.rootNumberUpは削除したStepのbeforeとなる。<br/>
      foldCatalog.setCurrentNumberUp(beforeNumberUp);
      // 2) 製本単位リストをクリアする。<br/>
      foldCatalog.clearCurrentBinderyList();

    } else if (lastStep instanceof FoldCatalogBind) {
      // (FoldCatalogBindの場合）
      NumberUp[] beforeNumberUpList = ((FoldCatalogBind)lastStep).getBeforeNumberUpList();
      // 製本単位リストは削除したStepのbeforeリストとなる。<br/>
      foldCatalog.setCurrentBinderyList(beforeNumberUpList);

    }

  }

  /**
   * 印刷単位に対して折り(Up)を追加する。<br/>
   * 現在編集中のNumberUpは実行後のAfterNumberUpとなる。<br/>
   * @param foldingPosX 折り位置
   */
  public void addFoldUpStep(int foldingPosX){
    // The Up or Down setting is recorded on the new step and read back as getTo() in addFoldStep.
    FoldCatalogFold foldCatalogFold = new FoldCatalogFold();
    foldCatalogFold.setFoldUp(foldingPosX);
    addFoldStep(foldCatalogFold);
  }

  /**
   * 印刷単位に対して折り(Down)を追加する。<br/>
   * 現在編集中のNumberUpは実行後のAfterNumberUpとなる。<br/>
   *
   * @param foldingPosY 折り位置
   */
  public void addFoldDownStep(int foldingPosY){
    // Same flow as addFoldUpStep, with the Down direction.
    FoldCatalogFold foldCatalogFold = new FoldCatalogFold();
    foldCatalogFold.setFoldDown(foldingPosY);
    addFoldStep(foldCatalogFold);
  }

  /**
   * 折りの共通のステップ追加処理<br/>
   * @param foldCatalogFold
   */
  private void addFoldStep( FoldCatalogFold foldCatalogFold ) {
    // 実行に指定された位置情報
    int foldingPosition = foldCatalogFold.getFoldingPosition();

    // 実行に指定された折方法
    String to = foldCatalogFold.getTo();

    // 現在の印刷単位
    NumberUp current = foldCatalog.getCurrentNumberUp();
    // Computes the folded block from the current number-up. The width along the fold axis becomes
    // the larger side of the fold, height is kept, and origin and offset move along X for rotation
    // 0 or 180, or along Y for 90 or 270.
    int number_up_x = current.getNumberUpX();
    int number_up_y = current.getNumberUpY();
    int rotate = current.getRotate();
    int blockNumberUpX = 0;
    int blockNumberUpY;
    int blockAbsoluteOriginX;
    int blockAbsoluteOriginY;
    int blockAbsoluteOffsetX;
    int blockAbsoluteOffsetY;
    int basePagePosX;

    // beforeNumberUpとafterNumberUp両方へのセット
    blockAbsoluteOriginX = current.getAbsoluteOriginX();
    // Origin goes into both the step's before and after number-ups; the offset is only changed for
    // the after number-up.
    blockAbsoluteOriginY = current.getAbsoluteOriginY();

    // afterNumberUpのみへのセット
    blockAbsoluteOffsetX = current.getAbsoluteOffsetX();
    blockAbsoluteOffsetY = current.getAbsoluteOffsetY();
    // Stays true when the part beyond the fold position is at least as large as the part before
    // it, so the smaller side folds onto the larger one.
    boolean isAfterFoldSmallBlock = true;

    // 折った後の面付数は折り位置で分けた大きい側の数とする
    blockNumberUpX = number_up_x - foldingPosition;
    // Example with number_up_x 8: folding at 3 gives 8-3=5, so the block is 5 wide and the flag
    // stays true. Folding at 5 also gives 8-5=3, which is less than 5, so the block is 5 wide and
    // the flag turns false.
    if(blockNumberUpX < foldingPosition) {
      blockNumberUpX = foldingPosition;
      isAfterFoldSmallBlock = false;
    }
    blockNumberUpY = number_up_y;

    // Rotation 0 or 180 folds along X, and 90 or 270 folds along Y. With offset 4 and fold 3, the
    // origin becomes 7; the offset also moves to 7 only when the folded side is the smaller one.
    if (rotate == 0 || rotate == 180 ) {
      blockAbsoluteOriginX = blockAbsoluteOffsetX + foldingPosition;
      if(isAfterFoldSmallBlock) {
        blockAbsoluteOffsetX = blockAbsoluteOriginX;
      }
    } else if (rotate == 90 || rotate == 270) {
      blockAbsoluteOriginY = blockAbsoluteOffsetY + foldingPosition;
      if(isAfterFoldSmallBlock) {
        blockAbsoluteOffsetY = blockAbsoluteOriginY;
      }
    }

    // FoldCatalogFoldに設定する値
    String absoluteFrom = null;
    int absoluteFoldingLineX = 0;
    int absoluteFoldingLineY = 0;
    // 折り線の方向と位置
    if (rotate == 0 || rotate == 180 ) {
      absoluteFrom = "Front";
      absoluteFoldingLineX = blockAbsoluteOriginX;
    } else if (rotate == 90 || rotate == 270) {
      absoluteFrom = "Left";
      absoluteFoldingLineY = blockAbsoluteOriginY;
    }

    Block rootNumberUp = new Block();
    rootNumberUp.setNumberUpX(blockNumberUpX);
    rootNumberUp.setNumberUpY(blockNumberUpY);
    rootNumberUp.setRotate(rotate);
    rootNumberUp.setAbsoluteOriginX(blockAbsoluteOriginX);
    rootNumberUp.setAbsoluteOriginY(blockAbsoluteOriginY);
    rootNumberUp.setPreviousFoldingPosition(foldingPosition);
    rootNumberUp.setPreviousTo(to);
    // Records how far the kept side extends past the real material. For 8 folded at 5 the block is
    // 5 wide but only 3 lie beyond the fold, so 2 blocks are invalid.
    if(!isAfterFoldSmallBlock) {
      // 折り位置側が大きい場合は、はみ出す分を無効ブロック数とする
      rootNumberUp.setPreviousInvalidBlock(blockNumberUpX - (number_up_x - foldingPosition));
    }
    rootNumberUp.setAbsoluteOffsetX(blockAbsoluteOffsetX);
    rootNumberUp.setAbsoluteOffsetY(blockAbsoluteOffsetY);

    // 工程化
    // step -> beforeNumberUp = current; #編集
    // -> afterNumberUp = rootNumberUp  #新規生成
    foldCatalogFold.setBeforeNumberUp(current);
    // The after number-up is a new Block, while the before number-up is the live current object.
    foldCatalogFold.setAfterNumberUp(rootNumberUp);
    foldCatalogFold.setAbsoluteFrom(absoluteFrom);
    foldCatalogFold.setAbsoluteFoldingLineX(absoluteFoldingLineX);
    foldCatalogFold.setAbsoluteFoldingLineY(absoluteFoldingLineY);



    // 工程化データ-> プッシュ
    foldCatalog.addStep(foldCatalogFold);

    // 基準ページの面付け位置と向きの変換
    basePagePosX = current.getBasePagePosX();
    // The base page transform reads the before number-up, so it uses positions from before the
    // fold.
    int basePagePosY = current.getBasePagePosY();
    int basePageInPos = current.getBasePageInPos();

    // 折られて小さくなる側に基準ページが存在するかどうか
    if ( basePagePosX < foldingPosition ) {
      // 折り位置を基準に位置を反転する
      basePagePosX = foldingPosition - basePagePosX - 1;
      // 折られて小さくなる側に基準ページが存在するのでpageInPosも変更
      switch (basePageInPos) {
      // The base page was on the side that is folded over, so its in-page position is mirrored: 0
      // and 1 swap, and 2 and 3 swap. For example, folding at 3 moves position 0 to 3-0-1=2. A
      // page on the other side just shifts: 4 becomes 4-3=1.
      case 0: basePageInPos = 1; break;
      case 1: basePageInPos = 0; break;
      case 2: basePageInPos = 3; break;
      case 3: basePageInPos = 2; break;
      }
    } else {
      // 基準ページが折られて小さくなる側に存在しないのでpageInPosは不変
      basePagePosX = basePagePosX - foldingPosition;
    }

    // インスタンスにセット
    rootNumberUp.setBasePagePosX(basePagePosX);
    rootNumberUp.setBasePagePosY(basePagePosY);
    rootNumberUp.setBasePageInPos(basePageInPos);


    // 現在の印刷単位を更新
    foldCatalog.setCurrentNumberUp(rootNumberUp);
  }

  /**
   * 印刷単位に対して90度の回転を追加する。<br/>
   * 現在編集中のNumberUpは実行後のAfterNumberUpとなる。<br/>
   */
  public void addRotateStep(){

    // 現在作業中の印刷単位
    NumberUp numberUp = foldCatalog.getCurrentNumberUp();
    // Rotates the current number-up by 90 degrees. The X and Y counts swap, rotation goes up by
    // 90, and origin and offset are copied unchanged. The base page position is then turned one
    // way or the other depending on the old rotation.
    int number_up_x;
    int number_up_y;
    int absoluteOriginX;
    int absoluteOriginY;
    int absoluteOffsetX;
    int absoluteOffsetY;
    int rotate;
    int basePagePosX;
    int basePagePosY;

    number_up_x = numberUp.getNumberUpX();
    number_up_y = numberUp.getNumberUpY();
    absoluteOriginX = numberUp.getAbsoluteOriginX();
    absoluteOriginY = numberUp.getAbsoluteOriginY();
    absoluteOffsetX = numberUp.getAbsoluteOffsetX();
    absoluteOffsetY = numberUp.getAbsoluteOffsetY();
    rotate = numberUp.getRotate();
    int new_number_up_x = number_up_y;
    int new_number_up_y = number_up_x;
    // The modulo keeps rotation within 0, 90, 180 and 270; for example, 270+90 becomes 0.
    int new_rotate = (rotate + 90) % 360;

    Block afterNumberUp = new Block();
    afterNumberUp.setNumberUpX(new_number_up_x);
    afterNumberUp.setNumberUpY(new_number_up_y);
    afterNumberUp.setRotate(new_rotate);
    afterNumberUp.setAbsoluteOriginX(absoluteOriginX);
    afterNumberUp.setAbsoluteOriginY(absoluteOriginY);
    afterNumberUp.setAbsoluteOffsetX(absoluteOffsetX);
    afterNumberUp.setAbsoluteOffsetY(absoluteOffsetY);

    FoldCatalogRotate rotateStep = new FoldCatalogRotate();
    rotateStep.setBeforeNumberUp(numberUp);
    // 回転後に面の情報が変化するので、その情報を設定する。
    rotateStep.setAfterNumberUp(afterNumberUp);
    foldCatalog.addStep(rotateStep);

    // 基準ページの面付け位置と向きの変換
    double a = numberUp.getBasePagePosX();
    // With cos 0 and sin ±1, the terms below reduce to swapping and negating the coordinates. For
    // example, rotation 0, number_up_x 4 and base page (1,0) give X=0 and Y=-1+4-1=2, and in-page
    // position 0 becomes 3.
    double b = numberUp.getBasePagePosY();
    int basePageInPos = numberUp.getBasePageInPos();
    double r, s;
    // 元の印刷単位の回転角度で変換方向を分ける
    if ( rotate == 0 || rotate ==180 ) {
      // -90度回転
      s = Math.cos(-Math.PI / 2) * a - Math.sin(-Math.PI / 2) * b;
      r = Math.cos(-Math.PI / 2) * b + Math.sin(-Math.PI / 2) * a;
      // Adding number_up_x - 1 moves the negated coordinate back into the range 0 to
      // number_up_x-1.
      basePagePosX = (int)(s + 0.0);
      basePagePosY = (int)(r + number_up_x - 1.0);
      basePageInPos = (basePageInPos + 3) % 4; // 左に回転
    } else {
      // 90度回転
      r = Math.cos(Math.PI / 2) * a - Math.sin(Math.PI / 2) * b;
      s = Math.cos(Math.PI / 2) * b + Math.sin(Math.PI / 2) * a;
      // For rotation 90, number_up_y 2 and base page (1,0): X = -0+2-1 = 1, Y = 1, and in-page
      // position 0 becomes 1.
      basePagePosX = (int)(r + number_up_y - 1.0);
      basePagePosY = (int)(s + 0.0);
      basePageInPos = (basePageInPos + 1) % 4; // 右に回転
    }

    // インスタンスにセット
    afterNumberUp.setBasePagePosX(basePagePosX);
    afterNumberUp.setBasePagePosY(basePagePosY);
    afterNumberUp.setBasePageInPos(basePageInPos);


    // The rotate step is already on the step list before this Block gets its base page values.
    foldCatalog.setCurrentNumberUp(afterNumberUp);

  }


  /**
   * 印刷単位に対して断裁を追加する。<br/>
   * 断裁位置で印刷単位を2つのブロックに分け、製本単位リストとしてセットする。<br/>
   *
   * @param cutPosition 断裁位置
   */
  public void addCutStep(int cutPosition){
    // 現在作業中の印刷単位
    NumberUp current
    = foldCatalog.getCurrentNumberUp();

    // Splits the current number-up at cutPosition along X in block counts. For example, 6 cut at 2
    // gives Block1 of width 2 and Block2 of width 4, starting 2 further along.
    int additionalNumberUpX_afterCut = current.getNumberUpX() - cutPosition;
    int number_up_y = current.getNumberUpY();
    int absoluteOriginX = current.getAbsoluteOriginX();
    int absoluteOriginY = current.getAbsoluteOriginY();
    int absoluteOffsetX = current.getAbsoluteOffsetX();
    int absoluteOffsetY = current.getAbsoluteOffsetY();
    int rotate = current.getRotate();

    // 断裁後の2つ目のブロックの位置
    int headRibbonOriginX = absoluteOriginX;
    // Block2 starts as a copy of the current position and is shifted by cutPosition on the cut
    // axis below.
    int headRibbonOriginY = absoluteOriginY;
    int headRibbonOffsetX = absoluteOffsetX;
    int headRibbonOffsetY = absoluteOffsetY;
    int absoluteWorkingPathX = 0;
    int absoluteWorkingPathY = 0;
    String absoluteWorkingDirection = null; // Bottom or Left

    // 方式ごとに場合分
    if ( rotate == 0 || rotate ==180 ) {
      // Rotation 0 or 180 cuts across X and runs the cut along "Bottom"; its path length on Y
      // comes from the catalog's base number-up.
      headRibbonOriginX += cutPosition;
      headRibbonOffsetX += cutPosition;
      absoluteWorkingDirection = "Bottom";
      absoluteWorkingPathY = foldCatalog.getBaseNumberUpY();
    } else if ( rotate == 90 || rotate == 270 ) {
      headRibbonOriginY += cutPosition;
      headRibbonOffsetY += cutPosition;
      absoluteWorkingDirection = "Left";
      absoluteWorkingPathX = foldCatalog.getBaseNumberUpX();
    }

    // 大きい側を位置合わせの基準とする
    Block baseNumberUpCut1 = new Block();
    baseNumberUpCut1.setRibbonName("Block1");
    // The wider block becomes the alignment reference, and a tie (for example 6 cut at 3) goes to
    // Block1. The two conditions are exact opposites, so exactly one block is the reference.
    baseNumberUpCut1.setAlignmentReferenceWeb(cutPosition >= additionalNumberUpX_afterCut);
    baseNumberUpCut1.setNumberUpX(cutPosition);
    baseNumberUpCut1.setNumberUpY(number_up_y);
    baseNumberUpCut1.setRotate(rotate);
    baseNumberUpCut1.setAbsoluteOriginX(absoluteOriginX);
    baseNumberUpCut1.setAbsoluteOriginY(absoluteOriginY);
    baseNumberUpCut1.setAbsoluteOffsetX(absoluteOffsetX);
    baseNumberUpCut1.setAbsoluteOffsetY(absoluteOffsetY);

    Block baseNumberUpCut2 = new Block();
    baseNumberUpCut2.setRibbonName("Block2");
    baseNumberUpCut2.setAlignmentReferenceWeb(cutPosition < additionalNumberUpX_afterCut);
    baseNumberUpCut2.setNumberUpX(additionalNumberUpX_afterCut);
    baseNumberUpCut2.setNumberUpY(number_up_y);
    // Block2's bindery origin starts at the cut position, which moveLeftNumberUp and
    // moveRightNumberUp later adjust.
    baseNumberUpCut2.setBinderyOrigin(cutPosition);
    baseNumberUpCut2.setRotate(rotate);
    baseNumberUpCut2.setAbsoluteOriginX(headRibbonOriginX);
    baseNumberUpCut2.setAbsoluteOriginY(headRibbonOriginY);
    baseNumberUpCut2.setAbsoluteOffsetX(headRibbonOffsetX);
    baseNumberUpCut2.setAbsoluteOffsetY(headRibbonOffsetY);

    // These two blocks become both the step's after list and the new bindery list, so later moves
    // and reversals change objects the cut step also refers to.
    Block[] afterNumberUp = { baseNumberUpCut1, baseNumberUpCut2 };

    FoldCatalogCut cuttingStep = new FoldCatalogCut();
    cuttingStep.setCutPosition(cutPosition);
    cuttingStep.setBeforeNumberUp(current);
    cuttingStep.setAfterNumberList(afterNumberUp);
    cuttingStep.setAbsoluteWorkingDirection(absoluteWorkingDirection);
    // 横と縦の場合で断裁線の位置は異なる。
    if ( rotate == 0 || rotate ==180 ) {
      // The cut line starts at the block's offset plus the cut position, on the edge at 0 of the
      // other axis.
      cuttingStep.setAbsoluteStartPositionX(absoluteOffsetX + cutPosition );
      cuttingStep.setAbsoluteStartPositionY(0);
      cuttingStep.setAbsoluteWorkingPathX(absoluteOffsetX + cutPosition);
      cuttingStep.setAbsoluteWorkingPathY(absoluteWorkingPathY);
    } else if ( rotate == 90 || rotate == 270 ) {
      cuttingStep.setAbsoluteStartPositionX(0);
      cuttingStep.setAbsoluteStartPositionY(absoluteOffsetY + cutPosition );
      cuttingStep.setAbsoluteWorkingPathX(absoluteWorkingPathX);
      cuttingStep.setAbsoluteWorkingPathY(absoluteOffsetY + cutPosition);
    }
    foldCatalog.addStep(cuttingStep);

    // 新しい製本単位リスト
    foldCatalog.setCurrentBinderyList(afterNumberUp);
  }

  /**
   * 製本中ブロックの指定印刷単位を左へ移動する。<br/>
   * @param baseNumberUpIndex 断裁後の製本単位ナンバー
   */
  public void moveLeftNumberUp(int baseNumberUpIndex){
    // Changes the chosen bindery block in place without adding a step. baseNumberUpIndex is a
    // position in the current bindery list.
    NumberUp n = foldCatalog.getCurrentBinderyNumberUp(baseNumberUpIndex);
    n.moveLeftBinderyOrigin();
  }


  /**
   * 製本中ブロックの指定印刷単位を右へ移動する。<br/>
   * @param baseNumberUpIndex 断裁後の製本単位ナンバー
   */
  public void moveRightNumberUp(int baseNumberUpIndex){
    NumberUp n = foldCatalog.getCurrentBinderyNumberUp(baseNumberUpIndex);
    n.moveRightBinderyOrigin();
  }

  /**
   * 製本中ブロックの指定印刷単位を反転する。<br/>
   * @param baseNumberUpIndex 断裁後の製本単位ナンバー
   */
  public void reverseNumberUp(int baseNumberUpIndex){
    // Also changes the chosen block in place; only endEditBind records the result as a step.
    NumberUp n = foldCatalog.getCurrentBinderyNumberUp(baseNumberUpIndex);
    n.reverseCurrent();
  }

  /**
   * 製本単位の順序を入れ替える。<br/>
   * 両者はいずれも選択リストの位置(0オリジン）である。<br/>
   *
   * @param webNumOrder 選択した製本単位の位置
   * @param targetIndex 入れ替え先の位置
   */
	public void replaceBindOrder(int webNumOrder, int targetIndex) {
		// Both arguments are 0-based positions in the current bindery list.
		foldCatalog.replaceBinderyOrder(webNumOrder, targetIndex);
	}

/**
 * 指定した製本単位を位置合わせの基準とする。<br/>
 *
 * @param webNumOrder 設定する印刷単位の選択リスト位置
 */
	public void changeBinderyAlignmentReferenceWeb( int webNumOrder ) {
		// webNumOrder is a 0-based position in the current bindery list.
		foldCatalog.changeBinderyAlignmentReferenceWeb( webNumOrder );
	}

	/**
	 * 製本工程を作成し、工程{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep}配列へ追加する。<br/>
	 * 製本前の製本単位の配列を前工程として設定する。
	 *
	 */
	public void endEditBind() {

		// Combines the current bindery list into one Block that takes its counts, origin and
		// offset from the catalog's bindery base. It records a bind step with the list as
		// "before", clears the list, and makes the new Block current.
		FoldCatalogBind bindStep = new FoldCatalogBind();

		// 製本工程を作成し、工程配列へ追加。
		NumberUp[] numberUpList = foldCatalog.getCurrentBinderyList();
		NumberUp binderyBase = foldCatalog.getCurrentBinderyBase();
		int absoluteOriginX = binderyBase.getAbsoluteOriginX();
		int absoluteOriginY =  binderyBase.getAbsoluteOriginY();
		int absoluteOffsetX = binderyBase.getAbsoluteOffsetX();
		int absoluteOffsetY =  binderyBase.getAbsoluteOffsetY();
		int number_up_x = binderyBase.getNumberUpX();
		int number_up_y = binderyBase.getNumberUpY();
	    Block afterNumberUp = new Block();
		afterNumberUp.setNumberUpX(number_up_x);
		afterNumberUp.setNumberUpY(number_up_y);
		afterNumberUp.setAbsoluteOriginX(absoluteOriginX);
		afterNumberUp.setAbsoluteOriginY(absoluteOriginY);
		afterNumberUp.setAbsoluteOffsetX(absoluteOffsetX);
		afterNumberUp.setAbsoluteOffsetY(absoluteOffsetY);
		// The list placed in the step is the one deleteLastStep restores when this bind step is
		// removed.
		bindStep.setBeforeNumberUpList(numberUpList);
		bindStep.setAfterNumberUp(afterNumberUp);
		foldCatalog.addStep(bindStep);
		// Clearing the list ends the editing state that isEditLayer reports.
		foldCatalog.clearCurrentBinderyList();

		// 製本後は製本単位は一つである。currentNumberUpへセットする。
		foldCatalog.setCurrentNumberUp(afterNumberUp);

		// 複数シートの場合は、製本後のブロックを最終面付けとする
		if ( this.getSheetNum() > 1 ) {
			// With several sheets the bound block becomes the final block; with one sheet the
			// final block set earlier is kept.
			foldCatalog.setFinalBlock(afterNumberUp);
		}

	}


	/**
	 * PageSizeRatio{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting}を
	 * コピーして生成し、最終面付け{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}のListへ追加する。<br/>
	 *
	 * @param pageSizeRatioSetting
	 */
	public void addPageSizeRatioX( PageSizeRatioSetting pageSizeRatioSetting ){
		// Settings go on the final block rather than the current number-up. The stored item is a
		// new instance built from the argument, not the argument object itself.
		NumberUp finalBlock = foldCatalog.getFinalBlock();
		finalBlock.addPageSizeRatioSettingX( new PageSizeRatioSetting( pageSizeRatioSetting ) );
	}

	/**
	 * 指定インデックスのPageSizeRatio{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting}を
	 * 最終面付け{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}のList内から取得する<br/>
	 * 見つからない場合はnullを返す<br/>
	 *
	 * @param index 取得するPageSizeRatio
	 * @return PageSizeRatio
	 */
    public PageSizeRatioSetting getPageSizeRatioX(int index){
    	// Finds the setting by its own getIndex value, not by its position in the list, and
    	// returns the first match or null.
    	PageSizeRatioSetting result = null;
    	NumberUp finalBlock = foldCatalog.getFinalBlock();
    	ArrayList pageSizeRatioSettingList = finalBlock.getPageSizeRatioSettingListX();
		for (int i = 0; i < pageSizeRatioSettingList.size(); i++) {
			PageSizeRatioSetting pageSizeRatioSetting
				= (PageSizeRatioSetting)(pageSizeRatioSettingList.get(i));
			if (pageSizeRatioSetting.getIndex() == index) {
				result = pageSizeRatioSetting;
				break;
			}
		}
        return result;
    }


	/**
	 * PageSizeRatio{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting}を
	 * コピーして生成し、最終面付け{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}のListへ追加する。<br/>
	 *
	 * @param pageSizeRatioSetting
	 */
	public void addPageSizeRatioY( PageSizeRatioSetting pageSizeRatioSetting ){
		NumberUp finalBlock = foldCatalog.getFinalBlock();
		finalBlock.addPageSizeRatioSettingY( new PageSizeRatioSetting( pageSizeRatioSetting ) );
	}

	/**
	 * 指定インデックスのPageSizeRatio{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting}を
	 * 最終面付け{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}のList内から取得する<br/>
	 * 見つからない場合はnullを返す<br/>
	 *
	 * @param index 取得するPageSizeRatio
	 * @return PageSizeRatio
	 */
    public PageSizeRatioSetting getPageSizeRatioY(int index){
    	// Same search as getPageSizeRatioX, over the Y list.
    	PageSizeRatioSetting result = null;
    	NumberUp finalBlock = foldCatalog.getFinalBlock();
    	ArrayList pageSizeRatioSettingList = finalBlock.getPageSizeRatioSettingListY();
		for (int i = 0; i < pageSizeRatioSettingList.size(); i++) {
			PageSizeRatioSetting pageSizeRatioSetting
				= (PageSizeRatioSetting)(pageSizeRatioSettingList.get(i));
			if (pageSizeRatioSetting.getIndex() == index) {
				result = pageSizeRatioSetting;
				break;
			}
		}
        return result;
    }

	/**
	 * 与えられた引数が最終面付け{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}の範囲に一致すれば、PageSizeRatioが設定できる。<br/>
	 * @param leftPicasScaleX
	 * @param rightPicasScaleX
	 * @return true:一致する<br/>
	 * 		false:一致しない
	 */
	public boolean isSetPageSizeRatioX( int leftPicasScaleX, int rightPicasScaleX){
		// Both ends must match exactly. For example, a final block with origin X 2 and 4 blocks
		// across accepts only (2, 6).
		boolean result = false;
		NumberUp foldCatalogBlock = foldCatalog.getFinalBlock();
		int originPicasX = foldCatalogBlock.getAbsoluteOriginX();
		int rightPicasX = originPicasX + foldCatalogBlock.getNumberUpX();
		if ( originPicasX == leftPicasScaleX && rightPicasX == rightPicasScaleX ) {
			result = true;
		}
		return result;
	}


	/**
	 * 与えられた引数が最終面付け{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}の範囲に一致すれば、PageSizeRatioが設定できる。<br/>
	 * @param leftPicasScaleY
	 * @param rightPicasScaleY
	 * @return true:一致する<br/>
	 * 		false:一致しない
	 */
	public boolean isSetPageSizeRatioY( int leftPicasScaleY, int rightPicasScaleY){
		// Same test on the Y axis, using origin Y and number_up_y.
		boolean result = false;
		NumberUp foldCatalogBlock = foldCatalog.getFinalBlock();
		int originPicasY = foldCatalogBlock.getAbsoluteOriginY();
		int rightPicasY = originPicasY + foldCatalogBlock.getNumberUpY();
		if ( originPicasY == leftPicasScaleY && rightPicasY == rightPicasScaleY ) {
			result = true;
		}
		return result;
	}

	/**
	 * 設定されたSheet配列を登録し、位置合わせの基準となるSheetを現在の印刷単位NumberUpとして
	 * 設定する。複数の場合は製本単位も設定する。<br/>
	 *
	 * @param sheets Sheet配列
	 */
	public void setSheetList(Sheet[] sheets) {

		// For each position i, sheets[i] is added once for each entry named "Sht" + (i+1). With
		// unique names, each sheet is added at most once, and a position with no sheet of that
		// name is skipped. The alignment reference sheet becomes current number-up and final
		// block.
		for ( int i = 0; i < sheets.length; i++ ) {
			String webNum = "Sht" + (i + 1);
			for ( int j = 0; j < sheets.length; j++) {
				if ( webNum.equals(sheets[j].getWebName()) ) {
					if ( sheets[i].isAlignmentReferenceWeb() ) {
						foldCatalog.setCurrentNumberUp(sheets[i]);
						foldCatalog.setFinalBlock(sheets[i]);
					}
					foldCatalog.addSheet(sheets[i]);
				}
			}
		}

		// As in setSheetNum, only several sheets form a bindery list.
		if ( 1 < sheets.length ) {
			foldCatalog.setCurrentBinderyList(sheets);
		}
	}

	/**
	 * 設定されたSheetを単一の現在の印刷単位NumberUpとしてセットする。製本単位は設定しない。<br/>
	 *
	 * @param sheet Sheet
	 */
	public void setSingleSheet(Sheet sheet) {
		// Adds the sheet without clearing existing sheets or touching the bindery list.
		foldCatalog.setCurrentNumberUp(sheet);
		foldCatalog.setFinalBlock(sheet);
		foldCatalog.addSheet(sheet);
	}

	/**
	 * 印刷単位に対して折りを追加する。<br/>
	 *
	 * @param side					方向 Front：X方向　Left：Y方向
	 * @param from_picasx			位置X
	 * @param from_picasy			位置Y
	 * @param foldState				折状態 Up / Down
	 */
	public void addFoldStep(String side, int from_picasx, int from_picasy,String foldState) {

		// A fold on the axis that does not match the previous rotation first adds a rotate step.
		// It then calls rotatePrevious before reading the current number-up for the fold.
		int previousRotate = foldCatalog.getPreviousRotate();
		if ( ((previousRotate == 0) || (previousRotate == 180)) && "Left".equals(side) ||
				( ((previousRotate == 90) || (previousRotate == 270)) && "Front".equals(side)) ){
			//一旦回転して、折り進むのが正しい動作とする。
			addRotateStep();
			// 他の画面状態を更新するためにcurrentNumberを一旦戻して、新たに回転した後に折る。
			foldCatalog.rotatePrevious();
		}

		NumberUp nowNumberUp = foldCatalog.getCurrentNumberUp();
		int absoluteOriginX;
		int absoluteOriginY;
		int absoluteOffsetX;
		int absoluteOffsetY;
		absoluteOriginX = nowNumberUp.getAbsoluteOriginX();
		absoluteOriginY = nowNumberUp.getAbsoluteOriginY();
		absoluteOffsetX = nowNumberUp.getAbsoluteOffsetX();
		absoluteOffsetY = nowNumberUp.getAbsoluteOffsetY();

		int foldingPosition = 0;

		if("Front".equals(side)){
			// The position is measured from the block's offset. For example, x 7 with offset X 4
			// gives fold position 3. A side other than "Front" or "Left" leaves it 0.
			foldingPosition = from_picasx - absoluteOffsetX;
		}else if("Left".equals(side)){
			foldingPosition = from_picasy - absoluteOffsetY;
		}

		// A fold state other than "Up" or "Down" adds no fold step, though a rotate step may
		// already have been added above.
		if("Up".equals(foldState)){
			addFoldUpStep(foldingPosition);
		}else if("Down".equals(foldState)){
			addFoldDownStep(foldingPosition);
		}

	}

	/**
	 * 印刷単位に対して断裁を追加する。<br/>
	 *
	 * @param from_picasx			位置X
	 * @param from_picasy			位置Y
	 * @param picasLimitX			面付Xサイズ
	 * @param picasLimitY			面付Yサイズ
	 * @param cutState				方向 Bottom：X方向　Left：Y方向
	 */
	public void addCutStep(int from_picasx, int from_picasy, int picasLimitX, int picasLimitY,String cutState) {


		// Same rotate-first rule as addFoldStep, with "Bottom" standing for the X direction.
		int previousRotate = foldCatalog.getPreviousRotate();
		if ( ((previousRotate == 0) || (previousRotate == 180)) && "Left".equals(cutState) ||
				( ((previousRotate == 90) || (previousRotate == 270)) && "Bottom".equals(cutState)) ){
			//一旦回転して、断裁するのが正しい動作とする。
			addRotateStep();
			// 他の画面状態を更新するためにcurrentNumberを一旦戻して、新たに回転した後に断裁する。
			foldCatalog.rotatePrevious();
		}

		NumberUp nowNumberUp = foldCatalog.getCurrentNumberUp();
		int absoluteOriginX = nowNumberUp.getAbsoluteOriginX();
		int absoluteOriginY = nowNumberUp.getAbsoluteOriginY();

		int cutPosition = 0;

		if("Bottom".equals(cutState)){
			// Unlike a fold, a cut is measured from the origin. For example, x 5 with origin X 2
			// gives cut position 3.
			cutPosition = from_picasx - absoluteOriginX;
		}else if("Left".equals(cutState)){
			cutPosition = from_picasy - absoluteOriginY;
		}

		addCutStep(cutPosition);

	}

	/**
	 * 製本状態かどうかを判定する。
	 *
	 * @return true：製本状態中　false：製本状態中ではない
	 */
	public boolean isEditLayer() {
		// True whenever a bindery list exists, including an empty array. Cut and setSheetNum with
		// several sheets create one, and endEditBind clears it.
		boolean result = false;
		NumberUp[] binderyBlocks = foldCatalog.getCurrentBinderyList();
		if(null == binderyBlocks) {
			result = false;
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 断裁・製本の編集を開始し、現在の製本単位配列を返す。<br/>
	 *
	 * @return NumberUp[] 現在の製本単位{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}配列
	 */
	public NumberUp[] startEditCutBind() {
		// Returns the live bindery list, so changes to its blocks affect the catalog directly.
		return foldCatalog.getCurrentBinderyList();
	}

	/**
	 * 断裁・製本の編集を終了し、編集した製本単位配列で製本工程を追加する。<br/>
	 *
	 */
	public void endEditCutBind( NumberUp[] binderyBlocks ) {
		// Installs the caller's edited list in place of the old one, then records the bind through
		// endEditBind.
		foldCatalog.clearCurrentBinderyList();
		foldCatalog.setCurrentBinderyList( binderyBlocks );
		this.endEditBind();
	}

	/**
	 * 最終面付け{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}を取得する。<br/>
	 *
	 * @return 最終面付け{@link jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp}
	 */
	public NumberUp getFinalBlock(){
		return foldCatalog.getFinalBlock();
	}

	/**
	 * 現在編集中の工程配列に対して、断裁が一度でも実行されているかどうかを判定する。<br/>
	 * 一度でも実行されている場合はtrue
	 * @return true：断裁実行あり<br/>
	 * 		   false：断裁実行なし
	 */
	public boolean isExecuteBind(){
		// True once any cut step is on the step list, whether or not a bind step followed.
		boolean result = false;

		FoldCatalogStep[] currentSteps = getStepList();
		for ( FoldCatalogStep step : currentSteps ) {
			if ( step instanceof FoldCatalogCut ) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 製本が実行されているかどうかを判定する。
	 * @return 実行された場合はBindのstepを返す。<br/>
	 * 		  実行されていない場合は nullを返す。
	 */
	public FoldCatalogBind GetFoldCatalogBind(){
		// Returns the earliest bind step in the list, or null when there is none.
		FoldCatalogBind result = null;

		FoldCatalogStep[] steps = getStepList();
		for ( int i = 0, pos = steps.length; i < pos; i++ ) {
			if ( steps[i] instanceof FoldCatalogBind ) {
				result = (FoldCatalogBind)(steps[i]);
				break;
			}
		}
		return result;
	}


	/**
	 * 次の工程に進めるかどうかを判定する<br/>
	 *
	 * @return true : 次に進める<br/>
	 * 		 false : 次に進めない
	 */
	public boolean isNextStep() {
		// Defaults to true, including when there is no current number-up. Without come-and-go or
		// go-and-go, a 1-by-1 block may continue only if the last step is a cut. With either mode
		// on, a 2-by-1 block is blocked when the last step is a cut; any other case stays true.
		boolean result = true;

		boolean isComeAndGo = foldCatalog.isComeAndGo();
		boolean isGoAndGo = (foldCatalog.isGoAndGo())?true:false;

		NumberUp numberUp = foldCatalog.getCurrentNumberUp();
		if ( numberUp != null ) {
			int number_up_x = numberUp.getNumberUpX();
			int number_up_y = numberUp.getNumberUpY();
			// 逆走・順走繰り返しではない場合
			if ( ( !isComeAndGo )
				&& ( !isGoAndGo ) ) {
				// A 1-by-1 block with no steps at all cannot continue.
				if ( (number_up_x == 1) && (number_up_y == 1) ) {
					FoldCatalogStep[] steps = getStepList();
					int pos = steps.length;
					if ( pos > 0 ) {
						if ( steps[pos-1] instanceof FoldCatalogCut ) {
							result = true;
						} else {
							result = false;
						}
					} else {
						result = false;
					}
				}
			} else {
				// In either repeat mode, a 2-by-1 block without a final cut can continue.
				if ( (number_up_x == 2) && (number_up_y == 1) ) {
					FoldCatalogStep[] steps = getStepList();
					int pos = steps.length;
					if ( pos > 0 ) {
						if ( steps[pos-1] instanceof FoldCatalogCut ) {
							result = false;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 同じ面に回転ボタンを連続して押さない<BR>
	 * 最後の工程が回転かどうか判断する<BR>
	 * @return true:最後の工程が回転  false:回転じゃない
	 */
	public boolean isLastStepRotare() {
		// Only the last step is checked; an earlier rotate does not count.
		boolean result = false;
		FoldCatalogStep[] steps = getStepList();
		int pos = steps.length;
		if ( pos > 0 ) {
			if ( steps[pos-1] instanceof FoldCatalogRotate ) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * 同じ面に回転ボタンを連続して押さない<BR>
	 * 回転できるかどうかを判断する
	 * @return true:回転できる  false:回転できない
	 */
	public boolean isRotate() {
		// Rotating needs more than one block in Y and a last step that is not a rotate, so two
		// rotates in a row are refused.
		boolean result = false;
		NumberUp numberUp = foldCatalog.getCurrentNumberUp();
		if ( numberUp != null ) {
			int number_up_y = numberUp.getNumberUpY();
			if ( number_up_y > 1 ) {
				if(!isLastStepRotare()) {
					result = true;
				}
			}
		}
		return result;
	}


	/**
	 * 最後の面が逆走かどうか判断する<BR>
	 * @return true:逆走  false:逆走ではない
	 */
	public boolean isComeAndGoLast() {

		// A 2-by-1 current number-up counts as the last come-and-go state, matching the size
		// isNextStep tests in the repeat modes.
		boolean result = false;
		NumberUp numberUp = foldCatalog.getCurrentNumberUp();
		if ( numberUp != null ) {
			int number_up_x = numberUp.getNumberUpX();
			int number_up_y = numberUp.getNumberUpY();
			if ( (number_up_x == 2) && (number_up_y == 1) ) {
				result = true;
			}
		}
		return result;

	}

	/**
	 * すべてのページ数を表と裏を含めて取得する<BR>
	 * @return すべてのページ数（表と裏を含める）
	 */
	public int getAllPageNum(){
		// Sums blocks over all sheets and doubles the total for front and back. For example,
		// sheets of 4x2 and 2x2 give (8+4)*2 = 24.
		int pageNum = 0;
		Sheet [] sheetList = foldCatalog.getSheetList();
		int sheetNum = sheetList.length;
		if(sheetNum!=0) {
			for ( int i = 0; i < sheetList.length; i++) {
				pageNum = pageNum +  (sheetList[i].getNumberUpX() * sheetList[i].getNumberUpY());
			}
		}
		pageNum*=2;
		return pageNum;
	}

	/**
	 * 順走繰り返しモードを設定する。
	 *
	 * @param goAndGo boolean
	 */
	public void setGoAndGo(boolean goAndGo) {
		foldCatalog.setGoAndGo(goAndGo);
	}


	/**
	 * 順走繰り返しモードを取得する。
	 *
	 * @return 順走繰り返しモード
	 */
	public boolean getGoAndGo(){
		return foldCatalog.isGoAndGo();
	}

	/**
	 * 順走繰り返しモードを文字列で取得する。<br/>
	 * @return 順走繰り返しモード文字列
	 */
	public String getGoAndGoString() {
		// Shares the come-and-go true and false constants rather than having its own.
		String goAndGo = "";
		if(foldCatalog.isGoAndGo()) {
			goAndGo = FoldCatalogLoader.FoldCatalog.COME_AND_GO_TRUE.getValue();
		} else {
			goAndGo = FoldCatalogLoader.FoldCatalog.COME_AND_GO_FALSE.getValue();
		}
		return goAndGo;
	}


}
