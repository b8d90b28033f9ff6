/*
 * Bundles what a registration request may need: the account and password, an account type, a
 * general session id and security code, and separate email and phone verification values. All
 * eleven fields are parcelled in declaration order, ten as strings and the account type through
 * writeValue. CREATOR reads them back in that same order with the matching setters. Four of the
 * email and phone fields start as empty strings, while the other seven start as null.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterParam implements Parcelable {
    
    private String sessionId;
    
    /**
     * Parcelled with writeValue and restored by casting the result of readValue, so the type must
     * be one that Parcel.writeValue can encode. A null type comes back as null.
     */
    private AccountType accountType;
    
    private String account;
    
    private String password;
    
    private String securityCode;
    
    private String email;
    
    private String emailSecurityCode;
    
    /**
     * Defaults to an empty string, unlike email and emailSecurityCode, which default to null. A
     * parcel round trip keeps whatever was set, so an explicit null set here reads back as null.
     */
    private String emailSessionID = "";
    
    /**
     * Also empty by default, so getPhone returns "" rather than null on a newly built instance.
     */
    private String phone = "";
    
    private String phoneSecurityCode = "";
    
    private String phoneSessionID = "";
    
    public static final Creator<RegisterParam> CREATOR = new Creator<RegisterParam>() {
        
        @Override
        public RegisterParam createFromParcel(Parcel source) {
            RegisterParam registerParam = new RegisterParam();
            registerParam.setSessionId(source.readString());
            // The class loader of AccountType is passed so that readValue can resolve the stored
            // value's class.
            registerParam.setAccountType((AccountType) source.readValue(AccountType.class.getClassLoader()));
            registerParam.setAccount(source.readString());
            registerParam.setPassword(source.readString());
            registerParam.setSecurityCode(source.readString());
            registerParam.setEmail(source.readString());
            registerParam.setEmailSecurityCode(source.readString());
            registerParam.setEmailSessionID(source.readString());
            registerParam.setPhone(source.readString());
            registerParam.setPhoneSecurityCode(source.readString());
            registerParam.setPhoneSessionID(source.readString());
            return registerParam;
        }
        
        @Override
        public RegisterParam[] newArray(int size) {
            return new RegisterParam[size];
        }
    };
    
    public String getAccount() {
        return account;
    }
    
    public AccountType getAccountType() {
        return accountType;
    }
    
    public String getEmail() {
        return email;
    }
    
    public String getEmailSecurityCode() {
        return emailSecurityCode;
    }
    
    public String getEmailSessionID() {
        return emailSessionID;
    }
    
    public String getPassword() {
        return password;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public String getPhoneSecurityCode() {
        return phoneSecurityCode;
    }
    
    public String getPhoneSessionID() {
        return phoneSessionID;
    }
    
    public String getSecurityCode() {
        return securityCode;
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public void setEmailSecurityCode(String emailSecurityCode) {
        this.emailSecurityCode = emailSecurityCode;
    }
    
    public void setEmailSessionID(String emailSessionID) {
        this.emailSessionID = emailSessionID;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public void setPhoneSecurityCode(String phoneSecurityCode) {
        this.phoneSecurityCode = phoneSecurityCode;
    }
    
    public void setPhoneSessionID(String phoneSessionID) {
        this.phoneSessionID = phoneSessionID;
    }
    
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
    
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout: the session id first, then the account type,
        // then the nine remaining strings. createFromParcel must read them in exactly this order.
        dest.writeString(sessionId);
        dest.writeValue(accountType);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(securityCode);
        dest.writeString(email);
        dest.writeString(emailSecurityCode);
        dest.writeString(emailSessionID);
        dest.writeString(phone);
        dest.writeString(phoneSecurityCode);
        dest.writeString(phoneSessionID);
    }
    
}
