/*
 * Pairs an account with the comment to attach to it, and parcels the two as strings, account
 * first, in the order CREATOR reads them back.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SetUserCommentParam implements Parcelable {
    
    private String account;
    
    private String comment;
    
    public static final Parcelable.Creator<SetUserCommentParam> CREATOR

        = new Creator<SetUserCommentParam>() {
        
        @Override
        public SetUserCommentParam createFromParcel(Parcel source) {
            SetUserCommentParam setUserCommentParam = new SetUserCommentParam();
            setUserCommentParam.setAccount(source.readString());
            setUserCommentParam.setComment(source.readString());
            return setUserCommentParam;
        }
        
        @Override
        public SetUserCommentParam[] newArray(int size) {
            return new SetUserCommentParam[size];
        }
    };
    
    public String getAccount() {
        return account;
    }
    
    public String getComment() {
        return comment;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setComment(String comment) {
        this.comment = comment;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        // Must stay in step with createFromParcel. Since both values are strings, swapping the
        // order would silently store the comment as the account, and the account as the comment.
        arg0.writeString(account);
        arg0.writeString(comment);
    }
    
}
