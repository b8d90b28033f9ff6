/*
 * Turns a device-model XML document, read through AbstractXmlParser's getRoot, into a list of
 * DeviceClass objects. parser loads an optional localized resource map named by the root's
 * "resource" attribute. It then passes each element child of the root to parserDeviceClass, with
 * the plugin base path as the prefix. parserDeviceClass fills properties, alarms, actions and the
 * view from their child sections through the static helpers, and only afterwards builds the ifttt
 * part, which looks names up in those maps. Titles are resolved through
 * ResourceParser.getResString against the resource map, and icon and entry values get the prefix
 * prepended.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import app.sdk.SdkConfig;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.EntryView;
import com.huawei.netopen.mobile.sdk.plugin.model.IftttInfo;
import com.huawei.netopen.mobile.sdk.plugin.model.Parameter;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyChange;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyEnum;
import com.huawei.netopen.mobile.sdk.plugin.model.Triggers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeviceModelXmlParser extends AbstractXmlParser {
    /**
     * Log tag used when an attribute cannot be put into a JSONObject.
     */
    private static final String TAG2 = DeviceModelXmlParser.class.getName();
    /**
     * plugin目录
     */
    private String basePath;

    /**
     * The stream goes to AbstractXmlParser. basePath is kept for parser, which joins it directly
     * to the resource file name and also uses it as the prefix for icons and entries; no separator
     * is added in either case.
     */
    public DeviceModelXmlParser(String basePath, InputStream in) {
        super(in);
        this.basePath = basePath;
    }

    /**
     * Copies every attribute of e into a JSONObject as name to trimmed text, and a null element
     * gives an empty object. A JSONException on one attribute is logged and that attribute
     * skipped, while the rest are still copied.
     */
    private static JSONObject attributesToJson(Element e) {
        if (null == e) {
            return new JSONObject();
        }
        JSONObject jsonObj = new JSONObject();
        NamedNodeMap namedNodeMap = e.getAttributes();
        for (int i = 0; i < namedNodeMap.getLength(); i++) {
            Node n = namedNodeMap.item(i);
            try {
                jsonObj.put(n.getNodeName(), n.getTextContent().trim());
            } catch (JSONException e1) {
                Logger.error(TAG2, "attriToJSONObject JSONException");
            }
        }
        return jsonObj;
    }

    /**
     * Works like attributesToJson, but each value becomes prefix plus the trimmed text; for
     * example prefix "p/" and icon=" a.png " give icon "p/a.png".
     */
    private static JSONObject attributesToJsonWithPrefix(Element e, String prefix) {
        if (null == e) {
            return new JSONObject();
        }
        JSONObject jsonObj = new JSONObject();
        NamedNodeMap namedNodeMap = e.getAttributes();
        for (int i = 0; i < namedNodeMap.getLength(); i++) {
            Node n = namedNodeMap.item(i);
            try {
                jsonObj.put(n.getNodeName(), prefix + n.getTextContent().trim());
            } catch (JSONException e1) {
                Logger.error(TAG2, "attriToJSONObject JSONException");
            }
        }
        return jsonObj;
    }

    /**
     * Builds an insertion-ordered map of attribute name to trimmed value, in NamedNodeMap order,
     * and a null element gives an empty map. Callers store it as the extend map of parameters and
     * properties, so it also holds attributes that are parsed separately, such as name and title.
     */
    private static Map<String, String> attributesToMap(Element e) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (null == e) {
            return map;
        }
        NamedNodeMap namedNodeMap = e.getAttributes();
        for (int i = 0; i < namedNodeMap.getLength(); i++) {
            Node n = namedNodeMap.item(i);
            map.put(n.getNodeName(), n.getTextContent().trim());
        }
        return map;
    }

    /**
     * Builds IftttInfo from an ifttt element by resolving names against the alarms, actions and
     * properties already parsed for the same device class. A null element returns an IftttInfo
     * with neither triggers nor actions set. A "triggers" child yields a fresh Triggers each time,
     * so if triggers appears twice the last one is kept; the same holds for "actions".
     */
    public static IftttInfo parseIftttInfo(Element element, Map<String, Alarm> alarms,
            Map<String, Action> actions, Map<String, Property> properties) {
        IftttInfo iftttInfos = new IftttInfo();
        if (element == null) {
            return iftttInfos;
        }
        NodeList iftttElementNodeList = element.getChildNodes();
        for (int i = 0; i < iftttElementNodeList.getLength(); i++) {
            if (iftttElementNodeList.item(i) instanceof Element) {
                Element modelElement = (Element) iftttElementNodeList.item(i);
                String modelElementNodeName = modelElement.getNodeName();

                if (modelElementNodeName.equals("triggers")) {
                    Triggers trigger = new Triggers();
                    if (modelElement != null) {
                        Map<String, Property> trigerproperties = new LinkedHashMap<String, Property>();
                        Map<String, Alarm> trigeralarms = new LinkedHashMap<String, Alarm>();
                        Map<String, PropertyChange> triggerpropertychanges = new LinkedHashMap<String, PropertyChange>();

                        NodeList triggerElementNodeList = modelElement.getChildNodes();
                        for (int j = 0; j < triggerElementNodeList.getLength(); j++) {
                            if (triggerElementNodeList.item(j) instanceof Element) {
                                Element triggerElement = (Element) triggerElementNodeList.item(j);
                                String nodeName = triggerElement.getNodeName();
                                // Property and alarm references are kept only when the name exists
                                // in the given maps; an unknown name is dropped without any log.
                                String name = StringUtils.nullToEmpty(triggerElement.getAttribute("name"));
                                if (nodeName.equals("property")) {
                                    if (properties.containsKey(name)) {
                                        Property property = properties.get(name);
                                        trigerproperties.put(name, property);
                                    }
                                } else if (nodeName.equals("alarm")) {
                                    if (alarms.containsKey(name)) {
                                        Alarm alarm = alarms.get(name);
                                        trigeralarms.put(name, alarm);
                                    }
                                } else if (nodeName.equals("property-change")) {
                                    String propName = triggerElement.getAttribute("name");
                                    String propValue = triggerElement.getAttribute("expression");
                                    PropertyChange propertyChange = new PropertyChange(propName, propValue);
                                    triggerpropertychanges.put(propName, propertyChange);
                                }
                            }
                        }
                        trigger.setProperty(trigerproperties);
                        trigger.setAlarms(trigeralarms);
                        trigger.setPropertyChanges(triggerpropertychanges);
                    }
                    iftttInfos.setTriggers(trigger);
                } else if (modelElementNodeName.equals("actions")) {
                    Map<String, Action> actionsItem = new LinkedHashMap<String, Action>();
                    NodeList actionElementNodeList = modelElement.getChildNodes();
                    for (int j = 0; j < actionElementNodeList.getLength(); j++) {
                        if (actionElementNodeList.item(j) instanceof Element) {
                            Element actionElement = (Element) actionElementNodeList.item(j);
                            // The child's tag name is not checked here, so any element child of
                            // actions counts; only its name attribute and its presence in the
                            // actions map decide whether it is kept.
                            String actionElementKey = actionElement.getAttribute("name");
                            if (actions.containsKey(actionElementKey)) {
                                Action action = actions.get(actionElementKey);
                                actionsItem.put(actionElementKey, action);
                            }
                        }
                    }
                    iftttInfos.setActions(actionsItem);
                }
            }
        }
        return iftttInfos;
    }

    /**
     * Builds the default view from e and fills gaps from the device classes. It handles the same
     * tags as parserEntryView plus add-device-password-entry, and unlike parserEntryView it
     * returns a view even when e is null. Everything then comes from the class views.
     */
    public static EntryView parserDefaultView(Element e, String prefix,
            Map<String, DeviceClass> deviceClasses, Map<String, String> resource) {
        EntryView view = new EntryView();

        if (null != e) {
            NodeList nodesList = e.getChildNodes();
            for (int j = 0; j < nodesList.getLength(); j++) {
                if (!(nodesList.item(j) instanceof Element)) {
                    continue;
                }
                Element child = (Element) nodesList.item(j);
                String nodeName = child.getNodeName();
                // getTextContent includes text from any nested elements, and the trimmed result is
                // what gets the prefix.
                String nodeValue = child.getTextContent().trim();
                if (nodeName.equals("icon")) {
                    view.setIcon(prefix + nodeValue);
                } else if (nodeName.equals("icon-offline")) {
                    view.setIconOffline(prefix + nodeValue);
                } else if (nodeName.equals("device-status-entry")) {
                    view.setDeviceStatusEntry(prefix + nodeValue);
                } else if (nodeName.equals("device-control-entry")) {
                    view.setDeviceControlEntry(prefix + nodeValue);
                } else if (nodeName.equals("device-status-info")) {
                    // device-status-info takes its text from the resource map through the
                    // "resource" attribute, not from the element's text. An empty attribute leaves
                    // the field unset, so the fallback below can fill it.
                    String title = child.getAttribute("resource");
                    if (!StringUtils.isEmpty(title)) {
                        view.setDeviceStatusInfoResource(ResourceParser.getResString(resource, title));
                    }
                } else if (nodeName.equals("device-guide-entry")) {
                    view.setDeviceGuideEntry(prefix + nodeValue);
                } else if (nodeName.equals("add-device-password-entry")) {
                    view.setAddingDevicePassword(prefix + nodeValue);
                }
            }
        }
        // Missing entries fall back to the first device class view that defines them
        if (StringUtils.isEmpty(view.getIcon())) {
            // Classes are visited in the iteration order of deviceClasses, which is insertion
            // order for a LinkedHashMap. The test is only for null, so a class view holding an
            // empty icon still ends the search and copies that empty value.
            for (DeviceClass devClass : deviceClasses.values()) {
                if (null != devClass.getView() && null != devClass.getView().getIcon()) {
                    view.setIcon(devClass.getView().getIcon());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(view.getIconOffline())) {
            for (DeviceClass devClass : deviceClasses.values()) {
                if (null != devClass.getView() && null != devClass.getView().getIconOffline()) {
                    view.setIconOffline(devClass.getView().getIconOffline());
                    break;
                }
            }
        }

        if (StringUtils.isEmpty(view.getDeviceStatusEntry())) {
            for (DeviceClass devClass : deviceClasses.values()) {
                if (null != devClass.getView() && null != devClass.getView().getDeviceStatusEntry()) {
                    view.setDeviceStatusEntry(devClass.getView().getDeviceStatusEntry());
                    break;
                }
            }

        }

        if (StringUtils.isEmpty(view.getDeviceStatusInfoResource())) {
            for (DeviceClass devClass : deviceClasses.values()) {
                if (null != devClass.getView() && null != devClass.getView().getDeviceStatusInfoResource()) {
                    view.setDeviceStatusInfoResource(devClass.getView().getDeviceStatusInfoResource());
                    break;
                }
            }

        }

        if (StringUtils.isEmpty(view.getDeviceControlEntry())) {
            for (DeviceClass devClass : deviceClasses.values()) {
                if (null != devClass.getView() && null != devClass.getView().getDeviceControlEntry()) {
                    view.setDeviceControlEntry(devClass.getView().getDeviceControlEntry());
                    break;
                }
            }

        }
        // add-device-password-entry is the only field set above that has no class-view fallback.
        if (StringUtils.isEmpty(view.getDeviceGuideEntry())) {
            for (DeviceClass devClass : deviceClasses.values()) {
                if (null != devClass.getView() && null != devClass.getView().getDeviceGuideEntry()) {
                    view.setDeviceGuideEntry(devClass.getView().getDeviceGuideEntry());
                    break;
                }
            }

        }
        return view;
    }

    /**
     * Maps each "action" child's name to its Action, and other children are ignored; a null
     * element gives an empty map. A repeated name replaces the earlier Action but keeps the first
     * position in the LinkedHashMap.
     */
    public static Map<String, Action> parserDeviceAction(Element e, String prefix, Map<String, String> resource) {
        if (null == e) {
            return new LinkedHashMap<String, Action>(0);
        }

        Map<String, Action> actions = new LinkedHashMap<String, Action>();
        Action action;
        Parameter param;
        NodeList nodesList = e.getChildNodes();
        for (int j = 0; j < nodesList.getLength(); j++) {
            if (false == (nodesList.item(j) instanceof Element)) {
                continue;
            }
            Element child = (Element) nodesList.item(j);
            String nodeName = child.getNodeName();
            if (nodeName.equals("action")) {
                action = new Action(child.getAttribute("name"), child.getAttribute("description"));
                action.setTitle(ResourceParser.getResString(resource, child.getAttribute("title")));
                String rendered = child.getAttribute("rendered");
                // The rendered icon is read only when rendered is non-empty; an icon attribute
                // without rendered is ignored.
                if (!StringUtils.isEmpty(rendered)) {
                    action.setRendered(child.getAttribute("rendered"));
                    String icon = child.getAttribute("icon");
                    if (!StringUtils.isEmpty(icon)) {
                        action.setRenderedIcon(prefix + child.getAttribute("icon"));
                    }
                }
                List<Parameter> params = parserParameter(child, resource);
                // The put is in the loop's update clause, so it runs right after it.next() in the
                // body. Each parameter goes into the action's parameter map under its name, and
                // for duplicate names the last one wins, even though parserParameter kept them
                // all.
                for (Iterator<Parameter> it = params.iterator(); it.hasNext(); action.getParameters()
                        .put(param.getName(), param)) {
                    param = it.next();
                }
                actions.put(action.getName(), action);
            }
        }

        return actions;
    }

    /**
     * Maps each "alarm" child's name to an Alarm, and a null element gives an empty map. The
     * alarm's own property children are parsed by parserProperty, exactly like a properties
     * section.
     */
    public static Map<String, Alarm> parserDeviceAlarm(Element e, Map<String, String> resource) {
        if (null == e) {
            return new LinkedHashMap<String, Alarm>(0);
        }
        Map<String, Alarm> alarms = new LinkedHashMap<String, Alarm>();

        Alarm alarm;
        NodeList nodesList = e.getChildNodes();
        for (int j = 0; j < nodesList.getLength(); j++) {
            if (false == (nodesList.item(j) instanceof Element)) {
                continue;
            }
            Element child = (Element) nodesList.item(j);
            String nodeName = child.getNodeName();
            if (nodeName.equals("alarm")) {
                alarm = new Alarm(child.getAttribute("name"), child.getAttribute("description"));
                alarm.setTitle(ResourceParser.getResString(resource, child.getAttribute("title")));
                alarm.setProperties(parserProperty(child, resource));
                alarms.put(alarm.getName(), alarm);
            }
        }
        return alarms;
    }

    /**
     * e must not be null, because getAttribute is called on it at once. The first loop fills the
     * sections, and the second finds the first ifttt child. Because of that order, an ifttt
     * element can come before the sections it refers to and still resolve them. A missing section
     * leaves its local map empty and its setter uncalled, so ifttt lookups into it find nothing.
     */
    public static DeviceClass parserDeviceClass(Element e, String prefix, Map<String, String> resource) {
        DeviceClass deviceClass = new DeviceClass();
        deviceClass.setName(e.getAttribute("name"));

        Map<String, Action> actions = new LinkedHashMap<String, Action>();
        Map<String, Property> properties = new LinkedHashMap<String, Property>();
        Map<String, Alarm> alarms = new LinkedHashMap<String, Alarm>();

        NodeList nodesList = e.getChildNodes();
        for (int j = 0; j < nodesList.getLength(); j++) {
            if (false == (nodesList.item(j) instanceof Element)) {
                continue;
            }
            Element child = (Element) nodesList.item(j);
            String nodeName = child.getNodeName();
            if (nodeName.equals("properties")) {
                // If a section appears twice, the later one replaces the map both on the class and
                // for the ifttt lookup.
                properties = parserProperty(child, resource);
                deviceClass.setProperties(properties);
            } else if (nodeName.equals("alarms")) {
                alarms = parserDeviceAlarm(child, resource);
                deviceClass.setAlarms(alarms);
            } else if (nodeName.equals("actions")) {
                actions = parserDeviceAction(child, prefix, resource);
                deviceClass.setActions(actions);
            } else if (nodeName.equals("view")) {
                // The class view is built by parserEntryView, so it gets no
                // add-device-password-entry and no fallback values.
                deviceClass.setView(parserEntryView(child, prefix, resource));
            }
        }
        for (int j = 0; j < nodesList.getLength(); j++) {
            if (false == (nodesList.item(j) instanceof Element)) {
                continue;
            }
            Element child = (Element) nodesList.item(j);
            String nodeName = child.getNodeName();
            if (nodeName.equals("ifttt")) {
                IftttInfo iftttInfo = parseIftttInfo(child, alarms, actions, properties);
                deviceClass.setIftttInfo(iftttInfo);
                // Only the first ifttt child is used.
                break;
            }
        }
        return deviceClass;
    }

    /**
     * Returns null for a null element, unlike parserDefaultView. Text values are trimmed and
     * prefixed; for example prefix "base/" and <icon> a.png </icon> give "base/a.png". Unknown
     * tags are skipped.
     */
    public static EntryView parserEntryView(Element e, String prefix, Map<String, String> resource) {
        if (null == e) {
            return null;
        }

        EntryView view = new EntryView();

        NodeList nodesList = e.getChildNodes();
        for (int j = 0; j < nodesList.getLength(); j++) {
            if (false == (nodesList.item(j) instanceof Element)) {
                continue;
            }
            Element command = (Element) nodesList.item(j);
            String commandName = command.getNodeName();
            String commandValue = command.getTextContent().trim();
            if (commandName.equals("icon")) {
                view.setIcon(prefix + commandValue);
            } else if (commandName.equals("icon-offline")) {
                view.setIconOffline(prefix + commandValue);
            } else if (commandName.equals("device-status-entry")) {
                view.setDeviceStatusEntry(prefix + commandValue);
            } else if (commandName.equals("device-control-entry")) {
                view.setDeviceControlEntry(prefix + commandValue);
            } else if (commandName.equals("device-status-info")) {
                String title = command.getAttribute("resource");
                if (!StringUtils.isEmpty(title)) {
                    view.setDeviceStatusInfoResource(ResourceParser.getResString(resource, title));
                }
            } else if (commandName.equals("device-guide-entry")) {
                view.setDeviceGuideEntry(prefix + commandValue);
            }

        }
        return view;
    }

    /**
     * Returns every "parameter" child in document order, keeping duplicates, and a null element
     * gives an empty list. Callers that key parameters by name drop all but the last of each name.
     */
    public static List<Parameter> parserParameter(Element e, Map<String, String> resource) {
        if (null == e) {
            return new ArrayList<Parameter>(0);
        }
        NodeList nodesList = e.getChildNodes();
        List<Parameter> parameters = new ArrayList<Parameter>();
        for (int j = 0; j < nodesList.getLength(); j++) {
            if (false == (nodesList.item(j) instanceof Element)) {
                continue;
            }
            Element child = (Element) nodesList.item(j);
            String nodeName = child.getNodeName();
            if (nodeName.equals("parameter")) {
                Parameter param = new Parameter(child.getAttribute("name"));
                param.setValue(child.getTextContent().trim());
                param.setExtend(attributesToMap(child));

                NodeList paramEnums = child.getChildNodes();

                List<PropertyEnum> propertyEnums = new ArrayList<>();
                for (int k = 0; k < paramEnums.getLength(); k++) {
                    if (false == (paramEnums.item(k) instanceof Element)) {
                        continue;
                    }
                    Element paramEnum = (Element) paramEnums.item(k);
                    String paramEnumNodeName = paramEnum.getNodeName();
                    // Each enum keeps its trimmed text as the value, and its title comes from the
                    // resource map through the title attribute.
                    if (paramEnumNodeName.equals("enum")) {
                        String paramEnumNodeValue = paramEnum.getTextContent().trim();
                        PropertyEnum propEnum = new PropertyEnum(paramEnumNodeValue);
                        propEnum.setTitle((ResourceParser.getResString(resource, paramEnum.getAttribute("title"))));
                        propertyEnums.add(propEnum);
                    }
                }
                param.setEnumList(propertyEnums);
                parameters.add(param);
            }
        }
        return parameters;

    }

    /**
     * Maps each "property" child's name to a Property, and a null element gives an empty map. A
     * repeated name replaces the earlier entry and keeps its first position.
     */
    public static Map<String, Property> parserProperty(Element e, Map<String, String> resource) {
        if (null == e) {
            return new LinkedHashMap<>(0);
        }
        NodeList nodesList = e.getChildNodes();
        Map<String, Property> properties = new LinkedHashMap<>();
        for (int j = 0; j < nodesList.getLength(); j++) {
            if (false == (nodesList.item(j) instanceof Element)) {
                continue;
            }
            Element child = (Element) nodesList.item(j);
            String nodeName = child.getNodeName();
            if (nodeName.equals("property")) {
                Property prop = new Property(child.getAttribute("name"));
                prop.setTitle(ResourceParser.getResString(resource, child.getAttribute("title")));
                // As with parameters, this text includes any enum children's text, because
                // getTextContent reads all descendants.
                prop.setValue(child.getTextContent().trim());
                // type, max, min and unit pass through nullToEmpty, while title goes through the
                // resource map.
                prop.setType(StringUtils.nullToEmpty(child.getAttribute("type")));
                prop.setMax(StringUtils.nullToEmpty(child.getAttribute("max")));
                prop.setMin(StringUtils.nullToEmpty(child.getAttribute("min")));
                prop.setUnit(StringUtils.nullToEmpty(child.getAttribute("unit")));
                prop.setExtend(attributesToMap(child));

                List<PropertyEnum> list = new ArrayList<PropertyEnum>();
                NodeList subNodes = child.getChildNodes();
                for (int k = 0; k < subNodes.getLength(); k++) {
                    if (false == (subNodes.item(k) instanceof Element)) {
                        continue;
                    }
                    Element subNode = (Element) subNodes.item(k);
                    String subNodeName = subNode.getNodeName();
                    if (subNodeName.equals("enum")) {
                        String subNodeValue = subNode.getTextContent().trim();
                        PropertyEnum propEnum = new PropertyEnum(subNodeValue);
                        propEnum.setTitle((ResourceParser.getResString(resource, subNode.getAttribute("title"))));
                        list.add(propEnum);
                    }
                }
                prop.setEnumList(list);
                properties.put(prop.getName(), prop);
            }
        }
        return properties;
    }

    /**
     * A null element gives an empty object. Otherwise JsonUtils.mergeAll combines the plain
     * attribute values with the prefixed ones, and the prefixed object is returned.
     */
    public static JSONObject parserView(Element e, String prefix) {
        // This empty object is returned only for a null element; otherwise it is replaced by the
        // prefixed copy below.
        JSONObject view = new JSONObject();

        if (null == e) {
            return view;
        }
        // The plain attributes are read before the view variable is reassigned, so both objects
        // come from the same element.
        JSONObject attrja = attributesToJson(e);
        view = attributesToJsonWithPrefix(e, prefix);
        JsonUtils.mergeAll(attrja, view);
        return view;
    }

    /**
     * Returns an empty list when there is no root. Each element child of the root is parsed as a
     * device class whatever its tag name, and the classes come back in document order.
     */
    public List<DeviceClass> parser() {
        Element rootNode = getRoot();
        List<DeviceClass> result = new ArrayList<DeviceClass>();

        if (rootNode == null) {
            return result;
        }

        NodeList nodesList;
        Element child;
        // The resource map stays null when the root has no resource attribute, and null is then
        // passed to every helper.
        Map<String, String> resource = null;

        String title = rootNode.getAttribute("resource");
        if (false == StringUtils.isEmpty(title)) {
            ResourceParser resourceParser = new ResourceParser(basePath + title);
            // The resource file path is basePath followed directly by the attribute value, and the
            // map is chosen by the language of the SDK's configured locale.
            resource = resourceParser.getResourceMap(SdkConfig.getInstance().getLocale().getLanguage());
        }
        nodesList = rootNode.getChildNodes();
        for (int i = 0; i < nodesList.getLength(); i++) {
            if (false == (nodesList.item(i) instanceof Element)) {
                continue;
            }
            child = (Element) nodesList.item(i);
            // basePath is also the prefix for every icon and entry in this class.
            result.add(parserDeviceClass(child, basePath, resource));

        }
        return result;
    }
}
