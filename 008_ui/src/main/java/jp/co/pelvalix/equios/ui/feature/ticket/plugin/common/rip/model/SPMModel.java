/*
 * Holds a view and an item source and keeps the view's dependent choice lists in step.
 * changeSPMResolution fetches shape items for the view's current resolution and pushes them back
 * to the view. changeSPMShape does the same for line items, keyed by the current resolution and
 * shape. Both setters must run before either change method, because the fields start null and are
 * used without checks.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip.model;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip.SPMItemInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip.SPMModelInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip.SPMViewInterface;

public class SPMModel implements SPMModelInterface
{
	 private SPMViewInterface m_SPMView=null;
	 private SPMItemInterface m_SPMItem=null;

	 public void setSPMView(SPMViewInterface view)
	 {
		 m_SPMView = view;
	 }

	 public SPMViewInterface getSPMView()
	 {
		 return m_SPMView;
	 }

	 public void setSPMItem(SPMItemInterface view)
	 {
		 m_SPMItem = view;
	 }

	 public SPMItemInterface getSPMItem()
	 {
		 return m_SPMItem;
	 }

	 public void changeSPMResolution()
	 {
 	     Object[] shape_item = null;
   		 String[] size = null;
		 String[] rip_shape_item = null;
		 String[] rip_size = null;

	     SPMViewInterface view = getSPMView();

		 // The shape list depends only on the resolution currently chosen in the view.
		 shape_item = getSPMItem().getSPMShapeItems(view.getSPMResolution());
         view.setSPMShapeItems(shape_item);
	 }

	 public void changeSPMShape()
 	 {
 	     Object[] line_item = null;
		 String[] rip_line_item = null;
		 String[] line = null;

	     SPMViewInterface view = getSPMView();

    	 // Line items are looked up from both the resolution and the shape read from the view at
    	 // call time.
    	 line_item = getSPMItem().getSPMLine(view.getSPMResolution(),view.getSPMShape());
	     view.setSPMLineItems(line_item);
 	 }
}
