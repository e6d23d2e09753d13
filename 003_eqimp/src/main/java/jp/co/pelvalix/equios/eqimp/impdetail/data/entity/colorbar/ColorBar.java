/*
 * Represents a colour bar mark whose content comes from an external file that a DCS2 reader
 * parses. load(String) wraps the path in a Path, and load(Path) records mFilePath and opens a
 * stream. load(InputStream) reads the file, sets mSize from the bounding box, then calls aftload,
 * which rejects anything that is not a DS colour bar. The four attributes (auto clip, escape
 * amount, spot colour, dot gain) move between XML attributes, UI values and the save output. With
 * auto clip on and a Plate or Paper root, the drawn clip and getClipWidth use the bar's area
 * trimmed to the paper inset by the escape amount. The scratch fields matr, wkR, wkTransf,
 * ctmTransf, paperArea and colRec are reused by every drawing and area call on one instance.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IEPS;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.dcs.DCS2;
import jp.co.pelvalix.equios.eqimp.impdetail.common.image.TiffViewer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWRectangle2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.ImageManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

import org.w3c.dom.Element;

public class ColorBar extends FWObject implements IEPS,IColorBarValueKey,IPartsable {

	private static final int MARK_TYPE = 7;

	public static final String NODE_COLORBAR = "ColorBar";

	public static final String ATT_AUTOCLIP = "AutoClip";
	
	public static final String ATT_ESCAPEAMOUNT = "EscapeAmount";
	
	public static final String ATT_SPOTCOLOR = "SpotColor";

	public static final String ATT_DOTGAIN = "DotGain";

	/**
	 * Defaults to true, so a new bar clips to the paper until an attribute or UI value turns it
	 * off.
	 */
	private boolean mAutoClip = true;

	private double mEscapeAmount;
	
	private boolean mSpotColor;
	
	private boolean mDotGain;

	private transient ImageManager mImageManager = SystemManager.image();

	/**
	 * Filled lazily by loadImage. Copies made through copy() share the same ImageIcon instance.
	 */
	protected ImageIcon mImage = null;

	private DCS2 mFileInfo = new DCS2();

	private double[] matr = new double[6];
	
	private FWRectangle2D paperArea = new FWRectangle2D();
	
	private FWRectangle2D wkR = new FWRectangle2D();
	
	private AffineTransform wkTransf = new AffineTransform();
	
	private AffineTransform ctmTransf = new AffineTransform();
	
	private FWRectangle2D colRec = new FWRectangle2D();
	
	public ColorBar() {
		super(NODE_COLORBAR);
		mExternalFile = true;
		mBasePtType = 0;
		mParentBasePtType = 0;
		mIsConnect = false;
		mMovable = false;
		mConnectObject = null;
	}

	/**
	 * Only records the path here. The file is read later by a load call.
	 */
	public ColorBar(String filePath) {
		super(NODE_COLORBAR);
		mExternalFile = true;
		mBasePtType = 0;
		mParentBasePtType = 0;
		mIsConnect = false;
		mMovable = false;
		mConnectObject = null;
		setAttFilePath(filePath);
	}

	public ColorBar(ColorBar obj){
		super(obj);
		copy(obj);
	}
	
	public ColorBar(ColorBar cb,boolean isBack){
		super(cb,isBack);
		copy(cb);
	}
	
	public ColorBar(ColorBar cb,IFWObject connectObject){
		super(cb,connectObject);
		copy(cb);
	}
	
	/**
	 * Shared by the three copying constructors. It gives the copy its own DCS2 built from the
	 * source's and shares the loaded image. It then recomputes the corner points so they match the
	 * copied size and bleed.
	 */
	private void copy(ColorBar obj){
		mExternalFile = true;

		mMovable = obj.mMovable;
		mAutoClip = obj.mAutoClip;
		mEscapeAmount = obj.mEscapeAmount;
		mSpotColor = obj.mSpotColor;
		mDotGain = obj.mDotGain;
		mImage = obj.mImage;
		mFileInfo = new DCS2(obj.mFileInfo);
		updatePositionData();
	}

	@Override
	public void clear() {
		super.clear();
	}

	public double getAttEscapeAmount() {
	    return mEscapeAmount;
	}
	
	public boolean getAttAutoClip() {
	    return mAutoClip;
	}

	public boolean getAttDotGain() {
	    return mDotGain;
	}

	public boolean getAttSpotColor() {
	    return mSpotColor;
	}

	public boolean isDSColorBar(){
		return mFileInfo.isDSColorBar();
	}

	public boolean isDCS(){
		if(mFileInfo.getFileType() == 1){
			return true;
		}

		return false;
	}

	public boolean isSeparateDCS(){
		if(mFileInfo.isSeparate()){
			return true;
		}

		return false;
	}

	public String[] getSeparateFiles(){
		return mFileInfo.getSeparateFiles();
	}

	public int getDCSPlateNum(){
		return mFileInfo.getPlateNum();
	}

	public DCS2.PlateInfo getDCSPlateInfo(int platenum){
		return mFileInfo.getPlateInfo(platenum);
	}

	public void setAttDotGain(boolean dotG) {
	    mDotGain = dotG;
	    notifyFWObjectUpdate();
	}

	public void setAttSpotColor(boolean spotC) {
	    mSpotColor = spotC;
	    notifyFWObjectUpdate();
	}

	public void setAttEscapeAmount(double escapeAmount) {
	    mEscapeAmount = escapeAmount;
	    notifyFWObjectUpdate();
	}

	public void setAttAutoClip(boolean autoClip) {
		mAutoClip = autoClip;
        notifyFWObjectUpdate();
	}

	/**
	 * Recomputes the bleed corners first, so the shape is current, then refreshes the displayed
	 * Val.Bleed text from getValue before listeners are notified.
	 */
	@Override
	public void setAttBleed(double[] bleed) {
		mBleed = bleed;
		updatePositionData();

		getAttributeElement("Val.Bleed").setText(getValue("Val.Bleed"));
		notifyFWObjectUpdate();
	}

	@Override
	public String getValue(String key) {

		// The plain keys and the PartsDetail keys map to the same attribute. Any key not listed
		// falls through to the superclass.
		if (JFWUtil.isEqual(key, "Val.createBack.escapeAmount")) {
			return convertViewNumber(getAttEscapeAmount());
        }else if(JFWUtil.isEqual(key, "Val.createBack.autoClip")){
    		return EntityKeyMapper.convertBoolValueToAutoClip(getAttAutoClip());
		}else if(JFWUtil.isEqual(key, "Val.spotColor") ||
					JFWUtil.isEqual(key, "Val.PartsDetail.spotColor")){
    		return EntityKeyMapper.convertBoolValueToSpotColor(getAttSpotColor());
		}else if(JFWUtil.isEqual(key, "Val.dotGain")||
					JFWUtil.isEqual(key, "Val.PartsDetail.dotGain")){
    		return EntityKeyMapper.convertBoolValueToDotGain(getAttDotGain());
		}
		return super.getValue(key);
	}

	@Override
	protected void setActulValue(String key, String value) {
		if (JFWUtil.isEqual(key, "Val.createBack.escapeAmount")) {
			setAttEscapeAmount(java.lang.Double.parseDouble(value));

			// When a reserve check is active, the connected object is cast to ColorBar and gets
			// the same value, so the pair stays in step.
			if(isReserveCheck()) {
				ColorBar cb = (ColorBar)mConnectObject;
				cb.setAttEscapeAmount(java.lang.Double.parseDouble(value));
			}
        }else if (JFWUtil.isEqual(key, "Val.createBack.autoClip")) {
			// The UI value is matched against the resource item list for AutoClip. Only index 1
			// means true. Any other index, including -1 for an unknown value, turns auto clip off.
			// For example, with items [x, y], the value y enables it.
			String[] strs = SystemManager.getEntityKeyResource().getItemValues(ATT_AUTOCLIP);
			List<String> items = Arrays.asList(strs);
			int index = items.indexOf(value);
			setAttAutoClip((index == 1));
			if(isReserveCheck()) {
				ColorBar cb = (ColorBar)mConnectObject;
				cb.setAttAutoClip((index == 1));
			}
		}else{
			super.setActulValue(key, value);
		}
    }

	@Override
	public synchronized void load(Path path) throws ServiceException {
		try {
			if (path == null) {
				throw new ServiceException("ERR_BADPARAMETER");
			}

			// mFilePath must be set before the stream overload runs, because that overload throws
			// when it is null.
			mFilePath = path.getAbsoluteUNCPath();

			load(new FileInputStream(mFilePath));
		} catch (Exception e) {
			SystemManager.log().thrown(e, "load", getClass());
	        throw new ServiceException("ERR_FAILEDTOLOADXML");
		} finally {
        	// Runs after both success and failure, so the object keeps the Path even when parsing
        	// failed.
        	if (path != null) {
				setPath(path);
			}
		}
	}

	@Override
	protected void aftload() throws ServiceException {
		// Dot gain is taken from the file before the type check. Even a rejected file therefore
		// changes mDotGain and fires an update.
		setAttDotGain(mFileInfo.useDSColorBarDot());

		if(!mFileInfo.isDSColorBar()){
			throw new ServiceException("Not supported ColorBar");
		}
	}

	@Override
	public synchronized void load(String filePath) throws ServiceException {
		try {
			if (filePath == null) {
				throw new ServiceException("ERR_BADPARAMETER");
			}

			// The path is wrapped with an empty second argument and handed to load(Path), which
			// opens the file.
			load(new Path(filePath, ""));
		} catch (Exception e) {
    		SystemManager.log().thrown(e, "load", getClass());
	        throw new ServiceException("ERR_FAILEDTOLOADXML");
        }
	}

	@Override
	public void load(InputStream in) throws ServiceException {
		try {
			if (mFilePath == null) {
	            throw new ServiceException("ERR_BADPARAMETER");
	        }

			mFileInfo.load(in);

			Rectangle2D.Double box = mFileInfo.getBoundingBox();

			// The bounding box holds its right and bottom edges in width and height, so the size
			// is edge minus origin. For example, box (10, 20, 110, 70) gives a size of 100 x 50.
			mSize.x = box.width - box.x;
			mSize.y = box.height - box.y;

			aftload();
		} catch (Exception e) {
    		SystemManager.log().thrown(e, "load", getClass());
	        throw new ServiceException("ERR_FAILEDTOLOADXML");
        }
	}

	public void loadImage(){
		// Loads only once. A failed read leaves mImage null, so the next draw tries again and,
		// meanwhile, fills the polygon instead.
		if(mImage == null){
			try {
				RandomAccessFile file = new RandomAccessFile(mFilePath, "r");
				Image image = null;
				try {
					image = TiffViewer.getImage(Channels.newInputStream(file.getChannel()));
				} finally {
					// The file is closed even when TIFF decoding throws. The exception is then
					// caught by the outer handler.
					file.close();
				}
				if(image != null)
					mImage = new ImageIcon(image);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public ImageIcon getImage(){
		return mImage;
	}

	@Override
	public void setAttribute(String attName, String attValue) {
		if (attName.equals(ATT_AUTOCLIP)) {
		    // A null or empty boolean attribute is ignored and keeps the current value. Otherwise
		    // Boolean.valueOf treats anything but "true" (any case) as false.
		    if ((attValue == null) || (attValue.length() == 0)) {
                return;
            }
			setAttAutoClip(Boolean.valueOf(attValue).booleanValue());
		}
		else if (attName.equals(ATT_ESCAPEAMOUNT)) {
			setAttEscapeAmount(java.lang.Double.parseDouble(attValue));
		}
		else if (attName.equals(ATT_SPOTCOLOR)) {
			if ((attValue == null) || (attValue.length() == 0)) {
				return;
			}

			setAttSpotColor(Boolean.valueOf(attValue).booleanValue());
		}
		else if (attName.equals(ATT_DOTGAIN)) {
			if ((attValue == null) || (attValue.length() == 0)) {
				return;
			}

			setAttDotGain(Boolean.valueOf(attValue).booleanValue());
		}
		else if (attName.equals("FilePath")) {
			// The path is stored before loading. A failed load is only reported on stderr, and the
			// object keeps the new path.
			setAttFilePath(attValue);

			try {
				load(attValue);
			} catch (ServiceException e) {
				System.err.println("Failed to open eps file");
			}
		}
		else if (attName.equals("OutputFileName")) {
		    setAttOutPutFileName(attValue);
			// Loads only if no file path was set earlier. The name is resolved against the
			// grandparent directory of mReadPath. For example, mReadPath /a/b/doc.xml and name
			// bar.eps give /a/bar.eps.
			if (mFilePath == null) {
				File f = new File(new File(mReadPath).getParentFile().getParent(), attValue);
				try {
					load(f.getAbsolutePath());
				} catch (ServiceException e) {
					System.err.println("Failed to open eps file");
				}
			}
		}
        else {
            super.setAttribute(attName, attValue);
        }
	}

	@Override
	public boolean setChildNode(Element node) throws ServiceException {
		return super.setChildNode(node);
	}

	@Override
	public String getAttribute(String attName) {
		String attValue;

		// Values are written as Java's string form of the field, such as "true" or "12.5", which
		// setAttribute parses back.
		if (attName.equals(ATT_AUTOCLIP)) {
			attValue = "" + mAutoClip;
		}
		else if (attName.equals(ATT_SPOTCOLOR)) {
			attValue = "" + mSpotColor;
		}
		else if (attName.equals(ATT_DOTGAIN)) {
			attValue = "" + mDotGain;
		}
		else if (attName.equals(ATT_ESCAPEAMOUNT)) {
			attValue = "" + mEscapeAmount;
		}
		else {
		    attValue = super.getAttribute(attName);
		}
		return attValue;
	}

	@Override
	public String makeTextDocument() throws ServiceException {
		StringBuffer sb = new StringBuffer();
		// The superclass attributes come first, then this class's four attributes, all inside the
		// opening tag. Anchors follow as child elements.
		sb.append("<" + NODE_COLORBAR);
		sb.append(super.makeTextDocument());
		makeTextDocument(sb, ATT_AUTOCLIP);
		makeTextDocument(sb, ATT_SPOTCOLOR);
		makeTextDocument(sb, ATT_DOTGAIN);
		makeTextDocument(sb, ATT_ESCAPEAMOUNT);
		sb.append(">\n");

		if (mAnchorList != null) {
			sb.append(mAnchorList.makeTextDocument());
		}
		sb.append("</" + NODE_COLORBAR + ">\n");
		return sb.toString();
	}

	@Override
	public void updatePositionData() {

		// The first pass transforms the plain box corners (0,0)-(mSize.x,mSize.y) into mTmpArea.
		mTmpPt[0].setLocation(0, 0);
		mTmpPt[1].setLocation(mSize.x, 0);
		mTmpPt[2].setLocation(mSize.x, mSize.y);
		mTmpPt[3].setLocation(0, mSize.y);
		transform(mTmpPt[0], mTmpArea[0]);
		transform(mTmpPt[1], mTmpArea[1]);
		transform(mTmpPt[2], mTmpArea[2]);
		transform(mTmpPt[3], mTmpArea[3]);

		// The second pass extends the box by the bleed. Index 2 extends left, 1 extends up, 3
		// extends right and 0 extends down. For example, size 100x20 with bleed {1,2,3,4} gives
		// corners (-3,-2), (104,-2), (104,21) and (-3,21). drawColorBar later reads mTmpPt[3] as
		// its translation.
		mTmpPt[0].setLocation(-mBleed[2], -mBleed[1]);
		mTmpPt[1].setLocation(mSize.x + mBleed[3], -mBleed[1]);
		mTmpPt[2].setLocation(mSize.x + mBleed[3], mSize.y + mBleed[0]);
		mTmpPt[3].setLocation(-mBleed[2], mSize.y + mBleed[0]);
		transform(mTmpPt[0], mTmpBleedArea[0]);
		transform(mTmpPt[1], mTmpBleedArea[1]);
		transform(mTmpPt[2], mTmpBleedArea[2]);
		transform(mTmpPt[3], mTmpBleedArea[3]);

		reSizeArrow();
	}

	@Override
	public void updateObjOriginOffset(){
		setAttObjOriginOffset(new Point2D.Double(0, 0));
	}

	public void drawColorBar(Graphics2D g2, LB_AffinTransform trans){

	    // The image must be loaded before the mImage check below.
	    loadImage();

		trans.getMatrix(matr);

		// Only the linear part of the view transform is kept, with its translation dropped.
		wkTransf.setTransform(matr[0], matr[2], matr[1], matr[3],0,0);

		// The object's CTM linear part is placed at the bleed-extended corner held in mTmpPt[3].
		// Concatenating then applies the view's linear part to image coordinates first.
		ctmTransf.setTransform(mCTM[0], mCTM[2], mCTM[1], mCTM[3],mTmpPt[3].x,mTmpPt[3].y);

		ctmTransf.concatenate(wkTransf);

		Shape clipold = g2.getClip();
		// The clip is the bleed area, which is auto-clipped when enabled, converted to view space.
		// The previous clip is restored after drawing.
		getAbsAreaIncludeBleed(wkR);

		wkR = FWRectangle2D.convRect2FWRect(trans.convert(wkR));
		g2.setClip(wkR);

		if(mImage != null) {
		    g2.drawImage(mImage.getImage(), ctmTransf, null);
		}
		else {
			g2.setPaint(mDefaultColor);
			g2.fill(mPoly);
		}

		g2.setClip(clipold);
	}
	protected FWObject getRootObject() {
		// The last entry of the parent list is taken as the root. The result is null when the
		// object has no parents.
		List list = new ArrayList();
		getFWParentList(list);
		if(list.isEmpty()) {
			return null;
		}
		return (FWObject) list.get(list.size() - 1);
	}


	@Override
	protected String convertViewValue(String key, String viewValue){
		if (JFWUtil.isEqual(key, "Val.createBack.escapeAmount")) {
			return convertViewNumber(viewValue);
		}else {
			return super.convertViewValue(key, viewValue);
		}
	}

	@Override
	protected String convertActualValue(String key, String actualValue){
		if (JFWUtil.isEqual(key, "Val.createBack.escapeAmount")) {
			return convActualNumber(actualValue);
		}else{
			return super.convertActualValue(key, actualValue);
		}
	}

	@Override
	public Icon getIcon(String style) {
		// A separated DCS file uses the Multi icon keys, so the icon shows it has several plate
		// files.
		if(isSeparateDCS()){
			return getImageIcon("MultiEnabled", style);
		}else{
			return getImageIcon("Enabled", style);
		}
	}

	@Override
	public Icon getDisabledIcon(String style) {
		if(isSeparateDCS()){
			return getImageIcon("MultiDisabed", style);
		}else{
			return getImageIcon("Disabed", style);
		}
	}

	@Override
	protected ValueElement2 createValueElement2(IInputConfig inputConfig, String key, IElement valueElement) {
		if (key.equals("Val.createBack.escapeAmount")) {
			// escape amount is only editable while auto clip is on
			return new ValueElement2(inputConfig, key, valueElement) {
				@Override
				public boolean isValid() {
					return ColorBar.this.getAttAutoClip();
				}
			};
		}else{
			return super.createValueElement2(inputConfig, key, valueElement);
		}
	}


	@Override
	public int getChildCount() {
		return 0;
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public Enumeration children() {
		return null;
	}

	@Override
	public TreeNode getParent() {
		return null;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return null;
	}

	@Override
	public int getIndex(TreeNode node) {
		return -1;
	}

	@Override
	public String toString() {
		return getNodeName();
	}

	/**
	 * Builds a debug string from the superclass text plus connection, movability, clip, escape and
	 * angle values.
	 */
	public String state(){
		StringBuffer state = new StringBuffer();
		state.append("back="+isConnect())
			.append("\nmove="+mMovable)
			.append("\nautoClip="+mAutoClip)
			.append("\nescapeAmount="+mEscapeAmount)
			.append("\nparentObjectType="+getAttParentObjectType())
			.append("\ndegree="+getAngle());
		return super.toString()+state.toString();
	}

	@Override
	public void getAbsAreaIncludeBleed(Rectangle2D.Double rect){
	    Paper paper = null;
	    if (getRootObject() instanceof Plate) {
	        paper = ((Plate)getRootObject()).getNodePaper();
	    }
	    else if (getRootObject() instanceof Paper) {
	        paper = (Paper)getRootObject();
	    }

		// Without auto clip or a Paper root, this falls back to the plain bleed area.
		if(!getAttAutoClip() || paper == null){
			super.getAbsAreaIncludeBleed(rect);
		}else{
		    // clip to the paper area shrunk by the escape amount along the bar's long side
		    int turning = FWObjectUtil.calcTurningState(paper);
		    paper.getAbsArea(true, paperArea, true, turning);
            // paper.getAbsArea fills width and height with the right and bottom edges, and the
            // inset below needs real sizes. The result is converted back to edges at the end.
            paperArea.setRect(paperArea.x, paperArea.y, paperArea.width - paperArea.x, paperArea.height - paperArea.y);
            super.getAbsAreaIncludeBleed(colRec);
            colRec.setRect(colRec.x, colRec.y, colRec.width - colRec.x, colRec.height - colRec.y);
            double esc_ = getAttEscapeAmount();

            // The escape amount is removed from both ends of the bar's long side only. For
            // example, with paper 0..500 x 0..700, a bar 10..490 x 600..620 (wider than high) and
            // escape 20, the paper becomes 20..480 wide. The intersection is 20..480 x 600..620,
            // returned as x=20, width=480, y=600, height=620.
            if (colRec.getWidth() > colRec.getHeight()) {
                paperArea.setRect(paperArea.getX() + esc_,
                        paperArea.getY(),
                        paperArea.getWidth() - esc_ * 2,
                        paperArea.getHeight());
            }
            else {
                paperArea.setRect(paperArea.getX(),
                        paperArea.getY() + esc_,
                        paperArea.getWidth(),
                        paperArea.getHeight() - esc_ * 2);
            }

            Rectangle2D.intersect(paperArea, colRec, rect);
            rect.setRect(rect.x, rect.y, rect.width + rect.x, rect.height + rect.y);
		}
	}

	@Override
	public int getMarkType() {
		return MARK_TYPE;
	}

	@Override
	public IFWUIObject getFWUIObject() {
		return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBarUI", this);
	}

	public IFWObject cloneFWObject() {
		// Each clone goes through the copying constructors, so attributes and file info are copied
		// as in copy().
		return new ColorBar(this);
	}

	public IFWObject cloneFWObjectToConnect(IFWObject connectObj) {
		return new ColorBar(this,connectObj);
	}

	public IFWObject cloneFWObject(boolean isConnect) {
		// The flag is passed to the constructor's isBack parameter.
		return new ColorBar(this,isConnect);
	}

	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		if(visitor == null){
			return;
		}

		// This class's attributes are gathered in a separate buffer and written after the
		// superclass output, inside the opening tag.
		StringBuffer sb = new StringBuffer();
		visitor.appentXmlString("<" + NODE_COLORBAR);
		super.makeTextChildNode(visitor);
		makeTextDocument(sb, ATT_AUTOCLIP);
		makeTextDocument(sb, ATT_SPOTCOLOR);
		makeTextDocument(sb, ATT_DOTGAIN);
		makeTextDocument(sb, ATT_ESCAPEAMOUNT);
		visitor.appentXmlString(sb.toString());
		visitor.appentXmlString(">\n");

		if (mAnchorList != null) {
			mAnchorList.makeTextChildNode(visitor);
		}
		visitor.appentXmlString("</" + NODE_COLORBAR + ">\n");
	}

	/**
	 * This works like getAbsAreaIncludeBleed but passes false for both of paper.getAbsArea's
	 * flags. getClipWidth uses it to measure how far auto clip trims the bar.
	 */
	public void getAbsAreaWithAutoClip(Rectangle2D.Double rect){
	    Paper paper = null;
	    if (getRootObject() instanceof Plate) {
	        paper = ((Plate)getRootObject()).getNodePaper();
	    }
	    else if (getRootObject() instanceof Paper) {
	        paper = (Paper)getRootObject();
	    }

		if(!getAttAutoClip() || paper == null){
			super.getAbsAreaIncludeBleed(rect);
		}else{
		    int turning = FWObjectUtil.calcTurningState(paper);
		    paper.getAbsArea(false, paperArea, false, turning);
            paperArea.setRect(paperArea.x, paperArea.y, paperArea.width - paperArea.x, paperArea.height - paperArea.y);
            super.getAbsAreaIncludeBleed(colRec);
            colRec.setRect(colRec.x, colRec.y, colRec.width - colRec.x, colRec.height - colRec.y);
            double esc_ = getAttEscapeAmount();

            if (colRec.getWidth() > colRec.getHeight()) {
                paperArea.setRect(paperArea.getX() + esc_,
                        paperArea.getY(),
                        paperArea.getWidth() - esc_ * 2,
                        paperArea.getHeight());
            }
            else {
                paperArea.setRect(paperArea.getX(),
                        paperArea.getY() + esc_,
                        paperArea.getWidth(),
                        paperArea.getHeight() - esc_ * 2);
            }

            Rectangle2D.intersect(paperArea, colRec, rect);
            rect.setRect(rect.x, rect.y, rect.width + rect.x, rect.height + rect.y);
		}
	}

	@Override
	public double[] getClipWidth() {
		// The result is the trim on each side between the object's area and the part of the bleed
		// area left after auto clip. The order is the same as mBleed: max y, min y, min x, max x.
		// For example, with area 0..100 x 0..20 and remaining part 5..90 x 0..20, the result is
		// {0, 0, 5, 10}.
		if(mAutoClip) {
			double[] ret = new double[4];
			Rectangle2D.Double clip = new Rectangle2D.Double();
			getAbsAreaWithAutoClip(clip);
			// Each rectangle here holds edges in width and height, so they are turned into real
			// sizes before intersecting.
			clip.width = clip.width - clip.x;
			clip.height = clip.height - clip.y;
			
			Rectangle2D.Double area = new Rectangle2D.Double();
			getAbsArea(area, false);
			area.width = area.width - area.x;
			area.height = area.height - area.y;
			
			Rectangle2D.Double bleed = new Rectangle2D.Double();
			getAbsArea(bleed, true);
			bleed.width = bleed.width - bleed.x;
			bleed.height = bleed.height - bleed.y;
			
			Rectangle2D.Double intr = (Rectangle2D.Double) bleed.createIntersection(clip);
			
			ret[0] = (area.y + area.height) - (intr.y + intr.height);
			ret[1] = intr.y - area.y;
			ret[2] = intr.x - area.x;
			ret[3] = area.x + area.width - (intr.x + intr.width);
			return ret;
		}
		else {
			return super.getClipWidth();
		}
	}
}
