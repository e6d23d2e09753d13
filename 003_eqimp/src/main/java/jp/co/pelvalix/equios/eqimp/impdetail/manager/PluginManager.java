/*
 * Registry of plugin prototypes and UI modules. FWObject prototypes are kept in an
 * insertion-ordered, synchronized map keyed by type string, and readers receive the result of
 * cloneFWObject instead of the registered instance; plugin info is read from the instances
 * directly. UI modules sit in a plain list that is searched by exact class name. The string-taking
 * methods create prototypes, modules and components by reflection, log failures and leave the
 * registry unchanged.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;

public class PluginManager implements Serializable {
    
    /**
     * Insertion order decides the order of getKeys, getFWObject() and getFWObjectPlgInfo().
     * Putting an existing key replaces the value but keeps its original position.
     */
    private Map<String, FWObject> fwobjects = 
        Collections.synchronizedMap(new LinkedHashMap<String, FWObject>());
    
    private List<IFWUIModule> modules = new ArrayList<IFWUIModule>();
    
    /**
     * FWObjectの登録
     * @param key FW_TYPE
     * @param fw 登録するFWObject
     */
    public void putFWObject(String key, FWObject fw) {
    	fwobjects.put(key, fw);
    }
    /**
     * FWObjectの登録の削除
     * @param key FW_TYPE
     */
    public void removeFWObject(String key) {
    	fwobjects.remove(key);
    }
    
    /**
     * 登録済みのFWObjectの削除
     */
    public void removeAllFWObject() {
        fwobjects = Collections.synchronizedMap(new LinkedHashMap<String, FWObject>());
    }
    
    /**
     * モジュールの登録
     * @param gui 登録するモジュール
     */
    public void addModule(IFWUIModule gui) {
    	modules.add(gui);
    }
    /**
     * モジュールの登録の削除
     * @param gui 削除するモジュール
     */
    public void removeModule(IFWUIModule gui) {
    	modules.remove(gui);
    }
    
    /** 登録済みのモジュールを削除する */
    public void removeAllModule() {
        // Removing the list from itself empties it.
        modules.removeAll(modules);
    }

    /**
     * FWObjectの取得
     * @param key FW_TYPE
     * @return FWObjectのクローンもしくはnull
     */
    public IFWObject getFWObject(String key) {
        IFWObject obj = fwobjects.get(key);
        if(obj != null) {
            return obj.cloneFWObject();
        }
        return null;
    }

    /**
     * 全FWObjectのクローンの取得
     * @return FWObjectのクローンの配列
     */
    public IFWObject[] getFWObject() {
        String[] key = getKeys();
        // Slots follow the key order. A key removed by another thread between getKeys and the
        // lookup leaves null in its slot.
        IFWObject[] fw = new FWObject[key.length];
        for(int i=0;i<key.length;i++) {
            fw[i] = getFWObject(key[i]);
        }
        return fw;
    }
    
    /**
     * IPartsableなFWObjectのプラグイン情報の取得
     * @return プラグイン情報の配列
     */
    public FWObjectPlgInfo[] getFWObjectPlgInfo() {
        FWObjectPlgInfo[] info = null;
        // Works on a snapshot of the values. Only prototypes that implement IPartsable contribute,
        // so the result can be shorter than getKeys().
        FWObject[] fwobjects0 = 
            this.fwobjects.values().toArray(new FWObject[this.fwobjects.size()]);
        List<FWObjectPlgInfo> list = new ArrayList<FWObjectPlgInfo>();
        for(int i=0;i<fwobjects0.length;i++) {
            if(fwobjects0[i] instanceof IPartsable)
                list.add(fwobjects0[i].getFWObjectPlgInfo());
        }
        info = list.toArray(new FWObjectPlgInfo[list.size()]);
        return info;
    }
    
    /**
     * FWObjectのプラグイン情報の取得
     * @param key FW_TYPE
     * @return プラグイン情報もしくはnull
     */
    public FWObjectPlgInfo getFWObjectPlgInfo(String key) {
        FWObject obj = fwobjects.get(key);
        if(obj != null) {
            return obj.getFWObjectPlgInfo();
        }
        return null;
    }

    /**
     * FWObjectのkeyの一覧の取得
     * @return keyの配列
     */
    public String[] getKeys() {
        return fwobjects.keySet().toArray(new String[fwobjects.size()]);
    }
    
    /**
     * モジュールのリストの取得
     * @return モジュールの配列
     */
    public IFWUIModule[] getIFWUIModule() {
        return modules.toArray(new IFWUIModule[modules.size()]);
    }
        
    /**
     * クラス名からモジュールの検索
     * @param type モジュールのクラス名
     * @return GUIもしくはnull
     */
    public IFWUIModule getIFWUIModule(String type) {
        if(type == null) {
            return null;
        }
        IFWUIModule gui = null;
        for(int i=0;i<modules.size();i++) {
            gui = modules.get(i);
            // Matches the runtime class name exactly, so a subclass does not match. When several
            // modules share one class, the first one added wins.
            if(type.equals(gui.getClass().getName())) {
                return gui;
            }
        }
        return null;
    }
    
    public Component createGUIComponent(String clazz) {
        try {
            // The class needs a public no-argument constructor. Reflection failures are logged and
            // yield null, but a class that is not a Component throws ClassCastException to the
            // caller.
            return (Component) Class.forName(clazz).newInstance();
        } catch (ClassNotFoundException e) {
            SystemManager.log().error(e, "createComponent", "PluginManager");
        } catch (InstantiationException e) {
            SystemManager.log().error(e, "createComponent", "PluginManager");
        } catch (IllegalAccessException e) {
            SystemManager.log().error(e, "createComponent", "PluginManager");
        }
        return null;
    }
    
    
    /**
     * モジュールの登録
     * @param classPath モジュールのクラス名
     */
    public void addModule(String classPath) {
        try {
            // Any failure, including a class that is not an IFWUIModule, is logged as a warning,
            // and nothing is added.
            addModule((IFWUIModule)Class.forName(classPath).newInstance());
        } catch (Exception exception ) {
            SystemManager.log().warning(exception, "addModule", getClass());
        }
    }
    
    /**
     * モジュールの登録
     * @param classPath モジュールのクラス名
     * @param initParmType コンストラクタの引数の型
     * @param initParam コンストラクタの引数
     */
    public void addModule(String classPath, Class[] initParmType, Object[] initParam) {
        try {
            // getConstructor needs a public constructor whose parameter types match initParmType
            // exactly; a constructor declared with a supertype is not found.
            addModule((IFWUIModule)Class.forName(classPath).getConstructor(initParmType).newInstance(initParam));
        } catch (Exception exception ) {
            SystemManager.log().warning(exception, "addModule", getClass());
        }
    }
    
    /**
     * FWObjectの登録
     * @param classPath FWObjectのクラス名
     */
    public void putIFWObject(String classPath) {
    	try{
	    	FWObject obj = (FWObject)Class.forName(classPath).newInstance();
	    	FWObjectPlgInfo info = obj.getFWObjectPlgInfo();
	    	if(info != null) {
	    		// The key is the type from the plugin info, or the node name when there is no
	    		// info; a prototype with the same key replaces the earlier one.
	    		putFWObject(info.getType(), obj);
	    	} else {
	    		putFWObject(obj.getNodeName(), obj);
	    	}
	    	
    	} catch(Exception ex) {
            SystemManager.log().warning(ex+":"+classPath, "putIFWObject", getClass());
            return;
        }
    }	
}
