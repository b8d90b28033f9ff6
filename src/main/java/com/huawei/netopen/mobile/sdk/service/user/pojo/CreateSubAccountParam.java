/*
 * Holds the account, password, phone and email for a new sub-account, and flattens them into a
 * Parcel as four strings. CREATOR rebuilds an instance by reading them back in exactly the order
 * writeToParcel wrote them.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建子账号参数类
 */
public class CreateSubAccountParam implements Parcelable {

    private String account;

    private String password;

    private String phone;

    private String email;


    public String getAccount() {
        return account;
    }


    public void setAccount(String account) {
        this.account = account;
    }


    public String getPassword() {
        return password;
    }


    public void setPassword(String password) {
        this.password = password;
    }


    public String getPhone() {
        return phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getEmail() {
        return email;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public static final Parcelable.Creator<CreateSubAccountParam> CREATOR = new Parcelable.Creator<CreateSubAccountParam>()
    {
        @Override
        public CreateSubAccountParam createFromParcel(Parcel source)
        {
            // Position alone decides which string lands in which field. Reordering either side
            // without the other would, for example, put the password into phone.
            CreateSubAccountParam param = new CreateSubAccountParam();
            param.setAccount(source.readString());
            param.setPassword(source.readString());
            param.setPhone(source.readString());
            param.setEmail(source.readString());
            return param;
        }


        @Override
        public CreateSubAccountParam[] newArray(int size)
        {
            return new CreateSubAccountParam[size];
        }

    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is account, password, phone, email, matching the setter calls in CREATOR. Null
        // fields round-trip as null through writeString.
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(phone);
        dest.writeString(email);
    }

}
