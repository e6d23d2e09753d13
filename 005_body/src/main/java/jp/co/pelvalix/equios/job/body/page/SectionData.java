/*
 * Adapts a SectionProperty to PageInterface: every size and index getter and setter forwards to
 * the wrapped property, so all state lives there. It also computes default branch sizes from the
 * page count and binding type. update writes page order numbers into the section's pages from the
 * stored indexes and sizes.
 */
package jp.co.pelvalix.equios.job.body.page;

import jp.co.pelvalix.equios.job.body.logic.SectionInfoUtility;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/**
 * SectionPropertyからの必要情報の抽出と、ブランチサイズの情報保持を行う。
 *
 *
 */
public class SectionData implements PageInterface   {

    /**
     * The wrapped property; writes made through this object change it directly.
     */
    private SectionProperty mSectionProperty = null;

    public SectionData(SectionProperty argSectionProperty){

        mSectionProperty = argSectionProperty;
    }

    public void setBranch1st_Size(Integer argBranch1st_Size){
        mSectionProperty.setBranch1st_Size(argBranch1st_Size);
    }
    public Integer getBranch1st_Size(){
        return mSectionProperty.getBranch1st_Size();
    }
    /**
     * A size counts as set when it is non-null; ProductXmlReader uses this to keep sizes given
     * from outside.
     */
    public boolean isBranch1st_Size(){
        if(mSectionProperty.getBranch1st_Size()==null){
            return false;
        }else{
            return true;
        }
    }
    public void setBranch2nd_Size(Integer argBranch2nd_Size){
        mSectionProperty.setBranch2nd_Size(argBranch2nd_Size);
    }
    public boolean isBranch2nd_Size(){
        // Same non-null test for the second branch.
        if(mSectionProperty.getBranch2nd_Size()==null){
            return false;
        }else{
            return true;
        }
    }
    public Integer getBranch2nd_Size(){
        return mSectionProperty.getBranch2nd_Size();
    }

    public void setBranch1st_Index(Integer argBranch1st_Index){
        mSectionProperty.setBranch1st_Index(argBranch1st_Index);
    }
    public void setBranch2nd_Index(Integer argBranch2nd_Index){
        mSectionProperty.setBranch2nd_Index(argBranch2nd_Index);
    }

    public Integer getBranch1st_Index()
    {
        return mSectionProperty.getBranch1st_Index();
    }
    public Integer getBranch2nd_Index()
    {
        return mSectionProperty.getBranch2nd_Index();
    }

    /**
     * このインスタンスの開始位置、ページ数の情報を元に、
     * セクション内の各ページのページ順序番号を更新する。
    */
    public void update()
    {
        // 第1ブランチの開始インデックスを保存
        Integer Branch1st_Index	= mSectionProperty.getBranch1st_Index();
        // 第2ブランチの開始インデックスを保存
        Integer Branch2nd_Index	= mSectionProperty.getBranch2nd_Index();

        // ページ数の取得(第1,第2ブランチ)
        Integer Branch1st_Size	= mSectionProperty.getBranch1st_Size();
        // All four values are unboxed in the loops below, so each must be non-null before update
        // runs.
        Integer Branch2nd_Size	= mSectionProperty.getBranch2nd_Size();

        // 第1ブランチのIndex更新
        int count = 0;
        // Pages with total order 1 to the first size get the first index, first index + 1, and so
        // on. With sizes 2 and 2 and indexes 1 and 6, pages 1 and 2 get 1 and 2.
        for(int i = 1; i <= Branch1st_Size; i++){

            SectionInfoUtility.findSectionPageByTotalOrd(mSectionProperty, i)
            .setPageOrderNumber(Branch1st_Index + count);
            count++;
        }

        // 第2ブランチのIndex更新
        count = 0;
        // Covers total orders from first size + 1 up to first size + second size; in the same
        // example, pages 3 and 4 get 6 and 7.
        for(int i = Branch1st_Size+1; i <= Branch1st_Size + Branch2nd_Size; i++){

            SectionInfoUtility.findSectionPageByTotalOrd(mSectionProperty, i)
            .setPageOrderNumber(Branch2nd_Index + count);
            count++;
        }
    }

    public int getCalcBranch1st_Size(){

        int countBranch1st	= 1;
        String bindingType = mSectionProperty.getBindingType();

        // For these three binding types the first branch takes half the pages, rounded down by
        // integer division: 7 pages give 3.
        if(bindingType.equals("PerfectBound")
           || bindingType.equals("SaddleStitch")
           || bindingType.equals("PerfectBoundWithCover")){

            countBranch1st = mSectionProperty.getNPages()/2;
        }else{
            // Any other binding puts every page in the first branch.
            countBranch1st = mSectionProperty.getNPages();
        }

        return countBranch1st;
    }

    public int getCalcBranch2nd_Size(){

        int countBranch2nd	= 0;
        String bindingType = mSectionProperty.getBindingType();
        if(bindingType.equals("PerfectBound")
           || bindingType.equals("SaddleStitch")
           || bindingType.equals("PerfectBoundWithCover")){

            // The second branch takes the remaining pages, so 7 pages give 4.
            countBranch2nd = mSectionProperty.getNPages() - mSectionProperty.getNPages()/2;
        }else{
            // With no split, the second branch is empty, so its index receives no pages.
            countBranch2nd = 0;
        }

        return countBranch2nd;
    }

    /**
     * このデータ群が保持するセクションプロパティを返す。<br>
     * @return SectionProperty セクションプロパティ。
     */
    public SectionProperty getsectionProperty(){
        return mSectionProperty;
    }
}
