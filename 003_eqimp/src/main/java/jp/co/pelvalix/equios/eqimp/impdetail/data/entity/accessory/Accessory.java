/*
 * Models an imposition placed item whose content comes from an external EPS or DCS file. The load
 * methods record the path, read the file (a ".pdf" path is read from its ".eps" sibling) into a
 * DCS2 holder, and size the object from its bounding box. updatePositionData maps the frame and
 * bleed corners through the object's transform. drawAccessory loads a TIFF preview from the same
 * file the first time it is needed and draws it through the object's CTM, or fills the outline
 * instead. makeTextDocument and makeTextChildNode write an Accessory element that holds the anchor
 * list. mFilePath must be set before load(InputStream) runs, which load(Path) does first.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IEPS;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.dcs.DCS2;
import jp.co.pelvalix.equios.eqimp.impdetail.common.image.TiffViewer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

import org.w3c.dom.Element;

/**
 * イメポン用配置アイテム
 * Accessoryに対応しています。
 * 
 */
public class Accessory extends FWObject implements IEPS, IAccessoryValueKey, IPartsable {
	/**
	 * Element name used for the XML start and end tags, and as the type and contents name in
	 * AccessoryPlgInfo.
	 */
	public static final String NODE_ACCESSORY  = "Accessory";

	/** マークの種類 */
	private static final int MARK_TYPE              = 3;
	
	/**  EPS画像情報 */
	protected ImageIcon mImage = null;
	/** DCS2ファイル情報 */
	private DCS2 mFileInfo                   = new DCS2();
	
	// 描画関係
	double[] matr = new double[6];
	/**
	 * matr, wkTransf and ctmTransf are scratch values that every drawAccessory call overwrites, so
	 * their contents only mean anything during one draw.
	 */
	AffineTransform 	wkTransf		= new AffineTransform();
	AffineTransform 	ctmTransf		= new AffineTransform();
	
	/**
	 * コンストラクタです。 
	 */
	public Accessory() {
		super(NODE_ACCESSORY);

		// Both plain constructors apply the same defaults: an external-file object with base point
		// types 0, not connected and not movable.
		mExternalFile = true;
		mBasePtType   = 0; 
		mParentBasePtType   = 0;
		mIsConnect    = false;
		mMovable      = false;
		mConnectObject= null;
	}
	
	/**
	 * 外部ファイルで生成するコンストラクタです。 
	 * @param filePath 外部ファイルパス
	 */
	public Accessory(String filePath) {
		super(NODE_ACCESSORY);

		mExternalFile = true;
		mBasePtType   = 0; 
		mParentBasePtType   = 0;
		mIsConnect    = false;
		mMovable      = false;
		mConnectObject= null;

		// Only passes the path to setAttFilePath; the file itself is read by load or by
		// setAttribute with "FilePath".
		setAttFilePath(filePath);
	}
	
	/**
	 * コンストラクタです。 
	 * @param accessory   コピー元のアクセサリ
	 */
    public Accessory(Accessory accessory) {
    	super(accessory);

    	copy(accessory);
    }
    
    /**
     * 結合先オブジェクトを指定するコンストラクタです。 
     * @param accessory コピー元のアクセサリ
     * @param connectObj 結合先オブジェクト
     */
    public Accessory(Accessory accessory, IFWObject connectObj) {
    	super(accessory, connectObj);

    	copy(accessory);
    }
    
    /**
     * 配置物種別（背景変換）を指定するコンストラクタです。 
     * @param accessory コピー元のアクセサリ
     * @param bkgndFlag 転写物種別（背景変換）
     */
    public Accessory(Accessory accessory, boolean bkgndFlag) {
    	super(accessory, bkgndFlag);

    	copy(accessory);
    }
    
    /**
     * 内部オブジェクトコピー用 
     * 
     */
    private void copy(Accessory accessory) {
    	// The source's file data goes into a new DCS2 built from it, while the preview ImageIcon
    	// reference is shared, so a copy does not read its TIFF preview again.
    	mFileInfo = new DCS2(accessory.mFileInfo);
    	
    	mExternalFile = true;
    	mMovable = accessory.mMovable;
    	mImage = accessory.mImage;
		
		// Recomputes the corner areas from the copied size and transform, so the copy is ready to
		// draw without loading its file.
		updatePositionData();						// 座標計算
		
	}

	/**
	 * 保持するデータをクリアします。
	 * @see IElement#clear()
	 * @param  なし
	 * @return なし
	 */
	@Override
	public void clear() {
		super.clear();
	}
	
	/**
	 * ファイルがDCS形式かチェックします。
	 * @param  なし
	 * @return dcs形式の場合true
	 */
	public boolean isDCS() {
		// Only file type 1 reported by DCS2 counts as DCS.
		if (mFileInfo.getFileType() == 1) {
			return true;
		}
		return false;
	}
	/**
	 * ファイルが分割形式のdcs形式か判断します。
	 * @param  なし
	 * @return dcs形式の場合true
	 */
	public boolean isSeparateDCS() {
		if (mFileInfo.isSeparate()) {
			return true;
		}
		return false;
	}
	/**
	 * 分割形式のdcsファイルの一覧を取得します。
	 * @param  なし
	 * @return 分割ファイルの一覧
	 */
	public String[] getSeparateFiles() {
		return mFileInfo.getSeparateFiles();
	}

	/**
	 * DCSファイルの版数を取得します。
	 * @param  なし
	 * @return プレートの数
	 */
	public int getDCSPlateNum() {
		return mFileInfo.getPlateNum();
	}
	/**
	 * DCSファイルの各版の情報を取得します。
	 * @param  i 版の位置
	 * @return プレートの情報
	 */
	public DCS2.PlateInfo getDCSPlateInfo(int i) {
		return mFileInfo.getPlateInfo(i);
	}
    
	/**
	 * path で指定したファイルを読み込み、Objectの詳細情報を保持します。
	 * @see IElement#load(Path)
	 * @param  path Objectのファイルを示すPathオブジェクト
	 * @return なし
	 */
	@Override
	public synchronized void load(Path path) throws ServiceException {
		boolean isCancel = false;
		try {
			 if (path == null) {
					throw new ServiceException("ERR_BADPARAMETER");
			 }
			
			 // mFilePath keeps the path as given, including a ".pdf" ending, so isPDFAccessory and
			 // loadImage can still tell the two apart.
			 mFilePath = path.getAbsoluteUNCPath();
			 String filePath = path.getAbsoluteUNCPath();
			 
			 // pdfファイルが存在する場合はeps形式に置き換え
			 if (filePath.endsWith(".pdf")) {
				 // For example "x/mark.pdf" is read from "x/mark.eps"; the PDF itself is never
				 // opened here.
				 filePath = filePath.substring(0, filePath.length()-4) + ".eps";
			 }
			 FileInputStream stream = new FileInputStream(filePath);
			 
			 load(stream);

		} catch(Exception e) {
			SystemManager.log().thrown(e, "load", getClass());
			// Every failure, including the ERR_BADPARAMETER thrown above for a null path, reaches
			// the caller as ERR_FAILEDTOLOADXML.
			throw new ServiceException("ERR_FAILEDTOLOADXML");

		} finally {
			// 読み込みの成否に関わらずPath情報を更新する
			if (!isCancel && path != null) {
				// Runs on failure too, so a bad file still leaves the object pointing at the
				// requested Path; a null path is skipped.
				setPath(path);
			}
		}
	}
	
	/**
	 * filePathで指定したファイルを読み込み、Objectの詳細情報を保持します。
	 * @see IElement#load(String)
	 * @param  filePath Objectのファイルパス
	 * @return なし
	 */
	@Override
	public synchronized void load(String filePath) throws ServiceException {
		try {
			 if (filePath == null) {
					throw new ServiceException("ERR_BADPARAMETER");
			 }
			 
			 // Wraps the string in a Path with an empty second part and reuses load(Path), so the
			 // same .pdf-to-.eps swap and error mapping apply.
			 Path path = new Path(filePath, "");
			 load(path);

		} catch(Exception e) {
			SystemManager.log().thrown(e, "load", getClass());
			throw new ServiceException("ERR_FAILEDTOLOADXML");

		}
	}

	@Override
	public void load(InputStream stream) throws ServiceException {
		try {
			// Stream loading depends on mFilePath having been set first, as load(Path) does;
			// called directly on a fresh object it fails.
			if (mFilePath == null) {
				throw new ServiceException("ERR_BADPARAMETER");
			}
			
			// ファイルを読み込む
			mFileInfo.load(stream);
			
			// オブジェクトのサイズはバウンディングボックスから求める
			Rectangle2D.Double boundingBox = mFileInfo.getBoundingBox(); 
			// Size is the bounding box width minus its x and height minus its y; a box with x 10
			// and width 110 gives mSize.x 100.
			mSize.x = boundingBox.width - boundingBox.x;
			mSize.y = boundingBox.height - boundingBox.y;

			
		} catch (Exception e) {
			SystemManager.log().thrown(e, "load", getClass());
			throw new ServiceException("ERR_FAILEDTOLOADXML");
			
		}
	}
	
	/**
	 * ファイルパスがpdfかどうかを返します。
	 * @return pdfの場合true
	 */
	public boolean isPDFAccessory() {
		return mFilePath.endsWith(".pdf");
	}
	
    /**
     * Reads the preview only while mImage is null; a failed read leaves it null, so each later
     * draw tries again and falls back to the filled outline.
     */
    public void loadImage() {
    	if (mImage == null) {
        	try {
        		String imagePath = mFilePath;
        		
            	if (imagePath.endsWith(".pdf")) {
            		imagePath = imagePath.substring(0, imagePath.length()-4)+".eps";
            	}
                
        	       
        		Image img = null;
        		// Tiffファイルの場合
   			 	RandomAccessFile file = new RandomAccessFile(imagePath, "r");
   			 	try {
   	    			// The file is read as a TIFF through TiffViewer, and the finally block closes
   	    			// it whether or not decoding throws.
   	    			img = TiffViewer.getImage(Channels.newInputStream(file.getChannel()));
   			 	} finally {
   			 		file.close();
   			 	}

        		if (img != null) {
        			mImage = new ImageIcon(img);
        		}
        		
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
    	}
    }

    public ImageIcon getImage() {
    	return mImage;
    }
    
	/**
	 * 指定した属性の実値を設定する
	 * @param key 属性項目名
	 * @param value 属性の値
	 */
	@Override
	protected void setActulValue(String key, String value) {
		super.setActulValue(key, value);
	}

	
	/**
	 * 属性情報を設定します。 
	 * @param key 属性項目名
	 * @param value 属性の値
	 */
	@Override
	public void setAttribute(String key, String value){
		// A "FilePath" attribute sets the path and loads the file at once; load errors only go to
		// standard error, so attribute parsing carries on.
		if (key.equals("FilePath")) {
			setAttFilePath(value);
			
			// ファイルを読む
			try {
				load(value);
			} catch (ServiceException e) {
				System.err.println("Failed to open eps file");
			}
			
		} else if (key.equals("OutputFileName")) {
			setAttOutPutFileName(value);
			// Only when no file path is known yet: the name resolves two levels above mReadPath,
			// so "/jobs/j1/xml/doc.xml" with "m.eps" loads "/jobs/j1/m.eps".
			if (mFilePath == null) {
				File file = new File(new File(mReadPath).getParentFile().getParent(), value);
				
				// ファイルを読む
				try {
					load(file.getAbsolutePath());
				} catch (ServiceException e) {
					System.err.println("Failed to open eps file");
				}
			}
			
		} else {
			super.setAttribute(key, value);
		}
	}
	
	/**
	 * childNodeで指定したノードが保持するタグ・属性情報を設定します。 
	 * @param childNode XMLドキュメントの配置アイテムノード
	 * @return true:指定したノードが属性の場合
	 */
	@Override
	public boolean setChildNode(Element childNode) throws ServiceException {
		return super.setChildNode(childNode);
	}
	
	/**
	 * 属性項目名に対応する属性項目の実値あるいは文字列を返します。
	 * @param key 属性項目名
	 * @return 属性項目の値
	 */
	@Override
	public String getAttribute(String key) {
		return super.getAttribute(key);
	}
	
	/**
	 * XML形式の文字列を生成します。 
	 * @return 配置アイテムのXMLドキュメント
	 */
	@Override
	public String makeTextDocument() throws ServiceException {
		StringBuffer buf = new StringBuffer();
		
		// The superclass text is placed between the tag name and ">", so it becomes the start
		// tag's attribute text, and the anchors become the child content.
		buf.append("<" + NODE_ACCESSORY);
		
		buf.append(super.makeTextDocument());
		
		buf.append(">\n");
		if (mAnchorList != null) {
			// アンカー情報の取得
			buf.append(mAnchorList.makeTextDocument());
		}
		buf.append("</" + NODE_ACCESSORY + ">\n");
		
		return buf.toString();
	}
	
    /**
     * @see FWObject#updatePositionData()
     */
	@Override
	public void updatePositionData(){
		
		// 枠のエリア
		mTmpPt[0].setLocation(0,0);
		// Frame corners run from the origin clockwise through mSize; each is mapped by transform
		// into mTmpArea.
		mTmpPt[1].setLocation(mSize.x,0);
		mTmpPt[2].setLocation(mSize.x, mSize.y);
		mTmpPt[3].setLocation(0, mSize.y);
		
		transform(mTmpPt[0],mTmpArea[0]);
		transform(mTmpPt[1],mTmpArea[1]);
		transform(mTmpPt[2],mTmpArea[2]);
		transform(mTmpPt[3],mTmpArea[3]);
		
		// 裁ち落としを含めたエリア
		mTmpPt[0].setLocation(-mBleed[2], -mBleed[1]);
		mTmpPt[1].setLocation(mSize.x + mBleed[3], -mBleed[1]);
		mTmpPt[2].setLocation(mSize.x + mBleed[3],mSize.y + mBleed[0]);
		mTmpPt[3].setLocation(-mBleed[2], mSize.y + mBleed[0]);
		
		transform(mTmpPt[0],mTmpBleedArea[0]);
		transform(mTmpPt[1],mTmpBleedArea[1]);
		transform(mTmpPt[2],mTmpBleedArea[2]);
		transform(mTmpPt[3],mTmpBleedArea[3]);

		reSizeArrow();
	}

	/**
	 * アクセサリを描画する。
	 * @param g
	 * @param originalTransform
	 */
	public void drawAccessory(Graphics2D g, LB_AffinTransform originalTransform){
		
		// Tries to load the preview on every call until it succeeds, so the first draw may do file
		// I/O.
		loadImage();
		if (mImage != null) {
			originalTransform.getMatrix(matr);
			// Only the first four values of the outer matrix are used, so its translation has no
			// effect on the image's position.
			wkTransf.setTransform(matr[0], matr[2], matr[1], matr[3], 0, 0);
        	// The translation comes from mTmpPt[3], which updatePositionData here last sets to the
        	// untransformed bleed corner (-mBleed[2], mSize.y + mBleed[0]).
        	ctmTransf.setTransform(mCTM[0], mCTM[2], mCTM[1], mCTM[3], mTmpPt[3].x, mTmpPt[3].y);
        	// concatenate makes the outer matrix apply to image coordinates first, then the
        	// object's CTM and offset.
        	ctmTransf.concatenate(wkTransf);
            g.drawImage(mImage.getImage() , ctmTransf , null);

		} else {
			// Without a preview the object's polygon is filled with its default color, so it still
			// appears on the sheet.
			g.setPaint(mDefaultColor);
			g.fill(mPoly);
		}
	}
	
	/**
	 * guiで入力された値を画面表示用の形式（各言語）に変換するコールバック関数  
	 */
	@Override
	protected String convertViewValue(String key, String value) {
		return super.convertViewValue(key, value);
	}
	
	/**
	 * 画面表示用の形式（各言語）をguiで入力される形式に変換するコールバック関数  
	 */
	@Override
	protected String convertActualValue(String key, String value) {
		return super.convertActualValue(key, value);
	}
	
	/**
	 * @see FWObject#getIcon()
	 */
	@Override
	public Icon getIcon(String item) {
		// Split DCS files get the "Multi" icon variants; all other files get the plain ones.
		if (isSeparateDCS()) {
			return getImageIcon("MultiEnabled", item);
		}
		return getImageIcon("Enabled", item);
	}
	
	/**
	 * @see FWObject#getDisabledIcon()
	 */
	@Override
	public Icon getDisabledIcon(String item) {
		if (isSeparateDCS()) {
			return getImageIcon("MultiDisabed", item);
		}
		return getImageIcon("Disabed", item);
	}
	
	/**
	 * 設定値名称とGUIの入力コンポーネントを対応させるValueElement2を生成します。
	 */
	@Override
	protected ValueElement2 createValueElement2(IInputConfig config, String menuId, IElement node) {
		return super.createValueElement2(config, menuId, node);
	}

	//-----------------------------------------------------------------------
	// TreeNode実装
	//-----------------------------------------------------------------------

	/**
	 * 子ノード数を返します。
	 * @return 子ノード数
	 */
	@Override
	public int getChildCount() {
		// Accessories are tree leaves: no children, children() returns null, getParent and
		// getChildAt return null and getIndex returns -1.
		return 0;
	}

	/**
	 * 子ノードの有無を返します。
	 * @return 子ノードを持つことが可能な場合はtrue
	 */
	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	/**
	 * 末端ノードかどうかを返します。
	 * @return 末端ノードの場合はtrue
	 */
	@Override
	public boolean isLeaf() {
		return true;
	}

	/**
	 * 子ノードを列挙します。
	 * @param なし
	 * @return 子を列挙します。
	 */
	@Override
	public Enumeration children() {
		return null;
	}

	// ---------------------------------------------------------------
	// ITreeNode実装
	// ---------------------------------------------------------------

	/**
	 * 親ノードを返します。
	 * @return 親ノード
	 */
	@Override
	public TreeNode getParent() {
		return null;
	}

	/**
	 * 指定位置の子を返します。
	 * @param index 位置
	 * @return 子ノード
	 */
	@Override
	public TreeNode getChildAt(int index) {
		return null;
	}

	/**
	 * 指定された子ノードのインデックスを返します。
	 * @param node 指定ノード
	 * @return インデックス
	 */
	@Override
	public int getIndex(TreeNode node) {
		return -1;
	}
	
	/**
	 * ノード文字列の取得
	 */
	@Override
    	public String toString() {
		return getNodeName();
    }

	/**
	 * マークの種類を返します。
	 * @return マークの種類
	 */
	@Override
	public int getMarkType() {
		return MARK_TYPE;
	}
	
	/**
	 * UIObjectを取得します。
	 * @return IFWUIObject
	 */
	@Override
	public IFWUIObject getFWUIObject() {
		// The UI class is named by its fully qualified name as a string, so moving or renaming
		// AccessoryUI also needs this literal changed.
		return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.AccessoryUI", this);
	}
	
	/**
	 * IFWObjectのクローンを作成する
	 * インポートオブジェクトのクローンではなく
	 * このオブジェクトのクローンを返す。
	 * @return IFWObject
	 */
	public IFWObject cloneFWObject() {
		// Each clone variant goes through the matching copy constructor, which also runs copy and
		// updatePositionData.
		return new Accessory(this);
	}
	
	/**
	 * 結合先オブジェクトを指定してクローンを取得する 
	 * @param connectObj 結合先のシートモデルオブジェクト
	 * @return IFWObject
	 */
	public IFWObject cloneFWObjectToConnect(IFWObject connectObj) {
		return new Accessory(this, connectObj);
	}

	/**
	 * 配置物種別（背景変換）を指定してクローンを取得する 
	 * @param bkgndFlag 配置物種別（背景変換）= true:背景のみ false:背景除く
	 * @return IFWObject
	 */
	public IFWObject cloneFWObject(boolean bkgndFlag) {
		return new Accessory(this, bkgndFlag);
	}

	// TextDocument生成のChildNode部分
	 @Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		 	
	 	// A null visitor writes nothing, not even the element tags.
	 	if (visitor == null) {
	 		return;
	 	}
			
		// ObjectTagの保存
		visitor.appentXmlString("<" + Accessory.NODE_ACCESSORY);

		super.makeTextChildNode(visitor);
			
		visitor.appentXmlString(">\n");
			
		// アンカー情報の保存
		if (mAnchorList != null) {
			mAnchorList.makeTextChildNode(visitor);
		}

		visitor.appentXmlString("</" + Accessory.NODE_ACCESSORY + ">\n");		
		
	}
	
	/**
	 * Object Origin Offsetの更新
	 * 常に固定値(0,0)にする
	 */
	@Override
	public void updateObjOriginOffset() {
			setAttObjOriginOffset(new Point2D.Double(0, 0));
	}
}
