/*
 * Holds, for register mark drawing, an ICoordinater and two points named left-bottom and
 * right-top, each with a getter and setter.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.draw;

import java.awt.geom.Point2D;

public interface IRegisterMarkDrawParam {
    public ICoordinater getMCoordinater();

    public void setMCoordinater(ICoordinater aparam);

    public Point2D.Double getMLeftBottom();

    public void setMLeftBottom(Point2D.Double aparam);

    public Point2D.Double getMRightTop();

    public void setMRightTop(Point2D.Double aparam);
}
