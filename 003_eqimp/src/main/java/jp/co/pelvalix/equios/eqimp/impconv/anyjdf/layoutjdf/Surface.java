/*
 * Models one Surface element of a layout sheet. It keeps the element's side, status, contents box,
 * dimension and media origin, and owns one content-object list and one mark-object list that hold
 * the placed objects. Parsing goes through setAttribute, which maps attribute names onto fields,
 * and setChildNode, which puts each ContentObject or MarkObject into its own list and also into a
 * shared placed-object list in document order. Loading, drawing, origin setup, mouse handling and
 * tree numbering are forwarded to the two lists. As a Swing TreeNode it exposes those lists as
 * children and the owning Sheet as parent, so setParent must be called before any run-list lookup.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * XMLノードSurfaceの形態
 *
 */
public class Surface extends XMLEntity implements TreeNode{

    public static final String NODE_SURFACE = "Surface";

    public static final String ATT_SIDE = "Side";
    public static final String ATT_SURFACECONTENTSBOX = "SurfaceContentsBox";
    public static final String ATT_DIMENSION = "Dimension";
    public static final String ATT_SSI_DIMENSION = "SSi:Dimension";
    public static final String ATT_STATUS = "Status";
    public static final String ATT_MEDIAORIGIN = "MediaOrigin";
    public static final String ATT_SSI_MEDIAORIGIN = "SSi:MediaOrigin";

    public static final String NODE_CONTENTOBJECT = "ContentObject";
    public static final String NODE_MARKOBJECT = "MarkObject";

    private String mSide = null;
    private String mStatus = null;
    private Rectangle2D.Double mSurfaceContentsBox = null;
    private Point2D.Double mDimension = null;
    private Point2D.Double mMediaOrigin = null;
    /**
     * Starts as an empty string, so a fresh Surface writes ID="" when serialized; after clear() it
     * becomes null and the ID attribute is left out.
     */
    private String mID = "";
    private String mPrepsVersion = "4.2.3";

    /**
     * Holds content and mark objects interleaved in the order their elements were read.
     * makeTextDocument and getBottomMarkCount rely on this order, which the two typed lists alone
     * do not keep.
     */
    private List mPlacedObjectList = new ArrayList();

    private ContentObjectList mContentObjectList = new ContentObjectList();
    private MarkObjectList mMarkObjectList = new MarkObjectList();

    private Sheet mParent = null;

    /**
     * Position of this node in a numbering that runs through the whole tree; it is assigned by
     * setTreeNodeID.
     */
    private int mTreeNodeID = 0;


    public Surface(){
        super(NODE_SURFACE, "");

        // Each list is linked back to this surface so that its objects can reach the surface, and
        // through it the Sheet.
        mContentObjectList.setParent(this);
        mMarkObjectList.setParent(this);
    }


    /**
     * Resets the parsed values and empties all three object lists. It also drops the parent link,
     * so run-list lookups need a new setParent afterwards.
     */
    public void clear() {
        mID = null;
        mSide = null;
        mSurfaceContentsBox = null;
        mDimension = null;
        mMediaOrigin = null;

        if(mPlacedObjectList != null){
            mPlacedObjectList.clear();
        }

        if(mContentObjectList != null){
            mContentObjectList.clear();
        }
        if(mMarkObjectList != null){
            mMarkObjectList.clear();
        }

        mParent = null;
    }


    //--------------------------------------------------
    // Getter
    //--------------------------------------------------
    public String getAttID(){
        return mID;
    }
    public String getAttSide(){
        return mSide;
    }
    public String getAttStatus(){
        return mStatus;
    }
    public Rectangle2D.Double getAttSurfaceContentsBox(){
        return mSurfaceContentsBox;
    }
    public Point2D.Double getAttDimension(){
        return mDimension;
    }
    public Point2D.Double getAttMediaOrigin(){
        return mMediaOrigin;
    }

    public ContentObjectList getContentObjectList(){
        return mContentObjectList;
    }
    public MarkObjectList getMarkObjectList(){
        return mMarkObjectList;
    }

    public String[] getAllMarkFiles(){
        return mMarkObjectList.getAllMarkFiles();
    }
    /**
     * @see jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.Sheet#getRunList(int)
     */
    public RunList getRunList(int n) {
        // Forwards to the owning Sheet; this throws NullPointerException if setParent has not been
        // called or clear() has since run.
        return mParent.getRunList(n);
    }

    /**
     * @see jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.ContentObjectList#getNumberOfPages()
     */
    public int getNumberOfPages() {
        return mContentObjectList.getNumberOfPages();
    }


    public int getTreeNodeID(){
        return mTreeNodeID;
    }

    public int getMaxOrd(){
        return mContentObjectList.getMaxOrd();
    }


    //--------------------------------------------------
    // Setter
    //--------------------------------------------------
    public void setAttID(String ID){
        mID = ID;
    }

    public void setAttSide(String Side){
        mSide = Side;
    }
    public void setAttStatus(String Status){
        mStatus = Status;
    }
    public void setAttSurfaceContentsBox(Rectangle2D.Double SurfaceContentsBox){
        mSurfaceContentsBox = SurfaceContentsBox;
    }
    public void setAttSurfaceContentsBox(String SurfaceContentsBox){
        mSurfaceContentsBox = StrTo.StrToRectangle2DDouble(SurfaceContentsBox);
    }
    public void setAttDimension(Point2D.Double Dimension){
        mDimension = Dimension;
    }
    public void setAttDimension(String Dimension){
        mDimension = StrTo.StrToPoint2DDouble(Dimension);
    }
    public void setAttMediaOrigin(Point2D.Double MediaOrigin){
        mMediaOrigin = MediaOrigin;
    }
    public void setAttMediaOrigin(String MediaOrigin){
        mMediaOrigin = StrTo.StrToPoint2DDouble(MediaOrigin);
    }

    /**
     * Numbers this node first and then its subtree, content list before mark list. Each list
     * receives the next free id and returns the id after its own nodes. For example, id 10 gives
     * this surface 10 and passes 11 to the content list. The value left after the mark list is
     * returned so that the caller can continue numbering with its next sibling.
     */
    public int setTreeNodeID(int id){

        int key = id;
        mTreeNodeID = key++;

        if(mContentObjectList != null){
            key = mContentObjectList.setTreeNodeID(key);
        }
        if(mMarkObjectList != null){
            key = mMarkObjectList.setTreeNodeID(key);
        }

        return key;
    }


    //--------------------------------------------------
    // Method
    //--------------------------------------------------
    public void setParent(Sheet parent){
        mParent = parent;
    }


    public void setDrawPDF(boolean draw) {
        mContentObjectList.setDrawPDF(draw);
    }


    public void setFileSpec() {
        // Run list 0 supplies file specs for content objects and run list 1 for marks. The parent
        // Sheet must already be set.
        RunList runlist = mParent.getRunList(0);
        mContentObjectList.setFileSpec(runlist);
        runlist = mParent.getRunList(1);
        mMarkObjectList.setFileSpec(runlist);
    }

    public void loadPDF() {
        mContentObjectList.loadPDF();
        mMarkObjectList.loadPDF();
    }

    public void setOffScreenInfo(Image image,
            AffineTransform offAffineTransform, Component component) {
        mContentObjectList.setOffScreenInfo(image,
                offAffineTransform, component);
        mMarkObjectList.setOffScreenInfo(image,
                offAffineTransform, component);
    }

    /**
     * 原点座標設定
     * @param origin 原点座標
     */
    public void initOrigin(Point2D.Double origin) {
        mContentObjectList.initOrigin(origin);
        mMarkObjectList.initOrigin(origin);
    }

    /**
     * 対象ノードが自分のノードかを判定
     * @return true:自分のノード false:自分のノードではない
     */
    public boolean existsNode(TreeNode node) {
        // Checks the content list first. The result is true as soon as either list reports that it
        // owns the node.
        if(mContentObjectList.existsNode(node) == true){
            return true;
        }
        if(mMarkObjectList.existsNode(node) == true){
            return true;
        }
        return false;
    }


    /**
     * 描画
     * @param g
     */
    public void draw(Graphics2D g){
        // Marks are drawn before content, so page content overlays marks that fall in the same
        // area. Marks also receive the surface contents box.
        mMarkObjectList.draw(g, getAttSurfaceContentsBox());
        mContentObjectList.draw(g);
    }


    /**
     * ボタン3の場合、クリック位置のオブジェクトの選択状態に応じてボタン番号を置き換える
     */
    public void mousePressed(Point2D.Double point, int buttonid){
        // Button 3 is turned into 1 when the object under the point is selected and into 0 when it
        // is not. A content object hit at the point takes precedence over a mark. If nothing is
        // hit, the value stays 3.
        if(buttonid == 3){
            ContentObject contentObject = mContentObjectList.getSelectedObject(point);
            if(contentObject != null){
                if(contentObject.isSelect() == true){
                    buttonid = 1;
                }
                else{
                    buttonid = 0;
                }
            }
            else{
                MarkObject markObject = mMarkObjectList.getSelectedObject(point);
                if(markObject != null){
                    if(markObject.isSelect() == true){
                        buttonid = 1;
                    }
                    else{
                        buttonid = 0;
                    }
                }
            }
        }
        // Both lists get the same, possibly replaced, button id, whichever list held the hit
        // object.
        mContentObjectList.mousePressed(point, buttonid);
        mMarkObjectList.mousePressed(point, buttonid);
    }


    /**
     * コンテンツの表示位置を初期化
     */
    public void setInit(){
        mContentObjectList.setInit();
        mMarkObjectList.setInit();
    }


    /**
     * Statusの判定
     * @return true：不完全 false：完全
     */
    public boolean isInComplete(){

        // A missing Status counts as complete. Only the exact, case-sensitive value "Incomplete"
        // returns true.
        if(mStatus == null){
            return false;
        }
        if(mStatus.equals("Incomplete")){
            return true;
        }
        else{
            return false;
        }
    }


    /**
     * 属性をセットする
     *
     */
    public void setAttribute(String key, String value) {
        // Keys are matched exactly. An unknown key is ignored without error. String values for the
        // box, dimension and media origin are parsed by StrTo.
        if(key.equals(ATT_SIDE)){
            setAttSide(value);
        }
        else if(key.equals(ATT_STATUS)){
            setAttStatus(value);
        }
        else if(key.equals("ID")){
            setAttID(value);
        }
        else if(key.equals(ATT_SURFACECONTENTSBOX)){
            setAttSurfaceContentsBox(value);
        }
        else if(key.equals(ATT_DIMENSION)){
            setAttDimension(value);
        }
        else if(key.equals(ATT_SSI_DIMENSION)){
            // The SSi-prefixed form fills the same field as Dimension and also changes the
            // recorded Preps version. On output the plain Dimension name is written, so the prefix
            // is not kept.
            setAttDimension(value);
            mPrepsVersion = "5.1";
        }
        else if(key.equals(ATT_MEDIAORIGIN)){
            setAttMediaOrigin(value);
        }
        else if(key.equals(ATT_SSI_MEDIAORIGIN)){
            setAttMediaOrigin(value);
        }
    }

    /**
     * 子ノードをセットする
     *
     */
    public boolean setChildNode(Element child)throws ServiceImplException {
        String nodeName = child.getNodeName();

        // The element is fully initialized from the DOM before it is linked into its list. Any
        // child other than ContentObject or MarkObject returns false and is not stored.
        if(nodeName.equals(NODE_CONTENTOBJECT)){
            ContentObject node = new ContentObject();
            node.init(child);
            node.setParent(mContentObjectList);
            mContentObjectList.addNodeContentObject(node);
            // Also appended to the shared list so that document order survives for serialization.
            mPlacedObjectList.add(node);
            return true;
        }
        if(nodeName.equals(NODE_MARKOBJECT)){
            MarkObject node = new MarkObject();
            node.init(child);
            node.setParent(mMarkObjectList);
            mMarkObjectList.addNodeMarkObject(node);
            mPlacedObjectList.add(node);
            return true;
        }
        return false;
    }


    /**
     * XML形式のTextに変換して返す
     *
     */
    public String makeTextDocument() throws ServiceImplException{

        // Null fields are left out. Numbers are written with Java's double-to-string form, so a
        // box of x=0, y=0, width=100.5, height=200 comes out as "0.0 0.0 100.5 200.0".
        StringBuffer buffer = new StringBuffer();

        buffer.append("<" + NODE_SURFACE);
        if(mID != null){
            buffer.append(" ID=\"" + mID + "\"");
        }
        if(mSide != null){
            buffer.append(" " + ATT_SIDE + "=\"" + mSide + "\"");
        }
        if(mStatus != null){
            buffer.append(" " + ATT_STATUS + "=\"" + mStatus + "\"");
        }
        if(mSurfaceContentsBox != null){
            buffer.append(" " + ATT_SURFACECONTENTSBOX + "=\"" + mSurfaceContentsBox.x + " " + mSurfaceContentsBox.y + " " + mSurfaceContentsBox.width + " " + mSurfaceContentsBox.height +"\"");
        }
        if(mDimension != null){
            buffer.append(" " + ATT_DIMENSION + "=\"" + mDimension.x + " " + mDimension.y +"\"");
        }
        if(mMediaOrigin != null){
            buffer.append(" " + ATT_MEDIAORIGIN + "=\"" + mMediaOrigin.x + " " + mMediaOrigin.y +"\"");
        }
        buffer.append(">\n");

        // Child objects are written in their original document order, taken from the shared list
        // rather than from the two typed lists.
        if(mPlacedObjectList != null){
            PlacedObject node = null;
            for(int i=0;i<mPlacedObjectList.size();i++){
                node = (PlacedObject)mPlacedObjectList.get(i);
                buffer.append(node.makeTextDocument());
            }
        }

        buffer.append("</" + NODE_SURFACE + ">\n");

        return buffer.toString();
    }

    /**
     * XML形式のTextに変換して返す(JDF書き出し用)
     *
     */
    public String makeImpJDFDocument() throws ServiceImplException{

        // Same output as makeTextDocument, except that Dimension and MediaOrigin are never
        // written.
        StringBuffer buffer = new StringBuffer();

        buffer.append("<" + NODE_SURFACE);
        if(mID != null){
            buffer.append(" ID=\"" + mID + "\"");
        }
        if(mSide != null){
            buffer.append(" " + ATT_SIDE + "=\"" + mSide + "\"");
        }
        if(mStatus != null){
            buffer.append(" " + ATT_STATUS + "=\"" + mStatus + "\"");
        }
        if(mSurfaceContentsBox != null){
            buffer.append(" " + ATT_SURFACECONTENTSBOX + "=\"" + mSurfaceContentsBox.x + " " + mSurfaceContentsBox.y + " " + mSurfaceContentsBox.width + " " + mSurfaceContentsBox.height +"\"");
        }
        buffer.append(">\n");

        if(mPlacedObjectList != null){
            PlacedObject node = null;
            for(int i=0;i<mPlacedObjectList.size();i++){
                node = (PlacedObject)mPlacedObjectList.get(i);
                buffer.append(node.makeTextDocument());
            }
        }

        buffer.append("</" + NODE_SURFACE + ">\n");

        return buffer.toString();
    }


    public String toString(){
        return "Surface" + " [" + mSide + "]";
    }


    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getChildCount()
     */
    public int getChildCount() {
        // Always two children: the content-object list and the mark-object list, at the index
        // positions used by getChildAt and getIndex.
        return 2;
    }


    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getAllowsChildren()
     */
    public boolean getAllowsChildren() {
        return true;
    }


    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#isLeaf()
     */
    public boolean isLeaf() {
        return false;
    }


    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#children()
     */
    public Enumeration children() {
        return null;
    }


    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getParent()
     */
    public TreeNode getParent() {
        return mParent;
    }


    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getChildAt(int)
     */
    public TreeNode getChildAt(int n) {
        // Index 0 is the content list and 1 is the mark list. Any other index returns null.
        if(n == 0){
            return mContentObjectList;
        }
        else if(n == 1){
            return mMarkObjectList;
        }

        return null;
    }


    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getIndex(javax.swing.tree.TreeNode)
     */
    public int getIndex(TreeNode n) {
        // Compares by reference, so only the exact list instances owned by this surface match.
        // Anything else gives -1.
        if(n == mContentObjectList){
            return 0;
        }
        else if(n == mMarkObjectList){
            return 1;
        }

        return -1;

    }



    public ContentObject[] getSelectPage() {
        // Returns null only if the content list field has been set to null; clear() does not do
        // this.
        if(mContentObjectList != null){
            return mContentObjectList.getSelectPage();
        }

        return null;
    }

    public MarkObject[] getSelectMark() {
        if(mMarkObjectList != null){
            return mMarkObjectList.getSelectMark();
        }

        return null;
    }

    /**
     * 最初のContentObjectより前に配置されたオブジェクトの数を返す
     */
    public int getBottomMarkCount() {
        // Counts objects in document order until the first ContentObject is found. For example,
        // [Mark, Mark, Content, Mark] gives 2. With no content objects the whole list size is
        // returned, and with an empty list the result is 0.
        int count = 0;
        PlacedObject pobj = null;
        for(int i=0;i<mPlacedObjectList.size();i++){
            pobj = (PlacedObject)mPlacedObjectList.get(i);
            if(pobj instanceof ContentObject){
                break;
            }
            count++;
        }
        return count;
    }

}
