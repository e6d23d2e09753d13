/*
 * Supplies the selected IProperty entries of this list as the provider's current properties,
 * scanning the model in index order and skipping entries of other types.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.util.Vector;

import javax.swing.ListModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;

/**
 * リスト型のプロパティプロバイダです。
 */
public class JFWPropertyProviderList extends JFWList implements IPropertyProvider {
	
	public IProperty[] getCurrentProperties() {
		ListModel model = getModel();
		int len = model.getSize();
		Vector props = new Vector();
		for(int i = 0; i < len; i++){
			Object obj = model.getElementAt(i);
			if(obj instanceof IProperty){
				IProperty prop = (IProperty)obj;
				if(prop.isSelected()){
					props.add(prop);
				}
			}
		}
		
		// Returns an empty array when nothing qualifies.
		return (IProperty[])props.toArray(new IProperty[props.size()]);
	}
	
}
