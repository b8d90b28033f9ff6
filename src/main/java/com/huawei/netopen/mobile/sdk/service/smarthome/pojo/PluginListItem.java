/*
 * Holds one plugin entry for a list: names and identifiers, install and update status, a download
 * address and a Base64-encoded image, all filled through setters. The item is passed between
 * components by parceling, and writeToParcel and CREATOR must handle the fields in exactly the
 * same order, so a new field has to go in at the same position in both. getmImageView turns the
 * stored image text into a Bitmap on each call, while appIcon is a separate Bitmap that is
 * parceled directly. Some differently named setters write the same field, so they overwrite each
 * other.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import app.device.Base64Util;
import app.device.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class PluginListItem implements Parcelable, Serializable
{
    
    /**
     * Tag passed to Logger when image decoding in getmImageView fails.
     */
    private static final String logTag = PluginListItem.class.getName();
    
    /**
     * Parceled as a Bitmap on its own and not derived from pluginImg, which only getmImageView
     * decodes.
     */
    private Bitmap appIcon = null;
    
    private boolean needUpdate = false;
    
    private String downloadUrl;
    
    /**
     * Like isFree and isPlugin, this defaults to 0 and is parceled as a raw int, so any value
     * survives the round trip unchanged.
     */
    private int isInstalled = 0;
    
    /**
     * Written by both setInstallState and setState and read through getState, so whichever of the
     * two setters runs last wins.
     */
    private int installState = 0;
    
    private int isFree = 0;
    
    private int isPlugin = 0;
    
    private boolean nativePluginDownloadFlag = false;
    
    /**
     * Base64 text of the plugin image, written by both setPluginImg and setmImageView.
     */
    private String pluginImg;
    
    /**
     * getmTextView and setmTextView read and write this same field.
     */
    private String pluginName;
    
    private String symbolicName;
    
    private String newVersion;
    
    private String cataLogType;
    
    private String pluginType;
    
    private String appName;
    
    /**
     * A null value survives parceling, because writeString and readString carry null through.
     */
    private String ontPluginState = null;
    
    private String nativeType;
    
    public PluginListItem()
    {
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public Bitmap getAppIcon()
    {
        return appIcon;
    }
    
    public String getAppName()
    {
        return appName;
    }

    public String getCataLogType()
    {
        return cataLogType;
    }
    
    public String getDownloadURL()
    {
        return downloadUrl;
    }
    
    public int getIsFree()
    {
        return isFree;
    }

    public int getIsInstalled()
    {
        return isInstalled;
    }
    
    public int getIsPlugin()
    {
        return isPlugin;
    }
    
    public String getNativeType()
    {
        return nativeType;
    }
    
    public String getNewVersion()
    {
        return newVersion;
    }

    public String getOntPluginState()
    {
        return ontPluginState;
    }

    public String getPluginName()
    {
        return pluginName;
    }
    
    public String getPluginType()
    {
        return pluginType;
    }
    
    public int getState()
    {
        return installState;
    }

    public String getSymbolicName()
    {
        return symbolicName;
    }
    
    /**
     * Decodes pluginImg from Base64 at half width and half height because inSampleSize is 2, so a
     * 200x120 image comes back as 100x60. RGB_565 uses 2 bytes per pixel, half of ARGB_8888. A new
     * Bitmap is built on every call with no caching. If the bytes are not an image, BitmapFactory
     * returns null and that null is returned.
     */
    public Bitmap getmImageView()
    {
        Bitmap bm = null;
        try
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // These two flags only change how pixel memory and input data may be held, not the
            // decoded image.
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            InputStream inputStream = new ByteArrayInputStream(Base64Util.decodeBase64(pluginImg));
            bm = BitmapFactory.decodeStream(inputStream, null, opts);
            inputStream.close();
        }
        catch (IOException e)
        {
            // An IOException is logged instead of thrown, and whatever bm holds at that point is
            // returned.
            Logger.errorWithThrowable(logTag, "", e);
        }
        
        return bm;
    }
    
    public String getmTextView()
    {
        return pluginName;
    }

    public boolean isNativePluginDownloadFlag()
    {
        return nativePluginDownloadFlag;
    }
    
    public boolean isNeedUpdate()
    {
        return needUpdate;
    }
    
    public void setAppIcon(Bitmap appIcon)
    {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    
    public void setCataLogType(String catalogType)
    {
        cataLogType = catalogType;
    }
    
    public void setDownloadURL(String downloadURL)
    {
        downloadUrl = downloadURL;
    }
    
    public void setInstallState(int installState)
    {
        this.installState = installState;
    }

    public void setIsFree(int isFree)
    {
        this.isFree = isFree;
    }
    
    public void setIsInstalled(int isInstalled)
    {
        this.isInstalled = isInstalled;
    }
    
    public void setIsPlugin(int isPlugin)
    {
        this.isPlugin = isPlugin;
    }
    
    public void setNativePluginDownloadFlag(boolean nativePluginDownloadFlag)
    {
        this.nativePluginDownloadFlag = nativePluginDownloadFlag;
    }

    public void setNativeType(String nativeType)
    {
        this.nativeType = nativeType;
    }
    
    public void setNeedUpdate(boolean needUpdate)
    {
        this.needUpdate = needUpdate;
    }
    
    /**
     * Sets the flag and the target version in one call, so setNeedUpdate(true, "2.0") makes
     * isNeedUpdate() true and getNewVersion() "2.0".
     */
    public void setNeedUpdate(boolean needUpdate, String newVersion)
    {
        this.needUpdate = needUpdate;
        this.newVersion = newVersion;
    }

    public void setNewVersion(String newVersion)
    {
        this.newVersion = newVersion;
    }
    
    public void setOntPluginState(String ontPluginState)
    {
        this.ontPluginState = ontPluginState;
    }
    
    public void setPluginImg(String img)
    {
        pluginImg = img;
    }
    
    public void setPluginName(String pluginName)
    {
        this.pluginName = pluginName;
    }
    
    public void setPluginType(String pluginType)
    {
        this.pluginType = pluginType;
    }
    
    /**
     * Same effect as setInstallState.
     */
    public void setState(int installState)
    {
        this.installState = installState;
    }
    
    public void setSymbolicName(String symbolicName)
    {
        this.symbolicName = symbolicName;
    }
    
    public void setmImageView(String img)
    {
        pluginImg = img;
    }
    
    public void setmTextView(String txt)
    {
        pluginName = txt;
    }
    
    @Override
    public String toString()
    {
        return "";
    }
    
    /**
     * Writes every field once: strings with writeString, the two booleans as int 1 or 0, the int
     * flags unchanged and appIcon inline. The flags argument is passed on to the Bitmap's own
     * parceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1)
    {
        dest.writeString(this.cataLogType);
        // The bitmap is written inline; an item without an icon writes null.
        dest.writeParcelable(appIcon, arg1);
        dest.writeString(this.appName);
        dest.writeString(this.pluginImg);
        dest.writeString(this.pluginName);
        dest.writeString(this.symbolicName);
        dest.writeInt(needUpdate ? 1 : 0);
        dest.writeString(this.newVersion);
        dest.writeInt(this.isInstalled);
        dest.writeInt(this.installState);
        dest.writeInt(this.isFree);
        dest.writeInt(this.isPlugin);
        dest.writeString(this.pluginType);
        dest.writeString(this.nativeType);
        dest.writeString(this.downloadUrl);
        dest.writeInt(nativePluginDownloadFlag ? 1 : 0);
        dest.writeString(this.ontPluginState);
    }
    
    public static final Parcelable.Creator<PluginListItem> CREATOR = new Parcelable.Creator<PluginListItem>()
    {
        
        // Calls setters in the same order writeToParcel wrote the fields. Reading one value out of
        // turn would shift every later field onto the wrong setter.
        @Override
        public PluginListItem createFromParcel(Parcel source)
        {
            PluginListItem result = new PluginListItem();
            result.setCataLogType(source.readString());
            // Reads the inline bitmap (or null) at the same position where writeToParcel wrote it.
            result.setAppIcon((Bitmap) source.readParcelable(Bitmap.class.getClassLoader()));
            result.setAppName(source.readString());
            result.setPluginImg(source.readString());
            result.setPluginName(source.readString());
            result.setSymbolicName(source.readString());
            // Any non-zero int becomes true, which matches the 1 or 0 that writeToParcel writes.
            result.setNeedUpdate(source.readInt() != 0);
            result.setNewVersion(source.readString());
            result.setIsInstalled(source.readInt());
            result.setInstallState(source.readInt());
            result.setIsFree(source.readInt());
            result.setIsPlugin(source.readInt());
            result.setPluginType(source.readString());
            result.setNativeType(source.readString());
            result.setDownloadURL(source.readString());
            result.setNativePluginDownloadFlag(source.readInt() != 0);
            result.setOntPluginState(source.readString());
            return result;
        }

        // The Parcel framework uses this to allocate typed arrays when reading several items, and
        // every slot starts out null.
        @Override
        public PluginListItem[] newArray(int size)
        {
            return new PluginListItem[size];
        }
    };
}
