/*
 * Holds a registered spine mark (SpineMark) on top of the shared mark fields, read from the base
 * mFilePath. loadSpineMark gives no result. An empty path, a missing file or a ServiceException
 * makes it return early and keep the current mark; only a successful load replaces it. clone and
 * updateMarkLink copy the mark through the SpineMark copy constructor, so instances never share
 * one. Unlike the registered mark field, this one is not transient.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * 登録された背丁マークの情報
 */
public class SpineMarkDetailInfo extends AMarkDetailInfo {
    private static final long serialVersionUID = 4498338934607722848L;

    /**
     * コンストラクタ
     */
    public SpineMarkDetailInfo() {
        super();
    }

    /**
     * コンストラクタ
     *
     * @param type MarkDetailType
     */
    public SpineMarkDetailInfo(MarkDetailType type) {
        super(type);
    }

    /**
     * オブジェクトをクローンする。<br>
     *
     * @return 生成された新しいインスタンス
     */
    @Override
    public SpineMarkDetailInfo clone() {
        SpineMarkDetailInfo clazz = (SpineMarkDetailInfo)super.clone();
        if (mSpineMark != null) {
            // A null mark stays null in the clone. Otherwise the copy constructor gives the clone
            // its own SpineMark.
            clazz.mSpineMark = new SpineMark(this.mSpineMark);
        }
        return clazz;
    }

    /** 登録背丁マーク */
    private SpineMark mSpineMark = null;
    
    /**
     * 登録背丁マークを返す
     *
     * @return 登録背丁マーク
     */
    public SpineMark getSpineMark() {
        return this.mSpineMark;
    }

    /**
     * 登録背丁マークを設定する
     *
     * @param mark 登録背丁マーク
     */
    public void setSpineMark(SpineMark mark) {
        this.mSpineMark = mark;
    }
    
    /**
     * 登録背丁マーク情報を読み込み、設定する
     */
    public void loadSpineMark() {
        if (null == this.mFilePath || "".equals(this.mFilePath)) {
            // A null or empty path is ignored silently, unlike a missing file, which is also
            // reported on standard error.
            return;
        }
        
        File file = new File(this.mFilePath);
        if(!file.exists()) {
            System.err.println("SpineMarkDetailInfo.loadSpineMark() file not found : " + this.mFilePath);
            return;
        }

        // Loading into a new instance means a failed load never leaves this object holding a
        // partly read mark.
        SpineMark spineMark = new SpineMark();
        try {
            spineMark.load(this.mFilePath);
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }

        this.setSpineMark(spineMark);
    }
    
    /**
     * マーク情報更新
     *
     * マークリンクポインタのマーク情報を一緒に更新する
     */
    @Override
    public boolean updateMarkLink(final AMarkDetailInfo targetMarkDetailInfo) {
        if (!(targetMarkDetailInfo instanceof SpineMarkDetailInfo)) {
            return false;
        }
        
        this._updateMarkLink(targetMarkDetailInfo);
        
        SpineMarkDetailInfo targetMark = (SpineMarkDetailInfo)targetMarkDetailInfo;
        
        // A null target mark clears this one. Otherwise a copy is taken rather than sharing the
        // target's SpineMark.
        if (targetMark.mSpineMark == null) {
            this.mSpineMark = null;
        } else {
            this.mSpineMark = new SpineMark(targetMark.mSpineMark);
        }
        
        return true;
    }

}
