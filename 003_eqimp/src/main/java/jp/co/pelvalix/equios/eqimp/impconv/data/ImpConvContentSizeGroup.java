/*
 * Groups page contents of one size, arranges them into X and Y grid lines, and builds fold data
 * from neighbouring grid cells. setGridLine must run first, because mGridLineList starts empty and
 * most lookups read mGridLineList.get(0) as the X lines. Duplicate pages are flagged as repeat
 * content, setSheetOrd numbers the pages, and setProgressPosition follows those numbers to link
 * neighbouring cells. Folds come either from getFoldDataList, which calls createFoldData until the
 * content runs out, or from createFoldDataList, which uses a supplied list of cell groups. The use
 * flags on content data are the state these steps share.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//-------------------------------------------------------------------------
//Class Name    : ImpConvContentSizeGroup
//Description   : コンテンツサイズグループ
//-------------------------------------------------------------------------
public class ImpConvContentSizeGroup extends ImpConvCommonUtil {
	//リバースステップル
	private boolean mIsReverseStripping = false;
	
    //写真の基本メディア原点から外装ボックスのルキアオフセット
    private double[] mSurfaceContentsBox = new double[4];
    
    //メディアのページサイズ
    private double[] mContentSize = new double[2];
    
    //リングキーイング(両開き)
    private boolean mIsBothSides = false;
    
    //ImpConvContentDataのリスト
    private List<ImpConvContentData> mContentDataList = new ArrayList<ImpConvContentData>();
    
    //グリッドテーブル順のImpConvContentDataリスト
    private List<List<ImpConvGridLine>> mGridLineList = new ArrayList<List<ImpConvGridLine>>();
    
    //面付数(X,Y)
    private int[] mNumberUp = new int[2];
    
    //面付順序最初表持ち
    private int [] mOrderTable = null;
    
    //F2モード
    private boolean mIsF2Mode = false;
    
    //折りグループリスト
    private List<List<int []>> mFoldGroupList = null;

    //ベースとなるコンテンツデータ取得(未使用かつリピートでない最初のデータ)
    private ImpConvContentData getBaseContentData() {
        // Walks the X grid lines in order, and each line's contents in order, and returns the
        // first item that is neither used nor repeat content. When all such items are used it
        // returns null, which is what ends the loop in getFoldDataList.
        ImpConvContentData baseData = null;
        int lineCount = mGridLineList.get(0).size();
        for (int i = 0; i < lineCount; i++) {
            ImpConvGridLine gridLine = mGridLineList.get(0).get(i);
            int dataCount = gridLine.getContentDataList().size();
            for (int k = 0; k < dataCount; k++) {
                ImpConvContentData data = gridLine.getContentDataList().get(k);
                if (!data.isUseFlag() && !data.isRepeatContent()) {
                    baseData = data;
                    // This break leaves only the inner loop; the null check below stops the outer
                    // scan as well.
                    break;
                }
            }
            if (baseData != null) {
                return baseData;
            }
        }

        return baseData;
    }

    //コンテンツデータリストからページ番号一致したデータを返す
    private ImpConvContentData getContentDataToSheetOrd(int sheetOrd) {
        // An item matches on its own sheetOrd or on its back side's sheetOrd, but the front item
        // is returned in both cases. Callers therefore always get the front even when the number
        // belongs to the back.
        for (ImpConvContentData data : getContentDataList()) {
        		if (data.getSheetOrd() == sheetOrd) {
        			return data;
        		}
        		//両面であれば裏面もチェックする
        		if (data.getConnectContentData() != null) {
        			//裏面を持つ場合
        			if (data.getConnectContentData().getSheetOrd() == sheetOrd) {
        				return data;
        			}
        		}
        }
    	
    	return null;
    }
    
    // 指定した位置のコンテンツデータを取得する
    private ImpConvContentData getSearchLocationContentData(int indexX, int indexY) {
        // A linear search over every item of every X grid line, run on each call. It returns the
        // first item whose search location equals (indexX, indexY), or null. It is called inside
        // nested loops, so the cost grows with the item count squared.
        List<ImpConvGridLine> tmpGridLineList = mGridLineList.get(0);
        for (int i = 0; i < tmpGridLineList.size(); i++) {
            for (int k = 0; k < mGridLineList.get(0).get(i).getContentDataList().size(); k++) {
            	ImpConvContentData data = mGridLineList.get(0).get(i).getContentDataList().get(k);
                if (data.getSearchLocation()[0] == indexX && data.getSearchLocation()[1] == indexY) {
                	return data;
                }
            }
        }
        return null;
    }
    
    //指定座標のコンテンツデータを取得
    private ImpConvContentData getContent(int posX, int posY) {
    	// Same match as getSearchLocationContentData, but it searches the main content list
    	// instead of the grid lines.
    	for (ImpConvContentData data : mContentDataList) {
    		if (data.getSearchLocation()[0] == posX && data.getSearchLocation()[1] == posY) {
    			return data;
    		}
    	}
    	
    	return null;
    }
    
    //指定座標のコンテンツデータを破棄しながら取得
    private ImpConvContentData getContent(int posX, int posY, List<ImpConvContentData> destList) {
    	// The matched item is removed from destList, so a position asked for a second time returns
    	// null. Returning right after the remove means the for-each iterator is never advanced
    	// after the list changes.
    	for (ImpConvContentData data : destList) {
    		if (data.getSearchLocation()[0] == posX && data.getSearchLocation()[1] == posY) {
    			destList.remove(data);
    			return data;
    		}
    	}
    	
    	return null;
    }
    
    //裏が白紙を考慮した最大・最小ページ番号を取得
    private int[] getMinMaxSheetOrd() {
    	// The -1 values are overwritten on every path that reaches the return below.
    	int[] results = new int[2];
    	results[0] = -1;
    	results[1] = -1;
    	
    	// An empty list returns null here, before any get(0) can run.
    	if (mContentDataList.size() == 0) {
    		//対象コンテンツが無ければnull返却
    		return null;
    	}
    	
        // Reorders the shared content list in place; the first and last elements after this sort
        // are treated as the extremes. Only the first item's back side decides whether backs are
        // considered. In that case the minimum is the smaller of its two sheetOrds and the maximum
        // is the larger of the last item's two. Example: first front 1 / back 0 and last front 6 /
        // back 7 give [0, 7].
        Collections.sort(mContentDataList, new SheetOrdComparator());

        //裏面の有無をチェック
        if (mContentDataList.get(0).getConnectContentData() == null) {
            results[0] = mContentDataList.get(0).getSheetOrd();
            results[1] = mContentDataList.get(mContentDataList.size() - 1).getSheetOrd();
        } else {
        	//裏面あり
        	if (mContentDataList.get(0).getSheetOrd() < mContentDataList.get(0).getConnectContentData().getSheetOrd()) {
        		//表面を優先
                results[0] = mContentDataList.get(0).getSheetOrd();
            } else {
            	//裏面を優先
                results[0] = mContentDataList.get(0).getConnectContentData().getSheetOrd();
            }
        	int lastPos = mContentDataList.size() - 1;
        	if (mContentDataList.get(lastPos).getConnectContentData() == null) {
        		results[1] = mContentDataList.get(lastPos).getSheetOrd();
        	} else {
        		if (mContentDataList.get(lastPos).getSheetOrd() > mContentDataList.get(lastPos).getConnectContentData().getSheetOrd()) {
        			//表面を優先
        			results[1] = mContentDataList.get(lastPos).getSheetOrd();
        		} else {
        			//裏面を優先
        			results[1] = mContentDataList.get(lastPos).getConnectContentData().getSheetOrd();
                }
            }
        }

        return results;
    }
    
    //分かれ判定
    private int[] getBreakLineNum(ImpConvContentData baseContentData)
    {
    	// Returns exclusive scan limits [endX, endY] for a fold that starts at the base cell,
    	// beginning with the full grid-line counts. A missing cell at column i caps X at i and
    	// stops after that column. An X break flag at column i caps X at i+1, so column i is kept.
    	// A Y flag at row j caps Y at j+1 and shortens later columns. Example: on a 4x4 grid with
    	// base (0,0), an X flag at (1,2) gives endX 2, and a missing cell at (2,1) would give 2 as
    	// well.
    	int [] result = new int[2];
        int indexX = baseContentData.getSearchLocation()[0];
        int indexY = baseContentData.getSearchLocation()[1];
        //初期値として検索予定の長さをセットする。
        int lenX = mGridLineList.get(0).size();
        int lenY = mGridLineList.get(1).size();
        result[0] = lenX;
        result[1] = lenY;
        
        //検索開始
        ImpConvContentData gridData = null;
        // lenX and lenY are lowered inside the loops, so the bounds shrink while the scan runs.
        for (int i = indexX; i < lenX; i++) {
            for (int j = indexY; j < lenY; j++) {
                gridData = getSearchLocationContentData(i, j);
                if (gridData == null) {
                    //見つからなかったので改行があったとして、この行で走査を終了する。
                    if (result[0] > i) {
                        result[0] = i;
                    }
                    lenX = i + 1;
                    break;
                }

                //X方向の改行の検知を行う
                if (gridData.isBreakLineFlag()[0]) {
                    if (result[0] > i)
                    {
                        result[0] = i + 1;
                        lenX = i + 1;
                    }
                }

                //Y方向の改行の検知を行う
                if (gridData.isBreakLineFlag()[1]) {
                    if (result[1] > j) {
                        result[1] = j + 1;
                        lenY = j + 1;
                    }
                }
            }
        }
        
    	return result;
    }

    // 折りデータを作成する
    private ImpConvFoldData createFoldData() {
    	// ベースコンテンツ取得
        ImpConvContentData baseContentData = getBaseContentData();
        // A null base means every non-repeat item is used. That null ends the loop in
        // getFoldDataList, and because the base is always marked used, each call uses up at least
        // one item.
        if (baseContentData == null) {
        	//未使用ページが残っていない場合は終了
        	return null;
        } else {
        	// 当コンテンツが折りデータに使用されたことを設定する。
        	baseContentData.setIsUseFlag(true);
        }
        
        int indexX = baseContentData.getSearchLocation()[0];
        int indexY = baseContentData.getSearchLocation()[1];
        
        ImpConvContentData nextContentData = null;

        ImpConvFoldData foldData = new ImpConvFoldData();
        foldData.addFrontContentData(baseContentData);
        int beforeRotate = baseContentData.getRotate();
        // Only the base's rotation sets the page direction for an automatically built fold.
        if (beforeRotate == 90 || beforeRotate == 270) {
            foldData.setIsPageDirection(true);
        }

        // 強制改行位置を取得する
        int [] breakLineNum = getBreakLineNum( baseContentData );
        // clipBox holds the base's box. Each candidate's left edge (index 0) or top edge (index 1)
        // is compared after round5 with the previous cell's right edge (index 2) or bottom edge
        // (index 3).
        double [] clipBox = baseContentData.getClipBox();

        // Xの走査
        for (int i = indexX; i < breakLineNum[0]; i++) {
            // Columns after the first are joined only through the base row (indexY). The cell must
            // touch the previous column, with its left edge equal to the prior right edge after
            // round5. It must also be unused, not repeat content, and have a compatible rotation.
            // Any failure here ends the whole X loop, so the fold's columns stay contiguous.
            if (i > indexX) {
                // 前の列のアイテムを取得
                ImpConvContentData baseInfo = getSearchLocationContentData(i - 1, indexY);
                // The previous column's cell in the base row was accepted in the prior pass, so
                // this lookup finds it.
                int baseRotate = baseInfo.getRotate();

                // 次の検索対象を取得する
                nextContentData = getSearchLocationContentData(i, indexY);

                // nextContentDataがnullの場合はループ終了
                if (nextContentData == null) {
                	break;
                } else if (round5( baseInfo.getClipBox()[2] ) != round5( nextContentData.getClipBox()[0] )) {
                    // 同じ幅でないとつながらない
                    break;
                } else if (nextContentData.isUseFlag()) {
                    // 使用済みなので終了
                    break;
                } else if (nextContentData.isRepeatContent()) {
                    // リピートコンテンツなので終了
                    break;
                }

                boolean isContinue = false;
                // 次の検索対象が前の列の回転と連続しているか確認する。
                beforeRotate = nextContentData.getRotate();

                // Across columns, 90 must follow 270 and 270 must follow 90, while 0 and 180 must
                // repeat the previous rotation. Other values leave isContinue false. Example:
                // previous 270 then next 90 joins, but previous 0 then next 180 stops.
                // beforeRotate now holds this column's top rotation, which seeds the Y scan below.
                switch (beforeRotate) {
                    case 90:
                        if (baseRotate == 270) {
                            isContinue = true;
                        }
                        break;
                    case 270:
                        if (baseRotate == 90) {
                            isContinue = true;
                        }
                        break;
                    case 0:
                    case 180:
                        if (baseRotate == beforeRotate) {
                            isContinue = true;
                        }
                        break;
                }

                if (!isContinue) {
                    // 続いていないので終了
                    break;
                }

                nextContentData.setIsUseFlag(true);
                foldData.addFrontContentData(nextContentData);
            }

            // Y方向の走査
            for (int j = indexY + 1; j < breakLineNum[1]; j++) {
                // 次の検索対象を取得する
                nextContentData = getSearchLocationContentData(i, j);

                // nextContentDataがnullの場合はループ終了
                if (nextContentData == null) {
                	// A stop in the Y scan ends only the current column's rows. The X loop still
                	// goes on to the next column, so columns can hold different numbers of rows.
                	break;
                } else if (round5( getSearchLocationContentData(i, j - 1).getClipBox()[3] ) != round5( nextContentData.getClipBox()[1] )) {
                    // 同じ幅でないとつながらない
                    break;
                } else if (nextContentData.isUseFlag()) {
                    // 使用済みなので終了
                    break;
                } else if (nextContentData.isRepeatContent()) {
                    // リピートコンテンツなので終了
                    break;
                }

                // Down a column, 90 must follow 90 and 270 must follow 270, while 0 and 180 must
                // alternate. Example: 0, 180, 0 joins, but 0, 0 stops at the second cell. For the
                // first row, beforeRotate is the column's top rotation, taken from the base or set
                // by the X scan.
                boolean isContinue = false;
                int nextRotate = nextContentData.getRotate();
                switch (nextRotate) {
                    case 270:
                        if (beforeRotate == 270) {
                            isContinue = true;
                        }
                        break;
                    case 90:
                        if (beforeRotate == 90) {
                            isContinue = true;
                        }
                        break;
                    case 180:
                        if (beforeRotate == 0) {
                            isContinue = true;
                        }
                        break;
                    case 0:
                        if (beforeRotate == 180) {
                            isContinue = true;
                        }
                        break;
                }

                if (!isContinue) {
                    // 続いていないので終了
                    break;
                }

                nextContentData.setIsUseFlag(true);
                foldData.addFrontContentData(nextContentData);

                // 次のループの比較用
                beforeRotate = nextRotate;
            }
        }

        // Each front with a back side passes the backs of its repeat items to that back as repeat
        // data. Then the back is added, so the back list follows the front order.
        for (ImpConvContentData frontContentData : foldData.getFrontContentDataList()) {
            if (frontContentData.getConnectContentData() != null) {
                for (ImpConvContentData contentData : frontContentData.getRepeatContentDataList()) {
                    frontContentData.getConnectContentData().addRepeatContentData(contentData.getConnectContentData());
                }
                foldData.addBackContentData(frontContentData.getConnectContentData());
            }
        }
        
        // バインディングタイプセット
        foldData.setBindingType();
        
        return foldData;
    }

    //改ページ用進行方向チェック
    public void setProgressPosition() {
    	// getMinMaxSheetOrd also re-sorts the content list by SheetOrdComparator before the scan.
    	int[] startOrd = getMinMaxSheetOrd();
    	if (startOrd == null) {
    		//処理対象が存在しない場合
    		return;
    	}
    	
    	// The first lookup needs some item, front or back, with sheetOrd 0. setSheetOrd gives that
    	// number to the lowest ord.
    	int ord = 0;
    	// Runs once per content item. Each pass finds the item holding ord and moves ord to the
    	// larger of its two sheetOrds. The next item is the one holding ord+1, or the lowest
    	// sheetOrd once the highest is reached. ord advances only when a next item exists.
    	for (int i = 0; i < mContentDataList.size(); i++) {
        	ImpConvContentData baseData = getContentDataToSheetOrd(ord);
        	//ページ連番の次位置を特定
        	ord = baseData.getSheetOrd();	//桝目のord取得
        	if (baseData.getConnectContentData() != null) {
                if (baseData.getSheetOrd() < baseData.getConnectContentData().getSheetOrd()) {
                	//裏側がある場合は大きい方のOrdを取得
        			ord = baseData.getConnectContentData().getSheetOrd();
        		}
        	}
        	
        	ImpConvContentData nextData = null;
        	if (ord == startOrd[1]) {
        		//次の位置を取得(最終位置の場合は最初に移動)
        		nextData = getContentDataToSheetOrd(startOrd[0]);
        	} else {
        		//次の位置を取得
        		nextData = getContentDataToSheetOrd(ord + 1);
        	}

        	//対象が存在する場合チェック処理
        	if (nextData != null) {
        		//起点、終点の座標位置取得
                int[] startIndex = baseData.getSearchLocation();
                int[] endIndex = nextData.getSearchLocation();
                
                // Codes are set only while the base's next position is still -1, so the first
                // matching rule wins and X placement takes precedence over the Y rules below. Each
                // pair mirrors: when the base gets 3 the next gets 2, and likewise 6 pairs with 7.
                if (startIndex[0] == 0) {
                	//X軸が左端の場合は終点への進行方向が左か右を特定
                	if (mNumberUp[0] > 1 && baseData.getNextProgressPosition() == -1 &&
                			endIndex[0] == 1 && endIndex[1] == startIndex[1]) {
                		//同行であることを考慮して枚数も考慮
                		baseData.setNextProgressPosition(3);
                		nextData.setPrevProgressPosition(2);
                	} else if (mNumberUp[0] > 1 && baseData.getNextProgressPosition() == -1 &&
                			endIndex[0] == mNumberUp[0] - 1 && endIndex[1] == startIndex[1]) {
                		//同行であることを考慮して枚数も考慮
                		baseData.setNextProgressPosition(6);
                		nextData.setPrevProgressPosition(7);
                	}
                } else if (startIndex[0] == mNumberUp[0] - 1) {
                	//X軸が右端の場合は終点への進行方向が左か右を特定
                	//隣への移動は3枚以上ある場合のみ
                	if (mNumberUp[0] > 1 && baseData.getNextProgressPosition() == -1 &&
                			endIndex[0] == startIndex[0] - 1 && endIndex[1] == startIndex[1] &&
                			mNumberUp[0] > 2) {
                		baseData.setNextProgressPosition(2);
                		nextData.setPrevProgressPosition(3);
                	} else if (mNumberUp[0] > 1 && baseData.getNextProgressPosition() == -1 && 
                			endIndex[0] == 0 && endIndex[1] == startIndex[1]) {
                		//同行であることを考慮して枚数も考慮
                		baseData.setNextProgressPosition(7);
                		nextData.setPrevProgressPosition(6);
                	}
                } else if (baseData.getNextProgressPosition() == -1) {
                	//X軸が中間位置の場合
                	if (endIndex[0] == startIndex[0] + 1 && endIndex[1] == startIndex[1]) {
                		baseData.setNextProgressPosition(3);
                		nextData.setPrevProgressPosition(2);
                	}
                	if (endIndex[0] == startIndex[0] - 1 && endIndex[1] == startIndex[1]) {
                		baseData.setNextProgressPosition(2);
                		nextData.setPrevProgressPosition(3);
                	}
                }
                
                // The Y rules mirror the X rules with codes 0/1 and 5/4 for rows, but each one is
                // skipped once an X rule has set the base's next position.
                if (startIndex[1] == 0) {
                	//Y軸が先端の場合は終点への進行方向を特定
                	if (mNumberUp[1] > 1 && baseData.getNextProgressPosition() == -1 &&
                			endIndex[1] == 1 && endIndex[0] == startIndex[0]) {
                		//同列であることを考慮して枚数も考慮
                		baseData.setNextProgressPosition(0);
                		nextData.setPrevProgressPosition(1);
                	} else if (mNumberUp[1] > 1 && baseData.getNextProgressPosition() == -1 &&
                			endIndex[1] == mNumberUp[1] - 1 && endIndex[0] == startIndex[0]) {
                		//同列であることを考慮して枚数も考慮
                		baseData.setNextProgressPosition(5);
                		nextData.setPrevProgressPosition(4);
                	}
                } else if (startIndex[1] == mNumberUp[1] - 1) {
                	//Y軸が後端の場合は終点への進行方向を特定
                	//隣への移動は3枚以上ある場合のみ
                	if (mNumberUp[1] > 1 && baseData.getNextProgressPosition() == -1 &&
                			endIndex[1] == startIndex[1] - 1 && endIndex[0] == startIndex[0] &&
                			mNumberUp[1] > 2) {
                		baseData.setNextProgressPosition(1);
                		nextData.setPrevProgressPosition(0);
                	} else if (mNumberUp[1] > 1 && baseData.getNextProgressPosition() == -1 && 
                			endIndex[1] == 0 && endIndex[0] == startIndex[0]) {
                		//同列であることを考慮して枚数も考慮
                		baseData.setNextProgressPosition(4);
                		nextData.setPrevProgressPosition(5);
                	}
                } else if (baseData.getNextProgressPosition() == -1) {
                	//Y軸が中間位置の場合
                	if (endIndex[1] == startIndex[1] + 1 && endIndex[0] == startIndex[0]) {
                		baseData.setNextProgressPosition(0);
                		nextData.setPrevProgressPosition(1);
                	}
                	if (endIndex[1] == startIndex[1] - 1 && endIndex[0] == startIndex[0]) {
                		baseData.setNextProgressPosition(1);
                		nextData.setPrevProgressPosition(0);
                	}
                }
                
                //次の順次位置を取得
                ord++;
        	}
    	}
    }
     
    //重複面になっているアイテムを削除
    public void modifyContentDataList() {
        // Walks backward so removing by index does not skip the element that shifts into the freed
        // slot. The removed items stay in the grid lines.
        for (int i = getContentDataList().size() - 1; i >= 0; i--) {
            if (getContentDataList().get(i).isRepeatContent()) {
            	getContentDataList().remove(i);
            }
        }
    }

    //重複判定用
    public void setRepeatContent(ImpConvContentSizeGroup controlEquals) {
        // With no other group, every non-repeat item in the X grid lines is compared by ord with
        // every other. Matches are flagged as repeat content and attached to the item found first.
        // Flags are set during the scan, so flagged items are skipped later as bases. Example:
        // three items with ord 5 in scan order A, B, C leave A holding B and C.
        if (controlEquals == null) {
            for (ImpConvGridLine gridLine : mGridLineList.get(0)) {
                List<ImpConvContentData> contentDataListTT1 = gridLine.getContentDataList();
                for (ImpConvContentData baseContentData : contentDataListTT1) {
                    // 重複チェック対象のコンテンツがリピートコンテンツなら処理しない
                    if (baseContentData.isRepeatContent()) continue;
                    int pageMediaNo = baseContentData.getOrd();

                    for (ImpConvGridLine gridLineTT2 : mGridLineList.get(0)) {
                        List<ImpConvContentData> contentDataListTT2 = gridLineTT2.getContentDataList();
                        for (ImpConvContentData remainderContentData : contentDataListTT2) {
                            if (remainderContentData == baseContentData) {
                                // 同じコンテンツなら処理しない
                                continue;
                            }

                            if (remainderContentData.isRepeatContent()) {
                                // リピートコンテンツなら処理しない
                                continue;
                            }

                            if (remainderContentData.getOrd() == pageMediaNo) {
                                // ページ番号が同じなら接続する
                                remainderContentData.setIsRepeatContent(true);
                                baseContentData.addRepeatContentData(remainderContentData);
                            }
                        }
                    }
                }
            }
        }
        else {
            // With another group given, its non-repeat items serve as bases. Items in this group's
            // grid with the same ord are flagged and attached to the other group's items.
            List<ImpConvContentData> contentDataList = controlEquals.getContentDataList();
            for (ImpConvContentData baseContentData : contentDataList) {
                // 重複チェック対象のコンテンツがリピートコンテンツなら処理しない
                if (baseContentData.isRepeatContent()) continue;
                int pageMediaNo = baseContentData.getOrd();

                for (ImpConvGridLine gridLineTT2 : mGridLineList.get(0)) {
                    List<ImpConvContentData> contentDataListTT2 = gridLineTT2.getContentDataList();
                    for (ImpConvContentData remainderContentData : contentDataListTT2) {
                        if (remainderContentData == baseContentData) {
                            // 同じコンテンツなら処理しない
                            continue;
                        }

                        if (remainderContentData.isRepeatContent()) {
                            // リピートコンテンツなら処理しない
                            continue;
                        }

                        if (remainderContentData.getOrd() == pageMediaNo) {
                            // ページ番号が同じなら接続する
                            remainderContentData.setIsRepeatContent(true);
                            baseContentData.addRepeatContentData(remainderContentData);
                        }
                    }
                }
            }
        }
    }
    
    //折りデータ作成
    public List<ImpConvFoldData> getFoldDataList() {
    	// Calls createFoldData until it returns null. Folds that fail checkFoldData are dropped,
    	// but their items stay marked used. The kept folds are sorted by FoldOrdComparator and
    	// numbered 0, 1, 2 in that order, with setFoldParams before setFoldPosition.
    	List<ImpConvFoldData> foldDataList = new ArrayList<ImpConvFoldData>();
    	ImpConvFoldData foldData = null;

        do {
            foldData = createFoldData();
            
            if (foldData != null) {
                if (foldData.checkFoldData()) {
                	//折りアイテムの必要情報セット
                	foldData.setFoldParams();
                    
                    //折り線設定
                	foldData.setFoldPosition(mIsReverseStripping);
                    
                    //折り情報に追加
                	foldDataList.add(foldData);
                }
            }
        } while (foldData != null);
        
        //折り順sort
        Collections.sort(foldDataList, new FoldOrdComparator());
        
        //頭から順に連番割り振り
        int checkNo = 0;
        for (ImpConvFoldData data : foldDataList) {
            //折り番号設定
            data.setFoldNo(checkNo);
            checkNo++;
        }
    	
        return foldDataList;
    }

    /**
     * 外部指定の折りグループリスト処理
     * @return 折りリスト
     */
    public List<ImpConvFoldData> createFoldDataList() {
    	// Returns null when no external fold groups were set.
    	if (mFoldGroupList == null) {
    		return null;
    	}
    	
    	List<ImpConvFoldData> foldDataList = new ArrayList<ImpConvFoldData>();
    	ImpConvFoldData foldData = null;

    	//依頼された折りデータの中で処理に使用するコンテンツ破棄リスト作成
    	List<ImpConvContentData> destList = new ArrayList<ImpConvContentData>();
    	// Copies the main list so getContent can use up positions without changing
    	// mContentDataList.
    	for (ImpConvContentData data : mContentDataList) {
            destList.add(data);
    	}
    	
    	//依頼された折りグループ作成
    	for (List<int[]> group : mFoldGroupList) {
    		foldData = new ImpConvFoldData();
    		//コンテンツをセット
    		for (int[] position : group) {
	    		// A position that is missing, or was already taken by an earlier group, yields
	    		// null here.
	    		foldData.addFrontContentData(getContent(position[0], position[1], destList));
    		}
    		
            //裏面側に必要情報をセット
            for (ImpConvContentData frontContentData : foldData.getFrontContentDataList()) {
                if (frontContentData.getConnectContentData() != null) {
                    for (ImpConvContentData contentData : frontContentData.getRepeatContentDataList()) {
                        frontContentData.getConnectContentData().addRepeatContentData(contentData.getConnectContentData());
                    }
                	foldData.addBackContentData(frontContentData.getConnectContentData());
                }
            }
            
            //面付方向(90,270の場合は縦綴じ)
            ImpConvContentData checkContent = foldData.getFrontContentData(0);
            // Only the group's first front item decides the page direction.
            if (checkContent.getRotate() == 90 || checkContent.getRotate() == 270) {
            	foldData.setIsPageDirection(true);
            }
            
            //折りデータ補正
            foldData.checkFoldData();
            
            // バインディングタイプセット
            foldData.setBindingType();
            
        	//折りアイテムの必要情報セット
        	foldData.setFoldParams();
            
            //折り線設定
        	foldData.setFoldPosition(mIsReverseStripping);
            
            //折り情報に追加
        	foldDataList.add(foldData);
    	}
        
        //折り順sort
        Collections.sort(foldDataList, new FoldOrdComparator());
        
        //頭から順に連番割り振り
        int checkNo = 0;
        for (ImpConvFoldData data : foldDataList) {
            //折り番号設定
            data.setFoldNo(checkNo);
            checkNo++;
        }

        return foldDataList;
    }

    //メインデータからバインディングタイプをセット
    public void setBindingType() {
    	// Delegates to the inherited overload using the main content list.
    	setBindingType(mContentDataList);
    }
    
    //メインデータリストからスタートとエンドのマスターORDを取得
    public int [] getMinMaxOrd()
    {
        // Same extreme rule as getMinMaxSheetOrd, but on ord after sorting with OrdComparator.
        // There is no empty guard, so it needs a non-empty list, which setSheetOrd checks before
        // calling it.
        int [] results = new int[2];
        //結果配列の設定
        Collections.sort( mContentDataList , new OrdComparator() );

        //裏面の有無をチェック
        if( mContentDataList.get(0).getConnectContentData() == null )
        {
            results[0] = mContentDataList.get(0).getOrd();
            results[1] = mContentDataList.get(mContentDataList.size() - 1).getOrd();
        }
        else
        {//裏面あり
        	if (mContentDataList.get(0).getOrd() < mContentDataList.get(0).getConnectContentData().getOrd()) {
        		//表面を優先
                results[0] = mContentDataList.get(0).getOrd();
            } else {
            	//裏面を優先
                results[0] = mContentDataList.get(0).getConnectContentData().getOrd();
            }
        	int lastPos = mContentDataList.size() - 1;
        	if (mContentDataList.get(lastPos).getConnectContentData() == null) {
        		results[1] = mContentDataList.get(lastPos).getOrd();
        	} else {
        		if (mContentDataList.get(lastPos).getOrd() > mContentDataList.get(lastPos).getConnectContentData().getOrd()) {
        			//表面を優先
        			results[1] = mContentDataList.get(lastPos).getOrd();
        		} else {
        			//裏面を優先
        			results[1] = mContentDataList.get(lastPos).getConnectContentData().getOrd();
                }
            }
        }
        
        return results;
    }
    
    //Ordの前方・後方それぞれの連続部分からSheetOrdを設定する
    public void setSheetOrd()
    {
        // An empty list leaves all sheetOrds untouched.
        if( mContentDataList.size() <= 0) {
            return;
        }
        //マスターのスタートとエンドの最大値取得
    	int[] masterOrds = getMinMaxOrd();
    	
    	//片面のマスター枚数取得
        int masterMei = mContentDataList.size();

        //両面処理かの判定
        if( mContentDataList.get(0).getConnectContentData() != null) {
            // Only the first item's back side decides whether the page count is doubled.
            masterMei = masterMei * 2;
        }
        //一時的にマスターデータを格納する配列作成
        ImpConvContentData cDataArr [] = new ImpConvContentData[ masterOrds[1] + 1 ];
        // The array is indexed by ord, so every ord must lie between 0 and the maximum. An item
        // whose ord slot is already taken is neither reset nor placed.
        for (ImpConvContentData data : mContentDataList) {
        	if (cDataArr[data.getOrd()] == null) {
        		//Ord通り登録するためソートは不要
        		data.setSheetOrd(-1);
        		cDataArr[data.getOrd()] = data;
                if (data.getConnectContentData() != null) {
                    data.getConnectContentData().setSheetOrd(-1);
                	//裏側も登録
                	cDataArr[data.getConnectContentData().getOrd()] = data.getConnectContentData();
                }
        	}
        }
        
        boolean isFirst = false;
        //前方からSheetOrdを設定
        for (int i = 0; i < cDataArr.length; i++) {
            if (cDataArr[i] == null) {
            	if (isFirst) {
            		//一度前方が登録されたら終了
            		break;
            	}
            } else {
            	//スタート起点作成
	            cDataArr[i].setSheetOrd(cDataArr[i].getOrd() - masterOrds[0]);
	            isFirst = true;
            }
        }
        
        isFirst = false;
        // The backward pass numbers the last contiguous run so that the maximum ord gets the page
        // count minus 1. It stops at a gap or at a page the forward pass already numbered.
        // Example: single-sided ords 1,2,3,10,11 give 0,1,2 forward, then 4 for ord 11 and 3 for
        // ord 10.
        for (int i = cDataArr.length - 1; i >= 0; i--) {
            if (cDataArr[i] == null) {
            	if (isFirst) {
                    //一度後方が登録されたら終了
            		break;
            	}
            } else {
                //既にSheetOrdがセットされている場合は終了
                if (cDataArr[i].getSheetOrd() != -1) {
                	break;
                }
            	//エンド起点作成
        		cDataArr[i].setSheetOrd(masterMei + (cDataArr[i].getOrd() - masterOrds[1]) - 1);
                isFirst = true;
            }
        }
    }
    
    //リバースステップル
    public void setIsReverseStripping(boolean isReverseStripping) {
        mIsReverseStripping = isReverseStripping;
    }
    
    //写真の基準点からの外装ボックス基本座標をセット
    public void setSurfaceContentsBox(double [] contentOrg) {
        // Copies four values into the group's own array, so later changes to the caller's array do
        // not reach it. The input needs at least four elements.
        mSurfaceContentsBox[0] = contentOrg[0];
        mSurfaceContentsBox[1] = contentOrg[1];
        mSurfaceContentsBox[2] = contentOrg[2];
        mSurfaceContentsBox[3] = contentOrg[3];
    }
    
    //メディアのページサイズをセット
    public void setContentSize(double [] mediaPageSize) {
        // Copies the first two values, so the input needs at least two elements.
        mContentSize[0] = mediaPageSize[0];
        mContentSize[1] = mediaPageSize[1];
    }
    
    public void setContentSize(double width, double height) {
        mContentSize[0] = width;
        mContentSize[1] = height;
    }
    
    //リングキーイングであることをセット
    public void setIsBothSides(boolean mediaIsBothSides)
    {
        mIsBothSides = mediaIsBothSides;
    }
    
    //写真リストの追加
    public void addContentData(ImpConvContentData contentData) {
        // Adding does not rebuild the grid; call setGridLine again before any grid lookup.
        mContentDataList.add(contentData);
    }
    
    //写真リストの整列
    public void sort() {
        // 一旦、オフセット順に並び変える
        Collections.sort(mContentDataList, new OffsetComparator());
        // Ord順に並び替える
        Collections.sort(mContentDataList, new OrdComparator());
    }
    
    //現在持っているコンテンツデータからグリッドテーブルを作成
    public void setGridLine() {
        // Replaces the whole grid. Index 0 holds the X lines and index 1 the Y lines, so
        // createGridLineList must return at least two lists. Their sizes become the number-up
        // counts.
        mGridLineList = createGridLineList(mContentDataList);

        //面付数の保存
        mNumberUp[0] = mGridLineList.get(0).size();
        mNumberUp[1] = mGridLineList.get(1).size();
    }

    //指定範囲と重なるコンテンツがあるかどうか
    public boolean checkOverlap(Rectangle2D.Double margin)
    {
        // Builds each found cell's rectangle from its clip box as x0, y0, x2-x0, y2-y0 and tests
        // it with Rectangle2D.intersects. A cell with zero or negative width or height never
        // counts. The labelled break ends both loops at the first hit.
        boolean result = false;

        mMainLoop:
        for(int x = 0; x < getNumberUp()[0]; x++)
        {
        for (int y = 0; y < getNumberUp()[1]; y++)
        {
            if( getContentData(x,y) != null){
                if( margin.intersects( getContentData(x,y).getClipBox()[0] , getContentData(x,y).getClipBox()[1] , (getContentData(x,y).getClipBox()[2] - getContentData(x,y).getClipBox()[0]) , (getContentData(x,y).getClipBox()[3] - getContentData(x,y).getClipBox()[1]) ) )
                {
                    result = true;
                    break mMainLoop;
                }
            }
        }
        }
        return result;
    }

    /**
     * 面付順序最初位置表持ち
     * @param orderTable 面付順序表
     */
	public void setOrderTable(int[] orderTable) {
		// Stores the caller's array itself, not a copy.
		this.mOrderTable = orderTable;
	}
	
	/**
	 * F2モードの場合にtrueをセットする
	 * @param isF2Mode
	 */
	public void setIsF2Mode(boolean isF2Mode) {
		this.mIsF2Mode = isF2Mode;
	}
	
	/**
	 * 依頼された折りグループ情報
	 * @param foldGroupList
	 */
	public void setFoldGroupList(List<List<int[]>> foldGroupList) {
		// Stores the caller's list itself, so later changes to it are seen by createFoldDataList.
		this.mFoldGroupList = foldGroupList;
	}
	
    public boolean isReverseStripping() {
        return mIsReverseStripping;
    }
    
    public double [] getSurfaceContentsBox() {
        // Returns the internal array, so writes through it change this group.
        return mSurfaceContentsBox;
    }
    
    public double [] getContentSize() {
        // Returns the internal array, so writes through it change this group.
        return mContentSize;
    }
    
    public boolean isBothSides() {
        return mIsBothSides;
    }
    
    public List<ImpConvContentData> getContentDataList() {
        // Returns the live list. modifyContentDataList removes from it, and the min/max methods
        // reorder it.
        return mContentDataList;
    }
    
    public ImpConvContentData getContentData(int indexX, int indexY)
    {
        // Uses the same linear grid search as getSearchLocationContentData, so it returns null for
        // an empty cell.
        return getSearchLocationContentData(indexX, indexY);
    }
    
    public List<ImpConvGridLine> getGridLineListX()
    {
    	// Throws if setGridLine has not run, since the grid list starts empty.
    	return mGridLineList.get(0);
    }
    
    public List<ImpConvGridLine> getGridLineListY()
    {
    	return mGridLineList.get(1);
    }
    
    public int[] getNumberUp()
    {
    	// Returns the live array filled in by setGridLine.
    	return mNumberUp;
    }

    /**
     * 面付順序最初位置取得
     * @return 面付順序表
     */
	public int[] getOrderTable() {
		return this.mOrderTable;
	}
	
	/**
	 * F2モードかどうか
	 * @return F2モードの場合にtrueを返す
	 */
	public boolean isF2Mode() {
		return this.mIsF2Mode;
	}
}
