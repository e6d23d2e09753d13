/*
 * Represents a barcode placed on a layout as an entity backed by an external XML file. load reads
 * that file through EQBarcodeFile, keeps its EQBarcodeInfo and copies the info's width and height
 * into mSize. setAttribute triggers load when a FilePath or OutputFileName attribute is parsed.
 * updatePositionData turns mSize and mBleed into transformed corner points. The copy constructors
 * rebuild the detail info, share the thumbnail and recompute positions, and serialization writes
 * the inherited attributes and the anchor list inside a Barcode element. loadImage fills the
 * thumbnail lazily from a PNG found next to the file or in a thumbnail folder.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.IAccessoryValueKey;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQBarcodeMacroConverter;

import org.w3c.dom.Element;

/**
 * バーコードエンティティ
 */
public class Barcode extends FWObject implements IAccessoryValueKey, IPartsable {
    //バーコードエンティティのノード名
    public static final String NODE_BARCODE = "Barcode";
    //マークの種類
    private static final int MARK_TYPE = 9;
    //バーコードの詳細情報
    private EQBarcodeInfo mBarcodeInfo = null;
    //サムネイル(イメージ)
    private ImageIcon mThumbnail = null;

    // バーコードのマクロ
    private EQBarcodeMacroConverter mMacroConveter = null;
    // 展開ラインNo
    private int mFoldNo = -1;

    // 全Fold数
    private int mAllFoldNum = -1;

    // セクションNo
    private int mSectionNumber = -1;

    /**
     * 作成
     */
    public Barcode() {
        // A new barcode is marked as backed by an external file, with base point types 0, not
        // connected to a main part and not movable; the copy constructors take these from super
        // and copy() instead.
        super(NODE_BARCODE);
        mExternalFile = true;
        mBasePtType = 0;
        mParentBasePtType = 0;
        mIsConnect = false;
        mMovable = false;
        mConnectObject = null;

    }

    /**
     * 作成
     * @param filePath ファイルパス
     */
    public Barcode(String filePath) {
        super(NODE_BARCODE);
        mExternalFile = true;
        mBasePtType = 0;
        mParentBasePtType = 0;
        mIsConnect = false;
        mMovable = false;
        mConnectObject = null;
        // This constructor only records the path and does not call load, so mBarcodeInfo stays
        // null and mSize is untouched until load runs.
        setAttFilePath(filePath);
    }

    /**
     * 作成
     * @param barcode エンティティ
     */
    public Barcode(Barcode barcode) {
        super(barcode);
        this.copy(barcode);
    }

    /**
     * 作成
     * @param orgObj コピー元のエンティティ
     * @param connnectObject 連結先のメインパーツ
     */
    public Barcode(Barcode orgObj, IFWObject connnectObject) {
        super(orgObj, connnectObject);
        this.copy(orgObj);
    }

    /**
     * 作成
     * @param orgObj コピー元のエンティティ
     * @param isConnect 子パーツをコピーするか
     */
    public Barcode(Barcode orgObj, boolean isConnect) {
        super(orgObj, isConnect);
        this.copy(orgObj);
    }

    /**
     * コピー
     * @param barcode
     */
    private void copy(Barcode barcode) {
        // A new EQBarcodeInfo is built from the source's info, so the two entities do not hold the
        // same info object. mMacroConveter, mFoldNo, mAllFoldNum and mSectionNumber are not
        // copied, so every copy starts with null and -1 for them.
        this.mBarcodeInfo = new EQBarcodeInfo(barcode.mBarcodeInfo);
        // mExternalFile is forced to true whatever the source holds, while mMovable follows the
        // source; the thumbnail ImageIcon is then shared by reference and the corner points are
        // recomputed from the inherited size.
        this.mExternalFile = true;
        this.mMovable = barcode.mMovable;
        //サムネイルを設定
        this.mThumbnail = barcode.mThumbnail;
        //サイズを更新
        this.updatePositionData();
    }

    /**
     * クリア
     */
    public void clear() {
        super.clear();
    }

    /**
     * マークの種類を返す
     * @return マークの種類
     */
    public int getMarkType() {
        return MARK_TYPE;
    }

    // =========================
    // エンティティの作成、複製
    // =========================
    /**
     * データのクローンを生成して返す
     * @return データのクローン
     */
    public IFWObject cloneFWObject() {
        // Each clone path maps to one constructor: a full copy, a copy with or without child
        // parts, or a copy reattached to the given main part.
        return new Barcode(this);
    }

    /**
     * データのコピーを生成して返す
     * @param isConnect 子パーツをコピーするか
     * @return データのコピー
     */
    public IFWObject cloneFWObject(boolean isConnect) {
        return new Barcode(this, isConnect);
    }

    /**
     * メインパーツが連結パーツを新しいメインパーツにコピーする
     * @param connnectObject コピー先のメインパーツのIFWObject
     * @return 複製したオブジェクト
     */
    public IFWObject cloneFWObjectToConnect(IFWObject connnectObject) {
        return new Barcode(this, connnectObject);
    }


    // =========================
    // エンティティの表示系
    // =========================
    /**
     * エンティティのIFWUIObjectを得る
     * @return 得られたIFWUIObject
     */
    public IFWUIObject getFWUIObject() {
        // The UI class is looked up by its fully qualified name string, so renaming or moving
        // BarcodeUI requires changing this literal.
        return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.BarcodeUI",//$NON-NLS-1$
                this);
    }

    /**
     * イメージを返す
     * @return　イメージ
     */
    public ImageIcon getImage() {
        return mThumbnail;
    }

    /**
     * バーコードエンティティの詳細情報を取得する
     * @return バーコードエンティティの詳細情報
     */
    public EQBarcodeInfo getBarcodeInfo() {
        return mBarcodeInfo;
    }

    // =========================
    // エンティティ生成、オープン 抽象メソッド
    // =========================
    /**
     * XMLファイルからバーコードエンティティを開く
     * @param filePath ファイルパス
     */
    public synchronized void load(String filePath) throws ServiceException {
        try {
            if (filePath == null) {
                // This throw happens inside the try, so the catch below logs it and the caller
                // receives ERR_FAILEDTOLOADXML rather than ERR_BADPARAMETER.
                throw new ServiceException("ERR_BADPARAMETER");
            }
            // mFilePath is stored as an absolute UNC path before the file is read, so it stays set
            // even when loadFile returns false or throws later; setAttribute and loadImage both
            // read it.
            mFilePath = new Path(filePath, "").getAbsoluteUNCPath();//$NON-NLS-1$
            EQBarcodeFile barcodeFileEntity = new EQBarcodeFile(filePath);
            // When loadFile returns false nothing is thrown, and mBarcodeInfo and mSize keep their
            // previous values; updatePositionData is not called here.
            if (barcodeFileEntity.loadFile()) {
                this.mBarcodeInfo = barcodeFileEntity.getBarcodeInfo();
                mSize.x = mBarcodeInfo.getMWidth();
                mSize.y = mBarcodeInfo.getMHeight();
            }
        } catch (Exception e) {
            SystemManager.log().thrown(e, "load", this.getClass());//$NON-NLS-1$
            // Every failure, including one from EQBarcodeFile, is logged and rethrown as a single
            // generic error code.
            throw new ServiceException("ERR_FAILEDTOLOADXML");
        }
    }

    /**
     * サムネイルを読み込む(ファイル横のpng、なければthumbnailフォルダのpng)
     */
    public void loadImage() {
        // A non-null thumbnail is never reloaded, while an exception leaves it null so that the
        // next call tries again.
        if (mThumbnail == null) {
            try {
                String fn = null;
                // For mFilePath /jobs/a/code.xml the first candidate is /jobs/a/code.xml.png; if
                // that is missing, the fallback is /jobs/a/thumbnail/a.png, named after the
                // containing folder rather than the file.
                File f = new File(mFilePath + ".png");
                if (f.exists()) {
                    fn = f.getPath();
                } else {
                    File fl = new File(mFilePath);
                    fn = fl.getParent() + File.separator + "thumbnail" + File.separator
                            + fl.getParentFile().getName() + ".png";
                }
                Image img = java.awt.Toolkit.getDefaultToolkit().getImage(fn);
                // flush drops image data the toolkit may have cached for this file name, so a PNG
                // that changed on disk is read again.
                img.flush();
                mThumbnail = new ImageIcon(img);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 設定
     * @param key データキー
     * @param value データ
     */
    public void setAttribute(String key, String value) {
        // key must not be null, because equals is called on it. A FilePath attribute both records
        // and loads the file; load errors are printed and swallowed, which leaves the entity
        // without barcode info.
        if (key.equals("FilePath")) {
            this.setAttFilePath(value);
            try {
                this.load(value);
            } catch (ServiceException e) {
                System.err.println("Failed to open xml file");//$NON-NLS-1$
            }
        } else if (key.equals("OutputFileName")) {
            this.setAttOutPutFileName(value);
            // This branch loads only while no file path is set, so once an earlier FilePath load
            // has set mFilePath it does nothing further. The file is resolved against the
            // grandparent of mReadPath: for /jobs/j1/layout/doc.xml and the value bc.xml it loads
            // /jobs/j1/bc.xml.
            if (mFilePath == null) {
                File file = new File(new File(mReadPath).getParentFile().getParent(), value);
                try {
                    this.load(file.getAbsolutePath());
                } catch (ServiceException ex) {
                    System.err.println("Failed to open xml file");//$NON-NLS-1$
                }
            }
        } else {
            super.setAttribute(key, value);
        }
    }

    /**
     * 子ノードを設定する
     * @param element 子ノード
     */
    public boolean setChildNode(Element element)
            throws ServiceException {
        return super.setChildNode(element);
    }

    // =========================
    // エンティティの属性設定、取得
    // =========================
    /**
     * 第1階層の属性を取得する
     * @param key 属性キー
     * @return 属性
     */
    public String getAttribute(String key) {
        return super.getAttribute(key);
    }

    /**
     * 第1階層のユーザーデータ作成　テキスト
     * @return ユーザーデータのドキュメント
     */
    public String makeTextDocument() throws ServiceException {
        StringBuffer buf = new StringBuffer();
        buf.append("<" + NODE_BARCODE);//$NON-NLS-1$
        // The inherited text sits between "<Barcode" and ">", so it must be attribute text. Only
        // the anchor list is written as child content, and mBarcodeInfo is not serialized.
        buf.append(super.makeTextDocument());
        buf.append(">\n");//$NON-NLS-1$
        if (mAnchorList != null) {
            buf.append(mAnchorList.makeTextDocument());
        }
        buf.append("</" + NODE_BARCODE + ">\n");//$NON-NLS-1$
        return buf.toString();
    }

    /**
     * 第1階層のユーザーデータ作成　CBL
     * @param accept 保存用ビジター
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor accept) {
        // A null visitor writes nothing; otherwise the same element layout as makeTextDocument is
        // streamed through the visitor.
        if (accept == null) {
            return;
        }
        accept.appentXmlString("<" + NODE_BARCODE);//$NON-NLS-1$
        super.makeTextChildNode(accept);
        accept.appentXmlString(">\n");//$NON-NLS-1$
        if (mAnchorList != null) {
            mAnchorList.makeTextChildNode(accept);
        }
        accept.appentXmlString("</" + NODE_BARCODE + ">\n");//$NON-NLS-1$
    }

    /**
     * サイズから各位置座標を更新
     */
    public void updatePositionData() {

        // mTmpPt is reused scratch space. The unbled corners (0,0),(w,0),(w,h),(0,h) in local
        // coordinates are transformed first, into mTmpArea in the same order.
        mTmpPt[0].setLocation(0, 0);
        mTmpPt[1].setLocation(mSize.x, 0);
        mTmpPt[2].setLocation(mSize.x, mSize.y);
        mTmpPt[3].setLocation(0, mSize.y);
        this.transform(mTmpPt[0], mTmpArea[0]);
        this.transform(mTmpPt[1], mTmpArea[1]);
        this.transform(mTmpPt[2], mTmpArea[2]);
        this.transform(mTmpPt[3], mTmpArea[3]);

        // mBleed index 2 widens the minimum x side, index 3 the maximum x, index 1 the minimum y
        // and index 0 the maximum y. For a size of 100x50 with a bleed of 3 on every side, the
        // local corners are (-3,-3),(103,-3),(103,53),(-3,53) before they are transformed into
        // mTmpBleedArea.
        mTmpPt[0].setLocation(-mBleed[2], -mBleed[1]);
        mTmpPt[1].setLocation(mSize.x + mBleed[3], -mBleed[1]);
        mTmpPt[2].setLocation(mSize.x + mBleed[3], mSize.y + mBleed[0]);
        mTmpPt[3].setLocation(-mBleed[2], mSize.y + mBleed[0]);
        this.transform(mTmpPt[0], mTmpBleedArea[0]);
        this.transform(mTmpPt[1], mTmpBleedArea[1]);
        this.transform(mTmpPt[2], mTmpBleedArea[2]);
        this.transform(mTmpPt[3], mTmpBleedArea[3]);

        // Arrow sizing runs last, after both corner sets are current.
        this.reSizeArrow();
    }

    /**
     * No code in this class assigns the converter except this setter, so it stays null until it is
     * set here, and it is not carried into copies.
     */
    public EQBarcodeMacroConverter getMMacroConveter() {
        return mMacroConveter;
    }

    public void setMMacroConveter(EQBarcodeMacroConverter macroConveter) {
        mMacroConveter = macroConveter;
    }

    /**
     * mFoldNo, mAllFoldNum and mSectionNumber start at -1 and keep that value until these setters
     * run; copies reset them to -1.
     */
    public int getMFoldNo() {
        return mFoldNo;
    }

    public void setMFoldNo(int foldNo) {
        mFoldNo = foldNo;
    }

    public int getMAllFoldNum() {
        return mAllFoldNum;
    }

    public void setMAllFoldNum(int allFoldNum) {
        mAllFoldNum = allFoldNum;
    }

    public int getMSectionNumber() {
        return mSectionNumber;
    }

    public void setMSectionNumber(int sectionNumber) {
        mSectionNumber = sectionNumber;
    }
}
