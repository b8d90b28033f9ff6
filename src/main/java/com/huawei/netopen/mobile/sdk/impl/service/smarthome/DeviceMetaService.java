/*
 * Turns the plugin models held by PluginManager into metadata objects for apps, widgets,
 * manufacturers, products, actions, alarms and triggers. Each public query first checks that
 * SdkConfig has a context. If it does not, the query logs an error and returns null or an empty
 * list. The per-product queries look up one Product by manufacturer and product name. They then
 * walk its default class and each device class, passing one shared list of names to a helper
 * method. The alarm, IFTTT action and alarm-trigger helpers use that list to skip names already
 * added. List results are new lists built on each call.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import app.sdk.SdkConfig;
import app.device.Logger;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyEnum;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ActionMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AlarmMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.EnumType;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ManufacturerMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ProductMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.TriggerMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 设备元数据查询类
 */
public class DeviceMetaService implements IDeviceMetaService
{

    /**
     * Fully qualified class name, passed as the tag to every Logger call in this class.
     */
    private static final String CLASS_NAME = DeviceMetaService.class.getName();

    /**
     * <p>
     * 描述: 生产动作元数据
     *
     * </p>
     */
    private static ActionMeta toActionMeta(final Action action, final String deviceClassName)
    {
        // Copies the name, title and rendered value from the plugin action. The type is always
        // ACTION. The device class is the name of the class that owns the action, which the caller
        // passes in.
        ActionMeta actionMeta = new ActionMeta();
        actionMeta.setName(action.getName());
        actionMeta.setTitle(action.getTitle());
        actionMeta.setType(ActionMeta.ActionType.ACTION);
        actionMeta.setDeviceClass(deviceClassName);
        actionMeta.setRendered(action.getRendered());
        return actionMeta;
    }

    /**
     * <p>
     * 描述: 添加触发器元数据
     *
     * </p>
     */
    private static void addTriggerMetas(final DeviceClass devClas, final List<TriggerMeta> metas,
            final List<String> addName)
    {
        // A null class, a class without IFTTT info, or one without a trigger section adds nothing,
        // so such a class contributes no triggers at all.
        if (devClas == null || devClas.getIftttInfo() == null || devClas.getIftttInfo().getTriggers() == null)
        {
            return;
        }
        // Alarm triggers are de-duplicated by name through addName, which is shared across all
        // classes of the product. For example, if the default class and a device class both define
        // alarm "a", only the one visited first is kept.
        Map<String, Alarm> alarms = devClas.getIftttInfo().getTriggers().getAlarms();
        if (alarms != null)
        {
            for (Alarm alarm : alarms.values())
            {
                if (alarm != null && !addName.contains(alarm.getName()))
                {
                    TriggerMeta meta = new TriggerMeta();
                    meta.setName(alarm.getName());
                    meta.setTitle(alarm.getTitle());
                    meta.setType(TriggerMeta.TriggerType.ALARM);
                    metas.add(meta);
                    addName.add(alarm.getName());
                }
            }
        }
        // Property triggers are neither checked against nor recorded in addName, so the same
        // property name in two classes yields two entries. Properties with a null or empty type
        // are skipped.
        Collection<Property> properties = devClas.getIftttInfo().getTriggers().getProperty().values();
        for (Property property : properties)
        {
            if (property != null && !StringUtils.isEmpty(property.getType()))
            {
                TriggerMeta meta = new TriggerMeta();
                meta.setName(property.getName());
                meta.setTitle(property.getTitle());
                meta.setType(TriggerMeta.TriggerType.PROPERTY);
                // Type strings are compared case-sensitively. A value such as "Int" or "string"
                // leaves the value type unset, but the property is still added with its name,
                // title, bounds and unit.
                String type = property.getType();
                if (type.equals("int"))
                {
                    meta.setValueType(TriggerMeta.ValueType.INT);
                }
                else if (type.equals("float"))
                {
                    meta.setValueType(TriggerMeta.ValueType.FLOAT);
                }
                else if (type.equals("enum"))
                {
                    meta.setValueType(TriggerMeta.ValueType.ENUM);
                    // For enum properties, each PropertyEnum value becomes an EnumType name and
                    // its title the title. Without an enum list, the meta's enum list is left
                    // unset.
                    List<PropertyEnum> propEnums = property.getEnumList();
                    if (propEnums != null)
                    {
                        List<EnumType> enums = new ArrayList<EnumType>();
                        for (PropertyEnum propModelEnum : propEnums)
                        {
                            EnumType serviceEnum = new EnumType();
                            serviceEnum.setName(propModelEnum.getValue());
                            serviceEnum.setTitle(propModelEnum.getTitle());
                            enums.add(serviceEnum);
                        }
                        meta.setEnumTypeList(enums);
                    }
                }

                // Null max, min and unit become empty strings, so callers get "" rather than null
                // for these three fields.
                meta.setMax(StringUtils.nullToEmpty(property.getMax()));

                meta.setMin(StringUtils.nullToEmpty(property.getMin()));

                meta.setUnit(StringUtils.nullToEmpty(property.getUnit()));

                metas.add(meta);
            }
        }
    }

    /**
     * <p>
     * 描述: 添加动作元数据
     *
     * </p>
     */
    private static void addActionMetas(final List<ActionMeta> metas, final List<String> addName,
            final DeviceClass deviceClass)
    {
        // A null class or a null action map adds nothing. Every non-null action is added and its
        // name appended to addName. The list is not consulted here, so an action name repeated
        // across classes appears once per class.
        if (deviceClass == null)
        {
            return;
        }
        Map<String, Action> actions = deviceClass.getActions();
        if (actions == null)
        {
            return;
        }
        for (Action action : actions.values())
        {
            if (action != null)
            {
                metas.add(toActionMeta(action, deviceClass.getName()));
                addName.add(action.getName());
            }
        }
    }

    /**
     * <p>
     * 描述: 添加告警元数据
     *
     * </p>
     */
    private static void addAlarmMetas(final DeviceClass deviceClass, final List<AlarmMeta> metas,
            final List<String> addName)
    {
        if (deviceClass == null)
        {
            return;
        }
        Map<String, Alarm> alarms = deviceClass.getAlarms();
        if (alarms == null)
        {
            return;
        }
        // Only alarms whose names are not yet in addName are added, so for a given name the class
        // visited first wins.
        for (Alarm alarm : alarms.values())
        {
            if (alarm != null && !addName.contains(alarm.getName()))
            {
                AlarmMeta meta = new AlarmMeta();
                meta.setName(alarm.getName());
                meta.setTitle(alarm.getTitle());
                metas.add(meta);
                addName.add(alarm.getName());
            }
        }
    }

    private static void addIftttActionMetas(final List<ActionMeta> metas, final List<String> addName,
            final DeviceClass deviceClass)
    {
        // Reads the actions under the class's IFTTT info rather than its plain action map. An
        // action whose name is already in addName is skipped, so the class visited first keeps the
        // name.
        if (deviceClass == null || deviceClass.getIftttInfo() == null)
        {
            return;
        }

        Map<String, Action> actions = deviceClass.getIftttInfo().getActions();
        if (actions == null)
        {
            return;
        }

        for (Action action : actions.values())
        {
            if (action == null || addName.contains(action.getName()))
            {
                continue;
            }

            metas.add(toActionMeta(action, deviceClass.getName()));
            addName.add(action.getName());
        }
    }

    @Override
    public AppMeta getApp(final String name)
    {
        // Every public method begins with this guard. Without an SDK context it logs an
        // ActionException built from "-9" and returns without reaching PluginManager.
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return null;
        }
        AppMeta retMeta = null;
        // A null or empty name returns null without searching the apps.
        if (StringUtils.isEmpty(name))
        {
            return retMeta;
        }
        // Names match ignoring case. The first match is copied; a second match sets this flag and
        // stops the loop. Example: installed apps "Lamp" and "LAMP" with name "lamp" log the
        // multiple-match error and return null.
        boolean isSuitsMoreTHanOne = false;
        for (App app : PluginManager.getInstance().getSmartApps())
        {
            if (!name.equalsIgnoreCase(app.getName()))
            {
                continue;
            }
            if (retMeta != null)
            {
                isSuitsMoreTHanOne = true;
                break;
            }
            retMeta = new AppMeta();
            retMeta.setName(app.getName());
            retMeta.setTitle(app.getTitle());
            retMeta.setEntry(app.getEntry());
            retMeta.setIcon(app.getIcon());
            retMeta.setFeatureExps(app.getFeatureExps());
        }

        // No match and an ambiguous match both return null, told apart only by the logged message.
        if (retMeta == null)
        {
            Logger.error(CLASS_NAME, "no such App[name=" + name + "], maybe it is not download");
            return null;
        }
        else if (isSuitsMoreTHanOne)
        {
            Logger.error(CLASS_NAME, "such App[name=" + name + "] has multiple");
            return null;
        }

        return retMeta;
    }

    @Override
    public List<AppMeta> getAppList()
    {
        List<AppMeta> ret = new ArrayList<AppMeta>();
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return ret;
        }
        
        // Every plugin app is copied field by field into a new AppMeta, with no filtering or
        // de-duplication.
        for (App pluginApp : PluginManager.getInstance().getSmartApps())
        {
            AppMeta appMeta = new AppMeta();
            appMeta.setName(pluginApp.getName());
            appMeta.setTitle(pluginApp.getTitle());
            appMeta.setEntry(pluginApp.getEntry());
            appMeta.setIcon(pluginApp.getIcon());
            appMeta.setFeatureExps(pluginApp.getFeatureExps());
            ret.add(appMeta);
        }
        return ret;
    }

    @Override
    public List<AppMeta> getHomeNetworkAppList()
    {

        List<AppMeta> ret = new ArrayList<AppMeta>();
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return ret;
        }
        for (App pluginApp : PluginManager.getInstance().getSmartApps())
        {
            // Only apps whose extends point equals the home-network identifier, ignoring case, are
            // included. A null extends point never matches, because equalsIgnoreCase returns false
            // for null.
            if ("com.huawei.openlife.homenetwork".equalsIgnoreCase(pluginApp.getExtendsPoint()))
            {
                AppMeta appMeta = new AppMeta();
                appMeta.setName(pluginApp.getName());
                appMeta.setTitle(pluginApp.getTitle());
                appMeta.setEntry(pluginApp.getEntry());
                appMeta.setIcon(pluginApp.getIcon());
                appMeta.setFeatureExps(pluginApp.getFeatureExps());
                ret.add(appMeta);
            }

        }
        return ret;
    }

    @Override
    public ProductMeta getProduct(final String manu, final String prod)
    {
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return null;
        }

        // Both arguments go to PluginManager as given. Empty names are not rejected here, unlike
        // in the per-product list queries.
        return PluginManager.getInstance().getProdMeta(manu, prod);
    }

    @Override
    public List<ActionMeta> getSupportedActionList(final String manu, final String prod)
    {
        List<ActionMeta> metas = new ArrayList<ActionMeta>();
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return metas;
        }
        // Both names must be non-empty and the product must be found; otherwise the empty list is
        // returned.
        if (StringUtils.isEmpty(manu) || StringUtils.isEmpty(prod))
        {
            return metas;
        }
        Product product = PluginManager.getInstance().getSmartHomeProductByManu(manu, prod);

        if (product == null)
        {
            return metas;
        }

        List<String> addName = new ArrayList<String>();
        // The default class is visited before the device classes, so its actions come first in the
        // result.
        addActionMetas(metas, addName, product.getDefaultClass());

        for (DeviceClass devClas : product.getDeviceClasses().values())
        {
            addActionMetas(metas, addName, devClas);
        }
        return metas;
    }

    @Override
    public List<AlarmMeta> getSupportedAlarmList(final String manu, final String prod)
    {
        List<AlarmMeta> metas = new ArrayList<AlarmMeta>();
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return metas;
        }
        if (StringUtils.isEmpty(manu) || StringUtils.isEmpty(prod))
        {
            return metas;
        }
        Product product = PluginManager.getInstance().getSmartHomeProductByManu(manu, prod);
        if (product == null)
        {
            return metas;
        }

        List<String> addName = new ArrayList<String>();
        // Alarms are gathered from the device classes first and from the default class last. On a
        // name clash the device-class alarm is kept: with "leak" in both, the default class entry
        // is skipped.
        for (DeviceClass devClas : product.getDeviceClasses().values())
        {
            addAlarmMetas(devClas, metas, addName);
        }

        addAlarmMetas(product.getDefaultClass(), metas, addName);

        return metas;
    }

    @Override
    public List<ActionMeta> getSupportedIftttActionList(final String manu, final String prod)
    {
        List<ActionMeta> metas = new ArrayList<ActionMeta>();
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return metas;
        }
        if (StringUtils.isEmpty(manu) || StringUtils.isEmpty(prod))
        {
            return metas;
        }
        Product product = PluginManager.getInstance().getSmartHomeProductByManu(manu, prod);
        if (product == null)
        {
            return metas;
        }
        List<String> addName = new ArrayList<String>();
        // The default class goes first, so its IFTTT action wins over a same-named one in a device
        // class.
        addIftttActionMetas(metas, addName, product.getDefaultClass());
        for (DeviceClass devClas : product.getDeviceClasses().values())
        {
            addIftttActionMetas(metas, addName, devClas);
        }

        return metas;
    }

    @Override
    public List<ManufacturerMeta> getSupportedManufacturerList()
    {
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return new ArrayList<ManufacturerMeta>();
        }
        // Entries lacking a name or a resource title are skipped. Names are de-duplicated
        // case-insensitively by upper-casing them with the default locale, and the first spelling
        // and title seen are kept. Example: "Acme" followed by "ACME" gives a single entry named
        // "Acme".
        List<ManufacturerMeta> manus = new ArrayList<ManufacturerMeta>();
        List<Products> productsList = PluginManager.getInstance().getSmartHomeProducts();

        Map<String, String> buf = new HashMap<String, String>();
        Set<String> existManus = new HashSet<String>();
        for (Products products : productsList)
        {
            String name = products.getManufacturer();
            String tile = products.getManufacturerResource();
            if (StringUtils.isEmpty(tile) || StringUtils.isEmpty(name))
            {
                continue;
            }
            if (existManus.contains(name.toUpperCase(Locale.getDefault())))
            {
                continue;

            }
            if (buf.get(name) != null && buf.get(name).equalsIgnoreCase(tile))
            {
                continue;

            }
            existManus.add(name.toUpperCase(Locale.getDefault()));
            buf.put(name, tile);
            ManufacturerMeta man = new ManufacturerMeta();
            man.setName(name);
            man.setTitle(tile);
            manus.add(man);
        }
        return manus;
    }

    @Override
    public List<ProductMeta> getSupportedProductList(final String manu)
    {
        List<ProductMeta> prods = new ArrayList<ProductMeta>();
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return prods;
        }

        // The prods list is returned only on the missing-context path. Otherwise PluginManager's
        // list is returned directly, with manu passed as given.
        return PluginManager.getInstance().getProdMetaList(manu);
    }

    @Override
    public List<TriggerMeta> getSupportedTriggerList(final String manu, final String prod)
    {
        List<TriggerMeta> triggers = new ArrayList<TriggerMeta>();
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return triggers;
        }
        if (StringUtils.isEmpty(manu) || StringUtils.isEmpty(prod))
        {
            return triggers;
        }
        Product product = PluginManager.getInstance().getSmartHomeProductByManu(manu, prod);
        if (product == null)
        {
            return triggers;
        }
        List<String> addName = new ArrayList<String>();
        // The default class goes first, so its alarm-trigger names win. addName is shared across
        // all classes of the product, but only alarm triggers use it.
        addTriggerMetas(product.getDefaultClass(), triggers, addName);
        for (DeviceClass devClas : product.getDeviceClasses().values())
        {
            addTriggerMetas(devClas, triggers, addName);
        }

        return triggers;
    }

    @Override
    public WidgetMeta getWidget(final String name)
    {
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return null;
        }

        if (StringUtils.isEmpty(name))
        {
            return null;
        }

        // Names match case-sensitively, unlike getApp, and the first matching widget is returned
        // at once. The widget path becomes the entry.
        for (CardWidgest widgest : PluginManager.getInstance().getWidgetList())
        {
            if (!name.equals(widgest.getName()))
            {
                continue;
            }
            WidgetMeta widgetRet = new WidgetMeta();
            widgetRet.setEntry(widgest.getWidgestPath());
            widgetRet.setName(widgest.getName());
            widgetRet.setTitle(widgest.getTitle());
            widgetRet.setFeatureExps(widgest.getFeatureExps());
            return widgetRet;
        }
        return null;
    }

    @Override
    public List<WidgetMeta> getWidgetList()
    {
        if (null == SdkConfig.getInstance().getContext())
        {
            Logger.errorWithThrowable(CLASS_NAME, "android content is null",
                    new ActionException("-9"));
            return new ArrayList<WidgetMeta>();
        }
        List<CardWidgest> cardWidgests = PluginManager.getInstance().getWidgetList();
        List<WidgetMeta> widgetMetaList = new ArrayList<WidgetMeta>();

        // Every widget is converted in list order, with the same field mapping as getWidget and no
        // filtering.
        for (CardWidgest widgest : cardWidgests)
        {
            WidgetMeta widgetRet = new WidgetMeta();
            widgetRet.setEntry(widgest.getWidgestPath());
            widgetRet.setName(widgest.getName());
            widgetRet.setTitle(widgest.getTitle());
            widgetRet.setFeatureExps(widgest.getFeatureExps());
            widgetMetaList.add(widgetRet);
        }
        return widgetMetaList;
    }

}
