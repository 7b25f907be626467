/*
 * Builds menu item lists from an XML raw resource that is opened and parsed once in the
 * constructor. readModuleList finds the element named by the config tag and follows its parent
 * attribute chain through collectNodes. It turns every element child of each collected node into a
 * ModuleItem holding a title, a drawable id found by reflection, and an optional class loaded by
 * name. Parent children come first, so inherited items precede the config's own.
 */
package tf56.goodstaxiowner.framework.module;

import android.content.Context;

import com.draleno.module.common.util.CheckUtils;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tf56.goodstaxiowner.AppResources;
import tf56.goodstaxiowner.xml.XmlDocument;

/**
 * 模块控制器（主页与钱包）, 通过读取XML配置文件, 生成模块对象列表
 */

public class ModuleHouseController {
    private Context context;
    private XmlDocument parser;
    private InputStream inputStream;
    public ModuleHouseController(Context context, Integer ArraysId) {
        this.context =context;
        // ArraysId must name a raw resource; if it does not, openRawResource throws.
        inputStream = this.context.getResources().openRawResource(ArraysId);
        parser = new XmlDocument(inputStream);
    }

    /** 递归收集配置节点及其parent配置的子节点, parent在前 */
    private void collectNodes(String baseName, List<NodeList> listRoot) {
        // An empty name ends the recursion; getAttribute returns an empty string when there is no
        // parent attribute, so a root config stops here.
        if(CheckUtils.isNotEmpty(baseName)) {
            NodeList node_list = parser.getRoot().getElementsByTagName(baseName);
            // The tag is searched across the whole document, so two elements with the same tag
            // throw; a tag that is not found adds nothing.
            if (node_list.getLength() > 1) {
                throw new RuntimeException("The config name must be unique----->:" + baseName);
            } else if (node_list.getLength() != 0) {
                Node baseNode =  node_list.item(0);
                if (baseNode.getNodeType() == Node.ELEMENT_NODE) {
                    String extend_name = (((Element) baseNode).getAttribute("parent"));
                    // Recursing before adding puts the parent's children ahead of this node's; for
                    // example, a config "wallet" with parent="base" yields base's children, then
                    // wallet's. A parent chain that loops back never ends.
                    collectNodes(extend_name, listRoot);
                    if(baseNode.hasChildNodes()) {
                        // getChildNodes includes text and whitespace nodes; readModuleList keeps
                        // only the elements.
                        listRoot.add(baseNode.getChildNodes());
                    }
                }
            }
        }
    }
    /**
     * 反射所有资源<p>
     * 不建议使用该方法返回资源id
     * @param resName 资源名 = 字符串(文件名)
     * @return 资源id, 失败时返回-1
     */
    @Deprecated
    public static int getResourceId(String resName) {
        int intRes;
        try {
             // Reads the static int field named resName from AppResources.DrawableIds by
             // reflection; for a static field the object passed to getInt is ignored.
             intRes = AppResources.DrawableIds.class.getField(resName).getInt(AppResources.DrawableIds.class);
        } catch (Exception e) {
            logger.error("e",e);
            // Any failure, such as an empty or unknown name, logs the error and yields -1, which
            // is stored as the item's icon.
            intRes = -1;
        }
        return intRes;
    }


    /**
     * 生成模块对象列表
     * @param configName 配置的标签名
     * @return 返回生成的模块对象列表
     */
    public List<ModuleItem> readModuleList(String configName) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        List<ModuleItem> list = new ArrayList<ModuleItem>();
        List<NodeList> listRoot = new ArrayList<NodeList>();

        // A configName with no matching tag leaves listRoot empty, so an empty list is returned.
        collectNodes(configName, listRoot);
        for(NodeList nodeSub: listRoot) {
            int count = nodeSub.getLength();
            for(int i = 0; i < count; i++) {
                try {
                    if (nodeSub.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        ModuleItem item = new ModuleItem();
                        Element element = (Element) nodeSub.item(i);
                        String className = element.getAttribute("className");
                        String iconName = element.getAttribute("icon");
                        String title = element.getAttribute("title");
                        item.setIcon(getResourceId(iconName));
                        item.setTitle(title);
                        Class<?> c= null;
                        // A literal "null" or an empty className leaves the class null for that
                        // item.
                        if(!className.equals("null")) {
                            if(CheckUtils.isNotEmpty(className)) {
                                // If loading fails, the catch below skips this item only, because
                                // list.add is not reached, and the loop goes on.
                                c = Class.forName(className);
                            }
                        }
                        item.setClassName(c);
                        list.add(item);
                    }
                } catch (ClassNotFoundException e) {
                    logger.info("readModuleList className:{} error: ", configName, e);
                }
            }
        }
        return list;
    }
    private final static Logger logger = LoggerFactory.getLogger("ModuleHouseController");
}
