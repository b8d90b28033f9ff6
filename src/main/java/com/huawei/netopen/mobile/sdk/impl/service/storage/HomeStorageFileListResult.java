/*
 * Holds one page of a storage file listing (how many entries came back, where the page starts, the
 * overall total and the file entries) in a form that can be passed through an Android Parcel.
 * writeToParcel writes the three ints and then the list, and CREATOR reads them back in that same
 * order, so the two sides must change together or values land in the wrong fields.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageFileListResult;

import java.util.List;

public class HomeStorageFileListResult implements StorageFileListResult, Parcelable
{
    public static final Parcelable.Creator<HomeStorageFileListResult> CREATOR = new Parcelable.Creator()
    {
        public final HomeStorageFileListResult createFromParcel(Parcel parcel)
        {
            // Fields are restored through the public setters in exactly the order writeToParcel
            // wrote them: count, startIndex, total, then the list.
            HomeStorageFileListResult result = new HomeStorageFileListResult();
            result.setCount(parcel.readInt());
            result.setStartIndex(parcel.readInt());
            result.setTotal(parcel.readInt());
            // The list elements are rebuilt with StorageFileInfo's class loader, so every element
            // must be something Parcel.writeList can write and readArrayList can recreate with
            // that loader.
            result.setFileList(parcel.readArrayList(StorageFileInfo.class.getClassLoader()));
            return result;
        }
        
        public final HomeStorageFileListResult[] newArray(int size)
        {
            return new HomeStorageFileListResult[size];
        }
    };
    
    private int count;
    
    private List<StorageFileInfo> fileList;
    
    private int startIndex;
    
    private int total;
    
    @Override
    public int describeContents()
    {
        // Returning 0 declares that the parcelled form carries no file descriptors.
        return 0;
    }
    
    @Override
    public int getCount()
    {
        return count;
    }
    
    @Override
    public List<StorageFileInfo> getFileList()
    {
        return fileList;
    }
    
    @Override
    public int getStartIndex()
    {
        return startIndex;
    }
    
    @Override
    public int getTotal()
    {
        return total;
    }
    
    public void setCount(int count)
    {
        this.count = count;
    }
    
    public void setFileList(List<StorageFileInfo> fileList)
    {
        this.fileList = fileList;
    }
    
    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }
    
    public void setTotal(int total)
    {
        this.total = total;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(count);
        parcel.writeInt(startIndex);
        parcel.writeInt(total);
        // The list goes last; moving it would break the read order in createFromParcel.
        parcel.writeList(fileList);
    }
}
