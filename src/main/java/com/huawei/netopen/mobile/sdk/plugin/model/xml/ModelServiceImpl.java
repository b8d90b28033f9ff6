/*
 * Implements IModelService by passing the stream to ProductsXmlParser, with an empty base path and
 * the held device-class list, and returns the Products it parses.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.IModelService;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ModelServiceImpl implements IModelService {

    private List<DeviceClass> deviceClasses;

    public ModelServiceImpl() {
        this.deviceClasses = new ArrayList<DeviceClass>();
    }

    @Override
    public Products getProducts(InputStream inputStream) {
        // A null list is replaced by an empty one, so the products parser always receives a list.
        List<DeviceClass> devices =deviceClasses;
        if(devices == null){
            devices = new ArrayList<>(0);
        }
        return new ProductsXmlParser("",inputStream,devices).parser();
    }
}
