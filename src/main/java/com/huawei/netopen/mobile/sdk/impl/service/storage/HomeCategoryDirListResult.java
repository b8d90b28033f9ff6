package com.huawei.netopen.mobile.sdk.impl.service.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.storage.pojo.CategoryDirInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CategoryDirListResult;

import java.util.List;

/**
 * Parcelable page of category folders: the requested count, the start index, the overall total and
 * a list of CategoryDirInfo. writeToParcel and CREATOR both use the order count, startIndex,
 * total, list. Reordering only one side would silently swap the three integers, because they share
 * a type.
 */
public class HomeCategoryDirListResult implements Parcelable, CategoryDirListResult {

    /**
     * Parcelable
     */
    public static final Parcelable.Creator<HomeCategoryDirListResult> CREATOR = new Creator<HomeCategoryDirListResult>() {

        @Override
        public HomeCategoryDirListResult createFromParcel(Parcel in) {
            // Rebuilds through the setters. The list is read with CategoryDirInfo's class loader,
            // which must also be able to load the concrete element classes such as
            // HomeCategoryDirInfo.
            HomeCategoryDirListResult list = new HomeCategoryDirListResult();
            list.setCount(in.readInt());
            list.setStartIndex(in.readInt());
            list.setTotal(in.readInt());
            list.setCategoryDirInfoList(in.readArrayList(CategoryDirInfo.class.getClassLoader()));
            return list;
        }

        public HomeCategoryDirListResult[] newArray(int size) {
            return new HomeCategoryDirListResult[size];
        }
    };
    /**
     * 请求的文件夹总数
     */
    private int count;
    /**
     * 开始位置
     */
    private int startIndex;
    /**
     * 类型文件夹总数
     */
    private int total;
    /**
     * 分类文件夹列表信息
     */
    private List<CategoryDirInfo> categoryDirInfoList;

    /**
     * @param count the count to set
     */
    @Override
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @param startIndex the startIndex to set
     */
    @Override
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * @param total the total to set
     */
    @Override
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @param typeDirInfoList the typeDirInfoList to set
     */
    @Override
    public void setCategoryDirInfoList(List<CategoryDirInfo> typeDirInfoList) {
        // Stores the caller's list itself, so later changes the caller makes show through
        // getCategoryDirInfoList.
        this.categoryDirInfoList = typeDirInfoList;
    }

    /**
     * @return the count
     */
    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * @return the startIndex
     */
    @Override
    public int getStartIndex() {
        return this.startIndex;
    }

    /**
     * @return the total
     */
    @Override
    public int getTotal() {
        return this.total;
    }

    /**
     * @return the categoryDirInfoList
     */
    @Override
    public List<CategoryDirInfo> getCategoryDirInfoList() {
        return this.categoryDirInfoList;
    }

    /**
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(startIndex);
        dest.writeInt(total);
        // Written last to match the read order in CREATOR; writeList needs every element to be
        // writable by Parcel.
        dest.writeList(categoryDirInfoList);
    }

}
