/*
 * Describes a device product with twelve string attributes and a list of class names. The strings
 * are a name, a title, a driver software version, online and offline icon paths, catalog, brand
 * and manufacturer, each of those three paired with a resource string, and a password-entry
 * string. The object is moved by parceling: writeToParcel writes the twelve strings and then the
 * list, and createFromParcel reads them back in the same order. Any new field must therefore be
 * added at the same position in both, or every later value shifts.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductMeta implements Parcelable
{
    public static final Parcelable.Creator<ProductMeta> CREATOR = new Parcelable.Creator<ProductMeta>()
    {
        
        @Override
        public ProductMeta createFromParcel(Parcel src)
        {
            ProductMeta product = new ProductMeta();
            product.setName(src.readString());
            product.setTitle(src.readString());
            product.setDriverSoftwareVersion(src.readString());
            product.setOnlineIconPath(src.readString());
            product.setOfflineIconPath(src.readString());
            product.setCatalog(src.readString());
            product.setCatalogResource(src.readString());
            product.setBrand(src.readString());
            product.setBrandResource(src.readString());
            product.setManufacturer(src.readString());
            product.setManufacturerResource(src.readString());
            product.setPasswordEntry(src.readString());
            // A new ArrayList is created here, so the restored product owns a list separate from
            // the sender's.
            List<String> list = new ArrayList<String>();
            // readList appends the elements that writeList wrote; strings are a built-in parcel
            // type, so the loader is not needed to create them.
            src.readList(list, List.class.getClassLoader());
            product.setClasses(list);
            return product;
        }
        
        @Override
        public ProductMeta[] newArray(int size)
        {
            return new ProductMeta[size];
        }
    };
    
    private String name;
    
    private String title;
    
    private String driverSoftwareVersion;
    
    private String onlineIconPath;
    
    private String offlineIconPath;
    
    private String catalog;
    
    private String catalogResource;
    
    private String brand;
    
    private String brandResource;
    
    private String manufacturer;
    
    private String manufacturerResource;
    
    private String passwordEntry;
    
    /**
     * setClasses stores the given list without copying it, so later changes made by the caller
     * show through getClasses.
     */
    private List<String> classes;
    
    public ProductMeta()
    {
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public String getBrand()
    {
        return brand;
    }
    
    public String getBrandResource()
    {
        return brandResource;
    }
    
    public String getCatalog()
    {
        return catalog;
    }
    
    public String getCatalogResource()
    {
        return catalogResource;
    }
    
    public List<String> getClasses()
    {
        return classes;
    }
    
    public String getDriverSoftwareVersion()
    {
        return driverSoftwareVersion;
    }
    
    public String getManufacturer()
    {
        return manufacturer;
    }
    
    public String getManufacturerResource()
    {
        return manufacturerResource;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getOfflineIconPath()
    {
        return offlineIconPath;
    }
    
    public String getOnlineIconPath()
    {
        return onlineIconPath;
    }
    
    public String getPasswordEntry()
    {
        return passwordEntry;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setBrand(String brand)
    {
        this.brand = brand;
    }
    
    public void setBrandResource(String brandResource)
    {
        this.brandResource = brandResource;
    }
    
    public void setCatalog(String catalog)
    {
        this.catalog = catalog;
    }
    
    public void setCatalogResource(String catalogResource)
    {
        this.catalogResource = catalogResource;
    }
    
    public void setClasses(List<String> classes)
    {
        this.classes = classes;
    }
    
    public void setDriverSoftwareVersion(String driverSoftwareVersion)
    {
        this.driverSoftwareVersion = driverSoftwareVersion;
    }
    
    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }
    
    public void setManufacturerResource(String manufacturerResource)
    {
        this.manufacturerResource = manufacturerResource;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setOfflineIconPath(String offlineIconPath)
    {
        this.offlineIconPath = offlineIconPath;
    }
    
    public void setOnlineIconPath(String onlineIconPath)
    {
        this.onlineIconPath = onlineIconPath;
    }
    
    public void setPasswordEntry(String passwordEntry)
    {
        this.passwordEntry = passwordEntry;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Field order here is the contract with createFromParcel.
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(driverSoftwareVersion);
        dest.writeString(onlineIconPath);
        dest.writeString(offlineIconPath);
        dest.writeString(catalog);
        dest.writeString(catalogResource);
        dest.writeString(brand);
        dest.writeString(brandResource);
        dest.writeString(manufacturer);
        dest.writeString(manufacturerResource);
        dest.writeString(passwordEntry);
        // writeList writes each element with its own type tag, and it also accepts a null list.
        dest.writeList(classes);
    }
    
}
