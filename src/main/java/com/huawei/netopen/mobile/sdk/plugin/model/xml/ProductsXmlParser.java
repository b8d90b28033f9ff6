/*
 * Builds a Products model from a products XML document. The root's attributes give the brand and
 * manufacturer, and an optional properties file localizes labels. The first driver-config child
 * gives the driver settings, and each product child becomes a Product. parser drives the pass: it
 * loads the resource map once and hands it to parserDriverConfig and parserProducts. Each product
 * links to device classes found by name in the list given at construction. It also gets a default
 * class built from its own properties, alarms, actions, IFTTT block and view, plus online and
 * offline alarms taken from the class named common.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import app.device.Logger;
import app.device.StringUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.EntryView;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.product.DriverConfig;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProductsXmlParser extends AbstractXmlParser
{
    private static final String LOG_TAG = ProductsXmlParser.class.getName();

    /**
     * Known device classes that product class references are resolved against by name; may be
     * null, in which case no reference resolves.
     */
    private List<DeviceClass> deviceClasses;

    /**
     * Directory prefix joined to the root's resource attribute by plain string concatenation, so
     * it must carry its own trailing separator; also passed on to the action and view parsers.
     */
    private String resourceDir;

    public ProductsXmlParser(String productResourceDir, InputStream stream, List<DeviceClass> deviceClasses)
    {
        super(stream);
        this.resourceDir = productResourceDir;
        this.deviceClasses = deviceClasses;
    }

    /**
     * Linear search returning the first class whose name equals the argument, or null when the
     * list is null or has no match.
     */
    private DeviceClass findDeviceClass(String name)
    {
        if (deviceClasses != null)
        {
            for (DeviceClass tempClass : deviceClasses)
            {
                if (name.equals(tempClass.getName()))
                {
                    return tempClass;
                }
            }
        }

        // Only reached on a miss, so an unknown class reference is logged here and the caller
        // drops it.
        Logger.debug(LOG_TAG, "Can not find the class:" + name);

        return null;
    }

    /**
     * Static and stateless, so it can read any element's driver-config child without a parser
     * instance; returns an empty DriverConfig when none exists.
     */
    public static DriverConfig parserDriverConfig(Element root)
    {
        NodeList nodeList = root.getChildNodes();
        DriverConfig config = new DriverConfig();

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            if (nodeList.item(i) instanceof Element)
            {
                Element driverElement = (Element) nodeList.item(i);
                if (driverElement.getNodeName().equals("driver-config"))
                {
                    config.setDiscoveMode(driverElement.getAttribute("discover-mode"));
                    config.setImplementClass(driverElement.getAttribute("implement-class"));
                    config.setDetectClass(driverElement.getAttribute("detect-class"));

                    NodeList properties = driverElement.getChildNodes();
                    for (int j = 0; j < properties.getLength(); j++)
                    {
                        if (properties.item(j) instanceof Element)
                        {
                            Element proElement = (Element) properties.item(j);
                            if (proElement.getNodeName().equals("property"))
                            {
                                // Each property child becomes a name-to-text entry with
                                // surrounding whitespace trimmed, so an indented value such as "\n
                                // 5000\n" is stored as "5000".
                                config.getProperties().put(proElement.getAttribute("name"),
                                proElement.getTextContent().trim());
                            }
                        }
                    }

                    // Only the first driver-config child is read; any later ones are ignored.
                    break;
                }
            }
        }

        return config;
    }

    /**
     * Entry point that assembles the whole Products object; getRoot comes from the base class
     * built on the constructor's stream.
     */
    public Products parser()
    {
        String resourceFile = "";
        Map<String, String> resMap = null;

        Products products = new Products();
        Element root = this.getRoot();
        // A missing root yields an empty Products rather than null, so callers can use the result
        // without a null check.
        if (null == root)
        {
            return products;
        }

        // DOM getAttribute returns an empty string for an absent attribute, so the blank check
        // covers both missing and empty values.
        resourceFile = root.getAttribute("resource");
        if (!StringUtils.isBlank(resourceFile))
        {
            ResourceParser parser = new ResourceParser(resourceDir + resourceFile);
            // The map is chosen by the SDK's configured language; when no resource file is named,
            // resMap stays null and every getResString call below returns its raw key.
            resMap = parser.getResourceMap(SdkConfig.getInstance().getLocale().getLanguage());
        }

        products.setBrand(root.getAttribute("brand"));
        products.setManufacturer(root.getAttribute("manufacturer"));
        products.setResource(root.getAttribute("resource"));

        products.setBrandResource(ResourceParser.getResString(resMap, root.getAttribute("brand-resource")));

        // The manufacturer label is tried under two attribute spellings and then falls back to the
        // plain manufacturer attribute, so it is only blank when all three are.
        String manuName = ResourceParser.getResString(resMap, root.getAttribute("manufacturer-resource"));
        if (StringUtils.isBlank(manuName))
        {
            manuName = ResourceParser.getResString(resMap, root.getAttribute("manufacture-resource"));
        }

        if (StringUtils.isBlank(manuName))
        {
            manuName = root.getAttribute("manufacturer");
        }

        products.setManufacturerResource(manuName);
        products.setDriverConfig(parserDriverConfig(root));
        // Products are parsed last because they need the resource map loaded above.
        products.setProducts(parserProducts(root, resMap));

        return products;
    }

    /**
     * Turns each direct product child of root into a Product keyed by its name; a later product
     * with the same name replaces an earlier one in the returned map.
     */
    public Map<String, Product> parserProducts(Element root, Map<String, String> resourceMap)
    {
        Map<String, Product> map = new HashMap<String, Product>();

        NodeList nodeList = root.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            if (nodeList.item(i) instanceof Element)
            {
                Element productElement = (Element) nodeList.item(i);
                // Matching is on the local name and ignores case, unlike the exact node-name
                // checks used for the nested elements.
                if ("product".equalsIgnoreCase(productElement.getLocalName()))
                {
                    Product product = new Product();

                    product.setName(productElement.getAttribute("name"));
                    product.setModel(productElement.getAttribute("model"));
                    product.setTitle(ResourceParser.getResString(resourceMap, productElement.getAttribute("title")));
                    product.setCatalog(productElement.getAttribute("catalog"));
                    product.setCatalogResource(ResourceParser.getResString(resourceMap,
                        productElement.getAttribute("catalog-resource")));

                    NodeList productNodeList = productElement.getChildNodes();

                    // Insertion order keeps the document order of class references, which decides
                    // which class supplies the fallback view further down.
                    Map<String, DeviceClass> classMap = new LinkedHashMap<String, DeviceClass>();

                    Element propertiesElement = null;
                    Element alarmsElement = null;
                    Element actionsElement = null;
                    Element iftttElement = null;
                    Element viewElement = null;

                    for (int j = 0; j < productNodeList.getLength(); j++)
                    {
                        if (productNodeList.item(j) instanceof Element)
                        {
                            Element classElement = (Element) productNodeList.item(j);
                            if (classElement.getNodeName().equals("classes"))
                            {
                                NodeList classesNodeList = classElement.getChildNodes();

                                for (int m = 0; m < classesNodeList.getLength(); m++)
                                {
                                    if (classesNodeList.item(m) instanceof Element)
                                    {
                                        Element clazzElement = (Element) classesNodeList.item(m);
                                        if (clazzElement.getNodeName().equals("class"))
                                        {
                                            // Class references are resolved against the
                                            // constructor's list, so a name not in that list is
                                            // skipped and never reaches classMap.
                                            DeviceClass tempDeviceClass = findDeviceClass(clazzElement.getAttribute("name"));
                                            if (tempDeviceClass != null)
                                            {
                                                classMap.put(tempDeviceClass.getName(), tempDeviceClass);
                                            }
                                        }
                                    }
                                }
                            }
                            else if (classElement.getNodeName().equals("properties"))
                            {
                                // If a section appears more than once, each later one overwrites
                                // the variable, so only the last of each kind is parsed.
                                propertiesElement = classElement;
                            }
                            else if (classElement.getNodeName().equals("alarms"))
                            {
                                alarmsElement = classElement;
                            }
                            else if (classElement.getNodeName().equals("actions"))
                            {
                                actionsElement = classElement;
                            }
                            else if (classElement.getNodeName().equals("ifttt"))
                            {
                                iftttElement = classElement;
                            }
                            else if (classElement.getNodeName().equals("view"))
                            {
                                viewElement = classElement;
                            }
                        }
                    }

                    product.setDeviceClasses(classMap);
                    // The default class is named after the product and holds only what the product
                    // itself declares, plus the common alarms added below.
                    DeviceClass deviceClass = new DeviceClass();
                    deviceClass.setName(product.getName());

                    // Properties, alarms, actions and IFTTT are parsed only if at least one of the
                    // first three sections exists; an ifttt block on its own is not parsed.
                    if (propertiesElement != null || alarmsElement != null || actionsElement != null)
                    {
                        Map<String, Property> properties = DeviceModelXmlParser.parserProperty(propertiesElement,
                            resourceMap);
                        deviceClass.setProperties(properties);

                        Map<String, Alarm> alarms = DeviceModelXmlParser.parserDeviceAlarm(alarmsElement, resourceMap);
                        deviceClass.setAlarms(alarms);

                        // The merged alarm map starts with the referenced classes' alarms, and
                        // then the product's own alarms override them by key. For example, if
                        // class A and the product both define alarm X, IFTTT sees the product's X.
                        // The map is used only for IFTTT parsing and is not stored on the class.
                        Map<String, Alarm> tempAlarms = new HashMap<String, Alarm>();
                        for (DeviceClass tempDeviceClass : classMap.values())
                        {
                            if (tempDeviceClass != null && tempDeviceClass.getAlarms() != null)
                            {
                                tempAlarms.putAll(tempDeviceClass.getAlarms());
                            }
                        }
                        tempAlarms.putAll(alarms);

                        Map<String, Action> actions = DeviceModelXmlParser.parserDeviceAction(actionsElement,
                            resourceDir, resourceMap);
                        deviceClass.setActions(actions);

                        // Actions are merged in the same order as alarms, with the product's own
                        // entries winning on key clashes.
                        Map<String, Action> tempActions = new HashMap<String, Action>();
                        for (DeviceClass tempDeviceClass : classMap.values())
                        {
                            if (tempDeviceClass != null && tempDeviceClass.getActions() != null)
                            {
                                tempActions.putAll(tempDeviceClass.getActions());
                            }
                        }
                        tempActions.putAll(actions);

                        deviceClass.setIftttInfo(DeviceModelXmlParser.parseIftttInfo(iftttElement, tempAlarms,
                            tempActions, properties));
                    }

                    // Whether or not the block above ran, the default class ends up with a
                    // non-null alarm map here.
                    if (product.getDeviceClasses() != null)
                    {
                        Map<String, Alarm> tmpAlarmMap = deviceClass.getAlarms();
                        if (tmpAlarmMap == null)
                        {
                            tmpAlarmMap = new LinkedHashMap<String, Alarm>();
                        }

                        // DEVICE_ONLINE and DEVICE_OFFLINE are copied from the common class only
                        // when the product has not defined them, so a product's own definition
                        // takes priority.
                        DeviceClass commonDeviceClass = findDeviceClass("common");
                        if (commonDeviceClass != null && commonDeviceClass.getAlarms() != null)
                        {
                            Map<String, Alarm> commonAlamMap = commonDeviceClass.getAlarms();
                            if (commonAlamMap.containsKey("DEVICE_ONLINE")
                                && !tmpAlarmMap.containsKey("DEVICE_ONLINE"))
                            {
                                tmpAlarmMap.put("DEVICE_ONLINE",
                                    commonAlamMap.get("DEVICE_ONLINE"));
                            }

                            if (commonAlamMap.containsKey("DEVICE_OFFLINE")
                                && !tmpAlarmMap.containsKey("DEVICE_OFFLINE"))
                            {
                                tmpAlarmMap.put("DEVICE_OFFLINE",
                                    commonAlamMap.get("DEVICE_OFFLINE"));
                            }
                        }
                        deviceClass.setAlarms(tmpAlarmMap);
                    }

                    // A product's own view element wins. Otherwise the view is taken from the
                    // referenced class that comes first in document order and has a view.
                    if (viewElement != null)
                    {
                        EntryView entryView = DeviceModelXmlParser.parserDefaultView(viewElement, resourceDir, classMap,
                            resourceMap);
                        deviceClass.setView(entryView);
                    }
                    else if (product.getDeviceClasses() != null)
                    {
                        // Fall back to the first referenced class that defines a view
                        for (DeviceClass tmpDeviceClass : product.getDeviceClasses().values())
                        {
                            if (tmpDeviceClass.getView() != null)
                            {
                                EntryView tempEntryView = tmpDeviceClass.getView();
                                deviceClass.setView(tempEntryView);
                                break;
                            }
                        }
                    }

                    product.setDefaultClass(deviceClass);
                    // Keyed by the name attribute, which is an empty string for products without
                    // one.
                    map.put(product.getName(), product);
                }
            }

        }

        return map;
    }
}
