/*
 * Declares the container of FWObject children, which is itself an XML entity. It changes
 * membership in single, array and whole-list forms, and fills caller lists for queries. It also
 * applies bulk geometry and drawing with the same LB_AffinTransform and Point2D arguments as
 * IFWObject. Its XML work runs through setChildNode, getAttribute, setAttribute and
 * makeTextDocument, and setChildNode and makeTextDocument can throw ServiceException.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.IXMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

public interface IFWObjectList extends IXMLEntity {
	public abstract void addFWObjectListner(IFWObjectListener listener);

	public abstract void removeFWObjectListner(IFWObjectListener listener);

	public abstract void clear();

	/**
	 * The list type is read as an int but can be set from an int or a String.
	 */
	public abstract int getAttListType();

	public abstract void setAttListType(int listType);

	public abstract void setAttListType(String listType);

	public abstract void getFWChildList(List list);

	public abstract void getFWChildList(List list, String objectType);

	public abstract boolean isParentSelectMode();

	public abstract IFWObject getSelectParentObject();

	public abstract List getObjectList();

	public abstract void setCuttingObject(boolean flag);

	public abstract void setNodeList(List nodeList);

	public abstract void setFWParent(IFWObject parent);

	public abstract void setChildFace(String faceString);

	public abstract void setChildReverseGripper(boolean reverse);

	public abstract void setIDGenerator(IIDGenerator idGenerator);

	public abstract void setAttribute(String name, String value);

	public abstract void getLayerObject(List list, int layerID);

	public abstract void getSelectObject(List list);

	public abstract void setSelectStatusToChild(int ownSelect);

	public abstract void collectObject(List list, String objectType);

	public abstract void getAllContains(List list, Point2D.Double posPt,
			LB_AffinTransform parentCTM);

	public abstract void getAllContains(List list, Polygon area,
			LB_AffinTransform parentCTM);

	/**
	 * Three verbs change membership: add, release and remove. Release and remove each come as
	 * single, array and all-at-once forms, namely releaseAll and removeAll.
	 */
	public abstract void addObject(IFWObject object);

	public abstract void addObjects(IFWObject[] objects);

	public abstract void releaseObject(IFWObject object);

	public abstract void releaseObject(IFWObject[] objects);

	public abstract void releaseAll();

	public abstract void removeObject(IFWObject object);

	public abstract void removeObject(IFWObject[] objects);

	public abstract void removeAll();

	public abstract void rotate(double angle, Point2D.Double centerPt);

	public abstract void singleRotate(double angle, Point2D.Double centerPt);

	public abstract void translate(Point2D.Double offset, boolean globalFlag);

	public abstract void resetLocation(int RESET_LOCATION_MOVE);

	public abstract void updateLocation();

	public abstract void draw(Graphics2D g2d, LB_AffinTransform globalCTM);

	/**
	 * Takes a DOM Element and returns a boolean, and it can also fail with ServiceException.
	 */
	public abstract boolean setChildNode(Element elem) throws ServiceException;

	public abstract String getAttribute(String name);

	public abstract String makeTextDocument() throws ServiceException;

	public abstract void modifyIsConnect(boolean isConnect);

	public abstract void setLocation();

	/**
	 * Takes a size, where the matching IFWObject method takes an offsetStep.
	 */
	public abstract void setReverseLeftRight(double size);

	public abstract void setReverseUpDown();

}
