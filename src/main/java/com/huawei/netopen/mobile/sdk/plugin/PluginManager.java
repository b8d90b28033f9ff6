/*
 * Finds the smart-home plug-ins installed on device storage, turns each plug-in's META-INF XML
 * descriptors into app, widget and product models, and answers lookups over that cached result.
 * The single shared instance builds the plug-in directory from the storage root, then the family
 * id (or "default" when not authenticated), then "smarthome". getPluginList loads lazily through
 * loadPlugins, and every query below walks the list it returns. Standard device classes are parsed
 * first and kept in shared state, because product and protocol descriptors are parsed only while
 * that list is non-null. clearCatchedPlugin empties both caches so the next query rescans the
 * disk.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import android.os.Environment;

import app.device.FileUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.EntryView;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.Apps;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.AppsXmlParser;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.DeviceModelXmlParser;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.ProductsXmlParser;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ProductMeta;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: PluginManager
 * @Description: 帮助类
 */
public final class PluginManager {
	private static final String TAG = PluginManager.class.getCanonicalName();

	public static final String ROOT_PATH = "plugins";

	/**
	 * Suffix appended by getDownloadDir, so a download named "light" goes to <filesDir>/light.zip.
	 */
	public static final String TMP_FILE = ".zip";

	public static final String SMART_HOME_PATH = "smarthome";

	/**
	 * Explicit override; while it is null or empty, getFamilyId falls back to other sources.
	 */
	private String familyId;

	/**
	 * Result of loadPlugins. An empty list counts as not loaded, so getPluginList rescans the disk
	 * on every call while no plug-in is found.
	 */
	private List<Plugin> cachedPluginList;
	/**
	 * Device classes from the first standard-device-classes.xml found. Null means not parsed yet,
	 * and while it is null no product or protocol descriptor is parsed.
	 */
	private List<DeviceClass> deviceClassList;

	private static PluginManager instance = new PluginManager();

	private PluginManager() {
	}

	/**
	 * Resolves in this order: the field, then the family id in the SDK settings, then "familyID"
	 * from shared preferences. An empty string is treated the same as unset at each step.
	 */
	public String getFamilyId() {
		if (StringUtils.isEmpty(familyId)) {
			String sdkFamilyId = SdkConfig.getInstance().getSettings().getFamilyId();
			if (!StringUtils.isEmpty(sdkFamilyId)) {
				return sdkFamilyId;
			}
			return SharedPrefs.getCommonString("familyID");
		}
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	/**
	 * @Description:文件根目录
	 */
	public static String getDiskDir() {
		// External storage is used only when it is mounted and not removable; otherwise the path
		// is the internal files dir plus "/plugins". Both branches end in the "plugins" folder.
		String diskDir = "";
		// 默认保存到sdcard上面
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& !Environment.isExternalStorageRemovable()) {
			File file = SdkConfig.getInstance().getContext().getExternalFilesDir(ROOT_PATH);
			// getExternalFilesDir can return null when storage is unavailable. The "" returned
			// then makes getPluginDir produce a path that starts with the separator.
			if (file == null) {
				Logger.error(TAG, "ROOT_PATH is null");
				return "";
			}
			diskDir = file.getPath();
		}
		else {
			// 保存到内部存储区
			diskDir = SdkConfig.getInstance().getContext().getFilesDir().getPath() + File.separator + ROOT_PATH;
		}
		return diskDir;
	}

	/**
	 * 获取经过认证的智能家居目录
	 */
	public static String getPluginDir() {
		StringBuilder pluginPath = new StringBuilder();
		// "is_auth" defaults to true when it is absent. For family "F1" the result is <disk
		// dir>/F1/smarthome; when not authenticated it is <disk dir>/default/smarthome.
		if (SharedPrefs.getCommonBoolean("is_auth", true)) {
			pluginPath.append(getDiskDir())
					.append(File.separator)
					.append(PluginManager.getInstance().getFamilyId())
					.append(File.separator)
					.append(SMART_HOME_PATH);
		}
		else {
			pluginPath.append(getDiskDir())
					.append(File.separator)
					.append(PluginManager.getInstance().getDeFault())
					.append(File.separator)
					.append(SMART_HOME_PATH);
		}
		return pluginPath.toString();
	}

	/**
	 * Names of the installed plug-in folders, that is their symbolic names; null when the
	 * plug-in folder does not exist.
	 */
	public String[] getLocalSymbolicNameList() {
		return new File(getPluginDir()).list();
	}

	/**
	 * Plain string concatenation, so symblicNamePath must already end with a separator, as the
	 * META-INF paths built below do.
	 */
	public static boolean checkFileExist(String symblicNamePath, String fileName) {
		String file = symblicNamePath + fileName;
		return new File(file).exists();
	}

	/**
	 * @Description:下载路径
	 */
	public String getDownloadDir(String downLoadName) {
		// Always on internal storage, whatever getDiskDir chooses.
		return SdkConfig.getInstance().getContext().getFilesDir().getPath() + File.separator + downLoadName + TMP_FILE;
	}

	/**
	 * Description:刷新插件列表
	 */
	private synchronized List<Plugin> loadPlugins() {
		// Every entry directly under the plug-in dir is treated as a symbolic name. When the
		// directory does not exist, File.list returns null and an empty list comes back.
		List<Plugin> list = new ArrayList<Plugin>();

		// 插件所在目录
		File file = new File(getPluginDir());
		String[] symblicNameList = file.list();

		// 插件列表为空
		if (symblicNameList == null) {
			return list;
		}

		// 先解析标准deviceClassXml 文件，失败只写错误日志
		if (null == getDeviceClassList()) {
			parseStandardDeviceClasses(file, symblicNameList);
		}
		collectPlugins(list, file, symblicNameList);

		return list;
	}

	/**
	 * Walks the plug-ins in File.list order and stops at the first one that has
	 * META-INF/standard-device-classes.xml, even if opening it fails. Copies in other plug-ins are
	 * never read.
	 */
	private void parseStandardDeviceClasses(File file, String[] symbolicNames) {
		// 先解析标准deviceClassXml 文件
		for (String symblicName : symbolicNames) {
			// 插件目录
			String plugindir = file.getPath() + File.separator + symblicName + File.separator;
			// 第三方插件的元数据文件
			String metaPath = plugindir + "META-INF" + File.separator;
			if (checkFileExist(metaPath, "standard-device-classes.xml")) {
				FileInputStream stardarFileInputStream = null;
				try {
					stardarFileInputStream = new FileInputStream(metaPath + "standard-device-classes.xml");
					DeviceModelXmlParser deviceParser = new DeviceModelXmlParser(plugindir, stardarFileInputStream);
					// If the parser yields null, the list stays null and all product and protocol
					// descriptors are skipped later.
					setDeviceClassList(deviceParser.parser());
				} catch (FileNotFoundException e) {
					Logger.error(TAG, "parseStandardXml FileNotFoundException");
				} finally {
					FileUtils.closeQuietly(stardarFileInputStream);
				}
				break;
			}
		}
	}

	private void collectPlugins(List<Plugin> list, File file, String[] symbolicNames) {
		List<Apps> appsList = null;
		List<Products> productList = null;

		File[] metaList;

		// Read once, so every plug-in in this pass uses the same version source.
		boolean isAuth = SharedPrefs.getCommonBoolean("is_auth", true);

		for (String symblicName : symbolicNames) {

			// 插件目录
			StringBuilder plugindirBuilder = new StringBuilder();
			String plugindir = plugindirBuilder.append(file.getPath()).append(File.separator).append(symblicName).append(File.separator).toString();
			// 第三方插件的元数据文件
			String metePath = plugindirBuilder.append("META-INF").append(File.separator).toString();

			Plugin item = new Plugin();
			item.setSymbolicName(symblicName);
			item.setPluginPath(plugindir);

			String version;
			if (isAuth) {
				// The version is read with the family id, or "default", plus the symbolic name,
				// and ends up as the driver version in ProductMeta.
				version = SharedPrefs.getString(getFamilyId(), symblicName);
			}
			else {
				// 获取默认版本号
				version = SharedPrefs.getString(getDeFault(), symblicName);
			}

			item.setPluginVersion(version);

			File metadir = new File(metePath);
			metaList = metadir.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String filename) {

					// Accepts only names with a dot past the first character, an ".xml" suffix in
					// any case, and a case-sensitive prefix of app, product or protocol.
					// "products.XML" passes; "App.xml" and ".xml" do not.
					if (filename.lastIndexOf('.') > 0) {
						// xml
						String fileSuffix = filename.substring(filename.lastIndexOf('.'));
						if (".xml".equalsIgnoreCase(fileSuffix)) {
							return filename.startsWith("app") || filename.startsWith("product")
									|| filename.startsWith("protocol");
						}
					}
					return false;
				}
			});

			// Plug-ins with no META-INF folder or no matching descriptor are left out of the
			// result entirely.
			if (metaList == null || metaList.length == 0) {
				continue;
			}

			// 第三方插件的元数据文件Apps集合
			appsList = new ArrayList<Apps>();
			// 第三方插件的元数据文件product、protocol集合
			productList = new ArrayList<Products>();
			for (File metaFile : metaList) {
				String name = metaFile.getName();
				// The prefixes exclude one another. Product and protocol descriptors go through
				// the same parser, and both need device classes.
				if (name.startsWith("app")) {
					// xml转换成对象
					appsList.add(parseApps(plugindir, metaFile));
				}
				else if (name.startsWith("product")) {
					// 解析产品描述符文件product需要设备模型文件deviceClass的辅助
					if (null != this.getDeviceClassList()) {
						productList.add(parseProducts(plugindir, metaFile));
					}
				}
				else if (name.startsWith("protocol") && (null != this.getDeviceClassList())) {
					// 解析protocol同样需要设备模型文件deviceClass的辅助
					productList.add(parseProducts(plugindir, metaFile));
				}
			}
			// parseProducts returns null when a file cannot be opened, and those entries are
			// dropped here. Null Apps entries are skipped in the merge loop instead.
			productList.removeAll(Collections.singleton(null));

			Apps apps = new Apps();
			List<App> allApps = new ArrayList<App>();
			List<CardWidgest> allWidgest = new ArrayList<CardWidgest>();
			for (Apps appsTmp : appsList) {
				// Merges the app and widget lists of every app descriptor, so each kept plug-in
				// gets one Apps object, with empty lists when it has no app descriptor.
				if (null == appsTmp || null == appsTmp.getAppList()) {
					Logger.error(TAG, "appsTmp.getAppList() is null");
					continue;
				}
				allApps.addAll(appsTmp.getAppList());
				allWidgest.addAll(appsTmp.getWidgets());
			}
			apps.setAppList(allApps);
			apps.setWidgets(allWidgest);

			item.setApps(apps);
			item.setProducts(productList);
			list.add(item);

		}
	}

	/**
	 * pkg is the plug-in directory passed to the parser. Returns null only when the file cannot be
	 * opened.
	 */
	private static Apps parseApps(String pkg, File xmlFile) {
		// xml转换成对象
		FileInputStream fis = null;
		Apps apps = null;
		try {
			fis = new FileInputStream(xmlFile);
			apps = new AppsXmlParser(pkg, fis).parser();
		} catch (FileNotFoundException e) {
			Logger.error(TAG, "parseOtherXml FileNotFoundException");
		} finally {
			FileUtils.closeQuietly(fis);
		}
		return apps;
	}

	/**
	 * Parses with the shared device-class list and then sets the plug-in directory on every
	 * Product it returns. Returns null when the file cannot be opened.
	 */
	private Products parseProducts(String pkg, File xmlFile) {
		// xml转换成对象
		FileInputStream fis = null;
		Products products = null;
		try {
			fis = new FileInputStream(xmlFile);
			ProductsXmlParser productsXmlParser = new ProductsXmlParser(pkg, fis, this.getDeviceClassList());
			products = productsXmlParser.parser();
			// 填充插件路径信息
			Map<String, Product> map = products.getProducts();
			for (String productName : map.keySet()) {
				String pluginPath = pkg;
				map.get(productName).setPluginPath(pluginPath);
			}
		} catch (FileNotFoundException e) {
			Logger.error(TAG, "parseOtherXml FileNotFoundException 2");
		} finally {
			FileUtils.closeQuietly(fis);
		}

		return products;
	}

	/**
	 * Flattens the Products of all plug-ins in list order, skipping plug-ins whose product list is
	 * null. It triggers a load through getPluginList.
	 */
	public List<Products> getSmartHomeProducts() {
		List<Plugin> list = getPluginList();
		List<Products> productsList = new ArrayList<Products>();
		for (Plugin item : list) {
			if (item.getProducts() == null) {
				continue;
			}
			productsList.addAll(item.getProducts());
		}
		return productsList;
	}

	/**
	 * Returns the cached list itself, not a copy, so clearCatchedPlugin also empties lists that
	 * callers already hold.
	 */
	public List<Plugin> getPluginList() {
		if (cachedPluginList == null || cachedPluginList.isEmpty()) {
			cachedPluginList = loadPlugins();
		}
		return cachedPluginList;
	}

	/**
	 * The brand is matched case-insensitively and must not be null. The first Products with that
	 * brand that contains productName wins, and later brands are not checked.
	 */
	public Product getSmartHomeProduct(String brand, String productName) {
		for (Products products : getSmartHomeProducts()) {
			if (!brand.equalsIgnoreCase(products.getBrand())) {
				continue;
			}
			Product product = products.getProducts().get(productName);
			if (product != null) {
				return product;
			}
		}
		return null;
	}

	/**
	 * Picks the first plug-in, in list order, whose symbolic name appears anywhere in the URL. For
	 * example, ".../p1/index.html" selects plug-in "p1".
	 */
	public Plugin getPluignByPageUrl(String pageUrl) {
		if (StringUtils.isEmpty(pageUrl)) {
			return null;
		}
		List<Plugin> pluginList = getPluginList();
		for (Plugin plugin : pluginList) {
			if (!pageUrl.contains(plugin.getSymbolicName())) {
				continue;
			}
			return plugin;
		}
		return null;
	}

	/**
	 * 遍历插件中所有的包含信息的xml，找出产品品牌信息
	 *
	 * @param brand
	 * @return Products
	 */
	public Products getSmartHomeProducts(String brand) {
		// The brand match here is case-sensitive, unlike getSmartHomeProduct. When nothing
		// matches, a new empty Products is returned rather than null.
		List<Products> productsList = getSmartHomeProducts();
		Products products = new Products();
		for (Products item : productsList) {
			if (brand.equals(item.getBrand())) {
				products = item;
				break;
			}
		}
		return products;
	}

	public List<App> getSmartApps() {
		// Goes through the singleton, which is this same instance. Plug-ins with no Apps or an
		// empty app list add nothing.
		List<Plugin> list = PluginManager.getInstance().getPluginList();

		List<App> appsList = new ArrayList<App>();

		if (list != null && !list.isEmpty()) {
			for (Plugin item : list) {
				Apps apps = item.getApps();
				if (apps != null) {
					List<App> tmpAppsList = apps.getAppList();
					if (tmpAppsList != null && !tmpAppsList.isEmpty()) {
						appsList.addAll(tmpAppsList);
					}
				}
			}
		}
		return appsList;
	}

	/**
	 * 清空插件列表
	 */
	public void clearCatchedPlugin() {
		// Clears in place and nulls the device classes, so the next getPluginList reloads and also
		// parses the standard device-class file again.
		if (cachedPluginList != null) {
			cachedPluginList.clear();
		}
		if (deviceClassList != null) {
			deviceClassList = null;
		}
	}

	/**
	 * 刷新插件列表
	 */
	public void refreshSmartHomeList() {
		// Rescans the disk but keeps deviceClassList, so the standard device classes are not
		// parsed again.
		cachedPluginList = loadPlugins();
	}

    public void refreshPluginList() {
        refreshSmartHomeList();
    }

	public List<DeviceClass> getDeviceClassList() {
		return deviceClassList;
	}

	public void setDeviceClassList(List<DeviceClass> deviceClassList) {
		this.deviceClassList = deviceClassList;
	}

	public static PluginManager getInstance() {
		return instance;
	}

	/**
	 * 获取卡片数据
	 */
	public List<CardWidgest> getWidgetList() {
		List<CardWidgest> sumlist = new ArrayList<CardWidgest>();
		List<Plugin> list = getPluginList();
		// Iterates over a copy of the cached list, so a clear made during the loop does not change
		// what is being walked.
		List<Plugin> tListPlugins = new ArrayList<Plugin>();
		tListPlugins.addAll(list);

		if (!tListPlugins.isEmpty()) {
			for (Plugin item : tListPlugins) {
				if (item.getApps() != null && item.getApps().getWidgets() != null) {
					sumlist.addAll(item.getApps().getWidgets());
				}
			}
		}
		return sumlist;
	}

	/**
	 * 从插件路径页面中获取symblicName
	 *
	 * @param url
	 */
	public String getSymblicNameByPagePath(String url) {
		Plugin plugin = getPluignByPageUrl(url);
		if (plugin == null) {
			// An empty string, not null, signals that no plug-in matches.
			return "";
		}
		return plugin.getSymbolicName();
	}

	public String getDeviceContryEntry(String brand, String productKey) {
		// Looks up the product by brand. The control entry is trimmed, while getDeviceGuideEntry
		// returns its entry untrimmed.
		Product product = PluginManager.getInstance().getSmartHomeProduct(brand, productKey);
		if (product == null) {
			return null;
		}

		DeviceClass deviceClass = product.getDefaultClass();
		EntryView entryView = null;
		if (deviceClass != null) {
			entryView = deviceClass.getView();
		}

		if (entryView != null && entryView.getDeviceControlEntry() != null) {
			return entryView.getDeviceControlEntry().trim();
		}
		return null;
	}

	public String getDeviceGuideEntry(String manufacturerName, String productKey) {
		// Looks up the product by manufacturer name rather than by brand.
		Product product = PluginManager.getInstance().getSmartHomeProductByManu(manufacturerName, productKey);
		if (product == null) {
			return null;
		}
		DeviceClass deviceClass = product.getDefaultClass();
		EntryView entryView = null;
		if (deviceClass != null) {
			entryView = deviceClass.getView();
		}
		if (entryView != null && entryView.getDeviceGuideEntry() != null) {
			return entryView.getDeviceGuideEntry();
		}
		return null;
	}

	/**
	 * 取产品当前状态入口
	 */
	public String getStatusInfo(Product product) {
		// The default class's view is checked first, then each class in map iteration order. The
		// first non-empty status resource wins.
		if (product == null) {
			return null;
		}
		DeviceClass dClass = product.getDefaultClass();
		Map<String, DeviceClass> deviceClassMap = product.getDeviceClasses(); // 属性

		if (dClass != null && dClass.getView() != null) {
			if (!StringUtils.isEmpty(dClass.getView().getDeviceStatusInfoResource())) {
				return dClass.getView().getDeviceStatusInfoResource();
			}
		}
		if (deviceClassMap != null) {
			for (Map.Entry<String, DeviceClass> item : deviceClassMap.entrySet()) {
				dClass = item.getValue();
				if (dClass.getView() != null) {
					if (!StringUtils.isEmpty(dClass.getView().getDeviceStatusInfoResource())) {
						return dClass.getView().getDeviceStatusInfoResource();
					}
				}
			}
		}

		return null;
	}

	/**
	 * 根据公司名称获取属于改公司的所有产品
	 *
	 * @param mfrName
	 */
	public List<ProductMeta> getProdMetaList(String mfrName) {
		// Collects every product, across all plug-ins, whose manufacturer matches
		// case-insensitively. A Products without a manufacturer name or image is skipped. Classes
		// are set only when the product has device classes.
		List<ProductMeta> productMetaList = new ArrayList<ProductMeta>();
		if (StringUtils.isEmpty(mfrName)) {
			return productMetaList;
		}
		List<Plugin> plugins = PluginManager.getInstance().getPluginList();
		for (Plugin plugin : plugins) {
			List<Products> productsall = plugin.getProducts();
			if (null == productsall) {
				continue;
			}
			for (Products products : productsall) {
				String manufacturerName = products.getManufacturer();
				String manufacturerImg = products.getManufacturerResource();
				String brand = products.getBrand();

				if (StringUtils.isEmpty(manufacturerImg) || StringUtils.isEmpty(manufacturerName)) {
					continue;
				}

				if (!manufacturerName.equalsIgnoreCase(mfrName)) {
					continue;
				}

				Map<String, Product> map = products.getProducts();
				for (Map.Entry<String, Product> entry : map.entrySet()) {
					Product product = entry.getValue();

					// 排除zigbee和zwave网关
					if ("zigbeeHub".equalsIgnoreCase(product.getName()) || "zwaveHub".equalsIgnoreCase(product.getName())) {
						continue;
					}

					ProductMeta productMeta = new ProductMeta();

					productMeta.setName(product.getName());
					productMeta.setTitle(product.getTitle());
					// The version read from preferences in collectPlugins, shared by every product
					// of the plug-in.
					productMeta.setDriverSoftwareVersion(plugin.getPluginVersion());
					productMeta.setBrand(brand);
					EntryView entryview = product.getDefaultClass() == null ? null : product.getDefaultClass().getView();
					if (entryview != null) {
						productMeta.setOnlineIconPath(entryview.getIcon());
						productMeta.setOfflineIconPath(entryview.getIconOffline());
					}
					productMeta.setCatalog(product.getCatalog());
					productMeta.setCatalogResource(product.getCatalogResource());
					List<String> classes = new ArrayList<String>();
					Map<String, DeviceClass> deviceClassMap = product.getDeviceClasses();
					if (!deviceClassMap.isEmpty()) {
						for (String temp : deviceClassMap.keySet()) {
							classes.add(temp);
						}
						productMeta.setClasses(classes);
					}
					productMetaList.add(productMeta);
				}
			}
		}
		return productMetaList;
	}

	/**
	 * 根据名称+品牌获取属于改公司的产品的详情
	 *
	 * @param mfrName
	 * @param deviceType
	 */
	public ProductMeta getProdMeta(String mfrName, String deviceType) {
		// Returns the first manufacturer match that contains deviceType as a key. Unlike
		// getProdMetaList, it also fills in the brand and manufacturer resources and the password
		// entry.
		if (StringUtils.isEmpty(mfrName)) {
			return null;
		}
		if (StringUtils.isEmpty(deviceType)) {
			return null;
		}
		List<Plugin> plugins = PluginManager.getInstance().getPluginList();
		for (Plugin plugin : plugins) {
			List<Products> productsall = plugin.getProducts();
			if (productsall == null) {
				continue;
			}
			for (Products products : productsall) {
				String manufacturerName = products.getManufacturer();
				if (StringUtils.isEmpty(manufacturerName)) {
					continue;
				}
				if (!manufacturerName.equalsIgnoreCase(mfrName)) {
					continue;
				}

				Map<String, Product> map = products.getProducts();
				Product product = map.get(deviceType);
				if (product == null) {
					continue;
				}

				ProductMeta productMeta = new ProductMeta();
				productMeta.setBrand(products.getBrand());
				productMeta.setBrandResource(products.getBrandResource());
				productMeta.setManufacturer(manufacturerName);
				productMeta.setManufacturerResource(products.getManufacturerResource());
				productMeta.setName(product.getName());
				productMeta.setTitle(product.getTitle());
				productMeta.setDriverSoftwareVersion(plugin.getPluginVersion());
				EntryView entryview = product.getDefaultClass() == null ? null : product.getDefaultClass().getView();
				if (entryview != null) {
					productMeta.setOnlineIconPath(entryview.getIcon());
					productMeta.setOfflineIconPath(entryview.getIconOffline());
					productMeta.setPasswordEntry(entryview.getAddingDevicePassword());
				}
				productMeta.setCatalog(product.getCatalog());
				productMeta.setCatalogResource(product.getCatalogResource());
				List<String> classes = new ArrayList<String>();
				Map<String, DeviceClass> deviceClassMap = product.getDeviceClasses();
				if (!deviceClassMap.isEmpty()) {
					for (String temp : deviceClassMap.keySet()) {
						classes.add(temp);
					}
					productMeta.setClasses(classes);
				}
				return productMeta;
			}
		}

		return null;
	}

	/**
	 * 根据公司名称+deviceType获取属于改公司的产品
	 *
	 * @param mfrName
	 * @param deviceType
	 */
	public Product getSmartHomeProductByManu(String mfrName, String deviceType) {
		// Same search as getSmartHomeProduct, but by manufacturer, and it returns null for empty
		// arguments instead of scanning.
		if (StringUtils.isEmpty(mfrName)) {
			return null;
		}
		if (StringUtils.isEmpty(deviceType)) {
			return null;
		}
		List<Products> productsList = getSmartHomeProducts();

		for (Products products : productsList) {
			if (StringUtils.isEmpty(products.getManufacturer())) {
				continue;
			}
			if (!products.getManufacturer().equalsIgnoreCase(mfrName)) {
				continue;
			}
			Product product = products.getProducts().get(deviceType);
			if (product != null) {
				return product;
			}
		}

		return null;
	}

	/**
	 * 默认目录名
	 */
	public String getDeFault() {
		// Folder name used in place of the family id when "is_auth" is false, both for the plug-in
		// path and for version lookup.
		return "default";
	}

}
