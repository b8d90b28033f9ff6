/*
 * Reads the apps description XML into an Apps object. The parser method takes the root from the
 * base class, loads a locale-specific resource map named by the root's resource attribute, then
 * hands the root to parserApp and parserWidgetList. Both walk only direct children of the element
 * they are given, resolve titles through that map, prefix paths with basePath and share
 * parseFeatures to pull out feature expressions. The static methods work on any element, but
 * parser relies on the constructor having parsed the stream.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import app.device.StringUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.Apps;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 应用列表页面的xml解析器
 */
public class AppsXmlParser extends AbstractXmlParser
{

    /**
     * 基础路径
     */
    private String basePath;

    /**
     * AppsXmlParser 构造函数
     * @param basePath 基础路径
     * @param inputStream xml input stream
     */
    public AppsXmlParser(final String basePath, final InputStream inputStream)
    {
        super(inputStream);
        this.basePath = basePath;
    }

    /**
     * 解析features 下面对应的feature 获取featureExp列表
     * @param element features 对应的element
     * @return feature 表达式列表
     */
    private static List<String> parseFeatures(Element element)
    {
        // Returns null, not an empty list, for any other element; parserWidgetList uses that null
        // to skip children that are not features.
        if (!element.getNodeName().equals("features"))
        {
            return null;
        }

        List<String> featureExps = new ArrayList<String>();
        // feature 表达式
        String featureExp;
        NodeList newNodeList = element.getChildNodes();
        for (int j = 0; j < newNodeList.getLength(); j++)
        {
            if (newNodeList.item(j) instanceof Element)
            {
                Element newElement = (Element) newNodeList.item(j);
                if (!newElement.getNodeName().equals("feature"))
                {
                    continue;
                }
                featureExp = newElement.getAttribute("matchs").trim();
                // Only values wrapped as #{...} with at least one inner character are kept, and
                // the wrapper is cut off. For example, a matchs of " #{wifi} " trims to "#{wifi}",
                // and substring(2, 7 - 1) gives "wifi". Values such as "#{}" or plain text are
                // dropped silently.
                if (featureExp.matches("^#\\{.+\\}$"))
                {
                    featureExps.add(featureExp.substring(2, featureExp.length() - 1));
                }
            }
        }
        return featureExps;
    }

    /**
     * 解析AppList
     * @param basePath 基础路径
     * @param element app文件node 对应的element list
     * @param resources 资源键值表
     * @return app list
     */
    public static List<App> parserApp(String basePath, Element element, Map<String, String> resources)
    {
        List<App> appList = new ArrayList<App>();
        App app;
        List<String> featureExps;
        NodeList nodeList = element.getChildNodes();

        // app 文件对应的element
        Element appElement;
        // app节点集合
        NodeList appNodeList;

        Element newElement;
        String eleName;

        for (int i = 0; i < nodeList.getLength(); i++)
        {
            if (!(nodeList.item(i) instanceof Element))
            {
                continue;
            }
            appElement = (Element) nodeList.item(i);
            if (!appElement.getNodeName().equals("app"))
            {
                continue;
            }
            // Only direct children named app become App objects; nested or differently named
            // elements are ignored. An absent attribute yields an empty string from getAttribute.
            app = new App();
            app.setName(appElement.getAttribute("name"));
            app.setTitle(ResourceParser.getResString(resources, appElement.getAttribute("title")));
            app.setExtendsPoint(appElement.getAttribute("extend-point"));
            {
                appNodeList = appElement.getChildNodes();
                for (int j = 0; j < appNodeList.getLength(); j++)
                {
                    if (appNodeList.item(j) instanceof Element)
                    {
                        newElement = (Element) appNodeList.item(j);
                        eleName = newElement.getNodeName();
                        if (eleName.equals("entry"))
                        {
                            // basePath is joined with no separator added, so it needs to end with
                            // one for entry and icon to form a path. For example, "plugins/a/"
                            // plus "index.html" gives "plugins/a/index.html".
                            app.setEntry(basePath + newElement.getTextContent().trim());
                        }
                        else if (eleName.equals("icon"))
                        {
                            app.setIcon(basePath + newElement.getTextContent().trim());
                        }
                        else if (eleName.equals("features"))
                        {
                            // If an app has several features children, each call replaces the
                            // list, so the last one wins.
                            featureExps = parseFeatures(newElement);
                            app.setFeatureExps(featureExps);
                        }
                    }
                }
            }
            appList.add(app);
        }

        return appList;
    }

    /**
     * widgetList
     * @param basePath 基础路径
     * @param element app文件 对应的element list
     * @param resources 资源键值表
     * @return CardWidgest list
     */
    public static List<CardWidgest> parserWidgetList(String basePath, Element element, Map<String, String> resources)
    {
        List<CardWidgest> widgets = new ArrayList<CardWidgest>();
        CardWidgest widget;
        NodeList nodeList = element.getChildNodes();

        // widget-list 对应的element
        Element appElement;
        // widget节点集合
        NodeList appNodeList;

        NodeList newNodeList;
        Element newElement;
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            if (!(nodeList.item(i) instanceof Element))
            {
                continue;
            }
            appElement = (Element) nodeList.item(i);
            // Widgets are read only from widget elements inside direct widget-list children.
            // Several widget-list elements all add to the same result list.
            if (!appElement.getNodeName().equals("widget-list"))
            {
                continue;
            }

            {
                appNodeList = appElement.getChildNodes();
                for (int j = 0; j < appNodeList.getLength(); j++)
                {
                    if (!(appNodeList.item(j) instanceof Element))
                    {
                        continue;
                    }
                    newElement = (Element) appNodeList.item(j);
                    if (!newElement.getNodeName().equals("widget"))
                    {
                        continue;
                    }
                    widget = new CardWidgest();
                    widget.setName(newElement.getAttribute("name"));
                    widget.setTitle(ResourceParser.getResString(resources, newElement.getAttribute("title")));
                    // Unlike an app's entry, a widget's path comes from its entry attribute rather
                    // than from child text, again joined to basePath without a separator.
                    widget.setWidgestPath(basePath + newElement.getAttribute("entry"));
                    {
                        newNodeList = newElement.getChildNodes();
                        for (int k = 0; k < newNodeList.getLength(); k++)
                        {
                            if (newNodeList.item(k) instanceof Element)
                            {
                                List<String> featureExps = parseFeatures((Element) newNodeList.item(k));

                                // Any child other than features gives null and is passed over. The
                                // break means the first features child sets the list and later
                                // ones are ignored, the opposite of parserApp. Without a features
                                // child, the widget's feature list is never set.
                                if (featureExps != null)
                                {
                                    widget.setFeatureExps(featureExps);
                                    break;
                                }
                            }
                        }
                    }
                    widgets.add(widget);
                }
            }
        }

        return widgets;
    }

    /**
     * 解析appsManager附录文件
     * @return 解析后的Apps对象
     */
    public Apps parser()
    {
        Element root = getRoot();
        Apps apps = null;
        // The base constructor leaves root null when parsing failed, and clear does the same;
        // either way an empty Apps is returned instead of throwing.
        if (root == null)
        {
            return new Apps();
        }
        // 资源值键值表
        Map<String, String> resources = null;
        String resFileName = root.getAttribute("resource");
        // getAttribute returns an empty string when the attribute is absent
        if (resFileName == null || resFileName.isEmpty())
        {
            // resource-file is read as a fallback only when resource is missing or empty.
            resFileName = root.getAttribute("resource-file");
        }
        if (!StringUtils.isBlank(resFileName))
        {
            ResourceParser resParser = new ResourceParser(basePath + resFileName);
            // The map is chosen by the SDK's current locale language. When no resource file is
            // named, resources stays null and is passed as null to both list parsers.
            resources = resParser.getResourceMap(SdkConfig.getInstance().getLocale().getLanguage());
        }

        apps = new Apps();
        // The name is stored as read, so it may be an empty string when neither attribute is
        // present.
        apps.setResource(resFileName);

        apps.setAppList(parserApp(basePath, root, resources));

        apps.setWidgets(parserWidgetList(basePath, root, resources));

        return apps;
    }
}
