/*
 * A Parcelable message record holding a type, names, content, three string-keyed maps, two string
 * lists and a set of source and category strings. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, because the parcel stores no field names. Each map is
 * written as a count followed by key and value pairs, and each list uses Parcel's string-list
 * encoding. toString prints every field, including the maps and lists through their own toString.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageData implements Parcelable
{
    /*
     * 消息类型：alarm、chat、event
     */
    private MessageType messageType;

    /*
     * 消息类型名称
     */
    private String messageName;

    /*
     * 消息内容
     */
    private String messageContent;

    /*
     * 消息内容数据
     */
    private Map<String, Object> data;

    /*
     * 消息上报的序列号
     */
    private String sn;

    /*
     * 类别类型
     */
    private String categoryType;

    /*
     * 类别ID
     */
    private String categoryNameID;

    /*
     * 类别名称
     */
    private String categoryName;

    /*
     * 消息源类型
     */
    private String msgSrcType;

    /*
     * 消息源ID
     */
    private String msgSrc;

    /*
     * 消息源名称
     */
    private String msgSrcName;

    /*
     * 消息上报时间
     */
    private String msgTime;

    /*
     * 存放图片缩略图地址的列表
     */
    private List<String> thumbImageArray;

    /*
     * 存放图片/视频地址的列表
     */
    private List<String> imageOrVideoArray;

    /*
     * event事件
     */
    private String msgEvent;

    /*
     * 标题
     */
    private String title;

    private String symbolicName;

    /*
     * 应用名称
     */
    private String appName;

    /*
     * detailView
     */
    private String detailView;

    /*
     * 参数字典
     */
    private Map<String, Object> paramDic;

    /*
     * 消息内容字典
     */
    private Map<String, Object> msgContentDic;


    /**
     * The reader consumes values in exactly the order writeToParcel produced them. Adding,
     * removing or moving a field on one side without the other shifts every later read.
     */
    public static final Parcelable.Creator<MessageData> CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            MessageData messageData = new MessageData();
            // Paired with writeValue, which handles null as well as the enum value.
            messageData.setMessageType((MessageType) source.readValue(MessageData.class.getClassLoader()));
            messageData.setMessageName(source.readString());
            messageData.setMessageContent(source.readString());

            // A map written as null arrives as count 0 and becomes an empty HashMap, not null. For
            // example, data {"a"=1, "b"="x"} is written as 2, "a", 1, "b", "x" and read back as a
            // two-entry map.
            int dataSize = source.readInt();
            Map<String, Object> data = new HashMap<String, Object>(dataSize);
            for (int i = 0; i < dataSize; i++)
            {
                // Each entry is read as a key string then a value. Any value type Parcel.readValue
                // can rebuild with this class loader comes back with its original type.
                data.put(source.readString(), source.readValue(Object.class.getClassLoader()));
            }
            messageData.setData(data);
            messageData.setSn(source.readString());
            messageData.setCategoryType(source.readString());
            messageData.setCategoryNameID(source.readString());
            messageData.setCategoryName(source.readString());
            messageData.setMsgSrcType(source.readString());
            messageData.setMsgSrc(source.readString());
            messageData.setMsgSrcName(source.readString());
            messageData.setMsgTime(source.readString());
            // createStringArrayList pairs with writeStringList, so a null list is restored as null
            // while an empty list stays empty.
            messageData.setThumbImageArray(source.createStringArrayList());
            messageData.setImageOrVideoArray(source.createStringArrayList());
            messageData.setMsgEvent(source.readString());
            messageData.setTitle(source.readString());
            messageData.setSymbolicName(source.readString());
            messageData.setAppName(source.readString());
            messageData.setDetailView(source.readString());
            // paramDic and msgContentDic follow the same count-then-pairs layout as data, and each
            // is read in writer order.
            int dicMapSize = source.readInt();
            Map<String, Object> paramDic = new HashMap<String, Object>(dataSize);
            for (int i = 0; i < dicMapSize; i++) {
                paramDic.put(source.readString(), source.readValue(Object.class.getClassLoader()));
            }
            messageData.setParamDic(paramDic);
            int contentDicSize = source.readInt();
            Map<String, Object> msgContentDic = new HashMap<String, Object>(dataSize);
            for (int i = 0; i < contentDicSize; i++) {
                msgContentDic.put(source.readString(), source.readValue(Object.class.getClassLoader()));
            }
            messageData.setMsgContentDic(msgContentDic);
            return messageData;
        }

        @Override
        public Object[] newArray(int size)
        {
            // Lets the framework build typed arrays of this Parcelable.
            return new MessageData[size];
        }
    };

    @Override
    public int describeContents()
    {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public String getCategoryNameID()
    {
        return categoryNameID;
    }

    public String getCategoryType()
    {
        return categoryType;
    }

    public Map<String, Object> getData()
    {
        return data;
    }

    public String getDetailView()
    {
        return detailView;
    }

    public List<String> getImageOrVideoArray()
    {
        return imageOrVideoArray;
    }

    public String getMessageContent()
    {
        return messageContent;
    }

    public String getMessageName()
    {
        return messageName;
    }

    public MessageType getMessageType()
    {
        return messageType;
    }

    public Map<String, Object> getMsgContentDic()
    {
        return msgContentDic;
    }

    public String getMsgEvent()
    {
        return msgEvent;
    }

    public String getMsgSrc()
    {
        return msgSrc;
    }

    public String getMsgSrcName()
    {
        return msgSrcName;
    }

    public String getMsgSrcType()
    {
        return msgSrcType;
    }

    public String getMsgTime()
    {
        return msgTime;
    }

    public Map<String, Object> getParamDic()
    {
        return paramDic;
    }

    public String getSn()
    {
        return sn;
    }

    public String getSymbolicName()
    {
        return symbolicName;
    }

    public List<String> getThumbImageArray()
    {
        return thumbImageArray;
    }

    public String getTitle()
    {
        return title;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public void setCategoryNameID(String categoryNameID)
    {
        this.categoryNameID = categoryNameID;
    }

    public void setCategoryType(String categoryType)
    {
        this.categoryType = categoryType;
    }

    public void setData(Map<String, Object> data)
    {
        this.data = data;
    }

    public void setDetailView(String detailView)
    {
        this.detailView = detailView;
    }

    public void setImageOrVideoArray(List<String> imageOrVideoArray)
    {
        this.imageOrVideoArray = imageOrVideoArray;
    }

    public void setMessageContent(String messageContent)
    {
        this.messageContent = messageContent;
    }

    public void setMessageName(String messageName)
    {
        this.messageName = messageName;
    }

    public void setMessageType(MessageType messageType)
    {
        this.messageType = messageType;
    }

    public void setMsgContentDic(Map<String, Object> msgContentDic)
    {
        this.msgContentDic = msgContentDic;
    }

    public void setMsgEvent(String msgEvent)
    {
        this.msgEvent = msgEvent;
    }

    public void setMsgSrc(String msgSrc)
    {
        this.msgSrc = msgSrc;
    }

    public void setMsgSrcName(String msgSrcName)
    {
        this.msgSrcName = msgSrcName;
    }

    public void setMsgSrcType(String msgSrcType)
    {
        this.msgSrcType = msgSrcType;
    }

    public void setMsgTime(String msgTime)
    {
        this.msgTime = msgTime;
    }

    public void setParamDic(Map<String, Object> paramDic)
    {
        this.paramDic = paramDic;
    }

    public void setSn(String sn)
    {
        this.sn = sn;
    }

    public void setSymbolicName(String symbolicName)
    {
        this.symbolicName = symbolicName;
    }

    public void setThumbImageArray(List<String> thumbImageArray)
    {
        this.thumbImageArray = thumbImageArray;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        return "MessageData{" + "messageType=" + messageType + ", messageName='" + messageName + '\''
                + ", messageContent='" + messageContent + '\'' + ", data=" + data + ", sn='"
                + sn + '\'' + ", categoryType='" + categoryType + '\'' + ", categoryNameID='" + categoryNameID + '\''
                + ", categoryName='" + categoryName + '\'' + ", msgSrcType='" + msgSrcType + '\'' + ", msgSrc='"
                + msgSrc + '\'' + ", msgSrcName='" + msgSrcName + '\'' + ", msgTime='" + msgTime + '\''
                + ", thumbImageArray=" + thumbImageArray + ", imageOrVideoArray=" + imageOrVideoArray + ", msgEvent='"
                + msgEvent + '\'' + ", title='" + title + '\'' + ", symbolicName='" + symbolicName + '\''
                + ", appName='" + appName + '\'' + ", detailView='" + detailView + '\'' + ", paramDic=" + paramDic
                + ", msgContentDic=" + msgContentDic + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written through writeValue rather than writeString, so createFromParcel must read it
        // with readValue.
        dest.writeValue(messageType);
        dest.writeString(messageName);
        dest.writeString(messageContent);
        // A null map writes count 0, so a receiver cannot tell null from empty.
        if (null != data)
        {
            dest.writeInt(data.size());
            for (Map.Entry<String, Object> entry : data.entrySet())
            {
                dest.writeString(entry.getKey());
                // writeValue supports only the types Parcel knows; a value of any other type makes
                // it throw a RuntimeException and aborts the whole parcel.
                dest.writeValue(entry.getValue());
            }
        }
        else
        {
            dest.writeInt(0);
        }
        dest.writeString(sn);
        dest.writeString(categoryType);
        dest.writeString(categoryNameID);
        dest.writeString(categoryName);
        dest.writeString(msgSrcType);
        dest.writeString(msgSrc);
        dest.writeString(msgSrcName);
        dest.writeString(msgTime);
        // Uses Parcel's string-list encoding, which keeps null separate from empty.
        dest.writeStringList(thumbImageArray);
        dest.writeStringList(imageOrVideoArray);
        dest.writeString(msgEvent);
        dest.writeString(title);
        dest.writeString(symbolicName);
        dest.writeString(appName);
        dest.writeString(detailView);
        // Same layout as data: size, then one key and value per entry, with 0 standing in for
        // null.
        if (null != paramDic)
        {
            dest.writeInt(paramDic.size());
            for (Map.Entry<String, Object> entry : paramDic.entrySet())
            {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        }
        else
        {
            dest.writeInt(0);
        }
        if (null != msgContentDic)
        {
            dest.writeInt(msgContentDic.size());
            for (Map.Entry<String, Object> entry : msgContentDic.entrySet())
            {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        }
        else
        {
            dest.writeInt(0);
        }
    }
}
