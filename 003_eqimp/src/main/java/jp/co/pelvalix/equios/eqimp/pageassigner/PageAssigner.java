/*
 * Lays content files onto the pages of a layout, one file per single page or per two-page spread,
 * and collects the placements into a PageAssignTable. The caller sets the assign condition, the
 * layout list and optionally an order list, then calls executePageAssign; the condition and layout
 * have to be set first because the run reads them directly. The run walks pages from the start
 * page to a clamped end page while taking files in index order. For each page it asks the shared
 * PageAssignOffer for single-page base points and, when spreading is allowed and the content is
 * wide enough, for spread placements. With a null order list, page numbers also serve as order
 * numbers.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

import java.util.List;

/**
 * [PageAssigner.java] <BR>
 * ページ割付処理クラス<BR>
 */
public class PageAssigner {
    /** 割付条件 */
    private AssignCondition mAssignCondition = null;
    /** 版面情報  */
    private LayoutList mLayoutList = null;
    /** 割付オファー保持  */
    private PageAssignOffer mPageAssignOffer;
    /** 順番情報 */
    private List<AssignOrderInfo> mOrderList = null;

    public PageAssigner() {
        // One offer object is built here and reused for every page of every run.
        mPageAssignOffer = new PageAssignOffer();
    }
    /**
     * AssignCondition割付条件をセット
     * @param AssignCondition 割付条件ocbject
     */
    public void setAssignCondition(AssignCondition  AssignCondition ){
        this.mAssignCondition = AssignCondition;
    }
    /**
     * LayoutList版面情報 Object
     * @param eqPageLayout 版面情報 Object
     */
    public void setPageLayoutList( LayoutList eqPageLayout ){
        this.mLayoutList = eqPageLayout;
    }

    /**
     * 順番情報 Objectセット
     * @param mOrderList 順番情報 Object
     */
    public void setOrderList(List<AssignOrderInfo> mOrderList) {
        this.mOrderList = mOrderList;
    }

    /**
     * Scans the order entries for one whose order number equals pageNo and returns that number,
     * which equals pageNo itself. With entries 1..8, pageNo 5 gives 5 and pageNo 9 gives -1. The
     * result is used as the key into the layout's page sizes, so -1 stands for a page absent from
     * the order list.
     */
    private int getPageOrderNumber(int pageNo) {
        // orderList がnullの場合に便宜上ページ番号と順番番号を同じものとしている
        if (mOrderList == null) {
            return pageNo;
        }
        for (int i = 0; i < mOrderList.size(); i++) {
            AssignOrderInfo orderInfo = mOrderList.get(i);
            if (pageNo == orderInfo.getPageOrderNumber())
                return orderInfo.getPageOrderNumber();
        }
        return -1;

    }

    /**
     * 割付方式による版面のLast順番の取得
     * @return 最大順番:
     */
    private int getLastPageOrderNumber() {
        // Starts at 0, so an empty order list yields a last order of 0 and the end page is clamped
        // to 0.
        int orderNumber = 0;

        // orderList がnullの場合に便宜上ページ番号と順番番号を同じものとしている
        if(mOrderList == null) {
           return mLayoutList.getMaxPageNo();
        }

        // Takes the maximum order number rather than the last entry, so the list need not be
        // sorted; orders 3, 8, 5 give 8.
        for (int i = 0; i < mOrderList.size(); i++) {
            AssignOrderInfo orderInfo = mOrderList.get(i);
            if( orderNumber < orderInfo.getPageOrderNumber() ) {
               orderNumber = orderInfo.getPageOrderNumber();
            }
        }
        return orderNumber;
    }

    /**
     * 割付方式によるAssignStatusの設定
     * @param pageNo ページ番号
     */
    private int getAssignStatus(int pageNo) {
        // In automatic mode every page gets status 1. Otherwise the status comes from the order
        // entry whose order number equals pageNo, or is -1 if none matches, which needs an order
        // list to be set.
        if (mAssignCondition.isAutoAssign()){
            return 1;
        } else {
            for (int i = 0; i < mOrderList.size(); i++) {
                AssignOrderInfo orderInfo = mOrderList.get(i);
                if (pageNo == orderInfo.getPageOrderNumber())
                    return orderInfo.getAssignStatus();
            }
            return -1;
        }
    }
    /**
     * ページ割付を実行
     */
    public AssignTable executePageAssign() throws PageAssignException{
        PageAssignTable pipeTable =  new PageAssignTable();

        // +----------------------------------+
        // | 割付条件情報の取得               |
        // +----------------------------------+
        int lastPageNo = getLastPageOrderNumber();
        int fromPageNo = mAssignCondition.getStartPageNo();

        // 終了ページはLast順番までに制限する
        if(mAssignCondition.getEndPageNo() == null
         || mAssignCondition.getEndPageNo().intValue() > lastPageNo) {
            // Clamps the end page and writes it back into the condition object, so the caller's
            // condition keeps the clamped value; with last order 16 and an end of 20 or null, the
            // end becomes 16.
            mAssignCondition.setEndPageNo(new Integer(lastPageNo));
        }
        int toPageNo = mAssignCondition.getEndPageNo();
        double spreadThreshold = mAssignCondition.getSpreadThreshold();
        int spreadBaseEdge = mAssignCondition.getSpreadBaseEdge();

        int bindingDirection = mLayoutList.getBindingDirection();
        // Maps the generic edge codes 6 and 7 to binding-specific codes before they are stored in
        // records and passed to the spread calculation.
        spreadBaseEdge = convertTFSpreadBaseEdge( bindingDirection , spreadBaseEdge );

        // ファイルインデックス
        int fileIndex = 0;
        // ページ番号　スプレッド／単ページの際はイテレータとして利用
        int pageNo = fromPageNo;
        // 1ページ目を表紙として見開き割付済みかどうか
        boolean isStartPageCovered = false;

        // Stops when every file has been placed or the page passes the end page, so leftover files
        // or pages stay unassigned. pageNo moves on every pass, while fileIndex moves only when a
        // record is produced.
        while( fileIndex < mAssignCondition.getFileCount()
        && pageNo <= toPageNo ) {
            // 表紙の見開きで割付済みのページは省略処理
            if( pageNo == mLayoutList.getLastOrder(pageNo)
                && ( pageNo != mLayoutList.getLastOrder(pageNo)
                    || isStartPageCovered == true ) ) {
                   // The condition holds only when getLastOrder returns the page itself and the
                   // first page was already spread with the cover. Such a page is skipped without
                   // consuming a file, the flag is cleared, and the end-of-assigned page number is
                   // not updated for it.
                   pageNo++;
               isStartPageCovered = false;
                continue;
            }

            AssignRecord pipeTableRecord = null;

            //  ファイルインデックスより値を取得
            // 回転角に関しては予め取得しておく
            int pageAssignRotateAngle = mAssignCondition.getCustomRotate( fileIndex );

            // ConvertedPageSize
            // 縦幅：Y軸　横幅：X軸
            // 「回転角」要素分回転させたコンテンツの幅で基準座標等を計算する
            double contentWidth  = mAssignCondition.getFileSizeX( fileIndex );
            double contentHeight = mAssignCondition.getFileSizeY( fileIndex );
            // At 90 or 270 degrees the content's width and height trade places, so base points and
            // scaling use the rotated extent; 0 and 180 keep them as they are.
            if( pageAssignRotateAngle == 90
                || pageAssignRotateAngle == 270 ) {
                   double forSwapDouble;
                forSwapDouble = contentWidth;
                contentWidth = contentHeight   ;
                contentHeight   = forSwapDouble  ;
            }

            int     assignFileId        = mAssignCondition.getFileID( fileIndex );
            String archiveFileName     = mAssignCondition.getFileName( fileIndex );
            int     basePoint           = mAssignCondition.getBasePoint( fileIndex );
            double customOffsetX       = mAssignCondition.getOffsetX( fileIndex );
            double customOffsetY       = mAssignCondition.getOffsetY( fileIndex );

            // ページサイズからスケーリング値を取得してコンテンツ幅に反映
            Double pageWidth = mLayoutList.getPageSizeX(getPageOrderNumber(pageNo ));
            Double pageHeight = mLayoutList.getPageSizeY(getPageOrderNumber(pageNo ));
            if( pageWidth == null || pageHeight == null){
                // 該当のページが版面情報に存在しない場合はエラー
                throw new PageAssignException("This page was not found in LayoutList. pageNo. is "+ pageNo);
            }
            double[] pageSize = {pageWidth, pageHeight};
            // Scaling factors come per file from the page size and binding direction. Index 0
            // scales the width and index 1 the height, so a 100 by 200 content with factors 0.5
            // and 0.5 becomes 50 by 100.
            double[] scaleList = mAssignCondition.getScaling( fileIndex , bindingDirection , pageSize );
            contentWidth   = contentWidth   * scaleList[0] ;
            contentHeight = contentHeight * scaleList[1] ;

            // A page with zero width or height gets no record, so pipeTableRecord stays null. No
            // spread is tried, and the loop moves to the next page while keeping the same file.
            if( pageWidth != null
            && pageHeight != null
            && pageWidth.doubleValue()  != 0 // 0のページ情報は存在しないので処理をしない
            && pageHeight.doubleValue() != 0// 0のページ情報は存在しないので処理をしない
                ) {
                // AssignRecord 作成開始
                   pipeTableRecord
                        = mPageAssignOffer.basePointCalculation(        // Type
                            basePoint,                          //
                                contentWidth,
                           contentHeight   ,
                           assignFileId            ,               //
                           pageWidth              ,
                           pageHeight            ,               //
                           pageNo                );
                ((PageAssignRecord)pipeTableRecord).setExtRecordParam(
                    archiveFileName, //
                    getAssignStatus( pageNo ) ,
                    -1, //
                    pageWidth,
                    pageHeight,
                    basePoint,
                       spreadBaseEdge,
                    new Double(customOffsetX),
                    new Double(customOffsetY),
                    scaleList,
                    pageAssignRotateAngle );

            }else if( pageWidth == null || pageHeight == null){
                // 該当のページが版面情報に存在しない場合はエラー
                throw new PageAssignException("This page was not found in LayoutList. pageNo. is "+ pageNo);
            }

            Double anchorPageWidth=null;
            Double anchorPageHeight=null;
            // 見開き可能な基準座標・ページを探し対応するスプレッド割付を実行する
            // スプレッドの基準ページ  ０の時は該当なし
            int anchorPageNo = 0;

            // isSpreadDraw means a partner page was chosen; isTwoPages below decides whether the
            // content actually spans both.
            boolean isSpreadDraw=false;
            // 見開きが許可されている場合に処理をする
            if( !(pipeTableRecord == null)
            && mAssignCondition.getSpreadPermission() == 1 ) {

                // Three cases choose the anchor. Page 1 with a cover spread pairs with its last
                // order, which must be even. An inner page pairs with its neighbour, e.g. 4 with 5
                // and 3 with 2, unless a cover spread is on and the page is its own last order or
                // a top page. The last page pairs with the one before only when it is odd.
                if( pageNo == 1
                && mAssignCondition.getSpreadIncludingCover() == 1 ) {
                    // 表紙含む見開きの場合、1ページ目はLast順番のページと見開きにする
                    isSpreadDraw = true;
                    anchorPageNo = mLayoutList.getLastOrder(pageNo);
                    if( anchorPageNo % 2 != 0 ) {
                        throw new PageAssignException("LastPageNo isn't even. lastpageNo. is" + anchorPageNo);
                    }
                }else if( pageNo != lastPageNo && pageNo != 1 ) {
                    // アンカーページの決定
                    if( mAssignCondition.getSpreadIncludingCover() != 1     //
                     || ( pageNo != mLayoutList.getLastOrder(pageNo)
                       // かつ本表紙ページではない
                       && ! mLayoutList.isTopPage(pageNo) )) {
                        isSpreadDraw = true;
                        // 偶数スタートの場合は+1 奇数スタートの場合は-1
                        if( pageNo % 2 == 0 ) {
                            anchorPageNo = pageNo + 1 ;
                        } else {
                            anchorPageNo = pageNo - 1 ;
                        }
                    }
                }else if( pageNo == lastPageNo ) {
                    // 最終ページは奇数の場合のみ前のページと見開きにする
                    if( ( mAssignCondition.getSpreadIncludingCover() != 1
                       || ! mLayoutList.isTopPage(pageNo) )
                     && pageNo % 2 != 0 ) {
                        isSpreadDraw = true;
                        anchorPageNo = pageNo - 1;
                    }
                }
            }

            // 取得したコンテンツ情報からスプレッド処理を判定して実行
            boolean isTwoPages = false;
            if( isSpreadDraw == true ) {
                // Without an order list the anchor number is used as the size key directly. With
                // one, it goes through the order lookup, where an anchor missing from the list
                // gives -1 and so a null size.
                if(mOrderList == null) {
                    anchorPageWidth = mLayoutList.getPageSizeX(anchorPageNo);
                    anchorPageHeight = mLayoutList.getPageSizeY(anchorPageNo);
            } else {
                    anchorPageWidth = mLayoutList.getPageSizeX(getPageOrderNumber(anchorPageNo) );
                    anchorPageHeight = mLayoutList.getPageSizeY(getPageOrderNumber(anchorPageNo) );
                }

                // 次のページが取得出来ないときの処理
                if( anchorPageWidth == null
                 || anchorPageHeight == null ) {
                    // 関連するページが版面情報にない場合はエラー
                    throw new PageAssignException("another page was not found in LayoutList. current pageNo. is "+ pageNo);
                } else {

                    // アンカーページが取得出来た場合は見開き処理可能判定
                    // 左右綴じ か 上下綴じか判定
                    switch( bindingDirection ) {
                        // Binding 0 or 1 compares widths and binding 2 or 3 compares heights of
                        // the content against both pages and the threshold. Any other direction
                        // leaves isTwoPages false, so the content goes on one page.
                        case 0 :
                        case 1 :
                            isTwoPages = mPageAssignOffer.isTwoPagesJudge(
                                contentWidth ,
                                pageWidth ,
                                anchorPageWidth ,
                                spreadThreshold);
                        break;
                        case 2 :
                        case 3 :
                            isTwoPages = mPageAssignOffer.isTwoPagesJudge(
                                contentHeight ,
                                pageHeight ,
                                anchorPageHeight ,
                                spreadThreshold);
                        break;
                    }
                    // 見開き可否判定終了
                }
            }

            // 見開きページ可否判定を通して見開きOKの場合最終的な座標の計算

            if( isTwoPages
            && isSpreadDraw ) {
                AssignRecord[] outputSpreadTable ;

                // 偶数ページの場合は現ページを先に、奇数ページの場合はアンカーページを先に渡す
                if( pageNo % 2 == 0 ) {
                    // The lower-numbered page of the pair is passed first: an even page precedes
                    // its anchor pageNo+1, while an odd page follows its anchor pageNo-1.
                    outputSpreadTable =
                        mPageAssignOffer
                            .spreadBasePointCalculation(
                                basePoint,
                                spreadBaseEdge,
                                bindingDirection,
                                  pageWidth             ,
                                  pageHeight          ,
                                pageNo                  ,
                                anchorPageWidth,
                                anchorPageHeight,
                                anchorPageNo,
                                contentWidth ,
                                contentHeight   ,
                                assignFileId
                            );
                }else {
                    outputSpreadTable =
                        mPageAssignOffer.spreadBasePointCalculation(
                            basePoint,
                            spreadBaseEdge,
                            bindingDirection,
                            anchorPageWidth,
                            anchorPageHeight,
                            anchorPageNo,
                              pageWidth             ,
                              pageHeight          ,
                            pageNo                  ,
                            contentWidth ,
                            contentHeight   ,
                            assignFileId
                        );
                    }

                // 終了処理
                for( int counter=0 ; counter < outputSpreadTable.length ; counter++){
                    // Each record is tagged with its partner page and that partner's size. The
                    // anchor record gets pageNo and the current page size, and the current record
                    // gets the anchor number and size. The anchor record is dropped when the
                    // anchor page has a zero dimension.
                    if( outputSpreadTable[counter].getPageNo() != pageNo ) {
                        // アンカーページ側のレコード
                        ((PageAssignRecord)outputSpreadTable[counter]).
                            setExtRecordParam(archiveFileName
                            ,getAssignStatus(anchorPageNo)
                            ,pageNo
                            ,pageWidth              //
                            ,pageHeight             //
                            ,basePoint              // アンカーページの基準座標
                            ,spreadBaseEdge
                            ,new Double(customOffsetX)
                            ,new Double(customOffsetY)
                            ,scaleList
                            ,pageAssignRotateAngle );

                        // アンカーページのサイズが0でない場合に登録
                        if( anchorPageWidth.doubleValue() != 0
                         && anchorPageHeight.doubleValue() != 0 ) {
                            pipeTable.addAssignRecord( outputSpreadTable[counter] );
                        }
                    }else {
                        ((PageAssignRecord)outputSpreadTable[counter]).
                            setExtRecordParam(
                                archiveFileName
                                ,getAssignStatus(pageNo)
                                ,anchorPageNo
                                ,anchorPageWidth        //
                                ,anchorPageHeight       //
                                ,basePoint              //
                                ,spreadBaseEdge
                                ,new Double(customOffsetX)
                                ,new Double(customOffsetY)
                                ,scaleList
                                ,pageAssignRotateAngle );
                        // OutputListへの登録
                        pipeTable.addAssignRecord( outputSpreadTable[counter] );
                    }
                }
                // 奇数ページからの見開きは1ページ、偶数ページからの見開きは2ページ進める
                if( pageNo % 2 != 0 ) {
                    // An odd page's partner lies behind it, so only one step is taken: page 3 with
                    // anchor 2 moves to 4, while page 4 with anchor 5 jumps to 6. Page 1 spread
                    // with the cover sets the flag checked by the skip at the top of the loop.
                    if( pageNo == 1) {
                        isStartPageCovered = true;
                    }
                    pageNo = pageNo + 1;
                }else {
                    pageNo = pageNo + 2;
                }
                // A spread consumes exactly one file for both pages.
                fileIndex = fileIndex + 1 ;
            } else {
                // 見開きしないとジャッジした場合
                pageNo = pageNo + 1;
                // A single-page placement consumes a file only when a record was built; zero-size
                // pages leave fileIndex unchanged.
                if( ! (pipeTableRecord == null) ){
                    fileIndex = fileIndex + 1 ;
                    pipeTable.addAssignRecord( pipeTableRecord );
                }
            }
            // 割付済みの最終ページ番号を更新
            pipeTable.setEndOfAssignedPageNo( pageNo - 1 );
        } // while節 終了
        return pipeTable;
    }
    /**
     * Rewrites spread base edge codes 6 and 7 for the binding direction. Directions 0 and 1 turn
     * them into 0 and 1, directions 2 and 3 into 4 and 5, and any other edge code passes through
     * unchanged; direction 2 with edge 7 returns 5. An unknown binding direction returns -1
     * whatever the edge.
     */
    public int  convertTFSpreadBaseEdge(int bindingDirection ,int spreadBaseEdge)
    {
        // 綴じ方向 0,1:左右綴じ 2,3:上下綴じ
        switch (bindingDirection)
        {
            case 0 :
            case 1 :
                if( spreadBaseEdge == 6 )
                {
                    spreadBaseEdge = 0;
                }
                else if( spreadBaseEdge == 7 )
                {
                    spreadBaseEdge = 1;
                }
                break;
            case 2 :
            case 3 :

            if( spreadBaseEdge == 6 )
                {
                    spreadBaseEdge = 4;
                }
            else if( spreadBaseEdge == 7 )
                {
                    spreadBaseEdge = 5;
                }
                break;

            default:
                return -1;
        }
        return spreadBaseEdge;
    }
}
