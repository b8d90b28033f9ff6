/*
 * Loads key/value label tables from Java properties files so that attribute values in XML can be
 * replaced by localized text. getResourceMap loads a base file and then a language-suffixed
 * sibling, merging them with the localized entries winning. getResString looks a key up and falls
 * back to the key itself. A missing file is logged and yields an empty table instead of an
 * exception.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import app.device.FileUtils;
import app.device.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

public class ResourceParser
{
    private static final String LOG_TAG = ResourceParser.class.getName();

    /**
     * resource path
     */
    private String resourcePath;

    public ResourceParser(String sourcePath)
    {
        this.resourcePath = sourcePath;
    }

    /**
     * Never returns null: a file that cannot be opened is logged and an empty map is returned.
     */
    private Map<String, String> loadResourceFile(String uri)
    {
        Map<String, String> map = new HashMap<String, String>();
        File file = new File(uri);
        FileInputStream is = null;

        try
        {
            is = new FileInputStream(file);
            Properties p = parser(is);
            // Strip line breaks from the property values
            Pattern pattern = Pattern.compile("(\r\n|\r|\n|\n\r)");

            for (Map.Entry<Object, Object> entry : p.entrySet())
            {
                // Properties.load turns an escaped \n in a value into a real newline, so a value
                // written as a\nb is stored here as ab.
                map.put((String) entry.getKey(),
                    pattern.matcher((String) entry.getValue()).replaceAll(""));
            }
        }
        catch (FileNotFoundException e)
        {
            Logger.errorWithThrowable(LOG_TAG, "FileNotFoundException", e);
        }
        finally
        {
            FileUtils.closeQuietly(is);
        }

        return map;
    }

    /**
     * Returns "" for a null key, returns the key unchanged when there is no map or no entry, and
     * otherwise returns the mapped text; for example, with {t1=Camera}, t1 gives Camera and x
     * gives x.
     */
    public static String getResString(Map<String, String> map, String value)
    {
        if (value ==  null)
        {
            return "";
        }

        if (null == map)
        {
            return value;
        }
        else if (map.containsKey(value))
        {
            return map.get(value);
        }
        else
        {
            return value;
        }
    }

    public Map<String, String> getResourceMap(String localLanguage)
    {
        String localUri = "";

        Map<String, String> otherResMap = loadResourceFile(resourcePath);

        // The localized name is built by replacing ".properties" with a language suffix. For
        // example, /res/p.properties with zh becomes /res/p_zh_CN.properties.
        int position = resourcePath.indexOf(".properties");
        if (position >= 0)
        {
            if ("zh".equals(localLanguage))
            {
                localUri = resourcePath.substring(0, position) + "_zh_CN.properties";
            }
            else if ("en".equals(localLanguage))
            {
                localUri = resourcePath.substring(0, position) + "_en_US.properties";
            }
            else if("ru".equals(localLanguage))
            {
                localUri = resourcePath.substring(0, position) + "_ru_RU.properties";
            }
            else
            {
                // For a language other than zh, en or ru, the device's default locale is tried
                // instead, and English is used if that does not match either.
                Locale locale = Locale.getDefault();
                if ("zh".equals(locale.getLanguage()))
                {
                    localUri = resourcePath.substring(0, position) + "_zh_CN.properties";
                }
                else if ("en".equals(locale.getLanguage()))
                {
                    localUri = resourcePath.substring(0, position) + "_en_US.properties";
                }
                else if ("ru".equals(locale.getLanguage()))
                {
                    localUri = resourcePath.substring(0, position) + "_ru_RU.properties";
                }
                else
                {
                    localUri = resourcePath.substring(0, position) + "_en_US.properties";
                }
            }
        }

        Map<String, String> resultsMap = loadResourceFile(localUri);

        // Localized entries are applied after the base ones, so they replace base values with the
        // same key.
        for (Map.Entry<String, String> entry : resultsMap.entrySet())
        {
            otherResMap.put(entry.getKey(), entry.getValue());
        }

        return otherResMap;
    }

    /**
     * A read error is logged and the properties loaded up to that point are returned.
     */
    public Properties parser(FileInputStream inputStream)
    {
        Properties p = new Properties();
        try
        {
            p.load(inputStream);
        }
        catch (IOException e)
        {
            Logger.errorWithThrowable(LOG_TAG, "IOException", e);
        }
        return p;
    }
}
